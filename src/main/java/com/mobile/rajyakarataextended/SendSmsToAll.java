/*
 * Counts voters not yet marked as voted who have a phone number, shows that count, and on a button
 * press sends each of them an SMS. Each message is built from the voter's voter-list and booth
 * row, plus a footer from operatingsettings. onCreate wires the views and runs getData. sendSms
 * later parses getData's count to decide whether to run, then loops over the joined query and
 * hands each message to sendSmsToAll. sendSmsToAll filters the number, splits the text and sends
 * it, and one shared broadcast receiver reports each send; onDestroy unregisters that receiver.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class SendSmsToAll extends Activity implements View.OnClickListener {
	/**
	 * Shared by getData and sendSms; sendSms replaces the count cursor with the per-voter query.
	 */
	Cursor cur = null;
	TextView TxtTotPhn, TxtSntSms;
	Button BtnSndSms;
	/**
	 * MSGTemp holds the FROM/PARTY/SYMBOL footer appended to every voter's message; if
	 * operatingsettings has no row it stays null and concatenation appends the text "null".
	 */
	String MSGRecord = "", MSGTemp;
	/**
	 * Kept so the receiver's dialog can be given the activity, since inside the anonymous receiver
	 * this refers to the receiver.
	 */
	SendSmsToAll S;
	/**
	 * Created on the first valid number and kept so onDestroy can unregister it; null means
	 * nothing was registered.
	 */
	BroadcastReceiver SentReceiver;
	BGProcess BgSendSms = new BGProcess();
	/**
	 * Ordinal of the row being processed, shown in TxtSntSms; sendSms starts it at 1.
	 */
	int mProgressStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmstoall);
		setTitle("Send SMS");
		S = this;
		initAllControls();
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		if (SentReceiver != null)
			unregisterReceiver(SentReceiver);
		super.onDestroy();
	}

	public void initAllControls() {
		TxtTotPhn = (TextView) findViewById(R.id.txtSSMSATotPhn);
		TxtSntSms = (TextView) findViewById(R.id.txtSSMSASnt);
		BtnSndSms = (Button) findViewById(R.id.btnsendsmstoall);
		BtnSndSms.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsendsmstoall:
			final ProgressDialog pd1 = ProgressDialog.show(SendSmsToAll.this,
					"Loading..", "Please Wait...", true, false);
			// Posting to the main looper runs sendSms and the dismiss on the UI thread after this
			// click handler returns.
			Handler handler = new Handler(getBaseContext().getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					sendSms();
					pd1.dismiss();

				}
			});
			break;
		default:
			break;
		}
	}

	public void getData() {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Same voted='N' and non-empty phoneno filter as sendSms, so TxtTotPhn matches the
			// rows the send loop visits, apart from that loop's join with boothmaster.
			String TmpQry = "select count(phoneno) from voterlist where voted='N' and Phoneno<>''";
			cur = db.rawQuery(TmpQry, null);
			// count() yields one row, and its text, for example "42", becomes the number sendSms
			// parses.
			if (cur.moveToNext()) {
				TxtTotPhn.setText(cur.getString(0));
			}
		} catch (Exception err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * The whole string must match: an optional leading minus and an optional decimal part, so
	 * "9876543210" and "-1.5" match but "98765 43210" does not.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?");
	}

	public void sendSmsToAll(String Phno, String msg) {
		// Numbers failing either check are skipped silently, though sendSms still advances its
		// counter for them.
		if (isNumeric(Phno)
				&& !Phno.equalsIgnoreCase("")
				&& Phno.length() == 10) {
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";
			// Both intents use request code 0 and the same action, so every row gets an equivalent
			// PendingIntent for the same broadcast.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
					new Intent(SENT), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
					new Intent(DELIVERED), 0);
			// ---when the SMS has been sent--- one receiver serves every row's sent report.
			if (SentReceiver == null) registerReceiver(SentReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {

					String report = "";
					// A result code not listed below leaves report empty, so the dialog opens with
					// no message.
					switch (getResultCode()) {
					case Activity.RESULT_OK:
						report = "SMS sent";
						Toast.makeText(getBaseContext(), "SMS sent",
								Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						report = "Generic failure";
						Toast.makeText(getBaseContext(), "Generic failure",
								Toast.LENGTH_LONG).show();
						;
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						report = "No service";
						Toast.makeText(getBaseContext(), "No service",
								Toast.LENGTH_LONG).show();
						;
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						report = "Null PDU";
						Toast.makeText(getBaseContext(), "Null PDU",
								Toast.LENGTH_LONG).show();
						;
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						report = "Radio off";
						Toast.makeText(getBaseContext(), "Radio off",
								Toast.LENGTH_LONG).show();
						;
						break;
					}
					// A dialog follows the toast for every sent report, and its Ok button only
					// closes it.
					DialogBox dbs = new DialogBox(S);
					dbs.get_adb().setMessage(report);
					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					dbs.get_adb().show();
				}
			}, new IntentFilter(SENT));

			// ---get the phone number ---

			String phoneNumber = Phno;
			Log.i("phoneNumber", phoneNumber);
			Log.i("MEssage", msg);
			SmsManager sms = SmsManager.getDefault();

			// if message length is too long messages are divided
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage returns a single part for short text and several parts for text over
			// one SMS.
			ArrayList<String> parts = smsManager.divideMessage(String
					.valueOf(msg));
			// The sent intent on the last part reports the result to the receiver above.
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			// Only the last slot gets sentPI, so one report arrives per message rather than per
			// part; three parts give [null, null, sentPI].
			for (int i = 0; i < parts.size(); i++)
				sentIntents.add(i == parts.size() - 1 ? sentPI : null);
			// No delivery intents are passed, so only the sent report reaches the receiver.
			sms.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);
			Toast.makeText(getBaseContext(), "SMS SENT", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void sendSms() {
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// Reads the count getData wrote; text that is not an integer throws NumberFormatException
		// here.
		int PhnCount = Integer.parseInt(TxtTotPhn.getText().toString());
		if (PhnCount != 0) {
			// Columns are read by index below, from 0 srnoinpart through 5 phoneno; the inner join
			// skips voters whose partno has no boothmaster row.
			String TmpQry = "select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.phoneno <> '' and a.voted='N'";
			cur = db.rawQuery(TmpQry, null);
			Cursor cur1 = db
					.rawQuery(
							"Select customername,electionpartyname,symbol from operatingsettings",
							null);
			// Only the first operatingsettings row supplies the footer.
			if (cur1.moveToNext()) {
				MSGTemp = "\nFROM:-" + cur1.getString(0) + "\nPARTY:-"
						+ cur1.getString(1) + "\nSYMBOL:-" + cur1.getString(2);
			}
			mProgressStatus = 1;
			while (cur.moveToNext()) {
				MSGRecord = "SRNO:-" + cur.getString(0) + "\nCONSTNO:-"
						+ cur.getString(1) + "\nPARTNO:-" + cur.getString(2)
						+ "\nNAME:-" + cur.getString(3) + "\nBOOTHNO:-"
						+ cur.getString(4);
				MSGRecord = MSGRecord + MSGTemp;
				// Rows are sent one after another on the calling thread, so the label text set
				// below is applied per row within the same pass.
				sendSmsToAll(cur.getString(5).toString(), MSGRecord);
				TxtSntSms.setText(String.valueOf(mProgressStatus));
				mProgressStatus++;
				Log.i("Msg",
						cur.getString(5).toString() + ":" + MSGRecord);
			}
			Toast.makeText(getBaseContext(), "SMS SENT", Toast.LENGTH_SHORT)
					.show();
			// After one full pass the button stays disabled for the rest of this activity's life.
			BtnSndSms.setEnabled(false);
		} else {
			Toast.makeText(getBaseContext(), "Phone No. is not Available",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Resets mProgressStatus to 0 before work and runs sendSms from doInBackground; the activity
	 * holds one instance in BgSendSms.
	 */
	public class BGProcess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressStatus = 0;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			TxtSntSms.setText(mProgressStatus);
		}

		@Override
		protected String doInBackground(String... arg0) {
			sendSms();
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

		}
	}

	/**
	 * Sends msg split into parts, with no number checks and no sent or delivery callbacks, unlike
	 * sendSmsToAll.
	 */
	public void sendLongSMS(String phno, String msg) {

		String phoneNumber = phno;
		String message = msg;

		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(message);

		smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null,
				null);

	}
}
