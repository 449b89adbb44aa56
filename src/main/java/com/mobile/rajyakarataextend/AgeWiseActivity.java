/*
 * Shows voters from a local SQLite database, filtered by booth part number, an age range and words
 * in the name. onCreate fills the booth spinner from BoothMaster and the two age spinners from the
 * ages in VoterList, then runs a first search by clicking the search button. GetVoterData writes
 * male, female and total counts to txtTotalMF. It then loads a header row and up to 50 voter rows
 * into a new AgeWiseAdapter, keeping its result cursor open in the cursor field. Scrolling past
 * half the list starts ListDownloadTask, which appends more rows from that same cursor. Tapping a
 * voter row opens VoterDetails, and the color number it returns is written back into the matching
 * adapter item.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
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
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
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

import com.mobile.adapter.AgeWiseAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

public class AgeWiseActivity extends Activity implements OnClickListener,
		OnItemSelectedListener {

	private Spinner sp;
	private TableLayout TblView;
	private EditText EtxtTblSe;
	private Button BtnSearch, BtnEngMar, BtnBack;
	Cursor cur = null;
	private TableRow TblRow;
	private TextView TxtPartNo, TxtSrno, TxtFName;
	private LinearLayout MainPanel, FooterPanel;
	private Button btnRef;
	BGProcess BGPro = new BGProcess();
	Resources r;
	/**
	 * Name column shown in the list and read as column 2 of the list query; the runnable in
	 * onCreate sets it to "FullName" for language "E" and to "FullName_unicode" otherwise, before
	 * the first search.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	String For = "";
	int height = 100;
	String language = "";
	/**
	 * Running total of rows that ListDownloadTask has appended across all its runs.
	 */
	int CountForList = 0;
	ListView listView;
	AgeWiseAdapter adapter;
	/**
	 * Result cursor of the latest list query; GetVoterData replaces it on every search and
	 * ListDownloadTask keeps reading from its current position, so it must stay open between the
	 * two.
	 */
	Cursor cursor;
	SQLiteDatabase db;
	ProgressDialog pd;
	/**
	 * Row counter shared by GetVoterData (50-row first page) and the "Show More.." handler
	 * (500-row pages); each resets it to 1 before counting.
	 */
	int count;
	/**
	 * Static, so the last first-visible list position written by the scroll listener is shared by
	 * every instance of this activity.
	 */
	public static int VisiblePosition=0;
	Parcelable state;
	
	private Spinner SPAgeFrom, SPAgeTo;
	LinearLayout LinearLayout01;
	TextView txtTotalMF;
	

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

		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
		txtTotalMF = (TextView) findViewById(R.id.txtTotalMF);

		// The starting intent must carry a "language" extra; "M" picks the Marathi title here, and
		// the search step below tests for "E" separately.
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		if (language.equalsIgnoreCase("M")) {
			setTitle("वयानुसार मतदार यादी");
		} else {
			setTitle("AgeWise Voter List");
		}
		r = getResources();

		sp = (Spinner) findViewById(R.id.SPBoothList);
		SPAgeFrom = (Spinner) findViewById(R.id.SPAgeFrom);
		SPAgeTo = (Spinner) findViewById(R.id.SPAgeTo);

		SQLiteDatabase db = null;
		try {
			db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			int count = 0;
			// Each entry is built as "PartNo-BoothName", which onClick and onItemSelected later
			// split on "-" to recover the part number.
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",
							null);
			// count is 0 at this point, so the "Booth - All" entry always takes index 0, ahead of
			// every booth.
			if (count == 0)
				BoothList.add(count++, "Booth - All");
			while (cur1.moveToNext()) {
				BoothList.add(count++, cur1.getString(0) + "-"
						+ cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth, so the screen opens on one booth rather than on all
			// of them; this assumes BoothMaster has at least one row.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();

		} catch (Exception e) {
			Log.i("Err", e.getMessage());
		}
		// Must run before the first search, because onClick reads the selected items of both age
		// spinners.
		setValueToSpinner();
		// Called from onCreate on the UI thread, so runOnUiThread runs this at once; the search
		// field is still empty and the age spinners still show their placeholders at that point.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (language.equalsIgnoreCase("E")) {
					Str_UniCFiled = "FullName";
					BtnSearch.performClick();
				} else {
					Str_UniCFiled = "FullName_unicode";
					BtnSearch.performClick();
				}
			}
		});

		// Hides the soft keyboard if a view already has focus after setup.
		View v = this.getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

	}

	/**
	 * Builds two lists of the same ages from VoterList, sorted by Age, each headed by a
	 * placeholder: "From" for SPAgeFrom and "To" for SPAgeTo. Index 0 is selected in both, and
	 * GetVoterData only filters by age when neither spinner shows its placeholder.
	 */
	public void setValueToSpinner() {
		if (true) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseManagement.initDatabase();
				ArrayList<String> AgeList = new ArrayList<String>();
				int count = 0;
				Cursor cur1 = db.rawQuery(
						"Select Age from VoterList group by Age order by Age",
						null);
				if (count == 0)
					AgeList.add(count++, "From");
				while (cur1.moveToNext()) {
					AgeList.add(count++, cur1.getString(0));
				}
				cur1.close();
				ArrayAdapter aa = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, AgeList);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SPAgeFrom.setAdapter(aa);
				SPAgeFrom.setSelection(0);
				SPAgeFrom.setOnItemSelectedListener(this);
				cur1.close();
				db.close();
			} catch (Exception err) {
				Log.i("Err", err.getMessage() + "");
			}
		}

		{
			SQLiteDatabase db = null;
			try {
				db = DatabaseManagement.initDatabase();
				ArrayList<String> AgeList = new ArrayList<String>();
				int count = 0;
				Cursor cur1 = db.rawQuery(
						"Select Age from VoterList group by Age order by Age",
						null);
				if (count == 0)
					AgeList.add(count++, "To");
				while (cur1.moveToNext()) {
					AgeList.add(count++, cur1.getString(0));
				}
				cur1.close();
				ArrayAdapter aa = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, AgeList);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SPAgeTo.setAdapter(aa);
				SPAgeTo.setSelection(0);
				SPAgeTo.setOnItemSelectedListener(this);
				cur1.close();
				db.close();
			} catch (Exception err) {
				Log.i("Err", err.getMessage() + "");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnVLRefresh:
			BtnSearch.performClick();
			break;
		case R.id.BtnAllVSearch:

			// "Booth - All" maps to booth number 0, which GetVoterData reads as no booth filter;
			// both inner branches make the same call.
			if (sp.getSelectedItem().equals("Booth - All")) {

				if (SPAgeFrom.getSelectedItem().equals("From")
						&& SPAgeTo.getSelectedItem().equals("To")) {
					GetVoterData(EtxtTblSe.getText().toString(), 0, SPAgeFrom
							.getSelectedItem().toString(), SPAgeTo
							.getSelectedItem().toString());
				} else {
					GetVoterData(EtxtTblSe.getText().toString(), 0, SPAgeFrom
							.getSelectedItem().toString(), SPAgeTo
							.getSelectedItem().toString());
				}

			} else {
				if (SPAgeFrom.getSelectedItem().equals("From")
						&& SPAgeTo.getSelectedItem().equals("To")) {
					// Takes the part number before the first "-", e.g. "12-Name" gives 12.
					String Temp[] = sp.getSelectedItem().toString().split("-");
					int BoothNo = Integer.parseInt(Temp[0]);
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
							SPAgeFrom.getSelectedItem().toString(), SPAgeTo
									.getSelectedItem().toString());
				} else {
					String Temp[] = sp.getSelectedItem().toString().split("-");
					int BoothNo = Integer.parseInt(Temp[0]);
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
							SPAgeFrom.getSelectedItem().toString(), SPAgeTo
									.getSelectedItem().toString());
				}

			}

			break;
		case R.id.BtnAllVBack:
			finish();
			break;

		}
	}

	// For the Get Voter Details
	public void GetVoterData(String SearchTxt, int Boothno, String AgeFrom,
			String AgeTo) {
		// Searches by the search box text and the Boothno, AgeFrom and AgeTo arguments, writes the
		// counts to txtTotalMF and rebuilds the list adapter and its click and scroll listeners.
		// Any exception is only logged.
		try {

			SQLiteDatabase db = null;
			db = DatabaseManagement.initDatabase();
			// The name filter comes from the text field itself, not from the SearchTxt parameter.
			// Each space-separated word becomes a LIKE clause, joined with "and"; e.g. "ab cd"
			// gives fullname like '%ab%' and fullname like '%cd%'.
			String[] TmpStr = EtxtTblSe.getText().toString().split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "";
			// Any character above code 255 switches the match to the Unicode name column.
			if (isUniString(EtxtTblSe.getText().toString()) == true) {
				TmpFieldName = "fullname_Unicode like";
			} else {
				TmpFieldName = "fullname like";
			}
			// Each search word must match; quotes are doubled to keep the literal intact
			for (int Tm = 0; Tm < TmpStr.length; Tm++) {
				if (Tm == 0) {
					TmpWHPara += TmpFieldName + " " + "'%" + TmpStr[Tm].replace("'", "''") + "%'";
					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara += " and " + TmpFieldName + " " + "'%"
							+ TmpStr[Tm].replace("'", "''") + "%' ";
					Log.i("TemWH2", TmpWHPara);
				}
			}
			
			Log.i("TemWH3", TmpWHPara);
			// Count query selection: a booth filter only when Boothno is not 0, and an age filter
			// only when both age spinners show an actual age. The text shows Total, then M from
			// column 2 and F from column 1.
			if (Boothno == 0) {

				// Here the ages are joined into the SQL without quotes; the list query below
				// quotes them.
				if (!AgeFrom.equalsIgnoreCase("From")
						&& !AgeTo.equalsIgnoreCase("To")) {
					Cursor cur1 = db.rawQuery(
							"select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Age between "
									+ AgeFrom
									+ " and "
									+ AgeTo
									+ ") as Female,(select count(sex) from voterlist where sex='M' and Age between "
									+ AgeFrom
									+ " and "
									+ AgeTo
									+ ") as Male from voterlist where Age between "
									+ AgeFrom + " and " + AgeTo, null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : " + cur1.getString(0)
								+ ", M : " + cur1.getString(2) + ", F : "
								+ cur1.getString(1));
					}
					cur1.close();

				} else {
					Cursor cur1 = db
							.rawQuery(
									"select count(sex)  as Total,(select count(sex) from voterlist where sex='F') as Female,(select count(sex) from voterlist where sex='M') as Male from voterlist",
									null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : " + cur1.getString(0)
								+ ", M : " + cur1.getString(2) + ", F : "
								+ cur1.getString(1));
					}
					cur1.close();
				}

			} else {
				if (!AgeFrom.equalsIgnoreCase("From")
						&& !AgeTo.equalsIgnoreCase("To")) {
					Cursor cur1 = db
							.rawQuery(
									"select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and partno="
											+ Boothno
											+ " and Age between "
											+ AgeFrom
											+ " and "
											+ AgeTo
											+ ") as Female,(select count(sex) from voterlist where sex='M'  and partno="
											+ Boothno
											+ " and Age between "
											+ AgeFrom
											+ " and "
											+ AgeTo
											+ ") as Male from voterlist where partno="
											+ Boothno
											+ " and Age between "
											+ AgeFrom + " and " + AgeTo, null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : " + cur1.getString(0)
								+ ", M : " + cur1.getString(2) + ", F : "
								+ cur1.getString(1));
					}
					cur1.close();

				} else {
					Cursor cur1 = db
							.rawQuery(
									"select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and partno="
											+ Boothno
											+ ") as Female,(select count(sex) from voterlist where sex='M'  and partno="
											+ Boothno
											+ ") as Male from voterlist where partno="
											+ Boothno, null);
					if (cur1.moveToNext()) {
						txtTotalMF.setText("Total : " + cur1.getString(0)
								+ ", M : " + cur1.getString(2) + ", F : "
								+ cur1.getString(1));
					}
					cur1.close();

				}
			}

			// The list query always selects SrNoInPart, PartNo, the name column, colourno and Age
			// in that order; the Users constructor and ListDownloadTask read them by these
			// indexes.
			String TmpQry = "";

			// If either age spinner still shows its placeholder, no age filter is applied. The
			// branches below then cover the four cases of empty or non-empty search text with all
			// booths or one booth.
			if (AgeFrom.equalsIgnoreCase("From")
					|| AgeTo.equalsIgnoreCase("To")) {
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled
							+ ",colourno,Age  from VoterList where partno="
							+ Boothno + " order by partno,srnoinpart";
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age from VoterList where "
							+ TmpWHPara
							+ " order by partno,srnoinpart";
				} else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled
							+ ",colourno,Age from VoterList"
							+ " order by Partno,SrNoInPart";
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled
							+ ",colourno,Age from VoterList where partno="
							+ Boothno + " and " + TmpWHPara
							+ " order by partno,srnoinpart";
				} else {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age from VoterList where "
							+ TmpWHPara
							+ " order by partno,srnoinpart";
				}
			} else {

				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age  from VoterList where partno="
							+ Boothno
							+ " and Age BETWEEN '"
							+ AgeFrom
							+ "' and '"
							+ AgeTo
							+ "'"
							+ "order by partno,srnoinpart";
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age from VoterList where "
							+ TmpWHPara
							+ " and Age BETWEEN '"
							+ AgeFrom
							+ "' and '"
							+ AgeTo
							+ "' order by partno,srnoinpart";
				} else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age"
							+ " from VoterList where Age BETWEEN '"
							+ AgeFrom
							+ "' and '"
							+ AgeTo
							+ "' order by Partno,SrNoInPart";
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age"
							+ " from VoterList where partno="
							+ Boothno
							+ " and "
							+ TmpWHPara
							+ " and Age BETWEEN '"
							+ AgeFrom
							+ "' and '"
							+ AgeTo
							+ "'"
							+ " order by partno,srnoinpart";
				} else {
					TmpQry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno,Age from VoterList where "
							+ TmpWHPara
							+ " and Age BETWEEN '"
							+ AgeFrom
							+ "' and '"
							+ AgeTo
							+ "' order by partno,srnoinpart";
				}

			}

			// Starting at 1 and stopping when count reaches 50 lets at most 50 voter rows in
			// before the loop breaks.
			count = 1;
			// The new cursor is assigned before the old one is closed, so the field never holds a
			// closed cursor. The old one is closed to free it once it is replaced.
			Cursor oldCursor = cursor;
			cursor = db.rawQuery(TmpQry, null);
			if (oldCursor != null) {
				oldCursor.close();
			}

			ArrayList<Users> arrayOfUsers = new ArrayList<>();
			adapter = new AgeWiseAdapter(this, arrayOfUsers);
			listView.setDivider(null);
			// Header row drawn as the first list item; the item click handler ignores it by its
			// "Name" text.
			Users newUser = new Users("Booth", "Sr","Name", "6", "Age");
			adapter.add(newUser);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Users newUser1 = new Users(cursor.getString(1) + "",
							cursor.getString(0) + "",
							cursor.getString(2) + "",
							cursor.getString(3) + "",
							cursor.getString(4));

					adapter.add(newUser1);
					adapter.notifyDataSetChanged();
					// e.g. with 120 matching voters, rows 1 to 50 are added here and the cursor
					// stays on row 50, so ListDownloadTask continues from row 51.
					if (count == 50) {
						break;
					} else {
						count++;
						System.gc();
					}
				}

			}

			listView.setAdapter(adapter);

			int i = listView.getFirstVisiblePosition();

			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			final Intent intent = new Intent(this, VoterDetails.class);

			// Reads the part number, serial number and name from the tapped row's views and passes
			// them, with the language and the item id, to VoterDetails. Request code 1 brings the
			// result back to onActivityResult.
			listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					int itempos = arg0.getChildCount();
					String Part = ((TextView) arg1.findViewById(R.id.partno))
							.getText().toString();
					String sr = ((TextView) arg1.findViewById(R.id.srno))
							.getText().toString();
					String name = ((TextView) arg1.findViewById(R.id.tvName))
							.getText().toString();
					if (!name.equalsIgnoreCase("Name")) {
						try {

							Bundle bnd = new Bundle();
							bnd.putString("SRNO", "" + sr);
							bnd.putString("PARTNO", "" + Part);
							bnd.putString("language", language);
							bnd.putString("position",
									arg0.getItemIdAtPosition(position) + "");

							intent.putExtras(bnd);

						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							// Runs in finally, so VoterDetails is still started if building the
							// bundle throws a NullPointerException.
							startActivityForResult(intent, 1);
						}

					}

				}
			});

			listView.setOnScrollListener(new OnScrollListener() {
				public void onScrollStateChanged(AbsListView absListView,
						int scrollState) {
				}

				public void onScroll(final AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// Writes the static field, which onResume does not read; it uses its own local
					// copy of the position.
					VisiblePosition = listView
							.getFirstVisiblePosition();
					Log.i("VisiblePosition----------------------------->",
							VisiblePosition + "");
					// The panel LinearLayout01 is shown only while the first row is at the top of
					// the list.
					if (listView.getFirstVisiblePosition() == 0) {
						LinearLayout01.setVisibility(View.VISIBLE);
					} else {
						LinearLayout01.setVisibility(View.GONE);
					}
					// Each scroll callback starts a new thread that only posts back to the UI
					// thread. With a header plus 50 rows, the count is 51 and the half mark is 25,
					// so once the first visible position reaches 26 every scroll event starts
					// another ListDownloadTask.
					Thread t = new Thread() {
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// Load more rows once the first half of the list has been scrolled past
									if (listView
											.getFirstVisiblePosition() > listView
													.getCount() / 2) {
										ListDownloadTask downloadtask = new ListDownloadTask();
										downloadtask.execute();
									}
								}

							});
						};
					};
					t.start();

				}

			});

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}

	}

	/**
	 * Moves the view down by its own height over 500 ms; fillAfter keeps it drawn at the end
	 * position.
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
	 * Same as slideToBottom but moves the view up by its height.
	 */
	public void slideToTop(View view) {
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
		// This local copy hides the static field; the position is read from the list as it stands
		// when the activity resumes.
		final int VisiblePosition = listView
				.getFirstVisiblePosition();
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
		if (VisiblePosition == 0) {
			LinearLayout01.setVisibility(View.VISIBLE);
		} else {
			LinearLayout01.setVisibility(View.GONE);
		}

		// Scrolls back to the same first row after returning from another screen.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(VisiblePosition);
			}
		});
	}

	/**
	 * Appends a "Show More.." row to TblView. Its click shows the progress dialog, then posts work
	 * to the main looper that adds up to 500 more table rows from cur.
	 */
	public void getBLastRowButton(final Cursor cur) {
		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						count = 1;
						while (cur.moveToNext()) {

							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							getDataRow(cur);
							if (count == 500) {
								break;
							} else {
								count++;
							}
						}
						// After moveToNext fails, the position equals the count, so no new button
						// is added. If the loop stopped at the 500-row limit, the position is
						// still on the last row read, and another "Show More.." row is appended
						// for the next page.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}

						// Dismisses the dialog that showDialog stored in the pd field, so
						// showDialog must run before this runnable.
						pd.dismiss();
					}
				});

			}

		});

	}

	/**
	 * Stores the dialog in the pd field so the "Show More.." handler can dismiss it later.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Adds a light gray footer row with the male, female and total counts from BoothMaster for one
	 * part number; if several rows match, the last one read wins.
	 */
	public void getFooterData(int Boothno) {

		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this), fcol2 = new TextView(this), fcol3 = new TextView(
				this);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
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
		TblView.addView(TblFooter, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		cur2.close();

	}

	/**
	 * Builds one table row from the current cursor row, with columns 1 (part number), 0 (serial
	 * number) and 2 (name). Its colour depends on column 3: 4 uses shapetest, 3 red and 0 green
	 * (both with white text), 2 light blue and 1 yellow. Any other value keeps the default look.
	 */
	public void getDataRow(final Cursor cur) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow = new TableRow(this);

		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(1) + "");
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(0) + "");
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);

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
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
		} else if (cur.getInt(3) == 1) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
		} else if (cur.getInt(3) == 0) {
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapegreen));
		}

		TblRow.setOnClickListener(this);
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Runs for any of the three spinners, since all register this activity. It shows a progress
	 * dialog, runs the search synchronously (runOnUiThread runs at once on the UI thread) and then
	 * dismisses the dialog.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		// Loading dialog to progress
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..",
				"Please Wait...", true, false);
		pd.show();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String str = sp.getSelectedItem().toString();
				String AgeFrom = SPAgeFrom.getSelectedItem().toString();
				String AgeTo = SPAgeTo.getSelectedItem().toString();
				String Temp[] = str.split("-");
				// Splitting "Booth - All" on "-" leaves "Booth " with a trailing space, which
				// marks the all-booths entry and maps it to booth 0. Any other entry begins with a
				// part number.
				if (!Temp[0].equalsIgnoreCase("Booth ")) {
					int BoothNo = Integer.parseInt(Temp[0]);
					if (AgeFrom.equalsIgnoreCase("From")
							&& AgeTo.equalsIgnoreCase("To")) {
						GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
								AgeFrom, AgeTo);
						pd.dismiss();
					} else {
						GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
								AgeFrom, AgeTo);
						pd.dismiss();
					}

				} else {
					int BoothNo = 0;
					if (AgeFrom.equalsIgnoreCase("From")
							&& AgeTo.equalsIgnoreCase("To")) {
						GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
								AgeFrom, AgeTo);
						pd.dismiss();
					} else {
						GetVoterData(EtxtTblSe.getText().toString(), BoothNo,
								AgeFrom, AgeTo);
						pd.dismiss();
					}

				}

			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Returns true if any character is above 255, i.e. outside Latin-1. For example, Devanagari
	 * text gives true and "Ram" gives false. An empty string gives false.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		listView = (ListView) findViewById(R.id.age_list);

		if (data != null) {
			// The returned "colorNo" is stored on the adapter item whose index equals resultCode,
			// so the item's color updates without running the search again.
			int colorno = data.getExtras().getInt("colorNo");
			((Users) adapter.getItem(resultCode)).setColorid(colorno + "");
			adapter.notifyDataSetChanged();
			Log.d("colorno", "----------->" + colorno);

		}

	}

	/**
	 * Reads from the shared cursor field and ignores its params. Each run appends up to 10 rows to
	 * the existing adapter in onPostExecute, on the main thread, and then refreshes it.
	 */
	class ListDownloadTask extends AsyncTask<Cursor, Void, AgeWiseAdapter> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AgeWiseAdapter doInBackground(Cursor... params) {
			// No background work is done; the existing adapter is handed on to onPostExecute,
			// which does all the reading on the main thread.
			return adapter;
		}

		@Override
		protected void onPostExecute(AgeWiseAdapter useradapter) {
			int TempCount = 0;
			if (cursor != null) {
				// Continues from wherever the shared cursor was left, by GetVoterData or an
				// earlier run, and stops after 10 rows or at the end of the results.
				while (TempCount < 10 && cursor.moveToNext()) {

					Users newUser = new Users(cursor.getString(1) + "",
							cursor.getString(0) + "",
							cursor.getString(2) + "",
							cursor.getString(3) + "",
							cursor.getString(4));
					Log.d("newUser", "" + newUser);
					if (TempCount == 10) {
						break;
					} else {
						TempCount++;
						CountForList++;
						try {
							adapter.add(newUser);
						} catch (Exception e) {
						}
						
					}
				}

			}

			// Refreshes the same adapter object that doInBackground passed on, so the list shows
			// the appended rows.
			useradapter.notifyDataSetChanged();
			System.gc();
		}

	}

}
