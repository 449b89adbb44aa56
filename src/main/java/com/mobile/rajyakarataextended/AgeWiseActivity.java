/*
 * Shows voters from the local SQLite database filtered by ward, booth, an age range and name
 * words, with a total/male/female count line above the list. onCreate fills the booth and age
 * spinners, then clicks the search button once so GetVoterData loads the first list. Every filter
 * change calls GetVoterData again: the age and booth spinners, the booth dialog's OK and Close
 * buttons, and the search and refresh buttons. The booth choice travels as the text of
 * lblselectbooth, either "Select Booth" or "ward-->booth", which GetVoterData splits apart.
 * Tapping a list row opens VoterDetails, and onActivityResult writes the returned colour number
 * back into one adapter item.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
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

import com.mobile.adapter.AgeWiseAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

/**
 * Acts as the click listener for the back, search and refresh buttons and as the selection
 * listener for the main booth spinner and both age spinners.
 */
public class AgeWiseActivity extends Activity implements OnClickListener,
		OnItemSelectedListener {

	/**
	 * Index 0 of each age spinner holds a placeholder, "From" or "To". While either placeholder is
	 * selected, GetVoterData applies no age filter.
	 */
	private Spinner SPAgeFrom, SPAgeTo;
	private TableLayout TblView;
	private Button BtnSearch, BtnBack, btnRef, BtnEngMar;
	private EditText EtxtTblSe;
	private TableRow TblRow;
	/**
	 * Cursor from the last list query. GetVoterData closes it before running a new one, and
	 * ListDownloadTask reads rows from this field rather than from its parameters.
	 */
	Cursor cursor;
	private TextView TxtFName, TxtPartNo, TxtSrno;
	private LinearLayout MainPanel, FooterPanel;
	Cursor cur = null;
	private Spinner spinner, spZN;
	private TextView lblselectbooth;
	private Spinner sp;
	BGProcess BGPro = new BGProcess();
	/**
	 * Name column placed in the list query's select list. onCreate's posted runnable sets it to
	 * FullName or FullName_unicode.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	Resources resources;
	public static int VisiblePosition = 0;
	LinearLayout LinearLayout01;
	String For = "";
	int height = 100;
	ListView listView;
	/**
	 * Shared counter. GetVoterData resets it to 1, and the "Show More.." handler uses it to stop
	 * each batch at 500 rows.
	 */
	int count;
	/**
	 * Passed to VoterDetails in the bundle. Because it stays "" here, the runnable in onCreate
	 * takes its else branch.
	 */
	String language = "";
	/**
	 * Created by showDialog and dismissed at the end of the "Show More.." batch, so a batch must
	 * follow a showDialog call.
	 */
	ProgressDialog pd;
	TextView txtTotalMF;
	/**
	 * Rebuilt by each GetVoterData call. Item 0 is a header row and the data rows follow, and
	 * onActivityResult indexes into this list.
	 */
	AgeWiseAdapter adapter;
	/**
	 * Running total of rows that ListDownloadTask has added across all its runs.
	 */
	int CountForList = 0;
	Parcelable state;
	SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_age_wise);
		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		btnRef = (Button) findViewById(R.id.btnVLRefresh);
		btnRef.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.age_list);

		BtnEngMar = (Button) findViewById(R.id.btnEngMar);
		BtnSearch.setOnClickListener(this);

		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);

		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
		txtTotalMF = (TextView) findViewById(R.id.txtTotalMF);
		// The title language follows the text that the layout gives BtnEngMar before the runnable
		// below changes it.
		if (BtnEngMar.getText().toString().equalsIgnoreCase("M")) {
			setTitle("वयानुसार मतदार यादी");
		} else {
			setTitle("AgeWise Voter List");
		}
		// Keeps the soft keyboard closed when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		resources = getResources();
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		// "Select Booth" is the sentinel GetVoterData checks for. With it, the first booth from
		// GetDetails.getFirstBoothNo is used instead of a dialog choice.
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new Dialog(AgeWiseActivity.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// The dialog cannot be dismissed with back or an outside tap, so it closes only
				// through Close or OK, and both reload the list.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				// defining close button ..
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				// Close puts the sentinel back before reloading, so the list returns to the
				// default first booth.
				btnClose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						lblselectbooth.setText("Select Booth");
						GetVoterData(EtxtTblSe.getText()
								.toString(), lblselectbooth.getText()
								.toString(), SPAgeFrom.getSelectedItem()
								.toString(), SPAgeTo.getSelectedItem()
								.toString());
						dialog.dismiss();
					}
				});
				// defining Ok button ..
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Writes the "ward-->booth" label, which GetVoterData splits on "-->". For
						// example, ward 12 with "Booth - All" gives "12-->Booth - All", and with
						// booth "5-School" it gives "12-->5-School".
						lblselectbooth.setText(spZN.getSelectedItem()
								.toString()
								+ "-->"
								+ spinner.getSelectedItem().toString());
						// Keeps the raw booth spinner text on the label as its tag, apart from the
						// composed display text.
						lblselectbooth.setTag(spinner.getSelectedItem()
								.toString());

						GetVoterData(EtxtTblSe.getText()
								.toString(), lblselectbooth.getText()
								.toString(), SPAgeFrom.getSelectedItem()
								.toString(), SPAgeTo.getSelectedItem()
								.toString());
						dialog.dismiss();
					}
				});

				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner = (Spinner) dialog.findViewById(R.id.spinner);
				// Spinner dynamic values
				ArrayList<String> dist_array = GetDetails.LoadData();

				// Each pass sets the same adapter, selection and listener, so the end state equals
				// a single pass. An empty ward list leaves spZN without an adapter.
				for (int i = 0; i < dist_array.size(); i++) {
					ArrayAdapter aa = new ArrayAdapter(AgeWiseActivity.this,
							android.R.layout.simple_spinner_item, dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					spZN.setOnItemSelectedListener(new OnItemSelectedListener() {

						// Refills the booth spinner whenever the ward changes, so the booth list
						// always matches the ward selected at that moment.
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							String wardNo = spZN.getSelectedItem().toString();
							SQLiteDatabase db = null;
							Cursor cur = null;
							try {
								ArrayList<String> booth_array = new ArrayList<String>();
								db = DatabaseManagement.initDatabase();
								// "All Ward" lists every booth. Any other ward limits BoothMaster
								// rows to that ConstNo.
								if (wardNo.equalsIgnoreCase("All Ward"))
									cur = db.rawQuery("select Distinct PartNo,BoothName_Unicode from BoothMaster",null);
								else
									cur = db.rawQuery("select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+ wardNo + "'",null);
								// count is 0 here, so "Booth - All" is always inserted at index 0.
								// GetVoterData turns that label into booth number "0", meaning
								// every booth.
								int count = 0;
								if (count == 0) {
									booth_array.add(count, "Booth - All");
								}
								while (cur.moveToNext()) {
									count = count + 1;
									// Entries are "PartNo-BoothName". GetVoterData takes the text
									// before the first "-" as the part number, so "7-Town Hall"
									// yields "7".
									booth_array.add(cur.getString(0) + "-"+ cur.getString(1));
								}
								ArrayAdapter aa1 = new ArrayAdapter(AgeWiseActivity.this,android.R.layout.simple_spinner_item,booth_array);
								spinner.setAdapter(aa1);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id) {
									}
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});
							} catch (Exception e) {
								// Failures are only logged, and the booth spinner keeps whatever
								// adapter it had before.
								Log.e("Error", e.getMessage());
							}
							finally{
								// Closes the cursor even when the query or the adapter setup
								// throws. The database handle is not closed here.
								if(cur!=null)
									cur.close();
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
				}
				dialog.show();
			}
		});
		// Booth spinner on the main screen. Its selection changes reach onItemSelected, but
		// GetVoterData reads the booth from the label rather than from this spinner.
		sp = (Spinner) findViewById(R.id.SPBoothList);
		SPAgeFrom = (Spinner) findViewById(R.id.SPAgeFrom);
		SPAgeTo = (Spinner) findViewById(R.id.SPAgeTo);
		try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",
							null);
			int count = 0;
			if (count == 0) {
				// Index 0 is "Booth - All" because count starts at 0. Real booths then take
				// indices 1 onward.
				BoothList.add(count, "Booth - All");
			}
			while (cur1.moveToNext()) {
				count = count + 1;
				// count is incremented before the insert, so the first booth lands at index 1, the
				// next at 2, and so on, which appends in order.
				BoothList.add(count, cur1.getString(0) + "-"
						+ cur1.getString(1));
			}
		
			cur1.close();
			 ArrayAdapter aa = new ArrayAdapter(this,
					  android.R.layout.simple_spinner_item, BoothList);
					
					 aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp.setAdapter(aa);
			// Index 1 pre-selects the first real booth rather than the "All" entry.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
			
		}		catch (Exception e) {
			// Any failure in filling the booth spinner is logged, and setup continues with the age
			// spinners.
			Log.i("Err", e.getMessage());
		}
		 
		 // Must run before the runnable below, because the search click reads the selected items
		 // of both age spinners.
		 setValueToSpinner();
		 // onCreate runs on the main thread, so runOnUiThread executes this at once. The first
		 // list therefore loads during onCreate.
		 runOnUiThread(new Runnable() {
			 
	            @Override
	            public void run() {
	                if (language.equalsIgnoreCase("E")) {
	                    // English mode uses the plain name column and offers "M" to switch back.
	                    Str_UniCFiled = "FullName";
	                    BtnEngMar.setText("M");
	                    // Goes through onClick's search case, which calls GetVoterData with the
	                    // current filters.
	                    BtnSearch.performClick();
	                }
	                else 
	                {
	                    // Default path here: names come from the Unicode column, and the button
	                    // offers "E".
	                    Str_UniCFiled="FullName_unicode";
	                    BtnEngMar.setText("E");
	                    // get All VoterList Data ..
	                    BtnSearch.performClick();
	                }
	            }
	        });
		 // Hides the keyboard for whichever view has focus, in addition to the window soft-input
		 // mode set above.
		 View v = this.getCurrentFocus();
			 if (v != null) { 
			 InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			 }
	}

	// set Value From--To in spinner

	public void setValueToSpinner() {
		// Fills both age spinners with the same list of distinct ages ordered by Age, each headed
		// by its placeholder at index 0.
		try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> AgeList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select Age from VoterList group by Age order by Age",
							null);
			int count = 0;
			if (count == 0) {
				// count is 0, so "From" always sits at index 0. Real ages start at index 1, for
				// example ["From", "18", "19", …].
				AgeList.add(count, "From");
			}
	
			while (cur1.moveToNext()) {
				count = count + 1;
				AgeList.add(count, cur1.getString(0));
			}
			
			 cur1.close();
			 ArrayAdapter aa = new ArrayAdapter(this,
					  android.R.layout.simple_spinner_item, AgeList);
					
					 aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
			 // Selection 0 leaves the "From" placeholder chosen, so no age filter applies until
			 // the user picks an age.
			 SPAgeFrom.setAdapter(aa);
			 SPAgeFrom.setSelection(0);
			 SPAgeFrom.setOnItemSelectedListener(this);

			cur1.close();
			db.close();
		
		}
	catch (Exception err) {
		// The "" prefix lets a null exception message be logged as "null" text.
		Log.i("Err", ""+err.getMessage());
	}

		// Same query and layout as above, with "To" as the placeholder for the upper bound.
		try
		{
		
	
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> AgeList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select Age from VoterList group by Age order by Age",
							null);
			int count = 0;
			if (count == 0) {
				AgeList.add(count, "To");
			}
	
			while (cur1.moveToNext()) {
				count = count + 1;
				AgeList.add(count, cur1.getString(0));
			}
			 cur1.close();
			 ArrayAdapter aa = new ArrayAdapter(this,
					  android.R.layout.simple_spinner_item, AgeList);
					
					 aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
			 // Like SPAgeFrom, this spinner routes its selection changes to onItemSelected.
			 SPAgeTo.setAdapter(aa);
			 SPAgeTo.setSelection(0);
			 SPAgeTo.setOnItemSelectedListener(this);

			cur1.close();
			db.close();
		}
		catch (Exception err) {
			Log.i("Err", ""+err.getMessage());
		}
	
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Views without one of these ids, such as rows built by getDataRow,
		// match no case and do nothing.
		switch (v.getId()) {

		case R.id.btnVLRefresh:
			// Refresh reuses the search path, so both produce the same reload.
			BtnSearch.performClick();
			break;
		case R.id.BtnAllVSearch:
			// All three branches pass the same arguments. Placeholders go through unchanged, and
			// GetVoterData itself decides whether to filter by age.
			if (sp.getSelectedItem().equals("Booth - All")) {
				GetVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText().toString(), SPAgeFrom.getSelectedItem().toString(), SPAgeTo.getSelectedItem().toString());
			} else {
				if (SPAgeFrom.getSelectedItem().equals("From")
						|| SPAgeTo.getSelectedItem().equals("To")) {
					GetVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText().toString(), SPAgeFrom.getSelectedItem().toString(), SPAgeTo.getSelectedItem().toString());
				} else {
					GetVoterData(EtxtTblSe.getText()
							.toString(), lblselectbooth.getText()
							.toString(), SPAgeFrom.getSelectedItem()
							.toString(), SPAgeTo.getSelectedItem()
							.toString());
				}

			}
			break;
		case R.id.BtnAllVBack:
			finish();
			break;

		}
	}
	/**
	 * Runs in two phases. First it sets txtTotalMF from a count query, then it runs the list query
	 * and rebuilds the adapter. Both phases share one branch scheme: sentinel label or dialog
	 * choice, "All Ward" or a specific ward, booth "0" or a part number, and age placeholders or a
	 * range.
	 */
	public void GetVoterData(String SearchTxt,String Boothno,String AgeFrom,String AgeTo)
	{
		try{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Splits the search text on single spaces, and each word becomes its own LIKE term. An
			// empty field gives one empty word and the term '%%'.
			String[] TmpStr= EtxtTblSe.getText().toString().split(" ");
			String TmpWHPara= "";
			String TmpFieldName;
			// A character above 0xFF, such as Devanagari, switches the search to the Unicode name
			// column. Otherwise the plain column is used.
			if(isUniString(EtxtTblSe.getText().toString()))
				TmpFieldName = "fullname_Unicode like";
			else
			TmpFieldName = "fullname like";
			// Joins the terms with "and", so every word must appear in the name. For example, "ram
			// patil" gives fullname like '%ram%' and fullname like '%patil%'.
			for(int Loop = 0; Loop < TmpStr.length; Loop++)
			{
				// quotes in the search text are doubled so they stay inside the SQL literal
				String TmpTerm = TmpStr[Loop].replace("'", "''");
				if(Loop == 0)
				{
					TmpWHPara = TmpWHPara + TmpFieldName+" '%"+ TmpTerm +"%'";
					Log.i("TemWH1", TmpWHPara);
				}
				else
				{
					TmpWHPara = TmpWHPara + (" and "+ TmpFieldName + " '%"+ TmpTerm +"%' ");
					Log.i("TemWH2", TmpWHPara);
				}
			}	
			Log.i("TemWH3", TmpWHPara);
			
			String TmpQry,ConstNo="",boothno="";
			// For the sentinel, getFirstBoothNo supplies "booth#ward": index 0 is the part number
			// and index 1 is the ward.
			if(Boothno.equalsIgnoreCase("Select Booth")){
				String[] boothno_name=GetDetails.getFirstBoothNo().split("#");
				boothno=boothno_name[0];
				ConstNo=boothno_name[1];
			}
			else{
				String details=Boothno.toString();
				// Splits "ward-->booth". For example, "12-->5-School" gives ConstNo "12" and booth
				// text "5-School".
				String[] booth_details=details.split("-->");
				ConstNo=booth_details[0];
				if(booth_details[1].equalsIgnoreCase("Booth - All")){
					// "0" stands for every booth in all the branches below.
					boothno="0";
				}
				else{
					String[] booth_no=booth_details[1].split("-");
					// Keeps only the part number before the first "-", for example "5" from
					// "5-School".
					boothno=booth_no[0];
				};
			}
			// Count phase. Each query returns one row of Total, Female, Male. The text reads
			// column 2 as M and column 1 as F, for example "Total : 40, M : 22, F : 18".
			if(!Boothno.equalsIgnoreCase("Select Booth")){
			if(!ConstNo.equalsIgnoreCase("All Ward")){
			if(boothno.equalsIgnoreCase("0")){
				// Either placeholder disables the age range, so counts cover the whole ward.
				if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
					Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                           " (select count(sex) from voterlist where sex='F' and constno='"+ConstNo+"')" +
				                           " as Female,(select count(sex) from voterlist where sex='M' and constno='"+ConstNo+"') as Male" +
					                       " from voterlist where constno='"+ConstNo+"'", null);
					while(cur1.moveToNext())
					    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
					cur1.close();
				}
				else{
						// Both bounds chosen: the same counts limited to Age between the two
						// values, for example between 18 and 25, inclusive.
						Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"')" +
				                               " as Female,(select count(sex) from voterlist where sex='M' and Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"') as Male" +
					                           " from voterlist where Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"'", null);
						while(cur1.moveToNext())
						    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
					
			}
			else{
				// A specific booth adds partno to every count, together with the ward.
				if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
    				Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
			                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"' and constno='"+ConstNo+"')" +
			                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"' and constno='"+ConstNo+"') as Male" +
				                           " from voterlist where partno='"+boothno+"' and constno='"+ConstNo+"'", null);
					while(cur1.moveToNext())
						txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
					cur1.close();
				}
				else{
						Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo+")" +
				                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo+") as Male" +
					                           " from voterlist where partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo, null);
						while(cur1.moveToNext())
						    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
			}
			
			}
			else{
				// "All Ward" drops the constno condition, so these counts cover the whole table or
				// a single part number.
				if(boothno.equalsIgnoreCase("0")){
					if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
						Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F')" +
				                               " as Female,(select count(sex) from voterlist where sex='M' ) as Male" +
					                           " from voterlist", null);
						while(cur1.moveToNext())
						    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
					else{
							Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
					                               " (select count(sex) from voterlist where sex='F' and Age between "+AgeFrom+" and "+AgeTo+")" +
					                               " as Female,(select count(sex) from voterlist where sex='M'  and Age between "+AgeFrom+" and "+AgeTo+") as Male" +
						                           " from voterlist where Age between "+AgeFrom+" and "+AgeTo, null);
							while(cur1.moveToNext())
							    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
							cur1.close();
						}
						
				}
				else{
					if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
	    				Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"')" +
				                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"') as Male" +
					                           " from voterlist where partno='"+boothno+"'", null);
						while(cur1.moveToNext())
							txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
					else{
							Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
					                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"' and Age between "+AgeFrom+" and "+AgeTo+")" +
					                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"' and Age between "+AgeFrom+" and "+AgeTo+") as Male" +
						                           " from voterlist where partno='"+boothno+"' and Age between "+AgeFrom+" and "+AgeTo, null);
							while(cur1.moveToNext())
							    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
							cur1.close();
						}
				}
				
			}
			}
			else{
						// Sentinel label: ward and booth come from getFirstBoothNo, so boothno is
						// "0" only if that call returns 0.
						if(boothno.equalsIgnoreCase("0")){
				// The test is written the other way round from the other branches, but the outcome
				// is the same: the age range applies only when both bounds are real ages.
				if(!AgeFrom.equalsIgnoreCase("From") && !AgeTo.equalsIgnoreCase("To")){
					Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"')" +
				                               " as Female,(select count(sex) from voterlist where sex='M' and Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"') as Male" +
					                           " from voterlist where Age between "+AgeFrom+" and "+AgeTo+" and constno='"+ConstNo+"'", null);
					while(cur1.moveToNext())
					    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
					cur1.close();
				}
				else{
						Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and constno='"+ConstNo+"')" +
				                               " as Female,(select count(sex) from voterlist where sex='M' and constno='"+ConstNo+"') as Male" +
					                           " from voterlist where constno='"+ConstNo+"'", null);
						while(cur1.moveToNext())
						    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
					
			}
			else{
				if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
    				Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
			                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"' and constno='"+ConstNo+"')" +
			                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"' and constno='"+ConstNo+"') as Male" +
				                           " from voterlist where partno='"+boothno+"' and constno='"+ConstNo+"'", null);
					while(cur1.moveToNext())
						txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
					cur1.close();
				}
				else{
						Cursor cur1 = db.rawQuery("select count(sex)  as Total," +
				                               " (select count(sex) from voterlist where sex='F' and partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo+")" +
				                               " as Female,(select count(sex) from voterlist where sex='M'  and partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo+") as Male" +
					                           " from voterlist where partno='"+boothno+"' and constno='"+ConstNo+"' and Age between "+AgeFrom+" and "+AgeTo, null);
						while(cur1.moveToNext())
						    txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
						cur1.close();
					}
			}
				
			}

			// List phase. Every query selects SrNoInPart, PartNo, the name column, colourno, Age
			// and constno in that order, and the row loop below reads them by these indices.
			if(!Boothno.equalsIgnoreCase("Select Booth")){
				if(ConstNo.equalsIgnoreCase("All Ward")){
					if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
			// With no search text and all booths, there is no WHERE clause: every voter, ordered
			// by part and serial number.
			if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList order by Partno,SrNoInPart";
    			}
			else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" order by partno,srnoinpart";
			}
			else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" order by partno,srnoinpart";
			}
			else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' order by partno,srnoinpart";
			}
			else{
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" order by partno,srnoinpart";
			}
					}
					else{
							if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
			    				// Here the age bounds are quoted, unlike in the count queries
			    				// above, where the same values go in unquoted.
			    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' order by Partno,SrNoInPart";
			    			}
						else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
							TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' order by partno,srnoinpart";
						}
						else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
							TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' order by partno,srnoinpart";
						}
						else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
							TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"'order by partno,srnoinpart";
						}
						else{
							TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' order by partno,srnoinpart";
						}
					}
				}
				else{
				// Specific ward from the dialog: every list query adds constno.
				if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
			if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where constno='"+ConstNo+"' order by Partno,SrNoInPart";
    			}
			else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
			else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
			else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"'order by partno,srnoinpart";
			}
			else{
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
		}
			else{
					if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by Partno,SrNoInPart";
	    			}
				else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by partno,srnoinpart";
				}
				else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by partno,srnoinpart";
				}
				else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"'order by partno,srnoinpart";
				}
				else{
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by partno,srnoinpart";
				}
			}
				}
			}
			else{
				// Sentinel label: the list is limited to the ward returned by getFirstBoothNo.
				if(AgeFrom.equalsIgnoreCase("From") || AgeTo.equalsIgnoreCase("To")){
			if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where constno='"+ConstNo+"' order by Partno,SrNoInPart";
    			}
			else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
			else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
			else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"'order by partno,srnoinpart";
			}
			else{
				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and constno='"+ConstNo+"' order by partno,srnoinpart";
			}
		}
			else{
					if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by Partno,SrNoInPart";
	    			}
				else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and constno='"+ConstNo+"' and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' order by partno,srnoinpart";
				}
				else if(!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by partno,srnoinpart";
				}
				else if(SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno  from VoterList where partno='"+boothno+"' and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"'order by partno,srnoinpart";
				}
				else{
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Age,constno from VoterList where "+TmpWHPara+" and Age BETWEEN '"+AgeFrom+"' and '"+AgeTo+"' and constno='"+ConstNo+"' order by partno,srnoinpart";
				}
			}
			}

    		Log.d("TmpQry","--------->"+TmpQry);
    		// Resets the counter that the "Show More.." batches also use.
    		count = 1;
    		// The previous cursor is closed only here, when it is replaced, so this field stays
    		// open between calls.
    		if(cursor != null) cursor.close();
    		cursor= db.rawQuery(TmpQry,null);
    		 // Construct the data source
    		   ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
    		   // Create the adapter to convert the array to views
    		    adapter = new AgeWiseAdapter(this, arrayOfUsers);
    		   listView.setDivider(null);
    		   // Header row
    			Users newUser = new Users( "Booth", "Sr","Name","6","Age");
  			  adapter.add(newUser);
  		    if (cursor != null) 
  		        while (cursor.moveToNext()) 
  		        { 	  	     
  		        	
  		        	 // The arguments map to part number, serial number, name, colour, age and
  		        	 // constno. The +"" turns a null column into the text "null".
  		        	 Users newUser1 = new Users( cursor.getString(1)+"", cursor.getString(0)+"",cursor.getString(2)+"",cursor.getString(3)+"",cursor.getString(4),cursor.getString(5));
  		        	 adapter.add(newUser1);
  		        	 adapter.notifyDataSetChanged();
  		        	
  		        	// Requests garbage collection once per result row.
  		        	System.gc();
  		        }
  		    listView.setAdapter(adapter);
  		    
  	     // One Intent is reused for every tap, and each tap's putExtras overwrites the same keys.
  	     Intent intent=new Intent(this, VoterDetails.class);
  	     listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						 // Reads the tapped row's displayed part number, serial number and name
						 // from the row view.
						 String Part=((TextView)arg1.findViewById(R.id.partno)).getText().toString();
	  					String sr= ((TextView)arg1.findViewById(R.id.srno)).getText().toString();
						String Name = ((TextView)arg1.findViewById(R.id.tvName)).getText().toString();
						// Taps on the header row, whose name cell reads "Name", are ignored.
						if(!Name.equalsIgnoreCase("Name")){
						Bundle bnd;
						try{
						// Ward number from the tag on the row's partno view. A missing tag throws
						// NullPointerException, which the catch below handles.
						String constno=arg1.findViewById(R.id.partno).getTag().toString();
						bnd = new Bundle();
						  bnd.putString("SRNO", ""+sr);
							bnd.putString("PARTNO",""+Part);
							bnd.putString("CONSTNO", ""+constno);
							bnd.putString("language", language);
							// The adapter id of the tapped row, sent as text.
							bnd.putString("position",arg0.getItemIdAtPosition(position)+"");
					        intent.putExtras(bnd);
						 }catch(NullPointerException e){
				  					// Only logs. The finally block still starts VoterDetails with
				  					// whatever extras the Intent already holds.
				  					Log.i("Matadar Appli Error", "Can't find bundle");
				          	 }finally{
							// Request code 1. onActivityResult treats the returned result code as
							// the index of the adapter item to recolour.
							AgeWiseActivity.this.startActivityForResult(intent, 1);
						 }
						
					}
					}
  					
  				});
    	}
			catch(Exception e){
				// Any failure in either phase is only logged, and the count line and list keep
				// what they showed before.
				Log.e("Error", e.getMessage());
			}
	}
	
	/**
	 * This function will be used for Slide Down Panel....
	 * 
	 * @param view
	 */
	public void slideToBottom(View view) {
		// Moves the view down by its own height over 500 ms. Because of setFillAfter, it stays at
		// the end position after the animation.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view
				.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);

	}

	/**
	 * This function will be used for Slide Up Panel....
	 * 
	 * @param view
	 */
	public void slideToTop(View view) {
		// Same as slideToBottom with a negative offset, so the view moves up by its height.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view
				.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// LAST BUTTON ROW METHOD
	public void getBLastRowButton(final Cursor cur) {
		// Appends a "Show More.." row to TblView. Each click loads the next batch from the
		// captured cursor and adds a new button if rows remain.
		TableRow TRowBNxt = new TableRow(this);
		// create a new button
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(resources
				.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(this.getBaseContext()));
		TRowBNxt.addView(new TextView(this.getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Button Next Action...
		BtnNxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog();
				// Posting to the main looper runs the batch on the UI thread after the click
				// returns, so the progress dialog is shown first.
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {

					public void run() {
						count = 1;
						// count starts at 1 and a batch stops after the row where count reaches
						// 500, so one batch adds at most 500 rows.
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(
									Thread.MAX_PRIORITY);
							getDataRow(cur);
							if (count == 500)
								break;
							count = count + 1;
						}
						// After the loop runs out, moveToNext leaves the position equal to
						// getCount, so no new button is added. A break at 500 leaves the position
						// lower, and a new button is added.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}
						// Closes the dialog that showDialog opened for this click.
						pd.dismiss();
					}
				});
			}
		});

	}

	/**
	 * Indeterminate and not cancelable, so it stays until the batch runnable dismisses it.
	 */
	public void showDialog() {
		// Progress Dialog
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	// Set Data
	public void getFooterData(int Boothno) {
		// Adds a light-grey footer row with the booth's male, female and total figures from
		// BoothMaster.
		TableRow TblFooter = new TableRow(AgeWiseActivity.this);
		TextView fcol1 = new TextView(AgeWiseActivity.this);
		TextView fcol2 = new TextView(AgeWiseActivity.this);
		TextView fcol3 = new TextView(AgeWiseActivity.this);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// Matches partno numerically without quotes. If several rows match, the last one read sets
		// the text.
		Cursor cur2 = db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="
								+ Boothno, null);
		while (cur2.moveToNext()) {
			// set data
			fcol1.setText("");
			fcol2.setText("Male:-" + cur2.getString(0));
			// set data
			fcol3.setText("Female:-" + cur2.getString(1) + " Total:-"
					+ cur2.getString(2));
		}

		// set padding to the Table Cell
		fcol1.setPadding(10, 10, 10, 10);
		fcol2.setPadding(10, 10, 10, 10);
		fcol3.setPadding(10, 10, 10, 10);
		// Footer background color
		TblFooter.setBackgroundColor(Color.LTGRAY);
		// addAll Column
		TblFooter.addView(fcol1);
		TblFooter.addView(fcol2);
		TblFooter.addView(fcol3);
		// Add Column record...
		TblView.addView(TblFooter, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// close cursor
		cur2.close();
	}

	// set Data
	public void getDataRow(Cursor cur) {
		// Builds one table row from the cursor's current position: part number from column 1,
		// serial number from column 0, name from column 2, and colour from column 3.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		// Creating Row-----------------------------------
		TblRow = new TableRow(this);
		// Creating 1 Column for partno ------------------
		TxtPartNo = new TextView(this);
		// set Padding
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		// Set pARTno value to TextView
		TxtPartNo.setText(cur.getString(1) + "");
		// Add Column-1(part no) 1st Column of Row
		TblRow.addView(TxtPartNo);
		// Creating 2 Column Serial no
		TxtSrno = new TextView(this);
		// set Padding
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		// Set Sr_no value to TextView
		 TxtSrno.setText(cur.getString(0)+"");
		// Add Column-2(sr.no) 2nd Column of Row
		TblRow.addView(TxtSrno);
		// Creating 3rd Column Voter Name
		TxtFName = new TextView(this);
		// set Padding
		TxtFName.setPadding(8, 8, 8, 8);
		// Set name value to TextView
		TxtFName.setText(" "+cur.getString(2));
		// Add Column-3(voter name) 3rd Column of Row
		TblRow.addView(TxtFName);
		// colour the row by the voter's colour number
		if (cur.getInt(3) == 4) {
			// Sett BackgroundColor for Voter------------------------------------
			TxtSrno.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapetest));
			TxtPartNo.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapetest));
		} else if (cur.getInt(3) == 3) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapered));

		} else if (cur.getInt(3) == 2) {
			TxtSrno.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapelightblue));
		} else if (cur.getInt(3) == 1) {
			TxtSrno.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapeyellow));
		} else if (cur.getInt(3) == 0) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(resources
					.getDrawable(R.drawable.shapegreen));
		}
		// Set onClick Listener on each Row-------------------------------------
		TblRow.setOnClickListener(this);
		// display each row----------------------------------------------------------------
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Called for all three listening spinners. It runs on the UI thread, and GetVoterData
		// reads the current label and both age selections.
		AgeWiseActivity.this.runOnUiThread(new Runnable() {
			
			public void run() {    
				// for From and To
				String ageFrom= SPAgeFrom.getSelectedItem().toString();
				String ageTo = SPAgeTo.getSelectedItem().toString();
				// Both branches make the same call. GetVoterData checks the placeholders itself.
				if (ageFrom.equalsIgnoreCase("From")
			                       || ageTo.equalsIgnoreCase("To")) {

					GetVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText().toString(), ageFrom, ageTo);
				} else {
					GetVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText().toString(), ageFrom, ageTo);
				}
			}
		});

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * Returns true as soon as any character lies above 0xFF, that is, outside Latin-1. For
	 * example, "राम" gives true, and "ram" or "" gives false.
	 */
	public boolean isUniString(String SearchStr)
	{
		for (int counter = 0; counter < SearchStr.length(); counter++) {
			   char c = SearchStr.charAt(counter);
			   if (c > 0x00ff)
			    return true;
			}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	        // Looks up the list again from the layout, so a non-null view is available after
	        // returning from VoterDetails.
	        listView = (ListView) findViewById(R.id.age_list);
	        int colorno=0;
	        if(data!=null)
	        {
	         // colorNo defaults to 0 when the extra is missing, which is a valid colour value.
	         colorno=data.getExtras().getInt("colorNo");
	        
	        ((Users) adapter.getItem(resultCode)).setColorid(colorno+"");
	        adapter.notifyDataSetChanged();
	        Log.d("colorno", "----------->"+colorno);
	        }
	        
	       
	}
	
	// add data to list table
	class ListDownloadTask extends AsyncTask<Cursor, Void, AgeWiseAdapter> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AgeWiseAdapter doInBackground(Cursor... params) {
			int  TempCount=0;
			if (cursor != null) {
				while (cursor.moveToNext()) {
					
					// Uses the five-argument Users constructor, so these items carry no constno.
					Users newUser = new Users( cursor.getString(1)+"", cursor.getString(0)+"",cursor.getString(2)+"",cursor.getString(3)+"",cursor.getString(4));
					Log.d("newUser",""+newUser);
					// The row read when TempCount reaches 10 is built but not added, and the
					// cursor has already moved past it.
					if (TempCount == 10) {
						break;
					}
					TempCount=TempCount+1;
					CountForList=CountForList+1;
					try{
					// Exceptions from adding are swallowed, so that row is dropped without notice.
					adapter.add(newUser);
					}
					catch (Exception e) {
					}
				}
			}
			return adapter;
		}
  
		@Override
		protected void onPostExecute(AgeWiseAdapter useradapter) {
			// Runs on the UI thread, so the list refresh happens there after the background
			// additions.
			useradapter.notifyDataSetChanged();
			System.gc();
		
		}
	}
}
