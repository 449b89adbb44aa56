/*
 * Android screen that lists the changed addresses stored in VoterList, each with how many voters
 * share it, filtered by a booth picked in a spinner and by a search text, and sortable by that
 * count. onCreate reads the "language" extra, picks the booth-name column, builds the spinner and
 * buttons through init, then clicks the search button so that VoterDisplay fills the list.
 * VoterDisplay queries the database, fills a ChangedAddAdapter that starts with a header row, and
 * wires the row taps that open VoterList. The fields sortStr, language, Str_UniBFiled and the
 * spinner sp are shared between these steps.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.ChangedAddAdapter;
import com.mobile.bean.ChangeAddBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class ChangedAddressList extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	SQLiteDatabase db;
	Button SortCol1;
	private Button BtnSearch, BtnBack, BtnLCh;
	ProgressDialog pd;
	private EditText EtxtAddrSe;
	private TextView TxtAddrID, TxtAddrName, TxtBooth, TxtAQty;
	private TableLayout TblView;
	private TableRow TblRow;
	private LinearLayout FooterPanel, MainPanel;
	/**
	 * Appended straight after "order by" in VoterDisplay, so it must keep its leading space; the
	 * sort button swaps it for a countData order.
	 */
	String sortStr = " partno,sectionno Asc";
	Resources r;
	ListView listView;
	int count;
	private Spinner sp;
	String Str_UniCFiled = "Address";
	/**
	 * BoothMaster column read for the spinner labels; onCreate switches it to the Unicode column
	 * when the language is not "E".
	 */
	String Str_UniBFiled = "BoothName";
	String language = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changed_address_list);

		// Requires the launching Intent to carry a "language" extra; VoterDisplay compares it with
		// "M" and onCreate with "E".
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);

		BtnSearch = (Button) findViewById(R.id.BtnaddrSearch);
		sp = (Spinner) findViewById(R.id.SPADDBoothList);
		setTitle("Changed AddressWise List");

		// The first init runs with the English column defaults and selects position 1; that
		// position is saved in spIndex and restored after the second init rebuilds the spinner
		// with the column for the chosen language.
		init();

		TextView txtTit = (TextView) findViewById(R.id.lblselectbooth);

		int spIndex = sp.getSelectedItemPosition();

		if (language.equalsIgnoreCase("E")) {

			Str_UniCFiled = "Address";
			Str_UniBFiled = "BoothName";
			init();
			sp.setSelection(spIndex);
			txtTit.setText("AddressWise List");
			// Runs the BtnaddrSearch case of onClick, which reloads the list for the restored
			// booth.
			BtnSearch.performClick();

		} else {

			Str_UniCFiled = "Address_unicode";
			Str_UniBFiled = "BoothName_Unicode";

			init();
			sp.setSelection(spIndex);
			txtTit.setText("पत्त्यानुसार");
			BtnSearch.performClick();

		}
	}

	/** @code init() is used for declare the variable **/
	public void init() {
		BtnBack = (Button) findViewById(R.id.BtnaddrBack);
		BtnBack.setOnClickListener(this);
		r = getResources();

		BtnSearch.setOnClickListener(this);
		EtxtAddrSe = (EditText) findViewById(R.id.ETxtaddrsearch);
		listView = (ListView) findViewById(R.id.prolist);

		try {
			db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			// Each label is built as "PartNo-name", for example "12-School Hall"; onClick and
			// onItemSelected later split on "-" and parse the first piece back to 12.
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo,"
									+ Str_UniBFiled
									+ " from BoothMaster group by PartNo,BoothName order by PartNo",
							null);
			int count = 0;
				// count is always 0 here, so "Booth - All" always sits at index 0 and the booths
				// start at index 1.
				if (count == 0)
					BoothList.add(count, "Booth - All");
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
			// Starts on the first real booth rather than on "Booth - All".
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} catch (Exception e) {

			// Failures are only logged, so the screen still opens, possibly with an empty spinner.
			Log.i("Error-", e.getMessage());
		} catch (StackOverflowError err) {

			Log.i("Error-", err.getMessage() + "");
		}

		SortCol1 = (Button) findViewById(R.id.btnalphsort1);
		SortCol1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				// The button shows the direction its next press applies: pressing "Desc" sorts
				// descending and relabels it "Asc", and the reverse. Each press re-runs the
				// search.
				if (SortCol1.getText().toString().equalsIgnoreCase("Desc")) {
					sortStr = " countData Desc";
					SortCol1.setText("Asc");	
					BtnSearch.performClick();
				} else {
					sortStr = " countData Asc";
					SortCol1.setText("Desc");
					BtnSearch.performClick();	
				}	
			}
		});

		SortCol1.setText("Asc");
		// Fills the list for all booths with no search text before any spinner selection is
		// handled.
		VoterDisplay("", 0);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/** @code onClick() used to launch the appropriate activity **/
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.BtnaddrSearch:
			// "Booth - All" must be caught first, because parseInt on its first piece, "Booth ",
			// would throw.
			if (sp.getSelectedItem().equals("Booth - All")) {
				VoterDisplay(EtxtAddrSe.getText().toString(), 0);
			} else {
				String[] Temp = sp.getSelectedItem().toString().split("-");
				int BoothNo = Integer.parseInt(Temp[0]);
				VoterDisplay(EtxtAddrSe.getText().toString(), BoothNo);
			}
			break;

		case R.id.BtnaddrBack:
			this.finish();
			break;

		default:
			// Any other clicked view is handled only if it is a TableRow; its second cell's text
			// and the booth prefix of the spinner go into "Param" as "text#booth".
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String AddStr = new String();
				TextView child = (TextView) row1.getChildAt(1);
				intent = new Intent(this, VoterList.class);
				try {
					String[] splStr = sp.getSelectedItem().toString()
							.split("-");
					Bundle bnd = new Bundle();
					bnd.putString("Title", "AddressWise");
					bnd.putString("Param", child.getText() + "#" + splStr[0]);
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Error", "Can't find bundle");
				} finally {
					// The activity is started from finally, so it still opens, without extras, if
					// building the bundle throws a NullPointerException.
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * @category VoterDisplay
	 * @uses displays the changed addresses with their voter counts
	 * **/
	public void VoterDisplay(String SearchTxt, int BoothNo) {
		try {
			// To increase the priority
			java.lang.Thread.currentThread().setPriority(
					Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur = null;
			String AssemblyNo = "Address", Qty = "Qty";
			ArrayList<ChangeAddBean> arrayOfUsers = new ArrayList<ChangeAddBean>();
			ChangedAddAdapter adapter = new ChangedAddAdapter(this,
					arrayOfUsers);
			// The first adapter entry is a header holding the labels "Address" and "Qty"; the
			// item-click handler skips a row whose texts match the header labels.
			final ChangeAddBean newUser = new ChangeAddBean(AssemblyNo, Qty);
			adapter.add(newUser);
			
			// Both language branches build the same query text.
			if (language.equalsIgnoreCase("M")) {

				if (BoothNo == 0) {
					// Groups VoterList by ChangedAdd and counts the rows in each group, leaving
					// out the values '0' and ''. The search text is wrapped as "%text%", so "Road"
					// matches any address that contains "Road", and an empty search matches every
					// address. The other selected columns come from one row of each group, as
					// SQLite does for bare columns.
					String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData from VoterList where ("
							+ "ChangedAdd like ?"
							+ ") and ChangedAdd<>'0'  and ChangedAdd<>'' group by ChangedAdd order by" + sortStr;

					cur = db.rawQuery(qry, new String[] { "%" + SearchTxt + "%" });

					Log.d("qry", "------------->" + qry);
				} else if (BoothNo != 0) {
					// BoothNo is an int parsed from the spinner label, and it is concatenated into
					// the query as a number.
					String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData from VoterList where ("
							+ "ChangedAdd like ?"
							+ ") and PartNo="
							+ BoothNo
							+ " and ChangedAdd<>'0'  and ChangedAdd<>'' group by ChangedAdd order by" + sortStr;

					cur = db.rawQuery(qry, new String[] { "%" + SearchTxt + "%" });

					Log.d("qry", "------------->" + qry);
				}
			} else {
			
				if (BoothNo == 0) {
					String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData from VoterList where ("
							+ "ChangedAdd like ?"
							+ ") and ChangedAdd<>'0'  and ChangedAdd<>'' group by ChangedAdd order by" + sortStr;

					cur = db.rawQuery(qry, new String[] { "%" + SearchTxt + "%" });

					Log.d("qry", "------------->" + qry);
				} else if (BoothNo != 0) {
					String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData from VoterList where ("
							+ "ChangedAdd like ?"
							+ ") and PartNo="
							+ BoothNo
							+ " and ChangedAdd<>'0'  and ChangedAdd<>'' group by ChangedAdd order by" + sortStr;

					cur = db.rawQuery(qry, new String[] { "%" + SearchTxt + "%" });

					Log.d("qry", "------------->" + qry);
				}
			}

			

			if (cur.getCount() != 0 && cur != null) {
				while (cur.moveToNext()) {
					// Skip rows whose count is 0
					if (!cur.getString(4).equals("0")) { 
						// Column 0 (Srnoinpart) is not passed on; the bean gets part, section,
						// address and count.
						final ChangeAddBean newUser1 = new ChangeAddBean(
								cur.getString(1) + "", cur.getString(2) + "",
								cur.getString(3) + "", cur.getString(4) + "");
						adapter.add(newUser1);
					}
				}
			}

			listView.setAdapter(adapter);
			listView.setDivider(null);
			listView.setClickable(true);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						final View view, int position, long id) {
					int ViewCount = parent.getChildCount();
					
					String Part = ((TextView) view.findViewById(R.id.partno))
							.getText().toString();
					String sr = ((TextView) view.findViewById(R.id.secno)).getText()
							.toString();
					String name = ((TextView) view.findViewById(R.id.add))
							.getText().toString();

					// Skips the header row, whose cells hold the label texts rather than data.
					if (!Part.equalsIgnoreCase("Booth")
							&& !sr.equalsIgnoreCase("Secno")
							&& !name.equalsIgnoreCase("Address")) {

						Intent intent = null;
						intent = new Intent(ChangedAddressList.this,
								VoterList.class);
						try {
							String[] splStr = sp.getSelectedItem()
									.toString().split("-");
							
							Bundle bnd = new Bundle();
							bnd.putString("Title", "Changed AddressWise");
							bnd.putString("address", name);
							bnd.putString("language", language);
							// Unlike the TableRow path in onClick, "Param" here is "section#part"
							// taken from the tapped row, and the address goes separately under
							// "address".
							bnd.putString("Param", sr + "#"
									+ Part);
							
							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Error", "Can't find bundle");
						} finally {
							startActivity(intent);
						}

					}
				}

			});
			/* Used to frozen Header and Footer Part of the list */
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					LinearLayout l1 = (LinearLayout) findViewById(R.id.addrfooterpanel);
					LinearLayout l2 = (LinearLayout) findViewById(R.id.linearBooth);
					// The booth panel is shown only while the first row is visible and hidden once
					// the list scrolls past it; the footer panel is made visible at the top and is
					// never hidden here.
					if (listView.getFirstVisiblePosition() == 0) {
						l1.setVisibility(view.VISIBLE);
						l2.setVisibility(view.VISIBLE);
					} else
						l2.setVisibility(view.GONE);

				}

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {

				}

			});
			// The adapter holds its own beans, so the cursor and the database can be closed once
			// the loop ends.
			cur.close();
			db.close();
		} catch (Exception e) {

			Log.e("Error", e.getMessage());

		}
	}

	/*
	 * @Uses Shows a non-cancelable loading dialog
	 */
	public void showDialog() {
		// Indeterminate dialog that the user cannot cancel; it stays until pd is dismissed.
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * @category insertNewLineCharAtString
	 * @uses Used to insert newline in a string based on the specified space
	 *       index.
	 * @param str
	 * @param step
			: Specified index
	 * @return new String having newline character
	 */
	private String insertNewLineCharAtString(String str, int step) {
		StringBuilder sb = new StringBuilder();
		int spaceCounter = 0;
		// Splits on spaces and puts a newline before each group of step words after the first. For
		// "a b c d e" with step 2 the result is " a b\nc d\ne". Every word that does not start a
		// line gets a leading space, so the result begins with a space.
		String[] strArray = str.split(" ");
		for (int i = 0; i < strArray.length; i++) {
			if (spaceCounter == step) {
				sb.append('\n');
				sb.append(strArray[i]);
				// Reset to 0 and then raised to 1 by the line after, because the word just
				// appended opens the new line.
				spaceCounter = 0;
			} else {
				sb.append(" " + strArray[i]);
			}
			spaceCounter++;
		}
		return sb.toString();
	}

	// Performing action onItemSelected and onNothing Selected

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long id) {
		// Called when the spinner selection changes, including changes made by setSelection, and
		// parses the label as onClick does to refresh the list for that booth.
		String str = parent.getItemAtPosition(pos).toString();
		if (str.equalsIgnoreCase("Booth - All")) {
			VoterDisplay(EtxtAddrSe.getText().toString(), 0);
			Log.i("Search Status", EtxtAddrSe.getText() + " " + str);
		} else {
			String[] Temp = str.split("-");
			int BoothNo = Integer.parseInt(Temp[0]);
			VoterDisplay(EtxtAddrSe.getText().toString(), BoothNo);
			Log.i("Search Status", EtxtAddrSe.getText() + " " + BoothNo);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
