/*
 * Lists voters from the local SQLite database who have a phone number and are marked voted='N',
 * narrowed by ward, booth, name text and colour code, and sends each listed or checked voter a
 * text built from a configured field list. getVoterData fills the ListView through SMSAdapter,
 * with a header bean at position 0, and it is re-run by the search button, the booth dialog and
 * the spinner callback. The send buttons check the SMS_Api and SmsSetting rows, then SendSms runs
 * sendSMS for every matching voter or sendSmsToSelected for checked beans. Each message goes
 * either to SmsManager or to SetAsyncTask, which fills the SMS_Api URL template in
 * SetActivationKey. The flagSmsWebApi field, set just before sending, picks the route.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

/**
 * The activity is its own click listener for the buttons and for rows made by getDataRow, and its
 * own item-selected listener through onItemSelected.
 */
@SuppressWarnings("unused")
public class SendSmsTest extends Activity implements OnClickListener,
		OnItemSelectedListener {
	private Button BtnBack, BtnClr, BtnSearch, BtnSmsToAll, BtnSmsSel;
	private EditText EtxtTblSe;
	private LinearLayout MainPanel, FooterPanel;
	private Spinner sp;
	/**
	 * Per-row views that getDataRow rebuilds for every cursor row, so each field only holds the
	 * last row built.
	 */
	private TextView TxtSrNo, TxtFName, TxtPart, lblselectbooth;
	private CheckBox TxtSelect;
	private TableRow TblRow;
	private TableLayout TblView;
	private Spinner spinner, SpSearchBy, spZN;
	/**
	 * mProgressStatus is set to 0 by SendSms and incremented by the sent receivers on RESULT_OK
	 * and once per row by sendSms.
	 */
	int flag = 0, mProgressStatus;

	/**
	 * Cleared after each message is handed off; only sendSms fills it with text.
	 */
	String MSGRecord = "";
	Resources r;
	/**
	 * Shared cursor. getVoterData assigns it only when one of its query branches matches, so a
	 * call that matches none lists the previous result again. sendSms also reuses it.
	 */
	Cursor cur = null;

	SendSmsTest S;
	/**
	 * Registered together by the first sendSmsToSelected call and unregistered together in
	 * onDestroy.
	 */
	BroadcastReceiver SentReceiver, DeliverReceiver;
	/**
	 * ColCode comes from the "ColCode" intent extra. A value of -1 removes the colourno filter
	 * from getVoterData's queries, and any other value is matched against colourno.
	 */
	int count = 1,ColCode;
	/**
	 * Handle used by sendSmsToSelected for the operatingsettings and FileType reads, and by
	 * sendSms.
	 */
	SQLiteDatabase db = DatabaseManagement.initDatabase();
	/**
	 * True sends each message through SetAsyncTask and the SMS_Api URL, and false sends it through
	 * SmsManager. The send paths set it just before SendSms runs, so it always reflects the last
	 * choice.
	 */
	boolean flagSmsWebApi = false;
	/**
	 * language "E" selects English labels and the non-Unicode columns. Any other value selects the
	 * *_Unicode columns and the non-English labels. sms_api and sms_details hold the last setting
	 * checks.
	 */
	String language = "",sms_api,sms_details,MSGTemp;
	ListView listView;
	/**
	 * One dialog shared by every SetAsyncTask, so the first task to finish dismisses it for all of
	 * them.
	 */
	private ProgressDialog progress;
	ProgressDialog pd;
	/**
	 * Holds the last response line read by SetActivationKey. Because it is a field, a request
	 * whose response has no lines returns the previous request's last line.
	 */
	String msg = "";
	/**
	 * Read from the FileType column of OperatingSettings row id=1. It keeps its earlier value when
	 * that row is missing, starting at 0.
	 */
	private int file_type;

	/**
	 * Unregisters the receivers only when sendSmsToSelected has registered them. Both are
	 * registered in the same step, so testing SentReceiver covers DeliverReceiver as well.
	 */
	@Override
	protected void onDestroy() {
		if (SentReceiver != null) {
			unregisterReceiver(SentReceiver);
			unregisterReceiver(DeliverReceiver);
		}
		super.onDestroy();
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the "language" and "ColCode" extras, wires the buttons and the booth dialog, and
        // then loads the list once with the label "Select Booth", which makes getVoterData start
        // from the first booth.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendsmstest);
        
        progress = new ProgressDialog(this);
        language = getIntent().getExtras().getString("language");
        Log.d("language", "-------------->"+language);
        // parseInt throws NumberFormatException when the extra is missing or not an integer, so
        // the caller must always pass ColCode as a numeric string.
        ColCode = Integer.parseInt(getIntent().getStringExtra("ColCode"));
        r = getResources();
        
        BtnBack = (Button) findViewById(R.id.BtnSmsBack);
		BtnBack.setOnClickListener(this);
		
		BtnClr= (Button) findViewById(R.id.btnSSMSClr);
		BtnClr.setOnClickListener(this);
		
		BtnSmsToAll = (Button) findViewById(R.id.Btnsendsmstoall);
		BtnSmsToAll.setOnClickListener(this);
		
		BtnSmsSel = (Button) findViewById(R.id.Btnsendsmstosel);
		BtnSmsSel.setOnClickListener(this);
		
		setTitle("Send SMS");
		
		BtnSearch = (Button) findViewById(R.id.BtnSmsSearch);
		BtnSearch.setOnClickListener(this);
		
		EtxtTblSe = (EditText) findViewById(R.id.etxtSmsSearch);
			
		sp = (Spinner) findViewById(R.id.SPSMSBoothList);
		
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		// This label text is also the booth filter passed to getVoterData. It is either "Select
		// Booth" or "ward-->booth" as built by the dialog's Ok button.
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {

				// The dialog is not cancelable, so only Close or Ok ends it, and both reload the
				// list.
				final Dialog dialog = new Dialog(SendSmsTest.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {

						// Close resets the filter to the default, so getVoterData falls back to
						// GetDetails.getFirstBoothNo().
						lblselectbooth.setText("Select Booth");

						getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// Builds the "ward-->booth" text that getVoterData parses. For ward "12"
						// and booth item "5-School" the label reads "12-->5-School", which gives
						// ConstNo "12" and partno "5". With "Booth - All" the partno becomes "0".
						lblselectbooth.setText(spZN.getSelectedItem()
								.toString()
								+ "-->"
								+ spinner.getSelectedItem().toString());

						// The tag holds the booth item alone. getVoterData parses the label text,
						// not this tag.
						lblselectbooth.setTag(spinner.getSelectedItem()
								.toString());

						getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());

						dialog.dismiss();
					}
				});

				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner = (Spinner) dialog.findViewById(R.id.spinner);
				// Its strings fill the ward spinner, and the chosen one is matched against
				// BoothMaster.ConstNo or the literal "All Ward". Each loop pass sets the same
				// adapter and listener again, so with an empty list spZN gets neither.
				ArrayList<String> dist_array = GetDetails.LoadData();
				for (int i = 0; i < dist_array.size(); i++) {

					ArrayAdapter aa = new ArrayAdapter(SendSmsTest.this,
							android.R.layout.simple_spinner_item, dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					// Choosing a ward rebuilds the booth spinner. Android also calls this once
					// after layout for the initial selection 0, which fills the booths before the
					// user touches anything.
					spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							String wardNo = spZN.getSelectedItem()
									.toString();

							Cursor cursor = null;
							try {
								ArrayList<String> booth_array = new ArrayList<String>();
								try {

									SQLiteDatabase db = DatabaseManagement
											.initDatabase();

									// "All Ward" lists the booths of every ward. Any other value
									// is concatenated into the ConstNo filter inside quotes.
									if (wardNo.equalsIgnoreCase("All Ward")) {
										String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
										cursor = db.rawQuery(qry, null);

									} else {
										String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"
												+ wardNo + "'";
										cursor = db.rawQuery(qry, null);
									}
									// count is still 0 here, so "Booth - All" is always inserted
									// at index 0, and setSelection(0) below picks it by default.
									int count = 0;

									if (count == 0)
										booth_array.add(count, "Booth - All");

									// Items read "PartNo-BoothName", so getVoterData's
									// split("-")[0] recovers the part number. For example,
									// "5-School" gives "5".
									while (cursor.moveToNext()) {
										count++;
										booth_array.add(cursor.getString(0)
												+ "-" + cursor.getString(1));
									}
									ArrayAdapter aa = new ArrayAdapter(
											SendSmsTest.this,
											android.R.layout.simple_spinner_item,
											booth_array);
									spinner.setAdapter(aa);
									spinner.setSelection(0);
									spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										public void onItemSelected(
												AdapterView<?> arg0,
												View arg1, int arg2,
												long arg3) {

										}

										public void onNothingSelected(
												AdapterView<?> arg0) {
										}
									});

								} catch (Exception e) {
									Log.e("Error", e.getMessage());
								}
							} finally {
								// The cursor is closed whether the query succeeded or threw.
								if (cursor != null) {
									cursor.close();
								}
							}
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}
				// The dialog is shown only after both buttons and the ward listener are wired.
				dialog.show();
			}
		});

		// First load, which uses the default "Select Booth" label and whatever text is in the
		// search box.
		getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnSmsBack:			
			finish();
			break;
		
		// Sending to checked voters first asks which route to use. "Ok" checks the API template
		// and then the settings, while "No" checks only the settings and sends through SmsManager.
		case R.id.Btnsendsmstosel:
			
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle("MiNagarSevak");
			alert1.setMessage("Do You Want Send SMS By WebApi.??");
			alert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					// The flag must be set before SendSms, because sendSmsToSelected reads it
					// while building each message.
					flagSmsWebApi = true;
					sms_api = CheckSmsApiSetting();
					// CheckSmsApiSetting already normalises null and "null" to "". A missing
					// template opens SmsApiUtility instead of sending.
					if (sms_api.equalsIgnoreCase("") || sms_api.equalsIgnoreCase("null")) {
						Toast.makeText(SendSmsTest.this, "Please Add API to send sms",Toast.LENGTH_LONG).show();
						Intent sendapi = new Intent(SendSmsTest.this,SmsApiUtility.class);
						sendapi.putExtra("language", language);
						startActivity(sendapi);
					}
					else {
						// An empty result means SmsSetting has no row with a nonzero id, so the
						// settings screen opens instead.
						sms_details = CheckSmsSetting();
						if (sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null")) {
							Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
							Intent sendsms = new Intent(SendSmsTest.this,SMSSettings.class);
							startActivity(sendsms);
						}
						else {
							SendSms(1);
						}
					}
				}
			});
			alert1.setNegativeButton("No", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					flagSmsWebApi = false;						
					sms_details = CheckSmsSetting();
					if (sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null")) {
						Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
						Intent sendsms = new Intent(SendSmsTest.this,SMSSettings.class);
						startActivity(sendsms);
					}
					else {
						SendSms(1);
					}
				}
			});
			alert1.show();
			break;
		
		case R.id.Btnsendsmstoall:
			// Send-to-all always uses the web API route, with no route dialog.
			flagSmsWebApi = true;
			sms_api = CheckSmsApiSetting();
			if (sms_api.equalsIgnoreCase("") || sms_api.equalsIgnoreCase("null")) {
				Toast.makeText(SendSmsTest.this, "Please Add API to send sms",Toast.LENGTH_LONG).show();
				Intent sendapi = new Intent(SendSmsTest.this,SmsApiUtility.class);
				sendapi.putExtra("language", language);
				startActivity(sendapi);
			}
			else {
				sms_details = CheckSmsSetting();
				if (sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null")) {
					Toast.makeText(SendSmsTest.this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
					Intent sendsms = new Intent(SendSmsTest.this,SMSSettings.class);
					startActivity(sendsms);
				}
				else {
					SendSms(0);
				}
			}
			break;
		
		case R.id.BtnSmsSearch:
			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
			break;

		case R.id.btnSSMSClr:
			deSelcectRecord();
			break;	

		default:
			// Rows built by getDataRow arrive here. Their children are ordered check box, part,
			// serial, name, so child 1 is the part number and child 2 is the serial number.
			if (v instanceof TableRow) {
				TableRow row = (TableRow) v;
				String myString = sp.getSelectedItem().toString();
				String[] SplPartBooth = myString.split("-");

				TextView Partno = (TextView) row.getChildAt(1);
				TextView SRNO = (TextView) row.getChildAt(2);
				
				Intent intent = new Intent(this, VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + Partno.getText());	
					intent.putExtras(bnd);
				} catch (NullPointerException e) {
					Log.i("Matadar Appli Error", "Can't find bundle");

				} finally {
					// startActivity sits in finally, so VoterDetails opens even when the extras
					// could not be set.
					startActivity(intent);
				}
			}
		}
		
	}
    
	public void SendSms(final int type) {
		
		// Shows a non-cancelable dialog, then posts the send to the main looper. The loop
		// therefore runs on the UI thread after the click handler returns, and the dialog is
		// dismissed once every message has been handed off. Type 0 sends to all matching voters,
		// and any other type sends to checked beans.
		final ProgressDialog pd = ProgressDialog.show(SendSmsTest.this, "Loading..", "Please Wait...", true,false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				// Resets the sent counter before each batch.
				mProgressStatus = 0;				
				if (type==0) {
					sendSMS();
				}
				else {
					sendSmsToSelected(0);
				}
				pd.dismiss();
			}
		});
		}

    public String CheckSmsSetting() {
		int id = 0;
		String details = null;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "select * from SmsSetting";
			Cursor cur = db.rawQuery(qry, null);
			// Every row is read, and the last row's id and second column win.
			while (cur.moveToNext()) {
				id = cur.getInt(0);
				details = cur.getString(1);
			}
			// When there are no rows, or the last row's id is 0, the result is "". For example,
			// rows (1,"x") return "x". If the query throws, the value reached so far is returned,
			// which may be null.
			if (id==0) {
				details = "";
			}
			return details;
		} catch (Exception e) {
			Log.d("Exception", ""+e.getMessage());
		}
		return details;
	}
    
	/**
	 * Returns the SMS_Api of the last OperatingSettings row, with "" or "null" normalised to "".
	 * With no rows, or a NULL value, it returns "" too, so the callers open the API screen.
	 */
	public String CheckSmsApiSetting() {
		String details = null;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "select SMS_Api from OperatingSettings";
			Cursor cur = db.rawQuery(qry, null);
			// The last row wins; with no rows details stays null and is then normalised below.
			while (cur.moveToNext()) {
				details = cur.getString(0);
			}
			if (details == null || details.equalsIgnoreCase("") || details.equalsIgnoreCase("null")) {
				details = "";
			}
			return details;
		} catch (Exception e) {
			// If the query throws, the value read so far is returned, which may still be null.
			Log.d("Exception", ""+e.getMessage());
		}
		return details;
	}

	
	/**
	 * Parses the booth label into ConstNo and partno and picks one of twelve queries by three
	 * choices: default label or not, "All Ward" or a ward, and ColCode -1 or a colour. It then
	 * rebuilds the adapter with a header bean followed by one bean per row. Within each choice, an
	 * empty search with partno "0" lists everything, and a nonzero partno adds a name LIKE filter
	 * and the part. A non-empty search with partno "0" runs no query.
	 */
	public void getVoterData(String SearchTxt,String Boothno) {
		try {
			// Raises the priority of the calling thread, which is the UI thread for every caller
			// shown here.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			
			String partno = "0",ConstNo="";
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String Qry ="";
			// The search text is passed as a query argument
			String[] searchArgs = new String[] { "%" + SearchTxt + "%" };

			// With the default label, the first booth comes from GetDetails.getFirstBoothNo() as
			// "part#ward". Otherwise the label is split at "-->".
			if (Boothno.equalsIgnoreCase("Select Booth")) {
				String[] boothno = GetDetails.getFirstBoothNo().split("#");
				partno = boothno[0];
				ConstNo = boothno[1];
			} else {
				String details = Boothno.toString();
				String[] booth_details = details.split("-->");
				ConstNo = booth_details[0];
				// "Booth - All" maps to partno "0", which selects the no-part-filter branches
				// below.
				if (booth_details[1].equalsIgnoreCase("Booth - All")) {
					partno = "0";
				} else {
					partno = booth_details[1].split("-")[0];
				}
			}
			
			// Only an explicit selection can reach the "All Ward" branch. The default label always
			// filters on the ConstNo returned by GetDetails.
			if (!Boothno.equalsIgnoreCase("Select Booth")) {
				if (ConstNo.equalsIgnoreCase("All Ward")) {
					if (ColCode == -1) {
						if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
							// Every query returns the same six columns in this order, which the
							// bean construction below reads as 2, 4, 0, 1, 5.
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and phoneno <> ''";
							cur = db.rawQuery(Qry, null);
						}
						else if (!partno.equalsIgnoreCase("0")) {
							// The search text binds to the LIKE placeholder as "%text%", so "ram"
							// matches any fullname containing it, and an empty search "%%" matches
							// every non-null fullname. The part number and ward are concatenated
							// into the SQL.
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and phoneno <> '' and fullname like ? and partno='"+partno+"'";
							cur = db.rawQuery(Qry, searchArgs);
						}
					} else {
						if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> ''";
							cur = db.rawQuery(Qry, null);
						} else if (!partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> '' and fullname like ? and partno='"+partno+"'";
							cur = db.rawQuery(Qry, searchArgs);
						}
					}
				} 
				else {
					if (ColCode == -1) {
						if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno"+" from VoterList where voted='N' and phoneno <> ''  and constno='"+ ConstNo + "'";
							cur = db.rawQuery(Qry, null);
						} else if (!partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno"+" from VoterList where voted='N' and phoneno <> '' and fullname like ? and partno='"+partno+"' and constno='"+ ConstNo + "'";
							cur = db.rawQuery(Qry, searchArgs);
						}
					} else {
						if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> ''  and constno='"+ ConstNo + "'";
							cur = db.rawQuery(Qry, null);
						} else if (!partno.equalsIgnoreCase("0")) {
							Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> '' and fullname like ? and partno='"+partno+"' and constno='"+ ConstNo + "'";
							cur = db.rawQuery(Qry, searchArgs);
						}
					}
				}
			} else {
				if (ColCode == -1) {
					if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
						Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno"+" from VoterList where voted='N' and phoneno <> '' and constno='"+ ConstNo + "'";
						cur = db.rawQuery(Qry, null);
					} else if (!partno.equalsIgnoreCase("0")) {
						Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno"+" from VoterList where voted='N' and phoneno <> '' and fullname like ? and partno='"+partno+"' and constno='"+ ConstNo + "'";
						cur = db.rawQuery(Qry, searchArgs);
					}
				} else {
					if (SearchTxt.equalsIgnoreCase("") && partno.equalsIgnoreCase("0")) {
						Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> ''  and constno='"+ ConstNo + "'";
						cur = db.rawQuery(Qry, null);
					} else if (!partno.equalsIgnoreCase("0")) {
						Qry = "Select Srnoinpart,FullName_Unicode,colourno,Phoneno,Partno,constno from VoterList where voted='N' and colourno="+ ColCode+ " and phoneno <> '' and fullname like ? and partno='"+partno+"' and constno='"+ ConstNo + "'";
						cur = db.rawQuery(Qry, searchArgs);
					}
				}
			}
			Log.i("Query--------------------->", Qry);
			// A new adapter replaces the old one on every call, so any checked state on the
			// previous beans is dropped.
			final ArrayList<SMSBean> arrayOfUsers = new ArrayList<SMSBean>();
			SMSAdapter adapter = new SMSAdapter(this, arrayOfUsers);
			listView = (ListView) findViewById(R.id.sendList);
			listView.setAdapter(adapter);
	    	listView.setDivider(null);
			
	    	// The header bean sits at position 0. sendSmsToSelected, deSelcectRecord and the item
	    	// click all skip it by starting at 1 or testing position.
	    	SMSBean newUser = new SMSBean("Select", "PartNo", "SrNo", "Name");
			adapter.add(newUser);

			if (cur != null) {				
				while (cur.moveToNext()) {
					// Bean arguments are colourno, partno, srno, name and constno. Appending ""
					// turns a NULL column into the text "null".
					SMSBean newUser1 = new SMSBean(cur.getString(2)+"","" + cur.getString(4), cur.getString(0)+"", cur.getString(1)+"", cur.getString(5)+"");
					adapter.add(newUser1);					
				}
			}
			listView.setAdapter(adapter);			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
 
					TextView Partno = (TextView) view.findViewById(R.id.smsPart);
					TextView SRNO = (TextView) view.findViewById(R.id.smsSr);
					// Clicking the header row does nothing. The ward is read from the part view's
					// tag, which the adapter is expected to set.
					if (position != 0) {
						Intent intent = new Intent(SendSmsTest.this,VoterDetails.class);
						try {
							Bundle bnd = new Bundle();
							bnd.putString("SRNO", "" + SRNO.getText());
							bnd.putString("PARTNO", "" + Partno.getText());
							// Partno.getTag() is concatenated, so a missing tag is passed as
							// "null".
							bnd.putString("CONSTNO","" + Partno.getTag());
							intent.putExtras(bnd);
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
	
						} finally {
							startActivity(intent);
						}
					}
				}
			});
		    // Listener to detect when the list is scrolled
			listView.setOnScrollListener(new OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
	
				public void onScroll(AbsListView view, int firstVisibleItem,
	
				int visibleItemCount, int totalItemCount) {
				// When the list scrolls past its first row, the booth and name panels are hidden.
				// They reappear when row 0 is visible again. The footer is only ever made visible
				// here.
				LinearLayout footerPanel = (LinearLayout) findViewById(R.id.smsfooterpanel);
				LinearLayout boothPanel = (LinearLayout) findViewById(R.id.linearbooth);
				LinearLayout namePanel = (LinearLayout) findViewById(R.id.LinearLayout01);
	
				if (listView.getFirstVisiblePosition() == 0) {
					footerPanel.setVisibility(View.VISIBLE);
					boothPanel.setVisibility(View.VISIBLE);
					namePanel.setVisibility(View.VISIBLE);
				} else {					
					boothPanel.setVisibility(View.GONE);
					namePanel.setVisibility(View.GONE);
				}
				}
			});
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		} 
	}
	
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
	}
	
    /**
     * Builds one table row from a cursor whose columns are 0 serial, 1 name, 2 colour code, 3
     * phone and 4 part. The add order check box, part, serial, name is what onClick relies on when
     * it reads children 1 and 2.
     */
    public void getDataRow(Cursor cur) {
		TblRow = new TableRow(this);
		TxtSrNo = new TextView(this);
		TxtSrNo.setPadding(2, 0, 5, 0);
		TxtSrNo.setGravity(Gravity.CENTER);
		TxtSrNo.setText("" + cur.getString(0));

		TxtSelect = new CheckBox(this);
		TxtSelect.setPadding(2, 0, 5, 0);
		TxtSelect.setGravity(Gravity.CENTER);
		TxtSelect.setChecked(false);

		TxtFName = new TextView(this);
		TxtFName.setPadding(2, 0, 5, 0);
		// Name and phone share one cell. The text is wrapped by insertNewLineCharAtString after
		// every five space-separated words.
		TxtFName.setText(insertNewLineCharAtString(
				"" + cur.getString(1) + "\nPh-" + cur.getString(3), 5));

		// Colour codes 0 to 4 map to green, yellow, sky blue, red and white. Any other code leaves
		// the row's default background.
		if (cur.getInt(2) == 4) {
			TblRow.setBackgroundColor(Color.WHITE);
		} else if (cur.getInt(2) == 3) {
			TblRow.setBackgroundColor(Color.RED);
		} else if (cur.getInt(2) == 2) {
			TblRow.setBackgroundColor(Color.rgb(135, 206, 235));
		} else if (cur.getInt(2) == 1) {
			TblRow.setBackgroundColor(Color.YELLOW);
		} else if (cur.getInt(2) == 0) {
			TblRow.setBackgroundColor(Color.GREEN);
		}

		TxtPart = new TextView(this);
		TxtPart.setPadding(2, 0, 5, 0);
		TxtPart.setGravity(Gravity.CENTER);
		TxtPart.setText("" + cur.getString(4));

		TxtSelect.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtPart.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtSrNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));

		TblRow.addView(TxtSelect);
		TblRow.addView(TxtPart);
		TblRow.addView(TxtSrNo);
		TblRow.addView(TxtFName);
		// The activity handles row clicks through the default branch of onClick.
		TblRow.setOnClickListener(this);

		// Finally add your row to your table
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 80));
	}
	
    /**
     * Sends to every checked bean. It registers the report receivers once, reads the From and
     * ElectionName texts and the ward label, and then re-queries each checked voter by part and
     * serial number. It builds the message from the configured field list and hands it to
     * SetAsyncTask or SmsManager.
     */
    public void sendSmsToSelected(int sing) {

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		Intent sentIntent = new Intent(SENT);
		Intent deliveredUntent = new Intent(DELIVERED);
		// Both PendingIntents use request code 0 and a fixed action, so every message in the batch
		// reports through the same broadcast.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent,0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,deliveredUntent, 0);

		// ---when the SMS has been sent---
		BroadcastReceiver sentReceiver = new BroadcastReceiver() {

			// Only RESULT_OK advances mProgressStatus. Each failure code shows its own toast.
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:

					mProgressStatus++;
					Toast.makeText(getBaseContext(), "SMS sent",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(getBaseContext(), "Generic failure",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(getBaseContext(), "No service",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(getBaseContext(), "Null PDU",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(getBaseContext(), "Radio off",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		BroadcastReceiver deliverReceiver = new BroadcastReceiver() {

			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), "SMS delivered",Toast.LENGTH_SHORT).show();
					break;
				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), "SMS not delivered",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		try {
			// The first send's receivers are kept for the later ones, so each report is shown once.
			if (SentReceiver == null) {
				registerReceiver(SentReceiver = sentReceiver, new IntentFilter(SENT));
				registerReceiver(DeliverReceiver = deliverReceiver, new IntentFilter(DELIVERED));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every voter in the adapter is read, on screen or not: the check boxes keep their state
		// on the beans. The header bean is skipped by starting the loop at 1.
		int count = listView.getCount();
		
		// The two flags stay set once any field list asks for them. Because the same list is used
		// for every voter, the outcome is the same for each message.
		String CandidateName = "";
		String ElectionName = "";
		boolean candflag = false;
		boolean eleflag = false;

		// Only the first operatingsettings row is used. English takes columns 0 and 2, and any
		// other language takes the Unicode columns 1 and 4.
		Cursor cur1 = db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null);
		if(cur1.moveToNext()) {
			if (language.equalsIgnoreCase("E")) { 
				CandidateName = "\nFrom-"+cur1.getString(0);
				ElectionName = "\nElectionName-"+cur1.getString(2);
			} else {
				CandidateName = "\nFrom-"+cur1.getString(1);
				ElectionName = "\nElectionName-"+cur1.getString(4);
			}
		}
		
		String qry1 = "select FileType from OperatingSettings where id=1";
		Cursor cur2 = db.rawQuery(qry1,null);
		while(cur2.moveToNext()) {
			file_type = cur2.getInt(0);
		}
		String wardno;
		
		// FileType 2 labels the constno value as ConstNo, 1 labels it as GatNo, and any other
		// value labels it as WardNo, each in the chosen language.
		if (file_type == 2) {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nConstNo-";
			} else {
				wardno = "\nवि.नं.-";
			}
		} else if (file_type == 1) {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nGatNo-";
			} else {
				wardno = "\nगट क्र.-";
			}
		} else {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nWardNo-";
			} else {
				wardno = "\nप्रभाग नं.-";
			}
		}
		
		for (int i = 1; i < count; i++) {
			// Each checked voter's part and serial number drive a fresh query for that voter.
			SMSBean voter = (SMSBean) listView.getItemAtPosition(i);
			
			// An unchecked row sends nothing. It only raises the toast below when that row is on
			// screen.
			if (voter.isSelected()) {
				SmsManager sms = SmsManager.getDefault();
				// The setting is split at "$". Part 0 is a "#"-separated field list, and part 1 is
				// an optional closing line. For example, "Srno#VoterName$Thanks" gives the fields
				// Srno and VoterName and the footer "Thanks".
				String[] FirstSpl = new GetSmsSetting().getSetting().split("\\$");
				String[] SecondSpl = FirstSpl[0].split("#");
				
				String printMsg = "";
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				// Columns used below are 0 serial, 1 constno, 4 and 5 name, 6 and 9 booth name, 10
				// and 11 address, 12 phone, and 13 to 15 the three base numbers. The voter's part
				// and serial are concatenated into the SQL.
				String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,a.phoneno,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo" +
							" from voterlist a left join BoothMaster c on c.partno=a.partno left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno " +
							" where a.phoneno <> '' and a.voted='N' and a.partno='"+ voter.partNo+ "' and a.srnoinpart='" + voter.srNo+ "' group by a.srnoinpart";
				Cursor cur = db.rawQuery(qry, null);
				// If the voter no longer has a phone or voted='N' row, nothing is sent for that
				// bean.
				if (cur.moveToNext()) {
					
					if (language.equalsIgnoreCase("E")) {
						// Field names match case-insensitively and unknown names are ignored, so
						// the message lines follow the configured order.
						for (String string : SecondSpl) {
							
							if (string.equalsIgnoreCase("Srno")) {
								printMsg = printMsg + "\nSRNO-" + cur.getString(0);
							} else if (string.equalsIgnoreCase("Partno")) {
								// The "Partno" field prints the constno column under the FileType
								// label, not the part number.
								printMsg = printMsg + wardno + cur.getString(1);
							} else if (string.equalsIgnoreCase("BoothName")) {
								printMsg = printMsg + "\nBooth-" + cur.getString(6);
								} else if (string.equalsIgnoreCase("VoterName")) {
								printMsg = printMsg + "\nName-" + cur.getString(4);
								} else if (string.equalsIgnoreCase("Candidate Name")) {
									candflag = true;
							} else if (string.equalsIgnoreCase("Election Name")) {
									eleflag = true;
								} else if (string.equalsIgnoreCase("Address")) {
									// With all three base numbers empty only the address is
									// printed. Otherwise they are joined with "/" before it, so
									// 10, 25, 301 and "Main Rd" give "10/25/301/Main Rd".
									if (cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase("")) {
										printMsg = printMsg + "\nAddress-" + cur.getString(10);
									} else {
										//format-VIDHANBAHNO/YADIBHAGNO/SRNNO/ADDRESS
										printMsg = printMsg + "\nAddress-" + cur.getString(13)+"/"+ cur.getString(14) +"/"+cur.getString(15)+"/"+cur.getString(10);
									}
							}
						}	
					} else {
						for (String string : SecondSpl) {
							if (string.equalsIgnoreCase("Srno")) {
								printMsg = printMsg + "\nअ क्र.-" + cur.getString(0);
							} else if (string.equalsIgnoreCase("Partno")) {
								printMsg = printMsg + wardno + cur.getString(1);
							} else if (string.equalsIgnoreCase("BoothName")) {
								printMsg = printMsg + "\nबूथ-" + cur.getString(9);
							} else if (string.equalsIgnoreCase("VoterName")) {
								printMsg = printMsg + "\nनाव-" + cur.getString(5);
							} else if (string.equalsIgnoreCase("Candidate Name")) {
								candflag = true;
							} else if (string.equalsIgnoreCase("Election Name")) {
								eleflag = true;
							} else if (string.equalsIgnoreCase("Address")) {
								if (cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase("")) {
									printMsg = printMsg + "\nपत्ता-" + cur.getString(10);
								} else {
									//format-VIDHANBAHNO/YADIBHAGNO/SRNNO/ADDRESS
									printMsg = printMsg + "\nपत्ता-"+cur.getString(13)+"/"+ cur.getString(14) +"/"+cur.getString(15)+"/"+cur.getString(11);
								}
								
								
							}
						}
					}
					
					// The From and ElectionName lines always follow the configured fields,
					// whatever position they hold in the list.
					if (candflag) {
						printMsg = printMsg + CandidateName;
					}
					
					if (eleflag) {
						printMsg = printMsg + ElectionName;
					}
					
					// A non-empty closing line is appended last, after "\n-".
					if (FirstSpl.length>1 && !FirstSpl[1].equalsIgnoreCase("")) {
						printMsg = printMsg + "\n-" + FirstSpl[1];
					}
					
					if (flagSmsWebApi) {
						// The task receives "phone#message" and splits it at "#", so any "#"
						// inside the message cuts the text at that point.
						new SetAsyncTask().execute(cur.getString(12).toString()+"#"+printMsg);
					}
					else {
						// The message is sent as a single part, with the shared sent and delivered
						// intents.
						sms.sendTextMessage(cur.getString(12).toString(), null,printMsg, sentPI, deliveredPI);
					}
					MSGRecord = "";
				}
			} else if (i >= listView.getFirstVisiblePosition() && i <= listView.getLastVisiblePosition()) {
				// This toast is shown once for every unchecked row on screen, not once per send.
				Toast.makeText(SendSmsTest.this,"Please Select valid Voter!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
    /**
     * Builds the request from the first SMS_Api row by placing the phone and the URL-encoded
     * message between the "*"-separated pieces. It then issues the request and reads the response
     * line by line. It returns the last line read, "1" when the phone or message is empty, and
     * null when the request fails or the template has too few pieces.
     */
    public String SetActivationKey(String Phone,String Msg1) {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();			
			String Contact,SmsApi = "";		
			Cursor cur1 = db.rawQuery("Select SMS_Api from operatingsettings", null);
			if(cur1.moveToNext()){
				SmsApi = cur1.getString(0);
			}
			StringBuilder stringBuilder = new StringBuilder();
			Log.i("url----->", "Before Url");
			SmsApi.toCharArray();
			
			Contact = Phone;
			// URLEncoder turns spaces into "+" and newlines into "%0A", so the space and newline
			// replacements below only change the template pieces and the phone.
			String Msg = URLEncoder.encode(Msg1, "UTF-8");
			// The limit -1 keeps trailing empty pieces, so "A*B*" still gives three pieces, the
			// last one "".
			String[] splStr = SmsApi.split("\\*", -1);
			
			// The encoded message is empty only when Msg1 is empty.
			if (Contact.equals("") || Msg.equals(""))
				 return "1";
			 else{
				// SMS_Api is a template cut into three pieces at "*": prefix, then phone, then
				// middle, then message, then suffix. For "A*B*C" with phone P and message M the
				// request is "A" + P + "B" + M + "C". A template with fewer than two "*" throws
				// ArrayIndexOutOfBoundsException, which is caught below and returns null.
				String TempApi = splStr[0]+Contact+splStr[1]+(Msg).replaceAll(" ", "%20")+splStr[2];
				TempApi = TempApi.replaceAll(" ", "%20");
				TempApi = TempApi.replaceAll("\n", "%20");
				
				
				HttpURLConnection urlConnection = null;
				try {
				    // HttpURLConnection issues a GET by default, and getInputStream throws on an
				    // error status, which the catch turns into null.
				    URL url = new URL(TempApi);
				    urlConnection = (HttpURLConnection) url.openConnection();
				    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				    String line;
				    // Each line overwrites msg, so the caller gets only the final line of the
				    // response.
				    while ((line = bufferedReader.readLine()) != null) {
				      stringBuilder.append(line).append("\n");
				      msg = line;
				      Log.i("msg----->", msg);
				     }
				    bufferedReader.close();
				}catch(Exception e) {
				    Log.e("ERROR", e.getMessage(), e);
				    return null;
				} 
				 finally {
				   if (urlConnection != null) {
				     urlConnection.disconnect();
				   }
				}
			 }
		} catch (ArrayIndexOutOfBoundsException e) {			
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
			return null;
		}
		catch (UnsupportedEncodingException e) {			
			// UTF-8 is always supported, so this branch does not return early and msg is returned
			// as it stands.
			e.printStackTrace();
		}
		return msg;
	}
    
    /**
     * Clears the selection on every voter bean past the header. invalidateViews then redraws the
     * visible rows so their check boxes follow the beans.
     */
    public void deSelcectRecord() {
		int count = listView.getCount();
		for (int i = 1; i < count; i++) {
			SMSBean voter = (SMSBean) listView.getItemAtPosition(i);
			if (voter.isSelected()) {
				voter.setSelected(false);
			}
		}
		listView.invalidateViews();
	}
    
    /**
     * Builds a text for every matching row and only logs it alongside the phone number, counting
     * each row in mProgressStatus. chk 1 lists all voters with a phone who have not voted, and chk
     * 2 lists the one serial number srno. The query result replaces the shared cur.
     */
    public void sendSms(int chk,int srno,int sing){
        String TmpQry= "";
    	if (chk==1) {
    		TmpQry = "select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.phoneno <> '' and a.voted='N'";
		}
    	else if (chk==2) {
    		TmpQry = "select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.phoneno <> '' and a.voted='N' and a.srnoinpart="+srno;
		}
    	cur = db.rawQuery(TmpQry, null);
		while (cur.moveToNext()) {
			MSGRecord = "SRNO - "+cur.getString(0)+"\nCONSTNO - "+cur.getString(1)+"\nPARTNO - "+cur.getString(2)+"\nNAME - "+cur.getString(3)+"\nBOOTHNO - "+cur.getString(4);
			MSGRecord = MSGRecord;
			mProgressStatus++;
			Log.i("Msg",cur.getString(5).toString() +":"+ MSGRecord);
			MSGRecord = "";
		}
    }
    
    public static boolean isNumeric(String str)  
	{  
	  // For example, "-12.5" and "9876543210" match, while "12.", "" and "1e5" do not.
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.  
	} 
    
    public void sendSmsToAll(String Phno,String msg) {

		// Only 10-character numeric strings are accepted, so "-123456789" also passes.
		if ((isNumeric(Phno)) && !(Phno.equalsIgnoreCase("")) && Phno.length() == 10) {
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			Intent sentIntent = new Intent(SENT);

			Intent deliveredUntent = new Intent(DELIVERED);

			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,sentIntent, 0);

			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,deliveredUntent, 0);

			// ---when the SMS has been sent---
			BroadcastReceiver smsbroadcastreceiver = new BroadcastReceiver() {

				// This receiver listens on the same "SMS_SENT" action as sendSmsToSelected, so it
				// also fires for that method's sends. It shows the report both as a toast and in a
				// dialog.
				public void onReceive(Context arg0, Intent arg1) {
					String report = "";

					switch (getResultCode()) {
					case Activity.RESULT_OK:
						report = "SMS sent";
						Toast.makeText(getBaseContext(), "SMS sent",Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						report = "Generic failure";
						Toast.makeText(getBaseContext(), "Generic failure",Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						report = "No service";
						Toast.makeText(getBaseContext(), "No service",Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						report = "Null PDU";
						Toast.makeText(getBaseContext(), "Null PDU",Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						report = "Radio off";
						Toast.makeText(getBaseContext(), "Radio off",Toast.LENGTH_LONG).show();
						break;
					}

					DialogBox dbs = new DialogBox(S);
					dbs.get_adb().setMessage(report);

					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
								}
					});
					dbs.get_adb().show();
				}

			};

			// A new receiver is registered on each call and is not stored in a field.
			registerReceiver(smsbroadcastreceiver, new IntentFilter(SENT));

			String phoneNumber = Phno;
			Log.i("phoneNumber", phoneNumber);

			SmsManager sms = SmsManager.getDefault();
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS into parts, which are sent as one
			// multipart message without sent or delivered intents.
			ArrayList<String> Msg = smsManager.divideMessage(String.valueOf(msg));
			sms.sendMultipartTextMessage(phoneNumber, null, Msg, null, null);
		}
	}
    
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
	{
		// Reloads the list with the current search text and label behind a non-cancelable dialog.
		// The reload is posted to the main looper, so it runs after this callback returns.
		final ProgressDialog pd = ProgressDialog.show(SendSmsTest.this, "Loading..", "Please Wait...", true,false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
				pd.dismiss();
			}
		});
	}
	
	public void onNothingSelected(AdapterView<?> arg0) {}

	/**
	 * Sends to every voter with a phone and voted='N', without any ward, booth or colour filter.
	 * It reads the From and ElectionName texts and the FileType label, then builds each message
	 * from the configured field list. Unlike sendSmsToSelected, the booth line carries "part/name"
	 * and the address line ends in a newline.
	 */
	private void sendSMS() {

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		Intent sentIntent = new Intent(SENT);
		Intent deliveredUntent = new Intent(DELIVERED);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent,0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,deliveredUntent, 0);

		// ---when the SMS has been sent---
		BroadcastReceiver sentReceiver = new BroadcastReceiver() {

			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:

					mProgressStatus++;
					Toast.makeText(getBaseContext(), "SMS sent "+ mProgressStatus,Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(getBaseContext(), "Generic failure",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(getBaseContext(), "No service",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(getBaseContext(), "Null PDU",Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(getBaseContext(), "Radio off",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		BroadcastReceiver deliverReceiver = new BroadcastReceiver() {
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), "SMS delivered",Toast.LENGTH_SHORT).show();
					break;
				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), "SMS not delivered",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		SmsManager sms = SmsManager.getDefault();
		// Same "$" and "#" layout as in sendSmsToSelected. FirstSpl[0] always exists, even for an
		// empty setting.
		String[] FirstSpl = new GetSmsSetting().getSetting().split("\\$");
		String[] SecondSpl = FirstSpl[0].split("#");
		
		String CandidateName = "";
		String ElectionName = "";
		boolean candflag = false;
		boolean eleflag = false;
		String printMsg = "";
		
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// One row per voter (ward, booth, serial number). The phone number is read from
		// column 12, a second copy of a.phoneno.
		String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,a.phoneno,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo" +
					" from voterlist a left join BoothMaster c on c.partno=a.partno left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno " +
					" where a.phoneno <> '' and a.voted='N' group by a.constno,a.partno,a.srnoinpart";
		Cursor cur = db.rawQuery(qry, null);
		
		Cursor cur1 = db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null);
		if(cur1.moveToNext()) {
			if (language.equalsIgnoreCase("E")) { 
				CandidateName = "\nFrom-"+cur1.getString(0);
				ElectionName = "\nElectionName-"+cur1.getString(2);
			} else {
				CandidateName = "\nFrom-"+cur1.getString(1);
				ElectionName = "\nElectionName-"+cur1.getString(4);
			}
		}
		
		String qry1 = "select FileType from OperatingSettings where id=1";
		Cursor cur2 = db.rawQuery(qry1,null);
		while(cur2.moveToNext()) {
			file_type = cur2.getInt(0);
		}
		
		String wardno;
		
		// Here FileType 0 labels the value as WardNo, 1 as GatNo, and any other value as ConstNo.
		if (file_type == 0) {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nWardNo-";
			} else {
				wardno = "\nप्रभाग नं.-";
			}
		} else if (file_type == 1) {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nGatNo-";
			} else {
				wardno = "\nगट क्र.-";
			}
		} else {
			if (language.equalsIgnoreCase("E")) { 
				wardno = "\nConstNo-";
			} else {
				wardno = "\nवि.नं.-";
			}
		}
		
		while (cur.moveToNext()) {
			// Each voter gets a message of their own
			printMsg = "";
			
			if (language.equalsIgnoreCase("E")) {
				for (String string : SecondSpl) {
					if (string.equalsIgnoreCase("Srno")) {
						printMsg = printMsg + "\nSRNO-" + cur.getString(0);
					} else if (string.equalsIgnoreCase("Partno")) {
						printMsg = printMsg + wardno + cur.getString(1);
					} else if (string.equalsIgnoreCase("BoothName")) {
					// Booth is printed as part number and name, for example "5/School".
					printMsg = printMsg + "\nBooth-" + cur.getString(2)+"/"+ cur.getString(6);
					} else if (string.equalsIgnoreCase("VoterName")) {
						printMsg = printMsg + "\nName-" + cur.getString(4);
					} else if (string.equalsIgnoreCase("Candidate Name")) {
						candflag = true;
					} else if (string.equalsIgnoreCase("Election Name")) {
						eleflag = true;
					} else if (string.equalsIgnoreCase("Address")) {
						if (cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase("")) {
							// The address line ends in its own newline, so the lines appended
							// after it are separated by a blank line.
							printMsg = printMsg + "\nAddress-" + cur.getString(10)+"\n";
						} else {
							//format-VIDHANBAHNO/YADIBHAGNO/SRNNO/ADDRESS
							printMsg = printMsg + "\nAddress-"+cur.getString(13)+"/"+ cur.getString(14) +"/"+cur.getString(15)+"/"+cur.getString(10)+"\n";
						}
						
						
					}
				}
			} else {
				for (String string : SecondSpl) {
					if (string.equalsIgnoreCase("Srno")) {
						printMsg = printMsg + "\nअ क्र.-" + cur.getString(0);
					} else if (string.equalsIgnoreCase("Partno")) {
						printMsg = printMsg + wardno + cur.getString(1);
					} else if (string.equalsIgnoreCase("BoothName")) {
					printMsg = printMsg + "\nबूथ-" + cur.getString(2)+"/"+ cur.getString(9);
					} else if (string.equalsIgnoreCase("VoterName")) {
						printMsg = printMsg + "\nनाव-" + cur.getString(5);
					} else if (string.equalsIgnoreCase("Candidate Name")) {
						candflag = true;
					} else if (string.equalsIgnoreCase("Election Name")) {
						eleflag = true;
					} else if (string.equalsIgnoreCase("Address")) {
						if (cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase("") && cur.getString(15).equalsIgnoreCase("")) {
							printMsg = printMsg + "\nपत्ता-" + cur.getString(11) + "\n";
						} else {
							//format-VIDHANBAHNO/YADIBHAGNO/SRNNO/ADDRESS
							printMsg = printMsg + "\nपत्ता-"+cur.getString(13)+"/"+ cur.getString(14) +"/"+cur.getString(15)+"/"+cur.getString(11)+"\n";
						}
						
					}
				}
			}

			if (candflag) {
				printMsg = printMsg + CandidateName;
			}
			
			if (eleflag) {
				printMsg = printMsg + ElectionName;
			}
			
			if (FirstSpl.length>1 && !FirstSpl[1].equalsIgnoreCase("")) {
				printMsg = printMsg + "\n-" + FirstSpl[1];
			}
			
			// The same per-message route as sendSmsToSelected. The web route starts one
			// SetAsyncTask for each voter.
			if (flagSmsWebApi) {
				new SetAsyncTask().execute(cur.getString(12).toString()+"#"+printMsg);
			}
			else {
				
				sms.sendTextMessage(cur.getString(12).toString(), null,printMsg, sentPI, deliveredPI);
				
			}
			// The log entry is written for both routes, after the message has been handed off.
			Log.i("Msg",cur.getString(12).toString() +":"+ printMsg);
			MSGRecord = "";
		}
		MSGRecord = "";
	}
	
	/**
	 * Rebuilds the text word by word. Words are taken between single spaces, and each word is
	 * preceded by a space, or by a newline after every step words. With step 5 and words w1 to w7
	 * the result is " w1 w2 w3 w4 w5\nw6 w7". The leading space always stays, and a newline
	 * already in the text stays inside its word.
	 */
	private String insertNewLineCharAtString(String str, int step) {

		StringBuilder sb = new StringBuilder();

		int spaceCounter = 0;

		String[] strArray = str.split(" ");

		for (int i = 0; i < strArray.length; i++) {

			// After a break the counter is reset and then incremented, so every later line also
			// holds exactly step words.
			if (spaceCounter == step) {

				sb.append('\n');

				sb.append(strArray[i]);

				spaceCounter = 0;

			} else {

				sb.append(" "+strArray[i]);

			}

			spaceCounter++;

		}

		return sb.toString();

	}
	
	public class SetAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			// Every task reconfigures and shows the same shared dialog.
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
			
			// params[0] is "phone#message". Only the text between the first and second "#" is sent
			// as the message.
			String[] splStr = params[0].split("#");
			String activekey = SetActivationKey(splStr[0],splStr[1]);
			Log.d("activekey", "------------->" + activekey);
			return activekey;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any task finishing dismisses the shared dialog, even while other tasks are still
			// running.
			progress.dismiss();
			// "1" marks the empty phone or message case from SetActivationKey and null a failed
			// request or a template it cannot fill. Every other result is reported as sent.
			if(result == null)
				Toast.makeText(getBaseContext(),"Generic failure", Toast.LENGTH_LONG).show();
			else if(result.equalsIgnoreCase("1"))
				Toast.makeText(getBaseContext(),"Sorry , Please Fill All Information..!",
								Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getBaseContext(),"Sent..!", Toast.LENGTH_LONG).show();
		}
	}
}
