/*
 * Sets up the home screen of a voter-data app and moves data between a local SQLite database and
 * encrypted text files on external storage. Clicks on ten views are handled in one switch that
 * either opens another screen or runs a database job. The download button creates the tables and,
 * when VoterList is empty, starts BGProcess, which reads ElectionData.dat and inserts rows into
 * the table named by the most recent table-name line. getBackup writes changed voter fields to
 * MOB_BKUP.txt and dataRestore writes them back. The shared tDES instance encrypts and decrypts
 * every file line, and the shared handler runs the title fade loop until onDestroy.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * The activity is its own click listener, so every registered view ends up in the single onClick
 * switch below.
 */
public class Home extends Activity implements View.OnClickListener
{
	Button btnDist,btnRst,btnSearch,btnMaster,btnDwon,btnExit,btnSet,btnVoterlist,btnBkp;
	TextView TxtTitle,TxtCName,TxtSubTitle;
	ImageButton targetImage;
	LinearLayout ll;
	private static final String LINE_SEPARATOR = "\r\n";
	private ProgressDialog mProgressDialog;
	/**
	 * Reset to 0 in onPreExecute and raised once in doInBackground; onProgressUpdate copies it
	 * into the progress dialog.
	 */
	private int mProgressStatus = 0;
	ProgressDialog pd2;
	/**
	 * One cipher object serves download, backup and restore, so a backup file can only be read
	 * back with the same key and password pair.
	 */
	Encyption tDES = new Encyption("YOUR_TRIPLE_DES_KEY_HERE","password");
	/**
	 * Created on the main thread during construction, so updateTextRunnable and its reposts run on
	 * the UI thread and may touch views.
	 */
	Handler handler = new Handler();
	/**
	 * TCount counts animation ticks; TempTim flips between 0 and 1 to choose which texts fade in
	 * on the next tick.
	 */
	int TCount=0;
	int TempTim=0;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	/**
	 * Backup file at the external storage root; dataRestore builds its own File for the same path
	 * and name.
	 */
	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MOB_BKUP.txt");
	/**
	 * Holds the current raw line while the restore loop reads it.
	 */
	String line=null;
	/**
	 * Opened once in initAllControls and replaced by a fresh reader each time dataRestore runs.
	 */
	BufferedReader buff;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		setTitle("Welcome Rajyakarta");		
		initAllControls();
	}
	
	/**
	 * Must run after setContentView, because every findViewById here resolves against the home
	 * layout.
	 */
	public void initAllControls()
	{
		btnMaster=(Button)findViewById(R.id.BtnMaster);
		ll=(LinearLayout)findViewById(R.id.hmiddelpanel);
		btnDist=(Button)findViewById(R.id.BtnDist);
		btnSearch=(Button)findViewById(R.id.BtnSearch);
		btnDwon=(Button)findViewById(R.id.BtnDownload);
		btnExit=(Button)findViewById(R.id.BtnExit);
		btnSet=(Button)findViewById(R.id.BtnSetting);
		btnRst=(Button)findViewById(R.id.BtnRst);
		btnVoterlist=(Button)findViewById(R.id.BtnVoterList);
		btnBkp=(Button)findViewById(R.id.BtnBkp);
		TxtTitle=(TextView)findViewById(R.id.txttitle);
		TxtCName=(TextView)findViewById(R.id.txtCustname);
		TxtSubTitle=(TextView)findViewById(R.id.txtsubtitle);
		targetImage = (ImageButton) findViewById(R.id.khurchi);
		btnMaster.setOnClickListener(this);
		btnDist.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnDwon.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnSet.setOnClickListener(this);
		btnVoterlist.setOnClickListener(this);
		targetImage.setOnClickListener(this);
		btnBkp.setOnClickListener(this);
		btnRst.setOnClickListener(this);
		// This single dialog is shown by the download branch of onClick and dismissed by
		// BGProcess.onPostExecute.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Updating Data...");	
		// Posting instead of calling starts the first fade tick after onCreate returns; each tick
		// then reposts itself.
		handler.post(updateTextRunnable);
		SQLiteDatabase db=DatabaseManagement.initDatabase();
		// SQLite matches the lowercase names to the mixed-case columns from createDB; only the
		// first row is read, and an empty table leaves the name text as the layout set it.
		Cursor cur=db.rawQuery("Select customername_unicode from operatingsettings",null);
		int cnt=0;
		if(cur.moveToNext())
		{
			TxtCName.setText(cur.getString(0).toString());
		}
		Log.i("Count Of Records",""+cnt);
		cur.close();
		db.close();
		try 
		{
			// FileReader throws FileNotFoundException when no backup exists yet, so the catch
			// below is the normal path on first launch.
			buff = new BufferedReader(new FileReader(file),8);
		}
		catch (Exception e) 
		{
			Log.i("Err",e.getMessage());
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.BtnDownload:
			try 
			{
				// Tables are created before the count query, so the query has a VoterList table to
				// read.
				createDB();
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				Cursor cur=db.rawQuery("Select count(*) from VoterList",null);
				int cnt=0;
				if(cur.moveToNext())
				{
					cnt=cur.getInt(0);
				}
				Log.i("Count Of Records",""+cnt);
				db.close();
				// The import runs only into an empty table; for example cnt 0 seeds and imports,
				// while cnt 1200 just shows "Data is Available".
				if(cnt<=0)
				{
					try 
					{
						// Seeds one CastMaster row with caste name "-" and CastID "0" before the
						// import adds the caste rows from the file.
						String CastStr[]= {"-","0","0","0"};
						String CastListColNms[]={"CASTNAME","CASTID","QTY","PERCENT"};
						DatabaseManagement.insertIntoTable("CastMaster",CastListColNms.length,CastListColNms,CastStr);
						Thread.sleep(2000);
					} 
					catch (Exception err)
					{
						Toast.makeText(getBaseContext(),err.getMessage(),Toast.LENGTH_LONG).show();
					}
					Log.i("info","Before BGP");
					// The dialog is shown before execute so it is visible while the background
					// work runs.
					mProgressDialog.show();
					BGProcess Bgp=new BGProcess();
					// execute returns at once; downloadData runs on a worker thread and ignores
					// the empty-string parameter.
					Bgp.execute("");
				}
				else
				{
					Toast.makeText(getBaseContext(),"Data is Available",Toast.LENGTH_SHORT).show();
				}
			} 
			catch (Exception e) 
			{
				
			}
			// Logged straight after execute, so this line usually appears before the import has
			// finished.
			Log.i("info","after BGP");
			break;
			
		case R.id.BtnMaster:
				Intent in=new Intent(this,Master.class);
				startActivity(in);
			break;
			
		case R.id.BtnDist:
			Intent in2=new Intent(this,Distrubution.class);
			startActivity(in2);
		break;
		
		case R.id.BtnSearch:
			Intent in3=new Intent(this,AllVoters.class);
			startActivity(in3);
			break;
			
			case R.id.BtnVoterList:
				Intent in4=new Intent(this,List.class);
				startActivity(in4);
			break;
			
			case R.id.BtnSetting:
				Intent in5=new Intent(this,Reports.class);
				startActivity(in5);
			break;
			
			case R.id.BtnBkp:
				Intent in6=new Intent(this,UploadBKPToServer.class);
				startActivity(in6);
			break;
			
			case R.id.BtnRst:
				// Indeterminate and not cancelable (last argument false), so only the Yes or No
				// handler below can close it.
				final	ProgressDialog pd2= ProgressDialog.show(this, "Restoring Data","Please Wait...", true, false);
				final DialogBox dbs=new DialogBox(this);
				dbs.get_adb().setMessage("Do you want to Restore Data....??");
				dbs.get_adb().setPositiveButton("Yes",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Posting to the main looper runs dataRestore after this click callback
						// returns, then pd2 is dismissed on the same thread.
						Handler handler = new Handler(getBaseContext().getMainLooper());
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								dataRestore();
								pd2.dismiss();
							}
						});
					}
				});
				dbs.get_adb().setNegativeButton("No",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					pd2.dismiss();
						arg0.cancel();
					}
				});
				dbs.get_adb().show();
			break;
			
			case R.id.BtnExit:
				finish();
			break;
			case R.id.khurchi:
			Intent in7=new Intent(this,SearchTrial.class);
			startActivity(in7);
			// With float pivots the center is in absolute pixels, so the panel shrinks from full
			// to half size around point (205, 180) over 5000 ms.
			Animation scaleAnimation = new ScaleAnimation(1,0.5f,1,0.5f,
					205f,180f);
			scaleAnimation.setDuration(5000);
			ll.startAnimation(scaleAnimation);
			break;
		}
	}
	
	/**
	 * Each array lists column names and SQL types in alternating pairs; {"WorkID","Integer PRIMARY
	 * KEY AUTOINCREMENT","WorkDetails","Varchar(500)"} gives two columns. The tables are created
	 * in this order, and an exception in any of them skips the rest, except AddressMaster, whose
	 * inner try lets SurNameMaster still be created.
	 */
	public void createDB()
	{
		try
		{
			openDb();
			
			String opsColNtypes[]={"ID","Integer PRIMARY KEY AUTOINCREMENT","CustomerName","VARCHAR(150)","CustomerName_Unicode","VARCHAR(200)","ElectionPartyName","VARCHAR(150)","ElectionPartyName_Unicode","VARCHAR(200)","Symbol","VARCHAR(50)","IMEI_NO","VARCHAR(16)","Gaon","VARCHAR(50)","Taluka","VARCHAR(50)","TotalVoters","NUMBER","Males","NUMBER","Females","NUMBER","Deleted","NUMBER","DataUpdatedOn","Date","Green","Number","Yellow","Number","Blue","Number","Red","Number","DubarCount_In_CurrentDB","Number","DubarCount_In_Constituency","Number","ConstNo","Number","ConstName","Varchar(150)"};
			DatabaseManagement.createTable("OperatingSettings", opsColNtypes);
			Log.i("Database-","OperatingSettings Table is Created Successfully");
			
			String vlColNtypes[]={"ConstNo","Number","PartNo","Number","SrNoInPart","Number","HouseNo","Number","FullName","Varchar(150)","FullName_Unicode","VARCHAR(200)","SectionNo","Number","Age","Number","Sex","Varchar(1)","PhoneNo","Varchar(11)","EmailId","Varchar(150)","Voted","Varchar(1)","ColourNo","Number","SurNameID","Number","DubarQty","Number","CastID","Number","UniqueVoterID","Number DEFAULT('0')","CardNo","VARCHAR(50)"};
			DatabaseManagement.createTable("VoterList", vlColNtypes);
			Log.i("Database-","VoterList Table is Created Successfully");
			
			String cmColNtypes[]={"CastName","Varchar(150)","CastID","Number Primary key","Qty","Number","Percent","Number"};
			DatabaseManagement.createTable("CastMaster", cmColNtypes);
			Log.i("Database-","CastMaster Table is Created Successfully");
			
			String dvColNtypes[]={"ID","Integer PRIMARY KEY AUTOINCREMENT","ConstNo","Number","PartNo","Number","SrNoInPart","Number","Age","Number","Sex","Varchar(1)","FullName","Varchar(150)","FullName_Unicode","Varchar(150)"};
			DatabaseManagement.createTable("DuplicatesVoters", dvColNtypes);
			Log.i("Database-","DuplicatesVoters Table is Created Successfully");
			
			String bmColNtypes[] = {"ID","Integer PRIMARY KEY AUTOINCREMENT","ConstNo","Number","PartNo","Number","BoothName","Varchar(150)","BoothName_Unicode","Varchar(200)","BoothTotal","Number","Males","Number","Female","Number","Deleted","Numbe","VotedQty","Number"};
			DatabaseManagement.createTable("BoothMaster", bmColNtypes);
			Log.i("Database-","BoothMaster Table is Created Successfully");
			
			String wdColNtypes[]={"WorkID","Integer PRIMARY KEY AUTOINCREMENT","WorkDetails","Varchar(500)"};
			DatabaseManagement.createTable("WorkDone", wdColNtypes);
			Log.i("Database-","WorkDone Table is Created Successfully");
			
			String acColNtypes[]={"AboutID","Integer PRIMARY KEY AUTOINCREMENT","AboutDetails","Varchar(500)"};
			DatabaseManagement.createTable("AboutContestant", acColNtypes);
			Log.i("Database-","AboutContestant Table is Created Successfully");
		
			try 
			{
				// Own try block, so a failure here is logged and creation goes on with
				// SurNameMaster.
				String adColNtypes[]={"ID","Integer PRIMARY KEY AUTOINCREMENT","Address","Varchar(200)","Address_Unicode","Varchar(250)","SectionNo","Number","PartNo","Number","ConstNo","Number","VoterQty","Number"};
				DatabaseManagement.createTable("AddressMaster", adColNtypes);
				Log.i("Database-","Address Table is Created Successfully");
			} 
			catch (Exception e) 
			{
				Log.i("MyError-",e.getMessage());
			}
			
			String snmColNtypes[]={"SurNameID","Integer PRIMARY KEY AUTOINCREMENT","SurName","Varchar(50)","SurName_Unicode","Varchar(100)","VoterQty","Number"};
			DatabaseManagement.createTable("SurNameMaster", snmColNtypes);
			Log.i("Database-","SurNameMaster Table is Created Successfully");
		} 
		catch (Exception e)
		{
			Log.i("Error--", e.getMessage());
		}
	}
	
	/**
	 * Only shows a toast chosen by databaseExist; the database handle returned by initDatabase is
	 * not kept.
	 */
	public void openDb()
	{
		DatabaseManagement.initDatabase();
		if(databaseExist())
		{
			Toast.makeText(getBaseContext(),"Data is Updating..!!",Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(getBaseContext(),"Database not connectd..!!",Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * A read-only open of the database file serves as the test: success closes it and returns
	 * true, and SQLiteException returns false.
	 */
	public boolean databaseExist()
	{
		boolean flag=false;
		String myDBPath = DatabaseManagement.databaseFile().getPath();
		String myPath = myDBPath;
		try
		{
			DatabaseManagement.initDatabase();
			SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
			flag = true;
		
		} 
		catch(SQLiteException e)
		{
			flag = false;
		}
		return flag;
	}

	
	/**
	 * Writes one encrypted header line, then one encrypted line per changed voter row, each made
	 * of '#'-joined fields.
	 */
	public void getBackup()
	{
		try
		{
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MOB_BKUP.txt");
			FileWriter FW=new FileWriter(f);
			PrintWriter PW=new PrintWriter(FW);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			// The first line is the order's header, which dataRestore skips
			Cursor cur2=db.rawQuery("Select UserName,UserPhoneNo,orderno,imei_no from operatingsettings where id=1",null);
			if(cur2.moveToNext())
			{
				PW.println(tDES.encryptText(cur2.getString(0)+"#"+cur2.getString(1)+"#"+cur2.getString(2)+"#"+cur2.getString(3)));
			}
			cur2.close();
			Cursor cur1=db.rawQuery("select count(*) from voterlist",null);
			int RCount = 0;
			if(cur1.moveToNext())
			{	
				RCount= cur1.getInt(0);
			}
			// Data lines are written only when VoterList has at least two rows; with 0 or 1 rows
			// the file holds just the header and a toast is shown.
			if(RCount>1)
			{
				String str="";
				// Picks rows that differ from the defaults: a phone or email set, colour not 4,
				// caste not 0, or voted 'Y'. Field positions 0 to 8 match the indices dataRestore
				// reads.
				Cursor cur=db.rawQuery("select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,voted,status from voterlist where phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 0 or voted='Y'",null);
				while(cur.moveToNext())
				{	
					// For example constno 12, partno 3, srno 45, no phone or email, colour 2,
					// caste 0, voted N, status Y gives "12#3#45###2#0#N#Y" before encryption.
					str=""+cur.getInt(0)+"#"+cur.getString(1)+"#"+cur.getString(2)+"#"+cur.getString(3)+"#"+cur.getString(4)+"#"+cur.getString(5)+"#"+cur.getString(6)+"#"+cur.getString(7)+"#"+cur.getString(8);
					PW.println(tDES.encryptText(str));	
				}
				PW.close();
			}
			else
			{
				Toast.makeText(getBaseContext(), "Database is not Created",Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ex)
		{
			Log.e("test",ex.getMessage());
		}
	}
	
	/**
	 * The file check and reader open happen at once; the line-by-line update is posted to the main
	 * looper while pd1 shows "Loading..".
	 */
	public void dataRestore()
	{
		try
		{
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MOB_BKUP.txt");
			if(file.exists())
			{
				// A new reader starts at the top of the file, so the readLine below skips exactly
				// the header line that getBackup wrote.
				buff=new BufferedReader(new FileReader(file), 8);
				final DialogBox dbs=new DialogBox(Home.this);
				final ProgressDialog pd1= ProgressDialog.show(this, "Loading..","Please Wait...", true, false);
				Handler handler = new Handler(getBaseContext().getMainLooper());
				handler.post(new Runnable() {
				@Override
				public void run()
				{
					try 
					{  
						String record = null;
						// The first line of the backup file is skipped
						buff.readLine();
						while((line=buff.readLine())!=null)
						{
							// Blank lines are skipped before decryption.
							if(!line.equals("") )
							{
								record=tDES.decryptText(line);
								Log.i("Record", record);
								// The indices follow getBackup's field order: 1 partno, 2 srno, 3
								// phone, 4 email, 5 colour, 6 caste, 7 voted, 8 status.
								String[] mystr=record.split("#");
							
								SQLiteDatabase db=DatabaseManagement.initDatabase();
								String SqlQry="";
								// A phone is written only when longer than 9 characters, for
								// example a 10-digit number; shorter values leave the stored phone
								// as it is.
								if(mystr[3].length()>9)
								{
									// Each field gets its own UPDATE matched on part number and
									// serial only; the constituency number in field 0 is not used
									// in the match.
									SqlQry="Update VoterList set PHONENO=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[3],mystr[1],mystr[2]});
									Log.i("Phone", SqlQry);
								}
								if(mystr[4].length()>0)
								{
									SqlQry="Update VoterList set Emailid=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[4],mystr[1],mystr[2]});
									Log.i("email", SqlQry);
								}
								// Default values (colour 4, caste 0, voted N, status Y) are
								// treated as unchanged and are not written back.
								if(!mystr[5].equals("4"))
								{
									SqlQry="Update VoterList set Colourno=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[5],mystr[1],mystr[2]});
									Log.i("colno", SqlQry);
								}
								if(!mystr[6].equals("0"))
								{
									SqlQry="Update VoterList set Castid=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[6],mystr[1],mystr[2]});
									Log.i("castid", SqlQry);
								}
								if(!mystr[7].equals("N"))
								{
									SqlQry="Update VoterList set Voted=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[7],mystr[1],mystr[2]});
									Log.i("voted", SqlQry);
								}
								if(!mystr[8].equals("Y"))
								{
									SqlQry="Update VoterList set Status=? where partno=? and Srnoinpart=?";
									db.execSQL(SqlQry,new Object[]{mystr[8],mystr[1],mystr[2]});
									Log.i("voted", SqlQry);
								}
							}
						}
						// Shown only when the whole file was read; an exception goes to the catch
						// below, and pd1 is still dismissed after it.
						dbs.get_adb().setMessage("Data Restored Successfully!!!!!");
						dbs.get_adb().setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.cancel();
							}
						});
						dbs.get_adb().show();
					}
					catch(Exception ex)
					{
						Log.i("My Error",ex.getMessage().toString());
					}
					pd1.dismiss();
				}
			});
			}
			else
			{
				Toast.makeText(getBaseContext(),"File :"+file.getAbsolutePath()+" not found...!!",Toast.LENGTH_LONG).show();
			}
		} 
		catch (Exception e) 
		{
			Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
	}
		private static int FILE_SELECT_CODE = 1; 
		private void showFileChooser()
		{
			  Intent i = new Intent();
	          File videoFile2Play2 = new File("/sdcard/MOB_BKUP.TXT");
	          i.setDataAndType(Uri.fromFile(videoFile2Play2), "text/plain");
	          startActivity(i);	
		}
		
		
		
	/**
	 * Every TIME_DELAY (2000 ms) the texts swap: title and subtitle fade in while the customer
	 * name fades out, then the reverse. Each fade lasts 1200 ms and fill-after keeps the end state
	 * until the next tick.
	 */
	Runnable updateTextRunnable = new Runnable() 
	{
		   @Override
		   public void run() 
		   {
		      TCount++;
		      fadeOut.setDuration(1200);
		      fadeOut.setFillAfter(true);
		      // fadeIn's start offset is never set here, so both fades start with the default
		      // offset of 0.
		      fadeOut.setStartOffset(fadeIn.getStartOffset());
		      fadeIn.setDuration(1200);
		      fadeIn.setFillAfter(true);
		      fadeIn.setStartOffset(fadeIn.getStartOffset());
		      if(TempTim==0)
		      {	  
		    	  TxtSubTitle.startAnimation(fadeIn);
		    	  TxtTitle.startAnimation(fadeIn);
		    	  TempTim=1;
		    	  TxtCName.startAnimation(fadeOut);
		      }
		      else
		      { 
		    	  TxtSubTitle.startAnimation(fadeOut);
		    	  TxtTitle.startAnimation(fadeOut);
		    	  TempTim=0;
		    	  TxtCName.startAnimation(fadeIn);
		      }
		      // Reposting itself keeps the loop going until onDestroy removes the callback.
		      handler.postDelayed(this, Home.TIME_DELAY);
		   }
		};

	@Override
	protected void onDestroy()
	{
		// Removes pending ticks so the loop stops starting animations after the activity is
		// destroyed.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}
	
		protected static final long TIME_DELAY = 2000;

		/**
		 * Runs downloadData on a worker thread. onPreExecute and onPostExecute run on the UI
		 * thread, and onPostExecute closes the dialog that onClick showed.
		 */
		public class BGProcess extends AsyncTask<String, String, String>
		{
		    @Override
		    protected void onPreExecute() 
		    {
		        super.onPreExecute();
		        mProgressStatus = 0;
		     }
		    @Override
		    protected void onProgressUpdate(String... values) 
		    {
		       super.onProgressUpdate(values);
		       mProgressDialog.setProgress(mProgressStatus);
		    }
		    @Override
		    protected String doInBackground(String... param) 
		    {
		       mProgressStatus++;
		       Log.i("info","bfore downloadData()");
		       downloadData();
		       Log.i("info","after downloadData()");
		      return "DataUpdated successfully";
		    }
		    @Override
		    protected void onPostExecute(String result) 
		    {
		        mProgressDialog.dismiss();
		     }
		  
		    /**
		     * Reads ElectionData.dat one line at a time. The first '#'-separated field is
		     * decrypted; when it is a table name it becomes TblName, and otherwise the number of
		     * fields chooses how the line is rebuilt and which tables accept it.
		     */
		    public void downloadData()
		    {
			    try
				{
			    	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"ElectionData.dat");
			    	if(file.exists())
			    	{
				    	BufferedReader buff=new BufferedReader(new FileReader(file), 8);
				    	String[] mystr;
						StringBuffer sb = new StringBuffer();
						try 
						{  
							String line,record="",TblName="";
							// The try wraps the whole loop, so one bad line ends the import and
							// any lines after it are not loaded.
							while((line=buff.readLine())!=null)
							{
								Log.i("info","in while");
								mystr=line.split("#");
								record=tDES.decryptText(mystr[0]);
								
								// A line holding a table name selects the table for the following data lines
								if(record.equalsIgnoreCase("VoterList"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("CastMaster"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("Duplicates"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("BoothMaster"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("AddressMaster"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("SurnameMaster"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else if(record.equalsIgnoreCase("OperatingSettings"))
								{
									Log.i("Table Name",record);
									TblName=record;
								}
								else
								{
									// For 1 field the whole line is one encrypted record; for 2 or
									// 3 fields only the first is decrypted and the rest stay plain
									// text.
									switch (mystr.length)
									{
									case 1:
											// Only CastMaster takes single-field lines; under any
											// other table they are read and ignored.
											if(TblName.equalsIgnoreCase("CastMaster"))
											{
												record=tDES.decryptText(line);
												mystr=record.split("#");
												String[] CastStr=new String[mystr.length];
												for(int idx=0;idx<=mystr.length-1;idx++)
												{
													CastStr[idx]=mystr[idx];
													sb.append(CastStr[idx]+"\n");
													Log.i("Sep CastMaster",CastStr[idx]);
												}
												String CastListColNms[]={"CASTNAME","CASTID","QTY","PERCENT"};
												String sts=DatabaseManagement.insertIntoTable("CastMaster",CastListColNms.length,CastListColNms,CastStr);
												sb.append(sts);
												Log.i("Sep Record",record);
											}
										break;
									case 2:
										 // Joining the decrypted part back to the plain part with
										 // '#' and splitting again gives the full field list, e.g.
										 // "12#3#45" plus "#Ram" gives four fields.
										 record=tDES.decryptText(mystr[0])+"#"+mystr[1];
										 // The name "Duplicates" from the file loads the
										 // DuplicatesVoters table created in createDB.
										 if(TblName.equals("Duplicates"))
										 {
											 mystr= record.split("#");
											 String[] DupStr= new String[mystr.length];
											    for(int idx2=0;idx2<=mystr.length-1;idx2++)
											    {
											    	DupStr[idx2] =mystr[idx2];
											    	sb.append(DupStr[idx2]+ "\n" );
											    	Log.i("Sep Duplicates",DupStr[idx2]);
											    }
											    String DupVcolNms[]={"CONSTNO","PARTNO","SRNOINPART","AGE","SEX","Fullname","FULLNAME_UNICODE"};
											    // The count comes from the data, so a line with
											    // fewer than seven fields uses only the first names
											    // in DupVcolNms.
											    DatabaseManagement.insertIntoTable("DuplicatesVoters",DupStr.length,DupVcolNms,DupStr);	
										 }
										 else if(TblName.equals("BoothMaster"))
										 {
												mystr= record.split("#");
												String Boothstr[] = new String[mystr.length];
												for(int idx2=0;idx2<=mystr.length-1;idx2++)
												{
													Boothstr[idx2] =mystr[idx2];
													sb.append(Boothstr[idx2]+ "\n" );
													Log.i("Sep Booth",Boothstr[idx2]);
												}
												// The file gives booth fields in this order, not in
												// the order of the BoothMaster definition.
												String colNms[] = {"CONSTNO","PARTNO","BOOTHTOTAL","MALES","FEMALE","DELETED","VOTEDQTY","BoothName","BOOTHNAME_UNICODE"};
												DatabaseManagement.insertIntoTable("BoothMaster",colNms.length, colNms, Boothstr);
										 }
										 else if(TblName.equals("AddressMaster"))
										 {
												mystr= record.split("#");
												String Addstr[] = new String[mystr.length];
												for(int idx2=0;idx2<=mystr.length-1;idx2++)
												{
													Addstr[idx2] =mystr[idx2];
													sb.append(Addstr[idx2]+ "\n" );
													Log.i("Sep Address",Addstr[idx2]);
												}
												String colNms[] = {"ADDRESS","SECTIONNO","PARTNO","CONSTNO","VOTERQTY","ADDRESS_UNICODE"};
												DatabaseManagement.insertIntoTable("AddressMaster",colNms.length, colNms, Addstr);
										 }
										 else if(TblName.equals("SurnameMaster"))
										 {
												mystr= record.split("#");
												String SMstr[] = new String[mystr.length];
												for(int idx2=0;idx2<=mystr.length-1;idx2++)
												{
													SMstr[idx2] =mystr[idx2];
													sb.append(SMstr[idx2]+ "\n" );
													Log.i("Sep SurName",SMstr[idx2]);
												}
												String colNms[] = {"SurName","VoterQty","SurNameID","SurName_Unicode"};
												DatabaseManagement.insertIntoTable("SurnameMaster",colNms.length, colNms, SMstr);
										 }
										 Log.i("Sep Record",record);	 
									   break;
									case 3:
										record=tDES.decryptText(mystr[0])+"#"+mystr[1]+"#"+mystr[2];
										if(TblName.equalsIgnoreCase("VoterList"))
										{
											mystr = record.split("#");
											// Fixed at 18 to match the 18 column names; a shorter
											// line leaves the last entries null, and a line with
											// more than 18 fields throws, which ends the loop
											// through the outer catch.
											String[] VoterStr=new String[18];
											for(int idx=0;idx<=mystr.length-1;idx++)
											{
													VoterStr[idx]=mystr[idx];
													sb.append(VoterStr[idx]+"\n");
													Log.i("Sep VoterList",VoterStr[idx]);
											}
											String CastColNms[]={"CONSTNO","PARTNO","SRNOINPART","FULLNAME","SECTIONNO","AGE","SEX","PHONENO","EMAILID","VOTED","COLOURNO","SURNAMEID","DUBARQTY","CASTID","UNIQUEVOTERID","CARDNO","FULLNAME_UNICODE","HOUSENO"};
											DatabaseManagement.insertIntoTable("VoterList",CastColNms.length,CastColNms,VoterStr);
											Log.i("Sep Record",record);
										}
										if(TblName.equals("OperatingSettings"))
										{
											mystr= record.split("#");
											String[] OSstr=new String[mystr.length];
											    for(int idx2=0;idx2<=mystr.length-1;idx2++)
											    {
											    	OSstr[idx2] =mystr[idx2];
											    	sb.append(OSstr[idx2]+"\n" );
											    	Log.i("Sep Operating",OSstr[idx2]);
											    }
											    String colNms[]={"CustomerName","ElectionPartyName","Symbol","Gaon","Taluka","TotalVoters","Males","Females","Deleted","DataUpdatedOn","Green","Blue","Yellow","Red","DubarCount_In_CurrentDB","DubarCount_In_Constituency","ConstNo","ConstName","CustomerName_Unicode","ElectionPartyName_Unicode"};
											    DatabaseManagement.insertIntoTable("OperatingSettings", colNms.length,colNms,OSstr);
											    // After the settings row is inserted, the device
											    // identifier is written to IMEI_NO of the row with
											    // ID 1; val holds the new value and then the WHERE
											    // argument.
											    TelephonyManager TP = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
											    String device_id = TP.getDeviceId();
											    String cn[]={"IMEI_NO"};
												String val[]={device_id,"1"};
												DatabaseManagement.updateTable("OPERATINGSETTINGS",cn," where ID=?",val);
										}
									   break;
									default:
										break;
									}
								}//End of else
							}
						}
						catch(final Exception e)
						{
							// The message is logged here; the toast below is posted to the UI
							// thread because this code runs on the worker thread.
							Log.i("My Error",e.getMessage().toString());
							// downloadData runs on the background thread; the toast needs the UI thread.
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
								}
							});
						}
			    	}
			    	else
			    	{
			    		Toast.makeText(getBaseContext(),file.getPath()+" not found",Toast.LENGTH_LONG);
			    	}
			    	
			    }
					catch (Exception e) 
					{
						Log.i("My Error",e.getMessage().toString());
					}
			 }
		}
}
