/*
 * Shows voters marked Is_Visited=1 in the local SQLite database as a list, filtered by booth
 * (PartNo) and by a search term matched against name, card number or serial number. onCreate fills
 * the booth spinner from BoothMaster, picks the name column by language and triggers the search
 * button. The spinner selection, the refresh button and onResume each rerun GetVoterData, which
 * rewrites the visited totals line, rebuilds the adapter with a header row and fills it from one
 * query. Tapping a row opens VoterDetails, and the colour number it returns is written back into
 * the matching adapter row.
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
import android.widget.Toast;

import com.mobile.adapter.VisitedVoterAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

public class VisitedVotersActivity extends Activity implements OnClickListener, OnItemSelectedListener
{
    private Spinner sp;
    private Spinner SpSearchBy;
    private Button BtnBack;
    private Button BtnSearch;
    private EditText EtxtTblSe;
    private TextView TxtSrno;
    private TextView TxtFName;
    private TextView TxtPartNo;
    private TableLayout TblView;
    private TableRow TblRow;
    private Button btnRef;
    private Button BtnEngMar;
    private LinearLayout MainPanel;
    private LinearLayout FooterPanel;
    Resources r;
    /**
     * Field cursor; onCreate declares its own local cursor of the same name, so this field is not
     * the one used there.
     */
    Cursor cur=null;
    /**
     * Row counter shared by GetVoterData, which resets it to 1, and the Show More button, which
     * counts up to 500 with it.
     */
    int count;
    BGProcess BGPro=new BGProcess();
    /**
     * Column used for the displayed name in every list query: FullName for language "E", otherwise
     * FullName_unicode, as set in onCreate.
     */
    String Str_UniCFiled="FullName_unicode";
    Bundle savedInstanceState=null;
    
    TextView txtTotalMF;
    LinearLayout LinearLayout01;
    VisitedVoterAdapter adapter;
	Users newUser;
	ListView listView;
	ProgressDialog pd;
	
    /**
     * Default is empty, so the search box text starts as an empty string.
     */
    String For="";
    int height = 100;
    String language = "";
   /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        this.savedInstanceState=savedInstanceState;
        setContentView(R.layout.visited_voters);
        
    
      
        BtnBack=(Button)this.findViewById(R.id.BtnAllVBack);
        BtnBack.setOnClickListener(this);
        
        // Reads the language code without a null check, so the starting intent must carry a
        // "language" extra or getExtras() returns null.
        language = this.getIntent().getExtras().getString("language") ;
        Log.d("language","-------------->"+language);
       
      
        listView=(ListView) findViewById(R.id.visited_list);
        
        // Only "M" (any case) gets the Devanagari title; every other code falls back to the
        // English one.
        if(language.equalsIgnoreCase("M"))
        {
        this.setTitle("व्हिझीटेड मतदार यादी ");
        }
        else
        {
        	this.setTitle("Visited Voter List");	
        }
        
        
        BtnSearch=(Button)this.findViewById(R.id.BtnAllVSearch);
        btnRef=(Button)this.findViewById(R.id.btnVLRefresh);
        btnRef.setOnClickListener(this);
        BtnSearch.setOnClickListener(this);
        EtxtTblSe=(EditText)this.findViewById(R.id.txtallvotersearch);
        LinearLayout01=(LinearLayout)findViewById(R.id.LinearLayout01);
        
        txtTotalMF=(TextView)findViewById(R.id.txtTotalVisitedMF);
        r = getResources();
        sp = (Spinner) findViewById(R.id.SPBoothList);
        
       SpSearchBy=(Spinner)findViewById(R.id.SPSearchBy);
       
        try
        {
        	SQLiteDatabase db=DatabaseManagement.initDatabase();
        	ArrayList<String> BoothList = new ArrayList<String>();
        	// Each entry becomes "PartNo-BoothName_Unicode". The later code splits on "-" and
        	// parses the part before the first dash, so PartNo must be a plain integer.
        	Cursor cur=db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",null);
        	int count=0;
        	if(count==0)
        	{
        		BoothList.add(count,"Booth - All");
        	}
        	while(cur.moveToNext())
            {
            		count+=1;
	            	BoothList.add(count,cur.getString(0)+"-"+cur.getString(1));
            }
        	cur.close();
        	
        	 // A raw ArrayAdapter over the strings; the click and selection handlers read back
        	 // getSelectedItem() as these same strings.
        	 ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
    	     aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	     sp.setAdapter(aa);
    	     // Index 1 is the first real booth, so the list opens filtered to that booth rather
    	     // than to "Booth - All".
    	     sp.setSelection(1);
    	     // The listener is attached after setSelection, so the spinner reports the selection
    	     // once the layout is done and onItemSelected reloads the list again.
    	     sp.setOnItemSelectedListener(this);
    		cur.close();
    		db.close();
        	}
        catch(Exception e)
        {
        	// getMessage() can be null. Any failure here leaves the spinner without an adapter.
        	Log.i("Err",e.getMessage());
        }
       
        // Local dialog that shadows the pd field; only this block dismisses it.
        final ProgressDialog pd=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
       	   pd.show();
       	  
       	   // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable at once,
       	   // before onCreate returns.
       	   this.runOnUiThread(new Runnable() {
  			public void run() {
       	      
       		   // Exactly "E" selects the plain FullName column; any other code uses the Unicode
       		   // column, matching the title choice above only for "M".
       		   if(language.equalsIgnoreCase("E"))
       		   {
       			     
       			    Str_UniCFiled="FullName";
   					BtnSearch.performClick();
   					
       	   
       		   }
       		   else
       		   {

       			    Str_UniCFiled="FullName_unicode";
   					BtnSearch.performClick();
       		   }

   	          pd.dismiss();
       			
  		    }
  		});

              
        // Keeps the keyboard closed when the screen opens, even though the search box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        
    }
    
    
    public void onClick(View v) 
    {
    	
    	// Three ids are handled here: refresh forwards to search, search reloads the list, back
    	// finishes. The default case opens details for a clicked TableRow.
    	switch (v.getId()) 
    	{
    		case R.id.btnVLRefresh:
    			BtnSearch.performClick();
    			break;
    		case R.id.BtnAllVSearch:
			    // Compares the selected object with the literal label, which works because the
			    // adapter holds the exact string added in onCreate.
			    if(sp.getSelectedItem().equals("Booth - All"))
			    {
			    	
			    	GetVoterData(EtxtTblSe.getText().toString(), 0);
			    	
			    }
			    else
			    {
			    	
	            	// For "12-<booth name>" Temp[0] is "12" and BoothNo becomes 12. Later dashes
	            	// in the name only add array elements and are ignored.
	            	String[] Temp=sp.getSelectedItem().toString().split("-");
	            	int BoothNo=Integer.parseInt(Temp[0]);
	            
            	
            		GetVoterData(EtxtTblSe.getText().toString(),BoothNo);

			    }
    			break; 
			case R.id.BtnAllVBack:
					finish();
				break;	
    	default:
    		
            if(v instanceof TableRow)
            {
                TableRow row1 = (TableRow) v;

                // Reads the serial number from column 1 and the part number from column 0 of the
                // tapped row.
                TextView SRNO = (TextView) row1.getChildAt(1);
                TextView PARTNO = (TextView) row1.getChildAt(0);
    				
                Intent intent =new Intent(this,VoterDetails.class);
                try
                {
                    Bundle bnd = new Bundle();
                    bnd.putString("SRNO", ""+ SRNO.getText());
                    bnd.putString("PARTNO", ""+ PARTNO.getText());
                    intent.putExtras(bnd);
                }
                catch (NullPointerException eMain)
                {
                    Log.i("Matadar Appli Error", "Can't find bundle");
                }
                finally
                {
                    // In finally, so VoterDetails is started even when building the bundle throws.
                    startActivity(intent);
                }

            }
            break;
    	}

    }
    /**
     * SearchTxt drives the choice of query and the card or serial filters, while the name filter
     * is rebuilt from the search box text. Boothno 0 means all booths.
     */
    public void GetVoterData(String SearchTxt, int Boothno)
    {
      try
      {
        	SQLiteDatabase db=DatabaseManagement.initDatabase();
        	// Single quotes are doubled for the SQL literal, then the text is split on spaces so
        	// each word becomes its own LIKE term.
        	String[] TmpStr=EtxtTblSe.getText().toString().replace("'", "''").split(" ");
        	String TmpWHPara="";
        	String TmpFieldName;
    		
        	// A character above 255 routes the match to the Unicode name column; plain Latin text
        	// searches fullname.
        	if(isUniString(EtxtTblSe.getText().toString()))
        	{
        		TmpFieldName="fullname_Unicode like";
        	}
    		else
    		{
    			TmpFieldName="fullname like";
    		}
    		
    		// Words are ANDed. For "ram patil" this gives: fullname like '%ram%' and fullname like
    		// '%patil%'. Empty text splits to one empty word and yields like '%%', which matches
    		// every non-null name.
    		for(int i=0;i<TmpStr.length;i++)
    		{
    			if(i==0)
    			{
    				TmpWHPara+=TmpFieldName+" '%"+TmpStr[i]+"%'";
    				Log.i("TemWH1",TmpWHPara);
    			}
    			else
    			{
    				TmpWHPara+=" and "+TmpFieldName+" '%"+TmpStr[i]+"%' ";
    				Log.i("TemWH2",TmpWHPara);
    			}
    		}
    		
    		// Totals are computed separately from the list, so they ignore the search text and
    		// depend only on the booth.
    		if(Boothno==0)
    		{
    		 // Column 0 is the total, 1 the female count and 2 the male count; the text below
    		 // shows M from index 2 and F from index 1.
    		 String qry="select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1) as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1) as Male from voterlist where Is_Visited=1";
    		 Cursor cur=db.rawQuery(qry,null);
    		 
    		 if(cur.moveToNext())
	         {
    			
	        	 txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+cur.getString(2)+", F : "+cur.getString(1));
	         }
    		 cur.close();
    		}
    		else
    		{
    			 // The same three counts, with partno added to the outer query and to both
    			 // subqueries so all three cover one booth.
    			 String qry="select count(sex) as Total,(select count(sex) from voterlist where sex='F' and Is_Visited=1 and partno="+Boothno+") as Female,(select count(sex) from voterlist where sex='M' and Is_Visited=1 and partno="+Boothno+") as Male from voterlist where Is_Visited=1 and partno="+Boothno;
    			 Cursor cur=db.rawQuery(qry,null);
    			 
    			 if(cur.moveToNext())
		         {
		        	 txtTotalMF.setText("Total Visited : "+cur.getString(0)+", M : "+cur.getString(2)+", F : "+cur.getString(1));
		         }
    			 cur.close();
    		}
    		

    		Log.i("TemWH3",TmpWHPara);

    		// Escape single quotes for the SQL literals
    		SearchTxt=SearchTxt.replace("'", "''");
        	
        	Cursor cur1 = null;
        	
        	String TmpQry;
    		
        	
        	 // The SpSearchBy label picks the filter: "Name" uses the word clause built above,
        	 // "CardNo" a LIKE on cardno, and any other label an exact SrNoInPart match.
        	 if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
        	 {
        		// The four conditions cover both states of empty text and of booth 0, so one of
        		// them is chosen in every case.
        		if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		 	{  
        		 			TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited  from VoterList where "+TmpWHPara+" and partno='"+Boothno+"' and Is_Visited=1  order by partno,srnoinpart";
        		 	}
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{        			
        			   TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Voted from VoterList where "+TmpWHPara+" and Is_Visited=1  order by partno,srnoinpart";
        		}
        		else if (SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{
        			   TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where Is_Visited=1 order by Partno,SrNoInPart";
        		}
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		{
        			    TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where partno='"+Boothno+"' and "+TmpWHPara+" and Is_Visited=1 order by partno,srnoinpart";
        		}
        		else 
        		{
        			TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where "+TmpWHPara+" Is_Visited=1  order by partno,srnoinpart";
        		}
        	 }
        	 else if (SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
        	 {
        		 
        		 if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		 	{  
        			 
        				 // With empty SearchTxt the pattern is '%%', so this matches every visited
        				 // voter in the booth whose cardno is not null.
        				 TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited  from VoterList where cardno like '%"+SearchTxt+"%' and partno='"+Boothno+"' and Is_Visited=1 order by partno,srnoinpart";
        		 	} 	
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{
        			   	
        			   	TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where cardno like '%"+SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";        		
        		}		
        		else if (SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{
        			   	
        			    TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where Is_Visited=1 order by partno,srnoinpart";
        		}
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		{
        			   	
        			    TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where partno='"+Boothno+"' and cardno like '%"+SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";
        		}
        		else 
        		{
        		   	TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where cardno like '%"+SearchTxt+"%' and Is_Visited=1 order by partno,srnoinpart";
        		}
        		 
        	 }
        	 else
        	 {
        		 if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		 	{  
        		 			TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited  from VoterList where partno='"+Boothno+"' and Is_Visited=1  order by partno,srnoinpart";
        		 	} 	
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{
        			   	// Exact match, so a serial number such as "45" returns that serial in
        			   	// every booth, ordered by part.
        			   	TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status from VoterList where SrNoInPart='"+SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";
        		}
        		else if (SearchTxt.equalsIgnoreCase("") && Boothno==0)
        		{
        			   	
        			    TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where Is_Visited=1 order by partno,srnoinpart";
        		}
        		else if (!SearchTxt.equalsIgnoreCase("") && Boothno!=0)
        		{
        			    TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where partno='"+Boothno+"' and SrNoInPart= '"+SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";
        		}
        		else 
        		{
        			TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Is_Visited from VoterList where SrNoInPart='"+SearchTxt+"' and Is_Visited=1  order by partno,srnoinpart";
        		}
        		 
        	 }
        	 
        	 count=1;
      	      
  	         
  	        // A new adapter on every call, so each search replaces the whole list.
  	        ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
            adapter = new VisitedVoterAdapter(this, arrayOfUsers);
            
	         listView.setAdapter(adapter);
	         listView.setDivider(null);
    	  	 // Header row at adapter position 0. Users takes (part, serial, name, colour),
    	  	 // matching how the query rows are mapped below.
    	  	 newUser = new Users("Booth", "Sr", "Name", "6");
          	adapter.add(newUser);
 
          	// One Intent is reused for every tap; putExtras merges the new keys into it, so later
          	// taps overwrite the same four keys.
          	final Intent intent =new Intent(this,VoterDetails.class);
          
          	listView.setClickable(true);
	        //Click listener for ListView
	        listView.setOnItemClickListener(new OnItemClickListener() {
	        public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
	        	 int Count=arg0.getChildCount();
	        	 
	        	 String Part = ((TextView) arg1.findViewById(R.id.partno)).getText().toString();
	        	 String sr = ((TextView) arg1.findViewById(R.id.srno)).getText().toString();
	             String Name = ((TextView) arg1.findViewById(R.id.tvName)).getText().toString();
	             
	             
	             // The header row carries the literal "Name", so tapping it does nothing.
	             if(Name.equalsIgnoreCase("Name")) {

		        	 
	             }
	             else
	             {
	            
	             try
	             {
	                 Bundle bnd = new Bundle();
	                 bnd.putString("SRNO", ""+ sr);
	                 bnd.putString("PARTNO", ""+ Part);
	                 bnd.putString("language", language);
	                 // For an ArrayAdapter the item id is the position itself, so this passes the
	                 // tapped row's adapter index, header included.
	                 bnd.putString("position", arg0.getItemIdAtPosition(position)+"");
	                 
	                 intent.putExtras(bnd);
	              }
	             catch (NullPointerException eMain)
	             {
	                 Log.i("Matadar Appli Error", "Can't find bundle");
	             }
	             finally
	             {
	            	 // Request code 1. The result is handled in onActivityResult, which uses the
	            	 // result code as the adapter index of the row to recolour.
	            	 startActivityForResult(intent, 1);
	    			
	             }
	           }
	         }
	        });
	        
        	 cur1 =  db.rawQuery(TmpQry,null);

        	 if(cur1!=null)
	         {
	        	 while(cur1.moveToNext())
	            {
	        	 // Maps column 1 (PartNo), 0 (SrNoInPart), 2 (name) and 3 (colourno) into Users.
	        	 // Appending "" turns a null column into the text "null".
	        	 newUser = new Users(cur1.getString(1)+"", cur1.getString(0)+"", cur1.getString(2)+"",cur1.getString(3)+"");
	            	 
	                   adapter.add(newUser);		
	            }
	         }
	        
	        
	      if(cur1!=null)
	      {
	    	  cur1.close();
	      }
	      //Scroll behaviour of ListView and hide or show search options + conditions
	      listView.setOnScrollListener(new OnScrollListener() {
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	          
	        }

	        public void onScroll(AbsListView view, int firstVisibleItem,
	            int visibleItemCount, int totalItemCount) {
	          // The search panel shows only while the first visible item is position 0, the header
	          // row, and hides once the user scrolls past it.
	          if (listView.getFirstVisiblePosition() == 0) {
	            	LinearLayout01.setVisibility(View.VISIBLE);
	          } else {
	        	  LinearLayout01.setVisibility(View.GONE);
	          }
	        }

	        
	      });
	      
    	 } 
        catch(Exception e)
        {
        	// Any failure while querying or building the list stops here; rows already added stay
        	// in the list.
        	Log.e("Error", "GetVoterData", e);
        	Toast.makeText(this, "Could not load voter list", Toast.LENGTH_SHORT).show();
        }
    }
       
    
    
    public void slideToBottom(View view) {
    	    // Moves the view down by its own height over 500 ms. fillAfter keeps it at the end
    	    // position, and it stays VISIBLE, so it is drawn displaced rather than hidden.
    	    TranslateAnimation animate = new TranslateAnimation(
    	            0,                 // fromXDelta
    	            0,                 // toXDelta
    	            0,  				// fromYDelta
    	            view.getHeight());   // toYDelta
    	    animate.setDuration(500);
    	    animate.setFillAfter(true);
    	    view.startAnimation(animate);
    	    view.setVisibility(View.VISIBLE);
    	}
    	public void slideToTop(View view) {
    	    // Mirror of slideToBottom: shifts the view up by its own height and leaves it drawn
    	    // there.
    	    TranslateAnimation animate = new TranslateAnimation(
    	            0,  
    	            0,
    	            0,  
    	            -view.getHeight()); 
    	    animate.setDuration(500);
    	    animate.setFillAfter(true);
    	    view.startAnimation(animate);
    	    view.setVisibility(View.VISIBLE);
    	}

    @Override
    protected void onResume() {
      super.onResume();
      // Reloads the list every time the screen returns to the foreground, so changes made in
      // VoterDetails show up.
      BtnSearch.performClick();
    }

    //Adds a "Show More.." button row at the end of the table
    public void getBLastRowButton(final Cursor cur) {
    	
    	
    	// The row holds two empty TextViews and then the button, so the button sits in the third
    	// column.
    	TableRow TRowBNxt=new TableRow(this);
    	Button BtnNxt=new Button(this);
    	BtnNxt.setText("Show More..");
    	BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
    	TRowBNxt.addView(new TextView(getBaseContext()));
    	TRowBNxt.addView(new TextView(getBaseContext()));
    	TRowBNxt.addView(BtnNxt);
    	TblView.addView(TRowBNxt, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      // Clicking the button advances the cursor by up to 500 rows.
      BtnNxt.setOnClickListener(new OnClickListener() {
        
          public void onClick(View v) {
              // Sets the pd field, which the posted Runnable dismisses; showDialog must run before
              // that dismiss.
              showDialog();
              Handler handler =new Handler(getBaseContext().getMainLooper());
              handler.post(new Runnable() {
                
                  public void run() {
                      // count starts at 1 and rises after each move, so the loop breaks on the
                      // 500th moveToNext: the cursor advances 500 rows.
                      count=1;
                      while(cur.moveToNext())
                      {
                              Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                              if(count==500){break;}
                              
                              count+=1;
                      }
                      
                      // Once moveToNext runs past the last row the position equals getCount(), so
                      // another Show More row is added only when the loop stopped at 500 with rows
                      // left.
                      if(cur.getPosition()!=cur.getCount())
                      {
                          getBLastRowButton(cur);
                      }
                      
                      pd.dismiss();
                  }
              });
          }
      });
    }
    
    //Show progress dialog..
    public void showDialog()
    {
    	pd =ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);	
    	
    }
   
    
    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
    {
    	
    	 // Shown and dismissed inside the same UI-thread pass, since runOnUiThread runs at once on
    	 // the UI thread.
    	 final ProgressDialog pd1=ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
    	   pd1.show();
    	  
    	   this.runOnUiThread(new Runnable() {
			public void run() {
    	      
    		   String[] Temp=sp.getSelectedItem().toString().split("-");
    		   // "Booth - All" split on "-" gives "Booth " with a trailing space, so this check
    		   // separates the all-booths entry from numbered ones.
    		   if(!Temp[0].equalsIgnoreCase("Booth "))
    		     	  {
				          		int BoothNo=Integer.parseInt(Temp[0]);
				          		GetVoterData(EtxtTblSe.getText().toString(),BoothNo);
				                SQLiteDatabase db=DatabaseManagement.initDatabase();
				                pd1.dismiss();
    		     	  }
    		     	
    		     	  else
    		     	  {
    		     		  // 0 is the value GetVoterData reads as all booths.
    		     		  int BoothNo=0;
    		     		  GetVoterData(EtxtTblSe.getText().toString(),BoothNo);
    		     		  SQLiteDatabase db=DatabaseManagement.initDatabase();
    		     		 pd1.dismiss();
    		     	  }
	      
	             
    		   }
		  });
    	 
    	
    }
    
    public void onNothingSelected(AdapterView<?> arg0){}
    
    /**
     * Returns true as soon as any character is above code 255. For example "Ram" returns false and
     * a Devanagari name returns true; an empty string returns false.
     */
    public boolean isUniString(String SearchStr)
    {
    	for(int i=0;i<SearchStr.length();i++)
    	{
    		if((int)SearchStr.charAt(i)>255)
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }

    protected void onActivityResult(int requestCode, int resultCode,Intent data) 
    {

			super.onActivityResult(requestCode, resultCode, data);
			
			// Looks the list up again; the adapter the row comes from is the field set by the last
			// GetVoterData call.
			listView=(ListView) findViewById(R.id.visited_list);
			
			// A null result, such as when VoterDetails closes without setting data, leaves the
			// list unchanged.
			if(data!=null)
			{
			// Missing "colorNo" makes getInt return 0.
			int colorno=data.getExtras().getInt("colorNo");
			
			// resultCode is taken as the adapter index, so it must match a current row position;
			// index 0 is the header.
			Users p=(Users) adapter.getItem(resultCode);
			p.setColorid(colorno+"");
			adapter.notifyDataSetChanged();
			
			
			Log.d("colorno","----------->"+colorno);
			}

    	
    } 
}
