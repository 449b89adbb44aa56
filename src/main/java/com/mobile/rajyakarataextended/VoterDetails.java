/*
 * Shows one voter record, chosen by the SRNO, PARTNO and CONSTNO intent extras, and lets the user
 * edit its fields in place. initData reads the record through a joined query into the text views
 * and loads a photo, preferring a saved JPEG file over the blob stored in Image_Data. onCreate,
 * onResume, the language toggle and the colour buttons all call initData. The edit handlers each
 * write one column of VoterList together with the current OnlineUPDateStatus setting, keyed by the
 * serial and booth shown on screen and the ward from the intent. Other buttons open related
 * screens and pass the same keys as extras, and camera or gallery photos are saved under a file
 * name built from those keys.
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
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * The activity is its own click listener: onClick switches on the view id for most buttons and the
 * editable address and info fields, while the switches, the booth, birth, phone, email, voted,
 * caste and colour labels and the language button get anonymous listeners in onCreate.
 */
public class VoterDetails extends Activity implements OnClickListener {
	
	/**
	 * image is the large voter photo; imgOfEffPrn is the flag icon, and its tag ("ACTIVE" or
	 * "DEACTIVE") is the state onClick reads to decide which value to write.
	 */
	ImageView imgOfEffPrn, image;
	Resources r;
	Intent intent;
	/**
	 * other_details_1 and other_details_2 hold the text last saved from the two info dialogs;
	 * sms_details holds the result of CheckSmsSetting for the SMS button.
	 */
	String other_details_1 = "", other_details_2 = "", sms_details = "";
	 private Button BtnBack, BtnCall, BtnTKPhoto, BtnSendSMs, BtnStatus, BtnFamily, 
						BtnLngCh, BtnPrint, BtnAVIF, BtnAdd, BtnBooth;
	 Switch btnswt;
	 private Switch BtnVisited;
	 /**
	  * Set at the start of initData and cleared in its finally block, so it is false again even
	  * when the load throws. The two switch listeners read it to tell a load's setChecked call
	  * from a user toggle.
	  */
	 private boolean loadingRecord;
	 TextView LblSrno,LblConstno,LblPartno,LblHouseno,LblName,LblUName,LblAdd,LblBooth,LblEmail,LblAge,LblSex,LblPhn,LblVoted,LblColour,
				LblCast,LblCrdNo, LblStatus	;
	 TextView TxtSrno,TxtConstno,TxtPartno,TxtHouseno,TxtName,TxtUName,TxtAdd,TxtBooth,TxtEmail,TxtAge,
			TxtSex,TxtPhn,TxtVoted,TxtColour,TxtCast,TxtCrdNo,TxtStatus, TxtChangeAdd, TxtOtherInfo1, TxtOtherInfo2, TxtBirth;
	TextView txtTit;
	Button BtnOpp, BtnKnown, BtnDoubtfull, BtnUnKnown, BtnFix, BtnClose, BtnLangCh;
	private SimpleAdapter mAdapter;
    private ArrayList<Map<String, String>> mPeopleList;
	/**
	 * Request code for the camera intent; the gallery chooser uses 0, and onActivityResult
	 * branches on these two values.
	 */
	private static int TAKE_PICTURE = 1;
	private Uri outputFileUri;
	/**
	 * Parsed from the SRNO extra and used only as the first argument of the load query; the update
	 * handlers key on TxtSrno's text instead, which the load fills from the same row.
	 */
	private int srno;
	int birthyear;
	/**
	 * SurName and SectionNo hold the surnameid and sectionno columns of the last loaded row and
	 * are passed on to the family list, the same-address list and the SMS screen.
	 */
	String partno, constno,SurName,SectionNo;
    private AutoCompleteTextView mTxtPhoneNo;
	
	ArrayAdapter<String> adapter;
	/**
	 * Static, so they are shared by every instance of this activity; getContactData appends to
	 * both in step, so index i of phoneValueArr belongs to the name at index i of nameValueArr.
	 */
	public static ArrayList<String> phoneValueArr = new ArrayList<String>(), nameValueArr = new ArrayList<String>() ;
	
	/**
	 * Captured once in onCreate from the current date; month is Calendar's zero-based month, which
	 * DatePickerDialog also expects.
	 */
	private int day,month,year;
	private Calendar cal;
	String toNumberValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voterdetails);
		setTitle("Voter Details");
		// r supplies the two flag drawables that initData and onClick swap on imgOfEffPrn.
		r = getResources();

		image = (ImageView) findViewById(R.id.imgSearch);
		imgOfEffPrn = (ImageView) findViewById(R.id.imgOfEffPerson);

		// Buttons
		
		BtnBack = (Button) findViewById(R.id.BtnVDBack);
		BtnTKPhoto = (Button) findViewById(R.id.BtnVDtphoto);
		BtnSendSMs = (Button) findViewById(R.id.BtnVDSms);
		BtnStatus = (Button) findViewById(R.id.BtnVDStatus);
		BtnAVIF = (Button) findViewById(R.id.BtnVDAInfo);
		BtnCall = (Button) findViewById(R.id.BtnVDETCall);
		BtnPrint = (Button) findViewById(R.id.btnVDPrint);
		BtnFamily =  (Button) findViewById(R.id.btndeldb);
		BtnAdd =  (Button) findViewById(R.id.btndadd);
		BtnBooth =  (Button) findViewById(R.id.btndbooth);
		//Button Language Change
		BtnLngCh = (Button) findViewById(R.id.btnVDLngCh);
		//TextView
		
		TxtSrno=(TextView)findViewById(R.id.txtvdsrno);
		TxtConstno=(TextView)findViewById(R.id.txtvdconstno);
		TxtPartno=(TextView)findViewById(R.id.txtvdpartno);
		TxtHouseno=(TextView)findViewById(R.id.txtvdhouseno);
		TxtName=(TextView)findViewById(R.id.txtvdname);
		TxtUName=(TextView)findViewById(R.id.txtvduniname);
		TxtAdd=(TextView)findViewById(R.id.txtvdadd);
		TxtChangeAdd = (TextView)findViewById(R.id.txtvdchangadd);
		TxtBirth = (TextView)findViewById(R.id.txtvdbirth);
		//date set
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		
		TxtOtherInfo1 = (TextView)findViewById(R.id.txtvdotherinfo1);
		TxtOtherInfo2 = (TextView)findViewById(R.id.txtvdotherinfo2);
		TxtBooth=(TextView)findViewById(R.id.txtvdbooth);
		btnswt = (Switch) findViewById(R.id.btnswitch);
		// Checked stores Status N and unchecked stores Status Y, the same mapping initData reads
		// back. The listener skips the setChecked calls initData makes while loading a record.
		btnswt.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean keepCurrent) {
				
				if (loadingRecord)
					return;
				// Row id 1 of operatingsettings holds the OnlineUPDateStatus value that every edit
				// in this class saves alongside its change; with no such row, 0 is written.
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
				
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
				
				cur1.close();
				String[] colNms = {"Status","OnlineUPDateStatus"};
				
				String status;
				 if(keepCurrent)
				status="N";
				else
				status="Y";
				
				// Values follow colNms order, then the three arguments for the where placeholders:
				// the serial and booth shown on screen and the ward field constno.
				String[] val = {""+status,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
				
				DatabaseManagement.updateTable("Voterlist", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
				
				Log.i("Value of table",""+status+""+TxtSrno.getText().toString());
			}			
		});
		
		BtnVisited = (Switch) findViewById(R.id.btnVisited);
		// Checked stores Is_Visited 1 and unchecked stores 0. initData treats 0, empty text and
		// the text null as not visited; the listener skips its setChecked calls during a load.
		BtnVisited.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean keepCurrent) {
				
				if (loadingRecord)
					return;
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
				
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
				
				cur1.close();
				String[] colNms = {"Is_Visited","OnlineUPDateStatus"};
				
				String status;
				 if(keepCurrent)
				 status="1";
				else
				status="0";
				
				// Same layout as the status switch: the new value, the setting read above, and the
				// three keys of the record.
				String[] val = {""+status,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
				
				DatabaseManagement.updateTable("Voterlist", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
				
				Log.i("Value of table",""+status+""+TxtSrno.getText().toString());
			}			
		});

		
		TxtBooth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the full booth text in an OK dialog; makeAndShowDialogBox only builds the
				// dialog, so show is called here.
				AlertDialog dialog=makeAndShowDialogBox(TxtBooth.getText()+"");
				dialog.show();
			}
		});
		
		TxtEmail = (TextView)findViewById(R.id.txtvdemail);
		TxtAge=(TextView)findViewById(R.id.txtvdage);
		TxtSex=(TextView)findViewById(R.id.txtvdsex);
		TxtPhn=(TextView)findViewById(R.id.txtvdphn);
		TxtVoted=(TextView)findViewById(R.id.txtvdvoted);
		TxtColour=(TextView)findViewById(R.id.txtvdcolor);
		TxtCast=(TextView)findViewById(R.id.txtvdcast);
		TxtCrdNo=(TextView)findViewById(R.id.txtvdcardno);
		TxtStatus=(TextView)findViewById(R.id.txtvdstatus);
		
		//TextView for Label
		LblSrno=(TextView)findViewById(R.id.lblvdsrno);
		LblConstno=(TextView)findViewById(R.id.lblvdconstno);
		LblPartno=(TextView)findViewById(R.id.lblvdpartno);
		LblHouseno=(TextView)findViewById(R.id.lblvdhouseno);
		LblName=(TextView)findViewById(R.id.lblvdname);
		LblUName=(TextView)findViewById(R.id.lblvduniname);
		LblAdd=(TextView)findViewById(R.id.lblvdadd);
		LblBooth=(TextView)findViewById(R.id.lblvdbooth);
		LblEmail=(TextView)findViewById(R.id.lblvdemail);
		LblAge=(TextView)findViewById(R.id.lblvdage);
		LblSex=(TextView)findViewById(R.id.lblvdsex);
		LblPhn=(TextView)findViewById(R.id.lblvdphn);
		LblVoted=(TextView)findViewById(R.id.lblvdvoted);
		LblColour=(TextView)findViewById(R.id.lblvdcolor);
		LblCast=(TextView)findViewById(R.id.lblvdcast);
		LblCrdNo=(TextView)findViewById(R.id.lblvdcardno);
		
		TxtBirth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty birth label gets the placeholder text before the picker opens.
				// showDialog(0) goes through onCreateDialog, and the managed-dialog API reuses the
				// dialog it built the first time for later calls with the same id.
				if(TxtBirth.getText().toString().equalsIgnoreCase(""))
					TxtBirth.setText("Set BirthDate");
				
				showDialog(0);
			}
		});

		TxtPhn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPhoneNo();
			}
		});

		TxtEmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getEmailID();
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
				// Tapping the colour label runs the Status button's handler, which opens the
				// colour dialog.
				BtnStatus.performClick();
			}
		});
		// These views are handled by onClick(View) below, which tells them apart by id.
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
		BtnFamily.setOnClickListener(this);
		BtnAdd.setOnClickListener(this);
		BtnBooth.setOnClickListener(this);
		
		imgOfEffPrn.setOnClickListener(this);
		// Only NumberFormatException from the SRNO parse is caught. When it fires, srno stays 0
		// and the PARTNO and CONSTNO assignments are skipped, so partno and constno stay null and
		// the query receives the text null for them.
		try {
			srno = Integer.parseInt(getIntent().getStringExtra("SRNO"));
			partno = getIntent().getStringExtra("PARTNO").toString();
			constno = getIntent().getStringExtra("CONSTNO").toString();
		} catch (NumberFormatException err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		// The first load runs after the switch listeners are attached; loadingRecord keeps the
		// setChecked calls inside it from writing back.
		initData();

		// The button's text names the language the next press switches to: pressing "M" shows
		// Marathi labels and leaves "E" on the button, and pressing "E" restores the English
		// labels and "M".
		BtnLngCh.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				
				// Both branches reload the record after relabelling, because initData picks its
				// columns from the button text.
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
					
					//Button Set Label 
					BtnAdd.setText("याच पत्या वरील इतर मतदार");
					
					BtnAVIF.setText("माहिती");
					
					BtnBack.setText("मागे");
					
					BtnBooth.setText("याच बुथ वरील इतर मतदार");
					
					BtnCall.setText("कॉल");
					
					BtnFamily.setText("कुटूंब");
					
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
					// In English mode the Unicode-name row has no label text at all.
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
					
					//Button Set Label
					BtnAdd.setText("On Same Address");
					
					BtnAVIF.setText("Add Info");
					
					BtnBack.setText("Back");
					
					BtnBooth.setText("On Same Booth");
					
					BtnCall.setText("Call");
					
					BtnFamily.setText("Family");
					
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
	
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every managed dialog this activity creates is the birth-date
		// picker, opening on the day, month and year captured in onCreate.
		return new DatePickerDialog(this, datePickerListener, year, month, day);

	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// The birth year is derived from the current year and the voter's age.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			// The year picked in the dialog is not used; the year comes from age. With age 35,
			// birthyear is the current year minus 35, and picking day 5 of month index 0 shows
			// 05-01 followed by that year.
			int age = Integer.parseInt(TxtAge.getText().toString());
		    birthyear = year - age;
			
			String tempDay, tempMonth;
			
			// Day and month are zero-padded to two digits: day 5 becomes "05", and month index 10
			// becomes "11" after the +1 shift.
			if(selectedDay >=1 && selectedDay <=9)
			    tempDay = "0"+selectedDay;
			else
				tempDay = selectedDay+"";
			
			if(selectedMonth+1 >=1 && selectedMonth+1 <=9)
			    tempMonth = "0"+(selectedMonth + 1);
			else
				tempMonth = (selectedMonth + 1)+"";
			
			TxtBirth.setText(tempDay + "-"
					+ (tempMonth)+ "-" + birthyear);
			
            // The shown dd-MM-yyyy text is exactly what is stored in Birthday, which initData
            // later shows back unchanged.
            String Birthdate =TxtBirth.getText().toString();        
            setBirthDate(Birthdate);
		}
	};
    
	/**
	 * Writes birth_date and the current OnlineUPDateStatus to the Birthday column of the record
	 * identified by the on-screen serial and booth and the ward field; the view was already
	 * updated by the caller.
	 */
	public void setBirthDate(String birth_date)
	{
		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		int OnlineUPDateStatus = 0;
		
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus = cur1.getInt(0);
		}
		
		cur1.close();
		String[] colNms = {"Birthday","OnlineUPDateStatus"};
		
		String[] val = {""+birth_date,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		
		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		
		Log.i("Value of table",""+birth_date+""+TxtSrno.getText().toString());
		
	}
	/**
	 * Stores the text in Other_Info_1 for the current record, then shows it, so the label only
	 * changes after the update call has returned.
	 */
	public void setOtherDetails1(String details)
	{
		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		int OnlineUPDateStatus = 0;
		
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus = cur1.getInt(0);
		}
		
		cur1.close();
		String[] colNms = {"Other_Info_1","OnlineUPDateStatus"};
		
		String[] val = {""+details,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		
		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		
		Log.i("Value of table",""+details+""+TxtSrno.getText().toString());
		
		TxtOtherInfo1.setText(details);
	}
	
	/**
	 * Same as setOtherDetails1 but for the Other_Info_2 column and its label.
	 */
	public void setOtherDetails2(String details)
	{
		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		int OnlineUPDateStatus = 0;
		
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus = cur1.getInt(0);
		}
		
		cur1.close();
		String[] colNms = {"Other_Info_2","OnlineUPDateStatus"};
		
		String[] val = {""+details,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		
		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		
		Log.i("Value of table",""+details+""+TxtSrno.getText().toString());
		
		TxtOtherInfo2.setText(details);
	}
	@Override
	protected void onResume() {

		// onResume also runs right after onCreate, so the record is loaded twice on first start
		// and again on every return to this screen, which picks up changes made by the screens
		// started from here.
		super.onResume();
		initData();

	}

	/**
	 * Fills every view from one VoterList row joined with its address, booth and caste rows, then
	 * loads the photo. The booth table is inner-joined on partno, so a voter whose booth has no
	 * BoothMaster row yields no row and the views keep their earlier text.
	 */
	public void initData() {
		SQLiteDatabase db = null;
		Cursor cur=null;
		loadingRecord = true;
		try {
			String Struni1 = "";
			String Struni2 = "";
			String qry;
			// The column choice follows the current button text: "E" selects the unicode address
			// and booth columns. The language handler calls this after it flips the text, so
			// pressing "M" loads the unicode data alongside the Marathi labels.
			if(BtnLngCh.getText().toString().equalsIgnoreCase("E"))
			{
				Struni1 = "address_unicode";
				Struni2 = "boothname_unicode";
			}
			else
			{
				Struni1 = "address";
				Struni2 = "boothname";
			}
	
				db = DatabaseManagement.initDatabase();
			// Column positions used below: 0-5 serial, ward, booth, house, name, Unicode name; 6
			// address; 7 booth name; 8 email; 9 age; 10 sex; 11 phone; 12 voted; 13 colour code;
			// 14 caste name; 15 card; 16 surname id; 17 section; 18 flag; 19 status; 20 changed
			// address; 21 birthday; 22-23 other info; 24 visited; 25-27 the three base numbers.
			qry = "select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_Unicode,b."+Struni1+",c."+Struni2+",a.emailid," +
					"a.age,a.sex,a.phoneno,a.voted,a.colourno,d.castname,a.cardno,a.surnameid,a.sectionno,a.impvoter,a.status,a.ChangedAdd,a.Birthday,a.Other_Info_1,a.Other_Info_2,a.Is_Visited" +
					",a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo "+
					" from (((voterlist a left join addressmaster b On " +
					"a.sectionno = b.sectionno and a.partno = b.partno) inner join BoothMaster c On " +
					"a.partno = c.partno) Left Join castMaster d On a.castid=d.castid) Where a.srnoinpart = ?"
					+ " And a.partno = ? and a.constno = ?";
 
	
				// The keys are bound as text; srno is the parsed extra, so "34" and "034" from the
				// caller both look up serial 34.
				cur = db.rawQuery(qry, new String[] { "" + srno, "" + partno, "" + constno });

				Log.i("qry:", "" + qry);
				Log.i("Srno:", "" + srno);
			// The key triple is expected to match one row; if several match, each one overwrites
			// the views and the last one read stays on screen.
			while (cur.moveToNext()) {
				// Serial and ward are read with getInt, so a stored "007" shows as 7. These
				// displayed texts become the keys of later writes and of the photo file name.
				TxtSrno.setText("" + cur.getInt(0));
				TxtConstno.setText("" + cur.getInt(1));
				TxtPartno.setText("" + cur.getString(2));
				TxtHouseno.setText(""+cur.getString(3));
				TxtName.setText(""+cur.getString(4));
				TxtUName.setText("" + cur.getString(5));
				
				// A SQL NULL here is treated like "0" or the text null and shows no changed
				// address. Fields 21 to 24 have their own try blocks and fall back to defaults
				// instead.
				if (cur.isNull(20) || cur.getString(20).toString().equalsIgnoreCase("0") || cur.getString(20).toString().equalsIgnoreCase("null")) {
					TxtChangeAdd.setText("");
				} else {	
						TxtChangeAdd.setText(""
								+ cur.getString(20));	
				}               	
				
				// getString returns null for a SQL NULL, so the toString call throws and the catch
				// shows the placeholder, the same as an empty value or the text null.
				try{
					if (cur.getString(21).toString().equalsIgnoreCase("")
							|| cur.getString(21).equalsIgnoreCase("null"))
						TxtBirth.setText("Set BirthDate");
					else
						TxtBirth.setText(cur.getString(21)+"");
				}
				catch(Exception e)
				{
					TxtBirth.setText("Set BirthDate");
				}

				try{
					if (cur.getString(22).toString().equalsIgnoreCase("")
							|| cur.getString(22).equalsIgnoreCase("null"))
						TxtOtherInfo1.setText("No Details");
					else
						TxtOtherInfo1.setText(cur.getString(22)+"");
				}
				catch(Exception e)
				{
					TxtOtherInfo1.setText("No Details");
				}

				try{
					if (cur.getString(23).toString().equalsIgnoreCase("")
							|| cur.getString(23).equalsIgnoreCase("null"))
						TxtOtherInfo2.setText("No Details");
					else
						TxtOtherInfo2.setText(cur.getString(23)+"");
				}
				catch(Exception e)
				{
					TxtOtherInfo2.setText("No Details");
				}
				
				// Status Y leaves the switch off and any other value turns it on. The btnswt
				// listener skips writes while loadingRecord is set, so a load stores nothing.
				if(cur.getString(19).equalsIgnoreCase("Y"))
					btnswt.setChecked(false);
				else
					btnswt.setChecked(true);
				
				try{
					
					// "0", empty, and the text null in any case count as not visited; any other
					// value, such as "1", turns the switch on.
					if(cur.getString(24).equalsIgnoreCase("0") || cur.getString(24).equalsIgnoreCase("") 
							|| cur.getString(24).equalsIgnoreCase("null") || cur.getString(24).equalsIgnoreCase("NULL") )
					BtnVisited.setChecked(false);
					else
						BtnVisited.setChecked(true);
				}
				catch(Exception e)
				{
					BtnVisited.setChecked(false);
				}
					
				

				// With all three base numbers present the address is prefixed with them: bases 12,
				// 3 and 45 with address "Main Rd" show "12/3/45/Main Rd". If any of them is NULL,
				// empty or "NULL", only the address is shown.
				if(cur.isNull(25) || cur.isNull(26) || cur.isNull(27) || cur.getString(25).equalsIgnoreCase("") || cur.getString(25).equalsIgnoreCase("NULL") || 
						cur.getString(26).equalsIgnoreCase("") || cur.getString(26).equalsIgnoreCase("NULL") ||
						cur.getString(27).equalsIgnoreCase("") || cur.getString(27).equalsIgnoreCase("NULL"))
				{
					TxtAdd.setText(cur.getString(6)+"");
				}
				else
				{
					TxtAdd.setText(cur.getString(25)+"/"+cur.getString(26)+"/"+cur.getString(27)+"/"+cur.getString(6));
				}
				// A NULL address concatenated with "" becomes the text null, which is cleared
				// here.
				if(TxtAdd.getText().toString().equalsIgnoreCase("null"))
					TxtAdd.setText("");
				TxtBooth.setText(""+cur.getString(7));

				
			// The email is underlined through Html.fromHtml to look tappable; an empty or null
			// value shows the "No EmailID" placeholder instead.
			if (cur.getString(8).toString().equalsIgnoreCase("")
							|| cur.getString(8).toString()
									.equalsIgnoreCase("null")) {
						String mailString = "<u>No EmailID</u>";
						TxtEmail.setText(Html.fromHtml(mailString));
					} else {

						TxtEmail.setText(Html.fromHtml("<u>"
								+ cur.getString(8).toString() + "</u>"));

					}

				TxtAge.setText(""+cur.getInt(9));
				TxtSex.setText(""+cur.getString(10));
					
				// The "No Number" placeholder is what the Call button compares against,
				// case-insensitively, to decide that there is nothing to dial.
				if (cur.getString(11).toString().equalsIgnoreCase("")
							|| cur.getString(11).toString()
									.equalsIgnoreCase("null")) {
						TxtPhn.setText(Html.fromHtml("<u>No Number</u>"));
					} else {

						TxtPhn.setText(cur.getString(11).toString());
					}

					// An empty value or "N" shows "No Voted"; any other stored value is shown as
					// it is, so a stored "Y" shows as Y.
					if (cur.getString(12).toString().equalsIgnoreCase("")
							|| cur.getString(12).toString()
									.equalsIgnoreCase("N")) {
						TxtVoted.setText(Html.fromHtml("<u>No Voted</u>"));
					} else {

						TxtVoted.setText(cur.getString(12).toString());
					}
					// Colour codes match the status dialog: 0 green, 1 orange, 2 blue, 3 red, 4
					// black "Unknown". A code outside 0-4 keeps the raw number set just before,
					// and an empty value shows "Select Color".
					if (cur.getString(13).toString().equalsIgnoreCase("")) {
						TxtColour.setText(Html
								.fromHtml("<u>Select Color</u>"));
					} else {
		
						TxtColour.setText(""+cur.getString(13));
						if (cur.getInt(13) == 4) {
							TxtColour.setText(Html.fromHtml("<u>Unknown</u>"));
							TxtColour.setTextColor(Color.BLACK);
						}
						else if (cur.getInt(13) == 3) {
							TxtColour.setTextColor(Color.RED);
							TxtColour.setText(Html.fromHtml("<u>Opposite</u>"));
						} else if (cur.getInt(13) == 2) {
							TxtColour.setTextColor(Color.BLUE);
							TxtColour.setText(Html.fromHtml("<u>Doubtfull</u>"));
						} else if (cur.getInt(13) == 1) {
							TxtColour.setTextColor(Color.rgb(255, 140, 0));
							TxtColour.setText(Html.fromHtml("<u>Known</u>"));
						} else if (cur.getInt(13) == 0) {
							TxtColour.setTextColor(Color.GREEN);
							TxtColour.setText(Html.fromHtml("<u>Fix</u>"));
						}

					}
					
					// A NULL caste name (no castMaster match through the left join) or "0" shows
					// "Not Selected".
					if(cur.isNull(14) || cur.getString(14).equals("0"))
						TxtCast.setText(Html.fromHtml("<u>Not Selected</u>"));
					else
	                    TxtCast.setText(Html.fromHtml("<u>"+cur.getString(14)+"</u>"));

					TxtCrdNo.setText(""+cur.getString(15));
					SurName=cur.getString(16);
					SectionNo=cur.getString(17);

					// The flag column holds "*" when set, as written by setEffVoter(1); the tag
					// set here is what onClick reads to toggle it.
					if (cur.getString(18).equalsIgnoreCase("*")) {
						imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter));
						imgOfEffPrn.setTag("ACTIVE");
					} else {
						imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter1));
						imgOfEffPrn.setTag("DEACTIVE");
					}
					
					if(cur.getString(19).equalsIgnoreCase("Y"))
					btnswt.setChecked(false);
					else
					btnswt.setChecked(true);
				}

			// The photo is loaded once the rows have been read: a saved file is preferred over the stored image.
			File imgFile = new File("/sdcard/saved_images/Image-"+ TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg");
			// A saved photo is scaled to the screen width, keeping its aspect ratio: a 400x300
			// image on a 1080-pixel-wide screen gets scale 2.7 and becomes 1080x810.
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				
				int imageWidth = myBitmap.getWidth();
		        int imageHeight = myBitmap.getHeight();

		        // Get the width of the window.
		        DisplayMetrics metrics = getResources().getDisplayMetrics();
		        int screenWidth = metrics.widthPixels;

		        // compute the scale for the image.
		        float scale = (float)screenWidth / (float)imageWidth;
		        int newHeight = (int)( imageHeight * scale );
		        myBitmap = Bitmap.createScaledBitmap( myBitmap, screenWidth, newHeight, true );
				image.setImageBitmap(myBitmap);
			} else {

				// Without a saved file, the image blob for the same three keys is decoded, turned
				// grey and fitted into a 250 by 250 box; with no blob row the previous image
				// stays.
				Cursor cur1 = db.rawQuery("select srnoinpart,voter_img from Image_Data Where srnoinpart = ?"
						+ " And partno = ? And constno = ?",
						new String[] { "" + TxtSrno.getText(), "" + TxtPartno.getText(), "" + TxtConstno.getText() });
				while (cur1.moveToNext()) {
					byte[] byteArray = cur1.getBlob(1);
					Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					image.setImageBitmap(ConvertToBlackAndWhite(bm));
					scaleImage(image, 250);
				}
				cur1.close();
			}
			// The database and the cursor are closed in finally in both cases.
		} catch (Exception err) {
			// Any failure in the load is logged and the screen keeps whatever had been filled so
			// far.
			Log.e("SQL Error", err.getMessage());
		} finally {
			// Cleared first so the switches react to the user again even after a failed load.
			loadingRecord = false;
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Returns a mutable ARGB_8888 copy drawn onto itself through a saturation-0 colour filter,
	 * which turns every pixel grey; the bitmap passed in is left unchanged.
	 */
	public Bitmap ConvertToBlackAndWhite(Bitmap sampleBitmap) {
		ColorMatrix bwMatrix = new ColorMatrix();
		bwMatrix.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
				bwMatrix);
		Bitmap rBitmap = sampleBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		paint.setColorFilter(colorFilter);
		Canvas myCanvas = new Canvas(rBitmap);
		myCanvas.drawBitmap(rBitmap, 0, 0, paint);
		return rBitmap;
	}

	@Override
	public void onClick(View v) {
		Bundle bnd1;

		// The views routed here in onCreate are told apart by id; an id without a case does
		// nothing.
		switch (v.getId()) {
		case R.id.btndeldb:
			
			// The family list gets the booth, surname id, house number, section and ward.
			// startActivity sits in finally, so the screen is opened even if filling the bundle
			// throws a NullPointerException.
			Intent in1 = new Intent(VoterDetails.this, New_FamlyWiseList.class);
			try {
					bnd1 = new Bundle();
					bnd1.putString("PARTNO", "" + TxtPartno.getText());
					bnd1.putString("SURNAME", "" + SurName);
					bnd1.putString("HOUSENO", "" + TxtHouseno.getText());
					bnd1.putString("SECTIONNO", "" + SectionNo);
					bnd1.putString("CONSTNO", "" + constno);
					in1.putExtras(bnd1);

					} catch (NullPointerException e1) {
					Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {
							startActivity(in1);
					}
				
			
			break;
		case R.id.btnVDPrint:
			
			// The print screen receives the same three keys that identify the record here.
			Intent in = new Intent(VoterDetails.this, Test.class);
			bnd1 = new Bundle();
			bnd1.putString("SRNO", "" + TxtSrno.getText());
			bnd1.putString("PARTNO", "" + TxtPartno.getText());
			bnd1.putString("CONSTNO", "" + constno);
			in.putExtras(bnd1);
			startActivity(in);
			break;

		case R.id.imgSearch:

			// Opens a chooser for any image; the result comes back with request code 0, which
			// onActivityResult handles as a gallery pick.
			Intent intentBrow = new Intent();

			// Sets the request for an image
			intentBrow.setType("image/*");
			// Sets the action of the request to get content
			intentBrow.setAction(android.content.Intent.ACTION_GET_CONTENT);
			// launch the Gallery with a Chooser

			startActivityForResult(Intent.createChooser(intentBrow,
					"Choose Picture"), 0);
			
			break;

		case R.id.imgOfEffPerson:

			// The tag set by initData tells the current state; a press flips the icon and tag and
			// stores "*" or an empty value through setEffVoter.
			String strImgName = (String) imgOfEffPrn.getTag();
			if (strImgName.equalsIgnoreCase("DEACTIVE")) {

				imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter));
				imgOfEffPrn.setTag("ACTIVE");

				setEffVoter(1);

			} else {

				imgOfEffPrn.setImageDrawable(r.getDrawable(R.drawable.impvoter1));
				imgOfEffPrn.setTag("DEACTIVE");

				setEffVoter(0);
			}
			break;
			
		case R.id.txtvdadd:
			
			// Shows the whole displayed address, including any base-number prefix, in an OK
			// dialog.
			makeAndShowDialogBox(TxtAdd.getText()+"").show();
		
			 break;
			 
		case R.id.txtvdchangadd:
			
			
			final Dialog dialog3;	
			// Uses the shared custom layout with etNotes, btnCancel and dialogButtonOK; not being
			// cancelable, it closes only through those two buttons.
			dialog3 = new Dialog(VoterDetails.this);
			dialog3.setContentView(R.layout.custom);
			dialog3.setCancelable(false);
			
			dialog3.setTitle("Change Address");
			final EditText text3 = (EditText) dialog3.findViewById(R.id.etNotes);
			text3.setHint("Enter New Address");
			// The current changed address is prefilled unless it is empty or "NULL".
			if(!TxtChangeAdd.getText().toString().equalsIgnoreCase("") && !TxtChangeAdd.getText().toString().equalsIgnoreCase("NULL"))
			text3.setText(TxtChangeAdd.getText().toString());
			Button btnCancel3 = (Button) dialog3.findViewById(R.id.btnCancel);
			btnCancel3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog3.dismiss();
				}
			});
			
			// Saves the new address and closes the dialog
			Button dialogButton3 = (Button) dialog3.findViewById(R.id.dialogButtonOK);
			dialogButton3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						  // Empty text or "0" is rejected, matching initData, which shows "0" as
						  // no changed address. On rejection the label becomes "Set Address", and
						  // in both cases the dialog closes.
						  if(!text3.getText().toString().equalsIgnoreCase("") && !text3.getText().toString().equalsIgnoreCase("0"))
						  {
							// The label is updated before the write, and the write reads its value
							// back from the label.
							TxtChangeAdd.setText(text3.getText().toString());
							Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
							int OnlineUPDateStatus = 0;
							
							if (cur1.moveToNext()) 
							{
								OnlineUPDateStatus = cur1.getInt(0);
							}
							
							cur1.close();
							String[] colNms = {"changedAdd","OnlineUPDateStatus"};
							
							String[] val = {""+TxtChangeAdd.getText().toString(),""+OnlineUPDateStatus,""+TxtSrno.getText().toString(),""+TxtPartno.getText().toString(), ""+constno};
							
							DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
						  }
						  
						  else
						  {
							  Toast.makeText(getBaseContext(), "Please Enter Change Address",Toast.LENGTH_LONG).show();
							  TxtChangeAdd.setText("Set Address");
						  }
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
					
					dialog3.dismiss();
				}
			});
			
			// Now that the dialog is set up, it's time to show it
			dialog3.show();	 
			 break;
 
		case R.id.txtvdotherinfo1:
			final Dialog dialog1;	
			// Same dialog layout as the address editor, but it closes on OK only after a valid
			// save; invalid input shows a toast and leaves it open.
			dialog1 = new Dialog(VoterDetails.this);
			dialog1.setContentView(R.layout.custom);
			dialog1.setCancelable(false);
			
			dialog1.setTitle("Other Details");
			final EditText text1 = (EditText) dialog1.findViewById(R.id.etNotes);
			text1.setHint("Enter Other Details");
			// The "No Details" placeholder set by initData is not copied into the editor, so the
			// user starts from an empty field.
			if(!TxtOtherInfo1.getText().toString().equalsIgnoreCase("") && !TxtOtherInfo1.getText().toString().equalsIgnoreCase("No Details") && !TxtOtherInfo1.getText().toString().equalsIgnoreCase("NULL"))
			text1.setText(TxtOtherInfo1.getText().toString());
			Button btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			
			// Saves valid details and closes the dialog
			Button dialogButton = (Button) dialog1.findViewById(R.id.dialogButtonOK);
			dialogButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Empty text and "NULL" in any case are refused, since initData would show
						// them as "No Details" anyway.
						if(!text1.getText().toString().equalsIgnoreCase("") && !text1.getText().toString().equalsIgnoreCase("NULL")) {
							other_details_1 = text1.getText().toString();
							setOtherDetails1(other_details_1);
							dialog1.dismiss();
						}
						else
							Toast.makeText(VoterDetails.this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();  
					
					} catch (Exception e) {
						e.printStackTrace();
					}}
			});
			
			// Now that the dialog is set up, it's time to show it
			dialog1.show();	 
			break;
			
		case R.id.txtvdotherinfo2:
			
			
			final Dialog dialog2;	
			dialog2 = new Dialog(VoterDetails.this);
			dialog2.setContentView(R.layout.custom);
			dialog2.setCancelable(false);
			
			dialog2.setTitle("Other Details");
			final EditText text2 = (EditText) dialog2.findViewById(R.id.etNotes);
			text2.setHint("Enter Other Details");
			if(!TxtOtherInfo2.getText().toString().equalsIgnoreCase("") && !TxtOtherInfo2.getText().toString().equalsIgnoreCase("No Details") && !TxtOtherInfo2.getText().toString().equalsIgnoreCase("NULL"))
			text2.setText(TxtOtherInfo2.getText().toString());
			Button btnCancel1 = (Button) dialog2.findViewById(R.id.btnCancel);
			btnCancel1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog2.dismiss();
				}
			});
			
			// Saves valid details and closes the dialog
			Button dialogButton1 = (Button) dialog2.findViewById(R.id.dialogButtonOK);
			dialogButton1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if(!text2.getText().toString().equalsIgnoreCase("") && !text2.getText().toString().equalsIgnoreCase("NULL")) {
							other_details_2 = text2.getText().toString();
							setOtherDetails2(other_details_2);
							dialog2.dismiss();
						}
						else
							Toast.makeText(VoterDetails.this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();  
					
					} catch (Exception e) {
						e.printStackTrace();
					}}
			});
			
			// Now that the dialog is set up, it's time to show it
			dialog2.show();	 
			break;
			
		
			
		case R.id.BtnVDtphoto:
			// Starts the camera; the picture is stored in onActivityResult.
			saveFullImage();

			break;
			
		case R.id.BtnVDSms:

			// CheckSmsSetting gives an empty string when no SMS settings row exists, which sends
			// the user to the settings screen instead of the SMS screen.
			sms_details=CheckSmsSetting();
			// The language handed on is the one shown, the other one than the toggle names.
			String lang = BtnLngCh.getText().toString().equalsIgnoreCase("M") ? "E" : "M";

			if (sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null"))
				{
					Toast.makeText(this, "Please Set settings to send sms",Toast.LENGTH_LONG).show();
					
					Intent sendsms = new Intent(VoterDetails.this, SMSSettings.class);
					bnd1 = new Bundle();
					bnd1.putString("language", lang);
					sendsms.putExtras(bnd1);
					startActivity(sendsms);
				}
			else
			{
				// The SMS screen gets the record keys plus the surname id, house number and
				// section, the same values the family list receives.
				Intent sendsms = new Intent(VoterDetails.this, SMSDemo.class);
				bnd1 = new Bundle();
				bnd1.putString("SRNO", "" + TxtSrno.getText());
				bnd1.putString("PARTNO", "" + TxtPartno.getText());
				bnd1.putString("SURNAME", "" + SurName);
				bnd1.putString("HOUSENO", "" + TxtHouseno.getText());
				bnd1.putString("SECTIONNO", "" + SectionNo);
				bnd1.putString("CONSTNO", "" + constno);
				bnd1.putString("language", lang);
				sendsms.putExtras(bnd1);
				startActivity(sendsms);	
			}
			break;

		case R.id.BtnVDStatus:

			final Dialog myDialog;
			// The colour dialog is built anew on each press, and its buttons are held in fields so
			// the dialog's own language toggle can relabel them.
			myDialog = new Dialog(this);

			myDialog.setContentView(R.layout.testdialog);
			myDialog.setCancelable(true);
			// Set the close button
			Button BtnClose = (Button) myDialog.findViewById(R.id.BtnAll);

			txtTit = (TextView) myDialog.findViewById(R.id.txtCCTit);
			
			BtnFix = (Button) myDialog.findViewById(R.id.BtnFix);
			BtnKnown = (Button) myDialog.findViewById(R.id.BtnKnown);
			BtnOpp = (Button) myDialog.findViewById(R.id.BtnOpp);
			BtnDoubtfull = (Button) myDialog.findViewById(R.id.BtnDoubtfull);
			BtnUnKnown = (Button) myDialog.findViewById(R.id.BtnUnknown);
			BtnLangCh = (Button) myDialog.findViewById(R.id.btnCCLngCh);
			
			// This toggle is independent of the main language button and starts from whatever text
			// the dialog layout gives it; its text names the language the next press switches to.
			BtnLangCh.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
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

			TextView tv1 = (TextView) myDialog.findViewById(R.id.Tv1);
			// Shows the voter's name so the user sees which record the colour will apply to.
			tv1.setText(" " + TxtName.getText() + " ");
			
			BtnClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});

			
			// Codes written: BtnFix 0, BtnKnown 1, BtnDoubtfull 2, BtnOpp 3, BtnUnKnown 4,
			// matching the colours initData draws. Each handler then reloads so the colour label
			// is redrawn from the stored code.
			BtnFix.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Toast.makeText(getBaseContext(), "[Green]Record is Updated..!!", Toast.LENGTH_SHORT).show();
					setColour(0, constno);
					initData();
					myDialog.dismiss();
				}
			});

			//DoubtFull
			BtnDoubtfull.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Toast.makeText(getBaseContext(), "[Blue]Record is Updated..!!", Toast.LENGTH_SHORT).show();
					setColour(2, constno);
					initData();
					myDialog.dismiss();
				}
			});
			
			// Opposite
			BtnOpp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Toast.makeText(getBaseContext(), "[Red]Record is Updated..!!", Toast.LENGTH_SHORT).show();
					setColour(3, constno);
					initData();
					myDialog.dismiss();
				}
			});

			// Known
			BtnKnown.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Toast.makeText(getBaseContext(),
							"[Yellow]Record is Updated..!!", Toast.LENGTH_SHORT).show();
					setColour(1, constno);
					initData();
					myDialog.dismiss();
				}
			});
			
			// Unknown
			BtnUnKnown.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Toast.makeText(getBaseContext(),
							"[White]Record is Updated..!!", Toast.LENGTH_SHORT).show();
					setColour(4, constno);
					initData();
					myDialog.dismiss();
				}
			});

			myDialog.show();
			break;

		
		case R.id.BtnVDAInfo:
			
			// Opens the extra-info screen with the record keys and finishes this one, so Back from
			// there does not return here; startActivity is in finally, as in the family case.
			Intent intent1 = new Intent(VoterDetails.this, VoterInfo.class);
			try {
					bnd1 = new Bundle();
					bnd1.putString("SRNO", "" + TxtSrno.getText());
					bnd1.putString("PARTNO", "" + TxtPartno.getText());
					bnd1.putString("CONSTNO", "" + constno);
					intent1.putExtras(bnd1);
					
					} catch (NullPointerException e1) {
						Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {
						startActivity(intent1);
						finish();
					}
			break;

		case R.id.BtnVDETCall:

			// The shown text decides: an empty number or the "No Number" placeholder opens a
			// message dialog, and pressing Ok moves focus to the phone label.
			final String str = ""+TxtPhn.getText();
			if (str.equals("") || str.equalsIgnoreCase("no number")) {
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Phone Number is not Available..!!");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								TxtPhn.requestFocus();
							}
						});
				dbs.get_adb().show();
			}

			else {
				// ACTION_CALL dials at once rather than opening the dialer, and it needs the
				// CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ TxtPhn.getText().toString()));
				startActivity(callIntent);
			}
			break;
		case R.id.BtnVDBack:

			Log.i("Gallery Path1-", Environment.getExternalStorageDirectory().getPath());
			finish();

			break;
		
		case R.id.btndadd:
			
			// The same-address list takes section and booth joined by "#": section 7 in booth 112
			// gives Param "7#112".
			Intent intent = new Intent(VoterDetails.this, VoterList.class);
			try {
					bnd1 = new Bundle();
					bnd1.putString("Title", "AddressWise");
					bnd1.putString("Param", SectionNo+"#"+TxtPartno.getText());
					bnd1.putString("CONSTNO", "" + constno);
					intent.putExtras(bnd1);
					} catch (NullPointerException e1) {
						Log.i("Error", "Can't find bundle");
					} finally {
						startActivity(intent);
					}
			break;

		case R.id.btndbooth:		
			// The same-booth list takes only the booth number as Param.
			Intent intent1st = new Intent(VoterDetails.this, VoterList.class);
			try {
					bnd1 = new Bundle();
					bnd1.putString("Title", "BOOTHWISE");
					bnd1.putString("Param", ""+TxtPartno.getText());
					bnd1.putString("CONSTNO", "" + constno);
					intent1st.putExtras(bnd1);
					} catch (NullPointerException e1) {
						Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {
						startActivity(intent1st);
					}
			break;

		default:
			
			break;
		}

	}
	
	/**
	 * Returns the detail column of the last row of SmsSetting, or an empty string when there is no
	 * row or that row's id is 0; if the query throws, the exception is logged and the value read
	 * so far is returned.
	 */
	public String CheckSmsSetting()
	{
		SQLiteDatabase db;

		int id=0;
		String details=null;
		
		try
		{
			 db = DatabaseManagement.initDatabase();
				
				String qry = "select * from SmsSetting";
	
					Cursor cur = db.rawQuery(qry, null);
	
					// Every row overwrites id and details, so only the last row read counts.
					while (cur.moveToNext()) 
					{   
						id = cur.getInt(0);
						details = cur.getString(1);
				}
					cur.close();
					
					if(id==0)
						details="";
					
					return details;
		}
		catch(Exception e)
		{
			Log.d("Exception", ""+e.getMessage());
		}
		return details;
	}
	
	private void saveFullImage() {
		
	    // The save directory is created up front; the camera result is written into it in
	    // onActivityResult.
	    File myDir = new File("/sdcard/saved_images");
	    if (!myDir.exists())
			
	    myDir.mkdirs();
	    Random generator = new Random();
	    int n = 10000;
	    n = generator.nextInt(n);
	    
		// No output Uri is passed, so the camera returns only a small bitmap in the result's
		// "data" extra, which onActivityResult saves.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PICTURE);
		
	    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
        // Request code 1 is the camera; anything else is treated as the gallery chooser, which
        // only acts on code 0.
        if (requestCode == TAKE_PICTURE) {	 
        	
        	
        	// A cancelled capture changes nothing, and the previous photo and file stay.
        	if (resultCode == Activity.RESULT_CANCELED){
                // Nothing to do when the camera was cancelled.
            }
           else{
            
				Bundle extras = data.getExtras();
	
		        if (extras != null) {
		        	
		            Object photo = extras.get("data");
		       
		            if (photo != null) {
		            	
					    if (!data.hasExtra(null)) { 
							
					    	if (data.hasExtra("data")) {  
						      
								File myDir = new File("/sdcard/saved_images");
								if (!myDir.exists())
								myDir.mkdirs();
								Random generator = new Random();
								int n = 10000;
								n = generator.nextInt(n);
								// The name is built from the shown ward, booth and serial: ward 5,
								// booth 112, serial 34 gives Image-5_112_34.jpg. It is the file
								// initData looks for first, so a new photo replaces the old one
								// and is preferred over the stored blob.
								String fname = "Image-"+ TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg";
							
						
						    	Bitmap thumbnail = (Bitmap) data.getParcelableExtra("data");
								image.setImageBitmap(thumbnail);
								File file = new File (myDir, fname);
							    OutputStream outStream = null;
							    try {
								       outStream = new FileOutputStream(file);
								       // Saved as JPEG at quality 100; a failure is logged and
								       // toasted, and the stream is closed if it was opened.
								       thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
								       outStream.flush();
								       outStream.close();
								   } catch (Exception e) {
									   Log.e("Image Save Error", e.getMessage() + "");
									   Toast.makeText(getApplicationContext(), "Error during image saving", Toast.LENGTH_LONG).show();
									   if (outStream != null) {
										   try {
											   outStream.close();
										   } catch (IOException ignored) {
										   }
									   }
								   }
								 
								   try {
									   // Also copies the saved file into the device's media store,
									   // with its file name as title and description.
									   Media.insertImage(
										getContentResolver(), file
												.getAbsolutePath(), file
												.getName(), file.getName());
								
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
						    }
						}
		            }
		       }
           }
			
		} else {
	        try {
	            if (requestCode == 0) {
	                if (!data.hasExtra(null)) { 
						
						// A picked image comes back as the result's Uri; only the camera also puts a "data" extra.
						if (data.getData() != null) {  
	             
			            Uri selectedimg = data.getData();
						
			            // getBitmap loads the chosen image at full size from its content Uri and
			            // shows it at once.
			            image.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedimg));

			            // The bitmap is taken back from the ImageView so that the saved file holds
			            // the same pixels as the picture on screen.
			            Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
			            
			            File myDir = new File("/sdcard/saved_images");
						if (!myDir.exists())
						
							myDir.mkdirs();			            
						
						String fname = "Image-"+ TxtConstno.getText()+"_"+TxtPartno.getText()+"_"+TxtSrno.getText()+".jpg";
						
						// Inside this block the local File named image hides the ImageView field
						// of the same name.
						File image = new File(myDir, fname);
						FileOutputStream outStream;
						boolean success = false;
						try {
							outStream = new FileOutputStream(image);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,outStream);
							outStream.flush();
							outStream.close();
							success = true;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// Only the gallery path reports success; the camera path above reports
						// only failure.
						if (success) {
							Toast.makeText(getApplicationContext(),"Image saved with success", Toast.LENGTH_LONG).show();
						} else {
							
							Toast.makeText(getApplicationContext(),"Error during image saving", Toast.LENGTH_LONG).show();
						}

	            }  
	          }
	        }
	        }
	        catch(Exception err){
		
	        	// A failure in the gallery path, such as an unreadable image, is shown as a short
	        	// toast with the exception message.
	        	Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
	        }
         }	
     }
	
	/**
	 * Writes colour code colorNo for the on-screen serial and booth and the given ward, then sets
	 * a result for a caller that is waiting for one; callers here pass the constno field.
	 */
	public void setColour(int colorNo, String constno)
	{

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		int OnlineUPDateStatus = 0;
		
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus = cur1.getInt(0);
		}
		
		cur1.close();
		String[] colNms = {"ColourNo","OnlineUPDateStatus"};
		
		String[] val = {""+colorNo,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		
		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		
		Log.i("Value of table",""+colorNo+""+TxtSrno.getText().toString());
		// A list that started this screen for a result gets the colour back, with its row
		// ("position") as the result code; without a numeric position no result is set.
		try{
			setResult(Integer.parseInt(getIntent().getStringExtra("position")), new Intent().putExtra("colorNo", colorNo));
		}catch(Exception err){
		}
	}

	/**
	 * Stores "*" for 1 and an empty value for anything else in IMPVoter; initData treats only "*"
	 * as set.
	 */
	public void setEffVoter(int isEff) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		int OnlineUPDateStatus = 0;
		
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus = cur1.getInt(0);
		}
		
		cur1.close();
		String[] colNms = {"IMPVoter","OnlineUPDateStatus"};

		
		if (isEff == 1) {
			String[] val = {"*",""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
			
			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
			
			Log.i("Info","Eff Per Inserted");
			
		} else {

			String[] val = {"",""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
			
			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
			
			Log.i("Info","Eff Per Inserted");
		}
	}

	/**
	 * Only builds the dialog, titled and iconned like the app's other prompts; each caller calls
	 * show itself.
	 */
	private AlertDialog makeAndShowDialogBox(String msg) {
		AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
		//set message, title, and icon
		.setTitle("MiNagarSevak")
		.setMessage(msg)
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
		}
		})
		.create();
		return myQuittingDialogBox;
	}
	
	/**
	 * Fills adapter and the two static lists from the device contacts and must run after adapter
	 * has been created, as getPhoneNo does. Each suggestion reads "name : number"; any exception
	 * ends the scan and is logged.
	 */
	@SuppressWarnings("deprecation")
	public void getContactData()
	{ 
	try { 
		   Cursor pCur = null;
	       ContentResolver cr = getBaseContext().getContentResolver();
	       Cursor cur = cr.query( 
	        ContactsContract.Contacts.CONTENT_URI, null, null,null, null);
	        // With no contacts at all nothing is added and only the contacts cursor is closed.
	        if (cur.getCount() > 0) 
	         {
				 Log.i("AutocompleteContacts","Reading   contacts........"); 
		         while (cur.moveToNext()) 
		         {
		          String id = cur.getString( 
		          cur.getColumnIndex(ContactsContract.Contacts._ID)); 
		          String name = cur.getString(cur.getColumnIndex( 
		          ContactsContract.Contacts.DISPLAY_NAME)); 
		          if (Integer.parseInt(cur.getString( 
		          cur.getColumnIndex( 
		          ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
		             { 
		              pCur = cr.query( 
		              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
		              null, 
		              ContactsContract.CommonDataKinds.Phone.CONTACT_ID 
		              +" = ?", new String[] { id }, null);                                      

					int j = 0;
		              while (pCur.moveToNext()) 
		               {
						// j lets only the first number of each contact through, so a contact with
						// three numbers adds one suggestion.
						if (j == 0) {
							String phoneNo = "";
							phoneNo = phoneNo
									+ pCur.getString(pCur
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							adapter.add(name + " : " + phoneNo);
							phoneValueArr.add(phoneNo.toString());
							nameValueArr.add(name.toString());
							j++;
						}
					}
					pCur.close();
					}
		              
		          }}
	     // Closes the phone cursor of the last contact if it is still open once the scan ends.
	     if (pCur != null && !pCur.isClosed()) pCur.close();
	    cur.close(); }  
	catch(Exception e) {  
	 Log.i("AutocompleteContacts","Exception : "+e); }  
	} 
	
	
	
	private boolean isValidPhone(String phone) {

		boolean check = false;
		if (!Pattern.matches("[a-zA-Z]+", phone)) {
			if (phone.length() < 6 || phone.length() > 12) {
				check = false;
			} else {
				check = true;
			}
		} else {
			check = false;
		}
		return check;
	}
	
	/**
	 * Shows an input with contact-number suggestions and saves the entered number for the current
	 * record. A new adapter and people list are made on every call, so suggestions are rebuilt
	 * from the contacts each time.
	 */
	public void getPhoneNo() {
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);

		 alert.setTitle("MiNagarSevak");
		    alert.setMessage("Enter Phone no...");
		    mTxtPhoneNo = new AutoCompleteTextView(this);
		    adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line,
					new ArrayList<String>());
		    mPeopleList = new ArrayList<Map<String, String>>();
		    getContactData();
		    // mAdapter maps the Name, Phone and Type keys of mPeopleList entries to the
		    // custcontview layout; the input view uses adapter, not this one.
		    mAdapter = new SimpleAdapter(this, mPeopleList, R.layout.custcontview, 
                   new String[] { "Name", "Phone", "Type" }, 
                   new int[] {R.id.ccontName, R.id.ccontNo, R.id.ccontType });
		    
		    mTxtPhoneNo.setAdapter(adapter);
		    // Threshold 1 starts showing suggestions after the first typed character.
		    mTxtPhoneNo.setThreshold(1);
		    mTxtPhoneNo.setHeight(60);
		    mTxtPhoneNo.setTextSize(12);
		    
		    alert.setView(mTxtPhoneNo);
		    alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	
		    	Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
				
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();
		        String value = mTxtPhoneNo.getText()+"";
		        
		         Log.i("value", ""+value);
			if(value.equalsIgnoreCase(""))
		        {
		        	Toast.makeText(getBaseContext(),"Please Enter Phone no.", Toast.LENGTH_LONG).show();
		        	mTxtPhoneNo.requestFocus();
   		        }
		        else
		        {
		        	// Everything except digits and dots is removed, so a picked suggestion "Home :
		        	// 020-555 123" is saved as 020555123, and the label shows that stripped value.
		        	String phone = mTxtPhoneNo.getText().toString().replaceAll("[^\\d.]","");
		        	
		        	String[] colNms = {"PhoneNo","OnlineUPDateStatus"};
		        	
		    		String[] val = {""+phone,""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		    		
		    		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		    		
		    		TxtPhn.setText(phone.toString());
		        }
		        
		    }
		    });

		    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		            // Canceled.
		        }
		    });

		    alert.show();
	}
	
	/**
	 * Matches the whole text against Android's EMAIL_ADDRESS pattern.
	 */
	private boolean isValidMail(String email) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/**
	 * Asks for an email address and saves it for the current record; an address that fails
	 * isValidMail shows a toast and the dialog opens again, repeating until a valid address is
	 * saved or Cancel is pressed.
	 */
	public void getEmailID()
	{
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);

		    alert.setTitle("MiNagarSevak");
		    alert.setMessage("Enter EmailID.");

		    // Set an EditText view to get user input 
		    final EditText input = new EditText(VoterDetails.this);
		    input.setHeight(40);
		    input.setTextSize(12);
		    alert.setView(input);

		    alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	
		    	boolean flag = isValidMail(input.getText().toString());
		    	
		    	if(flag){
		    	Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
			
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();
		        String value = input.getText()+"";
		       
		        	Log.i("value", ""+value);
		        	if(value.equalsIgnoreCase("")){
		        	Toast.makeText(getBaseContext(),"Please Enter Email ID.", Toast.LENGTH_LONG).show();
		        	}
		        	else{
		        		String[] colNms = {"EMAILID","OnlineUPDateStatus"};
		 	        	
		        		// Email and voted updates match on SRNOINPART, partno and constno, so val
		        		// carries five entries.
		        		String[] val = {""+input.getText(),""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		        		
		        		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		        		
		        		// The label is set to the plain address, without the underline initData
		        		// gives it until the next load.
		        		TxtEmail.setText(input.getText().toString());
		    		}
		    	}
		    	else{
		    		Toast.makeText(VoterDetails.this, "Please Enter Valid EmailId", Toast.LENGTH_SHORT).show();
		    		// Each failure builds a new dialog through a fresh call; the old one has
		    		// already closed.
		    		getEmailID();
		    	}
		    }
		    });

		    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		            
		        	dialog.dismiss();
		        }
		    });

		    alert.show();
	}
	
	/**
	 * Yes stores "Y" and shows "Yes"; No stores "N" and shows "No Voted" in red, the same text
	 * initData shows for "N".
	 */
	public void getVotedStatus()
	{
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);

		    alert.setTitle("MiNagarSevak");
		    alert.setMessage("Select Voted Yes/No.");

		    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    
		    	Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
			
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
		    	
		        String[] colNms = {"Voted","OnlineUPDateStatus"};
		        
				cur1.close();
    			String[] val = {"Y",""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
    			
    			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
    			
    			TxtVoted.setText("Yes");		
				}
		 });
		    alert.setNegativeButton("No Voted", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	
		        	Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
					int OnlineUPDateStatus = 0;
				
					if (cur1.moveToNext()) 
					{
						OnlineUPDateStatus = cur1.getInt(0);
					}
			    	String[] colNms = {"Voted","OnlineUPDateStatus"};
					cur1.close();
	    			String[] val = {"N",""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
	    			DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
	    			TxtVoted.setText("No Voted");		
	    			TxtVoted.setTextColor(Color.RED);
		        }
		    });
		    alert.show();
	}
	
	/**
	 * Offers the castes from castMaster in a spinner and stores the chosen caste id for the
	 * current record. Entries read "id-name", ordered by id, after a "Select Cast" placeholder at
	 * position 0.
	 */
	public void getCast()
	{
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 
		 final Spinner input = new Spinner(this);
		 
		 			alert.setTitle("MiNagarSevak");
		    		alert.setMessage("");
		    		int count = 0;
		    		SQLiteDatabase db = DatabaseManagement.initDatabase();
		    		ArrayList<String> CastList = new ArrayList<String>();
		    		Cursor cur1 = db.rawQuery("Select castid,CastName from castMaster order by castid", null);
		    		
		    		// count is 0 here, so the placeholder is always the first entry and is
		    		// selected by default.
		    		if(count ==0)
		        		CastList.add("Select Cast");
		        		
		        		   while (cur1.moveToNext()) 
		        		     {		
		        			   			count =count+1;
		        			   				// The id and name are joined by "-", the separator the
		        			   				// Save handler splits on.
		        			   				CastList.add(cur1.getString(0)+"-"+cur1.getString(1));
		        						}

		        		    cur1.close();
					    
		    		ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, CastList );
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					input.setAdapter(aa);
		        	
		    		cur1.close();
				    db.close();
		    		alert.setView(input);

		    alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	
		    	// Leaving the placeholder selected only shows a toast and nothing is written.
		    	if(input.getSelectedItem().toString().equalsIgnoreCase("Select Cast")){
		    		Toast.makeText(VoterDetails.this, "Please Select Cast", Toast.LENGTH_SHORT).show();
		    	}
		    	else{
		    	Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
				int OnlineUPDateStatus = 0;
			
				if (cur1.moveToNext()) 
				{
					OnlineUPDateStatus = cur1.getInt(0);
				}
		    	
				cur1.close();
		        String value = input.getSelectedItem()+"";
		       
		        	Log.i("value", ""+value);
		        	if(value.equalsIgnoreCase(""))
		        	{
		        		Toast.makeText(getBaseContext(),"Please Enter Email ID.", Toast.LENGTH_LONG).show();
		        	}
		        	else
		        	{
		        		// "3-Name" splits into id "3", which is stored in Castid, and "Name",
		        		// which is shown on the label.
		        		String[] Split=value.split("-");
		        		String[] colNms = {"Castid","OnlineUPDateStatus"};
		 	        	
		        		String[] val = {""+Split[0],""+OnlineUPDateStatus,""+TxtSrno.getText(),""+TxtPartno.getText(), ""+constno};
		        		
		        		DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
		        		
		        		TxtCast.setText(Split[1]);
		    		}
		    	}
		    }
		    });

		    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        }
		    });

		    alert.show();
	}
	
	 /**
	  * Shrinks or grows the view's current bitmap so that it fits inside a square of boundBoxInDp
	  * pixels, keeping its aspect ratio, and resizes the view to match. The value is used as
	  * pixels, with no density conversion.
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
	        // The smaller factor wins: a 500x400 bitmap in a 250 box gives xScale 0.5 and yScale
	        // 0.625, so scale 0.5 and a 250x200 result.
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
	  
	  private int dpToPx(int dp)
	    {
	        float density = getApplicationContext().getResources().getDisplayMetrics().density;
	        return Math.round(dp * density);
	    }
	  
	  
	  /**
	   * Rebuilds mPeopleList with one Name, Phone and Type map for every phone number of every
	   * contact, the keys mAdapter binds. mPeopleList must already exist, which getPhoneNo
	   * ensures.
	   */
	  public void PopulatePeopleList() {

			mPeopleList.clear();

			Cursor people = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null);

			while (people.moveToNext()) {
				String contactName = people.getString(people
						.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				String contactId = people.getString(people
						.getColumnIndex(ContactsContract.Contacts._ID));
				String hasPhone = people
						.getString(people
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				if ((Integer.parseInt(hasPhone) > 0)) {
					// Query the phone numbers of this contact
					Cursor phones = getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					while (phones.moveToNext()) {
						String phoneNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String numberType = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						 Map<String, String> NamePhoneType = new HashMap<String, String>();

						NamePhoneType.put("Name", contactName);
						NamePhoneType.put("Phone", phoneNumber);
						
						 if(numberType.equals("0")) 
						 NamePhoneType.put("Type", "Work"); 
						else
						 { 
							if(numberType.equals("1")) 
							NamePhoneType.put("Type", "Home"); 
						else
							 if(numberType.equals("2")) 
							 NamePhoneType.put("Type", "Mobile"); 
							 else 
								 NamePhoneType.put("Type", "Other"); 
					   }
					   mPeopleList.add(NamePhoneType); 
				}
				phones.close();
			 }
			}
			people.close(); 
			startManagingCursor(people); 
	  }
			  
}
