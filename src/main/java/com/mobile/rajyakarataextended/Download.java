/*
 * Runs a two-step activation screen for this app. The first press of the send button while it
 * reads "OK" saves the entered name and phone into operatingsettings. It then shows the order
 * number and device ID in a copyable label, reveals the code fields and relabels the button
 * "Activate". Entering a valid user code and pressing the back button starts SetAsyncTask, which
 * calls SetActivationKey off the UI thread to fetch a key from a web service and puts it into the
 * password field. Pressing "Activate" compares that password with one derived from the stored
 * order number and the device ID, and on a match marks the app activated and opens Main.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class Download extends Activity implements View.OnClickListener {
	EditText etPass, etUserID;
	EditText etUrNm, etUrPhone;
	Button btSend, btBack;
	private ProgressDialog progress;
	TextView textView1;
	/**
	 * Read from the orderno column during registration; it stays 0 if that query fails, which
	 * makes the user-code check reject every input.
	 */
	long OrderID;
	/**
	 * Shared with SetActivationKey, which overwrites these on each response line, so msg ends up
	 * holding the last line read.
	 */
	String line = "";
	String msg = "";
	Download activity;
	String OrderNo = "";
	private ClipData myClip;
	private ClipboardManager myClipboard;
	Intent in;
	Handler mHandler;
	Handler activeHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		myClipboard = ((ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE));
		progress = new ProgressDialog(this);
		initAllControls();
		in = new Intent(this, Main.class);
		mHandler = new UIHandler();
		activeHandler = new ActiviHandler();
	}

	void initAllControls() {
		activity = this;
		etPass = (EditText) findViewById(R.id.etPass);
		btSend = (Button) findViewById(R.id.btSend);
		btSend.setOnClickListener(this);
		btBack = (Button) findViewById(R.id.btBack);
		btBack.setOnClickListener(this);
		etUserID = (EditText) findViewById(R.id.etUserID);
		etUrNm = (EditText) findViewById(R.id.eturNm);
		textView1 = (TextView) findViewById(R.id.lblabouts);
		etUrPhone = (EditText) findViewById(R.id.eturMob);
		// The password, user code and back controls stay hidden until registration has run.
		etUrPhone.requestFocus();
		etPass.setVisibility(View.GONE);
		etUserID.setVisibility(View.GONE);
		btBack.setVisibility(View.GONE);
		textView1.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Lets the user copy the order and device text shown in textView1 after
				// registration.
				myClip = ClipData.newPlainText("text", textView1.getText().toString());
		        myClipboard.setPrimaryClip(myClip);
		        
		        Toast.makeText(getApplicationContext(), "Text Copied "+textView1.getText().toString(), Toast.LENGTH_SHORT).show();
				
			}
		});
	}

	/**
	 * For example, "12" and "-3.5" match, while "3." and "1e5" do not.
	 */
	static public boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional '-'
												// and decimal.
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btSend) {
			// Any label other than "OK", such as "Activate" after registration, selects the
			// password check; "OK" selects registration.
			if (!btSend.getText().toString().equalsIgnoreCase("OK")) {
				SQLiteDatabase db = null;
				Cursor cur1;
				String pass = "";
				db = DatabaseManagement.initDatabase();
				cur1 = db.rawQuery("Select IMEI_NO,Orderno from operatingsettings", null);

				// Only the last row's values survive the loop.
				while (cur1.moveToNext()) {
					pass = cur1.getString(0);
					OrderNo = cur1.getString(1);
				}
				cur1.close();
				db.close();
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				String imeiNo;
				String context = Context.TELEPHONY_SERVICE;
				TelephonyManager mngr = (TelephonyManager) getSystemService(context);
				imeiNo = mngr.getDeviceId();

				// Splits the first 15 digits of the device ID into three 5-digit numbers, so the
				// ID must hold at least 15 digits or parseInt and substring throw.
				int Imei1 = Integer.parseInt(imeiNo.substring(0, 5));
				int Imei2 = Integer.parseInt(imeiNo.substring(5, 10));
				int Imei3 = Integer.parseInt(imeiNo.substring(10, 15));

				Log.i("imei", pass + "#" + OrderNo);
				// The expected password is OrderNo followed by the sum of the three chunks, for
				// example ID "123450000100002" gives 12345+1+2=12348, and OrderNo "77" gives
				// "7712348"; the match ignores case.
				if (!etPass.getText().toString().equalsIgnoreCase("")
						&& etPass.getText().toString()
								.equalsIgnoreCase(OrderNo + "" + (Imei1 + Imei2 + Imei3))) {
					try {
						String[] AppStatus = { "1" };
						String[] ColAppStat = { "AppStat" };
						// Setting AppStat to 1 on row id=1 records the activation before moving on
						// to Main.
						DatabaseManagement.updateTable("operatingsettings", ColAppStat, "where id=1", AppStatus);
						startActivity(in);
						finish();
					} catch (Exception e) {
						// Do Nothing...
					}
				} else {
					DialogBox dbs = new DialogBox(Download.this);
					dbs.get_adb().setMessage("Invalid Password. Please re-enter");
					dbs.get_adb().setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.etPass.requestFocus();
							dialog.cancel();
						}
					});
					dbs.get_adb().show();
				}
			} else {

				// Rejects only when both fields are empty; filling either one lets registration
				// proceed.
				if (etUrNm.getText().toString().equalsIgnoreCase("")
						&& etUrPhone.getText().toString().equalsIgnoreCase("")) {
					DialogBox dbs = new DialogBox(Download.this);
					dbs.get_adb().setMessage("Please Enter UserName,And Phone No");
					dbs.get_adb().setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							activity.etUrPhone.requestFocus();
							dialog.cancel();
						}
					});
					dbs.get_adb().show();
				} else {

					String[] colNms = { "UserName", "UserPhoneNo", "CustPhone" };
					String[] val = { "" + this.etUrNm.getText(), "" + this.etUrPhone.getText(),
							"" + this.etUrPhone.getText() };
					// The entered phone number goes into both UserPhoneNo and CustPhone.
					DatabaseManagement.updateTable("Operatingsettings", colNms, " where id=1", val);

					String OpSetRecords = null;
					SQLiteDatabase db = null;
					Cursor cur;
					try {
						db = DatabaseManagement.initDatabase();
						cur = db.rawQuery(
								"Select customername,orderno,booths,constno from operatingsettings where id=1", null);
						while (cur.moveToNext()) {
							// Builds constno#booths#orderno with every non-digit in booths turned
							// into a comma, for example constno "5", booths "1-2 3", orderno "900"
							// gives "5#1,2,3#900".
							OpSetRecords = ((cur.getString(3)).toString()) + "#";
							OpSetRecords += ((cur.getString(2)).toString()).replaceAll("[^\\d]", ",");
							OpSetRecords += "#" + cur.getString(1);
							OrderID = cur.getInt(1);
						}
					} catch (Exception e) {
						// Do Nothing
					}
					String SENT = "SMS_SENT";
					String DELIVERED = "SMS_DELIVERED";

					// Both intents use request code 0 with different actions, so they resolve to
					// separate broadcasts.
					PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);

					PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

					// ---when the SMS has been sent---
					registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context receiverContext, Intent intent) {
							// Only RESULT_OK gives the text "SMS sent"; any other result shows the
							// dialog with an empty message.
							String report = "";
							switch (getResultCode()) {
							case Activity.RESULT_OK:
								report = "SMS sent";
								break;
							}
							DialogBox dbs = new DialogBox(Download.this);
							dbs.get_adb().setMessage(report);
							dbs.get_adb().setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Do Nothing...
								}
							});
							dbs.get_adb().show();

						}
					}, new IntentFilter(SENT));

					String imeiNo;
					LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					String context = Context.TELEPHONY_SERVICE;
					TelephonyManager mngr = (TelephonyManager) getSystemService(context);
					imeiNo = mngr.getDeviceId();

					// The message has the form "voter sdc " followed by the records, device ID,
					// name and phone, each joined by '#'.
					String message = "voter sdc " + OpSetRecords + "#" + imeiNo;
					message += "#" + this.etUrNm.getText().toString();
					message += "#" + this.etUrPhone.getText();

					Log.i("phoneNumber", "" + this.etUrPhone.getText());
					// This order#device text is what SetActivationKey sends with its '#' removed,
					// and it is also what the clipboard copy takes.
					textView1.setText(OrderID + "#" + imeiNo);

					SmsManager smsManager = SmsManager.getDefault();
					Log.i("Message", message);
					// Swaps the registration inputs for the activation inputs; the new button
					// label routes the next press to the password branch.
					etPass.setVisibility(View.VISIBLE);
					btBack.setVisibility(View.VISIBLE);
					etUserID.setVisibility(View.VISIBLE);
					etUrNm.setVisibility(View.GONE);
					etUrPhone.setVisibility(View.GONE);
					btSend.setText("Activate");
				}
			}
		}
		if (v.getId() == R.id.btBack) {
			Log.d("OrderID", ">" + OrderID);
			Log.d("User Code", ">" + etUserID.getText().toString());
			// The user code must equal (OrderID - 1000) * 5 - 551, for example OrderID 1200 needs
			// 449; non-numeric text that is not empty makes parseLong throw.
			if (OrderID == 0 || etUserID.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(getBaseContext(), "Invalid User Code..", Toast.LENGTH_LONG).show();
			} else if (((OrderID - 1000) * 5) - 551 == Long.parseLong(etUserID.getText().toString())) {
				// Runs the network lookup off the UI thread, with a progress dialog shown until it
				// finishes.
				SetAsyncTask setTask = new SetAsyncTask();
				setTask.execute();
			} else {
				Toast.makeText(getBaseContext(), "Invalid User Code..", Toast.LENGTH_LONG).show();
			}
		}
	}

	public String SetActivationKey() {

		try {
			// Create a URL for the desired page
			StringBuilder sb = new StringBuilder();

			Log.i("url----->", "Before Url");
			// The label text with every '#' removed becomes the msg query parameter.
			URL url = new URL("http://activation.example/SoftwareOrderCode/GenerateMobileCode?msg="
					+ textView1.getText().toString().replace("#", ""));
			Log.i("url----->", "Before Url");

			URLConnection conn = url.openConnection();
			InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(streamReader);
			// Each line is appended to sb, but only msg, the last line with the red-font prefix
			// stripped, is returned.
			while ((line = br.readLine()) != null) {
				sb.append(line);

				Log.i("Result111----->", line.replaceAll("<html><font color='red'>", ""));
				msg = line.replaceAll("<html><font color='red'>", "");
				Log.i("msg----->", msg);
				sb.append(" ");
			}

		}

		catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		}
		// If a caught exception occurs, this returns whatever msg held from an earlier call, or ""
		// at first.
		return msg;

	}

	class ActiviHandler extends Handler {
		public void handleMessage(Message msg) {
			// Fills the password field from msg.obj, the same as a successful SetAsyncTask result,
			// so obj must not be null.
			etPass.setText(msg.obj.toString());
			etPass.setCursorVisible(false);
			textView1.setText("Welcome To Mi Nagasevak!!!");
			btBack.setVisibility(View.GONE);
			super.handleMessage(msg);
		}
	}

	class UIHandler extends Handler {
		public void handleMessage(Message msg) {
			// Shows msg.obj as a long toast, so the sender must set obj.
			Toast.makeText(getBaseContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
			super.handleMessage(msg);
		}
	}

	public class SetAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progress.setMessage("Authenticating Data.Please Wait..");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Runs on the worker thread; SetActivationKey reads textView1 from there.
			String activekey = SetActivationKey();

			return activekey;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// The two known refusal texts are shown as toasts and leave the fields untouched.
			if (result.contains("Sorry,Order Not Activated ..!!")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
			} else if (result.contains("Sorry , Your Installation Limit is Overed , Please Activate Code..")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
			} else {
				try {
					String code = "";
					// Takes the text between the first and second ':' and strips its HTML, for
					// example "Code:<b>123</b>" gives "123"; a reply with no ':' throws and is
					// logged.
					code = Html.fromHtml(result.split(":")[1]).toString();
					etPass.setText(code.toString());
					etPass.setCursorVisible(false);
					textView1.setText("Welcome To Mi Nagasevak!!!");
					btBack.setVisibility(View.GONE);
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
					Log.e("Err----->", e.getMessage());
				}
			}
		}
	}

}
