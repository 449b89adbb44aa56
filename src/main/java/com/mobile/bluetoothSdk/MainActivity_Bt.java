/*
 * Builds a voter slip for one voter record from a local SQLite database, shows it in an editable
 * text box, and prints it as an image on a Bluetooth printer, with an optional stored logo above
 * it. onCreate fills the slip from intent extras, and the Show button rebuilds it from the typed
 * booth and serial number through getPrintData. Both read the same '$' and '#' settings string to
 * decide which lines appear and in what order. Connecting goes through a device-list screen and
 * onActivityResult. Printer replies arrive in the data listener, which re-enables the Send button
 * once an image print is acknowledged, while the other click handlers send fixed samples and the
 * bitmap helpers stack or join images before printing.
 */
package com.mobile.bluetoothSdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorlavel.android.bluetoothprinter.BluetoothPrinter;
import com.dorlavel.android.bluetoothprinter.BluetoothPrinterCommand;
import com.mobile.rajyakarataextend.R;

import lorvovo.DatabaseManagement;
import lorvovo.GetSmsSetting;

public class MainActivity_Bt extends Activity
{
	/**
	 * Logo decoded from the Image column of SmsSetting when the settings list an Image key; while
	 * it is non-null, Send prints it above the text image.
	 */
	Bitmap bitmap;
	private BluetoothPrinter bluetoothPrinter = null;
	private final static String TAG = "MainActivity_Bt";
	/**
	 * Status label that the connection listener callbacks update.
	 */
	private static TextView textViewStatus;
	private static ToggleButton toggleButtonConnectDisconnect;
	/**
	 * Last data received from and sent to the printer, stored by the data listeners; as public
	 * static fields they hold the most recent exchange of any instance.
	 */
	public static String readString, writeString;
	public static byte[] readBuffer, writeBuffer;
	private Button btnSend;
	EditText etMessage,etbooth,etsrno;
	private ImageView imgShare;
	Button btnshow,btnconnect;
	private static LinearLayout commandLayout;
	private BluetoothPrinterCommand commands;
	/**
	 * Chooses what the delayed task does after the printer reports an image print finished: 3
	 * sends a line feed and resets to 0, 4 does nothing and leaves the value, and any other value
	 * sends a line feed unless the firmware text contains "2.3.3", then resets to 0.
	 */
	int caseForLogoAck = 0;
	String srno,partno,constno,surname,houseno,sectionno;
	ProgressDialog pd;
	String language;
	/**
	 * FileType from OperatingSettings row 1, which picks the label printed before column 1 of the
	 * voter row; it keeps its earlier value when that query returns no row.
	 */
	int file_type;
	public MainActivity_Bt()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bt);
		pd=new ProgressDialog(this);
		// PARTNO and SRNO become the bound parameters of the voter query further down.
		srno=getIntent().getStringExtra("SRNO");
		partno=getIntent().getStringExtra("PARTNO");
		surname=getIntent().getStringExtra("SURNAME");
		houseno=getIntent().getStringExtra("HOUSENO");
		sectionno=getIntent().getStringExtra("SECTIONNO");
		Bundle b = getIntent().getExtras();
		// "E" (any case) selects English labels and the plain columns, and any other value selects
		// Devanagari labels and the Unicode columns; a missing value makes the equalsIgnoreCase
		// calls inside the try below throw, which is caught and leaves the text box unset.
		language=b.getString("language");
		textViewStatus = (TextView) findViewById(R.id.textStatus);
		// The printer object is created before the listeners are attached in
		// initializeBluetoothListeners and before onStart asks whether Bluetooth is on.
		bluetoothPrinter = new BluetoothPrinter(this);

		if (!bluetoothPrinter.isAvailable())
		{
			Toast.makeText(this, "Bluetooth is Not Available", Toast.LENGTH_SHORT).show();
			finish(); // platform has no bluetooth
		}

		etMessage = (EditText) findViewById(R.id.etMessage);
		etbooth=(EditText)findViewById(R.id.etBooth);
		etsrno=(EditText)findViewById(R.id.etSrno);
		btnshow=(Button)findViewById(R.id.btnShow);
		commands = new BluetoothPrinterCommand();
		imgShare = (ImageView) findViewById(R.id.imgShare);
		initializeBluetoothListeners();

		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With an empty message nothing is printed and the button stays enabled.
				if(etMessage.getText().length() != 0) {
					// The text is rendered to a bitmap, so the Devanagari labels reach the printer
					// as an image.
					Bitmap unicodeImage = bluetoothPrinter.convertUnicodeDataToImage(etMessage.getText().toString());

					// With a logo loaded, overlay stacks it above the text with a 5-pixel gap, and
					// the combined image is printed.
					if (bitmap != null) {
						Bitmap resultbitmap = overlay(bitmap, unicodeImage);
						bluetoothPrinter.imagePrint(resultbitmap, false);
					} else {
						bluetoothPrinter.imagePrint(unicodeImage, false);
					}

					// Stays disabled until the data listener sees "SERIAL IMAGE PRINTING
					// COMPLETED" and its 500 ms delayed task re-enables it, so the button cannot
					// start a second print before the first is acknowledged.
					btnSend.setEnabled(false);
				}
			}
		});
		btnconnect =(Button)findViewById(R.id.btnConnect);
		btnconnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Request code 1; the chosen device address comes back in onActivityResult.
				Intent establishConnection = new Intent(MainActivity_Bt.this, DeviceListActivity.class);
				startActivityForResult(establishConnection, 1);
			}
		});
		btnshow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The warning appears only when both fields are empty; with one filled,
				// getPrintData still runs and binds the empty text as the other query parameter.
				if(etbooth.getText().toString().equalsIgnoreCase("") && etsrno.getText().toString().equalsIgnoreCase("")){
					Toast toast =Toast.makeText(getApplicationContext(), "Please Enter Booth and Srno..!", Toast.LENGTH_LONG);
					toast.show();
				}else{
					getPrintData();
				}
			}
		});

		// The settings string has the form keys$footer: the part before the first '$' is a
		// '#'-separated list of keys naming the lines to print in order, and the text after it,
		// when present and non-empty, becomes a last line prefixed by "-".
		GetSmsSetting sms_settingObj = new GetSmsSetting();

		try {
			String[] FirstSpl,SecondSpl;
			// Example: "Srno#VoterName#Candidate Name$Thank you" gives keys Srno, VoterName and
			// Candidate Name and footer "Thank you", which in English builds
			// "\nSRNO-<srno>\nName-<name>\nFrom-<customer>\n-Thank you".
			FirstSpl = sms_settingObj.getSetting().split("\\$");
			SecondSpl  = FirstSpl[0].split("#");
			String CandidateName = "",ElectionName = "";
			boolean candflag = false,eleflag = false;

			// The first operatingsettings row supplies the sender and election lines, from columns
			// 0 and 2 in English and from columns 1 and 4 otherwise; they are built here but
			// appended only if the keys include Candidate Name or Election Name.
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null);
			if (cur1.moveToNext()) {
				if(language.equalsIgnoreCase("E")) {
					CandidateName = "\nFrom-"+cur1.getString(0);
					ElectionName = "\nElection Name-"+cur1.getString(2);
				}
				else{
					CandidateName = "\nFrom-"+cur1.getString(1);
					ElectionName = "\nElection Name-"+cur1.getString(4);
				}
			}
			cur1.close();
			// Column positions used below are 0 srnoinpart, 1 constno, 2 partno, 4 and 5 names, 6
			// and 9 booth names, 10 and 11 addresses, and 12 to 14 the three base numbers. The
			// left joins keep the voter row when no booth or address matches, and grouping on
			// srnoinpart returns one row for the serial number.
			String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,c.boothname,a.phoneno," +
					"a.voted,c.boothname_unicode,b.address,b.address_unicode,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo from voterlist as a left join BoothMaster as c on c.partno=a.partno " +
					"left join AddressMaster as b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=? and a.srnoinpart=? group by a.srnoinpart";
			// values are bound as text, so a missing extra is matched as "null"
			Cursor cur = db.rawQuery(qry,new String[]{String.valueOf(partno), String.valueOf(srno)});
			String printMsg = "";

			String wardno,qry1;
			// Only the first row is used; with no matching voter, printMsg stays empty and the
			// text box is cleared.
			if(cur.moveToNext())
			{
				qry1="select FileType from OperatingSettings where id=1";
				Cursor cur2=db.rawQuery(qry1,null);
				while(cur2.moveToNext()){
					file_type=cur2.getInt(0);
				}
				cur2.close();
				// Example: file_type 1 with language "E" gives "\nGatNo-", so a constno of 7
				// prints "\nGatNo-7"; a value such as 2 or -1 falls to the const label.
				if(file_type==0){
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nWardNo-";
					}else{
						wardno = "\nप्रभाग नं.-";
					}
				}else if(file_type==1){
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nGatNo-";
					}else{
						wardno = "\nगट क्र.-";
					}
				}else{
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nConstNo-";
					}else{
						wardno = "\nवि.नं.-";
					}
				}

				// Each key adds its line in the order the settings list it, unknown keys add
				// nothing, and a repeated field key adds its line again.
				if(language.equalsIgnoreCase("E")) {
					for (String string : SecondSpl) {
						if (string.equalsIgnoreCase("Srno")) {
							printMsg += "\nSRNO-" + cur.getString(0);
						} else if (string.equalsIgnoreCase("Partno")) {
							// The Partno key prints column 1 (constno) under the label chosen
							// above, and BoothName prints column 2 (partno) joined to the booth
							// name with "/".
							printMsg += wardno + cur.getString(1);
						} else if (string.equalsIgnoreCase("BoothName")) {
							printMsg += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
						} else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nName-" + cur.getString(4) + "";
						}else if (string.equalsIgnoreCase("Candidate Name"))
						{
							// Only a flag is set here; the From and Election lines are appended
							// after the loop, so they follow the listed fields wherever their keys
							// appear.
							candflag=true;
						}else if (string.equalsIgnoreCase("Election Name"))
						{
							eleflag=true;

						} else if (string.equalsIgnoreCase("Address"))
						{	if(cur.getString(12).equalsIgnoreCase("") && cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase(""))
						{
							// When ConstBaseNo, YadiBhagBaseNo and SrNoBaseNo are all empty only
							// the address is printed, otherwise they come first, as in
							// "\nAddress-12/34/56/<address>\n"; a null in any of them throws from
							// equalsIgnoreCase and the catch below ends the whole build before the
							// text box is set.
							printMsg += "\nAddress-"+cur.getString(10)+"\n";
						}
						else
						{
							printMsg += "\nAddress-"+cur.getString(12)+"/"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(10)+"\n";
						}
						}
						else if (string.equalsIgnoreCase("Image")) {
							String imagestring= null;
							byte[] data=null;
							Cursor imagecur;
							// The image is decoded with default Base64 flags; if several rows came
							// back the last one would be kept, and with no row data stays null so
							// no logo is loaded or shown.
							String qry2="select Image from SmsSetting where id=1";
							imagecur = db.rawQuery(qry2, null);
							while(imagecur.moveToNext()){
								imagestring=imagecur.getString(0);
								data = Base64.decode(imagestring, 0);
								Log.d("data","--------->"+data);
							}
							imagecur.close();

							if (data != null) {
								// The decoded image is both previewed and kept in the bitmap field
								// for Send.
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
								imgShare.setVisibility(View.VISIBLE);
								imgShare.setImageBitmap(bitmap);


							}
						}
					}
				}else{
					// Same keys as the English loop, but names, booth names and addresses come
					// from the Unicode columns 5, 9 and 11 under Devanagari labels.
					for (String string : SecondSpl) {
						if (string.equalsIgnoreCase("Srno")) {
							printMsg += "\nअ क्र.-" + cur.getString(0);
						} else if (string.equalsIgnoreCase("Partno")) {
							printMsg += wardno + cur.getString(1);
						} else if (string.equalsIgnoreCase("BoothName")) {
							printMsg += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
						} else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nनाव-" + cur.getString(5) + "";
						} else if (string.equalsIgnoreCase("Candidate Name"))
				{
					candflag=true;
				}else if (string.equalsIgnoreCase("Election Name"))
				{
					eleflag=true;

				}  else if (string.equalsIgnoreCase("Address"))
						{
							if(cur.getString(12).equalsIgnoreCase("") && cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase(""))
								{
										printMsg += "\nपत्ता-"+cur.getString(11)+"\n";
								}
								else
								{
									printMsg += "\nपत्ता-"+cur.getString(12)+"/"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(11)+"\n";
								}
						}
						else if (string.equalsIgnoreCase("Image")) {
							String imagestring= null;
							byte[] data=null;
							Cursor imagecur;
							String qry2="select Image from SmsSetting where id=1";
							imagecur = db.rawQuery(qry2, null);
							while(imagecur.moveToNext()){
								imagestring=imagecur.getString(0);
								data = Base64.decode(imagestring, 0);
								Log.d("data","--------->"+data);
							}

							if (data != null) {
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
								imgShare.setVisibility(View.VISIBLE);
								imgShare.setImageBitmap(bitmap);


							}
							imagecur.close();
						}
					}
				}
				if(candflag){
					printMsg+=CandidateName;
				}
				if(eleflag){
					printMsg+=ElectionName;
				}
				// A settings string with no '$', such as "Srno#VoterName", splits into one element
				// and adds no footer.
				if(FirstSpl.length > 1 && !FirstSpl[1].equalsIgnoreCase(""))
				{
					printMsg += "\n-"+FirstSpl[1];
				}
			}
			cur.close();
			// Replaces whatever the box holds; the user can still edit the text before pressing
			// Send.
			etMessage.setText(printMsg);
		}catch(NullPointerException ex){
			Log.d("","" + ex.getMessage());
		}

	}
	/**
	 * Attaches the connection, receive, send and state callbacks; this runs in onCreate, before
	 * the Connect button can start a connection.
	 */
	private void initializeBluetoothListeners()
	{
		bluetoothPrinter.setBluetoothConnectionListener(new BluetoothPrinter.BluetoothConnectionListener() {

			@Override
			public void onDeviceConnected(String name, String address)
			{
				// The label is looked up again and cleared before the connected text is written.
				initializeDisplayComponents();
				Log.d(TAG, "DEVICE NAME: " + name + " MAC: " + address);
				textViewStatus.setText("STATUS: CONNECTED TO " + name);

				// Asks the printer for its version details right after each connection.
				initializeParameters();
			}

			@Override
			public void onDeviceDisconnected() {
				textViewStatus.setText("STATUS: DISCONNECTED");
			}

			@Override
			public void onDeviceConnectionFailed() {
				textViewStatus.setText("STATUS: UNABLE TO CONNECT");
			}

		});

		bluetoothPrinter.setOnDataReceivedListener(new BluetoothPrinter.OnDataReceivedListener() {

			@Override
			public void onDataReceived(byte[] data, String message) {
				readBuffer = data;
				readString = message;
				Log.d("Response",message);
				// The printer's acknowledgement of an image print; the follow-up runs 500 ms later
				// on a Handler tied to the looper of the thread that delivered the reply.
				if (message.contains("SERIAL IMAGE PRINTING COMPLETED")) {
					Handler h = new Handler();

					boolean isSent = h.postDelayed(new Runnable() {
						@Override
						public void run() {
							switch (caseForLogoAck) {
								case 3:
									bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
									caseForLogoAck = 0;
									break;
								case 4:
									break;
								default:
									// Firmware whose text contains "2.3.3" gets no trailing line
									// feed in this case.
									if (!GlobalVariables.getFirmware().contains("2.3.3"))
										bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
									caseForLogoAck = 0;
									break;
							}
							// Send is re-enabled in every case, including 4.
							btnSend.setEnabled(true);
						}
					}, 500);
					// postDelayed returns false when the task could not be queued, and that result
					// is logged.
					Log.d("PostDelay",String.valueOf(isSent));
				}
			}
		});

		bluetoothPrinter.setOnDataSentListener(new BluetoothPrinter.OnDataSentListener() {

			@Override
			public void onDataSent(byte[] data, String message) {
				// Only records the last outgoing data; nothing else reacts to it.
				writeBuffer = data;
				writeString = message;
			}
		});

		bluetoothPrinter.setBluetoothStateListener(new BluetoothPrinter.BluetoothStateListener() {

			@Override
			public void onServiceStateChanged(int state) {

			}
		});
	}

	private void initializeDisplayComponents() {
		textViewStatus = (TextView) findViewById(R.id.textStatus);
		textViewStatus.setText("STATUS: ");
	}

	/**
	 * Builds the same slip as onCreate, but from the booth and serial number the user typed; any
	 * exception, such as a null settings string or a null column value, is caught and reported
	 * with one toast.
	 */
	public void getPrintData(){

		try {
			GetSmsSetting gss = new GetSmsSetting();
			String FullSettings = gss.getSetting();
			String[] FirstSpl,SecondSpl;
			FirstSpl = FullSettings.split("\\$");
			SecondSpl  = FirstSpl[0].split("#");
			String CandidateName = "",ElectionName = "";
			boolean candflag = false,eleflag = false;
			String printMsg = "";

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "Select a.srnoinpart,a.constno,a.partno,a.houseno,a.fullname,a.fullname_unicode,c.boothname,a.phoneno," +
					"a.voted,c.boothname_unicode,b.address,b.address_unicode,a.ConstBaseNo,a.YadiBhagBaseNo,a.SrNoBaseNo from voterlist as a left join BoothMaster as c on c.partno=a.partno " +
					"left join AddressMaster as b on b.partno=a.partno and b.sectionno=a.sectionno where a.partno=? and a.srnoinpart=? group by a.srnoinpart";
			// The booth text is bound as partno and the serial text as srnoinpart, both as text.
			Cursor cur = db.rawQuery(qry,new String[]{etbooth.getText().toString(), etsrno.getText().toString()});
			Cursor cur1 = db.rawQuery("Select customername,CustomerName_Unicode,electionpartyname,symbol,ElectionPartyName_Unicode from operatingsettings",null);
			if (cur1.moveToNext()) {
				if(language.equalsIgnoreCase("E")) {
					CandidateName = "\nFrom-"+cur1.getString(0);
					ElectionName = "\nElection Name-"+cur1.getString(2);
				}
				else{
					CandidateName = "\nFrom-"+cur1.getString(1);
					ElectionName = "\nElection Name-"+cur1.getString(4);
				}
			}
			cur1.close();

			String wardno,qry1;
			// As in onCreate, only the first row counts, and no match clears the text box.
			if(cur.moveToNext())
			{
				qry1="select FileType from OperatingSettings where id=1";
				Cursor cur2=db.rawQuery(qry1,null);
				while(cur2.moveToNext()){
					file_type=cur2.getInt(0);
				}
				cur2.close();
				// Same label choice as in onCreate; file_type is re-read on every Show press, so a
				// changed setting takes effect without reopening the screen.
				if(file_type==0){
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nWardNo-";
					}else{
						wardno = "\nप्रभाग नं.-";
					}
				}else if(file_type==1){
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nGatNo-";
					}else{
						wardno = "\nगट क्र.-";
					}
				}else{
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nConstNo-";
					}else{
						wardno = "\nवि.नं.-";
					}
				}

				if(language.equalsIgnoreCase("E")) {
					for (String string : SecondSpl) {
						if (string.equalsIgnoreCase("Srno")) {
							printMsg += "\nSRNO-" + cur.getString(0);
						} else if (string.equalsIgnoreCase("Partno")) {
							printMsg += wardno + cur.getString(1);
						} else if (string.equalsIgnoreCase("BoothName")) {
							printMsg += "\nBooth-" + cur.getString(2) + "/" + cur.getString(6);
						} else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nName-" + cur.getString(4) + "";
						}else if (string.equalsIgnoreCase("Candidate Name"))
						{
							candflag=true;
						}else if (string.equalsIgnoreCase("Election Name"))
						{
							eleflag=true;

						} else if (string.equalsIgnoreCase("Address"))
						{	if(cur.getString(12).equalsIgnoreCase("") && cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase(""))
						{
							printMsg += "\nAddress-"+cur.getString(10)+"\n";
						}
						else
						{
							printMsg += "\nAddress-"+cur.getString(12)+"/"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(10)+"\n";
						}
						}
						else if (string.equalsIgnoreCase("Image")) {
							String imagestring= null;
							byte[] data=null;
							Cursor imagecur;
							String qry2="select Image from SmsSetting where id=1";
							imagecur = db.rawQuery(qry2, null);
							while(imagecur.moveToNext()){
								imagestring=imagecur.getString(0);
								data = Base64.decode(imagestring, 0);
								Log.d("data","--------->"+data);
							}

							if (data != null) {
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
								imgShare.setVisibility(View.VISIBLE);
								imgShare.setImageBitmap(bitmap);


							}
							imagecur.close();
						}
					}
				}else{
					for (String string : SecondSpl) {
						if (string.equalsIgnoreCase("Srno")) {
							printMsg += "\nअ क्र.-" + cur.getString(0);
						} else if (string.equalsIgnoreCase("Partno")) {
							printMsg += wardno + cur.getString(1);
						} else if (string.equalsIgnoreCase("BoothName")) {
							printMsg += "\nबूथ-" + cur.getString(2) + "/" + cur.getString(9);
						} else if (string.equalsIgnoreCase("VoterName")) {
							printMsg += "\nनाव-" + cur.getString(5) + "";
						} else if (string.equalsIgnoreCase("Candidate Name"))
						{
							candflag=true;
						}else if (string.equalsIgnoreCase("Election Name"))
						{
							eleflag=true;

						}  else if (string.equalsIgnoreCase("Address"))
						{
							if(cur.getString(12).equalsIgnoreCase("") && cur.getString(13).equalsIgnoreCase("") && cur.getString(14).equalsIgnoreCase(""))
							{
								printMsg += "\nपत्ता-"+cur.getString(11)+"\n";
							}
							else
							{
								printMsg += "\nपत्ता-"+cur.getString(12)+"/"+cur.getString(13)+"/"+cur.getString(14)+"/"+cur.getString(11)+"\n";
							}
						}
						else if (string.equalsIgnoreCase("Image")) {
							String imagestring= null;
							byte[] data=null;
							Cursor imagecur;
							String qry2="select Image from SmsSetting where id=1";
							imagecur = db.rawQuery(qry2, null);
							while(imagecur.moveToNext()){
								imagestring=imagecur.getString(0);
								data = Base64.decode(imagestring, 0);
								Log.d("data","--------->"+data);
							}

							if (data != null) {
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
								imgShare.setVisibility(View.VISIBLE);
								imgShare.setImageBitmap(bitmap);
							}
							imagecur.close();
						}
					}
				}
				if(candflag){
					printMsg+=CandidateName;
				}
				if(eleflag){
					printMsg+=ElectionName;
				}
				// The footer is the text between the first and second '$'; anything after a second
				// '$' is dropped.
				if(FirstSpl.length > 1 && !FirstSpl[1].equalsIgnoreCase(""))
				{
					printMsg += "\n-"+FirstSpl[1];
				}
			}
			cur.close();
			// Reached only when every step above succeeded; after a failure the box keeps its
			// earlier text.
			etMessage.setText(printMsg);
		}catch(Exception ex){
			Toast toast =Toast.makeText(getApplicationContext(), "Please Enter Valid Information...!!", Toast.LENGTH_LONG);
			toast.show();
		}

	}
	@Override
	protected void onStart()
	{
		super.onStart();

		// Each time the activity becomes visible with Bluetooth off, the system enable dialog is
		// requested with code 2; declining it finishes the activity in onActivityResult.
		if (!bluetoothPrinter.isBTOpen())
		{
			Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBluetooth, 2);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothPrinter != null) {
			bluetoothPrinter.stop();
		}
		bluetoothPrinter = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes are 1 for the device list, 2 for enabling Bluetooth and 3 for the file
		// chooser; results other than RESULT_OK do nothing except for code 2.
		switch (requestCode) {

			case 1:
				if (resultCode == Activity.RESULT_OK) {
					// The device list returns the address under EXTRA_DEVICE_ADDRESS; success or
					// failure is reported later to the connection listener.
					String deviceMAC = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					BluetoothDevice device = bluetoothPrinter.getDevByMac(deviceMAC);
					bluetoothPrinter.connect(device);
				}
				break;

			case 2:
				if (resultCode == Activity.RESULT_OK) {
					Toast.makeText(this, "BLUETOOTH TURNED ON SUCCESSFULLY", Toast.LENGTH_SHORT).show();
				}
				else
				{
					finish();
				}
				break;

			case 3:
				if (resultCode == Activity.RESULT_OK) {
					// The chosen content URI is resolved to a file path and printed with the flag
					// true, whereas the bitmap prints in this class pass false.
					String filePath = getRealPathFromURI(data.getData());
					bluetoothPrinter.imagePrint(filePath, true);
				}
				break;
		}
	}

	/**
	 * Resolves a content URI to a file path through the media DATA column, and falls back to the
	 * URI's own path when the provider returns no cursor, no row or no such column (index -1).
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else {
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			if (cursor.moveToFirst() && idx >= 0) {
				result = cursor.getString(idx);
			} else {
				result = contentURI.getPath();
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Test print of the connected device name and the firmware, battery, current and assigned
	 * values held in GlobalVariables, in font 50.
	 */
	public void onClickSamplePrint(View view) {
		if (bluetoothPrinter != null) {
			String message = "TEST PRINT \nBT DEVICE - " + bluetoothPrinter.getConnectedDeviceName().toString() + "\n" +
					GlobalVariables.getFirmware() + "\n" + GlobalVariables.getBattery() + "\n" +
					GlobalVariables.getCurrent() + "\n" + GlobalVariables.getASSIGNED() + "\n\n";
			bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 50, message));
		}
	}

	/**
	 * Each table row is padded to exactly 24 characters with no newline between rows, so rows line
	 * up only when a font-49 line holds 24 characters; the title is 22 characters plus a newline.
	 */
	public void onClickFont1Sample(View view) {

		if (bluetoothPrinter != null) {

			String message = "";

			message += "     FONT1 SAMPLE     \n";

			message += "      BILL DETAILS      ";

			message += "========================";

			message += "PRODUCT NAME    RATE    ";

			message += "QTY                AMT  ";

			message += "========================";

			message += "XXXXXXXXXX     XXXXX.XX ";
			message += "XXXXXXXX.XX  XXXXXXX.XX ";
			message += "------------------------";
			message += "XXXXXXXXXX     XXXXX.XX ";
			message += "XXXXXXXX.XX  XXXXXXX.XX ";
			message += "------------------------";
			message += "XXXXXXXXXX     XXXXX.XX ";
			message += "XXXXXXXX.XX  XXXXXXX.XX ";
			message += "------------------------";
			message += "TOTAL     XXXXXXXXXX.XX ";
			message += "\n";
			message += "        THANKYOU        ";
			message += "\n";
			message += "\n";

			bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 49, message));
		}
	}

	/**
	 * Same layout as the font 1 sample, padded to 32 characters per row and printed in font 50.
	 */
	public void onClickFont2Sample(View view) {
		if (bluetoothPrinter != null) {
			String message = "";

			message += "          FONT2 SAMPLE          \n";

			message += "          BILL DETAILS          ";

			message += "================================";

			message += "PRODUCT NAME              RATE  ";

			message += "QTY      UNIT              AMT  ";

			message += "================================";

			message += "XXXXXXXXXXXXXX     XXXXXXXXX.XX ";
			message += "XXXX.XX  XXX       XXXXXXXXX.XX ";
			message += "--------------------------------";
			message += "XXXXXXXXXXXXXX     XXXXXXXXX.XX ";
			message += "XXXX.XX  XXX       XXXXXXXXX.XX ";
			message += "--------------------------------";
			message += "XXXXXXXXXXXXXX     XXXXXXXXX.XX ";
			message += "XXXX.XX  XXX       XXXXXXXXX.XX ";
			message += "--------------------------------";
			message += " TOTAL          XXXXXXXXXX.XX   ";
			message += "\n";
			message += "            THANKYOU            ";
			message += "\n";
			message += "\n";

			bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 50, message));
		}
	}

	/**
	 * Sends three barcode types, each horizontally then vertically, with a font-49 caption and
	 * line feeds between; UPC-A gets 11 digits, its data length before the check digit, and ITF
	 * gets 12 digits, an even count as interleaved pairs need.
	 */
	public void onClickSampleBarcode(View view) {



		bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 49, "UPCA BARCODE-\n"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printUPCABarcodeHorizontally("12345678901"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printUPCABarcodeVertically("12345678901"));


		bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 49, "CODE128 BARCODE-\n"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printCode128BarcodeHorizontally("POWERCRAFT EP"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());

		bluetoothPrinter.sendDataToPrinter(commands.printCode128BarcodeVertically("POWERCRAFT EP"));

		bluetoothPrinter.sendDataToPrinter(commands.printDataWithFont((byte) 49, "ITF BARCODE-\n"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printITFBarcodeHorizontally("123456789012"));
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());
		bluetoothPrinter.sendDataToPrinter(commands.printSingleLineFeed());

		bluetoothPrinter.sendDataToPrinter(commands.printITFBarcodeVertically("123456789012"));
	}

	/**
	 * Opens a chooser for any openable file of any MIME type; the result returns as request 3, and
	 * a device with no app to handle it gets a toast.
	 */
	public void onClickImagePrint(View view)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(intent, "Select a File"), 3);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets caseForLogoAck to 0 so the completion reply adds a line feed (unless the firmware
	 * text contains "2.3.3"), then renders the fixed escaped text to an image and prints it.
	 */
	public void printUnicodeData(View view) {
		caseForLogoAck = 0;
		String unicode = "\u00e0\u00a4\u00aa\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0\u00e0\u00a4\u00ad\u00e0\u00a4\u00be\u00e0\u00a4\u2014 \u00e0\u00a4\u2022\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0\u00e0\u00a4\u00ae\u00e0\u00a4\u00be\u00e0\u00a4\u201a\u00e0\u00a4\u2022:\u00e0\u00a5\u00a7\u00e0\u00a5\u00a6\n\u00e0\u00a4\u2026\u00e0\u00a4\u00a8\u00e0\u00a5\ufffd\u00e0\u00a4\u2022\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0\u00e0\u00a4\u00ae\u00e0\u00a4\u00be\u00e0\u00a4\u201a\u00e0\u00a4\u2022:\u00e0\u00a5\u00a6\u00e0\u00a5\u00a7\u00e0\u00a5\u00a8\u00e0\u00a5\u00a9\u00e0\u00a5\u00a8\n\u00e0\u00a4\u00ac\u00e0\u00a5\u201a\u00e0\u00a4\u00a5\u00e0\u00a4\u2022\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0\u00e0\u00a4\u00ae\u00e0\u00a4\u00be\u00e0\u00a4\u201a\u00e0\u00a4\u2022:\u00e0\u00a5\u00a7\u00e0\u00a5\u00af\u00e0\u00a5\u00a9\n\u00e0\u00a4\u00a8\u00e0\u00a4\u00be\u00e0\u00a4\u00b5:\u00e0\u00a4\u2014\u00e0\u00a4\u0153\u00e0\u00a5\u2021\u00e0\u00a4\u201a\u00e0\u00a4\u00a6\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0 \u00e0\u00a4\u00b0\u00e0\u00a4\u00be\u00e0\u00a4\u0153\u00e0\u00a5\u2039\u00e0\u00a4\u00b3\u00e0\u00a5\u2021\n\u00e0\u00a4\u00ae\u00e0\u00a4\u00a4\u00e0\u00a4\u00a6\u00e0\u00a4\u00be\u00e0\u00a4\u00a8\u00e0\u00a4\u2022\u00e0\u00a5\u2021\u00e0\u00a4\u201a\u00e0\u00a4\u00a6\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0:\u00e0\u00a4\u00b8\u00e0\u00a5\ufffd\u00e0\u00a4\u00b5\u00e0\u00a4\u00be\u00e0\u00a4\u00ae\u00e0\u00a5\u20ac \u00e0\u00a4\u00b5\u00e0\u00a4\u00bf\u00e0\u00a4\u00b5\u00e0\u00a5\u2021\u00e0\u00a4\u2022\u00e0\u00a4\u00be\u00e0\u00a4\u00a8\u00e0\u00a4\u201a\u00e0\u00a4\u00a6\n\u00e0\u00a4\u00b5\u00e0\u00a4\u00bf\u00e0\u00a4\u00a6\u00e0\u00a5\ufffd\u00e0\u00a4\u00af\u00e0\u00a4\u00be\u00e0\u00a4\u00b2\u00e0\u00a4\u00af \u00e0\u00a4\u2013\u00e0\u00a5\u2039\u00e0\u00a4\u00b2\u00e0\u00a5\u20ac \u00e0\u00a4\u2022\u00e0\u00a5\ufffd\u00e0\u00a4\u00b0\u00e0\u00a4\u00ae\u00e0\u00a4\u00be\u00e0\u00a4\u201a\u00e0\u00a4\u2022 \u00e0\u00a5\u00a7\u00e0\u00a5\u00a8 \u00e0\u00a4\u2026\n\u00e0\u00a4\u00ae\u00e0\u00a4\u00a4\u00e0\u00a4\u00a6\u00e0\u00a4\u00be\u00e0\u00a4\u00a8 \u00e0\u00a4\u00a6\u00e0\u00a4\u00bf.\u00e0\u00a5\u00a7\u00e0\u00a5\u00a8.\u00e0\u00a5\u00a7\u00e0\u00a5\u00a8.\u00e0\u00a5\u00a8\u00e0\u00a5\u00a6\u00e0\u00a5\u00a6\u00e0\u00a5\u00a6\n";
		Bitmap unicodeImage = bluetoothPrinter.convertUnicodeDataToImage(unicode);
		bluetoothPrinter.imagePrint(unicodeImage, false);
	}

	/**
	 * Asks for battery details; the reply arrives in the data listener.
	 */
	public void clickBatteryDetails(View view) {
		bluetoothPrinter.sendDataToPrinter(commands.getPrinterBatteryVoltageDetails());
	}

	public void initializeParameters() {
		bluetoothPrinter.sendDataToPrinter(commands.getPrinterVersionDetails());
	}

	/**
	 * Asks the printer to print a logo held in its flash memory, passing 86 to printLogoFromFlash.
	 */
	public void clickPrintLogo(View view) {
		bluetoothPrinter.sendDataToPrinter(commands.printLogoFromFlash((byte) 86));
	}

	/**
	 * Prints a fixed Marathi paragraph under the votebox drawable, after the drawable is resized
	 * by resizeImageHeightTo2Inch.
	 */
	public void clickElectionReceipt(View view) {
		caseForLogoAck = 0;
		String unicode = "तो एक सॉफ्टवेअर-टू-सॉफ्टवेअर संवाद पक्ष कोणत्याही मागील वापरकर्ता ज्ञान किंवा हस्तक्षेप न एकमेकांना बोलणे वेगळे परवानगी आहे. माझ्या लेखनाचा उद्देश प्रक्रिया चालते. उदाहरणार्थ: अनेक ऑनलाइन स्टोअर्स आपण आपल्या क्रेडिट कार्ड माहिती प्रविष्ट हे वापरण्याची परवानगी देऊ, आणि नंतर एक स्टोअर माहिती योग्य आहे किंवा नाही हे सत्यापित करेल एक दूरस्थ अनुप्रयोग माहिती पाठविण्यासाठी API वापरू शकता.";
		Bitmap unicodeImage = bluetoothPrinter.convertUnicodeDataToImage(unicode);
		Bitmap voteBox = BitmapFactory.decodeResource(getResources(), R.drawable.votebox);
		Bitmap voteBoxnew = bluetoothPrinter.resizeImageHeightTo2Inch(voteBox, true);
		// mergeTwoImages takes the votebox width, so a wider text image is cut at its right edge.
		Bitmap completeImage = mergeTwoImages(voteBoxnew, unicodeImage);
		bluetoothPrinter.imagePrint(completeImage, false);
	}

	/**
	 * Wraps text at 22 characters per line, breaking at the last space of the line, or in the
	 * middle of a word when the line has none. Example: "hello world this is a test" reaches 22
	 * characters at the 't' of "test"; the space before it becomes a newline, giving "hello world
	 * this is a\ntest". Newlines in the input reset the count.
	 */
	public String wrapWordsMarathi(String string) {
		int len = 0;
		String sampleString = "";
		for (int i = 0; i < string.length(); i++) {
			if (len < 22) {
				if (string.charAt(i) != '\n') {
					sampleString += string.charAt(i);
					len++;
				} else {
					sampleString += '\n';
					len = 0;
				}
			} else {
				// cut back to the last space of the line, or break here when the line has none
				int j = sampleString.length() - 1;
				while (j >= 0 && sampleString.charAt(j) != ' ' && sampleString.charAt(j) != '\n') {
					j--;
				}
				if (j >= 0 && sampleString.charAt(j) == ' ') {
					String rest = sampleString.substring(j + 1);
					sampleString = sampleString.substring(0, j) + '\n' + rest;
					// The moved word now starts the new line, so its length becomes the running
					// count.
					len = rest.length();
				} else {
					sampleString += '\n';
					len = 0;
				}
				// Steps back so the character that hit the limit is handled again against the new
				// line.
				i--;
			}
		}
		return sampleString;
	}

	/**
	 * Stacks s under c on a canvas as wide as c and as tall as both. Example: c 384x200 and s
	 * 400x300 give 384x500, and the last 16 columns of s are lost.
	 */
	public Bitmap mergeTwoImages(Bitmap c, Bitmap s) {
		int height = 0;
		int width = 0;
		height = c.getHeight() + s.getHeight();
		width = c.getWidth();
		Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, 0f, c.getHeight(), null);

		return cs;
	}

	/**
	 * Places s to the right of c. Both branches give the summed width and c's height, so a taller
	 * s is cut: c 100x50 with s 80x70 gives 180x50 and the lower 20 rows of s are lost.
	 */
	public Bitmap combineImages(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		int width, height = 0;

		if (c.getWidth() > s.getWidth()) {
			width = c.getWidth() + s.getWidth();
			height = c.getHeight();
		} else {
			width = c.getWidth() + s.getWidth();
			height = c.getHeight();
		}

		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);

		return cs;
	}

	/**
	 * Stacks bmp2 under bmp1 with a 5-pixel gap, on a canvas as wide as the wider image and using
	 * bmp1's config. Example: a 200x100 logo and a 384x300 text image give 384x405, with the text
	 * drawn at y = 105. Any exception is printed and null is returned.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		try {
			int width, height;
			width = bmp1.getWidth() > bmp2.getWidth() ? bmp1.getWidth()
					: bmp2.getWidth();
			height = bmp1.getHeight() + bmp2.getHeight() + 5;
			Bitmap bmOverlay = Bitmap.createBitmap(width, height,
					bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, 0, 0, null);
			canvas.drawBitmap(bmp2, 0, bmp1.getHeight() + 5, null);
			return bmOverlay;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
