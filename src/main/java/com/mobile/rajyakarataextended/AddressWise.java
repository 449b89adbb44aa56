/*
 * Lists address sections with their voter counts from a local SQLite database, filtered by search
 * text, ward and booth, and opens a voter list for the section the user taps. onCreate calls init,
 * which wires the buttons, the booth-selection dialog and the sort toggle, then loads the list
 * once through VoterDisplay. VoterDisplay parses the booth label's text into the ConstNo and
 * boothno fields, picks one query by language, ward and booth, and fills the ListView through
 * AddressWAdapter. Its item-click handler later reads those same two fields to build the VoterList
 * extras. getBLastRowButton and getDataRow instead append TableLayout rows from an open cursor,
 * 500 at a time.
 */
package com.mobile.rajyakarataextended;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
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

import java.util.ArrayList;

import test.Address;
import test.AddressWAdapter;

import lorvovo.DatabaseManagement;

public class AddressWise extends Activity implements OnClickListener,OnItemSelectedListener {
	ListView listView ; 
	/**
	 * Appended verbatim after "order by" in every VoterDisplay query; the sort button replaces it
	 * with a voterqty ordering.
	 */
	String sortStr=" a.partno,a.sectionno Asc";
	String Str_UniCFiled="Address";
	String Str_UniBFiled="BoothName";
	String TmpQry="";
	/**
	 * Written by VoterDisplay on every call; "0" means all booths of the ward, and the value is
	 * passed on to VoterList in the "Param" extra.
	 */
	String boothno="";
	/**
	 * Ward value written by VoterDisplay, either from the label's text before "-->" or from
	 * GetDetails.getFirstBoothNo; "All Ward" drops the ward filter.
	 */
	String ConstNo="";
	private Button BtnBack,BtnSearch,BtnLCh;	
	private LinearLayout MainPanel,FooterPanel;
	private Spinner SpSearchBy,sp,spZN,spinner;
	private TextView lblselectbooth;
	private TableRow TblRow;
	private TableLayout TblView;
	private TextView TxtBooth,TxtAddrID,TxtAddrName,TxtAQty;
	private EditText EtxtAddrSe;
	ProgressDialog pd;
	/**
	 * Batch counter used by the "Show More.." runnable to stop after 500 rows.
	 */
	int count;
	Resources r;
	Button SortCol1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.addresswise);    
	    setTitle("AddressWise List");
	    init();
	  }
	/**
	 * Runs from onCreate and again on every language switch, so each call resets the booth label
	 * to "Select Booth", re-registers listeners and reloads the list.
	 */
	public void init()
	{
		BtnBack=(Button) findViewById(R.id.BtnaddrBack);
		BtnBack.setOnClickListener(this);
		r=getResources();	
		BtnSearch=(Button) findViewById(R.id.BtnaddrSearch);
		BtnLCh=(Button) findViewById(R.id.btnawlangch);
		BtnLCh.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
				
		EtxtAddrSe=(EditText) findViewById(R.id.ETxtaddrsearch);
		listView = (ListView) findViewById(R.id.prolist);
		
		sp = (Spinner) findViewById(R.id.SPADDBoothList);
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		// The label text doubles as state: VoterDisplay treats the exact text "Select Booth" as no
		// booth chosen.
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap; with cancel disabled, only Close or OK
				// dismiss it, and both reload the list.
				final Dialog dialog = new Dialog(AddressWise.this);
				dialog.setContentView(R.layout.submenuallvoterlist);  
				dialog.setCancelable(false);			 
				dialog.setTitle("Select Criteria");							
				Button btnClose = (Button)dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// Resetting to "Select Booth" makes VoterDisplay fall back to the booth
						// returned by GetDetails.getFirstBoothNo.
						lblselectbooth.setText("Select Booth");
						VoterDisplay(EtxtAddrSe.getText().toString(), lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
		 		
				Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
		 		
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v)
					{
						
						// Label format is "ward-->booth item", which VoterDisplay splits on "-->"
						// and then on "-"; for example "12-->5-School" gives ConstNo "12" and
						// boothno "5", and "All Ward-->Booth - All" gives "All Ward" and "0".
						lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
						lblselectbooth.setTag(spinner.getSelectedItem().toString());
						VoterDisplay(EtxtAddrSe.getText().toString(), lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
			
				 spZN = (Spinner)dialog.findViewById(R.id.spZN);
				 spinner = (Spinner)dialog.findViewById(R.id.spinner);
				 
				 // The ward spinner receives the same adapter and listener on each pass of the
				 // loop, so the spinner ends up with one adapter over the whole list.
				 ArrayList<String> dist_array=GetDetails.LoadData();
				 for (int i=0;i<dist_array.size();i++) {
					 ArrayAdapter<String> aa = new ArrayAdapter<String>(AddressWise.this, android.R.layout.simple_spinner_item,dist_array);			    			
					 spZN.setAdapter(aa);
					 spZN.setSelection(0);			     
					 // Android also fires onItemSelected for the initial selection, so the booth
					 // spinner is filled for the first ward as soon as the dialog is laid out.
					 spZN.setOnItemSelectedListener(new OnItemSelectedListener() {
						@SuppressLint("DefaultLocale")
						@Override
				          public void onItemSelected(AdapterView<?> parent, View view,
				            int position, long id) {
				    		   String wardNo=spZN.getSelectedItem().toString();
				    		   ArrayList<String> booth_array = null;
				    		   Cursor cur=null;	    		   
				    		   String qry;
										try {
											booth_array=new ArrayList<String>();
											SQLiteDatabase db =DatabaseManagement.initDatabase();
											// Selecting "All Ward" lists the booths of every ward;
											// any other item is used as the ConstNo filter.
											if(wardNo.equalsIgnoreCase("All Ward"))
								         	 { 
								         		 qry="select Distinct PartNo,BoothName_Unicode from BoothMaster"; 
													cur=db.rawQuery(qry, null);					      
											}
								         else
								         {
								        	 qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+wardNo+"'";
								        	 
								        	 cur=db.rawQuery(qry, null);
								         }
											// Because count is 0 at this check, "Booth - All" is
											// always entry 0; VoterDisplay maps this text to
											// boothno "0".
											int count=0;
											if(count==0){
								      		   booth_array.add(count, "Booth - All");
								      	   }
								         while(cur.moveToNext()){
								      	   count++;
					                          // Entries read "PartNo-BoothName"; VoterDisplay
					                          // keeps only the text before the first "-" as the
					                          // booth number.
					                          booth_array.add(cur.getString(0)+"-"+cur.getString(1));
								         }
								      	 ArrayAdapter<String> aa1 = new ArrayAdapter<String>(AddressWise.this, android.R.layout.simple_spinner_item,booth_array);
								      	spinner.setAdapter(aa1);
								      	spinner.setSelection(0);
								         
								      	 spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
												@Override
										          public void onItemSelected(AdapterView<?> parent, View view,
										            int position, long id) {
											    
										          }
												@Override
												public void onNothingSelected(AdapterView<?> arg0) {							
													
												}
										    });
								         
								      	}catch (Exception e) {
									 		Log.e("Error", e.getMessage());
									 	}finally{
									 		// The adapter already holds the strings, so the cursor
									 		// is closed here whether the query succeeded or
									 		// failed.
									 		if(cur!=null)
									 		{
									 			cur.close();
									 		}
									 	}    		   
								}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {							
								
							}
					    });
				 }
				dialog.show();
			}
		});
		
		SortCol1=(Button) findViewById(R.id.btnalphsort1);	
		 // The button text names the direction of the next sort: tapping "Desc" sorts by voterqty
		 // descending and relabels the button "Asc"; performClick then re-runs VoterDisplay with
		 // the current search text and label.
		 SortCol1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SortCol1.getText().toString().equalsIgnoreCase("Desc"))
				{
					sortStr =" voterqty Desc";
					SortCol1.setText("Asc");
					BtnSearch.performClick();
				}
				else
				{
					sortStr =" voterqty Asc";
					SortCol1.setText("Desc");
					BtnSearch.performClick();
				}
			}
		});		 
		 SortCol1.setBackgroundDrawable(r.getDrawable(R.drawable.main_background));
		 SortCol1.setTextColor(Color.parseColor("#FFFFFF"));
		 // Starts as "Asc", so the first tap sorts by voter count ascending; until then the part
		 // and section ordering from sortStr applies.
		 SortCol1.setText("Asc");
		// First load: the search box is empty and the label reads "Select Booth", so the first
		// booth from GetDetails is shown.
		VoterDisplay(EtxtAddrSe.getText().toString(), lblselectbooth.getText().toString());
		
		
		 getWindow().setSoftInputMode(
				    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Handles the back, search and language buttons, and clicks on table rows built by getDataRow.
	 */
	@Override
	public void onClick(View v)
	{		
		switch (v.getId())
		{

			
		case R.id.btnawlangch:
			// The booth spinner position is saved before init runs and restored afterwards.
			int spIndex=sp.getSelectedItemPosition();
			 // VoterDisplay uses the b.Address column when this text is "E" and b.address_unicode
			 // otherwise, so tapping while it reads "E" flips it to "M" and the refreshed list
			 // shows the Unicode column.
			 if(BtnLCh.getText().toString().equalsIgnoreCase("E"))
			 {
				Str_UniCFiled="b.Address";
				Str_UniBFiled="BoothName";
				
				// init's own VoterDisplay call runs before the button text flips, so the list is
				// built twice; the performClick rebuild reflects the new language.
				init();
				sp.setSelection(spIndex);
				
				 BtnLCh.setText("M");
				 BtnSearch.performClick();
			 }
			 else
			 {
				Str_UniCFiled="b.Address_unicode";
				Str_UniBFiled="BoothName_Unicode";
				
				init();
				sp.setSelection(spIndex);
				
				BtnLCh.setText("E");
				BtnSearch.performClick();
			 }
			break;
			case R.id.BtnaddrSearch: VoterDisplay(EtxtAddrSe.getText().toString(), lblselectbooth.getText().toString());
			break;
			case R.id.BtnaddrBack: finish();
			break;
			default:
			// Table rows from getDataRow use this activity as their listener; child 1 is the
			// section-number cell, and "Param" becomes "section#part", with the part taken from
			// the booth spinner's item before its first "-".
			if (v instanceof TableRow)
			 {
				TableRow row1 = (TableRow) v;
				
				TextView child =(TextView) row1.getChildAt(1);
			
				Intent intent = new Intent(this,VoterList.class);	
				
				try{
					
				String[] splStr=sp.getSelectedItem().toString().split("-");
								
				
					Bundle bnd=new Bundle();
					bnd.putString("Title", "AddressWise"); 
					bnd.putString("Param", child.getText()+"#"+splStr[0]);
					
					intent.putExtras(bnd);
				
				}catch(NullPointerException e)
				{
					Log.i("Error","Can't find bundle");
				}
				finally{
						startActivity(intent);
					}				
				
				break;
			 }
		}
	}

	/**
	 * Rebuilds the whole list on each call; BoothNo is the booth label's text, not a bare number,
	 * and SearchTxt is matched as a substring.
	 */
	public void VoterDisplay(String SearchTxt,String BoothNo)
	{	
		try{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);			
			Cursor cur=null;
			SQLiteDatabase db =DatabaseManagement.initDatabase();
			 String qry="";
			 String language=BtnLCh.getText().toString();
			 // the search text is placed inside quoted SQL literals below, so quotes are doubled
			 SearchTxt=SearchTxt.replace("'", "''");
			         
			         // getFirstBoothNo returns "booth#ward": the part before "#" becomes boothno
			         // and the part after becomes ConstNo.
			         if(BoothNo.equalsIgnoreCase("Select Booth")){
						     String[] boothno1=GetDetails.getFirstBoothNo().split("#");
						     boothno=boothno1[0];
						     ConstNo=boothno1[1];
					 }
			         else
			         {
			        	 String booth_details=BoothNo.toString();
						 String[] booth_details1=booth_details.split("-->");
						 ConstNo=booth_details1[0];
						 // The "Booth - All" sentinel becomes "0", which selects the query
						 // variants without a partno filter.
						 if(booth_details1[1].equalsIgnoreCase("Booth - All")){
							 boothno="0";
						 }
						 else {
							 String str = booth_details1[1];
							 boothno=str.split("-")[0];
						 }
					 }
			                
			         // Each variant returns the columns section, address text, voter count, part
			         // and ward in that order, which the row loop below relies on; the search text
			         // is matched against both address columns, whatever the display language.
			         if(language.equalsIgnoreCase("E")){ 
			         	 if(!BoothNo.equalsIgnoreCase("Select Booth")){
			         		// Only a ward picked in the dialog can be "All Ward"; that case drops
			         		// the constno condition.
			         		if(ConstNo.equalsIgnoreCase("All Ward")){
				         		if(boothno.equalsIgnoreCase("0")){
				         			 // Here the count subquery matches on section number only.
				         			 qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno  where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
			         			else if(!boothno.equalsIgnoreCase("0")){
			         				qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.partno=b.partno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
			         		}
			         		else{
			         			if(boothno.equalsIgnoreCase("0")){
				         			 qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
			         			else if(!boothno.equalsIgnoreCase("0")){
			         				qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.partno=b.partno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
			         			
			         		}	               
			         		}
				         	else
				         	{
				         		if(boothno.equalsIgnoreCase("0")){
				         			 qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno  where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
			         			else if(!boothno.equalsIgnoreCase("0")){
			         				qry="select a.sectionno,b.Address,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno  where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
				                 	cur=db.rawQuery(qry, null);
				         		}
				        
				         	}         		          
			         }
			          else {
			        	  
			        	  // Unlike the "E" branch, most Unicode variants also match partno and/or
			        	  // constno in the count subquery, so the count covers only the selected
			        	  // part or ward.
			        	  if(!BoothNo.equalsIgnoreCase("Select Booth"))
					         	{
					        	 if(ConstNo.equalsIgnoreCase("All Ward")){
					         		if(boothno.equalsIgnoreCase("0")){
					         			 qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno  where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
					                 	cur=db.rawQuery(qry, null);
					         		}
					         		else if(!boothno.equalsIgnoreCase("0")){
					         			qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno and a.partno=b.partno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.partno=b.partno  where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+"";        	                
					                 	cur=db.rawQuery(qry, null);
					         		}
						        }
				         		
					         	else
					         	{
					         		if(boothno.equalsIgnoreCase("0"))
						         	 {
					         			qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno and a.constno=b.constno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+""; 
						         		 cur=db.rawQuery(qry, null);				         		
						         	 }
						         	else if(!boothno.equalsIgnoreCase("0")){
						         		qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno and a.partno=b.partno and a.constno=b.constno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.partno=b.partno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+""; 
						        		 cur=db.rawQuery(qry, null);
						        	}
					         	}
					     }	                
			         
							else
			         		{
			         		if(boothno.equalsIgnoreCase("0"))
				         	 {
			         			qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno and a.constno=b.constno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+""; 
				         		 cur=db.rawQuery(qry, null);				         		
				         	 }
				         	else if(!boothno.equalsIgnoreCase("0")){
				         		qry="select a.sectionno,b.address_unicode,(select count(*) from voterlist a where a.sectionno=b.sectionno and a.partno=b.partno and a.constno=b.constno) as 'voterqty',a.partno,a.constno from voterlist a left join AddressMaster b on a.sectionno=b.sectionno and a.partno=b.partno and a.constno=b.constno where (b.Address like '%"+SearchTxt+"%' or b.Address_Unicode like '%"+SearchTxt+"%') and a.partno='"+boothno+"' and a.constno='"+ConstNo+"' group by a.sectionno,b.address_unicode,VoterQty order by "+sortStr+""; 
				        		 cur=db.rawQuery(qry, null);
				        	}
			         		} 
			          }
			         
			     Log.d("Address", "----------->"+qry);
			        ArrayList<Address> arrayOfUsers = new ArrayList<Address>();		        
			         AddressWAdapter adapter = new AddressWAdapter(this, arrayOfUsers);
			         
			        listView.setDivider(null);
					// A header item is added first; the item-click handler recognises it by its
					// "Booth" and "Address" texts and ignores taps on it.
					Address newUser = new Address("Booth", "Address", "Qty");
					adapter.add(newUser);
			        if (cur != null)
			        {
			        	while(cur.moveToNext()){
				        
				        	// Rows whose ward column is "0" are left out of the list.
				        	if(!cur.getString(4).equals("0")){
				    	 // Argument order is part, section, address, count, ward, taken from
				    	 // columns 3, 0, 1, 2 and 4.
				    	 Address newUser1 = new Address(cur.getString(3)+"", cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(4)+"");
				         	adapter.add(newUser1);
				        	}
				        } 
			        	
			        }
					
			        listView.setAdapter(adapter);
			        listView.setClickable(true);
			        listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							String Part = ((TextView) view.findViewById(R.id.partno)).getText().toString(); 
							String sr = ((TextView) view.findViewById(R.id.secno)).getText().toString(); 
					        String name = ((TextView) view.findViewById(R.id.add)).getText().toString();
							
							// Skips the header row; for a data row, "Param" is "section#boothno",
							// which can be "0" for all booths, and the ward goes in "CONSTNO".
							if(!Part.equalsIgnoreCase("Booth") && !sr.equalsIgnoreCase("Secno") && !name.equalsIgnoreCase("Address"))
							{					
						        String PL = view.findViewById(R.id.partno).getTag().toString();
							
							Intent intent = new Intent(AddressWise.this,VoterList.class);
							
							// A null booth-spinner selection throws inside the try; finally still
							// starts VoterList, but without extras.
							try{
								
							String[] splStr=sp.getSelectedItem().toString().split("-");			
								
								
									Bundle bnd=new Bundle();
									bnd.putString("Title", "AddressWise");
									bnd.putString("Param", sr+"#"+boothno);	
									bnd.putString("CONSTNO", ConstNo); 
									
									intent.putExtras(bnd);
								
								}catch(NullPointerException e)
								{
									Log.i("Error","Can't find bundle");
								}
								finally{
										startActivity(intent);
									}		
							}
							
						}
								
					});
			        // At the top of the list both panels are shown; once scrolled down, only the
			        // booth panel is hidden and the footer stays visible.
			        listView.setOnScrollListener(new OnScrollListener() {

		        		       
		        		        @Override
		        		        public void onScrollStateChanged(AbsListView view, int scrollState) {
		        		        }

		        		        @Override
		        		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		        		        {
		        		        	
		        		            final LinearLayout overlay = (LinearLayout)findViewById(R.id.addrfooterpanel);
		        		            final LinearLayout linear = (LinearLayout)findViewById(R.id.linearBooth);
		        		       
		        		            if (listView.getFirstVisiblePosition() == 0) {
		        		            	overlay.setVisibility(View.VISIBLE);		        		                
		        		                linear.setVisibility(View.VISIBLE);
		        		            }else{
		        		       
		        		            	linear.setVisibility(View.GONE);
		        		            	
		        		            }
		        		        }
		        		    });
			        // The adapter already holds copied strings, so the cursor and database are
			        // closed. If no query ran, cur is null, this throws, and the outer catch logs
			        // it after the list is set.
			        cur.close();
			        db.close();					        
				}catch (Exception e) {
					Log.e("Error", e.getMessage());
				}	
	}
	
	/**
	 * Appends a "Show More.." row; tapping it shows the progress dialog and reads up to 500 more
	 * rows from the same cursor, then appends a new button row. The caller must keep the cursor
	 * open and positioned for all later taps.
	 */
	public void getBLastRowButton(final Cursor cur)
	{
		TableRow TRowBNxt= new TableRow(this);
		Button BtnNxt=new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
				// Posting to the main looper runs the row building after the click handler
				// returns, on the thread that owns the views.
				Handler handler = new Handler(getBaseContext().getMainLooper());
				
		        handler.post(new Runnable()
		        {
		            @Override
		            public void run()
		            {
		            	// Starting at 1 and breaking when count reaches 500 after a row is added
		            	// stops each batch at exactly 500 rows, or fewer when the cursor runs out.
		            	count=1;		            	
		            	while(cur.moveToNext()){
		            		 Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		            		    getDataRow(cur);
		            		    if(count==500)
		        	        	{
		        	        		break;
		        	        	}
		        	        	count++;
		            	}  
		            	getBLastRowButton(cur);
		        		pd.dismiss();
		            }
		        });
			}
		});
		
	}
	
	/**
	 * Builds one four-cell row from columns 3, 0, 1 and 2 (part, section, address, count); section
	 * is the second child, which the row-click branch of onClick reads. The fields are overwritten
	 * on each call.
	 */
	private void getDataRow(Cursor cur)
	{
		TblRow= new TableRow(this);
		
		TxtBooth= new TextView(this);
		TxtBooth.setPadding(2, 0, 5, 0);
		TxtBooth.setGravity(Gravity.CENTER);
		TxtBooth.setText(cur.getString(3)+"");
		TxtBooth.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		TxtAddrName= new TextView(this);
				
		TxtAddrID= new TextView(this);
		TxtAddrID.setPadding(2, 0, 5, 0);
		TxtAddrID.setGravity(Gravity.CENTER);
		TxtAddrID.setText(cur.getString(0)+"");
		TxtAddrID.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
					
				TxtAddrName= new TextView(this);
				TxtAddrName.setSingleLine(false);
				TxtAddrName.setMaxLines(4);
				// Breaks the address text into lines of five words.
				TxtAddrName.setText(insertNewLineCharAtString(cur.getString(1)+"",5));
				TxtAddrName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
				
				
				TxtAQty= new TextView(this);
				TxtAQty.setPadding(2, 0, 5, 0);
				TxtAQty.setGravity(Gravity.CENTER);
				TxtAQty.setText(cur.getString(2)+"");
				TxtAQty.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			
				
		TblRow.addView(TxtBooth);
		TblRow.addView(TxtAddrID);
		TblRow.addView(TxtAddrName);
		TblRow.addView(TxtAQty);
		
		TblRow.setOnClickListener(this);
		
		TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
	}
	/**
	 * The dialog is kept in pd so the "Show More.." runnable can dismiss it; it is indeterminate
	 * and cannot be cancelled.
	 */
	public void showDialog()
	{
	   pd=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);	
	}
	/**
	 * Prefixes each word with a space, or with a newline once pos words are on the line. For
	 * example, "a b c d e f g" with pos 5 gives " a b c d e\nf g", with a leading space. An empty
	 * input gives a single space.
	 */
	private String insertNewLineCharAtString(String str ,int pos)
	{
		StringBuilder strbuilder= new StringBuilder();
		int spaceCounter = 0;
		 String strArray[] = str.split(" ");
		 for (int i = 0; i < strArray.length; i++) 
		 {
			 
			 if (spaceCounter == pos) 
	            {
				  strbuilder.append('\n');
				  strbuilder.append(strArray[i]);
	              spaceCounter = 0;
	            }
			 else	
			 {
				
				 strbuilder.append(" "+strArray[i]);
			}
			
			 
			// Runs after a newline as well, so the word starting a new line counts as 1 and each
			// line holds pos words.
			spaceCounter++;
		
	        }
		return strbuilder.toString();
	}
	/**
	 * Empty body; present because the class implements OnItemSelectedListener.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
}
