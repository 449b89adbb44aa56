/*
 * Moves voter-list data between the device's local SQLite database and remote SQL Server
 * databases, and backs it up to and restores it from an encrypted text file. Server refreshes
 * rebuild or patch the local AddressMaster, BoothMaster and VoterList tables. Uploads push locally
 * edited voter rows to a server whose connection details arrive over HTTP. Most server actions
 * follow one order: a click reads orderno and constno from operatingsettings, starts the
 * supIdLookup thread that fills SupID from the order database, and shows a confirm dialog whose OK
 * handler launches an AsyncTask that joins that thread before it reads SupID. Shared fields
 * (SupID, ConstNo, OnlineUpdateStatus, flag, mProgressStatus, progress) carry state between click
 * handlers, the lookup thread and the background tasks. The operatingsettings row with id=1 holds
 * the order number, user details and the OnlineUPDateStatus counter that marks which voter rows
 * belong to the current upload round.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class UploadBKPToServer extends Activity implements View.OnClickListener {
	private Button BtnAddressMaster;
	private Button BtnAntimDataUpdate;
	Button BtnUPServ, BTnLocBkp, BtnDelDB, BtnRestore, BtBack, BtnUpBooth,
			BtnUpdatedb, BtnLngCh;
	/**
	 * Target table name on the upload server, taken from the fifth comma-separated field of the
	 * server-details reply. Both insert methods splice it into their INSERT statement, so it must
	 * be set before an upload runs.
	 */
	static String TblName;
	/**
	 * JDBC URL for uploads, built by getServerDetails inside BGProcess just before backupToServer
	 * runs. It is an empty string when both detail lookups fail, and importRowToSQLServer treats
	 * that as a connection error.
	 */
	static String UploadToServer;
	Button btnImport, btnClose, btnBrowse, btnBoothUpdate;
	/**
	 * The backup writers and both restore paths all encrypt and decrypt backup lines through this
	 * one instance.
	 */
	Encyption tDES = new Encyption("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_PASSWORD");
	/**
	 * Horizontal 0..100 dialog set up once in onCreate. The upload button shows it before
	 * BGProcess starts, backupToServer moves its value per row, and BGProcess.onPostExecute
	 * dismisses it in both outcomes.
	 */
	public ProgressDialog mProgressDialog;
	File selectedFile;
	AlertDialog.Builder alert;
	ProgressDialog pd1;
	DialogBox dbs, dbs1;
	BufferedReader buff;
	private TextView TxtRajTit;
	private TextView TxtSubTitle, TxtCName, TxtTit;
	/**
	 * Milliseconds between two steps of the title fade loop in updateTextRunnable.
	 */
	protected static final long TIME_DELAY = 2000;
	/**
	 * Request code for the file picker, matched again in onActivityResult.
	 */
	private static final int REQUEST_PATH = 1;
	TextView edtBrowse;
	/**
	 * Progress dialog reassigned by each server-update method and by ImportProgress. The running
	 * task's callbacks act on whatever dialog this field holds at that moment.
	 */
	ProgressDialog progress;
	private TextView t1, t2, t3;
	/**
	 * ConstNo is copied from operatingsettings.constno by each click handler. It filters
	 * AddressMaster by ConstNo, the server VoterList by WardNo, and the booth chart by wardnumber.
	 */
	int ConstNo, ElectionId;
	/**
	 * SupID receives Election_ID from the lookup thread. While it is 0 every server update task
	 * skips its work. UpdationNo is filled only by the two voter-list lookups.
	 */
	int OrderId = 0, SupID = 0, UpdationNo = 0;
	/**
	 * Holds the most recently started lookup thread. Each click replaces it, and the update tasks
	 * join it so SupID is read only after the lookup ends.
	 */
	Thread supIdLookup;
	Uri curFileName;
	Uri PathHolder;
	/**
	 * Language code from the launching intent. "M" selects the Devanagari labels and any other
	 * value selects English.
	 */
	String language = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbs = new DialogBox(this);
		setContentView(R.layout.uploadserver);
		BtnAddressMaster = (Button) findViewById(R.id.BtnAddressMaster);
		BtnUPServ = (Button) findViewById(R.id.BtnUploadServer);

		BtnUPServ.setOnClickListener(this);
		// The launching intent must carry extras with a "language" string. Without them, getExtras
		// or equalsIgnoreCase fails here on a null.
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		// The comparison ignores case, so "m" also selects the Devanagari title and texts.
		if (language.equalsIgnoreCase("M")) {
			setTitle("बॅकअप");
		} else {
			setTitle("BackUp");
		}
		BTnLocBkp = (Button) findViewById(R.id.btbkplocal);
		BtnRestore = (Button) findViewById(R.id.BtnRestore);

		BtnUpBooth = (Button) findViewById(R.id.BtnDwn);
		BtnUpBooth.setOnClickListener(this);

		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		BtnUPServ.setOnClickListener(this);
		BtnRestore.setOnClickListener(this);
		BTnLocBkp.setOnClickListener(this);
		BtBack = (Button) findViewById(R.id.btUTBk);
		btnBoothUpdate = (Button) findViewById(R.id.btnBoothUpdate);

		BtnUpdatedb = (Button) findViewById(R.id.btnupdatedb);
		// Runs the server-provided SQLite statements. This path needs no SupID, so no lookup
		// thread is started.
		BtnUpdatedb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateSqliteDatabase();
			}
		});

		BtnAntimDataUpdate = (Button) findViewById(R.id.BtnAntimDataUpdate);
		BtnAntimDataUpdate.setOnClickListener(this);

		// One builder is shared by the address and booth buttons. Each click overwrites the title,
		// message and both buttons before showing it.
		alert = new AlertDialog.Builder(this);
		BtnAddressMaster.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the first operatingsettings row without an id filter, and only starts the
				// lookup when such a row exists.
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				Cursor cur = db.rawQuery(
						"select orderno,constno from operatingsettings", null);
				if (cur.moveToNext()) {
					OrderId = cur.getInt(0);
					ConstNo = cur.getInt(1);
					try {
						// The lookup runs on its own thread because JDBC calls cannot run on the
						// UI thread. It queries the order whose id is OrderId minus 1000; for
						// example, orderno 1500 queries orderid=500. SupID changes only when a row
						// is found.
						supIdLookup = new Thread(new Runnable() {
							@Override
							public void run() {

								String driver = "net.sourceforge.jtds.jdbc.Driver";
								try {
									Class.forName(driver);
									String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=Orders;user=ORDERS_DB_USER;Password=ORDERS_DB_PASSWORD";
									Connection conn1 = DriverManager
											.getConnection(GetDataOrder);
									Statement stmt1 = conn1.createStatement();
									String sql = "select Election_ID FROM [Orders].[dbo].[CustOrder] where orderid="
											+ (OrderId - 1000);
									Log.i("Qry", sql);
									ResultSet rs1 = stmt1.executeQuery(sql);
									if (rs1.next()) {
										SupID = rs1.getInt(1);
										updateflag = true;
										Log.i("supId", "" + SupID);
									}
									conn1.close();
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
						});
						supIdLookup.start();
					} catch (Exception e) {
						Log.e("Err", e.getMessage());
					}
					// Logs the derived order id and the constituency number that the later task
					// will use.
					Log.w("OPSet", (OrderId - 1000) + " " + ConstNo);
				}
				alert.setTitle("MiNagarSevak");
				alert.setMessage("Do You Want Update AddressMaster??");
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									// Pauses one second before the task starts. The task also
									// joins supIdLookup, so SupID is settled before it is read
									// either way.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								// Replaces the local AddressMaster with the server rows for SupID
								// and ConstNo.
								getAddressFromServer();
							}
						});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
								dialog.dismiss();
							}
						});
				alert.show();
				db.close();
			}
		});

		// Same lookup and confirm sequence as the address button, but OK starts
		// getBoothFromServer.
		btnBoothUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				Cursor cur = db.rawQuery(
						"select orderno,constno from operatingsettings", null);
				if (cur.moveToNext()) {
					OrderId = cur.getInt(0);
					ConstNo = cur.getInt(1);
					try {
						supIdLookup = new Thread(new Runnable() {

							@Override
							public void run() {
								String driver = "net.sourceforge.jtds.jdbc.Driver";
								try {
									Class.forName(driver);
									String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=Orders;user=ORDERS_DB_USER;Password=ORDERS_DB_PASSWORD";
									Connection conn1 = DriverManager
											.getConnection(GetDataOrder);
									Statement stmt1 = conn1.createStatement();
									String sql = "select Election_ID FROM [Orders].[dbo].[CustOrder] where orderid="
											+ (OrderId - 1000);
									Log.i("Qry", sql);
									ResultSet rs1 = stmt1.executeQuery(sql);
									if (rs1.next()) {
										SupID = rs1.getInt(1);
										updateflag = true;
										Log.i("supId", "" + SupID);
									}
									conn1.close();
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								} catch (SQLException e) {
									e.printStackTrace();
								}

							}
						});
						supIdLookup.start();
					} catch (Exception e) {
						Log.e("Err", e.getMessage());
					}
					Log.w("OPSet", (OrderId - 1000) + " " + ConstNo);
				}

				alert.setTitle("MiNagarSevak");
				alert.setMessage("Do You Want Update Booth.??");
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								getBoothFromServer();
							}
						});
				// An empty handler is enough here, because an AlertDialog button closes its dialog
				// by itself.
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.

							}
						});
				alert.show();
				db.close();
			}
		});

		BtBack.setOnClickListener(this);
		BtnDelDB = (Button) findViewById(R.id.btndeldb);
		BtnDelDB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes the file that getDatabasePath resolves for this name. A message appears
				// only when delete reports success; nothing is shown otherwise.
				File dbFile = getDatabasePath("/data/data/com.mobile.rajyakarataextend/databasesElectiondatabase.db");
				boolean deleted = dbFile.delete();
				if (deleted) {
					dbs.get_adb().setMessage("Database is deleted..!!!");
					dbs.get_adb().setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					dbs.get_adb().show();
				}
			}
		});
		// Configured once here and reused by every upload. backupToServer later sets its value as
		// a percentage of rows sent.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Uploading Data into Server...!!");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMax(100);
		dbs = new DialogBox(this);
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);

		if (language.equalsIgnoreCase("M")) {
			t1.setText("*केलेल्या कामाचा बॅकअप घ्यायचा असेल तर खाली दिलेल्या Backup ह्या बटन वरती क्लिक करा. पण लक्षात ठेवा जर तुम्ही पूर्वी बॅकअप घेतला असेल तर तो निघून जाईल आणि आता घेतलेला overwrite होईल.");
			t2.setText("*जर तुम्हाला बॅकअप ऑनलाइन सर्व्हर वरती घ्यायचा असेल तर खाली दिलेल्या Upload To Server ह्या बटन वरती क्लिक करा.");
			t3.setText("*पूर्वी घेतलेला बॅकअप तुम्हाला जर रिस्टोर करयचा असेल तर खाली दिलेल्या Restore ह्या बटन वरती क्लिक करा. पण लक्षात ठेवा आतापर्यंत केलेले सर्व काही काम निघून जाईल आणि पूर्वी केलेले रिस्टोर होईल.");
			BTnLocBkp.setText("बॅकअप/एक्स्पोर्ट");
			BtnRestore.setText("मोबाईल बॅकअप इम्पोर्ट ");
			BtnUPServ.setText("सर्व्हरला अपलोड करा");
		} else {
			t1.setText("*In order to backup your data click on backup button below. Be aware backup of current database will overwrite backup of previous database.");
			t2.setText("*In order to store your data into online server click on Upload To Server button bellow.");
			t3.setText("*In order to restore your data that was already backed up. Click on Restore Button bellow. Be Aware it Deletes existing Database and restore old one.");
			BTnLocBkp.setText("BACKUP/Export");
			BtnRestore.setText("Moblie Backup Import");
			BtnUPServ.setText("UPLOAD TO SERVER");
		}
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		// Starts the title animation loop, which reschedules itself every TIME_DELAY until
		// onDestroy removes it.
		handler.post(updateTextRunnable);
	}

	/**
	 * Replaces the local AddressMaster with server rows whose UpdationNo exceeds
	 * OnlineUpdateStatus. The address button does not reload OnlineUpdateStatus, so the filter
	 * uses the value left by an earlier voter-list click, or 0 on a fresh screen.
	 */
	public void getAddressFromServer() {
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Integer, String>() {
			int count = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress.setMessage("Updating Address Master...!!");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setIndeterminate(false);
				progress.setProgress(0);
				progress.setMax(100);
				progress.show();
				// mProgressStatus is shared by all tasks, so each task resets it in onPreExecute
				// before counting its own rows.
				mProgressStatus = 0;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progress.dismiss();
				// count grows once per inserted row. "No Update" therefore appears for an empty
				// result, for a SupID of 0, and when an exception stopped the task before the
				// first row.
				if (count == 0) {
					Toast.makeText(getBaseContext(), "No Update", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(),
							count + " Updated...!! ", 1).show();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				progress.setProgress(values[0]);
			}

			@Override
			protected String doInBackground(Void... params) {
				SQLiteDatabase db;
				int UpdationNo = 0;
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Cursor c1 = null;
				try {
					Class.forName(driver);
					// Waits for the lookup started by the click. Without the join, SupID could
					// still hold its old value when the check below runs.
					if (supIdLookup != null) {
						supIdLookup.join();
					}
					Log.i("SupIDbk", "" + SupID);
					// A SupID of 0 means no lookup has found an order. The whole update is then
					// skipped and the local table stays untouched.
					if (SupID != 0) {
						db = DatabaseManagement.initDatabase();

						String GetDataFromUrl = "jdbc:jtds:sqlserver://203.0.113.20:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";
						Connection conn = DriverManager
								.getConnection(GetDataFromUrl);

						String sql = "SELECT " + "[Address]"
								+ ",[Address_Unicode],[SectionNo]"
								+ ",[PartNo],[ConstNo]"
								+ ",[VoterQty]"
								+ ",[ElectionID],[UpdationNo] "
								+ " FROM  [RollDeonormalized].[dbo].[AddressMaster] "
								+ "where [ElectionID]=" + SupID
								+ " and [ConstNo]=" + ConstNo
								+ " and UpdationNo>" + OnlineUpdateStatus
								+ "";
						Log.i("Query--------------->", sql);
						Statement stmt1 = conn.createStatement();
						ResultSet rs1 = stmt1.executeQuery(sql);
						// The query runs twice. The first pass only counts rows so progress can be
						// shown as a percentage, and the second pass re-executes it to read the
						// data. Executing again on the same Statement closes the earlier
						// ResultSet.
						int TotalCount = 0;
						while (rs1.next()) {
							TotalCount++;
						}
						rs1 = stmt1.executeQuery(sql);
						// The local table is cleared only after both queries have succeeded. Rows
						// are then inserted one at a time, so a failure midway leaves only the
						// rows inserted up to that point.
						String qry = "delete from AddressMaster";
						Log.d("qry", "---------->" + qry);
						db.execSQL(qry);
						while (rs1.next()) {
							mProgressStatus++;
							// Percentage of rows done; for example, 37 of 200 rows gives
							// 37*100/200 = 18.
							publishProgress(((mProgressStatus * 100) / TotalCount));
							Fn_InsertAddress(rs1.getString("Address"),
									rs1.getString("Address_Unicode"),
									rs1.getString("SectionNo"),
									rs1.getInt("PartNo"),
									rs1.getInt("ConstNo"),
									rs1.getInt("VoterQty"));
							count++;
						}
						db.close();
						if (UpdationNo != 0) {
							Fn_UpdateVersionNo(UpdationNo);
						}
						Log.i("Connected-------------------------->",
								GetDataFromUrl.split(";")[0]);
						conn.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				return null;
			}

		}.execute();
	}

	/**
	 * Like UpdateVoterList, but it empties the local VoterList first and reports progress as a
	 * percentage. Each server row is applied by its UpdateDeleteInsert code: 1 inserts, 2 deletes
	 * and 3 updates. Server WardNo (column 12) becomes the local constno, PART_NO the partno and
	 * SLNOINPART the srnoinpart.
	 */
	public void UpdateVoterListAntim(final int orderid, int wardno,
			final int electionid) {
		Log.w("OPSet", OrderId + " " + ElectionId);
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Integer, String>() {
			int count = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress.setMessage("Please Wait For Updating data...!!");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setProgress(0);
				progress.setMax(100);
				progress.show();
				progress.setIndeterminate(false);
				progress.setCancelable(false);

				// Resets the shared counter so progress from an earlier task does not carry over.
				mProgressStatus = 0;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progress.dismiss();
				if (count == 0) {
					Toast.makeText(getBaseContext(), "No Updation. ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(),
							"Total " + count + " Voter Updated...!! ", 1)
							.show();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				progress.setProgress(values[0]);
			}

			@Override
			protected String doInBackground(Void... params) {
				SQLiteDatabase db;
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Cursor c1 = null;
				int UpdationNo = 0;
				try {
					Class.forName(driver);
					if (supIdLookup != null) {
						// Blocks until the lookup thread from the click has finished writing
						// SupID.
						supIdLookup.join();
					}
					Log.i("SupIDbk", "" + SupID);
					if (SupID != 0) {
						String GetDataFromUrl = "jdbc:jtds:sqlserver://203.0.113.20:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";
						Connection conn = DriverManager
								.getConnection(GetDataFromUrl);

						// Selects 16 columns; the positions used below are 2 PART_NO, 3
						// SLNOINPART, 4 HOUSENO, 5 SECTION_NO, 6 IDCARD_NO, 7 SEX, 8 AGE, 9
						// FullName, 10 FullName_unicode, 12 WardNo, 15 UpdationNo and 16
						// UpdateDeleteInsert.
						String sql1 = "select "
								+ "[AC_NO],[PART_NO],[SLNOINPART],[HOUSENO],[SECTION_NO],"
								+ "[IDCARD_NO],[SEX],[AGE],([LASTNAMEEN]+' '+[FM_NAMEEN]) as"
								+ "[FullName],[Lastname_v1]+' '+[fm_name_v1] as [FullName_unicode],[AutoID],"
								+ "[WardNo],[WardSrNo],[ElectionID],[UpdationNo],[UpdateDeleteInsert]"
								+ " FROM [RollDeonormalized].[dbo].[VoterList]"
								+ " where [ElectionID]=" + SupID
								+ " and WardNo=" + ConstNo + " and UpdationNo>"
								+ OnlineUpdateStatus + "";
						Log.i("Query--------------->", sql1);
						Statement stmt1 = conn.createStatement();
						ResultSet rs1 = stmt1.executeQuery(sql1);
						int TotalCount = 0;
						int Uptot = 0;
						// Counting pass: TotalCount gives the denominator for the percentage shown
						// later.
						while (rs1.next()) {
							TotalCount++;
						}
						Log.d("TotalCount--------------->", TotalCount + "");
						rs1 = stmt1.executeQuery(sql1);
						try {
							// A failure while emptying VoterList is only logged, and the loop
							// below still applies the server rows.
							db = DatabaseManagement.initDatabase();
							String Query = "delete from VoterList";
							db.execSQL(Query);
							Log.i("Qry", Query);
						} catch (Exception e) {
							Log.e("Error", e.getMessage());
						}
						while (rs1.next()) {
							Uptot++;

							// Percentage of rows processed; for example, row 50 of 400 publishes
							// 12.
							publishProgress(((Uptot * 100) / TotalCount));
							int UpdateDeleteInsert;
							UpdateDeleteInsert = rs1.getInt(16);
							// Codes other than 1, 2 and 3 change no local row but are still
							// counted in count.
							switch (UpdateDeleteInsert) {
							case 1:
								Fn_Insert(rs1.getString(4), rs1.getString(9),
										rs1.getString(10), rs1.getString(5),
										rs1.getString(8), rs1.getString(7),
										rs1.getString(6), rs1.getInt(12),
										rs1.getInt(2), rs1.getInt(3));
								break;
							case 2:
								Fn_Delete(rs1.getInt(12), rs1.getInt(2),
										rs1.getInt(3));
								break;
							case 3:
								Log.i("FullName--------------->", rs1.getString(9));
								Fn_Update(rs1.getString(4), rs1.getString(9),
										rs1.getString(10), rs1.getString(5),
										rs1.getString(8), rs1.getString(7),
										rs1.getString(6), rs1.getInt(12),
										rs1.getInt(2), rs1.getInt(3));
								break;
							}
							UpdationNo = rs1.getInt(15);
							Log.i("UpdationNo1--------------->", UpdationNo + "");

							count++;
						}
						Log.i("Connected-------------------------->",
								GetDataFromUrl.split(";")[0]);
						conn.close();
						Log.i("Count", "---------->" + TotalCount);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				return null;
			}

		}.execute();
	}

	/**
	 * Inserts one AddressMaster row with every value bound through String.valueOf. A null String
	 * is stored as the text "null", and the ints are bound as decimal text, subject to the
	 * column's affinity.
	 */
	public void Fn_InsertAddress(String Address, String address_unicode,
			String sectionno, int Partno, int Constno, int voterqty) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();

			String Query = "insert into addressmaster "
					+ "(address,address_unicode,sectionno,"
					+ "partno,constno,voterqty) values " + "(?,?,?,?,?,?)";
			db.execSQL(Query, new Object[] { String.valueOf(Address),
					String.valueOf(address_unicode), String.valueOf(sectionno),
					String.valueOf(Partno), String.valueOf(Constno),
					String.valueOf(voterqty) });
			Log.i("Qry", Query);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Writes MOB_BKUP.txt in the external storage root. The first line is the encrypted header
	 * "UserName#UserPhoneNo#orderno#imei_no"; each following line is one edited voter row. Restore
	 * compares header field 2, the orderno, with the local order number before applying anything.
	 */
	public String getBackup() {
		File f = null;
		try {
			f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "MOB_BKUP.txt");
			// FileWriter without the append flag truncates any earlier backup at this path.
			FileWriter FW = new FileWriter(f);
			PrintWriter PW = null;
			PW = new PrintWriter(FW);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur2 = db
					.rawQuery(
							"Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1",
							null);
			if (cur2.moveToNext()) {
				int OnlineStatus = cur2.getInt(4);
				PW.println(tDES.encryptText(cur2.getString(0) + "#"
						+ cur2.getString(1) + "#" + cur2.getString(2) + "#"
						+ cur2.getString(3)));
			}
			cur2.close();
			Cursor cur1 = db.rawQuery("select count(*) from voterlist", null);
			int RCount = 0;
			if (cur1.moveToNext()) {
				RCount = cur1.getInt(0);
			}
			// A voterlist with 0 or 1 rows counts as not created, so voter lines are written only
			// when it has at least 2 rows.
			if (RCount > 1) {
				// Picks rows that differ from the defaults: any phone, email, IMPVoter,
				// ChangedAdd, Birthday or Other_Info value, colourno other than 4, castid other
				// than 1, voted 'Y', status 'Y', or Is_Visited other than 0.
				Cursor cur = db
						.rawQuery(
								"select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,voted,impvoter"
										+ ",status,ChangedAdd,cardno,fullname_unicode,Birthday,Is_Visited,Other_Info_1,Other_Info_2 from voterlist "
										+ "where phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 1 or voted='Y' or impvoter <>'' or status='Y' or ChangedAdd<>'' or Birthday<>'' or Is_Visited!=0 or Other_Info_1<>'' or Other_Info_2<>''",
								null);
				while (cur.moveToNext()) {
					// Builds 16 encrypted fields in this order: 0 constno, 1 partno, 2 srnoinpart,
					// 3 phoneno, 4 emailid, 5 colourno, 6 castid, 7 voted, 8 impvoter, 9 status,
					// 10 ChangedAdd, 11 cardno, 12 Birthday, 13 Is_Visited, 14 Other_Info_1, 15
					// Other_Info_2. Cursor column 12 is left out here, and a NULL column becomes
					// the text "null" through concatenation.
					String row = cur.getInt(0) + "#" + cur.getString(1) + "#"
							+ cur.getString(2) + "#" + cur.getString(3) + "#"
							+ cur.getString(4) + "#" + cur.getString(5) + "#"
							+ cur.getString(6) + "#" + cur.getString(7) + "#"
							+ cur.getString(8) + "#" + cur.getString(9) + "#"
							+ cur.getString(10) + "#" + cur.getString(11)
							+ "#" +
							cur.getString(13) + "#" + cur.getString(14) + "#"
							+ cur.getString(15) + "#" + cur.getString(16);

					String TempStr;
					// The unicode full name follows the encrypted block in plain text after a '#'.
					// Restore reads it as SplStr[1] to match rows by name when the card number is
					// too short.
					TempStr = tDES.encryptText(row) + "#"
							+ cur.getString(12);
					// Removing newlines keeps each record on one line, which restore needs because
					// it reads the file line by line.
					TempStr = TempStr.replace("\n", "").replace("", "");
					PW.println(TempStr);

				}
				PW.close();
			} else {
				Toast.makeText(getBaseContext(), "Database is not Created", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			Log.e("test", e.getMessage());
		}
		return f.getAbsoluteFile().toString();
	}

	/**
	 * Sends one caller-built VALUES list to TblName over the UploadToServer URL. It sets flag true
	 * when the insert affects a row and false when it affects none or throws.
	 */
	public void importToSQLServer(String values) {
		Log.d("Android", " SQL Connected");
		if (UploadToServer.equalsIgnoreCase(null)) {
			Toast.makeText(getBaseContext(), "Server Connection Error", Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				String driver = "net.sourceforge.jtds.jdbc.Driver";

				Class.forName(driver);

				Connection conn = DriverManager
						.getConnection(UploadToServer);
				Log.d("Connection", "open");
				Statement stmt = conn.createStatement();
				String sql = "INSERT INTO [" + TblName + "] (" +
						"[ConstNO],"
						+ "[PartNo], [SrnoInpart] ,[Phoneno] ,[EmailID] ,[ColourNo], "
						+ "[CastID] ,[Voted],[IMPVoter],[AddressChange],[UpdatedDate] ,"
						+ "[IMEI], [OrderNo] ,[UserName],[UserPhone],[CardNo]"
						+ ",[FullName_Unicode],[Status],[Birthday],[Is_Visited],[Other_Info_1],[Other_Info_2]) VALUES ("
						+ values + ")";
				Log.w("Qry", sql);
				int cnt = stmt.executeUpdate(sql);
				if (cnt == 0) {
					Log.w("Qry", "Not Inserted..!!");
					flag = false;
				} else {
					Log.w("Qry", "Inserted..!!");

					flag = true;
				}
				conn.close();

			} catch (Exception e) {
				flag = false;
				Log.d("Error connection", "" + e.getMessage());
				Toast.makeText(getBaseContext(),
						"Internet Connection Error...!!", 1).show();
			}
		}

	}

	/**
	 * Inserts one voter row with a new connection per call. Each entry of values is bound as text
	 * at position n+1, so the array must hold exactly 22 entries in the order of the column list.
	 * flag reports only this row; backupToServer combines the results across rows.
	 */
	private void importRowToSQLServer(Object[] values) {
		Log.d("Android", " SQL Connected");
		// Without a usable URL no connection is tried and the row counts as failed.
		if (UploadToServer == null || UploadToServer.length() == 0) {
			flag = false;
			Toast.makeText(getBaseContext(), "Server Connection Error", Toast.LENGTH_LONG)
					.show();
		} else {
			Connection conn = null;
			try {
				String driver = "net.sourceforge.jtds.jdbc.Driver";

				Class.forName(driver);

				conn = DriverManager
						.getConnection(UploadToServer);
				Log.d("Connection", "open");
				String sql = "INSERT INTO [" + TblName + "] (" +
						"[ConstNO],"
						+ "[PartNo], [SrnoInpart] ,[Phoneno] ,[EmailID] ,[ColourNo], "
						+ "[CastID] ,[Voted],[IMPVoter],[AddressChange],[UpdatedDate] ,"
						+ "[IMEI], [OrderNo] ,[UserName],[UserPhone],[CardNo]"
						+ ",[FullName_Unicode],[Status],[Birthday],[Is_Visited],[Other_Info_1],[Other_Info_2]) VALUES ("
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				Log.w("Qry", sql);
				PreparedStatement stmt = conn.prepareStatement(sql);
				for (int n = 0; n < values.length; n++) {
					// String.valueOf turns ints into their decimal text and nulls into "null"; the
					// server converts the text to each column's type.
					stmt.setString(n + 1, String.valueOf(values[n]));
				}
				int cnt = stmt.executeUpdate();
				if (cnt == 0) {
					Log.w("Qry", "Not Inserted..!!");
					flag = false;
				} else {
					Log.w("Qry", "Inserted..!!");

					flag = true;
				}
				conn.close();

			} catch (Exception e) {
				flag = false;
				Log.d("Error connection", "" + e.getMessage());
				Toast.makeText(getBaseContext(),
						"Internet Connection Error...!!", 1).show();
			} finally {
				// Closes the connection again if an exception skipped the close above; JDBC treats
				// closing an already closed connection as a no-op.
				if (conn != null) {
					try { conn.close(); } catch (Exception e) { }
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Also reads UpdateVersionNo, the last server revision applied locally, into
		// OnlineUpdateStatus. The lookup then matches the order only when its updationno is
		// higher. SupID is not reset first, so when there is no newer revision it keeps any value
		// an earlier lookup stored (0 on a fresh screen).
		case R.id.BtnDwn: {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur = db
					.rawQuery(
							"select orderno,constno,UpdateVersionNo from operatingsettings",
							null);
			if (cur.moveToNext()) {
				OrderId = cur.getInt(0);
				ConstNo = cur.getInt(1);
				OnlineUpdateStatus = cur.getInt(2);
				try {
					supIdLookup = new Thread(new Runnable() {
						@Override
						public void run() {

							String driver = "net.sourceforge.jtds.jdbc.Driver";
							try {
								Class.forName(driver);
								String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=Orders;user=ORDERS_DB_USER;Password=ORDERS_DB_PASSWORD";
								Connection conn1 = DriverManager
										.getConnection(GetDataOrder);
								Statement stmt1 = conn1.createStatement();
								String sql = "select Election_ID,updationno FROM [Orders].[dbo].[CustOrder] where orderid="
										+ (OrderId - 1000) + " and updationno>" + OnlineUpdateStatus;
								Log.i("Qry", sql);
								ResultSet rs1 = stmt1.executeQuery(sql);
								if (rs1.next()) {
									SupID = rs1.getInt(1);
									UpdationNo = rs1.getInt(2);
									updateflag = true;
									Log.i("supId", "" + SupID);
								}
								conn1.close();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (SQLException e) {
								e.printStackTrace();
							}

						}
					});
					supIdLookup.start();
					// Gives the lookup a one-second head start before the dialog appears;
					// UpdateVoterList still joins the thread before it reads SupID.
					Thread.sleep(1000);
				} catch (Exception e) {
					Log.e("Err", e.getMessage());
				}
				Log.w("OPSet", (OrderId - 1000) + " " + ConstNo);
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("MiNagarSevak");
			alert.setMessage("Do You Want Update VoterList.??");
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// Patches VoterList in place with the rows changed since OnlineUpdateStatus.
					UpdateVoterList(OrderId,ConstNo,ElectionId);
				}
			});
			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
						}
					});
			alert.show();
			db.close();
			break;
		}

		// Same lookup as BtnDwn, but OK runs UpdateVoterListAntim, which empties VoterList before
		// applying the server rows.
		case R.id.BtnAntimDataUpdate: {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur = db.rawQuery(
					"select orderno,constno,UpdateVersionNo from operatingsettings",
					null);
			if (cur.moveToNext()) {
				OrderId = cur.getInt(0);
				ConstNo = cur.getInt(1);
				OnlineUpdateStatus = cur.getInt(2);
				try {
					supIdLookup = new Thread(new Runnable() {
						@Override
						public void run() {

							String driver = "net.sourceforge.jtds.jdbc.Driver";
							try {
								Class.forName(driver);
								String GetDataOrder = "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=Orders;user=ORDERS_DB_USER;Password=ORDERS_DB_PASSWORD";
								Connection conn1 = DriverManager
										.getConnection(GetDataOrder);
								Statement stmt1 = conn1.createStatement();
								String sql = "select Election_ID,updationno FROM [Orders].[dbo].[CustOrder] where orderid="
										+ (OrderId - 1000) + " and updationno>" + OnlineUpdateStatus;
								Log.i("Qry", sql);
								ResultSet rs1 = stmt1.executeQuery(sql);
								if (rs1.next()) {
									SupID = rs1.getInt(1);
									UpdationNo = rs1.getInt(2);
									updateflag = true;
									Log.i("supId", "" + SupID);
								}
								conn1.close();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (SQLException e) {
								e.printStackTrace();
							}

						}
					});
					supIdLookup.start();
					Thread.sleep(1000);
				} catch (Exception e) {
					Log.e("Err", e.getMessage());
				}
				Log.w("OPSet", (OrderId - 1000) + " " + ConstNo);
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("MiNagarSevak");
			alert.setMessage("Do You Want Update VoterList.??");
			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							UpdateVoterListAntim(OrderId, ConstNo, ElectionId);
						}
					});
			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
						}
					});
			alert.show();
			db.close();
			break;
		}

		case R.id.btbkplocal: {

			// Posts the work to the main looper, so the dialogs below are built on the UI thread.
			Handler handler = new Handler(getBaseContext().getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {

					try {
						// A network connection is checked before the local backup is offered;
						// without one only the warning dialog appears.
						if (haveNetworkConnection()) {
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

							alert = new AlertDialog.Builder(UploadBKPToServer.this);
							alert.setTitle("MiNagarSevak");
							alert.setMessage("Do you Want to take Mobile BackUp?");
							alert.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// ExportMobileData writes the file on a background
											// thread and drives its own progress dialog.
											ExportMobileData export_data = new ExportMobileData();
											export_data.execute();

										}
									});
							alert.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Canceled.
										}
									});
							alert.show();

						} else {
							dbs.get_adb().setMessage(
									"Please Check Internet Connection..??");

							dbs.get_adb().setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											arg0.cancel();
										}
									});
							dbs.get_adb().show();
						}
					} catch (Exception e) {
						Log.d("Exception", "---------->" + e.getMessage());
					}

				}
			});

			break;
		}

		// Closes this screen and returns to the one that launched it.
		case R.id.btUTBk: {
			finish();
		}
			break;
		case R.id.BtnUploadServer:
			// Upload path: after the network check and a Yes, the progress dialog is shown and
			// BGProcess fetches the server details and sends the rows.
			if (haveNetworkConnection()) {

				alert = new AlertDialog.Builder(this);
				alert.setTitle("MiNagarSevak");
				alert.setMessage("Are You Sure Do you want to Upload Data On Server?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								mProgressDialog.show();
								BGProcess Bgp = new BGProcess();
								Bgp.execute("");

							}
						});
				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
							}
						});
				alert.show();
			} else {
				// A fresh local DialogBox, separate from the dbs field, used just for this
				// warning.
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Please Check Internet Connection..??");
				dbs.get_adb().setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.cancel();
							}
						});
				dbs.get_adb().show();
			}
			break;

		case R.id.BtnRestore:
			// Opens the file dialog; the restore itself starts later from that dialog's Import
			// button.
			BrowseFile();
			break;

		default:
			break;
		}
	}

	/**
	 * Outcome of the last server insert. importRowToSQLServer sets it per row, backupToServer
	 * combines it across rows, and BGProcess reads it to choose the message and to decide whether
	 * to advance OnlineUPDateStatus.
	 */
	boolean flag = false;

	public String getServerDetails() {
		InputStreamReader streamReader = null;
		StringBuilder sb = new StringBuilder();
		String retMsg = "";
		String conString = "";
		int orderNo = 0;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery(
					"Select orderno from operatingsettings where id=1", null);
			if (cur1.moveToNext()) {
				orderNo = cur1.getInt(0);
			}
			cur1.close();
			db.close();
			String msg = orderNo + "";
			String[] splStr = msg.split("@");
			Log.i("Length", splStr.length + "");
			String url = "";
			String rq_Id = "0";

			url = "http://updates.example/serverupdation/ServerUpdate"
					+ "?req_id=" + rq_Id + "&msg=" + msg;
			URLConnection conn;
			conn = new URL(url).openConnection();

			streamReader = new InputStreamReader(
					conn.getInputStream());

			BufferedReader br = new BufferedReader(streamReader);
			String line;
			// Every line is appended to sb, but only the last line, kept in retMsg, is parsed.
			while ((line = br.readLine()) != null) {
				sb.append(line);
				retMsg = line;
				sb.append("\n");

			}

			Log.i("Value=", "" + sb.length());
			// reply: host, ?, user, password, table name
			String[] splStr1 = retMsg.split(",");

			conString = "jdbc:jtds:sqlserver://" + splStr1[0] + ";user="
					+ splStr1[2] + ";password=" + splStr1[3];
			TblName = splStr1[4];
		} catch (Exception e) {
			// Falls back to the second endpoint, whose result, possibly an empty string, becomes
			// the return value.
			conString = getServerDetails1();
		} finally {
			if (streamReader != null) {
				try { streamReader.close(); } catch (Exception e) { }
			}
		}
		return conString;
	}

	/**
	 * Same request and parsing as getServerDetails, sent to the second endpoint. On any failure it
	 * returns an empty string and leaves TblName unchanged.
	 */
	public String getServerDetails1() {
		InputStreamReader streamReader = null;
		StringBuilder sb = new StringBuilder();
		String retMsg = "";
		String conString = "";
		int orderNo = 0;

		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery(
					"Select orderno from operatingsettings where id=1", null);
			if (cur1.moveToNext()) {
				orderNo = cur1.getInt(0);
			}
			cur1.close();
			db.close();
			String msg = orderNo + "";
			String[] splStr = msg.split("@");
			Log.i("Length", splStr.length + "");
			String url = "";
			String rq_Id = "0";

			url = "http://backup.example/Test.aspx/" + "?req_id="
					+ rq_Id + "&msg=" + msg;
			URLConnection conn = null;

			conn = new URL(url).openConnection();

			streamReader = new InputStreamReader(
					conn.getInputStream());

			BufferedReader br = new BufferedReader(streamReader);
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				retMsg = line;
				sb.append("\n");

			}

			Log.i("Value=", "" + sb.length());
			String[] splStr1 = retMsg.split(",");

			conString = "jdbc:jtds:sqlserver://" + splStr1[0] + ";user="
					+ splStr1[2] + ";password=" + splStr1[3];
			TblName = splStr1[4];

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (streamReader != null) {
				try { streamReader.close(); } catch (Exception e) { }
			}
		}
		return conString;

	}

	/**
	 * To check network connectivity of the phone
	 * 
	 * @return true - if phone is connected false - if it is not able to
	 *         connected
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only networks whose type name is "WIFI" or "MOBILE" (any case) count; a connected
		// network of any other type leaves the result false.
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
	 * Holds the backup line currently being read; ImportProgress and dataRestore both loop on it.
	 */
	String line = "";
	boolean wardstat = true;
	boolean updateflag = false;
	/**
	 * Last server revision applied locally, loaded from UpdateVersionNo by the voter-list buttons.
	 * It is the lower bound in the "UpdationNo >" filters.
	 */
	int OnlineUpdateStatus;

	/**
	 * Upload task. doInBackground fetches the server details, sends each edited row, and after a
	 * fully successful round increments OnlineUPDateStatus in operatingsettings. Rows still tagged
	 * with the old counter are then not sent again. onPostExecute shows the result dialog.
	 */
	public class BGProcess extends AsyncTask<String, String, String> {
		String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressStatus = 0;

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			mProgressDialog.setProgress(mProgressStatus);

		}

		@Override
		protected String doInBackground(String... param) {
			mProgressStatus++;
			Log.i("info", "bfore downloadData()");
			// Must be assigned before backupToServer, because importRowToSQLServer reads this
			// static field for each row.
			UploadToServer = getServerDetails();
			backupToServer();
			Log.i("info", "after downloadData()");
			// With no rows to send, flag keeps its earlier value (false on a fresh screen), so an
			// empty upload is reported as not completed and the counter stays.
			if (flag) {
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				String qry = "Select OnlineUPDateStatus from operatingsettings where id=1";
				Cursor cur1 = db.rawQuery(qry, null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();
				db.close();
				String colNms[] = { "OnlineUPDateStatus" };
				// Advances the round counter; for example, 3 becomes 4, and the next upload
				// selects only rows tagged 4.
				OnlineUPDateStatus++;
				String val[] = { OnlineUPDateStatus + "" };
				DatabaseManagement.updateTable("operatingsettings", colNms,
						" where id=1", val);

				msg = "DataUpdated successfully";
			} else {
				msg = "Data not updated";
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {

			if (flag) {
				mProgressDialog.dismiss();
				dbs.get_adb().setMessage("Backup to Server Process is Completed!!!!!");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.cancel();
							}
						});
				dbs.get_adb().show();
			} else {
				mProgressDialog.dismiss();
				dbs.get_adb().setMessage(
						"Backup to Server Process is Not Completed. Check Internet Connection!!!!!");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.cancel();
							}
						});
				dbs.get_adb().show();
			}

		}

		/**
		 * Sends every edited voter row tagged with the current OnlineUPDateStatus, stamped with
		 * today's date (yyyy-MM-dd), the device IMEI and the user details from operatingsettings.
		 * Any exception sets flag false for the whole round.
		 */
		public void backupToServer() {
			try {

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String TodayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				String IMEI = telephonyManager.getDeviceId();
				String UrNm = null, UrPh = null;
				int OrderNo = 0;
				int OnlineUPDateStatus = 0;

				SQLiteDatabase db = DatabaseManagement.initDatabase();
				Cursor cur1 = db
						.rawQuery(
								"Select imei_no,orderno,OnlineUPDateStatus,UserName,UserPhoneNo from operatingsettings where id=1",
								null);
				if (cur1.moveToNext()) {
					OrderNo = cur1.getInt(1);
					OnlineUPDateStatus = cur1.getInt(2);
					UrNm = cur1.getString(3);
					UrPh = cur1.getString(4);
				}
				cur1.close();
				// The parentheses around the OR list make the OnlineUPDateStatus condition apply
				// to every branch, so only rows of the current round are picked.
				String qry = "select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,voted,impvoter,ChangedAdd,CardNo,FullName_Unicode"
						+ ",Status,Birthday,Is_Visited,Other_Info_1,Other_Info_2 "
						+ "from voterlist where (phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 1 or voted='Y' or impvoter<>'' "
						+ " or ChangedAdd<>'' or Status<>'N' or Birthday<>'' or (Is_Visited!=0 and Is_Visited<>'') or Other_Info_1<>'' or Other_Info_2<>'')"
						+ " and OnlineUPDateStatus=" + OnlineUPDateStatus;

				Cursor cur = db.rawQuery(qry, null);
				int tempCount = 0;
				boolean allOk = true;
				while (cur.moveToNext()) {
					int Status = 0;
					// Status "Y" (any case) is sent as 1 and any other value as 0.
					if (cur.getString(12).equalsIgnoreCase("Y")) {
						Status = 1;
					}
					tempCount++;
					// Percentage sent so far; for example, row 5 of 40 gives 5*100/40 = 12.
					mProgressStatus = (tempCount * 100) / cur.getCount();
					mProgressDialog.setProgress(mProgressStatus);

					// Entries follow the 22 columns of the INSERT: cursor columns 0-9, then date,
					// IMEI, order number, user name, user phone, card number, unicode name, Status
					// flag, Birthday, Is_Visited, Other_Info_1 and Other_Info_2.
					Object[] row = { cur.getInt(0), cur.getString(1),
							cur.getString(2), cur.getString(3),
							cur.getString(4), cur.getString(5),
							cur.getString(6), cur.getString(7),
							cur.getString(8), cur.getString(9), TodayDate,
							IMEI, OrderNo, UrNm, UrPh, cur.getString(10),
							cur.getString(11), Status, cur.getString(13),
							cur.getString(14), cur.getString(15),
							cur.getString(16) };
					importRowToSQLServer(row);
					// allOk turns false at the first failed row and stays false; the remaining
					// rows are still sent.
					allOk = allOk && flag;
				}
				// The round succeeds only if the last row and every earlier row were inserted.
				flag = flag && allOk;
				cur.close();
				db.close();
			} catch (Exception e) {
				flag = false;
				Log.e("test", e.getMessage());
			}
		}

	}

	/**
	 * Writes the same backup format as getBackup on a background thread, with a percentage shown
	 * in a dialog. recordCount is both the percentage denominator and the signal for the final
	 * message.
	 */
	public class ExportMobileData extends AsyncTask<String, Integer, String> {
		ProgressDialog progress;
		int recordCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(UploadBKPToServer.this);
			progress.setMessage("Backup Process in Progress...!!");
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
			mProgressStatus = 0;
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
			progress.setProgress(values[0]);

		}

		@Override
		protected String doInBackground(String... param) {
			File f = null;
			PrintWriter PW = null;
			try {
				f = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), "MOB_BKUP.txt");
				// Opening the writer truncates any earlier MOB_BKUP.txt, so a failed export leaves
				// only what was written before the failure.
				FileWriter FW = new FileWriter(f);
				PW = new PrintWriter(FW);
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				Cursor cur2 = db
						.rawQuery(
								"Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1",
								null);
				if (cur2.moveToNext()) {
					int OnlineStatus = cur2.getInt(4);
					PW.println(tDES.encryptText(cur2.getString(0) + "#"
							+ cur2.getString(1) + "#" + cur2.getString(2) + "#"
							+ cur2.getString(3)));
				}
				cur2.close();
				Cursor cur1 = db.rawQuery("select count(*) from voterlist",
						null);
				int RCount = 0;
				if (cur1.moveToNext()) {
					RCount = cur1.getInt(0);
				}
				// Voter lines are written only when the table has at least 2 rows, the same rule
				// as getBackup.
				if (RCount > 1) {
					String qry = "select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,voted,impvoter"
							+ ",status,ChangedAdd,cardno,fullname_unicode,Birthday,Is_Visited,Other_Info_1,Other_Info_2 from voterlist "
							+ "where phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 1 or voted='Y' or impvoter <>'' or status='Y' or ChangedAdd<>'' or Birthday<>'' or (Is_Visited!=0 and Is_Visited<>'') or Other_Info_1<>'' or Other_Info_2<>'' ";

					Cursor cur = db.rawQuery(qry, null);
					recordCount = cur.getCount();
					while (cur.moveToNext()) {
						String row = cur.getInt(0) + "#" + cur.getString(1)
								+ "#" + cur.getString(2) + "#"
								+ cur.getString(3) + "#" + cur.getString(4)
								+ "#" + cur.getString(5) + "#"
								+ cur.getString(6) + "#" + cur.getString(7)
								+ "#" + cur.getString(8) + "#"
								+ cur.getString(9) + "#" + cur.getString(10)
								+ "#" + cur.getString(11) + "#"
								+
								cur.getString(13) + "#" + cur.getString(14)
								+ "#" + cur.getString(15) + "#"
								+ cur.getString(16);

						String TempStr;
						TempStr = tDES.encryptText(row) + "#"
								+ cur.getString(12);
						// Keeps each record on a single line for the line-based restore readers.
						TempStr = TempStr.replace("\n", "").replace("", "");
						PW.println(TempStr);
						mProgressStatus++;
						// For example, the 10th of 250 records publishes 10*100/250 = 4.
						publishProgress(((mProgressStatus * 100) / recordCount));
					}
					PW.close();
				} else {
					Toast.makeText(getBaseContext(),
							"Database is not Created", 1).show();
				}

			} catch (Exception e) {
				Log.e("test", e.getMessage());
			} finally {
				if (PW != null) {
					// Closes the writer on every path, including after an exception.
					PW.close();
				}
			}
			return f.getAbsoluteFile().toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// recordCount stays 0 when the table had fewer than 2 rows, when no rows were edited,
			// or when an exception came before the query; all three cases show "No Records Found."
			if (recordCount != 0) {
				Toast.makeText(UploadBKPToServer.this,
						"Backup Process Completed.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(UploadBKPToServer.this, "No Records Found.", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Returns the MediaStore DATA column of the first row that the content Uri resolves to, which
	 * is the stored file path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		Log.d("uri", "----------->" + contentUri);

		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);

	}

	/**
	 * Background restore of a backup file path given as param[0]. It reads the header, checks that
	 * its orderno matches the local order, then decrypts each line and updates VoterList field by
	 * field, keyed by card number or by unicode name.
	 */
	public class ImportProgress extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(UploadBKPToServer.this);
			progress.setMessage("Importing Mobile Backup...!!");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... param) {

			try {
				final String path = param[0];

				try {
					Log.d("Path", "--------->"
							+ Environment.getExternalStorageDirectory()
									.getAbsolutePath());
					final File file = new File(path);
					Log.i("File Name", file.getName());
					if (file.exists()) {

						buff = new BufferedReader(new FileReader(file), 8 * 1);
						DialogBox dbs;
						StringBuffer sb1 = new StringBuffer();

						// Prepares a Looper so this worker thread can create the DialogBox and
						// progress dialog below.
						Looper.prepare();
						dbs = new DialogBox(UploadBKPToServer.this);

						final ProgressDialog pd1 = ProgressDialog.show(
								UploadBKPToServer.this, "Sync..",
								"Please Wait...", true, false);

						try {
							SQLiteDatabase db = DatabaseManagement
									.initDatabase();
							Cursor cur2 = db
									.rawQuery(
											"Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1",
											null);

							int OnlineUPDateStatus = 0;
							String orderid = "0";

							if (cur2.moveToNext()) {

								OnlineUPDateStatus = cur2.getInt(4);

								orderid = cur2.getString(2);
							}

							String str;
							str = buff.readLine();
							// The first line is the encrypted header; element 2 is the orderno
							// written at backup time. On a mismatch no line is applied.
							String ValidData = tDES.decryptText(str);
							String[] splID = ValidData.split("#");
							if (orderid.equalsIgnoreCase(splID[2])) {

								while ((line = buff.readLine()) != null) {
									if (!line.equals("")) {

										String SqlQry;
										String SqlQry1;

										String[] SplStr = line.split("#");

										String x = SplStr[0];
										String Record = tDES.decryptText(x);
										Log.i("Record", Record);
										// A limit of -1 keeps trailing empty fields, so a record
										// whose last fields are empty still yields all 16
										// positions.
										final String[] mystr = Record
												.split("#", -1);

										final String[] ss = { "phoneno", "emailid",
												"colourno", "castid", "voted",
												"Is_Visited", "Other_Info_1",
												"Other_Info_2" };

										try {
											// A field is written only when it carries a
											// non-default value: Other_Info and Birthday need more
											// than one character, Is_Visited must be "1", phone
											// must be longer than 9 characters, colour not "4",
											// cast not "1", voted not "N", status "Y", and
											// ChangedAdd non-empty and not "0".
											if (mystr.length > 14) {
												if (mystr[15].length() > 1) {
													// Rows are matched by cardno when it is longer than
													// one character; otherwise by fullname_unicode,
													// using the plain-text name after the encrypted
													// block.
													if (mystr[11].length() > 1) {
														SqlQry = "Update VoterList set Other_Info_2=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where cardno=?";
														db.execSQL(SqlQry, new Object[] { mystr[15], mystr[11] });
														Log.i("voted", SqlQry);
													} else {
														SqlQry1 = "Update VoterList set Other_Info_2=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where fullname_unicode=?";
														db.execSQL(SqlQry1, new Object[] { mystr[15], SplStr[1] });
														Log.i("voted", SqlQry1);
													}
												}
											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										
										try {
										
											if (mystr.length > 14) {

												if (mystr[14].length() > 1) {
													if (mystr[11].length() > 1) {
														SqlQry = "Update VoterList set Other_Info_1=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where cardno=?";
														db.execSQL(SqlQry, new Object[] { mystr[14], mystr[11] });
														Log.i("voted", SqlQry);
													} else {
														SqlQry1 = "Update VoterList set Other_Info_1=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where fullname_unicode=?";
														db.execSQL(SqlQry1, new Object[] { mystr[14], SplStr[1] });
														Log.i("voted", SqlQry1);
													}
												}
											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										try {
										
											if (mystr[12].length() > 1) {

												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set Birthday=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[12], mystr[11] });
													Log.i("voted", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set Birthday=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[12], SplStr[1] });
													Log.i("voted", SqlQry1);
												}

											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										try {
										
											if (mystr[13].equals("1")) {
												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set Is_Visited=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[13], mystr[11] });
													Log.i("voted", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set Is_Visited=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[13], SplStr[1] });
													Log.i("voted", SqlQry1);
												}

											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										
										try {
										
											if (mystr[13].equals("1")) {
												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set Is_Visited=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[13], mystr[11] });
													Log.i("voted", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set Status=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[9], SplStr[1] });
													Log.i("voted", SqlQry1);
												}

											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										

										// A phone value is written only when it has 10 or more
										// characters; "12345" is skipped and a 10-digit number is
										// stored.
										if (mystr[3].length() > 9) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set PHONENO=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[3], mystr[11] });
												Log.i("Phone", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set PHONENO=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[3], SplStr[1] });
												Log.i("Phone", SqlQry1);
											}

										}
										if (mystr[4].length() > 0) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set Emailid=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[4], mystr[11] });
												Log.i("email", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set Emailid=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[4], SplStr[1] });
												Log.i("email", SqlQry1);
											}
										}
										if (!mystr[5].equals("4")) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set Colourno=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[5], mystr[11] });
												Log.i("colno", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set Colourno=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[5], SplStr[1] });
												Log.i("colno", SqlQry1);
											}
										}
										if (!mystr[6].equals("1")) {
											if (mystr[11].length() > 1) {
												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set Castid=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[6], mystr[11] });
													Log.i("castid", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set Castid=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[6], SplStr[1] });
													Log.i("castid", SqlQry1);
												}

											}
										}
										if (!mystr[7].equals("N")) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set Voted=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[7], mystr[11] });
												Log.i("voted", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set Voted=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[7], SplStr[1] });
												Log.i("voted", SqlQry1);
											}
										}
										
										try {
										
											if (mystr.length!=8) {
												if (!mystr[8].equals("")) {
													if (mystr[11].length() > 1) {
														SqlQry = "Update VoterList set IMPVoter=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where cardno=?";
														db.execSQL(SqlQry, new Object[] { mystr[8], mystr[11] });
														Log.i("voted", SqlQry);
													} else {
														SqlQry1 = "Update VoterList set IMPVoter=?"
																+ ",OnlineUPDateStatus="
																+ OnlineUPDateStatus
																+ " where fullname_unicode=?";
														db.execSQL(SqlQry1, new Object[] { mystr[8], SplStr[1] });
														Log.i("voted", SqlQry1);
													}
												}
											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										try {
										
											if (mystr[9].equals("Y")) {
												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set Status=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[9], mystr[11] });
													Log.i("voted", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set Status=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[9], SplStr[1] });
													Log.i("voted", SqlQry1);
												}

											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}
										
										try {
										
											// ChangedAdd is applied when it is non-empty and not
											// "0".
											if ((mystr[10].length() > 0
													&& !mystr[10].equals("") && !mystr[10]
														.equals("0"))) {
												if (mystr[11].length() > 1) {
													SqlQry = "Update VoterList set ChangedAdd=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where cardno=?";
													db.execSQL(SqlQry, new Object[] { mystr[10], mystr[11] });
													Log.i("voted", SqlQry);
												} else {
													SqlQry1 = "Update VoterList set ChangedAdd=?"
															+ ",OnlineUPDateStatus="
															+ OnlineUPDateStatus
															+ " where fullname_unicode=?";
													db.execSQL(SqlQry1, new Object[] { mystr[10], SplStr[1] });
													Log.i("voted", SqlQry1);
												}

											}
										}  catch (NullPointerException e) {
											Log.e("Errr", e.getMessage());
										}

									}
								}// end while
							} else {
								Looper.prepare();
								Toast.makeText(getApplicationContext(),
										"Backup Data Mismatch...!!!", 1)
										.show();
							}
						} catch (Exception e) {
							Log.i("My Error", e.getMessage().toString());
						}

						buff.close();
						pd1.dismiss();
					} else {
						// When the chosen file does not exist, the default MOB_BKUP.txt in
						// external storage is restored instead.
						Looper.prepare();
						String path1 = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/MOB_BKUP.txt";
						dataRestore(path1);
						Toast.makeText(
								getBaseContext(),
								"File :" + file.getAbsolutePath()
										+ " not found...!!", 1).show();
					}
				} catch (Exception e) {
					Log.i("My Error", e.getMessage().toString());
				}

			} catch (Exception e) {
				Log.i("My Error", e.getMessage().toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progress.dismiss();
			dbs.get_adb().setMessage("BackUp Imported Successfully!!!!!");

			dbs.get_adb().setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
						}
					});
			dbs.get_adb().show();

		}
	}

	/**
	 * Restores a backup file on the calling thread, with the same header check, field rules and
	 * key choice as ImportProgress. BrowseFile calls it from a Runnable posted to the main looper.
	 */
	public void dataRestore(String path) {
		try {

			Log.d("Path", "--------->"
					+ Environment.getExternalStorageDirectory()
							.getAbsolutePath());
			final File file = new File(path);
			Log.i("File Name", file.getName());
			// The spinner is shown before the existence check and dismissed on both branches.
			final ProgressDialog pd1 = ProgressDialog.show(
					UploadBKPToServer.this, "Sync..", "Please Wait...", true,
					false);
			pd1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			if (file.exists()) {

				buff = new BufferedReader(new FileReader(file), 8 * 1);
				DialogBox dbs;
				StringBuffer sb1 = new StringBuffer();
				dbs = new DialogBox(UploadBKPToServer.this);
				final Handler handler = new Handler(getBaseContext()
						.getMainLooper());

				try {
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					Cursor cur2 = db
							.rawQuery(
									"Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1",
									null);

					int OnlineUPDateStatus = 0;
					String orderid = "0";

					if (cur2.moveToNext()) {

						OnlineUPDateStatus = cur2.getInt(4);

						orderid = cur2.getString(2);
					}

					String str;
					str = buff.readLine();
					String ValidData = tDES.decryptText(str);
					String[] splID = ValidData.split("#");
					if (orderid.equalsIgnoreCase(splID[2])) {
						while ((line = buff.readLine()) != null) {
							if (!line.equals("")) {

								String SqlQry;
								String SqlQry1;

								String[] SplStr = line.split("#");

								String x = SplStr[0];
								String Record = tDES.decryptText(x);
								Log.i("Record", Record);
								// Without a limit, split drops trailing empty fields. That is why
								// the Other_Info updates check the length first: a record ending
								// in "##" yields 14 elements and skips both Other_Info fields.
								final String[] mystr = Record.split("#");

								final String[] ss = { "phoneno", "emailid",
										"colourno", "castid", "voted",
										"Is_Visited", "Other_Info_1",
										"Other_Info_2" };
										

								try {
									// Other_Info_2 sits at index 15, so at least 16 elements are
									// needed before reading it.
									if (mystr.length > 15) {
										if (mystr[15].length() > 1) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set Other_Info_2=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[15], mystr[11] });
												Log.i("voted", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set Other_Info_2=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[15], SplStr[1] });
												Log.i("voted", SqlQry1);
											}
										}
									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								try {
								
									if (mystr.length > 14) {
										if (mystr[14].length() > 1) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set Other_Info_1=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[14], mystr[11] });
												Log.i("voted", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set Other_Info_1=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[14], SplStr[1] });
												Log.i("voted", SqlQry1);
											}
										}
									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								
								try {
								
									if (mystr[12].length() > 1) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set Birthday=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[12], mystr[11] });
											Log.i("voted", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set Birthday=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[12], SplStr[1] });
											Log.i("voted", SqlQry1);
										}

									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								
								
								try {
								
									if (mystr[13].equals("1")) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set Is_Visited=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[13], mystr[11] });
											Log.i("voted", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set Is_Visited=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[13], SplStr[1] });
											Log.i("voted", SqlQry1);
										}

									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								try {
								
									// Status is written only for "Y"; the unicode name is the
									// fallback key when cardno has one character or fewer.
									if (mystr[9].equals("Y")) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set Status=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[9], mystr[11] });
											Log.i("voted", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set Status=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[9], SplStr[1] });
											Log.i("voted", SqlQry1);
										}

									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								
								if (mystr[3].length() > 9) {
									if (mystr[11].length() > 1) {
										SqlQry = "Update VoterList set PHONENO=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where cardno=?";
										db.execSQL(SqlQry, new Object[] { mystr[3], mystr[11] });
										Log.i("Phone", SqlQry);
									} else {
										SqlQry1 = "Update VoterList set PHONENO=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where fullname_unicode=?";
										db.execSQL(SqlQry1, new Object[] { mystr[3], SplStr[1] });
										Log.i("Phone", SqlQry1);
									}

								}
								if (mystr[4].length() > 0) {
									if (mystr[11].length() > 1) {
										SqlQry = "Update VoterList set Emailid=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where cardno=?";
										db.execSQL(SqlQry, new Object[] { mystr[4], mystr[11] });
										Log.i("email", SqlQry);
									} else {
										SqlQry1 = "Update VoterList set Emailid=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where fullname_unicode=?";
										db.execSQL(SqlQry1, new Object[] { mystr[4], SplStr[1] });
										Log.i("email", SqlQry1);
									}
								}
								if (!mystr[5].equals("4")) {
									if (mystr[11].length() > 1) {
										SqlQry = "Update VoterList set Colourno=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where cardno=?";
										db.execSQL(SqlQry, new Object[] { mystr[5], mystr[11] });
										Log.i("colno", SqlQry);
									} else {
										SqlQry1 = "Update VoterList set Colourno=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where fullname_unicode=?";
										db.execSQL(SqlQry1, new Object[] { mystr[5], SplStr[1] });
										Log.i("colno", SqlQry1);
									}
								}
								if (!mystr[6].equals("1")) {
									if (mystr[11].length() > 1) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set Castid=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[6], mystr[11] });
											Log.i("castid", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set Castid=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[6], SplStr[1] });
											Log.i("castid", SqlQry1);
										}

									}
								}
								if (!mystr[7].equals("N")) {
									if (mystr[11].length() > 1) {
										SqlQry = "Update VoterList set Voted=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where cardno=?";
										db.execSQL(SqlQry, new Object[] { mystr[7], mystr[11] });
										Log.i("voted", SqlQry);
									} else {
										SqlQry1 = "Update VoterList set Voted=?"
												+ ",OnlineUPDateStatus="
												+ OnlineUPDateStatus
												+ " where fullname_unicode=?";
										db.execSQL(SqlQry1, new Object[] { mystr[7], SplStr[1] });
										Log.i("voted", SqlQry1);
									}
								}
								
								try {
								
									if (mystr.length!=8) {
										if (!mystr[8].equals("")) {
											if (mystr[11].length() > 1) {
												SqlQry = "Update VoterList set IMPVoter=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where cardno=?";
												db.execSQL(SqlQry, new Object[] { mystr[8], mystr[11] });
												Log.i("voted", SqlQry);
											} else {
												SqlQry1 = "Update VoterList set IMPVoter=?"
														+ ",OnlineUPDateStatus="
														+ OnlineUPDateStatus
														+ " where fullname_unicode=?";
												db.execSQL(SqlQry1, new Object[] { mystr[8], SplStr[1] });
												Log.i("voted", SqlQry1);
											}
										}
									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								try {
								
									if (mystr[9].equals("Y")) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set Status=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[9], mystr[11] });
											Log.i("voted", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set Status=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[9], SplStr[1] });
											Log.i("voted", SqlQry1);
										}

									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}
								
								try {
								
									if ((mystr[10].length() > 0
											&& !mystr[10].equals("") && !mystr[10]
												.equals("0"))) {
										if (mystr[11].length() > 1) {
											SqlQry = "Update VoterList set ChangedAdd=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where cardno=?";
											db.execSQL(SqlQry, new Object[] { mystr[10], mystr[11] });
											Log.i("voted", SqlQry);
										} else {
											SqlQry1 = "Update VoterList set ChangedAdd=?"
													+ ",OnlineUPDateStatus="
													+ OnlineUPDateStatus
													+ " where fullname_unicode=?";
											db.execSQL(SqlQry1, new Object[] { mystr[10], SplStr[1] });
											Log.i("voted", SqlQry1);
										}

									}
								}  catch (NullPointerException e) {
									Log.e("Errr", e.getMessage());
								}

							}
						}// end while
						// The success dialog text is set only when the header matched; the toast
						// names the imported file.
						dbs.get_adb().setMessage("Data Sync Successfully!!!!!");
						dbs.get_adb().setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
									}
								});
						Toast.makeText(
								getBaseContext(),
								"File :" + file.getAbsolutePath()
										+ " Imported Successfully...!!", 1).show();

					} else {
						Toast.makeText(getApplicationContext(),
								"Backup Data Mismatch...!!!", 1).show();
					}
					dbs.get_adb().show();
				} catch (Exception e) {
					Log.i("My Error", e.getMessage().toString());
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
				buff.close();
				pd1.dismiss();
			} else {
				// The default path is the external storage root MOB_BKUP.txt, the same file that
				// ExportMobileData and getBackup write.
				String path1 = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/MOB_BKUP.txt";
				// fall back to the default backup file only once
				if (!path1.equals(path)) {
					dataRestore(path1);
				}
				Toast.makeText(getBaseContext(),
						"File :" + file.getAbsolutePath() + " not found...!!", 1)
						.show();
			}
			pd1.dismiss();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	public void insertBooth() {
	}

	/**
	 * Shows a dialog with a path field and three buttons. Browse opens a picker whose result
	 * onActivityResult writes into edtBrowse. Import asks for confirmation, then posts dataRestore
	 * to the main looper, and a spinner stays up until the restore ends or No is pressed.
	 */
	public void BrowseFile() {
		final Dialog dialog = new Dialog(UploadBKPToServer.this);
		dialog.setContentView(R.layout.browse_data);
		dialog.setCancelable(false);
		dialog.setTitle("Browse File");

		edtBrowse = (TextView) dialog.findViewById(R.id.edtBrowse);
		btnBrowse = (Button) dialog.findViewById(R.id.btnBrowse);
		btnImport = (Button) dialog.findViewById(R.id.btnImport);
		btnClose = (Button) dialog.findViewById(R.id.btnClose);

		btnBrowse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// On devices whose Build.BRAND matches this vendor name, that vendor's file
					// manager pick action is used; elsewhere ACTION_GET_CONTENT with any openable
					// type.
					if (Build.BRAND.equalsIgnoreCase("Samsung")) {
						Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
						intent.putExtra("CONTENT_TYPE", "*/*");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						startActivityForResult(intent, REQUEST_PATH);

					} else {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("*/*");
						startActivityForResult(intent, REQUEST_PATH);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnImport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					final String path = edtBrowse.getText().toString();

					// A path not ending in .txt or .TXT is not read; the default backup in
					// external storage is restored instead. For example, "/x/data.csv" restores
					// the default file, while "/x/MOB_BKUP.txt" restores that path.
					if (!path.endsWith(".txt") && !path.endsWith(".TXT")) {
						final ProgressDialog pd2 = ProgressDialog.show(
								UploadBKPToServer.this, "Restoring Data",
								"Please Wait...", true, false);
						DialogBox dbs1 = new DialogBox(UploadBKPToServer.this);
						dbs1.get_adb().setMessage("Do you want to Sync Data....??");
						dbs1.get_adb().setPositiveButton("Yes",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0,int arg1) {
												final Handler handler = new Handler(getBaseContext().getMainLooper());
												handler.post(new Runnable() {

													@Override
													public void run() {
														String path1 = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/MOB_BKUP.txt";
														dataRestore(path1);
														pd2.dismiss();
													}
												});
											}
										});
						dbs1.get_adb().setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										pd2.dismiss();
										arg0.cancel();
									}
								});
						dbs1.get_adb().show();
					} else {
						final ProgressDialog pd2 = ProgressDialog.show(
								UploadBKPToServer.this, "Restoring Data",
								"Please Wait...", true, false);
						DialogBox dbs1 = new DialogBox(UploadBKPToServer.this);
						dbs1.get_adb().setMessage("Do you want to Sync Data....??");
						dbs1.get_adb().setPositiveButton("Yes",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0,int arg1) {
												final Handler handler = new Handler(getBaseContext().getMainLooper());
												handler.post(new Runnable() {
													@Override
													public void run() {
														dataRestore(path);
														pd2.dismiss();
													}
												});
											}
										});
						dbs1.get_adb().setNegativeButton("No",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,int arg1) {
										pd2.dismiss();
										arg0.cancel();
									}
								});
						dbs1.get_adb().show();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

				// The browse dialog closes right after Import is pressed; the confirmation dialog
				// stays open on its own.
				dialog.dismiss();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Rebuilds the local BoothMaster from the server booth chart for ward ConstNo and election
	 * SupID. For each booth it reassigns partno on voters in its serial-number range and fills the
	 * booth's total, male and female counts.
	 */
	public void getBoothFromServer() {
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Void, String>() {
			int count = 0;

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
				progress.setProgress(5);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress.setMessage("Updating Booth Master...!!");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setIndeterminate(false);
				progress.setProgress(0);
				progress.setMax(100);
				progress.show();
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				// Adds the SrnoFrom and SrnoTo columns. When SrnoFrom already exists, the
				// exception is logged and the SrnoTo ALTER in the same try is skipped as well.
				try {
					String colNms = "ALTER TABLE BoothMaster ADD COLUMN SrnoFrom integer DEFAULT 0";
					db.execSQL(colNms);
					String colNms1 = "ALTER TABLE BoothMaster ADD COLUMN SrnoTo integer DEFAULT 0";
					db.execSQL(colNms1);
					db.close();
				} catch (Exception e) {
					Log.e("Sql Exception", e.getMessage());
				}
				db.close();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progress.dismiss();
				if (count == 0) {
					Toast.makeText(getBaseContext(), "No Update", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(),
							count + " Booth Updated...!! ", 1).show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				SQLiteDatabase db;
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Cursor c1 = null;
				try {
					Class.forName(driver);
					if (supIdLookup != null) {
						// Waits for the lookup thread so SupID is final before the check below.
						supIdLookup.join();
					}
					Log.i("SupIDbk", "" + SupID);
					if (SupID != 0) {
						db = DatabaseManagement.initDatabase();
						String GetDataFromUrl = "jdbc:jtds:sqlserver://203.0.113.20:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";
						Connection conn = DriverManager.getConnection(GetDataFromUrl);
						// Ordered by electionid and boothnumber, so booths are processed in
						// booth-number order.
						String sql1 = "select Wardnumber,boothnumber,boothaddress,englishboothaddress,fromvoter,tovoter,electionid,[ElectionName] from [RollDeonormalized].[dbo].[BoothControlChart] "
								+ "where wardnumber="
								+ ConstNo
								+ " and electionid="
								+ SupID
								+ " order by electionid,boothnumber";
						Log.i("Query--------------->", sql1);
						Statement stmt1 = conn.createStatement();
						ResultSet rs1 = stmt1.executeQuery(sql1);
						String qry = "delete from boothmaster";
						Log.d("qry", "---------->" + qry);
						// Empties BoothMaster before the new rows are added.
						db.execSQL(qry);
						while (rs1.next()) {
							String[] colNms = { "constno", "partno",
									"boothname", "boothname_unicode",
									"SrnoFrom", "SrnoTo" };
							String[] val = new String[6];
							val[0] = rs1.getString("Wardnumber").toString();
							val[1] = rs1.getString("boothnumber").toString();
							val[2] = rs1.getString("englishboothaddress").toString();
							val[3] = rs1.getString("boothaddress").toString();
							val[4] = rs1.getString("fromvoter").toString();
							val[5] = rs1.getString("tovoter").toString();
							// Builds the BoothMaster row from the six values through
							// DatabaseManagement.insertIntoTable; the string it returns is logged.
							String qry1 = DatabaseManagement.insertIntoTable("BoothMaster", 6,colNms, val);
							Log.i("Qry-------->", qry1);
							// BETWEEN includes both ends, so voters from fromvoter through tovoter
							// move to this booth. The same range is applied to duplicatesvoters,
							// and to Image_Data limited to this ward.
							String qry2 = "update voterlist set partno="
									+ rs1.getString("boothnumber")
											.toString()
									+ " where srnoinpart between "
									+ rs1.getString("fromvoter")
											.toString()
									+ " and "
									+ rs1.getString("tovoter")
											.toString();
							db.execSQL(qry2);
							qry2 = "update duplicatesvoters set partno="
									+ rs1.getString("boothnumber")
											.toString()
									+ " where srnoinpart between "
									+ rs1.getString("fromvoter")
											.toString()
									+ " and "
									+ rs1.getString("tovoter")
											.toString();
							db.execSQL(qry2);
							qry2 = "update Image_Data set partno='"
									+ rs1.getString("boothnumber").toString()
									+ "' where srnoinpart between "
									+ rs1.getString("fromvoter").toString()
									+ " and "
									+ rs1.getString("tovoter").toString()
									+ " AND CONSTNO="
									+ rs1.getString("Wardnumber").toString();
							db.execSQL(qry2);
							int fv = rs1.getInt("fromvoter");
							int tv = rs1.getInt("tovoter");
							// Inclusive count of serial numbers; for example, fromvoter 101 and
							// tovoter 250 give 150.
							int tot = tv - fv + 1;
							// max(id) selects the newest BoothMaster row, which is the one just
							// added when ids grow with each insert.
							qry2 = "update boothmaster set boothtotal="
									+ tot
									+ " where id=(select max(id) from boothmaster)";
							db.execSQL(qry2);
							// Counts voterlist rows in the booth's serial range with sex 'M'; the
							// next statement does the same for 'F'.
							qry2 = "update boothmaster set males=(select count(sex) from voterlist where (srnoinpart between "
									+ rs1.getString("fromvoter").toString()
									+ " and "
									+ rs1.getString("tovoter").toString()
									+ " and sex='M')) where id=(select max(id) from boothmaster)";
							db.execSQL(qry2);
							qry2 = "update boothmaster set female=(select count(sex) from voterlist where (srnoinpart between "
									+ rs1.getString("fromvoter").toString()
									+ " and "
									+ rs1.getString("tovoter").toString()
									+ " and sex='F')) where id=(select max(id) from boothmaster)";
							db.execSQL(qry2);
							progress.setProgress(i++);
							count++;
						}
						db.close();
						Log.i("Connected-------------------------->",GetDataFromUrl.split(";")[0]);
						conn.close();
						
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				return null;
			}

		}.execute();
	}

	/**
	 * True for null, for blank text, and for the literal "null" after trimming; for example, "
	 * null " gives true and "0" gives false.
	 */
	public static boolean isEmptyString(String text) {
		return (text == null || text.trim().equals("null") || text.trim()
				.length() <= 0);
	}

	int i = 0, tot = 0;
	/**
	 * Shared progress counter; each task resets it in onPreExecute before counting its own rows.
	 */
	private int mProgressStatus = 0;
	/**
	 * Created with the activity on the main thread, so updateTextRunnable always runs there.
	 */
	Handler handler = new Handler();

	/**
	 * Applies server VoterList changes newer than OnlineUpdateStatus to the local table in place,
	 * with the same insert, delete and update codes as UpdateVoterListAntim. It then records the
	 * last row's UpdationNo as the new local version.
	 */
	public void UpdateVoterList(final int orderid, int wardno,
			final int electionid) {
		Log.w("OPSet", OrderId + " " + ElectionId);
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Integer, String>() {
			int count = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress.setMessage("Please Wait For Updating data...!!");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setProgress(0);
				progress.setMax(100);
				progress.show();
				progress.setIndeterminate(false);
				progress.setCancelable(false);

				mProgressStatus = 0;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progress.cancel();
				if (count == 0) {
					Toast.makeText(getBaseContext(), "No Updation. ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(),
							"Total " + count + " Voter Updated...!! ", 1)
							.show();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				progress.setProgress(mProgressStatus);
			}

			@Override
			protected String doInBackground(Void... params) {
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Cursor c1 = null;
				int countDownStatus = 0, resultCount = 0;
				try {
					Class.forName(driver);
					if (supIdLookup != null) {
						supIdLookup.join();
					}
					Log.i("SupIDbk", "" + SupID);
					if (SupID != 0) {
						String GetDataFromUrl = "jdbc:jtds:sqlserver://203.0.113.20:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";
						Connection conn = DriverManager
								.getConnection(GetDataFromUrl);

						String sql1 = "select "
								+ "[AC_NO],[PART_NO],[SLNOINPART],[HOUSENO],[SECTION_NO],"
								+ "[IDCARD_NO],[SEX],[AGE],([LASTNAMEEN]+' '+[FM_NAMEEN]) as"
								+ "[FullName],[Lastname_v1]+' '+[fm_name_v1] as [FullName_unicode],[AutoID],"
								+ "[WardNo],[WardSrNo],[ElectionID],[UpdationNo],[UpdateDeleteInsert]"
								+ " FROM [RollDeonormalized].[dbo].[VoterList]"
								+ " where [ElectionID]=" + SupID
								+ " and WardNo=" + ConstNo + " and UpdationNo>"
								+ OnlineUpdateStatus + "";
						Log.i("Query--------------->", sql1);
						Statement stmt1 = conn.createStatement();
						ResultSet rs1 = stmt1.executeQuery(sql1);
						int UpdationNo = 0;
						while (rs1.next()) {
							resultCount++;
						}
						Log.d("resultCout--------------->", resultCount + "");
						rs1 = stmt1.executeQuery(sql1);
						while (rs1.next()) {
							countDownStatus++;
							Log.d("countDownStatus--------------->",
									countDownStatus + "");
							// Progress moves 5 points each time countDownStatus reaches a tenth of
							// the remaining rows. For 100 rows the steps come after 10 rows (90
							// left), then 9 (81 left), then 8 (73 left). With fewer than 10 rows
							// the target is 0, which the counter never equals, so no step occurs.
							if (countDownStatus == resultCount / 10) {
								resultCount = resultCount - countDownStatus;
								Log.d("Updated resultCount--------------->",
										resultCount + "");
								mProgressStatus = mProgressStatus + 5;
								progress.setProgress(mProgressStatus);
								countDownStatus = 0;
							}
							switch (rs1.getInt(16)) {

							case 1:// Insert

								Fn_Insert(rs1.getString(4), rs1.getString(9),
										rs1.getString(10), rs1.getString(5),
										rs1.getString(8), rs1.getString(7),
										rs1.getString(6), rs1.getInt(12),
										rs1.getInt(2), rs1.getInt(3));
								break;

							case 2:// Delete
								Fn_Delete(rs1.getInt(12), rs1.getInt(2),
										rs1.getInt(3));
								break;

							case 3:// Update
								Log.i("FullName--------------->", rs1.getString(9));
								Fn_Update(rs1.getString(4), rs1.getString(9),
										rs1.getString(10), rs1.getString(5),
										rs1.getString(8), rs1.getString(7),
										rs1.getString(6), rs1.getInt(12),
										rs1.getInt(2), rs1.getInt(3));

								break;

							}
							// Keeps the revision of the last row read; it is stored below so the
							// next click filters out the rows already applied.
							UpdationNo = rs1.getInt(15);
							Log.i("UpdationNo1--------------->", UpdationNo + "");

							count++;
						}

						// With no rows UpdationNo stays 0 and the stored version is left
						// unchanged.
						if (UpdationNo != 0) {
							Fn_UpdateVersionNo(UpdationNo);
						}
						Log.i("Connected-------------------------->",
								GetDataFromUrl.split(";")[0]);
						conn.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				return null;
			}

		}.execute();
	}

	/**
	 * Loads orderno and constno itself, then runs every SQLite statement the update server lists
	 * for this order against the local database, in the order they arrive. count becomes 1 once
	 * the whole batch has run without an exception; otherwise it stays 0 and "No Updation." is
	 * shown.
	 */
	public void UpdateSqliteDatabase() {
		Log.w("OPSet", OrderId + " " + ElectionId);
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Void, String>() {
			int count = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress.setMessage("Please Wait Cheacking New Updates...!!");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
				progress.setProgress(0);
				progress.show();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progress.dismiss();
				if (count == 0) {
					Toast.makeText(getBaseContext(), "No Updation. ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getBaseContext(),
							"Total " + count + " Voter Updated...!! ", 1)
							.show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				SQLiteDatabase db;
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Cursor c1 = null;
				db = DatabaseManagement.initDatabase();
				try {
					Cursor cur = db.rawQuery(
							"select orderno,constno from operatingsettings",
							null);
					// If operatingsettings has no row, OrderId keeps its previous value for the
					// server query.
					if (cur.moveToNext()) {
						OrderId = cur.getInt(0);
						ConstNo = cur.getInt(1);
					}
				} catch (Exception e) {
				}
				try {
					Class.forName(driver);
					Log.i("SupIDbk", "" + SupID);
					String GetDataFromUrl = "jdbc:jtds:sqlserver://203.0.113.30:1433;user=UPDATE_DB_USER;password=UPDATE_DB_PASSWORD";
					Connection conn = DriverManager
							.getConnection(GetDataFromUrl);
					// each row carries a SQLite statement to run on the local database
					String sql1 = "select [OrderNo],[SqliteQuery],[Discription] from [UpdateMobileDatabase] where OrderNo="
							+ OrderId;
					Log.i("Query--------------->", sql1);
					Statement stmt1 = conn.createStatement();
					ResultSet rs1 = stmt1.executeQuery(sql1);
					while (rs1.next()) {
						// Statements run one at a time; an exception stops the rest, and the ones
						// already executed stay applied.
						db.execSQL(rs1.getString("SqliteQuery"));
						Log.i("Discription---------->",
								rs1.getString("SqliteQuery"));
					}
					Log.i("Connected-------------------------->",
							GetDataFromUrl.split(";")[0]);
					count++;
					conn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (c1 != null)
						c1.close();
				}
				return null;
			}

		}.execute();
	}

	/**
	 * Deletes by the (constno, partno, srnoinpart) triple, the same key that Fn_Update uses to
	 * locate a row.
	 */
	public void Fn_Delete(int AsNo, int Partno, int SrNoInPart) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Query = "delete from voterlist" + " where constno=" + AsNo
					+ " and partno=" + Partno + " and srnoinpart="
					+ SrNoInPart;
			db.execSQL(Query);
			Log.i("Qry", Query);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Overwrites the server-sourced text fields of the voter found by (constno, partno,
	 * srnoinpart). The key numbers are placed into the SQL text and the seven values are bound.
	 */
	public void Fn_Update(String HouseNo, String FullName,
			String FullName_Unicode, String SectionNo, String Age,
			String Sex, String Cardno, int Constno, int Partno,
			int SrnoInPartno) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Query = " update voterlist set " + "HouseNo=?, "
					+ "FullName=?, "
					+ "FullName_Unicode =? ,"
					+ " SectionNo =?  ,"
					+ " Age =? ," + " Sex=? ,"
					+ "Cardno=? where constno="
					+ Constno + " and partno=" + Partno + " and Srnoinpart="
					+ SrnoInPartno;
			db.execSQL(Query, new Object[] { String.valueOf(HouseNo),
					String.valueOf(FullName), String.valueOf(FullName_Unicode),
					SectionNo, String.valueOf(Age), String.valueOf(Sex),
					String.valueOf(Cardno) });
			Log.i("Qry", Query);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Inserts a voter with the server fields and defaults for everything the server does not
	 * carry. ColourNo '4' and Voted 'N' are the values the backup and upload filters treat as
	 * unchanged.
	 */
	public void Fn_Insert(String HouseNo, String FullName,
			String FullName_Unicode, String SectionNo, String Age,
			String Sex, String Cardno, int Constno, int Partno,
			int SrnoInPartno) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Query = "insert into voterlist"
					+ " (Constno,Partno,SrnoInPart,HouseNo,FullName,"
					+ "FullName_Unicode,SectionNo,Age,Sex,Cardno, "
					+ "PhoneNo , EmailId , Voted, "
					+ "ColourNo, SurNameID, DubarQty, CastID, Status ,OnlineUPDateStatus,IMPVoter, ChangedAdd ) values ("
					+ Constno
					+ ","
					+ Partno
					+ ","
					+ SrnoInPartno
					+ ",?,?,?,?,?,?,?,'','','N','4','0','0','0','0','0','','')";
			db.execSQL(Query, new Object[] { String.valueOf(HouseNo),
					String.valueOf(FullName), String.valueOf(FullName_Unicode),
					String.valueOf(SectionNo), String.valueOf(Age),
					String.valueOf(Sex), String.valueOf(Cardno) });
			Log.i("Qry", Query);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Has no WHERE clause, so every operatingsettings row gets the new version. For example, UpV 7
	 * stores 7, which the voter-list buttons later read back as OnlineUpdateStatus.
	 */
	public void Fn_UpdateVersionNo(int UpV) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Query = "update operatingsettings set updateversionno=" + UpV + "";
			db.execSQL(Query);
			Log.i("Qry", Query);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

	int TCount = 0, TempTim = 0;
	/**
	 * Every TIME_DELAY milliseconds, swaps which of the two titles fades in and which fades out;
	 * TempTim records which way the last swap went.
	 */
	Runnable updateTextRunnable = new Runnable() {
		@Override
		public void run() {
			TCount++;
			fadeOut.setDuration(1200);
			fadeOut.setFillAfter(true);
			fadeOut.setStartOffset(fadeIn.getStartOffset());

			fadeIn.setDuration(1200);
			fadeIn.setFillAfter(true);
			fadeIn.setStartOffset(fadeIn.getStartOffset());
			if (TempTim == 0) {
				TxtSubTitle.startAnimation(fadeIn);
				TempTim = 1;
				TxtRajTit.startAnimation(fadeOut);
			} else {
				TxtSubTitle.startAnimation(fadeOut);
				TempTim = 0;
				TxtRajTit.startAnimation(fadeIn);
			}
			handler.postDelayed(this, TIME_DELAY);
		}
	};

	@Override
	protected void onDestroy() {
		// Removes the pending callback so the loop stops and the runnable no longer touches this
		// activity's views.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	/**
	 * Copies the picked content into cacheDir/MOB_BKUP.txt, overwriting any earlier copy, in 8 KB
	 * chunks until read returns no more bytes. The returned path ends in .txt, so the Import
	 * button restores this copy rather than the default file.
	 */
	private String copyToCache(Uri uri) throws IOException {
		File out = new File(getCacheDir(), "MOB_BKUP.txt");
		InputStream in = getContentResolver().openInputStream(uri);
		FileOutputStream fos = new FileOutputStream(out);
		try {
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				fos.write(b, 0, n);
			}
		} finally {
			in.close();
			fos.close();
		}
		return out.getAbsolutePath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PATH) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				String path = uri.getPath();
				// Content Uris are copied to a real file because dataRestore needs a file path.
				// For other schemes the Uri's own path is used, and if the copy fails that path is
				// kept.
				if ("content".equals(uri.getScheme())) {
					try {
						path = copyToCache(uri);
					} catch (Exception e) {
						Log.e("Path", "" + e.getMessage());
					}
				}
				edtBrowse.setText(path);
			}
		}
	}
}
