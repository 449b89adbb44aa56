/*
 * Shows voters grouped by surname, with a count per surname, in a list that can be filtered by
 * search text and by a ward and booth picked in a dialog, and sorted by that count. Tapping a
 * surname row opens VoterList for that surname and booth. The inner CastWiseList dialog lists
 * castes from CastMaster, and picking one writes that caste id to the matching VoterList rows
 * through setCast. GetVoterData sets boothno and ConstNo, and the row click handler and setCast
 * read them later, so the list must be loaded before either runs. The static SurName links a
 * SetCast button to the caste dialog.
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
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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

import com.mobile.adapter.HouseAdapter;
import com.mobile.bean.HouseBean;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class HouseWise  extends Activity implements OnClickListener,OnItemSelectedListener{
private Spinner sp,spZN;
private Spinner spinner;
private TextView TxtHouseID,TxtHName;
private TextView lblselectbooth;
private TableLayout TblView;
private TableRow TblRow;
private EditText EtxtHSe;
ProgressDialog pd;
int count;
private Button BtnBack,BtnSearch;
int tblRowCnt=0;
CastWiseList ObjCWL;
private LinearLayout MainPanel;
private LinearLayout FooterPanel;
Resources r;
/**
 * Set when a SetCast button is tapped, and read by CastWiseList.onItemClick as the surname to
 * update.
 */
public static String SurName="";
Button SortCol1,SortCol2;
HouseAdapter adapter;
ListView listView ;
			HouseBean house;
/**
 * Appended right after "order by" in every query, so it must keep its leading space. The initial
 * value sorts by surname, and the SortCol2 button switches it between count ascending and
 * descending.
 */
String sortStr=" surnameid Asc";
String TmpQry="";
/**
 * Booth filter for queries and for setCast; "0" stands for all booths.
 */
String boothno="";
/**
 * Ward value, or "All Ward" for no ward filter; it is read together with boothno.
 */
String ConstNo="";
/**
 * Wires the buttons, the booth picker dialog and the sort toggle, then does a first load with the
 * "Select Booth" label, so GetVoterData falls back to the default booth.
 */
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.housenolist);
this.setTitle("SurName Wise List");
        BtnBack=(Button) findViewById(R.id.BtnHouseBack);
        BtnBack.setOnClickListener(this);
       r =getResources();
        ObjCWL=new CastWiseList(this);
       SortCol1=(Button) findViewById(R.id.btnalphsort1);
       SortCol2=(Button) findViewById(R.id.btnalphsort2);
       
       lblselectbooth =(TextView)findViewById(R.id.lblselectbooth);
       
       // "Select Booth" is the value GetVoterData checks to choose the default booth from
       // GetDetails.
       lblselectbooth.setText("Select Booth");
       lblselectbooth.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

					// A new dialog is built on each tap. spZN holds wards and spinner holds booths
					// for the chosen ward.
					final Dialog dialog =new Dialog(HouseWise.this);
					dialog.setContentView(R.layout.submenuallvoterlist);
					dialog.setCancelable(false);
					dialog.setTitle("Select Criteria");
					
					Button btnClose =(Button)dialog.findViewById(R.id.btnClose);
					btnClose.setOnClickListener(new OnClickListener() {
						
						
						public void onClick(View v) {
							// Resetting the label back to "Select Booth" makes the reload use the
							// default booth again.
							lblselectbooth.setText("Select Booth");
							GetVoterData(EtxtHSe.getText().toString(),lblselectbooth.getText().toString());
							dialog.dismiss();
						}
					});
					
					Button btnOk =(Button)dialog.findViewById(R.id.btnOk);
					btnOk.setOnClickListener(new OnClickListener() {
						
						
						public void onClick(View v) {
							// Nothing happens until both a ward and a booth are selected.
							if(spZN.getSelectedItem()==null||spinner.getSelectedItem()==null)return;
							// Gives the label the "ward-->booth" form that GetVoterData splits;
							// for example, "12-->5-School" gives ward "12" and booth "5".
							lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
							lblselectbooth.setTag(spinner.getSelectedItem().toString());
							
							GetVoterData(EtxtHSe.getText().toString(),lblselectbooth.getText().toString());
							dialog.dismiss();
						}
					});
					// The OK listener above reads these fields only when it is tapped, so
					// assigning them after the listener is created still works.
					spZN =(Spinner)dialog.findViewById(R.id.spZN);
					spinner =(Spinner)dialog.findViewById(R.id.spinner);
					
							ArrayList<String> dist_array=GetDetails.LoadData();
							
							// The adapter and listener are set again for each entry, with the same
							// result each time. If LoadData returns no entries, spZN gets no
							// adapter, so the dialog's OK button then does nothing.
							for (int i = 0; i < dist_array.size(); i++)
							{
								ArrayAdapter aa = new ArrayAdapter<String>(HouseWise.this,android.R.layout.simple_spinner_item, dist_array);
								
								spZN.setAdapter(aa);
								
							spZN.setSelection(0);
							spZN.setOnItemSelectedListener(new OnItemSelectedListener() {
					    	   
					    	   // Refills the booth spinner from BoothMaster each time a ward is
					    	   // picked; "All Ward" skips the ward filter.
					    	   public  void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
					    	   {
					    		   String wardno=spZN.getSelectedItem().toString();
					    		   Cursor cur=null;
					    		   try
					    		   {
					    			   ArrayList<String> booth_array=new ArrayList<String>();
					    			   
					    			   SQLiteDatabase db=DatabaseManagement.initDatabase();
					    			   
					    			   if(wardno.equalsIgnoreCase("All Ward"))
					    			   {
					    				   String qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
					    				   cur=db.rawQuery(qry, null);
					    			   }else
					    			   {
					    				   String qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+wardno+"'";
					    				   cur=db.rawQuery(qry, null);
					    			   }
					    			   // the first entry stands for all booths
					    			   int pos=0;
					    			   if(pos==0)
					    			   {
					    				   booth_array.add(pos,"Booth - All");
					    			   }
					    			   // Each booth entry becomes "PartNo-BoothName", for example
					    			   // "5-School", which GetVoterData later cuts at the first
					    			   // hyphen.
					    			   while(cur.moveToNext())
					    			   {
					    				   pos++;
					    				   booth_array.add(cur.getString(0)+"-"+cur.getString(1));
					    			   }
					    			   
					    			   ArrayAdapter aa1 = new ArrayAdapter<String>(HouseWise.this,android.R.layout.simple_spinner_item, booth_array);
					    			   
					    			   spinner.setAdapter(aa1);
					    			   // Index 0 is "Booth - All", so a new ward starts with all
					    			   // of its booths.
					    			   spinner.setSelection(0);
					    			   
					    			   spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
							    					    	   
							    					    	   public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
							    					    	   {
							    					    		   
							    					    	   }
							    					    	   
							    					    	   public void onNothingSelected(AdapterView<?> parentView) 
							    					    	   {
							    					    		  
							    					    	   }
					    					         
					    					         });
					    		   }
					    		   catch(Exception err)
					    		   {
					    			   // A failed query is only logged, and the booth spinner
					    			   // keeps whatever adapter it had before.
					    			   Log.e("Error",err.getMessage());
					    		   }
					    		   finally
					    		   {
					    			   if(cur!=null)
					    				   cur.close();
					    		   }
					    		 
					    	   }
					    	   
					    	   public void onNothingSelected(AdapterView<?> parentView) 
					    	   {
					    		  
					    	   }
					    });
							}
							dialog.show();
			}
		});
       
       // The button text shows the next direction. When it reads "Desc" (any case), the list sorts
       // by count descending and the text becomes "ASC", and the other way round. The Search click
       // then reloads with the new order.
       SortCol2.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			if(SortCol2.getText().toString().equalsIgnoreCase("Desc"))
			{
				sortStr=" surnmcount Desc";
				SortCol2.setText("ASC");
				// BtnSearch is assigned later in onCreate, but it is set before any sort click can
				// happen.
				BtnSearch.performClick();
			}
			else
			{
				sortStr=" surnmcount Asc";
				SortCol2.setText("DESC");
				BtnSearch.performClick();
			}
			
		}
	});
        BtnSearch=(Button)findViewById(R.id.BtnHouseSearch);
        BtnSearch.setOnClickListener(this);
        
       EtxtHSe=(EditText) findViewById(R.id.ETxthouseno);
     
       // Booth spinner from the layout; the TableRow branch of onClick reads its selected entry.
       sp=(Spinner) findViewById(R.id.SPHOUSEBoothList);

       GetVoterData(EtxtHSe.getText().toString(),lblselectbooth.getText().toString());
       // Keeps the soft keyboard hidden when the screen opens.
       this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
}

/**
 * Handles Search and Back. In the default branch, a tapped TableRow opens VoterList with the row's
 * first cell and the booth number.
 */
public  void onClick(View v) {
	
	switch (v.getId())
	{
	case R.id.BtnHouseSearch:
		GetVoterData(EtxtHSe.getText().toString(),lblselectbooth.getText().toString());
		break;
	case R.id.BtnHouseBack:
		finish();
		break;
		
		default :
			
			if(v instanceof TableRow )
			{
				
				TableRow row=(TableRow) v;
		    	       								         
				 TextView item=(TextView)row.getChildAt(0);
		          
		          //*******Transfering To Voter List********************
		          Intent intent=new Intent(this,VoterList.class);
		          
					 try
					 {
						 // Takes the text before the first hyphen of the selected booth entry. A
						 // missing selection throws NullPointerException, which is caught.
						 String [] splStr=sp.getSelectedItem().toString().split("-");
						 
						 Bundle bnd=new Bundle();
						 bnd.putString("Title", "SurName Wise List");
						 bnd.putString("Param", item.getText()+"#"+splStr[0]);
						 intent.putExtras(bnd);
						 
					 }
					 catch(NullPointerException npe)
					 {
						 Log.i("Matadar Appli Error", "Can't find bundle");	
					 }
					 finally
					 {
						 // Starts VoterList even if the bundle could not be built, in which case
						 // it gets no extras.
						 startActivity(intent);
					 }   
		    }
			
			break;
	}
}
/**
 * Works out ward and booth from the label text, picks one of nine query shapes, and rebuilds the
 * list adapter with a header row followed by one row per surname.
 */
public void GetVoterData(String SearchTxt,String BoothNo)
{	
	    
	   try
       {
          // Raises the priority of the calling thread, which is the UI thread for every caller
          // shown here.
          Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
         
          if(BoothNo.equalsIgnoreCase("Select Booth"))
          {
                  // The default value is split on "#". The first part becomes the booth and the
                  // second part the ward.
                  String [] boothno1 = GetDetails.getFirstBoothNo().split("#");

                  boothno=boothno1[0];
                  ConstNo=boothno1[1];
		  
          }
          else
          {
       	   // label text has the form "ward-->booth"
       	   String [] booth_details1=BoothNo.toString().split("-->");
       	
       	   ConstNo=booth_details1[0];
       	   
       	   
       	   // "Booth - All" maps to "0", which the query branches below read as no booth filter.
       	   if(booth_details1[1].equalsIgnoreCase("Booth - All"))
       	   {
       		  
       		   boothno="0";
       	   }
       	   else
       	   {
       		   // Keeps only the part number. For example, "5-School" gives "5".
       		   boothno= booth_details1[1].split("-")[0];
       	   }
       	   
          }          
         
         SQLiteDatabase db=DatabaseManagement.initDatabase();
         String qry="";
         Cursor cur=null;
         // Both LIKE arguments wrap the search text in %. Empty text gives "%%", which matches any
         // non-null surname or full name.
         String [] likeArgs={"%"+SearchTxt+"%","%"+SearchTxt+"%"};

	
	// A ward and booth chosen in the dialog. The else branch covers the default booth from
	// GetDetails.
	if(!BoothNo.equalsIgnoreCase("Select Booth"))
	{
	if(ConstNo.equalsIgnoreCase("All Ward"))
      {
		
   
      // When the booth is "0", the first two branches run the same query; search text only changes
      // the LIKE arguments.
      if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
      {
    	
    	   qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) group by surnameid order by"+sortStr; 
		   cur=db.rawQuery(qry, likeArgs);
				     		
      }
      else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
      {
    	 
    	
    	 qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) group by surnameid order by"+sortStr; 
			   cur=db.rawQuery(qry, likeArgs);
			     		
      }
      else
      {
    	  
    	  
    	  // With "All Ward", only the part number narrows the results.
    	  qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and partno='"+boothno+"' group by surnameid order by"+sortStr; 
		    cur=db.rawQuery(qry, likeArgs);
		   
      }
      }
      else
      {
   
      // A specific ward: ConstNo is always added, and partno is added as well when a single booth
      // is chosen.
      if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
      {
    	
    	
    	 qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and ConstNo='"+ConstNo+"' group by surnameid order by"+sortStr; 
    	 
		   cur=db.rawQuery(qry, likeArgs);
				     		
      }
      else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
      {
    	 
    	
    	 // With search text and all booths, only the ward filter is applied.
    	 qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and ConstNo=? group by surnameid order by"+sortStr; 
		   // Here the ward goes in as a third bound argument, matching the third placeholder.
		   cur=db.rawQuery(qry, new String[]{likeArgs[0],likeArgs[1],ConstNo});
		     		
      }
      else
      {
    	 
    	  qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and partno='"+boothno+"' and ConstNo='"+ConstNo+"' group by surnameid order by"+sortStr; 
		   cur=db.rawQuery(qry, likeArgs);
		   
		  
      } 
      }
	
	}
	else
	{
		
		// Default-booth branch. ConstNo and boothno both come from GetDetails.getFirstBoothNo.
		if(SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		 {
			 qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and ConstNo='"+ConstNo+"' group by surnameid order by"+sortStr; 
				 cur=db.rawQuery(qry, likeArgs);
			    					 		
		 }
		 else if(!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		 {
						 // With search text and booth "0", this branch has no ward filter.
						 qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) group by surnameid order by"+sortStr;
					     cur=db.rawQuery(qry, likeArgs);
					 		
		 }
		 else
		 {
			        qry="select surnameid,count(surnameid) as surnmcount,partno,constno from voterlist where (surnameid like ? or fullname like ?) and partno='"+boothno+"' and ConstNo='"+ConstNo+"' group by surnameid order by"+sortStr;
							cur=db.rawQuery(qry, likeArgs);
					
		 }
		
	}
	
	
		Log.d("qry", "--------->"+qry);
		
		ArrayList<HouseBean> arrayOfUsers = new ArrayList<HouseBean>();
	     // A new adapter is made on every call, so earlier rows are dropped.
	     adapter = new HouseAdapter(this, arrayOfUsers,ObjCWL);
	     
	        listView = (ListView)findViewById(R.id.houseList);
	     listView.setAdapter(adapter);
	     listView.setDivider(null);
	     
	     // header row of the list
	     house = new HouseBean("SurName","Total QTY");
	     adapter.add(house);
	     listView.setAdapter(adapter);
	 	 listView.setClickable(true);
	    
	     if(cur!=null)
	     {
	     while(cur.moveToNext())
	     {
	    	  // The columns are surname, count, part number and ward. Appending "" turns a null
	    	  // column into the text "null".
	    	  house = new HouseBean(cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"");
	     
	     adapter.add(house);
	     }
	     cur.close();
	     }
	     db.close();
	     
	     listView.setAdapter(adapter);
	 	 
	 	// Passes "surname#booth" as Param and the ward as CONSTNO. The booth can be "0" for all
	 	// booths.
	 	listView.setOnItemClickListener(new OnItemClickListener() {

	 		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	 			
	 				    TextView item=(TextView)view.findViewById(R.id.houseSur);
						 
						  // A case-insensitive match, so the "SurName" header row opens nothing.
						  if(!item.getText().toString().equalsIgnoreCase("Surname"))
			          {
				          //*******Transfering To Voter List********************
				          Intent intent=new Intent(HouseWise.this,VoterList.class);
				          
							 try
							 {
								 Bundle bnd=new Bundle();
								 bnd.putString("Title", "SurName Wise List");
								 bnd.putString("Param", item.getText()+"#"+boothno);
								 bnd.putString("CONSTNO", ConstNo);
								 intent.putExtras(bnd);
								 
							 }
							 catch(NullPointerException npe)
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
	 	
	 	
	 	// The header panel is hidden once the list scrolls away from position 0 and shown again at
	 	// the top. The footer is only ever set visible here.
	 	listView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

		        LinearLayout footerLayout = (LinearLayout) findViewById(R.id.housefooterpanel);
		        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.allvheaderpanel);

		       
		        int firstVisibleRow = listView.getFirstVisiblePosition();

		        
		        if(firstVisibleRow == 0)
		        {
		        	footerLayout.setVisibility(View.VISIBLE);
		        	headerLayout.setVisibility(View.VISIBLE);
		        }
		        else
		        {
		        	
		        	headerLayout.setVisibility(View.GONE);
		        	
		        }
			}
		});
       }
       catch(Exception e)
       {
    	   // Any failure, such as a label without "-->", is only logged. If it happens before the
    	   // new adapter is set, the list keeps its previous contents.
    	   Log.e("Error", e.getMessage());
       }
}

// Appends a "Show More.." row that loads the next batch of rows from the cursor
public void getBLastRowButton(final Cursor cur)
{
	final TableRow TRowBNxt=new TableRow(this);
	Button BtnNxt=new Button(this);
	BtnNxt.setText("Show More..");
	BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
	TRowBNxt.addView(new TextView(getBaseContext()));  
	TRowBNxt.addView(new TextView(getBaseContext())); 
	TRowBNxt.addView(BtnNxt);
    TblView.addView(TRowBNxt,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
    BtnNxt.setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View v) {

                   showDialog();
                Handler handler=new Handler(getBaseContext().getMainLooper());
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The old button row is removed before new rows are added, so only one
                        // "Show More.." row is kept at the end.
                        TblView.removeView(TRowBNxt);
                        count=1;
                        while(cur.moveToNext()) 
                        {
                            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                            getDataRow(cur);
                          
                            if(count==500)
                                break;
                                
                            count++;
                        }
                            // A new button is added even when the cursor is used up; a later tap
                            // then adds no rows.
                            getBLastRowButton(cur);
                            pd.dismiss();
                    }
                });
                    
        }    
    });
	}
	
	/**
	 * Builds a row from cursor columns 0 and 1, plus a SetCast button that starts caste selection
	 * for that row's surname.
	 */
	private void getDataRow(Cursor cur)
	{
		TblRow=new TableRow(this);
		
		TxtHouseID=new TextView(this);
		
		TxtHouseID.setPadding(2,0,5,0);
		TxtHouseID.setGravity(Gravity.CENTER);
		TxtHouseID.setText(new StringBuilder().append(cur.getString(0)).toString());
		TxtHouseID.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		TxtHName=new TextView(this);
		TxtHName.setPadding(2,0,5,0);
		TxtHName.setGravity(Gravity.CENTER);
		TxtHName.setText(new StringBuilder().append(cur.getString(1)).toString());
		Log.i("Value of cur-",cur.getString(0)+"-"+cur.getString(1));
		TxtHName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		Button btnSetCast = new Button(this);
		btnSetCast.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // The surname is read from the first cell of the button's parent row.
                TextView items=(TextView)(((TableRow)v.getParent()).getChildAt(0));
                // The dialog must be shown first, because its BtnSearch field is assigned only in
                // its onCreate, which runs on the first show.
                ObjCWL.show();
                ObjCWL.BtnSearch.performClick();
                // Set after the caste list refresh. It only has to be in place before a caste is
                // picked.
                SurName= (items.getText()+"");
                Log.i("Surname",SurName);
            }
        });
		btnSetCast.setTag(""+tblRowCnt);
		btnSetCast.setText("SetCast");
		btnSetCast.setBackgroundDrawable(r.getDrawable(R.drawable.btnyellow));
    }

public void showDialog()
	{
		// Indeterminate and not cancelable. It is stored in pd so that the batch loader can
		// dismiss it.
		pd=ProgressDialog.show(this, "Loading..", "Please Wait...",true,false);
	}
/**
 * Reloads with the current search text and booth label, whatever item was picked.
 */
public void onItemSelected(AdapterView<?> parent, View view, int pos,
		long id) {
	
	parent.getItemAtPosition(pos).toString();
	GetVoterData(EtxtHSe.getText().toString(),lblselectbooth.getText().toString());
	
	
}

public void onNothingSelected(AdapterView<?> parent) {
	
}
/**
 * Reads OnlineUPDateStatus from operatingsettings row 1, using 0 if that row is missing. It then
 * sets Castid and that status on VoterList rows with this surname, narrowed by partno unless
 * boothno is "0", and by constno unless it is "All Ward".
 */
public void setCast(String SurName,int CastID,String cast_name,String constno,String boothno)
{
    SQLiteDatabase db=DatabaseManagement.initDatabase();
    Cursor cur=db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
    int OnlineUPDateStatus=0;
    if(cur.moveToNext())
    {
        OnlineUPDateStatus=cur.getInt(0);
    }
    cur.close();
    db.close();
    Log.i("InSetCast",SurName);
    // The first two values in each array fill these columns; the rest bind the where placeholders
    // in order.
    String [] colNms={"Castid","OnlineUPDateStatus"};
    if(constno.equalsIgnoreCase("All Ward"))
    {
    	if(boothno.equalsIgnoreCase("0"))
        {
    		 String [] val1={CastID+"",OnlineUPDateStatus+"",""+SurName};
         	DatabaseManagement.updateTable("VoterList",colNms," where surnameid=? ",val1);
         	new DialogBox(HouseWise.this);
         	
        }
    	else
        {
        	
        	 String [] val={CastID+"",OnlineUPDateStatus+"",""+SurName,""+boothno};
           	DatabaseManagement.updateTable("VoterList",colNms," where surnameid=? and partno=?",val);
           	new DialogBox(HouseWise.this);
        	
        }
    	
    }else 
    {
    if(boothno.equalsIgnoreCase("0"))
    {
    	 String [] val1={CastID+"",OnlineUPDateStatus+"",""+SurName,""+constno};
     	DatabaseManagement.updateTable("VoterList",colNms," where surnameid=? and constno=? ",val1);
     	new DialogBox(HouseWise.this);
     	
    }
    else
    {
    	 // For example, ward "12" and booth "5" bind {castId, status, surname, "5", "12"} to
    	 // surnameid, partno and constno.
    	 String [] val={CastID+"",OnlineUPDateStatus+"",""+SurName,""+boothno,""+constno};
       	DatabaseManagement.updateTable("VoterList",colNms," where surnameid=? and partno=? and constno=?",val);
       	new DialogBox(HouseWise.this);
    	
    }
   
    }
    
    Toast.makeText(this, cast_name+" Cast is set to"+SurName+"Family"
          ,Toast.LENGTH_SHORT).show();
    
}
	/**
	 * Non-static inner dialog, so it can call setCast and read SurName, ConstNo and boothno from
	 * the activity.
	 */
	public class CastWiseList extends Dialog implements android.view.View.OnClickListener,OnItemClickListener

{
	Button BtnBack;
	ListView CastListPanel;
       public Button BtnSearch;
       EditText EtxtSearch;
       private ArrayAdapter<String> listAdapter;
	/**
	 * Only stores the context; the views are built in onCreate on the first show().
	 */
	public CastWiseList(Context context) 
	{
		super(context);
		
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.castwiselist);
		BtnBack=(Button)  findViewById(R.id.BtnCastListBack);
		BtnSearch=(Button)  findViewById(R.id.BtnCastListSearch);
		EtxtSearch=(EditText)findViewById(R.id.CastListTxtSearch);
		CastListPanel=(ListView) findViewById(R.id.castlist);
		BtnBack.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		this.setTitle("Select Cast");
		displayCast();
		CastListPanel.setOnItemClickListener(this);
	}
	public void onClick(View v) 
	{
		
		switch (v.getId())
		{
		case R.id.BtnCastListSearch:
			displayCast();
			break;
		case R.id.BtnCastListBack:
                        this.dismiss();

			break;
		default:
			break;	
		
		}
	}
	
	/**
	 * Replaces the adapter with CastMaster rows whose name contains the search text, each shown as
	 * "id-name".
	 */
	public void displayCast()
	{
		   String[] header = new String[]{"Cast Name"};
		   
		   ArrayList<String> itemList = new ArrayList<String>();
		   itemList.addAll( Arrays.asList(header) );
		 	listAdapter = new ArrayAdapter<String>(getContext(), R.layout.simplerow);
                  try
                  {
                          SQLiteDatabase db=DatabaseManagement.initDatabase();
                          Cursor cur=db.rawQuery("Select Castid,CastName from CastMaster where CastName like ?",new String[]{"%"+EtxtSearch.getText()+"%"});
                          while(cur.moveToNext())
                          {
                                    listAdapter.add(cur.getString(0).toString()+"-"+cur.getString(1).toString());
                          }
                          cur.close();
                          db.close();
                          
		 }catch(Exception err)
		 {
			// The error is shown as a toast, and the adapter, possibly partly filled, is still set
			// below.
			Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
			System.out.print(err.getMessage());
		 }
		 
		 CastListPanel.setAdapter(listAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
                // list rows have the form "castId-castName"
                TextView TxtSrno=(TextView) view;
                // Rows have the form "castId-castName". A non-numeric id makes parseInt throw, and
                // that is not caught here. A name with a hyphen is cut at that hyphen.
                String [] StrSrno=String.valueOf(TxtSrno.getText()+"").split("-");
                                int srno = Integer.parseInt(StrSrno[0]);
                                String cast_name=StrSrno[1];
                    
                // The ward and booth come from the last GetVoterData call, so the update uses the
                // scope last loaded.
                setCast(SurName,srno,cast_name,ConstNo,boothno);
                    
                    // Refreshes the caste list, then the Back click dismisses the dialog.
                    BtnSearch.performClick();
                    
                    BtnBack.performClick();
	}
	}
}
