/*
 * Lists voter rows from an SQL query passed in through the launching Intent, and opens
 * VoterDetails for the tapped voter. onCreate reads the TITLE, PARAM, SQLQRY and language extras,
 * then posts VoterDisplay to the main looper behind a progress dialog. The Show All and Search
 * buttons call VoterDisplay again, with either the base query or the base query plus name filters.
 * VoterDisplay appends an ordering, fills a UsersAdapter with a header row and one Users per
 * cursor row, and keeps the list's scroll position across refreshes.
 */
package com.mobile.rajyakarataextend;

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
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

public class LDMVoterList extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Button BtnBack, BtnSearch, BtnShowAll;
	private LinearLayout MainPanel, FooterPanel;
	private TableRow TblRow;
	private TextView TxtPartNo, TxtSrno, TxtFName, TxtTitle;
	private EditText EtxtTblSe;
	private TableLayout TblView1;
	/**
	 * Holds the current query result; VoterDisplay closes the previous one before running a new
	 * query, so each refresh leaves at most one cursor open here.
	 */
	Cursor cur = null;
	/**
	 * Second cursor that the scroll listener reads in batches of up to 20 rows once the user
	 * scrolls past the middle of the list; nothing is appended while it is null.
	 */
	Cursor cursor; // for alternative list
	String _param;
	String _titel;
	/**
	 * Base query from the SQLQRY extra; search appends " and ..." to it and VoterDisplay appends
	 * the ordering, so it must end inside a WHERE clause and carry no ORDER BY of its own.
	 */
	String _sqlQury = "";

	int count = 1;
	Resources r;
	String language = "";
	ListView listView;
	/**
	 * Counts rows appended by the scroll listener.
	 */
	int CountForList = 0;

	/**
	 * Static, so the first visible position written on each scroll is shared by every instance of
	 * this activity.
	 */
	public static int VisiblePosition = 0;

	Parcelable state;

	/**
	 * Returns true as soon as any character is above 255, which selects the fullname_Unicode
	 * column for search; "Ramé" gives false because é is 233, and an empty string gives false.
	 */
	public boolean isUniString(String SearchStr) {
		boolean retVal = false;
		for (int i = 0; i < SearchStr.length(); i++) {
			if (SearchStr.charAt(i) > 255) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ldmvoterlist);
		BtnBack = (Button) findViewById(R.id.BtnLDMVoterlistBack);
		BtnBack.setOnClickListener(this);
		// These reads assume the launcher supplied language, TITLE, PARAM and SQLQRY; if TITLE,
		// PARAM or SQLQRY is absent, the toString calls below throw and onCreate fails.
		Bundle extras = getIntent().getExtras();
		language = extras.getString("language");
		Log.d("language", "-------------->" + language);
		BtnShowAll = (Button) findViewById(R.id.BtnShowAll);

		BtnShowAll.setOnClickListener(this);

		TxtTitle = (TextView) findViewById(R.id.LDMVoterlisttitle);
		BtnSearch = (Button) findViewById(R.id.BtnLDMvoterlistsearch);
		BtnSearch.setOnClickListener(this);

		EtxtTblSe = (EditText) findViewById(R.id.txtldmvoterlistsearch);

		r = this.getResources();
		_titel = getIntent().getStringExtra("TITLE").toString();
		TxtTitle.setText(_titel);
		_param = getIntent().getStringExtra("PARAM").toString();
		_sqlQury = getIntent().getStringExtra("SQLQRY").toString();

		// The Runnable runs on the main thread only after onCreate returns, so the dialog is on
		// screen before the query runs and is dismissed once the list is filled.
		final ProgressDialog pd1 = ProgressDialog.show(LDMVoterList.this,
				"Loading..", "Please Wait...", true, false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				VoterDisplay(_sqlQury);
				pd1.dismiss();
			}
		});
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnShowAll:
			// Show All reruns the unfiltered base query.
			_sqlQury = _sqlQury.trim();
			VoterDisplay(_sqlQury);
			break;

		case R.id.BtnLDMvoterlistsearch:
			String TemWH = "";
			// Each space-separated word becomes its own LIKE term, joined with and: "ab c" gives
			// fullname like '%ab%' and fullname like '%c%'. Empty text or a double space yields a
			// '%%' term, which matches every non-null name.
			String[] TmpStr = EtxtTblSe.getText().toString().split(" ");
			String TmpFieldName;
			if (isUniString(EtxtTblSe.getText().toString())) {
				TmpFieldName = "fullname_Unicode like";
			} else {
				TmpFieldName = "fullname like";
			}
			// single quotes are doubled so the search text stays inside the SQL literal
			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {
					TemWH += TmpFieldName + " '%"
							+ TmpStr[i].replace("'", "''") + "%'";
					Log.i("TemWH1", TemWH);
				} else {
					TemWH += " and " + TmpFieldName + " '%"
							+ TmpStr[i].replace("'", "''") + "%' ";
					Log.i("TemWH2", TemWH);

				}
			}
			VoterDisplay(_sqlQury + " and " + TemWH);
			break;

		case R.id.BtnLDMVoterlistBack:
			this.finish();
			break;
		// Taps on TableRows built by getDataRow land here; child 0 holds the part number and child
		// 1 the serial number, in the order getDataRow adds them.
		default:
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String s = new String();
				TextView SRNO = (TextView) row1.getChildAt(1);
				TextView PARTNO = (TextView) row1.getChildAt(0);

				Intent intent = new Intent(LDMVoterList.this,
						VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					bnd.putString("language", language);
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");

				} finally {
					// Runs in finally, so VoterDetails starts even when the extras could not be
					// filled.
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * Runs the given query with the part and serial ordering and rebuilds the list from scratch;
	 * any exception is logged and shown as a toast, leaving whatever rows were already added.
	 */
	public void VoterDisplay(String sqlQry) {
		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();

			if (cur != null)
				cur.close();
			cur = db.rawQuery(sqlQry + " order by partno,srnoinpart", null);

			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			final UsersAdapter adapter = new UsersAdapter(this, arrayOfUsers);
			listView = (ListView) findViewById(R.id.prolist);
			// to set scroll position after refresh the List
			final int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			final int i = (v != null) ? v.getTop() : 0;
			listView.setAdapter(adapter);
			listView.setDivider(null);
			// header row
			Users newUser = new Users("Booth", "SrNo", "Name", 6 + "");
			adapter.add(newUser);
			// One Intent is reused for every tap; putExtras overwrites the same three keys each
			// time.
			final Intent intent = new Intent(LDMVoterList.this,
					VoterDetails.class);
			listView.setClickable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					int Tmpint = arg0.getChildCount();

					String Part = ((TextView) arg1.findViewById(R.id.partno))
							.getText().toString();
					String sr = ((TextView) arg1.findViewById(R.id.srno))
							.getText().toString();

					String name = ((TextView) arg1.findViewById(R.id.tvName))
							.getText().toString();
					// Skips the header row; any row whose name text equals "Name", ignoring case,
					// is skipped the same way.
					if (!name.equalsIgnoreCase("Name")) {
						try {
							Bundle bnd = new Bundle();
							bnd.putString("SRNO", "" + sr);
							bnd.putString("PARTNO", "" + Part);
							bnd.putString("language", language);
							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivity(intent);
						}
					}
				}

			});// End of onItemClick function

			if (cur != null) {
				while (cur.moveToNext()) {

					Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
					// Column 1 goes first and column 0 second, so the values line up under the
					// Booth and SrNo header columns.
					Users newUser1 = new Users(cur.getString(1) + "",
							cur.getString(0) + "", cur.getString(2) + "",
							cur.getString(3) + "");
					adapter.add(newUser1);
				}
				cur.close();
			}

			listView.setSelectionFromTop(index, i);

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, final int totalItemCount) {

					// Stored on every scroll callback, including the one fired when the list is
					// first laid out.
					VisiblePosition = listView.getFirstVisiblePosition();
					Log.i("VisiblePosition----------------------------->", ""
							+ VisiblePosition);
					final int lastVisItem = listView.getLastVisiblePosition();
					final int TotalCount = listView.getCount();
					// threads for list---------------------------------------
					Thread t1 = new Thread() {
						public void run() {
							LDMVoterList.this.runOnUiThread(new Runnable() {
								public void run() {
									int TemPos = listView
											.getFirstVisiblePosition();

								}
							});
						}
					};
					t1.start();

					Thread t2 = new Thread() {
						public void run() {
							LDMVoterList.this.runOnUiThread(new Runnable() {
								public void run() {
									// Once the first visible row is past half the list's item
									// count, more rows are appended from cursor; with 100 items
									// this starts when row 51 is at the top.
									if (listView.getFirstVisiblePosition() > listView
											.getCount() / 2) {

										int TempCount = 0;

										// for appending new listitem to the
										// existing list

										if (cursor != null) {
											while (cursor.moveToNext()) {

												Users newUser1 = new Users(
														cur.getString(1) + "",
														cur.getString(0) + "",
														cur.getString(2) + "",
														cur.getString(3) + "");

												// The count is checked before adding, so a single
												// pass adds at most 20 rows.
												if (TempCount == 20)
													break;
												TempCount++;
												CountForList++;
												adapter.add(newUser1);
												adapter.notifyDataSetChanged();
												System.gc();
											}
										}
									}
									int TemPos = listView
											.getFirstVisiblePosition();

								}
							});
						}
					};
					t2.start();

				}
			});

		} catch (Exception e) {
			Log.e("Error", "" + e.getMessage(), e);
			Toast.makeText(this, "Unable to load the list", Toast.LENGTH_LONG)
					.show();
		}

	}

	public class BGProcess extends AsyncTask<String, String, String> {

		/**
		 * Runs VoterDisplay with the base query and returns a fixed status string, which
		 * onPostExecute ignores.
		 */
		protected String doInBackground(String... param) {
			Log.i("info", "bfore downloadData()");
			VoterDisplay(_sqlQury);
			Log.i("info", "after downloadData()");
			return "DataUpdated successfully";
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	ProgressDialog pd;

	public void showDialog() {
		pd = ProgressDialog.show(LDMVoterList.this, "Loading..",
				"Please Wait...", true, false);
	}

	/**
	 * Builds a three-cell TableRow for the cursor's current row: part number from column 1, serial
	 * number from column 0, and the name from column 2 with a leading space.
	 */
	public void getDataRow(Cursor cur) {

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
		// Column 3 picks the cell style: 4 is white, 3 red with white text, 2 light blue, 1
		// yellow, and 0 green with white text; any other value keeps the default look.
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapewhite));
			TxtPartNo
					.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));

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
			TxtSrno.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapeyellow));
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

		// Routes taps on this row to the TableRow branch of onClick.
		TblRow.setOnClickListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
