/*
 * Builds a text message about one voter or one household from the local voter database, then sends
 * it by device SMS, through the system messaging app, through a configurable HTTP SMS API, or by a
 * share intent with an optional stored image. onCreate reads the voter keys from the launching
 * Intent, shows the setMsg dialog and pre-fills the phone and message fields. The dialog's Single
 * Voter and With Family buttons rebuild the message with or without the serial-number filter. The
 * message layout comes from GetSmsSetting: the text before '$' is a '#'-separated list of field
 * tokens, and the text after it is a footer. A background task loads device contacts into static
 * parallel name and phone lists for autocomplete, and a contact-picker result writes a mobile
 * number into the phone field.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import lorvovo.DatabaseManagement;
import lorvovo.GetSmsSetting;

/**
 * Acts as its own selection and click listener for autocomplete lists. The fields below carry the
 * voter keys taken from the Intent, the message being built, and state shared by the dialogs,
 * buttons and background tasks.
 */
public class SMSDemo extends Activity implements OnItemSelectedListener, OnItemClickListener {
	Handler mHandler;
	Handler activeHandler;
	private Button codeButton, btnEngMarathi;
	private Button intentButton;
	private Button sendAndSaveButton;
	private Button whatsAppButton;
	static final int PICK_CONTACT = 1;
	private EditText phoneNumber;
	/**
	 * Voter serial within the part. Only the single-voter queries and the phone update in
	 * getContacts use it.
	 */
	String srno;
	String PARTNO;
	AutoCompleteTextView input;
	private ProgressDialog mProgressDialog;
	private int mProgressStatus = 0;
	private ArrayAdapter<String> adapter;
	/**
	 * Parallel lists filled by readContactData, so the phone at index i belongs to the name at
	 * index i. They are static, so every instance of this activity in the process shares them.
	 */
	public static ArrayList<String> phoneValueArr = new ArrayList<String>();
	public static ArrayList<String> nameValueArr = new ArrayList<String>();
	/**
	 * Phone number most recently chosen from the autocomplete list in onItemClick.
	 */
	String toNumberValue = "";
	String TempValue = "";
	String surname;
	/**
	 * Read from OperatingSettings row id=1 before each message row. A value of 1 selects the Gat
	 * label; 0 or any other value selects the Ward label.
	 */
	int file_type;
	String houseno;
	String sectionno;
	private ProgressDialog progress;
	private Button sendSmsWebApi;
	private ArrayList<Map<String, String>> mPeopleList;
	int count1 = 0;
	/**
	 * Set by the two setMsg dialog buttons. onCreate reads it to choose between the household
	 * query and the single-voter query.
	 */
	boolean withfamily = false;
	ImageButton imgBtn;
	private String constno;
	String line = "";
	/**
	 * Last line of the SMS API reply. SetActivationKey returns this field, so an empty reply
	 * leaves the value from an earlier send in place.
	 */
	String msg = "";
	private EditText messageText;
	private ImageView imgShare;
	/**
	 * Result of CheckSmsApiSetting, refreshed on each press of the web API button.
	 */
	String sms_details;
	/**
	 * "E" in any case selects the English columns and labels. Any other value selects the unicode
	 * columns and the local-language labels.
	 */
	String language = "";
	/**
	 * Decoded from SmsSetting when the layout contains an Image token. share attaches it whenever
	 * it is not null.
	 */
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smsdemo);
		// The five voter keys are bound as query arguments in every message query below.
		srno = getIntent().getStringExtra("SRNO");
		PARTNO = getIntent().getStringExtra("PARTNO");
		surname = getIntent().getStringExtra("SURNAME");
		houseno = getIntent().getStringExtra("HOUSENO");
		sectionno = getIntent().getStringExtra("SECTIONNO");
		progress = new ProgressDialog(this);
		// CONSTNO must be present, because toString on a missing extra throws before any field is
		// filled.
		constno = getIntent().getStringExtra("CONSTNO").toString();
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		this.imgBtn = (ImageButton) findViewById(R.id.imgcontact);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		// Shows the SMS type dialog without waiting for it. Its handlers run after onCreate
		// returns, and by then messageText, phoneNumber and imgShare below have been looked up.
		setMsg();
		// Horizontal 0 to 100 bar whose progress readContactData sets while it loads contacts.
		mProgressDialog = new ProgressDialog(SMSDemo.this);
		mProgressDialog.setMessage("Updating Data...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMax(100);
		// Starts empty and receives contact names from readContactData on the UI thread.
		adapter = new ArrayAdapter<String>(SMSDemo.this, android.R.layout.simple_dropdown_item_1line,
				new ArrayList<String>());
		// The picked contact comes back to onActivityResult under request code PICK_CONTACT, which
		// fills in its mobile number.
		this.imgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);

			}
		});

		messageText = (EditText) findViewById(R.id.messageText);

		// Keeps the keyboard closed when the screen opens, even though the phone field can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// These locals shadow the fields of the same names, and the listeners below are registered
		// on the locals.
		Button codeButton = (Button) findViewById(R.id.codeButton);
		Button intentButton = (Button) findViewById(R.id.intentButton);
		Button sendAndSaveButton = (Button) findViewById(R.id.sendAndSaveButton);
		GetSmsSetting setting = new GetSmsSetting();
		try {
			String str;
			// If getSetting returns null, split throws a NullPointerException. The catch at the
			// end of this block handles it, and the screen opens with empty fields.
			str = setting.getSetting();
			// Example: "Srno#VoterName#Address$Thank you" gives the tokens Srno, VoterName and
			// Address, and the footer "Thank you". The footer is later appended as a new line, a
			// dash and the text.
			String[] FirstSpl = str.split("\\$");
			String[] SecondSpl = FirstSpl[0].split("#");
			String CandidateName = "";
			String ElectionName = "";
			// The Candidate Name and Election Name tokens only set these flags. Their lines are
			// added after the row's other fields, wherever the tokens appear in the layout.
			boolean candflag = false;
			boolean eleFlag = false;
			if (withfamily) {
				try {
					SQLiteDatabase db = DatabaseManagement.initDatabase();

					// Household query: every voter with the same part, surname id, house, section
					// and constituency, one row per serial because of group by srnoinpart. Column
					// indexes used below: 0 srnoinpart, 1 constno, 2 partno, 4 fullname, 5
					// fullname_unicode, 6 boothname, 7 phoneno, 9 boothname_unicode, 10 address,
					// 11 address_unicode, 12 to 14 the three base numbers.
					String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"
							+ "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,"
							+ "a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo,a.cardno"
							+ " from voterlist a left join BoothMaster c on c.partno=a.partno "
							+ "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=?"
							+ " and a.surnameid=?"
							+ " and a.houseno=?"
							+ " and a.sectionno=?"
							+ " and a.constno=?"
							+ " group by a.srnoinpart";

					// Each argument is concatenated onto an empty string, so a null key is bound
					// as the text "null" rather than as SQL NULL.
					final Cursor cur = db.rawQuery(qry, new String[] { "" + PARTNO, "" + surname, "" + houseno,
							"" + sectionno, "" + constno });
					String MSGRecord = "";
					String wardno = "";
					// Only the first operatingsettings row is read. English uses columns 0 and 2
					// and the other language uses 1 and 4, but both keep the English "From-" and
					// "ElectionName-" labels.
					Cursor cur1 = db
							.rawQuery(
									"Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",
									null);
					if (cur1.moveToNext()) {
						if (language.equalsIgnoreCase("E")) {
							CandidateName = "\nFrom-" + cur1.getString(0);
							ElectionName = "\nElectionName-" + cur1.getString(2);
						} else {
							CandidateName = "\nFrom-" + cur1.getString(1);
							ElectionName = "\nElectionName-" + cur1.getString(4);
						}
					}

					while (cur.moveToNext()) {
						// FileType is read again for every voter row; if the query returns several
						// rows, the last one wins.
						String qry1 = "select FileType from OperatingSettings where id=1";
						Cursor cur2 = db.rawQuery(qry1, null);
						while (cur2.moveToNext()) {
							file_type = cur2.getInt(0);
						}
						// Chooses the label placed before the Partno value. Type 1 gives Gat; 0
						// and every other value give Ward.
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
								wardno = "\nWardNo-";
							} else {
								wardno = "\nप्रभाग नं.-";
							}
						}
						if (language.equalsIgnoreCase("E")) {
							// Tokens are matched in layout order, so the message lists fields in
							// the same order as the setting string. Unknown tokens add nothing.
							for (String s1 : SecondSpl) {
								if (s1.equalsIgnoreCase("Srno")) {
									MSGRecord += "\nSRNO-" + cur.getString(0);
								} else if (s1.equalsIgnoreCase("Partno")) {
									// Prints column 1, which is constno, after the ward or gat
									// label.
									MSGRecord += wardno + cur.getString(1) + "\n";
								} else if (s1.equalsIgnoreCase("BoothName")) {
									// Prints column 2 (partno), a slash, then column 6
									// (boothname).
									MSGRecord += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
								} else if (s1.equalsIgnoreCase("VoterName")) {
									MSGRecord += "\nName-" + cur.getString(4);
								} else if (s1.equalsIgnoreCase("Candidate Name")) {
									candflag = true;
								} else if (s1.equalsIgnoreCase("Election Name")) {
									eleFlag = true;
								} else if (s1.equalsIgnoreCase("Address")) {
									// With all three base numbers empty, only the address is
									// printed. Otherwise the numbers come first: "12", "34", "56"
									// and "Main Rd" give "Address-12/34/56/Main Rd".
									if (cur.getString(12).equalsIgnoreCase("")
											&& cur.getString(13).equalsIgnoreCase("")
											&& cur.getString(14).equalsIgnoreCase("")) {
										MSGRecord += "\nAddress-" + cur.getString(10) + "\n";
									} else {
										MSGRecord += "\nAddress-" + cur.getString(12) + "/" + cur.getString(13) + "/"
												+ cur.getString(14) + "/" + cur.getString(10) + "\n";
									}
								} else if (s1.equalsIgnoreCase("Image")) {
									// The stored image is Base64 text in SmsSetting row 1. If more
									// than one row is returned, the last decoded value is used,
									// and the view is shown only when some data was read.
									byte[] data = null;
									String imgQry = "select Image from SmsSetting where id=1";
									Cursor imgCur = db.rawQuery(imgQry, null);
									while (imgCur.moveToNext()) {
										String encodedData = imgCur.getString(0);
										data = Base64.decode(encodedData, Base64.DEFAULT);
										Log.d("data", "--------->" + data);
									}
									if (data != null) {
										bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										imgShare.setVisibility(View.VISIBLE);
										imgShare.setImageBitmap(bitmap);
									}
								}
							}

						} else {
							// Here Srno, Partno, VoterName, Candidate Name and Address match by
							// case-sensitive substring. "MySrno" matches but "SRNO" does not.
							// BoothName, Election Name and Image still need the whole token,
							// ignoring case.
							for (String s1 : SecondSpl) {
								if (s1.contains("Srno")) {
									MSGRecord += "\nअ क्र.-" + cur.getString(0);
								} else if (s1.contains("Partno")) {
									MSGRecord += wardno + cur.getString(1) + "\n";
								} else if (s1.equalsIgnoreCase("BoothName")) {
									// The local-language booth uses partno and boothname_unicode
									// (column 9). The name and address below use columns 5 and 11.
									MSGRecord += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
								} else if (s1.contains("VoterName")) {
									MSGRecord += "\nनाव-" + cur.getString(5);
								} else if (s1.contains("Candidate Name")) {
									candflag = true;
								} else if (s1.equalsIgnoreCase("Election Name")) {
									eleFlag = true;
								} else if (s1.contains("Address")) {
									if (cur.getString(12).equalsIgnoreCase("")
											&& cur.getString(13).equalsIgnoreCase("")
											&& cur.getString(14).equalsIgnoreCase("")) {
										MSGRecord += "\nपत्ता-" + cur.getString(11) + "\n";
									} else {
										MSGRecord += "\nपत्ता-" + cur.getString(12) + "/" + cur.getString(13) + "/"
												+ cur.getString(14) + "/" + cur.getString(11) + "\n";
									}
								} else if (s1.equalsIgnoreCase("Image")) {
									byte[] data = null;
									String imgQry = "select Image from SmsSetting where id=1";
									Cursor imgCur = db.rawQuery(imgQry, null);
									while (imgCur.moveToNext()) {
										String encodedData = imgCur.getString(0);
										data = Base64.decode(encodedData, Base64.DEFAULT);
										Log.d("data", "--------->" + data);
									}
									if (data != null) {
										bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										imgShare.setVisibility(View.VISIBLE);
										imgShare.setImageBitmap(bitmap);
									}
								}
							}
						}

						// The field always ends up holding the row's phone. A NULL phoneno becomes
						// the text "null" through the string concatenation.
						if (cur.getString(7).toString().equalsIgnoreCase("")) {
							phoneNumber.setText("");
						}
						phoneNumber.setText("" + cur.getString(7));

						// These run inside the row loop, so each voter row adds its own candidate,
						// election and footer lines after its fields.
						if (candflag) {
							MSGRecord += CandidateName;
						}
						if (eleFlag) {
							MSGRecord += ElectionName;
						}
						// split drops trailing empty strings, so "A$" yields one element and adds
						// no footer. "A$$B" yields an empty second element, which the inner check
						// skips.
						if (FirstSpl.length > 1) {
							if (!FirstSpl[1].equalsIgnoreCase("")) {
								MSGRecord += "\n-" + FirstSpl[1];
							}
						}
						// Replaces the field with the whole text built so far, so after the loop
						// it holds every row's part.
						messageText.setText(MSGRecord);
					}
				}

				catch (Exception err) {
					// Query or column errors are logged, and the fields keep whatever was set
					// before the failure.
					Log.e("SQL Error", "" + err.getMessage());
				}
			} else {
				// Single-voter branch: the query adds srnoinpart=?, so it matches only rows with
				// the Intent's SRNO.
				try {

					SQLiteDatabase db = DatabaseManagement.initDatabase();
					// Same columns as the household query except cardno, so indexes 0 to 14 mean
					// the same.
					String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"
							+ "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,"
							+ "a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo "
							+ "from voterlist a left join BoothMaster c on c.partno=a.partno "
							+ "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=?"
							+ " and a.surnameid=? and a.houseno=?"
							+ " and a.sectionno=? and a.srnoinpart=? and a.constno=?"
							+ " group by a.srnoinpart";

					final Cursor cur = db.rawQuery(qry, new String[] { "" + PARTNO, "" + surname, "" + houseno,
							"" + sectionno, "" + srno, "" + constno });
					String MSGRecord = "";
					String wardno = "";
					Cursor cur1 = db
							.rawQuery(
									"Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",
									null);
					if (cur1.moveToNext()) {
						if (language.equalsIgnoreCase("E")) {
							CandidateName = "\nFrom-" + cur1.getString(0);
							ElectionName = "\nElectionName-" + cur1.getString(2);
						} else {
							CandidateName = "\nFrom-" + cur1.getString(1);
							ElectionName = "\nElectionName-" + cur1.getString(4);
						}
					}

					while (cur.moveToNext()) {
						String qry1 = "select FileType from OperatingSettings where id=1";
						Cursor cur2 = db.rawQuery(qry1, null);
						while (cur2.moveToNext()) {
							file_type = cur2.getInt(0);
						}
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
								wardno = "\nगट क्र .-";
							}
						} else {
							if (language.equalsIgnoreCase("E")) {
								wardno = "\nWardNo-";
							} else {
								wardno = "\nप्रभाग नं.-";
							}
						}

						if (language.equalsIgnoreCase("E")) {
							// This English loop mixes substring matching (Srno, Partno, BoothName,
							// VoterName, Candidate Name) with whole-token matching (Election Name,
							// Address, Image).
							for (String s1 : SecondSpl) {
								if (s1.contains("Srno")) {
									MSGRecord += "\nSRNO-" + cur.getString(0);
								} else if (s1.contains("Partno")) {
									MSGRecord += wardno + cur.getString(1) + "\n";
								} else if (s1.contains("BoothName")) {
									MSGRecord += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
								} else if (s1.contains("VoterName")) {
									MSGRecord += "\nName-" + cur.getString(4);
								} else if (s1.contains("Candidate Name")) {
									candflag = true;
								} else if (s1.equalsIgnoreCase("Election Name")) {
									eleFlag = true;
								} else if (s1.equalsIgnoreCase("Address")) {
									if (cur.getString(12).equalsIgnoreCase("")
											&& cur.getString(13).equalsIgnoreCase("")
											&& cur.getString(14).equalsIgnoreCase("")) {
										MSGRecord += "\nAddress-" + cur.getString(10) + "\n";
									} else {
										MSGRecord += "\nAddress-" + cur.getString(12) + "/" + cur.getString(13) + "/"
												+ cur.getString(14) + "/" + cur.getString(10) + "\n";
									}
								} else if (s1.equalsIgnoreCase("Image")) {
									byte[] data = null;
									String imgQry = "select Image from SmsSetting where id=1";
									Cursor imgCur = db.rawQuery(imgQry, null);
									while (imgCur.moveToNext()) {
										String encodedData = imgCur.getString(0);
										data = Base64.decode(encodedData, Base64.DEFAULT);
										Log.d("data", "--------->" + data);
									}
									if (data != null) {
										bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										imgShare.setVisibility(View.VISIBLE);
										imgShare.setImageBitmap(bitmap);
									}
								}
							}
						} else {
							for (String s1 : SecondSpl) {
								if (s1.contains("Srno")) {
									MSGRecord += "\nअ क्र.-" + cur.getString(0);
								} else if (s1.contains("Partno")) {
									MSGRecord += wardno + cur.getString(1) + "\n";
								} else if (s1.equalsIgnoreCase("BoothName")) {
									MSGRecord += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
								} else if (s1.contains("VoterName")) {
									MSGRecord += "\nनाव-" + cur.getString(5);
								} else if (s1.contains("Candidate Name")) {
									candflag = true;
								} else if (s1.equalsIgnoreCase("Election Name")) {
									eleFlag = true;
								} else if (s1.contains("Address")) {
									if (cur.getString(12).equalsIgnoreCase("")
											&& cur.getString(13).equalsIgnoreCase("")
											&& cur.getString(14).equalsIgnoreCase("")) {
										MSGRecord += "\nपत्ता-" + cur.getString(11) + "\n";
									} else {
										MSGRecord += "\nपत्ता-" + cur.getString(12) + "/" + cur.getString(13) + "/"
												+ cur.getString(14) + "/" + cur.getString(11) + "\n";
									}
								} else if (s1.equalsIgnoreCase("Image")) {
									byte[] data = null;
									String imgQry = "select Image from SmsSetting where id=1";
									Cursor imgCur = db.rawQuery(imgQry, null);
									while (imgCur.moveToNext()) {
										String encodedData = imgCur.getString(0);
										data = Base64.decode(encodedData, Base64.DEFAULT);
										Log.d("data", "--------->" + data);
									}
									if (data != null) {
										bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										imgShare.setVisibility(View.VISIBLE);
										imgShare.setImageBitmap(bitmap);
									}
								}
							}
						}
						// Candidate and election lines are added per row here, but the footer is
						// added once, after the loop.
						if (candflag) {
							MSGRecord += CandidateName;
						}
						if (eleFlag) {
							MSGRecord += ElectionName;
						}
						if (cur.getString(7).toString().equalsIgnoreCase("")) {
							phoneNumber.setText("");
						}
						phoneNumber.setText("" + cur.getString(7));
					}

					// The footer is added after all rows, and the message field is set once.
					if (FirstSpl.length > 1) {
						if (!FirstSpl[1].equalsIgnoreCase("")) {
							MSGRecord += "\n-" + FirstSpl[1];
						}
					}
					messageText.setText(MSGRecord);
				} catch (Exception err) {
					Log.e("SQL Error", "" + err.getMessage());
				}
			}

		} catch (NullPointerException ex) {
			Log.e("SQL Error", "" + ex.getMessage());
		}

		// The btnSave view is used as the share button; share chooses image or text sharing.
		whatsAppButton = (Button) findViewById(R.id.btnSave);
		sendSmsWebApi = (Button) findViewById(R.id.sendSmsWebApi);
		// Sending through the HTTP API needs the SMS_Api template. Without it, the user is sent to
		// SmsApiUtility with the current language. With it, SetAsyncTask sends the current phone
		// and message.
		sendSmsWebApi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sms_details = CheckSmsApiSetting();
				// CheckSmsApiSetting already turns empty and "null" into "". These checks also
				// cover the text read from the database.
				if (sms_details.equalsIgnoreCase("") || sms_details.equalsIgnoreCase("null")) {
					Toast.makeText(SMSDemo.this, "Please Set settings to send sms", Toast.LENGTH_LONG).show();
					Intent sendsms = new Intent(SMSDemo.this, SmsApiUtility.class);
					sendsms.putExtra("language", language);
					startActivity(sendsms);

				} else {
					SetAsyncTask setTask = new SetAsyncTask();
					setTask.execute();
				}
			}
		});
		whatsAppButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// share itself checks for a null bitmap, so both paths pass the same arguments.
				if (bitmap != null) {
					share("test", "test", bitmap);
				} else {
					share("test", "test", bitmap);
				}
			}
		});
		codeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The phone and message must be non-blank after trimming. A message longer than
				// 160 trimmed characters, for example 200, goes through sendLongSMS; 160 or fewer
				// goes through sendSMS.
				if (phoneNumber.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter a Phone Number.", Toast.LENGTH_LONG).show();
				} else if (messageText.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter your message.", Toast.LENGTH_LONG).show();
				} else if (messageText.getText().toString().trim().length() > 160) {
					sendLongSMS();
				} else {
					sendSMS();
				}
			}
		});

		// Hands the phone and message to the system messaging app instead of sending them
		// directly.
		intentButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (phoneNumber.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter a Phone Number.", Toast.LENGTH_LONG).show();
				} else if (messageText.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter your message.", Toast.LENGTH_LONG).show();
				} else {
					invokeSMSApp();
				}
			}
		});

		// Sends first, then writes the same address and body into the sent-messages provider.
		// saveInSent runs whether or not sending succeeded, since neither send reports a result.
		sendAndSaveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (phoneNumber.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter a Phone Number.", Toast.LENGTH_LONG).show();
				} else if (messageText.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter your message.", Toast.LENGTH_LONG).show();
				} else if (messageText.getText().toString().trim().length() > 160) {
					sendLongSMS();
					saveInSent();
				} else {
					sendSMS();
					saveInSent();
				}
			}
		});
		// Starts the contact load last, after every view and listener is in place. Its progress
		// goes to mProgressDialog.
		BGProcess Bgp = new BGProcess();
		Bgp.execute("");

	}

	/**
	 * Reads SMS_Api from OperatingSettings and keeps the last row's value. Null, empty and "null"
	 * all become "". If the query throws, it returns whatever was read before the failure, which
	 * may be null.
	 */
	public String CheckSmsApiSetting() {
		String details = null;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "select SMS_Api from OperatingSettings";
			Cursor cur = db.rawQuery(qry, null);
			while (cur.moveToNext()) {
				details = cur.getString(0);
			}
			if (details == null || details.equalsIgnoreCase("") || details.equalsIgnoreCase("null")) {
				return "";
			} else
				return details;
		} catch (Exception e) {
			Log.d("Exception", "" + e.getMessage());
		}
		return details;
	}

	public void setMessage() {
	}

	/**
	 * Sends one part with no sent or delivery intents. The toast appears as soon as the call
	 * returns, not when the network confirms delivery.
	 */
	public void sendSMS() {
		SmsManager smsManager = SmsManager.getDefault();
		// The untrimmed text is sent, even though the caller checked only the trimmed length.
		smsManager.sendTextMessage(phoneNumber.getText().toString(), null, messageText.getText().toString(), null, null);
		Toast.makeText(getApplicationContext(), "Message Sent!", Toast.LENGTH_LONG).show();
	}

	public void sendLongSMS() {
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage cuts the text into parts that each fit one SMS. The receiver's phone joins
		// the parts back together.
		ArrayList<String> parts = smsManager.divideMessage(messageText.getText().toString());
		smsManager.sendMultipartTextMessage(phoneNumber.getText().toString(), null, parts, null, null);
		Toast.makeText(getApplicationContext(), "Message Sent!", Toast.LENGTH_LONG).show();
	}

	public void invokeSMSApp() {
		// The sms_body and address extras with this MIME type open the messaging app's compose
		// screen pre-filled; the user sends from there.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("sms_body", messageText.getText().toString());
		smsIntent.putExtra("address", phoneNumber.getText().toString());
		smsIntent.setType("vnd.android-dir/mms-sms");
		startActivity(smsIntent);
	}

	public void saveInSent() {
		ContentValues values = new ContentValues();
		values.put("address", phoneNumber.getText().toString());
		values.put("body", messageText.getText().toString());
		// Adds a row to the sent box so the message shows in the device's message history.
		getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	}

	/**
	 * Shares "VoterDetails-" followed by the message text with the single app named in setPackage.
	 * When a bitmap is given, it adds the image as an attached stream.
	 */
	public void share(String subject, String text, Bitmap imgbitmap) {

		try {

			if (imgbitmap != null) {
				String score = null;

				score = "VoterDetails-" + messageText.getText();

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Restricts the intent to that one package. If it is not installed, startActivity
				// throws and the catch below logs it.
				sendIntent.setPackage("com.whatsapp");
				sendIntent.putExtra(Intent.EXTRA_TEXT, score);
				// A wildcard type, because the intent carries both text and an image stream.
				sendIntent.setType("*/*");

				Uri bmpUri = getImageUri(SMSDemo.this, imgbitmap);

				sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

				startActivity(sendIntent);

			} else {
				String score = null;
				score = "VoterDetails-" + messageText.getText();
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setPackage("com.whatsapp");
				sendIntent.putExtra(Intent.EXTRA_TEXT, score);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}

		} catch (Exception e) {
			// Any failure, including a missing target app or a failed image insert, is only
			// logged, so nothing is shown to the user.
			Log.d("Exception", "---------->" + e.getMessage());
		}
	}

	/**
	 * Saves the bitmap into the shared MediaStore image collection with the title "Title" and
	 * returns its content URI. Each call adds another copy to the gallery.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 0, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Dialog for entering or picking a phone number and saving it to the current voter's VoterList
	 * row. Opening it also starts SetAsyncTask, which sends the current phone and message fields
	 * through the SMS API.
	 */
	public void getContacts() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("MiNagarSevak"); // Set Alert dialog title here
		alert.setMessage("Enter Phone no..."); // Message here
		Button imgBtn = new Button(this);
		imgBtn.setBackgroundResource(R.drawable.contact);
		input = new AutoCompleteTextView(this);
		// A fresh empty adapter replaces the field, so contacts readContactData posts afterwards
		// go to this dialog's list.
		adapter = new ArrayAdapter<String>(SMSDemo.this, android.R.layout.simple_dropdown_item_1line,
				new ArrayList<String>());

		mPeopleList = new ArrayList<Map<String, String>>();
		SetAsyncTask setTask = new SetAsyncTask();
		setTask.execute();
		LinearLayout ll = new LinearLayout(getApplicationContext());
		input.setAdapter(this.adapter);
		// Suggestions appear after one typed character.
		input.setThreshold(1);
		input.setHint("Phone No");
		input.setHeight(60);
		input.setWidth(400);
		input.setTextSize(12);
		imgBtn.setHeight(40);
		imgBtn.setWidth(40);
		ll.addView(imgBtn);
		ll.addView(input);
		alert.setView(ll);
		imgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);

			}
		});
		// Save writes the cleaned number and the current OnlineUPDateStatus setting into the
		// voter's row, then copies the number into the phone field.
		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
				int OnlineUPDateStatus = 0;
				if (cur1.moveToNext()) {
					OnlineUPDateStatus = cur1.getInt(0);
				}
				String value = "" + input.getText();

				Log.i("value", value);
				// An empty entry only shows a toast, and the dialog still closes.
				if (value.equalsIgnoreCase("")) {
					Toast.makeText(getBaseContext(), "Please Enter Phone no.", Toast.LENGTH_LONG).show();
					input.requestFocus();

				} else {
					// Keeps only digits and dots, so "+91 98765-43210" becomes "919876543210".
					String phone = input.getText().toString().replaceAll("[^\\d.]", "");
					String[] colNms = { "PhoneNo", "OnlineUPDateStatus" };
					// Four values, for two columns and then two placeholders: PhoneNo and
					// OnlineUPDateStatus, then SRNOINPART and partno.
					String[] val = { "" + phone, "" + OnlineUPDateStatus, "" + srno, "" + PARTNO };
					DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ", val);
					phoneNumber.setText(phone.toString());
				}
			}
		});

		// Cancel closes the dialog without changing anything.
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();

	}

	/**
	 * Loads device contacts off the UI thread for the autocomplete lists and drives
	 * mProgressDialog.
	 */
	public class BGProcess extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the shared counter before readContactData raises it.
			mProgressStatus = 0;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			mProgressStatus++;
			mProgressDialog.setProgress(mProgressStatus);

		}

		@Override
		protected String doInBackground(String... param) {

			Log.i("info", "bfore downloadData()");
			readContactData();
			Log.i("info", "after downloadData()");

			return "DataUpdated successfully";

		}

		public void Is_Valid_Person_Name(AutoCompleteTextView edt) throws NumberFormatException {
			if (edt.getText().equals("")) {
				edt.setError(Html
						.fromHtml("<font face='Comic sans MS' Size='5' color='#6495ED'>Enter Name in Contact List.</font>"));
			}

		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();

		}

	}

	/**
	 * Sends the message through the configured HTTP SMS API, showing a non-cancellable spinner
	 * until the request returns.
	 */
	public class SetAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// The user cannot dismiss the spinner, so the screen is blocked until onPostExecute.
			progress.setMessage("Please Wait Message Sending..");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			progress.setIndeterminate(false);
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... params) {
			// The network request runs here, off the UI thread.
			String activekey = SetActivationKey();
			return activekey;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// "1" is the SetActivationKey result for an empty contact or message and null a failed
			// request. Every other result, including the API's own reply line, is reported as sent.
			if (result == null) {
				Toast.makeText(getBaseContext(), "Generic failure", Toast.LENGTH_LONG).show();
			} else if (result.equalsIgnoreCase("1")) {
				Toast.makeText(getBaseContext(), "Sorry , Please Fill All Information..!", Toast.LENGTH_LONG).show();
			} else {

				Toast.makeText(SMSDemo.this.getBaseContext(), "Sent..!", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Reads every contact and its first phone number into the adapter and the static lists,
	 * updating mProgressDialog as it goes.
	 */
	private void readContactData() {
		try {

			/*********** Reading Contacts Name And Number **********/

			String phoneNumber = "";

			// The local phoneNumber declared above shadows the EditText field, so inside this
			// method the name refers to a String.
			ContentResolver cr = SMSDemo.this.getBaseContext().getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

			// With no contacts, nothing is added and the bar is not updated.
			if (cur.getCount() > 0) {
				Log.i("AutocompleteContacts", "Reading   contacts........");
				int tempCnt = 0;
				// count1 is the total number of phone rows on the device and serves as the
				// progress denominator.
				Cursor cursor = managedQuery(Phone.CONTENT_URI, null, null, null, null);
				count1 = cursor.getCount();
				while (cur.moveToNext()) {

					// Raised for every contact so the loop keeps running while the UI is busy.
					Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					// HAS_PHONE_NUMBER is stored as text, so it is parsed. Contacts without a
					// number are skipped and do not advance the progress.
					if (Integer
							.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						// Only the first phone number of the contact is taken
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
						// j stays above zero after the first number, so later numbers of the same
						// contact are read but ignored.
						int j = 0;
						while (pCur.moveToNext()) {
							if (j == 0) {
								phoneNumber = "" + pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
								// The adapter and the lists read with it change on the UI thread only.
								final String contactName = name, contactPhone = phoneNumber;
								runOnUiThread(new Runnable() {
									public void run() {
										adapter.add(contactName);
										phoneValueArr.add(contactPhone);
										nameValueArr.add(contactName);
									}
								});
								tempCnt++;
								// Example: with 250 phone rows, the 50th contact gives 50 * 100 /
								// 250 = 20. Contacts with several numbers keep the total below
								// 100.
								mProgressStatus = ((tempCnt * 100) / count1);
								mProgressDialog.setProgress(mProgressStatus);
								j++;
							}

						}

						// Each per-contact phone cursor is closed before the next contact is read.
						pCur.close();
					}

				}

			}

			cur.close();
		} catch (Exception e) {
			// A failure partway through only logs. Entries already posted stay in the lists and
			// adapter.
			Log.i("AutocompleteContacts", "Exception : " + e);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Finds the clicked name in nameValueArr and takes the phone at the same index. For
		// duplicate names, indexOf returns the first, so the first contact's number is used.
		int i = nameValueArr.indexOf(parent.getItemAtPosition(position) + "");
		if (i >= 0) {
			toNumberValue = phoneValueArr.get(i);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			this.phoneNumber.setText("" + toNumberValue);
			Log.d("AutocompleteContacts",
					"Position:" + position + " Name:" + parent.getItemAtPosition(position) + " Number:"
							+ this.toNumberValue);
		}

	}

	/**
	 * Asks for Single Voter or With Family. The chosen button sets withfamily and rebuilds
	 * messageText and phoneNumber from the database using the current layout.
	 */
	public void setMsg() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Rajyakarta"); // Set Alert dialog title here
		alert.setMessage("Select SMS Type."); // Message here

		alert.setPositiveButton("Single Voter", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				try {
					// Single Voter: the query keeps the srnoinpart filter, so only the Intent's
					// voter is used.
					withfamily = false;
					GetSmsSetting gss = new GetSmsSetting();
					try {
						// Same layout string as in onCreate: tokens before '$', footer after it.
						String[] FirstSpl = gss.getSetting().split("\\$");
						String[] SecondSpl = FirstSpl[0].split("#");
						String CandidateName = "";
						String ElectionName = "";
						boolean candflag = false;
						boolean eleflag = false;
						String wardno = "";
						SQLiteDatabase db = DatabaseManagement.initDatabase();
						Cursor cur1 = db
								.rawQuery(
										"Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",
										null);
						// Candidate and election text come from the first operatingsettings row.
						// The English labels are kept in both languages; only the source columns
						// change.
						if (cur1.moveToNext()) {
							if (language.equalsIgnoreCase("E")) {
								CandidateName = "\nFrom-" + cur1.getString(0);
								ElectionName = "\nElectionName-" + cur1.getString(2);
							} else {
								CandidateName = "\nFrom-" + cur1.getString(1);
								ElectionName = "\nElectionName-" + cur1.getString(4);
							}
						}
						// Same column order as the household query in onCreate, with srnoinpart=?
						// added, so indexes 0 to 15 are unchanged.
						String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"
								+ "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,"
								+ "a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo,a.cardno"
								+ " from voterlist a left join BoothMaster c on c.partno=a.partno "
								+ "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=?"
								+ " and a.surnameid=? and a.houseno=?"
								+ " and a.sectionno=? and a.srnoinpart=?"
								+ " and a.constno=? group by a.srnoinpart";

						final Cursor cur = db.rawQuery(qry, new String[] { "" + PARTNO, "" + surname, "" + houseno,
								"" + sectionno, "" + srno, "" + constno });
						String MSGRecord = "";
						while (cur.moveToNext()) {
							String qry1 = "select FileType from OperatingSettings where id=1";
							Cursor cur2 = db.rawQuery(qry1, null);
							while (cur2.moveToNext()) {
								file_type = cur2.getInt(0);
							}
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
									wardno = "\nगट क्र .-";
								}
							} else {
								if (language.equalsIgnoreCase("E")) {
									wardno = "\nWardNo-";
								} else {
									wardno = "\nप्रभाग नं.-";
								}
							}

							// In this dialog, both language loops match every token as a whole
							// word, ignoring case. Srno starts with a blank line, and Partno adds
							// no trailing newline.
							if (language.equalsIgnoreCase("E")) {
								for (String s1 : SecondSpl) {
									if (s1.equalsIgnoreCase("Srno")) {
										MSGRecord += "\n\nSRNO-" + cur.getString(0);
									} else if (s1.equalsIgnoreCase("Partno")) {
										MSGRecord += wardno + cur.getString(1);
									} else if (s1.equalsIgnoreCase("BoothName")) {
										MSGRecord += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
									} else if (s1.equalsIgnoreCase("VoterName")) {
										MSGRecord += "\nName-" + cur.getString(4);
									} else if (s1.equalsIgnoreCase("Candidate Name")) {
										candflag = true;
									} else if (s1.equalsIgnoreCase("Election Name")) {
										eleflag = true;
									} else if (s1.equalsIgnoreCase("Address")) {
										if (cur.getString(12).equalsIgnoreCase("")
												&& cur.getString(13).equalsIgnoreCase("")
												&& cur.getString(14).equalsIgnoreCase("")) {
											MSGRecord += "\nAddress-" + cur.getString(10);
										} else {
											MSGRecord += "\nAddress-" + cur.getString(12) + "/" + cur.getString(13)
													+ "/" + cur.getString(14) + "/" + cur.getString(10) + "\n";
										}
									} else if (s1.equalsIgnoreCase("Image")) {
										byte[] data = null;
										String imgQry = "select Image from SmsSetting where id=1";
										Cursor imgCur = db.rawQuery(imgQry, null);
										while (imgCur.moveToNext()) {
											String encodedData = imgCur.getString(0);
											data = Base64.decode(encodedData, Base64.DEFAULT);
											Log.d("data", "--------->" + data);
										}
										if (data != null) {
											bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
											imgShare.setVisibility(View.VISIBLE);
											imgShare.setImageBitmap(bitmap);
										}
									}
								}

							} else {
								for (String s1 : SecondSpl) {
									if (s1.equalsIgnoreCase("Srno")) {
										MSGRecord += "\n\nअ क्र.-" + cur.getString(0);
									} else if (s1.equalsIgnoreCase("Partno")) {
										MSGRecord += wardno + cur.getString(1);
									} else if (s1.equalsIgnoreCase("BoothName")) {
										MSGRecord += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
									} else if (s1.equalsIgnoreCase("VoterName")) {
										MSGRecord += "\nनाव-" + cur.getString(5);
									} else if (s1.equalsIgnoreCase("Candidate Name")) {
										candflag = true;
									} else if (s1.equalsIgnoreCase("Election Name")) {
										eleflag = true;
									} else if (s1.equalsIgnoreCase("Address")) {
										if (cur.getString(12).equalsIgnoreCase("")
												&& cur.getString(13).equalsIgnoreCase("")
												&& cur.getString(14).equalsIgnoreCase("")) {
											MSGRecord += "\nपत्ता-" + cur.getString(11);
										} else {
											MSGRecord += "\nपत्ता-" + cur.getString(12) + "/" + cur.getString(13) + "/"
													+ cur.getString(14) + "/" + cur.getString(11) + "\n";
										}
									} else if (s1.equalsIgnoreCase("Image")) {
										byte[] data = null;
										String imgQry = "select Image from SmsSetting where id=1";
										Cursor imgCur = db.rawQuery(imgQry, null);
										while (imgCur.moveToNext()) {
											String encodedData = imgCur.getString(0);
											data = Base64.decode(encodedData, Base64.DEFAULT);
											Log.d("data", "--------->" + data);
										}
										if (data != null) {
											bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
											imgShare.setVisibility(View.VISIBLE);
											imgShare.setImageBitmap(bitmap);
										}
									}
								}
							}

							// Inside the row loop, so each matching row adds these lines after its
							// own fields.
							if (candflag) {
								MSGRecord += CandidateName;
							}
							if (eleflag) {
								MSGRecord += ElectionName;
							}
							if (cur.getString(7).toString().equalsIgnoreCase("")) {
								phoneNumber.setText("");
							}
							phoneNumber.setText("" + cur.getString(7));
						}
						// The footer is appended once, after all rows.
						if (FirstSpl.length > 1) {
							if (!FirstSpl[1].equalsIgnoreCase("")) {
								MSGRecord += "\n-" + FirstSpl[1];
							}
						}

						messageText.setText(MSGRecord);
					} catch (NullPointerException err) {
						Log.e("SQL Error", "" + err.getMessage());
					}
				} catch (Exception err) {
					Log.e("SQL Error", "" + err.getMessage());
				}
			}
		});
		// With Family: withfamily becomes true, and the message lists every household member
		// matching part, surname id, house, section and constituency.
		alert.setNegativeButton("With Family", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				withfamily = true;
				GetSmsSetting gss = new GetSmsSetting();
				try {
					String[] FirstSpl = gss.getSetting().split("\\$");
					String[] SecondSpl = FirstSpl[0].split("#");
					String CandidateName = "";
					String ElectionName = "";
					try {
						boolean candflag = false;
						boolean eleflag = false;
						String wardno = "";
						SQLiteDatabase db = DatabaseManagement.initDatabase();

						// Household query without the serial filter; group by srnoinpart gives one
						// row per member.
						String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,"
								+ "c.boothname,a.phoneno,a.voted,c.boothname_unicode,b.address,b.address_unicode,"
								+ "a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo,a.cardno"
								+ " from voterlist a left join BoothMaster c on c.partno=a.partno "
								+ "left join AddressMaster b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=?"
								+ " and a.surnameid=? and a.houseno=?"
								+ " and a.sectionno=? and a.constno=?"
								+ " group by a.srnoinpart";

						final Cursor cur = db.rawQuery(qry, new String[] { "" + PARTNO, "" + surname, "" + houseno,
								"" + sectionno, "" + constno });
						String MSGRecord = "";
						Cursor cur1 = db
								.rawQuery(
										"Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",
										null);
						if (cur1.moveToNext()) {
							if (language.equalsIgnoreCase("E")) {
								// The leading blank line separates the candidate line from the
								// last member's block.
								CandidateName = "\n\nFrom-" + cur1.getString(0);
								ElectionName = "\nElectionName-" + cur1.getString(2);
							} else {
								CandidateName = "\n\nFrom-" + cur1.getString(1);
								ElectionName = "\nElectionName-" + cur1.getString(4);
							}
						}

						while (cur.moveToNext()) {
							String qry1 = "select FileType from OperatingSettings where id=1";
							Cursor cur2 = db.rawQuery(qry1, null);
							while (cur2.moveToNext()) {
								file_type = cur2.getInt(0);
							}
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
									wardno = "\nWardNo-";
								} else {
									wardno = "\nप्रभाग नं.-";
								}
							}
							if (language.equalsIgnoreCase("E")) {
								// Each member's block starts with a blank line when the layout has
								// Srno, so members appear as separate paragraphs.
								for (String s1 : SecondSpl) {
									if (s1.equalsIgnoreCase("Srno")) {
										MSGRecord += "\n\nSRNO-" + cur.getString(0);
									} else if (s1.equalsIgnoreCase("Partno")) {
										MSGRecord += wardno + cur.getString(1);
									} else if (s1.equalsIgnoreCase("BoothName")) {
										MSGRecord += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
									} else if (s1.equalsIgnoreCase("VoterName")) {
										MSGRecord += "\nName-" + cur.getString(4);
									} else if (s1.equalsIgnoreCase("Candidate Name")) {
										candflag = true;
									} else if (s1.equalsIgnoreCase("Election Name")) {
										eleflag = true;
									} else if (s1.equalsIgnoreCase("Address")) {
										if (cur.getString(12).equalsIgnoreCase("")
												&& cur.getString(13).equalsIgnoreCase("")
												&& cur.getString(14).equalsIgnoreCase("")) {
											MSGRecord += "\nAddress-" + cur.getString(10);
										} else {
											MSGRecord += "\nAddress-" + cur.getString(12) + "/" + cur.getString(13)
													+ "/" + cur.getString(14) + "/" + cur.getString(10) + "\n";
										}
									} else if (s1.equalsIgnoreCase("Image")) {
										byte[] data = null;
										String imgQry = "select Image from SmsSetting where id=1";
										Cursor imgCur = db.rawQuery(imgQry, null);
										while (imgCur.moveToNext()) {
											String encodedData = imgCur.getString(0);
											data = Base64.decode(encodedData, Base64.DEFAULT);
											Log.d("data", "--------->" + data);
										}
										if (data != null) {
											bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
											imgShare.setVisibility(View.VISIBLE);
											imgShare.setImageBitmap(bitmap);
										}
									}
								}

							} else {
								for (String s1 : SecondSpl) {
									if (s1.equalsIgnoreCase("Srno")) {
										MSGRecord += "\n\nअ क्र.-" + cur.getString(0);
									} else if (s1.equalsIgnoreCase("Partno")) {
										MSGRecord += wardno + cur.getString(1);
									} else if (s1.equalsIgnoreCase("BoothName")) {
										MSGRecord += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
									} else if (s1.equalsIgnoreCase("VoterName")) {
										MSGRecord += "\nनाव-" + cur.getString(5);
									} else if (s1.equalsIgnoreCase("Candidate Name")) {

										candflag = true;
									} else if (s1.equalsIgnoreCase("Election Name")) {

										eleflag = true;
									} else if (s1.equalsIgnoreCase("Address")) {
										if (cur.getString(12).equalsIgnoreCase("")
												&& cur.getString(13).equalsIgnoreCase("")
												&& cur.getString(14).equalsIgnoreCase("")) {
											MSGRecord += "\nपत्ता-" + cur.getString(11);
										} else {
											MSGRecord += "\nपत्ता-" + cur.getString(12) + "/" + cur.getString(13) + "/"
													+ cur.getString(14) + "/" + cur.getString(11) + "\n";
										}
									} else if (s1.equalsIgnoreCase("Image")) {
										byte[] data = null;
										String imgQry = "select Image from SmsSetting where id=1";
										Cursor imgCur = db.rawQuery(imgQry, null);
										while (imgCur.moveToNext()) {
											String encodedData = imgCur.getString(0);
											data = Base64.decode(encodedData, Base64.DEFAULT);
											Log.d("data", "--------->" + data);
										}
										if (data != null) {
											bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
											imgShare.setVisibility(View.VISIBLE);
											imgShare.setImageBitmap(bitmap);
										}
									}
								}
							}
							// Each member overwrites the phone field, so it ends with the last
							// member's number.
							if (cur.getString(7).toString().equalsIgnoreCase("")) {
								phoneNumber.setText("");
							}
							phoneNumber.setText("" + cur.getString(7));
						}

						// Candidate, election and footer lines are appended once, after all
						// members.
						if (candflag) {
							MSGRecord += CandidateName;
						}
						if (eleflag) {
							MSGRecord += ElectionName;
						}
						if (FirstSpl.length > 1) {
							if (!FirstSpl[1].equalsIgnoreCase("")) {
								MSGRecord += "\n-" + FirstSpl[1];
							}
						}
						messageText.setText(MSGRecord);
					} catch (Exception err) {
						Log.e("SQL Error", "" + err.getMessage());

					}
				} catch (NullPointerException err) {
					Log.e("SQL Error", "" + err.getMessage());
				}
			}
		});

		alert.show();

	}

	/**
	 * Fills the SMS_Api URL template with the phone and message, sends a request, and returns the
	 * last reply line. It returns "1" when the phone or message is empty, and null when the
	 * request fails.
	 */
	public String SetActivationKey() {
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String SmsApi = "";
			Cursor cur1 = db.rawQuery("Select SMS_Api from operatingsettings", null);
			if (cur1.moveToNext()) {
				SmsApi = cur1.getString(0);
			}
			Log.i("url----->", "Before Url");
			char[] arrayOfChar = SmsApi.toCharArray();
			String Contact = this.phoneNumber.getText().toString();
			// URLEncoder turns spaces into '+' and newlines into "%0A", so the later space
			// replacements do not change the message part.
			String Msg = URLEncoder.encode(this.messageText.getText().toString(), "UTF-8");
			// The API setting is a URL template split on '*': prefix, contact, message, suffix
			String[] splStr = SmsApi.split("\\*", -1);
			// The check uses the encoded message, which is empty only when the typed message is
			// empty.
			if (!Contact.equals("") && !Msg.equals("")) {
				// With the template "A*B*C", phone "98" and message "Hi there", the result is
				// "A98BHi+thereC". Text after a third '*' is ignored.
				String TempApi = new StringBuilder(String.valueOf(splStr[0])).append(Contact).append(splStr[1])
						.append(Msg.replaceAll(" ", "%20")).append(splStr[2]).toString();
				// Only raw spaces and newlines from the template or the phone reach these
				// replacements, and each becomes "%20".
				TempApi = TempApi.replaceAll(" ", "%20");
				TempApi = TempApi.replaceAll("\n", "%20");
				try {
					// openConnection on an http or https URL issues a GET when the input stream is
					// read.
					URL url = new URL(TempApi);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					try {
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
								urlConnection.getInputStream()));
						StringBuilder stringBuilder = new StringBuilder();
						String line;
						// Every line is logged, but only the last is kept in msg and returned.
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line).append("\n");
							this.msg = line;
							Log.i("msg----->", this.msg);
						}

						bufferedReader.close();

					} finally {
						// Releases the connection whether or not reading succeeded.
						urlConnection.disconnect();
					}
				} catch (Exception e) {
					Log.e("ERROR", e.getMessage(), e);
					// null tells onPostExecute to show "Generic failure".
					return null;
				}
			} else {
				return "1";
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("Err----->", e.getMessage());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e("Err----->", e1.getMessage());
		}
		return msg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 1 is PICK_CONTACT, which both contact-picker buttons use.
		case (1):
			// A cancelled picker returns another result code and leaves the phone field unchanged.
			if (resultCode == Activity.RESULT_OK) {

				String contactID = null;

				Uri contactData = data.getData();
				Log.d("contactData", "------->" + contactData);
				// Resolves the picked contact's URI to its _ID, which is needed to query its phone
				// rows.
				Cursor cursorID = getContentResolver().query(contactData,
						new String[] { ContactsContract.Contacts._ID }, null, null, null);

				if (cursorID.moveToFirst()) {

					contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
				}

				cursorID.close();

				Log.d("", "Contact ID: " + contactID);

				// Using the contact ID now we will get contact phone number
				Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },

						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = "
								+ Phone.TYPE_MOBILE,

						new String[] { contactID },

						null);

				// Only TYPE_MOBILE numbers are matched. A contact with only home or work numbers
				// leaves the field unchanged.
				String contactNumber = null;

				// Read the first mobile number
				if (cursorPhone.moveToFirst()) {
					contactNumber = cursorPhone.getString(cursorPhone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phoneNumber.setText(contactNumber);
				}

				cursorPhone.close();

				Log.d("", "Contact Phone Number: " + contactNumber);

			}
			break;
		}

	}
}
