/*
 * Shows one voter's record from the local VoterList table, chosen by the SRNO and PARTNO string
 * extras, and lets the user edit the voted and dead marks, phone, email and caste, place a call,
 * or save and return to VoterDetails. While the form is open, a BGProcess task walks the device
 * contacts on a worker thread and fills the autocomplete adapter and the two static parallel
 * lists. Pressing the find button saves the current name and clears the box for a contact search.
 * Picking a suggestion in onItemClick puts the name back and copies that contact's first number
 * into the phone field. Save writes the fields through DatabaseManagement.updateTable and returns
 * to VoterDetails after the dialog's Ok.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class VoterInfo extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnClickListener 
{
	 // Use two Arrays, the first one for setting the values to the list and the second for identifying the related values from the first one.
	 // Only the first number of each contact is stored.
	  public static ArrayList<String> phoneValueArr = new ArrayList<String>();
	  /**
	   * Both lists are static, so every VoterInfo in the process shares them; readContactData
	   * appends to both on the UI thread and onItemClick reads them by the same index.
	   */
	  public static ArrayList<String> nameValueArr = new ArrayList<String>();
	  
	  AutoCompleteTextView textView = null;
	  /**
	   * Starts empty and is filled from the worker task through runOnUiThread; it backs the
	   * suggestions of textView.
	   */
	  private ArrayAdapter<String> adapter;  
	  private int mProgressStatus = 0;
	  private ProgressDialog mProgressDialog;
	  EditText toNumber = null;
	  /**
	   * Number of the contact last picked in onItemClick; it stays empty until then, which is what
	   * the Send listener checks.
	   */
	  String toNumberValue = "";
	  
	// Layout Caomponents
	Button BtnSave, BtnBack, BtnCall;
	RadioButton RBYes, RBNo, RBDead, RBAlive;
	EditText TxtPhn, TxtEid;
	TextView TxtName,TxtFind;
	ImageButton BtnGetPhNo;
	Spinner sp;
	int srno, partno;
	VoterDetails v;
	/**
	 * Text of the name box saved when the find button is pressed, so onItemClick can put it back
	 * after a contact is picked.
	 */
	String TempValue = "";
	/**
	 * Total number of phone rows across all contacts, set in readContactData and used there as the
	 * progress denominator.
	 */
	int count1=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autocomplete_main);
		setTitle("Voter Info");
		
		///////// for Autocompletetxtview
		
		Button Send = (Button) findViewById(R.id.Send);
		textView = (AutoCompleteTextView) findViewById(R.id.TxtVIFName);
				
		 adapter = new ArrayAdapter<String>(this,
                 android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
		// Define the minimum number of characters to be entered before the filter is working:
		textView.setThreshold(1);
		// Use our predefinied array adapter for the text view:
		textView.setAdapter(adapter);
		textView.setOnItemSelectedListener(this);		
		textView.setOnItemClickListener(this);
		sp = (Spinner) findViewById(R.id.SPVIFCast);
		
		BtnSave = (Button) findViewById(R.id.BtnVIFSave);
		BtnBack = (Button) findViewById(R.id.BtnVIFBack);
		BtnCall = (Button) findViewById(R.id.BtnVINFOCall);
		BtnGetPhNo = (ImageButton) findViewById(R.id.bntGtPhNo);
		RBYes = (RadioButton) findViewById(R.id.RDVIFYes);
		RBNo = (RadioButton) findViewById(R.id.RDVIFNo);
		RBDead = (RadioButton) findViewById(R.id.RDVIFDead);
		RBAlive = (RadioButton) findViewById(R.id.RDVIFAlive);
		TxtPhn = (EditText) findViewById(R.id.ETxtVIFPhn);
		TxtEid = (EditText) findViewById(R.id.ETxtVIFEmail);
		// TxtName is looked up by the same id as textView, so both are one view: the voter's name
		// loaded below fills the autocomplete box.
		TxtName = (TextView) findViewById(R.id.TxtVIFName);
		TxtFind = (TextView) findViewById(R.id.lblSearchBy);

		// Both extras must be present decimal strings; Integer.parseInt throws
		// NumberFormatException on null or any other text, and nothing here catches it.
		srno = Integer.parseInt(getIntent().getStringExtra("SRNO"));
		partno = Integer.parseInt(getIntent().getStringExtra("PARTNO"));

		v = (VoterDetails) getParent();

		BtnBack.setOnClickListener(this);
		BtnSave.setOnClickListener(this);
		BtnCall.setOnClickListener(this);
		BtnGetPhNo.setOnClickListener(this);
		
		/*******************/
		//Progress Bar
		  // Intialization of dialog box
        mProgressDialog = new ProgressDialog(this);
        
        // The range 0 to 100 matches the percentage computed in readContactData.
        mProgressDialog.setMessage("Updating Data...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        
		/******************/
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> CastList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery("Select castid,CastName from castMaster", null);
			// Only the first row matching this part number and serial number is read; with no row
			// the fields keep their layout values.
			Cursor cur = db
					.rawQuery(
							"Select fullname,voted,phoneno,emailid,status from VoterList where partno="
									+ partno + " and srnoinpart=" + srno, null);
			
			if(cur.moveToNext()){
				TxtName.setText(cur.getString(0).toString());
				// A null in fullname throws here. The catch below then only shows the message, and
				// the caste spinner gets no items. A null voted or status mark reads as not "Y".
				if ("Y".equalsIgnoreCase(cur.getString(1)))
					RBYes.setChecked(true);
				else
					RBYes.setChecked(false);

				if ("Y".equalsIgnoreCase(cur.getString(4)))
					RBDead.setChecked(true);
				else
					RBDead.setChecked(false);
				
				TxtPhn.setText(cur.getString(2));
				TxtEid.setText(cur.getString(3));
			}
			cur.close();
			// Placeholder at index 0; it has no dash, which is how the Save branch of onClick
			// tells it apart and stores caste id 0.
			CastList.add("Select Cast");
			while (cur1.moveToNext()) {
				// Each entry has the form castid-CastName, e.g. 12-Abc, so splitting on the dash
				// gives the id at index 0.
				CastList.add(cur1.getString(0) + "-" + cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, CastList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Must be set
			sp.setAdapter(aa);

			cur1.close();
			db.close();
		} catch (Exception err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
		}
		  // Contact loading starts only after the form is filled; doInBackground does not read the
		  // string argument.
		  BGProcess Bgp = new BGProcess();
		Bgp.execute("");
		// Bound to textView, the same box the user searches contacts in.
		Send.setOnClickListener(BtnAction(textView));
	}
	
	  private void Is_Valid_Person_Name(AutoCompleteTextView nameView) {
		if (nameView.getText().equals( "" )) {
			nameView.setError( Html.fromHtml( "<font face='Comic sans MS' Size='5' color='#6495ED'>"+"Enter Name in Contact List."+"</font>") );
		}
	  }

	/**
	 * Returns a listener that reports the picked contact; it needs toNumberValue set by
	 * onItemClick, and otherwise it only asks for a phone number.
	 */
	private android.view.View.OnClickListener BtnAction(final AutoCompleteTextView toNumber)
	{
		return new Button.OnClickListener()
		{
		public void onClick(View v) 
		        {
			String NameSel = toNumber.getText().toString();
	        String ToNumber = toNumberValue;
	        if (ToNumber.length() == 0)
	        {
	            Toast.makeText(getBaseContext(), "Please fill phone number", Toast.LENGTH_SHORT).show();
	        }
	        else
	        {
	            Toast.makeText(getBaseContext(), NameSel + " : " + toNumberValue, Toast.LENGTH_LONG).show();
	        }
		        }
		};
		
	}
	  /**
	   * Runs on the BGProcess worker thread. For each contact with a number it has the UI thread
	   * add the name to the adapter, and the first number and the name to the parallel static
	   * lists at the same index.
	   */
	  private void readContactData() 
	  {
		 try
	        {
	            ContentResolver cr = getBaseContext().getContentResolver();
	            // Cursor over every contact; contacts without a phone number are skipped below.
	            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	            if (cur.getCount() > 0)
	            {
	                Log.i("AutocompleteContacts", "Reading   contacts........");
	                
	                
	                int 	tempCnt =0;
	                
	        		// All phone rows of all contacts, counted once as the progress denominator,
	        		// e.g. 80 rows for 25 contacts.
	        		Cursor cursor = managedQuery(Phone.CONTENT_URI, null, null, null, null); 
	        		 count1 = cursor.getCount();
	                
	                while (cur.moveToNext())
	                {
	                	Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
	                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	                    // HAS_PHONE_NUMBER is read as text and parsed; a value above 0 means the
	                    // contact has at least one number.
	                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
	                    {
	                        // Query phone here
	                    	Cursor pCur = cr.query(
                                    Phone.CONTENT_URI, 
                                    null, 
                                    Phone.CONTACT_ID + " = ?", 
                                    new String[]{id}, null
                    );
	                		int j = 0;
	                		while (pCur.moveToNext())
	                		{
	                			    // j keeps only the first phone row of each contact; later rows
	                			    // are read and dropped.
	                			    if (j == 0)
	                			    {
	                			        // Prefixing an empty string turns a null number into the
	                			        // text null instead of throwing.
	                			        String phoneNumber = "" + pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
	                			    	 // Fill the adapter with the name of the contact. The adapter
	                			    	 // and the lists read with it change on the UI thread only.
	                			        final String contactName = name, contactPhone = phoneNumber;
	                			        runOnUiThread(new Runnable() {
	                			        	public void run() {
	                			        		adapter.add(contactName);
	                			        		phoneValueArr.add(contactPhone);
	                			        		nameValueArr.add(contactName);
	                			        	}
	                			        });
	                			        tempCnt++;
		                		    	 // Update the progress bar          
		                		    	  mProgressStatus =(tempCnt * 100)/count1 ;   
		                		    	  mProgressDialog.setProgress(mProgressStatus);
		                		  
	                			        j++;
	                			    }
	                		}
	                		pCur.close();
	                    }
	                }
	            }
	            cur.close();
	        }
	        catch (Exception e)
	        {
	            // Any failure ends the walk with a log line; entries already posted stay in the
	            // adapter and lists.
	            Log.i("AutocompleteContacts", "Exception : " + e);
	        }
	    }
	    
	  /**
	   * Runs readContactData off the UI thread and dismisses the progress dialog when it returns.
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
		    mProgressStatus++;
		    mProgressDialog.setProgress(mProgressStatus);
		   }

		   // Call after onPreExecute method
		   @Override
		   protected String doInBackground(String... params) {
			Log.i("info", "bfore downloadData()");
			readContactData();
			Log.i("info", "after downloadData()");
		   

		     return "DataUpdated successfully";
		   }
		   public void Is_Valid_Person_Name( AutoCompleteTextView edt) throws NumberFormatException{
				if (edt.getText().equals( "" )) {
						edt.setError( Html.fromHtml( "<font face='Comic sans MS' Size='5' color='#6495ED'>"+"Enter Name in Contact List."+"</font>") );
							}
		   }

		   // after executing the code in the thread
		   @Override
		   protected void onPostExecute(String result) {
		     // Runs on the UI thread after readContactData returns, including after it has logged
		     // an exception.
		     mProgressDialog.dismiss();
		   }
		  }
	  ///////////on item selected to select contact/////////
	  @Override
	    public void onItemSelected(AdapterView<?> parent, final View view, int position,
	                               long id)
	    {

	    }

	    /**
	     * Hides the soft keyboard using the window token of the focused view.
	     */
	    public void onNothingSelected(AdapterView<?> arg0)
	    {
	        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	                            long id)
	    {
	        // The Array Position correlates to the value position
	        // e.g.: phoneNames(2) -> phoneNumbers(2)
	        int i = nameValueArr.indexOf("" + parent.getItemAtPosition(position));

	        if (i >= 0)
	        {
	        	 
	        	   toNumberValue = phoneValueArr.get(i);

	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	            // Puts back the voter name saved by the find button, so the box shows the voter
	            // rather than the picked contact.
	            textView.setText(TempValue);
	            TxtPhn.setText(""+ toNumberValue);
	            TxtFind.setText("Name");
	            // Shows again the rows the find button hid.
	            findViewById(R.id.tableRow1).setVisibility(View.VISIBLE);
	            findViewById(R.id.tableRow2).setVisibility(View.VISIBLE);
	            findViewById(R.id.tableRow3).setVisibility(View.VISIBLE);
	            Log.d("AutocompleteContacts", "Position:" + position + " Name:" + parent.getItemAtPosition(position) + " Number:" + toNumberValue);
	        }

	    }

	    @Override
	    protected void onResume()
	    {
	        super.onResume();
	    }

	    @Override
	    protected void onDestroy()
	    {
	        super.onDestroy();
	        
	    }
	/////////////////
	
	public void onClick(View v) {
	       // Used only by Save and Back. It returns to VoterDetails with SRNO and PARTNO as
	       // strings, the same keys and form read in onCreate, and the CONSTNO it was given.
	       Intent intent=new Intent(this,VoterDetails.class).putExtra("CONSTNO", getIntent().getStringExtra("CONSTNO"));
		
		switch(v.getId())
		{
		// The current text must be saved before it is cleared, because onItemClick restores it;
		// hiding the rows leaves only the search box in view.
		case R.id.bntGtPhNo:{
            textView.setEnabled(true);
            TempValue=textView.getText()+"";
            
            textView.setText("");
            findViewById(R.id.tableRow1).setVisibility(View.GONE);
            findViewById(R.id.tableRow2).setVisibility(View.GONE);
            findViewById(R.id.tableRow3).setVisibility(View.GONE);
            textView.requestFocus();
            textView.setError( Html.fromHtml( "<font face='Comic sans MS' Size='5' color='#FFFFFF'>"+"Enter Name in Contact List."+"</font>") );
            TxtFind.setText("Find");           
            break;
            }
		case R.id.BtnVINFOCall:{
			String str = TxtPhn.getText() + "";
			// An empty field or the text no number, in any case, counts as missing; the dialog's
			// Ok returns focus to the phone field.
			if (str.equals("") || str.equalsIgnoreCase("no number")) {
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Please Enter Phone Number");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0,
									int arg1) {
								TxtPhn.requestFocus();
							}
						});
				dbs.get_adb().show();
				break;
			}

			// ACTION_CALL dials at once, which needs the call-phone permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + TxtPhn.getText().toString()));
			startActivity(callIntent);
		}
		break;

		case R.id.BtnVIFSave:
			String voted = "", status = "";

			// Voted and status are stored as Y or N, taken from the Yes and Dead buttons.
			if (RBYes.isChecked())
				voted = "Y";
			else
				voted = "N";

			if (RBDead.isChecked())
				status = "Y";
			else
				status = "N";

			Log.i("#####################", voted);
			// A selection such as 12-Abc gives castid[0] = 12; the placeholder has no dash, stays
			// whole, and is replaced by 0 below.
			String[] castid = sp.getSelectedItem().toString().split("-");
			if (castid[0].equalsIgnoreCase("Select Cast"))
				castid[0] = "0";

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery(
					"Select OnlineUPDateStatus from operatingsettings where id=1", null);
			int OnlineUPDateStatus = 0;
			// With no settings row id=1, OnlineUPDateStatus is written as 0.
			if(cur1.moveToNext()){
				OnlineUPDateStatus = cur1.getInt(0);
				Log.i("OnlineUPDateStatus", OnlineUPDateStatus+"");
			}
			
			 // val holds one value per colNms entry, then srno and partno for the two ?
			 // placeholders, in that order.
			 String[] colNms = { "PHONENO", "VOTED", "EMAILID", "Castid",
					"Status", "OnlineUPDateStatus" };
				String[] val = { TxtPhn.getText().toString(), voted,
						TxtEid.getText().toString(), castid[0], status, "" + OnlineUPDateStatus,
							"" + srno, "" + partno };
			  
					
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=?", val);

			DialogBox dbs = new DialogBox(this);
			dbs.get_adb().setMessage("Record Saved Successfully");
			dbs.get_adb().setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						// The return in catch still runs finally, so VoterDetails is started and
						// this activity finished in both cases.
						public void onClick(DialogInterface arg0, int arg1) {

							try {

								Bundle bnd = new Bundle();
								bnd.putString("SRNO", "" + srno);
								bnd.putString("PARTNO", "" + partno);
								intent.putExtras(bnd);

							} catch (NullPointerException e) {

								Log.i("Matadar Appli Error", "Can't find bundle");
								return;
							} finally {
								startActivity(intent);
								finish();
							}
						}
					});
			dbs.get_adb().show();

			break;
		// Same hand-back as after saving, with no write and no dialog.
		case R.id.BtnVIFBack:
			try {

				Bundle bnd = new Bundle();
				bnd.putString("SRNO", "" + srno);
				bnd.putString("PARTNO", "" + partno);
				intent.putExtras(bnd);

			} catch (NullPointerException e) {

				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				startActivity(intent);
				finish();
			}
			break;
		}
	}
	
}
