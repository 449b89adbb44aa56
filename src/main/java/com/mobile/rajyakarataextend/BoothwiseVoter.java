/*
 * Shows voters in a three-column table of part number, serial number and name, filtered by a booth
 * spinner and a name search. onCreate fills the spinner from BoothMaster and draws the full list.
 * Each spinner selection or Search press clears the table and calls VoterDisplay with the typed
 * text and the chosen part number, where 0 stands for all booths. VoterDisplay appends a header,
 * one clickable row per voter and a footer of the booth's stored counts. Tapping a voter row opens
 * VoterDetails with that row's serial number.
 */
package com.mobile.rajyakarataextend;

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

public class BoothwiseVoter extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Button BtnBack,BtnSearch;
	private LinearLayout MainPanel,FooterPanel;
	private EditText EtxtTblSe;
	private Spinner sp;
	private TableRow TblRow; 	
	private TableLayout TblView;
	private TextView TxtSrno,TxtPartNo,TxtFName;
	Resources resources; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boothwisevoter);		
		BtnBack=(Button) findViewById(R.id.BtnbvoterlistBack);
		BtnBack.setOnClickListener(this);
		TblView=(TableLayout) findViewById(R.id.bvoterlistmiddelpanel);
		setTitle("Booth Wise List");	    
		BtnSearch=(Button) findViewById(R.id.Btnbvoterlistsearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe=(EditText) findViewById(R.id.txtallvotersearch);
		resources=getResources();
		sp=(Spinner) this.findViewById(R.id.SPBoothList);		
		try{ // Set Booth List 
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			ArrayList<String> BoothList=new ArrayList<String>();
			Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo",null);				
			int count=0;
			// "Booth - All" stays first and the booths are appended after it in PartNo order:
			// with booths 1 and 2 the list is ["Booth - All", "1-A", "2-B"].
			if (count==0 ){
				BoothList.add(count, "Booth - All");
			}
			while(cur1.moveToNext()){
				BoothList.add(cur1.getString(0)+"-"+cur1.getString(1));
				count=count+1; 				      	
			}
			cur1.close();
			// The spinner's selected item is the plain string built above, which onClick and
			// onItemSelected split on "-".
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
			sp.setAdapter(aa);	            
			// Android reports the initial selection to this listener as well, so position 0,
			// "Booth - All", triggers a clear and reload after the VoterDisplay call below.
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		}catch(Exception ex){
			Log.e("Error", "Booth list not loaded", ex);
		} // Set Booth List 
		// A Boothno of 0 means no booth filter in VoterDisplay.
		VoterDisplay("",0);	//Set All Voter List
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.Btnbvoterlistsearch:
			// The selection is null when the spinner has no items, for example when the booth
			// query failed. Both that case and "Booth - All" search every booth.
			if(sp.getSelectedItem()==null || sp.getSelectedItem().equals("Booth - All")){
				// VoterDisplay only appends rows, so the table is emptied first.
				TblView.removeAllViews();
				VoterDisplay(EtxtTblSe.getText().toString(),0);
			}else{
				TblView.removeAllViews();
				// The text before the first "-" must be a whole number, so "12-Ward School" gives
				// 12. A booth name that contains "-" is fine, because only the first piece is
				// parsed.
				String[] Temp=sp.getSelectedItem().toString().split("-");
				int BoothNo=Integer.parseInt(Temp[0]);						
				VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);
			}
			break;		
       case R.id.BtnbvoterlistBack:
		     finish();    
		    break;
		default:
			// Only voter rows reach this branch, since the header and footer rows get no click
			// listener. Child 1 is the SRNO cell, and child 0 is PARTNO.
			if(v instanceof TableRow){			
				TableRow row=(TableRow) v;
				String data = new String();
				TextView child=(TextView) row.getChildAt(1);
				Intent intent=new Intent(this,VoterDetails.class);
		        // If the catch is taken, finally still starts VoterDetails, but without the SRNO
		        // extra.
		        try{
					Bundle bnd=new Bundle();
					bnd.putString("SRNO", ""+child.getText());
					intent.putExtras(bnd);	
		        }catch(NullPointerException e){
					Log.i("Matadar Appli Error","Can't find bundle");
					}
					finally{
					startActivity(intent);				
					}
				}
			break;
		}
	}
	
	/**
	 * Picks one of four queries by whether SearchTxt is empty and whether Boothno is 0. The search
	 * matches fullname anywhere with LIKE, while the table shows FullName_Unicode. SQLite's LIKE
	 * ignores ASCII case, so "pat" finds "Patil". Boothno is an int, so only digits are pasted
	 * into the SQL.
	 */
	public void VoterDisplay(String SearchTxt,int Boothno){
		Cursor cur=null;
		try{				
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			if(SearchTxt.equalsIgnoreCase("") && Boothno != 0){
				 // With a booth chosen and no search text, every voter of that booth is listed.
				 cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where partno="+Boothno,null);
			}else if(!SearchTxt.equalsIgnoreCase("") && Boothno == 0){
				 cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where fullname like ?",new String[]{"%"+SearchTxt+"%"});				
			}else if(SearchTxt.equalsIgnoreCase("") && Boothno == 0){
				 cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList "+" ",null); 
			}else{
				 cur=db.rawQuery("Select SrNoInPart,PartNo,FullName_Unicode from VoterList where partno="+Boothno +" and fullname like ?",new String[]{"%"+SearchTxt+"%"});
			}
			
			// Header cells follow the order of the row cells below: PARTNO, SRNO, NAME.
			TableRow tblHeader=new TableRow(this);	
			TextView col1=new TextView(this);
			TextView col2=new TextView(this);
			TextView col3=new TextView(this);	
			col1.setText(" PARTNO ");
			col2.setText("SRNO");
			col2.setWidth(80);
			col2.setGravity(Gravity.CENTER);
			col3.setText(" NAME ");
			col1.setPadding(6, 6, 6, 6);
			col1.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
			col2.setPadding(6, 6, 6, 6);
			col2.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
			col3.setPadding(6, 6, 6, 6);
			col3.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
			tblHeader.addView(col1);
			tblHeader.addView(col2);
			tblHeader.addView(col3);
			TblView.addView(tblHeader, new TableLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
							
			int count =1;
			while(cur.moveToNext()){
				TblRow=new TableRow(this);														
				TxtPartNo=new TextView(this);
				TxtPartNo.setPadding(5, 5, 5, 5);
				TxtPartNo.setGravity(Gravity.CENTER);
				// Adding "" makes a null column show as the text "null".
				TxtPartNo.setText(cur.getString(1)+"");
				TxtPartNo.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtPartNo);
												
				TxtSrno=new TextView(this);
				TxtSrno.setPadding(5, 5, 5, 5);
				TxtSrno.setGravity(Gravity.CENTER);
				TxtSrno.setText(cur.getString(0)+"");
				TxtSrno.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtSrno);
				
				
				TxtFName=new TextView(this);
				TxtFName.setPadding(5, 5, 5, 5);				
				TxtFName.setText(" "+cur.getString(2));
				TxtFName.setBackgroundDrawable(resources.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtFName);
				
								
				// Every row shares this activity as its listener, so taps land in the default
				// branch of onClick.
				TblRow.setOnClickListener(this);
				TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				count++;
				}
			//add footer
			TableRow TblFooter=new TableRow(this);	
			TextView fcol1=new TextView(this);
			TextView fcol2=new TextView(this);
			TextView fcol3=new TextView(this);
			// The footer shows the counts stored in BoothMaster, not a count of the rows drawn
			// above, so a name search still shows the whole booth's totals. With Boothno 0 it
			// matches only a booth whose partno is 0, and otherwise the cells stay empty. If
			// several rows share the part number, the last row's values win.
			Cursor cur2=db.rawQuery("Select Males,Female,Boothtotal from BoothMaster where partno="+Boothno,null);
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
			TblView.addView(TblFooter, new TableLayout.LayoutParams(
			                           LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			cur2.close();
			}catch(Exception ex){
				// A failure is logged, and the table keeps whatever rows were already added.
				Log.e("Error", ex.getMessage());;
				
			}finally{ if(cur!=null){ cur.close(); } }	
		}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Parses the selection the same way as the Search button and applies the text already in
		// the search box to the new booth.
		String str = parent.getItemAtPosition(pos).toString();
        if(str.equalsIgnoreCase("Booth - All")){
        	TblView.removeAllViews();
        	VoterDisplay(EtxtTblSe.getText().toString(),0);
        }else{
        	String[] Temp=str.split("-");
			int BoothNo=Integer.parseInt(Temp[0]);
			TblView.removeAllViews();
			VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);	
			Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
        }	
	}

	/**
	 * Nothing is redrawn when the selection clears, so the table keeps its last content.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
