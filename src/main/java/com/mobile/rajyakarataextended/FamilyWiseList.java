/*
 * Shows voters from the VoterList table in a scrolling table, filtered by a booth chosen in a
 * spinner and by an optional name search, and opens VoterDetails when a row is tapped. onCreate
 * fills the spinner from BoothMaster. Choosing a booth or pressing Search clears the table and
 * calls getVoterData, which runs the query, adds a header and the first 100 rows through
 * getDataRow, and adds a button that loads further rows from the same cursor. The cursor and its
 * database stay open in fields until the next search or onDestroy closes them.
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
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class FamilyWiseList extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	 private TableLayout TblView;
	   private Button BtnBack;
	   private Button BtnSearch;
	   private static final String Boothno = null;
	   private TextView TxtPartNo;
	   private TextView TxtSrno;
	   private TextView TxtFName;
	   private TableRow TblRow;
	   private EditText EtxtTblSe;
	   private LinearLayout FooterPanel;
	   private LinearLayout MainPanel;
	   ProgressDialog pd;
	   /**
	    * Result cursor of the latest search, kept open so the next-page button can keep reading
	    * rows after getVoterData has returned.
	    */
	   Cursor cur=null;
	   /**
	    * Database that owns cur; it is closed together with cur, because closing it earlier would
	    * break the paging reads.
	    */
	   private SQLiteDatabase voterDb;
	   /**
	    * Running row counter shared by the first page and each later page; pageEnd is computed
	    * from its current value.
	    */
	   int count=1;
	   private Spinner sp;
	   Resources r; 
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.familywiselist);
	        setTitle("Family Wise List");
	        BtnBack=(Button)findViewById(R.id.BtnFWBack);
	        BtnBack.setOnClickListener(this);
	        TblView=(TableLayout)findViewById(R.id.fwmiddle);
	        BtnSearch=(Button)findViewById(R.id.BtnFWSearch);
	        BtnSearch.setOnClickListener(this);
	        EtxtTblSe=(EditText)findViewById(R.id.txtFWSearch);
	                
	        r=getResources();
	        setTitle("Family Wise List");
	          // Because each booth is inserted at index count, the "Booth - All" entry is pushed
	          // to the end; e.g. with booths 1 and 2 the list becomes [1-..., 2-..., Booth - All].
	          sp=(Spinner)findViewById(R.id.SPBoothList);
	        try{
	        	  final SQLiteDatabase db=DatabaseManagement.initDatabase();
	        	  ArrayList<String> BoothList=new ArrayList<String>();
	           
	        	  Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo",null);
	  	         int count= 0;
	  	         if(count==0){
	  	        	BoothList.add(count,"Booth - All") ;
	  	         }
	  	         
	  	         while(cur1.moveToNext())
	  	         {
	  	        	 
	  	        	 BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
	  	             count++;
	  	         }
	  	         
	  	         cur1.close();
	  	         
	        	  ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
	        	  aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        	  sp.setAdapter(aa);
	  	          // Selects the second entry: the second booth, or "Booth - All" when BoothMaster
	  	          // holds only one booth.
	  	          sp.setSelection(1);
	        	  sp.setOnItemSelectedListener(this);
	        	  cur1.close();
	        	  db.close();
	        }
	        catch(Exception e){} 
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        
	    }
	    
	    
		/**
		 * Handles Search, Back and taps on voter rows; data rows are the only TableRows registered
		 * with this listener.
		 */
		public void onClick(View v) {
			
			switch(v.getId())
			{
			   case R.id.BtnFWSearch : 
				                       // A booth number of 0 tells getVoterData to search all
				                       // booths.
				                       if(sp.getSelectedItem().equals("Booth - All")){
				                    	   TblView.removeAllViews();
				                    	   getVoterData(EtxtTblSe.getText().toString(),0);
				                       }
										else
										{
											TblView.removeAllViews();
											// The spinner text has the form "PartNo-BoothName", so
											// the first piece is the booth number; e.g.
											// "12-School" gives 12, and any dash inside the name
											// does not change it.
											String []Temp=sp.getSelectedItem().toString().split("-");
											int BoothNo=Integer.parseInt(Temp[0]);
											getVoterData(EtxtTblSe.getText().toString(),BoothNo);
										}
										
										
			                           	break;
			   case R.id.BtnFWBack: finish();
			                            break;
			   default: 
				   			    if(v instanceof TableRow)
		                            {
			                                   
		                                            	TableRow row = (TableRow)v;
		                               // Child order matches getDataRow: index 0 holds PartNo and
		                               // index 1 holds the serial number.
		                               TextView child = (TextView)row.getChildAt(1);
		                               TextView PARTNO=(TextView)row.getChildAt(0);
		                               Intent intent=new Intent(this, VoterDetails.class);
		                                try
		                                {
		                                	  Bundle bnd=new Bundle();
		                                	  bnd.putString("SRNO",child.getText()+"");
		                                	  bnd.putString("PARTNO",PARTNO.getText()+"");
		                                	  intent.putExtras(bnd);
		                                }
		                                catch(NullPointerException e)
		                                {
		                                	   Log.i("Matadar Appli Error","Can't find bundle");
		                                }
		                                finally
		                                {
		                                	 // Runs in finally, so VoterDetails is started even
		                                	 // when the extras could not be attached.
		                                	 startActivity(intent);
		                                }
		                            }
		                           
			                           	break;
			}
          }
		/**
		 * Replaces the previous search's cursor and database, then picks one of four queries
		 * depending on whether the search text is empty and whether the booth number is 0. The
		 * text is matched with LIKE against fullname, while FullName_unicode is what gets
		 * displayed. Columns come back as serial number, part number, name and colour code, which
		 * getDataRow reads by index.
		 */
		public void getVoterData(final String SearchTxt, int Boothno)
		{
			try
			{
				           Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				           if(cur!=null) cur.close();
				           if(voterDb!=null) voterDb.close();
				           final SQLiteDatabase db=DatabaseManagement.initDatabase();
				           voterDb=db;
			               
	                       // With empty text and a specific booth, the LIKE pattern becomes "%%",
	                       // which still leaves the filtering to partno.
	                       if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
	                       {
                                cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno  from VoterList where fullname like ? and partno="+Boothno+" order by houseno",new String[]{"%"+SearchTxt+"%"});

	                       }
	                       else if(!SearchTxt.equalsIgnoreCase("") && Boothno==0)
	                       {
	                    	   cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where fullname like ? order by houseno",new String[]{"%"+SearchTxt+"%"});
	                       }
	                       else if(SearchTxt.equalsIgnoreCase("") && Boothno==0)
	                       {
	                    	   cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList  order by houseno  ",null);
	                    	   
	                       }
	                       else
	                       {
	                           cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno from VoterList where partno="+Boothno+" and fullname like ? order by houseno",new String[]{"%"+SearchTxt+"%"});
                               
	                       }
	                       TableRow TblHeader=new TableRow(this);
			    
			    
			    TextView col1=new TextView(this);
        	    TextView col2=new TextView(this);
        	    TextView col3=new TextView(this);
        	    col1.setText("BOOTH");
        		col2.setText("SRNO");col2.setWidth(80); col2.setGravity(Gravity.CENTER);
        		col3.setText("NAME");
        		col1.setPadding(10, 10, 10, 10);
        		col2.setPadding(10, 10, 10, 10);
        		col3.setPadding(10, 10, 10, 10);
			    TblHeader.addView(col1); TblHeader.addView(col2);TblHeader.addView(col3);
			    TblView.addView(TblHeader,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
	                    TableLayout.LayoutParams.WRAP_CONTENT));
			    
			   
	                  
			    
	                   // Reading stops once count reaches 100, so at most 100 data rows follow the
	                   // header.
	                   count=1; 
			    // first page shows at most 100 rows
			    while(cur.moveToNext())
			    {
			    	getDataRow(cur);
			    	if(count==100)
			    	{
			            break;
			    	}
			    	count++;
			    }
			    
			    // The header plus 100 data rows makes 101 children, so the next button appears
			    // only when the first page was filled completely.
			    if(TblView.getChildCount()>100)
			    {
			    	final TableRow TRowBNxt=new TableRow(this);
			    	Button BtnNxt=new Button(this);
			    	BtnNxt.setText("");
			    	BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			    	TRowBNxt.addView(new TextView(this.getBaseContext()));
			    	TRowBNxt.addView(BtnNxt);
			    	TblView.addView(TRowBNxt,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
		                    TableLayout.LayoutParams.WRAP_CONTENT));
			    	BtnNxt.setOnClickListener(new View.OnClickListener(){

   					public void onClick(View v) {
   					  
   						      showDialog();
   				        	  // The row building is posted to the main looper, so this click
   				        	  // handler returns before the rows are built.
   				        	  final Handler handler = new Handler(FamilyWiseList.this.getBaseContext().getMainLooper());
   						          handler.post(new Runnable() {
   						    	  @Override 
   						          public void run() 
   						    	  {
   				        		   TblView.removeView(TRowBNxt);
   				        		   // count is still 100 from the first page, so pageEnd is 600 and
   				        		   // this pass adds the rows counted 100 through 600, 501 rows in
   				        		   // all; each later pass adds 500 more.
   				        		   final int pageEnd=count+500;
   				        	while(cur.moveToNext()) 
   				            	 {
   				            	   Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
   				            	 	  getDataRow(cur);
   				            	 	  if(count==pageEnd)
   				            	 	  {
   				            	 		  break;
   				            	 	  }
   				            	 	  count++;
   				            	 }
   				        	// The button is added again only when the pass stopped at pageEnd and
   				        	// the cursor still has rows after the current one.
   				        	if(count==pageEnd && !cur.isLast())
   				        		TblView.addView(TRowBNxt,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
   				        			TableLayout.LayoutParams.WRAP_CONTENT));
   				        	pd.dismiss();
   				    	  }
   				        	  });
   				        	  
   					}
   				});
			    }
			    
			}
			catch(Exception e)
			{
				// Any failure during the query or table building is only logged, and the table
				// keeps whatever rows were already added.
				Log.e("Error",e.getMessage());
			}
		}
		
			
		  /**
		   * Stores the dialog in pd so that the next-page runnable can dismiss it after loading.
		   */
		  public void showDialog()
		  {
		          
		             pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
		  }
		  
		  /**
		   * Builds a light grey row showing the Males, Female and Boothtotal columns from
		   * BoothMaster. If several rows match, the values of the last one remain in the cells.
		   */
		  public void getFooter()
			{            
			    TableRow TblFooter=new TableRow(this);
			    TextView fcol1=new TextView(this);
	        	TextView fcol2=new TextView(this);
	        	TextView fcol3=new TextView(this);
	        	final SQLiteDatabase db = null;
			    Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno,null);
			    while(cur2.moveToNext())
	   		    {
		   		            
			    	fcol1.setText("");
			    	fcol2.setText("Male:-"+cur2.getString(0));
			    	fcol3.setText("Female:-"+cur2.getString(1)+" Total:-"+cur2.getString(2));
		   		         
	   		    }
        		 fcol1.setPadding(10, 10, 10, 10);
        		 fcol2.setPadding(10, 10, 10, 10);
        		 fcol3.setPadding(10, 10, 10, 10);
        		 TblFooter.setBackgroundColor(Color.LTGRAY);
			     TblFooter.addView(fcol1); TblFooter.addView(fcol2);TblFooter.addView(fcol3);
			     TblView.addView(TblFooter,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
			                    TableLayout.LayoutParams.WRAP_CONTENT)); 
			    
			    cur2.close();
			}
		  
		  /**
		   * Appends one voter row whose cells are part number, serial number and name, in that
		   * order, as onClick expects. Column 3 sets the colour: 4 white, 3 red, 2 light blue, 1
		   * yellow, 0 green. Red and green also switch the text to white, and any other value
		   * keeps the default look. The last created row and cells also stay in the Tbl/Txt
		   * fields.
		   */
		  public void getDataRow(Cursor cur)
		  {
			   TblRow=new TableRow(this);
		   	   TblView.setGravity(Gravity.CENTER_HORIZONTAL);    
	   	       TxtPartNo= new TextView(this);
	   	       TxtPartNo.setPadding(8, 8, 8, 8);
		       TxtPartNo.setGravity(Gravity.CENTER);
		       TxtPartNo.setText(cur.getString(1)+"");
		       TblRow.addView(TxtPartNo);
		       
		        
		                                
		        TxtSrno= new TextView(this);
		        TxtSrno.setPadding(8, 8, 8, 8);
		        TxtSrno.setGravity(Gravity.CENTER);
		        TxtSrno.setText(cur.getString(0)+"");
		        TblRow.addView(TxtSrno);
		        
		        
		        
		        TxtFName= new TextView(this);
		        TxtFName.setPadding(8, 8, 8, 8);
			    

			    TxtFName.setText(" "+cur.getString(2));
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
		       
		       // Registers the row with the activity's onClick, whose default branch opens
		       // VoterDetails for it.
		       TblRow.setOnClickListener(this);
		      
		       TblRow.setGravity(Gravity.CENTER_HORIZONTAL);
		       TblView.addView(TblRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                       TableLayout.LayoutParams.WRAP_CONTENT));
		  }
		/**
		 * Runs the same search as the Search button for the newly chosen booth, showing a progress
		 * dialog while the posted runnable rebuilds the table.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			Toast.makeText(this.getBaseContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_LONG).show();
			final ProgressDialog pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
			final Handler handler = new Handler(this.getBaseContext().getMainLooper());
	        handler.post(new Runnable() {
	      @Override 
	      public void run() {
	    	    // Reads the spinner's current selection again rather than pos, since the runnable
	    	    // runs later.
	    	    String str=sp.getSelectedItem().toString();
	    	    if(str.equalsIgnoreCase("Booth - All"))
	              {
	           	   TblView.removeAllViews();
	           	   getVoterData(EtxtTblSe.getText().toString(),0);
	              }
				else
				{
					String []Temp=str.split("-");
					int BoothNo=Integer.parseInt(Temp[0]);
					TblView.removeAllViews();
					getVoterData(EtxtTblSe.getText().toString(),BoothNo);
					Log.i("Search Status",""+EtxtTblSe.getText()+" "+BoothNo);
					Toast.makeText(FamilyWiseList.this.getBaseContext(), ""+EtxtTblSe.getText()+" "+BoothNo, Toast.LENGTH_SHORT).show();
					
				}
				
				pd.dismiss();
	    	  }});
			
		}
		@Override
		protected void onDestroy() {
			// Releases the cursor and database kept open for paging.
			if(cur!=null) cur.close();
			if(voterDb!=null) voterDb.close();
			super.onDestroy();
		}
		/**
		 * No action: the table keeps its last results when the selection is cleared.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
		
		
}
