/*
 * Shows a list of cast entries read from the local SQLite table CastMaster, lets the user add a
 * cast to a remote SQL Server table through jTDS, and copies new server rows back into the local
 * table. onCreate reads the "language" extra and the order number that scopes every server query,
 * then calls initData to build the list. Save in the add dialog starts InsertDetails and then
 * DownloadDetails, and the refresh menu item starts DownloadDetails alone. Both tasks share one
 * progress dialog, and DownloadDetails rebuilds the list when it finishes.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class Cast extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	private Button BtnBack, btnAdd;
	/**
	 * Comes from the "language" extra, which must be present because initData calls
	 * equalsIgnoreCase on it; "E" in any case picks the English title and hides the row with id 0,
	 * and any other value uses the other title and shows every row.
	 */
	String language = "";
	/**
	 * Order number read from operatingsettings row id=1; it stays 0 if that row is missing or the
	 * query throws, and it is concatenated into every server query.
	 */
	int OrderID = 0;

	/**
	 * Shared by both AsyncTasks: each onPreExecute shows it and each onPostExecute dismisses it.
	 */
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cast);
		BtnBack = (Button) findViewById(R.id.BtnCastBack);
		BtnBack.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		language = bundle.getString("language");
		Log.d("language", "-------------->" + language);
		mainListView = (ListView) findViewById(R.id.cmainListView);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		progress = new ProgressDialog(this);
		// Any failure here is swallowed, so the screen still opens with OrderID left at 0.
		try {
			SQLiteDatabase database1 = DatabaseManagement.initDatabase();
			Cursor myCursor = database1
					.rawQuery(
							"Select customername,orderno,booths,constno from operatingsettings where id=1",
							null);
			// Column 1 is orderno in the select list; if several rows matched, the last one would
			// win.
			while (myCursor.moveToNext()) {
				OrderID = myCursor.getInt(1);
			}
			myCursor.close();
		} catch (Exception e) {
		}

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(Cast.this);
				dialog.setTitle("Add Cast");
				dialog.setContentView(R.layout.custom_call);
				// Not cancelable, so the dialog closes only through Close or a Save that passes
				// validation while online; empty input or no network leaves it open.
				dialog.setCancelable(false);
				final EditText edtAddCast = (EditText) dialog
						.findViewById(R.id.edtAddCast);
				Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
				btnSave.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String cast = edtAddCast.getText().toString();
						// Rejects an empty name and the literal text "NULL" in any letter case.
						if (cast.equalsIgnoreCase("")
								|| cast.equalsIgnoreCase("NULL")) {
							Toast.makeText(Cast.this, "Please Enter Cast.",
									Toast.LENGTH_SHORT).show();
						} else {
							if (haveNetworkConnection()) {
								InsertDetails setTask = new InsertDetails();
								setTask.execute(cast);
								// DownloadDetails is started right after the insert task, and its
								// onPostExecute calls initData, which is how the list gets
								// refreshed after an add.
								DownloadDetails getTask = new DownloadDetails();
								getTask.execute();
								dialog.dismiss();
							} else {
								DialogBox dbs = new DialogBox(Cast.this);
								dbs.get_adb().setMessage(
										"Please Check Internet Connection.");
								dbs.get_adb().setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								dbs.get_adb().show();
							}
						}
					}
				});
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		initData();
	}

	/**
	 * Rebuilds the adapter from scratch on every call, so repeated calls do not duplicate rows;
	 * the first item is always the "Cast Name" header, and each row reads "id-name", e.g. id 5
	 * with name Abc becomes "5-Abc".
	 */
	public void initData() {
		// create an ArrayAdaptar from the String Array
		if (language.equalsIgnoreCase("E")) {

			String[] header = new String[] { "Cast Name" };
			ArrayList<String> itemList = new ArrayList<String>();
			itemList.addAll(Arrays.asList(header));
			listAdapter = new ArrayAdapter<String>(this, R.layout.cast_row,
					itemList);
			setTitle("Cast");
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				SQLiteDatabase database1 = DatabaseManagement.initDatabase();
				Cursor myCursor = database1.rawQuery(
						"Select Castid,CastName from CastMaster", null);
				while (myCursor.moveToNext()) {
					// Column 0 is Castid, compared as text so only the exact id "0" is skipped.
					String temp = myCursor.getString(0).toString();
					// the placeholder row with id 0 is hidden in English
					if (!temp.equalsIgnoreCase("0")) {
						listAdapter.add(myCursor.getString(0).toString() + "-"
								+ myCursor.getString(1).toString());
					}
				}
				myCursor.close();
			} catch (Exception e) {
				// Errors are only logged; the list keeps the header and any rows added before the
				// failure.
				Log.e("Error", e.getMessage());
			}
			// set the ArrayAdapter to the ListView
			mainListView.setAdapter(listAdapter);
			// handles a click on a list item
			mainListView.setOnItemClickListener(this);
		} else {
			String[] header = new String[] { "Cast Name" };
			ArrayList<String> itemList = new ArrayList<String>();
			itemList.addAll(Arrays.asList(header));
			listAdapter = new ArrayAdapter<String>(this, R.layout.cast_row,
					itemList);
			setTitle("जात");
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				SQLiteDatabase database1 = DatabaseManagement.initDatabase();
				Cursor myCursor = database1.rawQuery(
						"Select Castid,CastName from CastMaster", null);
				// Unlike the English branch, every row is added here, including id 0.
				while (myCursor.moveToNext()) {
					listAdapter.add(myCursor.getString(0).toString() + "-"
							+ myCursor.getString(1).toString());
				}
				myCursor.close();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
			}
			// set the ArrayAdapter to the ListView
			mainListView.setAdapter(listAdapter);
			// handles a click on a list item
			mainListView.setOnItemClickListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cast_updation, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The refresh item is made visible each time the menu is prepared.
		menu.findItem(R.id.refresh_cast).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh_cast:
			// Without WIFI or MOBILE connectivity an alert is shown and no task starts.
			if (haveNetworkConnection()) {
				DownloadDetails setTask = new DownloadDetails();
				setTask.execute();
			} else {
				DialogBox dbs = new DialogBox(Cast.this);
				dbs.get_adb().setMessage("Please Check Internet Connection.");
				dbs.get_adb().setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				dbs.get_adb().show();
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Compares the local maximum CastID with the server maximum for OrderID and, when the server
	 * is higher, copies the server rows above the local maximum. The local maximum covers the
	 * whole local table while the server one is limited to the order. Example: local max 130 and
	 * server max 133 fetch ids 131 to 133. A successful copy returns an empty message, so no toast
	 * appears.
	 */
	public class DownloadDetails extends AsyncTask<Void, Integer, String> {
		int mProgress;

		@Override
		protected void onPreExecute() {
			progress.setMessage("Please Wait..");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... params) {
			String txtDetails = "";
			Connection conn = null;
			try {
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Class.forName(driver);
				String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=ServerDB1;user=DB_USER;Password=DB_PASSWORD";
				conn = DriverManager.getConnection(GetDataOrder);
				Statement stmt = conn.createStatement();
				int count = 0;
				int sqlcount = 0;

				if (conn != null) {
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					String qry = "SELECT max(CastID) from [CastMaster]";
					Cursor cur = db.rawQuery(qry, null);
					// An aggregate query returns one row even on an empty table, so moveToNext
					// succeeds and count takes the value read from it.
					if (cur.moveToNext()) {
						count = cur.getInt(0);
					}
					cur.close();

					String sql_count = "SELECT max(CastID) from [CastMaster] where OrderNo="
							+ OrderID;
					ResultSet rs = stmt.executeQuery(sql_count);
					if (rs.next()) {
						// JDBC getInt returns 0 for SQL NULL, so an order with no server rows
						// gives 0 and falls into the UpToDate branch.
						sqlcount = rs.getInt(1);
					}

					// copy only the casts the local table does not have yet
					if (sqlcount > count) {
						// Fetches only rows of this order above the local maximum, so rows already
						// copied are not fetched again.
						String sql_fetch = "SELECT CastID,Name,OrderNo from [CastMaster] where OrderNo="
								+ OrderID + " and CastID>" + count;
						rs = stmt.executeQuery(sql_fetch);
						while (rs.next()) {
							String sql_insert = "Insert into CastMaster (CastID,CastName) values(?,?)";
							// The server Name goes into the local CastName column, and OrderNo is
							// not stored locally.
							db.execSQL(sql_insert, new Object[] {
									rs.getString(1), rs.getString(2) });
							Log.d("Cast Server", "inserted Successfully.");
						}
					} else {
						txtDetails = "Cast is UpToDate.";
					}
					conn.close();
				} else {
					txtDetails = "Network is slow.Please check net connection.";
				}
			} catch (Exception ex) {
				Log.d("Exception", "" + ex.getMessage());
				// Any exception, including driver load or connection failure, ends with this
				// message instead of the count results.
				txtDetails = "Cast download failed. Please try again.";
			} finally {
				// Closes the connection on every path; closing an already closed JDBC connection
				// has no effect.
				if (conn != null) {
					try {
						conn.close();
					} catch (Exception e) {
					}
				}
			}
			return txtDetails;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// A toast appears only for a non-empty message; the list is reloaded whether or not
			// the download succeeded.
			if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("Null")) {
				Toast.makeText(Cast.this, result, Toast.LENGTH_SHORT).show();
			}
			initData();
		}
	}

	/**
	 * Adds one cast name to the server table for OrderID, giving it the next CastID for that
	 * order. Example: a server max of 130 gives the new row id 131. When the order has no rows
	 * (max reads 0), the first id is 124. A name that matches an existing one for the order,
	 * ignoring case, is not inserted and produces "Cast Already Exists." instead.
	 */
	public class InsertDetails extends AsyncTask<String, Integer, String> {
		int mProgress;

		@Override
		protected void onPreExecute() {
			progress.setMessage("Please Wait..");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String CastName = params[0];
			String txtDetails = "";
			boolean flag = false;
			Connection conn = null;
			try {
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Class.forName(driver);
				String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=ServerDB1;user=DB_USER;Password=DB_PASSWORD";
				conn = DriverManager.getConnection(GetDataOrder);
				Log.d("Connection", "open");
				Statement stmt = conn.createStatement();
				int count = 0;
				if (conn != null) {
					String sql_fetch = "SELECT max(CastID) from [CastMaster] where OrderNo="
							+ OrderID;
					ResultSet rs = stmt.executeQuery(sql_fetch);
					if (rs.next()) {
						count = rs.getInt(1);
					}
					if (count != 0) {
						String sql_check = "SELECT Name from [CastMaster] where OrderNo="
								+ OrderID;
						ResultSet rs_check = stmt.executeQuery(sql_check);
						// Scans every name of the order; the loop keeps going after a match, and
						// flag only records that one was found.
						while (rs_check.next()) {
							if (rs_check.getString(1)
									.equalsIgnoreCase(CastName)) {
								txtDetails = "Cast Already Exists.";
								flag = true;
							}
						}
						if (!flag) {
							String sql_insert = "Insert into [CastMaster] ([CastID],[Name],[OrderNo]) values(?,?,?)";
							PreparedStatement insertStmt = conn.prepareStatement(sql_insert);
							// The id is sent as a string, built from max + 1.
							insertStmt.setString(1, String.valueOf(count + 1));
							insertStmt.setString(2, CastName);
							insertStmt.setInt(3, OrderID);
							insertStmt.executeUpdate();
							Log.d("Cast Server", "inserted Successfully.");
							txtDetails = "Cast Added Successfully.";
						}
					} else {
						// first cast of this order starts at a fixed id
						count = 124;
						String sql_insert = "Insert into [CastMaster] ([CastID],[Name],[OrderNo]) values(?,?,?)";
						PreparedStatement insertStmt = conn.prepareStatement(sql_insert);
						insertStmt.setString(1, String.valueOf(count));
						insertStmt.setString(2, CastName);
						insertStmt.setInt(3, OrderID);
						insertStmt.executeUpdate();
						Log.d("Cast Server", "inserted Successfully.");
						txtDetails = "Cast Added Successfully.";
					}
					conn.close();
				} else {
					txtDetails = "Network is slow.Please check net connection.";
				}
			} catch (Exception ex) {
				Log.d("Exception", "" + ex.getMessage());
				// Any failure during connect, lookup or insert returns this message.
				txtDetails = "Cast could not be added. Please try again.";
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (Exception e) {
					}
				}
			}
			return txtDetails;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// This task does not reload the list; that is left to the DownloadDetails run started
			// after it.
			if (!result.equalsIgnoreCase("")
					&& !result.equalsIgnoreCase("Null")) {
				Toast.makeText(Cast.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// This method is used to check Mobile have Network connection
	private boolean haveNetworkConnection() {
		// Matches networks by type name, so only "WIFI" or "MOBILE" entries that report connected
		// count; any other network type is ignored.
		boolean haveConnectedWifi = false, haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		if (clickedView instanceof TextView) {
			TextView textView = ((TextView) clickedView);
		}
	}

	/**
	 * Only BtnBack uses the activity as its click listener, so this closes the screen.
	 */
	@Override
	public void onClick(View v) {

		finish();
	}
}
