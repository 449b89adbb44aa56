/*
 * Activity that prepares a local SQLite schema, downloads voter and booth data, and lists what was
 * stored. On start it creates the tables. The download button fetches two JSON arrays whose items
 * carry SQL text under "qry" and runs each statement in the background while a progress dialog
 * tracks a percentage. Other buttons empty two tables, or fill the list view and open Profile. The
 * progress dialog, count and progresss fields are shared between the UI thread and the background
 * task.
 */
package test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.rajyakarataextended.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import lorvovo.DatabaseManagement;

public class DownloadActivity extends Activity {
	Button btnDnld, btnDel, btnShow;
	SQLiteDatabase db;
	String urlTmp = "";
	String tblNameTemp = "";
	private ProgressDialog progress;
	/**
	 * Last percentage written by the background loop.
	 */
	int progresss = 0;
	/**
	 * Total items in both downloaded arrays; zero until a download has parsed.
	 */
	int count = 0;
	int flag = 0;
	Intent in;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Tables must exist before any button can insert into or read from them.
		createDatabase();
		in = new Intent(this,Profile.class);
		this.progress = new ProgressDialog(this);
		btnDnld = (Button) findViewById(R.id.button1);
		btnDnld.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				progress.setMessage("Please Wait Initializing...");
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setProgress(0);
				progress.setMax(100);
				progress.show();
				getData("http://www.service-host.example/webservices/","Voterlist");
			}
		});
		btnDel = (Button) findViewById(R.id.button3);
		btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// SQLite table names ignore case, so these statements hit VoterList and
				// BoothMaster; any error is swallowed without a message.
				try {
					db = DatabaseManagement.initDatabase();
					db.execSQL("delete from voterlist");
					db.execSQL("delete from boothmaster");
					db.close();
				} catch (Exception e) {
				}
			}
		});
		btnShow = (Button) findViewById(R.id.button2);
		btnShow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The list is filled and then Profile is started right away, so the list is seen
				// only after returning.
				readRecords();
				startActivity(in);
			}
		});
	}
	public void readRecords()
	{
		 ListView mainListView = (ListView) findViewById( R.id.listView1 );
		 
         // Create and populate the list with a header row.
         String[] header = new String[] { "Srno  Name" };
         ArrayList<String> itemList = new ArrayList<String>();
         // The header is item 0, so voter rows follow it.
         itemList.addAll( Arrays.asList(header) );
                   
         // Create ArrayAdapter using the list.
         ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itemList);
        
         Cursor cr = null;
         SQLiteDatabase db = null;
         int count=0;
         try
         {
        	db = DatabaseManagement.initDatabase();
      	    cr = db.rawQuery("Select srnoinpart,fullname from voterlist",null);
      	    if (cr.moveToFirst()){
        	    do { 
        	    	count++;
        	    	// Column 1 is fullname in this select; rows are numbered from 1 in cursor
        	    	// order, e.g. "1-<name>".
        	    	listAdapter.add(""+count+"-"+cr.getString(1).toString());
        	    	Log.i("Value", cr.getString(0).toString());
        	    }while(cr.moveToNext()); 
      	    }
      	   
      	    mainListView.setAdapter(listAdapter);
      	    }
         	catch(Exception e){ Log.e("Error", "Reading records failed", e); }
         	finally
         	{
         		// Cursor and connection are closed even when the query fails.
         		if (cr != null) cr.close();
         		if (db != null) db.close();
         	}
	}
	public void getData(String url, String tblName) 
	{
		this.urlTmp = url;
		this.tblNameTemp = tblName;
		new AsyncTask<Void, Void, String>() 
		{
			protected void onPreExecute() 
			{
				super.onPreExecute();
				// Runs before the download, when count still holds the last total (0 on the first
				// run), so the first estimate is always 0.
				progress.setMessage("Hehehe Plz Wait it will take "
						+ (getTimeDiff() * count) + "...!!");
			}
			protected String doInBackground(Void[] params) 
			{
				WebServiceRequestManager manager = new WebServiceRequestManager();
				progresss = 0;
				// The first array comes from the url passed in; the second from a fixed
				// boothmaster address.
				String jsonResult = manager.getMethod(urlTmp);
				String jsonResult1 = manager
						.getMethod("http://www.service-host.example/webservices/boothmaster.jsp");
				try 
				{
					JSONArray jsonArray = new JSONArray(jsonResult);
					JSONArray jsonArray1 = new JSONArray(jsonResult1);
					// Both arrays must parse before anything is inserted; a JSONException in
					// either skips all inserts and returns "error".
					count = jsonArray.length() + jsonArray1.length();
					int temp = 0;
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						temp = i;
						// Percentage of all items: with 150 and 50 items, count is 200 and i = 75
						// gives 37. The loops run only when there are items, so a count of 0 is
						// never divided by.
						progresss = (temp * 100) / count;
						progress.setProgress(progresss);
						// Each statement is run on its own connection; one that fails is logged
						// and the loop goes on, so a partial load still returns "ok".
						insertintoLedger(jsonArray.getJSONObject(i).getString("qry").toString());
						Log.i("count", "" + i);
					}
					for (int i = 0; i < jsonArray1.length(); i++) 
					{
						// temp carries on from the first loop, so the bar keeps rising through the
						// second array.
						progresss = (temp * 100) / count;
						progress.setProgress(progresss);
						insertintoLedger(jsonArray1.getJSONObject(i).getString("qry").toString());
						temp = temp + 1;
						Log.i("count", "" + i);
					}
					return "ok";
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
				return "error";
			}
			protected void onProgressUpdate(Void[] values) 
			{
				super.onProgressUpdate(values);
				progress.setMessage("Hehehe Plz Wait it will take "
						+ (getTimeDiff() * count) + "...!!");
				progress.setProgress(progresss);
			}
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				System.out.println("Respose : " + result);
				// Only the exact "ok" result counts as success; anything else shows a toast.
				if (!"ok".equals(result))
					Toast.makeText(DownloadActivity.this, "Download failed", Toast.LENGTH_LONG).show();
				if (flag == 0) 
				{
					flag = flag + 1;
				}
				// The dialog is closed after success and after failure alike.
				hideProgressDialog();
			}
		}.execute(new Void[] {});
	}
	public void insertintoVoterlist(String url,String tblName)
	{
		
	}
	public void createDatabase()
	{
		// Opens the shared field db, which the finally block closes, so later methods must open a
		// new connection.
		db = DatabaseManagement.initDatabase();
		try
		{
			// IF NOT EXISTS makes repeat calls harmless, but an existing table keeps its old
			// columns when this text changes.
			String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS VoterList(ConstNo Number , PartNo Number , SrNoInPart Number , HouseNo Number , FullName Varchar(150) , FullName_Unicode VARCHAR(200) , SectionNo Number , Age Number , Sex Varchar(1) , PhoneNo Varchar(11) , EmailId Varchar(150) , Voted Varchar(1) , ColourNo Number , SurNameID Varchar(25), DubarQty Number , CastID Number , Status Varchar(1) DEFAULT('N') , UniqueVoterID INTEGER PRIMARY KEY  AUTOINCREMENT, CardNo VARCHAR(50) , OnlineUPDateStatus Number, IMPVoter VARCHAR(5));";
			db.execSQL(CREATE_TABLE);
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS AddressMaster(ID Integer PRIMARY KEY AUTOINCREMENT , Address Varchar(200) , Address_Unicode Varchar(250) , SectionNo Number , PartNo Number , ConstNo Number , VoterQty Number);";
			db.execSQL(CREATE_TABLE);
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS BoothMaster(ID Integer PRIMARY KEY AUTOINCREMENT , ConstNo Number , PartNo Number , BoothName Varchar(150) , BoothName_Unicode Varchar(200) , BoothTotal Number , Males Number , Female Number , Deleted Numbe , VotedQty Number);";
			db.execSQL(CREATE_TABLE);
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DubarVoter(id Integer PRIMARY KEY AUTOINCREMENT , Name Varchar(50) , Address Varchar(100) , CardNo Varchar(50) , SrnoInpart Number , Partno Number , ConstNo NUMBER , DubarID Number);";
			db.execSQL(CREATE_TABLE);
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DuplicatesVoters(ID Integer PRIMARY KEY AUTOINCREMENT , ConstNo Number , PartNo Number , SrNoInPart Number , Age Number , Sex Varchar(1) , FullName Varchar(150) , FullName_Unicode Varchar(150),Boothname Varchar(150), Address Varchar(150),Total Number);";
			db.execSQL(CREATE_TABLE);
			CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SurNameMaster(SurNameID Integer PRIMARY KEY AUTOINCREMENT , SurName Varchar(50) , SurName_Unicode Varchar(100) , VoterQty Number);";
			db.execSQL(CREATE_TABLE);
			Toast.makeText(this,"tables are Created...!!!",Toast.LENGTH_LONG).show();
		}
		catch(Exception e)
		{
			Log.i("Error", e.getMessage());
			Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
		}
		finally
		{
			if (db != null)
				db.close();
		}
	}
	public void insertintoLedger(String qry) 
	{
		SQLiteDatabase db = null;
		try {
			db = DatabaseManagement.initDatabase();

			// qry comes straight from the download and is run as given.
			db.execSQL(qry);
		} catch (Exception e) {
			Log.e("Error", "Downloaded query failed", e);
		} finally {
			if (db != null)
				db.close();
		}

	}
	public void showProgressDialog(String msg)
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// Resets the bar to 0 of 100 on the UI thread, only while the dialog is not
				// showing.
				if (progress == null || !progress.isShowing()) 
				{
					progress.setProgress(0);
					progress.setMax(100);
				}
			}
		});
	}
	public void hideProgressDialog() 
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					// Runs on the UI thread; any error from dismissing, e.g. after the window is
					// gone, is swallowed.
					if (progress.isShowing())
						progress.dismiss();
				} catch (Throwable t) 
				{
				}
			}
		});
	}
	public long getTimeDiff()
	{
		String string1 = "05:00:00 PM";
		long diff = 0;
		try 
		{
			// Parsing only a time puts both values on the same default day.
			Date time1 = new SimpleDateFormat("hh:mm:ss aa", Locale.US).parse(string1);
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(time1);

			String string2 = "09:00:00 AM";
			Date time2 = new SimpleDateFormat("hh:mm:ss aa", Locale.US).parse(string2);
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(time2);
			// Moving the 9 AM value to the next day makes the span 5 PM to 9 AM: 16 hours, or
			// 57,600,000 ms.
			calendar2.add(Calendar.DATE, 1);

			Date x = calendar1.getTime();
			Date xy = calendar2.getTime();

			diff = xy.getTime() - x.getTime();

			float diffHours = diff / 60000L / 60L;
			System.out.println("diff hours" + diffHours);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns milliseconds, or 0 if a parse fails; the message multiplies this by count.
		return diff;
	}
}
