/*
 * Lists voters from the local SQLite database who are not yet marked as voted and have a phone
 * number, and sends each chosen voter an SMS built from a configurable field list. onCreate fills
 * the booth spinner. The spinner selection and the search button run getVoterData, which rebuilds
 * the list adapter with a header bean at position 0 followed by one SMSBean per voter. The two
 * send buttons ask whether to use the web API, store the answer in flagSmsWebApi, check the API
 * and SMS settings, and then call SendSms, which runs sendSMS for every unvoted voter with a phone
 * or sendSmsToSelected for the checked rows. Each message goes either to SmsManager with the
 * SENT/DELIVERED PendingIntents or to SetAsyncTask, which fills the HTTP template in
 * SetActivationKey, and the language code picks English or Unicode columns and labels throughout.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.SMSAdapter;
import com.mobile.bean.SMSBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;
import lorvovo.GetSmsSetting;

public class SendSmsTest extends Activity implements  View.OnClickListener,AdapterView.OnItemSelectedListener {

	/**
	 * Cells of one table row, built by getDataRow; each call replaces them, so they hold only the
	 * most recently built row.
	 */
	private TextView TxtSrNo;
	private TextView TxtFName;
	private TextView TxtPart;
	private CheckBox TxtSelect;
	private TableRow TblRow;
	private TableLayout TblView;
	private LinearLayout FooterPanel;
	private LinearLayout MainPanel;
	private Button BtnSmsToAll,BtnSmsSel,BtnBack,BtnSearch;
	private Button BtnClr;
	private EditText EtxtTblSe;
	/**
	 * Booth spinner: item 0 is "Booth - All" and the others are "PartNo-BoothName". Callers split
	 * the text on '-' and use piece 0 as the booth filter.
	 */
	Spinner sp;
	/**
	 * MSGRecord is filled only by sendSms and is reset to "" after each message in every sender.
	 */
	String MSGTemp, MSGRecord = "";
	int flag = 0;
	/**
	 * Read from OperatingSettings row id=1. A value of 0 picks the ward label for the constituency
	 * number, 1 the gat label, and anything else the constituency label.
	 */
	int file_type;
	/**
	 * Colour filter taken from the intent; getVoterData treats -1 as no colour filter.
	 */
	int ColCode;
	String line = "";
	private ProgressDialog progress;
	/**
	 * Set by the Ok/No choice before each send. When true, messages go through SetAsyncTask and
	 * the HTTP template; when false, through SmsManager.
	 */
	boolean flagSmsWebApi=false;
	
	Handler activeHandler;
	ListView listView;
	SMSBean newUser;
	SMSAdapter adapter;
	ProgressDialog pd;
	Resources r;
	/**
	 * Reset to 0 by SendSms and raised on each RESULT_OK sent report; the receiver in sendSMS
	 * shows it as a running count.
	 */
	int mProgressStatus;
	Handler mHandler;

	/**
	 * Shared cursor written by getVoterData and sendSms; getVoterData reads it right after its own
	 * query.
	 */
	Cursor cur=null;
	int count=1;
	String language="",sms_api,sms_details;
	
	SendSmsTest S;
	/**
	 * Set together the first time sendSmsToSelected registers its receivers, and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver SentReceiver, DeliverReceiver;
	/**
	 * Opened when the instance is created and used by sendSmsToSelected for its settings queries
	 * and by sendSms.
	 */
	SQLiteDatabase db = DatabaseManagement.initDatabase();
	/**
	 * Last response line kept by SetActivationKey. Because it is a field, it keeps its value
	 * between calls.
	 */
	String msg="";
    
	@Override
	protected void onDestroy()
	{
		// Both receivers are registered in the same step of sendSmsToSelected, so a non-null
		// SentReceiver means DeliverReceiver is registered too. Unregistering a receiver that was
		// never registered throws IllegalArgumentException, which this check avoids.
		if (SentReceiver != null)
		{
			unregisterReceiver(SentReceiver);
			unregisterReceiver(DeliverReceiver);
		}
		super.onDestroy();
	}

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmstest);
		progress = new ProgressDialog(this);
		// The caller must pass ColCode as numeric text, because parseInt throws on null or
		// non-digits. -1 lists every colour.
		ColCode = Integer.parseInt(getIntent().getStringExtra("ColCode"));
		language=getIntent().getExtras().getString("language");
		Log.d("language","-------------->" + language);
		listView= (ListView) findViewById(R.id.sendList);

		// Only "M" selects the other-language title; any other code gets the English one.
		if (language.equalsIgnoreCase("M"))
		{
			setTitle("SMS पाठवा");
		}
		else
		{
			setTitle("Send SMS");
		}

		r=getResources();
		
		BtnBack = (Button) findViewById(R.id.BtnSmsBack);
		BtnBack.setOnClickListener(this);
		BtnClr = (Button) findViewById(R.id.btnSSMSClr);
		BtnClr.setOnClickListener(this);

		BtnSmsToAll = (Button) findViewById(R.id.Btnsendsmstoall);
		BtnSmsToAll.setOnClickListener(this);
		
		BtnSmsSel = (Button) findViewById(R.id.Btnsendsmstosel);
		BtnSmsSel.setOnClickListener(this);
		
		BtnSearch = (Button) findViewById(R.id.BtnSmsSearch);
		BtnSearch.setOnClickListener(this);
		
		EtxtTblSe = (EditText) findViewById(R.id.etxtSmsSearch);

		sp = (Spinner) findViewById(R.id.SPSMSBoothList);
		// Any exception here is caught and ignored, so a failed booth query leaves the spinner
		// without an adapter.
		try{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur;
			// One entry per part number, ordered by part number.
			cur = db.rawQuery( "Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo", null);
			int count = 0;
			// Position 0 is the all-booths entry. Splitting its text on '-' gives "Booth ", which
			// getVoterData reads as no booth filter.
			if (count == 0)
				BoothList.add(count, "Booth - All");

			while (cur.moveToNext()) {
				count++;
				BoothList.add(count, cur.getString(0) + "-" + cur.getString(1));
			}
			cur.close();
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item, BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//Setting the ArrayAdapter data on the Spinner
			sp.setAdapter(aa);
			// Index 1 is the first real booth, so the screen opens filtered to that booth and not
			// to all booths. The spinner still reports this initial selection once it is laid out,
			// and that report is what first fills the list.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur.close();
			db.close();
			
		} catch (Exception ex) {
		}
		// Keeps the soft keyboard hidden when the screen opens, even though the search box is
		// present.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onClick(View v) {
		
		// Both send buttons open the same Ok/No dialog and differ only in the SendSms type: 1 for
		// checked rows, 0 for all voters.
		switch (v.getId()) {

		// Ok sends through the web API and needs both an API template and SMS settings. No sends
		// by SmsManager and needs only the settings. If a required item is missing, its setup
		// screen opens and nothing is sent.
		case R.id.Btnsendsmstosel:
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("MiNagarSevak");  
			alert1.setMessage("Do You Want Send SMS By WebApi.??");
			alert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
			   flagSmsWebApi=true;
			   sms_api = CheckSmsApiSetting();
		       // CheckSmsApiSetting already maps NULL and "null" to "", so these tests catch any
		       // unset API.
		       if(sms_api.equalsIgnoreCase("") || sms_api.equalsIgnoreCase("null"))
		       {
		        	Toast.makeText(SendSmsTest.this, "Please Add API to send sms",Toast.LENGTH_LONG).show();
					Intent i = new Intent(SendSmsTest.this, SmsApiUtility.class);
					i.putExtra("language", language);
					startActivity(i);
		    
		       }
		       else
		       {
		    	    sms_details = CheckSmsSetting();
		        
		            if(sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
		            {
		                	Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
							Intent sendsms = new Intent(SendSmsTest.this, SMSSettings.class);
							startActivity(sendsms);		                

		            }
		            else
		            {
		            	// Type 1 routes to sendSmsToSelected, which sends only to rows whose bean
		            	// is checked.
		            	SendSms(1);	            	
		            }			       
		       }
			}  
			});  
			alert1.setNegativeButton("No", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
				flagSmsWebApi=false;
				
				sms_details = CheckSmsSetting();
		        
	            if(sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
	            {
	                	Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
						Intent sendsms = new Intent(SendSmsTest.this, SMSSettings.class);
						startActivity(sendsms);					                

	            }
	            else
	            {
	            	SendSms(1);
	            }
				
			}  
			});  
			alert1.show(); 
	
		break;
			
		
		// Same flow as the selected-send case, but type 0 makes SendSms run sendSMS over every
		// unvoted voter with a phone, whatever the list shows.
		case R.id.Btnsendsmstoall:
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("MiNagarSevak");  
			alert.setMessage("Do You Want Send SMS By WebApi.??");
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
			   flagSmsWebApi=true;
			   sms_api = CheckSmsApiSetting();
		       if(sms_api.equalsIgnoreCase("") || sms_api.equalsIgnoreCase("null"))
		       {
		        	Toast.makeText(SendSmsTest.this, "Please Add API to send sms",Toast.LENGTH_LONG).show();
					Intent i = new Intent(SendSmsTest.this, SmsApiUtility.class);
					i.putExtra("language", language);
					startActivity(i);
		    
		       }
		       else
		       {
		    	    sms_details = CheckSmsSetting();
		        
		            if(sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
		            {
		                	Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
							Intent sendsms = new Intent(SendSmsTest.this, SMSSettings.class);
							startActivity(sendsms);		                

		            }
		            else
		            {
		            	
		            	SendSms(0);
		            	
		            }			       
		       }
			}  
			});  
			alert.setNegativeButton("No", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {  
				flagSmsWebApi=false;
				
				sms_details = CheckSmsSetting();
		        
	            if(sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
	            {
	                	Toast.makeText(SendSmsTest.this, "Please Add API to send sms",Toast.LENGTH_LONG).show();
						Intent sendsms = new Intent(SendSmsTest.this, SMSSettings.class);
						startActivity(sendsms);					                

	            }
	            else
	            {
		         	SendSms(0);   
	            }				
			}  
			});  
			alert.show(); 
	
		break;
		
		case R.id.BtnSmsBack:
			finish();
			break;
		case R.id.BtnSmsSearch:
			// Piece 0 is the booth number, or "Booth " for the all-booths entry.
			String[] BNO = sp.getSelectedItem().toString().split("-");
		 	getVoterData(EtxtTblSe.getText().toString(), BNO[0]);
			break;
		case R.id.btnSSMSClr:
			deSelcectRecord();
			break;
		default:
			// Table rows come from getDataRow, whose children are check box, part, serial and
			// name, so child 1 holds the part number and child 2 the serial.
			if (v instanceof TableRow) {
				TableRow row = (TableRow) v;
				String[] BNO1 = sp.getSelectedItem().toString().split("-");
				TextView Partno = (TextView) row.getChildAt(1);
				TextView SRNO = (TextView) row.getChildAt(2);
				Intent intent = new Intent(this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
                    bnd.putString("PARTNO",""+Partno.getText());
                    bnd.putString("language", language);
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					// The activity is started even when building the bundle failed; in that case
					// the intent carries no extras.
					startActivity(intent);
				}
			}
			break;
		}
	}

	
	/**
	 * Type 0 sends to all voters; any other value sends to the checked ones. The work is posted to
	 * the main looper, so it runs after this callback returns, still on the UI thread, and the
	 * dialog closes once every message has been handed off.
	 */
	public void SendSms(final int type)
	{			
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
  		final Handler handler = new Handler(getBaseContext().getMainLooper());
  		handler.post(new Runnable()
  		{
  		    public void run()
  		    {  		
  				// Reset here so the sent count shown by sendSMS's receiver starts again from 1 on
  				// each send.
  				mProgressStatus=0;
  				if(type==0)
				{
  					sendSMS();	  				
				}
  				else
  				{
  					sendSmsToSelected(0);
  				}
  				pd.dismiss();
  		    }
  		});
	}
	
	/**
	 * Reads every SmsSetting row and keeps columns 0 and 1 of the last one. With no rows, id stays
	 * 0 and "" is returned; a last row whose id is 0 also gives "". Callers treat both "" and
	 * "null" as settings not yet made.
	 */
	public String CheckSmsSetting()
	{
		int id = 0;
		String details = null;
		String qry = "";
		try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			qry = "select * from SmsSetting";
			Cursor cur = db.rawQuery(qry, null);

			while (cur.moveToNext()) {
				id = cur.getInt(0);
				details = cur.getString(1);
				
			}
			if(id==0)
			{
				details = "";
				
			}
			 
		} catch (Exception e) {
			Log.d("Exception", ""+e.getMessage());
		}
		return details;
	}

	/**
	 * Returns SMS_Api from the last row read, with both "" and the text "null" turned into "". With
	 * no row, or a NULL value, it returns "" too, so the callers open the API screen.
	 */
	public String CheckSmsApiSetting()
	{
		String details = null;
		String qry = "";
		try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			qry = "select SMS_Api from OperatingSettings";
			Cursor cur = db.rawQuery(qry, null);

			while (cur.moveToNext()) {
				details = cur.getString(0);				
			}
			if(details == null || details.equalsIgnoreCase("") || details.equalsIgnoreCase("null"))
			{
				details = "";				
			}
			 
		} catch (Exception e) {
			Log.d("Exception", ""+e.getMessage());
		}
		return details;
	}

	
	  /**
	   * Fills the SMS API template from OperatingSettings with a phone number and message and
	   * issues a GET request with HttpURLConnection. It returns the last line of the response
	   * body, "1" when the number or the message is empty, and null when the request fails.
	   */
	  public  String SetActivationKey(String Phone,String Msg1)
		{	
		   	
				try {
					SQLiteDatabase db = DatabaseManagement.initDatabase();
					String SmsApi="";
					Cursor cur1 =db.rawQuery("Select SMS_Api from operatingsettings",null);
					if(cur1.moveToNext())
					{
					   SmsApi=cur1.getString(0);
					}
							        	    		      	
					StringBuilder sf=new StringBuilder();		    		
					Log.i("url----->", "Before Url");
					
					char ch[]=SmsApi.toCharArray();		
					String Contact = Phone;
					// URLEncoder uses form encoding: UTF-8 bytes become %XX and spaces become '+',
					// so "Hi there\nX" becomes "Hi+there%0AX".
					String Msg=URLEncoder.encode(Msg1, "UTF-8");
				    // The API template holds '*' where the number and the message are inserted
				    String[] splStr=SmsApi.split("\\*", -1);
			
				    // Msg is tested after encoding, and encoding keeps empty text empty, so an
				    // empty message still returns "1".
				    if(Contact.equals("") || Msg.equals(""))
				    {
				    	return "1";
				    }
				    else
				    {
				    	// The API template must hold two '*' markers: the number goes in the first
				    	// gap, the encoded message in the second. "send?to=*&text=*&r=1" gives
				    	// "send?to=", "&text=", "&r=1", and a template ending in '*' keeps an empty
				    	// last piece. With fewer markers the index throws, and null is returned.
				    	String TempApi = splStr[0]+Contact+splStr[1]+Msg.replaceAll(" ", "%20")+splStr[2];
				    	// These replacements act on the phone number and the template pieces,
				    	// since the encoded message contains neither spaces nor newlines.
				    	TempApi=TempApi.replaceAll(" ", "%20");
				    	TempApi=TempApi.replaceAll("\n", "%20");
										
			        		        	 try {
			        		                 HttpURLConnection urlConnection = (HttpURLConnection) new URL(TempApi).openConnection();
			        		         	
			        		                 try {
			        		                     // For HTTP error statuses such as 404,
			        		                     // getInputStream throws an IOException, which the
			        		                     // catch below turns into null.
			        		                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			        		                     StringBuilder stringBuilder = new StringBuilder();         String line;
			        		                     // The loop keeps only the last line read in msg.
			        		                     // stringBuilder collects the whole body but is never
			        		                     // returned.
			        		                     while ((line = bufferedReader.readLine()) != null) {
			        		                         stringBuilder.append(line).append("\n");
			        		                         msg=line;
			        		                         Log.i("msg----->", msg);
			        		                     }
			        		                     bufferedReader.close();
			        		                     
			        		                     return msg;
			        		                     
			        		                 }
			        		                 finally{
			        		                     // Runs on both the return and the exception path, so
			        		                     // the connection is always released.
			        		                     urlConnection.disconnect();
			        		                 }}
			        		             catch(Exception e) {
			        		             Log.e("ERROR", e.getMessage(), e);
			        		             return null;
			        			          }
							        		                		   
					             	
				    }
		        		            
				
		} 
		catch (ArrayIndexOutOfBoundsException e1)  
		{
			e1.printStackTrace();				
			Log.e("Err----->",e1.getMessage());
			return null;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// Reached only after an UnsupportedEncodingException, since every other path returns
		// earlier; it returns whatever msg held from a previous call.
		return msg;

	  }    

		  
	/**
	 * Rebuilds the list from VoterList rows with voted='N' and a non-empty phone, filtered by
	 * colour, booth and name, and then attaches fresh click and scroll listeners. Every branch
	 * selects the same columns: serial, name, colour, phone and part. Only the name column
	 * changes, to FullName_Unicode for language "M".
	 */
	public void getVoterData(String SearchTxt, String Boothno) {
		try {
			// Raises the priority of the calling thread, which is the UI thread when called from
			// the spinner or the search button.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Qry="";
			if(language.equalsIgnoreCase("M"))
			{
				if (ColCode == -1) {

					// "Booth " is piece 0 of "Booth - All". The three branches cover every case:
					// all booths with no text, one booth (an empty text gives LIKE '%%', which
					// matches every non-null name), and all booths with text. The name filter
					// always tests the fullname column, even when the Unicode name is shown.
					if (SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {

						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
								"colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> ''";					
						cur = db.rawQuery(Qry, null);
						
					} else if (!Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> '' and fullname like ? and partno="+ Boothno;							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
						
					} else if (!SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> '' and fullname like ?";							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
					}
				} else {

					// The same three cases as above, with colourno also required to equal ColCode.
					if (SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno="+ ColCode + " and phoneno <> ''";					
						cur = db.rawQuery(Qry, null);
					} else if (!Boothno.equalsIgnoreCase("Booth ")) {
																	
						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno="+ ColCode + " and phoneno <> '' and fullname like ? and partno="+ Boothno;							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
						
					} else if (!SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
												
						Qry = "Select Srnoinpart," +
								"FullName_Unicode," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno=? and phoneno <> '' and fullname like ?";							
						cur = db.rawQuery(Qry, new String[]{"" + ColCode, "%" + SearchTxt + "%"});
						
					}
				}
			}
			else
			{
				// Any language code other than "M" runs the same six queries but shows the
				// FullName column.
				if (ColCode == -1) {

					if (SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> ''";					
						cur = db.rawQuery(Qry, null);
					} else if (!Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> '' and fullname like ? and partno="+ Boothno;							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
						
					} else if (!SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and phoneno <> '' and fullname like ?";							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
					}
				} else {

					if (SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno="+ ColCode + " and phoneno <> ''";					
						cur = db.rawQuery(Qry, null);
					} else if (!Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno="+ ColCode + " and phoneno <> '' and fullname like ? and partno="+ Boothno;							
						cur = db.rawQuery(Qry, new String[]{"%" + SearchTxt + "%"});
						
					} else if (!SearchTxt.equalsIgnoreCase("") && Boothno.equalsIgnoreCase("Booth ")) {
						
						Qry = "Select Srnoinpart," +
								"FullName," +
						      "colourno,Phoneno,Partno from VoterList where voted='N' and colourno=? and phoneno <> '' and fullname like ?";							
						cur = db.rawQuery(Qry, new String[]{"" + ColCode, "%" + SearchTxt + "%"});
						
					}
				}
			}

			
			
			Log.i("Query--------------------->", Qry);
			// A new adapter is built on every call. The header bean goes in first, so voters start
			// at position 1, which the send and clear loops depend on.
			ArrayList<SMSBean> arrayOfUsers = new ArrayList<SMSBean>();
			adapter = new SMSAdapter(this, arrayOfUsers);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			newUser = new SMSBean("Select","PartNo", "SrNo","Name");
			adapter.add(newUser);
			
			if(cur!=null)
			{
			// The columns map to the bean as colour (2), part (4), serial (0) and name (1),
			// matching the header's argument order. The ""+ prefix turns a NULL column into the
			// text "null".
			while(cur.moveToNext())
			{
				
				newUser = new SMSBean(""+cur.getString(2),
						              ""+cur.getString(4), 
						              ""+cur.getString(0), 
						              ""+cur.getString(1));
				adapter.add(newUser);
			}
			}
			
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						// The header row is recognised by its "PartNo"/"SrNo" texts and ignored.
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
						{
							
							String[] BNO1 = sp.getSelectedItem().toString().split("-");
							final TextView Partno = (TextView) view.findViewById(R.id.smsPart);
							final TextView SRNO = (TextView) view.findViewById(R.id.smsSr);
							if(Partno.getText().toString().equalsIgnoreCase("PartNo") || SRNO.getText().toString().equalsIgnoreCase("SrNo"))
							{
								
							}
							else
							{
									Intent intent = new Intent(SendSmsTest.this, VoterDetails.class);
									try {
											Bundle bnd = new Bundle();
											bnd.putString("SRNO", "" + SRNO.getText());
											bnd.putString("PARTNO", "" + Partno.getText());
											bnd.putString("language", language);
											// The item id at the clicked position is passed along,
											// and request code 1 sends the result to
											// onActivityResult.
											bnd.putString("position", ""+ parent.getItemIdAtPosition(position));
					                        intent.putExtras(bnd);
								} catch (NullPointerException e) {
									Log.i("Matadar Appli Error", "Can't find bundle");
								} finally {
									startActivityForResult(intent, 1);									
								}
							}												
						}						
					});
			
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
					{
						// At the top of the list all three panels are shown; once scrolled, l2 and
						// l3 are hidden while l1 stays visible.
						LinearLayout l1 = (LinearLayout) findViewById(R.id.smsfooterpanel);
						LinearLayout l2 = (LinearLayout) findViewById(R.id.linearbooth);
						LinearLayout l3 = (LinearLayout) findViewById(R.id.LinearLayout01);
                        if (listView.getFirstVisiblePosition() == 0) {
						    l1.setVisibility(View.VISIBLE);
							l2.setVisibility(View.VISIBLE);
							l3.setVisibility(View.VISIBLE);

						} else {
							l2.setVisibility(View.GONE);
							l3.setVisibility(View.GONE);
						}
					}
				});
			
		} catch (Exception e) {
			// A failure is only logged, leaving whichever adapter was last set on the list.
			Log.e("Error", e.getMessage());
		}

		
	}

	
	/**
	 * Stores the dialog in the pd field; this method does not dismiss it.
	 */
	public void showDialog()
	{
		 pd = ProgressDialog.show(this, "Loading..", "Please Wait...",
	                true, false);
	}
	
	/**
	 * Builds one table row from a cursor whose columns follow getVoterData's order (serial, name,
	 * colour, phone, part) and appends it to TblView with this activity as the click listener.
	 */
	public void getDataRow(Cursor cur)
	{
		TblRow = new TableRow(this);
		TxtSrNo = new TextView(this);
		TxtSrNo.setPadding(2, 0, 5, 0);
		TxtSrNo.setGravity(Gravity.CENTER);
		TxtSrNo.setText(new StringBuilder().append(cur.getString(0)).toString());
		
		TxtSelect = new CheckBox(this);
		TxtSelect.setPadding(2, 0, 5, 0);
		TxtSelect.setGravity(Gravity.CENTER);
		TxtSelect.setChecked(false);
		
		TxtFName = new TextView(this);
		TxtFName.setPadding(2, 0, 5, 0);
		// Joins the name and phone, then breaks a line every five words using
		// insertNewLineCharAtString.
		String text = new StringBuilder().append(cur.getString(1)).append("\nPh-").append(cur.getString(3)).toString();
		TxtFName.setText(insertNewLineCharAtString(text, 5));
		
		// Colour codes 4 to 0 map to white, red, sky blue (135,206,235), yellow and green; any
		// other code keeps the default background.
		if (cur.getInt(2) == 4)
			TblRow.setBackgroundColor(android.graphics.Color.WHITE);
		else if (cur.getInt(2) == 3)
			TblRow.setBackgroundColor(android.graphics.Color.RED);
		else if (cur.getInt(2) == 2)
			TblRow.setBackgroundColor(android.graphics.Color.rgb(135, 206, 235));
		else if (cur.getInt(2) == 1)
			TblRow.setBackgroundColor(android.graphics.Color.YELLOW);
		else if (cur.getInt(2) == 0)
			TblRow.setBackgroundColor(android.graphics.Color.GREEN);
		
		TxtPart = new TextView(this);
		TxtPart.setPadding(2, 0, 5, 0);
		TxtPart.setGravity(Gravity.CENTER);
		TxtPart.setText(new StringBuilder().append(cur.getString(4)).toString());
		
		TxtSelect.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtPart.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtSrNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
        TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		// The child order set here is what the default branch of onClick reads: index 1 is the
		// part and index 2 the serial.
		TblRow.addView(TxtSelect);
		TblRow.addView(TxtPart);
		TblRow.addView(TxtSrNo);
		TblRow.addView(TxtFName);
		TblRow.setOnClickListener(this);

		TblView.addView(TblRow, new TableLayout.LayoutParams(
				                       TableLayout.LayoutParams.WRAP_CONTENT,
				                       TableLayout.LayoutParams.WRAP_CONTENT, 80));
		
	}


	/**
	 * Sends one message to each checked voter in the adapter, building its text from the saved
	 * field list and reading fresh voter data for that voter's part and serial.
	 */
	public void sendSmsToSelected(int sing) {
	
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        Intent sentIntent = new Intent(SENT);        
        /*Create Pending Intents*/
        final Intent deliveredUntent = new Intent(DELIVERED);

        // Both PendingIntents use request code 0 and flags 0 and differ only by action, so sent
        // and delivered reports reach different receivers. Every message in this run shares them,
        // so a report does not say which message it belongs to.
        PendingIntent sentPI = PendingIntent.getBroadcast(SendSmsTest.this, 0,
            sentIntent, 0);   

        PendingIntent deliveredPI = PendingIntent.getBroadcast(SendSmsTest.this, 0,
            deliveredUntent, 0);
        
        /*Register for SMS send action*/
        BroadcastReceiver sentReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context arg0, Intent arg1) {

          switch (getResultCode()) {

          case Activity.RESULT_OK:
           
           // Counts successful sends; this receiver only toasts and does not show the count.
           mProgressStatus++;
           
           Toast.makeText(getBaseContext(), "SMS sent", 
                     Toast.LENGTH_SHORT).show();
           
           break;
          case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
           Toast.makeText(getBaseContext(), "Generic failure", 
                  Toast.LENGTH_SHORT).show();                    
           break;
          case SmsManager.RESULT_ERROR_RADIO_OFF:
           Toast.makeText(getBaseContext(), "Radio off", 
                  Toast.LENGTH_SHORT).show();                    
           break;
          case SmsManager.RESULT_ERROR_NULL_PDU:
           Toast.makeText(getBaseContext(), "Null PDU", 
             Toast.LENGTH_SHORT).show();             
           break;
          case SmsManager.RESULT_ERROR_NO_SERVICE:
           Toast.makeText(getBaseContext(), "No service", 
             Toast.LENGTH_SHORT).show();             
           break;
          }         
          
         }
        };   
        /*Register for SMS Delivered action*/
        BroadcastReceiver deliverReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context arg0, Intent arg1) {

          switch (getResultCode()) {

          case Activity.RESULT_OK:
           Toast.makeText(getBaseContext(), "SMS delivered",
                   Toast.LENGTH_SHORT).show();
           
           break;
          case Activity.RESULT_CANCELED:
           Toast.makeText(getBaseContext(), "SMS not delivered",
                   Toast.LENGTH_SHORT).show();
           break;
          
          }        
          
         }

        };

        /*Register SMSsent and SMSdelivered receivers*/        
       try{
         // The first send's receivers are kept for the later ones, so each report is shown once.
         if (SentReceiver == null)
         {
           registerReceiver(SentReceiver = sentReceiver, new IntentFilter(SENT));
           registerReceiver(DeliverReceiver = deliverReceiver,new IntentFilter(DELIVERED));
         }
	        } catch (Exception e) {
	              e.printStackTrace();
	              
	        }
        
		// Every voter in the adapter is read, on screen or not: the check boxes keep their state on
		// the beans. The header bean at position 0 is skipped.
		int count = listView.getCount();
		
		String CandidateName="",ElectionName="";
		boolean candflag=false,eleflag=false;
		// Sender and election lines come from the first OperatingSettings row: English columns for
		// "E" and Unicode columns for any other code. They are appended later only when the field
		// list asks for them.
		Cursor cur1 =db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null);
		if(cur1.moveToNext())
		{
			if(language.equalsIgnoreCase("E"))
			{
				CandidateName ="\nFrom-"+cur1.getString(0);			    
			    ElectionName = "\nElectionName-" + cur1.getString(2);
			}
			else
			{
				CandidateName ="\nFrom-"+cur1.getString(1);			    
			    ElectionName = "\nElectionName-" + cur1.getString(4);
			}
		}
		
		String wardno="";
		// The loop keeps the last row's value. With no row, file_type keeps whatever it held
		// before, which is 0 at first.
		String qry1 = "select FileType from OperatingSettings where id=1";
		Cursor cur2 = db.rawQuery(qry1, null);
		while (cur2.moveToNext()) {
			file_type = cur2.getInt(0);
		}
		
		if(file_type==0){
			if(language.equalsIgnoreCase("E"))
				wardno="\nWardNo-";
			else
				wardno="\nप्रभाग नं.-";
		}
		else if(file_type==1){
			if(language.equalsIgnoreCase("E"))
				wardno = "\nGatNo-";
			else
				wardno = "\nगट क्र.-";
		}
		else
		{
			if(language.equalsIgnoreCase("E"))
				wardno="\nConstNo-";
			else
				wardno="\nवि.नं.-";
		}

		for(int i=1;i<count;i++)
		{
			SMSBean voter = (SMSBean) listView.getItemAtPosition(i);
			
			if(voter.isSelected())
			{
				SmsManager sms = SmsManager.getDefault();
				// The setting is split on '$': piece 0 is a '#'-separated list of field names
				// whose order sets the line order, and piece 1 is an optional closing line. For
				// "Srno#VoterName$Thanks", an English message for serial 12 named A B reads
				// "\nSRNO-12\nName-A B\n-Thanks".
				String FirstSpl[] = new GetSmsSetting().getSetting().split("\\$");
				String SecondSpl[] = FirstSpl[0].split("#");
				String qry = "";
				Cursor cur=null;
				String printMsg = "";				
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				
				// Columns by index: 0 serial, 1 constno, 2 partno, 4 and 5 names, 6 and 9 booth
				// names, 10 and 11 addresses, 12 phone, and 13 to 15 the base numbers used in the
				// address line. The group by collapses the rows the joins duplicate into one.
				qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"+
					  "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,a.phoneno,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo "+
					  "from voterlist a left join BoothMaster c on c.partno=a.partno "+
					  "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno "+
					  "where a.phoneno <> '' and a.voted='N' and a.partno='"+voter.partNo+"'"+
					  " and a.srnoinpart='" + voter.srNo+"' group by a.srnoinpart";
				cur = db.rawQuery(qry, null);
						// The query matches exactly the part and serial of the checked voter. A
						// voter marked as voted, or without a phone since the list was loaded, gets
						// nothing.
						if (cur.moveToNext()) {
							if(language.equalsIgnoreCase("E"))
							{						
									// Unknown field names are skipped. "Candidate Name" and
									// "Election Name" only set flags, so those lines always come
									// after all the others.
									for (String string : SecondSpl) {
										if (string.equalsIgnoreCase("Srno")) {
											printMsg +="\nSRNO-"+ cur.getString(0);
										}
										else if (string.equalsIgnoreCase("Partno")) {
											printMsg += wardno+ cur.getString(1);
										}
										else if (string.equalsIgnoreCase("BoothName")) {
											printMsg += "\nBooth-" + cur.getString(6);
										}
										else if (string.equalsIgnoreCase("VoterName")) {
											printMsg += "\nName-" + cur.getString(4);
										}
										else if (string.equalsIgnoreCase("Candidate Name")) {
											candflag=true;
										}
										else if (string.equalsIgnoreCase("Election Name")) {
											eleflag=true;
										}
										else if (string.equalsIgnoreCase("Address")) {
											// When all three base numbers are empty, only the
											// address is printed; otherwise they come first,
											// slash-separated, as in "3/7/41/Main Road".
											if(cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase(""))
											{
												printMsg += "\nAddress-"+cur.getString(10);
											}
											else
											{
												printMsg += "\nAddress-"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(15)+"/"+cur.getString(10);
											}

										}
									}							
							}
							else
							{
								for (String string : SecondSpl) {
									
									if (string.equalsIgnoreCase("Srno")) {
										printMsg +="\nअ क्र.-"+ cur.getString(0);
									}
									else if (string.equalsIgnoreCase("Partno")) {
										printMsg += wardno+ cur.getString(1);
									}
									else if (string.equalsIgnoreCase("BoothName")) {
										printMsg += "\nबूथ-" + cur.getString(9);
									}
									else if (string.equalsIgnoreCase("VoterName")) {
										printMsg += "\nनाव-" + cur.getString(5);
									}
									else if (string.equalsIgnoreCase("Candidate Name")) {
										candflag=true;
									}
									else if (string.equalsIgnoreCase("Election Name")) {
										eleflag=true;
									}
									else if (string.equalsIgnoreCase("Address")) {
										if(cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase(""))
										{
											printMsg += "\nपत्ता-"+cur.getString(10);
										}
										else
										{
											printMsg += "\nपत्ता-"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(15)+"/"+cur.getString(11);
										}
										
									}
								}
								
							}
							// The flags depend only on the field list, so from the first voter
							// onward they hold the same value for every voter.
							if(candflag)
							{
								printMsg += CandidateName;	
							}
							
							if(eleflag)
							{
								printMsg += ElectionName;
							}
							if(FirstSpl.length > 1){
								if(!FirstSpl[1].equalsIgnoreCase(""))
									printMsg +="\n-"+FirstSpl[1];
							}
							// Through the web API, the task receives "phone#message"; otherwise
							// SmsManager sends the text as a single message using the shared
							// PendingIntents.
							if(flagSmsWebApi)
							{								
								new SetAsyncTask().execute(cur.getString(12).toString()+"#"+printMsg);
							}
							else
							{
								sms.sendTextMessage(cur.getString(12).toString(), null, printMsg , sentPI, deliveredPI);
							}
							MSGRecord = "";
			
						}				
			}
			else if(i>=listView.getFirstVisiblePosition() && i<=listView.getLastVisiblePosition())
			{
				// Shown once for every unchecked row on screen.
				Toast.makeText(this, "Please Select valid Voter!!!", Toast.LENGTH_SHORT).show();				
			}
         	
		}		
	
	}
	
	
	/**
	 * Clears the check on every bean after the header. invalidateViews redraws the visible rows so
	 * their boxes show the cleared state.
	 */
	public void deSelcectRecord()
	{
		int count = listView.getCount();
		for(int i=1;i<count;i++)
		{
			SMSBean voter = (SMSBean) listView.getItemAtPosition(i);
			
			if(voter.isSelected())
			{
				voter.setSelected(false);
			}
		}
		listView.invalidateViews();
	}
	
	/**
	 * Builds a text for each unvoted voter with a phone (chk 1), or for those whose serial equals
	 * srno in any part (chk 2). It only writes the phone and text to the log and raises
	 * mProgressStatus; nothing is sent.
	 */
	public void sendSms(int chk, int srno, int sing) {

		String TmpQry = "";
		if (chk == 1) {
			TmpQry = "select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.phoneno <> '' and a.voted='N'";
		} else if (chk == 2) {
			TmpQry = "select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.phoneno <> '' and a.voted='N' and a.srnoinpart="+ srno;
		}
		cur = db.rawQuery(TmpQry, null);
		while (cur.moveToNext()) {

			MSGRecord = "SRNO - " + cur.getString(0) + "\nCONSTNO - "
					+ cur.getString(1) + "\nPARTNO - " + cur.getString(2)
					+ "\nNAME - " + cur.getString(3) + "\nBOOTHNO - "
					+ cur.getString(4);
			
			// The settings row is read again for every voter, and the sender and election name are
			// appended whenever it exists.
			Cursor cur1 =db.rawQuery("Select customername,electionpartyname,symbol from operatingsettings",null);
			if(cur1.moveToNext())
			{
				MSGRecord = MSGRecord +"\nFrom-"+cur1.getString(0)+"\nElection Name"+cur1.getString(1);
			}
			
			mProgressStatus++;
			Log.i("Msg",cur.getString(5).toString() + ":"
					+ MSGRecord);
			MSGRecord = "";
		}		

	}
	
	/**
	 * Matches an optional '-', digits, and an optional fraction: "42" and "-3.5" pass, while "4."
	 * and "+91" fail.
	 */
	public static boolean isNumeric(String str)  
	{  
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.  
	}
	
	@SuppressWarnings("unused")
	public void sendSmsToAll(String Phno,String msg){	

		// Only ten-character values that pass isNumeric are sent, such as "9876543210";
		// "+919876543210" fails the regex.
		if(isNumeric(Phno) && !Phno.equalsIgnoreCase("") && Phno.length()==10)
		{
			
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";
	
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
	 
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
	
			/*--- when the SMS has been sent ---*/
			registerReceiver(new BroadcastReceiver(){
						@Override
						public void onReceive(Context arg0, Intent arg1) {
							// report stays "" for result codes not listed below, so the dialog
							// then shows an empty message.
							String report="";
							switch (getResultCode())
							{
								case Activity.RESULT_OK:
									report="SMS sent";
									Toast.makeText(getBaseContext(), "SMS sent",	Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
									report="Generic failure";
									Toast.makeText(getBaseContext(), "Generic failure",	Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_NO_SERVICE:
									report="No service";
									Toast.makeText(getBaseContext(), "No service",	Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_NULL_PDU:
									report="Null PDU";
									Toast.makeText(getBaseContext(), "Null PDU",Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_RADIO_OFF:
									report="Radio off";
									Toast.makeText(getBaseContext(), "Radio off",Toast.LENGTH_LONG).show();
									break;
							}
							DialogBox dbs= new DialogBox(S);
							 dbs.get_adb().setMessage(report);
							 dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() 
															{					    		
																	@Override
																	public void onClick(DialogInterface arg0, int arg1) {
																	}
															});
							 dbs.get_adb().show();											
						}								
			}, new IntentFilter(SENT));
			
			String phoneNumber =Phno;
			Log.i("phoneNumber", phoneNumber);
			SmsManager sms = SmsManager.getDefault();
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits the text into parts that each fit one SMS, and the multipart
			// send below passes no PendingIntents.
			ArrayList<String> parts = smsManager.divideMessage(String.valueOf(msg));
			sms.sendMultipartTextMessage(phoneNumber, null, parts, null, null);

		}
		
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		// Runs for every selection, including the initial one set in onCreate. The query is posted
		// to the main looper, so it runs after this callback returns, still on the UI thread.
		final ProgressDialog pd1 = ProgressDialog.show(this, "Loading..", "Please Wait...",true, false);
  		final Handler handler = new Handler(getBaseContext().getMainLooper());
  		handler.post(new Runnable()
  		{
  		    public void run()
  		    {  		
  		    	// Reads the spinner's current selection rather than the arg2 position it was
  		    	// given.
  		    	String[] BNO = sp.getSelectedItem().toString().split("-");
			 	getVoterData(EtxtTblSe.getText().toString(), BNO[0]);
			 	pd1.dismiss();
  		    }
  		});
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * Sends to every voter with a phone and voted='N', composing each message as sendSmsToSelected
	 * does. Here, though, the booth line reads "part/booth name", and each address line ends with
	 * a newline.
	 */
	private void sendSMS() {

        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        Intent sentIntent = new Intent(SENT);
        
        /*Create Pending Intents*/
        PendingIntent sentPI = PendingIntent.getBroadcast(
            this, 0, sentIntent, 0);   

        Intent deliveredUntent = new Intent(DELIVERED);
        
        PendingIntent deliveredPI = PendingIntent.getBroadcast(
            this, 0, deliveredUntent, 0);
         
        
        /*Receiver for SMS send action*/
        BroadcastReceiver sentReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context arg0, Intent arg1) {

          switch (getResultCode()) {

          case Activity.RESULT_OK:
           
           mProgressStatus++;
           
           Toast.makeText(getBaseContext(), "SMS sent "+mProgressStatus, 
                     Toast.LENGTH_SHORT).show();
           
           break;
          case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
           Toast.makeText(getBaseContext(), "Generic failure", 
                  Toast.LENGTH_SHORT).show();                    
           break;
          case SmsManager.RESULT_ERROR_RADIO_OFF:
           Toast.makeText(getBaseContext(), "Radio off", 
                  Toast.LENGTH_SHORT).show();                    
           break;
          case SmsManager.RESULT_ERROR_NULL_PDU:
           Toast.makeText(getBaseContext(), "Null PDU", 
             Toast.LENGTH_SHORT).show();             
           break;
          case SmsManager.RESULT_ERROR_NO_SERVICE:
           Toast.makeText(getBaseContext(), "No service", 
             Toast.LENGTH_SHORT).show();             
           break;
          }         
          
         }
        };        

        
        /*Receiver for SMS Delivered action*/
        BroadcastReceiver deliverReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context arg0, Intent arg1) {

          switch (getResultCode()) {

          case Activity.RESULT_OK:
           Toast.makeText(getBaseContext(), "SMS delivered",
                   Toast.LENGTH_SHORT).show();
           
           break;
          case Activity.RESULT_CANCELED:
           Toast.makeText(getBaseContext(), "SMS not delivered",
                   Toast.LENGTH_SHORT).show();
           break;
          
          }        
          
         }

        };
        

        SmsManager sms = SmsManager.getDefault();		
		String FirstSpl[] = new GetSmsSetting().getSetting().split("\\$");
		String SecondSpl[] = FirstSpl[0].split("#");
		String qry = "";
		Cursor cur = null;
		String CandidateName="",ElectionName="";
		boolean candflag=false,eleflag=false;
		String printMsg = "";		
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		
		// Grouping by srnoinpart alone keeps one row per serial number across all parts, so two
		// voters sharing a serial in different parts receive one message between them.
		qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"+
			  "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,a.phoneno,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo "+
			  "from voterlist a left join BoothMaster c on c.partno=a.partno "+
			  "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno "+
			  "where a.phoneno <> '' and a.voted='N' group by a.srnoinpart";
		
		cur = db.rawQuery(qry, null);
		
		Cursor cur1 =db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null); 
		if(cur1.moveToNext())
		{
			if(language.equalsIgnoreCase("E"))
			{
				CandidateName ="\nFrom-"+cur1.getString(0);			    
			    ElectionName = "\nElectionName-" + cur1.getString(2);
			}
			else
			{
				CandidateName ="\nFrom-"+cur1.getString(1);			    
			    ElectionName = "\nElectionName-" + cur1.getString(4);
			}
		}

		String wardno="";		
		// The same label choice as in sendSmsToSelected: 0 gives the ward label, 1 the gat label,
		// and anything else the constituency label.
		String qry1 = "select FileType from OperatingSettings where id=1";
		Cursor cur2 = db.rawQuery(qry1, null);
		while (cur2.moveToNext()) {
			file_type = cur2.getInt(0);
		}
		
		if(file_type==0){
			if(language.equalsIgnoreCase("E"))
				wardno="\nWardNo-";
			else
				wardno="\nप्रभाग नं.-";
		}
		else if(file_type==1){
			if(language.equalsIgnoreCase("E"))
				wardno = "\nGatNo-";
			else
				wardno = "\nगट क्र.-";
		}
		else
		{
			if(language.equalsIgnoreCase("E"))
				wardno="\nConstNo-";
			else
				wardno="\nवि.नं.-";
		}
		
		while (cur.moveToNext()) {
			   // Each voter gets a message of their own
			   printMsg = "";
			   if(language.equalsIgnoreCase("E"))
			   {						
					for (String string : SecondSpl) {
						if (string.equalsIgnoreCase("Srno")) {
							printMsg +="\nSRNO-"+ cur.getString(0);
						}
						else if (string.equalsIgnoreCase("Partno")) {
							printMsg += wardno+ cur.getString(1);
						}
						else if (string.equalsIgnoreCase("BoothName")) {
							// The English booth line shows the part number and the booth name, for
							// example "\nBooth-12/School".
							printMsg += "\nBooth-" + cur.getString(2) + "/"+ cur.getString(6);
						}
						else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nName-" + cur.getString(4);
						}
						else if (string.equalsIgnoreCase("Candidate Name")) {
							candflag=true;
						}
						else if (string.equalsIgnoreCase("Election Name")) {
							eleflag=true;
						}
						else if (string.equalsIgnoreCase("Address")) {
							if(cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase(""))
							{
								printMsg += "\nAddress-"+cur.getString(10)+"\n";
							}
							else
							{
								printMsg += "\nAddress-"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(15)+"/"+cur.getString(10)+"\n";
							}

						}
					}							
			   }
			   else
			   {
				   for (String string : SecondSpl) {						   
						if (string.equalsIgnoreCase("Srno")) {
							printMsg +="\nअ क्र.-"+ cur.getString(0);
						}
						else if (string.equalsIgnoreCase("Partno")) {
							printMsg += wardno+ cur.getString(1);
						}
						else if (string.equalsIgnoreCase("BoothName")) {
							printMsg += "\nबूथ-" + cur.getString(2) +"/"+cur.getString(9);
						}
						else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nनाव-" + cur.getString(5);
						}
						else if (string.equalsIgnoreCase("Candidate Name")) {
							candflag=true;
						}
						else if (string.equalsIgnoreCase("Election Name")) {
							eleflag=true;
						}
						else if (string.equalsIgnoreCase("Address")) {
							if(cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase(""))
							{
								// In the other language, the Unicode address (column 11) is used
								// whether or not base numbers are present.
								printMsg += "\nपत्ता-"+cur.getString(11)+"\n";
							}
							else
							{
								printMsg += "\nपत्ता-"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(15)+"/"+cur.getString(11)+"\n";
							}
							
						}
				   }
			   }
			   if(candflag)
			   {
				   printMsg += CandidateName;
			   }
			   
			   if(eleflag)
			   {
				   printMsg += ElectionName;
			   }
			   
			   if(FirstSpl.length > 1){
					if(!FirstSpl[1].equalsIgnoreCase(""))
						printMsg +="\n-"+FirstSpl[1];
			   }
			   
			if(flagSmsWebApi)							
			{
					// Each voter starts its own task; by default AsyncTask runs them one at a time
					// on a serial executor.
					new SetAsyncTask().execute(cur.getString(12).toString()+"#"+printMsg);
			}
			else							
			{
				sms.sendTextMessage(cur.getString(12).toString(), null,printMsg, sentPI, deliveredPI);					
			}
			// The log receives the same phone and text as the send, for both paths.
			Log.i("Msg",cur.getString(12).toString() + ":"+ printMsg);
			MSGRecord = "";
							
		}
		
		MSGRecord = "";			
    
	}
	
	/**
	 * Splits on single spaces and starts a new line before every sixth word. For "a b c d e f g"
	 * with step 5, the result is " a b c d e\nf g", including the leading space.
	 */
	private String insertNewLineCharAtString(String str, int step) {
		 StringBuilder sb = new StringBuilder();
		 int spaceCounter =0;
		 String[] strArray = str.split(" ");
		 
		 for(int i=0;i<strArray.length;i++){
			 if(spaceCounter==step){
				 sb.append('\n');
				 sb.append(strArray[i]);
				 spaceCounter = 0;
			 }
			 else
			 {
				 sb.append(" "+strArray[i]); 
			 }
			 spaceCounter++;
		 }
		 
		 return sb.toString();
	}
	
	/**
	 * Any returned intent with data lands here. The result code is used as the adapter position of
	 * the row to recolour and the colorNo extra as its new colour, so code 3 with colorNo 2 sets
	 * the third voter's colour to "2"; a missing extra reads as 0.
	 */
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			listView = (ListView) findViewById(R.id.sendList);
			if (data != null) 
			{
				int colorno=0;
				colorno=data.getExtras().getInt("colorNo");
				((SMSBean)adapter.getItem(resultCode)).setColorNo(new StringBuilder().append(colorno).toString());
				adapter.notifyDataSetChanged();
				Log.d("colorno", "----------->" + colorno);
			}
	}
	
	 
	 /**
	  * Sends one web-API message per execute call; its single argument is "phone#message".
	  */
	 public class SetAsyncTask extends AsyncTask<String, String, String> {
	
	   	@Override
			protected void onPreExecute() {
	   	// Every task shares the activity's single progress dialog, showing it here and dismissing
	   	// it in onPostExecute.
	   	progress.setMessage("Please Wait Message Sending..");
	   	       progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   	       progress.setProgress(0);
	   	       progress.setMax(100);
	   	       progress.show();
	   	       progress.setIndeterminate(false);
	   	       progress.setCancelable(false);
	   	         
	   	}  
	   	@Override
			protected String doInBackground(String... params) {					
				// Piece 0 is the number and piece 1 the message, so a '#' inside the message cuts
				// it off at that point.
				String[] splStr= params[0].split("#");
	   		String activekey=SetActivationKey(splStr[0],splStr[1]);
	   		Log.d("activekey","------------->" + activekey);
	   		return activekey;
			}	
			
			@Override
			protected void onPostExecute(String result) {
	   	super.onPostExecute(result);
	   	// The shared dialog is dismissed before the result toast, so with several tasks queued it
	   	// appears and closes once per message.
	   	progress.dismiss();
	   	// "1" comes only from the empty-input check in SetActivationKey and null from a failed
	   	// request or a template it cannot fill. Any other value, including the server's last
	   	// line, is shown as sent.
	   	if(result == null){
				Toast.makeText(getBaseContext(), "Generic failure", Toast.LENGTH_LONG).show();
	   	}
	   	else if(result.equalsIgnoreCase("1")){
				Toast.makeText(getBaseContext(), "Sorry , Please Fill All Information..!", Toast.LENGTH_LONG).show();
	   	}
	   	else
	   	{	
				Toast.makeText(getBaseContext(), "Sent..!", Toast.LENGTH_LONG).show();
			}
			}
	     
	    }	
	

}
