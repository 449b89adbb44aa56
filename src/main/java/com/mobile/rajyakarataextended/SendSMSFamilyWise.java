/*
 * Lists voters from the local SQLite database in a table, filtered by a booth chosen in a spinner
 * and by a name fragment, and opens a voter's details when a row is tapped. onCreate fills the
 * spinner from BoothMaster; choosing a booth or pressing search clears the table and calls
 * getVoterData, which runs one of four queries and adds each row through getDataRow. The cur
 * cursor and the count field carry paging state from getVoterData to the "Show More.." button, so
 * each press reads on from where the last page stopped. Row clicks read part and serial number
 * back from the row's first two cells.
 */
package com.mobile.rajyakarataextended;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Acts as both click and spinner listener, so one onClick serves the two buttons and every table
 * row that getDataRow builds.
 */
public class SendSMSFamilyWise  extends Activity implements OnClickListener,OnItemSelectedListener{
	
	private LinearLayout  MainPanel,FooterPanel;
	private Spinner sp;
	private TableLayout TblView;
	private TableRow  TblRow;
	private TextView  TxtSrno,TxtPartNo,TxtFName;
	private EditText EtxtTblSe;
	private Button BtnBack,BtnSearch;
	/**
	 * The getVoterData parameter of the same name shadows this field inside that method.
	 */
	private static final String Boothno=null;
	 ProgressDialog pd;
	 Resources r;
     /**
      * Cursor of the current query, left open after getVoterData returns so the Show More handler
      * can keep reading from it; the next search closes and replaces it.
      */
     Cursor cur = null;
	 /**
	  * Number of rows shown so far from cur; getVoterData resets it to 1 and each Show More press
	  * raises it by up to 100.
	  */
	 int count=1 ; 

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmsfamilywise);
	    BtnBack=(Button)findViewById(R.id.BtnFWBack);
	    BtnBack.setOnClickListener(this);
	    TblView=(TableLayout)findViewById(R.id.fwmiddle);
	    BtnSearch=(Button)findViewById(R.id.BtnFWSearch);
	    BtnSearch.setOnClickListener(this);
	    EtxtTblSe=(EditText)findViewById(R.id.txtFWSearch);
	    r=getResources();
	  	sp=(Spinner)findViewById(R.id.SPBoothList);
	    try{   
			  SQLiteDatabase db=DatabaseManagement.initDatabase();
			  ArrayList<String> BoothList =new ArrayList<String>();
			  // This local count shadows the field of the same name and only positions the booth
			  // entries.
			  int count=0;
			  // Entries take the form PartNo-BoothName, e.g. "12-School", which onClick and
			  // onItemSelected split on '-' to get 12 back as the booth number.
			  Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo",null);
			  if(count==0)
				  BoothList.add(count,"Booth - All");
			  while(cur1.moveToNext())
				{
				  // Inserting at index count+1 places each booth after "Booth - All", which stays
				  // first. With booths 1, 2 and 3 the list becomes Booth - All, 1, 2, 3.
				  BoothList.add(count+1,cur1.getString(0) +"-"+cur1.getString(1));
				  count++;
				}	
	
			  cur1.close();
			  ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, BoothList);
			  aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  sp.setAdapter(aa);
			  // Index 0 is "Booth - All". The table is first filled from onItemSelected once the
			  // spinner reports this selection.
			  sp.setSelection(0);				
			  sp.setOnItemSelectedListener(this);
			  cur1.close();
			  db.close();					
		   }
         catch(Exception exp)
           {
        	 Log.e("Error", "Booth list could not be loaded", exp);
           }
}

	@Override
	public void onClick(View v) {
		// buttons and table row clicks
		switch (v.getId())
        {
        case R.id.BtnFWSearch:
        	 // Picking "Booth - All" passes booth 0, which getVoterData treats as no booth filter.
        	 if(sp.getSelectedItem().equals("Booth - All"))
             {
            	TblView.removeAllViews();
            	getVoterData(EtxtTblSe.getText().toString(),0);
             }
        	 else
        	 {
        		 TblView.removeAllViews();
        		 // Only Temp[0] is parsed, so for "12-School" the search runs for part 12 whatever
        		 // follows the first dash.
        		 String[] Temp=sp.getSelectedItem().toString().split("-");
        	     int BoothNo=Integer.parseInt(Temp[0]);
        	     getVoterData(EtxtTblSe.getText().toString(),BoothNo);
        	 }
        	    break;
        case R.id.BtnFWBack:
        	finish();
        	break;
        default:
        	        // Any other click comes from a row built by getDataRow, whose child 0 is the
        	        // part number and child 1 the serial number.
        	        if(v instanceof TableRow)
        	        {
        	            TableRow row=(TableRow)v;
        			    TextView child=(TextView)row.getChildAt(1);
        			    TextView PARTNO=(TextView)row.getChildAt(0);
        			    Intent intent=new Intent(SendSMSFamilyWise.this,VoterDetails.class);
        			    try
        			    {
        				  Bundle bnd=new Bundle();
        				  bnd.putString("SRNO", child.getText()+"");
        				  bnd.putString("PARTNO", PARTNO.getText()+"");
        				  intent.putExtras(bnd);			
        				}
        			    catch (NullPointerException e) 
        			    {
        				    Log.i("Matadar Appli Error","Can't find bundle");
        				}
                        finally
        				{
        				 // Being in finally, VoterDetails is started even when filling the extras
        				 // failed.
        				 startActivity(intent);
        		     	}
        	        }
        break;
		}
	}
	
	/**
	 * Replaces cur with a VoterList query chosen by which filters are set, then appends a header
	 * and up to 100 rows to TblView; callers clear the table first. Boothno 0 means all booths and
	 * an empty SearchTxt means no name filter, so "" with 0 lists everyone by houseno, while "ram"
	 * with 12 lists names containing ram in part 12. The name is bound as a parameter wrapped in
	 * %, the int booth number is concatenated.
	 */
	public void  getVoterData(String SearchTxt,int Boothno)
	{
		TableRow TblHeader;
		TextView col1;
		TextView col2;
		TextView col3;
        
		try 
       {
    	   Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		   SQLiteDatabase db=DatabaseManagement.initDatabase();
		   // Closing the previous cursor here also ends what an earlier table's Show More button
		   // could read.
		   if(cur!=null)
			   cur.close();
		   // In this branch the pattern is "%%", so the name condition only requires a non-null
		   // fullname.
		   if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
		   cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno  from " +
		   		"VoterList where fullname like ? and partno="+Boothno+" order by houseno",new String[]{"%"+ SearchTxt +"%"});
		  
		   else if(!SearchTxt.equalsIgnoreCase("") && Boothno==0)
			   cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where fullname like ? order by houseno",new String[]{"%"+  SearchTxt +"%"});
		    
		  else if (SearchTxt.equalsIgnoreCase("") && Boothno==0)
		    cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList  order by houseno  ",null);
			    
		  else  		    
		    cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where partno="+ Boothno +" and fullname like ? order by houseno",new String[]{"%"+  SearchTxt +"%"});
		  
		   TblHeader=new TableRow(this);
		   col1=new TextView(this);
		   col2=new TextView(this);
		   col3=new TextView(this);

		   col1.setText(" PARTNO ");				           
		   col2.setText("SRNO");
		   col2.setWidth(80);
		   col2.setGravity(Gravity.CENTER);
		   col3.setText(" NAME ");
		   col1.setPadding(10, 10, 10, 10);
		   col2.setPadding(10, 10, 10, 10);
		   col3.setPadding(10, 10, 10, 10);
		   TblHeader.addView(col1);
		   TblHeader.addView(col2);
		   TblHeader.addView(col3);
		   TblView.addView(TblHeader,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));    
		   // count is checked before it is raised, so the loop stops on the 100th row: rows 1 to
		   // 99 raise it and row 100 breaks with count at 100.
		   count=1;
		   // first page of at most 100 rows
		  while(cur.moveToNext())
		  {
			  getDataRow(cur);
			  if(count==100)
    	        break;
		      count++;		
		  }
		   
		  // The header plus 100 data rows make 101 children, so the button appears only after a
		  // full first page; with exactly 100 matches it still appears and a press then adds
		  // nothing and does not put it back.
		  if(TblView.getChildCount()>100)
		  {	
	   	   TableRow TRowBNxt= new TableRow(this);
	   	   TRowBNxt.setGravity(Gravity.CENTER);
       	   // Declared final so the click listener below can refer to it.
       	   final Button BtnNxt=new Button(this);
       	   BtnNxt.setText("Show More..");
       	   BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
       	   TRowBNxt.addView(BtnNxt);
       	   TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
       	   BtnNxt.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 		    	
 				 showDialog();
 			      // The runnable runs on the same main thread after this click returns, so
 			      // building the rows is queued behind the dialog's showing.
 			      Handler handler = new Handler(getBaseContext().getMainLooper());
 				      	  handler.post(new Runnable()
 						   {
 				      		@Override
 							public void run() 
 				      		{	     
 				      			    TblView.removeView(TRowBNxt); 
 				      			    // limit is fixed from count at the start: after the first page
 				      			    // count is 100, so this page stops at 200 after 100 more rows;
 				      			    // if the cursor runs out first count stays below limit.
 				      			    final int limit=count+100;
						    		 while(cur.moveToNext())
							    	 {
								          Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							    		  getDataRow(cur);
								          count++;
							    		  if(count==limit)
							    	        break;
							    	  }
							    	 // A full page may leave more rows, so the button comes back.
							    	 if(count==limit)
							    		 TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
							    	 // pd is the dialog stored by showDialog just before this
							    	 // runnable was posted.
							    	 pd.dismiss();
 							}
 			
 						   });   
		            }
        });

	   }
       }
	  catch(Exception exp)
      {
    	  // A failing query is only logged; rows already added stay in the table.
    	  Log.e("Error",exp.getMessage());
      }
	}


	/**
	 * Keeps the indeterminate, non-cancelable dialog in the pd field so the Show More runnable can
	 * dismiss it.
	 */
	public void showDialog()
	{
		pd=ProgressDialog.show(this, "Loading..","Please Wait...", true,false);
	}
	/**
	 * Builds a grey row of male, female and total counts from BoothMaster and appends it to
	 * TblView; with several matching rows the last one's values remain.
	 */
	public void getFooter()
	{
	  	TableRow TblFooter=new TableRow(this);
	  	 TextView fcol1=new TextView(this);
	   	   TextView fcol2=new TextView(this);
	   	   TextView fcol3=new TextView(this);
	   	   SQLiteDatabase db = null;
	   	   Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+ Boothno,null);
	  	while(cur2.moveToNext())
				  	{
						  fcol1.setText("");
					  	   fcol2.setText("Male:-"+cur2.getString(0));
					  	   fcol3.setText("Female:-"+cur2.getString(1) + " Total:-" + cur2.getString(2));
				  	}
		 fcol1.setPadding(10, 10, 10, 10);
		 fcol2.setPadding(10, 10, 10, 10);
		 fcol3.setPadding(10, 10, 10, 10);
              
          TblFooter.setBackgroundColor(Color.LTGRAY);
     	   TblFooter.addView(fcol1);
     	   TblFooter.addView(fcol2);
     	   TblFooter.addView(fcol3);
     	   TblView.addView(TblFooter,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));     
     	 
     	  cur2.close();

	}
	
	/**
	 * Appends one row for cur's current position with cells ordered part number, serial number,
	 * name, so query column 1 comes before column 0; onClick reads the cells back by this order.
	 */
	public  void  getDataRow(Cursor cur)
    {
 	   // These fields are overwritten for each row, so after a page they refer to the last row
 	   // added.
 	   TblRow= new TableRow(this);    		                
 	   
 	   TxtPartNo =new TextView(this);
       
    	    TxtPartNo.setPadding(8, 8, 8, 8);
    	    TxtPartNo.setGravity(Gravity.CENTER);
    	    TxtPartNo.setText(""+cur.getString(1));
    	    TblRow.addView(TxtPartNo);
    	    
    	    TxtSrno =new TextView(this);
    	    TxtSrno.setPadding(8, 8, 8, 8);
    	    TxtSrno.setGravity(Gravity.CENTER);
    	    TxtSrno.setText(""+cur.getString(0));
    	    TblRow.addView(TxtSrno);

    	    TxtFName =new TextView(this);
    	    TxtFName.setPadding(8, 8, 8, 8);
    	    TxtFName.setText(" "+ cur.getString(2));
    	    TblRow.addView(TxtFName);
	    
    	    // row colour follows the voter's colour code
    	    if(cur.getInt(3)==4)
    	    {	       	    
	    	    TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
	    	    TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
	    	    TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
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
    	    else if( cur.getInt(3)==2){
	    	    TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
	    	    TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
	    	    TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
    	    }
    	    else if(cur.getInt(3)==1){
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
	    
    	    		    // Each row uses the activity as listener and so reaches the default branch
    	    		    // of onClick.
    	    		    TblRow.setOnClickListener(this);

    	    		    TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
    	    }
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int pos,long id) {
		Toast.makeText(getBaseContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_LONG).show();
		// This local pd shadows the field; the runnable below dismisses this one.
		final ProgressDialog pd = ProgressDialog.show(this,"Loading..","Please Wait...",true,false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
     	  handler.post(new Runnable()
		   {
     		@Override
			public void run()
     		{
     			
     			String str=sp.getSelectedItem().toString();
     			if(str.equalsIgnoreCase("Booth - All"))
                  {
                 	TblView.removeAllViews();
                 	getVoterData(EtxtTblSe.getText().toString(),0);
                  }
     			else
     			{
             		String[] Temp=str.split("-");
                    int BoothNo=Integer.parseInt(Temp[0]);
                    TblView.removeAllViews();
                    getVoterData(EtxtTblSe.getText().toString(),BoothNo);
                    Log.i("Search Status",EtxtTblSe.getText()+" "+ BoothNo);
                    Toast.makeText(getBaseContext(), EtxtTblSe.getText()+" "+ BoothNo, Toast.LENGTH_SHORT).show();
     			}

     			pd.dismiss();
     		}
		   });

	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
