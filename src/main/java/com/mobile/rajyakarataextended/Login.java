/*
 * Lets the user pick a data file from external storage, seeds the operatingsettings table from
 * that file's first line, then checks a device-bound password and replays the rest of the file as
 * SQL. onCreate opens a file-browser dialog, and a tap in it sets FPath. The btGetPass click then
 * seeds the table from FPath if the table is empty, opens Download and switches the screen to
 * login mode. A correct password on btLogin writes two status rows and starts BGProcess. BGProcess
 * runs every remaining line of FPath against the database behind a progress dialog, then opens
 * Main and finishes this activity.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class Login extends Activity implements View.OnClickListener {

	Button btLogin, btBack, btGetButton;
	EditText etPass;
	TextView tvMess;
	Login loginActivity;
	ProgressBar pb;
	ListAdapter adapter;
	private ProgressDialog mProgressDialog;
	/**
	 * Set by the file dialog each time an entry is tapped and read by both btGetPass and
	 * downloadData, so both actions depend on a file having been chosen first.
	 */
	String FPath;
	/**
	 * Percentage from 0 to 100, shared by the BGProcess callbacks and downloadData and pushed into
	 * mProgressDialog.
	 */
	private int mProgressStatus = 0;
	/**
	 * Decrypts the first '#'-separated field of each data line into the leading part of an SQL
	 * statement.
	 */
	Encyption tDES = new Encyption(
			"REPLACE_WITH_24_CHAR_KEY", "password");
	Intent mainIntent;
	/**
	 * Names of the directories entered below the storage root; choosing "Up" pops the last one to
	 * rebuild path.
	 */
	ArrayList<String> dirStack = new ArrayList<String>();
	/**
	 * True while browsing the storage root, where no "Up" entry is offered.
	 */
	private Boolean firstLvl = true;
	private File path = new File(Environment.getExternalStorageDirectory() + "");
	/**
	 * Zero hides the login button, back button and password field, so only btGetPass is usable.
	 */
	int LoginStat = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		int cnt = 0;
		SQLiteDatabase tempdb = DatabaseManagement.initDatabase();
		Cursor cur = tempdb.rawQuery("Select count(*) from operatingsettings",
				null);
		this.setTitle("Login Window");
		while (cur.moveToNext()) {
			cnt = cur.getInt(0);
		}
		Log.i("Count Of Records", cnt + "");
		initAllControls();
		mainIntent = new Intent(Login.this, Main.class);
		// Shows the file chooser straight away, because every later action reads the FPath it
		// sets.
		showDialog(DIALOG_LOAD_FILE);

	}

	void initAllControls() {
		loginActivity = this;
		btLogin = (Button) findViewById(R.id.btLogin);
		btLogin.setOnClickListener(this);
		btBack = (Button) findViewById(R.id.btBack);

		btBack.setOnClickListener(this);
		btGetButton = (Button) findViewById(R.id.btGetPass);
		btGetButton.setOnClickListener(this);
		etPass = (EditText) findViewById(R.id.etPass);
		tvMess = (TextView) findViewById(R.id.tvmess);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		etPass.requestFocus();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Updating Data...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMax(100);
		try {
			// A missing LGINST extra makes Integer.parseInt(null) throw NumberFormatException, so
			// LoginStat stays 0 and a toast shows the error.
			LoginStat = Integer.parseInt(getIntent().getStringExtra("LGINST"));
		} catch (NumberFormatException err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		if (LoginStat == 0) {
			btLogin.setVisibility(View.GONE);
			btBack.setVisibility(View.GONE);
			etPass.setVisibility(View.GONE);
		}

	}

	private static final String TAG = "F_PATH";
	private static final String LINE_SEPARATOR = "\r\n";

	private String chosenFile;
	private static final int DIALOG_LOAD_FILE = 1000;
	private Item[] fileList;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Rebuilds fileList and adapter from the current path on every creation; removeDialog
		// followed by showDialog in the click handler forces this rebuild after each move.
		loadFileList();

		// Reached when fileList is still null after loadFileList, for example after navigation
		// cleared it and path.list() returned null for an unreadable directory; an empty dialog is
		// then returned.
		if (fileList == null) {
			Log.e(TAG, "No files loaded");
			dialog = builder.create();
			return dialog;
		}

		switch (id) {
		case DIALOG_LOAD_FILE:
			builder.setTitle("Choose ElectionData.dat file");
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					chosenFile = fileList[which].file;
					File sel = new File(path + "/" + chosenFile);
					FPath = path + "/" + chosenFile;
					if (sel.isDirectory()) {
						firstLvl = false;
						dirStack.add(chosenFile);
						fileList = null;
						path = new File(sel + "");
						removeDialog(DIALOG_LOAD_FILE);
						showDialog(DIALOG_LOAD_FILE);
						Log.d("File Path:", path.getAbsolutePath());
					} else if ((chosenFile.equalsIgnoreCase("up") && !sel
							.exists())) {
						String s = dirStack.remove(dirStack.size() - 1);
						// Cuts path at the last occurrence of the popped name: for
						// /storage/emulated/0/data with "data" popped, this gives
						// /storage/emulated/0/.
						path = new File(path.toString().substring(0,
								path.toString().lastIndexOf(s)));
						fileList = null;
						if (dirStack.isEmpty()) {
							firstLvl = true;
						}
						removeDialog(DIALOG_LOAD_FILE);
						showDialog(DIALOG_LOAD_FILE);
						Log.d(TAG, path.getAbsolutePath());

					} else if (chosenFile.equalsIgnoreCase("ElectionData.dat")) {
						// Picking the expected file only records its path, and the dialog closes
						// without being shown again.
						FPath = path + "/" + chosenFile;
					} else {
						// Any other file re-shows the same listing until the expected file is
						// chosen.
						Toast.makeText(getBaseContext(),
								"Please Select ElectionData.dat File in the List",
								Toast.LENGTH_LONG).show();
						removeDialog(DIALOG_LOAD_FILE);
						showDialog(DIALOG_LOAD_FILE);
					}

				}

			});
			break;
		}
		dialog = builder.show();
		return dialog;
	}

	private void loadFileList() {
		String[] names = path.list();
		if (names == null) {
			return;
		}
		java.util.Arrays.sort(names);
		// One extra slot is added below the root, and the sorted names fill the last names.length
		// slots, so slot 0 stays free for "Up". With three names below the root, the array has
		// length 4 and the names sit in slots 1 to 3.
		fileList = new Item[names.length + (firstLvl ? 0 : 1)];
		if (!firstLvl) {
			fileList[0] = new Item("Up", R.drawable.directory_up);
		}
		for (int i = 0; i < names.length; i++) {
			fileList[fileList.length - names.length + i] = new Item(names[i],
					new File(path, names[i]).isDirectory() ? R.drawable.directory_icon : R.drawable.file_icon);
		}
		adapter = new ArrayAdapter<Item>(this, android.R.layout.select_dialog_item, android.R.id.text1, fileList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The default text comes from Item.toString; the icon is added per row from the
				// matching fileList entry.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setCompoundDrawablesWithIntrinsicBounds(fileList[position].icon, 0, 0, 0);
				return view;
			}
		};
	}

	/**
	 * One row of the file dialog, holding the entry's name and the drawable id shown beside it.
	 */
	private class Item {
		public String file;
		public int icon;

		public Item(String file, Integer icon) {
			this.file = file;
			this.icon = icon;
		}

		@Override
		public String toString() {
			return file;
		}
	}

	public void onClick(View v) {

		// The three button checks are independent ifs, each matched by exactly one button id.
		if (v.getId() == R.id.btBack) {
			this.finish();

		}

		if (v.getId() == R.id.btLogin) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			String pass = "";
			String OrderNo = "";

			SQLiteDatabase tempdb = DatabaseManagement.initDatabase();
			Cursor cur1 = tempdb.rawQuery(
					"Select IMEI_NO,Orderno from operatingsettings", null);
			// When several settings rows exist, the last row read supplies the password seed and
			// the order number.
			while (cur1.moveToNext()) {
				pass = cur1.getString(0);
				OrderNo = cur1.getString(1);
			}
			cur1.close();
			tempdb.close();

			LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
			String imeiNo = telephonyManager.getDeviceId();
			// The device id is split into three 5-digit chunks, which needs at least 15 digits.
			// Chunks 35123, 45678 and 90123 sum to 170924, so with order number A12 the accepted
			// input is A12170924, in any letter case.
			int Imei1 = Integer.parseInt(imeiNo.substring(0, 5));
			int Imei2 = Integer.parseInt(imeiNo.substring(5, 10));
			int Imei3 = Integer.parseInt(imeiNo.substring(10, 15));

			// The expected password is the order number followed by the sum of the three IMEI parts
			if (etPass.getText().toString().equalsIgnoreCase("")
					|| !etPass
							.getText()
							.toString()
							.equalsIgnoreCase(OrderNo + (Imei1 + Imei2 + Imei3))) {
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Invalid Password. Please re-enter");
				dbs.get_adb().setPositiveButton("OK",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								loginActivity.etPass.requestFocus();
								arg0.cancel();
							}
						});
				dbs.get_adb().show();
			} else {
				try {

					// region call to castmaster
					String[] CastStr = { "-", "0", "0", "0" };
					String[] CastListColNms = { "CASTNAME", "CASTID", "QTY",
							"PERCENT" };
					// Inserts a placeholder CastMaster row with name "-" and zero id, quantity and
					// percent.
					DatabaseManagement.insertIntoTable("CastMaster",
							CastListColNms.length, CastListColNms, CastStr);

					// endregion

					String[] AppStatus = { "1" };
					String[] ColAppStat = { "AppStat" };
					DatabaseManagement.updateTable("operatingsettings",
							ColAppStat, "where id=1", AppStatus);

					// The dialog is shown before the task starts so it is visible during the
					// background work; BGProcess dismisses it when done.
					mProgressDialog.show();
					new BGProcess().execute();

				} catch (Exception err) {

				}
			}

		}

		if (v.getId() == R.id.btGetPass) {

			try {

				String Record;
				String Sqlqry = null;
				SQLiteDatabase tempdb = DatabaseManagement.initDatabase();
				SQLiteDatabase tempdb1 = DatabaseManagement.initDatabase();
				LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				String imeiNo = telephonyManager.getDeviceId();
				int Imei1 = Integer.parseInt(imeiNo.substring(0, 5));
				int Imei2 = Integer.parseInt(imeiNo.substring(5, 10));
				int Imei3 = Integer.parseInt(imeiNo.substring(10, 15));
				int cnt = 0;

				Cursor cur = tempdb
						.rawQuery("Select count(*) from operatingsettings",
								null);
				while (cur.moveToNext()) {
					cnt = cur.getInt(0);
				}
				Log.i("Count Of Records", cnt + "");
				tempdb.close();
				// The file is read only when operatingsettings is empty; otherwise control goes
				// straight to the finally block.
				if (cnt == 0) {
					// The first line of the data file holds the operating settings record
					File file = new File(FPath);
					BufferedReader TempBuff = new BufferedReader(
							new FileReader(file), 8);
					String line;
					line = TempBuff.readLine();

					if (line != null) {
						// The first field is decrypted, and the second and third fields, if
						// present, are appended raw with commas. A one-field line gets ")" to
						// close its statement, and the line X#5#7 becomes decrypt(X) followed by
						// ",5,7".
						String[] TempStrRecord = line.split("#");
						switch (TempStrRecord.length) {
						case 1:
							Sqlqry = tDES.decryptText(TempStrRecord[0]) + ")";
							Log.i("Qry1", Sqlqry);
							break;
						case 2:
							Sqlqry = tDES.decryptText(TempStrRecord[0]) + ","
									+ TempStrRecord[1];
							Log.i("Qry2", Sqlqry);

							break;
						case 3:
							Sqlqry = tDES.decryptText(TempStrRecord[0]) + ","
									+ TempStrRecord[1] + "," + TempStrRecord[2];
							Log.i("Qry3", Sqlqry);

							break;

						}

						// Any '#' left inside the decrypted text is also turned into a comma
						// before the statement is terminated with ";".
						Record = Sqlqry.replaceAll("#", ",") + ";";
						Log.i("Query", Record);
						tempdb1.execSQL(Record);
					
						// Stores this device's id, which login later reads back as the password
						// seed, and resets OnlineUPDateStatus to 0 on row id 1.
						String[] colNms = { "Imei_no", "OnlineUPDateStatus" };
						String[] val = { imeiNo, "0" };
						DatabaseManagement
								.updateTable("Operatingsettings", colNms,
										" where id=1", val);

						TempBuff.close();
						tempdb1.close();
					}

				} 
				
			}catch (Exception err) {
				Toast.makeText(getBaseContext(), err.getMessage(),
						Toast.LENGTH_LONG).show();
			} finally {

				// Runs whether seeding succeeded, failed or was skipped: it opens Download and
				// turns this screen into login mode.
				Intent downloadIntent = new Intent(Login.this, Download.class);
				startActivity(downloadIntent);
				
				btLogin.setVisibility(View.VISIBLE);
				etPass.setVisibility(View.VISIBLE);
				btGetButton.setVisibility(View.GONE);
				etPass.setText("");

			}

		}
	}

	public class BGProcess extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressStatus = 0;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
			mProgressStatus = mProgressStatus + 1;

			mProgressDialog.setProgress(mProgressStatus);

		}

		@Override
		protected String doInBackground(String... param) {
			Log.i("info", "bfore downloadData()");
			downloadData();
			Log.i("info", "after downloadData()");
			// The index is built only after all data statements have run.
			boolean flag = DatabaseManagement.createIndex();
			  if(flag)
			       Log.i("Database Index Info","Index Is Created ON FullName..!!");
			    else
			      Log.i("Database Index Info","Index Is Not Created ON FullName..!!");

			return "DataUpdated successfully";
		}

		/**
		 * Runs on the UI thread once doInBackground returns. It finishes this activity so that
		 * Back from Main does not come back here.
		 */
		protected void onPostExecute(String result) {

			mProgressDialog.dismiss();		
			startActivity(mainIntent);
			finish();

		}

		public void downloadData() {
			try {
				// region reading
				File file = new File(FPath);

				if (file.exists()) {
					BufferedReader buff = new BufferedReader(
							new FileReader(file), 8);

					// A second reader counts the data lines so each statement can be turned into a
					// percentage. Both readers skip the first line, which is the settings record
					// already applied by btGetPass.
					BufferedReader RecordCount = new BufferedReader(
							new FileReader(file), 8);
					StringBuffer xmlBuff = new StringBuffer();

					String line;
					String Record;
					String Sqlqry = null;
					SQLiteDatabase tempdb = DatabaseManagement.initDatabase();

					try {
						int counter = 0;
						int progressStatus;
						RecordCount.readLine();
						// Counts only the lines after the first, so an empty body gives 0 and the
						// replay loop then never runs its division.
						while ((line = RecordCount.readLine()) != null) {
							counter++;

						}

						RecordCount.close();
						buff.readLine();
						int tempCnt = 0;

						progressStatus = mProgressStatus * counter / 100;

						while ((line = buff.readLine()) != null) {

							String[] TempStrRecord = line.split("#");

							switch (TempStrRecord.length) {
							case 1:
								Sqlqry = tDES.decryptText(TempStrRecord[0])
										+ ")";
								break;
							case 2:
								Sqlqry = tDES.decryptText(TempStrRecord[0])
										+ "," + TempStrRecord[1];
								break;
							case 3:
								Sqlqry = tDES.decryptText(TempStrRecord[0])
										+ "," + TempStrRecord[1] + ","
										+ TempStrRecord[2];
								break;

							}

							// Each line is converted exactly as in the btGetPass seeding step.
							Record = Sqlqry.replaceAll("#", ",") + ";";

							tempCnt = tempCnt + 1;
							// With 200 data lines, the 50th statement gives 50 * 100 / 200 = 25
							// percent.
							mProgressStatus = ((tempCnt) * 100 / counter);
							mProgressDialog.setProgress(mProgressStatus);

							Log.i("Query", Record);

							tempdb.execSQL(Record);

						}

					} catch (final Exception err) {
						// downloadData runs on the background thread; the toast needs the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getBaseContext(),
										err.getMessage().toString(), Toast.LENGTH_LONG)
										.show();
							}
						});
					} finally {
						// Closes the reader and the database even when a statement failed part way
						// through.
						buff.close();
						tempdb.close();

					}

				} else {
					Toast.makeText(getBaseContext(),
							file.getPath() + " not found", 1);

				}
			} catch (Exception e) {
				// Errors from opening the file are only logged and not shown to the user.
				Log.i("My Error", e.getMessage().toString());
			}

		}

	}
}
