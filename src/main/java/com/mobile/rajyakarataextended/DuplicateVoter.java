/*
 * Lists groups of voters in the duplicatesvoters table who share a fullname_unicode value at least
 * twice, with an optional name filter and a ward and booth filter. VoterDisplay builds the SQL
 * from the search box, the booth label text and the StrUni column, fills a DuplicateAdapter and
 * hands row clicks to SearchTrial. The booth label acts as shared state: the selection dialog
 * writes either "Select Booth" or "ward-->booth" into it, and VoterDisplay parses that text into
 * ConstNo and boothno. The search button, the language toggle and spinner selection all end in
 * VoterDisplay.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.DuplicateAdapter;
import com.mobile.bean.DuplicateBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class DuplicateVoter extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Spliced unquoted into every SELECT as the second column, so it must name a column of
	 * duplicatesvoters; the language button switches it between FullName and FullName_Unicode.
	 */
	String StrUni = "FullName";
	private TableRow TblRow;
	private Button BtnBack, BtnLngCh;
	private Button BtnSearch;
	private EditText EtxtDupSe;
	private TableLayout TblView;
	private TextView TxtDupID, TxtDupName, TxtVQty, TxtBooth;
	private LinearLayout FooterPanel, MainPanel;
	private TextView txtTit;
	private Spinner sp, spZN, spinner;
	private Spinner SpSearchBy;
	private TextView lblselectbooth; 
	ScrollView sc;
	Resources r;
	/**
	 * boothno and ConstNo are rewritten by each VoterDisplay run and read later by the list click
	 * listener, so a click sends the filter of the last search; boothno "0" stands for all booths
	 * of the ward.
	 */
	String boothno = "";
	String ConstNo = "";
	/**
	 * Ends up holding the fullname_unicode of the last row read by VoterDisplay.
	 */
	String fullname;
	DuplicateAdapter adapter;
	DuplicateBean newUser;
	ListView listView;

	/**
	 * Wires the views, then runs VoterDisplay once while the label still reads "Select Booth", so
	 * the first list comes from the booth returned by GetDetails.getFirstBoothNo.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duplicateslist);
		setTitle("Duplicate Voter List");
		sp = (Spinner) findViewById(R.id.SPBoothList);
		r = getResources();
		sc = (ScrollView) findViewById(R.id.scrollView1);
		txtTit = (TextView) findViewById(R.id.lblselectbooth);
		BtnSearch = (Button) findViewById(R.id.BtnDupSearch);
		BtnSearch.setOnClickListener(this);
		EtxtDupSe = (EditText) findViewById(R.id.ETxtdupsearch);
		BtnLngCh = (Button) findViewById(R.id.btnDVLLngCh);
		BtnLngCh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// StrUni must change before performClick, because the click reruns VoterDisplay,
				// which reads StrUni; the button then shows the other choice, so "M" switches to
				// the Unicode column and "E" switches back.
				if (BtnLngCh.getText().toString().equalsIgnoreCase("M")) {
					StrUni = "FullName_Unicode";
					BtnSearch.performClick();
					BtnLngCh.setText("E");
				} else {
					StrUni = "FullName";
					BtnSearch.performClick();
					BtnLngCh.setText("M");
				}
			}
		});

		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Not cancelable, so it closes only through its Close or OK button, and each of
				// them reruns the search.
				final Dialog dialog = new Dialog(DuplicateVoter.this);

				dialog.setContentView(R.layout.submenuallvoterlist);
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Putting the placeholder text back makes VoterDisplay drop the chosen
						// ward and booth and fall back to the first booth.
						lblselectbooth.setText("Select Booth");
						VoterDisplay(EtxtDupSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no ward or booth chosen the dialog stays open and nothing is
						// searched.
						if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
							return;
						// The label text is the filter itself: for example "5-->12-School" is
						// later split on "-->" into ward "5" and booth part "12-School".
						lblselectbooth.setText(spZN.getSelectedItem()
								.toString()
								+ "-->"
								+ spinner.getSelectedItem().toString());
						lblselectbooth.setTag(spinner.getSelectedItem()
								.toString());
						VoterDisplay(EtxtDupSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				// Looked up after the button listeners are set; that is fine because those
				// listeners read spZN and spinner only when clicked, after this assignment.
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner = (Spinner) dialog.findViewById(R.id.spinner);

				ArrayList<String> dist_array = GetDetails.LoadData();

				// Each pass sets the same ward adapter and listener again, so one pass would have
				// the same effect; with an empty ward list the spinner gets no adapter and OK
				// returns early.
				for (int i = 0; i < dist_array.size(); i++) {

					ArrayAdapter aa = new ArrayAdapter(
							DuplicateVoter.this,
							android.R.layout.simple_spinner_item, dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapterView,
								View view, int position, long id) {
							Cursor cursor = null;

							// Called on every ward change, including the first automatic selection
							// of index 0, so the booth spinner is filled as soon as the dialog
							// opens.
							String wardNo = spZN.getSelectedItem().toString();
							try {
								ArrayList<String> booth_array = new ArrayList<String>();

								SQLiteDatabase db = DatabaseManagement
										.initDatabase();

								// "All Ward" lists booths of every ward; any other entry is
								// matched against BoothMaster.ConstNo.
								if (wardNo.equalsIgnoreCase("All Ward")) {

									String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
									cursor = db.rawQuery(qry, null);

								} else {
									String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"
											+ wardNo + "'";
									cursor = db.rawQuery(qry, null);

								}

								int count = 0;

								// count is still 0 here, so "Booth - All" always sits at index 0;
								// VoterDisplay maps that entry to boothno "0".
								if (count == 0)
									booth_array.add(count, "Booth - All");

								while (cursor.moveToNext()) {
									count++;
									// Entries take the form "PartNo-BoothName_Unicode", and the
									// part number before the first "-" is what VoterDisplay uses
									// as the booth.
									booth_array.add(cursor.getString(0) + "-"
											+ cursor.getString(1));
								}

								ArrayAdapter aa = new ArrayAdapter(
										DuplicateVoter.this,
										android.R.layout.simple_spinner_item,
										booth_array);
								spinner.setAdapter(aa);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {

									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {

									}
								});
							} catch (Exception e) {
								Log.e("Error", e.getMessage());
							} finally {
								// The cursor is closed even if the query or the loop throws; the
								// database is left open here.
								if (cursor != null)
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
		VoterDisplay(EtxtDupSe.getText().toString(),
				lblselectbooth.getText().toString());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Fills the sp spinner with "Booth - All" followed by one "PartNo-name" entry per booth,
	 * reading the name from the column given in StrBooth.
	 */
	public void initBooth(String StrBooth) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			int count;
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo," + StrBooth
									+ " from BoothMaster group by PartNo,BoothName order by PartNo", null);
			count = 0;
			if (count == 0) {
				BoothList.add(count, "Booth - All");
			}
			while (cur1.moveToNext()) {
				count++;
				BoothList.add(count, cur1.getString(0) + "-"
						+ cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth, because index 0 holds the "Booth - All" entry.
			sp.setSelection(1);
			// Selecting an entry calls onItemSelected, which clicks the search button and so
			// reruns VoterDisplay.
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} catch (Exception e) {
			Log.i("Err", e.getMessage());
		}
	}

	/**
	 * Handles the search button and clicks on TableRow views; any other view is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnDupSearch:
			VoterDisplay(EtxtDupSe.getText().toString(), lblselectbooth
					.getText().toString());
			break;

		default:
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				/* Fetching Name from the table row */
				TextView DupNM = (TextView) row1.getChildAt(1);
				String Booth = new String();
				// Takes the part number from the sp selection, for example "12-School" gives "12".
				Booth = sp.getSelectedItem().toString().split("-")[0];
				Intent intent = new Intent(DuplicateVoter.this,
						SearchTrial.class);
				Bundle bnd;
				try {
					bnd = new Bundle();
					bnd.putString("DPNM", "" + DupNM.getTag());
					bnd.putString("BOOTH", "" + Booth);
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					// startActivity runs in finally, so SearchTrial opens even when building the
					// bundle hit a NullPointerException.
					startActivity(intent);
				}

			}
			break;
		}
	}

	/**
	 * Builds one of six queries from the label state (placeholder, all wards, or one ward), the
	 * booth (all or one) and whether the search text is empty, then shows the rows with a header
	 * row first; any exception is only logged.
	 */
	public void VoterDisplay(String SearchTxt, String BoothNo) {
		Cursor cur1;
		SQLiteDatabase db;
		String qry = "";
		try {
			// Quotes are doubled so that search text stays inside the SQL string literals
			if (SearchTxt != null) {
				SearchTxt = SearchTxt.replace("'", "''");
			}

			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			db = DatabaseManagement.initDatabase();
			// The name terms come straight from the search box, not from the SearchTxt argument,
			// and are escaped here on their own.
			String[] TmpStr = EtxtDupSe.getText().toString().replace("'", "''").split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "fullname like";

			// Each space-separated word must appear in fullname: "ram kumar" gives "fullname like
			// '%ram%' and fullname like '%kumar%' ".
			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {
					TmpWHPara += TmpFieldName + " " + "'%" + TmpStr[i] + "%'";
					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara += " and " + TmpFieldName + " " + "'%"
							+ TmpStr[i] + "%' ";
					Log.i("TemWH2", TmpWHPara);
				}
			}

			String[] boothno1;

			// The placeholder label means no booth was chosen, so the booth and ward come from a
			// "booth#ward" string, with the booth before "#" and the ward after it.
			if (BoothNo.equalsIgnoreCase("Select Booth")) {

				boothno1 = GetDetails.getFirstBoothNo().split("#");
				boothno = boothno1[0];
				ConstNo = boothno1[1];
			} else {

				String details = BoothNo.toString();
				// For "5-->Booth - All" ConstNo is "5" and boothno "0"; for "5-->12-School"
				// boothno is "12".
				String[] booth_details1 = details.split("-->");

				ConstNo = booth_details1[0];
				if (booth_details1[1].equalsIgnoreCase("Booth - All")) {
					boothno = "0";
				} else {

					boothno = booth_details1[1].split("-")[0];
				}
			}

			if (!BoothNo.equalsIgnoreCase("Select Booth")) {
				if (ConstNo.equalsIgnoreCase("All Ward")) {
					if (boothno.equalsIgnoreCase("0")) {
						/** Select All booth **/
						if (SearchTxt.equalsIgnoreCase("")) {
							// With all wards and all booths and no search text, every name held
							// two or more times is listed, grouped by both name columns.
							qry = "Select partno,"
									+ StrUni
									+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters "
									+ " group by fullname_unicode,FullName having count(fullname_unicode)>=2 order by total asc";

							cur1 = db
									.rawQuery(
											qry,
											null);
						} else {
							qry = "Select partno,"
									+ StrUni
									+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where (fullname like '%"
									+ SearchTxt	+ "%') "
									+ " group by fullname_unicode having count(fullname_unicode)>=2 order by total asc";

							cur1 = db
									.rawQuery(
													qry,
											null);
						}
					} else {
						// For one booth the rows must match all name words or contain the search
						// text in srnoinpart, and must belong to that part number.
						cur1 = db
								.rawQuery(
										"Select partno,"
												+ StrUni
												+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where ("
												+ TmpWHPara
												+ " or srnoinpart like '%"
												+ SearchTxt
												+ "%') and partno='"
												+ boothno
												+ "' group by "
												+ "fullname_unicode having count(fullname_unicode)>=2 order by total asc",
										null);
					}

				} else {

					if (boothno.equalsIgnoreCase("0")) {
						/** Select All Booth **/
						if (SearchTxt.equalsIgnoreCase("")) {
							qry = "Select partno,"
									+ StrUni
									+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where Constno='"
									+ ConstNo
									+ "' group by "
									+ "fullname_unicode,FullName having count(fullname_unicode)>=2 order by total asc";

							cur1 = db
									.rawQuery(
											qry,
											null);
						} else {
							qry = "Select partno,"
									+ StrUni
									+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where (fullname like '%"
									+ SearchTxt
									+ "%') and Constno='"
									+ ConstNo
									+ "' group by fullname_unicode having count(fullname_unicode)>=2 order by total asc";

							cur1 = db
									.rawQuery(
											qry,
											null);
						}

					} else {
						cur1 = db
								.rawQuery(
										"Select partno,"
												+ StrUni
												+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where ("
												+ TmpWHPara
												+ " or srnoinpart like '%"
												+ SearchTxt
												+ "%') and partno='"
												+ boothno
												+ "' and Constno='"
												+ ConstNo
												+ "' group by "
												+ "fullname_unicode having count(fullname_unicode)>=2 order by total asc",
										null);
					}
				}
			} else {

				// Placeholder case: ConstNo here comes from getFirstBoothNo instead of the label,
				// and the booth is filtered only when that booth number is not "0".
				if (boothno.equalsIgnoreCase("0")) {
					/** Select All Booth **/
					if (SearchTxt.equalsIgnoreCase("")) {
						qry = "Select partno,"
								+ StrUni
								+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where Constno='"
								+ ConstNo
								+ "' group by fullname_unicode,FullName having count(fullname_unicode)>=2 order by total asc";

						cur1 = db
								.rawQuery(
										qry,
										null);
					} else {
						qry = "Select partno,"
								+ StrUni
								+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where (fullname like '%"
								+ SearchTxt
								+ "%') and Constno='"
								+ ConstNo
								+ "' group by fullname_unicode having count(fullname_unicode)>=2 order by total asc";

						cur1 = db
								.rawQuery(
										qry,
										null);
					}

				} else {
					qry = "Select partno,"
							+ StrUni
							+ ",count(fullname_unicode) as total,fullname_unicode,constno from duplicatesvoters where ("
							+ TmpWHPara
							+ " or srnoinpart like '%"
							+ SearchTxt
							+ "%') and partno='"
							+ boothno
							+ "' and Constno='"
							+ ConstNo
							+ "' group by "
							+ "fullname_unicode having count(fullname_unicode)>=2 order by total asc";

					cur1 = db
							.rawQuery(
									qry,
									null);
				}
			}

			Log.d("qry", "------->" + qry);
			// A new adapter is built on each run, and its first row holds the column titles, so
			// the list never starts empty.
			ArrayList<DuplicateBean> arrayOfUsers = new ArrayList<DuplicateBean>();
			adapter = new DuplicateAdapter(this, arrayOfUsers);
			listView = (ListView) findViewById(R.id.duplicateList);
			listView.setDivider(null);
			newUser = new DuplicateBean("Booth", "Name", "QTY", "");
			adapter.add(newUser);
			Log.d("StrUni", "----------->" + StrUni);
			if (cur1 != null) {

				while (cur1.moveToNext()) {
					fullname = cur1.getString(3);
					// Bean fields are part number, the name in the StrUni column, the group count,
					// fullname_unicode and constno, in the order of the SELECT.
					newUser = new DuplicateBean(new StringBuilder(String
							.valueOf(cur1.getString(0))).toString(),
							new StringBuilder(String.valueOf(cur1.getString(1)))
									.toString(), new StringBuilder(String
									.valueOf(cur1.getString(2))).toString(),
							cur1.getString(3).toString(), cur1.getString(4)
									.toString());
					adapter.add(newUser);
				}
				cur1.close();
			}
			db.close();

			listView.setAdapter(adapter);
			// Set again on every run; the click handler reads boothno and ConstNo only when
			// clicked, so it passes the values of the latest search.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView DupNM = (TextView) view.findViewById(R.id.dupName);

					// The first row is the header row
					if (!DupNM.getText().toString().equalsIgnoreCase("Name")) {

						Log.d("fullname", "----------->" + DupNM.getText());

						Intent intent = new Intent(DuplicateVoter.this,
								SearchTrial.class);
						Bundle bnd;
						try {
							bnd = new Bundle();
							bnd.putString("DPNM", "" + DupNM.getTag());
							// A boothno of "0" is passed on as well, meaning all booths.
							bnd.putString("BOOTH", "" + boothno);
							bnd.putString("CONSTNO", "" + ConstNo);
							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivity(intent);
						}
					}
				}
			});

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// At the top of the list both panels are shown; once scrolled, only the booth
					// panel is hidden and the footer keeps whatever visibility it had.
					LinearLayout l = (LinearLayout) findViewById(R.id.dupfooterpanel);
					LinearLayout l1 = (LinearLayout) findViewById(R.id.linearBooth);
					if (listView.getFirstVisiblePosition() == 0) {
						l.setVisibility(View.VISIBLE);
						l1.setVisibility(View.VISIBLE);
					} else {
						l1.setVisibility(View.GONE);
					}
				}
			});

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Any spinner selection that reaches this listener reruns the search through the button
	 * handler.
	 */
	public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
		BtnSearch.performClick();
	}

	public void onNothingSelected(AdapterView<?> adapter) {

	}
}
