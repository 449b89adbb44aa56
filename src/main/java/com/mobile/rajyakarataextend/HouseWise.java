/*
 * Lists the surnames in the voterlist table with the number of voters under each, filtered by a
 * search text and optionally by one booth (part number). It also lets the user open the voters of
 * a surname or assign a cast to every voter with that surname. onCreate fills the booth spinner
 * from BoothMaster, and both a spinner change and the search button call GetVoterData, which
 * rebuilds the list with a header row and one row per surname. The inner CastWiseList dialog lists
 * casts from CastMaster, and tapping one calls setCast with the static SurName field. The shared
 * sortStr field is appended to every surname query.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.HouseAdapter;
import com.mobile.bean.HouseBean;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * The activity is itself the click listener for search and back and the spinner listener for booth
 * changes, so both paths end in GetVoterData.
 */
public class HouseWise extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	private Button BtnBack,BtnSearch;
	private TextView TxtHouseID,TxtHName;
	private LinearLayout FooterPanel,MainPanel;
	private TableRow TblRow;
	private EditText EtxtHSe;
	private Spinner sp;
	private TableLayout TblView;
	/**
	 * count bounds each "Show More.." batch, and tblRowCnt is stored as the tag of each SetCast
	 * button.
	 */
	int count, tblRowCnt = 0; 
	Button SortCol1,SortCol2;
	ProgressDialog pd;
	CastWiseList ObjCWL;
	/**
	 * sortStr is appended straight after "order by", hence its leading space; it starts as surname
	 * id ascending, and the sort button replaces it with an order on the count column.
	 */
	String sortStr=" surnameid Asc",language="";
	Resources r;
	/**
	 * Static and read by setCast when a cast is picked in the dialog, so it must hold the chosen
	 * surname before the dialog's list is tapped.
	 */
	public static String SurName="";

	HouseAdapter adapter;
	ListView listView;
	
	HouseBean house;
	
	
/**
 * Needs extras with a "language" string in the launching intent; "M" gives the Devanagari title
 * and any other value the English one.
 */
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housenolist);
        BtnBack=(Button)findViewById(R.id.BtnHouseBack);
    	Bundle bummdle=getIntent().getExtras();
		language=bummdle.getString("language");
		Log.d("language","-------------->"+language);
        BtnBack.setOnClickListener(this);
    
        r=getResources();
        // The cast dialog is created once here and only shown later from a SetCast button.
        ObjCWL=new CastWiseList(this);
        ///// Start Sort Button
        SortCol1=(Button)findViewById(R.id.btnalphsort1);
        SortCol2=(Button)findViewById(R.id.btnalphsort2);
        if(language.equalsIgnoreCase("M")){
        	setTitle("\u0906\u0921\u0928\u093e\u0935 \u092f\u093e\u0926\u0940");}
        else{
        	setTitle("Surname Wise List");}
        // The button label names the next order: while it reads Desc, a tap sorts counts
        // descending, relabels it ASC and reruns the search. BtnSearch is looked up below, which
        // works because this runs only on a later tap.
        SortCol2.setOnClickListener(new View.OnClickListener()
        {

			
			public void onClick(View v) {
				
				if(SortCol2.getText().toString().equalsIgnoreCase("Desc"))
				{
					sortStr=" surnmcount Desc";
					SortCol2.setText("ASC");
        		BtnSearch.performClick();
				}
				else
				{
					sortStr=" surnmcount Asc";
					SortCol2.setText("DESC");
        				BtnSearch.performClick();
				}
				
			}});
        ////// End Sort Button
        BtnSearch=(Button)findViewById(R.id.BtnHouseSearch);
		BtnSearch.setOnClickListener(this);
		EtxtHSe=(EditText)findViewById(R.id.ETxthouseno);
		sp=(Spinner)findViewById(R.id.SPHOUSEBoothList);
		try
		{
			SQLiteDatabase	db=DatabaseManagement.initDatabase();
						ArrayList<String> BoothList = new ArrayList<String>();
						int count=0;
						// Index 0 is the "Booth - All" entry, then each row is added as
						// "PartNo-BoothName", for example part 12 becomes "12-..." text. Other
						// methods split this label on "-" and parse the first piece, so the format
						// must stay.
						Cursor cur1 = db.rawQuery("Select distinct PartNo,BoothName from BoothMaster "+"group by PartNo,BoothName order by PartNo",null);
						
						// count is 0 at this point, so the All entry always sits at index 0.
						if(count==0)
							BoothList.add(count,"Booth - "+"All");
						while(cur1.moveToNext()){
							count=count+1;
							BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
						}
						cur1.close();
						ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item,BoothList);
				    	aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    	sp.setAdapter(aa);		
				    	// Starts on index 1, the first booth read from BoothMaster, not on the All
				    	// entry.
				    	sp.setSelection(1);
				    	sp.setOnItemSelectedListener(this);
			    	cur1.close();
			db.close();		
		}
		catch(Exception e)
		{
		}
				   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        
	}

public void onClick(View v) 
{
	switch(v.getId())
	{
		case R.id.BtnHouseSearch:
		// Matches the exact label added in onCreate; any other entry is treated as "number-name".
		if(sp.getSelectedItem().equals("Booth - All"))
		{
			GetVoterData(EtxtHSe.getText().toString(),0);
		}
		else
		{
			// For "12-..." the first piece is "12" and parseInt gives 12; hyphens later in a booth
			// name do not matter because only Temp[0] is read.
			String [] Temp = sp.getSelectedItem().toString().split("-");
			int BoothNo = Integer.parseInt(Temp[0]);
			GetVoterData(EtxtHSe.getText().toString(),BoothNo);
		}
		break;
		case R.id.BtnHouseBack:
			finish();
			break;
		// Clicks on a TableRow send "first cell text#booth piece" to VoterList as "Param".
		default:
			if(v instanceof TableRow)
			{
				TableRow row = (TableRow)v;
				String str = new String();
				TextView child=(TextView)row.getChildAt(0);				
				Intent intent=new Intent(HouseWise.this,VoterList.class);				
				 try 
				 {
					 // With "Booth - All" selected the first piece is "Booth " with a trailing
					 // space, and that text is what gets sent instead of a number.
					 String [] splStr = sp.getSelectedItem().toString().split("-");
					
					 Bundle bnd=new Bundle();
					 
					 bnd.putString("Title","SurName Wise List");
					 bnd.putString("Param",child.getText()+"#"+splStr[0]);					 
					 intent.putExtras(bnd);					 
				 }
				 catch (NullPointerException e) {
					 Log.i("Matadar Appli Error", "Can't find bundle");
				 }
				 finally {
					 startActivity(intent);
				 }
			}
			break;
	}
	
}

	public void GetVoterData(String SearchTxt, int BoothNo) 
	{
	
		try 
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String qry = null;			
			SQLiteDatabase db = DatabaseManagement.initDatabase();			
			Cursor cur = null;
			// Both placeholders get the same pattern. An empty SearchTxt gives "%%", which matches
			// any non-null value, so the first two branches run the same query.
			String[] likeArgs = {"%" + SearchTxt + "%", "%" + SearchTxt + "%"};
			if (SearchTxt.equalsIgnoreCase("") && BoothNo==0) 
			{
				qry = "select surnameid,count(surnameid) as surnmcount from voterlist where (surnameid like ? or fullname like ?)" + " group by surnameid order by"+sortStr;				
				cur = db.rawQuery(qry, likeArgs);
			} 
			else if (!SearchTxt.equalsIgnoreCase("") && BoothNo==0)
			{						
				qry = "select surnameid,count(surnameid) as surnmcount from voterlist where (surnameid like ?"
					+ " or fullname like ?)" + " group by surnameid order by"+sortStr;
				cur = db.rawQuery(qry, likeArgs);
				
			}
			else
			{
				qry = "select surnameid,count(surnameid) as surnmcount from voterlist where (surnameid like ?"
					+ " or fullname like ?)" + " and partno=" + BoothNo+ " group by surnameid order by"+sortStr;
				cur = db.rawQuery(qry, likeArgs);
			}
		// Each call builds a new adapter, so earlier results are replaced and not appended.
		ArrayList<HouseBean> arrayOfUsers = new ArrayList<HouseBean>();
		
		adapter = new HouseAdapter(this, arrayOfUsers,ObjCWL);
		
		listView = (ListView) findViewById(R.id.houseList);
		
		listView.setAdapter(adapter);
		listView.setDivider(null);
		
		// Header row. The item click listener skips it by comparing the cell text to "Surname"
		// without regard to case.
		house = new HouseBean("SurName","Total QTY");
		adapter.add(house);
		listView.setAdapter(adapter);
		listView.setClickable(true);
		
				if(cur != null)
				{
					while (cur.moveToNext()) {
						
						// Concatenating with "" turns a null column value into the text "null"
						// instead of passing null to the bean.
						house = new HouseBean(""+ cur.getString(0),""+ cur.getString(1));

						// Add this user to the adapter
						adapter.add(house);
					}
					cur.close();
				}
				db.close();
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String str = new String();
						 TextView child=(TextView)view.findViewById(R.id.houseSur);
						 
						 // Skip the header row
						 if(!child.getText().toString().equalsIgnoreCase("Surname")){
	    				 Intent intent=new Intent(HouseWise.this,VoterList.class);				
	    				 try 
	    				 {
	    					 // Param becomes "surname#part", for example a surname with part 12
	    					 // gives "...#12". With All selected the part is "Booth ".
	    					 String [] splStr = sp.getSelectedItem().toString().split("-");
	    					
	    					 Bundle bnd=new Bundle();
	    					 bnd.putString("Title","SurName Wise List");
	    					 bnd.putString("Param",child.getText()+"#"+splStr[0]);
	    					 // Unlike the TableRow path in onClick, this one also passes the
	    					 // language on to VoterList.
	    					 bnd.putString("language",language);
	    					 intent.putExtras(bnd);					 
	    				 }
	    				 catch (NullPointerException e) {
	    					 Log.i("Matadar Appli Error", "Can't find bundle");
	    				 }
	    				 finally {
	    					 startActivity(intent);
	    				 }
						 }
						
					
					}
					
				});


				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						
					}

					// The header panel is shown only while the first visible position is 0; the
					// footer is set visible there but is never hidden here.
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						LinearLayout footerPanel = (LinearLayout) findViewById(R.id.housefooterpanel);
						LinearLayout headerPanel = (LinearLayout) findViewById(R.id.allvheaderpanel);
						
						if (listView.getFirstVisiblePosition() == 0) {	
						    footerPanel.setVisibility(View.VISIBLE);
						    headerPanel.setVisibility(View.VISIBLE);
						} else {
						    headerPanel.setVisibility(View.GONE);
						}
						
					}
				});
		
		}
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());	
		}		
	}
		
	/**
	 * @param cur
	 * To Print Button depend on limit set to 500 Rows During First Time
	 */
	public void getBLastRowButton(final Cursor cur)
	{
		final TableRow TRowBNxt = new TableRow(this);
		final Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
	    TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.WRAP_CONTENT));
		
		BtnNxt.setOnClickListener(new View.OnClickListener() {           
            @SuppressWarnings("static-access")
			public void onClick(View v) {
            	showDialog();        	
            	 // Posting to the main looper runs the row building on the UI thread after the tap
            	 // handler returns, once the progress dialog has been requested.
            	 Handler handler = new Handler(getBaseContext().getMainLooper());    	 
            	 handler.post(new Runnable()
		            	 {
				            @Override
				            public void run()
				             {   
				                  /*code to work with the UI objects*/  
				            	TblView.removeView(TRowBNxt);
				    		    // count starts at 1 and the loop breaks when it reaches 500, so
				    		    // one tap reads at most 500 rows.
				    		    count=1;					
				    			while(cur.moveToNext())
				    			{
				    				
				    				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				    				getDataRow(cur);
				    				if(count==500)
				    					break;
				    				count=count+1;
				    			}
				    			
				    			getBLastRowButton(cur);
				    			pd.dismiss();
				             }
			       });            
            }


		});	
	}
	
	/**
	 * @param cur
	 * To Print Row
	 */
	private void getDataRow(Cursor cur)
	{
	TblRow=new TableRow(this);
	//House id
	TxtHouseID=new TextView(this);
	TxtHouseID.setPadding(2, 0, 5, 0);
	TxtHouseID.setGravity(Gravity.CENTER);
	TxtHouseID.setText(""+cur.getString(0));
	TxtHouseID.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
	
	//Txt House name
	TxtHName=new TextView(this);
	TxtHName.setPadding(2, 0, 5, 0);
	TxtHName.setGravity(Gravity.CENTER);
	TxtHName.setText(""+cur.getString(1));
	Log.i("Value of cur-",""+cur.getString(0)+"-"+cur.getString(1));
	TxtHName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
	
	Button btnSetCast=new Button(this);
	btnSetCast.setOnClickListener(new View.OnClickListener() 
	 {          
		        public void onClick(View v) 
		        {    
		        	// The button's parent is the row, and child 0 of the row is the surname cell.
		        	TableRow row1 = (TableRow)v.getParent();
		        	TextView items= (TextView)row1.getChildAt(0);
		        	// show() must come before the performClick below, because the dialog assigns
		        	// BtnSearch in its onCreate, which runs on the first show.
		        	ObjCWL.show();       	
		        	ObjCWL.BtnSearch.performClick();
		        	SurName=""+items.getText();
		        	Log.i("Surname",SurName);
		        	
		        }
       });
	btnSetCast.setTag(""+tblRowCnt);
	btnSetCast.setText("SetCast");
	btnSetCast.setBackgroundDrawable(r.getDrawable(R.drawable.btnyellow));

}
	/**
	 * The static ProgressDialog.show creates an indeterminate dialog that cannot be cancelled;
	 * keeping it in pd lets the Show More handler dismiss it.
	 */
	public void showDialog() {
		pd = pd.show(this, "Loading..", "Please Wait...", true,
				false);

}

	/**
	 * Same booth parsing as the search button, but it reads the label at the newly selected
	 * position and keeps the current search text.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
	{
		String str=parent.getItemAtPosition(pos).toString();
		if(str.equalsIgnoreCase("Booth - All"))
		{
			GetVoterData(EtxtHSe.getText().toString(),0);
		}
		else
		{
			String[] Temp=str.split("-");
			int BoothNo=Integer.parseInt(Temp[0]);
			GetVoterData(EtxtHSe.getText().toString(),BoothNo);
			Log.i("Search Status",EtxtHSe.getText()+" "+BoothNo);
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
		
	}
	
	//Dialog to pick the cast for a surname
		public class CastWiseList extends Dialog implements android.view.View.OnClickListener,AdapterView.OnItemClickListener
	    {
		Button BtnBack;
		public Button BtnSearch;
		EditText EtxtSearch;
		ListView CastListPanel;
		private ArrayAdapter<String> listAdapter ;
			public CastWiseList(Context context) {
			super(context);
			}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.castwiselist);
	    	BtnBack=(Button)findViewById(R.id.BtnCastListBack);
	    	BtnSearch=(Button)findViewById(R.id.BtnCastListSearch);
	    	EtxtSearch=(EditText)findViewById(R.id.CastListTxtSearch);
	    	CastListPanel=(ListView)findViewById(R.id.castlist);
	    	BtnBack.setOnClickListener(this);
	    	BtnSearch.setOnClickListener(this);
	    	setTitle("Select Cast");
	    	displayCast();
	    	CastListPanel.setOnItemClickListener(this);
	    
			}
				
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			
				case R.id.BtnCastListSearch:
					displayCast();
					break;
				
				case R.id.BtnCastListBack:
					dismiss();
					break;
			}
		}
		
		/**
		 * Fills a new adapter with CastMaster rows whose name contains the search text, each shown
		 * as "Castid-CastName", and skips Castid "0".
		 */
		public void displayCast()
	    {
			String[] header = {"Cast Name"};
	    @SuppressWarnings("rawtypes")
		ArrayList<String> itemList = new ArrayList();
	    itemList.addAll( Arrays.asList(header) );
	    
		listAdapter = new ArrayAdapter<String>(getContext(), R.layout.cast_row);
		try
			{
				SQLiteDatabase	db=DatabaseManagement.initDatabase();
				// The search text is bound as a LIKE parameter, so an empty box matches every
				// non-null name.
				Cursor cur=db.rawQuery("Select Castid,CastName from CastMaster where CastName like ?",new String[]{"%"+EtxtSearch.getText()+"%"});
				
					while(cur.moveToNext())
					{
						if(!cur.getString(0).equalsIgnoreCase("0"))//Skip Castid 0
						{
							listAdapter.add(cur.getString(0).toString()+"-"+cur.getString(1).toString());
						}
					}
					cur.close();
					db.close();
			}
			catch(Exception err){
				Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
				System.out.print(err.getMessage());
			}
				CastListPanel.setAdapter(listAdapter);
	    }
	      
		/**
		 * The tapped label is split on "-", so "3-..." gives id 3 and the text after the first
		 * hyphen. A cast name that itself contains a hyphen keeps only its part before the next
		 * hyphen.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			TextView TxtSrno=(TextView)arg1;
			String [] StrSrno=String.valueOf(TxtSrno.getText().toString()).split("-");
			int srno=Integer.parseInt(StrSrno[0]);
			String cast_name=StrSrno[1];
			setCast(SurName,srno,cast_name);
			// After the update the list is refreshed and the dialog is closed through its own
			// buttons.
			BtnSearch.performClick();
			BtnBack.performClick();
			
		}
		
	    }
		
		/**
		 * Reads OnlineUPDateStatus from the operatingsettings row with id 1, keeping 0 when that
		 * row is missing. It then writes the cast id and that status into VoterList for the
		 * surname, across all booths or only the selected part.
		 */
		public void setCast(String Sname,int CastID,String cast_name)
		{
			String [] str=sp.getSelectedItem().toString().split("-");
			SQLiteDatabase db1=DatabaseManagement.initDatabase();
			Cursor cur1=db1.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);	
			int OnlineUPDateStatus=0; //Default value;
			if(cur1.moveToNext()){OnlineUPDateStatus=cur1.getInt(0);}
			cur1.close();
			Log.i("InSetCast",Sname);
			String [] colNms={"Castid","OnlineUPDateStatus"};
			// Values follow the two column names and then the where arguments; val1 leaves out the
			// part for the all-booth update.
			String [] val={""+CastID,""+OnlineUPDateStatus,""+Sname,""+str[0]};
			String [] val1={""+CastID,""+OnlineUPDateStatus,""+Sname};
			// "Booth - All".split("-")[0] is "Booth " with a trailing space, which is exactly what
			// is compared here.
			if(str[0].equalsIgnoreCase("Booth "))
				{
				DatabaseManagement.updateTable("VoterList", colNms, " where surnameid=? ", val1);
				new DialogBox(HouseWise.this);
				}
			else
				{
				DatabaseManagement.updateTable("VoterList", colNms, " where surnameid=? and partno=?", val);
				new DialogBox(HouseWise.this);
				}
			Toast.makeText(this,cast_name+" Cast is set to"+Sname+"Family",Toast.LENGTH_SHORT).show();
			db1.close();
	
		}
}
