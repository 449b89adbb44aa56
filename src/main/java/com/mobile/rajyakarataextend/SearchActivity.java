/*
 * Searches a local SQLite voter list and shows the matching voters in a list, and opens a details
 * screen for the voter that is tapped. onCreate fills the booth spinner from BoothMaster, picks
 * the name column from the "language" extra and clicks the search button. That click runs MyAsync,
 * whose onPostExecute reads the booth choice and calls GetVoterData, which builds SQL from the
 * search-by spinner and text fields and fills a UsersAdapter. A list tap starts VoterDetails for a
 * result, and onActivityResult recolours the row it names. getDataRow, getBLastRowButton and
 * getFooterData build table rows from a cursor, and a tapped row of that kind also opens
 * VoterDetails through onClick.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import android.widget.Toast;

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

/**
 * Acts as click listener for the search, back and table-row views and as selection listener for
 * the booth spinner; search clicks and booth selections both start a MyAsync run.
 */
public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private TableLayout TblView1;
	private Button BtnSearch;

	private Button BtnEngMar, BtnRef;
	private EditText EtxtTblSe, EtxtFnm, EtxtMnm;
	private LinearLayout MainPanel, FooterPanel;
	LinearLayout LinearLayout01;
	ListView listView;
	UsersAdapter adapter;

	Resources r;
	private TableRow TblRow;
	private TextView TxtSrno, TxtFName, TxtPartNo;
	private Spinner sp, SpSearchBy;
	private TextView txtTot;
	/**
	 * PD is the dialog of each MyAsync run, while pd belongs to booth selections and to "Show
	 * More.." clicks; onPostExecute dismisses both.
	 */
	ProgressDialog PD;
	private int mProgressStatus = 0;

	/**
	 * Extra cursor opened by some query branches in GetVoterData; it is closed and set back to
	 * null there before the database closes.
	 */
	Cursor cur = null;
	int tempCnt = 0;
	BGProcess BGPro = new BGProcess();
	ProgressDialog pd;
	/**
	 * Row counter for paging: GetVoterData sets it to 1, and each "Show More.." click counts it
	 * from 1 up to 500.
	 */
	int count;
	/**
	 * Name column shown in the results; onCreate sets it to FullName when language is "E" and to
	 * FullName_unicode otherwise.
	 */
	String Str_UniCFiled = "FullName_unicode";
	private Button BtnBack;
	Bundle savedInstanceState=null;
	/**
	 * Language code from the launching intent, passed on to VoterDetails with each list tap.
	 */
	String language ="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.searchview);
		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);
		txtTot = (TextView) findViewById(R.id.txtTot);
		// The launching intent must carry a "language" extra: a missing bundle throws here, and a
		// missing key leaves language null, so the language check later in onCreate throws.
		language = getIntent().getExtras().getString("language");
		Log.d("language" , "-------------->"+language);
		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);
		EtxtFnm = (EditText) findViewById(R.id.txtfname);
		EtxtMnm = (EditText) findViewById(R.id.txtmidNm);
		LinearLayout01 = (LinearLayout)findViewById(R.id.LinearLayout01);

		listView = (ListView) findViewById(R.id.prolist);

		r = this.getResources();
		sp = (Spinner) findViewById(R.id.SPBoothList);
		SpSearchBy = (Spinner) findViewById(R.id.SPSearchBy);

		SpSearchBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// "Name" shows the first and middle name boxes and labels the main box as the last
				// name; any other choice hides them and uses the choice's text as the hint.
				if (SpSearchBy.getSelectedItem().toString().equals("Name")) {
					EtxtTblSe.setHint("LastNm");
					EtxtFnm.setVisibility(EditText.VISIBLE);
					EtxtMnm.setVisibility(EditText.VISIBLE);
				} else {
					EtxtTblSe.setHint(SpSearchBy.getSelectedItem().toString());
					EtxtFnm.setVisibility(EditText.GONE);
					EtxtMnm.setVisibility(EditText.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// ==================PART NO==================

		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",
							null);

			int count = 0;

			// count is 0 here, so "Booth - All" always sits at index 0, and onPostExecute matches
			// that exact text to search every booth as booth 0.
			if (count == 0) {
				BoothList.add(count, "Booth - All");
			}

			// Each later entry reads "PartNo-BoothName"; for part 12 the entry starts with "12-",
			// and onPostExecute splits on the dash to get 12 back.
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
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} catch (Exception e) {
			Log.i("Err", e.getMessage());
		}

		// Any value other than "E" (in any case) selects the Unicode name column and the
		// Devanagari title. performClick starts the first search at once, so with empty boxes and
		// the spinner on "Booth - All" the screen opens listing every voter.
		if(language.equalsIgnoreCase("E")){
			setTitle("Search");
			Str_UniCFiled = "FullName";
			BtnSearch.performClick();
		} else {
			setTitle("सर्च");
			Str_UniCFiled = "FullName_unicode";
			BtnSearch.performClick();
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}// Close OnCreate

	@Override
	public void onClick(View v) {

		// Search and back are matched by id; any other view that is a TableRow is taken to be a
		// row from getDataRow, whose child 0 holds the part number and child 1 the serial number.
		switch (v.getId()) {
		case R.id.BtnAllVSearch:
			// doInBackground does nothing, so the query itself runs on the main thread inside
			// onPostExecute.
			new MyAsync().execute();

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			BtnSearch.requestFocus();

			break;
		case R.id.BtnAllVBack:
			finish();
			break;
		default:

			if (v instanceof TableRow) {
				TableRow row = (TableRow) v;
				String sr = new String();

				TextView SRNO = (TextView) row.getChildAt(1);
				TextView PARTNO = (TextView) row.getChildAt(0);

				Intent intent = new Intent(this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());

					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {

					// Placed in finally so that VoterDetails starts even when filling the bundle
					// throws a NullPointerException.
					startActivity(intent);

				}
			}

		}
	}
	/**
	 * Rebuilds the result list on each call. SearchTxt is the main box's text, as MyAsync passes
	 * it, and Boothno 0 means all booths. The search-by spinner picks one of three filters: name
	 * prefixes, a card-number substring or an exact serial number.
	 */
	public void GetVoterData(String SearchTxt, int Boothno) {
		try {
			TableRow TblHeader = new TableRow(this);
			TextView col1 = new TextView(this);
			TextView col2 = new TextView(this);
			TextView col3 = new TextView(this);

			col1.setText("BOOTH");
			col2.setText("SRNO");
			col2.setWidth(80);
			
			col2.setGravity(Gravity.CENTER);

			col3.setText("NAME");

			col1.setPadding(10, 10, 10, 10);

			col2.setPadding(10, 10, 10, 10);

			col3.setPadding(10, 10, 10, 10);

			col1.setTextColor(Color.parseColor("#197575"));
			col2.setTextColor(Color.parseColor("#197575"));

			col3.setTextColor(Color.parseColor("#197575"));

			TblHeader.addView(col1);
			TblHeader.addView(col2);
			TblHeader.addView(col3);

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String[] txtallvote = EtxtTblSe.getText().toString().split(" ");
			String TemWH = "";
			String TmpFieldName = "";

			// Quotes are doubled so typed text stays inside the SQL string literals
			String tblSe = EtxtTblSe.getText().toString().replace("'", "''");
			String fNm = EtxtFnm.getText().toString().replace("'", "''");
			String mNm = EtxtMnm.getText().toString().replace("'", "''");
			// SearchTxt is escaped too, because the card-number and serial branches embed it
			// directly in quotes.
			SearchTxt = SearchTxt.replace("'", "''");

			// Only the main box decides the column: any character above 255 there filters on
			// fullname_Unicode, otherwise on fullname. Str_UniCFiled decides only which name
			// column is shown.
			if (isUniString(EtxtTblSe.getText().toString())) {
				TmpFieldName = "fullname_Unicode like ";
			} else {
				TmpFieldName = "fullname like ";
			}

			// Joins the filled name boxes into one prefix LIKE pattern with "% " between them;
			// last name "Patil" and first name "Ram" give fullname like 'Patil% Ram%'. The first
			// matching case wins, and with all three boxes empty TemWH stays "".
			if (!EtxtTblSe.getText().toString().equalsIgnoreCase("")
					&& (!EtxtFnm.getText().toString().equalsIgnoreCase(""))
					&& (!EtxtMnm.getText().toString().equalsIgnoreCase(""))) {
				TemWH = TmpFieldName + "'" + tblSe + "% "
						+ fNm + "% " + mNm + "%'";
			} else if (!EtxtTblSe.getText().toString().equalsIgnoreCase("")
					&& (!EtxtFnm.getText().toString().equalsIgnoreCase(""))) {
				TemWH = TmpFieldName + "'" + tblSe + "% "
						+ fNm + "%'";
			} else if (!EtxtTblSe.getText().toString().equalsIgnoreCase("")
					&& (!EtxtMnm.getText().toString().equalsIgnoreCase(""))) {
				TemWH = TmpFieldName + "'" + tblSe + "% "
						+ mNm + "%'";
			} else if (!EtxtFnm.getText().toString().equalsIgnoreCase("")
					&& (!EtxtMnm.getText().toString().equalsIgnoreCase(""))) {
				TemWH = TmpFieldName + "'" + fNm + "% "
						+ mNm + "%'";
			} else if (!EtxtTblSe.getText().toString().equalsIgnoreCase(""))
				TemWH = TmpFieldName + "'" + tblSe + "%'";
			else if (!EtxtFnm.getText().toString().equalsIgnoreCase(""))
				TemWH = TmpFieldName + "'" + fNm + "%'";
			else if (!EtxtMnm.getText().toString().equalsIgnoreCase(""))
				TemWH = TmpFieldName + "'" + mNm + "%'";

			Log.i("TemWH3", "" + TemWH);
			String TmpQry = "";
			if (SpSearchBy.getSelectedItem().toString()
					.equalsIgnoreCase("Name")) {
				// In name mode an empty SearchTxt can still leave first or middle name text in
				// TemWH, so it is joined with "and" only when it is not empty; booth 12 with first
				// name "Ram" gives where fullname like 'Ram%' and partno=12.
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno  from VoterList where "
							+ (TemWH.equals("") ? "" : TemWH + " and ") + "partno=" + Boothno;
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where "
							+ TemWH;

					cur = db.rawQuery(TmpQry, null);

				} else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {

					// With booth 0 and an empty main box, results are ordered by part and serial
					// number; the other name branches add no order by.
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList "
							+ (TemWH.equals("") ? "" : "where " + TemWH + " ") + "order by Partno,SrNoInPart";

				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where partno="
							+ Boothno + " and " + TemWH;

				} else {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where "
							+ TemWH;

				}

			} else if (SpSearchBy.getSelectedItem().toString()
					.equalsIgnoreCase("CardNo")) {
				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					// With an empty SearchTxt the pattern '%%' matches every non-null card number,
					// so this lists the booth's voters that have a card number.
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno  from VoterList where cardno like '%"
							+ SearchTxt + "%' and partno=" + Boothno;
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where cardno like '%"
							+ SearchTxt + "%'";
					cur = db.rawQuery(TmpQry, null);

				} else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {

					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList order by partno";

				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where partno="
							+ Boothno + " and cardno like '%" + SearchTxt + "%'";

				} else {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where cardno like '%"
							+ SearchTxt + "%'";

				}

			} else {

				if (SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno  from VoterList where partno=" + Boothno;
				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno == 0) {
					// Serial numbers are compared as an exact string literal, not as a pattern.
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where SrNoInPart='"
							+ SearchTxt + "'";
					cur = db.rawQuery(TmpQry, null);

				} else if (SearchTxt.equalsIgnoreCase("") && Boothno == 0) {

					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList order by partno";

				} else if (!SearchTxt.equalsIgnoreCase("") && Boothno != 0) {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where partno="
							+ Boothno + " and SrNoInPart='" + SearchTxt + "'";

				} else {
					TmpQry = "Select SrNoInPart,PartNo," + Str_UniCFiled + ",colourno from VoterList where SrNoInPart = '"
							+ SearchTxt + "'";

				}

			}

			Log.d("TmpQry", "->" + TmpQry);
			count = 1;
			// A new adapter is bound on each call, so earlier results are replaced, not added to.
			final ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			adapter = new UsersAdapter(this, arrayOfUsers);
			listView = (ListView) findViewById(R.id.prolist);

			listView.setAdapter(adapter);
			listView.setDivider(null);
			// One Intent serves every item click; putExtras overwrites the same four keys before
			// each start.
			final Intent intent = new Intent(this, VoterDetails.class);
			listView.setClickable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					int cc;
					cc = arg0.getChildCount();

					TextView Partno = (TextView) arg1
							.findViewById(R.id.partno);
					String Part = Partno.getText().toString();
					TextView srno = (TextView) arg1.findViewById(R.id.srno);
					String sr = srno.getText().toString();
					TextView nm = (TextView) arg1.findViewById(R.id.tvName);
					// A row whose name view reads "Name" starts nothing; any other row opens
					// VoterDetails with request code 1, passing serial, part number, language and
					// the item id at the tapped position.
					if (!nm.getText().toString().equalsIgnoreCase("Name"))
						try {
							Bundle bnd = new Bundle();
							bnd.putString("SRNO", "" + sr);
							bnd.putString("PARTNO", "" + Part);
							bnd.putString("language", language);
							bnd.putString("position", ""+arg0.getItemIdAtPosition(position));
							intent.putExtras(bnd);

						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivityForResult(intent, 1);

						}

				}
			});

			Cursor cursor = db.rawQuery(TmpQry, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {

					// Users receives PartNo, SrNoInPart, name and colourno in that order, which
					// swaps the first two query columns; appending "" turns a SQL NULL into the
					// text "null".
					Users newUser = new Users(cursor.getString(1) + "", cursor
							.getString(0)
							+ "", cursor.getString(2)
							+ "", cursor.getString(3) + "");
					adapter.add(newUser);
				}
				cursor.close();
			}
			// Closes the cursor that some branches also open into cur, before the database is
			// closed.
			if (cur != null) {
				cur.close();
				cur = null;
			}
			db.close();

			// Both header panels are shown while the first item is at the top; once scrolled away
			// only LinearLayout02 is hidden and tblheaderpanel keeps its state.
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					LinearLayout l1 = (LinearLayout) findViewById(R.id.tblheaderpanel);
					LinearLayout l2 = (LinearLayout) findViewById(R.id.LinearLayout02);

					if (listView.getFirstVisiblePosition() == 0) {

						l1.setVisibility(LinearLayout.VISIBLE);
						l2.setVisibility(LinearLayout.VISIBLE);

					} else {

						l2.setVisibility(LinearLayout.GONE);

					}

				}

			});

		} catch (Exception e) {
			Log.e("Error", "Unable to load voter data", e);
			Toast.makeText(this, "Unable to load voter data", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a "Show More.." row. Each click loads up to 500 more rows from the same cursor
	 * through getDataRow, then builds another such row while the cursor has not run out. The
	 * cursor must stay open across clicks.
	 */
	public void getBLastRowButton(final Cursor cur) {

		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);

		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));

		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));

		TRowBNxt.addView(BtnNxt);

		BtnNxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog();

				// Posts the loop to the main looper because getDataRow creates views, which must
				// happen on the UI thread.
				Handler h = new Handler(getBaseContext().getMainLooper());

				h.post(new Runnable() {

					@Override
					public void run() {

						count = 1;

						// Load at most 500 further rows per click
						while (cur.moveToNext()) {

							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

							getDataRow(cur);

							// count starts at 1 and is checked before it is incremented, so the
							// loop breaks on the 500th row: at most 500 rows per click.
							if (count == 500) {

								break;

							}

							count++;

						}

						// When moveToNext fails the position equals getCount. After a break it
						// points at the last loaded row, which is below getCount, so another
						// button is built in that case.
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
	 * Keeps the dialog in pd so that the paging runnable and onPostExecute can dismiss it.
	 */
	public void showDialog() {

		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);

	}

	/**
	 * Fills three footer cells with one booth's male, female and total counts. If several rows
	 * match, the last row's values remain; if none match, the count cells stay empty.
	 */
	public void getFooterData(final int Boothno) {

		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur2 = db
				.rawQuery(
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
	 * Builds one row from the cursor's current row: part number, serial number and name (columns
	 * 1, 0 and 2). Column 3 sets the colour: codes 4, 2 and 1 change only the background, 3 and 0
	 * also turn the text white, and other codes keep the default look. TblRow and the three text
	 * fields are replaced on each call.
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

		// Column 3 holds the colour code of the voter row
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo
					.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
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
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapegreen));
		}

		// A tap on the row reaches the default branch of onClick.
		TblRow.setOnClickListener(SearchActivity.this);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Shows a spinner dialog and then, on the UI thread, runs the search for the current booth
	 * choice; onProgressUpdate would step PD's progress by one per call.
	 */
	private class MyAsync extends AsyncTask<Void, Void, Void> {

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
		protected void onProgressUpdate(Void... params) {
			// Update the progress
			super.onProgressUpdate(params);

			mProgressStatus++;

			PD.setProgress(mProgressStatus);

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// "Booth - All" maps to booth 0; for any other entry the text before the first dash is
			// parsed, so "12-" followed by a name gives 12. That prefix must be numeric, since
			// parseInt here is outside GetVoterData's try.
			if (sp.getSelectedItem().equals("Booth - All")) {
				GetVoterData(EtxtTblSe.getText().toString(), 0);
			} else {

				String Temp[] = sp.getSelectedItem().toString().split("-");
				int BoothNo = Integer.parseInt(Temp[0]);

				GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
			}

			// The total is the list's item count after GetVoterData has bound its adapter.
			txtTot.setText("Total Count=" + listView.getCount());

			PD.dismiss();
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// Each booth change shows a blocking dialog and runs the search again; onPostExecute
		// dismisses the dialog.
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
		new MyAsync().execute();

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	// True when the text contains characters outside Latin-1
	public boolean isUniString(String SearchStr) {
		// Stops at the first character above 255: "Patil" gives false, text with any Devanagari
		// letter gives true, and an empty string gives false.
		boolean chFlag = false;
		for (int i = 0; i < SearchStr.length(); i++) {
			if (SearchStr.charAt(i) > 255) {
				chFlag = true;
				break;
			}
		}

		return chFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is used as the adapter position. A result code of 3 with colorNo 2 sets the
		// fourth item's colour id to "2" and redraws the list. A result without data changes
		// nothing, and a missing "colorNo" reads as 0.
		listView = (ListView) findViewById(R.id.prolist);
		if (data != null) {
			int colorno = data.getExtras().getInt("colorNo");
			adapter.getItem(resultCode).setColorid(colorno + "");
			adapter.notifyDataSetChanged();
			Log.d("colorno", "----------->" + colorno);
		}

	}
}
