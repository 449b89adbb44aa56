/*
 * Loads one voter, picked by the SRNO and PARTNO intent extras, from voterlist joined with
 * BoothMaster. It fills the message box with that voter's SRNO, CONSTNO, PARTNO, name and booth,
 * and fills the phone box with the stored number or "No Number". The call button dials the phone
 * box through ACTION_CALL. The send button checks the number and sends the message box text as a
 * multipart SMS. The sending result comes back through a receiver registered for the "SMS_SENT"
 * action, which unregisters itself through S and shows a toast and a dialog.
 */
package com.mobile.rajyakarataextended;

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
	Button btnback,btnsms,btncall;
	/**
	 * Holds this activity so the anonymous receiver can unregister itself and build its dialog
	 * against the activity instead of the receiver.
	 */
	SendSMS S;
	String srno,PARTNO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsms);
		etmsg=(EditText)findViewById(R.id.etmessage);
		etphn=(EditText)findViewById(R.id.etphn);
		btnback=(Button)findViewById(R.id.btnback);
		btncall=(Button)findViewById(R.id.btncall);
		btnsms=(Button)findViewById(R.id.btnsmssend);
		btnback.setOnClickListener(this);
		btncall.setOnClickListener(this);
		btnsms.setOnClickListener(this);
		
		
		S=this;
		
		try
		{
			srno=getIntent().getStringExtra("SRNO");
			
			PARTNO=getIntent().getStringExtra("PARTNO");
			
			
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			// Voter and booth are matched on partno, and the voter is picked by both serial number
			// and part.
			Cursor cur=db.rawQuery("Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,c.boothname,a.phoneno,a.voted" +
					" from voterlist a,BoothMaster c" +
					" where a.partno=c.partno " +
					" and a.srnoinpart=? and a.partno=?",new String[]{String.valueOf(srno),String.valueOf(PARTNO)});
			
			String MSGRecord="";
			// If several rows match, the last one sets both the message and the phone box; with no
			// match, MSGRecord stays empty.
			while(cur.moveToNext())
			{
				MSGRecord="SRNO-"+cur.getString(0)+"\n"+"CONSTNO-"+cur.getString(1)+"\n"+"PARTNO-"+cur.getString(2)+""
						+"\n";
				MSGRecord += "Name-"
						+ cur.getString(4) + "\n";
				MSGRecord += "Booth-" + cur.getString(5) +""; 
				// The null test comes first, so toString is never called on a null column.
				if(cur.getString(6)==null || cur.getString(6).toString().equalsIgnoreCase(""))
				{
					etphn.setText("No Number");
				}
				else
				etphn.setText(""+cur.getString(6));
				
			}
			cur.close();
			// None of the selected columns is read; whether operatingsettings has any row decides
			// if the message box is filled at all.
			Cursor cur1=db.rawQuery("Select customername,electionpartyname,symbol from operatingsettings", null);
			if(cur1.moveToNext())
			{
				etmsg.setText(""+MSGRecord);
			}
			cur1.close();
			
		}
		catch (Exception e)
		{
			Log.e("SQL Error",e.getMessage());
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * For example "0123456789", "12.50" and "-7" pass, while "12a" and "" fail.
	 */
	public static boolean isNumeric(String str)
	{
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btncall:
			String number=""+etphn.getText();
			// Compares case-insensitively with the placeholder set in onCreate, so that text is
			// never dialed.
			if(number.equals("") || number.equalsIgnoreCase("no number"))
			{
				DialogBox dbs=new DialogBox(this);
				dbs.get_adb().setMessage("Please Enter Phone Number");
				dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						etphn.requestFocus();
					}
				});
				dbs.get_adb().show();
			}
			else
			{
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+etphn.getText().toString()));
				startActivity(callIntent);
			}
		break;
		case R.id.btnback:
			finish();
			break;
		case R.id.btnsmssend:
			try {
				// Passes only for numeric text exactly 10 characters long: "0123456789" passes,
				// while a 9-digit number or "No Number" shows the dialog.
				if ((!isNumeric(etphn.getText().toString())
						|| (etphn.getText().toString().equalsIgnoreCase("")) || etphn
						.getText().toString().length() != 10)) {
					DialogBox dbs = new DialogBox(SendSMS.this);
					dbs.get_adb().setMessage(
							"Invalid Phone No. Please re-enter");
					dbs.get_adb().setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									etphn.requestFocus();
								}
							});
					dbs.get_adb().show();
				}
				else
				{
					String SENT = "SMS_SENT";
					String DELIVERED = "SMS_DELIVERED";

					// Broadcasts the "SMS_SENT" action that the receiver below listens for.
					PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
							new Intent(SENT), 0);

					PendingIntent.getBroadcast(this,
							0, new Intent(DELIVERED), 0);

					// ---when the SMS has been sent---
					registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context arg0, Intent arg1) {
							String report = "";
							// Unregistering first means this receiver handles only one broadcast.
							S.unregisterReceiver(this);
							// A result code not listed here leaves report empty, so the dialog
							// then shows no message.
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
							DialogBox dbs = new DialogBox(S);
							dbs.get_adb().setMessage(report);
							dbs.get_adb().setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							dbs.get_adb().show();
						}
					}, new IntentFilter(SENT));

					String phoneNumber = etphn.getText().toString();
					Log.i("phoneNumber", phoneNumber);
					Log.i("MEssage", String.valueOf(etmsg.getText()));
					SmsManager sms = SmsManager.getDefault();
					SmsManager smsManager = SmsManager.getDefault();
					ArrayList<String> parts = smsManager
							.divideMessage(String.valueOf(etmsg.getText()));
					
					// The sent intent on the last part reports the result; with a null delivery
					// intent, no delivery callback follows.
					ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
					// Only the last part carries sentPI; a message split into 3 parts gives the
					// list null, null, sentPI.
					for (int i = 0; i < parts.size(); i++)
						sentIntents.add(i == parts.size() - 1 ? sentPI : null);
					sms.sendMultipartTextMessage(phoneNumber, null, parts,
							sentIntents, null);
					
					// Shown as soon as sending is handed off, before the receiver reports the real
					// outcome.
					Toast.makeText(getBaseContext(), "SMS SENT",
							Toast.LENGTH_SHORT).show();

				}

			} catch (Exception err) {
				// Any exception from checking or sending is shown as a short toast of its message.
				Toast.makeText(getBaseContext(), err.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			
			break;
	}
	}
	
}
