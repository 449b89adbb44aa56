/*
 * Shows voter records from the local SQLite database, using a base query passed in through the
 * launching Intent. onCreate reads the title and query, then fills the list through VoterDisplay
 * behind a progress dialog. The Show All button reloads the base query, and the Search button
 * narrows it with name filters built in onClick. VoterDisplay owns the shared cursor and closes
 * the previous one before each new query. It fills a ListView adapter whose first entry is a
 * header, and tapping a voter entry opens VoterDetails with the PARTNO, SRNO and CONSTNO extras.
 */
package com.mobile.rajyakarataextended;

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
	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private TableRow TblRow;
	private TextView TxtPartNo, TxtSrno, TxtFName, TxtTitle;

	private TableLayout TblView1;
	private Button BtnBack, BtnSearch, BtnShowAll;

	/**
	 * Cursor from the latest VoterDisplay query, kept so the next call can close it before
	 * replacing it.
	 */
	Cursor cur = null;
	private EditText EtxtTblSe;
	ProgressDialog pd;
	Resources r;
	String _titel,_param;
	/**
	 * Base query from the SQLQRY extra; Show All reuses it as is and Search extends it.
	 */
	String _sqlQury = "";
	
	int count =1;
	/**
	 * Returns true as soon as any character code is above 255 and false otherwise, including for
	 * an empty string. For example "Ram" gives false, while text in Devanagari script gives true.
	 */
	public boolean isUniString(String SearchStr) {
		boolean IsUniStr = false;

		for (int i = 0; i < SearchStr.length(); i++) {
			if (SearchStr.charAt(i) > 255) {
				IsUniStr = true;
				return IsUniStr;
			}
		}
		return IsUniStr;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ldmvoterlist);

		BtnBack = (Button) findViewById(R.id.BtnLDMVoterlistBack);
		BtnBack.setOnClickListener(this);

		BtnShowAll = (Button) findViewById(R.id.BtnShowAll);
		BtnShowAll.setOnClickListener(this);

		TxtTitle = (TextView) findViewById(R.id.LDMVoterlisttitle);

		BtnSearch = (Button) findViewById(R.id.BtnLDMvoterlistsearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtldmvoterlistsearch);

		r = this.getResources();
		// The TITLE, PARAM and SQLQRY extras must all be present, because calling toString on a
		// missing extra throws and the activity fails to start.
		_titel = getIntent().getStringExtra("TITLE").toString();
		TxtTitle.setText(_titel);

		_param = getIntent().getStringExtra("PARAM").toString();
		_sqlQury = getIntent().getStringExtra("SQLQRY").toString();
		
		
		
		// The load is posted to the main looper instead of running inline, so it runs after
		// onCreate returns and the dialog can appear first. The same runnable dismisses the dialog
		// once the list is filled.
		final ProgressDialog pd1 = ProgressDialog.show(LDMVoterList.this,
				"Loading..", "Please Wait...", true, false);
		Handler handler1 = new Handler(this.getBaseContext().getMainLooper());
		handler1.post(new Runnable() {
		    @Override
		    public void run()
		    { 
		    	VoterDisplay(_sqlQury);
		    	pd1.dismiss();
		    }
		});
		
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onClick(View v) {
		String TmpStr[];
		String TmpWHPara = "";
		String TmpFieldName = "";

		switch (v.getId()) {
		case R.id.BtnShowAll:
			VoterDisplay(_sqlQury);
			break;
		case R.id.BtnLDMvoterlistsearch:

			// Splits the search text on single spaces and requires every piece to appear in the
			// name. For example, "ram patil" gives fullname like '%ram%' and fullname like
			// '%patil%'. Two spaces in a row make an empty piece whose '%%' pattern matches any
			// non-null name, and empty input matches every such row.
			TmpStr = EtxtTblSe.getText().toString().split(" ");
			TmpWHPara = "";
			TmpFieldName = "";

			// Any character above 255 switches every term to the fullname_Unicode column;
			// otherwise every term searches the plain fullname column.
			if (isUniString(EtxtTblSe.getText().toString())) {
				TmpFieldName = "fullname_Unicode like";
			} else {
				TmpFieldName = "fullname like";
			}

			for (int i = 0; i < TmpStr.length; i++) {
				// Quotes are doubled so the search text stays inside the SQL literal
				String term = TmpStr[i].replace("'", "''");
				if (i == 0) {
					TmpWHPara = TmpWHPara + TmpFieldName + " '%" + term
							+ "%'";
					Log.i("TemWH1", TmpWHPara);
				} else {
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " '%"
							+ term + "%' ";
					Log.i("TemWH2", TmpWHPara); 
				}
			}
			// The filter is joined with " and ", so the base query must already end inside a WHERE
			// clause.
			VoterDisplay(_sqlQury + " and " + TmpWHPara);

			break;
		case R.id.BtnLDMVoterlistBack:
			finish();
			break;
		default:

			// Check for click on the table row and extract the part and serial numbers
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				// Child order follows getDataRow: index 0 holds the part number and index 1 the
				// serial number.
				TextView SRNO = (TextView) row1.getChildAt(1);
				TextView PARTNO = (TextView) row1.getChildAt(0);
				Intent intent = new Intent(this, VoterDetails.class);
				// startActivity sits in finally, so the details screen opens even if filling the
				// bundle fails.
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException ne) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Runs the query with a fixed ordering, installs a fresh adapter, and adds one entry per
	 * cursor row after a header entry. Any failure is logged and shown as a toast, and whatever
	 * entries were already added stay on screen.
	 */
	public void VoterDisplay(String sqlQry) {

		SQLiteDatabase db;
		try {

			db = DatabaseManagement.initDatabase();
			if (cur != null) {
				cur.close();
			}
			// The ordering by part then serial number is appended here, so callers must pass
			// queries without their own order by.
			cur = db.rawQuery(sqlQry + " order by partno,srnoinpart", null);	
			
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			final UsersAdapter adapter = new UsersAdapter(LDMVoterList.this, arrayOfUsers);
			ListView listView = (ListView) findViewById(R.id.prolist);
			listView.setAdapter(adapter);
			listView.setDivider(null);

			// Header row of the list
			Users newUser = new Users("Booth", "SrNo", "Name","6");
			adapter.add(newUser);

			final Intent intent = new Intent(this, VoterDetails.class);

			listView.setClickable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

                    final String Part = ((TextView) view.findViewById(R.id.partno)).getText().toString();
					final String sr = ((TextView) view.findViewById(R.id.srno)).getText().toString();
					final String name  = ((TextView) view.findViewById(R.id.tvName)).getText().toString();

					// Position 0 is the header entry added above, so taps on it do nothing.
					if(position != 0){
					try {

						// CONSTNO comes from the tag on the part-number view rather than from its
						// text.
						String constno = view.findViewById(R.id.partno).getTag().toString();
						Bundle bnd = new Bundle();
						bnd.putString("SRNO", "" + sr);
						bnd.putString("PARTNO", "" + Part);
						bnd.putString("CONSTNO", "" + constno);
						intent.putExtras(bnd);
					} catch (NullPointerException ne) {
						Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {
						startActivity(intent);
					}
					}
				}
			});

			if (cur != null) {
				while (cur.moveToNext()) {

					Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

					// Column 1 goes first and column 0 second, matching the header order of Booth
					// then SrNo.
					Users newUser1 = new Users(""
							+ cur.getString(1), ""
							+ cur.getString(0), "" + cur.getString(2),
							""+cur.getString(3),  ""+cur.getString(4));
					adapter.add(newUser1);
				}
			}
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e.getMessage()), e);
			Toast.makeText(LDMVoterList.this, "Unable to load voter list", Toast.LENGTH_LONG).show();
		}

	}

	public void showDialog() {
		pd = ProgressDialog.show(LDMVoterList.this, "Loading..",
				"Please Wait...", true, false);
	}

	/**
	 * Builds a three-cell row of part number, serial number and name, styled by the integer in
	 * column 3. The value 4 gives white, 3 gives red with white text, 2 gives light blue, 1 gives
	 * yellow, and 0 gives green with white text; any other value keeps the default look. A click
	 * on the row goes to the default branch of onClick.
	 */
	public void getDataRow(Cursor cur) {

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

		if (cur.getInt(3)==4)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
		}
		
		else if (cur.getInt(3)==3)
		{
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);

			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		}
			else if (cur.getInt(3) == 2) {
			TxtSrno.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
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
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}

		TblRow.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * doInBackground runs VoterDisplay with the base query and returns a fixed message, which
	 * onPostExecute ignores.
	 */
	public class BGProcess extends AsyncTask<String, String, String> {

		@Override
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

}
