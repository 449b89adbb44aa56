/*
 * Shows and edits one voter record from the local SQLite database, picked by the serial, part and
 * constituency numbers passed in as SRNO, PARTNO and CONSTNO intent extras. initData runs one join
 * query over VoterList and its address, booth and caste tables and fills the screen, and onCreate
 * and onResume both call it. Each edit goes through a dialog, switch or button that calls
 * DatabaseManagement.updateTable on one VoterList column. The row is matched on SRNOINPART, partno
 * and constno, and the OnlineUPDateStatus value read from operatingsettings row 1 is written back
 * with it. A loadingRecord flag stops the two switches from writing while initData sets them.
 * Voter photos are saved as JPEG files under /sdcard/saved_images, named from the same three
 * numbers, and initData prefers that file to the image stored in the database.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * The Txt fields hold values and the Lbl fields hold captions. The buttons, the cursor-free state
 * in srno, partno and constno, and the lookup keys shown in TxtSrno and TxtPartno are shared by
 * every handler below, and every update reads its where-arguments from these views.
 */
public class VoterDetails_For_Family extends Activity implements OnClickListener{
	/**
	 * Filled once in onCreate from the SRNO extra. initData puts it straight into the query text,
	 * while partno and constno are bound as arguments.
	 */
	private int srno;
	/**
	 * sms_details caches the last CheckSmsSetting result. other_details_1 and other_details_2 keep
	 * the last text saved through the two "Other Details" dialogs.
	 */
	String partno,SurName,SectionNo,constno,sms_details="",other_details_1="",other_details_2="";
	TextView TxtSrno,TxtName,TxtUName,TxtAdd,TxtAge,TxtSex,TxtPhn,TxtEmail,TxtVoted,TxtColour,TxtCast,TxtCrdNo, TxtStatus,TxtBirth,TxtOtherInfo1,TxtOtherInfo2,txtTit,TxtChangeAdd;
	TextView LblSrno,TxtBooth,TxtConstno,TxtPartno,TxtHouseno,LblConstno,LblPartno,LblHouseno,LblName,LblUName,LblAdd,LblBooth,LblEmail,LblAge,LblSex,LblPhn,LblVoted,LblColour,LblCast,LblCrdNo,LblStatus;
	private Button BtnBack,BtnTKPhoto,BtnSendSMs,BtnCall;
	Switch btnswt;
	private Switch BtnVisited;
	/**
	 * True only while initData is filling the views. The finally block in initData resets it on
	 * every exit path, including its early returns.
	 */
	private boolean loadingRecord;
	private Button BtnStatus,BtnAVIF,BtnPrint,BtnAdd,BtnBooth,BtnLngCh;
	Button BtnKnown , BtnOpp, BtnUnKnown,BtnFix,BtnClose,BtnLangCh,BtnDoubtfull; 
	ImageView image;
	ImageView imgOfEffPrn;
	Resources r;
	String toNumberValue;
	ArrayAdapter<String> adapter;
	
	/**
	 * Request code for the camera intent. onActivityResult treats any other code through its else
	 * branch, where only code 0 (gallery pick) does anything.
	 */
	private static int TAKE_PICTURE = 1;
	private Uri outputFileUri;
	private SimpleAdapter mAdapter;
	private AutoCompleteTextView mTxtPhoneNo;
	private ArrayList<Map<String, String>> mPeopleList;
	/**
	 * Today's date, captured once in onCreate. The date picker opens on it, and the birth year is
	 * computed from its year.
	 */
	private int year, month, day;
	int birthyear;
	private Calendar cal;
	/**
	 * Static lists that getContactData appends to on each call. Nothing shown here clears them, so
	 * they keep every number added while the process lives.
	 */
	public static ArrayList<String> phoneValueArr = new ArrayList<String>();
	public static ArrayList<String> nameValueArr = new ArrayList<String>();
	Intent intent;
    /**
     * Sets up the layout, adds the ChangedAdd column if needed, reads the lookup keys, wires every
     * listener and then loads the record. The listeners must exist before initData runs, which is
     * why the switches check loadingRecord.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voterdetails_for_fimaly);
		setTitle("Voter Details");
		r=this.getResources();
	   try
       {
        SQLiteDatabase db=DatabaseManagement.initDatabase();
        // Runs on every launch. Once the column exists SQLite rejects the ALTER, and the catch
        // below only logs it, so rows keep whatever ChangedAdd they already had. New columns start
        // as "0", which initData treats as no changed address.
        db.execSQL("ALTER TABLE VoterList ADD COLUMN ChangedAdd text DEFAULT 0");
        db.close();
        } 
       catch (Exception e) 
       {
           Log.e("Sql Exception", e.getMessage());
       }
	  image = (ImageView) findViewById(R.id.imgSearch);
	  imgOfEffPrn=(ImageView) findViewById(R.id.imgOfEffPerson);
	  BtnBack=(Button) findViewById(R.id.BtnVDBack);
	  BtnTKPhoto=(Button) findViewById(R.id.BtnVDtphoto);
	  BtnSendSMs=(Button) findViewById(R.id.BtnVDSms);
	  BtnStatus=(Button) findViewById(R.id.BtnVDStatus);
	  BtnAVIF=(Button) findViewById(R.id.BtnVDAInfo);
	  BtnCall=(Button) findViewById(R.id.BtnVDETCall);
	  BtnPrint=(Button) findViewById(R.id.btnVDPrint);
	  BtnAdd=(Button) findViewById(R.id.btndadd);
	  BtnBooth=(Button) findViewById(R.id.btndbooth);
	  BtnLngCh=(Button) findViewById(R.id.btnVDLngCh);
	  
	  TxtSrno=(TextView) findViewById(R.id.txtvdsrno);
	  TxtConstno=(TextView) findViewById(R.id.txtvdconstno);
	  TxtPartno=(TextView) findViewById(R.id.txtvdpartno);
	  TxtHouseno=(TextView) findViewById(R.id.txtvdhouseno);
	  TxtName=(TextView) findViewById(R.id.txtvdname);
	  TxtUName=(TextView) findViewById(R.id.txtvduniname);
	  TxtAdd=(TextView) findViewById(R.id.txtvdadd);
	  TxtChangeAdd=(TextView) findViewById(R.id.txtvdchangadd);
	  TxtBirth=(TextView) findViewById(R.id.txtvdbirth);
	  TxtOtherInfo1=(TextView) findViewById(R.id.txtvdotherinfo1);
	  TxtOtherInfo2=(TextView) findViewById(R.id.txtvdotherinfo2);
	  TxtBooth=(TextView) findViewById(R.id.txtvdbooth);
	  try
	  {
	      // Only NumberFormatException is caught. If SRNO is not a number, the toast shows and
	      // partno and constno are never assigned, so later queries bind null keys.
	      srno=Integer.parseInt(getIntent().getStringExtra("SRNO"));
	      partno=getIntent().getStringExtra("PARTNO").toString();
	      constno=getIntent().getStringExtra("CONSTNO").toString();	      
	  }
	  catch(NumberFormatException err)
	  {
	      Toast.makeText(getBaseContext(),err.getMessage(),Toast.LENGTH_LONG).show();
	  } 
	  
	  // The date picker starts on today and onDateSet subtracts the age from this year, so both
	  // depend on these values being set before any tap.
	  cal = Calendar.getInstance();
	  day = cal.get(Calendar.DAY_OF_MONTH);
	  month = cal.get(Calendar.MONTH);
	  year = cal.get(Calendar.YEAR);
	  
	  btnswt=(Switch)findViewById(R.id.btnswitch);
	  btnswt.setOnCheckedChangeListener(new OnCheckedChangeListener(){

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	            // The listener is attached before initData runs, so it skips the setChecked calls
	            // initData makes while loading a record.
	            if(loadingRecord)
	                return;
	            // The current OnlineUPDateStatus is read and written back unchanged with each
	            // edit. It is 0 when operatingsettings has no row with id 1.
	            Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
	            int OnlineUPDateStatus = 0;
	            if (cur1.moveToNext())
	                OnlineUPDateStatus = cur1.getInt(0);
	            cur1.close();
	            String[] colNms={"Status","OnlineUPDateStatus"};
	            String status="";
	            // Checked means status "N" and unchecked means "Y". This is the reverse of how
	            // initData sets the switch from the same column.
	            if(isChecked){
	                status="N";
	            }
	            else
	            {
	                status="Y";
	            }
	            // The first two values fill the two columns in colNms. The last three fill the
	            // where placeholders in order: serial from the screen, part from the screen, and
	            // the constno field.
	            String[] val={status+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
	            DatabaseManagement.updateTable("Voterlist",colNms," where SRNOINPART=? and partno=? and constno=?",val);
	            Log.i("Value of table",status+TxtSrno.getText().toString());
	        }
	  });
      BtnVisited=(Switch)findViewById(R.id.btnVisited);
      BtnVisited.setOnCheckedChangeListener(new OnCheckedChangeListener(){

          @Override
          public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

              // Same guard as the status switch: setChecked calls made by initData must not
              // rewrite Is_Visited.
              if(loadingRecord)
                  return;
              Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
              int OnlineUPDateStatus = 0;
              if (cur1.moveToNext())
                  OnlineUPDateStatus = cur1.getInt(0);
              cur1.close();
              // Is_Visited is stored as "1" or "0". initData also reads "", "null" and a SQL NULL
              // as not visited.
              String[] colNms={"Is_Visited","OnlineUPDateStatus"};
              String status="";
              if(isChecked){
                  status="1";
              }
              else
              {
                  status="0";
              }
              String[] val={status+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
              DatabaseManagement.updateTable("Voterlist",colNms," where SRNOINPART=? and partno=? and constno=?",val);
              Log.i("Value of table",status+TxtSrno.getText().toString());
          }
      });
      // The booth name can be long, so a tap shows the full text in an alert built by
      // makeAndShowDialogBox.
      TxtBooth.setOnClickListener(new OnClickListener() {
          
          @Override
          public void onClick(View v) {                
              AlertDialog dialog=makeAndShowDialogBox(TxtBooth.getText()+"");
              dialog.show();
          }
      });
	  TxtEmail=(TextView) findViewById(R.id.txtvdemail);
	  TxtAge=(TextView) findViewById(R.id.txtvdage);
	  TxtSex=(TextView) findViewById(R.id.txtvdsex);
	  TxtPhn=(TextView) findViewById(R.id.txtvdphn);
	  TxtVoted=(TextView) findViewById(R.id.txtvdvoted);
	  TxtColour=(TextView) findViewById(R.id.txtvdcolor);
	  TxtCast=(TextView) findViewById(R.id.txtvdcast);
	  TxtCrdNo=(TextView) findViewById(R.id.txtvdcardno);
	  TxtStatus=(TextView) findViewById(R.id.txtvdstatus);
	  
	  LblSrno=(TextView) findViewById(R.id.lblvdsrno);
	  LblConstno=(TextView) findViewById(R.id.lblvdconstno);
	  LblPartno=(TextView) findViewById(R.id.lblvdpartno);
	  LblHouseno=(TextView) findViewById(R.id.lblvdhouseno);
	  LblName=(TextView) findViewById(R.id.lblvdname);
	  LblUName=(TextView) findViewById(R.id.lblvduniname);
	  LblAdd=(TextView) findViewById(R.id.lblvdadd);
	  LblBooth=(TextView) findViewById(R.id.lblvdbooth);	  
	  LblEmail=(TextView) findViewById(R.id.lblvdemail);
	  LblAge=(TextView) findViewById(R.id.lblvdage);
	  LblSex=(TextView) findViewById(R.id.lblvdsex);
	  LblPhn=(TextView) findViewById(R.id.lblvdphn);
	  LblVoted=(TextView) findViewById(R.id.lblvdvoted);
	  LblColour=(TextView) findViewById(R.id.lblvdcolor);
	  LblCast=(TextView) findViewById(R.id.lblvdcast);
	  LblCrdNo=(TextView) findViewById(R.id.lblvdcardno);
	  // These views share the activity's onClick, which dispatches on the view id. The views below
	  // get their own anonymous listeners.
	  TxtOtherInfo1.setOnClickListener(this);
      TxtOtherInfo2.setOnClickListener(this);
      TxtChangeAdd.setOnClickListener(this);
	  BtnBack.setOnClickListener(this);
	  BtnTKPhoto.setOnClickListener(this);
	  BtnSendSMs.setOnClickListener(this);
	  BtnStatus.setOnClickListener(this);
	  BtnPrint.setOnClickListener(this);
	  TxtAdd.setOnClickListener(this);
	  BtnAVIF.setOnClickListener(this);
	  BtnCall.setOnClickListener(this);
	  BtnAdd.setOnClickListener(this);
	  BtnBooth.setOnClickListener(this);
	  imgOfEffPrn.setOnClickListener(this);
	  
	  TxtBirth.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An empty birth date label is replaced by the placeholder before the picker opens.
			// showDialog(0) reaches onCreateDialog, and Android reuses the dialog it built for
			// that id on later taps.
			if(TxtBirth.getText().toString().equalsIgnoreCase(""))
			{
				TxtBirth.setText("Set BirthDate");
			}
			showDialog(0);
			
					
		}
	});
	  TxtPhn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getPhoneNo();
		}
	});
	  TxtVoted.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		 
			getVotedStatus();
		}
	});
	  TxtCast.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		  
			getCast();
		}
	});
	  TxtColour.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		  
			// Tapping the colour value opens the same colour dialog as the status button.
			BtnStatus.performClick();							
		}
	});
	  TxtEmail.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			getEmailID();
		}

		
	});
      // First load of the record. onResume calls initData again right after, so the first display
      // queries twice.
      initData();	  
      // Label "M" means English labels are showing. initData is called after the label changes,
      // so "M" switches the labels to Marathi and then loads the unicode address and booth columns.
      // "E" does the reverse.
      BtnLngCh.setOnClickListener(new OnClickListener() {
          
          @Override
          public void onClick(View arg0) {

              if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
              {
                  LblSrno.setText("अ क्र.:-");
                  LblConstno.setText("प्रभाग नं.:-");
                  LblPartno.setText("बूथ नं.:-");
                  LblHouseno.setText("घर नं.:-");
                  LblName.setText("Name:-");
                  LblUName.setText("नाव:-");
                  LblAdd.setText("पत्ता:-");
                  LblBooth.setText("बूथ:-");
                  LblEmail.setText("ईमेल:-");
                  LblAge.setText("वय:-");
                  LblSex.setText("लिंग:-");                  
                  LblPhn.setText("फोन नं.:-");
                  LblVoted.setText("मतदान केले:-");
                  LblColour.setText("कलर:-");
                  LblCast.setText("जात:-");
                  LblCrdNo.setText("कार्ड नं.:-");
                  BtnAdd.setText("ह्याच पत्या वरील इतर मतदार");
                  BtnAVIF.setText("माहिती");
                  BtnBack.setText("मागे");
                  BtnBooth.setText("ह्याच बुथ वरील इतर मतदार");
                  BtnCall.setText("कॉल");      
                  BtnPrint.setText("प्रिंट");
                  BtnSendSMs.setText("SMS");
                  BtnStatus.setText("स्थिती");
                  BtnTKPhoto.setText("फोटो\nघ्या");                  
                  BtnLngCh.setText("E");
                  initData();
              }
              else
              {
                  LblSrno.setText("Sr:-");
                  LblConstno.setText("Ward:-");
                  LblPartno.setText("Booth:-");
                  LblHouseno.setText("House No:-");
                  LblName.setText("Name:-");
                  LblUName.setText("");
                  LblAdd.setText("Address:-");
                  LblBooth.setText("Booth:-");
                  LblEmail.setText("Email ID:-");
                  LblAge.setText("Age:-");
                  LblSex.setText("Sex:-");                  
                  LblPhn.setText("Mob:-");
                  LblVoted.setText("Voted:-");
                  LblColour.setText("Color:-");
                  LblCast.setText("Caste:-");
                  LblCrdNo.setText("Card:-");
                  BtnAdd.setText("On Same Address");
                  BtnAVIF.setText("Add Info");
                  BtnBack.setText("Back");
                  BtnBooth.setText("On Same Booth");
                  BtnCall.setText("Call");      
                  BtnPrint.setText("Print");
                  BtnSendSMs.setText("Sms");
                  BtnStatus.setText("Status");
                  BtnTKPhoto.setText("Take Photo");                  
                  BtnLngCh.setText("M");
                  initData();
              }
              
          }
      });	  	 
	}	
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		 
		// Birth year is derived from the current year minus the voter's age.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			// The age comes from TxtAge, which initData fills from an integer column. A label that
			// does not parse throws here. The year the user picks is not used, only the day and
			// month.
			int age = Integer.parseInt(TxtAge.getText().toString());
			birthyear=year-age;
			String tempDay,tempMonth;
			// Day and month are zero padded and the month index is shifted by one. For example,
			// day 7 and month index 2 for a voter aged 45 give "07-03-" followed by the current
			// year minus 45.
			if(selectedDay >= 1 && selectedDay <=9)
            {
                tempDay="0"+selectedDay;
            }
			else
			{
			    tempDay=selectedDay+"";
			}
            if(selectedMonth+1 >= 1 && selectedMonth+1 <=9)
            {
                tempMonth="0"+(selectedMonth+1);
            }
            else
            {
                tempMonth=(selectedMonth+1)+"";
            }
			// The label is set first and then read back, so the text stored by setBirthDate is
			// exactly what the screen shows.
			TxtBirth.setText(tempDay+"-"+tempMonth+"-"+birthyear);
			String Birthdate=TxtBirth.getText().toString();
			setBirthDate(Birthdate);
		}
	};
	 
	/**
	 * Every dialog id gets a date picker set to today's date. Only id 0 is requested, from the
	 * birth date label.
	 */
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, datePickerListener, year, month, day);
		
	}
	/**
	 * Stores the given text in Birthday for the current row. It does not touch TxtBirth, because
	 * the date listener has already set it.
	 */
	public void setBirthDate(String birth_date)
	{
		
		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext())
			OnlineUPDateStatus = cur1.getInt(0);
		cur1.close();
		String[] colNms={"Birthday","OnlineUPDateStatus"};
		String[] val={birth_date+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
		DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=? ",val);
		Log.i("Value of table",birth_date+TxtSrno.getText().toString());
	}
	
	/**
	 * Stores the text in Other_Info_1 and then shows it. The dialog in onClick has already
	 * rejected empty text and "NULL" before calling this.
	 */
	public void setOtherDetails1(String details)
    {
        
        Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
        int OnlineUPDateStatus = 0;
        if (cur1.moveToNext())
            OnlineUPDateStatus = cur1.getInt(0);
        cur1.close();
        String[] colNms={"Other_Info_1","OnlineUPDateStatus"};
        String[] val={details+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
        DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=?",val);
        Log.i("Value of table",details+TxtSrno.getText().toString());
        TxtOtherInfo1.setText(details);
    }
    /**
     * Same as setOtherDetails1, for Other_Info_2 and its label.
     */
    public void setOtherDetails2(String details)
    {
        
        Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
        int OnlineUPDateStatus = 0;
        if (cur1.moveToNext())
            OnlineUPDateStatus = cur1.getInt(0);
        cur1.close();
        String[] colNms={"Other_Info_2","OnlineUPDateStatus"};
        String[] val={details+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
        DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=?",val);
        Log.i("Value of table",details+TxtSrno.getText().toString());   
        TxtOtherInfo2.setText(details);
    }
	/**
	 * Reloads the record whenever the screen comes back to the front, so edits made on other
	 * screens such as VoterInfo or SMSDemo show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	} 
	/**
	 * Queries the record for srno, partno and constno and fills every view, then loads the photo.
	 * Most fields sit inside one try block, so a failure there returns early with the later views
	 * left as they were.
	 */
	public void initData()
	{
	    Cursor cur=null;
	    SQLiteDatabase db=null;
	    // Set before any setChecked call so the switch listeners skip their writes. The finally
	    // block clears it and closes the cursor and database on every return.
	    loadingRecord=true;
		try
		{
			String qry;
			String Struni1,Struni2;
			try
			{
				// "E", shown while Marathi labels are up, selects the unicode address and booth
				// name columns, and any other label selects the plain ones.
				if(BtnLngCh.getText().toString().equalsIgnoreCase("E"))
                {
				    Struni1="address_unicode";
				    Struni2="boothname_unicode";
                }
				else
				{
				    Struni1="address";
	                Struni2="boothname";
				}
				db=DatabaseManagement.initDatabase();
				// The columns read by index below are: 0 serial, 1 constituency, 2 part, 3 house,
				// 4 name, 5 unicode name, 6 address, 7 booth name, 8 email, 9 age, 10 sex, 11
				// phone, 12 voted, 13 colour, 14 caste name, 15 card, 16 surname id, 17 section,
				// 18 important flag, 19 status, 20 ChangedAdd, 21 Birthday, 22 and 23 other info,
				// 24 Is_Visited, and 25 to 27 the three base numbers. The booth join is inner, so
				// a part with no BoothMaster row returns nothing and the views keep their old
				// text.
				qry="select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_Unicode,b."
                        + Struni1
                        + ",c."
                        + Struni2
                        + ",a.emailid,"
                        + "a.age,a.sex,a.phoneno,a.voted,a.colourno,d.castname,a.cardno,a.surnameid,a.sectionno,a.impvoter,a.status,a.ChangedAdd,a.Birthday,a.Other_Info_1,a.Other_Info_2,a.Is_Visited,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo"
                        + "  from (((voterlist a left join addressmaster b On "
                        + "a.sectionno = b.sectionno and a.partno = b.partno) inner join BoothMaster c On "
                        + "a.partno = c.partno) Left Join castMaster d On a.castid=d.castid) Where a.srnoinpart = "
                        + srno + " And a.partno =? and a.constno=?";
				cur=db.rawQuery(qry, new String[]{partno+"",constno+""});
				Log.i("Srno:",srno+"");
			}catch(Exception e){return;}
			try
			{
				// Normally one row matches the three keys. If more match, each one overwrites the
				// views and the last row stays on screen.
				while(cur.moveToNext())
				{
					TxtSrno.setText(cur.getInt(0)+"");
					TxtConstno.setText(cur.getInt(1)+"");
					TxtPartno.setText(cur.getString(2)+"");
					TxtHouseno.setText(cur.getString(3)+"");
					TxtName.setText(cur.getString(4)+"");
					TxtUName.setText(cur.getString(5)+"");
					// "0" is the default given to ChangedAdd when the column was added. That
					// value, a SQL NULL and the literal text "null" all mean no changed address.
					if(cur.isNull(20) || cur.getString(20).toString().equalsIgnoreCase("0") || cur.getString(20).toString().equalsIgnoreCase("null"))
                    {
                        TxtChangeAdd.setText("");
                    }
                    else
                    {
                        TxtChangeAdd.setText(cur.getString(20)+"");
                    }
					try
	                {
					    // A SQL NULL makes getString return null, and the toString call then
					    // throws. The catch below turns that into the same placeholder as an empty
					    // or "null" value.
					    if(cur.getString(21).toString().equalsIgnoreCase("") || cur.getString(21).equalsIgnoreCase("null"))
	                    {
	                        TxtBirth.setText("Set BirthDate");
	                    }
	                    else
	                    {
	                        TxtBirth.setText(cur.getString(21)+"");
	                    }
	                }
					catch(Exception e)
					{
					    TxtBirth.setText("Set BirthDate");
					}
					try
	                {
					    // "No Details" is the placeholder that the Other Details dialogs later
					    // skip when they prefill their edit box.
					    if(cur.getString(22).toString().equalsIgnoreCase("") || cur.getString(22).equalsIgnoreCase("null"))
	                    {
					        TxtOtherInfo1.setText("No Details");
	                    }
	                    else
	                    {
	                        TxtOtherInfo1.setText(cur.getString(22)+"");
	                    }
	                }
					catch(Exception e)
					{
					    TxtOtherInfo1.setText("No Details");
					}
					try
	                {
					    if(cur.getString(23).toString().equalsIgnoreCase("") || cur.getString(23).equalsIgnoreCase("null"))
	                    {
	                        TxtOtherInfo2.setText("No Details");
	                    }
	                    else
	                    {
	                        TxtOtherInfo2.setText(cur.getString(23)+"");
	                    }
	                }
					catch(Exception e)
					{
					    TxtOtherInfo2.setText("No Details");
					}
					
					// Status "Y" leaves the switch off and anything else turns it on. A NULL
					// status throws here and returns from initData, so every later field and the
					// photo are skipped.
					try
					{
						if(cur.getString(19).equalsIgnoreCase("Y"))
						{
							btnswt.setChecked(false);
						}
						else
						{
							btnswt.setChecked(true);
						}
					}
					catch(Exception e){return;}
                    try
                    {
                        // A NULL Is_Visited throws on equalsIgnoreCase and falls to the catch,
                        // which also turns the switch off.
                        if(cur.getString(24).equalsIgnoreCase("0") || cur.getString(24).equalsIgnoreCase("") || cur.getString(24).equalsIgnoreCase("null") || cur.getString(24).equalsIgnoreCase("NULL"))
                        {
                            BtnVisited.setChecked(false);
                        }
                        else
                        {
                            BtnVisited.setChecked(true);
                        }
                    }
                    catch(Exception e)
                    {
                        BtnVisited.setChecked(false);
                    }
                    try
                    {
                        // The three base numbers are used only when all of them are present and
                        // not blank or "NULL". For example, 12, 34 and 567 with address "Main
                        // Road" give "12/34/567/Main Road", and if any one is missing the plain
                        // address is shown.
                        if(cur.isNull(25) || cur.isNull(26) || cur.isNull(27) || cur.getString(25).equalsIgnoreCase("") || cur.getString(25).equalsIgnoreCase("NULL") || cur.getString(26).equalsIgnoreCase("") || cur.getString(26).equalsIgnoreCase("NULL") || cur.getString(27).equalsIgnoreCase("") || cur.getString(27).equalsIgnoreCase("NULL"))
                        {
                            TxtAdd.setText(cur.getString(6)+"");
                        }
                        else
                        {
                            TxtAdd.setText(cur.getString(25)+"/"+cur.getString(26)+"/"+cur.getString(27)+"/"+cur.getString(6));
                        }
                        
                        // A NULL address column becomes the text "null" through the string
                        // concatenation, so it is cleared here.
                        if(TxtAdd.getText().toString().equalsIgnoreCase("null"))
                        {
                            TxtAdd.setText("");
                        }
					TxtBooth.setText(cur.getString(7)+"");
					// A NULL email throws on toString and ends the load through the catch at the
					// end of this block. Empty or "null" shows an underlined placeholder that the
					// user can tap.
					if(cur.getString(8).toString().equalsIgnoreCase("") || cur.getString(8).toString().equalsIgnoreCase("null"))
					{
						String htmlString="<u>"+"No EmailID"+"</u>";				
						TxtEmail.setText(Html.fromHtml(htmlString));
					}
					else
					{
						TxtEmail.setText(Html.fromHtml("<u>"+cur.getString(8).toString()+"</u>"));
					}
					TxtAge.setText(cur.getInt(9)+"");
					TxtSex.setText(cur.getString(10)+"");
					// An empty phone shows "No Number", which the call button compares against,
					// case-insensitively, before dialling.
					if(cur.getString(11).toString().equalsIgnoreCase("") || cur.getString(11).toString().equalsIgnoreCase("null"))
					{
						
						TxtPhn.setText(Html.fromHtml("<u>No Number</u>"));
					}
					else
					{
						TxtPhn.setText(cur.getString(11).toString());
					}
					// Empty or "N" is shown as "No Voted". Any other stored value, for example
					// "Y", is shown as it is.
					if(cur.getString(12).toString().equalsIgnoreCase("") || cur.getString(12).toString().equalsIgnoreCase("N"))
					{	
						TxtVoted.setText(Html.fromHtml("<u>No Voted</u>"));
					}
					else
					{
						TxtVoted.setText(cur.getString(12)+"");
					}
					// Colour codes map to labels and text colours: 0 green, 1 orange (255,140,0)
					// "Known", 2 blue "Doubtfull", 3 red "Opposite", 4 black "Unknown". Codes
					// outside 0 to 4 keep the raw number set below.
					if(cur.getString(13).toString().equalsIgnoreCase(""))
					{
						TxtColour.setText(Html.fromHtml("<u>Select Color</u>"));
					}
					else
					{
						TxtColour.setText(cur.getString(13)+"");
						if(cur.getInt(13)==4)
				 		{
				 			TxtColour.setText(Html.fromHtml("<u>Unknown</u>"));
					 		TxtColour.setTextColor(Color.BLACK);			 	 
				 		}
						else if(cur.getInt(13)==3)
				 		{
				 			TxtColour.setTextColor(Color.RED);
				 			TxtColour.setText(Html.fromHtml("<u>Opposite</u>"));
				 		}
						else if(cur.getInt(13)==2)
				 		{
							 TxtColour.setTextColor(Color.BLUE);
							 TxtColour.setText(Html.fromHtml("<u>Doubtfull</u>"));
				 		}
						else if(cur.getInt(13)==1)
				 		{
				 			TxtColour.setTextColor(Color.rgb(255, 140, 0));
				 			TxtColour.setText(Html.fromHtml("<u>Known</u>"));
				 		}
						else if(cur.getInt(13)==0)
				 		{
							TxtColour.setTextColor(Color.GREEN);
							TxtColour.setText(Html.fromHtml("<u>Fix</u>"));
				 		}
					}
					// The caste join is a left join, so a voter with no matching castMaster row
					// gives NULL. That and a caste of "0" both show "Not Selected".
					if(cur.isNull(14) || cur.getString(14).equals("0"))
					{
						TxtCast.setText(Html.fromHtml("<u>Not Selected</u>"));
					}
					else
					{
						TxtCast.setText(Html.fromHtml("<u>"+cur.getString(14)+"</u>"));
					}
					
					TxtCrdNo.setText(cur.getString(15)+"");
					// Kept for the SMS screen and the same-address list, which pass them on as
					// extras.
					SurName=cur.getString(16);
					SectionNo=cur.getString(17);
					// "*" marks an important voter. The view tag records the state so that a tap
					// on the icon in onClick can toggle it without querying again.
					if(cur.getString(18).equalsIgnoreCase("*"))
					{
						imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter));
						imgOfEffPrn.setTag("ACTIVE");
					}
					else
					{
						imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter1));
						imgOfEffPrn.setTag("DEACTIVE");
					}
					if(cur.getString(19).equalsIgnoreCase("Y"))
					{
						btnswt.setChecked(false);
					}
					else
					{
						btnswt.setChecked(true);
					}

                    }
                    catch(Exception e)
                    {
                        return;
                    }
				}
				// Prefer the photo saved on the SD card, else fall back to the stored image
				File imgFile = new  File("/sdcard/saved_images/Image-"+TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg");
	    		// A photo saved by this screen's camera or gallery handlers takes priority over
	    		// the database image.
	    		if(imgFile.exists()){

	    		    // Scaled to the screen width with the aspect ratio kept. For example, a 480 by
	    		    // 640 photo on a 1080 pixel wide screen gets factor 2.25 and becomes 1080 by
	    		    // 1440.
	    		    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	    		    int imageWidth = myBitmap.getWidth(); 
	    		    int imageHeight = myBitmap.getHeight(); 
	    		    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    		    int newWidth = metrics.widthPixels; 
	    		    float scaleFactor = (float)newWidth/(float)imageWidth; 
	    		    int newHeight = (int)(imageHeight * scaleFactor); 
	    		    myBitmap = Bitmap.createScaledBitmap(myBitmap, newWidth, newHeight, true);
	    		    image.setImageBitmap(myBitmap);
	    		}
	    		else
	    		{
					// The serial and constituency are bound as strings and cast to INTEGER so they
					// compare as numbers, while partno is compared as text. The database opened
					// above is still open here and is closed in the finally block.
					Cursor cur1=db.rawQuery("select srnoinpart,voter_img from Image_Data Where srnoinpart = CAST(? AS INTEGER) And partno =? And constno = CAST(? AS INTEGER)", new String[]{TxtSrno.getText()+"",TxtPartno.getText()+"",TxtConstno.getText()+""});
	        		while(cur1.moveToNext())
	        		{
	    	        		// Each stored image is decoded, turned to greyscale and fitted into a
	    	        		// 250 pixel box. With several rows, the last one stays shown.
	    	        		byte[] byteArray = cur1.getBlob(1);	        		
	    	        		Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
	    	        		image.setImageBitmap(ConvertToBlackAndWhite(bm));	    	        		
	    	        		scaleImage(image,250);
	        		}
	        		cur1.close();
	    		}
			}catch(Exception e){return;}
		}
		finally{loadingRecord=false; if(cur!=null) cur.close(); if(db!=null) db.close();}
	}
	/**
	 * Opens a spinner of castes read from castMaster in castid order, with a "Select Cast" entry
	 * first. Save stores the chosen id in Castid.
	 */
	public void getCast()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(VoterDetails_For_Family.this);
		final Spinner input = new Spinner(this);
		alert.setTitle("MiNagarSevak");
		alert.setMessage("");
		SQLiteDatabase db;Cursor cur1;int count=0;
		db=DatabaseManagement.initDatabase();
		ArrayList<String> CastList= new ArrayList<String>();
		cur1=db.rawQuery("Select castid,CastName from castMaster order by castid",null);
		// count is still 0 at this point, so the placeholder is always the first entry.
		if(count==0)
		{
			CastList.add("Select Cast");
		}
		while(cur1.moveToNext())
		{		
			count++;
			// Entries read "id-name", and the Save handler splits on the hyphen to get the id back
			// out. For example, "3-Name" stores 3 and shows "Name".
			CastList.add(cur1.getString(0)+"-"+cur1.getString(1));
		}
		cur1.close();
		ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,CastList);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		input.setAdapter(aa);
		cur1.close();
		db.close();
		
		alert.setView(input);
		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			  // Saving with the placeholder selected only shows a toast. The alert still closes,
			  // as positive buttons do by default.
			  if(input.getSelectedItem().toString().equalsIgnoreCase("Select Cast"))
			  {
				  Toast.makeText(VoterDetails_For_Family.this, "Please Select Cast", Toast.LENGTH_SHORT).show();
			  }
			  else
			  {
				  Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
				  int OnlineUPDateStatus = 0;
				  if (cur1.moveToNext())
					  OnlineUPDateStatus = cur1.getInt(0);
				  cur1.close();
				 String value = input.getSelectedItem() + "";
				 Log.i("value", value);
				 if (value.equalsIgnoreCase(""))
					 Toast.makeText(getBaseContext(), "Please Enter Email ID.", Toast.LENGTH_LONG)
						.show();
				 else
				 {	
					String Split[]=value.split("-");
					String[] colNms = { "Castid", "OnlineUPDateStatus" };
					String[] val = { Split[0]+"", OnlineUPDateStatus + "",TxtSrno.getText() + "", TxtPartno.getText() + "",constno+"" };
					DatabaseManagement.updateTable("VoterList", colNms," where SRNOINPART=? and partno=? and constno=?", val);
					TxtCast.setText(Split[1]);				    
				 }
			  }				 
		  }
		});
		 alert.setNegativeButton("Cancel",
		  new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int whichButton) {

		 
		   }
		  });
		alert.show();
		
	}
	
	    /**
	     * Passes only if the whole string matches Android's built-in email pattern, so an empty
	     * string fails.
	     */
	    private boolean isValidMail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
		    }
	
	/**
	 * Asks for an email and stores it in EMAILID only if isValidMail accepts it.
	 */
	public void getEmailID()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(VoterDetails_For_Family.this);

		alert.setTitle("MiNagarSevak");
		alert.setMessage("Enter EmailID.");
		final EditText input = new EditText(this);
		input.setHeight(40);	
		input.setTextSize(12);
		alert.setView(input);		
		
		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  
				  boolean flag = isValidMail(input.getText().toString());
				  
				  if(flag==true)
				  {
					  Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
					  int OnlineUPDateStatus = 0;
					  if (cur1.moveToNext())
						  OnlineUPDateStatus = cur1.getInt(0);
					  cur1.close();
					  String value = input.getText() + "";
					  Log.i("value", value);
					  if (value.equalsIgnoreCase(""))
                        Toast.makeText(getBaseContext(),
                                "Please Enter Email ID.", Toast.LENGTH_LONG)
                                .show();
	    	              else
	    	              {	
					  String[] colNms = { "EMAILID", "OnlineUPDateStatus" };
					  String[] val = { input.getText() + "", OnlineUPDateStatus + "",TxtSrno.getText() + "", TxtPartno.getText() + "",constno+"" };
					  DatabaseManagement.updateTable("VoterList", colNms," where SRNOINPART=? and partno=? and constno=?", val);
					  // The label shows plain text here. initData's underlined form returns on the
					  // next reload.
					  TxtEmail.setText(input.getText().toString());				    
	    	              }
				  }
	    	    else
	    	    {
	    	    	// An invalid address shows a toast and opens a new dialog, so the user keeps
	    	    	// getting asked until the input is valid or they cancel.
	    	    	Toast.makeText(VoterDetails_For_Family.this, "Please Enter Valid EmailId", Toast.LENGTH_SHORT).show();
	    	    	getEmailID();
	    	    }  
	    	  }});

	    	  alert.setNegativeButton("Cancel",
	    	    new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int whichButton) {

	    	      dialog.dismiss();
	    	    }
	    	  });		
		alert.show();
	}

	/**
	 * Two-button alert. "Yes" writes "Y" and "No Voted" writes "N" to Voted, and the label updates
	 * without a reload.
	 */
	public void getVotedStatus()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("MiNagarSevak");
		alert.setMessage("Select Voted Yes/No.");
		
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// To find status of online update
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext())
					OnlineUPDateStatus = cur1.getInt(0);
				cur1.close();
				String[] colNms={"Voted","OnlineUPDateStatus"};
				String[] val={"Y",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
				DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
				TxtVoted.setText("Yes");
			}
		});
		 alert.setNegativeButton("No Voted",
		  new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int whichButton) {
			   Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext())
					OnlineUPDateStatus = cur1.getInt(0);
				cur1.close();
				String[] colNms={"Voted","OnlineUPDateStatus"};
				String[] val={"N",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
				DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
				TxtVoted.setText("No Voted");
				// The red colour stays on this label until the activity is recreated, because
				// initData sets the text but not the colour of this view.
				TxtVoted.setTextColor(Color.RED);
		   }
		  });
		 alert.show();
	}
	/**
	 * Returns a greyscale copy and leaves the input bitmap as it is. The copy is made mutable
	 * ARGB_8888 so a Canvas can draw it onto itself through a saturation-0 colour filter.
	 */
	public Bitmap ConvertToBlackAndWhite(Bitmap sampleBitmap)
	{
		
		ColorMatrix bwMatrix =new ColorMatrix();
	    bwMatrix.setSaturation(0); 
	    ColorMatrixColorFilter colorFilter= new ColorMatrixColorFilter(bwMatrix);
	    Bitmap rBitmap = sampleBitmap.copy(Bitmap.Config.ARGB_8888, true);
	    Paint paint=new Paint();
	    paint.setColorFilter(colorFilter);
	    Canvas myCanvas =new Canvas(rBitmap);
	    myCanvas.drawBitmap(rBitmap, 0, 0, paint);
	    
	    return rBitmap;
		
	}
	/**
	 * Fits the ImageView's bitmap inside a square of boundBoxInDp pixels, using the number
	 * directly as pixels. The smaller of the two scale factors is used. For example, 500 by 1000
	 * with a bound of 250 gives factors 0.5 and 0.25, so 0.25 is used and the result is 125 by
	 * 250. The view's size is then set to match, which needs a LinearLayout parent because of the
	 * cast.
	 */
	private void scaleImage(ImageView view, int boundBoxInDp)
    {
		 // Get the ImageView and its bitmap
		 Drawable drawing = view.getDrawable();
		 Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();
		 // Get current dimensions
		 int width = bitmap.getWidth();
		 int height = bitmap.getHeight();
		 // Determine how much to scale: the dimension requiring less scaling is
		 // closer to the its side. This way the image always stays inside your
		 // bounding box AND either x/y axis touches it.  
		 float xScale = ((float) boundBoxInDp) / width;
		 float yScale = ((float) boundBoxInDp) / height;
		 float scale = (xScale <= yScale) ? xScale : yScale;
		 // Create a matrix for the scaling and add the scaling data
		 Matrix matrix = new Matrix();
		 matrix.postScale(scale, scale);
		 // Create a new bitmap and convert it to a format understood by the ImageView 
		 Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		 BitmapDrawable result = new BitmapDrawable(scaledBitmap);
		 width = scaledBitmap.getWidth();
		 height = scaledBitmap.getHeight();
		 // Apply the scaled bitmap
		 view.setImageDrawable(result);
		 // Now change ImageView's dimensions to match the scaled image
		 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams(); 
		 params.width = width;
		 params.height = height;
		 view.setLayoutParams(params);
    }

    /**
     * Shared click handler for the buttons and labels registered with this in onCreate. Each case
     * is keyed on the view id.
     */
    @Override
    public void onClick(View v) {
      
        switch (v.getId()) 
		{
        	// Opens the Test screen with the current record's serial, part and constituency.
        	case R.id.btnVDPrint:
        	{
        	    Bundle bnd1 = new Bundle();
        		Intent in=new Intent(this,Test.class);
        		
        		bnd1.putString("SRNO", TxtSrno.getText()+"");
				bnd1.putString("PARTNO", TxtPartno.getText()+"");
				bnd1.putString("CONSTNO",constno+"");
				in.putExtras(bnd1);
        		startActivity(in);
        		
        		break;
        	}		
			// Opens a gallery chooser with request code 0. The result is saved by the else branch
			// of onActivityResult.
			case R.id.imgSearch:
				Intent intentBrow = new Intent();
				intentBrow.setType("image/*");
				intentBrow.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intentBrow,"Choose Picture"), 0);
				break;
			// The tag set by initData decides which way the important flag flips. The icon and tag
			// change first, then setEffVoter writes "*" or "".
			case R.id.imgOfEffPerson:
				String strImgName=(String)imgOfEffPrn.getTag();
				if(strImgName.equalsIgnoreCase("DEACTIVE"))
				{	
					imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter));
					imgOfEffPrn.setTag("ACTIVE");
					setEffVoter(1);
				}
				else
				{
					imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter1));
					imgOfEffPrn.setTag("DEACTIVE");
					setEffVoter(0);
				}
				break;
			case R.id.txtvdadd:
				makeAndShowDialogBox(TxtAdd.getText()+"").show();
				break;
			// Dialog built from R.layout.custom, expected to hold etNotes, btnCancel and
			// dialogButtonOK. It is not cancelable, so only its buttons close it.
			case R.id.txtvdchangadd:
			    final Dialog dialog3=new Dialog(VoterDetails_For_Family.this);
	            dialog3.setContentView(R.layout.custom);
	            dialog3.setCancelable(false);
	            dialog3.setTitle("Change Address");
	            final EditText text3=(EditText)dialog3.findViewById(R.id.etNotes);
	            text3.setHint("Enter New Address");
	            if(!TxtChangeAdd.getText().toString().equalsIgnoreCase("") && !TxtChangeAdd.getText().toString().equalsIgnoreCase("NULL"))
	            {
	                text3.setText(TxtChangeAdd.getText().toString());
	            }
	            Button btnCancel3=(Button) dialog3.findViewById(R.id.btnCancel);
	            btnCancel3.setOnClickListener(new View.OnClickListener()
	            {
	                
	                @Override
	                public void onClick(View arg0) {
	                    dialog3.dismiss();
	                }
	            });
	            final Button dialogButton3=(Button) dialog3.findViewById(R.id.dialogButtonOK);
	            dialogButton3.setOnClickListener(new View.OnClickListener(){
	                       public void onClick(View v)
	                        {       
	                            try
	                            {
	                                // "0" is refused as well as empty text, because initData reads
	                                // a stored "0" as no changed address. A refused entry sets the
	                                // label to "Set Address" without writing to the database.
	                                if(!text3.getText().toString().equalsIgnoreCase("") && !text3.getText().toString().equalsIgnoreCase("0"))
	                                {
	                                    TxtChangeAdd.setText(text3.getText().toString());
	                                    Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
	                                    int OnlineUPDateStatus = 0;
	                                    if (cur1.moveToNext())
	                                        OnlineUPDateStatus = cur1.getInt(0);
	                                    cur1.close();
	                                    String[] colNms = { "changedAdd", "OnlineUPDateStatus"};
	                                    String[] val = {TxtChangeAdd.getText().toString() + "", OnlineUPDateStatus + "",TxtSrno.getText().toString() + "", TxtPartno.getText().toString() + "",constno+"" };
	                                    DatabaseManagement.updateTable("VoterList", colNms," where SRNOINPART=? and partno=? and constno=?", val);
	                                }
	                                else
	                                {
	                                	Toast.makeText(getBaseContext(), "Please Enter Change Address", Toast.LENGTH_LONG).show();
	                                	TxtChangeAdd.setText("Set Address");
	                                }
	                            }
	                            catch(Exception e){e.printStackTrace();}
	                            dialog3.dismiss();
	                        }

	                });
	            dialog3.show();
	            break;
			// Same custom dialog for Other_Info_1. The placeholder "No Details" and "NULL" are not
			// copied into the edit box.
			case R.id.txtvdotherinfo1:
                final Dialog dialog1=new Dialog(VoterDetails_For_Family.this);
                dialog1.setContentView(R.layout.custom);
                dialog1.setCancelable(false);
                dialog1.setTitle("Other Details");
                final EditText text1=(EditText)dialog1.findViewById(R.id.etNotes);
                text1.setHint("Enter Other Details");
                if(!TxtOtherInfo1.getText().toString().equalsIgnoreCase("")&& !TxtOtherInfo1.getText().toString().equalsIgnoreCase("No Details") && !TxtOtherInfo1.getText().toString().equalsIgnoreCase("NULL"))
                {
                    text1.setText(TxtOtherInfo1.getText().toString());
                }
                Button btnCancel=(Button) dialog1.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() 
                {
                    
                    @Override
                    public void onClick(View arg0) {
                        dialog1.dismiss();
                    }
                });
                final Button dialogButton=(Button) dialog1.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new View.OnClickListener(){
                           public void onClick(View v)
                            {
                               
                                try
                                {
                                    // On empty or "NULL" input the dialog stays open after the
                                    // toast, unlike the changed-address dialog, which always
                                    // closes.
                                    if(!text1.getText().toString().equalsIgnoreCase("") && !text1.getText().toString().equalsIgnoreCase("NULL"))
                                    {
                                        other_details_1=text1.getText().toString();
                                        setOtherDetails1(other_details_1);
                                        dialog1.dismiss();
                                    }
                                    else
                                    {
                                        Toast.makeText(VoterDetails_For_Family.this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                                        
                                    }
                                }
                                catch(Exception e){e.printStackTrace();}
                                
                                
                            }

                    });
                
                dialog1.show();
                break;
           // Same flow as the first Other Details dialog, writing Other_Info_2 through
           // setOtherDetails2.
           case R.id.txtvdotherinfo2:
                final Dialog dialog2=new Dialog(VoterDetails_For_Family.this);
                dialog2.setContentView(R.layout.custom);
                dialog2.setCancelable(false);
                dialog2.setTitle("Other Details");
                final EditText text2=(EditText)dialog2.findViewById(R.id.etNotes);
                text2.setHint("Enter Other Details");
                if(!TxtOtherInfo2.getText().toString().equalsIgnoreCase("") && !TxtOtherInfo2.getText().toString().equalsIgnoreCase("No Details") && !TxtOtherInfo2.getText().toString().equalsIgnoreCase("NULL"))
                {
                    text2.setText(TxtOtherInfo2.getText().toString());
                }
                Button btnCancel1=(Button) dialog2.findViewById(R.id.btnCancel);
                btnCancel1.setOnClickListener(new View.OnClickListener() 
                {
                    
                    @Override
                    public void onClick(View arg0) {
                        dialog2.dismiss();
                    }
                });
                final Button dialogButton1=(Button) dialog2.findViewById(R.id.dialogButtonOK);
                dialogButton1.setOnClickListener(new View.OnClickListener(){
                           public void onClick(View v)
                            {
                               
                                try
                                {
                                    if(!text2.getText().toString().equalsIgnoreCase("") && !text2.getText().toString().equalsIgnoreCase("NULL"))
                                    {
                                        other_details_2=text2.getText().toString();
                                        setOtherDetails2(other_details_2);
                                        dialog2.dismiss();
                                    }
                                    else
                                    {
                                        Toast.makeText(VoterDetails_For_Family.this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                                        
                                    }
                                }
                                catch(Exception e){e.printStackTrace();}
                                
                            }

                    });
                
                dialog2.show();
                break;
			case R.id.BtnVDtphoto:
			    saveFullImage();
				break;
			// With no SMS setting stored, the user is sent to SMSSettings. Otherwise SMSDemo gets
			// the record keys plus surname, house number and section. Both receive the current
			// language label.
			case R.id.BtnVDSms:
				sms_details=CheckSmsSetting();
				if(sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
				{
					Toast.makeText(this, "Please Set settings to send sms", Toast.LENGTH_LONG).show();
					Intent sendsms=new Intent(this,SMSSettings.class);
					Bundle bnd=new Bundle();
                    bnd.putString("language", BtnLngCh.getText().toString());
                    sendsms.putExtras(bnd);				
					startActivity(sendsms);
				}
				else
				{
					Intent sendsms=new Intent(this,SMSDemo.class);
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", TxtSrno.getText()+"");
					bnd.putString("PARTNO", TxtPartno.getText()+"");
					bnd.putString("SURNAME", SurName+"");
					bnd.putString("HOUSENO", TxtHouseno.getText()+"");
					bnd.putString("SECTIONNO", SectionNo+"");
					bnd.putString("CONSTNO",constno+"");
                    bnd.putString("language", BtnLngCh.getText().toString());
					sendsms.putExtras(bnd);				
					startActivity(sendsms);
				}
				
				break;
			// Colour picker dialog. Each colour button calls setColour with the code that initData
			// maps back to the same label, then reloads the record and closes the dialog. Its
			// language toggle only changes the dialog's own texts.
			case R.id.BtnVDStatus:
				final Dialog myDialog=new Dialog(this);
				myDialog.setContentView(R.layout.testdialog);
				myDialog.setTitle("Select Colour");
				myDialog.setCancelable(true);
				Button BtnClose=(Button) myDialog.findViewById(R.id.BtnAll);
				txtTit=(TextView) myDialog.findViewById(R.id.txtCCTit);
				BtnFix=(Button) myDialog.findViewById(R.id.BtnFix); 
				BtnKnown=(Button) myDialog.findViewById(R.id.BtnKnown);
				BtnOpp=(Button) myDialog.findViewById(R.id.BtnOpp);
				BtnDoubtfull=(Button) myDialog.findViewById(R.id.BtnDoubtfull);
				BtnUnKnown=(Button) myDialog.findViewById(R.id.BtnUnknown);
				BtnLangCh=(Button) myDialog.findViewById(R.id.btnCCLngCh);
				BtnLangCh.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(BtnLangCh.getText().toString().equalsIgnoreCase("M"))
						{
							txtTit.setText("रंग निवडा");
							BtnDoubtfull.setText("संदिग्ध");
							BtnFix.setText("आपले");
							BtnKnown.setText("माहितीतले");
							BtnOpp.setText("विरोधी");
							BtnUnKnown.setText("अनोळखी");
							BtnLangCh.setText("E");
						}
						else
						{
							txtTit.setText("Choose color");
							BtnDoubtfull.setText("Doubtful");
							BtnFix.setText("Fix");
							BtnKnown.setText("Known");
							BtnOpp.setText("Opposite");
							BtnUnKnown.setText("Unknown");
							BtnLangCh.setText("M");
						}
					}
				});
				TextView tv1=(TextView) myDialog.findViewById(R.id.Tv1);
				tv1.setText(" "+TxtName.getText()+" ");
				
				BtnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						myDialog.dismiss();
					}
				});
				BtnFix.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						Toast.makeText(getBaseContext(), "[Green]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(0,constno);
						initData();
						myDialog.dismiss();
					}					
				});
				BtnDoubtfull.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
										
						Toast.makeText(getBaseContext(), "[Blue]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(2,constno);
						initData();
						myDialog.dismiss();
					}					
				});
				BtnOpp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {				
						Toast.makeText(getBaseContext(), "[Red]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(3,constno);
						initData();
						myDialog.dismiss();
					}					
				});
				BtnKnown.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[Yellow]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(1,constno);
						initData();
						myDialog.dismiss();
					}					
				});
				BtnUnKnown.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[White]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(4,constno);
						initData();
						myDialog.dismiss();
					}					
				});
				myDialog.show();
				
				break;
			// finish() closes this screen after VoterInfo starts, so going back from there does
			// not return here. The finally block starts the intent even if building the bundle
			// fails.
			case R.id.BtnVDAInfo:
				Intent intent=new Intent(this,VoterInfo.class);				
				try
				  { 
					   Bundle bnd = new Bundle();
					   bnd.putString("SRNO", TxtSrno.getText()+"");
					   bnd.putString("PARTNO", TxtPartno.getText()+"");
					   intent.putExtras(bnd);
					  
				   }
				   catch(NullPointerException e)
				   {
				     Log.i("Matadar Appli Error","Can't find bundle");
				   }
				   finally{
					   startActivity(intent);
					   finish();
				   }
				break;
			// An empty label or the "No Number" placeholder shows a notice instead of dialling.
			// Otherwise ACTION_CALL dials the label's text, which needs the CALL_PHONE permission.
			case R.id.BtnVDETCall:
				String str=TxtPhn.getText()+"";
				if(str.equals("") ||str.equalsIgnoreCase("no number"))
				{
					
					DialogBox dbs=new DialogBox(this);
					dbs.get_adb().setMessage("Phone Number is not Available..!!");
					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						TxtPhn.requestFocus();
					}
				});
				dbs.get_adb().show();
				}
				else
				{
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+TxtPhn.getText().toString()));
					startActivity(callIntent);
				}
				break;
			case R.id.BtnVDBack:
				Log.i("Gallery Path1-", Environment.getExternalStorageDirectory().getPath());
				finish();
				break;
			// Lists voters at the same address. Param joins section and part with "#", for example
			// "5#12".
			case R.id.btndadd:
				Intent i2 = new Intent(this, VoterList.class);					
				try
				  { 
					   Bundle bnd = new Bundle();
					   bnd.putString("Title", "AddressWise");
					   bnd.putString("Param", SectionNo +"#"+ TxtPartno.getText());
					   bnd.putString("CONSTNO", constno+"");
					   i2.putExtras(bnd);
				   }
				   catch(NullPointerException e)
				   {
				     Log.i("Error","Can't find bundle");
				   }
				   finally
				   {
					   startActivity(i2);
				   }
				break;
			// Lists voters on the same booth. Param holds only the part number.
			case R.id.btndbooth:
				Intent i1 = new Intent(this, VoterList.class);					
				try
				  { 
					   Bundle bnd = new Bundle();
					   bnd.putString("Title", "BOOTHWISE");
					   bnd.putString("Param", TxtPartno.getText()+"");
					   bnd.putString("CONSTNO", constno+"");
					   i1.putExtras(bnd);
				   }
				   catch(NullPointerException e)
				   {
				     Log.i("Matadar Appli Error","Can't find bundle");
				   }
				   finally
				   {
					   startActivity(i1);
				   }
				break;
		}
    }
	/**
	 * Reads every SmsSetting row and keeps the id and second column of the last one. No rows, or a
	 * last id of 0, gives "". If the query throws, details stays null, which the SMS button also
	 * checks for.
	 */
	public String CheckSmsSetting()
	{
		SQLiteDatabase db;String qry;
		int id=0;
		String details=null;
		try
		{
			Cursor cur;
			db=DatabaseManagement.initDatabase();
	  		qry="select * from SmsSetting";
	  		cur=db.rawQuery(qry,null);
	  		while(cur.moveToNext())
	  		{
	  			id= cur.getInt(0);
	  			details=cur.getString(1);
	  		   
	  		}
	  		cur.close();
	  		if(id==0)
	  		{
	  			details="";
	  		}
		}
		catch(Exception e){Log.d("Exception",""+e.getMessage());}
		return details;
	}
	
	
	
	 /**
	  * Makes sure the photo folder exists and starts the camera. With no output Uri, the camera
	  * hands back a small bitmap in the "data" extra, which onActivityResult saves.
	  */
	 private void saveFullImage() {
		  File myDir = new File("/sdcard/saved_images");
		  if (!myDir.exists()) {
			  myDir.mkdirs();     
		  }
		  Random generator = new Random();
		  int n = 10000;
		  generator.nextInt(n);
		  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		  startActivityForResult(intent, TAKE_PICTURE);
		 }
		 /**
		  * A camera result writes its bitmap to the path initData checks first, so the next load
		  * shows it. The file is also added to the MediaStore gallery. A result with no data, as
		  * from a cancelled capture, does nothing.
		  */
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (requestCode == TAKE_PICTURE) 
         {
                if (data != null && !data.hasExtra(null) && data.hasExtra("data")) 
                {
            	      File myDir = new File("/sdcard/saved_images");
            	      if (!myDir.exists()) 
            	      {
            			  myDir.mkdirs();     
            		  }
            	      Random generator = new Random();
            	      int n = 10000;
            	      generator.nextInt(n);
            	      // The name is built from the constituency, part and serial labels in the
            	      // same order initData uses, for example "Image-3_12_45.jpg".
            	      String fname = "Image-"+TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg";
            	      Bitmap thumbnail = (Bitmap) data.getParcelableExtra("data");
            	      image.setImageBitmap(thumbnail);
            	      File file = new File(myDir, fname);
              try
              {
               OutputStream outStream = new FileOutputStream(file);
               thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
               outStream.flush();
               outStream.close();
              } 
              catch (Exception e)
              {
               e.printStackTrace();
               Toast.makeText(getApplicationContext(),"Error during image saving", Toast.LENGTH_LONG).show();
               return;
              }
              try
              {
            	  // Adds a copy of the saved file to the system gallery. A failure here is only
            	  // printed, because the file on the card is already written.
            	  MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),file.getName(), file.getName());
              }
              catch (FileNotFoundException e)
              {
 						e.printStackTrace();
              }
             }
         }
         else
         {
			try {
			  // This branch handles only the gallery request, code 0. Other codes fall through
			  // with no effect. A picked image comes back as the result's Uri.
			  if (requestCode == 0 && !data.hasExtra(null) && data.getData() != null) {
			Uri selectedimg= data.getData();
			
			// The picked image is shown first and then read back from the ImageView to be saved,
			// which replaces any earlier photo for this voter.
			image.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedimg));
			//Save to SD Card
			BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
		    Bitmap bitmap = drawable.getBitmap();
			  File folder=new File("/sdcard/saved_images");
			  if(!folder.exists())
				  folder.mkdirs();
			  String fname="Image-"+TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg";
		      File image = new File(folder, fname);		 
		      boolean success = false;
		    		
		      try {
		             FileOutputStream outStream = new FileOutputStream(image);		             
		              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		              outStream.flush();
		              outStream.close();
		              success = true;
		          } catch (FileNotFoundException e) {
		              e.printStackTrace();
		          } catch (IOException e) {
		              e.printStackTrace();
		          }
		    // success is true only if both the write and the close finished. Either way, the image
		    // shown on screen is not changed.
		    if (success) {
		             Toast.makeText(getApplicationContext(),"Image saved with success",Toast.LENGTH_LONG).show();
		         } else {
		             Toast.makeText(getApplicationContext(),"Error during image saving", Toast.LENGTH_LONG).show();
		         }
		  }
		        
			  }catch(Exception err){
				  Toast.makeText(getBaseContext(),err.getMessage(),Toast.LENGTH_SHORT).show();	  
			  }
         }
	   
		 }	
	 /**
	  * Writes colour codes 0 to 4 into ColourNo. Callers pass the activity's constno field as the
	  * second argument.
	  */
	 public void setColour(int colorNo,String constno)
	 {
		 Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext())
					OnlineUPDateStatus = cur1.getInt(0);
			cur1.close();
			String[] colNms={"ColourNo","OnlineUPDateStatus"};
			String[] val={colorNo+"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
			DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=?",val);
			Log.i("Value of table",colorNo+TxtSrno.getText().toString());
		 
	 }
	 /**
	  * 1 stores "*" in IMPVoter and any other value stores "". This matches the "*" check in
	  * initData.
	  */
	 public void setEffVoter(int isEff)
	 {
		 Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext())
					OnlineUPDateStatus = cur1.getInt(0);
			cur1.close();
			String[] colNms={"IMPVoter","OnlineUPDateStatus"};
			if(isEff==1)
			{
				String[] val={"*",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
				DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=?",val);
				Log.i("Info","Eff Per Inserted");
			}
			else
			{
				String[] val={"",OnlineUPDateStatus+"",TxtSrno.getText()+"",TxtPartno.getText()+"",constno+""};
				DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? and constno=?",val);
				Log.i("Info","Eff Per Inserted");
			}
			
			
	 }
	 /**
	  * Only builds the alert with the message and an Ok button. Callers must call show()
	  * themselves.
	  */
	 private AlertDialog makeAndShowDialogBox(String msg) 
	 {
     	AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
	    //set message, title, and icon
	    .setTitle("MiNagarSevak")
	    .setMessage(msg)	    
	    .setIcon(R.drawable.ic_launcher)	    	  
	    .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    { 
		        public void onClick(DialogInterface dialog, int whichButton)
		        { 
		        	dialog.dismiss();			     
		        }   
	    })
	   
	    .create();
     	return myQuittingDialogBox;
     }
	 // Loads device contacts that have a phone number into the auto-complete adapter
		public void getContactData()
		{
			// Walks all contacts and queries phone rows only for those with a phone number. Only
			// each contact's first number is added, as "name : number", to the adapter and to the
			// two static lists.
			try
			{
				ContentResolver cr = getBaseContext().getContentResolver();
				Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
				Cursor pCur = null;
				if (cur.getCount() > 0) {

					Log.i("AutocompleteContacts", "Reading   contacts........");
					
					while (cur.moveToNext()) {
				
						String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
						String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			
						if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
						{
							
							// The phone cursor from the previous contact is closed before the
							// variable is reused. The last one is closed after the loop.
							if (pCur != null) pCur.close();
							pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

							// j lets only the first phone row through. The loop still reads the
							// remaining rows without using them.
							int j = 0;
							
							while (pCur.moveToNext())
					
								if (j == 0) 
								{
									String phoneNumber = "" + pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									adapter.add(name + " : " + phoneNumber);
									phoneValueArr.add(phoneNumber.toString());
									nameValueArr.add(name.toString());
									j++;
								}
			
						}

					}

				}

				if (pCur != null) pCur.close();
				cur.close();
				
			}
			catch(Exception e)
			{
				Log.i("AutocompleteContacts", "Exception : " + e);
			}
		}
		/**
		 * Rejects strings made only of letters and anything shorter than 6 or longer than 12
		 * characters. For example, "12345" fails on length, "ABCDEFG" fails as letters only, and
		 * "+91 98765" (9 characters) passes.
		 */
		private boolean isValidPhone(String phone) {
			   
		    boolean check;
		    
		    if(!Pattern.matches("[a-zA-Z]+", phone))
		    {
		        if(phone.length() < 6 || phone.length() >12)
		        {
		             check = false;
		        }
		        else
		        {
		            check = true;
		        }
		    }
		    else
		    {
		        check=false;
		    }
		    return check;
		}
		
	/**
	 * Phone dialog with contact suggestions. A new adapter is made and filled from the contacts on
	 * every call, and suggestions appear after one typed character.
	 */
	public void getPhoneNo()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		
		alert.setTitle("MiNagarSevak");
		alert.setMessage("Enter Phone no...");
		final AutoCompleteTextView input = new AutoCompleteTextView(this);
	
		
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,new ArrayList<String>());
		mPeopleList = new ArrayList<Map<String, String>>();
		getContactData();
		mAdapter = new SimpleAdapter(this, mPeopleList, R.layout.custcontview,
				new String[] { "Name", "Phone", "Type" }, new int[] {
						R.id.ccontName, R.id.ccontNo, R.id.ccontType });
		input.setAdapter(adapter);
		input.setThreshold(1);
		input.setHeight(60);	
		input.setTextSize(12);
		alert.setView(input);
		
		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			// To find status of online update
			  Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
			  int OnlineUPDateStatus = 0;
			  if (cur1.moveToNext())
					  OnlineUPDateStatus = cur1.getInt(0);
			  cur1.close();
			  String value = input.getText() + "";
			  Log.i("value", value);
			  if (value.equalsIgnoreCase(""))
	            {
				  Toast.makeText(getBaseContext(),"Please Enter Phone no.", Toast.LENGTH_LONG).show();
				  input.requestFocus();
	            }
			  else
			  {	
				  // Everything but digits and dots is removed, so a suggestion like "Name :
				  // 98765-43210" is stored as "9876543210". The cleaned number is what is saved
				  // and shown.
				  String phone=input.getText().toString().replaceAll("[^\\d.]","");
				  
				  String[] colNms = { "PhoneNo", "OnlineUPDateStatus" };
				  String[] val = { phone + "", OnlineUPDateStatus + "", TxtSrno.getText() + "", TxtPartno.getText() + "",constno+"" };
				  DatabaseManagement.updateTable("VoterList", colNms," where SRNOINPART=? and partno=? and constno=? ", val);
				  TxtPhn.setText(phone.toString());	
			  }
	  }
	});

	 alert.setNegativeButton("Cancel",
		  new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int whichButton) {

		 
		   }
		  });
		
		alert.show();
	}
}
