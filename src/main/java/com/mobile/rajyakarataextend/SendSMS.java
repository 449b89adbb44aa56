/*
 * Lets the user text or call the voter named by the SRNO and PARTNO extras. onCreate joins
 * voterlist with BoothMaster to prefill a message with serial, constituency, part, name and booth.
 * It also puts the voter's phone number, or 'No Number', in the phone field. The send button
 * checks the field, registers a one-shot receiver for the SMS_SENT broadcast and sends the message
 * split into parts; the receiver reports the result in a toast and a dialog. The call button dials
 * the field's text unless it is empty or says 'No Number'.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class SendSMS extends Activity implements View.OnClickListener{
	EditText etmsg,etphn;
	Button btnsms,btncall,btnback;
	String srno,PARTNO;
	/**
	 * Holds this activity, so the anonymous receiver can unregister itself and build its dialog on
	 * the activity.
	 */
	SendSMS S;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsms);
		etmsg = (EditText) findViewById(R.id.etmessage);
		etphn = (EditText) findViewById(R.id.etphn);
		 
		btnback = (Button) findViewById(R.id.btnback);
		btncall = (Button) findViewById(R.id.btncall);
		btnsms = (Button) findViewById(R.id.btnsmssend);
		 
		btnback.setOnClickListener(this);
		btncall.setOnClickListener(this);
		btnsms.setOnClickListener(this);
		
		
		S=this;
		try {
			srno = getIntent().getStringExtra("SRNO");
			PARTNO = getIntent().getStringExtra("PARTNO");
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur = db.rawQuery("Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,c.boothname,a.phoneno,a.voted from voterlist a,BoothMaster c where a.partno=c.partno and a.srnoinpart=? and a.partno=?", new String[] {String.valueOf(srno), String.valueOf(PARTNO)}); 
			String MSGRecord="";
			// If several rows match, the last one fills both fields; with no row, the message
			// stays empty and the phone field keeps its layout text.
			while (cur.moveToNext()) {
				MSGRecord=("SRNO-"+cur.getString(0)+"\nCONSTNO-"+cur.getString(1)+"\nPARTNO-"+cur.getString(2)+"\nName-"+cur.getString(4)+"\nBooth-"+cur.getString(5));
				// A null or empty phone column shows the placeholder 'No Number', which the call
				// button treats as no number.
				if(cur.getString(6)==null || cur.getString(6).toString().equalsIgnoreCase(""))
				{
					etphn.setText("No Number");
				}
				else
				etphn.setText(""+cur.getString(6));
							
			}
			// Its columns are not read; the message is shown only when operatingsettings has at
			// least one row.
			Cursor cur1 = db.rawQuery("Select customername,electionpartyname,symbol from operatingsettings",null);
			if(cur1.moveToNext())
			{
				etmsg.setText(""+MSGRecord);			
			}

		} catch (Exception ex) {
			Log.e("SQL Error", ex.getMessage());
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Accepts an optional leading minus, digits and an optional decimal part: '9876543210' and
	 * '-1.5' pass, while '98 76' and '1.' fail; a null argument throws.
	 */
	public static boolean isNumeric(String str)
	{
	  // The separator before the fraction is an escaped ".", so only a decimal point matches.
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
	@Override
	public void onClick(View v) 
	{
		int id=v.getId();
		switch(id)
		{
		case R.id.btnsmssend:
			try {
				String s=""+etphn.getText();
				// The text must match isNumeric and be exactly 10 characters long: '9876543210'
				// passes, '+919876543210' fails on the plus, '-123456789' passes with 10
				// characters, and 'No Number' fails.
				if (isNumeric(etphn.getText().toString()) && !etphn.getText().toString().equalsIgnoreCase("") && etphn.getText().toString().length()==10) {
					String SENT = "SMS_SENT";
					String DELIVERED = "SMS_DELIVERED";
					// Broadcasts the SMS_SENT action that the receiver registered below listens
					// for.
					PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
					PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
							new Intent(DELIVERED), 0);

					// ---when the SMS has been sent---
					registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context arg0, Intent arg1) {
							String report = "";
							// Unregisters on the first broadcast, so each receiver registered by a
							// send press handles one result only.
							S.unregisterReceiver(this);
							// A result code not listed here leaves report empty, so the dialog
							// shows an empty message.
							switch (getResultCode()) {
							case Activity.RESULT_OK:
								report = "SMS sent";
								Toast.makeText(getBaseContext(), "SMS sent",
										Toast.LENGTH_LONG).show();
								break;
							case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
								report = "Generic failure";
								Toast.makeText(getBaseContext(),
										"Generic failure", Toast.LENGTH_LONG)
										.show();
								break;
							case SmsManager.RESULT_ERROR_NO_SERVICE:
								report = "No service";
								Toast.makeText(getBaseContext(), "No service",
										Toast.LENGTH_LONG).show();
								break;
							case SmsManager.RESULT_ERROR_NULL_PDU:
								report = "Null PDU";
								Toast.makeText(getBaseContext(), "Null PDU",
										Toast.LENGTH_LONG).show();
								break;
							case SmsManager.RESULT_ERROR_RADIO_OFF:
								report = "Radio off";
								Toast.makeText(getBaseContext(), "Radio off",
										Toast.LENGTH_LONG).show();
								break;
							}
							// Built on the activity held in S, because this refers to the receiver
							// here.
							DialogBox dbs = new DialogBox(S);
							dbs.get_adb().setMessage(report);
							dbs.get_adb().setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											return;
										}
									});
							dbs.get_adb().show();
						}
					}, new IntentFilter(SENT));

					String phoneNumber = etphn.getText().toString();
					Log.i("phoneNumber",phoneNumber);
					
					 Log.i("MEssage",""+etmsg.getText());
					 SmsManager sms = SmsManager.getDefault();
					 SmsManager smsManager= SmsManager.getDefault();
					 // divideMessage splits text longer than one SMS into several parts; a short
					 // message gives a single part.
					 ArrayList<String> parts = smsManager.divideMessage(""+etmsg.getText());
					 // The sent intent on the last part reports the result to the receiver above.
					 ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
					 // The other entries are null, so each send produces one broadcast and one
					 // dialog, whatever the number of parts.
					 for (int i = 0; i < parts.size(); i++)
						 sentIntents.add(i == parts.size() - 1 ? sentPI : null);
					 sms.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);
					 // This toast shows as soon as the send is handed to SmsManager, before the
					 // sent result arrives.
					 Toast.makeText(getBaseContext(), "SMS SENT",Toast.LENGTH_SHORT).show();
				} 
				else 
				{					
					DialogBox dbs1 = new DialogBox(this);
					dbs1.get_adb().setMessage("Invalid Phone No. Please re-enter");
					dbs1.get_adb().setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								etphn.requestFocus();
							}
						});
					dbs1.get_adb().show();
				}
			} 
			catch (Exception err) 
			{
				// Any exception during checking or sending is shown as a short toast of its
				// message.
				Toast.makeText(getBaseContext(), err.getMessage(),Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.btncall:
			String s=""+etphn.getText();
			
			// Compares the raw text: 'no number' in any case counts as missing, and any other text
			// is passed to the dialer unchanged.
			if(s.equals("") || s.equalsIgnoreCase("no number"))
			{
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Please Enter Phone Number");
				dbs.get_adb().setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							etphn.requestFocus();
						}
					});
				dbs.get_adb().show();
			}
			else
			{
				// ACTION_CALL places the call directly; it needs the CALL_PHONE permission,
				// otherwise startActivity throws.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+etphn.getText().toString()));
				startActivity(callIntent);
			}
			break;
		
		case R.id.btnback:
			finish();
			break;
		
		
		}
		
	}

}
