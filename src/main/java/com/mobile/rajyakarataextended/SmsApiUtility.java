/*
 * Lets the user enter a web SMS API address and stores it in the SMS_Api column of the
 * operatingsettings row with ID 1. The save button accepts text only if it is non-empty, holds
 * exactly two '*' characters and passes URLUtil.isValidUrl. updateSms then rewrites the row and
 * carries over its current OnlineUPDateStatus.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lorvovo.DatabaseManagement;

public class SmsApiUtility extends Activity {

	private EditText EdtSms;
	private Button  BtnSave;
	private TextView TxtSms,txtDetails;
	
	/**
	 * Number of '*' characters in the text being checked; reset before each count.
	 */
	int count=0;
	
	String language="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsapiview);
		
		BtnSave = (Button) findViewById(R.id.btnSave);
		TxtSms = (TextView) findViewById(R.id.txtSms);
		txtDetails = (TextView) findViewById(R.id.txtDetails);
		EdtSms = (EditText) findViewById(R.id.edtSms);
		
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		
		setTitle("SmsAPI Settings");
		txtDetails.setText("Please add Api for sending SMS Using WEB API.");
		
		
		BtnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		char[] ch=EdtSms.getText().toString().toCharArray();
		
		count=0;
		
		// the API must contain exactly two '*' placeholders
		for(char c:ch)
		{
			if(c=='*')
			{
				count++;
			}
		}
				// Text with one or three '*' characters fails here and gets the same toast as the
				// URL check below.
				if (!EdtSms.getText().toString().equalsIgnoreCase("") && count==2)
				{
					
					if(URLUtil.isValidUrl(EdtSms.getText().toString()) && !EdtSms.getText().toString().startsWith("(http|https)://"))
					{
						
						updateSms(EdtSms.getText().toString());
						
						
					}
					else 
					{
						Toast.makeText(SmsApiUtility.this,"Enter Valid SMS API",Toast.LENGTH_LONG).show();
					}					
					
					
					
				}
				else 
				{
					Toast.makeText(SmsApiUtility.this,"Enter Valid SMS API",Toast.LENGTH_LONG).show();
				}
				
			}
		});


	}
	
	public void updateSms(String smsdetails) {
		
		Cursor cur1;
		
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// The current OnlineUPDateStatus is read first because updateTable writes both columns; it
		// defaults to 0 when no row with id 1 exists.
		cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
		int OnlineUPDateStatus=0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();
		String[] colNms = { "SMS_Api","OnlineUPDateStatus"};

		String[] val = { smsdetails+"",OnlineUPDateStatus+"" };
		// Values are passed as strings in colNms order, and the where clause includes its own
		// "where" keyword.
		DatabaseManagement.updateTable("operatingsettings", colNms, " where ID=1",val);
		Log.i("Value of table",String.valueOf(smsdetails));
				Toast.makeText(this, "SmS API Updated Successfully.",Toast.LENGTH_LONG).show();
			// Clearing the field means a second save needs fresh input.
			EdtSms.setText("");
		
		
	}
}
