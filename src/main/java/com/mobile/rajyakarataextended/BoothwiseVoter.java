/*
 * Lists voters in a table filtered by booth and by a name search, with a footer of the chosen
 * booth's counts. The spinner is filled once from BoothMaster in onCreate. Both a spinner choice
 * and the search button clear the table and call VoterDisplay with the current search text and the
 * booth number parsed from the chosen entry, with 0 standing for all booths. VoterDisplay picks
 * one of four queries and draws a header, one clickable row per voter and a footer. Tapping a
 * voter row reaches onClick's default branch, which opens VoterDetails with that row's serial
 * number.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class BoothwiseVoter extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	private Button BtnBack,BtnSearch;
	private TableLayout TblView;
	private Spinner sp;
	private EditText EtxtTblSe;
	/**
	 * TblRow and these text views are reused as scratch references while VoterDisplay builds rows;
	 * after a load they point at the last row drawn.
	 */
	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	private TableRow TblRow;
	private LinearLayout MainPanel,FooterPanel;
	/**
	 * Set in onCreate before VoterDisplay runs, which needs it for every cell background.
	 */
	Resources r;
    public void onCreate(Bundle saveInstanceState){
    	
    	super.onCreate(saveInstanceState);
    	setContentView(R.layout.boothwisevoter);
    	BtnBack=(Button)findViewById(R.id.BtnbvoterlistBack);
    	BtnBack.setOnClickListener(this);
    	TblView=(TableLayout)findViewById(R.id.bvoterlistmiddelpanel);
    	setTitle("Booth Wise List");
    	
    	
    	
    	BtnSearch=(Button)findViewById(R.id.Btnbvoterlistsearch);
    	
    	BtnSearch.setOnClickListener(this);
    	EtxtTblSe=(EditText)findViewById(R.id.txtallvotersearch);
    	
    	r=getResources();
    	
    	sp=(Spinner)findViewById(R.id.SPBoothList);
    	try{
    		SQLiteDatabase db=DatabaseManagement.initDatabase();
    		Cursor cur1;
    		ArrayList<String> BoothList = new ArrayList<String>();
    		int count=0;
        	cur1 = db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo", null);
        	// "Booth - All" stays first and the booths are appended after it in PartNo order.
        	// With booths 1 and 2 the list becomes [Booth - All, 1-…, 2-…].
        	if(count == 0)
        	   BoothList.add(count,"Booth - All");
        	while(cur1.moveToNext()){
        		// Each entry reads PartNo-BoothName, the format that onClick and onItemSelected
        		// split on.
        		BoothList.add(cur1.getString(0)+"-"+cur1.getString(1));
        		count++;
        	}
        	
        	cur1.close();
        	
        	  ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
        	  aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	  sp.setAdapter(aa);
        	  sp.setOnItemSelectedListener(this);
        	  cur1.close();
        	  db.close();
        	  
    		}
        	catch (Exception e) {
        		Log.e("Error", "Booth list not loaded", e);
			}
        	// Fills the table with every voter on first display.
        	VoterDisplay("", 0);
        	
    }

public void onClick(View v) {
    			
	switch (v.getId()) {
	case R.id.Btnbvoterlistsearch:
		
			// A null selection occurs when the spinner holds no entries, and it is handled like
			// "Booth - All".
			if(sp.getSelectedItem()==null || sp.getSelectedItem().equals("Booth - All"))
         {
		         // VoterDisplay only appends rows, so the table must be cleared first or new
		         // results would stack under the old ones.
		         TblView.removeAllViews();
		         VoterDisplay(EtxtTblSe.getText().toString(),0);
		
          }
		else
		{
			 TblView.removeAllViews();
			// Only the text before the first dash is used, e.g. "12-School" gives 12, so a booth
			// name containing dashes still parses.
			String Temp[]=sp.getSelectedItem().toString().split("-");
			int BoothNo=Integer.parseInt(Temp[0]);
			
			VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);
		}
	
	break;
	case R.id.BtnbvoterlistBack:
		finish();
		break;
	default:
		
		// A tapped voter row opens the details for its serial number
		if (v instanceof TableRow) {
			TableRow row1 = (TableRow) v;

			// Child 1 is the serial number cell, since each row holds part number, serial number
			// and name in that order.
			TextView child = (TextView) row1.getChildAt(1);

			Intent intent = new Intent(this, VoterDetails.class);
			try {
				Bundle bnd = new Bundle();
				bnd.putString("SRNO", child.getText() + "");
				intent.putExtras(bnd);
			} catch (NullPointerException e) {
				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				// The details screen opens even when filling the bundle failed.
				startActivity(intent);
			}
		}
       break;
	}
}
 
    public void VoterDisplay(String SearchTxt,int Boothno){
    	Cursor cur=null;
    	
    	try{
    	 Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    	 SQLiteDatabase db=DatabaseManagement.initDatabase();
    	 
    	// Boothno 0 means all booths. With no search text and a chosen booth, the query lists
    	// every voter in that booth.
    	if(SearchTxt.equalsIgnoreCase("") && Boothno !=0)
    	{
         // The booth number is an int, so concatenating it adds only digits to the query.
         cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where partno="+Boothno,null);
    	}
    	else if(!(SearchTxt.equalsIgnoreCase("")) && Boothno==0)
    	{
    		 // The search matches the fullname column with the text anywhere in it, while the
    		 // table shows FullName_Unicode.
    		 cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where fullname like ?", new String[]{"%"+SearchTxt+"%"});
    	}
    	else if(SearchTxt.equalsIgnoreCase("")&&Boothno==0)
    	{
    		cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList  ",null);
    	}
    	else
    	{
    		// With both filters set, it lists voters of that booth whose fullname contains the
    		// text.
    		cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where partno="+Boothno+" and fullname like ?", new String[]{"%"+SearchTxt+"%"});
    		
    	}
    	
        TableRow TblHeader=new TableRow(this);
        TextView col1=new TextView(this);
		TextView col2=new TextView(this);
		TextView col3=new TextView(this);
		col1.setText(" PARTNO ");
		col2.setText("SRNO");
		col2.setWidth(80);	
		col2.setGravity(Gravity.CENTER);	
		col3.setText(" NAME ");
		
		col1.setPadding(6,6,6,6);
		col1.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		col2.setPadding(6,6,6,6);
		col2.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		col3.setPadding(6,6,6,6);
		col3.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		
		TblHeader.addView(col1);
		TblHeader.addView(col2);
		TblHeader.addView(col3);
		
		TblView.addView(TblHeader,new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
		 // Any exception while building is logged below; rows already added stay in the table.
		 while(cur.moveToNext()){
			 
			 TblRow=new TableRow(this);
		    
		     TxtPartNo=new TextView(this);
		     TxtPartNo.setPadding(5, 5, 5, 5);
		     TxtPartNo.setGravity(Gravity.CENTER);
		     TxtPartNo.setText(cur.getString(1)+"");
		     TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		     TblRow.addView(TxtPartNo);
		     
		     TxtSrno=new TextView(this);
		     TxtSrno.setPadding(5,5,5,5);
		     TxtSrno.setGravity(Gravity.CENTER);
		     TxtSrno.setText(cur.getString(0)+"");
		     TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		     TblRow.addView(TxtSrno);
		     
		     TxtFName=new TextView(this);
		     TxtFName.setPadding(5,5,5,5);
		     
		     TxtFName.setText(" "+cur.getString(2));
		     TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		     TblRow.addView(TxtFName);
		     
		     // Each row routes its clicks to onClick, where the default branch handles TableRow
		     // views.
		     TblRow.setOnClickListener(this);
		     
		     TblView.addView(TblRow,new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
		 }
		 // Footer with the booth's male, female and total counts
		 TableRow TblFooter=new TableRow(this);
		 TextView fcol1=new TextView(this);
		 TextView fcol2=new TextView(this);
		 TextView fcol3=new TextView(this);
		 // With Boothno 0 no row matches unless a booth has part number 0, so the footer is added
		 // with empty labels; if several rows share the part number, the last one's counts are
		 // shown.
		 Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno,null);
		            while(cur2.moveToNext())
		            {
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
		            TblFooter.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		            TblView.addView(TblFooter,new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
		            cur2.close();
		 }
    	catch(Exception ex){
    		Log.e("Error", ex.getMessage());
    		
    	}
    	finally{
    		// The voter cursor is closed on every path, including after an exception.
    		if(cur!=null)
    			cur.close();
    	}
	}
    	
   public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
    	 String str=parent.getItemAtPosition(pos).toString();
		   // Runs on every spinner choice and keeps the current search text applied.
		   if(str.equalsIgnoreCase("Booth - All"))
	         {
			         TblView.removeAllViews();
			         VoterDisplay(EtxtTblSe.getText().toString(),0);
			
	          }
			else
			{
				
				
				String Temp[]=str.split("-");
				int BoothNo=Integer.parseInt(Temp[0]);
				 TblView.removeAllViews();
				VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);
				Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
			}

		 
	}

	/**
	 * With nothing selected, the table stays as it is.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
