/*
 * Lists voters from the local SQLite VoterList table, filtered by name text and booth, and lets
 * the user give checked voters one of five colour codes. onCreate fills the booth spinner from
 * BoothMaster. Picking a booth or pressing search runs getVoterData, which opens a cursor, puts
 * the first 50 rows into a new ColorAdapter and adds a scroll listener. When the user scrolls past
 * halfway, that listener starts ListDownloadTask, which appends 10 more rows from the same cursor.
 * The colour dialog writes the chosen code for the checked rows through setColour, then runs the
 * search again and restores the scroll position.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.ColorAdapter;
import com.mobile.bean.ColorDistributeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lorvovo.DatabaseManagement;

public class ColourWiseDist extends Activity implements OnClickListener,OnItemSelectedListener{
	   

	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private TableRow TblRow;
	private EditText EtxtTblSe;
	/**
	 * Backing list of the adapter; a new list is made for each search.
	 */
	ArrayList<ColorDistributeBean> arrayOfUsers;
	private TextView txtTot;
	private TextView TxtFName;
	private TextView TxtConstNo;
	Button BtnFix;
	private CheckBox TxtPartNo;
	/**
	 * Static first-visible position, overwritten on every scroll event of the voter list.
	 */
	public static int VisiblePosition=0;
	LinearLayout l1;
	private TextView txtTit;
	LinearLayout l2;
	private Button BtnBack;
	private Button BtnSearch;
	Spinner sp;
	Button BtnOpp,BtnKnown,BtnDoubtfull,BtnUnKnown;
	Button BtnClose;
	/**
	 * Cursor of the latest search. getVoterData reads the first page from it and ListDownloadTask
	 * continues from where that read stopped. Code that closes or walks it locks on the activity.
	 */
	Cursor cur=null;
	/**
	 * Row counter for the first page in getVoterData; it is reset to 1 on every search.
	 */
	int count;
    private Button BtnSetColor;
	ColorDistributeBean color;
	ListView listView;
	ColorAdapter adapter;
	Resources r;
	Parcelable state;
	ProgressDialog pd;
	Button BtnLngCh;
	String language="";
	int CountForList=0;
	Map<Integer, Integer> myMap=new HashMap<Integer, Integer>();
	
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colourdisedist);
		r=getResources();
		
		BtnBack=(Button)findViewById(R.id.BtnTblBack);
		BtnBack.setOnClickListener(this);
		BtnSetColor = (Button) findViewById(R.id.BtnCDSetcolor);
		BtnSetColor.setOnClickListener(this);
		
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		listView =(ListView)findViewById(R.id.colorlist);
		
		
		BtnSearch=(Button)findViewById(R.id.BtnTblSearch);
		BtnSearch.setOnClickListener(this);
		
		EtxtTblSe=(EditText)findViewById(R.id.etExtra);
		sp=(Spinner)findViewById(R.id.SPCWDBoothList);
		txtTot=(TextView)findViewById(R.id.txtTot);
		
		try{

			SQLiteDatabase db=DatabaseManagement.initDatabase();
			ArrayList<String> BoothList=new ArrayList<String>();
			int count=0;
			Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo", null);
			if(count==0)
			{
				// Entry 0 is the "all booths" choice. Splitting "Booth - All" on "-" gives "Booth
				// " with a trailing space, which getVoterData treats as no booth filter.
				BoothList.add(count,"Booth - All");
			}
			while(cur1.moveToNext())
			{
				count=count+1;
				// Each real entry is "PartNo-BoothName", so the part number can be recovered later
				// as the text before the first "-".
				BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
			}

			cur1.close();
			ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth, so the initial list is limited to that booth rather
			// than all booths.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		}
		catch(Exception er)
		{
			
			
		}
		// Language "M" selects the localized strings here, in the dialog and in the query's name
		// column; any other value uses English.
		if (language.equalsIgnoreCase("M")) {
			setTitle("कलर नुसार यादी ");
		}else{
			setTitle("Color Wise Distribution");
		}
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
         
		public void onClick(View v) {
		
		switch(v.getId())
		{
			 case R.id.BtnCDSetcolor:
			 {
				colourDialog();
				 break;
			 }
			case R.id.BtnTblSearch:
			{
				deSelcectRecord();
				// For "12-School" BNO[0] is "12", used as the part number; for "Booth - All" it is
				// "Booth ", the no-filter marker.
				String[] BNO=sp.getSelectedItem().toString().split("-");
				getVoterData(EtxtTblSe.getText().toString(),BNO[0],language);
				break;
			}
			case R.id.BtnTblBack:
			{
				finish();
				break;
			}
		}
		
	}
	public void deSelcectRecord()
	{
		
	}

/**
 * Builds the colour picker dialog. Each colour button writes its code to the checked voters,
 * reloads the list and keeps the scroll position.
 */
public void colourDialog()
{
	final Dialog myDialog = new Dialog(this);
	myDialog.setContentView(R.layout.testdialog);
	myDialog.setCancelable(true);
	
	BtnClose=(Button) myDialog.findViewById(R.id.BtnAll);
	txtTit=(TextView) myDialog.findViewById(R.id.txtCCTit);
	BtnOpp=(Button) myDialog.findViewById(R.id.BtnOpp);
	BtnKnown=(Button) myDialog.findViewById(R.id.BtnKnown);
	BtnFix=(Button) myDialog.findViewById(R.id.BtnFix);
	BtnDoubtfull=(Button) myDialog.findViewById(R.id.BtnDoubtfull);
	BtnUnKnown=(Button) myDialog.findViewById(R.id.BtnUnknown);
	
	if(language.equalsIgnoreCase("M"))
	{
		txtTit.setText("रंग निवडा");
		BtnDoubtfull.setText("संदिग्ध");
		BtnFix.setText("आपले");
		BtnKnown.setText("माहितीतले");
		BtnOpp.setText("विरोधी");
		BtnUnKnown.setText("अनोळखी");
	}else{
		txtTit.setText("Choose color");
		BtnDoubtfull.setText("Doubtful");
		BtnFix.setText("Fix");
		BtnKnown.setText("Known");
		BtnOpp.setText("Opposite");
		BtnUnKnown.setText("Unknown");
	}
	
	// The close button writes nothing; it only reloads the list and restores the position.
	BtnClose.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {

				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();
			
		}
		
	});
	// The button-to-code mapping is Fix 0, Known 1, Doubtful 2, Opposite 3 and Unknown 4, passed
	// to setColour.
	BtnFix.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			setColour(0);
			// The position is read before the reload because the search installs a new adapter,
			// which resets the list to the top; the posted setSelection puts it back.
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {
				
				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();

		}
		
	});
	BtnDoubtfull.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			setColour(2);
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {
				
				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();
			
		}
		
	});
	BtnOpp.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			setColour(3);
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {
				
				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();
			
		}
		
	});
	BtnKnown.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			setColour(1);
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {
				
				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();
			
		}
		
	});
	BtnUnKnown.setOnClickListener(new OnClickListener()
	{

		public void onClick(View v) {
			setColour(4);
			int VisiblePosition = listView.getFirstVisiblePosition();
			BtnSearch.performClick();
			runOnUiThread(new Runnable() {
				
				public void run() {
					listView.setSelection(VisiblePosition);
					
				}
			});
			myDialog.dismiss();
			
		}
		
	});
	
	myDialog.show();

}

	/**
	 * Runs the voter query for a name fragment and a booth, shows the total, loads the first 50
	 * rows into a new adapter and sets up loading of further rows on scroll. Any exception is only
	 * logged.
	 */
	public void getVoterData(String SearchTxt,String Boothno,String lang)
	{
		try{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry = "";
			// The displayed name column depends on the language, but the LIKE filter always
			// matches on fullname.
			if(lang.equalsIgnoreCase("M"))
			{
				// "Booth " is the value produced by the "Booth - All" spinner entry, so the part
				// number condition is left out.
				if(Boothno.equalsIgnoreCase("Booth "))
				{
					qry = "Select Srnoinpart,FullName_Unicode,colourno,partno from VoterList where fullname like ? order by partno,srnoinpart";
				}
				else
				{
					qry = "Select Srnoinpart,FullName_Unicode,colourno,partno from VoterList where fullname like ? " +
						"and partno=" + Boothno + " order by partno,srnoinpart";
				}
			}
			else{
				if(Boothno.equalsIgnoreCase("Booth "))
				{
					qry = "Select Srnoinpart,FullName,colourno,partno from VoterList where fullname like ? order by partno,srnoinpart";
				}
				else
				{
					qry = "Select Srnoinpart,FullName,colourno,partno from VoterList where fullname like ? " +
						"and partno=" + Boothno + " order by partno,srnoinpart";
				}
				
			}
		count=1;
			// The cursor is kept in a field and left open, because ListDownloadTask keeps reading
			// later rows from this same position; the previous search's cursor is closed first.
			synchronized (this) {
				if (cur != null) {
					cur.close();
					cur = null;
				}
			}
			// The search text is wrapped in % wildcards, so an empty text matches every non-null
			// name.
			cur =db.rawQuery(qry, new String[]{"%" + SearchTxt + "%"});
			// The total is the size of the whole result, not just the rows loaded so far.
			txtTot.setText("Total="+cur.getCount());
			 arrayOfUsers =new ArrayList<ColorDistributeBean>();
				adapter=new ColorAdapter(this,arrayOfUsers,lang);
				
			listView.setDivider(null);
			notifyAdapter();
			
			int index=listView.getFirstVisiblePosition();
			View v=listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(index, top);
			if(cur!=null){
			while(cur.moveToNext())
			{
		
				
				 // Appending "" turns a null column into the text "null" rather than passing null
				 // into the bean.
				 color=new ColorDistributeBean(cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"");
				 
				adapter.add(color);
				
				// The first page holds 50 rows; the rest is loaded while scrolling
				if(count==50)
				{
					
					break;
				}
				// count runs from 1, and the row is added before the check, so rows 1 to 50 are
				// added and the loop stops on row 50. The next moveToNext in ListDownloadTask then
				// reads row 51.
				count++;
				
				System.gc();
			}
			
			}
			// onScroll fires often, so one scroll can start several download tasks. They take
			// turns on the activity lock, and each reads the next rows.
			listView.setOnScrollListener(new OnScrollListener() {
				
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
					
				}
				
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				
					listView =(ListView)findViewById(R.id.colorlist);
				 VisiblePosition=listView.getFirstVisiblePosition();
				l1 =(LinearLayout) findViewById(R.id.tblheaderpanel);
				l2 =(LinearLayout) findViewById(R.id.linearboothlay);
				Log.i("VisiblePosition----------------------------->", VisiblePosition+"");
				listView.getLastVisiblePosition();
				listView.getCount();
				
				runOnUiThread(new Runnable(){
					
					public void run() {
						// Load more rows once the user has scrolled past half of the list
						if(listView.getFirstVisiblePosition()>(listView.getCount()/2))
						{
							// With 50 rows loaded, a first visible position of 26 is greater than
							// 25 and starts a task that appends 10 more rows.
							ListDownloadTask downloadtask=new ListDownloadTask();
							downloadtask.execute();	
							
						}
					}
			});
				
				
				
				
				
				}
			});
		
			
		}
	catch(Exception err)
		{
			Log.e("Error",""+err.getMessage());
		}
		
		
		
	}
	/**
	 * Attaches the current adapter to the list and refreshes it. When called on the UI thread,
	 * runOnUiThread runs this at once.
	 */
	private void notifyAdapter() {
		runOnUiThread(new Runnable() {
			
			public void run() {
				listView.setAdapter(adapter);
				if(adapter!=null)
				{
					adapter.notifyDataSetChanged();
				}
				
			}
		});
				
	}
	// Sets the given colour for every checked voter in VoterList
		public void setColour(int colorno)
		{
			listView.getCount();
		ListView lv=listView;
			// One update is made for each entry in the adapter's checked list. The online status
			// setting is read again and a database handle is opened for every entry.
			for (int i = 0; i <(adapter.checked_array.size()) ;i++)
			{
					 android.database.sqlite.SQLiteDatabase db=DatabaseManagement.initDatabase();
					Cursor cur1=db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
					int count=0;
					if(cur1.moveToNext())
					{
						
						 // The status stays 0 if operatingsettings has no row with id 1.
						 count=cur1.getInt(0);
					}
					cur1.close();
					sp.getSelectedItem().toString().split("-");
					String[] ColNms={"ColourNo","OnlineUPDateStatus"};
					// Val holds the two new values for ColNms followed by the serial number and
					// part number that fill the two placeholders of the where clause.
					String[] Val={colorno+"",count+"",adapter.checked_array.get(i).getSrnoinpart()+"",adapter.checked_array.get(i).getPartno()+""};
					DatabaseManagement.updateTable("VoterList", ColNms, " where SRNOINPART=? and Partno=?", Val);
					Log.i("Value of table", colorno+""+adapter.checked_array.get(i).getSrnoinpart()+"-"+(adapter.checked_array.get(i).isSelected()+""));
					
			}
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The progress dialog is shown first and the load is posted to the main looper, so it
			// runs after this callback returns. The load runs on the main thread, and the dialog
			// is dismissed once it finishes.
			final ProgressDialog pd1=ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
			Handler mHandler=new Handler(getBaseContext().getMainLooper());
			mHandler.post(new Runnable() {
				
				public void run() {
					Log.d("onItemSelected", "--------->"+sp.getSelectedItem().toString());
					String[] BNO=sp.getSelectedItem().toString().split("-");
					getVoterData(EtxtTblSe.getText().toString(),BNO[0],language);
					pd1.dismiss();
				}
			});
			
		}
		public void ShowToast()
		{
			
		}
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		public void showDialog()
		{
			
	     
	     pd=ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
		
			
		}
		/**
		 * Click handler for checked list items that shows a toast when the clicked item is not
		 * checked.
		 */
		public class CheckBoxClick  implements OnItemClickListener
		{

			public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) 
			{
				
				CheckedTextView ctv= (CheckedTextView)view;
				if (!(ctv.isChecked()))
				{ Toast.makeText(ColourWiseDist.this, "Please Select Voter!!", Toast.LENGTH_SHORT).show();
				
					
					

				}
				
			}
			
		}
		/**
		 * Re-applies the list's current first visible position once the activity resumes.
		 */
		protected void onResume() {
			super.onResume();
			int VisiblePosition = listView.getFirstVisiblePosition();
			
			l1=(LinearLayout) findViewById(R.id.tblheaderpanel);
			l2=(LinearLayout) findViewById(R.id.linearboothlay);
			runOnUiThread(new Runnable() {
				
				public void run() {
					
					listView.setSelection(VisiblePosition);

				}
			});
		}
		/**
		 * Background loader that appends up to 10 further rows from the shared cursor to the
		 * current adapter. Its parameter and result are not used to pass data.
		 */
		class ListDownloadTask extends AsyncTask<Cursor,Void,ColorAdapter>
		{

			protected void onPreExecute() {
				super.onPreExecute();
			}

			
			protected ColorAdapter doInBackground(Cursor... params) {
				int TempCount=0;
				if(cur!=null){
					// Holding the activity lock stops getVoterData from closing the cursor in the
					// middle of this read.
					synchronized (ColourWiseDist.this) {
					while(cur!=null && cur.moveToNext())
					{
						
						
						 color=new ColorDistributeBean(cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"");
						Log.d("color", ""+color);
						// TempCount 0 to 9 adds ten rows. The eleventh row read only reaches this
						// check, so the cursor steps back and that row is read again next time.
						if(TempCount==10)
						{
							// Step back so this row is read again by the next load
							cur.moveToPrevious();
							break;
						}
						TempCount++;
						CountForList++;
						try{
						// Final copies are captured because the color field is overwritten on the
						// next loop pass before the posted runnable may run.
						final ColorAdapter target = adapter;
						final ColorDistributeBean bean = color;
						runOnUiThread(new Runnable() {
							public void run() {
								target.add(bean);
							}
						});
						}catch(Exception e){}
					}
					}
					
					}
				
					
				// The adapter is returned, but onPostExecute does nothing with it.
				return adapter;
				
																		};
			
			protected void onPostExecute(ColorAdapter colorAdapter) {
				super.onPostExecute(colorAdapter);
				
			};
			
			
		}
		@SuppressWarnings("static-access")
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(data!=null)
			{
				int colorno=data.getExtras().getInt("colorNo");
				ColorDistributeBean colorbean=(ColorDistributeBean) adapter.getItem(resultCode);
				colorbean.setColourno(colorno+"");
				adapter.notifyDataSetChanged();
				Log.d("colorno", "----------->"+colorno);
			}
		}

}
