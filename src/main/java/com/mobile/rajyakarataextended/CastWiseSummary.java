/*
 * Shows voters grouped by caste from the local SQLite voter database. A dialog lists each caste
 * with its voter count for a chosen ward and booth, and picking a caste fills the activity's list
 * with that caste's voters. onCreate opens the CastWiseList dialog, and its displayCast builds the
 * caste table. A caste row click works out the booth and ward, puts the booth in txtBoothno's text
 * and the ward in its tag, and calls searchRecord, which passes one of four queries to
 * getVoterData. The activity's search button reruns the voter query with a name filter, reading
 * the booth, ward and caste id left by the last caste pick, and its back button reopens the
 * dialog.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

/**
 * Activity holding the voter list; its onClick serves the back and search buttons and also any
 * TableRow built by getDataRow.
 */
public class CastWiseSummary extends Activity implements View.OnClickListener{

	 /**
	  * Castid keeps the id of the last caste picked in the dialog, as passed to searchRecord.
	  */
	 String Boothno ;
	 String Castid;
   
     TableLayout TblView1;
     private TextView TxtPartNo,TxtSrno,TxtFName;
     EditText EtxtTblSe;
     TableRow TblRow;
     Button BtnBack,BtnSearch;
     EditText etxtSearch;
     TextView txtBoothno,txtCName,txtQty,txtCID; 
     /**
      * Resources used to fetch the cellshape drawable that borders every table cell built in this
      * class.
      */
     Resources r ;
	 /**
	  * The caste picker dialog, created and shown once in onCreate and shown again by the back
	  * button.
	  */
	 CastWiseList cwl;
	 /**
	  * Cursor shared with getVoterData, which reassigns and closes it on every run.
	  */
	 Cursor cur = null;
	 int count = 1;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castwisesummary);
        setTitle("CastWise Summary");
        
        txtBoothno = (TextView)findViewById(R.id.txtBoothno);
        txtCName = (TextView)findViewById(R.id.txtCastName);
        txtQty= (TextView)findViewById(R.id.txtCastQty);
        txtCID= (TextView)findViewById(R.id.txtcastid);
        
        
        BtnBack = (Button)findViewById(R.id.BtnCastSumBack);
        BtnSearch = (Button)findViewById(R.id.BtnCastSummarySearch);
       
       
        etxtSearch= (EditText)findViewById(R.id.txtcastsummarysearch);
        EtxtTblSe = (EditText)findViewById(R.id.txtcastsummarysearch);
       
        
        BtnBack.setOnClickListener(this);
        BtnSearch.setOnClickListener(this);
        
        setTitle("Caste Wise List");


        r = getResources();
        // The dialog's own onCreate runs displayCast when it is first shown, so the caste table is
        // filled as soon as the activity opens.
        cwl = new CastWiseList(this);
        cwl.show();
        // Keeps the soft keyboard hidden even though the layout has a search field.
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
}
    
    /**
     * Picks the voter query from two switches: the ward "All Ward" drops the constno filter, and
     * booth "0" drops the partno filter. For example, booth "17", caste "4" and ward "2" give the
     * query with partno='17', constno='2' and castid=4. The caste id is spliced in unquoted, so it
     * must be numeric text.
     */
    public void searchRecord(String boothno,String castno,String ConstNo)    {
        
         String Castno = castno;
         if(ConstNo.equalsIgnoreCase("All Ward"))
  	   	{  	   		
  	   		if(boothno.equalsIgnoreCase("0"))
           	{
           		// All wards and all booths: only the caste filters, ordered by booth then serial.
           		String qry="select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where  castid=" + Castno + " order by partno,srnoinpart";
           		getVoterData(qry);
           		
           	}
       		
           	else
           	{
           		// All wards but one booth, so booth numbers are matched on partno alone across
           		// every ward.
           		String qry="select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where  partno='" + boothno + "' and castid=" + Castno  + " order by partno,srnoinpart  ";
           		
           		getVoterData(qry);
           	}
       	}
       	else
       	{
       		if(boothno.equalsIgnoreCase("0")) 
           	{
           		 // One ward with all of its booths.
           		 String qry="select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where castid=" + Castno + " and constno='" + ConstNo + "' order by partno,srnoinpart";
           		 getVoterData(qry);
           		
           	}
       		else
           	{
           		 // One ward and one booth, the narrowest query.
           		 String qry="select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where  partno='" + boothno + "' and constno='" + ConstNo + "' and castid=" + Castno  + " order by partno,srnoinpart";
           		 getVoterData(qry);
           	} 
       	}
        
    }
    
    
    /**
     * Fills the voter list from sqlQuery, with args bound to its ?, and a header row first, and wires row clicks to
     * VoterDetails. Any exception is only logged, leaving the list as far as it got.
     */
    public  void getVoterData(String sqlQuery, String... args)
    {
    	try
    	{
    		// Raises the priority of the calling thread, which here is the UI thread, while the
    		// query and list build run on it.
    		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        	
        	SQLiteDatabase db = DatabaseManagement.initDatabase();
    			cur=db.rawQuery(sqlQuery, args);
    		
            // Each call makes a fresh list and adapter, so a new search replaces the old rows
            // instead of appending to them.
            ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
            UsersAdapter adapter = new UsersAdapter(CastWiseSummary.this,arrayOfUsers);
            
            ListView listView = (ListView) findViewById(R.id.prolist);
            listView.setAdapter(adapter); 
            listView.setDivider(null);
            
            // Header row of the list
            Users newUser = new Users("Booth","Sr","Name","6");
            adapter.add(newUser);
                
           // One Intent is reused for every tap in this list, and each tap overwrites the same
           // three extras before starting VoterDetails.
           final Intent intent = new Intent(CastWiseSummary.this,VoterDetails.class);
            
            listView.setClickable(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				        parent.getChildCount();
				        String Part=((TextView) view.findViewById(R.id.partno)).getText().toString();  
				        Log.i("Part:", ""+Part);
				        
				        String sr=((TextView) view.findViewById(R.id.srno)).getText().toString();
				        String tvName =((TextView) view.findViewById(R.id.tvName)).getText().toString();
				        
				        // The header row is not clickable
				        if (tvName.equalsIgnoreCase("Name")==false) { 
				           
				        	try {
				        		
				        		// The ward is read from the tag of the partno view, which is
				        		// expected to be set by UsersAdapter. If the tag is null, toString
				        		// throws, no extras are added and the finally block still starts
				        		// VoterDetails.
				        		String constno=view.findViewById(R.id.partno).getTag().toString();  
						        Log.i("constno:", ""+constno);
				        		
				        		Bundle bnd=new Bundle();
					            bnd.putString("SRNO", ""+sr);
					            bnd.putString("PARTNO", ""+Part);
					            bnd.putString("CONSTNO", ""+constno);
		                        intent.putExtras(bnd);
		                    }
		                    catch (NullPointerException nPEx) {
		                    	Log.i("Matadar Appli Error", "Can't find bundle");
		                    }finally{
		                    	
		                    	// Runs whether or not the extras were put, so VoterDetails always
		                    	// opens on a non-header tap.
		                    	startActivity(intent);
		                    	
		                    }    
    	         	
				        }
				   }
			});
            
            
            // Each row becomes a Users built from the five selected columns in order: booth,
            // serial, name, colourno and constno. Every query passed here must select them in that
            // order.
            if (cur!=null)
            {
            	while (cur.moveToNext())
            	{
		                 Users newUser2 = new Users(String.valueOf(cur.getString(0)),String.valueOf(cur.getString(1)),String.valueOf(cur.getString(2)),String.valueOf(cur.getString(3)),String.valueOf(cur.getString(4)));
		                 adapter.add(newUser2);		                 
		                
            	}
            }
   
            
            // The cursor is closed once every row has been read into the adapter.
            if (cur!=null) cur.close();
            // Tied to the list's scroll position. At the top, the header and footer panels are
            // shown; once scrolled, only the header is hidden, and the footer keeps whatever
            // visibility it had.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
				 LinearLayout footer=(LinearLayout)findViewById(R.id.castsumfooterpanel);
		           LinearLayout header=(LinearLayout)findViewById(R.id.castsumheaderpanel);		      
		           if(listView.getFirstVisiblePosition()==0){
		           footer.setVisibility(View.VISIBLE);
		           header.setVisibility(View.VISIBLE);
		           }else{
		       		header.setVisibility(View.GONE);
		       }
			}
			});
    	} catch (Exception e){ Log.e("Error",e.getMessage());}
    }
    
    /**
     * Shows an indeterminate progress dialog that the user cannot cancel, and keeps it in pd so it
     * can be dismissed later.
     */
    public void showDialog()
    {
    	pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
    }
    
    ProgressDialog pd;
    
    
    /**
     * Builds a three-cell row from the cursor's current position (booth, serial, name) in TblRow
     * without adding it to any table. Its click goes to this activity's onClick, whose default
     * branch reads cell 0 as booth and cell 1 as serial.
     */
    public void getDataRow(Cursor cur)
    {
    	TblRow=new TableRow(this);
        TxtPartNo=new TextView(this);
        TxtPartNo.setPadding(5, 5, 5, 5);
        TxtPartNo.setGravity(Gravity.CENTER);
        TxtPartNo.setText(String.valueOf(cur.getString(0)));
		TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
        TblRow.addView(TxtPartNo);
        
        TxtSrno=new TextView(this);
        TxtSrno.setPadding(5, 5, 5, 5);
        TxtSrno.setGravity(Gravity.CENTER);
        TxtSrno.setText(String.valueOf(cur.getString(1)));
		TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
        TblRow.addView(TxtSrno);       
        
        TxtFName=new TextView(this);
        TxtFName.setPadding(5, 5, 5, 5);
        TxtFName.setText(String.valueOf(cur.getString(2)));
		TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
        TblRow.addView(TxtFName);
		TblRow.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
	
			switch (v.getId())
			{
			case R.id.BtnCastSumBack:
				
					// Reopens the same caste dialog, which keeps its last criteria and table.
					cwl.show();
				
			
			break;
			case R.id.BtnCastSummarySearch:
				// Quotes are doubled so the search text stays inside the SQL literal
				String search = etxtSearch.getText().toString().replace("'", "''");
				// "Booth - All" is the text set when a caste was picked with booth "0", so this
				// branch has no partno filter.
				if(txtBoothno.getText().toString().equalsIgnoreCase("Booth - All")==true)
				{
					Object wardTag = txtBoothno.getTag();
					// A missing tag is treated like "All Ward", so this branch also works before
					// any ward was stored.
					boolean allWards = wardTag == null || wardTag.toString().equalsIgnoreCase("All Ward");
					// txtCID holds the id padded with two spaces on each side, e.g. "  4  ", which
					// supplies the space before "and". The ward, when present, is bound to the ?
					// through getVoterData's args.
					String SQL= "select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where castid=" + txtCID.getText() + "and fullname like '%" + search + "%'" + (allWards ? "" : " and constno=?") + " order by partno,srnoinpart";
						getVoterData(SQL, allWards ? new String[0] : new String[] { wardTag.toString() });
				}
				else
				{
					// The ward comes from the tag of txtBoothno, which is set together with a
					// single booth number when a caste row is picked; "All Ward" filters on no ward.
					String ward = txtBoothno.getTag().toString().equalsIgnoreCase("All Ward") ? "" : " and constno='" + txtBoothno.getTag().toString() + "'";
					// Here txtBoothno holds a single booth number such as "17", which becomes the
					// partno filter.
					String SQL= "select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where castid=" + txtCID.getText() + "and fullname like '%" + search + "%' and partno='" + txtBoothno.getText().toString() + "'" + ward + " order by partno,srnoinpart";
					getVoterData(SQL);
				}	
				
			break;	
			default:
			// Rows from getDataRow land here: cell 1 is the serial and cell 0 the booth. Unlike
			// taps in the list, no ward is passed to VoterDetails.
			if (v instanceof TableRow)
			{
					TableRow row1=(TableRow) v;
                    TextView srno =(TextView)row1.getChildAt(1);
                    TextView partno =(TextView)row1.getChildAt(0);
                    
           final Intent intent = new Intent(CastWiseSummary.this,VoterDetails.class);
           
           try {
               Bundle bnd=new Bundle();
               bnd.putString("SRNO", ""+srno.getText());
               bnd.putString("PARTNO", ""+partno.getText());
                
               intent.putExtras(bnd);
               
             	}
               catch (NullPointerException nPEx) {
               	Log.i("Matadar Appli Error", "Can't find bundle");
               }finally{
               	
               	
                        startActivity(intent);
               	
               }
				}
			
			}
			
	}
    
    
    /**
     * Caste picker dialog. It holds the ward and booth criteria in lblselectbooth's text, shows
     * caste counts in a table via displayCast, and on a caste row click fills the activity's
     * booth, caste and list before dismissing itself.
     */
    class CastWiseList extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener
    {
    	TableLayout tbl;
    	Button BtnBack,BtnSearch;
    	TextView TxtCId,TxtCName,TxtVqty;
    	Spinner spbooth;
    	TextView txtboothTot;
    	EditText EtxtSearch;
    	Context context;
    	
    	/**
    	 * spZN (ward) and spinner (booth) belong to the criteria dialog and are looked up again
    	 * each time that dialog is opened.
    	 */
    	private Spinner spZN;
    	private Spinner spinner;
    	private TextView lblselectbooth;
    	private ArrayAdapter<String> listAdapter;
    	private Spinner sp;
    	
    	public CastWiseList(Context context) {
			super(context);
			this.context=context;
		}
    	
    	
    	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.castwisevoterlist);
			 BtnBack = (Button)findViewById(R.id.BtnSCastBack);
			 BtnSearch = (Button)findViewById(R.id.BtnSCastSearch);
			 EtxtSearch = (EditText)findViewById(R.id.ScastTxtSearch);
			 tbl = (TableLayout)findViewById(R.id.selectcastmiddle);
			 spbooth = (Spinner)findViewById(R.id.SPSCastBooth);
			 txtboothTot= (TextView)findViewById(R.id.txtBoothTotal);
			 
			 
			 BtnBack.setOnClickListener(this);
			 BtnSearch.setOnClickListener(this);
			 lblselectbooth = (TextView)findViewById(R.id.lblselectbooth);
			 lblselectbooth.setText("Select Booth");	
		
			 lblselectbooth.setOnClickListener(this);
			
			 EtxtSearch.setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean result = false;
						// Back key closes the whole activity
						if(keyCode==KeyEvent.KEYCODE_BACK)
						{
							CastWiseSummary.this.finish();
							result=true;
						}
					return result;
				}
			});
			 
			 
			
			 this.setTitle("CASTE SUMMARY");
			 // The label starts as "Select Booth", so the first table uses the booth and ward from
			 // GetDetails.getFirstBoothNo.
			 displayCast(lblselectbooth.getText().toString());
		}
    	
    	@Override
		public void onClick(View v) {
			
			switch (v.getId())
			{
			case R.id.lblselectbooth:
				// A new criteria dialog is built on every tap of the label. It cannot be
				// cancelled, so it closes only through Close or OK.
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.submenuallvoterlist);
	    		dialog.setCancelable(false);
	    		dialog.setTitle("Select Criteria");
	    		
	    		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
	    		btnClose.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						
						// Close resets the criteria to the default first booth and reloads the
						// table.
						lblselectbooth.setText("Select Booth");
						displayCast(lblselectbooth.getText().toString());
			        	dialog.dismiss();
					}
				});
	    		
	    		
	    		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
	    		btnOk.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
					// Nothing is selected when the ward or booth list is empty; OK then does
					// nothing and the dialog stays open.
					if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
					{
						return;
					}
					// Stores the criteria as "ward-->booth item". For example, ward 2 and booth
					// item 17-X give "2-->17-X", which displayCast and the row click split back
					// apart.
					lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
					lblselectbooth.setTag(spinner.getSelectedItem().toString());
					displayCast(lblselectbooth.getText().toString());
			        	dialog.dismiss();
					}
				});
	    		spZN = (Spinner) dialog.findViewById(R.id.spZN);
	    		spinner = (Spinner) dialog.findViewById(R.id.spinner);
	    		
	    		ArrayList<String> dist_array=GetDetails.LoadData();
				// The same adapter and listener are set once per ward in the list. With an empty
				// ward list, spZN gets no adapter and OK is blocked by the null check above.
				for(int i=0;i<dist_array.size();i++){
				    
				    ArrayAdapter aa = new ArrayAdapter(context,android.R.layout.simple_spinner_item,dist_array);
				    
				    spZN.setAdapter(aa);
				    spZN.setSelection(0);
				    // Selecting a ward reloads the booth list of that ward
				    spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
							SQLiteDatabase db = null;
					    	Cursor cursor=null;
					    	String wardNo = spZN.getSelectedItem().toString();
					    	
					    	try {
							    ArrayList<String> booth_array = new ArrayList<String>();
							    db = DatabaseManagement.initDatabase();
							    // "All Ward" lists booths from every ward; any other value limits
							    // BoothMaster to that ConstNo.
							    if(wardNo.equalsIgnoreCase("All Ward"))
							    {
							    	String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
							    	cursor=db.rawQuery(qry, null);
							    }
							    else
							    {
							    	String qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+ wardNo+"'";
							    	cursor=db.rawQuery(qry, null);
							    }
						    		int count=0;
									if(count==0)
									{
										// Because count is still 0 here, "Booth - All" is always
										// inserted at index 0, ahead of the booth rows.
										booth_array.add(count, "Booth - All");
									}
								    while(cursor.moveToNext()){
								    count++;
								    // Booth items read "PartNo-BoothName"; later code takes the
								    // text before the first "-" as the booth number.
								    booth_array.add(cursor.getString(0)+"-"+cursor.getString(1));
								    
								    
								    }
								    
								    ArrayAdapter aa1 = new ArrayAdapter(context,android.R.layout.simple_spinner_item,booth_array);
								    spinner.setAdapter(aa1);
								    // Every ward change resets the booth choice to "Booth - All".
								    spinner.setSelection(0);
								    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int position,
												long id) {
										}
										@Override
										public void onNothingSelected(AdapterView<?> parent) {
										}
									});
								   
								    } catch (Exception e) {
								    	Log.e("Error",e.getMessage());
										} finally 
										{
											 // Closes the booth cursor even when the query or
											 // adapter setup threw.
											 if(cursor!=null)
											 {
												 cursor.close();
											 }
										}
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
					});

				}
	    		
	    		
	    		dialog.show();
	    		
				break;	
				
			
			case R.id.BtnSCastSearch:
				// Clears the table before displayCast rebuilds it with the current label and
				// search text.
				tbl.removeAllViews();
				displayCast(lblselectbooth.getText().toString());
				break;
			case R.id.BtnSCastBack:				
				// Back closes the whole activity, not just the dialog.
				CastWiseSummary.this.finish();
				dismiss();				
				break;
			default:
				// Caste rows built by displayCast hold id, name and count in cells 0, 1 and 2.
				if (v instanceof TableRow)
				{
					TableRow row1=(TableRow) v;
                    TextView castid =(TextView)row1.getChildAt(0);
                    TextView cname =(TextView)row1.getChildAt(1);
                    TextView cqty =(TextView)row1.getChildAt(2);
                    
                    String boothno;
                	 String ConstNo;
                    
                    
                    if(lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth")==true)
      	   	  		{
                    	// getFirstBoothNo returns "booth#ward"; for example, "17#2" gives booth
                    	// "17" and ward "2".
                    	String [] boothno__=GetDetails.getFirstBoothNo().split("#");
  						 boothno = boothno__[0];
  						ConstNo = boothno__[1];
      	   	   		}
           		 	else
           		 	{
           		 		
           		 		String details = lblselectbooth.getText().toString();
           		 	  
           		 		String[] booth_details = details.split("-->");
           		 		ConstNo=booth_details[0];
           		 		
           		 		// "Booth - All" is tested before splitting on "-", because that text
           		 		// contains a "-" and would otherwise yield "Booth " as the booth.
           		 		if(booth_details[1].equalsIgnoreCase("Booth - All")==true)
           		 		{
           		 			// Booth "0" is the marker that searchRecord and displayCast read as
           		 			// every booth.
           		 			boothno ="0";
           		 		}
           		 		else
           		 		{
           		 			String[] split_details = booth_details[1].split("-");
           		 			boothno= split_details[0];
           		 		}
           		 		
           		 			
           		 	}
                	
                         
                          // Every branch below does the same thing. It shows "Booth - All" for
                          // booth "0" and the booth number otherwise, stores the ward in the tag,
                          // and runs searchRecord, so the activity's search can rebuild the same
                          // filter.
                          if (lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth")==false)
                          {
                        	  if(ConstNo.equalsIgnoreCase("All Ward"))
                        	  {
                        		if(boothno.equalsIgnoreCase("0"))
                        		{
                        			txtBoothno.setText("Booth - All");
                        			txtBoothno.setTag(ConstNo);
                                    Castid =castid.getText().toString();
                                    searchRecord(boothno, Castid, ConstNo);    
                        		}
                        		else
                        		{
                        			txtBoothno.setText(boothno);
                        			txtBoothno.setTag(ConstNo);
                                    Castid =castid.getText().toString();
                                    searchRecord(boothno, Castid, ConstNo); 
                        		}
                        	  }
                        	  else
                        	  {
                        		  if(boothno.equalsIgnoreCase("0"))
                          		  {
                          			txtBoothno.setText("Booth - All");
                          			txtBoothno.setTag(ConstNo);
                                    Castid =castid.getText().toString();
                                    searchRecord(boothno, Castid, ConstNo);
                          		  }
                          		  else
                          		  {
                          			txtBoothno.setText(boothno);
                          			txtBoothno.setTag(ConstNo);
                                    Castid =castid.getText().toString();
                                    searchRecord(boothno, Castid, ConstNo);
                          		  }
                        	  }
                        	  
                          }
                          else
                          {
                        	  
                        	  if(boothno.equalsIgnoreCase("0"))
                      		  {
                      			txtBoothno.setText("Booth - All");
                      			txtBoothno.setTag(ConstNo);
                                Castid =castid.getText().toString();
                                searchRecord(boothno, Castid, ConstNo);
                      		  }
                      		  else
                      		  {
                      			txtBoothno.setText(boothno);
                      			txtBoothno.setTag(ConstNo);
                                Castid =castid.getText().toString();
                                searchRecord(boothno, Castid, ConstNo);
                      		  }
                        	
                        	
                          }
                          
                          
                          // Padding the caste id with two spaces on each side keeps "castid="
                          // apart from the following "and" in the activity's search query.
                          txtCName.setText("  " + cname.getText() + "  ");
                          txtQty.setText("  " + cqty.getText() + "  ");
                          txtCID.setText("  " + castid.getText() + "  ");
                          
                          
				}
				// Runs after any click that reaches the default branch, so picking a caste also
				// closes the dialog.
				dismiss();
				
			}
				
				
 }
    	
    	
    	
    	@Override
		
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// The click goes to this dialog's own search case, which reloads the caste table
			// before the total is recomputed.
			BtnSearch.performClick();	
			
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			
			// Splits the booth item on "-" and uses the second piece as partno and the first as
			// constno in the count below.
			String str[]=spbooth.getSelectedItem().toString().split("-");
	   		
	   		if(spbooth.getSelectedItem().toString().equalsIgnoreCase("Booth - All")==false)
	   		{
	   			Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where partno='"+ str[1] +"'" + " and constno='"+ str[0] +"'",null);
	   			 if (cur1 != null) 
	               {
	                 if (cur1.moveToNext() ) 
	                  {
	                     txtboothTot.setText("Total Voter : " + cur1.getString(0));
	                  } 
	               }	
	   		}
	   		else
	   		{
	   			Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist ",null);
	   			 if (cur1 != null) 
	               {
	                 if (cur1.moveToNext() ) 
	                  {
	                     txtboothTot.setText("Total Voter : " + cur1.getString(0));
	                  } 
	               }	
	   		}
	   		
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    	
    	/**
    	 * Takes the criteria label, derives ward and booth the same way as the row click, writes
    	 * the voter total for that scope into txtboothTot, then rebuilds the table with one header
    	 * row and one row per caste. Any exception is logged and leaves the table as far as it
    	 * got.
    	 */
    	public void displayCast(String BoothNo)
        {
    		
    		 SQLiteDatabase db = null;
        	 Cursor cur =null;
        	 
           try {
        	 
        	    // Clearing first means a reload never keeps rows from an earlier scope.
        	    tbl.removeAllViews();
           		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

           		db = DatabaseManagement.initDatabase();
   
           		String boothno;
           		String ConstNo;
           		
           		if(BoothNo.equalsIgnoreCase("Select Booth")==true)
           		{
           		String [] boothno__=GetDetails.getFirstBoothNo().split("#");
					 boothno = boothno__[0];
					ConstNo = boothno__[1];
           		}
           		else
           		{
           			String details = BoothNo.toString();
      		 	  
           		 	String[] booth_details = details.split("-->");
       		 		ConstNo=booth_details[0];
           			
           			// "Booth - All" maps to booth "0"; any other item keeps the text before its
           			// first "-".
           			if(booth_details[1].equalsIgnoreCase("Booth - All")==false)
               		{
           				String[] details2=booth_details[1].split("-");
               			boothno = details2[0];
               		}
           			else
           			{
           				boothno="0";
           			}
           		}
              // The total mirrors the four cases of searchRecord. For example, "2-->Booth - All"
              // gives ward "2" and booth "0", so the total counts voters with constno='2'.
              if(BoothNo.equalsIgnoreCase("Select Booth")==false)
        	  {
            	  if(ConstNo.equalsIgnoreCase("All Ward"))
            	  {
            		if(boothno.equalsIgnoreCase("0"))
            		{
            			
            			// All wards and all booths: every voter is counted.
            			Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist",null);
            			 if (cur1 != null) 
                         {
                           if (cur1.moveToNext() ) 
                            {
                               txtboothTot.setText("Total Voter : " + cur1.getString(0));
                            } 
                           cur1.close();
                         }
            		}
            		else
            		{
            			
            			// All wards but one booth: counted on partno alone.
            			Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where partno='"+ boothno +"'",null);
            			 if (cur1 != null) 
                         {
                           if (cur1.moveToNext() ) 
                            {
                               txtboothTot.setText("Total Voter : " + cur1.getString(0));
                            } 
                           cur1.close();
                         }
            		}
            	  }
            	  else
            	  {
            		  if(boothno.equalsIgnoreCase("0"))
              		  {
            			  Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where constno='"+ ConstNo +"'",null);
            			 if (cur1 != null) 
                         {
                           if (cur1.moveToNext() ) 
                            {
                               txtboothTot.setText("Total Voter : " + cur1.getString(0));
                            } 
                           cur1.close();
                         }
              		  }
              		  else
              		  {
              			  Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where partno='"+ boothno +"' and constno='"+ ConstNo +"'",null);
              			 if (cur1 != null) 
                         {
                           if (cur1.moveToNext() ) 
                            {
                               txtboothTot.setText("Total Voter : " + cur1.getString(0));
                            } 
                           cur1.close();
                         }
              		  }
            	  }
            	  
              }
              else
              {
            	  // With the default label, the ward from getFirstBoothNo is always applied.
            	  if(boothno.equalsIgnoreCase("0"))
          		  {
            		  Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where constno='"+ ConstNo +"'",null);
        			 if (cur1 != null) 
                     {
                       if (cur1.moveToNext() ) 
                        {
                           txtboothTot.setText("Total Voter : " + cur1.getString(0));
                        } 
                       cur1.close();
                     }
          		  }
          		  else
          		  {
          			  Cursor  cur1 = db.rawQuery("Select count(*) from Voterlist where partno='"+ boothno +"' and constno='"+ ConstNo +"'",null);
          			 if (cur1 != null) 
                     {
                       if (cur1.moveToNext() ) 
                        {
                           txtboothTot.setText("Total Voter : " + cur1.getString(0));
                        } 
                       cur1.close();
                     }
          		  }
        	
            	
              }
        	  
              // Quotes are doubled so the search text stays inside the SQL literal
              String search = EtxtSearch.getText().toString().replace("'", "''");
           	
           	if(BoothNo.equalsIgnoreCase("Select Booth")==false)
    	   	{  	   		
    	   		if(ConstNo.equalsIgnoreCase("All Ward"))
    	   		{
    	   			if(boothno.equalsIgnoreCase("0"))
                	{
                    	// Each summary query groups voters by caste id and counts them, joining
                    	// castmaster for the name. The LIKE on CastName means an empty search
                    	// matches every caste with a non-null name, while voters whose caste has
                    	// no castmaster row are left out.
                    	cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid),a.constno from voterlist a left join castmaster b on " +
           		 				"a.castid=b.castid where CastName like'%" + search + "%' group by a.castid" ,null);
                	}
            		
                	else
                	{

                    	cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid) AS QTY,a.constno from voterlist a left join castmaster b on a.castid=b.castid where " +
           		 				"CastName like'%" + search + "%' and a.partno='" + boothno + "' group by a.castid" ,null);
                	}
    	   		}
    	   		else
    	   		{
    	   			if(boothno.equalsIgnoreCase("0"))
                	{

                    	cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid),a.constno from voterlist a left join castmaster b on " +
           		 				"a.castid=b.castid where CastName like'%" + search + "%' and a.constno='" + ConstNo + "' group by a.castid" ,null);
                	}
            		
                	else
                	{

                    	cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid) AS QTY,a.constno from voterlist a left join castmaster b on a.castid=b.castid where " +
           		 				"CastName like'%" + search + "%' and a.partno='" + boothno + "' and a.constno='"+ ConstNo +"' group by a.castid" ,null);
                	}
    	   		}
            	
        	}
        	else
        	{
        		if(boothno.equalsIgnoreCase("0"))
            	{

                	cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid),a.constno from voterlist a left join castmaster b on " +
       		 				"a.castid=b.castid where CastName like'%" + search + "%' and a.constno='" + ConstNo + "' group by a.castid" ,null);
            	}
        		
            	else
            	{
                cur=db.rawQuery("select distinct(a.castid),b.castname,count(a.castid) AS QTY,a.constno from voterlist a left join castmaster b on a.castid=b.castid where CastName like'%" + search + "%' and a.partno='" + boothno + "' and a.constno='" + ConstNo + "' group by a.castid" ,null);
            	}
        		
        	}
           	
       					
       					
       					// Header cells are 100, 200 and 100 pixels wide, and the caste rows below
       					// line up under them.
       					TableRow TblHeader = new TableRow(CastWiseSummary.this.getBaseContext());
       					
       					
       					TextView col1 = new TextView(CastWiseSummary.this.getBaseContext());   
       					TextView col2 = new TextView(CastWiseSummary.this.getBaseContext());
       					TextView col3 = new TextView(CastWiseSummary.this.getBaseContext());
       					
       					col1.setText("ID");
       					col2.setText("Name");
       					col3.setText("Qty");
       					
       					
       					col1.setWidth(100);
       					col1.setGravity(Gravity.CENTER);
       					
       					col2.setWidth(200);
       					col2.setGravity(Gravity.CENTER);
       					
       					col3.setWidth(100);
       					col3.setGravity(Gravity.CENTER);
       					
       					
       					col1.setPadding(6, 6, 6, 6);
       					col1.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));

       					col2.setPadding(6, 6, 6, 6);
       					col2.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));

       					col3.setPadding(6, 6, 6, 6);
       					col3.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));

       					col1.setTextColor(Color.BLACK); 
       					col2.setTextColor(Color.BLACK);
       					col3.setTextColor(Color.BLACK);
       					
       					TblHeader.addView(col1);
       					TblHeader.addView(col2);
       					TblHeader.addView(col3);

   						
       					tbl.addView(TblHeader,new android.widget.TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
       					TblHeader.setGravity(Gravity.CENTER);
                        
                        
                        
                        // Row cells follow the query's column order (id, name, count), which the
                        // row click reads back by position.
                        while (cur.moveToNext())
           				{
           				
           						// Creating the Table Row....
           						TblRow=new TableRow(CastWiseSummary.this.getBaseContext());
           						
           						
           						TxtCId=new TextView(CastWiseSummary.this.getBaseContext());
           						TxtCId.setPadding(5, 5, 5, 5);
           						TxtCId.setGravity(Gravity.CENTER);
           						TxtCId.setText("" + cur.getString(0));
           						TxtCId.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
           						TblRow.addView(TxtCId);
           						
           						TxtCName=new TextView(CastWiseSummary.this.getBaseContext());
           						TxtCName.setPadding(5, 5, 5, 5);
           						TxtCName.setGravity(Gravity.CENTER);
           						TxtCName.setText("" + cur.getString(1));
           						TxtCName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
           						TblRow.addView(TxtCName);
           						
           						TxtVqty=new TextView(CastWiseSummary.this.getBaseContext());
           						TxtVqty.setPadding(5, 5, 5, 5);
           						TxtVqty.setGravity(Gravity.CENTER);
           						TxtVqty.setText("" + cur.getString(2));
           						TxtVqty.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
           						TblRow.addView(TxtVqty);
           						
           						
           						
           						
           						// Here this is the dialog, so a caste row click runs the dialog's
           						// onClick default branch, not the activity's.
           						TblRow.setOnClickListener(this);

           						TxtCId.setTextColor(Color.BLACK); 
           						TxtCName.setTextColor(Color.BLACK);
           						TxtVqty.setTextColor(Color.BLACK); 

           						tbl.setGravity(Gravity.CENTER);
           						tbl.addView(TblRow,new android.widget.TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
           						
           				}
             
           } catch (Exception e) {
        	  	Log.e("Error",e.getMessage());
               }finally{
      
                 // The summary cursor is closed even when building the table threw.
                 if(cur!=null)
                 {
                	 cur.close();
                 }
                 
                 }
           
        }
    	
    	@Override
    	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			
		 // Expects the clicked item to be a TextView whose text starts with a number before "-".
		 // The parsed value is not kept, and if the text is not numeric, parseInt throws before
		 // dismiss is reached.
		 TextView TxtSrno =(TextView)arg1;
        String partno = ""+TxtSrno.getText();
        String partno1[] = partno.split("-");
        Integer.parseInt(partno1[0]);
	   
		dismiss();
		
		}
    }

	
	
}
