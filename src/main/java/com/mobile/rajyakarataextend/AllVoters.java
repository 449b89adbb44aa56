/*
 * Shows a searchable voter list read from a local SQLite database, filtered by booth, and opens a
 * voter's details on tap. onCreate fills the booth spinner from BoothMaster and then clicks Search
 * in code. Both the Search button and a booth selection call GetVoterData, which builds the SQL,
 * keeps the resulting cursor in the shared field and fills a UsersAdapter with a header plus the
 * first 50 voters. Scrolling past the middle of the list starts a ListDownloadTask, which reads on
 * from that same cursor. A table-based path (getDataRow, getBLastRowButton, getFooterData) renders
 * rows into TblView instead of the list.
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
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class AllVoters extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	private EditText EtxtTblSe;
	private TableRow TblRow;
	private TableLayout TblView;
	private LinearLayout FooterPanel;
	private LinearLayout MainPanel;
	private Button BtnBack;
	private Button BtnSearch;
	/**
	 * Cursor of the latest search. GetVoterData closes and replaces it, and ListDownloadTask keeps
	 * reading from wherever the first page left it.
	 */
	Cursor cursor;
	Cursor cur = null;
	private Spinner SpSearchBy;
	BGProcess BGPro = new BGProcess();
	/**
	 * Name column put into every SELECT. onCreate sets it to "FullName" for language "E" and to
	 * "FullName_unicode" for any other language.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	String For = "";
	int height = 100;
	String language = "";
	ListView listView;
	UsersAdapter adapter;
	private Spinner sp;
	Resources r;
	/**
	 * Number of voters GetVoterData adds before it stops reading; the rest come later from the
	 * scroll-driven task.
	 */
	long ShowRecordCount = 50;
	private Button BtnEngMar;
	private Button btnRef;
	SQLiteDatabase db;
	/**
	 * Static, so the last first-visible row seen by the scroll listener outlives this instance.
	 */
	public static int VisiblePosition = 0;
	/**
	 * Running total of rows appended by every ListDownloadTask; it is only ever increased.
	 */
	int CountForList = 0;
	Parcelable state;
	/**
	 * Dialog opened by showDialog and dismissed by the Show More handler once its rows are added.
	 */
	ProgressDialog pd;
	/**
	 * Loop counter shared by GetVoterData and the Show More handler; each resets it to 1 before it
	 * reads.
	 */
	int count;
	LinearLayout LinearLayout01;
	TextView txtTotalMF;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.allvoter);

		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.prolist);
		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		btnRef = (Button) findViewById(R.id.btnVLRefresh);

		btnRef.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
		txtTotalMF = (TextView) findViewById(R.id.txtTotalMF);

		// The starting intent must carry a "language" extra. "M" picks the non-English title, and
		// "E" later picks the Latin-script name column.
		Bundle langauge = getIntent().getExtras();
		language = langauge.getString("language");
		Log.d("language", "-------------->" + language);

		if (language.equalsIgnoreCase("M")) {
			setTitle("मतदार यादी");
		} else {
			setTitle("Voter List");
		}

		r = getResources();

		sp = (Spinner) findViewById(R.id.SPBoothList);

		SpSearchBy = (Spinner) findViewById(R.id.SPSearchBy);

		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur = db
					.rawQuery(
							"Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",
							null);
			// The "all booths" entry goes in at index 0 because count starts at 0. Each booth then
			// takes the next index as "partno-boothname", e.g. "12-SchoolName".
			int count = 0;
			if (count == 0) {
				BoothList.add(count, "Booth " + "-" + "All");
			}
			while (cur.moveToNext()) {
				count++;
				BoothList.add(count,
						String.valueOf(cur.getString(0)) + "-"
								+ cur.getString(1));
			}
			cur.close();

			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, BoothList);

			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth, so the screen opens filtered to one booth rather
			// than to all of them.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur.close();
			db.close();
		} catch (Exception e) {
			Log.i("Err", e.getMessage());
		}
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..",
				"Please Wait...", true, false);
		pd.show();
		// Called from the main thread, runOnUiThread runs this at once. The first search therefore
		// finishes, and the dialog closes, before onCreate returns.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (language.equalsIgnoreCase("E")) {
					Str_UniCFiled = "FullName";
					// performClick goes through onClick's search case, so the first load uses the
					// same booth parsing as a user's search.
					BtnSearch.performClick();
				} else {
					Str_UniCFiled = "FullName_unicode";
					BtnSearch.performClick();
				}

				pd.dismiss();
			}
		});

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnVLRefresh:
			BtnSearch.performClick();
			break;

		case R.id.BtnAllVSearch:
			// The "all booths" entry maps to booth 0, which GetVoterData takes as "no booth
			// filter".
			if (sp.getSelectedItem().equals("Booth " + "-" + "All")) {
				GetVoterData(EtxtTblSe.getText().toString(), 0);
			} else {
				// Only the part before the first "-" is parsed, e.g. "12-SchoolName" gives booth
				// 12.
				String[] Temp = sp.getSelectedItem().toString().split("-");
				int BoothNo = Integer.parseInt(Temp[0]);
				GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
			}

			break;

		case R.id.BtnAllVBack:
			finish();
			break;
		default:
			// Rows built by getDataRow register this activity as their listener: child 0 holds the
			// part number and child 1 the serial number.
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String Bnm = new String();
				TextView SRNO = (TextView) row1.getChildAt(1);
				TextView PARTNO = (TextView) row1.getChildAt(0);

				Intent intent = new Intent(AllVoters.this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					startActivity(intent);
				}
			}
			break;
		}

	}

	public void GetVoterData(String SearchTxt, int Boothno) {
		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();

			// Double single quotes so the search text stays inside the SQL literals
			SearchTxt = SearchTxt.replace("'", "''");
			// Words are split on single spaces from the edit text itself, not from the parameter.
			// "Ram Patil" becomes fullname like '%Ram%' and fullname like '%Patil%'. Empty text
			// gives one empty word, so the clause is like '%%', which matches any non-null name.
			String[] TmpStr = EtxtTblSe.getText().toString().replace("'", "''").split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "";

			// Search the Unicode name column when the text has non-Latin characters
			if (isUniString(EtxtTblSe.getText().toString())) {
				TmpFieldName = "fullname_Unicode like";
			} else {
				TmpFieldName = "fullname like";
			}

			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {
					TmpWHPara = TmpWHPara + TmpFieldName + " " + "'%"
							+ TmpStr[i] + "%'";
					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " " + "'%"
							+ TmpStr[i] + "%' ";
					Log.i("TemWH2", TmpWHPara);
				}

			}
			Log.i("TemWH3", TmpWHPara);

			String Qry = "";
			// The search-by spinner picks Name, CardNo or (any other value) serial number. Within
			// each mode, the query depends on whether the text is empty and whether the booth is
			// 0.
			if (SpSearchBy.getSelectedItem().toString()
					.equalsIgnoreCase("Name")) {

				// With empty text the name clause is like '%%', so this returns every named voter
				// in the booth.
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					Qry = "Select SrNoInPart,PartNo,"
							+ Str_UniCFiled
							+ ",colourno  from VoterList where "
							+ TmpWHPara
							+ " and partno="
							+ Boothno
							+ " order by partno,srnoinpart";
				} else {
					if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
						Qry = "Select SrNoInPart,PartNo,"
								+ Str_UniCFiled
								+ ",colourno from VoterList where "
								+ TmpWHPara
								+ " order by partno,srnoinpart";
					} else {
						if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
							Qry = "Select SrNoInPart,PartNo,"
									+ Str_UniCFiled
									+ ",colourno from VoterList order by Partno,SrNoInPart";
						} else {
							if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
								Qry = "Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno from VoterList where partno="
										+ Boothno
										+ " and "
										+ TmpWHPara
										+ " order by partno,srnoinpart";
							} else {
								Qry = "Select SrNoInPart,PartNo," + Str_UniCFiled
										+ ",colourno from VoterList where "
										+ TmpWHPara
										+ " order by partno,srnoinpart";
							}
						}

					}
				}
			}
			else if (SpSearchBy.getSelectedItem().toString()
					.equalsIgnoreCase("CardNo")) {

				// Card numbers match as a substring; empty text becomes '%%' and matches every
				// card.
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					Qry = "Select SrNoInPart,PartNo," + Str_UniCFiled
							+ ",colourno  from VoterList where cardno like '%"
							+ SearchTxt + "%' and partno=" + Boothno
							+ " order by partno,srnoinpart";
				} else {
					if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
						Qry = "Select SrNoInPart,PartNo,"
								+ Str_UniCFiled
								+ ",colourno from VoterList where cardno like '%"
								+ SearchTxt + "%'" + " order by partno,srnoinpart";
					} else {
						if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
							Qry = "Select SrNoInPart,PartNo,"
									+ Str_UniCFiled
									+ ",colourno from VoterList order by partno,srnoinpart";
						} else {
							if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
								Qry = "Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno from VoterList where partno="
										+ Boothno
										+ " and cardno like '%"
										+ SearchTxt
										+ "%'"
										+ " order by partno,srnoinpart";
							} else {
								Qry = "Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno from VoterList where cardno like '%"
										+ SearchTxt + "%'"
										+ " order by partno,srnoinpart";
							}
						}

					}
				}
			} else {
				// With empty text, serial numbers match through like '%%'. The branches below
				// match the exact text as a quoted value, e.g. SrNoInPart='25'.
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					Qry = "Select SrNoInPart,PartNo," + Str_UniCFiled
							+ ",colourno  from VoterList where SrNoInPart like '%"
							+ SearchTxt + "%' and partno=" + Boothno
							+ " order by partno,srnoinpart";
				} else {
					if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
						Qry = "Select SrNoInPart,PartNo,"
								+ Str_UniCFiled
								+ ",colourno from VoterList where SrNoInPart="
								+ "'" + SearchTxt + "'"
								+ " order by partno,srnoinpart";
					} else {
						if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
							Qry = "Select SrNoInPart,PartNo,"
									+ Str_UniCFiled
									+ ",colourno from VoterList order by partno,srnoinpart";
						} else {
							if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
								Qry = "Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno from VoterList where partno="
										+ Boothno
										+ " and SrNoInPart="
										+ "'"
										+ SearchTxt
										+ "'"
										+ " order by partno,srnoinpart";
							} else {
								Qry = "Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno from VoterList where SrNoInPart = '"
										+ SearchTxt + "'"
										+ " order by partno,srnoinpart";
							}
						}
					}

				}
			}

			// Starting at 1, the loop breaks right after adding the row where count equals 50.
			// That gives exactly 50 voters after the header, with the cursor left on row 50 for
			// the next page.
			count = 1;
			// The previous search's cursor is closed before the field is replaced, so only one
			// search cursor stays open.
			if (cursor != null) {
				cursor.close();
			}
			cursor = db.rawQuery(Qry, null);

			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			// Create the adapter to convert the array to views
			adapter = new UsersAdapter(this, arrayOfUsers);

			listView.setDivider(null);

			// The header is the adapter's first item. Its name "Name" is how the item click
			// handler tells it apart from voters.
			Users newUser = new Users("Booth", "Sr", "Name", "6");
			adapter.add(newUser);
			if (cursor != null) {

				while (cursor.moveToNext()) {
					// Query columns are 0 serial, 1 part, 2 name, 3 colour. Part comes first here
					// to match the header's "Booth", "Sr" order.
					Users newUser1 = new Users(String.valueOf(cursor
							.getString(1)), String.valueOf(cursor.getString(0)),
							String.valueOf(cursor.getString(2)), String
									.valueOf(cursor.getString(3)));

					adapter.add(newUser1);
					adapter.notifyDataSetChanged();
					if (count == ShowRecordCount) {
						break;
					}
					count = count + 1;
					System.gc();
				}
			}
			// The first visible position and its top offset are read after the new adapter is set,
			// then applied back to the list.
			listView.setAdapter(adapter);
			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(index, top);
			// One intent serves every click on this adapter. putExtras merges into it, so each tap
			// overwrites the same keys.
			final Intent intent = new Intent(AllVoters.this,
					VoterDetails.class);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					int ct = parent.getChildCount();
					String Part = ((TextView) (view
							.findViewById(R.id.partno))).getText()
							.toString();
					String sr = ((TextView) (view.findViewById(R.id.srno)))
							.getText().toString();

					String Header = ((TextView) (view
							.findViewById(R.id.tvName))).getText()
							.toString();

					// The header row is not a voter
					if (!Header.equalsIgnoreCase("Name")) {

						try {
							Bundle bnd = new Bundle();
							bnd.putString("SRNO", "" + sr);
							bnd.putString("PARTNO", "" + Part);
							bnd.putString("language", language);
							// The "position" extra is the adapter's item id. onActivityResult
							// later reads the returned result code as an adapter index.
							bnd.putString("position", String.valueOf(parent
									.getItemIdAtPosition(position)));

							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivityForResult(intent, 1);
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
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// The header panel is only shown here, when the list is at its top; onResume
					// is where it gets hidden.
					VisiblePosition = listView.getFirstVisiblePosition();
					LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
					Log.i("VisiblePosition----------------------------->",
							String.valueOf(VisiblePosition));
					if (listView.getFirstVisiblePosition() == 0) {
						LinearLayout01.setVisibility(View.VISIBLE);
					}
					// The worker thread only posts back to the main thread, so the list is read
					// and the task started on the UI thread.
					Thread thread = new Thread() {
						@Override
						public void run() {

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Load more rows once past the middle of the list
									if (listView.getFirstVisiblePosition() > ((listView
											.getCount() / 2))) {
										ListDownloadTask downloadtask = new ListDownloadTask();
										downloadtask.execute(new Cursor[0]);
									}
								}
							});
						}

					};

					thread.start();
				}
			});
		}

		catch (Exception e) {
			Log.e("Error", e.getMessage());
		}

	}

	/**
	 * Moves the view down by its own height over 500 ms. fillAfter keeps it at the end offset,
	 * while visibility stays VISIBLE.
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
	 * Same as slideToBottom, but moves the view up by its height.
	 */
	public void slideToTop(View view) {
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				-view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This local shadows the static field, so resuming does not update VisiblePosition.
		int VisiblePosition = listView.getFirstVisiblePosition();
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);

		if (VisiblePosition == 0) {
			LinearLayout01.setVisibility(View.VISIBLE);
		} else {
			LinearLayout01.setVisibility(View.GONE);
		}

	}

	/**
	 * Appends a "Show More.." row to the table. Each click adds up to 500 more rows from the given
	 * cursor, then appends a new button only if the cursor has not reached its end.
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
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

		BtnNxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AllVoters.this.showDialog();

				// The handler runs on the main looper, so the rows are built on the UI thread
				// after the dialog is shown.
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						count = 1;
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(
									Thread.MAX_PRIORITY);
							getDataRow(cur);

							if (count == 500) {

								break;
							}
							count = count + 1;
						}

						// Once moveToNext returns false, position equals getCount and no button is
						// added. After a break at 500, position is below getCount, so another
						// button follows, even when that row was the last one.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}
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
	 * Adds a grey footer with male, female and total counts for one booth. With several matching
	 * rows the last one wins; with none, the cells stay empty.
	 */
	public void getFooterData(int Boothno) {
		TableRow TblFooter = new TableRow(this);

		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur2 = db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno=" + Boothno, null);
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
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		cur2.close();

	}

	/**
	 * Builds one table row: part number, serial number, then name, read from columns 1, 0 and 2 of
	 * the current cursor row. The child order is what onClick's TableRow case expects.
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

		// Row colour follows the voter's colour number
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapetest));

		} else {
			if (cur.getInt(3) == 3) {
				TxtSrno.setTextColor(Color.WHITE);
				TxtFName.setTextColor(Color.WHITE);
				TxtPartNo.setTextColor(Color.WHITE);
				TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
				TxtFName.setBackgroundDrawable(r
						.getDrawable(R.drawable.shapered));
				TxtPartNo.setBackgroundDrawable(r
						.getDrawable(R.drawable.shapered));

			} else {
				if (cur.getInt(3) == 2) {

					TxtSrno.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));
					TxtFName.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));
					TxtPartNo.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));

				} else {
					if (cur.getInt(3) == 1) {
						TxtSrno.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));
						TxtFName.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));
						TxtPartNo.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));

					} else {
						if (cur.getInt(3) == 0) {
							TxtSrno.setTextColor(Color.WHITE);
							TxtFName.setTextColor(Color.WHITE);
							TxtPartNo.setTextColor(Color.WHITE);
							TxtSrno.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));
							TxtFName.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));
							TxtPartNo.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));
						}
					}
				}
			}
		}

		TblRow.setOnClickListener(this);

		TblView.addView(TblRow,
				new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));

	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..",
				"Please Wait...", true, false);
		pd.show();

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int BoothNo = 0;
				// The "all" entry splits into "Booth " first, which is how it is told apart from a
				// numbered booth.
				String[] Temp = sp.getSelectedItem().toString().split("-");
				if (!Temp[0].equalsIgnoreCase("Booth ")) {
					BoothNo = Integer.parseInt(Temp[0]);
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					// count(sex) counts only non-null sex values, so Total can exceed M plus F.
					// Total, female and male come back as columns 0, 1 and 2, and are shown as
					// Total, M, F.
					Cursor cur = db
							.rawQuery(
									"select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and partno="
											+ BoothNo
											+ ") as Female,(select count(sex) from voterlist where sex='M'  and partno="
											+ BoothNo
											+ ") as Male from voterlist where partno="
											+ BoothNo, null);
					if (cur.moveToNext()) {
						txtTotalMF.setText("Total : " + cur.getString(0)
								+ ", M : " + cur.getString(2) + ", F : "
								+ cur.getString(1));
					}

					cur.close();
					db.close();
					pd.dismiss();
				} else {
					GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					Cursor cur = db
							.rawQuery(
									"select count(sex)  as Total,(select count(sex) from voterlist where sex='F') as Female,(select count(sex) from voterlist where sex='M') as Male from voterlist",
									null);
					if (cur.moveToNext()) {
						txtTotalMF.setText("Total : " + cur.getString(0)
								+ ", M : " + cur.getString(2) + ", F : "
								+ cur.getString(1));
					}

					cur.close();
					db.close();
					pd.dismiss();
				}

			}
		});

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Returns true as soon as any character is above 0xFF, i.e. outside Latin-1. An empty string
	 * returns false.
	 */
	public boolean isUniString(String SearchStr) {

		for (int i = 0; i < SearchStr.length(); i++)
			if (SearchStr.charAt(i) > 0xFF)
				return true;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		listView = (ListView) findViewById(R.id.prolist);
		// data is null when the details screen returns no intent, and then nothing changes. Index
		// 0 would be the header row.
		if (data != null) {
			int colorno = data.getExtras().getInt("colorNo");
			adapter.getItem(resultCode).setColorid(String.valueOf(colorno));

			adapter.notifyDataSetChanged();

			Log.d("colorno", "----------->" + colorno);
		}
	}

	private void updateView(int index) {
	}

	/**
	 * doInBackground only hands the current adapter through. All cursor reading happens in
	 * onPostExecute on the main thread.
	 */
	class ListDownloadTask extends AsyncTask<Cursor, Void, UsersAdapter> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected UsersAdapter doInBackground(Cursor... params) {
			return adapter;
		}

		/**
		 * Reads on, on the main thread, from wherever the previous page left the shared cursor
		 * (which a new search closes and replaces) and appends at most 10 users per run.
		 */
		@Override
		protected void onPostExecute(UsersAdapter useradapter) {
			int TempCount = 0;
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Users newUser = new Users(String.valueOf(cursor
							.getString(1)), String.valueOf(cursor.getString(0)),
							String.valueOf(cursor.getString(2)), String
									.valueOf(cursor.getString(3)));
					Log.d("newUser", "" + newUser);
					TempCount = TempCount + 1;
					CountForList = CountForList + 1;
					try {
						useradapter.add(newUser);
					} catch (Exception e) {
						Log.e("Error", "Could not add user to list", e);
					}
					// Ten rows per run keeps each main-thread step short; a later scroll event
					// starts the next run.
					if (TempCount == 10) {

						break;
					}
				}
			}
			useradapter.notifyDataSetChanged();
			System.gc();

		}

	}
}
