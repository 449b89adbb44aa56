/*
 * Shows and edits one voter record, picked by the serial-in-part and part number in the launching
 * intent. onCreate finds the views, attaches listeners and reads the extras. SetValueOfType then
 * chooses caption texts from the FileType setting and the language, and calls initData to fill the
 * screen from a join of voterlist with the address, booth and caste tables and to load a photo.
 * Each edit writes to the same voterlist row through DatabaseManagement.updateTable, together with
 * the OnlineUPDateStatus value read from operatingsettings row 1. Other buttons open related
 * screens, and camera or gallery results are saved as a per-voter JPEG that initData shows instead
 * of the stored image.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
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

import com.mobile.bluetoothSdk.MainActivity_Bt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * Activity that also serves as the shared click listener for most buttons and text fields; its
 * onClick picks the action from the view id.
 */
@SuppressWarnings("deprecation")
public class VoterDetails extends Activity implements OnClickListener {

	private Button BtnStatus, BtnAVIF, BtnBooth, BtnSendSMs, BtnAdd, BtnTKPhoto,
			BtnCall, BtnPrint, BtnFamily, BtnLngCh, BtnBack;
	/**
	 * Value views that show the loaded row. TxtSrno and TxtPartno also supply the key for every
	 * update, so initData must have filled them before any write.
	 */
	TextView TxtSrno, TxtConstno, TxtPartno, TxtHouseno, TxtName, TxtUName,
			TxtAdd, TxtBooth, TxtEmail, TxtAge, TxtSex, TxtPhn, TxtVoted,
			TxtColour, TxtCast, TxtCrdNo, TxtOtherInfo1, TxtOtherInfo2, TxtBirth,
			TxtChangeAdd, TxtStatus, TxtVisited;
	/**
	 * Caption views whose text SetTextToField picks by file type and language.
	 */
	TextView LblSrno, LblConstno, LblPartno, LblHouseno, LblName, LblUName,
			LblAdd, LblBooth, LblEmail, LblAge, LblSex, LblPhn, LblVoted,
			LblColour, LblCast, LblCrdNo, LblStatus;
	/**
	 * Colour-choice buttons, looked up again from the status dialog each time it opens.
	 */
	Button BtnClose, BtnFix, BtnDoubtfull, BtnOpp, BtnKnown, BtnUnKnown,BtnLangCh;

	Switch BtnVisited;
	/**
	 * True while initData fills the screen, so the switch listeners ignore the setChecked calls it
	 * makes and do not write the loaded values back.
	 */
	private boolean loadingRecord;

	TextView txtTit;

	ImageView image, imgOfEffPrn;
	private ImageView imgCall;
	private SimpleDateFormat dateFormatter;

	/**
	 * Today's date, captured in onCreate; the date picker opens on it and onDateSet takes year
	 * from it to derive birthyear.
	 */
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	/**
	 * Set in onDateSet as year minus the shown age.
	 */
	int birthyear;

	/**
	 * SurName and SectionNo come from columns 16 and 17 of the loaded row and are passed to the
	 * family, SMS and print screens. language "M", in any case, selects the Devanagari-script
	 * captions; any other value selects English.
	 */
	String SurName, SectionNo, language = "",other_details_1 = "",other_details_2 = "";
	/**
	 * Text returned by CheckSmsSetting; empty or "null" means SMS settings are missing.
	 */
	String toNumberValue, sms_details;
	AlertDialog dialog;
	Intent intent;
	Switch btnswt;
	Resources r;
	/**
	 * Request codes for onActivityResult: 2 for the camera and 3 for the family screen. Together
	 * with PICK_CONTACT (1) and the gallery chooser (0), all four are distinct.
	 */
	static int TAKE_PICTURE = 2, SAVE_ADDRESS = 3;
	private Uri outputFileUri;
	/**
	 * Together with partno, selects the voterlist row in initData; stays 0 if the SRNO extra
	 * cannot be parsed.
	 */
	private int srno;
	int colorNo;
	String partno;
	/**
	 * Static lists that getContactData fills with the first number and the name of each contact.
	 * Because they are static, every instance shares them, and nothing in this class clears them.
	 */
	public static ArrayList<String> phoneValueArr = new ArrayList<String>();
	public static ArrayList<String> nameValueArr = new ArrayList<String>();
	/**
	 * Suggestion adapter and phone field of the current phone dialog. getPhoneNo recreates both,
	 * and onActivityResult writes a picked contact's number into input.
	 */
	ArrayAdapter<String> adapter;
	AutoCompleteTextView input;
	private ArrayList<Map<String, String>> mPeopleList;
	private SimpleAdapter mAdapter;
	private AutoCompleteTextView mTxtPhoneNo;
	static final int PICK_CONTACT = 1;
	/**
	 * List position from the launching intent; setColour parses it as the result code.
	 */
	String position;

	/**
	 * Looks up the views, captures today's date, attaches listeners, reads the key and language
	 * from the intent, then loads the record through SetValueOfType. The lookups must come first
	 * because the listeners and initData use these fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.voterdetails);
		r = getResources();
		image = (ImageView) findViewById(R.id.imgSearch);
		imgOfEffPrn = (ImageView) findViewById(R.id.imgOfEffPerson);
		imgCall = (ImageView) findViewById(R.id.imgCall);
		BtnTKPhoto = (Button) findViewById(R.id.BtnVDtphoto);
		BtnSendSMs = (Button) findViewById(R.id.BtnVDSms);
		BtnStatus = (Button) findViewById(R.id.BtnVDStatus);
		BtnAVIF = (Button) findViewById(R.id.BtnVDAInfo);
		BtnCall = (Button) findViewById(R.id.BtnVDETCall);
		BtnPrint = (Button) findViewById(R.id.btnVDPrint);
		BtnFamily = (Button) findViewById(R.id.btndeldb);
		BtnAdd = (Button) findViewById(R.id.btndadd);
		BtnBooth = (Button) findViewById(R.id.btndbooth);
		TxtSrno = (TextView) findViewById(R.id.txtvdsrno);
		TxtConstno = (TextView) findViewById(R.id.txtvdconstno);
		TxtPartno = (TextView) findViewById(R.id.txtvdpartno);
		TxtHouseno = (TextView) findViewById(R.id.txtvdhouseno);
		TxtName = (TextView) findViewById(R.id.txtvdname);
		TxtUName = (TextView) findViewById(R.id.txtvduniname);
		TxtAdd = (TextView) findViewById(R.id.txtvdadd);
		TxtBooth = (TextView) findViewById(R.id.txtvdbooth);
		TxtChangeAdd = (TextView) findViewById(R.id.txtvdchangadd);
		TxtBirth = (TextView) findViewById(R.id.txtvdbirth);
		TxtOtherInfo1 = (TextView) findViewById(R.id.txtvdotherinfo1);
		TxtOtherInfo2 = (TextView) findViewById(R.id.txtvdotherinfo2);
		TxtEmail = (TextView) findViewById(R.id.txtvdemail);
		TxtAge = (TextView) findViewById(R.id.txtvdage);
		TxtSex = (TextView) findViewById(R.id.txtvdsex);
		TxtPhn = (TextView) findViewById(R.id.txtvdphn);
		TxtVoted = (TextView) findViewById(R.id.txtvdvoted);
		TxtColour = (TextView) findViewById(R.id.txtvdcolor);
		TxtCast = (TextView) findViewById(R.id.txtvdcast);
		TxtCrdNo = (TextView) findViewById(R.id.txtvdcardno);
		TxtStatus = (TextView) findViewById(R.id.txtvdstatus);
		LblSrno = (TextView) findViewById(R.id.lblvdsrno);
		LblConstno = (TextView) findViewById(R.id.lblvdconstno);
		LblPartno = (TextView) findViewById(R.id.lblvdpartno);
		LblHouseno = (TextView) findViewById(R.id.lblvdhouseno);
		LblName = (TextView) findViewById(R.id.lblvdname);
		LblUName = (TextView) findViewById(R.id.lblvduniname);
		LblAdd = (TextView) findViewById(R.id.lblvdadd);
		LblBooth = (TextView) findViewById(R.id.lblvdbooth);
		LblEmail = (TextView) findViewById(R.id.lblvdemail);
		LblAge = (TextView) findViewById(R.id.lblvdage);
		LblSex = (TextView) findViewById(R.id.lblvdsex);
		LblPhn = (TextView) findViewById(R.id.lblvdphn);
		LblVoted = (TextView) findViewById(R.id.lblvdvoted);
		LblColour = (TextView) findViewById(R.id.lblvdcolor);
		LblCast = (TextView) findViewById(R.id.lblvdcast);
		LblCrdNo = (TextView) findViewById(R.id.lblvdcardno);

		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);

		// Calls the shown number unless the field is empty or shows the "No Number" placeholder
		// set by initData. ACTION_CALL places the call without opening the dialer and needs the
		// CALL_PHONE permission.
		imgCall.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!TxtPhn.getText().toString().equalsIgnoreCase("")
						&& !TxtPhn.getText().toString()
								.equalsIgnoreCase("No Number")) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"
							+ TxtPhn.getText().toString()));
					startActivity(intent);
				} else {
					Toast.makeText(VoterDetails.this,
							"Please add Contact Number.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		btnswt = (Switch) findViewById(R.id.btnswitch);

		// Checked means Status "N" and unchecked means "Y". initData applies the same inverted
		// mapping when it loads the row; the listener skips the setChecked calls made there.
		btnswt.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (loadingRecord)
					return;
				// Reads OnlineUPDateStatus from operatingsettings row 1, or uses 0 when that row
				// is missing, and stores it with the change. Every edit in this class repeats this
				// step.
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
						"Select OnlineUPDateStatus from operatingsettings "
								+ "where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();

				String[] colNms = { "Status", "OnlineUPDateStatus" };
				String status = "";

				if (isChecked) {
					status = "N";
				} else {
					status = "Y";
				}

				// Four values: the two column values in colNms order, then the serial and part
				// numbers for the two placeholders of the where clause. Every update in this class
				// uses this shape.
				String val[] = { status + "", OnlineUPDateStatus + "",
						"" + TxtSrno.getText(), "" + TxtPartno.getText() };

				DatabaseManagement.updateTable("Voterlist", colNms,
						" where SRNOINPART=? and partno=? ", val);
				Log.i("Value of table", status + TxtSrno.getText().toString());

			}
		});

		BtnVisited = (Switch) findViewById(R.id.btnVisited);

		// Writes Is_Visited as "1" when switched on and "0" when off. initData shows the switch on
		// for any stored value other than 0, empty or the text null.
		BtnVisited.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (loadingRecord)
					return;
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
						"Select OnlineUPDateStatus from operatingsettings "
								+ "where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();

				String[] colNms = { "Is_Visited", "OnlineUPDateStatus" };
				String status = "";

				if (isChecked) {
					status = "1";
				} else {
					status = "0";
				}

				String val[] = { status + "", OnlineUPDateStatus + "",
						"" + TxtSrno.getText(), "" + TxtPartno.getText() };

				DatabaseManagement.updateTable("Voterlist", colNms,
						" where SRNOINPART=? and partno=? ", val);
				Log.i("Value of table", status + TxtSrno.getText().toString());

			}
		});
		// Shows the full booth name in an OK-only dialog built by makeAndShowDialogBox.
		TxtBooth.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				AlertDialog dialog = makeAndShowDialogBox(TxtBooth.getText()
						+ "");
				dialog.show();
			}

		});
		// Fills an empty field with the placeholder, then opens the managed date dialog.
		// onCreateDialog builds that dialog and datePickerListener stores the chosen date.
		TxtBirth.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (TxtBirth.getText().toString().equalsIgnoreCase("")) {
					TxtBirth.setText("Set BirthDate");
				}
				showDialog(0);

			}

		});
		// Tapping the phone, email, voted or caste field opens the matching edit dialog, and each
		// dialog writes straight to the database.
		TxtPhn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getPhoneNo();
			}
		});
		TxtEmail.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getEmailID();
			}
		});
		TxtVoted.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getVotedStatus();
			}
		});
		TxtCast.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getCast();
			}
		});
		// The colour field reuses the status button's handler, so it opens the same colour dialog.
		TxtColour.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				BtnStatus.performClick();
			}
		});
		// These views share this activity's onClick, which chooses the action from the view id.
		BtnTKPhoto.setOnClickListener(this);
		BtnSendSMs.setOnClickListener(this);
		BtnStatus.setOnClickListener(this);
		BtnPrint.setOnClickListener(this);
		TxtAdd.setOnClickListener(this);
		TxtOtherInfo1.setOnClickListener(this);
		TxtOtherInfo2.setOnClickListener(this);
		TxtChangeAdd.setOnClickListener(this);
		BtnAVIF.setOnClickListener(this);
		BtnCall.setOnClickListener(this);
		BtnFamily.setOnClickListener(this);
		BtnAdd.setOnClickListener(this);
		BtnBooth.setOnClickListener(this);
		imgOfEffPrn.setOnClickListener(this);

		// The extras are read in order. A missing or non-numeric SRNO throws before PARTNO,
		// language and position are read; srno then stays 0 and language stays empty, so the
		// English captions are used.
		try {
			srno = Integer.parseInt(this.getIntent().getStringExtra("SRNO"));
			partno = getIntent().getStringExtra("PARTNO").toString();
			language = getIntent().getExtras().getString("language");
			position = getIntent().getExtras().getString("position");
			Log.d("position", "-------------->" + position);
		} catch (NumberFormatException err) {
			Toast.makeText(getBaseContext(), err.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Captions and data load only after the key and language are known.
		SetValueOfType();
	}

	/**
	 * The only managed dialog: for any id it returns a date picker set to the date captured in
	 * onCreate.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

	/**
	 * Formats the chosen date as dd-MM-yyyy with zero padding, shows it and saves it with
	 * setBirthDate. The picker's month is zero-based, so day 5 with month index 2 gives "05-03-"
	 * followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Parses the shown age; if the age text is not a number, this throws before anything
			// is saved.
			int age = Integer.parseInt(TxtAge.getText().toString());

			birthyear = year - age;
			String tempDay = selectedDay + "", tempMonth = (selectedMonth + 1)
					+ "";
			if (selectedDay >= 1 && selectedDay <= 9) {
				tempDay = "0" + selectedDay;
			}

			if ((selectedMonth + 1) >= 1 && (selectedMonth + 1) <= 9) {
				tempMonth = "0" + (selectedMonth + 1);
			}
			TxtBirth.setText(tempDay + "-" + tempMonth + "-" + selectedYear);
			String Birthdate = TxtBirth.getText().toString();

			setBirthDate(Birthdate);

		}
	};

	/**
	 * Rejects text made only of letters, then accepts lengths 6 to 12 inclusive. For example,
	 * "12345" fails on length and "9876543210" passes. Text that mixes digits with other
	 * characters can pass, and getPhoneNo strips it down to digits and dots before saving.
	 */
	private boolean isValidPhone(String phone) {
		boolean check;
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
	 * Reads FileType from OperatingSettings row 1; if several rows come back, the last one wins.
	 * Keeps 0 on any error, then passes the value on to choose the captions.
	 */
	public void SetValueOfType() {
		int file_type = 0;
		try {

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "select FileType from OperatingSettings where id=1";
			Cursor cur = db.rawQuery(qry, null);
			Log.i("Srno:", String.valueOf(srno));
			while (cur.moveToNext()) {
				file_type = cur.getInt(0);

			}
			cur.close();
		} catch (Exception ex) {
			Log.d("", ex.getMessage() + "");
		}
		SetTextToField(file_type);

	}

	/**
	 * Each of the six branches sets the title, calls initData, then sets the captions. File type
	 * 0, file type 1 and any other value differ only in the constituency-number caption and, in
	 * the Devanagari set, the card-number caption.
	 */
	public void SetTextToField(int file_type) {
		if (file_type == 0) {
			if (language.equalsIgnoreCase("M")) {
				setTitle("मतदार डिटेल्स");
				initData();
				LblSrno.setText("अ क्र.:-");
				LblConstno.setText("प्रभाग नं.-");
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
				LblCrdNo.setText("सभासद नं.:-");
				BtnAdd.setText("याच पत्या वरील इतर मतदार");
				BtnAVIF.setText("माहिती");
				BtnBooth.setText("याच बुथ वरील इतर मतदार");
				BtnCall.setText("कॉल");
				BtnFamily.setText("कुटूंब");
				BtnPrint.setText("प्रिंट");
				BtnSendSMs.setText("SMS");
				BtnStatus.setText("स्थिती");
				BtnTKPhoto.setText("फोटो\nघ्या");

			} else {
				setTitle("Voter Details");
				initData();
				LblSrno.setText("Sr:-");
				LblConstno.setText("WardNo:-");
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
				LblCrdNo.setText("MemNo:-");
				BtnAdd.setText("On Same Address");
				BtnAVIF.setText("Add Info");
				BtnBooth.setText("On Same Booth");
				BtnCall.setText("Call");
				BtnFamily.setText("Family");
				BtnPrint.setText("Print");
				BtnSendSMs.setText("Sms");
				BtnStatus.setText("Status");
				BtnTKPhoto.setText("Take Photo");
			}
		} else if (file_type == 1) {
			if (language.equalsIgnoreCase("M")) {
				setTitle("मतदार डिटेल्स");
				initData();
				LblSrno.setText("अ क्र.:-");
				LblConstno.setText("गट क्र.-");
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
				BtnAdd.setText("याच पत्या वरील इतर मतदार");
				BtnAVIF.setText("माहिती");
				BtnBooth.setText("याच बुथ वरील इतर मतदार");
				BtnCall.setText("कॉल");
				BtnFamily.setText("कुटूंब");
				BtnPrint.setText("प्रिंट");
				BtnSendSMs.setText("SMS");
				BtnStatus.setText("स्थिती");
				BtnTKPhoto.setText("फोटो\nघ्या");

			} else {
				setTitle("Voter Details");
				initData();
				LblSrno.setText("Sr:-");
				LblConstno.setText("GatNo:-");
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
				LblCrdNo.setText("MemNo:-");
				BtnAdd.setText("On Same Address");
				BtnAVIF.setText("Add Info");
				BtnBooth.setText("On Same Booth");
				BtnCall.setText("Call");
				BtnFamily.setText("Family");
				BtnPrint.setText("Print");
				BtnSendSMs.setText("Sms");
				BtnStatus.setText("Status");
				BtnTKPhoto.setText("Take Photo");
			}
		} else {

			if (language.equalsIgnoreCase("M")) {
				setTitle("मतदार डिटेल्स");
				initData();
				LblSrno.setText("अ क्र.:-");
				LblConstno.setText("वि.नं.-");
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
				LblCrdNo.setText("सभासद नं.:-");
				BtnAdd.setText("याच पत्या वरील इतर मतदार");
				BtnAVIF.setText("माहिती");
				BtnBooth.setText("याच बुथ वरील इतर मतदार");
				BtnCall.setText("कॉल");
				BtnFamily.setText("कुटूंब");
				BtnPrint.setText("प्रिंट");
				BtnSendSMs.setText("SMS");
				BtnStatus.setText("स्थिती");
				BtnTKPhoto.setText("फोटो\nघ्या");

			} else {
				setTitle("Voter Details");
				initData();
				LblSrno.setText("Sr:-");
				LblConstno.setText("ConstNo:-");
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
				LblCrdNo.setText("MemNo:-");
				BtnAdd.setText("On Same Address");
				BtnAVIF.setText("Add Info");
				BtnBooth.setText("On Same Booth");
				BtnCall.setText("Call");
				BtnFamily.setText("Family");
				BtnPrint.setText("Print");
				BtnSendSMs.setText("Sms");
				BtnStatus.setText("Status");
				BtnTKPhoto.setText("Take Photo");
			}
		}

	}

	/**
	 * Runs the join for the current srno and partno, fills every value view from the result and
	 * picks a photo. loadingRecord stays raised for the whole load so the switch listeners do not
	 * write. Any exception is logged, and fields not yet reached keep their previous text.
	 */
	public void initData() {
		SQLiteDatabase db = null;
		Cursor cur = null;
		loadingRecord = true;
		try {
			String Struni1 = "", Struni2 = "";
			// Language "M" reads the unicode address and booth-name columns instead of the plain
			// ones.
			if (language.equalsIgnoreCase("M")) {
				Struni1 = "address_unicode";
				Struni2 = "boothname_unicode";
			} else {
				Struni1 = "address";
				Struni2 = "boothname";
			}
			db = DatabaseManagement.initDatabase();
			// Column indexes used below: 0 serial, 1 const no, 2 part, 3 house, 4 and 5 names, 6
			// address, 7 booth, 8 email, 9 age, 10 sex, 11 phone, 12 voted, 13 colour, 14 caste
			// name, 15 card, 16 surname id, 17 section, 18 impvoter, 19 status, 20 changed
			// address, 21 birthday, 22 and 23 other info, 24 visited, 25 to 27 base numbers.
			// Because BoothMaster is inner-joined, a voter whose part has no booth row returns no
			// result.
			String qry = "select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,"
					+ "a.fullname_Unicode,b."
					+ Struni1
					+ ",c."
					+ Struni2
					+ ",a.emailid,"
					+ "a.age,a.sex,a.phoneno,a.voted,a.colourno,d.castname,a.cardno,a.surnameid,a.sectionno,a.impvoter,a.status,a.ChangedAdd,a.Birthday,a.Other_Info_1,a.Other_Info_2,a.Is_Visited,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo"
					+ "  from (((voterlist a left join addressmaster b On "
					+ "a.sectionno = b.sectionno and a.partno = b.partno) "
					+ "inner join BoothMaster c On "
					+ "a.partno = c.partno) Left Join castMaster d On a.castid=d.castid) "
					+ "Where a.srnoinpart = " + srno
					+ " And a.partno =?";
			cur = db.rawQuery(qry, new String[] { String.valueOf(partno) });

			Log.i("Srno:", String.valueOf(srno));

			// If more than one row matches the key, the values of the last row stay on screen.
			while (cur.moveToNext()) {

				TxtSrno.setText(cur.getInt(0) + "");
				TxtConstno.setText(cur.getInt(1) + "");
				TxtPartno.setText(cur.getString(2) + "");
				TxtHouseno.setText(cur.getString(3) + "");
				TxtName.setText(cur.getString(4) + "");
				TxtUName.setText(cur.getString(5) + "");

				// The literal text "null" is treated like an empty value here and in the checks
				// that follow. For ChangedAdd, "0" and a SQL NULL also mean no changed address.
				if (cur.isNull(20) || cur.getString(20).toString().equalsIgnoreCase("0")
						|| cur.getString(20).toString()
								.equalsIgnoreCase("null")) {
					TxtChangeAdd.setText("");
				} else {
					TxtChangeAdd.setText(cur.getString(20) + "");
				}
				// An empty birthday shows the "Set BirthDate" placeholder, the same text the birth
				// field's click handler uses.
				if (cur.getString(21).toString().equalsIgnoreCase("")
						|| cur.getString(21).toString()
								.equalsIgnoreCase("null")) {
					TxtBirth.setText("Set BirthDate");
				} else {
					TxtBirth.setText(cur.getString(21) + "");
				}
				// "No Details" is the placeholder that the other-details dialogs skip when
				// prefilling their text.
				if (cur.getString(22).toString().equalsIgnoreCase("")
						|| cur.getString(22).toString()
								.equalsIgnoreCase("null")) {
					TxtOtherInfo1.setText("No Details");
				} else {
					TxtOtherInfo1.setText(cur.getString(22) + "");
				}
				if (cur.getString(23).toString().equalsIgnoreCase("")
						|| cur.getString(23).toString()
								.equalsIgnoreCase("null")) {
					TxtOtherInfo2.setText("No Details");
				} else {
					TxtOtherInfo2.setText(cur.getString(23) + "");
				}
				TxtBooth.setText(cur.getString(7) + "");

				// Placeholders go through Html.fromHtml so they appear underlined. Their plain
				// text is unchanged, so the phone placeholder still reads "No Number" for the call
				// handlers to compare against.
				if (cur.getString(8).toString().equalsIgnoreCase("")
						|| cur.getString(8).toString()
								.equalsIgnoreCase("null")) {
					String htmlString = "<u>No EmailID</u>";

					TxtEmail.setText(Html.fromHtml(htmlString));
				} else {
					TxtEmail.setText(Html.fromHtml("<u>"
							+ cur.getString(8).toString() + "</u>"));
				}
				TxtAge.setText(cur.getInt(9) + "");
				TxtSex.setText(cur.getString(10) + "");
				if (cur.getString(11).toString().equalsIgnoreCase("")
						|| (cur.getString(11).toString()
								.equalsIgnoreCase("null"))) {

					TxtPhn.setText(Html.fromHtml("<u>No Number</u>"));
				} else {
					TxtPhn.setText(cur.getString(11).toString());
				}
				// An empty or "N" voted value shows the "No Voted" placeholder; any other stored
				// value is shown as stored, for example "Y".
				if (cur.getString(12).toString().equalsIgnoreCase("")
						|| (cur.getString(12).toString().equalsIgnoreCase("N"))) {

					TxtVoted.setText(Html.fromHtml("<u>No Voted</u>"));
				} else {
					TxtVoted.setText(cur.getString(12) + "");
				}
				// Colour codes choose a label and a background: 0 green, 1 yellow, 2 blue, 3 red
				// and 4 white, each with its own label. Any other number is shown as its digits.
				// setColour writes these same codes from the status dialog.
				if (cur.getString(13).toString().equalsIgnoreCase("")) {
					TxtColour.setText(Html.fromHtml("<u>Select Color</u>"));
				} else {
					TxtColour.setText(cur.getString(13) + "");
					if (cur.getInt(13) == 4) {
						TxtColour.setText(Html.fromHtml("<u>Unknown</u>"));
						TxtColour.setTextColor(Color.BLACK);
						TxtColour.setBackgroundResource(R.drawable.btnwhite);
					}

					else if (cur.getInt(13) == 3) {
						TxtColour.setText(Html.fromHtml("<u>Opposite</u>"));
						TxtColour.setTextColor(Color.BLACK);
						TxtColour.setBackgroundResource(R.drawable.btnred);
					}

					else if (cur.getInt(13) == 2) {
						TxtColour.setText(Html.fromHtml("<u>Doubtfull</u>"));
						TxtColour.setTextColor(Color.BLACK);
						TxtColour.setBackgroundResource(R.drawable.btnblue);
					}

					else if (cur.getInt(13) == 1) {
						TxtColour.setText(Html.fromHtml("<u>Known</u>"));
						TxtColour.setTextColor(Color.BLACK);
						TxtColour.setBackgroundResource(R.drawable.btnyellow);
					}

					else if (cur.getInt(13) == 0) {
						TxtColour.setTextColor(Color.BLACK);
						TxtColour.setBackgroundResource(R.drawable.btngreen);
						TxtColour.setText(Html.fromHtml("<u>Fix</u>"));
					}

				}
				// When no castMaster row matches, the left join gives a null caste name and the
				// call chain throws. This catch stops that from ending the load, and the caste
				// field keeps its previous text.
				try {
					if (cur.getString(14).toString().equalsIgnoreCase("0")
							|| cur.getString(14).toString()
									.equalsIgnoreCase(null)
							|| cur.getString(14).toString().equalsIgnoreCase("")) {
						TxtCast.setText(Html.fromHtml("<u>Not Selected</u>"));
					} else {
						TxtCast.setText(Html.fromHtml("<u>" + cur.getString(14)
								+ "</u>"));
					}
				} catch (NullPointerException ex) {
					Log.d("Exception", "------------->" + ex.getMessage());
				}
				TxtCrdNo.setText(cur.getString(15) + "");

				SurName = cur.getString(16);
				SectionNo = cur.getString(17);
				// A stored "*" marks an important voter. The tag mirrors the icon shown, so the
				// click handler knows which way to toggle.
				if (cur.getString(18).equalsIgnoreCase("*")) {
					imgOfEffPrn.setImageDrawable(r
							.getDrawable(R.drawable.impvoter));
					imgOfEffPrn.setTag("ACTIVE");
				} else {
					imgOfEffPrn.setImageDrawable(r
							.getDrawable(R.drawable.impvoter1));
					imgOfEffPrn.setTag("DEACTIVE");
				}

				if (cur.getString(19).equalsIgnoreCase("Y")) {
					btnswt.setChecked(false);

				} else {

					btnswt.setChecked(true);
				}

				// Is_Visited counts as off for "0", an empty value or the text null; this
				// setChecked does not write because loadingRecord is raised.
				if (cur.getString(24).equalsIgnoreCase("0")
						|| cur.getString(24).equalsIgnoreCase("")
						|| cur.getString(24).equalsIgnoreCase("null")
						|| cur.getString(24).equalsIgnoreCase("NULL")) {
					BtnVisited.setChecked(false);
				} else {
					BtnVisited.setChecked(true);
				}

				// When all three base numbers are present they prefix the address. For example,
				// 12, 3 and 45 with address A give "12/3/45/A"; otherwise only the address column
				// is shown.
				if (cur.isNull(25) || cur.isNull(26) || cur.isNull(27)
						|| cur.getString(25).equalsIgnoreCase("")
						|| cur.getString(26).equalsIgnoreCase("")
						|| cur.getString(27).equalsIgnoreCase("")) {
					TxtAdd.setText(cur.getString(6) + "");

				} else {
					TxtAdd.setText(cur.getString(25) + "/" + cur.getString(26)
							+ "/" + cur.getString(27) + "/" + cur.getString(6));
				}
				// A null address column joined with "" becomes the text "null", which is blanked
				// here.
				if (TxtAdd.getText().toString().equalsIgnoreCase("null")) {
					TxtAdd.setText("");
				}
			}

			// Looks for a saved photo named from the shown constituency, part and serial numbers,
			// for example Image-5_112_37.jpg. onActivityResult writes to this same name, so a
			// taken or picked photo is shown from then on instead of the stored image.
			File imgFile = new File("/sdcard/saved_images/"
					+ "Image-" + TxtConstno.getText() + "_"
					+ TxtPartno.getText() + "_" + TxtSrno.getText() + ".jpg");

			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
						.getAbsolutePath());

				int imageWidth = myBitmap.getWidth();
				int imageHeight = myBitmap.getHeight();

				// Scales the photo to the screen width and keeps its aspect ratio; a 640x480 photo
				// on a screen 1080 pixels wide becomes 1080x810.
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				int newWidth = metrics.widthPixels;
				float scaleFactor = (float) newWidth / (float) imageWidth;
				int newHeight = (int) (imageHeight * scaleFactor);

				myBitmap = Bitmap.createScaledBitmap(myBitmap, newWidth,
						newHeight, true);
				image.setImageBitmap(myBitmap);
			} else {
				// No saved photo: fall back to the stored voter image, shown in grayscale
				Cursor cur1 = db.rawQuery(
						"select srnoinpart,voter_img from Image_Data Where srnoinpart = "
								+ TxtSrno.getText()
								+ " And partno =?"
								+ " And constno =" + TxtConstno.getText(),
						new String[] { TxtPartno.getText().toString() });
				// Shows each matching stored image in turn, so the last blob read is the one
				// displayed. Each image is turned grey and fitted by scaleImage into a box with a
				// bound of 250.
				while (cur1.moveToNext()) {
					byte[] byteArray = cur1.getBlob(1);
					Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0,
							byteArray.length);
					image.setImageBitmap(ConvertToBlackAndWhite(bm));
					scaleImage(image, 250);
				}
				cur1.close();

			}

		} catch (Exception err) {
			Log.e("SQL Error", err.getMessage() + "");
		} finally {
			// Runs on success and on failure alike. Clearing loadingRecord means later user
			// changes to the switches are saved again; the cursor and the database handle used
			// here are then closed.
			loadingRecord = false;
			if (cur != null)
				cur.close();
			if (db != null)
				db.close();
		}
	}

    /**
     * Returns a grayscale copy of the bitmap. A colour matrix with saturation 0 removes colour,
     * and the mutable ARGB_8888 copy is redrawn onto its own canvas through that filter, so the
     * input bitmap stays unchanged.
     */
    public Bitmap ConvertToBlackAndWhite(Bitmap sampleBitmap)
    {
        ColorMatrix bwMatrix = new ColorMatrix();
        bwMatrix.setSaturation(0);
        final ColorMatrixColorFilter colorFilter= new ColorMatrixColorFilter(bwMatrix);
        Bitmap rBitmap = sampleBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        Canvas myCanvas =new Canvas(rBitmap);
        myCanvas.drawBitmap(rBitmap, 0, 0, paint);
        return rBitmap;
    }
	
	
	/**
	 * Chooses an action by view id for every view that registered this activity as its listener.
	 * Cases that open another screen build their extras from the fields initData filled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the family screen for a result, so its "change_address" extra can update the
		// changed-address field in onActivityResult. The finally block starts the screen even if
		// building the extras throws.
		case R.id.btndeldb:
			Intent in1 = new Intent(this, New_FamlyWiseList.class);
			try {
				Bundle bnd1 = new Bundle();
				bnd1.putString("PARTNO", TxtPartno.getText() + "");
				bnd1.putString("SURNAME", SurName + "");
				bnd1.putString("HOUSENO", TxtHouseno.getText() + "");
				bnd1.putString("SECTIONNO", SectionNo + "");
				bnd1.putString("language", language);
				in1.putExtras(bnd1);

			} catch (NullPointerException e1) {
				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				startActivityForResult(in1, SAVE_ADDRESS);
			}

			break;

		// Printing also needs SMS settings to exist; without them the user is sent to SMSSettings
		// instead.
		case R.id.btnVDPrint:
			sms_details = CheckSmsSetting();
			if (!sms_details.equalsIgnoreCase("")
					&& !sms_details.equalsIgnoreCase("null")) {
				Bundle bnd1 = new Bundle();
				Intent in = new Intent(this, MainActivity_Bt.class);
				bnd1.putString("SRNO", TxtSrno.getText() + "");
				bnd1.putString("PARTNO", TxtPartno.getText() + "");
				bnd1.putString("SURNAME", SurName + "");
				bnd1.putString("HOUSENO", TxtHouseno.getText() + "");
				bnd1.putString("SECTIONNO", SectionNo + "");
				bnd1.putString("language", language);
				in.putExtras(bnd1);
				startActivity(in);
			} else {
				Toast.makeText(this, "Please Set settings to send sms",
						Toast.LENGTH_LONG).show();
				Intent sendsms = new Intent(this, SMSSettings.class);
				startActivity(sendsms);
			}

			break;
		// Opens an image chooser with request code 0; onActivityResult saves the picked image as
		// this voter's photo file.
		case R.id.imgSearch:
			 Intent intentBrow = new Intent();
			  intentBrow.setType("image/*"); 
			  intentBrow.setAction(Intent.ACTION_GET_CONTENT);
			  startActivityForResult(Intent.createChooser(intentBrow, "Choose Picture"), 0);

			break;

		// Toggles the important-voter flag. The tag set by initData decides the direction, and the
		// icon, the tag and the stored value change together.
		case R.id.imgOfEffPerson:
			String strImgName = (String) imgOfEffPrn.getTag();
			if (strImgName.equalsIgnoreCase("DEACTIVE")) {
				imgOfEffPrn.setImageDrawable(r
						.getDrawable(R.drawable.impvoter));
				imgOfEffPrn.setTag("ACTIVE");
				setEffVoter(1);
			} else {
				imgOfEffPrn
						.setImageDrawable(r.getDrawable(R.drawable.impvoter1));
				imgOfEffPrn.setTag("DEACTIVE");
				setEffVoter(0);
			}
			break;
		// Shows the full address text in an OK-only dialog.
		case R.id.txtvdadd:
			dialog = makeAndShowDialogBox(TxtAdd.getText() + "");
			dialog.show();
			break;
		case R.id.txtvdchangadd:

			// Non-cancelable dialog for editing the changed address; the field is prefilled unless
			// it is empty or reads NULL.
			final Dialog dialog3 = new Dialog(this);
			dialog3.setContentView(R.layout.custom);
			dialog3.setCancelable(false);
			dialog3.setTitle("Change Address");
			final EditText text3 = (EditText) dialog3.findViewById(R.id.etNotes);
			text3.setHint("Enter New Address");
			if (!TxtChangeAdd.getText().toString().equalsIgnoreCase("")
					&& !TxtChangeAdd.getText().toString()
							.equalsIgnoreCase("NULL")) {
				text3.setText(TxtChangeAdd.getText().toString());

			}
			Button btnCancel3 = (Button) dialog3.findViewById(R.id.btnCancel);
			btnCancel3.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog3.dismiss();

				}
			});
			Button dialogButton3 = (Button) dialog3
					.findViewById(R.id.dialogButtonOK);
			// if button is clicked, close the custom dialog
			dialogButton3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// Empty text or "0" is not saved: a toast appears and the field shows the
						// "Set Address" placeholder. The dialog closes in both cases.
						if (text3.getText().toString().equalsIgnoreCase("")
								|| text3.getText().toString()
										.equalsIgnoreCase("0")) {
							Toast.makeText(getBaseContext(),
									"Please Enter Change Address",
									Toast.LENGTH_LONG).show();
							TxtChangeAdd.setText("Set Address");
						} else {
							TxtChangeAdd.setText(text3.getText().toString());
							Cursor cur1 = DatabaseManagement
									.initDatabase()
									.rawQuery(
											"Select OnlineUPDateStatus from operatingsettings "
													+ "where id=1", null);
							int OnlineUPDateStatus = 0;
							if (cur1.moveToNext()) {
								OnlineUPDateStatus = cur1.getInt(0);
							}
							cur1.close();

							String[] colNms = { "changedAdd",
									"OnlineUPDateStatus" };
							String val[] = {
									TxtChangeAdd.getText().toString() + "",
									OnlineUPDateStatus + "",
									"" + TxtSrno.getText().toString(),
									"" + TxtPartno.getText().toString() };

							DatabaseManagement.updateTable("VoterList",
									colNms, " where SRNOINPART=? and partno=? ",
									val);
							
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog3.dismiss();

				}
			});

			dialog3.show();
			break;
		case R.id.txtvdotherinfo1:

			// Edits Other_Info_1 in a non-cancelable dialog, prefilled with the current text
			// unless that text is a placeholder. Valid text is saved through setOtherDetails1,
			// which also updates the field.
			final Dialog dialog1 = new Dialog(this);
			dialog1.setContentView(R.layout.custom);
			dialog1.setCancelable(false);
			dialog1.setTitle("Other Details");
			final EditText text1 = (EditText) dialog1.findViewById(R.id.etNotes);
			text1.setHint("Enter Other Details");
			if (!TxtOtherInfo1.getText().toString().equalsIgnoreCase("")
					&& !TxtOtherInfo1.getText().toString()
							.equalsIgnoreCase("No Details")
					&& !TxtOtherInfo1.getText().toString()
							.equalsIgnoreCase("NULL")) {
				text1.setText(TxtOtherInfo1.getText().toString());

			}
			Button btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog1.dismiss();

				}
			});
			Button dialogButton = (Button) dialog1
					.findViewById(R.id.dialogButtonOK);
			// if valid details are entered, save them and close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (!text1.getText().toString().equalsIgnoreCase("")
								&& !text1.getText().toString()
										.equalsIgnoreCase("NULL")) {
							other_details_1 = text1.getText().toString();
							setOtherDetails1(other_details_1);
							dialog1.dismiss();
						} else {
							// Invalid text keeps the dialog open, so only Cancel or a valid save
							// closes it.
							Toast.makeText(VoterDetails.this,
									"Please Enter Valid Details",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			dialog1.show();
			break;
		case R.id.txtvdotherinfo2:
			// Same flow as the first other-details dialog, but for Other_Info_2 through
			// setOtherDetails2.
			final Dialog dialog2 = new Dialog(this);
			dialog2.setContentView(R.layout.custom);
			dialog2.setCancelable(false);
			dialog2.setTitle("Other Details");
			final EditText text2 = (EditText) dialog2.findViewById(R.id.etNotes);
			text2.setHint("Enter Other Details");
			if (!TxtOtherInfo2.getText().toString().equalsIgnoreCase("")
					&& !TxtOtherInfo2.getText().toString()
							.equalsIgnoreCase("No Details")
					&& !TxtOtherInfo2.getText().toString()
							.equalsIgnoreCase("NULL")) {
				text2.setText(TxtOtherInfo2.getText().toString());

			}
			Button btnCancel1 = (Button) dialog2.findViewById(R.id.btnCancel);
			btnCancel1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog2.dismiss();

				}
			});
			Button dialogButton1 = (Button) dialog2
					.findViewById(R.id.dialogButtonOK);
			// if valid details are entered, save them and close the custom dialog
			dialogButton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (!text2.getText().toString().equalsIgnoreCase("")
								&& !text2.getText().toString()
										.equalsIgnoreCase("NULL")) {
							other_details_2 = text2.getText().toString();
							setOtherDetails2(other_details_2);
							dialog2.dismiss();
						} else {
							Toast.makeText(VoterDetails.this,
									"Please Enter Valid Details",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			dialog2.show();
			break;
		case R.id.BtnVDtphoto:
			// Starts the camera; the photo is saved when the result arrives in onActivityResult.
			saveFullImage();
			break;
		case R.id.BtnVDSms:

			
			// The SMS screen gets the same record extras as the print screen. Without SMS settings
			// the user is sent to SMSSettings.
			sms_details = CheckSmsSetting();
			if (!sms_details.equalsIgnoreCase("")
					&& !sms_details.equalsIgnoreCase("null")) {
				Intent sendsms = new Intent(this, SMSDemo.class);
				Bundle bnd = new Bundle();
				bnd.putString("SRNO", TxtSrno.getText() + "");
				bnd.putString("PARTNO", TxtPartno.getText() + "");
				bnd.putString("SURNAME", SurName + "");
				bnd.putString("HOUSENO", TxtHouseno.getText() + "");
				bnd.putString("SECTIONNO", SectionNo + "");
				bnd.putString("language", language);
				sendsms.putExtras(bnd);
				startActivity(sendsms);
			} else {
				Toast.makeText(this, "Please Set settings to send sms",
						Toast.LENGTH_LONG).show();
				Intent sendsms = new Intent(this, SMSSettings.class);
				startActivity(sendsms);
			}

			break;
		case R.id.btndbooth:
			// Lists the voters of the same part, with the part number as the parameter.
			Intent intent1 = new Intent(this, VoterList.class);
			try {
				Bundle bnd = new Bundle();
				bnd.putString("Title", "BOOTHWISE");
				bnd.putString("Param", TxtPartno.getText() + "");
				bnd.putString("language", language);
				intent1.putExtras(bnd);
			} catch (NullPointerException e1) {
				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				startActivity(intent1);
			}

			break;
		case R.id.btndadd:
			// Lists the voters at the same address. The parameter joins section and part with '#',
			// so section 7 and part 112 give "7#112".
			Intent intent3 = new Intent(this, VoterList.class);
			try {
				Bundle bnd = new Bundle();
				bnd.putString("Title", "AddressWise");
				bnd.putString("Param", SectionNo + "#" + TxtPartno.getText());
				bnd.putString("language", language);
				intent3.putExtras(bnd);
			} catch (NullPointerException e1) {
				Log.i("Error", "Can't find bundle");
			} finally {
				startActivity(intent3);
			}
			break;

		case R.id.BtnVDETCall:
			String str = TxtPhn.getText() + "";
			// Shows a message instead of calling when the number is empty or the placeholder; the
			// placeholder match ignores case.
			if (str.equals("") || str.equalsIgnoreCase("no number")) {
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Phone Number is not Available..!!");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									int arg1) {
								TxtPhn.requestFocus();
							}
						});
				dbs.get_adb().show();
			} else {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ TxtPhn.getText().toString()));
				startActivity(callIntent);
			}
			break;
		case R.id.BtnVDStatus:
			// Colour dialog. Each choice stores its code through setColour, reloads the record
			// with initData so the colour field and switches refresh, then closes. The codes match
			// initData's mapping: 0 green, 1 yellow, 2 blue, 3 red, 4 white.
			final Dialog myDialog = new Dialog(this);
			myDialog.setContentView(R.layout.testdialog);
			myDialog.setCancelable(true);
			Button BtnClose = (Button) myDialog.findViewById(R.id.BtnAll);

			txtTit = (TextView) myDialog.findViewById(R.id.txtCCTit);
			BtnFix = (Button) myDialog.findViewById(R.id.BtnFix);
			BtnKnown = (Button) myDialog.findViewById(R.id.BtnKnown);
			BtnOpp = (Button) myDialog.findViewById(R.id.BtnOpp);
			BtnDoubtfull = (Button) myDialog.findViewById(R.id.BtnDoubtfull);
			BtnUnKnown = (Button) myDialog.findViewById(R.id.BtnUnknown);

			if (language.equalsIgnoreCase("M")) {
				txtTit.setText("रंग निवडा");
				BtnDoubtfull.setText("संदिग्ध");
				BtnFix.setText("आपले");
				BtnKnown.setText("माहितीतले");
				BtnOpp.setText("विरोधी");
				BtnUnKnown.setText("अनोळखी");
			} else {
				txtTit.setText("Choose color");
				BtnDoubtfull.setText("Doubtful");
				BtnFix.setText("Fix");
				BtnKnown.setText("Known");
				BtnOpp.setText("Opposite");
				BtnUnKnown.setText("Unknown");

			}

			// Shows the voter's name inside the dialog.
			TextView tv1 = (TextView) myDialog.findViewById(R.id.Tv1);
			tv1.setText(" " + TxtName.getText() + " ");
			BtnClose.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					myDialog.dismiss();
				}
			});

			BtnFix.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(getBaseContext(),
							"[Green]Record is Updated..!!", Toast.LENGTH_SHORT)
							.show();
					setColour(0);
					
					initData();
					myDialog.dismiss();
				}
			});
			BtnDoubtfull.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(getBaseContext(),
							"[Blue]Record is Updated..!!", Toast.LENGTH_SHORT)
							.show();
					setColour(2);
					
					initData();
					myDialog.dismiss();
				}
			});
			BtnOpp.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(getBaseContext(),
							"[Red]Record is Updated..!!", Toast.LENGTH_SHORT)
							.show();
					setColour(3);
				
					initData();
					myDialog.dismiss();
				}
			});
			BtnKnown.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(getBaseContext(),
							"[Yellow]Record is Updated..!!", Toast.LENGTH_SHORT)
							.show();
					setColour(1);
					
					initData();
					myDialog.dismiss();
				}
			});
			BtnUnKnown.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(getBaseContext(),
							"[White]Record is Updated..!!", Toast.LENGTH_SHORT)
							.show();
					setColour(4);
					
					initData();
					myDialog.dismiss();

				}
			});

			myDialog.show();
			break;

		case R.id.BtnVDAInfo:

			// Opens the extra-info screen for this record and finishes this activity, which
			// removes it from the back stack.
			Intent intent2 = new Intent(this, VoterInfo.class);
			try {
				Bundle bnd1 = new Bundle();
				bnd1.putString("SRNO", TxtSrno.getText() + "");
				bnd1.putString("PARTNO", TxtPartno.getText() + "");
				bnd1.putString("language", language);
				intent2.putExtras(bnd1);
			} catch (NullPointerException e1) {
				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				startActivity(intent2);
				finish();
			}

			break;
		}
	}


	/**
	 * True only when the whole text matches the platform's email pattern, so empty text fails.
	 */
	private boolean isValidMail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Makes sure the photo folder exists and starts the camera with TAKE_PICTURE. No output
	 * location is passed, so the camera returns a small bitmap in the result's data extra.
	 * onActivityResult saves that bitmap under a per-voter name built the same way as fname here.
	 */
	private void saveFullImage() {
		File myDir = new File("/sdcard/saved_images");
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);
		String fname = "Image-" + TxtConstno.getText() + "_" + TxtPartno.getText() + "_" + TxtSrno.getText() + ".jpg";

		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * Reads every SmsSetting row, keeping the id and second column of the last one. Returns ""
	 * when no row was read or the last id is 0; if the query throws before a row is read, the
	 * result is null.
	 */
	public String CheckSmsSetting() {
		String qry;
		int id = 0;
		String details = null;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			qry = "select * from SmsSetting";
			Cursor cur = db.rawQuery(qry, null);
			while (cur.moveToNext()) {
				id = cur.getInt(0);
				details = cur.getString(1);
			}
			cur.close();
			if (id == 0) {
				details = "";
			}
		} catch (Exception e) {
			Log.d("Exception", "" + e.getMessage());
		}
		return details;
	}

	/**
	 * Handles four request codes. A contact pick (1) fills the phone dialog, the camera (2) and
	 * gallery (0) results save the per-voter photo, and the family screen (3) updates the
	 * changed-address field. Contact, gallery and family results all pass through the else branch,
	 * where only code 0 acts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
			Uri contactData = data.getData();
			String contactID = null;
			Log.d("contactData", "------->" + contactData);

			String contactNumber = null;
			// The activity manages this cursor; it is used only to confirm the contact exists and
			// to read its name.
			Cursor c = managedQuery(contactData, null, null, null, null);

			if (c.moveToFirst()) {

				Cursor cursorID = getContentResolver().query(contactData,
						new String[] { ContactsContract.Contacts._ID }, null,
						null, null);

				if (cursorID.moveToFirst()) {

					contactID = cursorID
							.getString(cursorID
									.getColumnIndex(ContactsContract.Contacts._ID));
				}
				cursorID.close();

				Log.d("", "Contact ID: " + contactID);

				// Looks up only the mobile-type numbers of the picked contact. The first one goes
				// into the phone dialog's field; a contact without one leaves the field unchanged.
				Cursor cursorPhone = getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

						new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER },

						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ? AND "
								+ ContactsContract.CommonDataKinds.Phone.TYPE
								+ " = "
								+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

						new String[] { contactID }, null);

				if (cursorPhone.moveToFirst()) {
					Log.d("cursorPhone", cursorPhone.toString() + "");
					contactNumber = cursorPhone.getString(cursorPhone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					if (contactNumber.equalsIgnoreCase("NULL")) {
						Toast.makeText(this, "Invalid Contact Number.",
								Toast.LENGTH_SHORT).show();
						input.setText("");
					} else {
						input.setText(contactNumber);
					}
				}
				// The display name is read from the managed cursor for logging only.
				String holderName = c
						.getString(c
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				Log.d("holderName", holderName + "");
				cursorPhone.close();

				Log.d("", "Contact Phone Number: " + contactNumber);
			}
		}
		// Camera result: the bitmap in the data extra is shown, written as a quality-100 JPEG to
		// the per-voter file that initData reads, and added to the media store.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			if (resultCode == RESULT_CANCELED)
				return;

			// Returns without saving when the result has no extras or no bitmap.
			Bundle extras = data.getExtras();
			if (extras == null)
				return;
			if (extras.get("data") == null){
				return;
			}else if (data.hasExtra(null)) {

				return;
			}

			if (data.hasExtra("data")) {
				File myDir = new File("/sdcard/saved_images");
				if (!myDir.exists()) {
					myDir.mkdirs();
				}
				Random generator = new Random();
				int n = 10000;
				n = generator.nextInt(n);
				String fname = "Image-" + TxtConstno.getText() + "_"
						+ TxtPartno.getText() + "_" + TxtSrno.getText() + ".jpg";
				Bitmap thumbnail = (Bitmap) data.getParcelableExtra("data");
				image.setImageBitmap(thumbnail);
				// Writing to this name replaces any earlier photo of the same voter.
				File file = new File(myDir, fname);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

				} catch (Exception e) {
					Log.e("Image Save Error", e.getMessage() + "");
					Toast.makeText(getApplicationContext(), "Error during image saving", Toast.LENGTH_LONG).show();
					if (out != null) {
						try {
							out.close();
						} catch (IOException ignored) {
						}
					}
				}
				// insertImage copies the saved file into the media store; a missing file is only
				// logged.
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(),
							file.getAbsolutePath(), file.getName(),
							file.getName());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Only the gallery result, code 0, acts here; any failure's message is shown as a
			// toast.
			try{
				
			
			if (requestCode == 0 && resultCode == RESULT_OK) {
				 if(data.hasExtra(null)){
					 
				 }else{
				if (data.hasExtra("data")) {
					// Loads the chosen image and shows it, then saves the shown bitmap as this
					// voter's photo file and reports success or failure by toast.
					Uri selectedimg = data.getData();
					image.setImageBitmap(MediaStore.Images.Media.getBitmap(
							getContentResolver(), selectedimg));
					
					Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
					
				    
					File myDir = new File("/sdcard/saved_images");
					if (!myDir.exists()) {
						myDir.mkdirs();
					}
					String fname = "Image-" + TxtConstno.getText() + "_"
							+ TxtPartno.getText() + "_" + TxtSrno.getText() + ".jpg";
		            File image = new File(myDir, fname);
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
		            if (success) {
		            	Toast.makeText(getApplicationContext(), "Image saved with success", Toast.LENGTH_LONG).show();
		        	} else {
		        		Toast.makeText(getApplicationContext(), "Error during image saving", Toast.LENGTH_LONG).show();
		        	}
					
				}}
			}
			}catch(Exception err){
				Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		// The family screen returns the new address in "change_address"; here it is only shown.
		if (requestCode == SAVE_ADDRESS && resultCode == RESULT_OK) {
			String change_address = data.getExtras().getString("change_address");
			TxtChangeAdd.setText(change_address);
		}
	}

	/**
	 * Stores the colour code for this voter, then sets the activity result. The result code is the
	 * list position from the intent and the data carries colorNo, so the launching list can tell
	 * which row changed. If position is missing or not a number, no result is set.
	 */
	public void setColour(int colorNo) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
				"Select OnlineUPDateStatus from operatingsettings "
						+ "where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();

		String[] colNms = { "ColourNo", "OnlineUPDateStatus" };
		String val[] = { colorNo + "", OnlineUPDateStatus + "",
				"" + TxtSrno.getText(), "" + TxtPartno.getText() };

		DatabaseManagement.updateTable("VoterList", colNms,
				" where SRNOINPART=? and partno=? ", val);
		Log.i("Value of table", colorNo + TxtSrno.getText().toString());
		
		Intent intent=new Intent(VoterDetails.this, AllVoters.class);
		intent.putExtra("colorNo",colorNo);
		
		try{
			setResult(Integer.parseInt(position), intent);
		}catch(Exception err){
			
		}

	}

	/**
	 * Saves the given text to the Birthday column; the date listener has already formatted it as
	 * dd-MM-yyyy and updated the field.
	 */
	public void setBirthDate(String birth_date) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
				"Select OnlineUPDateStatus from operatingsettings "
						+ "where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();

		String[] colNms = { "Birthday", "OnlineUPDateStatus" };
		String val[] = { birth_date + "", OnlineUPDateStatus + "",
				"" + TxtSrno.getText(), "" + TxtPartno.getText() };

		DatabaseManagement.updateTable("VoterList", colNms,
				" where SRNOINPART=? and partno=? ", val);
		Log.i("Value of table", birth_date + TxtSrno.getText().toString());

	}
	
	/**
	 * Writes Other_Info_1 first and only then updates the shown text.
	 */
	public void setOtherDetails1(String details) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
				"Select OnlineUPDateStatus from operatingsettings "
						+ "where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();

		String[] colNms = { "Other_Info_1", "OnlineUPDateStatus" };
		String val[] = { details + "", OnlineUPDateStatus + "",
				"" + TxtSrno.getText(), "" + TxtPartno.getText() };
		DatabaseManagement.updateTable("VoterList", colNms,
				" where SRNOINPART=? and partno=? ", val);
		Log.i("Value of table", details + TxtSrno.getText().toString());
		TxtOtherInfo1.setText(details);
		

	}

	/**
	 * Same steps as setOtherDetails1, but for Other_Info_2.
	 */
	public void setOtherDetails2(String details) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
				"Select OnlineUPDateStatus from operatingsettings "
						+ "where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();

		String[] colNms = { "Other_Info_2", "OnlineUPDateStatus" };
		String val[] = { details + "", OnlineUPDateStatus + "",
				"" + TxtSrno.getText(), "" + TxtPartno.getText() };
		DatabaseManagement.updateTable("VoterList", colNms,
				" where SRNOINPART=? and partno=? ", val);
		Log.i("Value of table", details + TxtSrno.getText().toString());
		TxtOtherInfo2.setText(details);
		

	}
	/**
	 * Writes "*" to IMPVoter for 1 and an empty string for any other value, matching the "*" test
	 * in initData.
	 */
	public void setEffVoter(int isEff) {

		Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
				"Select OnlineUPDateStatus from operatingsettings "
						+ "where id=1", null);
		int OnlineUPDateStatus = 0;
		if (cur1.moveToNext()) {
			OnlineUPDateStatus = cur1.getInt(0);
		}
		cur1.close();

		String[] colNms = { "IMPVoter", "OnlineUPDateStatus" };
		if (isEff == 1) {
			String val[] = { "*", OnlineUPDateStatus + "",
					"" + TxtSrno.getText(), "" + TxtPartno.getText() };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
			Log.i("Info", "Eff Per Inserted");
		} else {
			String val[] = { "", OnlineUPDateStatus + "",
					"" + TxtSrno.getText(), "" + TxtPartno.getText() };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
			Log.i("Info", "Eff Per Inserted");
		}
	}

	/**
	 * Builds an OK-only alert with the given message; it is only created here, so callers call
	 * show().
	 */
	private AlertDialog makeAndShowDialogBox(String msg) {

		AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
				// set message, title, and icon
				.setTitle("MiNagarSevak").setMessage(msg)
				.setIcon(R.drawable.ic_launcher)

				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();

		return myQuittingDialogBox;
	}

	/**
	 * Reads all device contacts and, for each one with a phone number, adds its first number to
	 * the phone dialog's adapter as "name : number" and to the two static lists. adapter must
	 * already exist, which needs getPhoneNo to have run; failures are logged.
	 */
	public void getContactData() {
		try {
			ContentResolver cr = getBaseContext().getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			if (cur.getCount() > 0) {
				Log.i("AutocompleteContacts", "Reading   contacts........");
				int k = 0;
				while (cur.moveToNext()) {
					String id = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					if (Integer
							.parseInt(cur.getString(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = cr.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { id }, null);
						int j = 0;

						// only the first number of each contact is added
						while (pCur.moveToNext()) {
							if (j == 0) {
								String phoneNumber = ""
										+ pCur.getString(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

								adapter.add(name + " : " + phoneNumber);
								phoneValueArr.add(phoneNumber.toString());
								nameValueArr.add(name.toString());
								j++;
								k++;
							}
						}
						pCur.close();
					}
				}
			}
			cur.close();
		} catch (Exception e) {
			Log.i("AutocompleteContacts", "Exception : " + e);
		}
	}

	/**
	 * Shows a dialog with a contact-picker button and a numeric field limited to 12 characters.
	 * Save validates the text with isValidPhone. A valid number is stripped to digits and dots,
	 * written to PhoneNo and shown, and the user is asked whether to add the voter as a phone
	 * contact.
	 */
	public void getPhoneNo() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("MiNagarSevak");
		alert.setMessage("Enter Phone no...");
		Button imgBtn = new Button(this);
		imgBtn.setBackgroundResource(R.drawable.addco);
		

		// Creates a new field and an empty adapter on each call; onActivityResult and
		// getContactData write into these shared fields.
		input = new AutoCompleteTextView(this);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				new ArrayList<String>());
		input.setInputType(InputType.TYPE_CLASS_NUMBER);

		mPeopleList = new ArrayList<Map<String, String>>();
		// Runs SetAsyncTask, whose result only feeds its own toast and log handling; the adapter
		// stays empty unless getContactData fills it.
		SetAsyncTask setTask = new SetAsyncTask();
		setTask.execute();
		LinearLayout ll = new LinearLayout(getApplicationContext());

		input.setAdapter(adapter);
		input.setThreshold(1);

		input.setHint("Phone No");

		int maxLength = 12;

		InputFilter[] fArray = new InputFilter[1];

		fArray[0] = new InputFilter.LengthFilter(maxLength);

		input.setFilters(fArray);
		input.setHeight(60);
		input.setWidth(400);
		input.setTextSize(12);

		imgBtn.setHeight(40);
		imgBtn.setWidth(40);

		ll.addView(imgBtn);
		ll.addView(input);

		alert.setView(ll);

		// Opens the system contact picker; the chosen mobile number arrives through
		// onActivityResult and is written into input.
		imgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				boolean flag = isValidPhone(input.getText().toString());
				if (flag) {
					Cursor cur1 = DatabaseManagement
							.initDatabase()
							.rawQuery(
									"Select OnlineUPDateStatus from operatingsettings "
											+ "where id=1", null);
					int OnlineUPDateStatus = 0;
					if (cur1.moveToNext()) {
						OnlineUPDateStatus = cur1.getInt(0);
					}
					cur1.close();

					String value = "" + input.getText();
					Log.i("value", value);
					if (value.equalsIgnoreCase("")) {
						Toast.makeText(getBaseContext(),
								"Please Enter Phone no.", Toast.LENGTH_LONG)
								.show();
						input.requestFocus();
					} else {
						// Removes every character except digits and dots before saving, so
						// "98765-43210" becomes "9876543210".
						String phone = input.getText().toString().replaceAll(
								"[^\\d.]", "");
						String[] colNms = { "PhoneNo", "OnlineUPDateStatus" };
						String val[] = { phone + "", OnlineUPDateStatus + "",
								"" + TxtSrno.getText(), "" + TxtPartno.getText() };

						DatabaseManagement.updateTable("VoterList", colNms,
								" where SRNOINPART=? and partno=? ", val);
						TxtPhn.setText(phone.toString());
						DialogBox dbs = new DialogBox(VoterDetails.this);

						dbs.get_adb().setMessage(
								"Do you want add Contact into ContactList?");
						dbs.get_adb().setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int arg1) {

										// Uses the voter's shown name and the number just saved
										// for the new contact.
										WritePhoneContact(TxtName.getText()
												.toString(), 
												TxtPhn.getText()
												.toString(),VoterDetails.this);
										
										dialog.cancel();
									}
								});

						dbs.get_adb().setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int arg1) {
										dialog.cancel();

									}
								});
						dbs.get_adb().show();

					}
				} else {

					Toast.makeText(getApplicationContext(),
							"Phone number is not valid", Toast.LENGTH_SHORT)
							.show();
					// Each retry opens a fresh dialog, so the rejected text is not carried over.
					getPhoneNo();
				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				dialog.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * Prompts for an email, checks it with isValidMail and writes EMAILID; an invalid entry shows
	 * a toast and reopens the prompt. The saved address is shown without the underline initData
	 * uses.
	 */
	public void getEmailID() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("MiNagarSevak");
		alert.setMessage("Enter EmailID.");

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setHint("Enter Email Address");
		input.setHeight(10);
		input.setTextSize(12);
		alert.setView(input);

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				boolean flag = isValidMail(input.getText().toString());
				if (flag) {
					Cursor cur1 = DatabaseManagement
							.initDatabase()
							.rawQuery(
									"Select OnlineUPDateStatus from operatingsettings "
											+ "where id=1", null);
					int OnlineUPDateStatus = 0;
					if (cur1.moveToNext()) {
						OnlineUPDateStatus = cur1.getInt(0);
					}
					cur1.close();

					String value = "" + input.getText();
					Log.i("value", value);
					if (value.equalsIgnoreCase("")) {
						Toast.makeText(getBaseContext(),
								"Please Enter Email ID.", Toast.LENGTH_LONG)
								.show();
					} else {
						String[] colNms = { "EMAILID", "OnlineUPDateStatus" };
						String val[] = { input.getText() + "",
								OnlineUPDateStatus + "", "" + TxtSrno.getText(),
								"" + TxtPartno.getText() };

						DatabaseManagement.updateTable("VoterList", colNms,
								" where SRNOINPART=? and partno=? ", val);

						TxtEmail.setText(input.getText().toString());
					}

				} else {
					Toast.makeText(VoterDetails.this,
							"Please Enter Valid EmailId", Toast.LENGTH_SHORT)
							.show();
					getEmailID();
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
	 * "Yes" stores "Y" and shows "Yes". "No Voted" stores "N" and shows "No Voted" in red, the
	 * same text initData shows for an "N" value.
	 */
	public void getVotedStatus() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("MiNagarSevak");
		alert.setMessage("Select Voted Yes/No.");

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery(
						"Select OnlineUPDateStatus from operatingsettings "
								+ "where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus = cur1.getInt(0);
				}
				cur1.close();

				String[] colNms = { "Voted", "OnlineUPDateStatus" };

				String[] val = { "Y", OnlineUPDateStatus + "",
						"" + TxtSrno.getText(), "" + TxtPartno.getText() };

				DatabaseManagement.updateTable("VoterList", colNms,
						" where SRNOINPART=? and partno=? ", val);
				TxtVoted.setText("Yes");

			}
		});

		alert.setNegativeButton("No Voted",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Cursor cur1 = DatabaseManagement
								.initDatabase()
								.rawQuery(
										"Select OnlineUPDateStatus from operatingsettings "
												+ "where id=1", null);
						int OnlineUPDateStatus = 0;
						if (cur1.moveToNext()) {
							OnlineUPDateStatus = cur1.getInt(0);
						}
						cur1.close();

						String[] colNms = { "Voted", "OnlineUPDateStatus" };

						String[] val = { "N", OnlineUPDateStatus + "",
								"" + TxtSrno.getText(), "" + TxtPartno.getText() };

						DatabaseManagement.updateTable("VoterList", colNms,
								" where SRNOINPART=? and partno=? ", val);
						TxtVoted.setText("No Voted");
						TxtVoted.setTextColor(Color.RED);
					}
				});

		alert.show();
	}

	/**
	 * Builds a spinner from castMaster ordered by castid, skipping id 0, with "id-name" entries
	 * after a "Select Cast" prompt. Save rejects the prompt, then splits on "-": the first part is
	 * written as Castid and the second is shown, so "3-Name" stores 3 and shows Name.
	 */
	public void getCast() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final Spinner input = new Spinner(this);

		alert.setTitle("MiNagarSevak");
		alert.setMessage("");

		// This database handle is closed once the list is built; the save handler opens its own.
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		ArrayList<String> CastList = new ArrayList<String>();
		Cursor cur1 = db.rawQuery(
				"Select castid,CastName from castMaster order by castid", null);

		CastList.add("Select Cast");
		while (cur1.moveToNext()) {
			if (!cur1.getString(0).equalsIgnoreCase("0")) {
				CastList.add(cur1.getString(0) + "-" + cur1.getString(1));
			}
		}
		cur1.close();
		ArrayAdapter aa = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, CastList);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Set The Adapter
		input.setAdapter(aa);
		cur1.close();
		db.close();

		alert.setView(input);

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (input.getSelectedItem().toString()
						.equalsIgnoreCase("Select Cast")) {
					Toast.makeText(VoterDetails.this, "Please Select Cast",
							Toast.LENGTH_SHORT).show();
				} else {
					Cursor cur1 = DatabaseManagement
							.initDatabase()
							.rawQuery(
									"Select OnlineUPDateStatus from operatingsettings "
											+ "where id=1", null);
					int OnlineUPDateStatus = 0;
					if (cur1.moveToNext()) {
						OnlineUPDateStatus = cur1.getInt(0);
					}
					cur1.close();

					String value = "" + input.getSelectedItem();
					Log.i("value", value);
					if (value.equalsIgnoreCase("")) {
						Toast.makeText(getBaseContext(),
								"Please Enter Email ID.", Toast.LENGTH_LONG)
								.show();
					} else {
						String[] Split = value.split("-");
						String[] colNms = { "Castid", "OnlineUPDateStatus" };
						String val[] = { Split[0] + "",
								OnlineUPDateStatus + "", "" + TxtSrno.getText(),
								"" + TxtPartno.getText() };

						DatabaseManagement.updateTable("VoterList", colNms,
								" where SRNOINPART=? and partno=? ", val);
						TxtCast.setText(Split[1]);
					}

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
	 * Fits the view's bitmap inside a square of the given size, keeping its aspect ratio by using
	 * the smaller of the two scale factors, then sizes the view to match. A 500x300 bitmap with
	 * bound 250 gives factors 0.5 and about 0.83, so 0.5 is used and the result is 250x150. The
	 * cast requires the view's layout params to be LinearLayout params.
	 */
	private void scaleImage(ImageView view, int boundBoxInDp) {
		Drawable drawing = view.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float xScale = ((float) boundBoxInDp) / width;
		float yScale = ((float) boundBoxInDp) / height;

		float scale = (xScale <= yScale) ? xScale : yScale;

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		Bitmap scaledBitmap = Bitmap
				.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		BitmapDrawable result = new BitmapDrawable(scaledBitmap);

		width = scaledBitmap.getWidth();
		height = scaledBitmap.getHeight();

		view.setImageDrawable(result);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * Converts density-independent pixels to pixels with rounding; 250 at density 1.5 gives 375.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	/**
	 * Rebuilds mPeopleList with one map per phone number of each contact, using the keys Name,
	 * Phone and Type. Type "0" becomes Work, "1" Home, "2" Mobile and anything else Other.
	 * mPeopleList must already exist, which getPhoneNo ensures.
	 */
	public void PopulatePeopleList() {
		mPeopleList.clear();
		Cursor people = getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (people.moveToNext()) {
			String contactName = people
					.getString(people
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = people
					.getString(people
							.getColumnIndex(ContactsContract.Contacts._ID));
			String hasPhone = people
					.getString(people
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			if ((Integer.parseInt(hasPhone) > 0)) {
				// The contact has numbers, so query them
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = " + contactId, null, null);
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
					if (numberType.equals("0"))
						NamePhoneType.put("Type", "Work");
					else if (numberType.equals("1"))
						NamePhoneType.put("Type", "Home");
					else if (numberType.equals("2"))
						NamePhoneType.put("Type", "Mobile");
					else
						NamePhoneType.put("Type", "Other");
					// Then add this map to the list.
					mPeopleList.add(NamePhoneType);
				}
				phones.close();
			}
		}
		people.close();

		startManagingCursor(people);
	}

	/**
	 * Background task whose work returns the fixed text "ok". onPostExecute shows either of two
	 * known messages as a toast. For any other text it converts the part after the first colon
	 * from HTML and discards it, so "ok", which has no colon, raises the index exception that is
	 * caught and logged.
	 */
	public class SetAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String jData = "ok";
			return jData;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.contains("Sorry,Order Not Activated ..!!")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG)
						.show();
			} else if (result
					.contains("Sorry , Your Installation Limit is Overed , Please Activate Code..")) {
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG)
						.show();
			} else {

				try {

					Html.fromHtml(result.split(":")[1]).toString();

				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();

					Log.e("Err----->", e.getMessage() + "");
				}
			}
		}
	}
	
	/**
	 * Adds a phone contact in one batch of three inserts: a raw contact with no account, then a
	 * name row and a mobile-number row that refer back to it. applyBatch runs them on the contacts
	 * provider; on failure a toast is shown instead.
	 */
	public void WritePhoneContact(String displayName, String number, Context cntx)
	{
		Context contetx = cntx;

		String strDisplayName = displayName;
		String strNumber = number;

		ArrayList<ContentProviderOperation> cntProOper = new ArrayList<ContentProviderOperation>();
		// Index of the raw-contact insert within the batch, 0 here. The two data rows reference it
		// through withValueBackReference to receive the new raw contact's id.
		int contactIndex = cntProOper.size();//ContactSize

		//Newly Inserted contact
		// A raw contact will be inserted ContactsContract.RawContacts table in contacts database.
		cntProOper.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)//Step1
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());

		//Display name will be inserted in ContactsContract.Data table
		cntProOper.add(ContentProviderOperation.newInsert(Data.CONTENT_URI) //Step2
				.withValueBackReference(StructuredName.RAW_CONTACT_ID, contactIndex)
				.withValue(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, strDisplayName).build());

		//Mobile number will be inserted in ContactsContract.Data table
		cntProOper.add(ContentProviderOperation.
				newInsert(ContactsContract.Data.CONTENT_URI)// Step 3
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
						contactIndex)
						.withValue(ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, strNumber)
								.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
										.build());

		// Asking the Contact provider to create a new contact
		try {
			contetx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cntProOper);
			Toast.makeText(this, "Contact Saved into ContactList.", Toast.LENGTH_SHORT).show();
		} catch (RemoteException e) {
			Log.e("Contact Error", e.getMessage() + "");
			Toast.makeText(this, "Contact could not be saved.", Toast.LENGTH_SHORT).show();
		} catch (OperationApplicationException e) {
			Log.e("Contact Error", e.getMessage() + "");
			Toast.makeText(this, "Contact could not be saved.", Toast.LENGTH_SHORT).show();
		}
	}
}
