/*
 * Shows the locally stored cast list and lets the user add a cast to the remote SQL Server table
 * and pull new casts into the local SQLite table. onCreate reads the current order number from the
 * local settings into OrderID, which every remote query then filters on. Adding a cast starts
 * InsertDetails and then DownloadDetails, while the refresh menu item starts only DownloadDetails.
 * Both tasks share the one progress dialog, and after a download initData rebuilds the list from
 * the local table. Each remote action runs only when haveNetworkConnection reports Wi-Fi or mobile
 * data.
 */
package com.mobile.rajyakarataextended;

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

public class Cast extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	private Button btnAdd, BtnBack;
	/**
	 * Order number read from the local settings row; it stays 0 if that row is missing or the read
	 * fails, and is then used as is in the remote WHERE clauses.
	 */
	int OrderID = 0;
	/**
	 * One progress dialog shared by both background tasks; each task shows it before its work and
	 * dismisses it when done.
	 */
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cast);

		BtnBack = (Button) findViewById(R.id.BtnCastBack);
		BtnBack.setOnClickListener(this);
		btnAdd = (Button) findViewById(R.id.btnAdd);

		mainListView = (ListView) findViewById(R.id.cmainListView);
		progress = new ProgressDialog(this);

		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Only the second selected column (orderno, index 1) is used; if several rows match,
			// the last one wins, and any error is swallowed so OrderID keeps 0.
			String qry = "Select customername,orderno,booths,constno from operatingsettings where id=1";

			Cursor cur = db.rawQuery(qry, null);

			while (cur.moveToNext()) {
				OrderID = cur.getInt(1);
			}
			cur.close();

		} catch (Exception ex) {
		}

		// The add dialog cannot be cancelled with Back, so it closes only through Close or through
		// Save with valid input and a network.
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(Cast.this);
				dialog.setTitle("Add Cast");
				dialog.setContentView(R.layout.custom_call);
				dialog.setCancelable(false);
				final EditText edtAddCast = (EditText) dialog
						.findViewById(R.id.edtAddCast);
				Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
				btnSave.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String cast = edtAddCast.getText().toString();
						// Empty text and the word NULL in any letter case are both rejected before
						// any network work starts.
						if (cast.equalsIgnoreCase("")
								|| cast.equalsIgnoreCase("NULL")) {
							Toast.makeText(Cast.this, "Please Enter Cast.",
									Toast.LENGTH_SHORT).show();
						} else {
							boolean networkStatus = haveNetworkConnection();
							if (networkStatus == true) {
								// On the default serial AsyncTask executor the insert finishes
								// before the download starts, so the new cast can be pulled into
								// the local table; the dialog closes without waiting for either
								// task.
								InsertDetails setTask = new InsertDetails();
								setTask.execute(cast);
								DownloadDetails getTask = new DownloadDetails();
								getTask.execute();
								dialog.dismiss();
							} else {
								// Without a connection nothing is sent and the add dialog stays
								// open, so the typed name is kept.
								DialogBox dbs = new DialogBox(Cast.this);
								dbs.get_adb().setMessage(
										"Please Check Internet Connection.");
								dbs.get_adb().setPositiveButton("OK",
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
	 * Builds a new adapter on every call, so running it after a download replaces the old rows
	 * instead of appending to them. The first row is the fixed heading text, followed by one
	 * "CastId-CastName" row per local record; for example, ID 125 with name X gives "125-X".
	 */
	public void initData() {
		// create an ArrayAdapter from the String Array
		String[] header = { "Cast Name" };
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.addAll(Arrays.asList(header));
		listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow,
				itemList);
		setTitle("Cast");
		try {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "Select Castid,CastName from CastMaster";

			Cursor cur = db.rawQuery(qry, null);

			while (cur.moveToNext()) {
				listAdapter.add(cur.getString(0).toString() + "-"
						+ cur.getString(1).toString());
			}
			cur.close();

		} catch (Exception ex) {
			Log.e("Error", ex.getMessage());
		}

		// set the ArrayAdapter as the ListView's adapter.
		mainListView.setAdapter(listAdapter);
		mainListView.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cast_updation, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The add entry is always hidden, so adding goes only through the btnAdd button and the
		// menu offers only refresh.
		menu.findItem(R.id.add_cast).setVisible(false);
		menu.findItem(R.id.refresh_cast).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.refresh_cast) {
			// Refresh only downloads from the server; it never uploads anything.
			boolean networkStatus = haveNetworkConnection();
			if (networkStatus == true) {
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
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE (ignoring case) reports
	 * connected; other network types are ignored, and an empty array gives false.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shows the tapped row's text, the heading row included, as a short toast; selecting a row
		// does nothing else.
		if (view instanceof TextView) {
			TextView tv = ((TextView) view);

			Toast.makeText(getBaseContext(), tv.getText(), Toast.LENGTH_SHORT)
					.show();

		}
	}

	/**
	 * Adds one cast name to the remote CastMaster table for OrderID, refusing a name that already
	 * exists for that order, and returns a message for onPostExecute to toast.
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
			Connection conn = null;
			try {
				boolean flag = false;
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Class.forName(driver);
				String ip = "203.0.113.10:1433";
				String username = "db_user";
				String pwd = "YOUR_DB_PASSWORD";
				String serverDB = "ServerDB1";
				String GetDataOrder = "jdbc:jtds:sqlserver://" + ip
						+ ";DatabaseName=" + serverDB + ";user=" + username
						+ ";Password=" + pwd;
				conn = DriverManager.getConnection(GetDataOrder);
				Log.d("Connection", "open");
				Statement stmt = conn.createStatement();
				int count = 0;

				if (conn != null) {
					// max over no rows is SQL NULL, which getInt reads as 0, so a count of 0 means
					// this order has no casts yet.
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
						while (rs_check.next()) {
							// Every existing name for the order is compared ignoring case, so
							// "abc" already stored blocks "ABC".
							if (rs_check.getString(1).equalsIgnoreCase(CastName)) {
								txtDetails = "Cast Already Exists.";
								flag = true;
							}
						}
						if (flag == false) {
							String sql_insert = "Insert into [CastMaster] ([CastID],[Name],[OrderNo]) values(?,?,?)";
							PreparedStatement insert = conn.prepareStatement(sql_insert);
							// The new ID is one above the order's current maximum: with a maximum
							// of 130 the cast is stored as 131.
							insert.setString(1, String.valueOf(count + 1));
							insert.setString(2, CastName);
							insert.setInt(3, OrderID);
							insert.executeUpdate();
							Log.d("Cast Server", "inserted Successfully.");
							txtDetails = "Cast Added Successfully.";
						}
					} else {
						// For an order with no casts the first ID is set to 124 instead of
						// counting up from the maximum.
						count = 124;
						String sql_insert = "Insert into [CastMaster] ([CastID],[Name],[OrderNo]) values(?,?,?)";
						PreparedStatement insert = conn.prepareStatement(sql_insert);
						insert.setString(1, String.valueOf(count));
						insert.setString(2, CastName);
						insert.setInt(3, OrderID);
						insert.executeUpdate();
						Log.d("Cast Server", "inserted Successfully.");
						txtDetails = "Cast Added Successfully.";
					}
					// The finally block closes the connection again; calling close on a JDBC
					// connection that is already closed does nothing.
					conn.close();
				} else {
					txtDetails = "Network is slow.Please check net connection.";
				}
			} catch (Exception ex) {
				// Any failure, including a driver load or connection error, replaces whatever
				// message was already set with this one.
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
			// When no branch set a message, the result is the empty string and no toast appears.
			if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("Null"))
				Toast.makeText(Cast.this, result, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only BtnBack is registered with this listener, so any click that reaches here closes the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Copies casts from the remote table into local SQLite. It compares the highest local CastID
	 * with the highest remote CastID for OrderID and fetches only the remote rows above the local
	 * maximum.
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
				String ip = "203.0.113.10:1433";
				String username = "db_user";
				String pwd = "YOUR_DB_PASSWORD";
				String serverDB = "ServerDB1";
				String GetDataOrder = "jdbc:jtds:sqlserver://" + ip
						+ ";DatabaseName=" + serverDB + ";user=" + username
						+ ";Password=" + pwd;
				conn = DriverManager.getConnection(GetDataOrder);

				Statement stmt = conn.createStatement();
				int count = 0;
				int sqlcount = 0;
				if (conn != null) {
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					// The local maximum is taken over all local rows, not only those of the
					// current order.
					String qry = "SELECT max(CastID) from [CastMaster]";
					Cursor cur = db.rawQuery(qry, null);
					if (cur.moveToNext()) {
						count = cur.getInt(0);
					}
					cur.close();
					
					String sql_count = "SELECT max(CastID) from [CastMaster] where OrderNo="
							+ OrderID;
					ResultSet rs = stmt.executeQuery(sql_count);
					if(rs.next()){
						sqlcount = rs.getInt(1);
					}
					// Example: with a local maximum of 125 and a remote maximum of 127, rows 126
					// and 127 are fetched and stored locally; an equal or lower remote maximum
					// only reports that the list is up to date.
					if(sqlcount > count){
						String sql_fetch = "SELECT CastID,Name,OrderNo from [CastMaster] where OrderNo="
							+ OrderID + " and CastID>" + count;
					rs = stmt
							.executeQuery(sql_fetch);
					while (rs.next()) {
						// The remote column Name is stored in the local CastName column, and the
						// fetched OrderNo is not stored locally.
						String sql_insert = "Insert into CastMaster (CastID,CastName) values(?,?)";
						db.execSQL(sql_insert, new Object[] { rs.getString(1),
								rs.getString(2) });
						Log.d("Cast Server", "inserted Successfully.");
					}
					}else{
						txtDetails = "Cast is UpToDate.";
					}
					conn.close();
				} else {
					txtDetails = "Network is slow.Please check net connection.";
				}

			} catch (Exception ex) {
				// getMessage may return null; appending an empty string logs "null" in that case
				// instead of passing null.
				Log.d("Exception", ex.getMessage() + "");
				txtDetails = "Cast download failed. Please try again.";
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
			if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("Null"))
				Toast.makeText(Cast.this, result, Toast.LENGTH_SHORT).show();
			// The list is rebuilt after every download, whether it added rows, found nothing new
			// or failed.
			initData();
		}
	}

}
