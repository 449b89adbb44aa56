/*
 * Lists voters from the local SQLite database in a table, filtered by a booth (part number) chosen
 * in a spinner and by a name fragment typed in a text box. onCreate fills the spinner from
 * BoothMaster. A spinner selection or the search button clears the table and calls getVoterData,
 * which runs one of four VoterList queries, keeps the cursor in the field cur and adds rows
 * through getDataRow in batches of 100. A "Show More.." row reads the next batch from the same
 * cursor, so cur stays open between calls, and each new search closes the previous one. Tapping a
 * voter row opens VoterDetails for that voter.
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
import android.view.ViewGroup.LayoutParams;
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

public class SendSMSFamilyWise extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private TableRow TblRow;
	private Button BtnBack;
	private EditText EtxtTblSe;
	private Button BtnSearch;
	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	private TableLayout TblView;
	/**
	 * Result of the latest search, shared by getVoterData and its Show More handler. It is left
	 * open so that later batches continue from where the previous batch stopped.
	 */
	Cursor cur = null;
	/**
	 * Dialog opened by showDialog and dismissed when a Show More batch finishes.
	 */
	ProgressDialog pd;
	/**
	 * Running count of rows read in the current search; getVoterData resets it to 1, and both the
	 * first batch and Show More advance it.
	 */
	int count=1;
	private static final String Boothno = null;
	private Spinner sp;
	Resources r;
    @Override                                          
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmsfamilywise);
     	
		BtnBack = (Button) findViewById(R.id.BtnFWBack);
    	BtnBack.setOnClickListener(this);
    	TblView=(TableLayout)findViewById(R.id.fwmiddle);
    	
    	BtnSearch=(Button)findViewById(R.id.BtnFWSearch);
    	BtnSearch.setOnClickListener(this);
    	EtxtTblSe=(EditText)findViewById(R.id.txtFWSearch);
    	
    	r=this.getResources();
    	
		
		sp=(Spinner)findViewById(R.id.SPBoothList);//boothlist
		// This local count is separate from the field of the same name and only tracks how many
		// booths have been added to the list.
		int count=0;
		try
		{
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			ArrayList<String> BoothList=new ArrayList<String>();
        	// Each row becomes an item "PartNo-BoothName", such as "12-School"; onClick and
        	// onItemSelected later split it on "-" and parse the first piece as the booth number.
        	Cursor cur1= db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo", null);
			
			// "Booth - All" goes in at index 0, and each booth is then inserted after it, at index
			// count+1, so it always stays first.
			if(count==0)
        	{
        		BoothList.add(count,"Booth - All");
        	}
        	
			while(cur1.moveToNext())
			{		
				
				BoothList.add(count+1,cur1.getString(0) + "-"+cur1.getString(1));
				count++;
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
							
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			
			// Index 0 is "Booth - All".
			sp.setSelection(0);
			sp.setOnItemSelectedListener(this);
			
			cur1.close();
			db.close();
        }
		catch(Exception e)
		{
			Log.e("Error", "Booth list could not be loaded", e);
			
		}
    	
	}
    
    
    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.BtnFWSearch:
							// Booth number 0 tells getVoterData to search across all booths.
							if(sp.getSelectedItem().equals("Booth - All")) 
							{
								TblView.removeAllViews();
								getVoterData(EtxtTblSe.getText().toString(),0);	
							}
							else
							{
								TblView.removeAllViews();
								String[] Temp=sp.getSelectedItem().toString().split("-");
								// For "12-School", Temp[0] is "12", so BoothNo becomes 12.
								int BoothNo=Integer.parseInt(Temp[0]);
								getVoterData(EtxtTblSe.getText().toString(),BoothNo);
							}
					break;
			case R.id.BtnFWBack:
								finish();
								break;
			default:
					// getDataRow registers this activity as the click listener of each voter row;
					// the header row gets no listener, so only voter rows reach this branch.
					if(v instanceof TableRow)
					{
							TableRow row = (TableRow)v;
							String value=new String();
						   	// Child 1 holds the serial number and child 0 the part number,
						   	// matching the order in which getDataRow adds them.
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
							catch(NullPointerException e)
							{
									Log.i("Matadar Appli Error","Can't find bundle");
							}
							finally
							{
									// Because the start is in finally, VoterDetails opens even if
									// filling the bundle failed, just without the extras.
									startActivity(intent);
							}
					}
		
		}
		
	}
	/**
	 * Chooses one of four queries from the two inputs: empty text with booth 0 lists every voter,
	 * text alone searches all booths by name, a booth alone lists that booth, and both inputs
	 * filter together; every query sorts by houseno. It then adds a header row, at most 100 voter
	 * rows, and a Show More row when the batch filled up. Exceptions are only logged, so the table
	 * keeps whatever was already added.
	 */
	public void getVoterData(String SearchTxt,int Boothno)
	{
		try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				
				// The previous search's cursor is closed before cur is replaced.
				if(cur!=null)
					cur.close();
				if(SearchTxt.equalsIgnoreCase("") && Boothno!=0)
				{
				// With an empty SearchTxt the pattern is '%%', which matches any non-null name, so
				// this query lists the whole booth.
				cur = db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno "+
									" from VoterList where fullname like '%"+SearchTxt+"%' and partno="+Boothno+" order by houseno", null);
				}
				else if(!SearchTxt.equalsIgnoreCase("") && Boothno==0)
				{
				 cur = db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno "+
									" from VoterList where fullname like ? order by houseno", new String[]{"%"+SearchTxt+"%"});	
				}
				else if(SearchTxt.equalsIgnoreCase("") && Boothno==0)
				{
					cur = db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno "+
									" from VoterList  order by houseno  ", null);
				}
				else
				{
						cur = db.rawQuery("Select SrNoInPart,PartNo,FullName_unicode,colourno "+
								" from VoterList where partno="+Boothno+" and fullname like ? order by houseno", new String[]{"%"+SearchTxt+"%"});

				}
				
				TableRow TblHeader = new TableRow(this);
				TextView col1 = new TextView(this);
				TextView col2 = new TextView(this);
				TextView col3 = new TextView(this);
				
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
				TblView.addView(TblHeader,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                             LayoutParams.WRAP_CONTENT)); 
				
			count=1;
			// count starts at 1, and the loop breaks right after the row at which it reaches 100,
			// so at most 100 rows are added here and any others remain in cur.
			while(cur.moveToNext())
			{
				getDataRow(cur);
				if(count==100)
				break;
				count++;
			}
			
			
			
			
			
			
			// The table now holds the header plus the voter rows, so more than 100 children (that
			// is, 101) means this batch filled all 100 rows.
			if(TblView.getChildCount()>100)
			{
				final TableRow TRowBNxt = new TableRow(this);
				TRowBNxt.setGravity(Gravity.CENTER);
				Button BtnNxt = new Button(this);
				BtnNxt.setText("Show More..");
				BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
				TRowBNxt.addView(BtnNxt);
				TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                		 LayoutParams.WRAP_CONTENT));
				BtnNxt.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v)
					{
						showDialog();
						// The work is queued on the main looper instead of running inside this
						// click; the queued runnable dismisses pd when it finishes.
						Handler refresh =new Handler(getBaseContext().getMainLooper());
						  
						refresh.post(new Runnable()
						{
							public void run()
							{
								// The button row is removed so new rows land below the last voter,
								// and it is added back only if this batch also reached 100 rows.
								TblView.removeView(TRowBNxt);
								int shown=0;
								while(cur.moveToNext())
								{
									Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
									getDataRow(cur);
									// shown counts this batch alone, while the field count keeps
									// the running total.
									if(++shown==100)
									break;
									count++;
								}
								if(shown==100)
									TblView.addView(TRowBNxt,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
								pd.dismiss();
							}
						});
					}
					
				});
			}
		} catch (Exception e) {
			Log.e("Error", e.getMessage()); 
		}
		
	}
	
	/**
	 * The dialog is indeterminate and not cancelable, and is kept in pd so the Show More runnable
	 * can dismiss it.
	 */
	public void showDialog() {
        pd = ProgressDialog.show(this, "Loading..", "Please Wait...",
                true, false);
    }
	/**
	 * Appends a light grey summary row showing the male, female and total counts read from
	 * BoothMaster for a part number; if several rows match, the cells keep the last row's values.
	 */
	public void getFooter()
	{
		TableRow TblFooter=new TableRow(this);
			
			TextView fcol1 = new TextView(this);
			TextView fcol2 = new TextView(this);
			TextView fcol3 = new TextView(this);
			SQLiteDatabase db=null;
			Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno+"", null);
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
			TblFooter.addView(fcol1);
			TblFooter.addView(fcol2);
			TblFooter.addView(fcol3);
			TblView.addView(TblFooter,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			cur2.close();
	}
	
	/**
	 * Builds one table row from the cursor's current position: part number, serial number and name
	 * (columns 1, 0 and 2), styled by colourno in column 3, then appends it to TblView. Each call
	 * overwrites the fields TblRow, TxtPartNo, TxtSrno and TxtFName.
	 */
	public void getDataRow(Cursor cur)
	{
		TblRow = new TableRow(this);
		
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
    	TxtFName.setPadding(8, 8, 8, 8);
    	TxtFName.setText(" "+cur.getString(2));
    	TblRow.addView(TxtFName);
    	
    	
    	  // colourno picks the style: 4 is white, 3 red with white text, 2 light blue, 1 yellow,
    	  // and 0 green with white text; any other value keeps the default look. SendSmsColorWise
    	  // sends these same numbers as colour codes.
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
		
    	// The row's listener is this activity, whose onClick opens VoterDetails for the row.
    	TblRow.setOnClickListener(this);
    	TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                           LayoutParams.WRAP_CONTENT));
	}


	/**
	 * On each booth selection, a toast shows the item, and the table is cleared and reloaded with
	 * the current search text, for that booth or for all booths on "Booth - All". The reload is
	 * posted to the main looper behind a progress dialog that the reload dismisses when done.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		Toast toast = Toast.makeText(getBaseContext(),parent.getItemAtPosition(pos).toString(), Toast.LENGTH_LONG);
        toast.show();
		final ProgressDialog pd1 = ProgressDialog.show(SendSMSFamilyWise.this, "Loading..", "Please Wait...",
                true, false);
		Handler refresh =new Handler(getBaseContext().getMainLooper());
		  
		refresh.post(new Runnable()
		{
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
					Log.i("Search Status",EtxtTblSe.getText()+" " +BoothNo);
					Toast.makeText(getBaseContext(),EtxtTblSe.getText()+" " +BoothNo, Toast.LENGTH_SHORT).show();
				}
				pd1.dismiss();
			}
		});
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
