/*
 * Lets the user back up locally edited voter data, upload it to a remote database and sync it
 * back, and refresh booth and voter tables from remote databases. onClick sends each button to its
 * flow. Upload runs BGProcess, which calls getServerDetails, then backupToServer, which calls
 * importToSQLServer once per changed row. Local backup runs ExportMobileData to write an encrypted
 * text file, and BrowseFile with onActivityResult feeds a chosen file to dataRestore(String). The
 * booth and voter-list buttons first start supIdLookup to fill SupID and UpdationNo. The later
 * AsyncTasks join that thread before reading those fields, so the button handlers must run before
 * the tasks.
 */
package com.mobile.rajyakarataextended;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import test.DownloadActivity;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class UploadBKPToServer extends Activity implements OnClickListener {
	Button BTnLocBkp,BtnUPServ,BtnResetCount;
	Button BtnLngCh,BtnImport;
	private TextView  TxtCName,TxtRajTit,TxtSubTitle,TxtTit,t1,t2,t3;
	/**
	 * Encrypts each backup line on write and decrypts it on read, so files written by
	 * ExportMobileData or getBackup are only readable through this same instance's decryptText.
	 */
	Encyption tDES = new Encyption("REPLACE_WITH_24_CHAR_KEY","password");
	ProgressDialog progress;
	/**
	 * Static: UploadToServer holds the JDBC connection string built by getServerDetails, and
	 * TblName holds the remote table name parsed from the same server reply. importToSQLServer
	 * reads both, so getServerDetails must run first.
	 */
	static String UploadToServer,TblName;
	Button BtnRestore,BtnAddressMaster,BtnUpBooth,btnBoothUpdate,BtBack;
	AlertDialog.Builder alert;
	Button BtnDelDB;
	DialogBox dbs;
	/**
	 * i is the running progress counter that getBoothFromServer feeds to its dialog. It is never
	 * reset, so it keeps growing across runs.
	 */
	int i=0,tot=0;
	private ProgressDialog mProgressDialog;
	/**
	 * Progress percentage shared by BGProcess and ExportMobileData. Each of them resets it to 0 in
	 * onPreExecute before counting.
	 */
	private int mProgressStatus = 0;
	/**
	 * Filled from operatingsettings by the booth and voter buttons. OnlineUpdateStatus receives
	 * UpdateVersionNo in the BtnDwn handler and later limits the remote voter query to newer
	 * updation numbers.
	 */
	int OrderId,ConstNo,ElectionId,OnlineUpdateStatus;
	/**
	 * Result of the last importToSQLServer call. backupToServer folds it into an all-rows result,
	 * and BGProcess and its onPostExecute read it to decide success.
	 */
	boolean flag=false;
	Handler handler = new Handler();
	int TCount=0,TempTim=0;
	AlphaAnimation fadeIn = new AlphaAnimation (0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation (1.0f, 0.0f);
	/**
	 * Request code that onActivityResult matches, so only results from the file picker started in
	 * BrowseFile are handled.
	 */
	private final static int REQUEST_PATH = 1;
	String line="";
	BufferedReader buff;
	boolean wardstat=true;
	Button btnBrowse;
	TextView edtBrowse;
	ProgressDialog pd1;
	Button btnImport,btnClose;
	/**
	 * SupID and UpdationNo are written by the supIdLookup thread from the remote order row.
	 * UpdateVersionNo is the locally stored version read by the booth-update button.
	 */
	int SupID=0,UpdationNo=0,UpdateVersionNo=0;
	/**
	 * Background lookup of the remote order row. getAddressFromServer, getBoothFromServer and
	 * UpdateVoterList join it before reading SupID, so they see its results once it finishes.
	 */
	Thread supIdLookup;
	boolean updateflag=false;
	/**
	 * Interval in milliseconds between title fade swaps in updateTextRunnable.
	 */
	protected static final long TIME_DELAY = 2000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbs = new DialogBox(this);
		setContentView(R.layout.uploadserver);
		BtnUPServ = (Button)findViewById(R.id.BtnUploadServer);
		BtnUPServ.setOnClickListener(this);
		setTitle("BackUp");
		BTnLocBkp = (Button)findViewById(R.id.btbkplocal);
		BtnRestore = (Button) findViewById(R.id.BtnRestore);
		BtnImport = (Button) findViewById(R.id.BtnImport);
		BtnAddressMaster = (Button)findViewById(R.id.BtnAddressMaster);
		BtnAddressMaster.setOnClickListener(this);
		BtnLngCh = (Button)findViewById(R.id.btnDistLngCh);
		BtnUpBooth = (Button)findViewById(R.id.BtnDwn);
		BtnUpBooth.setOnClickListener(this);
		
		t1=(TextView)findViewById(R.id.t1);
		t2=(TextView)findViewById(R.id.t2);
		t3=(TextView)findViewById(R.id.t3);
		
			
		BtnUPServ.setOnClickListener(this);
		
		BtnRestore.setOnClickListener(this);
		BTnLocBkp.setOnClickListener(this);
		BtBack= (Button)findViewById(R.id.btUTBk);
		BtnImport.setOnClickListener(this);
		btnBoothUpdate = (Button) findViewById(R.id.btnBoothUpdate);
		BtnResetCount = (Button)findViewById(R.id.btnResetCount);
		BtnResetCount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the local upload counter to 0 and collapses every positive per-row
				// OnlineUPDateStatus to 1. Rows still at 0 keep 0.
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String tempQry="update OperatingSettings set OnlineUPDateStatus=0";
				db.execSQL(tempQry);
				tempQry="update VoterList set OnlineUPDateStatus=1 where OnlineUPDateStatus>0";
				db.execSQL(tempQry);
				db.close();
			}
		});
		final AlertDialog.Builder alert=new AlertDialog.Builder(this);
		btnBoothUpdate.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the first operatingsettings row for the order number, ward and
						// stored version. Nothing below runs if that table is empty, but the
						// confirmation dialog is still shown.
						SQLiteDatabase db=DatabaseManagement.initDatabase();
						Cursor cur=db.rawQuery("select orderno,constno,UpdateVersionNo from operatingsettings", null);
						if(cur.moveToNext())
						{
							OrderId=cur.getInt(0);
							ConstNo=cur.getInt(1);
							UpdateVersionNo=cur.getInt(2);
							
							try {
								Toast.makeText(getBaseContext(), "Please wait...!!", Toast.LENGTH_LONG).show();
								SQLiteDatabase db1=DatabaseManagement.initDatabase();
									// When the stored version is anything other than 401, partno
									// is copied into constno in the voter, booth, duplicate, image
									// and address tables. AddressMaster casts partno to a number
									// first.
									if(UpdateVersionNo!=401)
									{
										String tempQry="update voterlist set constno=partno";
										db1.execSQL(tempQry);
										tempQry="update BoothMaster set constno=partno";
										db1.execSQL(tempQry);
										tempQry="update duplicatesvoters set constno=partno";
										db1.execSQL(tempQry);
										tempQry="update Image_Data set constno=partno";
										db1.execSQL(tempQry);
										Log.i("Record updateed----------------->", tempQry);
										tempQry="update AddressMaster set constno=CAST(partno as decimal)";
										db1.execSQL(tempQry);
										Log.i("AddressMaster----------------->", tempQry);
									}																	
								
								// Looks up the remote order row on a separate thread, because JDBC
								// network calls cannot run on the main thread. The result lands in
								// SupID and UpdationNo, and updateflag is set when a row is found.
								supIdLookup = new Thread(new Runnable() { 
								public void run() 
								{ 
									try 
									{ 
										String driver = "net.sourceforge.jtds.jdbc.Driver"; 
										 Class.forName(driver); 
										 String GetDataOrder="jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=Orders;user=DB_USER;Password=DB_PASSWORD";
										 Connection conn1 = DriverManager.getConnection(GetDataOrder);
										 Statement st1 = conn1.createStatement();
										 // The remote order id is the local order number minus
										 // 1000. For example, a stored orderno of 1042 queries
										 // orderid 42. Unlike the BtnDwn lookup, there is no
										 // updationno filter here.
										 String sql = "select Election_ID,updationno FROM [Orders].[dbo].[CustOrder] where orderid="+(OrderId-1000);
									     Log.i("Qry", sql);
									     ResultSet rs1 = st1.executeQuery(sql);
										 if(rs1.next())
										 {
											 SupID=rs1.getInt(1);
											 UpdationNo=rs1.getInt(2);
											 updateflag=true;
											 Log.i("supId", SupID+"");
										 }
										 conn1.close();
									
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								} 
								catch (SQLException e) {
									e.printStackTrace();
								} 
							} 
							});
							supIdLookup.start();
							}catch (Exception e) {
								Log.e("Err", e.getMessage());
							}
						Log.w("OPSet",(OrderId-1000)+" "+ConstNo);
						}
						
						alert.setTitle("MiNagarSevak");
						alert.setMessage("Do You Want Update Booth.??");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
			               public void onClick(DialogInterface dialog, int whichButton) 
							{
								// Pauses the UI thread for one second before starting the booth
								// task. getBoothFromServer still joins supIdLookup itself before
								// reading SupID.
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								getBoothFromServer();
			               }
			             });
						
						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int whichButton) {
			                   // Canceled.
			               }
			             });
						alert.show();
						db.close();
					}
				});
		BtBack.setOnClickListener(this);
		BtnDelDB=(Button) findViewById(R.id.btndeldb);
		BtnDelDB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Deletes the database file directly. The confirmation dialog appears only when
				// File.delete reports success; a failed delete shows nothing.
				File dbFile = getDatabasePath("/data/data/com.mobile.rajyakarataextended/databases/Electiondatabase.db");
				boolean deleted = dbFile.delete();
				if(deleted)
				{
					dbs.get_adb().setMessage("Database is deleted..!!!");
					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,int arg1) {
						}
					});
					dbs.get_adb().show();
			
				}

			}
		});
		// Shared horizontal dialog for the upload flow: shown in onClick, advanced from
		// backupToServer, and dismissed in BGProcess.onPostExecute. It is not cancelable, so the
		// user cannot dismiss it mid-upload.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Uploading Data into Server...!!");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMax(100);
		dbs=new DialogBox(this);
		
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		
		BtnLngCh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle button's own label records the current language. "M" switches the
				// three help texts and button labels to Marathi and relabels the toggle "E"; any
				// other label switches back to English.
				if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
				{
        			t1.setText("*केलेल्या कामाचा बॅकअप घ्यायचा असेल तर खाली दिलेल्या Backup ह्या बटन वरती क्लिक करा. पण लक्ष्यात ठेवा जर तुम्ही पूर्वी बॅकअप घेतला असेल तर तो निघून जाईल आणि आता घेतलेला overwrite होईल.");
					t2.setText("*जर तुम्हाला बॅकअप ऑनलाइन सर्व्हर वरती घ्यायचा असेल तर खाली दिलेल्या Upload To Server ह्या बटन वरती क्लिक करा.");
					t3.setText("*पूर्वी घेतलेला बॅकअप तुम्हाला जर रिस्टोर करयचा असेल तर खाली दिलेल्या Restore ह्या बटन वरती क्लिक करा. पण लक्ष्यात ठेवा आता पर्यंत केलेले सर्व काही काम निघून जाईल आणि पूर्वी केलेले रिस्टोर होईल.");
					BTnLocBkp.setText("बॅकअप");
					BtnRestore.setText("रिस्टोर");
					BtnUPServ.setText("सर्व्हरला अपलोड करा");
					BtnLngCh.setText("E");
				}else{
					t1.setText("*In order to backup your data click on backup button below. Be aware backup of current database will overwrite backup of previous database.");
					t2.setText("*In order to store your data into online server click on Upload To Server button bellow.");
					t3.setText("*In order to restore your data that was already backed up. Click on Restore Button bellow. Be Aware it Deletes existing Database and restore old one.");
					BTnLocBkp.setText("BACKUP");
					BtnRestore.setText("RESTORE");
					BtnUPServ.setText("UPLOAD TO SERVER");
					BtnLngCh.setText("M");
				}
				
			}
		});
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		// Starts the repeating title animation. onDestroy removes this callback so it stops
		// reposting itself.
		handler.post(updateTextRunnable);
	}
	/**
	 * Reassigns AddressMaster.partno from the current voter list, using only the local database
	 * despite loading the JDBC driver. It runs only when the joined lookup left SupID nonzero, and
	 * the toast reports the total number of rows changed.
	 */
	public void getAddressFromServer()
	{
		progress = new ProgressDialog(this);
		new AsyncTask<Void, Integer, String>() 
		 {
			int count=0;
	    		@Override
				protected void onPreExecute() {
						super.onPreExecute();
						progress.setMessage("Updating Address Master...!!");
						progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					    progress.setIndeterminate(false);
					    progress.setProgress(0);
					    progress.setMax(100);
					    progress.show();
					    mProgressStatus = 0;
				    }
	    		
				@Override
		    	protected void onPostExecute(String result) {
		    	super.onPostExecute(result);
				progress.dismiss();
				if(count==0)
				Toast.makeText(getBaseContext(), "No Update", Toast.LENGTH_LONG).show();
				else
				Toast.makeText(getBaseContext(), count+" Updated...!! ", Toast.LENGTH_LONG).show();
				}
				
				@SuppressWarnings("deprecation")
				@SuppressLint("SimpleDateFormat")
				@Override
		    	protected void onProgressUpdate(Integer... values) {
					super.onProgressUpdate(values);
					progress.setProgress(values[0]);
			    }
				
				@Override
				protected String doInBackground(Void... params) {
				  int i=0;
				  Cursor c1 = null;
				  try 
				  {
					  String driver = "net.sourceforge.jtds.jdbc.Driver";
					  Class.forName(driver);
					  SQLiteDatabase db=DatabaseManagement.initDatabase();
					  // Waits for the order lookup started by a booth or voter button. If no
					  // button started one, SupID keeps whatever value it already had.
					  if(supIdLookup!=null)
						  supIdLookup.join();
					  Log.i("SupIDbk", SupID+"");
					  if(SupID!=0)
					  {
						  String qry="select partno,sectionno,Constno from VoterList group by sectionno,partno";
						  Cursor cur=db.rawQuery(qry, null);
						  while(cur.moveToNext())
						  {
							  // For each distinct (sectionno, partno) pair in VoterList, address
							  // rows with the same sectionno and Constno take that partno. When
							  // one section spans several parts, the pair read last wins.
							  String update_qry="Update AddressMaster set partno='"+cur.getString(0)+"' where sectionno='"+cur.getString(1)+"' and Constno ='"+cur.getString(2)+"'"; 
							  // executeUpdateDelete returns the number of rows changed, so count
							  // adds up real updates rather than statements run. This is the
							  // number shown by onPostExecute.
							  count+=db.compileStatement(update_qry).executeUpdateDelete();
						  }
						  db.close();
					  }
					  
					  if(i==0)
						  return null;
					  
					}
				  catch (Exception ex) 
				  {
					  ex.printStackTrace();
				  }
				  finally 
			        {  
					  if(i!=0)
					  c1.close();
			        }
				  return null;
				}
		 }.execute();
	}

	/**
	 * Inserts one address row built by string concatenation, with every value, including the
	 * integers, written as a quoted literal. Any exception is only logged.
	 */
	public void Fn_InsertAddress(String Address,String address_unicode,String sectionno,int Partno,int Constno,int voterqty) {
		try {
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String Query="insert into addressmaster (address,address_unicode,sectionno,partno,constno,voterqty) values"
					+ " ('"+Address+"','"+address_unicode+"','"+sectionno+"','"+Partno+"','"+Constno+"','"+voterqty+"')";
					db.execSQL(Query);
			Log.i("Qry",Query);
		}catch (Exception e) {
			Log.e("Error",e.getMessage());
		}
		

		
	}
	/**
	 * Writes an older-format backup synchronously on the calling thread. It produces a header line
	 * plus one encrypted line per voter row with user-entered data, nine '#'-separated fields
	 * each, without the plain-text name suffix that dataRestore(String) expects.
	 */
	public String getBackup()
	{
		File f = null;
		try
		{
			f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"MOB_BKUP.txt");
			FileWriter FW = new FileWriter(f);
			PrintWriter PW = new PrintWriter(FW);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			Cursor cur2=db.rawQuery("Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1", null);
			if(cur2.moveToNext())
			{
				int Ref=cur2.getInt(4);
				// Header layout: UserName#UserPhoneNo#orderno#imei_no. Restore compares field
				// index 2, the order number, with the device's own orderno.
				String OpRec=cur2.getString(0)+"#"+cur2.getString(1)+"#"+cur2.getString(2)+"#"+cur2.getString(3);
				PW.println(tDES.encryptText(OpRec));
			}
			cur2.close();
			
			Cursor cur1=db.rawQuery("select count(*) from voterlist", null);
			int RCount=0;
			if(cur1.moveToNext())
				RCount=cur1.getInt(0);
			// A voter list with fewer than two rows is treated as a missing database: no voter
			// lines are written and a toast is shown. In that case PW is not closed here.
			if(RCount > 1)
			{
				// Selects only rows carrying user input: a phone or email set, a colour other than
				// 4, a caste other than 1, voted 'Y', or an important-voter mark.
				Cursor cur=db.rawQuery("select constno,partno,srnoinpart,phoneno,emailid,colourno,castid," +
						"voted,impvoter from voterlist where phoneno<>'' or emailid <> '' or colourno!= 4 or " +
						"castid !=1 or voted='Y' or impvoter <>''",null);
				Log.d("cur", cur.getCount()+"");
				while(cur.moveToNext())
				{
					
					String str=cur.getInt(0)+"#"+cur.getString(1)+"#"+cur.getString(2)+"#"+cur.getString(3)+"#"+cur.getString(4)+"#"+cur.getString(5)+"#"+cur.getString(6)+"#"+cur.getString(7)+"#"+cur.getString(8);
					Log.d("str", ""+str);
					PW.println(tDES.encryptText(str));
				}
				PW.close();
			}
			else
			{
				Toast.makeText(getBaseContext(), "Database is not Created", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			Log.e("test", e.getMessage());
		}
		// Returns the file's absolute path even when writing failed part-way.
		String Backuppath=f.getAbsoluteFile().toString();
		return Backuppath;
	}
	/**
	 * Inserts one row into the remote table named by TblName, using the connection string in
	 * UploadToServer, and records the outcome in flag. values must hold exactly 22 entries in the
	 * column order listed below.
	 */
	public void importToSQLServer(Object[] values)
	{
				Log.d("Android", " SQL Connected"); 
				  // An empty connection string means getServerDetails found no server, so no
				  // connection is attempted and flag is cleared.
				  if(UploadToServer == null || UploadToServer.length() == 0)
				  {
					 flag = false;
					 Toast.makeText(getBaseContext(), "Server Connection Error", Toast.LENGTH_LONG).show();
				  }
				  else
				  {
					Connection conn = null;
					try 
					{
						 String driver = "net.sourceforge.jtds.jdbc.Driver";
						 Class.forName(driver);
						 conn = DriverManager.getConnection(UploadToServer);
						 Log.d("Connection", "open");
						 String sql = "INSERT INTO ["+TblName+"] ([ConstNO],[PartNo], [SrnoInpart] ,[Phoneno] ," +
						 		"[EmailID] ,[ColourNo], [CastID] ," +
						 		"[Voted],[IMPVoter],[AddressChange],[UpdatedDate] ,[IMEI], [OrderNo] ," +
						 		"[UserName],[UserPhone],[CardNo],[FullName_Unicode],[Status],[Birthday],[Is_Visited],[Other_Info_1],[Other_Info_2]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						 Log.w("Qry",sql);
						 PreparedStatement stmt = conn.prepareStatement(sql);
						 // Every value is bound as text. String.valueOf turns a null entry into
						 // the four-character string "null" and turns integers into digits.
						 for (int n = 0; n < values.length; n++)
							 stmt.setString(n + 1, String.valueOf(values[n]));
						 // executeUpdate returns the number of rows inserted, so 0 means the
						 // insert took no effect and counts as failure.
						 int cnt=stmt.executeUpdate();
						 if(cnt==0)
						 {
						 	 Log.w("Qry","Not Inserted..!!");
						 	 flag = false;
						 }
						 else
						 {
							Log.w("Qry","Inserted..!!");
							flag = true;
						 }
						 conn.close();	
						
				}
				catch(Exception e)
				{
				 flag = false;
				 Log.d("Error connection","" + e.getMessage());	
				 Toast.makeText(getBaseContext(), "Internet Connection Error...!!", Toast.LENGTH_LONG).show();
				}
				finally
				{
					// Closes the connection again on every exit path, including after a thrown
					// exception. Errors from a second close are ignored.
					if(conn != null)
					{
						try { conn.close(); } catch (Exception e) { }
					}
				}
			}	
	}
		/**
		 * Builds a modal file-import dialog. Browse opens a picker whose result arrives in
		 * onActivityResult and fills edtBrowse; Import confirms and then restores; Close
		 * dismisses.
		 */
		public void BrowseFile()
        {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.browse_data);
			dialog.setCancelable(false);
			dialog.setTitle("Browse File");
			
			edtBrowse = (TextView) dialog.findViewById(R.id.edtBrowse);
			btnBrowse = (Button) dialog.findViewById(R.id.btnBrowse);
			btnImport = (Button) dialog.findViewById(R.id.btnImport);
			btnClose = (Button) dialog.findViewById(R.id.btnClose);
			
			btnBrowse.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
							// When Build.BRAND matches the checked vendor name, that vendor's
							// file-manager pick action is used. Otherwise the standard
							// ACTION_GET_CONTENT picker is used, limited to openable documents of
							// any type.
							if(Build.BRAND.equalsIgnoreCase("Samsung"))
							{
								Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
							    intent.putExtra("CONTENT_TYPE", "*/*");
							    intent.addCategory(Intent.CATEGORY_DEFAULT);
								startActivityForResult(intent, REQUEST_PATH);
							}
							else
							{
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("*/*");
								startActivityForResult(intent, REQUEST_PATH);
							}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}		
				}
			});
			
			btnImport.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try
					{
						// The path shown in the dialog, either typed in or filled by
						// onActivityResult.
						final String path = edtBrowse.getText().toString();
						Log.d("Browse path", "---------->" + path);
						// A path not ending in .txt or .TXT is not used. After confirmation, the
						// default MOB_BKUP.txt on external storage is restored instead and its
						// path is shown.
						if(!path.endsWith(".txt") && !path.endsWith(".TXT"))
						{
							final ProgressDialog pd2=ProgressDialog.show(UploadBKPToServer.this,"Restoring Data", "Please Wait...", true,false);
				       		DialogBox dbs1=new DialogBox(UploadBKPToServer.this);
				       	 	dbs1.get_adb().setMessage("Do you want to Sync Data....??");
							dbs1.get_adb().setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									// The restore is posted to the main looper so it runs after
									// this click returns. The progress dialog pd2 is dismissed
									// when it finishes or when the user answers No.
									Handler handler = new Handler(getBaseContext().getMainLooper());
									handler.post(new Runnable() {
										public void run() {	
											String path1=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MOB_BKUP.txt";
											edtBrowse.setText(path1);
											Log.d("path1", "---------->" + path1);
											dataRestore(path1);
											pd2.dismiss();
										}
									});
								}
							});
							dbs1.get_adb().setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									pd2.dismiss();
									arg0.cancel();
								}
							});
							dbs1.get_adb().show();
						}
						else
						{
							final ProgressDialog pd2=ProgressDialog.show(UploadBKPToServer.this,"Restoring Data", "Please Wait...", true,false);
				       		DialogBox dbs1=new DialogBox(UploadBKPToServer.this);
				       	 	dbs1.get_adb().setMessage("Do you want to Sync Data....??");
							dbs1.get_adb().setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									Handler handler = new Handler(getBaseContext().getMainLooper());
									handler.post(new Runnable() {
										public void run() {											
											dataRestore(path);
											pd2.dismiss();
										}
									});
								}
							});
							dbs1.get_adb().setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									pd2.dismiss();
									arg0.cancel();
								}
							});
							dbs1.get_adb().show();
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}	
					// The browse dialog closes as soon as Import is pressed; the confirmation and
					// restore continue in their own dialogs.
					dialog.dismiss();
				}
			});
			
			btnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		/**
		 * Stops the two-second title loop so the handler holds no reference to this activity after
		 * it is destroyed.
		 */
		@Override
		protected void onDestroy()
		{
			handler.removeCallbacks(updateTextRunnable);
			super.onDestroy();
		}
		/**
		 * Copies the picked content into the cache directory as MOB_BKUP.txt and returns that
		 * file's path. Each call overwrites the previous copy.
		 */
		private String copyToCache(Uri uri) throws IOException
		{
			File out = new File(getCacheDir(), "MOB_BKUP.txt");
			InputStream in = getContentResolver().openInputStream(uri);
			FileOutputStream fos = new FileOutputStream(out);
			try
			{
				byte[] b = new byte[8192];
				int n;
				// Copies in 8 KB blocks until read returns -1 at end of stream; the streams are
				// closed in finally even when a read fails.
				while ((n = in.read(b)) > 0)
					fos.write(b, 0, n);
			}
			finally
			{
				in.close();
				fos.close();
			}
			return out.getAbsolutePath();
		}
		/**
		 * Handles only picker results with RESULT_OK. A content URI has no usable file path, so it
		 * is copied to the cache first; if the copy fails, the raw URI path is shown instead.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			if (requestCode == REQUEST_PATH) 
			{
				if (resultCode == RESULT_OK) 
				{
					Uri uri = data.getData();
					String path = uri.getPath();
					// A content: URI from the picker is no file path; restore reads a copy of it
					if("content".equals(uri.getScheme()))
					{
						try
						{
							path = copyToCache(uri);
						}
						catch (Exception e)
						{
							Log.e("Path", ""+e.getMessage());
						}
					}
					edtBrowse.setText(path);
				}
			}
		}
		/**
		 * Resolves a media URI to a file path through the MediaStore DATA column, reading the
		 * first row of the managed query.
		 */
		public String getRealPathFromURI(Uri uri) 
		{
			Log.d("uri", "----------->" + uri);
		    String[] projection = { MediaStore.Images.Media.DATA };
		    @SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(uri, projection, null, null, null);
		    
		    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    cursor.moveToFirst();
		    return cursor.getString(column_index);
		}
		/**
		 * Restores user-entered voter fields from a backup file, but only when the decrypted
		 * header's order number equals the local one. Each data line is split on '#' into the
		 * encrypted record and a plain-text full name. Updated rows are stamped with the current
		 * upload counter so the next upload includes them.
		 */
		public void dataRestore(String path) 
		{
		    try 
		    {   	
		    	Log.d("Path", "--------->" + Environment.getExternalStorageDirectory().getAbsolutePath());
		        File file = new File(path);
		        Log.i("File Name", file.getName());
		        final ProgressDialog pd1=ProgressDialog.show(this,"Sync..", "Please Wait...", true,false);				
				pd1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				
		        if (file.exists())
		        {
		        // The reader is stored in the buff field and closed after the restore loop. Its
		        // buffer size is 8 characters.
		        buff = new BufferedReader(new FileReader(file),8);
		        final DialogBox dbs=new DialogBox(this);
				  try 
				  {
					  	SQLiteDatabase db=DatabaseManagement.initDatabase();
					  	
					  	// The current upload counter is written onto every row changed below. If
					  	// operatingsettings is empty, orderid stays "0" and the header must carry
					  	// "0" to match.
					  	Cursor cur2=db.rawQuery("Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1", null);
					  	int OnlineUPDateStatus=0;
					  	String orderid="0";
					  	if(cur2.moveToNext())
					  	{
					  		OnlineUPDateStatus=cur2.getInt(4);
					  		orderid=cur2.getString(2);
					  	}
					  	
					  	String str=buff.readLine();
					  	String ValidData=tDES.decryptText(str);
					  	// The third '#' field of the decrypted header is the order number written
					  	// by ExportMobileData. For example, a header of name#phone#1042#imei
					  	// passes only on a device whose orderno is 1042.
					  	if(orderid.equalsIgnoreCase(ValidData.split("#")[2]))
					  	{
						  while ((line= buff.readLine())!= null)
					      {
							if(!line.equals(""))
							{
								// ExportMobileData writes encrypt(record)#fullname_unicode, so
								// SplStr[0] is the ciphertext and SplStr[1] the name used when no
								// card number is present.
								String[] SplStr=line.split("#");
								String Record = tDES.decryptText(SplStr[0]);
								Log.i("Record", Record);
								String[] mystr; 
								// A limit of -1 keeps trailing empty fields, so a full record
								// always yields 16 entries. Index 0 is constno, then partno,
								// srnoinpart, phone, email, colour, caste, voted, impvoter,
								// status, changed address, cardno, birthday, visited, and the two
								// other-info fields.
								mystr = Record.split("#", -1);
								String SqlQry,SqlQry1;
								try {
								// The other-info fields are indexes 14 and 15, so they are read
								// only from records long enough to contain them.
								if(mystr.length>14)
								{
									if(mystr[15].length()>1)
									{
										// Row matching rule used by every update below: a card
										// number longer than one character selects the row by
										// cardno; otherwise the row is found by fullname_unicode
										// from the plain-text suffix.
										if(mystr[11].length()>1)
										{
											SqlQry=("Update VoterList set Other_Info_2=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[15], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Other_Info_2=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[15], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
										
									}
								}
								} catch (NullPointerException ne) {
									Log.e("Errr", ne.getMessage());
								}
								try {
									if(mystr.length>14)
									{	
										if(mystr[14].length()>1)
										{
											if(mystr[11].length()>1)
											{
												SqlQry=("Update VoterList set Other_Info_1=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
												db.execSQL(SqlQry, new Object[]{mystr[14], mystr[11]});
												Log.i("voted", SqlQry);
											}
											else
											{
												SqlQry1=("Update VoterList set Other_Info_1=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
												db.execSQL(SqlQry1, new Object[]{mystr[14], SplStr[1]});
												Log.i("voted", SqlQry1);
											}
										}
									}
								} catch (NullPointerException ne) {
									Log.e("Errr", ne.getMessage());
								}
								try {
									// A birthday of one character or less counts as empty and is
									// not restored.
									if(mystr[12].length()>1)
									{
										if(mystr[11].length()>1)
										{
											SqlQry=("Update VoterList set Birthday=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[12], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Birthday=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[12], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
										
									}
								} catch (NullPointerException ne) {
									Log.e("Errr", ne.getMessage());
								}
								try {
								
									// A visited flag is restored only when it is exactly "1".
									if(mystr[13].equals("1"))
									{
										if(mystr[11].length()>1)
										{
											SqlQry=("Update VoterList set Is_Visited=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[13], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Is_Visited=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[13], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
										
									}
								} catch (NullPointerException ne) {
									Log.e("Errr", ne.getMessage());
								}
								try {
									// When Is_Visited is "1" and the record has a card number,
									// Is_Visited is written by card number. Without a card number,
									// the Status field (index 9) is written by name instead.
									if(mystr[13].equals("1"))
									{
										if(mystr[11].length()>1)
										{
											SqlQry=("Update VoterList set Is_Visited=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[13], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Status=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[9], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
									}
								} catch (NullPointerException ne) {
									Log.e("Errr", ne.getMessage());
								}
							    // For telephone number
							    if(mystr[3].length() >9)
							    {
							    	if(mystr[11].length()>1)
									{
							    		SqlQry=("Update VoterList set PHONENO=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
										db.execSQL(SqlQry, new Object[]{mystr[3], mystr[11]});
										Log.i("Phone", SqlQry);
									}
									else
									{
										SqlQry1=("Update VoterList set PHONENO=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
										db.execSQL(SqlQry1, new Object[]{mystr[3], SplStr[1]});
										Log.i("Phone", SqlQry1);
									}
									
								}
									
							    // For EmailId
							    if(mystr[4].length() >0)
						    	{
								    if(mystr[11].length()>1)
									{
								    	 SqlQry=("Update VoterList set Emailid=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
										 db.execSQL(SqlQry, new Object[]{mystr[4], mystr[11]});
										 Log.i("email", SqlQry);
									}
									else
									{
										SqlQry1=("Update VoterList set Emailid=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
										db.execSQL(SqlQry1, new Object[]{mystr[4], SplStr[1]});
										Log.i("email", SqlQry1);
									}
								   
								}
							    // For Colour
							    if(!mystr[5].equals("4"))
							    {
							    	if(mystr[11].length()>1)
									{
							    		SqlQry=("Update VoterList set Colourno=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
										db.execSQL(SqlQry, new Object[]{mystr[5], mystr[11]});
										Log.i("colno", SqlQry);
									}
									else
									{
										SqlQry1=("Update VoterList set Colourno=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
										db.execSQL(SqlQry1, new Object[]{mystr[5], SplStr[1]});
										Log.i("colno", SqlQry1);
									}
									
							    	
								}
							    // For CastId
							    if(!mystr[6].equals("1") && mystr[11].length()>1)
							    {
							    	  if(mystr[11].length()>1)
										{
								    		SqlQry=("Update VoterList set Castid=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[6], mystr[11]});
											Log.i("castid", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Castid=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[6], SplStr[1]});
											Log.i("castid", SqlQry1);
										}
							    	
									
								}
							    // For Voted
							    if(!mystr[7].equals("N"))
							    {
							    	if(mystr[11].length()>1)
									{
							    		SqlQry=("Update VoterList set Voted=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
										db.execSQL(SqlQry, new Object[]{mystr[7], mystr[11]});
										Log.i("voted", SqlQry);
									}
									else
									{
										SqlQry1=("Update VoterList set Voted=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
										db.execSQL(SqlQry1, new Object[]{mystr[7], SplStr[1]});
										Log.i("voted", SqlQry1);
									}
									
							    	
								}
							    try 
							    {
							    	// With the -1 split the length is never 8, so an
							    	// important-voter mark is restored whenever index 8 is
							    	// non-empty.
							    	if(mystr.length!=8 && !mystr[8].equals(""))
									{
							    		if(mystr[11].length()>1)
										{
								    		SqlQry=("Update VoterList set IMPVoter=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[8], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set IMPVoter=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[8], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
									}
							      	
								} 
							    catch (NullPointerException ne) 
							    {
									Log.e("Errr", ne.getMessage());
								}
							    try 
							    {
							    	// Status is restored only when it is 'Y'.
							    	if(mystr[9].equals("Y"))
									{
							    		if(mystr[11].length()>1)
										{
								    		SqlQry=("Update VoterList set Status=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[9], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											SqlQry1=("Update VoterList set Status=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[9], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
									}
							      	
								} 
							    catch (NullPointerException ne) 
							    {
									Log.e("Errr", ne.getMessage());
								}
							   
							    try
							    {
								    // A changed-address value is restored unless it is empty or
								    // "0".
								    if(mystr[10].length()>0 && !mystr[10].equals("") && !mystr[10].equals("0"))
								    {
								    	if(mystr[11].length()>1)
										{
								    		SqlQry=("Update VoterList set ChangedAdd=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where cardno=?");
											db.execSQL(SqlQry, new Object[]{mystr[10], mystr[11]});
											Log.i("voted", SqlQry);
										}
										else
										{
											
											SqlQry1=("Update VoterList set ChangedAdd=?,OnlineUPDateStatus="+OnlineUPDateStatus+" where fullname_unicode=?");
											db.execSQL(SqlQry1, new Object[]{mystr[10], SplStr[1]});
											Log.i("voted", SqlQry1);
										}
								    }
							    } 
							    catch (NullPointerException ne) 
							    {
									Log.e("Errr", ne.getMessage());
								}
							}
					      }
						  // The success message is set only on a header match, but the dialog
						  // below is shown in both cases; a mismatch also shows a toast.
						  dbs.get_adb().setMessage("Data Sync Successfully!!!!!");
						  dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
									arg0.cancel();
								}
							});
						  Toast.makeText(getBaseContext(), "File :"+file.getAbsolutePath()+" Imported Successfully...!!", Toast.LENGTH_LONG).show();
					  	}else
					  	{
					  		Toast.makeText(getApplicationContext(), "Backup Data Mismatch...!!!", Toast.LENGTH_LONG).show();
					  	}
					  dbs.get_adb().show();
				   }
				  catch (Exception ex) 
				  {
					  Log.i("My Error", ex.getMessage().toString());
					  Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
				  }
				  buff.close();
		        }
		        else
		        {
		        	// A missing file falls back to the default MOB_BKUP.txt on external storage.
		        	// The equality check makes this happen once, so a missing default file does
		        	// not recurse. The not-found toast is shown even when the fallback runs.
		        	String path1=Environment.getExternalStorageDirectory().getAbsolutePath()+"/MOB_BKUP.txt";
		        	// Fall back to the default backup file once; it may be missing too
		        	if(!path.equals(path1))
					dataRestore(path1);
		        	Toast.makeText(getBaseContext(), "File :"+file.getAbsolutePath()+" not found...!!", Toast.LENGTH_LONG).show();
		        }
		        pd1.dismiss();
		        }
		        catch (Exception e) 
		        {
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}  	
		}
		/**
		 * Dispatches button clicks by view id. The reset, booth-update, delete and language
		 * buttons have their own listeners set in onCreate.
		 */
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.BtnUploadServer:
				{
					// Upload needs a connected Wi-Fi or mobile network. Otherwise a dialog asks
					// the user to check the connection and nothing is sent.
					if(haveNetworkConnection())
					{
						mProgressDialog.show();
						BGProcess Bgp=new BGProcess();
						Bgp.execute("");
					}
					else
					{
						DialogBox dbs=new DialogBox(UploadBKPToServer.this);
						dbs.get_adb().setMessage("Please Check Internet Connection..??");
						dbs.get_adb().setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								arg0.cancel();
							}
						});
						dbs.get_adb().show();
					}
			  }
			  break;
			  case R.id.btbkplocal:
			  {
					// The local backup prompt is posted to the main looper and asks for a network
					// connection even though ExportMobileData only writes a file on external
					// storage.
					Handler handler = new Handler(getBaseContext().getMainLooper());
					handler.post(new Runnable() 
					{
						public void run() 
						{
							try
							{
							  if(haveNetworkConnection())
							  {
							    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							    alert=new AlertDialog.Builder(UploadBKPToServer.this);
								alert.setTitle("MiNagarSevak");
								alert.setMessage("Do you Want to take Mobile BackUp?");
								alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int whichButton) 
									{
										ExportMobileData export_data = new ExportMobileData();
										export_data.execute();	
									}
								});
								
								alert.setNegativeButton("No", new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int whichButton) 
									{
										// Canceled.
									}
							    });
								alert.show();	
							}
							else
							{	
								dbs.get_adb().setMessage("Please Check Internet Connection..??");
								dbs.get_adb().setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
										arg0.cancel();
									}
								});
								dbs.get_adb().show();
							}
							}
							catch (Exception e) {
								Log.d("Exception", "---------->" + e.getMessage());
							}
						}
					});
					break;
			  }
			  case R.id.BtnImport:
			  {
				  	BrowseFile();
				    break;
			  }
			  case R.id.BtnDwn:
			  {	
					// Reads the order number, ward and stored version from the first
					// operatingsettings row. The version goes into OnlineUpdateStatus, which acts
					// as the lower bound for remote voter changes.
					SQLiteDatabase db=DatabaseManagement.initDatabase();
					Cursor cur=db.rawQuery("select orderno,constno,UpdateVersionNo from operatingsettings", null);
				
					if(cur.moveToNext())
					{
						OrderId=cur.getInt(0);
						ConstNo=cur.getInt(1);
						OnlineUpdateStatus=cur.getInt(2);
						try {
							supIdLookup = new Thread(new Runnable() {
								public void run() {
									try {
										String driver = "net.sourceforge.jtds.jdbc.Driver";
										Class.forName(driver);
										String GetDataOrder="jdbc:jtds:sqlserver://203.0.113.11:1433;DatabaseName=Orders;user=DB_USER;Password=DB_PASSWORD";
										Connection conn1 = DriverManager.getConnection(GetDataOrder);
										Statement st1 = conn1.createStatement();
										// Matches the order row only if its updationno is newer
										// than the stored version. With no newer update, SupID
										// keeps its earlier value, which is 0 on a fresh screen,
										// and UpdateVoterList then does nothing.
										String sql = "select Election_ID,updationno FROM [Orders].[dbo].[CustOrder] where orderid="+(OrderId-1000)+" and updationno>"+OnlineUpdateStatus;
										 Log.i("Qry", sql);
										 ResultSet rs1 = st1.executeQuery(sql);
										 if(rs1.next())
										 {
											 SupID=rs1.getInt(1);
											 UpdationNo=rs1.getInt(2);
											 updateflag=true;
											 Log.i("supId", SupID+"");
										 }
										 conn1.close();
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							});
							supIdLookup.start();
							
						// Sleeps the UI thread for one second to give the lookup time to start;
						// UpdateVoterList still joins the thread before reading SupID.
						Thread.sleep(1000);
						}catch (Exception e) {
							Log.e("Err", e.getMessage());
						}
						Log.w("OPSet",(OrderId-1000)+" "+ConstNo);
					}
					
					AlertDialog.Builder alert=new AlertDialog.Builder(this);
					alert.setTitle("MiNagarSevak");
					alert.setMessage("Do You Want Update VoterList.??");
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
		               public void onClick(DialogInterface dialog, int whichButton) 
						{
							
							// UpdateVoterList builds its remote query from the fields SupID,
							// ConstNo and OnlineUpdateStatus, not from these arguments.
							UpdateVoterList(OrderId,ConstNo,ElectionId);
		               }
		             });
					
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int whichButton) {
		                   // Canceled.
		               }
		             });
					alert.show();
					db.close();
			  }
			  break;
			  case R.id.BtnAddressMaster:
				  getAddressFromServer();
				  break;
			  case R.id.BtnRestore:
			  {
				  // Restore opens DownloadActivity rather than restoring here; file-based restore
				  // goes through BtnImport.
				  Intent in = new Intent(UploadBKPToServer.this, DownloadActivity.class);
				  startActivity(in);
				  break;
			  }
			  case R.id.btUTBk:
				  finish();
				  break;
			}
		}
		  /**
		   * Asks an HTTP service for the upload server details for this device's order number and
		   * builds a jTDS connection string from the reply. On any failure it falls back to
		   * getServerDetails1. It also sets TblName as a side effect, and must run off the main
		   * thread because it does network I/O.
		   */
		  public String getServerDetails(){
			  InputStreamReader streamReader = null;
			  StringBuilder sb = new StringBuilder();
			  String retMsg="";
			  int OrderNo = 0;
			  String conString;
			  
			  try{
				 
				  int rq_Id=0;			 
		 		  // for getting order id from phone
		    	  SQLiteDatabase db=DatabaseManagement.initDatabase();
		    	  Cursor cur1=db.rawQuery("Select orderno from operatingsettings where id=1", null);
		  			if(cur1.moveToNext())
		  				OrderNo=cur1.getInt(0);
		  			cur1.close();
		  			db.close();
		  		
		  			String msg=OrderNo+"";
		  			// The split on '@' only feeds the log; msg is sent unchanged.
		  			String[] splStr = msg.split("@");
		  			Log.i("Length", splStr.length+"");
		  			
		  			rq_Id=0;
		  			
				  // req_id is always 0, and the local order number is passed as msg.
				  URL url1 = new URL("http://serverupdate.example/serverupdation/ServerUpdate?req_id="+rq_Id+"&msg="+msg);
		  	      URLConnection conn = url1.openConnection();
		  	      streamReader = new InputStreamReader(conn.getInputStream());
		  	      BufferedReader br = new BufferedReader(streamReader);
		  	      String line;
		  	      // Only the last line of the reply is kept in retMsg; sb collects every line but
		  	      // is not read afterwards.
		  	      while ((line = br.readLine()) != null) {
		  	          sb.append(line);
		  	          retMsg=line;
		  	          sb.append("\n");
		  	      }
		  	      Log.i("Value=", "server details received");
		  	      String[] splStr1 = retMsg.split(",");
		  	    
		  	      // The reply is comma-separated. Field 0 is the host part, fields 2 and 3 are the
		  	      // user and password, and field 4 is the table name; field 1 is not used. A reply
		  	      // with fewer than five fields throws and triggers the fallback.
		  	      conString = "jdbc:jtds:sqlserver://"+splStr1[0]+";user="+splStr1[2]+";password="+splStr1[3];
		  	      TblName=splStr1[4];
			  }catch(Exception e){
			  conString=getServerDetails1();
			  }finally{
				  if(streamReader!=null)
					  try { streamReader.close(); } catch (Exception e) { }
			  }
			  return conString;
		  }
		  /**
		   * Same request and parsing as getServerDetails against a second endpoint. On failure it
		   * returns the empty string, which importToSQLServer reports as a connection error.
		   */
		  public String getServerDetails1(){
			  InputStreamReader streamReader = null;
			  StringBuilder sb = new StringBuilder();
			  String retMsg="";
			  String conString = "";
			  int OrderNo = 0;
			  
			  try{
				  int rq_Id=0;			 
		 		  // for getting order id from phone
		    	  SQLiteDatabase db=DatabaseManagement.initDatabase();
		    	  Cursor cur1=db.rawQuery("Select orderno from operatingsettings where id=1", null);
		  			if(cur1.moveToNext())
		  				OrderNo=cur1.getInt(0);
		  			cur1.close();
		  			db.close();
		  		
		  			String msg=OrderNo+"";
		  			
		  			String[] splStr = msg.split("@");
		  			Log.i("Length", splStr.length+"");
		  			
		  			rq_Id=0;
		  			  
		  			URL url1 = new URL("http://backupservice.example/Test.aspx/?req_id="+rq_Id+"&msg="+msg);
		  	      URLConnection conn = url1.openConnection();
		  	      streamReader = new InputStreamReader(conn.getInputStream());
		  	      BufferedReader br = new BufferedReader(streamReader);
		  	      String line;
		  	      while ((line = br.readLine()) != null) {
		  	          sb.append(line);
		  	          retMsg=line;
		  	          sb.append("\n");
		  	      }
		  	      Log.i("Value=", "server details received");
			  	      String[] splStr1 = retMsg.split(",");
			  	    
			  	      conString = "jdbc:jtds:sqlserver://"+splStr1[0]+";user="+splStr1[2]+";password="+splStr1[3];
			  	      TblName=splStr1[4];
			  	      
			  	    
			  }catch(Exception e){
			  e.printStackTrace();
			  }finally{
				  if(streamReader!=null)
					  try { streamReader.close(); } catch (Exception e) { }
			  }
			  return conString;
		  } 
		/**
		 * Returns true when any network whose type name is WIFI or MOBILE reports connected. Other
		 * types, such as Ethernet, do not count.
		 */
		private boolean haveNetworkConnection() {
		    boolean haveConnectedWifi = false;
		    boolean haveConnectedMobile = false;

		    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		    for (NetworkInfo ni : netInfo) {
		        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
		            if (ni.isConnected())
		                haveConnectedWifi = true;
		        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
		            if (ni.isConnected())
		                haveConnectedMobile = true;
		    }
		    return haveConnectedWifi || haveConnectedMobile;
		    
		}
		/**
		 * Restores the older backup format from the default file, matching rows by partno and
		 * Srnoinpart instead of card number or name. The work is posted to the main looper.
		 */
		public void dataRestore() 
		{
		    try 
		    {
		    	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"MOB_BKUP.txt");
		        Log.i("File Name", file.getName());
		        // Opening the reader before the exists check throws FileNotFoundException for a
		        // missing file, which the outer catch shows as a toast; the reader is opened again
		        // inside.
		        buff = new BufferedReader( new FileReader(file),8);
	        
		        if (file.exists())
		        {
		        buff = new BufferedReader( new FileReader(file),8);
		        final DialogBox dbs=new DialogBox(this);
		        final ProgressDialog pd1=ProgressDialog.show(this,"Loading..", "Please Wait...", true,false);				
		    	Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() 
				{
					public void run() 
					{
						  try 
						  {
							  		
							  // Skips the header line; this variant does not check the order
							  // number.
							  buff.readLine();
							  while ((line= buff.readLine())!= null)
						      {
								if(!line.equals(""))
								{
									String Record = tDES.decryptText(line);
									Log.i("Record", Record);
									String[] mystr; 
									// Without a limit, split drops trailing empty fields. For
									// example, 5#12#34#9876543210#a@b#2#3#Y# gives 8 entries,
									// which is why index 8 is guarded by the length check below.
									mystr = Record.split("#");
									Log.i("Total Elements", mystr.length+"");
									SQLiteDatabase db=DatabaseManagement.initDatabase();
									String SqlQry;
									// For telephone number
								    if(mystr[3].length() >9)
								    {
									    SqlQry=("Update VoterList set PHONENO=? where partno=? and Srnoinpart=?");
										db.execSQL(SqlQry, new Object[]{mystr[3], mystr[1], mystr[2]});
										Log.i("Phone", SqlQry);
									}
									// For EmailId
								    if(mystr[4].length() >0)
							    	{
									    SqlQry=("Update VoterList set Emailid=? where partno=? and Srnoinpart=?");
										db.execSQL(SqlQry, new Object[]{mystr[4], mystr[1], mystr[2]});
										Log.i("email", SqlQry);
									}
								   
								    // For Colour
								    if(!mystr[5].equals("4"))
								    {
										SqlQry=("Update VoterList set Colourno=? where partno=? and Srnoinpart=?");
										db.execSQL(SqlQry, new Object[]{mystr[5], mystr[1], mystr[2]});
										Log.i("colno", SqlQry);										
									}
								    // For CastId
								    if(!mystr[6].equals("0"))
								    {
										SqlQry=("Update VoterList set Castid=? where partno=? and Srnoinpart=?");
										db.execSQL(SqlQry, new Object[]{mystr[6], mystr[1], mystr[2]});
										Log.i("castid", SqlQry);																		
									}
								    // For Voted
								    if(!mystr[7].equals("N"))
								    {
										SqlQry=("Update VoterList set Voted=? where partno=? and Srnoinpart=?");
										db.execSQL(SqlQry, new Object[]{mystr[7], mystr[1], mystr[2]});
										Log.i("voted", SqlQry);
									}
								   
								    try 
								    {
								    	// An 8-entry record has an empty trailing impvoter, so it
								    	// is skipped. Reading index 8 when there are fewer than 8
								    	// entries throws, which this catch does not handle because
								    	// it only catches NullPointerException.
								    	if(mystr.length!=8 && !mystr[8].equals(""))
										{
								    		SqlQry=("Update VoterList set IMPVoter=? where partno=? and Srnoinpart=?");
											db.execSQL(SqlQry, new Object[]{mystr[8], mystr[1], mystr[2]});
											Log.i("voted", SqlQry);
										}
								      	
									} 
								    catch (NullPointerException ne) 
								    {
										Log.e("Errr", ne.getMessage());
									}
								}
						      }
							  dbs.get_adb().setMessage("Data Restored Successfully!!!!!");
							  dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
										arg0.cancel();
									}
								});
							  dbs.get_adb().show();
						   }
						  catch (Exception ex) 
						  {
							  Log.i("My Error", ex.getMessage().toString());
						  }
						  pd1.dismiss();
					}
				});
		        }
		        else
		        {
		        	Toast.makeText(getBaseContext(), "File :"+file.getAbsolutePath()+" not found...!!", Toast.LENGTH_LONG).show();
		        }
		      
		        }
		        catch (Exception e) 
		        {
					Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}  	
		}
		public void insertBooth()
		{
			
		}
		/**
		 * Rebuilds BoothMaster from the remote booth chart for the looked-up election and
		 * reassigns voter part numbers by serial-number range. It runs only after the booth-update
		 * button has started supIdLookup, and only when the remote updation number differs from
		 * the stored version.
		 */
		public void getBoothFromServer()// *****UpdateBooth**********
		{
			progress = new ProgressDialog(this);
			new AsyncTask<Void, Void, String>() 
			 {
				int count=0;
			     @Override
			    	protected void onProgressUpdate(Void... values) {
						super.onProgressUpdate(values);
						progress.setProgress(5);
						
				    }
		    		@Override
					protected void onPreExecute() {
							super.onPreExecute();
							progress.setMessage("Please Wait Updating Booth Master...!!");
							progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						    progress.setIndeterminate(false);
						    progress.setProgress(0);
						    progress.setCancelable(false);
						    progress.setMax(100);
						    progress.show();
						    
						    SQLiteDatabase db=DatabaseManagement.initDatabase();
						    try
						    {
						    	// Adds the serial-range columns. On a database that already has
						    	// them, ALTER fails and the exception is only logged, so this step
						    	// is repeatable.
						    	db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoFrom integer DEFAULT 0");
								db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoTo integer DEFAULT 0");
								db.close();
						    }
						    catch(Exception ex){
						    	Log.e("Sql Exception", ex.getMessage());
						    	
						    }
						    finally
						    {
						    	db.close();
						    }
					    }
		    		
					@Override
			    	protected void onPostExecute(String result) {
			    	super.onPostExecute(result);
					progress.dismiss();
					if(count==0)
					Toast.makeText(getBaseContext(), "No Update", Toast.LENGTH_LONG).show();
					else
					Toast.makeText(getBaseContext(), count+" Booth Updated...!! ", Toast.LENGTH_LONG).show();
					}
					
					@SuppressWarnings("deprecation")
					@SuppressLint("SimpleDateFormat")
					@Override
					protected String doInBackground(Void... params) {
					  int i = 0;
					  Connection conn;
					  Cursor c1 = null;
					  try 
					  {
						  String driver = "net.sourceforge.jtds.jdbc.Driver";
						  Class.forName(driver);
						  SQLiteDatabase db=DatabaseManagement.initDatabase();
						  if(supIdLookup!=null)
							  supIdLookup.join();
						  Log.i("SupIDbk", SupID+"");
						  // Skips the rebuild when no order was found or the remote updation
						  // number equals the stored version. For example, remote 5 with stored 5
						  // means the booths are already current.
						  if(SupID!=0 && UpdationNo!=UpdateVersionNo)
						  {
							  String GetDataFromUrl="jdbc:jtds:sqlserver://203.0.113.12:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";					  
							  conn = DriverManager.getConnection(GetDataFromUrl);
							  
							  // Clears every booth row before refilling, so a failure part-way
							  // leaves only the booths inserted so far.
							  String qry1="delete from boothmaster";
							  Log.d("qry", "---------->"+qry1);
							  db.execSQL(qry1);
							  
							  // The booth chart is fetched once per distinct ward (Constno)
							  // present in the local voter list, in ascending order.
							  String get_qry="Select distinct Constno from Voterlist order by Constno Asc";
							  Cursor cur_get=db.rawQuery(get_qry, null);
							  while(cur_get.moveToNext())
							  {
								  String sql1="select Wardnumber,boothnumber,boothaddress,englishboothaddress,fromvoter,tovoter,electionid,[ElectionName] from [RollDeonormalized].[dbo].BoothControlChart_NagarAdhykash where electionid="+SupID+" and Wardnumber='"+cur_get.getString(0)+"' order by electionid,boothnumber";
								  Log.i("Query--------------->", sql1);
								  Statement stmt1 = conn.createStatement();
								  ResultSet rs1 = stmt1.executeQuery(sql1);
								  while(rs1.next())
								  {
										// Maps the remote columns to BoothMaster: the ward becomes
										// constno, the booth number becomes partno, the English
										// address becomes boothname, the local-script address
										// becomes boothname_unicode, and fromvoter and tovoter
										// become SrnoFrom and SrnoTo.
										String colNms[] = {"constno","partno","boothname","boothname_unicode","SrnoFrom","SrnoTo"};
										String val[]    = {
													 rs1.getString("Wardnumber").toString()+"",
													 rs1.getString("boothnumber").toString()+"",
													 rs1.getString("englishboothaddress").toString()+"",
													 rs1.getString("boothaddress").toString()+"",
													 rs1.getString("fromvoter").toString(),
													 rs1.getString("tovoter").toString()
												};
										String qry = DatabaseManagement.insertIntoTable("BoothMaster", 6, colNms, val);
										Log.i("Qry-------->", qry);
										// Every voter in this ward whose serial falls in the
										// inclusive range fromvoter to tovoter moves to this
										// booth's partno. The duplicate and image tables get the
										// same reassignment.
										String tempQry="update voterlist set partno='"+rs1.getString("boothnumber").toString()+"' where srnoinpart between "+rs1.getString("fromvoter").toString()+" and "+rs1.getString("tovoter").toString()+" AND CONSTNO="+rs1.getString("Wardnumber").toString();
										db.execSQL(tempQry);
										
										tempQry="update duplicatesvoters set partno='"+rs1.getString("boothnumber").toString()+"' where srnoinpart between "+rs1.getString("fromvoter").toString()+" and "+rs1.getString("tovoter").toString()+" AND CONSTNO="+rs1.getString("Wardnumber").toString();
										db.execSQL(tempQry);
										
										tempQry="update Image_Data set partno='"+rs1.getString("boothnumber").toString()+"' where srnoinpart between "+rs1.getString("fromvoter").toString()+" and "+rs1.getString("tovoter").toString()+" AND CONSTNO="+rs1.getString("Wardnumber").toString();
										db.execSQL(tempQry);
										
										int to=Integer.parseInt(rs1.getString("tovoter").toString());
										int from=Integer.parseInt(rs1.getString("fromvoter").toString());
										
										// The booth total is the inclusive range size; fromvoter
										// 101 and tovoter 250 give 250 - 101 + 1 = 150. These
										// updates target the row with the highest id, so they
										// assume it is the booth just added.
										String q="update boothmaster set boothtotal="+((to-from)+1)+" where id=(select max(id) from boothmaster)";
										db.execSQL(q);
										
										// Counts voters with sex 'M', and on the next statement
										// 'F', in the same ward and serial range, storing the
										// counts on the newest booth row.
										q="update boothmaster set males=(select count(sex) from voterlist where (srnoinpart between "+rs1.getString("fromvoter").toString()+" and "+rs1.getString("tovoter").toString()+" and sex='M' AND CONSTNO="+rs1.getString("Wardnumber").toString()+")) where id=(select max(id) from boothmaster)";
										db.execSQL(q);
										
										q="update boothmaster set female=(select count(sex) from voterlist where (srnoinpart between "+rs1.getString("fromvoter").toString()+" and "+rs1.getString("tovoter").toString()+" and sex='F' AND CONSTNO="+rs1.getString("Wardnumber").toString()+")) where id=(select max(id) from boothmaster)";
										db.execSQL(q);
										
										  progress.setProgress(UploadBKPToServer.this.i++);									  
										  count++;
								  }
								  // Refreshes AddressMaster part numbers from the new voter part
								  // assignments, the same way getAddressFromServer does.
								  String qry = "select partno,sectionno,Constno from VoterList group by sectionno,partno";
								  Cursor cur = db.rawQuery(qry, null);
								  while(cur.moveToNext()){
									   String update_qry="Update AddressMaster set partno='"+cur.getString(0)+"' where sectionno='"+cur.getString(1)+"' and Constno ='"+cur.getString(2)+"'"; 
									   db.execSQL(update_qry);
									   progress.setProgress(UploadBKPToServer.this.i++);								  
								  }
								  Log.i("Connected-------------------------->","booth server connected");
							  }
							  // Stores the remote updation number as the local version, so the
							  // next run with an unchanged remote number is skipped.
							  if(UpdationNo!=0)
							  {
								 Fn_UpdateVersionNo(UpdationNo);
							  }
							  conn.close();
							  
						  }
						  db.close();
						  if(i==0)
							 return null;
					   }
					  catch (Exception ex) 
					  {
						  ex.printStackTrace();
					  }
					 finally 
				       {  
						  if(i!=0)
						  c1.close();
				       }
					  return null;
					}
			 }.execute();	
		}
		
		/**
		 * Treats null, whitespace-only text and the literal text "null" (after trimming) as empty.
		 * For example, " null " returns true.
		 */
		public static boolean isEmptyString(String text) {
		    return (text == null || text.trim().equals("null") || text.trim()
		            .length() <= 0);
		}
	//*****----Voter Update------------
		public void UpdateVoterList(final int orderid,final int wardno,final int electionid){
			// Fetches remote voter changes for the looked-up election and this ward that are newer
			// than the stored version. Each change is applied as an insert, delete or update, and
			// the last updation number seen becomes the new version.
			Log.w("OPSet",OrderId+" "+ElectionId);
			progress = new ProgressDialog(this);
			new AsyncTask<Void, Void, String>() 
			 {
				int count=0;
			    	
		    		@Override
					protected void onPreExecute() {
							super.onPreExecute();
							progress.setMessage("Please Wait Cheacking New Updates...!!");
							progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						    progress.setIndeterminate(true);
						    progress.setProgress(0);
						    progress.show();
					    }
		    		
					@Override
			    	protected void onPostExecute(String result) {
			    	super.onPostExecute(result);
					progress.dismiss();
					if(count==0)
					Toast.makeText(getBaseContext(), "No Updation. ", Toast.LENGTH_LONG).show();
					else
					Toast.makeText(getBaseContext(), "Total "+count+" Voter Updated...!! ", Toast.LENGTH_LONG).show();
					}
					
					
					@Override
					protected String doInBackground(Void... params) {
					  int i=0;
					  Connection conn;
					  Cursor c1 = null;
					  try 
					  {
						  String driver = "net.sourceforge.jtds.jdbc.Driver";
						  Class.forName(driver);
						  if(supIdLookup!=null)
							  supIdLookup.join();
						  Log.i("SupIDbk", SupID+"");
						  if(SupID!=0)
						  {
							  
							  String GetDataFromUrl="jdbc:jtds:sqlserver://203.0.113.12:1433;user=ROLL_DB_USER;password=ROLL_DB_PASSWORD";					  
							  conn = DriverManager.getConnection(GetDataFromUrl);
							  // Builds FullName from the English last and first-middle names, and
							  // FullName_unicode from the local-script pair, each joined with a
							  // space.
							  String sql1="select [AC_NO],[PART_NO],[SLNOINPART],[HOUSENO],[SECTION_NO],[IDCARD_NO],[SEX],"
								 		+ "[AGE],([LASTNAMEEN]+' '+[FM_NAMEEN]) as[FullName],[Lastname_v1]+' '+[fm_name_v1] as [FullName_unicode],[AutoID],[WardNo]"
								 		+ ",[WardSrNo],[ElectionID],[UpdationNo],[UpdateDeleteInsert]"+
						  " FROM [RollDeonormalized].[dbo].[VoterList] where [ElectionID]="+SupID+" and WardNo='"+ConstNo+"' and UpdationNo>"+OnlineUpdateStatus;
							Log.i("Query--------------->", sql1);
							int UpdationNo1=0;
							Statement stmt1 = conn.createStatement();
							ResultSet rs1 = stmt1.executeQuery(sql1);
							while(rs1.next())
							{
								// Column 16 selects the action: 1 inserts, 2 deletes, 3 updates,
								// and any other value is ignored but still counted.
								int UpdateDelete=rs1.getInt(16);
								switch (UpdateDelete) {
								//Insert
								case 1:
									// Argument order: HOUSENO, FullName, FullName_unicode,
									// SECTION_NO, AGE, SEX, IDCARD_NO, and then WardNo as constno,
									// PART_NO and SLNOINPART, which together identify the row.
									Fn_Insert(rs1.getString(4),rs1.getString(9),rs1.getString(10),rs1.getString(5),rs1.getString(8),rs1.getString(7),rs1.getString(6),rs1.getInt(12),rs1.getInt(2),rs1.getInt(3));
									break;
								//Delete
								case 2:
									Fn_Delete(rs1.getInt(12),rs1.getInt(2),rs1.getInt(3));
									break;
									//Update
								case 3:
									Log.i("FullName--------------->", rs1.getString(9));
									Fn_Update(rs1.getString(4),rs1.getString(9),rs1.getString(10),rs1.getString(5),rs1.getString(8),rs1.getString(7),rs1.getString(6),rs1.getInt(12),rs1.getInt(2),rs1.getInt(3));
									break;

								default:
									break;
								}
								// Holds the updation number of the last row returned. The query
								// has no ORDER BY, so this need not be the highest value.
								UpdationNo1=rs1.getInt(15);
								count++;
							}
							if(UpdationNo1!=0)
							{
								Fn_UpdateVersionNo(UpdationNo1);
							}
							Log.i("Connected-------------------------->","voter server connected");
						  
						  conn.close();
						  
						  }
						  if(i==0)
							 return null;
					   }
					  catch (Exception ex) 
					  {
						  ex.printStackTrace();
					  }
					 finally 
				       {  
						  if(i!=0)
						  c1.close();
				       }
					  return null;
					}
			 }.execute();	
		}
		/**
		 * Deletes the voter row identified by ward (constno), part and serial. A missing row
		 * deletes nothing, and errors are only logged.
		 */
		public void Fn_Delete(int AsNo,int Partno,int SrNoInPart) {
			try {
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String Query="delete from voterlist where constno="+AsNo+" and partno="+Partno+" and srnoinpart="+SrNoInPart;
				db.execSQL(Query);
				Log.i("Qry",Query);
			}catch (Exception e) {
				Log.e("Error",e.getMessage());
			}	
		}
		/**
		 * Overwrites the descriptive fields of the voter row with this constno, partno and serial;
		 * no row is created if none matches. String.valueOf turns null arguments into the text
		 * "null", except SectionNo, which is bound as given.
		 */
		public void Fn_Update(String HouseNo,String FullName,String FullName_Unicode,String SectionNo,String Age,String Sex,String Cardno,int Constno,int Partno,int SrnoInPartno) {
			try {
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String Query=" update voterlist set HouseNo=?,"
						+ " FullName=?, FullName_Unicode =? ,"
								+ " SectionNo =?  , "
										+ "Age =? , "
												+ "Sex=? ,"
														+ "Cardno=? "
																+ "where constno="+Constno+" and partno="+Partno+" and Srnoinpart="+SrnoInPartno;
				db.execSQL(Query, new Object[]{String.valueOf(HouseNo),String.valueOf(FullName),String.valueOf(FullName_Unicode),SectionNo,String.valueOf(Age),String.valueOf(Sex),String.valueOf(Cardno)});
				Log.i("Qry",Query);
			}catch (Exception e) {
				Log.e("Error",e.getMessage());
			}
		}
		/**
		 * Inserts a voter with empty contact fields and defaults: Voted 'N', colour '4', caste '0'
		 * and upload status '0'. The restore and backup filters treat most of these as
		 * "unchanged".
		 */
		public void Fn_Insert(String HouseNo,String FullName,String FullName_Unicode,String SectionNo,String Age,String Sex,String Cardno,int Constno,int Partno,int SrnoInPartno) {
			try {
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String Query="insert into voterlist (Constno,Partno,SrnoInPart,HouseNo,FullName,FullName_Unicode,SectionNo,Age,Sex,Cardno, PhoneNo , EmailId , Voted, ColourNo, SurNameID, DubarQty, CastID, Status ,OnlineUPDateStatus,IMPVoter, ChangedAdd ) values ("+Constno+","+Partno+","+SrnoInPartno+",?,?,?,?,?,?,?,'','','N','4','0','0','0','0','0','','')";
				db.execSQL(Query, new Object[]{String.valueOf(HouseNo),String.valueOf(FullName),String.valueOf(FullName_Unicode),String.valueOf(SectionNo),String.valueOf(Age),String.valueOf(Sex),String.valueOf(Cardno)});
				Log.i("Qry",Query);
			}catch (Exception e) {
				Log.e("Error",e.getMessage());
			}
		}
		/**
		 * Sets the stored version on every operatingsettings row; both update tasks later compare
		 * against it.
		 */
		public void Fn_UpdateVersionNo(int UpV)
		{
			try {
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String Query="update operatingsettings set updateversionno="+UpV;
				db.execSQL(Query);
				Log.i("Qry",Query);
			}catch (Exception e) {
				Log.e("Error",e.getMessage());
			}
		}
		/**
		 * Upload task: resolves the server, pushes changed rows, and on success increments the
		 * local upload counter so already-sent rows stop matching the next upload query.
		 */
		public class BGProcess extends AsyncTask<String,String,String>
		{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressStatus = 0;
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				 mProgressDialog.setProgress(mProgressStatus);
			}

			@Override
			protected String doInBackground(String... param) {
				String str;
				mProgressStatus = mProgressStatus+1;
				Log.i("info", "bfore downloadData()");
				// Resolves the connection string and TblName before any row is sent;
				// backupToServer depends on both.
				UploadToServer = getServerDetails();
				backupToServer();
				Log.i("info", "after downloadData()");
				if(flag)
				{
					SQLiteDatabase db=DatabaseManagement.initDatabase();
					Cursor cur1=db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
					int OnlineUPDateStatus=0;
					if(cur1.moveToNext())
					{
						OnlineUPDateStatus=cur1.getInt(0);
					}
					cur1.close();
					db.close();
					String colNms[] = {"OnlineUPDateStatus"};
					// Pre-increments the counter read above; a stored 3 becomes 4. Rows edited
					// later must carry the new value to be picked up by the next upload.
					String val[]    = {++OnlineUPDateStatus+""};
					DatabaseManagement.updateTable("operatingsettings", colNms, " where id=1", val);
					str="DataUpdated successfully";
				}
				else
				str="Data not updated";
		    	return str;
		    }     
		    
			
			/**
			 * Reports completion or failure from the same flag that doInBackground used, and
			 * dismisses the upload progress dialog in both cases.
			 */
			@Override
			protected void onPostExecute(String result) {
				if(flag)
				{
					mProgressDialog.dismiss();
					dbs.get_adb().setMessage("Backup to Server Process is Completed!!!!!");
					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,int arg1) {
							arg0.cancel();
						}
					});
					dbs.get_adb().show();
				}
				else
				{
					mProgressDialog.dismiss();
					dbs.get_adb().setMessage("Backup to Server Process is Not Completed. Check Internet Connection!!!!!");
					dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,int arg1) {
							arg0.cancel();
						}
					});
					dbs.get_adb().show();
				}
			}
			
			/**
			 * Sends every voter row with user-entered data and the current upload counter to the
			 * server, one insert per row. flag ends true only if every insert succeeded.
			 */
			public void backupToServer()
		    {
				try
				{
					String service = Context.TELEPHONY_SERVICE;  //  getting telephone IMEI number 
					TelephonyManager telephonyManager = (TelephonyManager) getSystemService(service);	
					
					@SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  // getting updated date
				    Date today = new Date();
				    String TodayDate = df.format(today);
				    
					// The device id is attached to each uploaded row as IMEI.
					String IMEI = telephonyManager.getDeviceId();
					String UrNm=null,UrPh=null;
					int OrderNo=0;
					int OnlineUPDateStatus=0;
					SQLiteDatabase db=DatabaseManagement.initDatabase();
					Cursor cur1=db.rawQuery("Select imei_no,orderno,OnlineUPDateStatus,UserName,UserPhoneNo from operatingsettings where id=1", null);
					
					if(cur1.moveToNext())
					{
						OrderNo=cur1.getInt(1);
						OnlineUPDateStatus=cur1.getInt(2);
						UrNm=cur1.getString(3);
						UrPh=cur1.getString(4);
					}
					cur1.close();
					// The filter on OnlineUPDateStatus equal to the stored counter limits the
					// upload to rows stamped since the last successful upload; the other
					// conditions keep only rows that carry user input.
					String qry="select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,";
					qry = qry+"voted,impvoter,ChangedAdd,CardNo,FullName_Unicode,Status,Birthday,Is_Visited,Other_Info_1,Other_Info_2 from voterlist" +
							" where (phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 1 or voted='Y' or impvoter<>'' " +
							" or ChangedAdd<>'' or Status<>'N' or Birthday<>'' or (Is_Visited!=0 and Is_Visited<>'') or Other_Info_1<>'' or Other_Info_2<>'')" +
							" and OnlineUPDateStatus="+OnlineUPDateStatus;
					
					Cursor cur=db.rawQuery(qry,null);
					int tempCount=0;
					boolean allOk=true;
					while(cur.moveToNext())
					{
						int status=0;
				// Status 'Y' is sent as 1 and any other value as 0.
				if(cur.getString(12).equalsIgnoreCase("Y"))
				{
					status=1;
				}
						// Only the last '/'-separated part of partno is sent; "4/12" becomes "12",
						// and a value without '/' is sent as is.
						String[] boothno = cur.getString(1).split("/");
						tempCount++;
						
						// Percentage of rows processed; the 3rd of 12 rows gives 3 * 100 / 12 =
						// 25.
						mProgressStatus = (tempCount*100)/cur.getCount();
				mProgressDialog.setProgress(mProgressStatus);
					
					// The 22 values follow the column order of importToSQLServer's INSERT: row
					// fields first, then date, IMEI, order number, user name and phone, then card
					// number, name, status, birthday, visited and the two other-info fields.
					Object[] row={cur.getInt(0),boothno[boothno.length-1],cur.getString(2),cur.getString(3),
							cur.getString(4),cur.getString(5),cur.getString(6),cur.getString(7),
							cur.getString(8),cur.getString(9),TodayDate,IMEI,OrderNo,UrNm,UrPh,cur.getString(10),cur.getString(11),status,cur.getString(13),cur.getString(14),cur.getString(15),cur.getString(16)};
					importToSQLServer(row);
					// importToSQLServer overwrites flag for each row, so allOk remembers any
					// earlier failure. With no matching rows, flag keeps its value from before
					// this call.
					allOk = allOk && flag;
					}
					flag = flag && allOk;
					cur.close();
					db.close();
							
				}
				catch (Exception ex) 
				{
					flag = false;
					Log.e("test",ex.getMessage());
				}
		    }
		}
		/**
		 * Writes the backup file used by dataRestore(String): an encrypted header followed by one
		 * line per voter row with user-entered data, reporting progress as a percentage of rows
		 * written.
		 */
		public class ExportMobileData extends AsyncTask<String, Integer, String>
		{
			ProgressDialog progress = new ProgressDialog(UploadBKPToServer.this);
			int recordCount;
			@Override
			protected void onPreExecute() 
			{
			    super.onPreExecute();
			    progress.setMessage("Backup Process in Progress...!!");
			    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			    progress.setProgress(0);
			    progress.setMax(100);
				progress.show();
				progress.setIndeterminate(false);
		        progress.setCancelable(false);
				mProgressStatus = 0;
			}
			
			@Override
			protected void onProgressUpdate(Integer... values) 
			{
				super.onProgressUpdate(values);
				progress.setProgress(values[0]);
		    } 
			
			@Override
			protected String doInBackground(String... param)
			{
				File f = null;
				PrintWriter PW = null;
				try
				{
					// Always writes MOB_BKUP.txt on external storage, replacing any earlier
					// backup.
					f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"MOB_BKUP.txt");
					FileWriter FW = new FileWriter(f);
					PW = new PrintWriter(FW);
					SQLiteDatabase db=DatabaseManagement.initDatabase();
					
					// Header layout is UserName#UserPhoneNo#orderno#imei_no; restore accepts the
					// file only on a device with the same orderno.
					Cursor cur2=db.rawQuery("Select UserName,UserPhoneNo,orderno,imei_no,OnlineUPDateStatus from operatingsettings where id=1", null);
					if(cur2.moveToNext())
					{
						int Ref=cur2.getInt(4);
						String OpRec=cur2.getString(0)+"#"+cur2.getString(1)+"#"+cur2.getString(2)+"#"+cur2.getString(3);
						PW.println(tDES.encryptText(OpRec));
					}
					cur2.close();
					
					Cursor cur1=db.rawQuery("select count(*) from voterlist", null);
					int RCount=0;
					if(cur1.moveToNext())
						RCount=cur1.getInt(0);
					
					// Fewer than two voter rows counts as no database, so only the header is
					// written and recordCount stays 0.
					if(RCount > 1)
					{
						// Selects rows carrying any user-entered value; the column order here
						// fixes the field indexes that dataRestore(String) reads.
						String qry="select constno,partno,srnoinpart,phoneno,emailid,colourno,castid," +
								"voted,impvoter,status,ChangedAdd,cardno,fullname_unicode,Birthday,Is_Visited,Other_Info_1,Other_Info_2 from voterlist where phoneno<>'' or emailid <> '' or colourno!= 4 or " +
								"castid != 1 or voted='Y' or impvoter <>'' or status='Y' or ChangedAdd<>'' or Birthday<>'' or (Is_Visited!=0 and Is_Visited<>'') or Other_Info_1<>'' or Other_Info_2<>'' ";
						
						Cursor cur=db.rawQuery(qry,null);
						recordCount = cur.getCount();

						while(cur.moveToNext())
						{
							// The encrypted part holds 16 fields; column 12, fullname_unicode, is
							// left out so it can be appended in plain text as the match key for
							// rows without a card number.
							String str=cur.getInt(0)+"#"+cur.getString(1)+"#"+cur.getString(2)+"#"+cur.getString(3)+"#"+cur.getString(4)+"#"+cur.getString(5)+"#"+cur.getString(6)+"#"+cur.getString(7)+"#"+cur.getString(8)+"#"+cur.getString(9)+"#"+cur.getString(10)+"#"+cur.getString(11)+"#"+cur.getString(13)+"#"+cur.getString(14)+"#"+cur.getString(15)+"#"+cur.getString(16);
														
							String TempStr=tDES.encryptText(str)+"#"+cur.getString(12);
							// Newlines are stripped from the ciphertext so each record stays on
							// one line for readLine during restore.
							TempStr=TempStr.replace("\n", "").replace("", "");
							PW.println(TempStr);
							
							mProgressStatus = mProgressStatus+1;
							// For example, the 30th of 120 rows publishes 30 * 100 / 120 = 25.
							publishProgress((mProgressStatus*100/recordCount));
						}
						PW.close();
					}
					else
						Toast.makeText(getBaseContext(), "Database is not Created", Toast.LENGTH_LONG).show();
				}
				catch (Exception ex) 
				{
					Log.e("test",ex.getMessage());
				}
				finally
				{
					if(PW!=null)
						PW.close();
				}
				// Returns the backup path; if the file could not even be created, f is still set
				// and the path is still returned.
				return f.getAbsoluteFile().toString();
			}
			
			@Override
			protected void onPostExecute(String result)
			{
				super.onPostExecute(result);
				progress.dismiss();
				
				// recordCount is 0 when there was no database or no matching rows, so the user
				// sees "No Records Found." in either case.
				if(recordCount != 0)
					Toast.makeText(UploadBKPToServer.this,"Backup Process Completed.", Toast.LENGTH_SHORT).show();
				else
				{
					Toast.makeText(UploadBKPToServer.this,"No Records Found.", Toast.LENGTH_LONG).show();
				} 
			}
		}
		private class GetContacts extends AsyncTask<Object, Object, Cursor>
		{            
			@Override
			protected Cursor doInBackground(Object... params) {
				return null;
			}
			@Override
			protected void onPostExecute(Cursor result){
			}
		}
			/**
			 * Cross-fades the subtitle and the main title every two seconds. Each run starts
			 * 1.2-second fades and reposts itself until onDestroy removes it.
			 */
			Runnable updateTextRunnable = new Runnable() {
			    @Override
			    public void run() {
			    	
			    	TCount++;
			        fadeOut.setDuration(1200);
			        fadeOut.setFillAfter(true);
			        fadeOut.setStartOffset(fadeIn.getStartOffset());
			        fadeIn.setDuration(1200);
			        fadeIn.setFillAfter(true);
			        fadeIn.setStartOffset(fadeIn.getStartOffset());
			        // TempTim alternates 0 and 1 to choose which title fades in. fillAfter keeps
			        // each view at its final opacity until the next swap.
			        if(TempTim == 0){
			        TxtSubTitle.startAnimation(fadeIn);
			        TempTim = 1;
				    TxtRajTit.startAnimation(fadeOut);
			        }else
			        {
			        TxtSubTitle.startAnimation(fadeOut);	
			        TempTim = 0;
				    TxtRajTit.startAnimation(fadeIn);
			        }
			        handler.postDelayed(this, TIME_DELAY);
			    }
			};
}
