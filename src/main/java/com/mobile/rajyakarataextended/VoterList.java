/*
 * Shows a scrolling list of voter records chosen by the category in the launching intent's "Title"
 * extra, narrowed by the "Param" and "CONSTNO" extras and by any words typed in the search box.
 * onCreate copies the extras into fields and views, shows a progress dialog, and posts
 * getVoterData to the main looper so the first load runs after onCreate returns. The search button
 * runs getVoterData again with the same category. getVoterData builds one SQL query for the
 * category, copies the cursor rows into a UsersAdapter under a fixed header row, closes the
 * cursor, and opens VoterDetails when a data row is tapped. getDataRow separately builds a
 * coloured TableRow from a cursor row, and taps on such rows reach onClick.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

public class VoterList extends Activity implements View.OnClickListener 
{
	
	/**
	 * Title and Param show the "Title" and "Param" extras; their text is read back later as the
	 * category key and the filter, so changing what they display changes which query runs.
	 * ParamTitle gets a label chosen by the category branch.
	 */
	private TextView ParamTitle,Title,Param;
	private TextView TxtPartNo,TxtSrno,TxtFName;
	private TableLayout TblView;
	private TableRow TblRow;
	private Button BtnSearch;
	private EditText EtxtTblSe;
	int count=1;
	/**
	 * Cursor from the latest query; getVoterData closes it and sets it back to null once its rows
	 * are copied, so it is null between loads.
	 */
	Cursor cur=null;
	private Button BtnBack;
	/**
	 * Set in onCreate; getDataRow loads its cell drawables through it, so getDataRow must not run
	 * before onCreate.
	 */
	Resources r;
	/**
	 * Raw "Param" extra. The AddressWise branch splits this field, while the other branches read
	 * the Param view's text, which starts out as the same string.
	 */
	public String param;
	
    /**
     * Wires the views, stores the extras, then queues the first load behind a progress dialog.
     */
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.voterlist);
		
      //Get Object Of View Sources
		BtnBack	 	   = (Button)findViewById(R.id.BtnvoterlistBack);
		// Back and search both route to onClick, which tells them apart by view id.
		BtnBack.setOnClickListener(this);
		setTitle("Voter List");
		Title		   =(TextView)findViewById(R.id.voterlisttitle);
		Param		   =(TextView)findViewById(R.id.voterlistparm);
		BtnSearch      = (Button)findViewById(R.id.Btnvoterlistsearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe	    =(EditText)findViewById(R.id.voterlistsearch);
		r=getResources();
		Title.setText(getIntent().getStringExtra("Title"));
		Param.setText(getIntent().getStringExtra("Param"));
		// A missing "CONSTNO" extra makes getStringExtra return null, and calling toString on it
		// throws NullPointerException here, so the screen cannot open without that extra.
		constno = getIntent().getStringExtra("CONSTNO").toString();
		ParamTitle=(TextView)findViewById(R.id.ParamTitle);
		setTitle(getIntent().getStringExtra("Title"));
		// Category key handed to getVoterData; it must equal, ignoring case, one of the strings
		// getVoterData tests, or no query runs and only the header row appears.
		String From=getIntent().getStringExtra("Title");
		param=getIntent().getStringExtra("Param");
		// Indeterminate and not cancellable, so the user waits until the posted load dismisses it.
		final ProgressDialog pd = ProgressDialog.show(this, "Loading..","Please Wait...", true, false);
		// Posting to the main looper queues the load behind the current onCreate call, letting the
		// dialog appear first; the query itself still runs on the main thread.
		Handler handler = new Handler(getBaseContext().getMainLooper()); 
        	handler.post( new Runnable() { 
            public void run() {
        	// getVoterData takes its search words from the search box, not from its first
        	// argument. Because it catches its own exceptions, pd.dismiss below is still reached
        	// after a failed query.
        	getVoterData(param,From);
    					pd.dismiss();

            } 
		}); 

          // Keeps the soft keyboard closed when the screen opens, even though the search box is
          // present.
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    
	/**
	 * Handles the search and back buttons, plus taps on the TableRow built by getDataRow.
	 */
	public void onClick(View v) 
	{

		switch(v.getId()) 
		{
	
		case R.id.Btnvoterlistsearch:	
			// Title's text equals the original "Title" extra, so a search reruns the same category
			// branch with the words now in the box.
			getVoterData(EtxtTblSe.getText().toString(),Title.getText()+"");
			break;
			
		case R.id.BtnvoterlistBack:
			
			finish();
			
			break;
			
		default:
			
			// Only TableRows are handled here. Child 0 holds the part number and child 1 the
			// serial number, matching the order in which getDataRow adds its cells.
			if(v instanceof TableRow) 
			{
				TableRow row1 = (TableRow)v;
				TextView SRNO=(TextView)row1.getChildAt(1);
				TextView PARTNO=(TextView)row1.getChildAt(0);
				Intent intent = new Intent(this, VoterDetails.class); 
				// The finally block starts VoterDetails whether or not the extras were attached,
				// so a failure while building the bundle still opens the details screen, just
				// without SRNO and PARTNO.
				try 
				{
				  Bundle bnd = new Bundle();
				  bnd.putString("SRNO", SRNO.getText()+"");
				  bnd.putString("PARTNO", PARTNO.getText()+"");
				  intent.putExtras(bnd);
				} 
				catch (NullPointerException e) 
				{
					Log.i("Matadar Appli Error", "Can't find bundle");
				}
				finally 
				{
					startActivity(intent);  
				}
				
			}
			break;
		}
	}
	/**
	 * Holds the "address" extra, with quotes doubled, for the Changed AddressWise query. constno
	 * starts empty and is replaced in onCreate.
	 */
	String address;
	String Partno,constno="";
	/**
	 * Picks one query by the category in From, runs it, and rebuilds the list from the results.
	 * The text of ParamTitle, Param and the search box decide the conditions. An unmatched
	 * category leaves cur null and the list holds only the header. Any exception, for example a
	 * Param value without "#" where a split is expected, is caught at the end and shown as a
	 * toast.
	 */
	public void getVoterData(String SearchTxt,String From) 
	{
	  try 
	  { 
		  // Raises the priority of the calling thread, which in both calls shown is the main
		  // thread.
		  Thread.currentThread().setPriority(Thread.MAX_PRIORITY);  
		  SQLiteDatabase db     	  	=	DatabaseManagement.initDatabase();
		  String 		TmpWHPara		=	"";
		  String TmpFieldName;
				// The column follows the script of the search text. "patil" has no character of
				// 256 or above, so it searches fullname; text in a non-Latin script searches
				// fullname_Unicode.
				if(isUniString(EtxtTblSe.getText().toString())==true){TmpFieldName=" fullname_Unicode like";}else{TmpFieldName=" fullname like ";}
				
		  // Splitting on single spaces means an empty box yields one empty word, which gives "
		  // fullname like  '%%'" and matches every non-null name. Two adjacent spaces likewise add
		  // a match-all term. "ram patil" gives " fullname like  '%ram%' and  fullname like
		  // '%patil%' ".
		  String[] 		TmpStr 			=	 EtxtTblSe.getText().toString().split(" ");
			
		  // Each search word becomes a "like" condition; quotes are doubled for SQL
		  for(int i=0;i<TmpStr.length;i++)
		  { 
			  if(i==0)
			  {
				  TmpWHPara	=	TmpWHPara+TmpFieldName+" '%"+TmpStr[i].replace("'","''")+"%'";
				  Log.i("TemWH1",TmpWHPara);
			  } 
			  else
			  {
				  TmpWHPara	=	TmpWHPara+" and "+TmpFieldName+" '%"+TmpStr[i].replace("'","''")+"%' ";
				  Log.i("TemWH2",TmpWHPara);
			  }
		  }
		   
		  // The clause built above starts with a space, which is why "where" can be glued straight
		  // onto it. The value "All Ward" adds no Constno condition, and any other constno is
		  // matched exactly; every later branch repeats this split.
		  if(From.equalsIgnoreCase("SurnameWise"))
		  {
			 
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			   cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
					 		"constno from VoterList where"+TmpWHPara+" order by partno,srnoinpart",null);
			  }
			  else
			  {
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
				 		"constno from VoterList where"+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
			  }
		  }  
		  else if(From.equalsIgnoreCase("SurName Wise List"))
		  {
			  ParamTitle.setText("SurName : ");		  
			  String[] splStr=Param.getText().toString().split("#");
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  // The plain surname query is used only when the box is empty and the part is "0".
			  // Otherwise the name words, the surname and the part number are all required.
			  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
			  {
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where surnameid='"+splStr[0]+
				  "' order by partno,srnoinpart",null);
			  }
			  else
			  {
				  String qry="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where"+
				  TmpWHPara+" and surnameid='"+splStr[0]+"' and partNo='"+splStr[1]+ "' order by partno,srnoinpart";
				  
				  cur		=	  db.rawQuery(qry,null);
			  }
			  }
			  else
			  {
				  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
				  {  
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where surnameid='"+splStr[0]+
						  "' and Constno='"+constno+"' order by partno,srnoinpart",null);
				  }
				  else
				  {
					  String qry="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where"+
					  TmpWHPara+" and surnameid='"+splStr[0]+"' and partNo='"+splStr[1]+ "' and Constno='"+constno+"' order by partno,srnoinpart";

					  cur		=	  db.rawQuery(qry,null);
				  }
			  }
			  int c=cur.getCount();
		  }
		 else if(From.equalsIgnoreCase("AlphabeticalWise"))
		  {
			  // Param text is "letter#part". A record matches when either name column starts with
			  // that letter, so one letter can hit both the Latin and the Unicode spelling.
			  ParamTitle.setText("Alphabate : ");
			  
			  String[] splStr=Param.getText().toString().split("#");
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
			  {			
				  
				  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from voterlist where substr(fullname,1,1)='"+splStr[0]+"' " +
				  "or substr(fullname_unicode,1,1)='"+splStr[0]+"' order by partno,srnoinpart,FullName_Unicode";
					Log.d("qry","-------->"+qry);
					cur		=	  db.rawQuery(qry,null);
			  }
			  else if(!(EtxtTblSe.getText().toString().equalsIgnoreCase(""))&&splStr[1].equalsIgnoreCase("0"))
			  {
				  // Besides the per-word conditions, the whole box text is also required inside
				  // fullname, with its quotes doubled.
				  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where "+TmpWHPara+" and (substr(fullname,1,1)" +
				  "='"+splStr[0]+"' or substr(fullname_unicode,1,1)='"+splStr[0]+"') and fullname like '%"+EtxtTblSe.getText().toString().replace("'","''")+"%' order by partno,srnoinpart,FullName_Unicode";
					Log.d("qry","-------->"+qry);
					cur		=	  db.rawQuery(qry,null);
			  }
			  else
			  {
				  // SQL binds AND tighter than OR, so the bracket reads as (words and fullname
				  // initial) or (fullname_unicode initial), and the part and full-text conditions
				  // then apply to both.
				  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where (" +
				  TmpWHPara+" and substr(fullname,1,1)='"+splStr[0]+"' or substr(fullname_unicode,1,1)='"+splStr[0]+"') and partNo='"+splStr[1]+"' and " +
				  "fullname like '%"+EtxtTblSe.getText().toString().replace("'","''")+"%' order by partno,srnoinpart,FullName_Unicode";
				  Log.d("qry","-------->"+qry);
				  cur		=	  db.rawQuery(qry,null);
			  }
			  }
			  else
			  {
				  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
				  {			
					  
					  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from voterlist where (substr(fullname,1,1)='"+splStr[0]+"' " +
					  "or substr(fullname_unicode,1,1)='"+splStr[0]+"') and Constno='"+constno+"' order by partno,srnoinpart,FullName_Unicode";
						Log.d("qry","-------->"+qry);
						cur		=	  db.rawQuery(qry,null);
				  }
				  else if(!(EtxtTblSe.getText().toString().equalsIgnoreCase(""))&&splStr[1].equalsIgnoreCase("0"))
				  {
					  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where "+TmpWHPara+" and (substr(fullname,1,1)" +
					  "='"+splStr[0]+"' or substr(fullname_unicode,1,1)='"+splStr[0]+"') and Constno='"+constno+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'","''")+"%' order by partno,srnoinpart,FullName_Unicode";
						Log.d("qry","-------->"+qry);
						cur		=	  db.rawQuery(qry,null);
				  }
				  else
				  {
					  String qry="select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where (" +
					  TmpWHPara+" and substr(fullname,1,1)='"+splStr[0]+"' or substr(fullname_unicode,1,1)='"+splStr[0]+"') and partNo='"+splStr[1]+"' and Constno='"+constno+"' and " +
					  "fullname like '%"+EtxtTblSe.getText().toString().replace("'","''")+"%' order by partno,srnoinpart,FullName_Unicode";
					  Log.d("qry","-------->"+qry);
					  cur		=	  db.rawQuery(qry,null);
				  }
				  
			  }
			 
		}
		 else if(From.equalsIgnoreCase("AddressWise"))
		  {
			  // Splits the field param, not the Param view. The section number goes into the query
			  // unquoted, so "12#0" gives sectionno=12 across all parts, while "12#5" adds
			  // partno='5'.
			  ParamTitle.setText("Section No : ");
			  String[] splStr=param.split("#");
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
			  {
				  
			  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
			  		"constno from VoterList where sectionno="+splStr[0]+" order by partno,srnoinpart";
			  Log.i("qry1",qry1);
			  cur		=	  db.rawQuery(qry1,null);
			  }
			  else if(!EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
			  {
			  Log.i("SplStr",splStr[0]+splStr[1]);
			  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
		  		"constno from VoterList where "+TmpWHPara+" and sectionno="+splStr[0]+" order by partno,srnoinpart";
		  Log.i("qry1",qry1);
		 	cur		=	  db.rawQuery(qry1,null);
			  }
			  else
			  {
			  Log.i("SplStr",splStr[0]+splStr[1]);
			  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
		  		"constno from VoterList where "+TmpWHPara+" and sectionno="+splStr[0]+" and partno='"+splStr[1]+"' order by partno,srnoinpart";
		  Log.i("qry1",qry1);
		  cur		=	  db.rawQuery(qry1,null);
			  }
			  }
			  else
			  {
				  if(EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
				  {
					  
				  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
				  		"constno from VoterList where sectionno="+splStr[0]+" and Constno='"+constno+"' order by partno,srnoinpart";
				  Log.i("qry1",qry1);
				  cur		=	  db.rawQuery(qry1,null);
				  }
				  else if(!EtxtTblSe.getText().toString().equalsIgnoreCase("")&&splStr[1].equalsIgnoreCase("0"))
				  {
				  Log.i("SplStr",splStr[0]+splStr[1]);
				  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
			  		"constno from VoterList where "+TmpWHPara+" and sectionno="+splStr[0]+" and Constno='"+constno+"' order by partno,srnoinpart";
			  Log.i("qry1",qry1);
			 cur		=	  db.rawQuery(qry1,null);
				  }
				  else
				  {
				  Log.i("SplStr",splStr[0]+splStr[1]);
				  String qry1 ="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
			  		"constno from VoterList where "+TmpWHPara+" and sectionno="+splStr[0]+" and partno='"+splStr[1]+"' and Constno='"+constno+"' order by partno,srnoinpart";
			  Log.i("qry1",qry1);
			  cur		=	  db.rawQuery(qry1,null);
				  }
			  }
		  }
  else if(From.equalsIgnoreCase("MALE"))
		  {
			  // In this and the following flag categories, Param text is a single part number, and
			  // "0" drops the part condition.
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(Param.getText().equals("0"))
		  	  {
			 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 ",constno from VoterList where SEX='M' and "+TmpWHPara+" order by partno,srnoinpart",null);
		  	  }
			  else
			  {
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 		",constno from VoterList where SEX='M' and "+TmpWHPara+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
			  }	  
			  }  
			  else
			  {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where SEX='M' and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
			  	  }
				  else
				  {
					  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 		",constno from VoterList where SEX='M' and "+TmpWHPara+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
				  } 
			  }
		  }
  		  else if(From.equalsIgnoreCase("FEMALE"))
		  {
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(Param.getText().equals("0"))
		  	  {
			 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 ",constno from VoterList where SEX='F' and "+TmpWHPara+" order by partno,srnoinpart",null);
		  	  }
			  else
			  {
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 		",constno from VoterList where SEX='F' and "+TmpWHPara+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
			  }	  
			  }  
			  else
			  {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where SEX='F' and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
			  	  }
				  else
				  {
					  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 		",constno from VoterList where SEX='F' and "+TmpWHPara+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
				  } 
			  }
		  }  
		  else if(From.equalsIgnoreCase("FIX VOTER"))
		  {
			  // COLOURNO values per category: FIX 0, KNOWN 1, DOUBTFUL 2, OPPOSITE 3, UNKNOWN 4.
			  // getDataRow colours rows by the same values.
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(Param.getText().equals("0"))
		  	  {
			 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 ",constno from VoterList where COLOURNO=0 and "+TmpWHPara+" order by partno,srnoinpart",null);
		  	  }
			  else
			  {		
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						",constno from VoterList where COLOURNO=0 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
			 	}
		  }                                                                    
			  else                                                             
			  {                                                                 
				  if(Param.getText().equals("0"))                                 
				 {                                                               
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where COLOURNO=0 and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
			  	 }                                                                                            
				 else                                                                                         
				 {                                                                                            
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where COLOURNO=0 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
				 }                                                                                    
			   } 
		  }   
		 else if(From.equalsIgnoreCase("KNOWN VOTER"))
		  {
			 if(constno.equalsIgnoreCase("All Ward"))
			 {
			  if(Param.getText().equals("0"))
		  	  {
			 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 ",constno from VoterList where COLOURNO=1 and "+TmpWHPara+" order by partno,srnoinpart",null);
		  	  }
			  else
			  {		
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						",constno from VoterList where COLOURNO=1 and "+TmpWHPara+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
			 	}
		  }
			 else
			 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where COLOURNO=1 and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
			  	  }
				  else
				  {
					  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 		",constno from VoterList where COLOURNO=1 and "+TmpWHPara+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
				  }
			 }
		  }                                                                    
			 else if(From.equalsIgnoreCase("UNKNOWN VOTER"))
			  {
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where COLOURNO=4 and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where COLOURNO=4 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
			  }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where COLOURNO=4 and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where COLOURNO=4 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  }
				 }
			  }                                                                    
			 else  if(From.equalsIgnoreCase("DOUBTFUL VOTER"))
			  {
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where COLOURNO=2 and "+TmpWHPara+"  order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where COLOURNO=2 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where COLOURNO=2 and "+TmpWHPara+" and Constno='"+constno+"'  order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where COLOURNO=2 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			  }                                          
			 else  if(From.equalsIgnoreCase("OPPOSITE VOTER"))
			  {
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where COLOURNO=3 and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where COLOURNO=3 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where COLOURNO=3 and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where COLOURNO=3 and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			  }                                                                
			 else  if(From.equalsIgnoreCase("DUPLICATE VOTER"))
			  {
				 // Qualifies every name condition after the first with the DuplicatesVoters alias,
				 // and the query prefixes "a." before the first. For example, " fullname like
				 // '%x%' and  fullname like  '%y%' " becomes " fullname like  '%x%' and a.
				 // fullname like  '%y%' ", placed after "a.".
				 TmpWHPara=TmpWHPara.replace(" and "+TmpFieldName, " and a."+TmpFieldName);
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
			 
				 // The left join keeps every duplicate row. colourno and ChangedAdd come from
				 // voterlist and are null when no record shares both part and serial number, which
				 // the row copy below turns into the text "null".
				 cur		=	  db.rawQuery(	"Select a.SrNoInPart,a.PartNo,a.FullName_Unicode,b.colourno,b.ChangedAdd" +
				 		",a.constno from (DuplicatesVoters a left join voterlist b On a.PartNo = " +
				 		"b.partno and a.srnoinpart = b.srnoinpart) where  a."+TmpWHPara+" order by a.partno,a.srnoinpart",null);
			 		 
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery(	"Select a.SrNoInPart,a.PartNo,a.FullName_Unicode,b.colourno,b.ChangedAdd" +
					 		",a.constno from (DuplicatesVoters a left join voterlist b On a.PartNo = " +
					 		"b.partno and a.srnoinpart = b.srnoinpart) where   a."+TmpWHPara+" and a.partno='"+Param.getText()+"' order by a.partno,a.srnoinpart",null);
				 
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select a.SrNoInPart,a.PartNo,a.FullName_Unicode,b.colourno,b.ChangedAdd" +
						 		",a.constno from (DuplicatesVoters a left join voterlist b On a.PartNo = " +
						 		"b.partno and a.srnoinpart = b.srnoinpart) where  a."+TmpWHPara+" and a.constno='"+constno+"' order by a.partno,a.srnoinpart",null);
					 		 
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select a.SrNoInPart,a.PartNo,a.FullName_Unicode,b.colourno,b.ChangedAdd" +
							 		",a.constno from (DuplicatesVoters a left join voterlist b On a.PartNo = " +
							 		"b.partno and a.srnoinpart = b.srnoinpart) where   a."+TmpWHPara+" and a.partno='"+Param.getText()+"' and a.constno='"+constno+"' order by a.partno,a.srnoinpart",null);
					  } 
				 }
			  }                                                                
			 else if(From.equalsIgnoreCase("CHANGE ADDRESS"))
			 {
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				 if(Param.getText().equals("0"))
			  	  {
			 // A changed address means ChangedAdd is neither '0' nor empty. "and" is glued to the
			 // clause, which works only because the clause starts with a space.
			 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					 ",constno from VoterList where ChangedAdd<>'0' and ChangedAdd<>''  and"+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				 else
				 {
					  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 		",constno from VoterList where partno='"+Param.getText()+"'" +
					 		" and ChangedAdd<>'0' and ChangedAdd<>''  and"+TmpWHPara+" order by partno,srnoinpart",null);
				  }
				 }
				 else
				 {
					 if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where ChangedAdd<>'0' and ChangedAdd<>''  and"+TmpWHPara+" and constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					 else
					 {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where partno='"+Param.getText()+"' and constno='"+constno+"'" +
						 		" and ChangedAdd<>'0' and ChangedAdd<>''  and"+TmpWHPara+" order by partno,srnoinpart",null);
					  }
				 }
			 }
			 else if(From.equalsIgnoreCase("VOTED VOTER"))
			 {
				 // Voted = 'Y' here and 'N' in the NONVOTED branch.
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where Voted = 'Y' and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where Voted = 'Y' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where Voted = 'Y' and "+TmpWHPara+" and constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where Voted = 'Y' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  }
				 }
			 }
			 else if(From.equalsIgnoreCase("NONVOTED VOTER"))
			 {
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where Voted = 'N' and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where Voted = 'N' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where Voted = 'N' and "+TmpWHPara+" and constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where Voted = 'N' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			 }
			 else if(From.equalsIgnoreCase("DEAD VOTER LIST"))
			 {
				 // Dead voters are the records whose status is 'Y'.
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  if(Param.getText().equals("0"))
				  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						 ",constno from VoterList where status = 'Y' and "+TmpWHPara+" order by partno,srnoinpart",null);
				  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							",constno from VoterList where status = 'Y' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 ",constno from VoterList where status = 'Y' and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							 		",constno from VoterList where status = 'Y' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			 }
			 else if(From.equalsIgnoreCase("Phone List"))
			 {
				 // Unlike the other branches, this one never adds a Constno condition, so it lists
				 // every ward whatever the "CONSTNO" extra holds.
				 if(Param.getText().equals("0"))
			  	  {
			  	  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
					  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				 else
				 {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
				  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 }
			 }
			 else if(From.equalsIgnoreCase("VOTER HAVING PHONE NO"))
			 {
				 // Same phone filter as Phone List, but this one honours the ward.
				 if(constno.equalsIgnoreCase("All Ward")) 
				 {
				  if(Param.getText().equals("0"))
			  	  {
				 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" order by partno,srnoinpart",null);
			  	  }
				  else
				  {		
						 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
						  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				 	}
				 }
				 else
				 {
					  if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
								  ",constno from VoterList where PHONENO<>'' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			 }
			 else if(From.equalsIgnoreCase("VOTER HAVING EMAILID"))
			 {
				 // Email filter: any record whose EMAILID is not an empty string.
				 if(constno.equalsIgnoreCase("All Ward"))
				 {
				  
				  
				  if(Param.getText().equals("0"))
			  	  {
				  	cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
				  			  ",constno from VoterList where EMAILID<>'' and "+TmpWHPara+" order by partno,srnoinpart",null);
	  	  		 }
				  else
				  {		
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
				  			  ",constno from VoterList where EMAILID<>'' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' order by partno,srnoinpart",null);
				  	}
				 }
				 else
				 {
					 if(Param.getText().equals("0"))
				  	  {
					 cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
							  ",constno from VoterList where EMAILID<>'' and "+TmpWHPara+" and Constno='"+constno+"' order by partno,srnoinpart",null);
				  	  }
					  else
					  {
						  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd" +
								  ",constno from VoterList where EMAILID<>'' and "+TmpWHPara+" "+" and partno='"+Param.getText()+"' and constno='"+constno+"' order by partno,srnoinpart",null);
					  } 
				 }
			 }
		  else if(From.equalsIgnoreCase("BOOTHWISE"))
		  {
			  // Ignores the search words and lists a whole part, taking Param text as the part
			  // number.
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
		  		cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
		  				"constno from VoterList where partno='"+Param.getText()+"' order by partno,srnoinpart",null);
			  }
			  else
			  {
				  cur		=	  db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd," +
			  		"constno from VoterList where partno='"+Param.getText()+"' and Constno='"+constno+"' order by partno,srnoinpart",null);
			  }	  
		  }
  		  else if(From.equalsIgnoreCase("Changed AddressWise"))
		  {
			  // getExtras is null when the intent carries no extras, which throws here and ends in
			  // the toast. A missing "address" stays null and is concatenated as the literal text
			  // null.
			  address=getIntent().getExtras().getString("address");
			  if(address!=null) address=address.replace("'","''");
			  
			  ParamTitle.setText("SectionNo : ");
			  // Param text is "section#part", with part "0" meaning every part.
			  String[] splStr=Param.getText().toString().split("#");  
			  if(constno.equalsIgnoreCase("All Ward"))
			  {
			  if(splStr[1].equalsIgnoreCase("0"))
			  {
				  // LIKE gets the address with no added wildcards, so it matches the whole
				  // ChangedAdd value unless the address itself carries % or _.
				  String qry="Select SrNoInPart,PartNo,FullName_Unicode,colourno," +
					"ChangedAdd,constno from VoterList where SectionNo="+splStr[0]+" and ChangedAdd<>'0' and ChangedAdd<>''" +
						 "  and ChangedAdd like '"+address+"' order by partno,srnoinpart";
				  
		  		Log.d("qry","------------->"+qry);
		  		cur		=	  db.rawQuery(qry,null);
			  }  
			  else
			  {
				  String qry	=	"Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where partno='"+splStr[1]+
		  				"' and SectionNo="+splStr[0]+" and ChangedAdd<>'0' and ChangedAdd<>''  and ChangedAdd like '"+address+"' order " +
		  						"by partno,srnoinpart";
				  Log.d("qry","------------->"+qry);
				  cur		=	  db.rawQuery(qry,null);
			  }
			 }
			  else
			  {
				  if(splStr[1].equalsIgnoreCase("0"))
				  {
					  String qry="Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno" +
				" from VoterList where  SectionNo="+splStr[0]+" and ChangedAdd<>'0' and ChangedAdd<>''" +
					 "  and ChangedAdd like '"+address+"' and Constno='"+constno+"' order by partno,srnoinpart";
					 
					Log.d("qry","------------->"+qry);
		  			cur		=	  db.rawQuery(qry,null);
				  }
				  else
				  {
					  String qry	=	"Select SrNoInPart,PartNo,FullName_Unicode,colourno,ChangedAdd,constno from VoterList where partno='"+splStr[1]+
				"' and SectionNo="+splStr[0]+" and ChangedAdd<>'0' and ChangedAdd<>''  and ChangedAdd" +
				" like'"+address+"' and Constno='"+constno+"'" +
						" order by partno,srnoinpart";
					  
					Log.d("qry","------------->"+qry);
		  			cur		=	  db.rawQuery(qry,null);
				  }
			  }
		  }
		  
		  /// Consist Code For Diplay Voter Information
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			
	    	UsersAdapter adapter = new UsersAdapter(this, arrayOfUsers);
			final ListView listView = (ListView) findViewById(R.id.prolist);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			// Header row; its "Booth", "SrNo" and "Name" labels are what the click listener
			// compares against in order to ignore taps on it.
			Users newUser = new Users("Booth","SrNo","Name","6");
			adapter.add(newUser);
			  // One Intent serves every tap on this list. Each tap overwrites the same three extra
			  // keys before starting VoterDetails.
			  Intent intent = new Intent(this, VoterDetails.class);
			  
			  listView.setClickable(true);
			  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			  {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long arg3) 
					{
						// Values are read back from the tapped row's views rather than from the
						// adapter, so they are the displayed text.
						String Part=((TextView)arg1.findViewById(R.id.partno)).getText().toString();
						String sr=((TextView)arg1.findViewById(R.id.srno)).getText().toString();
						String name=((TextView)arg1.findViewById(R.id.tvName)).getText().toString();
					
						// The header row opens nothing
						if( name.equalsIgnoreCase("Name") && Part.equalsIgnoreCase("Booth") && sr.equalsIgnoreCase("SrNo"))
						{

						}
						else
						{
							try 
							{
							// Takes constno from the tag on the row's partno view. A missing tag
							// makes toString throw, no new extras are added, and the finally block
							// still starts VoterDetails with whatever extras the shared intent
							// already holds.
							String constno=arg1.findViewById(R.id.partno).getTag().toString();
							  Bundle bnd = new Bundle();
							  bnd.putString("SRNO", sr+"");
							  bnd.putString("PARTNO", Part+"");
							  bnd.putString("CONSTNO",constno+"");
							  intent.putExtras(bnd);
							} 
							catch (NullPointerException e) 
							{
								Log.i("Matadar Appli Error", "Can't find bundle");
							}
							finally 
							{
								startActivity(intent);  
							}
						}
					}
			  });
			 // Query columns are 0 SrNoInPart, 1 PartNo, 2 FullName_Unicode, 3 colourno, 4
			 // ChangedAdd and 5 constno. Users receives part, serial, name, colourno and constno
			 // in that order, and ChangedAdd is not passed. A null column plus "" becomes the
			 // string "null".
			 if(cur!=null)
			 {
			 while (cur.moveToNext()) 
			 {
					Users newUser1 = new Users(cur.getString(1)+"", cur.getString(0)+"", cur.getString(2)+"",cur.getString(3)+"",cur.getString(5)+"");
					adapter.add(newUser1);
					
			 }
			 }
		
			  // Shows the search bar whenever the list is at its first position; this listener
			  // never hides it.
			  listView.setOnScrollListener(new AbsListView.OnScrollListener() 
			  {
				  @Override
					public void onScrollStateChanged(AbsListView view, int scrollState) 
					{
				  }
				  
					@Override
					public void onScroll(AbsListView view,	int firstVisibleItem, int visibleItemCount,int totalItemCount) 
					{
						LinearLayout l1=(LinearLayout)findViewById(R.id.linearSearch);
					if(listView.getFirstVisiblePosition()==0)
					{
						l1.setVisibility(View.VISIBLE);
					}
					}
			  });
	   
			 // The rows were already copied into Users objects, so closing here leaves the list
			 // intact. Resetting to null lets the next call detect that no query ran.
			 if(cur!=null)
			 {
				 cur.close();
				 cur=null;
			 }
	  }
	  catch(Exception err)
	  {
		  // Every failure in the load, including bad Param formats and query errors, ends here as
		  // a short toast of the exception message.
		  Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
		  Log.e("err",err.getMessage());
	  }
	}
	
	/**
	 * Separate from the local dialog in onCreate; showDialog stores its dialog here.
	 */
	ProgressDialog pd;
	/**
	 * Opens an indeterminate, non-cancellable loading dialog and keeps it in pd.
	 */
	public void showDialog()
	{
		pd=ProgressDialog.show(VoterList.this, "Loading..","Please Wait...", true, false);
	}
	
	/**
	 * Builds a three-cell row of part number, serial number and name from the current cursor row,
	 * using the same column order as the list queries. The row and its cells are left in TblRow,
	 * TxtPartNo, TxtSrno and TxtFName, and each call replaces them.
	 */
	public void getDataRow(Cursor cur) 
    {
		TblRow=new TableRow(this);
		TxtPartNo=new TextView(this);
		TxtPartNo.setPadding(5, 5, 5, 5);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(1)+""); 
		// cellshape is the default background, and it stays when colourno is none of 0 to 4.
		TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtPartNo);
		
		TxtSrno=new TextView(this);
		TxtSrno.setPadding(5, 5, 5, 5);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(0)+""); 
		TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtSrno);
		
		TxtFName=new TextView(this);
		TxtFName.setPadding(5, 5, 5, 5);
		TxtFName.setText(cur.getString(2)+"");
		TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtFName);
		// Colour follows colourno: 4 white, 3 red with white text, 2 light blue, 1 yellow, 0 green
		// with white text. These are the same codes the UNKNOWN, OPPOSITE, DOUBTFUL, KNOWN and FIX
		// VOTER queries filter on.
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
		// A tap falls to onClick's default branch, which reads cells 0 and 1 as part number and
		// serial number.
		TblRow.setOnClickListener(this);
    }

	// True when the text holds a character beyond Latin-1
	public boolean isUniString(String SearchStr)
	{
		// Stops at the first wide character. "abc" and an empty string return false, "é" (233)
		// returns false, and any character of 256 or above returns true.
		boolean check = false;
		for(int count=0; count< SearchStr.length(); count++)
		{
			if(SearchStr.charAt(count)>=256)
			{
				check=true;
				break;
			}
		}
		return check;
	}
}
