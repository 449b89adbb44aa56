/*
 * Lists voters from the local SQLite VoterList table in a ListView, filtered by ward (ConstNo),
 * booth (PartNo) and a search text, and shows total, male and female counts above the list. The
 * booth label doubles as state: the criteria dialog writes "ward-->booth" into it, and
 * GetVoterData parses that text back, treating "Select Booth" as a request for the first booth
 * that GetDetails reports. The search, refresh and name-column buttons and onResume all lead into
 * GetVoterData, which rebuilds the adapter from scratch on each call. Tapping a voter starts
 * VoterDetails with serial, part and ward numbers as extras. The TableLayout helpers build
 * colour-coded rows and a "Show More.." button that appends rows in batches of 500.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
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

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

/**
 * Activity for the voter list screen; it is its own click listener, registered by onCreate on the
 * four header buttons and by getDataRow on each table row, and it also implements item selection
 * for a booth spinner.
 */
public class AllVoters extends Activity implements OnClickListener,
		OnItemSelectedListener {
	Cursor cur = null;
	BGProcess BGPro = new BGProcess();
	private TableLayout TblView;
	private TableRow TblRow;
	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	/**
	 * Column shown as the voter name; the E/M button switches it between FullName_unicode and
	 * FullName, and every list query in GetVoterData splices it into its SELECT list as the third
	 * column.
	 */
	String Str_UniCFiled = "FullName_unicode";
	/**
	 * Keeps the bundle passed to onCreate; it is null on a first launch.
	 */
	Bundle savedInstanceState = null;
	String For = "";
	int height = 100;
	ListView listView;

	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private Button BtnBack;
	private Button BtnSearch;
	private EditText EtxtTblSe;
	private Spinner sp;
	private Spinner SpSearchBy;
	private Button btnRef;
	private Button BtnEngMar;
	LinearLayout LinearLayout01;
	ProgressDialog pd;
	Resources r;
	private TextView lblselectbooth;
	private Spinner spZN;
	private Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.allvoter);

		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		setTitle("Voter List");

		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		btnRef = (Button) findViewById(R.id.btnVLRefresh);
		BtnEngMar = (Button) findViewById(R.id.btnEngMar);

		btnRef.setOnClickListener(this);
		BtnEngMar.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);

		// Receives the "Total : x, M : y, F : z" line written by GetVoterData and onItemSelected.
		txtTotalMF =  (TextView) findViewById(R.id.txtTotalMF);
		
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		lblselectbooth.setText("Select Booth");
		// The label works as a button that opens the ward and booth criteria dialog.
		lblselectbooth.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				final Dialog dialog = new Dialog(AllVoters.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// Not cancelable, so the dialog closes only through Ok or Close, and each path
				// reloads the list.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Resetting the label before the reload makes GetVoterData fall back to
						// the first booth from GetDetails.
						lblselectbooth.setText("Select Booth");
						GetVoterData(EtxtTblSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Builds a label such as "12-->34-Name": ward entry, the "-->" separator,
						// then the booth entry "PartNo-BoothName", which GetVoterData splits apart
						// again.
						lblselectbooth.setText(spZN.getSelectedItem()
								.toString()
								+ "-->"
								+ spinner.getSelectedItem().toString());
						// The booth entry is also kept as the tag, but GetVoterData parses the
						// label text, not this tag.
						lblselectbooth.setTag(spinner.getSelectedItem()
								.toString());
						GetVoterData(EtxtTblSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});

				// The Ok listener above reads these fields only when clicked, by which time they
				// point at this dialog's spinners.
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner = (Spinner) dialog.findViewById(R.id.spinner);

				ArrayList<String> dist_array = GetDetails.LoadData();
				for (int i = 0; i < dist_array.size(); i++) {
					ArrayAdapter aa = new ArrayAdapter(AllVoters.this,
							android.R.layout.simple_spinner_item, dist_array);
					// Selecting index 0 lets the listener below fill the booth spinner for the
					// first ward without any user action.
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					spZN.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							String wardNo = spZN.getSelectedItem()
									.toString();
							Cursor cursor = null;
							ArrayList<String> booth_array = null;

							try {
								booth_array = new ArrayList<String>();
								SQLiteDatabase db = DatabaseManagement
										.initDatabase();
								String qry = "";
								// "All Ward" lists booths across every ConstNo; any other entry
								// limits the booths to that ward.
								if (wardNo.equalsIgnoreCase("All Ward")) {
									qry = "select Distinct PartNo,"
											+ "BoothName_Unicode from BoothMaster";
									cursor = db.rawQuery(qry, null);
								} else {
									qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"
											+ wardNo + "'";
									cursor = db.rawQuery(qry, null);
								}

								int count = 0;
								// count is still 0 here, so "Booth - All" always becomes the first
								// booth item; GetVoterData maps it to booth number "0", meaning no
								// booth filter.
								if (count == 0) {
									booth_array.add(count, "Booth - All");
								}

								while (cursor.moveToNext()) {
									count++;
									// Each entry is "PartNo-BoothName", e.g. "34-" followed by the
									// name; GetVoterData keeps only the text before the first "-"
									// as the part number.
									booth_array
											.add(cursor.getString(0) + "-"
													+ cursor.getString(1));
								}
								ArrayAdapter aa = new ArrayAdapter(
										AllVoters.this,
										android.R.layout.simple_spinner_item,
										booth_array);
								spinner.setAdapter(aa);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
									}

									public void onNothingSelected(
											AdapterView<?> arg0) {
									}
								});

							} catch (Exception ex) {
								Log.e("Error", ex.getMessage());
							} finally {
								// Runs whether the query succeeded or threw, so the cursor is
								// never left open by this listener.
								if (cursor != null)
									cursor.close();
							}

						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}
				dialog.show();
			}
		});

		r = getResources();
		sp = (Spinner) findViewById(R.id.SPBoothList);
		SpSearchBy = (Spinner) findViewById(R.id.SPSearchBy);

		// Keeps the soft keyboard hidden when the screen opens, even though a search box is
		// focusable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Builds a ward list: "All Ward" first, then each distinct ConstNo from BoothMaster in query
	 * order.
	 */
	public ArrayList<String> LoadData() {
		Cursor cursor = null;
		ArrayList<String> dist_array = null;

		try {
			dist_array = new ArrayList<String>();
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "select Distinct ConstNo from BoothMaster";
			cursor = db.rawQuery(qry, null);
			int count = 0;
			// "All Ward" is the value that the booth query and GetVoterData both treat as no ward
			// filter.
			if (count == 0) {
				dist_array.add(count, "All Ward");
			}
			while (cursor.moveToNext()) {
				count++;
				dist_array.add(cursor.getString(0));
			}
		} catch (Exception ex) {
			Log.e("Error", ex.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// If opening or querying the database throws, the list comes back empty, because "All
		// Ward" is added only after the query succeeds.
		return dist_array;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Toggles the name column and repeats the current search so the list redraws with the
		// other column.
		case R.id.btnEngMar: {
			final ProgressDialog pd =  ProgressDialog.show(AllVoters.this, "Loading..", "Please Wait...", true, false);
			pd.show();
			// onClick already runs on the UI thread, so runOnUiThread executes the runnable at
			// once and the progress dialog is dismissed before this call returns.
			runOnUiThread(new Runnable(){
			     

				public void run(){
					// Label "E" means Unicode names are shown; pressing it switches to FullName
					// and relabels the button "M", and the reverse on the next press.
					if (BtnEngMar.getText().equals("E")) {
						Str_UniCFiled = "FullName";
						BtnEngMar.setText("M");
						BtnSearch.performClick();
					} else {
						Str_UniCFiled = "FullName_unicode";
						BtnEngMar.setText("E");
						BtnSearch.performClick();
					}
					pd.dismiss();
			    }
			});
			break;
		}
		// Refresh simply repeats the search with the current text and booth label.
		case R.id.btnVLRefresh:
			BtnSearch.performClick();
			break;

		case R.id.BtnAllVSearch:
			// Passing the label text reuses whatever ward and booth the dialog last chose.
			GetVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText().toString());
			break;
		case R.id.BtnAllVBack:
			finish();
			break;
		default:
			// Rows built by getDataRow land here; child 0 holds the part number and child 1 the
			// serial number, matching the order getDataRow adds them.
			if (v instanceof TableRow) {
				TableRow row = (TableRow) v;
				TextView SRNO = (TextView) row.getChildAt(1);
				TextView PARTNO = (TextView) row.getChildAt(0);
				Intent intent = new Intent(this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					// Concatenating with "" turns the CharSequence from getText into a String for
					// the bundle.
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					startActivity(intent);
				}
			}
		}
	}



	/**
	 * Parses the booth label, fills the count line, then builds one of many SELECT statements from
	 * three choices: ward scope, search mode from SpSearchBy (Name, CardNo or serial number), and
	 * whether the text and booth are empty or "0"; the result rows feed a new UsersAdapter on the
	 * prolist ListView. Any exception is logged and ends the method, leaving the list as far as it
	 * was built.
	 */
	public void GetVoterData(String SearchTxt, String Boothno) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Double single quotes so the user text stays inside the SQL string literals
			if (SearchTxt != null) {
				SearchTxt = SearchTxt.replace("'", "''");
			}
			String TmpQry;
			String[] TmpStr;
			String TmpFieldName;
			TmpFieldName = "";
			String TmpWHPara = "";
			// The name filter is built from the edit box directly, with its own quote doubling;
			// all callers pass that same text as SearchTxt.
			TmpStr = EtxtTblSe.getText().toString().replace("'", "''").split(" ");
			// A search containing any character above code 255 is matched against the Unicode name
			// column, otherwise against the plain one.
			if (isUniString(EtxtTblSe.getText().toString())) {
				TmpFieldName = "fullname_Unicode like";
			} else {
				TmpFieldName = "fullname like";
			}

			// Each space-separated word must appear somewhere in the name, in any order: "ram
			// patil" gives fullname like '%ram%' and fullname like '%patil%'. An empty box gives
			// one empty word, so the clause becomes fullname like '%%'.
			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {
					TmpWHPara = TmpWHPara + TmpFieldName + " "
							+ "\'%" + TmpStr[i] + "%\'";
					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " "
							+ "\'%" + TmpStr[i] + "%\' ";

					Log.i("TemWH2", TmpWHPara);
				}
			}

				String boothno="";
				String ConstNo ="";

				// The default label means no choice yet; getFirstBoothNo must return "booth#ward",
				// e.g. "5#12" gives boothno "5" and ConstNo "12".
				if(Boothno.equalsIgnoreCase("Select Booth")){				

					String[] firstBooth = GetDetails.getFirstBoothNo().split("#");
					boothno = firstBooth[0];
					ConstNo = firstBooth[1];
				}
				else{

					String details = Boothno.toString();
					// Splits a dialog label such as "12-->34-Name" into ConstNo "12" and the booth
					// entry "34-Name".
					String booth_details[] = details.split("-->");
					ConstNo = booth_details[0];
					
					// The "Booth - All" entry becomes "0", which every branch below reads as no
					// part filter.
					if(booth_details[1].equalsIgnoreCase("Booth - All"))
					{
						boothno = "0";
					}
					else
					{
						boothno = booth_details[1].split("-")[0];
					}
						
				}
			//set total and m-f data
				if(!Boothno.equalsIgnoreCase("Select Booth")){
					// With "All Ward" no ConstNo filter applies, so a non-zero booth is counted by
					// partno alone across every ward.
					if( ConstNo.equalsIgnoreCase("All Ward")){
						if ( boothno.equalsIgnoreCase("0")){
							String qry = "select count(sex)  as Total,(select count(sex) from voterlist where sex='F') as Female,(select count(sex) from voterlist where sex='M') as Male from voterlist";
							Cursor cur1 = db.rawQuery(qry, null);
							if (cur1.moveToNext()) {
								// The columns come back as Total, Female, Male, so M reads index 2
								// and F reads index 1.
								txtTotalMF.setText("Total : "+ cur1.getString(0) + ", M : "+ cur1.getString(2) + ", F : "+ cur1.getString(1));
							}
							cur1.close();
						}else{
							String qry = "select count(sex)  as Total,"
									+ "(select count(sex) from voterlist where sex='F' "
									+ "and partno='"+boothno+"') as Female,(select count(sex)"
									+ " from voterlist where sex='M'  and partno='"+boothno+"')"
									+ " as Male from voterlist where partno='"+boothno+"'";
							Cursor cur1 = db.rawQuery(qry, null);
							if (cur1.moveToNext()) {
								txtTotalMF.setText("Total : "+ cur1.getString(0) + ", M : "+ cur1.getString(2) + ", F : "+ cur1.getString(1));
							}
							cur1.close();
						}
					}
					else{
						// A specific ward adds the ConstNo condition to the total and to both
						// sub-counts.
						if ( boothno.equalsIgnoreCase("0")){
							String qry = "select count(sex)  as Total,"
									+ "(select count(sex) from voterlist where sex='F' and ConstNo='"+ConstNo+"') as Female,"
									+ "(select count(sex) from voterlist where sex='M' and ConstNo='"+ConstNo+"') as Male from "
									+ "voterlist where ConstNo='"+ConstNo+"'";
							Cursor cur1 = db.rawQuery(qry, null);
							if (cur1.moveToNext()) {
								txtTotalMF.setText("Total : "+ cur1.getString(0)
										+ ", M : "+ cur1.getString(2) + ", F : "
										+ cur1.getString(1));
							}
							cur1.close();
						}else{
							String qry = "select count(sex)  as Total,(select count(sex) "
									+ "from voterlist where sex='F' and ConstNo='"+ConstNo+"' and "
									+ "partno='"+boothno+"') as Female,(select count(sex) from "
									+ "voterlist where sex='M' and ConstNo='"+ConstNo+"' and partno='"+boothno+"') "
									+ "as Male from voterlist where partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
							Cursor cur1 = db.rawQuery(qry, null);
							if (cur1.moveToNext()) {
								txtTotalMF.setText("Total : "+ cur1.getString(0)
										+ ", M : "+ cur1.getString(2) + ", F : "
										+ cur1.getString(1));
							}
							cur1.close();
						}
					}
				}
				else{
					// With the default label the first booth's ward always limits the counts; the
					// part filter applies unless that booth number is "0".
					if ( boothno.equalsIgnoreCase("0")){
						String qry = "select count(sex)  as Total,(select count(sex) from voterlist"
								+ " where sex='F' and constno='"+ConstNo+"') as Female,"
								+ "(select count(sex) from voterlist where sex='M' and constno='"+ConstNo+"') as Male from "
								+ "voterlist "
								+ " where  constno='"+ConstNo+"'";
						Cursor cur1 = db.rawQuery(qry, null);
						if (cur1.moveToNext()) {
							txtTotalMF.setText("Total : "+ cur1.getString(0)
									+ ", M : "+ cur1.getString(2) + ", F : "
									+ cur1.getString(1));
						}
						cur1.close();
					}else{
						String qry = "select count(sex)  as Total,(select count(sex) "
								+ "from voterlist where sex='F' and constno='"+ConstNo+"' "
								+ "and partno='"+boothno+"') as Female,(select count(sex) from "
								+ "voterlist where sex='M'  and constno='"+ConstNo+"' and "
								+ "partno='"+boothno+"') as Male from voterlist "
								+ "where partno='"+boothno+"' and constno='"+ConstNo+"'";
						Cursor cur1 = db.rawQuery(qry, null);
						if (cur1.moveToNext()) {
							txtTotalMF.setText("Total : "+ cur1.getString(0)
									+ ", M : "+ cur1.getString(2) + ", F : "
									+ cur1.getString(1));
						}
						cur1.close();
					}	
				}
				
				Log.i("TemWH3", TmpWHPara);
				// Three scopes follow: all wards, one ward, and the first-booth default; inside
				// each, SpSearchBy picks Name, CardNo or, for any other choice, an exact
				// SrNoInPart match.
				if(!Boothno.equalsIgnoreCase("Select Booth")){
					if(ConstNo.equalsIgnoreCase("All Ward") ){
						if( SpSearchBy.getSelectedItem().toString()
								.equalsIgnoreCase("Name")) {
							// An empty text still yields the clause fullname like '%%', which
							// matches every row whose name column is not NULL, so this lists the
							// chosen booth.
							if ( SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where "
										+ TmpWHPara + " and partno='"+boothno+"'" 
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where "
										+ TmpWHPara
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								// Empty text with booth "0" applies no filter at all and lists the
								// whole VoterList table.
								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList order by Partno,SrNoInPart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"' and " + TmpWHPara
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + TmpWHPara
										+ " order by partno,srnoinpart";
							}
						} else if(SpSearchBy.getSelectedItem().toString()
								.equalsIgnoreCase("CardNo")) {
							if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%'" + " and partno='"+boothno+"'" 
										+ " order by partno,srnoinpart";
							}
							else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%'"
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList "
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"'" 
										+ " and cardno like '%" + SearchTxt
										+ "%'"
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%'"
										+ " order by partno,srnoinpart";
							}
						}else{
							if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"'" 
										+ " order by partno,srnoinpart";
							}
							else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "SrNoInPart='" + SearchTxt
										+ "'"
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList "
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"'" 
										+ " and SrNoInPart='" + SearchTxt
										+ "'"
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where SrNoInPart = " + "'" + SearchTxt
										+ "'"
										+ " order by partno,srnoinpart";
							}
						}
					}
					else{
						// Same choices as the all-wards block, with a ConstNo condition added to
						// every query.
						if( SpSearchBy.getSelectedItem().toString()
								.equalsIgnoreCase("Name")) {
							if ( SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + TmpWHPara + " and partno='"+boothno+"' and ConstNo='"+ConstNo+"'" 
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + TmpWHPara + " and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where ConstNo='"+ConstNo+"'"
										+ " order by Partno,SrNoInPart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"'" 
										+ " and ConstNo='"+ConstNo+"' and " + TmpWHPara
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + TmpWHPara + " and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
						} else if(SpSearchBy.getSelectedItem().toString()
								.equalsIgnoreCase("CardNo")) {
							if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'" 
										+ " order by partno,srnoinpart";
							}
							else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%' and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where  ConstNo='"+ConstNo+"'" 
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"'" 
										+ " and ConstNo='"+ConstNo+"' and cardno like '%" + SearchTxt
										+ "%'"
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "cardno like '%" + SearchTxt
										+ "%' and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
						}else{
							if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"' and ConstNo='"+ConstNo+"'" 
										+ " order by partno,srnoinpart";
							}
							else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "SrNoInPart='" + SearchTxt
										+ "' and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
							else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where  ConstNo='"+ConstNo+"'" 
										+ " order by partno,srnoinpart";
							}
							else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where " + "partno='"+boothno+"' and ConstNo='"+ConstNo+"'" 
										+ " and SrNoInPart='" + SearchTxt
										+ "'"
										+ " order by partno,srnoinpart";
							}
							else{

								TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
										+ " from VoterList where SrNoInPart = " + "'" + SearchTxt
										+ "' and ConstNo='"+ConstNo+"'"
										+ " order by partno,srnoinpart";
							}
						}
					}
					
				}
				else{
					// Same choices again with the first booth's ward; SQLite column names ignore
					// case, so constno and ConstNo name the same column.
					if( SpSearchBy.getSelectedItem().toString()
							.equalsIgnoreCase("Name")) {
						if ( SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + TmpWHPara + " and partno='"+boothno+"'" 
									+ " and constno='"+ConstNo+"' order by partno,srnoinpart";
						}
						else if ( !(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + TmpWHPara + " and constno='"+ConstNo+"'"
									+ " order by partno,srnoinpart";
						}
						else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where constno='"+ConstNo+"'" 
									+ " order by Partno,SrNoInPart";
						}
						else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "partno='"+boothno+"' " 
									+ "and constno='"+ConstNo+"' and " + TmpWHPara
									+ " order by partno,srnoinpart";
						}
						else{

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + TmpWHPara + " and constno='"+ConstNo+"'"
									+ " order by partno,srnoinpart";
						}
					} else if(SpSearchBy.getSelectedItem().toString()
							.equalsIgnoreCase("CardNo")) {
						if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "cardno like '%" + SearchTxt
									+ "%' and partno='"+boothno+"' and constno='"+ConstNo+"'" 
									+ " order by partno,srnoinpart";
						}
						else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "cardno like '%" + SearchTxt
									+ "%' and constno='"+ConstNo+"'"
									+ " order by partno,srnoinpart";
						}
						else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where constno='"+ConstNo+"'" 
									+ " order by partno,srnoinpart";
						}
						else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "partno='"+boothno+"'" 
									+ " and constno='"+ConstNo+"' and cardno like '%" + SearchTxt
									+ "%' order by partno,srnoinpart";
						}
						else{

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "cardno like '%" + SearchTxt
									+ "%' and constno='"+ConstNo+"'" 
									+ " order by partno,srnoinpart";
						}
					}else{
						if(SearchTxt.equalsIgnoreCase("") && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "partno='"+boothno+"' and constno='"+ConstNo+"'" 
									+ " order by partno,srnoinpart";
						}
						else if(!(SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "SrNoInPart='" + SearchTxt
									+ "' and constno='"+ConstNo+"'"
									+ " order by partno,srnoinpart";
						}
						else if ( (SearchTxt.equalsIgnoreCase("")) && (boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where  constno='"+ConstNo+"'" 
									+ " order by partno,srnoinpart";
						}
						else if ( !(SearchTxt.equalsIgnoreCase("")) && !(boothno.equalsIgnoreCase("0"))){

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where " + "partno='"+boothno+"'" 
									+ " and constno='"+ConstNo+"' and SrNoInPart='" + SearchTxt
									+ "'"
									+ " order by partno,srnoinpart";
						}
						else{

							TmpQry = "Select SrNoInPart,PartNo,"+ Str_UniCFiled +",colourno,ConstNo "
									+ " from VoterList where SrNoInPart = " + "'" + SearchTxt
									+ "' and constno='"+ConstNo+"'"
									+ " order by partno,srnoinpart";
						}
					}
				}
				
				// Resets the shared batch counter also used by the Show More button.
				count = 1;
				Log.d("TmpQry",""+TmpQry);
				// Construct the data source
					ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
					// Create the adapter to convert the array to views
					UsersAdapter adapter = new UsersAdapter(AllVoters.this, arrayOfUsers);
					// Attach the adapter to a ListView
					listView = (ListView) findViewById(R.id.prolist);
					// A new adapter on every call drops the rows of the previous search.
					listView.setAdapter(adapter);
					listView.setDivider(null);
					// Add item to adapter
					Users newUser = new Users("Booth","Sr","Name","6");
					adapter.add(newUser);
					// One intent serves every tap on this list; each tap overwrites the same three
					// extra keys before starting VoterDetails.
					final Intent intent = new Intent(this, VoterDetails.class);
					listView.setClickable(true);
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
						     String Part=((TextView) arg1.findViewById(R.id.partno)).getText().toString(); 
						     String sr= ((TextView) arg1.findViewById(R.id.srno)).getText().toString();

						     String namecheck =  ((TextView) arg1.findViewById(R.id.tvName)).getText().toString();
						     // Taps on the heading row do nothing.
						     if(namecheck.equalsIgnoreCase("Name")){
						    	 
						     }else{
									try {
										// The ward number comes from the tag on the partno view;
										// if that tag is null, the exception skips putExtras, but
										// finally still starts VoterDetails with whatever extras
										// an earlier tap left on the shared intent.
										String ConstNo = arg1.findViewById(R.id.partno).getTag().toString();
										Bundle bnd = new Bundle();
										bnd.putString("SRNO", "" + sr);
											bnd.putString("PARTNO", "" + Part);
											bnd.putString("CONSTNO", "" + ConstNo);
										intent.putExtras(bnd);
									} catch (NullPointerException e) {
										Log.i("Matadar Appli Error",
												"Can't find bundle");
									} finally {
										startActivity(intent);
									}
						     }
						     
						     
						}

					});
					// The query runs only after the adapter and listener are in place, so rows
					// appear under the heading item in the query's partno, srnoinpart order.
					Cursor cursor = db.rawQuery(TmpQry, null);
					
					if (cursor != null) {
						
						while (cursor.moveToNext()) {
							// Cursor columns are SrNoInPart, PartNo, name, colourno, ConstNo, so
							// part and serial are swapped when passed on; a NULL column becomes
							// the text "null" through the "" concatenation.
							Users newUser1 = new Users(""+cursor.getString(1),""+cursor.getString(0),""+cursor.getString(2),""+cursor.getString(3),""+cursor.getString(4));
							// Add item to adapter
							adapter.add(newUser1);
						}
						cursor.close();
					}
					
				
			}
		
		catch (Exception ex) {
			// Errors such as a booth label without "-->" end up here and leave the count line and
			// list as far as they were updated.
			Log.e("Error", ex.getMessage());
		}
	}

	/**
	 * Moves the view down by its own height over 500 ms; fillAfter keeps it drawn at the end
	 * position, though its layout position does not change.
	 */
	public void slideToBottom(View view) {
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirror of slideToBottom, moving the view up by its height.
	 */
	public void slideToTop(View view) {
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				-view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Also runs right after onCreate and on return from VoterDetails, so the list reloads with the
	 * current text and booth label each time.
	 */
	protected void onResume() {
		super.onResume();
		BtnSearch.performClick();		
	}

	/**
	 * Counts rows appended in the current Show More batch.
	 */
	int count;

	/**
	 * Appends a row whose button continues reading the same cursor, adding up to 500 rows per
	 * press and another button while rows remain; with 1200 rows left, presses add 500, 500, then
	 * 200.
	 */
	public void getBLastRowButton(Cursor cur) {
		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stores the progress dialog in the pd field, which the posted runnable dismisses
				// when the batch is done.
				showDialog();
				// Posting to the main looper runs the batch after this click handler returns,
				// giving the progress dialog a chance to appear first.
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						count = 1;
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							getDataRow(cur);
							// count starts at 1 and the check comes before the increment, so the
							// loop stops after exactly 500 rows.
							if (count == 500) {
								break;
							}
							count++;
						}
						// After the loop runs out, moveToNext leaves the position equal to
						// getCount, so no further button is added; after a 500-row break the
						// position is lower and a new button follows.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}
						pd.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Non-cancelable, indeterminate dialog; callers must dismiss pd themselves.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
	}

	/**
	 * Adds a grey footer row with the male, female and total figures stored in BoothMaster for one
	 * part number.
	 */
	public void getFooterData(int Boothno) {
		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);
		Cursor cur2;
		SQLiteDatabase db = null;
		cur2 = db.rawQuery(
				"Select Males,Female,Boothtotal from BoothMaster where partno='"
						+ Boothno + "'", null);
		// If several BoothMaster rows share the part number, each overwrites the texts, so the
		// last one shown wins.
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
		TblView.addView(TblFooter, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cur2.close();
	}

	/**
	 * Turns the current cursor row into a table row: part number, serial number, then name, read
	 * from columns 1, 0 and 2 of the list queries' column order.
	 */
	public void getDataRow(Cursor cur) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(new StringBuilder().append(cur.getString(1))
				.toString());
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(new StringBuilder().append(cur.getString(0)).toString());
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);
		// colourno picks the row style: 4 shapetest, 3 red with white text, 2 light blue, 1
		// yellow, 0 green with white text; any other value keeps the default look.
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		} else if (cur.getInt(3) == 3) {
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
			TxtPartNo
					.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}
		// Row taps go to onClick, whose default case reads children 0 and 1 added above.
		TblRow.setOnClickListener(this);
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}


	/**
	 * Expects a spinner item of the form "ward-booth"; "Booth - All" is the whole-list case.
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2,
			long arg3) {
		final ProgressDialog pd =  ProgressDialog.show(AllVoters.this, "Loading..", "Please Wait...", true, false);
		pd.show();
		runOnUiThread(new Runnable(){
		     

			public void run(){
				// "Booth - All" splits into "Booth " and " All", so a first piece of "Booth "
				// selects the whole list; "12-34" gives ward "12" and booth "34".
				String[] Temp = sp.getSelectedItem().toString().split("-");
				if (!Temp[0].equalsIgnoreCase("Booth ")) {
					String ConstNo = Temp[0];
					String BoothNo = Temp[1];
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					
					//set total and m-f data
					String qry = "select count(sex)  as Total,"
							+ "(select count(sex) from voterlist where sex='F' and ConstNo='"+ConstNo+"' and "
							+ "partno='"+BoothNo+"') as Female,(select count(sex)"
							+ " from voterlist where sex='M'  and partno='"+BoothNo+"')"
							+ " as Male from voterlist where partno='"+BoothNo+"'";
					// Counts voters for the selected part and writes the result to the count line.
					Cursor cur1 = db.rawQuery(qry, null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : "+ cur1.getString(0)
								+ ", M : "+ cur1.getString(1) + ", F : "
								+ cur1.getString(2));
					}
					// Closes the database handle returned by initDatabase once the counts are
					// read.
					db.close();
					pd.dismiss();
				} else {
					// Booth "0" is the value GetVoterData reads as no part filter.
					String BoothNo = "0";
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
					
					
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					
					//set total and m-f data
					String qry = "select count(sex)  as Total,(select count(sex) from voterlist where sex='F') as Female,"
							+ "(select count(sex) from voterlist where sex='M') as Male from "
							+ "voterlist";
					Cursor cur1 = db.rawQuery(qry, null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : "+ cur1.getString(0)
								+ ", M : "+ cur1.getString(1) + ", F : "
								+ cur1.getString(2));
					}
					db.close();
					pd.dismiss();
				}
		    }
		});
	}
	
	/**
	 * Count line shown above the list; assigned in onCreate before any search can run.
	 */
	TextView  txtTotalMF;

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Returns true as soon as one character lies outside the Latin-1 range, i.e. above code 255;
	 * "abc" and the empty string give false.
	 */
	public boolean isUniString(String SearchStr) {
		boolean result = false;
		for (int i = 0; i < SearchStr.length(); i++) {
			if (SearchStr.charAt(i) > 255) {
				result = true;
				break;
			}
		}
		return result;
	}
}
