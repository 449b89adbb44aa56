/*
 * Shows voters with their caste for one ward and booth, lets the user filter by name, switches the
 * name column between FullName and FullName_Unicode, and writes a chosen caste to the voters
 * ticked in the list. The booth label's text is the shared state. The selection dialog writes
 * "ward-->booth" into it, and both getVoterData and setCast parse it back; "Select Booth" means
 * the first booth that GetDetails reports. getVoterData builds a new adapter on every call. The
 * inner caste dialog calls setCast, then deSelcectRecord, then the outer search, so the list is
 * reloaded after the update.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.CastDistVoterAdapter;
import com.mobile.bean.CastDistVoterBean;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

/**
 * onClick handles the Back, Search and Set Caste buttons; onItemSelected handles the booth spinner
 * that BoothInit fills.
 */
public class CastWiseDist extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	/**
	 * getDataRow shades a row light grey only when this counter is even.
	 */
	int count=1;
	private Spinner sp;
	private Spinner spZN;
	private Spinner spinner;
	private TableLayout TblView;
	private TableRow TblRow;
	private LinearLayout MainPanel,FooterPanel;
	private Button BtnBack,BtnSetCast,BtnSearch,BtnLngCh;
	private Spinner SpSearchBy;
	private TextView TxtSrno,TxtFName,TxtCName,TxtTit,txtTot;
	private CheckBox ChkBox;
	/**
	 * Result cursor of the latest getVoterData call. It stays open while the list is shown and is
	 * closed at the start of the next call.
	 */
	Cursor cur=null;
	private EditText EtxtTblSe;
	
	 
	ListView listView;
	/**
	 * Replaced on every getVoterData call; setCast and deSelcectRecord read its address_array, so
	 * selections apply only to the list currently shown.
	 */
	CastDistVoterAdapter adapter;
	CastDistVoterBean castBean;
	private TextView lblselectbooth;
	/**
	 * Column name spliced into every voter query, both as the selected name column and as the LIKE
	 * target.
	 */
	String StrUni="FullName";
	ProgressDialog pd;
	Resources r;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.castwisedist);
		  sp=(Spinner)findViewById(R.id.SPCastDBoothName);
		  r=getResources();
		  BtnBack=(Button)findViewById(R.id.BtnCastWDBack);
		  BtnBack.setOnClickListener(this);
		  TxtTit=(TextView)findViewById(R.id.lblselectbooth);
		  BtnSetCast=(Button)findViewById(R.id.BtnCDSetCast);
		  BtnSetCast.setOnClickListener(this);
		  txtTot=(TextView)findViewById(R.id.txtTot);
		  CastWiseDist.this.setTitle("Caste Wise Distribution");
		  BtnSearch=(Button)findViewById(R.id.BtnCastWDSearch);
		  BtnSearch.setOnClickListener(this);
		  EtxtTblSe=(EditText)findViewById(R.id.CastWDTxtSearch);
		  BtnLngCh=(Button)findViewById(R.id.btncdLngCh);
		  BtnLngCh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The button text names the language to switch to: "M" selects the Unicode names,
				// anything else goes back to FullName. StrUni must change before performClick so
				// that the reload queries the new column.
				if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
				{ StrUni="FullName_Unicode";
				 BtnSetCast.setText("\u091c\u093e\u0924 \u0932\u093e\u0935\u093e");
					BtnLngCh.setText("M");
					BtnLngCh.setText("E");
					BtnSearch.performClick();
					}
				else
				{StrUni="FullName";
				 BtnSetCast.setText("Set Caste");
					BtnLngCh.setText("E");
					// Here the search runs before the text flips back to "M"; getVoterData never
					// reads this button, so the order does not affect the result.
					BtnSearch.performClick();
					BtnLngCh.setText("M");
				}
			}
		});		  
		  lblselectbooth = (TextView)findViewById(R.id.lblselectbooth);
		  lblselectbooth.setText("Select Booth");
		  lblselectbooth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Not cancelable, so only Close or OK leave the dialog, and both reload the list.
				final Dialog dialog = new Dialog(CastWiseDist.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");			

				Button btnClose=(Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			// Resetting to "Select Booth" makes getVoterData fall back to the first
		    			// booth from GetDetails.
		    			lblselectbooth.setText("Select Booth");			
		    			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
		    			dialog.dismiss();
		    			}			
		    		});
				Button btnOk=(Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			// Keeps the dialog open when either spinner has no entry, for example an
		    			// empty ward list.
		    			if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
		    			{
		    				return;
		    			}
		    			// Label format is "ward-->booth entry", e.g. "12-->34-Name" or "All
		    			// Ward-->Booth - All". getVoterData and setCast split it on "-->".
		    			lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());  
		    			lblselectbooth.setTag(spinner.getSelectedItem().toString());
		    			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString()); 
		    			dialog.dismiss();
		    			}			
		    		});
				// Both spinner fields are re-bound each time the dialog opens, so the OK handler
				// reads the spinners of the current dialog.
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
			    spinner = (Spinner) dialog.findViewById(R.id.spinner);
			    ArrayList<String> dist_array = GetDetails.LoadData();
				for (int i = 0; i<dist_array.size(); i++)
				{
					ArrayAdapter aa = new ArrayAdapter(CastWiseDist.this,android.R.layout.simple_spinner_item,dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					// Reload the booth list whenever a ward is chosen
					spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							Cursor cursor = null;
							try
							{
							// "All Ward" lists the booths of every ward; any other entry filters
							// BoothMaster by ConstNo.
							String wardNo = spZN.getSelectedItem().toString();
							ArrayList<String> booth_array = new ArrayList<String>();
							try
							{
							SQLiteDatabase db = DatabaseManagement.initDatabase();
							String qry="";
							if(wardNo.equalsIgnoreCase("All Ward"))  {
								qry =  "select Distinct PartNo,BoothName_Unicode from BoothMaster";
									cursor = db.rawQuery(qry, null);
							} else {
								qry =  "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+wardNo +"'";
								cursor = db.rawQuery(qry, null); 
							}
							// "Booth - All" always sits at index 0, so setSelection(0) below
							// defaults to every booth in the ward; getVoterData maps that entry to
							// part "0".
							int count=0;
							if(count==0) {
								booth_array.add(count,"Booth - All");
										}
							while (cursor.moveToNext())
							{
								count=count+1;
								// Entry is "PartNo-BoothName"; getVoterData keeps only the text
								// before the first "-" as the part number.
								booth_array.add(cursor.getString(0)+"-"+cursor.getString(1));
							}
													
								ArrayAdapter aa1 = new ArrayAdapter(CastWiseDist.this,android.R.layout.simple_spinner_item,booth_array);
								spinner.setAdapter(aa1);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
																									 
															
									}
									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});

								
						} catch (Exception ex) {
							Log.e("Error",ex.getMessage());
						}
							}
							finally
						       {
						           // The finally block closes the booth cursor even when the query
						           // throws; the spinner adapter already holds its own strings.
						           if (cursor != null) cursor.close();
						       }
							
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
				dialog.show();
			}
		});
		  // First load; the label still reads "Select Booth" at this point.
		  getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
		     
		  this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  }
		 
		/**
		 * Fills sp with "ConstNo-PartNo-name" entries, where StrMarEng is the booth-name column to
		 * show. Index 0 is "Booth - All", and the selection goes to index 1, the first real booth,
		 * which reaches onItemSelected and triggers a reload. Any exception is swallowed and
		 * leaves the spinner as it was.
		 */
		public void BoothInit(String StrMarEng) 
		{
			try {
				SQLiteDatabase db=DatabaseManagement.initDatabase();
	            ArrayList<String> BoothList = new ArrayList<String>();
            	Cursor cur = db.rawQuery("Select distinct PartNo,"+StrMarEng+",ConstNo from BoothMaster group by PartNo,BoothName order by PartNo",null);
            	int count=0;
            	if(count==0){
            		BoothList.add(count, "Booth - All");	
            	}
            	while(cur.moveToNext())
            	{	count=count+1;
            		BoothList.add(count,cur.getString(2)+"-"+cur.getString(0)+"-"+cur.getString(1));
            	}
            	cur.close();
            	ArrayAdapter<String>  aa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,BoothList);
            	aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp.setAdapter(aa);
                sp.setSelection(1);
                sp.setOnItemSelectedListener(this);
                cur.close();
                db.close();
	        	  }
	        	  catch(Exception e)
	        	  {
	        		   
	        	  }
		}
		
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.BtnCastWDBack:
				finish();
				break;
			case R.id.BtnCastWDSearch:
				getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
				break;
			case R.id.BtnCDSetCast:
				// The caste dialog's item click writes the chosen caste to the selected rows and
				// refreshes this list.
				final CastWiseDist.CastWiseList ObjCWL=new CastWiseDist.CastWiseList(this);
				ObjCWL.show();
				
				break;	
		}
		
	}
	/**
	 * Re-attaches and notifies the adapter on the UI thread. When it is called from the UI thread,
	 * runOnUiThread runs the Runnable at once.
	 */
	private void notifyAdapter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.setAdapter(adapter);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database each time the activity comes to the front, including right
		// after onCreate.
		BtnSearch.performClick();
	}
	/**
	 * Loads voters for the label text BoothNo and the name filter SearchTxt into a new adapter,
	 * puts a header row first and shows the total. A ward of "All Ward" drops the constno filter.
	 * In each case, an empty search with part "0" lists everything, a non-empty search matches the
	 * name anywhere and is limited to the part unless it is "0", and an empty search with a
	 * specific part lists that part (LIKE '%%' matches any non-null name). Any exception is shown
	 * as a toast.
	 */
	public void getVoterData(String SearchTxt,String BoothNo)
	{
		 try
	     {
		     Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		     SQLiteDatabase db=DatabaseManagement.initDatabase();
		     // Closes the previous result before the cursor field is replaced.
		     if (cur != null) cur.close();
		     String boothno,ConstNo;
		     if(BoothNo.equalsIgnoreCase("Select Booth"))
		     {
		    	// getFirstBoothNo is split on "#": element 0 is used as the part number and
		    	// element 1 as the ward.
		    	String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
		    	boothno = boothno1[0];
		    	ConstNo=boothno1[1];
		     }else
		     {	
		    String details =BoothNo.toString();
		    String[] booth_details1 = details.split("-->");
		    ConstNo=booth_details1[0];
		    // "0" is the all-parts marker that the queries test with ?='0'.
		    if(booth_details1[1].equalsIgnoreCase("Booth - All")){
		   		boothno="0";
		    }else {
		    	// e.g. "34-Name" gives part "34".
		    	boothno = booth_details1[1].split("-")[0];
		    }
		     } 
		     String qry="";
		     if(!BoothNo.equalsIgnoreCase("Select Booth")) {
		    	 if(ConstNo.equalsIgnoreCase("All Ward")){  
		    		if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid order by a.partno,a.srnoinpart ";
		    			Log.d("qry","--------->"+qry);
		    			cur = db.rawQuery(qry,null);
		    		}else if(!(SearchTxt.equalsIgnoreCase(""))){
		    			// The part is bound twice, once for the ?='0' test and once for the partno
		    			// comparison, so "0" turns the part filter off.
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and (?='0' or a.partno=?) order by a.partno,a.srnoinpart";
		    			Log.d("qry","--------->"+qry);
		    			cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%",boothno,boothno}); 
		    		} else {
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and a.partno='"+boothno+"' order by a.partno,a.srnoinpart";
		    			Log.d("qry","--------->"+qry);
		    			cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%"});
		    		}
		    	} else {
		    		if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a.constno='"+ConstNo+"' order by a.partno,a.srnoinpart ";
		    			Log.d("qry","--------->"+qry);
		    			cur = db.rawQuery(qry,null);
		    		}else if(!(SearchTxt.equalsIgnoreCase(""))){
		    			// A name hit within the ward, in the chosen part or in any part for "0".
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and (?='0' or a.partno=?) and a.constno=? order by a.partno,a.srnoinpart";
		    			Log.d("qry","--------->"+qry);
		    			cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%",boothno,boothno,ConstNo}); 
		    		} else {
		    			qry= "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and a.partno='"+boothno+"' and a.constno like '"+ConstNo+"' order by a.partno,a.srnoinpart";
		    			Log.d("qry","--------->"+qry); 
		    			cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%"}); 
		    		}
		    	}
		    } else {
		    	// With "Select Booth" the part comes from GetDetails rather than "0", so an empty
		    	// search usually takes the last branch.
		    	if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")){
		    		qry = "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a.constno='"+ConstNo+"' order by a.partno,a.srnoinpart ";
		    		Log.d("qry","--------->"+qry);
		    		cur = db.rawQuery(qry,null);
		    	} else if (!(SearchTxt.equalsIgnoreCase("")) ) {
		    		qry="select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and (?='0' or a.partno=?) and a.constno=? order by a.partno,a.srnoinpart";
		    		Log.d("qry","--------->"+qry);
		    		cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%",boothno,boothno,ConstNo});
		    	} else {
		    		qry = "select a.srnoinpart,a."+StrUni+",b.castname,a.constno from voterlist a left join castmaster b  on a.castid=b.castid where a."+StrUni+" like ? and a.partno='"+boothno+"' and a.constno like '"+ConstNo+"' order by a.partno,a.srnoinpart";
		    		Log.d("qry","--------->"+qry);
		    		cur = db.rawQuery(qry,new String[]{"%"+SearchTxt+"%"});
		    	}
		    }
		     
		     // Counts data rows only; the header bean added below is not in the cursor.
		     txtTot.setText("Total="+cur.getCount());
		     // Construct the data source
		     ArrayList<CastDistVoterBean> arrayOfUsers = new ArrayList<CastDistVoterBean>();
		     // Create the adapter to convert the array to views
		     adapter = new CastDistVoterAdapter(CastWiseDist.this, arrayOfUsers); 
		     // Header row at adapter position 0; setColour skips child 0 for this reason.
		     castBean = new CastDistVoterBean("SrNo", "Name", "Cast");
				adapter.add(castBean);
			    listView=(ListView)findViewById(R.id.castList);
				listView.setAdapter(adapter);
				listView.setDivider(null);
				notifyAdapter();			
				// keep the current scroll position
				int index = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();
				listView.setSelectionFromTop(index, top);
			 if (cur == null){
				 
			 }else{
				 while(cur.moveToNext()) {
					 // Joining with "" turns a null column into the text "null". A voter with no
					 // caste shows a blank.
					 castBean = new CastDistVoterBean(""+cur.getString(0)+"",""+cur.getString(1)+"",cur.isNull(2) ? "" : cur.getString(2),""+cur.getString(3)+"");
					 adapter.add(castBean);
				 }
			 }
		  }
         catch(Exception e)
         {
        	 Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
         }
	}
    /**
     * Stores the dialog in pd; nothing in this method dismisses it, so the caller has to.
     */
    public void showDialog() {
		pd=ProgressDialog.show(CastWiseDist.this, "Loading..", "Please Wait...", true, false);
	}
	/**
	 * Builds one table row from cursor columns 0 (serial), 1 (name) and 2 (caste) and appends it
	 * to TblView. A blank caste is shown as "No", and the name wraps every two words.
	 */
	public void getDataRow(Cursor cur)
	{
		TblRow = new TableRow(this);
		TxtSrno = new TextView(this);
		TxtSrno.setPadding(2, 0, 5, 0);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setMinHeight(100);  
		TxtSrno.setText(""+cur.getString(0)+"");
		ChkBox = new CheckBox(this);
		ChkBox.setPadding(2, 0, 5, 0);
		ChkBox.setGravity(Gravity.CENTER);
		ChkBox.setChecked(false);
		TxtFName = new TextView(this);
		TxtFName.setPadding(2, 0, 5, 0);
		TxtFName.setMinHeight(100);  
		TxtFName.setText(insertNewLineCharAtString(""+cur.getString(1)+"",2));
		TxtCName = new TextView(this);
		TxtCName.setPadding(2, 0, 5, 0);
		TxtCName.setMinHeight(100);  
		TxtCName.setGravity(Gravity.CENTER);
			String chkstr=cur.getString(2).toString();
			if(isNullOrBlank(chkstr))
			{
				TxtCName.setText("No");
			}
			else
			{
		 	TxtCName.setText(""+cur.getString(2)+"");
			}
		
		TblRow.addView(ChkBox);
		TblRow.addView(TxtSrno);
		TblRow.addView(TxtFName);
		TblRow.addView(TxtCName);
		
		if(count%2==0)
		{
			TblRow.setBackgroundColor(Color.LTGRAY);
		}
		TblView.addView(TblRow,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
	}
    /**
     * True for null or whitespace-only text, e.g. "  ".
     */
    public static boolean isNullOrBlank(String param) {
        return isNull(param) || param.trim().length()==0;
    }
    public static boolean isNull(String str) {
        return str == null;
    }

	/**
	 * Splits on single spaces and starts a new line after every step words. Trace with step 2 and
	 * "A B C D E": " A", " B", then the counter hits 2 so "\nC" is appended and the counter
	 * resets, then " D", then "\nE", giving " A B\nC D\nE" with a leading space.
	 */
	private String insertNewLineCharAtString(String str, int step)
	 {
		 int spaceCounter = 0;
		 StringBuilder sb = new StringBuilder();
		 String[] strArray = str.split(" "); 
		 for (int i = 0; i < strArray.length; i++)
		 {
			 if (spaceCounter == step) 
			 {
				 sb.append('\n');
				 sb.append(strArray[i]);
				 spaceCounter = 0;  
			}
			else
			{
				sb.append(" " + strArray[i]);
			}
			spaceCounter++; 
		}
		return sb.toString();
	}

	/**
	 * Walks only the list rows currently on screen, skips child 0 and writes colorNo to ColourNo
	 * for each ticked row, matched by its serial text.
	 */
	public void setColour(int colorNo) 
	{
			int count = listView.getChildCount();
		    for (int i = 0; i < count; i++) 
		    {
		    	TextView srno =(TextView)listView.getChildAt(i).findViewById(R.id.castSrNo);
		    	if(i>=1)
		    	{
		    		CheckBox chk = (CheckBox)listView.getChildAt(i).findViewById(R.id.castCheck);
		    		if(chk.isChecked())
		    		{
		    			String[] colNms = {"ColourNo"};
		    			String[] val = {""+colorNo+"",""+srno.getText()};
		    			 // The values array holds the new column values first, then the
		    			 // where-clause arguments, so its length is the column count plus the
		    			 // placeholder count.
		    			 DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=?", val);
		    			 new DialogBox(CastWiseDist.this);
		    			 Log.i("Value of table", ""+colorNo+srno.getText().toString()+"-"+chk.isChecked());
		    		}
		    		
		    	}
		    }
	}
	 
	/**
	 * Clears the selected flag on every bean in the adapter so that ticks do not carry over to the
	 * next caste change.
	 */
	public void deSelcectRecord() {
		int count = listView.getChildCount();
		if(count==102) {
			count=count-1;
		}
		for (int i = 0; i < adapter.address_array.size(); i++) {
			if(adapter.address_array.get(i).isSelected()) {
				adapter.address_array.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Writes CastID to every selected bean's voter row, using the same label parsing as
	 * getVoterData to build the where clause.
	 */
	public void setCast(int CastID) 
	{
		String boothno,ConstNo;
		if(lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth")) {
			String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
			boothno = boothno1[0];
			ConstNo=boothno1[1];
		} else { 
			String details =lblselectbooth.getText().toString();
			String[] booth_details1 = details.split("-->");
			ConstNo=booth_details1[0];
			if(booth_details1[1].equalsIgnoreCase("Booth - All")){  
				boothno="0";
			} else {
				boothno = booth_details1[1].split("-")[0];
			}
		} 
	int count = listView.getChildCount();
	if(count==102) {
		count=count-1;
	}
	
		// "All Ward" omits constno and part "0" omits partno, so "All Ward-->Booth - All" updates
		// every voter with that serial number in any part or ward.
		if(!(lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth"))) {
			if(ConstNo.equalsIgnoreCase("All Ward")){ 
				for (int i = 0; i < adapter.address_array.size(); i++) {
					try
					{
						if(adapter.address_array.get(i).isSelected()) {
							int OnlineUPDateStatus = 0;
							SQLiteDatabase db= DatabaseManagement.initDatabase();
							// Read once for each selected row from operatingsettings id 1; stays 0
							// when that row is missing, and is written along with the caste.
							String qry = "Select OnlineUPDateStatus from operatingsettings where id=1";
					   		Cursor cur = db.rawQuery(qry,null);
					   		 
					        if(cur.moveToNext()) { 
					        	OnlineUPDateStatus=cur.getInt(0);
					        }
					        cur.close();
					        String[] colNms = {"Castid","OnlineUPDateStatus"};
							String[] val = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+"",""+boothno+""};
					        String[] val1 = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+""};
							if(boothno.equalsIgnoreCase("0")){ 
								DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=?", val1);
							}else {
								DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? ", val);
							}
							new DialogBox(CastWiseDist.this);
						}
					}catch(ClassCastException e){
					}
				}
			}
			else {  
				for (int i = 0; i < adapter.address_array.size(); i++) {
					try {
						if(adapter.address_array.get(i).isSelected()) {
							int OnlineUPDateStatus = 0;
							SQLiteDatabase db= DatabaseManagement.initDatabase();
							String qry = "Select OnlineUPDateStatus from operatingsettings where id=1";
							Cursor cur = db.rawQuery(qry,null);

							if(cur.moveToNext()) {
								OnlineUPDateStatus=cur.getInt(0);
							}
							cur.close();
							String[] colNms = {"Castid","OnlineUPDateStatus"};
							String[] val = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+"",""+boothno+"",""+ConstNo+""};
							String[] val1 = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+"",""+ConstNo+""};
							if(boothno.equalsIgnoreCase("0")){
								DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and constno=?", val1);
							}else {
								DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
							}
							new DialogBox(CastWiseDist.this);
						}
					}catch(ClassCastException e){
					}
				}
			}
		}else {
			// The "Select Booth" case uses the part and ward from GetDetails, so it normally
			// matches on serial, part and ward.
			for (int i = 0; i < adapter.address_array.size(); i++) {
				try {
					if(adapter.address_array.get(i).isSelected()) {
						int OnlineUPDateStatus = 0;
						SQLiteDatabase db= DatabaseManagement.initDatabase();
						String qry = "Select OnlineUPDateStatus from operatingsettings where id=1";
						Cursor cur = db.rawQuery(qry,null);

						if(cur.moveToNext()) {
							OnlineUPDateStatus=cur.getInt(0);
						}
						cur.close();
						String[] colNms = {"Castid","OnlineUPDateStatus"};
						String[] val = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+"",""+boothno+"",""+ConstNo+""};
						String[] val1 = {""+CastID+"",""+OnlineUPDateStatus+"",""+adapter.address_array.get(i).getSrNo()+"",""+ConstNo+""};
						if(boothno.equalsIgnoreCase("0")){
							DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and constno=?", val1);
						}else {
							DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?", val);
						}
						new DialogBox(CastWiseDist.this);
					}
				}catch(ClassCastException e){
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		// The reload is posted to the main looper, so it runs after this callback returns while
		// the progress dialog is visible, and the dialog is dismissed afterwards. It reads the
		// label text, not the spinner item.
		final ProgressDialog pd=ProgressDialog.show(CastWiseDist.this, "Loading..", "Please Wait...", true, false);
		Handler handler = new Handler(getBaseContext().getMainLooper());
		    handler.post(new Runnable() {
		        @Override
		        public void run() {
			         getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
		             pd.dismiss();
		        }
		    });
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Dialog that lists castes as "id-name"; picking one applies that caste to the voters selected
	 * in the outer list.
	 */
	class CastWiseList extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener
	{
		Button BtnBack,BtnSearch;
		ListView CastListPanel;
		EditText EtxtSearch;
		private ArrayAdapter<String> listAdapter;
		public CastWiseList(Context context) 
		{
			super(context);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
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
					CastWiseDist.CastWiseList.this.dismiss();
					break;		
			}
			
		}
		
		
		
		/**
		 * Rebuilds the adapter with the castes whose name contains the search text, each shown as
		 * "Castid-CastName". Errors are shown as a toast, and the list is then set to whatever was
		 * loaded.
		 */
		public void displayCast()
		{
			String[] header = {"Cast Name"};
		    ArrayList<String> itemList = new ArrayList<String>();
		    itemList.addAll(Arrays.asList(header));
		    listAdapter = new ArrayAdapter<String>(this.getContext(),R.layout.simplerow);
		   
		     try
		     {   
			    SQLiteDatabase db=DatabaseManagement.initDatabase();
			    Cursor cur;
			    cur=db.rawQuery("Select Castid,CastName from CastMaster where CastName like ?",new String[]{"%"+EtxtSearch.getText()+"%"});
			    
			   	while(cur.moveToNext())
			    { 	
			    	listAdapter.add(""+cur.getString(0).toString()+"-"+cur.getString(1).toString()+"");
			    }
			    cur.close();
			    db.close();
					
		   	}catch(Exception err){
		   		Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
		   		System.out.print(err.getMessage());
		   	}
	     
			CastListPanel.setAdapter(listAdapter);
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			TextView TxtSrno=(TextView)view;
			
			// The id is the text before the first "-", e.g. "7-Name" gives 7; a caste name
			// containing "-" does not change the id.
			String[] r1=String.valueOf(""+TxtSrno.getText()).split("-");
			int srno=Integer.parseInt(r1[0]);
			// setCast must read the selections before deSelcectRecord clears them, and the outer
			// search then rebuilds the list with the new castes.
			setCast(srno);
			deSelcectRecord();
			CastWiseDist.this.BtnSearch.performClick();
			BtnBack.performClick();
			this.dismiss();
		
		}
	}
}
