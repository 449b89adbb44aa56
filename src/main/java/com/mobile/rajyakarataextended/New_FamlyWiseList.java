/*
 * Shows one family's voters from the VoterList table, matching the part, constituency, surname id,
 * house and section values passed in the launching intent, with an optional word search over full
 * names. onCreate and each onResume call GetVoterData, which rebuilds the list adapter as a header
 * item plus one NewFamBean per result row and makes item taps open VoterDetails_For_Family. The
 * colour, area and changed-address buttons collect a value through a dialog and write it to
 * VoterList rows keyed by serial-in-part and part number, copying OnlineUPDateStatus from
 * operatingsettings, then clear selection flags. Older TableRow helpers build rows into TblView
 * and share the cursor, row counter and GblArr fields.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.NewFamAdapter;
import com.mobile.bean.NewFamBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class New_FamlyWiseList extends Activity implements OnClickListener,
		OnItemSelectedListener {
	private Button BtnBack, BtnSearch, btnSetColor, btnCast;
	private EditText EtxtTblSe;
	private TextView TxtPartNo, TxtSrno, TxtFName;
	private TableRow TblRow;
	private TableLayout TblView;
	private LinearLayout MainPanel, FooterPanel;
	private ArrayAdapter<String> listAdapter;
	ListView mainListView;
	Resources r;
	ProgressDialog pd;
	CheckBox chkBox;
	/**
	 * Filled by the "Show More.." handler: column 0 holds each loaded row's part number and column
	 * 1 its serial number, indexed by the running row counter.
	 */
	public int[][] GblArr;
	/**
	 * Current result cursor; it is closed before each new query and again in onDestroy.
	 */
	Cursor cur = null;
	int row = 0;
	BGProcess BGPro = new BGProcess();
	/**
	 * Column spliced into the select list as the third column, which is read as the member's name.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	/**
	 * Reset to 1 per query; in the "Show More.." handler it counts rows added in a batch and stops
	 * the batch at 500.
	 */
	int count;
	NewFamBean family;
	ListView listView;
	NewFamAdapter adapter;
	
	/**
	 * Filter values from the launching intent, bound in this order after part number and
	 * constituency in every query.
	 */
	String HouseNo;
	String SectionNo;
	String SurName;
	String Partno;
	String constno="";

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.newfamilylist);
		setTitle("Family Members");

		btnCast = (Button) findViewById(R.id.btnfamSetcast);
		btnSetColor = (Button) findViewById(R.id.btnfamSetcolor);
		btnCast.setOnClickListener(this);
		btnSetColor.setOnClickListener(this);

		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);

		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		BtnSearch.setOnClickListener(this);

		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);

		r = this.getResources();

		Partno = getIntent().getStringExtra("PARTNO");
		SurName = getIntent().getStringExtra("SURNAME");
		HouseNo = getIntent().getStringExtra("HOUSENO");
		SectionNo = getIntent().getStringExtra("SECTIONNO");
		// The intent must carry CONSTNO: toString on a missing extra throws and onCreate fails.
		constno = getIntent().getStringExtra("CONSTNO").toString();
		// Initial load with an empty search, so only the five intent filters apply.
		GetVoterData("", 0,constno);
		
		   getWindow().setSoftInputMode(
				   WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reloads the list with the search box text; the colour dialog and onResume trigger this
		// same path through performClick.
		case R.id.BtnAllVSearch: {
			GetVoterData(EtxtTblSe.getText().toString(), 0,constno);
			break;
		}
		// This button opens an area prompt rather than leaving the screen; the entered text goes
		// to ChangeArea.
		case R.id.BtnAllVBack: {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Rajyakarta");
			alert.setMessage("Enter Area");

			// Set an EditText view to get user input
			final EditText input = new EditText(this);
			input.setHeight(40);
			alert.setView(input);

			alert.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String value = "" + input.getText();

							Log.i("value", value);

							// An empty entry only shows a toast and writes nothing; prefixing ""
							// turns the editable text into a String.
							if (value.equalsIgnoreCase("")) {
								Toast.makeText(getBaseContext(),
										"Please Enter Area", Toast.LENGTH_LONG)
										.show();
							} else {
								ChangeArea(value);
							}
						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
						}
					});

			alert.show();
			break;
		}
		// Each colour button stores a fixed number for the selected members: Fix 0, Known 1,
		// Doubtfull 2, Opp 3, UnKnown 4. It then clicks Search so the reloaded list shows the new
		// colours, and closes the dialog.
		case R.id.btnfamSetcolor: {
			final Dialog myDialog1 = new Dialog(this);
			myDialog1.setContentView(R.layout.testdialog);
			myDialog1.setTitle("Select Colour");
			myDialog1.setCancelable(true);

			Button BtnClose = (Button) myDialog1.findViewById(R.id.BtnAll);
			Button BtnFix = (Button) myDialog1.findViewById(R.id.BtnFix);
			Button BtnKnown = (Button) myDialog1.findViewById(R.id.BtnKnown);
			Button BtnOpp = (Button) myDialog1.findViewById(R.id.BtnOpp);
			Button BtnDoubtfull = (Button) myDialog1
					.findViewById(R.id.BtnDoubtfull);
			Button BtnUnKnown = (Button) myDialog1.findViewById(R.id.BtnUnknown);

			BtnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog1.dismiss();
				}
			});
			BtnFix.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setColour(0);
					BtnSearch.performClick();
					myDialog1.dismiss();
				}
			});
			BtnDoubtfull.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setColour(2);
					BtnSearch.performClick();
					myDialog1.dismiss();
				}
			});
			BtnOpp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setColour(3);
					BtnSearch.performClick();
					myDialog1.dismiss();
				}
			});
			BtnKnown.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setColour(1);
					BtnSearch.performClick();
					myDialog1.dismiss();
				}
			});
			BtnUnKnown.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setColour(4);
					BtnSearch.performClick();
					myDialog1.dismiss();
				}
			});

			myDialog1.show();
			break;
		}
		// Prompts for a changed address and, when it is not empty, hands it to ChangeAdd.
		case R.id.btnfamSetcast: {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Rajyakarta");
			alert.setMessage("Enter Change Address");

			// Set an EditText view to get user input
			final EditText input = new EditText(this);
			input.setHeight(40);
			alert.setView(input);

			alert.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String value = "" + input.getText();

							Log.i("value", value);

							if (value.equalsIgnoreCase("")) {
								Toast.makeText(getBaseContext(),
										"Please Enter Change Address",
										Toast.LENGTH_LONG).show();
							} else {
								ChangeAdd(value);
							}
						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
						}
					});

			alert.show();

			break;
		}
		// Reached by TableRow clicks registered in getDataRow, whose child order (part number at
		// 0, serial at 1) these casts depend on.
		default: {
			if (v instanceof TableRow) {
				TableRow row = (TableRow) v;
				TextView SRNO = (TextView) row.getChildAt(1);
				TextView PARTNO = (TextView) row.getChildAt(0);
				Intent intent = new Intent(this, VoterDetails_For_Family.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					// Runs even if filling the bundle failed, so the detail screen may open
					// without extras.
					startActivity(intent);
				}
			}
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, for example after the detail screen, keeping the
		// current search text.
		BtnSearch.performClick();
	}

	@Override
	protected void onDestroy() {
		if (cur != null) {
			cur.close();
		}
		super.onDestroy();
	}

	public void GetVoterData(String SearchTxt, int Boothno,String Constno) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String TmpQry = "";
			// The where fragment is built from the search box, not from SearchTxt; SearchTxt only
			// chooses which query runs. Words are split on single spaces, so "ram  patil" yields
			// an empty middle word whose pattern "%%" matches any name.
			String[] TmpStr = EtxtTblSe.getText().toString().split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "fullname like";
			// search words are bound as query arguments
			ArrayList<String> TmpArgs = new ArrayList<String>();
			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {
					// Each word adds a "fullname like ?" condition joined by and; "ram patil"
					// gives two conditions with arguments "%ram%" and "%patil%", so a name must
					// contain both.
					TmpWHPara = TmpWHPara + TmpFieldName + " ?";

					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " ? ";

					Log.i("TemWH2", TmpWHPara);
				}
				TmpArgs.add("%" + TmpStr[i] + "%");
			}
			Log.i("TemWH3", TmpWHPara);
			// Arguments for the five filter placeholders, in their order in the SQL;
			// String.valueOf turns a missing extra into the text "null".
			String[] TmpQryArgs = { String.valueOf(Partno), String.valueOf(Constno),
					String.valueOf(SurName), String.valueOf(HouseNo), String.valueOf(SectionNo) };
			// An empty search ignores the word arguments and binds only the five filters.
			if (SearchTxt.equalsIgnoreCase("")) {
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,ConstNo "
						+
						" from VoterList where PARTNO=?"
						+" and ConstNo=? and surnameid=? and houseno=? and sectionno=?"
						;
			} else if (!SearchTxt.equalsIgnoreCase("")) {
				// The word conditions precede the filters in the SQL, so the filter arguments are
				// appended after the word arguments to keep placeholders and values aligned.
				TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,ConstNo " +
						"from VoterList where " + TmpWHPara + " and PARTNO=?"
						+" and ConstNo=? and surnameid=? and houseno=? and sectionno=?"
						;
				for (String TmpVal : TmpQryArgs) {
					TmpArgs.add(TmpVal);
				}
				TmpQryArgs = TmpArgs.toArray(new String[TmpArgs.size()]);
			}
			if (cur != null) {
				cur.close();
			}
			cur = db.rawQuery(TmpQry, TmpQryArgs);
			count = 1;
			
			//code for New list view..
			 ArrayList<NewFamBean> arrayOfUsers = new ArrayList<NewFamBean>();
			 	
			 // A new adapter per call replaces the list instead of appending to it.
			 adapter = new NewFamAdapter(this, arrayOfUsers);
			
		     listView = (ListView) findViewById(R.id.newFamList);
			
		     
		     listView.setAdapter(adapter);
			 listView.setDivider(null);
			 
			
			 // Header item; the item click handler compares its "SrNo" and "Booth" labels to
			 // ignore taps on it.
			 family= new NewFamBean("Booth", "SrNo", "Name", "6");
			 adapter.add(family);
			 
					
					if (cur != null) {
							while (cur.moveToNext()) {						
								
								// Constructor order is part number, serial, name, colour number,
								// constituency, i.e. cursor columns 1, 0, 2, 3, 4; appending ""
								// turns a null column into "null".
								family = new NewFamBean(cur.getString(1)+"", cur
										.getString(0)+"", cur.getString(2)+""
										, cur.getString(3)+""
										,cur.getString(4)+"");
								adapter.add(family);
							}						
						}
					
					listView.setAdapter(adapter);

				 listView
	                .setOnItemClickListener(new OnItemClickListener() {
	                        @Override
	                        public void onItemClick(AdapterView<?> parent, View view,
	                                int position, long id) {
	                        	TextView SRNO = (TextView) view
	                    				.findViewById(R.id.newSrNo);
		                        //Partnumber
		                        TextView PARTNO = (TextView) view
		                				.findViewById(R.id.newBooth);
	                            
	                            
	                            // Taps on the header item are ignored.
	                            if(SRNO.getText().toString().equalsIgnoreCase("SrNo") || PARTNO.getText().toString().equalsIgnoreCase("Booth") ){
	                            	
	                            }
	                            else{
	                        	Intent intent = new Intent(New_FamlyWiseList.this, VoterDetails_For_Family.class);
	            				try {
	            					Bundle bnd = new Bundle();					
	            					bnd.putString("SRNO", "" + SRNO.getText());
	            					bnd.putString("PARTNO", "" + PARTNO.getText());
	            					//Const No
	            					bnd.putString("CONSTNO", "" + PARTNO.getTag());
	            					intent.putExtras(bnd);
	            				} catch (NullPointerException e) {
	            					Log.i("Matadar Appli Error", "Can't find bundle");
	            				} finally {
	            					startActivity(intent);
	            				}
	                            }
	                        }
	                });

		} catch (Exception e) {
			// Any failure is only logged, leaving whatever the list showed or had been given so
			// far.
			Log.e("Error", "" + e.getMessage(), e);
		}
	}

	/**
	 * Appends a "Show More.." row to TblView; clicking it loads the next batch from the given
	 * cursor on the main thread behind a progress dialog, then appends a fresh button.
	 */
	public void getBLastRowButton(final Cursor cur) {
		TableRow TRowBNxt = new TableRow(this);

		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");

		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(this.getBaseContext()));
		TRowBNxt.addView(new TextView(this.getBaseContext()));
		TRowBNxt.addView(BtnNxt);

		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		BtnNxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						count = 1;

						// With count starting at 1 and the break at 500 after adding, each batch
						// adds at most 500 rows; the loop also ends when the cursor runs out.
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(
									Thread.MAX_PRIORITY);
							GblArr[row][0] = (cur.getInt(1));
							GblArr[row][1] = (cur.getInt(0));
							row++;
							getDataRow(cur);

							if (count == 500) {
								break;
							}

							count++;
						}

						// A new button row is added after every batch, including when the cursor
						// is already exhausted.
						getBLastRowButton(cur);

						pd.dismiss();
					}
				});
			}
		});
	}

	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Adds a grey footer row with male, female and total counts for one part from BoothMaster.
	 */
	public void getFooterData(int Boothno) {
		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);

		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// The part number is concatenated into the SQL; as an int it can only contribute digits
		// and a sign.
		Cursor cur2 = db.rawQuery(
				"Select Males,Female,Boothtotal from BoothMaster where partno="
						+ Boothno, null);
		// If several rows match, the last one's values remain; with none, the three cells stay
		// blank.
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
		TblView.addView(TblFooter, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		cur2.close();
		db.close();
	}

	/**
	 * Builds one TableRow in column order part number, serial, name, checkbox, the order the click
	 * handler and setCast read back.
	 */
	public void getDataRow(Cursor cur) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		TblRow = new TableRow(this);

		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText("" + cur.getString(1));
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

		chkBox = new CheckBox(this);
		chkBox.setPadding(8, 8, 8, 8);
		chkBox.setGravity(Gravity.CENTER);
		TblRow.addView(chkBox);

		// Colour number picks the row style: 4 white, 3 red with white text, 2 light blue, 1
		// yellow, 0 green with white text; any other value keeps default styling.
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapewhite));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
		} else if (cur.getInt(3) == 3) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		} else if (cur.getInt(3) == 2) {
			TxtSrno.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			chkBox.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
		} else if (cur.getInt(3) == 1) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
		} else if (cur.getInt(3) == 0) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapegreen));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}

		// Set Onclick for Each dynamic Row
		TblRow.setOnClickListener(this);

		TblView.addView(TblRow);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Reloads the list with the current search text behind a progress dialog posted to the
		// main looper; GetVoterData does not read the BoothNo argument.
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..",
				"Please Wait...", true, false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				int BoothNo = 0;
				GetVoterData(EtxtTblSe.getText().toString(), BoothNo,constno);
				pd.dismiss();
			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Writes CastID to every TblView row after the first, whatever its checkbox state; the
	 * checkbox is only logged.
	 */
	public void setCast(int CastID) {
		int count = TblView.getChildCount();
		// When the table holds exactly 102 children, the last one is left out of the loop.
		if (count == 102) {
			count--;
		}
		for (int i = 1; i < count; i++) {
			
			TableRow tr = (TableRow) TblView.getChildAt(i);
			TextView srno = (TextView) tr.getChildAt(1);
			TextView partno = (TextView) tr.getChildAt(0);
			CheckBox chk = (CheckBox) tr.getChildAt(3);

			// OnlineUPDateStatus is read again for each row and copied into the update.
			Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
					"Select OnlineUPDateStatus from operatingsettings where id=1",null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext()) {
				OnlineUPDateStatus= cur1.getInt(0);	
			}
			String[] colNms = { "CastID", "OnlineUPDateStatus" };
			// Values are the two column values followed by serial and part number, matching the
			// order of the where clause placeholders.
			String [] val = { String.valueOf(CastID), OnlineUPDateStatus +"", "" + srno.getText(),"" + partno.getText() };
			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ",val);
			new DialogBox(this);
			Log.i("Value of table", String.valueOf(CastID)+srno.getText().toString()+"-"+String.valueOf(chk.isChecked()));
		}
		deSelcectRecord();
	}

	/**
	 * Same row rules as setCast, over the listed members (item 0 is the header), writing the Area
	 * column instead.
	 */
	public void ChangeArea(String Area) {
		// Adapter count includes the header item at 0, which the loop starts past.
		int count = adapter.getCount();
		if (count == 102) {
			count--;
		}
		for (int i = 1; i < count; i++) {
			NewFamBean tr = (NewFamBean) adapter.getItem(i);

			// Selection is only logged; every listed member gets the area.
			Log.i("True value " + i, String.valueOf(tr.isSelected()));
			Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
					"Select OnlineUPDateStatus from operatingsettings where id=1",null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext()) {
				OnlineUPDateStatus= cur1.getInt(0);	
			}
			cur1.close();
			String[] colNms = { "Area", "OnlineUPDateStatus" };
			String [] val = { String.valueOf(Area), OnlineUPDateStatus +"", "" + tr.getSrNo(),"" + tr.getPartNo() };
			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ",val);
			new DialogBox(this);
			Log.i("Value of table " + String.valueOf(count), String
					.valueOf(Area)
					+ tr.getSrNo()
					+ "-"
					+ String.valueOf(tr.isSelected()));
		}

		deSelcectRecord();
	}

	/**
	 * Writes the changed address to every entry of the adapter's address_array starting at index
	 * 0, regardless of selection; the child count computed above does not bound the loop.
	 */
	public void ChangeAdd(String ChAdd) {
		int count = listView.getChildCount();
		if (count == 102) {
			count--;
		}
		for (int i = 0; i < adapter.address_array.size(); i++) {
			
			Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
					"Select OnlineUPDateStatus from operatingsettings where id=1",null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext()) {
				OnlineUPDateStatus= cur1.getInt(0);	
			}
			cur1.close();
			String[] colNms = { "changedAdd", "OnlineUPDateStatus" };
			String [] val = { String.valueOf(ChAdd), OnlineUPDateStatus +"", "" + adapter.address_array.get(i).getSrNo(),"" + adapter.address_array.get(i).getPartNo() };
			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ",val);
			new DialogBox(this);
		}
		deSelcectRecord();
	}

	/**
	 * Clears the selected flag on every entry of the adapter's address_array after an update.
	 */
	public void deSelcectRecord() {
		int count = listView.getChildCount();
		if (count == 102) {
			count--;
		}
		
		for (int i = 0; i < adapter.address_array.size(); i++) {
			if(adapter.address_array.get(i).isSelected())
			if (adapter.address_array.get(i).isSelected() == true) {
				adapter.address_array.get(i).setSelected(false);
			}
		}

	}

	/**
	 * Writes the colour number only to entries whose selected flag is set, with one toast per
	 * updated record; with nothing selected, no row is written and no toast appears.
	 */
	public void setColour(int colorNo) {
		int count = listView.getChildCount();
		if (count == 102) {
			count--;
		}
		for (int i = 0; i < adapter.address_array.size(); i++) {
			if(adapter.address_array.get(i).isSelected())
			if (adapter.address_array.get(i).isSelected() == true) {
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
						"Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus= cur1.getInt(0);	
				}
				
				cur1.close();
				String[] colNms = { "ColourNo", "OnlineUPDateStatus" };
				String [] val = { String.valueOf(colorNo), OnlineUPDateStatus +"", "" + adapter.address_array.get(i).getSrNo(),"" + adapter.address_array.get(i).getPartNo() };
				
				DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ",val);
				new DialogBox(this);
				
				Toast.makeText(getBaseContext(), "Record is Updated..!!",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Selection is cleared here; the colour dialog then clicks Search to reload the list.
		deSelcectRecord();
	}
}
