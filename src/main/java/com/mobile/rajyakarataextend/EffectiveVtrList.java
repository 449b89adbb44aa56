/*
 * Shows a searchable list of voters whose impvoter flag is '*', read from the local SQLite
 * VoterList table and filtered by a booth spinner and a name search box. init fills the spinner
 * from BoothMaster and preselects the first booth. A spinner selection, the search button or
 * onResume parses the chosen part number (0 for all) and calls getVoterData, which rebuilds an
 * EffectiveAdapter with a header item followed by one bean per row. Tapping a list item opens
 * VoterDetails for a result, and onActivityResult rewrites the colour number of one adapter item.
 * The TableLayout helpers getDataRow, getBLastRowButton and getFooterData append styled rows, a
 * paging button and booth totals to TblView.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

import com.mobile.adapter.EffectiveAdapter;
import com.mobile.bean.EffectiveBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Serves as its own click and spinner-selection listener, so the search button, the back button
 * and the table rows built by getDataRow all arrive at onClick.
 */
public class EffectiveVtrList extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	private Button BtnBack,BtnSearch;
	private TextView TxtSrno,TxtPartNo,TxtFName;
	private EditText EtxtTblSe;
	private TableLayout TblView;
	private LinearLayout FooterPanel,MainPanel;
	private TableRow TblRow;
	private Spinner sp;
	/**
	 * Holds the cursor of the latest voter query; getVoterData copies every row into beans and
	 * then closes it.
	 */
	Cursor cur=null;
	BGProcess BGPro=new BGProcess();
	String Str_UniCFiled="FullName_unicode";
	Resources r;
	ProgressDialog pd;
	/**
	 * Row counter for the paging loop in getBLastRowButton; it is a field, so each batch resets it
	 * to 1 before counting.
	 */
	int count;
	
	ProgressDialog pd1;
	Bundle savedInstanceState=null;
	String For="";
	ListView listView;
	EffectiveBean newUser;
	
	/**
	 * Language code from the launching intent; "M" (any case) picks the unicode name column and
	 * the non-English title, and any other value picks English.
	 */
	String language = "";
	EffectiveAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effective_vtr_list);
		// The launching intent must carry extras with a language key, because init calls
		// equalsIgnoreCase on this value.
		this.language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		listView = (ListView) findViewById(R.id.effList);
		init();	
	}
	public void init()
	{
		if(language.equalsIgnoreCase("M"))
		{
			setTitle("प्रभावी व्यक्तीनुसार यादी");	
		}else
		{
			setTitle("Effective Voters List");
		}
		BtnSearch=(Button)findViewById(R.id.BtnAllVSearch);
		BtnSearch.setOnClickListener(this);
		
		EtxtTblSe=(EditText)findViewById(R.id.txtallvotersearch);
		
		r=getResources();   
		
		// Spinner entries take the form "PartNo-BoothName", with "Booth - All" at index 0;
		// onItemSelected, onClick and onResume all parse this text.
		sp=(Spinner)findViewById(R.id.SPBoothList);
        try
        {       	                
              SQLiteDatabase db=DatabaseManagement.initDatabase();
              ArrayList<String> BoothList=new ArrayList<String>();        
              Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName_Unicode" +
              		" from BoothMaster group by PartNo,BoothName order by PartNo", null);
              
            
              // The local count starts at 0, so "Booth - All" is always inserted first and the
              // booths take indexes 1..n in part-number order.
              int count=0;
              if(count==0)
              {
            	  BoothList.add(count,"Booth - All");
              }
              while(cur1.moveToNext()){
            	  count++;
               // For example, part 12 gives "12-" followed by its unicode booth name; only the
               // piece before the first '-' is parsed later, so a '-' inside a booth name does not
               // change the part number.
               BoothList.add(count,cur1.getString(0)+"-"+cur1.getString(1));
              }
              cur1.close();
              ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, BoothList);  
              aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
              sp.setAdapter(aa);
              // Preselects index 1, the first booth, rather than "Booth - All".
              sp.setSelection(1);
              sp.setOnItemSelectedListener(this);
              cur1.close();
              db.close();
            }catch (Exception e) {
            	Log.i("Err", e.getMessage());
		}
        // Keeps the soft keyboard hidden when the screen opens, even though it contains the search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Picks one of four queries per language from two tests: empty search text, and Boothno 0
	 * meaning all booths. Every query keeps impvoter='*', orders by part then serial number and
	 * returns serial, part, name and colour in that order, which the bean constructor below relies
	 * on. In "M" mode the unicode name is shown, but matching is always done on fullname.
	 */
	public void getVoterData(String SearchTxt,int Boothno,String lang){
		try{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			
			if(lang.equalsIgnoreCase("M")){
				// With empty text, LIKE '%%' matches every non-null fullname, so the booth filter
				// does the work; for example Boothno 5 lists the flagged voters of part 5.
				if(SearchTxt.equalsIgnoreCase("") && Boothno!=0){
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno  from VoterList where fullname like '%"+SearchTxt+"%' and impvoter='*' and partno="+Boothno+" order by Partno,SrNoInPart", null);
					
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno==0){
					// The search text is bound with wildcards on both sides, so "ram" becomes
					// "%ram%" and matches anywhere in the name.
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where fullname like ? and impvoter='*' order by Partno,SrNoInPart", new String[]{"%"+SearchTxt+"%"});
				}
				else if(SearchTxt.equalsIgnoreCase("") && Boothno==0){
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where impvoter='*' order by Partno,SrNoInPart  ",null);
				}else{
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where partno="+Boothno+" and fullname like ?  and impvoter='*' order by Partno,SrNoInPart", new String[]{"%"+SearchTxt+"%"});
					
				}
			}else{
				if(SearchTxt.equalsIgnoreCase("") && Boothno!=0){
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName,colourno  from VoterList where fullname like '%"+SearchTxt+"%' and impvoter='*' and partno="+Boothno+" order by Partno,SrNoInPart", null);
				}else if(!SearchTxt.equalsIgnoreCase("") && Boothno==0){
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName,colourno from VoterList where fullname like ? and impvoter='*' order by Partno,SrNoInPart", new String[]{"%"+SearchTxt+"%"});					
				}
				else if(SearchTxt.equalsIgnoreCase("") && Boothno==0){
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName,colourno from VoterList where impvoter='*' order by Partno,SrNoInPart  ",null);
				}else{
					cur=db.rawQuery("Select SrNoInPart,PartNo,FullName,colourno from VoterList where partno="+Boothno+" and fullname like ?  and impvoter='*' order by Partno,SrNoInPart", new String[]{"%"+SearchTxt+"%"});
								
				}	
			}
		
			
			  ArrayList<EffectiveBean> arrayOfUsers = new ArrayList<EffectiveBean>();
             
            
              // A new adapter is built on every call, so each search replaces the whole list
              // rather than adding to it.
              adapter = new EffectiveAdapter(this, arrayOfUsers);
              
          
            listView.setDivider(null);
	
			// header row
			newUser = new EffectiveBean("Booth", "SrNo", "Name", "6");
            adapter.add(newUser);
			if(cur!=null)
			{
			
              while (cur.moveToNext()) {
                  // A NULL column gives a null string, which the +"" concatenation turns into the
                  // text "null".
                  newUser = new EffectiveBean(cur.getString(0)+"", cur.getString(1)+"", cur.getString(2)+"", cur.getString(3)+"");
					
                  adapter.add(newUser);
				  
              }
            
			}
			
			if(cur!=null)
			{
				cur.close();
			}
			// All rows are already copied into beans, so the list no longer needs the database
			// once it is closed here.
			db.close();
			listView.setAdapter(adapter);
			
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
							{
								
									String Temp=new String();
									TextView SRNO =(TextView)v.findViewById(R.id.effSrNo);
									TextView PARTNO =(TextView)v.findViewById(R.id.effBooth);
									
									// Position 0 is the header bean added above, so tapping it
									// opens nothing.
									if (position!=0) 
									{
									Intent intent=new Intent(EffectiveVtrList.this,VoterDetails.class);
									Bundle bnd;
									try{
										bnd=new Bundle();	
										bnd.putString("SRNO",""+SRNO.getText());
										bnd.putString("PARTNO",""+PARTNO.getText());
										bnd.putString("language",""+language);
										// Request code 1 is used; onActivityResult later treats
										// the returned result code as the adapter index of the
										// item to recolour.
										bnd.putString("position",parent.getItemIdAtPosition(position)+"");
								   		intent.putExtras(bnd);
						    			}catch (NullPointerException e) {
									      Log.i("Matadar Appli Error", "Can't find bundle");
									     }finally{
									    	 // Because this is in finally, the details screen
									    	 // starts even if building the bundle threw, in which
									    	 // case the intent carries no extras.
									    	 EffectiveVtrList.this.startActivityForResult(intent, 1);
									     }
									}
							
							}
			});
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) { }
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	              // Show the header panel only while the list is at its top
	            	
	            	LinearLayout l1=(LinearLayout)findViewById(R.id.allvfooterpanel);
	            	LinearLayout l2=(LinearLayout)findViewById(R.id.allvheaderpanel);
	            	// At the top both panels are shown; once scrolled away only the header panel
	            	// is hidden and the footer keeps its last visibility.
	            	if(listView.getFirstVisiblePosition() == 0){
	            		 l1.setVisibility(View.VISIBLE);
	            		 l2.setVisibility(View.VISIBLE);
	            		 
	                }
	                else {
	                	l2.setVisibility(View.GONE);
	                }
	            }
		});
		
			
		}catch (Exception err)
		{
			// A failure before setAdapter leaves the list showing whatever adapter it already had.
			Log.e("Error","-------->"+err.getMessage());
		}
		
		
	}

	/**
	 * Appends a "Show More.." row and, on click, pages further through the same cursor; the cursor
	 * is captured and consumed across clicks, so it must stay open until every row has been shown.
	 */
	public void getBLastRowButton(final Cursor cur)
	{
		final TableRow TRowBNxt=new TableRow(this);						
		Button BtnNxt=new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		// Two empty cells push the button into the third column, lining it up under the name
		// column of the three-cell data rows.
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		
		
		BtnNxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				
				showDialog();
				Handler handler = new Handler( getBaseContext().getMainLooper());
			    handler.post( new Runnable(){
						@Override
						public void run()
						{
							TblView.removeView(TRowBNxt);						
							// Trace: count starts at 1, and after each added row it is compared
							// with 500 before incrementing, so exactly 500 rows are added unless
							// the cursor runs out first.
							count=1;
							// load the next batch of at most 500 rows
							while(cur.moveToNext()){
								Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
								getDataRow(cur);							
								if(count==500){
									break;
								}
								count++;
							}
							// When moveToNext runs out, the cursor sits after the last row, where
							// its position equals getCount, and no new button is added; after a
							// break at 500 the position is still on a real row, so the button is
							// re-added.
							if(cur.getPosition()!=cur.getCount()){
								getBLastRowButton(cur);
							}
							
							// Closes the dialog opened by showDialog in the click handler, only
							// after the batch has been added.
							pd.dismiss();
						}
				});						
			}
		});
	}
	public void showDialog(){
		// The dialog is indeterminate and cannot be cancelled, and its reference in pd is what the
		// paging runnable dismisses.
		pd=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
	}
	
	/**
	 * Adds one grey footer row of booth totals, for example "Male:-120" and "Female:-110
	 * Total:-230"; if several rows match, the last one wins, and if none match the row is still
	 * added with empty cells.
	 */
	public void getFooterData(int Boothno)
	{
			TableRow TblFooter=new TableRow(this);
			TextView fcol1=new TextView(this);
			TextView fcol2=new TextView(this);
			TextView fcol3=new TextView(this);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno, null);
			while(cur2.moveToNext()){
				fcol1.setText("");
				fcol2.setText("Male:-"+cur2.getString(0));
				fcol3.setText("Female:-"+cur2.getString(1)+" Total:-"+cur2.getString(2));
			}
			
			fcol1.setPadding(10, 10, 10, 10);
			fcol2.setPadding(10,10, 10, 10);
			fcol3.setPadding(10,10, 10, 10);
			
			TblFooter.setBackgroundColor(Color.LTGRAY);
			
			TblFooter.addView(fcol1);
			TblFooter.addView(fcol2);
			TblFooter.addView(fcol3);
			
			TblView.addView(TblFooter,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
			cur2.close();
			db.close();
	}

	/**
	 * Builds one table row from the cursor's current position, placing part number in cell 0,
	 * serial number in cell 1 and name in cell 2; onClick reads cells 0 and 1 in that order, so
	 * they must stay in step.
	 */
	public void getDataRow(Cursor cur){
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow=new TableRow(this);							
		
		TxtPartNo=new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(1)+"");
		TblRow.addView(TxtPartNo);
		
		
		TxtSrno=new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(0)+"");
		TblRow.addView(TxtSrno);
		
		TxtFName=new TextView(this);
		TxtFName.setPadding(8, 8, 8,8);							
		TxtFName.setText(" "+cur.getString(2));
		
		TblRow.addView(TxtFName);
		

		// row style depends on the colour number in column 3
		if(cur.getInt(3)==4)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		}
		else if(cur.getInt(3)==3)
		{
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);

			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		}
		else if(cur.getInt(3)==2)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
		}
		else if(cur.getInt(3)==1)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
		}
		else if(cur.getInt(3)==0)
		{
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}
		
		// Row taps go to the default branch of onClick, which opens the details of this row.
		TblRow.setOnClickListener(this);
		TblView.addView(TblRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The dialog is shown first and the loading is posted to the main looper so that it runs
		// as a later message.
		pd1=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
		
		Handler handler = new Handler( getBaseContext().getMainLooper());
		handler.post( new Runnable(){
			@Override
			public void run()
			{
			String Temp[];
			
			 // "Booth - All".split("-") yields "Booth " with a trailing space, which is the exact
			 // text compared below.
			 Temp=sp.getSelectedItem().toString().split("-");
			 
			 if(!Temp[0].equalsIgnoreCase("Booth ")){
				 // Any other entry starts with its part number, so "12-..." gives BoothNo 12.
				 int BoothNo=Integer.parseInt(Temp[0]);
					
				getVoterData(EtxtTblSe.getText().toString(), BoothNo,language);
				 pd1.dismiss();
			 }else
			 {
				 int BoothNo=0;
					
				getVoterData(EtxtTblSe.getText().toString(), BoothNo,language);
				 pd1.dismiss();
			 }
			
			}
		
			});
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.BtnAllVSearch:
		     // The spinner holds Strings, so this compares the selected text directly with the
		     // "All" label.
		     if(sp.getSelectedItem().equals("Booth - All")){
		    								 					    	 
		    	 getVoterData(EtxtTblSe.getText().toString(),0,language);
		     }else{
		    	
		    	String[] Temp =sp.getSelectedItem().toString().split("-");
		    	
				// For a booth entry such as "7-...", the first piece parses to part 7.
				int BoothNo=Integer.parseInt(Temp[0]);
				
				getVoterData(EtxtTblSe.getText().toString(), BoothNo,language);
				
		     }								     	                   
	        break;
		case R.id.BtnAllVBack:
			finish();
			break;
		default:
		    // Only rows built by getDataRow are TableRows here; unlike a list tap, this opens
		    // VoterDetails without a language extra and without asking for a result.
		    if(v instanceof TableRow)
			{
				TableRow row=(TableRow)v;
				String Temp=new String();
				TextView SRNO =(TextView)row.getChildAt(1);
				TextView PARTNO =(TextView)row.getChildAt(0);
				
				Intent intent=new Intent(this,VoterDetails.class);
				Bundle bnd;
				try{
					bnd=new Bundle();	
					bnd.putString("SRNO",""+SRNO.getText());
					bnd.putString("PARTNO",""+PARTNO.getText());
			   		intent.putExtras(bnd);
	    			}catch (NullPointerException e) {
				      Log.i("Matadar Appli Error", "Can't find bundle");
				     }finally{
				     startActivity(intent);
				     }
				}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current spinner selection each time the screen comes to the foreground,
		// including after VoterDetails closes, and does it directly rather than posting to a
		// handler.
		pd1=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
		
		 String[] Temp =sp.getSelectedItem().toString().split("-");
		 if(!Temp[0].equalsIgnoreCase("Booth ")){
			 int BoothNo=Integer.parseInt(Temp[0]);
			getVoterData(EtxtTblSe.getText().toString(), BoothNo,language);
			 pd1.dismiss();
		 }else
		 {
			 int BoothNo=0;
				
			getVoterData(EtxtTblSe.getText().toString(), BoothNo,language);
			 pd1.dismiss();
		 }
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
		// Looks up the list view again, since it is the view whose adapter is recoloured below.
		listView = (ListView) findViewById(R.id.effList);
		// Without result data nothing changes; with it, for example resultCode 3 and colorNo 2,
		// the item at adapter index 3 gets colour "2" and the list redraws through
		// notifyDataSetChanged.
		if(data!=null){
		 // the result code is used as the position of the item to recolour
		 int colorno=data.getExtras().getInt("colorNo");
		    ((EffectiveBean) adapter.getItem(resultCode)).setColorNo(colorno+"");
		    
		    adapter.notifyDataSetChanged();
			Log.d("colorno", "----------->"+colorno);
		} 
		
	}
}
