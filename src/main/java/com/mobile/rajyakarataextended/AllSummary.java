/*
 * Shows a dashboard of voter counts for a chosen scope and opens filtered voter lists from it. The
 * scope exists only as the text of lblselectbooth: "Select Booth" means the first booth from
 * GetDetails.getFirstBoothNo, and any other text has the form "ward-->boothItem" as written by the
 * selection dialog. getData parses that text, runs one count query per button against the local
 * SQLite database and writes "label [n]" onto each button, in English or in the alternate language
 * depending on BtnLNGChg's text. getData runs at creation, on resume, after dialog choices, on the
 * language toggle and every TIME_DELAY ms from a Handler loop that onDestroy stops. onClick parses
 * the same text and passes booth, ward and a list title to VoterList.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Acts as the click listener for every count button and for the language toggle, and as the item
 * listener for sp. onClick therefore switches on the view id, and onItemSelected is only reached
 * through sp.
 */
public class AllSummary extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	/**
	 * Count buttons. getData rewrites each one's text as a label followed by a bracketed total,
	 * and onClick maps each id to a VoterList title. BtnTot shows the STATUS='Y' count and opens
	 * the list titled as dead voters, not a grand total.
	 */
	Button BtnBack,BtnMale,BtnFemale,BtnFix,BtnKnwn,BtnUnKnwn,BtnDFull,BtnOPP,BtnTot,BtnPHN,BtnEML,BtnDUP,BtnADD,BtnVV,BtnNV;
	
	/**
	 * Language toggle whose text doubles as state. getData writes English labels only when this
	 * text is exactly "E"; any other text, including "M", gives the alternate-language labels.
	 */
	Button BtnLNGChg;
	/**
	 * Booth spinner that receives its items only from initBooth, with "Booth - All" at index 0.
	 * Its selection events trigger a refresh, but the counts come from the label text, not from
	 * the chosen item.
	 */
	private Spinner sp;
	private Spinner SpSearchBy;
	/**
	 * Ward spinner of the selection dialog, rebound each time the dialog opens. The OK handler
	 * reads the current items of this spinner and of the booth spinner below to build the label
	 * text.
	 */
	private Spinner spZN;
    private Spinner spinner;
    /**
     * Holds the current scope as text, either "Select Booth" or "ward-->boothItem". Every refresh
     * and every list launch parses this text, so its format is the contract between the dialog,
     * getData and onClick.
     */
    private TextView lblselectbooth;
    
    // Handler used to refresh the summary periodically
    Handler handler = new Handler();
    /**
     * Refresh period in milliseconds for updateTextRunnable: 5000 ms, so the counts are queried
     * again every five seconds for as long as the activity exists.
     */
    protected static final long TIME_DELAY = 5000; 
    /**
     * Incremented once per timed refresh run. No count or label shown on screen depends on it.
     */
    int TCount=0;
    /**
     * Name of the booth name column that initBooth concatenates into its query. The language
     * toggle's non-"M" branch sets it to BoothName.
     */
    String BoothNM="BoothName";
	
	/**
	 * getData runs here once with the label "Select Booth", so the first counts belong to the
	 * booth returned by GetDetails.getFirstBoothNo. onResume and the runnable posted in
	 * initControl then run it again shortly after.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allsummary);
		
		// initControl has to come first because it binds lblselectbooth and the buttons that
		// getData reads and writes; calling getData before it would dereference unbound fields.
		initControl();
		getData(lblselectbooth.getText().toString());		
	}
	
	/**
	 * Binds the views, makes this activity the listener of every count button, sets the label to
	 * "Select Booth", wires the label to open the selection dialog and starts the timed refresh.
	 */
	public void initControl()
	{
      BtnBack=(Button)findViewById(R.id.AllSumBtnBack);
      BtnMale=(Button)findViewById(R.id.BtnMale);
      BtnFemale=(Button)findViewById(R.id.BtnFemale);
      BtnFix=(Button)findViewById(R.id.BtnFix);
      BtnKnwn=(Button)findViewById(R.id.BtnKNWN);
      BtnUnKnwn=(Button)findViewById(R.id.BtnUKNWN);
      BtnDFull=(Button)findViewById(R.id.BtnDFULL);
      BtnOPP=(Button)findViewById(R.id.BtnOPP);
      BtnTot=(Button)findViewById(R.id.BtnTOT);
      BtnPHN=(Button)findViewById(R.id.BtnPHN);
      BtnEML=(Button)findViewById(R.id.BtnEML);
      BtnDUP=(Button)findViewById(R.id.BtnDuplicate);
      BtnADD=(Button)findViewById(R.id.BtnChangeAdd);
      BtnVV=(Button)findViewById(R.id.BtnVoted);
      BtnNV=(Button)findViewById(R.id.BtnNVoted);
      
      BtnLNGChg=(Button)findViewById(R.id.btnASLchg);
      
      setTitle("All Summary");
	  // sp is only looked up here. Its adapter and item listener are set in initBooth, not in this
	  // method.
	  sp=(Spinner)findViewById(R.id.SPSUMMBoothList);
	
	  BtnBack.setOnClickListener(this);
	  BtnMale.setOnClickListener(this);
	  BtnFemale.setOnClickListener(this);
	  BtnFix.setOnClickListener(this);
	  BtnKnwn.setOnClickListener(this);
	  BtnUnKnwn.setOnClickListener(this);
	  BtnDFull.setOnClickListener(this);
	  BtnOPP.setOnClickListener(this);
	  BtnTot.setOnClickListener(this);
	  BtnPHN.setOnClickListener(this);
	  BtnEML.setOnClickListener(this);
	  BtnLNGChg.setOnClickListener(this);
	  BtnDUP.setOnClickListener(this);
	  BtnADD.setOnClickListener(this);
	  BtnVV.setOnClickListener(this);
	  BtnNV.setOnClickListener(this);
	  
	  lblselectbooth=(TextView)findViewById(R.id.lblselectbooth);
	  // Initial scope. getData and onClick both treat this exact text, compared ignoring case, as
	  // "use the first booth from GetDetails".
	  lblselectbooth.setText("Select Booth");
	  // Tapping the label builds a fresh dialog each time. Because it is not cancelable, only
	  // Close and OK dismiss it, and both end by refreshing the counts.
	  lblselectbooth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				final Dialog dialog = new Dialog(AllSummary.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				
				btnClose.setOnClickListener(new View.OnClickListener() {
 					
					@Override
					public void onClick(View v) 
					{
						// Close discards any earlier choice: the label returns to "Select Booth",
						// so the counts fall back to the first booth from GetDetails.
						lblselectbooth.setText("Select Booth");
						getData(lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				 
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// Builds the scope text that getData and onClick split on "-->". For
						// example, ward "12" and booth item "45-School" give "12-->45-School",
						// which parses to ConstNo "12" and boothno "45". Ward "All Ward" with
						// "Booth - All" gives counts over every row. The tag keeps only the booth
						// item.
						lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
						lblselectbooth.setTag(spinner.getSelectedItem().toString());
						getData(lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});	  
				
				// These assignments replace the activity fields, so the OK handler always reads
				// the spinners of the dialog that is currently open.
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
		        spinner = (Spinner) dialog.findViewById(R.id.spinner);
		        
		        // Ward entries come from GetDetails.LoadData. The value "All Ward", compared
		        // ignoring case, is treated specially both by the booth query below and by
		        // getData.
		        ArrayList<String> dist_array=GetDetails.LoadData();
		        
					// Each pass installs an adapter over the whole dist_array, selects item 0 and
					// sets the same ward listener. After the loop, the ward spinner lists every
					// ward once. With an empty list the body never runs, so no adapter or listener
					// is set.
					for(int i=0;i<dist_array.size();i++)
					{	
						ArrayAdapter aa = new ArrayAdapter(AllSummary.this,android.R.layout.simple_spinner_item,dist_array);
						spZN.setAdapter(aa);
						spZN.setSelection(0);
						
						// Android reports the initial selection once the spinner is laid out. This
						// callback therefore runs when the dialog shows, filling the booth list
						// for the first ward, and runs again on every ward change.
						spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						 {

							@Override
							public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
							{
								// The selected ward text is bound directly as the ConstNo filter.
								// Apart from "All Ward", ward entries must therefore equal
								// BoothMaster.ConstNo values for any booth to be listed.
								String wardNo=spZN.getSelectedItem().toString();
								
								ArrayList<String> booth_array = null;
								Cursor cur=null;
								int count =0;
								try{
								booth_array = new ArrayList<String>();
								
							    SQLiteDatabase db=lorvovo.DatabaseManagement.initDatabase();
							
							    if(wardNo.equalsIgnoreCase("All Ward"))
			                    {
								cur=db.rawQuery("select Distinct PartNo,BoothName_Unicode from BoothMaster",null);
			                    }
			                else
			                 {
							cur=db.rawQuery("select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo=?",new String[]{wardNo});
					    	}

							// count is still 0 at this point, so "Booth - All" always takes index
							// 0 and matching booths follow as "PartNo-BoothName_Unicode". getData
							// maps "Booth - All" to boothno "0" and otherwise reads the part
							// number before the first '-'.
							if(count==0)
							{
								booth_array.add(count, "Booth - All");
							}	
							
							while(cur.moveToNext())
							{
								count++;	
								booth_array.add(cur.getString(0)+"-"+cur.getString(1));
							}
							
							ArrayAdapter aa1 = new ArrayAdapter(AllSummary.this,android.R.layout.simple_spinner_item,booth_array);
							// Selecting 0 resets the booth choice to "Booth - All" after every
							// ward change, so an earlier booth pick does not carry over to a new
							// ward.
							spinner.setAdapter(aa1);
							spinner.setSelection(0);
							
							// A booth change does nothing by itself; the choice only takes effect
							// when OK copies it into the label.
							spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
							{

								@Override
								public void onItemSelected(AdapterView<?> parent,
										View arg1, int position, long arg3) {
								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
						}
						catch(Exception ee)
						{
							// On a query error the booth spinner keeps whatever items it had
							// before, and the finally block below still closes the cursor.
							Log.e("Error",ee.getMessage());	
						}
						finally
						{
							if(cur!=null)
							{
						      cur.close();
							}
						}
							}
							 
								@Override
								public void onNothingSelected(AdapterView<?> arg0) 
								{
								}
						 });
					}
					// Shown after both spinners are bound and wired, so the first ward selection
					// callback finds the booth spinner field ready.
					dialog.show();
		        }  
				});	  
	  
	  // Starts the refresh loop. The runnable first runs on the main thread after the current
	  // message finishes, then reposts itself every TIME_DELAY.
	  handler.post(updateTextRunnable);
	}
	
	/**
	 * Fills sp with "Booth - All" followed by one "PartNo-name" entry per booth, ordered by
	 * PartNo, taking the name from the column held in BoothNM. Selection 1 is the first real
	 * booth, and sp's selection events then refresh the counts. Any exception is swallowed,
	 * leaving sp unchanged.
	 */
	void initBooth()
	{
		try
		{
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			
			ArrayList<String> BoothList=new ArrayList<String>();
			
			// BoothNM is concatenated into the column list, while the GROUP BY clause always uses
			// BoothName. Rows are therefore grouped per part number and BoothName, whichever name
			// column is displayed.
			Cursor cur1=db.rawQuery("Select distinct PartNo,"+BoothNM+" from BoothMaster "+
					" group by PartNo,BoothName order by PartNo",null);
			int count=0;
			if(count==0)
			{
				BoothList.add(count,"Booth - All");
			}	
					
			while(cur1.moveToNext())
			{
				count++;
				// count runs from 1 to n, so booth entries are appended after the fixed first
				// entry without displacing it.
				BoothList.add(count,cur1.getString(0)+"-"+cur1.getString(1));		
			}
			cur1.close();
			
			ArrayAdapter aa = new  ArrayAdapter(this, android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first booth after "Booth - All".
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		}
		catch(Exception ex)
		{
		}
	}
	
	
	/**
	 * Every click first derives the booth and the ward from the label, exactly as getData does,
	 * then switches on the view id. For a list button it starts VoterList with Title, Param (booth
	 * number, "0" for all booths) and CONSTNO (ward text, possibly "All Ward").
	 */
	@Override
	public void onClick(View v)
	{
		String boothno="0";
		String ConstNo="";
		String[] boothno1={};
		String [] booth_details1={};
		 // With no choice made, getFirstBoothNo must return text of the form "booth#ward" so that
		 // indexes 0 and 1 exist. This parsing runs before the switch, even for the Back button.
		 if(lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth"))
         {
		  boothno1=GetDetails.getFirstBoothNo().split("#");
         boothno=boothno1[0];
         ConstNo=boothno1[1];
         }
       else
       {
    	   String [] booth_details2={};
    	   booth_details1=lblselectbooth.getText().toString().split("-->");
           ConstNo=booth_details1[0];
           // "Booth - All" maps to booth "0", the same value getData uses to switch from per-booth
           // queries to ward-wide or all-row queries.
           if(booth_details1[1].equalsIgnoreCase("Booth - All"))
           {
        	    boothno= "0";
           }
           else
           {
        	   // Takes the part number before the first '-' of "PartNo-name", so "45-School" gives
        	   // "45". A part number that itself contains '-' would be cut short.
        	   booth_details2=booth_details1[1].split("-");
           boothno=booth_details2[0];
           }
       }
		
		
		switch(v.getId())
		{
		   case R.id.AllSumBtnBack:
				finish();
				break;
				
		   case R.id.BtnMale:
				Intent in= new Intent(this,VoterList.class);
			
				// The extras are filled inside try with startActivity in finally, so VoterList is
				// launched even if building the bundle throws a NullPointerException; in that case
				// it may open without these extras. Every list case below repeats this pattern
				// with a different Title.
				try
				   {
					   Bundle bnd= new Bundle();
					   bnd.putString("Title","MALE");
					   bnd.putString("Param",boothno);
					   bnd.putString("CONSTNO",ConstNo);
					   in.putExtras(bnd);
				   } 
				   catch(NullPointerException ne)
				   {
				    	Log.i("Appli Error", "Can't find bundle");			    
				   }
				   finally
				   {
					startActivity(in);
				   }
				   
				break;
				
		   case R.id.BtnFemale:
				Intent in2= new Intent(this,VoterList.class);
			
				try
				   {
					   Bundle bnd= new Bundle();
					   bnd.putString("Title","FEMALE");
					   bnd.putString("Param",boothno);
					   bnd.putString("CONSTNO",ConstNo);
					   in2.putExtras(bnd);
				   } 
				   catch(NullPointerException ne)
				   {
				    	Log.i("Appli Error", "Can't find bundle");			    
				   }
				   finally
				   {
					startActivity(in2);
				   }
				   
				break;
				
		    case R.id.BtnFix:
		    	Intent in3= new Intent(this,VoterList.class);
				try
				   {
					   Bundle bnd= new Bundle();
					   bnd.putString("Title","FIX VOTER");
					   bnd.putString("Param",boothno);
					   bnd.putString("CONSTNO",ConstNo);
					   in3.putExtras(bnd);
				   } 
				   catch(NullPointerException ne)
				   {
					   Log.i("Matadar Appli Error", "Can't find bundle");			    
				   }
					   finally
					   {
						   startActivity(in3);
					   }
					   
					break;
				
			case R.id.BtnKNWN:
			    	Intent in4= new Intent(this,VoterList.class);
					try
					{
						Bundle bnd= new Bundle();
						bnd.putString("Title","KNOWN VOTER");
						bnd.putString("Param",boothno);
						bnd.putString("CONSTNO",ConstNo);
						in4.putExtras(bnd);
					} 
					catch(NullPointerException ne)
					{
						Log.i("Matadar Appli Error", "Can't find bundle");			    
					}
						finally
						{
							startActivity(in4);
						}
									   
					   break;
					   
			case R.id.BtnDFULL:
			    	Intent in5= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","DOUBTFUL VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in5.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in5);
						   }
						   
						break;
						
			case R.id.BtnOPP:
			    	Intent in6= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","OPPOSITE VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in6.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in6);
						   }
						   
						break;   
						
			case R.id.BtnUKNWN:
			    	Intent in7= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","UNKNOWN VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in7.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in7);
						   }
						   
						break; 
						
			case R.id.BtnEML:
			    	Intent in8= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","VOTER HAVING EMAILID");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in8.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in8);
						   }
						   
						break;	 
						
			case R.id.BtnDuplicate:
			    	Intent in9= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","DUPLICATE VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in9.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in9);
						   }
						   
						break;	
						
			case R.id.BtnChangeAdd:
			    	Intent in10= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","CHANGE ADDRESS");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in10.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in10);
						   }
						   
						break;	
						
			case R.id.BtnNVoted:
			    	Intent in11= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","NONVOTED VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in11.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in11);
						   }
						   
						break;			
			case R.id.BtnVoted:
			    	Intent in12= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","VOTED VOTER");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in12.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in12);
						   }
						   
						break;			
							
			   case R.id.BtnPHN:
			    	Intent in13= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","VOTER HAVING PHONE NO");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in13.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in13);
						   }
						   
						break;    
				        
		    // BtnTot opens the list titled "DEAD VOTER LIST", which matches the STATUS='Y' count
		    // that getData writes on this button.
		    case R.id.BtnTOT:
			    	Intent in14= new Intent(this,VoterList.class);
					try
					   {
						   Bundle bnd= new Bundle();
						   bnd.putString("Title","DEAD VOTER LIST");
						   bnd.putString("Param",boothno);
						   bnd.putString("CONSTNO",ConstNo);
						   in14.putExtras(bnd);
					   } 
					   catch(NullPointerException ne)
					   {
						   Log.i("Matadar Appli Error", "Can't find bundle");			    
					   }
						   finally
						   {
							   startActivity(in14);
						   }
						   
						break;    
					        
					       // getData runs before the toggle text changes, so this immediate
					       // refresh still uses the old text. With "M" showing, labels are written
					       // in the alternate language and the text becomes "E", so the next timed
					       // refresh or resume switches them to English. The reverse holds for the
					       // other branch.
					       case R.id.btnASLchg:
					       if(BtnLNGChg.getText().toString().equalsIgnoreCase("M"))
					       {
					    	   getData(lblselectbooth.getText().toString());
					    	   BtnLNGChg.setText("E");
					       }
					       else
					       {   
					       BoothNM="BoothName";
					       getData(lblselectbooth.getText().toString());
					       BtnLNGChg.setText("M");
					       }
					       sp.setSelection(1);
					       break;   
					     }
					
				}
				
				// Refreshes the summary every TIME_DELAY milliseconds
				Runnable updateTextRunnable = new Runnable() 
		{
			    // Runs on the main thread through handler, so getData's queries and button updates
			    // happen there. Each run uses whatever the label says at that moment, so a dialog
			    // choice is picked up within one period at most.
			    public void run()
			    {
			    	TCount++;
			        getData(lblselectbooth.getText().toString());
			        // Reposting keeps the refresh going every TIME_DELAY milliseconds until
			        // onDestroy removes the callback.
			        handler.postDelayed(this, TIME_DELAY);
			    }
		};
					
				/**
				 * Parses the scope text into boothno and ConstNo and picks one of five query sets:
				 * every row ("All Ward" with "Booth - All"), one part number across all wards, one
				 * whole ward, one part number inside one ward, or the first booth when the text is
				 * "Select Booth". Each set runs twelve queries covering thirteen buttons, in the
				 * same order. The language is decided per button from BtnLNGChg's text.
				 */
				public void getData(String Boothno)
				{
					String boothno="0",ConstNo="";
					SQLiteDatabase db=null;
					try
					{
				   db=lorvovo.DatabaseManagement.initDatabase();
				   String [] boothno1={};
				   String [] booth_details1={} ;
					  
				              // Same parsing as onClick. The "Select Booth" case relies on
				              // getFirstBoothNo returning "booth#ward"; other text must contain
				              // "-->" so that index 1 exists.
				              if(Boothno.equalsIgnoreCase("Select Booth"))
				              {
				    	 boothno1=GetDetails.getFirstBoothNo().split("#");
					     boothno=boothno1[0];
					     ConstNo=boothno1[1];
				             } 
				             else
				             {
			            	   booth_details1=Boothno.toString().split("-->");
			            	   ConstNo=booth_details1[0];
			            	   if(booth_details1[1].equalsIgnoreCase("Booth - All"))
			            	   {
			                         boothno="0";
			                   }
			                   else
			                    {
				                  boothno=booth_details1[1].split("-")[0];
				              }
				            }
				   
				   
				// Any text other than "Select Booth" is an explicit dialog choice, handled by the
				// four ward and booth combinations below; "Select Booth" falls through to the
				// final else.
				if(!Boothno.equalsIgnoreCase("Select Booth"))
						{
						// "All Ward" drops the ward filter entirely; boothno "0" additionally
						// drops the part filter, so this first branch counts every row in each
						// table.
						if(ConstNo.equalsIgnoreCase("All Ward"))
						{
							if(boothno.equalsIgnoreCase("0"))
							{
								// Male and female totals come from summing boothmaster's per-booth
								// columns, not from counting voterlist rows. Only columns 0 and 1
								// are read; the constno column in these queries is never used.
								Cursor cur=db.rawQuery("Select sum(males),sum(female),constno from boothmaster",null);
								// Aggregate queries without GROUP BY return one row even when
								// nothing matches, so these checks mainly matter for the
								// single-row boothmaster lookups in the per-booth branches.
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									   BtnMale.setText("MALE"+" ["+cur.getInt(0)+"]");
									   BtnFemale.setText("FEMALE"+" ["+cur.getInt(1)+"]");
									}
									else
									{
									   BtnFemale.setText("स्त्री"+" ["+cur.getInt(1)+"]");	
									   BtnMale.setText("पुरुष"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								// One query per colourno category: 0 for fix, 1 for known, 2 for
								// doubtful, 3 for opposite and 4 for unknown, matching the titles
								// that onClick sends to VoterList for the same buttons.
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=0",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnFix.setText("FIX"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnFix.setText("आपले"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=1",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnKnwn.setText("KNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnKnwn.setText("माहितीतले"+"["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=2",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnDFull.setText("DOUBTFUL"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnDFull.setText("संदिग्ध"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=3",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnOPP.setText("OPPOSITE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								    BtnOPP.setText("विरोधी"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=4",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnUnKnwn.setText("UNKNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								    BtnUnKnwn.setText("महित नसलेले"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								// Duplicates come from the separate DuplicatesVoters table and are
								// counted as whole rows rather than by a voterlist column.
								cur=db.rawQuery("Select count(*),constno from DuplicatesVoters",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									    BtnDUP.setText("DUPLICATE"+"["+cur.getInt(0)+"]");
									}
									else
									{
										BtnDUP.setText("दुबार"+"["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								// count(column) combined with <>'' counts only rows whose value is
								// a non-empty string. NULL values fail the comparison, so they are
								// not counted either. The same rule applies to phoneno and emailid
								// below.
								cur=db.rawQuery("Select count(ChangedAdd),constno from voterlist where ChangedAdd<>''",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnADD.setText("CHANGE ADDRESS"+"["+cur.getInt(0)+"]");
									}
									else
									{
										BtnADD.setText("बदललेला पत्ता"+"["+cur.getInt(0)+"]");
									}
								
								}
								
								cur.close();
								// Voted 'Y' and 'N' are counted separately, so rows with any other
								// value or NULL in Voted appear in neither the voted nor the
								// non-voted button.
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y'",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
										BtnVV.setText("VOTED"+"["+cur.getInt(0)+"]");
									}
									else
									{
									   BtnVV.setText("वोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }
								
								
								cur.close();
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N'",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
								       BtnNV.setText("NV"+"["+cur.getInt(0)+"]");
									}
									else
									{
										BtnNV.setText("नॉनवोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }
								
								cur.close();
								// The STATUS='Y' count goes to BtnTot, whose label names it the
								// dead voter list.
								cur=db.rawQuery("Select COUNT(STATUS),constno from VOTERLIST WHERE STATUS='Y'", null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									  BtnTot.setText("DEAD VOTER"+"["+cur.getInt(0)+"]");
									}
									else
									{
									BtnTot.setText("मृत मतदार यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(phoneno),constno from voterlist where phoneno<>''",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								      BtnPHN.setText("PHONE LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									   BtnPHN.setText("फोन नं. यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(emailid),constno from voterlist where emailid<>''",null);
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								      BtnEML.setText("EMAIL LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									  BtnEML.setText("ईमेल यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								
							}
							else
							{
								// A specific part number under "All Ward" filters by partno only.
								// If that part number exists in several wards, the first
								// boothmaster row returned supplies the male and female figures,
								// while the voterlist counts add up across those wards.
								Cursor cur=db.rawQuery("Select males,female,constno from boothmaster where partno=?",new String[]{boothno});
								// When no boothmaster row matches the part number, the male and
								// female buttons keep their previous text instead of showing zero.
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									   BtnMale.setText("MALE"+" ["+cur.getInt(0)+"]");
									   BtnFemale.setText("FEMALE"+" ["+cur.getInt(1)+"]");
									}
									else
									{
									   BtnFemale.setText("स्त्री"+" ["+cur.getInt(1)+"]");	
									   BtnMale.setText("पुरुष"+" ["+cur.getInt(0)+"]");	
									}
									
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=0 and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnFix.setText("FIX"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnFix.setText("आपले"+" ["+cur.getInt(0)+"]");
								     }
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=1 and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnKnwn.setText("KNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								    BtnKnwn.setText("माहितीतले"+"["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='2' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnDFull.setText("DOUBTFUL"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								      BtnDFull.setText("संदिग्ध"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='3' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnOPP.setText("OPPOSITE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnOPP.setText("विरोधी"+" ["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='4' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnUnKnwn.setText("UNKNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnUnKnwn.setText("अनोळखी"+" ["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(*),constno from DuplicatesVoters where partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									    BtnDUP.setText("DUPLICATE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									BtnDUP.setText("दुबार"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(ChangedAdd),constno from voterlist where ChangedAdd<>'' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnADD.setText("CHANGE ADDRESS"+" ["+cur.getInt(0)+"]");
									}
									else
									{
										BtnADD.setText("बदललेला पत्ता"+" ["+cur.getInt(0)+"]");
									}
								
								}
								
								cur.close();
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
										BtnVV.setText("VOTED"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									   BtnVV.setText("वोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								cur.close();
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
								       BtnNV.setText("NV"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									 BtnNV.setText("नॉनवोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								cur.close();
								cur=db.rawQuery("Select COUNT(STATUS),constno from VOTERLIST WHERE STATUS='Y' AND partno=?", new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									  BtnTot.setText("DEAD VOTER"+"["+cur.getInt(0)+"]");
									}
									else
									{
                                    BtnTot.setText("मृत मतदार यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(phoneno),constno from voterlist where phoneno<>'' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								      BtnPHN.setText("PHONE LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnPHN.setText("फोन नं. यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(emailid),constno from voterlist where emailid<>'' and partno=?",new String[]{boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								      BtnEML.setText("EMAIL LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnEML.setText("ईमेल यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
							}
						}
						else
						{
							// A specific ward: boothno "0" counts everything with that ConstNo,
							// otherwise both the part and the ward filters apply.
							if(boothno.equalsIgnoreCase("0"))
							{
								// Summing males and females over every booth of the ward gives
								// ward-wide totals, e.g. booths with 300 and 250 males show "MALE
								// [550]".
								Cursor cur=db.rawQuery("Select sum(males),sum(female),constno from boothmaster where ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									   BtnMale.setText("MALE"+" ["+cur.getInt(0)+"]");
									   BtnFemale.setText("FEMALE"+" ["+cur.getInt(1)+"]");
									}
									else
									{
									   BtnFemale.setText("स्त्री"+" ["+cur.getInt(1)+"]");
									   BtnMale.setText("पुरुष"+" ["+cur.getInt(0)+"]");
									}
									
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=0 and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnFix.setText("FIX"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								       BtnFix.setText("आपले"+" ["+cur.getInt(0)+"]");
									}		
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=1 and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnKnwn.setText("KNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								  BtnKnwn.setText("माहितीतले"+"["+cur.getInt(0)+"]");
									}			
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=2 and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnDFull.setText("DOUBTFUL"+" ["+cur.getInt(0)+"]");
									}
									else
									{
							   BtnDFull.setText("संदिग्ध"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=3 and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnOPP.setText("OPPOSITE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								BtnOPP.setText("विरोधी"+" ["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=4 and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnUnKnwn.setText("UNKNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								 BtnUnKnwn.setText("महित नसलेले"+" ["+cur.getInt(0)+"]");										
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(*),constno from DuplicatesVoters where ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnDUP.setText("DUPLICATE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									BtnDUP.setText("दुबार"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(ChangedAdd),constno from voterlist where ChangedAdd<>'' and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnADD.setText("CHANGE ADDRESS"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									BtnADD.setText("बदललेला पत्ता"+" ["+cur.getInt(0)+"]");
									}
								
								}
								
								cur.close();
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y' and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnVV.setText("VOTED"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									BtnVV.setText("वोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								cur.close();
								cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N' and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnNV.setText("NV"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								BtnNV.setText("नॉनवोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								cur.close();
								cur=db.rawQuery("Select COUNT(STATUS),constno from VOTERLIST WHERE STATUS='Y' and constno=?", new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									BtnTot.setText("DEAD VOTER"+"["+cur.getInt(0)+"]");
									}
									else
									{
									BtnTot.setText("मृत मतदार यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(phoneno),constno from voterlist where phoneno<>'' and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnPHN.setText("PHONE LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								 BtnPHN.setText("फोन नं. यादी"+" ["+cur.getInt(0)+"]");	
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(emailid),constno from voterlist where emailid<>'' and ConstNo=?",new String[]{ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								       BtnEML.setText("EMAIL LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{	
									  BtnEML.setText("ईमेल यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
										
							}
						
							else
							{
								// Bind order follows each query's placeholders: partno then
								// constno here, but ConstNo then partno in the DuplicatesVoters,
								// address and voted queries below. Keep each array aligned with
								// its own query when editing.
								Cursor cur=db.rawQuery("Select males,female,constno from boothmaster where partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									   BtnMale.setText("MALE"+" ["+cur.getInt(0)+"]");
									   BtnFemale.setText("FEMALE"+" ["+cur.getInt(1)+"]");
									}
									else
									{
									   BtnFemale.setText("स्त्री"+" ["+cur.getInt(1)+"]");
									     BtnMale.setText("पुरुष"+" ["+cur.getInt(0)+"]");
									}
									
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=0 and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnFix.setText("FIX"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								      BtnFix.setText("आपले"+" ["+cur.getInt(0)+"]");	
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=1 and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnKnwn.setText("KNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								BtnKnwn.setText("माहितीतले"+"["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='2' and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnDFull.setText("DOUBTFUL"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnDFull.setText("संदिग्ध"+" ["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='3' and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnOPP.setText("OPPOSITE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								     BtnOPP.setText("विरोधी"+" ["+cur.getInt(0)+"]");	
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='4' and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnUnKnwn.setText("UNKNOWN"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								       BtnUnKnwn.setText("अनोळखी"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(*),constno from DuplicatesVoters where ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnDUP.setText("DUPLICATE"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									  BtnDUP.setText("दुबार"+" ["+cur.getInt(0)+"]");
									}
								}
								
								cur.close();
								cur=db.rawQuery("Select count(ChangedAdd),constno from voterlist where ChangedAdd<>'' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									  BtnADD.setText("CHANGE ADDRESS"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									BtnADD.setText("बदललेला पत्ता"+" ["+cur.getInt(0)+"]");
									}
								
								}
								
								 cur.close();
								 cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnVV.setText("VOTED"+" ["+cur.getInt(0)+"]");
									}
									else
									{
									 BtnVV.setText("वोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								 cur.close();
								 cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
									{
									   BtnNV.setText("NV"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								   BtnNV.setText("नॉनवोटेड"+" ["+cur.getInt(0)+"]");
									}
							    }	
								cur.close();
								// COUNT(*) with STATUS='Y' gives the same number as the
								// COUNT(STATUS) used in the other branches, since a row matching
								// 'Y' cannot be NULL.
								cur=db.rawQuery("Select COUNT(*),constno from VOTERLIST WHERE STATUS='Y' AND partno=? and constno=?", new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
									BtnTot.setText("DEAD VOTER"+"["+cur.getInt(0)+"]");
									}
									else
									{
								   BtnTot.setText("मृत मतदार यादी"+" ["+cur.getInt(0)+"]");
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(phoneno),constno from voterlist where phoneno<>'' and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								       BtnPHN.setText("PHONE LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								   BtnPHN.setText("फोन नं. यादी"+" ["+cur.getInt(0)+"]");	
									}
								}
								cur.close();
								cur=db.rawQuery("Select count(emailid),constno from voterlist where emailid<>'' and partno=? and constno=?",new String[]{boothno,ConstNo});
								if(cur.moveToNext())
								{
									if(BtnLNGChg.getText().equals("E"))
									{
								        BtnEML.setText("EMAIL LIST"+" ["+cur.getInt(0)+"]");
									}
									else
									{
								   BtnEML.setText("ईमेल यादी"+" ["+cur.getInt(0)+"]");	
									}
								}
								cur.close();
							}
						}
				
					}
					else
				{
						
						// Reached only for "Select Booth": the part number and ward from
						// getFirstBoothNo get the same per-booth queries as an explicit booth
						// choice inside one ward.
						Cursor cur=db.rawQuery("Select males,female,constno from boothmaster where partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
							   BtnMale.setText("MALE"+" ["+cur.getInt(0)+"]");
							   BtnFemale.setText("FEMALE"+" ["+cur.getInt(1)+"]");
							}
							else
							{
							   BtnFemale.setText("स्त्री"+" ["+cur.getInt(1)+"]");	
							    BtnMale.setText("पुरुष"+" ["+cur.getInt(0)+"]");
							}
							
						}
						cur.close();
						cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=0 and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnFix.setText("FIX"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						      BtnFix.setText("आपले"+" ["+cur.getInt(0)+"]");
							}
					}
						cur.close();
						cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno=1 and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnKnwn.setText("KNOWN"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						   BtnKnwn.setText("माहितीतले"+"["+cur.getInt(0)+"]");
							}
						}
						
						cur.close();
						cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='2' and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnDFull.setText("DOUBTFUL"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						   BtnDFull.setText("संदिग्ध"+" ["+cur.getInt(0)+"]");
							}
						}
						
						cur.close();
						cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='3' and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnOPP.setText("OPPOSITE"+" ["+cur.getInt(0)+"]");
							}
							else
							{
							  BtnOPP.setText("विरोधी"+" ["+cur.getInt(0)+"]");
							}
						}
						
						cur.close();
						cur=db.rawQuery("Select count(colourno),constno from voterlist where colourno='4' and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnUnKnwn.setText("UNKNOWN"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						    BtnUnKnwn.setText("अनोळखी"+" ["+cur.getInt(0)+"]");
							}
						}
						
						 cur.close();
						 cur=db.rawQuery("Select count(*),constno from DuplicatesVoters where ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
							{
							   BtnDUP.setText("DUPLICATE"+" ["+cur.getInt(0)+"]");
							}
							else
							{
							  BtnDUP.setText("दुबार"+" ["+cur.getInt(0)+"]");	
							}
						}
						
						cur.close();
						cur=db.rawQuery("Select count(ChangedAdd),constno from voterlist where ChangedAdd<>'' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
							{
							   BtnADD.setText("CHANGE ADDRESS"+" ["+cur.getInt(0)+"]");
							}
							else
							{
							 BtnADD.setText("बदललेला पत्ता"+" ["+cur.getInt(0)+"]");
							}
						
						}
						
						 cur.close();
						 cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
							{
								BtnVV.setText("VOTED"+" ["+cur.getInt(0)+"]");
							}
							else
							{
							BtnVV.setText("वोटेड "+" ["+cur.getInt(0)+"]");
							}
					    }	
						 cur.close();
						 cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N' and ConstNo=? AND partno=?",new String[]{ConstNo,boothno});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().toString().equalsIgnoreCase("E"))
							{
							   BtnNV.setText("NV"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						BtnNV.setText("नॉनवोटेड  "+" ["+cur.getInt(0)+"]");
							}
					    }	
						cur.close();
						cur=db.rawQuery("Select COUNT(*) from VOTERLIST WHERE STATUS='Y' and partno=? and constno=?", new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
							BtnTot.setText("DEAD VOTER"+"["+cur.getInt(0)+"]");
							}
							else
							{
						 BtnTot.setText("मृत मतदार यादी"+" ["+cur.getInt(0)+"]");
							}
						}
						cur.close();
						cur=db.rawQuery("Select count(phoneno),constno from voterlist where phoneno<>'' and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						       BtnPHN.setText("PHONE LIST"+" ["+cur.getInt(0)+"]");
							}
							else
							{
						   BtnPHN.setText("फोन नं. यादी"+" ["+cur.getInt(0)+"]");
							}
						}
						cur.close();
						cur=db.rawQuery("Select count(emailid),constno from voterlist where emailid<>'' and partno=? and constno=?",new String[]{boothno,ConstNo});
						if(cur.moveToNext())
						{
							if(BtnLNGChg.getText().equals("E"))
							{
						        BtnEML.setText("EMAIL LIST"+" ["+cur.getInt(0)+"]");
							}
							else
							{
							BtnEML.setText("ईमेल यादी"+" ["+cur.getInt(0)+"]");	
							}
						}
						cur.close();
						
				 }			
					} 
					catch(Exception ex)
					{
						// An exception stops the remaining queries, so every button not yet
						// updated keeps its previous text until a later call succeeds, such as the
						// next timed run.
						Log.e("Error",ex.getMessage());	
					}
					finally
					{
						// Runs on every path, so the handle each getData call obtains from
						// initDatabase is closed before the next timed run.
						if(db!=null) db.close();
					}
				
				}
				
				/**
				 * The selected item is split, but the refresh reads the label, so the counts
				 * follow the dialog's choice rather than sp's item.
				 */
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
				{
				String[] sp_item=parent.getItemAtPosition(pos).toString().split("-");
				getData(lblselectbooth.getText().toString());	
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{
				}

				/**
				 * Refreshing on resume shows counts changed while VoterList or another screen was
				 * in front, without waiting for the next timed run.
				 */
				@Override
				protected void onResume() 
				{
					super.onResume();
					getData(lblselectbooth.getText().toString());
				}

				/**
				 * Removing the callback ends the self-reposting loop. Without it, the runnable
				 * would keep calling getData on this destroyed activity every TIME_DELAY.
				 */
				@Override
				protected void onDestroy() 
				{
					handler.removeCallbacks(updateTextRunnable);
					super.onDestroy();
				}
				
}
