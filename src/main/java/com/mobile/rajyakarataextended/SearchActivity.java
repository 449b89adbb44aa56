/*
 * Lets the user search a voter list held in SQLite and shows the matches in a ListView, opening
 * VoterDetails for a tapped row. onCreate fills the booth spinner from BoothMaster and runs a
 * first search. The search button, the booth spinner and the language toggle all start MyAsync,
 * whose onPostExecute reads the chosen booth and calls GetVoterData on the UI thread. GetVoterData
 * picks one query by the search-by spinner (name, card number or serial number) and by whether
 * text and a booth are given, then refills the list below a fixed header row. Str_UniCFiled,
 * shared by every query, chooses which name column is shown.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

/**
 * Implements OnClickListener for its own buttons and for rows built by getDataRow, and
 * OnItemSelectedListener for the booth spinner.
 */
public class SearchActivity extends Activity implements OnClickListener,OnItemSelectedListener {
	private Button BtnBack;
	private Button BtnEngMar;
	
	private Button BtnSearch,BtnRef;
	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private TableLayout TblView1;
	private TableRow TblRow;
	private EditText EtxtTblSe;
	private EditText EtxtFnm;
	private EditText EtxtMnm;
	private TextView TxtSrno;
	private TextView TxtFName;
	private TextView TxtPartNo;
	private TextView txtTot;
	private Spinner sp,SpSearchBy;
	private int mProgressStatus = 0;
	Cursor cur=null;
	int tempCnt = 0;
	BGProcess BGPro = new BGProcess();
	/**
	 * Name column selected by every query; onClick swaps it between FullName and FullName_unicode,
	 * and the E/M label on BtnEngMar tracks which one is active.
	 */
	String Str_UniCFiled="FullName_unicode";
	/**
	 * Created afresh in each MyAsync.onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressDialog PD;
	Bundle savedInstanceState=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState=savedInstanceState;
		setContentView(R.layout.searchview);
		BtnBack=(Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		txtTot=(TextView)findViewById(R.id.txtTot);
		setTitle("Search");
		BtnSearch=(Button) findViewById(R.id.BtnAllVSearch);
		BtnEngMar=(Button) findViewById(R.id.btnEngMar);
		BtnEngMar.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText)findViewById(R.id.txtallvotersearch);
		EtxtFnm = (EditText)findViewById(R.id.txtfname);
		EtxtMnm = (EditText)findViewById(R.id.txtmidNm);
			LinearLayout01=(LinearLayout) findViewById(R.id.LinearLayout01);
		listView = (ListView) findViewById(R.id.prolist);
		r = getResources();
		sp = (Spinner) findViewById(R.id.SPBoothList);
		SpSearchBy = (Spinner)findViewById(R.id.SPSearchBy);
		// Only the Name mode uses the first and middle name boxes; other modes hide them and reuse
		// the main box, whose hint becomes the mode text, such as CardNo.
		SpSearchBy.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(SpSearchBy.getSelectedItem().toString().equals("Name"))
				{
					EtxtTblSe.setHint("LastNm");
					EtxtFnm.setVisibility(EditText.VISIBLE);
					EtxtMnm.setVisibility(EditText.VISIBLE);
				}
				else
				{
					EtxtTblSe.setHint(SpSearchBy.getSelectedItem().toString());
					EtxtFnm.setVisibility(EditText.GONE);
					EtxtMnm.setVisibility(EditText.GONE);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		try
		{
			SQLiteDatabase db= DatabaseManagement.initDatabase(); 
		ArrayList<String> BoothList = new ArrayList<String>();
		int count = 0;
		// Each entry becomes "PartNo-BoothName" text; MyAsync later gets the booth number back by
		// splitting on "-" and parsing the first piece, so this format must stay.
		Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",null);
		// count is 0 here, so "Booth - All" sits at index 0, and MyAsync treats that exact text as
		// booth 0, meaning no booth filter.
		if (count == 0) {
			BoothList.add(count, "Booth - All");
		}
		while (cur1.moveToNext()) {
			count = count + 1;
			BoothList.add(count, cur1.getString(0) + "-" + cur1.getString(1));
		}
		cur1.close();
		ArrayAdapter aa = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, BoothList);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(aa);
		sp.setOnItemSelectedListener(this);
		cur1.close();
		db.close();
	}catch(Exception e)
	{
		// A failure here is only logged; the first search below still runs.
		Log.i("Err", e.getMessage());
	}		
	// First search uses whatever the main box holds and booth 0, so all booths are searched.
	GetVoterData(EtxtTblSe.getText().toString(), 0);
	// Subtracts one for the header row that GetVoterData adds first; with no matches this shows 0.
	txtTot.setText("Total Count=" + (listView.getCount()- 1));
	getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnEngMar:{
			// Label "E" means the Unicode column is active; pressing switches to the FullName
			// column and reruns the search so the list shows names from the other column, and the
			// else branch switches back.
			if(BtnEngMar.getText().equals("E"))
			{
				Str_UniCFiled="FullName";
				 BtnEngMar.setText("M");
				 BtnSearch.performClick();
			}else
			{
				Str_UniCFiled="FullName_unicode";
				BtnEngMar.setText("E");
			BtnSearch.performClick();
			}
			break;
		}
		case R.id.BtnAllVSearch:{
			// MyAsync does no background work; the query runs in its onPostExecute while the
			// progress dialog is up.
			new MyAsync().execute();
			getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			BtnSearch.requestFocus();
			break;
		}
		case R.id.BtnAllVBack:
			finish();
			break;
		default:
			// Rows built by getDataRow use this activity as click listener; their cells are PartNo
			// at index 0 and SrNo at index 1, the order getDataRow adds them in.
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				TextView SRNO = (TextView) row1.getChildAt(1);
				TextView PARTNO = (TextView) row1.getChildAt(0);
				Intent intent = new Intent(this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					// finally starts VoterDetails even if a cell is missing, just without the
					// extras.
					this.startActivity(intent);
				}
			}

		}

	}

	/**
	 * SearchTxt is the main box text and Boothno is 0 for all booths. Builds TmpQry and TmpArgs,
	 * then replaces the list adapter with a header row followed by one Users entry per result row.
	 * Any exception is logged and reported with a toast.
	 */
	public void GetVoterData(String SearchTxt, int Boothno) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String TmpQry = "";
			String TmpWHPara="";
			String TmpWHValue="";
			String[] TmpArgs = null;
			String TmpFieldName = "";
			// Any character above 255 in the last-name box selects fullname_Unicode for matching,
			// otherwise fullname; only that box decides the column.
			if(isUniString(EtxtTblSe.getText().toString()))
				TmpFieldName =  "fullname_Unicode like ";
			else
				TmpFieldName =  "fullname like ";
				
			// Joins the non-empty boxes in last, first, middle order, each followed by % and
			// separated by a space; last "Patil" and first "Ram" give "Patil% Ram%", matching
			// names starting with Patil that later contain a word starting with Ram.
			if(!EtxtTblSe.getText().toString().equalsIgnoreCase("") && !EtxtFnm.getText().toString().equalsIgnoreCase("") && !EtxtMnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtTblSe.getText()+"% "+EtxtFnm.getText()+"% "+EtxtMnm.getText()+"%";
			else if(!EtxtTblSe.getText().toString().equalsIgnoreCase("") && !EtxtFnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtTblSe.getText()+"% "+EtxtFnm.getText()+"%";
			else if(!EtxtTblSe.getText().toString().equalsIgnoreCase("") && !EtxtMnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtTblSe.getText()+"% "+EtxtMnm.getText()+"%";
			else if(!EtxtFnm.getText().toString().equalsIgnoreCase("") && !EtxtMnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtFnm.getText()+"% "+EtxtMnm.getText()+"%";
			else if(!EtxtTblSe.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtTblSe.getText()+"%";
			else if(!EtxtFnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtFnm.getText()+"%";
			else if(!EtxtMnm.getText().toString().equalsIgnoreCase(""))
				TmpWHValue = EtxtMnm.getText()+"%";
			
			// The name pattern is passed as a bound query argument
			if(!TmpWHValue.equals(""))
				TmpWHPara = TmpFieldName + "?";
			// An empty pattern yields no arguments, matching a WHERE part with no ? placeholder.
			String[] TmpWHArgs = TmpWHValue.equals("") ? new String[0] : new String[] { TmpWHValue };
			
			Log.i("TemWH3", TmpWHPara);	
			// The mode comes from the search-by spinner text; within each mode the branch depends
			// on whether SearchTxt is empty and whether a booth was picked.
			if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
			{
				// Searching by name
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					// With no name typed the booth alone filters.
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno  from VoterList where "+(TmpWHPara.equals("") ? "" : TmpWHPara+ " and ")+"partno="
							+ Boothno;
					TmpArgs = TmpWHArgs;
					
				}
				else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where "+TmpWHPara;
					TmpArgs = TmpWHArgs;
					cur = db.rawQuery(TmpQry,TmpArgs);					
					}
				else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					// With no last name and all booths, voters matching any typed first or middle
					// name (or every voter) are listed in booth and serial order.
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList "+(TmpWHPara.equals("") ? "" : "where "+TmpWHPara+" ")+"order by Partno,SrNoInPart";
					TmpArgs = TmpWHArgs;
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where partno="
							+ Boothno + " and "+TmpWHPara;
					TmpArgs = TmpWHArgs;
				}
				else {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where "+TmpWHPara;
					TmpArgs = TmpWHArgs;
				}
			}
			else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo")){
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno  from VoterList where cardno like ? and partno=" + Boothno;
					TmpArgs = new String[] { "%" + SearchTxt + "%" };

				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where cardno like ?";
					TmpArgs = new String[] { "%" + SearchTxt + "%" };
					cur = db.rawQuery(TmpQry,TmpArgs);
				} 
				else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					// TmpArgs stays null because this query has no placeholder.
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList order by partno";
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where partno="
							+ Boothno + " and cardno like ?";
					TmpArgs = new String[] { "%" + SearchTxt + "%" };
				}
				else {
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where cardno like ?";
					TmpArgs = new String[] { "%" + SearchTxt + "%" };
				}
			}
			else
			{
				// Other modes look up SrNoInPart by exact value, within the chosen booth when one
				// is picked.
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno  from VoterList where partno=" + Boothno;
				TmpArgs = null;

			} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where SrNoInPart=?";
				TmpArgs = new String[] { SearchTxt };
				cur = db.rawQuery(TmpQry,TmpArgs);
			} 
			else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList order by partno";
			} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where partno="
						+ Boothno + " and SrNoInPart=?";
				TmpArgs = new String[] { SearchTxt };
			}

			else {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,constno from VoterList where SrNoInPart = ?";
				TmpArgs = new String[] { SearchTxt };
			}
			}
			// count is shared with the Show More batch loop in getBLastRowButton.
			count=1;
			
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			// A fresh adapter each call, so a new search replaces the previous results rather than
			// adding to them.
			UsersAdapter adapter = new UsersAdapter(this, arrayOfUsers);

			 	listView = (ListView)findViewById(R.id.prolist);
		        listView.setAdapter(adapter);
				listView.setDivider(null);
				// Set before any row is added; onCreate and MyAsync overwrite it with
				// listView.getCount() - 1 once this method returns.
				txtTot.setText("Total Count=" + (listView.getChildCount() - 1));
				
				// Header row of the list
				Users newUser = new Users("Booth", "Sr", "Name", "6");
				adapter.add(newUser);
			// One Intent serves every tap; putExtras merges into it, so each tap overwrites SRNO,
			// PARTNO and CONSTNO.
			final Intent intent = new Intent(SearchActivity.this, VoterDetails.class);
			listView.setClickable(true);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						String Part = ((TextView) arg1.findViewById(R.id.partno)).getText().toString();
						String sr = ((TextView) arg1.findViewById(R.id.srno)).getText().toString();
						// Skips the header row, recognised by its name cell reading "Name".
						if(!((TextView) arg1.findViewById(R.id.tvName)).getText().toString().equalsIgnoreCase("Name"))
						{
							try {
								// CONSTNO is read from the tag on the partno view, not from its
								// text.
								String constno = arg1.findViewById(R.id.partno).getTag().toString();
									Bundle bnd = new Bundle();
							bnd.putString("SRNO", ""+sr);
							bnd.putString("PARTNO", ""+Part);
							bnd.putString("CONSTNO",""+constno);
							intent.putExtras(bnd);
						
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivity(intent);
						}
						}
					
					}
					
				});
				// Columns are read by position: 0 SrNoInPart, 1 PartNo, 2 name, 3 colourno, 4
				// constno, and passed to Users as PartNo, SrNoInPart, name, colourno, constno; a
				// NULL column becomes the text "null" through string joining.
				Cursor cursor = db.rawQuery(TmpQry,TmpArgs);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						Users newUser1 = new Users(""
								+ cursor.getString(1), "" + cursor.getString(0), ""
								+ cursor.getString(2), "" +cursor.getString(3),""+cursor.getString(4));
						adapter.add(newUser1);
					}
					cursor.close();
				}
				if (cur != null)
					cur.close();
				db.close();
				// The header panel l1 is only ever made visible here; LinearLayout02 shows while
				// the first list item is the first visible one and is hidden once the user scrolls
				// past it.
				listView.setOnScrollListener(new OnScrollListener() {
					 
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

						final LinearLayout l1= (LinearLayout) findViewById(R.id.tblheaderpanel);
						final LinearLayout l2= (LinearLayout) findViewById(R.id.LinearLayout02);
						if (listView.getFirstVisiblePosition() == 0) {
							l1.setVisibility(View.VISIBLE);
							l2.setVisibility(View.VISIBLE);
						} else {
							l2.setVisibility(View.GONE);
							
							
						}
					}
				});
			} catch (Exception e) {
				Log.e("Error", "Unable to load voter data", e);
				Toast.makeText(this, "Unable to load voter data", Toast.LENGTH_SHORT).show();
			}
		}

	/**
	 * Builds a row of two blank cells and a "Show More.." button over cur, which must stay open.
	 * Each press reads the next batch of up to 500 rows through getDataRow on the main looper,
	 * then builds another such row while rows remain.
	 */
	public void getBLastRowButton(final Cursor cur) {
		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		BtnNxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Loads up to 500 further rows
						count = 1;
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							getDataRow(cur);
							
							// The check comes after the row is read and count starts at 1, so a
							// batch holds at most 500 rows.
							if (count == 500)
								break;
							count = count + 1;
						}
						// After moveToNext fails the position equals getCount(), so a new button
						// follows only when the loop stopped at 500; with 1200 rows and the cursor
						// before the first, the first press stops at position 499, and the third
						// press ends at 1200 and adds none.
						if (cur.getPosition() != cur.getCount())
							getBLastRowButton(cur);
						pd.dismiss();
					}
				});
			}
		});
	}

	/**
	 * pd is set by showDialog and dismissed by the Show More runnable; MyAsync uses the separate
	 * PD.
	 */
	ProgressDialog pd;
	/**
	 * Shared by GetVoterData and the Show More batch loop.
	 */
	int count;

	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Builds a light grey three-cell row with the booth's male, female and total counts from
	 * BoothMaster. If no row matches, the cells stay empty; if several match, the last one's
	 * values remain.
	 */
	public void getFooterData(int Boothno) {
		TableRow TblFooter;
		TextView fcol1, fcol2, fcol3;
		TblFooter = new TableRow(this);
		fcol1 = new TextView(this);
		fcol2 = new TextView(this);
		fcol3 = new TextView(this);
		SQLiteDatabase db=DatabaseManagement.initDatabase();
		Cursor cur2 = db.rawQuery(
				"Select Males,Female,Boothtotal from BoothMaster where partno="
						+ Boothno, null);
		while (cur2.moveToNext()) {
			fcol1.setText("");
			fcol2.setText("Male:-" + cur2.getString(0));
			fcol3.setText("Female:-" + cur2.getString(1) + " Total:-"
					+ cur2.getString(2));
		}
		fcol1.setPadding(10, 10, 10, 10);
		fcol2.setPadding(10, 10, 10, 10);
		fcol3.setPadding(10, 10, 10, 10);
		TblFooter.setBackgroundColor(Color.LTGRAY);
		TblFooter.addView(fcol1);
		TblFooter.addView(fcol2);
		TblFooter.addView(fcol3);
		cur2.close();
		db.close();
	}

	/**
	 * Builds one TableRow for the cursor's current row, with PartNo, SrNoInPart and name cells in
	 * that order, the order onClick's TableRow branch relies on. The row and its cells go into the
	 * shared fields TblRow, TxtPartNo, TxtSrno and TxtFName, so each call replaces the previous
	 * ones.
	 */
	public void getDataRow(Cursor cur) {
		
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText("" +cur.getString(1));
		TblRow.addView(TxtPartNo);
		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText("" + cur.getString(0));
		TblRow.addView(TxtSrno);
		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);
		// Row colour follows the colourno column
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo
					.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		} else if (cur.getInt(3) == 3) {
			// Codes 3 and 0 also switch the text to white, unlike 1, 2 and 4; a colourno outside 0
			// to 4 leaves the cells undecorated.
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		} else if (cur.getInt(3) == 2) {
			TxtSrno.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
		} else if (cur.getInt(3) == 1) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
		} else if (cur.getInt(3) == 0) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapegreen));
		}
		// Sends taps to onClick's default branch, which opens VoterDetails from the PartNo and
		// SrNo cells.
		TblRow.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * MyAsync reads the chosen booth straight from sp when it finishes, not from pos.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
			long id) {
		// A booth selection runs the search for that booth; MyAsync shows its dialog and dismisses it.
		new MyAsync().execute();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	// True when the text contains characters beyond Latin-1
	public boolean isUniString(String SearchStr) {
		boolean HasUni = false;
		for (int i = 0; i < SearchStr.length(); i++) {
			// "Patil" has no character above 255 and gives false; an empty string also gives
			// false, so an empty box selects the fullname column.
			if (SearchStr.charAt(i) > 255) {
				HasUni = true;
				break;
			}

		}
		return HasUni;
	}
	LinearLayout LinearLayout01;
	ListView listView;
	Resources r;
	/**
	 * Shows a spinner dialog, does nothing in doInBackground, then runs the search on the UI
	 * thread in onPostExecute and dismisses the dialog.
	 */
	private class MyAsync extends AsyncTask<Void,Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PD = new ProgressDialog(SearchActivity.this);
			PD.setMessage("Please Wait Loading Data...");
			PD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			PD.setProgress(0);
			PD.setMax(100);
			PD.show();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			mProgressStatus ++;
			PD.setProgress(mProgressStatus);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
						// The first entry means all booths, passed as 0; any other entry has the
						// form "PartNo-BoothName", so "12-School" gives booth 12.
						if(sp.getSelectedItem().equals("Booth - All")){
				GetVoterData(EtxtTblSe.getText().toString(), 0);
			}
			else{
				String[] Temp= sp.getSelectedItem().toString().split("-");
				int BoothNo = Integer.parseInt(Temp[0]); 
				GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
			}
			// Leaves out the header row from the count.
			txtTot.setText("Total Count=" + (listView.getCount() - 1));
			PD.dismiss();
			
		}
		
	}
}
