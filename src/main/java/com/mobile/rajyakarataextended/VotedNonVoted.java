/*
 * Shows voters from the local SQLite database in a three-column table, filtered by whether they
 * voted, by a name fragment and by booth. onCreate fills the booth spinner from BoothMaster and
 * draws the voted list for every booth. After that, the radio buttons, the search button and a
 * spinner selection each rebuild the filter, clear the table and call VoterDisplay. VoterDisplay
 * adds a header row, one clickable row per voter and a footer with the booth's male, female and
 * total counts. Tapping a voter row opens VoterDetails with that row's part and serial numbers.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Handles clicks for its buttons and the table rows it builds, and selection events for the booth
 * spinner.
 */
public class VotedNonVoted extends Activity implements View.OnClickListener,OnItemSelectedListener  {
	
	/**
	 * These three views are replaced for every data row VoterDisplay draws, so after a call they
	 * hold the last row's cells.
	 */
	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	
	private EditText EtxtTblSe;
	private RadioButton BtnVoted;
	private RadioButton BtnNVoted;
	
	private TableLayout TblView;
	private LinearLayout FooterPanel;
	private LinearLayout MainPanel;
	private TableRow TblRow;
	
	private Spinner sp;
	private Button BtnBack;
	private Button BtnSearch;
	
	Resources resources;//To get Drawable Properties
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.votednvoted);
        
        BtnBack=(Button) findViewById(R.id.BtnVSTATBack);
        BtnBack.setOnClickListener(this);
        
        TblView=(TableLayout)findViewById(R.id.Vstatmiddle);
        
        BtnSearch=(Button)findViewById(R.id.BtnVSTATSearch);
        
        
        
        
        BtnVoted=(RadioButton)findViewById(R.id.BtnVSTATvoted);
        BtnNVoted=(RadioButton)findViewById(R.id.BtnVSTATNVoted);
       
        
       
       
        BtnVoted.setOnClickListener(this);
        BtnNVoted.setOnClickListener(this);
        BtnSearch.setOnClickListener(this);
        
        EtxtTblSe=(EditText)findViewById(R.id.txtvstatsearch);
        
        
        resources=getResources();
        
        sp=(Spinner)findViewById(R.id.vstatspinner );

        // Spinner items are built in order: "Booth - All" at position 0, then one
        // "PartNo-BoothName" entry per distinct BoothMaster row at positions 1 to n.
        try {
	    		SQLiteDatabase db=DatabaseManagement.initDatabase();
	    		ArrayList<String> BoothList=new ArrayList<String>();
	    		Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster", null);
	    		int count=0;
	    			
	    			if (count==0){
	    				BoothList.add(count, "Booth - All");
	    				
		    			while(cur1.moveToNext()){
		    				count=count+1;
		    				// Handlers later read the booth number as the text before the first
		    				// "-". For example, "12-Town Hall" gives 12.
		    				BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));		    				
		    			}
	    			}
	    		cur1.close();
	    		ArrayAdapter aa=new ArrayAdapter(this, android.R.layout.simple_spinner_item,BoothList);
	    		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		sp.setAdapter(aa);
	    		sp.setOnItemSelectedListener(this);
	    		cur1.close();
	    		db.close();
    		} catch (Exception e) 
    		{
    		}
	    		// The first display shows every voted voter with no name filter. Booth 0 makes the
	    		// footer look up BoothMaster with partno=0.
	    		VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='Y'  ",0);
    } 
     @Override
	public void onClick(View v) {
		switch(v.getId()){	
		case R.id.BtnVSTATvoted:
			
			// Every filter path reads the flag from BtnVoted alone: 'Y' when it is checked,
			// otherwise 'N'.
			String splStr=sp.getSelectedItem().toString();
			if(sp.getSelectedItem().toString().equalsIgnoreCase("Booth - All")){
				TblView.removeAllViews();
				char ch;
				if(BtnVoted.isChecked()){
			ch='Y';
			}else{ch='N';}
			// Single quotes in the search text are doubled so they stay inside the SQL string
			// literal. For example, O'Neil becomes O''Neil, and the filter becomes fullname like
			// '%O''Neil%'.
			VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%'  ",0);
			break;
			}
			else{
				// For "7-Primary School", split("-")[0] is "7", so BoothNo is 7. That value
				// filters voterlist by partno and selects the footer counts.
				int BoothNo=Integer.parseInt(splStr.split("-")[0]);
				TblView.removeAllViews();
				 char ch;
					if(BtnVoted.isChecked()){
				ch='Y';
				}else{ch='N';}
				VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' and partno="+BoothNo+"  ",BoothNo);
				Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
				Toast.makeText(getBaseContext(),EtxtTblSe.getText()+" "+BoothNo , Toast.LENGTH_SHORT).show();
				
				
				
			}
			break;
		// This case runs the same logic as the voted button. The 'Y' or 'N' filter still comes
		// from BtnVoted.isChecked(), not from the button that was clicked.
		case R.id.BtnVSTATNVoted:
			String splStr1=sp.getSelectedItem().toString();
			if(sp.getSelectedItem().toString().equalsIgnoreCase("Booth - All")){
				TblView.removeAllViews();
				char ch;
				if(BtnVoted.isChecked()){
			ch='Y';
			}else{ch='N';}
			VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%'  ",0);
			break;
			}
			else{
				int BoothNo=Integer.parseInt(splStr1.split("-")[0]);
				TblView.removeAllViews();
				 char ch;
					if(BtnVoted.isChecked()){
				ch='Y';
				}else{ch='N';}
				VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' and partno="+BoothNo+"  ",BoothNo);
				Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
				Toast.makeText(getBaseContext(),EtxtTblSe.getText()+" "+BoothNo , Toast.LENGTH_SHORT).show();
			
			
			
			}
			break;
			
			
		case R.id.BtnVSTATSearch:
			// This check uses equals on the selected item, so it is case-sensitive, while the
			// other paths use equalsIgnoreCase on its text.
			if(sp.getSelectedItem().equals("Booth - All")){
				TblView.removeAllViews();
				char ch;
				if(BtnVoted.isChecked()){
			ch='Y';
			}else{ch='N';}
			VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%'",0);
				break;
            				
		}else{
				TblView.removeAllViews();
					String str = sp.getSelectedItem().toString();
					int BoothNo=Integer.parseInt(str.split("-")[0]);
					char ch;
					if(BtnVoted.isChecked()){
					ch='Y';
					}else{ch='N';}
					// Unlike the other booth queries, this one ends right after the partno number,
					// with no trailing spaces.
					VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' and partno="+BoothNo,BoothNo);
					break;
			}
		
		// Closes this screen and returns to the previous activity.
		case R.id.BtnVSTATBack:
			finish();
		break;
		default:
			// Only the data rows from VoterDisplay get this activity as their click listener, so
			// the header and footer rows never reach this branch.
			if (v instanceof TableRow) { 
                TableRow row  = (TableRow) v; 
                // Column 0 holds the part number and column 1 the serial number, matching the
                // order the cells are added in VoterDisplay.
                TextView PARTNO=(TextView)row.getChildAt(0); //use index of Column to retrieve proper value
                TextView child=(TextView)row.getChildAt(1);
                Intent intent=new Intent(this,VoterDetails.class);
				  try {
					     Bundle bnd=new Bundle();//Bundle is object which is used to trasport the data which can be used by other activity
					     bnd.putString("SRNO", ""+child.getText());
					     bnd.putString("PARTNO",""+PARTNO.getText());
					     intent.putExtras(bnd);
					     
					    } catch (NullPointerException e) {
					        Log.i("Matadar Appli Error", "Can't find bundle");
				       } finally {
					     // startActivity sits in finally, so VoterDetails opens even if filling
					     // the bundle throws, just without the extras.
					     startActivity(intent);
				        }
                           
			}
			break;
		}
	}
     
      /**
       * Runs sqlQuery and appends rows to TblView without clearing it first, so callers call
       * removeAllViews beforehand. The query must return part number, serial number and name in
       * columns 0 to 2. Boothno picks the BoothMaster row whose counts fill the footer.
       */
      public void VoterDisplay(String sqlQuery,int Boothno){
		
        	 Cursor cur = null;
     		// Raises the calling thread to maximum priority before the query and the view
     		// building.
     		try {   Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
     		        SQLiteDatabase db=DatabaseManagement.initDatabase();
     		        cur=db.rawQuery(sqlQuery, null);
     			
     			 TableRow TblHeader = new TableRow(this);
     		 
     			 TextView col1 = new TextView(this);
     			 TextView col2 = new TextView(this);
     			 TextView col3 = new TextView(this);
     			 
     			 
     			 col1.setText("PARTNO");
     			 col2.setText("SRNO");
     			 col3.setText("NAME");
     			 col1.setPadding(6, 6, 6, 6);
     			 col1.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
     			 col2.setPadding(6, 6, 6, 6);
     			 col2.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
     			 col3.setPadding(6, 6, 6, 6);
     			 col3.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
    		
     			 TblHeader.addView(col1);
     			 TblHeader.addView(col2);
     			 TblHeader.addView(col3);
     			 // The header is added before any data rows, so it is always the first row in the
     			 // table.
     			 TblView.addView(TblHeader,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
     		
     			
     			 // Each cursor row becomes one TableRow. If no voters match, only the header and
     			 // footer are shown.
     			 while(cur.moveToNext()){
     				TblRow = new TableRow(this);
     			
     				TxtPartNo=new TextView(this); 
     				TxtPartNo.setPadding(5, 5, 5, 5);
     				TxtPartNo.setGravity(Gravity.CENTER);
     				String partno=cur.getString(0);
     				TxtPartNo.setText(partno+"");
     				TxtPartNo.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
     				TblRow.addView(TxtPartNo);
     				
     				TxtSrno = new TextView(this);   
    				TxtSrno.setPadding(5, 5, 5, 5);
    				TxtSrno.setGravity(Gravity.CENTER);
    				String srno=cur.getString(1);
    				TxtSrno.setText(srno+"");
                      TxtSrno.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
    				
    				TblRow.addView(TxtSrno);
    				
     				TxtFName =new TextView(this);  
     				TxtFName .setPadding(5, 5, 5, 5);
     				String fname=cur.getString(2);
     				TxtFName.setText(fname+"");	
     				TxtFName.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
     				TblRow.addView(TxtFName);
     				// Registering this activity routes taps on the row to the default branch of
     				// onClick.
     				TblRow.setOnClickListener(this);
     				TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
     			}
     			
     			TableRow TblFooter= new TableRow(this);
   			  
     			TextView fcol1 = new TextView(this);
     			TextView fcol2 = new TextView(this);
     			TextView fcol3 = new TextView(this);
         
     			// The footer cells stay empty if BoothMaster has no row for Boothno, for example
     			// with 0 when "Booth - All" is selected.
     			Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno, null);
     			
     			// If several BoothMaster rows share the part number, each pass overwrites the
     			// texts, so the last row's counts are shown.
     			while(cur2.moveToNext()){
     				fcol1.setText("");
     				fcol2.setText("Male:-"+cur2.getString(0));
     				fcol3.setText("Female:-"+cur2.getString(1)+" Total:-"+cur2.getString(2));
     			}
     			fcol1.setPadding(6, 6, 6, 6);
     			fcol2.setPadding(6, 6, 6, 6);
     			fcol3.setPadding(6, 6, 6, 6);
     			TblFooter.setBackgroundColor(Color.LTGRAY);
    		
    		
     			TblFooter.addView(fcol1);
     			TblFooter.addView(fcol2);
     			TblFooter.addView(fcol3);
     			TblFooter.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
     			TblView.addView(TblFooter,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
     			
     			cur2.close();
     			
     	    }catch(Exception e){
     	       Log.e("Error", e.getMessage());
     	    }finally{cur.close();}
     	    
}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Shows the selected spinner text as a long toast before the table is refreshed.
		Toast.makeText(getBaseContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_LONG).show();
		
		String str = parent.getItemAtPosition(pos).toString();
		
		 // Builds the same query as the buttons. "Booth - All" drops the partno condition and
		 // passes booth 0 for the footer.
		 if(str.equalsIgnoreCase("Booth - All")){
			 TblView.removeAllViews();
			 char ch;
				if(BtnVoted.isChecked()){
			ch='Y';
			}else{ch='N';}
			VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%'  ",0);
			
		 }
		 else{ 
		 String[] Temp=str.split("-");
		 
		 // Only the text before the first "-" is parsed, so booth names that contain hyphens still
		 // yield the right number.
		 int BoothNo=Integer.parseInt(Temp[0]);
		 
		  
		 TblView.removeAllViews();
		  char ch;
			if(BtnVoted.isChecked()){
		ch='Y';
		}else{ch='N';}
		VoterDisplay("select partno,srnoinpart,FullName_Unicode from voterlist where voted='"+ch+"' and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' and partno="+BoothNo+"  ",BoothNo);
		Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
		Toast.makeText(getBaseContext(),EtxtTblSe.getText()+" "+BoothNo , Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nothing happens when the selection is cleared, so the table keeps its current contents.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
     
}
