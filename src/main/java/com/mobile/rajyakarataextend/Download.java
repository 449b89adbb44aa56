/*
 * Runs a device activation screen in stages, driven by the send button's caption and a hidden
 * second form. While the caption reads "OK", a name and phone are stored in operatingsettings row
 * 1, an order-and-device string is built, and the order id and device id are shown in the label.
 * The key form is then revealed and the caption becomes "Activate". The back button checks a user
 * code against the order id and fetches an activation code from a web service on a background
 * task, filling the key field. Pressing Activate compares the key with one computed from the order
 * number and device id; on a match it marks the app active and opens Main.
 */
package com.mobile.rajyakarataextend;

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
	TextView textView1;
	EditText etPass, etUrNm, etUrPhone, etUserID;
	Button btSend, btBack;
	Intent in;
	/**
	 * Order number from operatingsettings, loaded in the registration step; it stays 0 until then,
	 * and the user-code check rejects 0.
	 */
	long OrderID;
	String line = "";
	/**
	 * Last stripped reply from the activation service, returned by SetActivationKey; a failed
	 * request therefore returns the previous reply, or the empty string if none was read.
	 */
	String msg = "";
	String OrderNo = "";
	/**
	 * Reference to this activity, set in initAllControls and used by dialog listeners and the SMS
	 * receiver.
	 */
	Download A;
	private ClipData myClip;
    private ClipboardManager myClipboard;
	private ProgressDialog progress;
	Handler mHandler;
	Handler activeHandler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
	    myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);   
		progress = new ProgressDialog(this);
		mHandler = new UIHandler();
		activeHandler = new ActiviHandler();
		initAllControls();
		in = new Intent(this, Main.class);
	}

	/**
	 * Calling this function to initialize
	 * all controls in this layout file.
	 */
	void initAllControls() {
		A = this;
		etPass = (EditText) findViewById(R.id.etPass);
		btSend = (Button) findViewById(R.id.btSend);
		btSend.setOnClickListener(this);
		btBack = (Button) findViewById(R.id.btBack);
		btBack.setOnClickListener(this);
		etUserID = (EditText) findViewById(R.id.etUserID);
		etUrNm = (EditText) findViewById(R.id.eturNm);
		textView1 = (TextView) findViewById(R.id.lblabouts);
		etUrPhone = (EditText) findViewById(R.id.eturMob);
		etUrPhone.requestFocus();
		etPass.setVisibility(View.GONE);
		etUserID.setVisibility(View.GONE);
		btBack.setVisibility(View.GONE);
		// Tapping the label copies its current text to the clipboard; after registration that text
		// is the order id and device id joined by '#'.
		textView1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
		        myClip = ClipData.newPlainText("text", textView1.getText().toString()); // copies the text shown in the label
		        myClipboard.setPrimaryClip(myClip);
				Toast.makeText(getApplicationContext(), "Text Copied " + textView1.getText().toString(), Toast.LENGTH_SHORT).show();
			}});
	}

	/**
	 * Accepts an optional minus sign, digits, and an optional fraction with at least one digit:
	 * "-12.5" and "7" match, "12." and "" do not.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional '-'
												// and decimal.
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		if (v.getId() == R.id.btSend) {
			
			// Any caption other than "OK" means the key-check stage; after registration the
			// caption is "Activate".
			if (!btSend.getText().toString().equalsIgnoreCase("OK")) {
				String pass="";
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				Cursor cur1 = db.rawQuery("Select IMEI_NO,Orderno from operatingsettings",null);
				// Keeps the values of the last row read; if the table is empty, OrderNo keeps its
				// earlier value.
				while (cur1.moveToNext()) {
					 pass=cur1.getString(0);
					OrderNo=cur1.getString(1);
				}
				cur1.close();
				db.close();
				LocationManager locationManager;
				locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
				 
				String imeiNo = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				// Splits the device id into three 5-digit numbers; the id needs at least 15
				// characters, all digits in those positions, otherwise substring or parseInt
				// throws.
				int Imei1 =Integer.parseInt(imeiNo.substring(0, 5)) ;
				int Imei2 =Integer.parseInt(imeiNo.substring(5 , 10)) ;
				int Imei3 =Integer.parseInt(imeiNo.substring(10 , 15)) ;
				// Example: device id 123456789012345 gives 12345 + 67890 + 12345 = 92580, so order
				// number 77 needs key 7792580.
				Log.i("imei", pass+"#"+OrderNo);
				// the activation key is the order number followed by the sum of the three IMEI parts
				if (etPass.getText().toString().equalsIgnoreCase("")
						|| !etPass.getText().toString().equalsIgnoreCase(OrderNo+(Imei1+Imei2+Imei3))) {
					DialogBox dbs = new DialogBox(this);
					dbs.get_adb().setMessage("Invalid Activation Key. Please re-enter");
					dbs.get_adb().setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									A.etPass.requestFocus();
									dialog.cancel();
								}
							});
					dbs.get_adb().show();
				} else {
					// Seeds CastMaster with a placeholder row, sets AppStat to 1 in row 1, then
					// replaces this screen with Main; an exception at any step is swallowed and
					// the screen stays open.
					try{
						String[] CastStr={"-","0","0","0"};
						String[] CastListColNms={"CASTNAME","CASTID","QTY","PERCENT"};
						DatabaseManagement.insertIntoTable("CastMaster", CastListColNms.length, CastListColNms, CastStr);
						String[] AppStatus={"1"};
						String[] ColAppStat={"AppStat"};
						DatabaseManagement.updateTable("operatingsettings", ColAppStat,"where id=1", AppStatus);
						startActivity(in);
						finish();
					}catch(Exception e)
					{
						
					}
				}
			} else {
				// Name and phone are both required; the return keeps the screen in the
				// registration stage.
				if (etUrNm.getText().toString().equalsIgnoreCase("")
						|| etUrPhone.getText().toString()
								.equalsIgnoreCase("")) {
					DialogBox dbs = new DialogBox(this);
					dbs.get_adb().setMessage("Please Enter UserName,And Phone No");
					dbs.get_adb().setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									A.etUrPhone.requestFocus();
									dialog.cancel();
								}
							});
					dbs.get_adb().show();
					return;
				}
				String[] colNms={"UserName","UserPhoneNo","CustPhone"};
				String val[]=new String[3];
				val[0]=""+etUrNm.getText();
				val[1]=""+etUrPhone.getText();
				// The entered phone is written both as the user phone and as the customer phone.
				val[2]=""+etUrPhone.getText();
				DatabaseManagement.updateTable("Operatingsettings", colNms," where id=1", val);
				String OpSetRecords=null;
				try{
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				Cursor cur = db.rawQuery("Select customername,orderno,booths,constno from operatingsettings where id=1", null);
	 
	    			while(cur.moveToNext())
	    			{
	    				// Builds constno#booths#orderno, with each non-digit in booths turned into
	    				// a comma, e.g. booths "4 7" becomes "4,7"; a query error leaves
	    				// OpSetRecords null.
	    				OpSetRecords=cur.getString(3).toString()+"#"+cur.getString(2).toString().replaceAll("[^\\d]", ",")+"#"+cur.getString(1);		
	    				// Reads orderno as a number for the user-code check on the back button.
	    				OrderID=cur.getInt(1);
	    			}
	    			}catch(Exception e){
	    				
	    			}
				String SENT = "SMS_SENT";
				String DELIVERED = "SMS_DELIVERED";
				PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);

				PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
				// Shows a dialog on each SMS_SENT broadcast: "SMS sent" for RESULT_OK, and an
				// empty message for any other result code.
				registerReceiver(new BroadcastReceiver() {
				    @Override
				    public void onReceive(Context arg0, Intent arg1) {
				        
				        String report = "";
				        switch (getResultCode())
				        {
				            case Activity.RESULT_OK:
				                report = "SMS sent";
				                break;
				            default:
				                break;
				        }
				        DialogBox dbs = new DialogBox(A);
						dbs.get_adb().setMessage(report);
						dbs.get_adb().setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										
									}
								});
						dbs.get_adb().show();
				    }
				}, new IntentFilter(SENT));

				LocationManager locationManager;
				locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
				 
				String imeiNo = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				// Joins the settings record, device id, name and phone with '#'.
				String message="voter sdc "+OpSetRecords+"#"+imeiNo;
				message+="#"+etUrNm.getText().toString();
				message+="#"+etUrPhone.getText().toString();
				Log.i("phoneNumber",""+etUrPhone.getText());
				// The label shows order id and device id; SetActivationKey sends this text with
				// every '#' removed.
				textView1.setText(OrderID+"#"+imeiNo);
				
				SmsManager sms = SmsManager.getDefault();
				Log.i("Message", message);
				// Switches to the key stage: shows the key, user-code and back controls, hides the
				// registration fields, and relabels the button so the next press takes the
				// key-check branch.
				etPass.setVisibility(View.VISIBLE);
				btBack.setVisibility(View.VISIBLE);
				etUserID.setVisibility(View.VISIBLE);
				etUrNm.setVisibility(View.GONE);
				etUrPhone.setVisibility(View.GONE);
				btSend.setText("Activate");

			}
		}
		// Checked separately from btSend; this button starts the online activation request rather
		// than leaving the screen.
		if(v.getId()==R.id.btBack)
		{
			Log.d("OrderID", ">"+OrderID);
			Log.d("User Code", ">"+ etUserID.getText().toString());
			// An OrderID of 0 means registration has not loaded an order yet. Example of the check
			// below: OrderID 1200 expects code (1200 - 1000) * 5 - 551 = 449; a non-numeric code
			// makes parseLong throw.
			if(OrderID==0|| etUserID.getText().toString().equalsIgnoreCase("") )
			{
				Toast.makeText(getBaseContext(), "Invalid User Code..", Toast.LENGTH_LONG).show();
				return;
			}
			// the user code is derived from the order id
			if((OrderID-1000)*5-551==Long.parseLong(etUserID.getText().toString()))
			{
				SetAsyncTask setTask = new SetAsyncTask();
				setTask.execute();
			}else{
				Toast.makeText(getBaseContext(), "Invalid User Code..", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows a spinner that cannot be cancelled, fetches the activation reply off the main thread,
	 * then interprets it on the main thread.
	 */
	public class SetAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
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
			String activekey = SetActivationKey();
			return activekey;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// Known refusal messages are shown as toasts; a reply containing "Blocked" opens a
			// dialog instead.
			if (result.contains("Sorry,Order Not Activated ..!!")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG)
						.show();
			} else if (result
					.contains("Sorry , Your Installation Limit is Overed , Please Activate Code..")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG)
						.show();
			}
			else if (result
					.contains("Blocked"))
			{
				DialogBox dbs = new DialogBox(Download.this);
				dbs.get_adb().setMessage("Your Order is Blocked.");
				dbs.get_adb()
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										A.etPass
												.requestFocus();
										dialog.cancel();
									}
								});
				dbs.get_adb().show();
			}
			else {
				// Otherwise the code is the text between the first and second ':' with HTML
				// rendered away, e.g. "Code:<b>4821</b>" yields "4821"; a reply without ':',
				// including an empty one, throws and is only logged.
				try {
					String code = Html.fromHtml(
							result.split(":")[1]).toString();
					etPass.setText(code.toString()); 	// set user
														// activation
														// code in activity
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

	/**
	 * Requests the service with the label text stripped of '#', reads only the first response
	 * line, and removes the leading red-font HTML tag. The result is stored in msg, so any caught
	 * error returns the previous value.
	 */
	public String SetActivationKey() {

		StringBuilder sb = new StringBuilder();
		try {
			Log.i("url----->", "Before Url");
			URL url = new URL("http://activation.example/GenerateMobileCode.aspx?msg="+textView1.getText().toString().replace("#", ""));
			Log.i("url----->", "Before Url");
			URLConnection conn = url.openConnection();
			InputStreamReader streamReader = new InputStreamReader(
					conn.getInputStream());
			BufferedReader br = new BufferedReader(streamReader);

			Log.i("line----->", line);
			// only the first line of the response is used
			if ((line = br.readLine()) != null) {
				sb.append(line);
				Log.i("Result111----->",
						line.replaceAll("<html><font color='red'>", ""));// replace
																			// the
																			// html
																			// tag
																			// with
																			// blank
																			// string
				msg = line.replaceAll("<html><font color='red'>", "");
				Log.i("msg----->", msg);
				sb.append("");
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());

		}
		return msg;

	}
	/**
	 * Shows msg.obj as a long toast; the message object must be non-null.
	 */
	class UIHandler extends Handler {
	      public void handleMessage(Message msg) {
	    	  Toast.makeText(Download.this.getBaseContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
	        super.handleMessage(msg);
	      }
	   }
	/**
	 * Applies a delivered code the same way as the task's success path: fills the key field, hides
	 * its cursor, updates the label and hides the back button.
	 */
	class ActiviHandler extends Handler {
	      public void handleMessage(Message msg) {
	    	  etPass.setText(msg.obj.toString());
	    	  etPass.setCursorVisible(false);
	    	  textView1.setText("Welcome To Mi Nagasevak!!!");	
				btBack.setVisibility(View.GONE);	
	        super.handleMessage(msg);
	      }
	   }
}
