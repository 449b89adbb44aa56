/*
 * Single-screen form that inserts the typed cast name into the remote CastMaster table for the
 * order number read from the local settings. onCreate loads OrderID, the Save button checks the
 * text and the network, and DownloadDetails does the insert in the background. It then clears the
 * field on success or shows a failure toast. Unlike the list screen, it does not check for
 * duplicate names and copies nothing into the local table.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class CastUpdation extends Activity {

	private EditText edtAddCast;
	private Button btnSave;
	/**
	 * Order number from the local settings row; it stays 0 if that row is missing or the read
	 * fails.
	 */
	int OrderID = 0;
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cast_updation);

		edtAddCast = (EditText) findViewById(R.id.edtAddCast);
		btnSave = (Button) findViewById(R.id.btnSave);
		progress = new ProgressDialog(this);

		try {

			String qry = "Select customername,orderno,booths,constno from operatingsettings where id=1";

			Cursor cur = DatabaseManagement.initDatabase().rawQuery(qry, null);

			while (cur.moveToNext()) {
				OrderID = cur.getInt(1);
			}
			cur.close();

		} catch (Exception ex) {
		}

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String cast = edtAddCast.getText().toString();
				if (cast.equalsIgnoreCase("")
						|| cast.equalsIgnoreCase("NULL")) {
					Toast.makeText(CastUpdation.this, "Please Enter Cast.",
							Toast.LENGTH_SHORT).show();
				} else {
					boolean networkStatus = haveNetworkConnection();
					// The task started here uploads the name to the server; nothing is downloaded.
					if (networkStatus == true) {
						DownloadDetails setTask = new DownloadDetails();
						setTask.execute();
					} else {
						DialogBox dbs = new DialogBox(CastUpdation.this);
						dbs.get_adb().setMessage("Please Check Internet Connection.");
						dbs.get_adb().setPositiveButton("OK",new DialogInterface.OnClickListener() {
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
	}

	/**
	 * True when any Wi-Fi or mobile network reports connected; type names are compared ignoring
	 * case, and an empty array gives false.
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

	/**
	 * Inserts the field's current text as a new cast for OrderID. It returns "Saved" on success
	 * and null otherwise, which onPostExecute turns into clearing the field or an error toast.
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
				Log.d("Connection", "open");
				Statement stmt = conn.createStatement();
				int count = 0;

				if (conn != null) {

					String sql_fetch = "SELECT max(CastID) from [CastMaster] where OrderNo="
							+ OrderID;
					// With no casts for the order, max is NULL and reads as 0, so the first ID
					// stored is 1; otherwise, for example, a maximum of 130 gives 131.
					ResultSet rs = stmt.executeQuery(sql_fetch);
					if (rs.next()) {
						count = rs.getInt(1);
					}

					String sql_insert = "Insert into [CastMaster] ([CastID],[Name],[OrderNo]) values(?,?,?)";
					PreparedStatement insert = conn.prepareStatement(sql_insert);
					insert.setString(1, String.valueOf(count + 1));
					// The text is read when the task runs, not when Save was pressed, so any edit
					// made in between is what gets stored.
					insert.setString(2, edtAddCast.getText().toString());
					insert.setInt(3, OrderID);
					insert.executeUpdate();
					Log.d("Cast Server", "inserted Successfully.");
					conn.close();
					return "Saved";
				} else {
					Toast.makeText(CastUpdation.this,
							"Network is slow.Please check net connection.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (Exception e) {
					}
				}
			}
			// Reached when the insert did not complete, because the success path has already
			// returned "Saved".
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// Clearing the field only on success keeps the name for another try after a failure.
			if (result != null) {
				edtAddCast.setText("");
			} else {
				Toast.makeText(CastUpdation.this,
						"Cast not saved. Please try again.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
