/*
 * Lists VoterList rows whose Status is 'Y', filtered by booth (part number), by search text and by
 * a search-by choice of name, card number or serial number. onCreate fills the booth spinner from
 * BoothMaster, picks the name column from the "language" extra and starts the first search by
 * clicking the search button; onResume, the refresh button and booth selection all re-run it.
 * GetVoterData builds the SQL, updates the totals label and rebuilds the list adapter. Tapping a
 * row opens VoterDetails for a result, and onActivityResult writes the returned colour number back
 * into the adapter entry the result code points at.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.DeadVoterAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

/**
 * Acts as the click handler for the back, search and refresh buttons and as the selection listener
 * for the booth spinner.
 */
public class DeadVoterActivity extends Activity implements OnClickListener,OnItemSelectedListener{

	/**
	 * Set by showDialog and dismissed by the Show More runnable; onCreate and onItemSelected use
	 * their own local dialogs instead.
	 */
	ProgressDialog pd;
	private Button BtnBack,BtnSearch,BtnEngMar,btnRef;
	private TextView TxtFName, TxtSrno, TxtPartNo;
	private EditText EtxtTblSe;
	Cursor cur = null;
	private TableLayout TblView;
	private LinearLayout FooterPanel,MainPanel;
	private TableRow TblRow;
	ListView listView;
	BGProcess BGPro = new BGProcess();
	private Spinner sp,SpSearchBy;
	/**
	 * Column placed third in every SELECT and read back as the displayed name; onCreate sets
	 * FullName for language "E" and FullName_unicode for anything else.
	 */
	String Str_UniCFiled="FullName_unicode";
	Bundle savedInstanceState=null;
	Resources r;
	/**
	 * Reset to 1 by GetVoterData and reused as the row counter by the Show More loop.
	 */
	int count;
	Users newUser;
	String For ="";
	DeadVoterAdapter adapter;
	int height = 100;
	String language = "";
	LinearLayout LinearLayout01;
	TextView txtTotalMF;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.savedInstanceState=savedInstanceState;
	 	setContentView(R.layout.dead_voter);
	 	BtnBack=(Button)findViewById(R.id.BtnAllVBack);
	 	BtnBack.setOnClickListener(this);
	 	

	 	// The launching intent must carry a "language" extra; "M" picks the Marathi title and "E"
	 	// picks the FullName column.
	 	language = getIntent().getExtras().getString("language");
	 	Log.d("language", "-------------->"+language);
	 	listView = (ListView) findViewById(R.id.dead_list);
	 	if(language.equalsIgnoreCase("M"))
		{
			setTitle("मृत मतदार यादी");
		}
		else
		{
		 	setTitle("Dead Voter List");
		}
	 	BtnSearch=(Button)findViewById(R.id.BtnAllVSearch);
	 	btnRef=(Button)findViewById(R.id.btnVLRefresh);
	 	btnRef.setOnClickListener(this);
	 	BtnSearch.setOnClickListener(this);
	 	EtxtTblSe=(EditText)findViewById(R.id.txtallvotersearch);
	 	
	 	LinearLayout01 = (LinearLayout)findViewById(R.id.LinearLayout01);
	 	
	 	txtTotalMF=(TextView)findViewById(R.id.txtTotalDeadMF);
		
	 	r =getResources();
	 	sp=(Spinner)findViewById(R.id.SPBoothList);
	 	SpSearchBy=(Spinner)findViewById(R.id.SPSearchBy);
	 	try{
	 		
	 		SQLiteDatabase db = DatabaseManagement.initDatabase();
	 		ArrayList<String> BoothList = new ArrayList<String>();
	 		// Grouping on PartNo and BoothName yields one row per booth, ordered by part number.
	 		Cursor cur1 =db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo", null);
	 		int count=0;
	 		// count is 0 here, so index 0 is always the "Booth - All" entry.
	 		if(count == 0)
	 		{
	 			BoothList.add(count,"Booth - All");
	 		}
	 		while(cur1.moveToNext())
	 		{
	 			count++;
	 			// Each booth follows the "All" entry as "PartNo-BoothName", e.g. part 12 gives
	 			// "12-<booth name>", which the search code later splits on '-'.
	 			BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
	 		}
	 		cur1.close();
	 		ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, BoothList);
	 			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 			sp.setAdapter(aa);
	 			// Index 1 preselects the first real booth instead of "Booth - All".
	 			sp.setSelection(1);
	 			sp.setOnItemSelectedListener(this);
	 			cur1.close();
	 			db.close();
	 		}catch(Exception e)
	 		{
	 			Log.i("Err",e.getMessage());
	 		}
	 	final ProgressDialog pd = ProgressDialog.show(DeadVoterActivity.this ,"Loading..", "Please Wait...", true, false);
		pd.show();
		// Called from onCreate on the UI thread, runOnUiThread runs this immediately, so the
		// search completes before the dialog is dismissed.
		runOnUiThread(new Runnable() {
	        public void run() {
	           if(language.equalsIgnoreCase("E")){
	        	   
					Str_UniCFiled = "FullName";
					// Going through performClick makes the first load use the same booth parsing
					// as a manual search.
					BtnSearch.performClick();
				}else{
					Str_UniCFiled = "FullName_unicode";
					BtnSearch.performClick();
				}
	           pd.dismiss();
	           
	        }
	    });
	 	
	 	
	 	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}

	/**
	 * Booth 0 passed to GetVoterData means no part filter.
	 */
	public void onClick(View v) {
		int BlankNo = 0;
		switch (v.getId()) {
		case R.id.btnVLRefresh:
			BtnSearch.performClick();
			break;
		case R.id.BtnAllVSearch:
			if(sp.getSelectedItem().equals("Booth - All"))
			{
				
				GetVoterData(EtxtTblSe.getText().toString(),BlankNo);
				
			}else
			{
				// The text before the first '-' is the part number, e.g. "12-School" gives 12.
				String[] Temp = sp.getSelectedItem().toString().split("-");
				int BoothNo = Integer.parseInt(Temp[0]);
				GetVoterData(EtxtTblSe.getText().toString(),BoothNo);
			}
			
			break;
		case R.id.BtnAllVBack:
			finish();break;
		default:
			// Any other clicked view that is a TableRow opens its voter: child 0 holds the part
			// number and child 1 the serial number.
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String strOtherNo = new String();
				TextView SRNO= (TextView) row1.getChildAt(1);
				TextView PARTNO=(TextView)row1.getChildAt(0);
				
				Intent intent = new Intent(DeadVoterActivity.this, VoterDetails.class);

				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", ""+SRNO.getText());
					bnd.putString("PARTNO", ""+PARTNO.getText());
					intent.putExtras(bnd);

				} 
				catch (NullPointerException e) 
				{
					Log.i("Matadar Appli Error","Can't find bundle");
				} 
				finally 
				{
					// In finally, so the details screen opens even if building the extras failed.
					startActivity(intent);
				}
			}
			break;
		}
	}

	
	/**
	 * Boothno 0 means all parts; SearchTxt drives the card-number and serial-number queries, while
	 * the name clause is built from the EditText text. Each call replaces the adapter and the
	 * click and scroll listeners.
	 */
	public void GetVoterData(String SearchTxt,int Boothno)
	{
		try{	
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Quotes are doubled so the search text stays inside the SQL string literals
			if(SearchTxt != null)
			{
				SearchTxt = SearchTxt.replace("'", "''");
			}
			// Split on single spaces so every word must match, e.g. "ram patil" gives fullname
			// like '%ram%' and fullname like '%patil%'. Empty text gives one empty word and the
			// clause "like '%%'", which matches any non-null name.
			String[] TmpStr = EtxtTblSe.getText().toString().replace("'", "''").split(" ");
			String TmpWHPara ="",TmpFieldName ="";
			// If any character is above 255, the unicode name column is searched instead.
			if(isUniString(EtxtTblSe.getText().toString()))
			{
				TmpFieldName = "fullname_Unicode like";
			}
			else
			{
				TmpFieldName = "fullname like";
			}
			for(int i = 0; i < TmpStr.length; i++)
			{
				if(i==0)
				{
					TmpWHPara = TmpWHPara+ TmpFieldName+" '%"+TmpStr[i]+"%'";
					Log.i("TemWH1",TmpWHPara);
				}
				else{
					
					TmpWHPara = TmpWHPara+ " and "+TmpFieldName+" '%"+TmpStr[i]+"%' ";
					Log.i("TemWH2",TmpWHPara);
				}
			}
			Log.i("TemWH3",TmpWHPara);
			
			if(Boothno==0)
			{
				// Total counts all Status='Y' rows, and the two subqueries split them by sex; the
				// label reads column 2 (Male) before column 1 (Female).
				Cursor cur1 =db.rawQuery("select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y') as Female," +
						"(select count(sex) from voterlist where sex='M' and Status='Y') as Male from voterlist where Status='Y'", null);
				if(cur1.moveToNext())
				{
					txtTotalMF.setText("Total : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
				}
				cur1.close();
			}
			else
			{
				// Same counts limited to the selected part, and the label says "Total Dead".
				String qry = "select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and partno="+Boothno+") as Female," +
				"(select count(sex) from voterlist where sex='M' and Status='Y' and partno="+Boothno+") as Male from voterlist where Status='Y' and partno="+Boothno;
				Cursor cur1 =db.rawQuery(qry, null);
				if(cur1.moveToNext())
				{
					txtTotalMF.setText("Total Dead : "+cur1.getString(0)+", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
				}
				cur1.close();
			}
			String TmpQry = "";
			// The query is chosen by the search-by spinner text ("Name", "CardNo", or anything
			// else meaning serial number) and then by whether the text is empty and whether a
			// booth is chosen.
			if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
			{
				if(SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status  from VoterList where "+TmpWHPara+" and partno='"+Boothno+"' and Status='Y'  order by partno,srnoinpart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where "+TmpWHPara+" and Status='Y'  order by partno,srnoinpart";
				}else if(SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where Status='Y' order by Partno,SrNoInPart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where partno='"+Boothno+"' and "+TmpWHPara+" and Status='Y' order by partno,srnoinpart";
				}else{
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where "+TmpWHPara+" Status='Y'  order by partno,srnoinpart";
				}
			}
			else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
			{
				if(SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status  from VoterList where cardno like '%"+SearchTxt+"%' and partno='"+Boothno+"' and Status='Y' order by partno,srnoinpart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
				}else if(SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where Status='Y' order by partno,srnoinpart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where partno='"+Boothno+"' and cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
				}else{
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
				}
			}else{
				// In this group the serial number must equal the text exactly, not match it with
				// like.
				if(SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status  from VoterList where partno='"+Boothno+"' and Status='Y'  order by partno,srnoinpart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where SrNoInPart='"+SearchTxt+"' and Status='Y'  order by partno,srnoinpart";
				}else if(SearchTxt.equalsIgnoreCase("") && Boothno == 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where Status='Y' order by partno,srnoinpart";
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno != 0){
					TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where partno='"+Boothno+"' and SrNoInPart='"+SearchTxt+"' and Status='Y'  order by partno,srnoinpart";
				}else{
					TmpQry = "Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where SrNoInPart = '"+SearchTxt+"' Status='Y'  order by partno,srnoinpart";
				}
			}
			count=1;
			
			
			
				// A fresh adapter per search drops the previous rows; the list never holds rows
				// from two searches.
				ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
				adapter = new DeadVoterAdapter(this, arrayOfUsers);
				
				listView.setAdapter(adapter);
				listView.setDivider(null);
				
				 // Header row of the list
				 newUser = new Users("Booth","Sr","Name","6");
				 adapter.add(newUser);
				 // One intent is shared by all clicks on this list; putExtras on later clicks
				 // overwrites the same keys.
				 final Intent intent = new Intent(DeadVoterActivity.this, VoterDetails.class);
				 
				 listView.setClickable(true);
				 // Clicks on the header, whose name cell reads "Name", do nothing; other rows open
				 // VoterDetails with request code 1.
				 listView.setOnItemClickListener(new OnItemClickListener() {
					 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
			                //Get Data from List View
			                int childcount = parent.getChildCount();
			                String Part = ((TextView)view.findViewById(R.id.partno)).getText().toString();
			              String sr = ((TextView)view.findViewById(R.id.srno)).getText().toString();
			              
			              
			              
			              if(((TextView)view.findViewById(R.id.tvName)).getText().toString().equalsIgnoreCase("Name"))
			              {
			            	  
			              }
			              else
			              {
			              try {
							Bundle bnd = new Bundle();
							bnd.putString("SRNO", ""+sr);
							bnd.putString("PARTNO", ""+Part);
							bnd.putString("language",language);
							bnd.putString("position", ""+parent.getItemIdAtPosition(position));
							intent.putExtras(bnd);
							
						} catch (NullPointerException e) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							startActivityForResult(intent, 1);
						}
			              }
			                
			            }
			        });
				 
				 Cursor cursor = db.rawQuery(TmpQry, null);
					if (cursor != null) {
						while(cursor.moveToNext())
						{
							
						 // Query columns 1, 0, 2 and 3 become booth, serial, name and colour
						 // number; Status is not read, and the "" + concatenation turns a null
						 // column into the text "null".
						 newUser = new Users(""+cursor.getString(1),""+cursor.getString(0),""+cursor.getString(2),""+cursor.getString(3));
						 adapter.add(newUser);
					
						}
					
					}
				
				if (cursor != null) {
					cursor.close();
				}
				db.close();
				// Replaces any scroll listener left by an earlier search.
				listView.setOnScrollListener(new OnScrollListener()
				{

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							// Search panel is shown only while the list is scrolled to the top
							if(listView.getFirstVisiblePosition() == 0)
							{
								LinearLayout01.setVisibility(View.VISIBLE);
							}
							else
							{
								LinearLayout01.setVisibility(View.GONE);
							}
						}
			  	});
		}catch(Exception e)
		{
			Log.e("Error",e.getMessage());
		}
		
	}
	
/**
 * Moves the view down by its own height over 500 ms, and setFillAfter keeps it at the end
 * position.
 */
public void slideToBottom(View view){
	    TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
	    animate.setDuration(500);
	    animate.setFillAfter(true);
	    view.startAnimation(animate);
	    view.setVisibility(View.VISIBLE);
	}
	 
/**
 * Mirror of slideToBottom, moving the view up by its height.
 */
public void slideToTop(View view){
	    TranslateAnimation animate = new TranslateAnimation(0,0,0,-view.getHeight());
	    animate.setDuration(500);
	    animate.setFillAfter(true);
	    view.startAnimation(animate);
	    view.setVisibility(View.VISIBLE);
	}

@Override
protected void onResume() {
	super.onResume();
	// Re-runs the search with the current booth and text each time the activity returns to the
	// foreground.
	BtnSearch.performClick();
}
/**
 * Appends a "Show More.." row to TblView (two empty cells put the button in the third column), so
 * TblView must be set before this is called. Each press advances the shared cursor and adds a new
 * button while rows remain.
 */
public void getBLastRowButton(final Cursor cur)
{
	
				TableRow TRowBNxt = new TableRow(this);
				Button BtnNxt=new Button(this);
				BtnNxt.setText("Show More..");
				BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
				
			 	 TRowBNxt.addView(new TextView(getBaseContext()));
			 	 TRowBNxt.addView(new TextView(getBaseContext()));
			 	 TRowBNxt.addView(BtnNxt);
			 	 
				
			 	 TblView.addView(TRowBNxt, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			 	 BtnNxt.setOnClickListener(new OnClickListener() {
			 			@Override
			 			public void onClick(View v) {
			 				showDialog();
			 				// Posting to the main looper runs the paging step after the click
			 				// handler returns, once the dialog has been shown.
			 				Handler handler = new Handler( getBaseContext().getMainLooper());
			 				
			 				handler.post( 
			 				   new Runnable() {
			 					@Override
			 					public void run() {
			 						// Skip ahead by up to 500 rows
			 						count= 1;
			 						while(cur.moveToNext())
			 						{
			 							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			 							if(count == 500){
			 								break;
			 							}
			 							count = count+1;
			 						}
			 						// Position equals count only after moveToNext fails. With 700
			 						// rows from position -1, the first press stops at 499 and adds
			 						// a new button; the second press runs past the end to 700 and
			 						// adds none.
			 						if (cur.getPosition() != cur.getCount()){
			 							getBLastRowButton(cur);
			 						}
			 						pd.dismiss();
			 					}
			 				});
			 			}
			 		});
}

 
 /**
  * The dialog is kept in the field so the posted paging runnable can dismiss it.
  */
 public void showDialog()
 {
 	pd = ProgressDialog.show(DeadVoterActivity.this ,"Loading..", "Please Wait...", true, false);
 }


@Override
public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	final ProgressDialog pd = ProgressDialog.show(DeadVoterActivity.this ,"Loading..", "Please Wait...", true, false);
	pd.show();
	runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			
			int BlankNo = 0;
			String[] Temp = sp.getSelectedItem().toString().split("-");
			// Splitting "Booth - All" on '-' leaves "Booth " with a trailing space, which selects
			// booth 0; "12-School" parses to 12.
			if(!Temp[0].equalsIgnoreCase("Booth "))
			{
				int BoothNo = Integer.parseInt(Temp[0]);
				GetVoterData(EtxtTblSe.getText().toString(),BoothNo);
				pd.dismiss();
			}else
			{
				GetVoterData(EtxtTblSe.getText().toString(),BlankNo);
				pd.dismiss();
			}
			
			
		}
	});
	
}

@Override
public void onNothingSelected(AdapterView<?> parent) {
	
}
// True when the text contains a character above the Latin-1 range
public boolean isUniString(String SearchStr)
{
	boolean isUni= false;
	// An empty string returns false; the loop stops at the first character above 255.
	for(int i = 0; i < SearchStr.length(); i++)
	{
		if((int)SearchStr.charAt(i) >255)
		{
			isUni = true; 
			break;
		}
		else
		{
			isUni = false;
		}
		
	}
	return isUni;
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Fetches the list view again before the adapter is updated.
	listView = (ListView)findViewById(R.id.dead_list);
	if(data != null)
	{
		// The returned colour number is stored in the entry at index resultCode, so VoterDetails
		// must return the list position as its result code; for example, result code 3 updates the
		// third data row, after the header.
		int colorno =  data.getExtras().getInt("colorNo");
		
		((Users) adapter.getItem(resultCode)).setColorid(""+colorno);
		
		adapter.notifyDataSetChanged();
		
		
		Log.d("colorno","----------->"+colorno);
		
		
	}
	
	
}
	
}
