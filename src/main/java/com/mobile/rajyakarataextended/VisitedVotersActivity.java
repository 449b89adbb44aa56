/*
 * Shows the voters that the local SQLite database marks as visited (Is_Visited=1) and lets the
 * user narrow them by ward and booth, and by name, card number or serial number. onCreate wires
 * the buttons and the main booth spinner, and builds a booth picker dialog whose OK button writes
 * "ward-->booth" text into lblselectbooth. GetVoterData parses that label and writes total, male
 * and female counts into txtTotalMF. It then builds a query and refills the ListView, with a
 * header row first. Tapping a voter opens VoterDetails for a result, and onActivityResult
 * recolours the row whose adapter index comes back as the result code.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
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

import com.mobile.adapter.VisitedVoterAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

/**
 * The activity is its own click listener for the Back, Search and Refresh buttons and its own
 * selection listener for the main booth spinner sp, and each of these paths ends in a call to
 * GetVoterData or finish.
 */
public class VisitedVotersActivity extends Activity implements OnClickListener,OnItemSelectedListener {

	private TableLayout TblView;
	private TableRow TblRow;
	private Button BtnBack,BtnSearch,BtnEngMar,btnRef;
	private EditText EtxtTblSe;
	private TextView TxtSrno,TxtFName,TxtPartNo,lblselectbooth;
	private LinearLayout MainPanel,FooterPanel;
	TextView txtTotalMF;
	Cursor cur=null;
	Resources r;
	BGProcess BGPro=new BGProcess();
	ProgressDialog pd;
	private Spinner sp,spZN,spinner;
	private Spinner SpSearchBy;
	/**
	 * Shared counter: GetVoterData resets it to 1, and the Show More handler uses it to count
	 * cursor steps in a batch of up to 500.
	 */
	int count;
	/**
	 * Name column placed third in every list query; onCreate sets it to FullName or
	 * FullName_unicode depending on language.
	 */
	String Str_UniCFiled="FullName_unicode";
	Bundle savedInstanceState=null;
	String For="";
	int height=100;
	/**
	 * Starts empty and no shown code assigns it, so the start-up runnable takes the unicode branch
	 * unless language is "E".
	 */
	String language="";
	LinearLayout LinearLayout01;

	ListView listView;
	VisitedVoterAdapter adapter;
	Users newUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState=savedInstanceState;
		setContentView(R.layout.visited_voters);
		BtnBack=(Button)findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		BtnEngMar=(Button)findViewById(R.id.btnEngMar);
		listView=(ListView)findViewById(R.id.visited_list);
		// Reads the toggle button's text as inflated from the layout, before the start-up runnable
		// relabels it, to choose between the English and the non-English title.
		if(BtnEngMar.getText().toString().equalsIgnoreCase("M"))
		{
			setTitle("\u0935\u094d\u0939\u093f\u091d\u0940\u091f\u0947\u0921 \u092e\u0924\u0926\u093e\u0930 \u092f\u093e\u0926\u0940 ");
		}
		else
		{
			setTitle("Visited Voter List");
		}
		BtnSearch=(Button)findViewById(R.id.BtnAllVSearch);
		btnRef=(Button)findViewById(R.id.btnVLRefresh);
		btnRef.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);

		EtxtTblSe=(EditText)findViewById(R.id.txtallvotersearch);

		LinearLayout01=(LinearLayout)findViewById(R.id.LinearLayout01);
		txtTotalMF=(TextView)findViewById(R.id.txtTotalVisitedMF);
		lblselectbooth=(TextView)findViewById(R.id.lblselectbooth);
		// "Select Booth" is a sentinel: GetVoterData checks for this exact text and then falls
		// back to the first booth given by GetDetails.getFirstBoothNo instead of parsing a ward
		// and booth.
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(VisitedVotersActivity.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// The dialog can't be cancelled, so only Close or OK dismisses it, and both reload
				// the list before dismissing.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");

				final Button btnClose=(Button)dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Close restores the sentinel text, so the reload goes back to the
						// first-booth default rather than the last choice.
						lblselectbooth.setText("Select Booth");
						GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
						dialog.dismiss();	 

					}
				});
				Button btnOk=(Button)dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Label format is "<ward>--><booth item>", for example "All Ward-->Booth -
						// All" or "12-->5-School"; GetVoterData splits on "-->", so the separator
						// must stay in step with that parse.
						lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
						lblselectbooth.setTag(spinner.getSelectedItem().toString());

						GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				// Filter by ward, then by booth
				spZN=(Spinner)dialog.findViewById(R.id.spZN);
				spinner=(Spinner)dialog.findViewById(R.id.spinner);

				ArrayList<String> dist_array = GetDetails.LoadData();

				// Each pass sets an equal adapter and listener again, so the end state matches a
				// single pass; with an empty ward list, spZN gets no adapter or listener at all.
				for(int i=0;i<dist_array.size();i++)
				{
					ArrayAdapter aa = new ArrayAdapter(VisitedVotersActivity.this,android.R.layout.simple_spinner_item,dist_array); 
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					spZN.setOnItemSelectedListener(new OnItemSelectedListener() {

						// Runs whenever a ward is picked, including the first selection, and
						// rebuilds the booth spinner so that it only lists booths for that ward.
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {

							String wardNo = spZN.getSelectedItem().toString();	

							ArrayList<String> booth_array = null;
							Cursor cursor = null;
							try
							{
								booth_array=new ArrayList<String>();

								SQLiteDatabase db=DatabaseManagement.initDatabase();	

								// "All Ward" lists every booth; any other ward value is bound as
								// the ConstNo parameter of the query.
								if(wardNo.equalsIgnoreCase("All Ward"))
								{
									 String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
									 cursor=db.rawQuery(qry, null);
								}
								else
								{									
									 String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo=?";
									 cursor=db.rawQuery(qry, new String[]{wardNo});
								}

								// count starts at 0, so "Booth - All" is always inserted at index
								// 0, ahead of the "PartNo-BoothName" items such as "5-School".
								int count = 0;
								if(count == 0)
								{
									booth_array.add(count, "Booth - All");
								}
								while(cursor.moveToNext())
								{
									count++;
									booth_array.add(cursor.getString(0) + "-" + cursor.getString(1));
								
								}
								ArrayAdapter aa1 = new ArrayAdapter(VisitedVotersActivity.this,android.R.layout.simple_spinner_item,booth_array); 
								spinner.setAdapter(aa1);
								// The booth selection resets to "Booth - All" each time the ward
								// changes, so OK after a ward change means the whole ward unless a
								// booth is picked again.
								spinner.setSelection(0);

								spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

									public void onItemSelected(AdapterView<?> parentView,
											View selectedItemView, int position, long id) {

									}

									public void onNothingSelected(AdapterView<?> parentView) {
									}

								});

							}
							catch(Exception ex)
							{
								Log.e("Error", ex.getMessage());
							}
							finally
							{
								// Closes the cursor whether or not the query or the adapter setup
								// threw.
								if(cursor != null)
									cursor.close();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}
				dialog.show();
			}
		});

		r=getResources();
		sp=(Spinner)findViewById(R.id.SPBoothList);
		SpSearchBy=(Spinner)findViewById(R.id.SPSearchBy);




		try
		{

			SQLiteDatabase db=DatabaseManagement.initDatabase();
			ArrayList<String> BoothList=new ArrayList<String>();
			// Fills the main booth spinner with "Booth - All" at index 0, then one
			// "PartNo-BoothName" entry per booth ordered by part number.
			Cursor cur=db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",null);
			int count=0;
			if(count==0)
			{
				BoothList.add(count,"Booth - All");
			}
			while(cur.moveToNext())
			{
				count++;

				BoothList.add(count,cur.getString(0)+"-"+cur.getString(1));
			}
			cur.close();
			ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth. Choosing an item here only reruns GetVoterData
			// through onItemSelected, which reads lblselectbooth and never this spinner's value.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur.close();
			db.close();
		}
		catch(Exception ex)
		{   
			Log.i("Err",ex.getMessage());
		} 
		// onCreate is already on the UI thread, so runOnUiThread runs the Runnable at once. The
		// search and the dismiss happen in the same pass as show.
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
		pd.show();

		this.runOnUiThread(new Runnable(){  
			public void run() {  
				// Chooses the name column for the list and sets the toggle button to offer the
				// other language, then runs the initial search through the Search button's click
				// path.
				if(language.equalsIgnoreCase("E"))
				{    
					Str_UniCFiled="FullName";
					BtnEngMar.setText("M");
					BtnSearch.performClick();
				}else{
					Str_UniCFiled="FullName_unicode";	
					BtnEngMar.setText("E");
					BtnSearch.performClick(); 
				} 

				pd.dismiss();
			} //public void run
		});//runOnUiThread
		// Keeps the soft keyboard hidden when the screen opens, even though the search box is
		// present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{

		case R.id.btnVLRefresh:
			// Refresh goes through the Search button, so both buttons share one code path with the
			// same inputs.
			BtnSearch.performClick();
			break;
		case R.id.BtnAllVSearch:				
			GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());	
			break;
		case R.id.BtnAllVBack:
			finish();
			break;
		default:
			// Handles table-style rows: child 0 holds the part number and child 1 the serial
			// number, and both are sent to VoterDetails.
			if(v instanceof TableRow)
			{

				TableRow row=(TableRow)v;

				TextView SRNO=(TextView)row.getChildAt(1);
				TextView PARTNO=(TextView)row.getChildAt(0);
				Intent intent=new Intent(this,VoterDetails.class);
				try
				{
					Bundle bnd=new Bundle();	
					bnd.putString("SRNO",""+SRNO.getText());
					bnd.putString("PARTNO",""+PARTNO.getText());
					intent.putExtras(bnd);	
				}
				catch(NullPointerException ne)
				{
					Log.i("Matadar Appli Error","Can't find bundle");
				}
				finally
				{
					// Runs in finally, so VoterDetails starts even if reading the row's views
					// threw, in which case it gets no extras.
					startActivity(intent);
				}
			}

			break;
		}
	}

	/**
	 * Boothno is the text of lblselectbooth, either the "Select Booth" sentinel or "ward-->booth".
	 * Search text and the SpSearchBy choice then decide which of the voter queries runs.
	 */
	public void GetVoterData(String SearchTxt,String Boothno)
	{
		try
		{
			SQLiteDatabase db=DatabaseManagement.initDatabase();

			// double single quotes so the search text stays inside its SQL string literals
			if(SearchTxt != null)
			{
				SearchTxt = SearchTxt.replace("'", "''");
			}
			// Splits the escaped search box text on single spaces, one name filter per word: "ram
			// kumar" becomes "fullname like '%ram%' and fullname like '%kumar%' ". Empty text
			// gives one filter, like '%%', which matches any non-null name.
			String[] TmpStr=EtxtTblSe.getText().toString().replace("'", "''").split(" ");
			String TmpWHPara="";
			String TmpFieldName="";
			String ConstNo="";

			//WHERE fullname like '%abc%' AND fullname like '%xyz%'

			if(isUniString(EtxtTblSe.getText().toString()))
			{
				TmpFieldName="fullname_Unicode like";					
			}
			else 
			{
				TmpFieldName="fullname like";
			}


			for (int i=0;i<TmpStr.length;i++)
			{
				if (i==0)
				{
					TmpWHPara+=TmpFieldName +" '%"+TmpStr[i]+"%'" ;
					Log.i("TemWH1",TmpWHPara);

				}
				else
				{
					TmpWHPara+=" and "+TmpFieldName +" '%"+TmpStr[i]+"%' ";
					Log.i("TemWH2",TmpWHPara);
				}
			}
			String boothno = "";

			// getFirstBoothNo returns "booth#ward" text, so "5#12" gives boothno "5" and ConstNo
			// "12"; a missing "#" throws here and is caught at the end.
			if(Boothno.equalsIgnoreCase("Select Booth"))
			{
				String First_Booth_details = GetDetails.getFirstBoothNo();
				String result[] = First_Booth_details.split("#");
				boothno=result[0];
				ConstNo=result[1];
			}
			else
			{
				// For "12-->5-School", ConstNo is "12" and the booth item "5-School" gives boothno
				// "5" from the text before its first "-". "Booth - All" is matched first and
				// becomes "0", meaning every booth in the scope.
				String booth_details = Boothno.toString();
				String booth_details1[] = booth_details.split("-->");
				ConstNo=booth_details1[0];
				if(booth_details1[1].equalsIgnoreCase("Booth - All"))
				{
					boothno = "0";
				}
				else
				{
					String booth_split[] = booth_details1[1].split("-");
					boothno = booth_split[0];
				}
			}

			// Count summary: each query counts visited rows in total, with sex F and with sex M,
			// over the scope fixed by ward ("All Ward" or one ConstNo) and booth ("0" or one
			// PartNo). count(sex) skips rows whose sex is null.
			if(!Boothno.equalsIgnoreCase("Select Booth")){
				if(ConstNo.equalsIgnoreCase("All Ward"))
				{
					if(boothno.equalsIgnoreCase("0"))
					{
						String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1) as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1) as Male from voterlist where Is_Visited=1";
						Cursor cur=db.rawQuery(qry,null);
						if(cur.moveToNext())
						{
							// Column 2 is the male count and column 1 the female count, so the
							// text reads "Total Visited : T, M : male, F : female".
							txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+ cur.getString(2) +", F : "+cur.getString(1));
						}
						cur.close();
					}
					else
					{
						// With every ward, a single booth is matched on partno alone, so the same
						// part number in different wards is counted together.
						String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and partno='"+boothno+"') as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and partno="+boothno+") as Male from voterlist where Is_Visited=1 and partno='"+boothno+"'";
						Cursor cur=db.rawQuery(qry,null);
						if(cur.moveToNext())
						{						
							txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+ cur.getString(2) +", F : "+cur.getString(1));	
						}					
						cur.close();
					}
				}
				else
				{
					if(boothno.equalsIgnoreCase("0"))
					{
						String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and constno='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and constno='"+ConstNo+"') as Male from voterlist where Is_Visited=1 and constno='"+ConstNo+"'";
						Cursor cur=db.rawQuery(qry,null);
						if(cur.moveToNext())
						{
							txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+ cur.getString(2) +", F : "+cur.getString(1));
						}
						cur.close();
					}
					else
					{
						String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"') as Male from voterlist where Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"'";
						Cursor cur=db.rawQuery(qry,null);
						if(cur.moveToNext())
						{						
							txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+  cur.getString(2) +", F : "+cur.getString(1));	
						}					
						cur.close();
					}
				}				
			}
			else
			{
				// In the sentinel case the scope comes from getFirstBoothNo, so the ward is always
				// filtered and the booth only when it isn't "0".
				if(boothno.equalsIgnoreCase("0"))
				{
					String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and constno='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and constno='"+ConstNo+"') as Male from voterlist where Is_Visited=1 and constno='"+ConstNo+"'";
					Cursor cur=db.rawQuery(qry,null);
					if(cur.moveToNext())
					{
						txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+ cur.getString(2)+", F : "+cur.getString(1) );
					}
					cur.close();
				}
				else
				{
					String qry = "select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"') as Male from voterlist where Is_Visited=1 and partno='"+boothno+"' and constno='"+ConstNo+"'";
					Cursor cur=db.rawQuery(qry,null);
					if(cur.moveToNext())
					{						
						txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+  cur.getString(2) +", F : "+cur.getString(1));	
					}					
					cur.close();
				}
			}
			Log.i("TemWH3",TmpWHPara);

			String TmpQry = "";

			// List query: picks a scope (all wards, one ward, or the sentinel default), then the
			// search field from SpSearchBy (Name, CardNo, or otherwise an exact SrNoInPart match),
			// then whether the search text is empty and whether boothno is "0". Every shape
			// returns SrNoInPart, PartNo, name, colourno, Is_Visited and constno for visited rows,
			// ordered by part and serial.
			if(!Boothno.equalsIgnoreCase("Select Booth")){
				if(ConstNo.equalsIgnoreCase("All Ward"))
				{
					if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
					{
						// Empty search text still adds TmpWHPara, which is like '%%' here, so
						// voters with a null name drop out of this list.
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{		
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where " + TmpWHPara + " and partno='"+ boothno +"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{

							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1 order by Partno,SrNoInPart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and " + TmpWHPara + " and Is_Visited=1 order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  order by partno,srnoinpart";
						}
					}
					else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
					{
						// With empty search text the card filter becomes like '%%', which keeps
						// every non-null card number in the booth.
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where cardno like '%"+ SearchTxt+"%' and partno='"+ boothno +"' and Is_Visited=1 order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1 order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and cardno like '%"+ SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";
						}
					}
					else
					{
						// Any choice other than Name or CardNo is treated as a serial number
						// search, which needs an exact SrNoInPart match rather than a LIKE.
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where partno='"+ boothno +"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1 order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and SrNoInPart= '"+ SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";	
						}
					}
				}
				else
				{
					if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
					{
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{		
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where " + TmpWHPara + " and partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1 and constno='"+ConstNo+"' order by Partno,SrNoInPart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and constno='"+ConstNo+"' and " + TmpWHPara + " and Is_Visited=1 order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
					}
					else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
					{
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where cardno like '%"+ SearchTxt+"%' and partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1 order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
					}
					else
					{
						if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1  order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and SrNoInPart= '"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else
						{
							TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";	
						}
					}
				}
			}
			else
			{
				if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
				{
					if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{		
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where " + TmpWHPara + " and partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1  order by partno,srnoinpart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1 and constno='"+ConstNo+"' order by Partno,SrNoInPart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and constno='"+ConstNo+"' and " + TmpWHPara + " and Is_Visited=1 order by partno,srnoinpart";
					}
					else
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where " + TmpWHPara + " and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
				}
				else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
				{
					if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where cardno like '%"+ SearchTxt+"%' and partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1 order by partno,srnoinpart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where cardno like '%"+ SearchTxt+"%' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
				}
				else 
				{
					if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno  from VoterList where partno='"+ boothno +"' and constno='"+ConstNo+"' and Is_Visited=1  order by partno,srnoinpart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where partno='"+ boothno +"' and SrNoInPart= '"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";
					}
					else
					{
						TmpQry="Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno,Is_Visited,constno from VoterList where SrNoInPart='"+ SearchTxt+"' and Is_Visited=1  and constno='"+ConstNo+"' order by partno,srnoinpart";	
					}
				}
			}

			Log.d("TmpQry", "--------->"+TmpQry);

			// Resets the shared batch counter used by the Show More handler.
			count = 1;

			// Construct the data source
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			// Create the adapter to convert the array to views
			adapter = new VisitedVoterAdapter(this, arrayOfUsers);
			// Attach the adapter to a ListView

			listView.setAdapter(adapter);
			listView.setDivider(null);

			// header row
			newUser = new Users("Booth","Sr","Name","6");
			adapter.add(newUser);

			final Intent intent=new Intent(this,VoterDetails.class);
			listView.setClickable(true);

			// A fresh listener is set on each search; it reuses one Intent, so extras from an
			// earlier tap are overwritten by the keys set on the next.
			listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView <?> arg0, View view, int arg2,
						long arg3) {  
					String Part=((TextView)view.findViewById(R.id.partno)).getText().toString();

					String sr=((TextView)view.findViewById(R.id.srno)).getText().toString();

					String Name=((TextView) view.findViewById(R.id.tvName)).getText().toString();

					// the header row is not clickable
					if(!Name.equalsIgnoreCase("Name"))
					{
						try
						{
							// The part number view's tag carries the ward number. If the tag is
							// missing, toString throws a NullPointerException that is caught
							// below, and VoterDetails still starts from finally.
							String constno = view.findViewById(R.id.partno).getTag().toString();
							Bundle bnd=new Bundle();	
							bnd.putString("SRNO",""+sr);
							bnd.putString("PARTNO",""+Part);
							bnd.putString("CONSTNO",""+constno);
							bnd.putString("language",language);
							// onActivityResult reads the result code as an adapter index, so this
							// position is what ties the returned colour back to this row.
							bnd.putString("position",""+arg0.getItemIdAtPosition(arg2));
							intent.putExtras(bnd);	
						}
						catch(NullPointerException ne)
						{
							Log.i("Matadar Appli Error","Can't find bundle");
						}
						finally
						{
							startActivityForResult(intent, 1);
						}
					}
				}

			});  

			// Each row becomes Users(PartNo, SrNoInPart, name, colourno, constno); appending ""
			// turns a null column into the text "null".
			Cursor cursor = db.rawQuery(TmpQry, null);
			if (cursor != null) {
				while(cursor.moveToNext()) {
					// Add item to adapter
					newUser = new Users(cursor.getString(1)+"", cursor.getString(0)+"",
							cursor.getString(2)+"",cursor.getString(3)+"",cursor.getString(5)+"");
					adapter.add(newUser);
				}
				cursor.close();
			}


			// LinearLayout01 is shown only while the first visible row is index 0, the header, and
			// hidden as soon as the list scrolls past it.
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScrollStateChanged(AbsListView view, int scrollState) { 

				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					if(listView.getFirstVisiblePosition() == 0) {

						LinearLayout01.setVisibility(View.VISIBLE);
					}
					else
					{
						LinearLayout01.setVisibility(View.GONE);
					}

				}
			});

		}
		catch(Exception e)
		{
			// Any failure while parsing the label or querying lands here. The list keeps whatever
			// adapter was set before the failure, possibly only the header row.
			Log.e("Error", "GetVoterData", e);
			Toast.makeText(this, "Could not load voter list", Toast.LENGTH_SHORT).show();
		}

	}



	/**
	 * Moves the drawn view down by its own height over 500 ms. Fill-after keeps it drawn there,
	 * but its layout position and visibility don't change.
	 */
	public void slideToBottom(View view)
	{
		TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Same as slideToBottom but moves the view up by its height; a view not yet laid out has
	 * height 0 and doesn't move.
	 */
	public void slideToTop(View view)
	{
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(android.view.View.VISIBLE);
	}


	/**
	 * Reruns the search on every resume. On first start this follows the search already run from
	 * onCreate, and after VoterDetails it runs after onActivityResult, reloading rows and colours
	 * from the database.
	 */
	protected void onResume() {
		super.onResume();
		BtnSearch.performClick(); 
	}

	/**
	 * Appends a "Show More.." row to TblView for the given cursor; each click advances the cursor
	 * by up to 500 rows and adds another such row while rows remain.
	 */
	public void getBLastRowButton(final Cursor cur)
	{
		final TableRow TRowBNxt = new TableRow(this);

		final Button BtnNxt = new Button(this);

		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));

		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);

		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		BtnNxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				showDialog();

				// Posts to the main looper, so the batch runs on the UI thread after this click
				// handler returns, with the progress dialog from showDialog already up.
				Handler mHandler = new Handler(getBaseContext().getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						count = 1;
						// count starts at 1 and the loop breaks on the step where it equals 500,
						// so one batch makes at most 500 moveToNext calls.
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY); //Thread priority maximum
							if(count==500){
								break;
							}

							count++;
						}
						// Once moveToNext fails, the position equals the row count, so a new Show
						// More row is added only when the batch stopped with rows left.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}

						// Dismisses the field pd that showDialog assigned, not a local dialog.
						pd.dismiss();
					}
				});
			}
		});

	}

	public void showDialog()
	{
		// Stores the dialog in the field pd so the Show More runnable can dismiss it later.
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);

	}

	/**
	 * Runs when an item of the main booth spinner is picked and reruns GetVoterData with the
	 * current search text and booth label. runOnUiThread runs it at once on the UI thread, so the
	 * dialog closes in the same pass.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
		pd.show();

		this.runOnUiThread(new Runnable(){  
			public void run() { 
				GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
				pd.dismiss();
			} //public void run
		});//runOnUiThread

	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}


	/**
	 * Returns true as soon as one character's code is above 0xFF. An empty string gives false, so
	 * GetVoterData then searches the plain fullname column.
	 */
	public boolean isUniString(String srch)
	{
		boolean IsUniTxt=false;
		for(int i=0;i<srch.length();i++)
		{
			if(srch.charAt(i)>0xFF)
			{
				IsUniTxt=true;
				break;
			}
		}
		return IsUniTxt;
	}

	/**
	 * Expects VoterDetails to return the tapped row's adapter index as the result code and the new
	 * colour as the "colorNo" int extra; getInt gives 0 if that extra is absent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		listView=(ListView)findViewById(R.id.visited_list);

		if(data!=null){
			int colorno=data.getExtras().getInt("colorNo");
			// Result code 3 selects adapter item 3, the third voter after the header row at index
			// 0.
			Users user = (Users) adapter.getItem(resultCode);
			user.setColorid(colorno+"");
			adapter.notifyDataSetChanged();
			Log.d("colorno", "----------->"+colorno);
		}
	}
}
