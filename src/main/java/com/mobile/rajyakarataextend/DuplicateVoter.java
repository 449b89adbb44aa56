/*
 * Shows voters whose names appear at least twice in the duplicatesvoters table, with a booth
 * spinner and a search box to narrow the list. The language extra picks English or Unicode name
 * and booth columns. initBooth fills the spinner, and each booth change or search click rebuilds
 * the list through VoterDisplay, which opens and closes its own database handle each time. Tapping
 * a name row starts SearchTrial with the name view's tag and the booth's part number, and the
 * booth panel shows only while the list rests at its first row.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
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

	private Button BtnSearch, BtnBack, BtnLngCh;
	private TextView TxtDupID, TxtDupName, TxtVQty, TxtBooth, txtTit;
	private EditText EtxtDupSe;
	private LinearLayout MainPanel, FooterPanel;
	private TableLayout TblView;
	private TableRow TblRow;
	private Spinner sp;
	ListView listView;
	String fullname;
	DuplicateAdapter adapter;
	DuplicateBean newUser;
	LinearLayout l1, l2;
	Resources r;
	ScrollView sc;
	/**
	 * Column read into each row's name field; it becomes FullName_Unicode when the language extra
	 * is M.
	 */
	String StrUni = "FullName";
	String language = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.duplicateslist);
		this.setTitle("Duplicate Voter List");
		sp = (Spinner) findViewById(R.id.SPBoothList);
		r = getResources();

		// Got English or Marathi selection
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);

		sc = (ScrollView) findViewById(R.id.scrollView1);
		txtTit = (TextView) findViewById(R.id.lblselectbooth);

		BtnSearch = (Button) findViewById(R.id.BtnDupSearch);
		BtnSearch.setOnClickListener(this);
		EtxtDupSe = (EditText) findViewById(R.id.ETxtdupsearch);
		listView = (ListView) findViewById(R.id.duplicateList);

		if (language.equalsIgnoreCase("M")) {

			StrUni = "FullName_Unicode";

			txtTit.setText("दुबार मतदार यादी");
			initBooth("BoothName_Unicode");
			BtnSearch.performClick();


		} else {

			StrUni = "FullName";
			txtTit.setText("Duplicate Voter List");
			initBooth("BoothName");
			BtnSearch.performClick();

		}

		// Loads the list with an empty filter; the edit box is still empty here, so this repeats
		// the search the click above ran.
		VoterDisplay("");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void initBooth(String StrBooth) {
		try {
			
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery("Select distinct PartNo,"+StrBooth+" from BoothMaster group by PartNo,BoothName order by PartNo", null);
			int count=0;
			// Index 0 is always the all-booths entry, and real booths follow from index 1 as
			// PartNo-BoothName, for example 12-School.
			if(count==0)
				BoothList.add(count,"Booth - All");
			while (cur1.moveToNext()) {
				count++;
				BoothList.add(count,cur1.getString(0) + "-" + cur1.getString(1));
			}
			cur1.close();

			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp.setAdapter(aa);
			// Starts on the first real booth rather than the all-booths entry.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} catch (Exception e) {
			Log.i("Err", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.BtnDupSearch:

			VoterDisplay(EtxtDupSe.getText().toString());
			break;
		default:
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String str = new String();
				TextView DupNM = (TextView) row1.getChildAt(1);
				// Text before the first hyphen is the part number, so 12-School gives 12, while
				// the all-booths entry gives "Booth " with its trailing space.
				String Booth = sp.getSelectedItem().toString().split("-")[0];

				Intent intent = new Intent(this, SearchTrial.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("DPNM", ("" + DupNM.getTag()));
					bnd.putString("BOOTH", ("" + Booth));
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				}

				finally {
					// Runs in finally, so the activity starts even when filling the bundle throws.
					startActivity(intent);
				}
			}
			break;
		}

	}

	// Lists voter names that occur at least twice, optionally filtered by booth and search text

	public void VoterDisplay(String SearchTxt) {
		try {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// The word clauses come from the edit box, not from SearchTxt; the two agree when the
			// call comes from the search button.
			String[] TmpStr = EtxtDupSe.getText().toString().split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "fullname like";
			// Search words are bound as query arguments
			ArrayList<String> TmpArgs = new ArrayList<String>();
			// Each space-separated word adds one LIKE clause joined by and, so "ram patil" gives
			// "fullname like ? and fullname like ? " with arguments %ram% and %patil%. Empty text
			// still yields one word, so the single argument is %%.
			for (int i = 0; i < TmpStr.length; i++) {
				if (i == 0) {

					TmpWHPara = TmpWHPara + TmpFieldName + " ?";
					TmpArgs.add("%" + TmpStr[i] + "%");
					Log.i("TemWH1", "" + TmpWHPara);

				} else {
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " ? ";
					TmpArgs.add("%" + TmpStr[i] + "%");
					Log.i("TemWH2", "" + TmpWHPara);
				}
			}
			Cursor cur;
			String[] splStr =sp.getSelectedItem().toString().split("-");

			// The all-booths entry splits to "Booth ", so this branch covers every booth, while
			// any other entry yields a part number.
			if (splStr[0].equalsIgnoreCase("Booth ")) {

				if (SearchTxt.equalsIgnoreCase("")) {
	
					// Groups by both name columns and keeps only names counted twice or more, with
					// the least repeated names first.
					String qry = ("Select partno,"
							+ StrUni
							+ ",count(fullname_unicode) as total,fullname_unicode from duplicatesvoters  "
							+" group by fullname_unicode,FullName "
							+" having count(fullname_unicode)>=2 "
							+" order by total asc");
					cur = db.rawQuery(qry, null);
				} else {
					String qry = ("Select partno,"
							+ StrUni
							+ ",count(fullname_unicode) as total,fullname_unicode from duplicatesvoters "
							+ "where (fullname like ?) "
							+ " group by fullname_unicode "
							+ "having count(fullname_unicode)>=2 "
							+ "order by total asc");
					cur = db.rawQuery(qry, new String[] { "%" + SearchTxt + "%" });

				}

			} else {

				// This argument fills the srnoinpart placeholder, which comes after the word
				// clauses, so the list order matches the placeholder order. The part number is
				// joined into the text from the spinner rather than bound.
				TmpArgs.add("%" + SearchTxt + "%");
				cur = db
						.rawQuery("Select partno,"
								+ StrUni
								+ ",count(fullname_unicode) as total,fullname_unicode from duplicatesvoters where "
								+ "(" + TmpWHPara
								+ " or srnoinpart like ?) "
								+ "and partno=" +  splStr[0]+" group by fullname_unicode "
								+ "having count(fullname_unicode)>=2 "
								+ "order by total asc", TmpArgs.toArray(new String[0]));

			}

			ArrayList<DuplicateBean> arrayOfUsers = new ArrayList<DuplicateBean>();
			// Create the adapter to convert the array to views
			adapter = new DuplicateAdapter(this, arrayOfUsers);
			// Attach the adapter to a ListView

			listView.setDivider(null);
			// A header row always sits at position 0; the item click handler tells it apart by its
			// Name text.
			newUser = new DuplicateBean("Booth", "Name", "QTY", "");
			adapter.add(newUser);
			Log.d("StrUni", "----------->" + StrUni);
			// Process to get the list of users
			if (cur != null) {
				while (cur.moveToNext()) {

					fullname = cur.getString(3);
					// Columns map in order: part number, the name column chosen by language, the
					// repeat count, and the Unicode full name.
					newUser = new DuplicateBean(
							"" + cur.getString(0),
							"" + cur.getString(1),
							"" + cur.getString(2),
							cur.getString(3)
									.toString()
					);
					adapter.add(newUser);
				}
				cur.close();
			}
			db.close();
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					String str = new String();

					TextView DupNM = (TextView) view.findViewById(R.id.dupName);

					// Skips the header row by its text, so any row whose shown name is exactly
					// Name is skipped as well.
					if (!DupNM.getText().toString()
							.equalsIgnoreCase("Name")) {

						String Booth = sp
								.getSelectedItem()
								.toString().split("-")[0];
						Log.d("fullname", "----------->" + DupNM.getText());
						Intent intent = new Intent(DuplicateVoter.this,
								SearchTrial.class);
						try {
							Bundle bnd = new Bundle();
							bnd.putString("DPNM", ("" + DupNM.getTag()));
							bnd.putString("BOOTH", ("" + Booth));
							// Unlike the table-row path in onClick, this path also forwards the
							// language.
							bnd.putString("language", language);
							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						}

						finally {
							startActivity(intent);
						}
					}
				}

			});

			// Show the booth panel only while the list is scrolled to the top
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					l1 = (LinearLayout) findViewById(R.id.dupfooterpanel);
					l2 = (LinearLayout) findViewById(R.id.linearBooth);

					// The footer panel is only ever made visible here and never hidden; only the
					// booth panel toggles with scrolling.
					if (listView.getFirstVisiblePosition() == 0) {
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.VISIBLE);
					} else {
						l2.setVisibility(View.GONE);
					}

				}
			});

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Any spinner change reruns the search with the current edit-box text through the button's
		// click handler.
		BtnSearch.performClick();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Captured first, so the posted runnable can return the list to the same first row.
		final int VisiblePosition = listView.getFirstVisiblePosition();
		l1 = (LinearLayout) findViewById(R.id.dupfooterpanel);
		l2 = (LinearLayout) findViewById(R.id.linearBooth);
		if (VisiblePosition == 0) {

			l1.setVisibility(View.VISIBLE);
			l2.setVisibility(View.VISIBLE);

		}

		else {
			l2.setVisibility(View.GONE);
		}

		// Posted through runOnUiThread so the saved first row is restored on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				listView.setSelection(VisiblePosition);
			}
		});

	}
}
