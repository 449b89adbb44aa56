/*
 * Shows the rows of the duplicatesvoters table whose fullname_unicode equals the DPNM extra from
 * the launching intent, narrowed by the BOOTH and CONSTNO extras. onCreate calls initControl,
 * which reads those extras, fills the booth spinner from BoothMaster and then calls ShowRecords
 * once to fill the list. ShowRecords opens its own database through DatabaseManagement and picks
 * one of four queries, depending on whether the ward is "All Ward" and whether the booth is "0".
 * The search button calls ShowRecords again and flips the header panel height between 50 and 100
 * pixels, with stat holding the current state.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class SearchTrial extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	Button btnBack,btnSearch;
	EditText etxtSearch;
	ListView RecordList;
	private  ArrayAdapter<String> listAdapter;
	/**
	 * DPNM, BOOTH and constno are replaced in initControl by getStringExtra, which returns null
	 * when an extra is absent.
	 */
	String DPNM="",BOOTH="",LANG="",constno="";
	private Spinner sp;
	TextView tit;
	/**
	 * 0 means the next search press sets the header to 100 pixels, and 1 means it sets it to 50.
	 */
	int stat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchtrial);
		setTitle("Search");
		initControl();
		// Set after initControl, so the first search press always picks the 100-pixel height.
		stat=0;
	}
	LinearLayout headerpanl;
	public void initControl(){
		sp=(Spinner) findViewById(R.id.SPBoothList);
		RecordList=(ListView) findViewById(R.id.VTRList);
		btnBack=(Button) findViewById(R.id.back);
		btnSearch=(Button) findViewById(R.id.button1search);
		etxtSearch=(EditText) findViewById(R.id.editText1search);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tit=(TextView) findViewById(R.id.lblselectbooth);
		DPNM=getIntent().getStringExtra("DPNM");
		Log.d("DPNM","----------->"+DPNM);
		BOOTH=getIntent().getStringExtra("BOOTH");
		Log.d("BOOTH","----------->"+BOOTH);
		constno=getIntent().getStringExtra("CONSTNO");
		tit.setText(tit.getText()+ " OF "+BOOTH );
		setTitle("Duplicate Voters");
		headerpanl=(LinearLayout)findViewById(R.id.searchheaderpanl); 
		try{
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			
			ArrayList<String> BoothList=new ArrayList<String>();
			// Gives one row per PartNo and booth name pair, ordered by PartNo, to label spinner
			// entries as "PartNo-BoothName_Unicode".
			Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",null);
			 int count=0;
			
			// count is still 0 here, so "Booth - All" always sits at index 0, ahead of the booth
			// rows.
			if(count==0){
				BoothList.add(count, "Booth - All");
			}
						
			while(cur1.moveToNext()){
				count++;
				// count is raised before the insert, so booth rows fill indexes 1, 2 and onward; a
				// first row of part 5 named X becomes "5-X" at index 1.
				BoothList.add(count, String.valueOf(cur1.getString(0)) + "-" + cur1.getString(1));
			}
			cur1.close();
			 ArrayAdapter boothAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,BoothList);
			 boothAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 sp.setAdapter(boothAdapter);
			 // Preselects index 1, the first booth from the query, rather than the "All" entry.
			 sp.setSelection(1);
			 sp.setOnItemSelectedListener(this);
			 cur1.close();db.close();
		}catch (Exception e) {
			// A failure in spinner setup is only logged, and the list below is still loaded.
			Log.i("Err",e.getMessage());
		}
		ShowRecords("");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	public void ShowRecords(String SreachTxt)
	{
		RecordList=(ListView) findViewById(R.id.VTRList);
		// A new adapter on each call means earlier results are dropped rather than appended to.
		listAdapter=new ArrayAdapter<String>(getBaseContext(),R.layout.simplerow);
		try
		{
		SQLiteDatabase db1=DatabaseManagement.initDatabase();
		Log.i("Lang Char",LANG);
		Cursor cur;
		String Qry;
		
		
		// "All Ward" drops the constno filter and a BOOTH of "0" drops the partno filter; for
		// example, "All Ward" with BOOTH "12" runs the query that filters on name and partno 12. A
		// null extra throws here, and the catch leaves the list empty.
		if (constno.equalsIgnoreCase("All Ward")) {
			if(BOOTH.equalsIgnoreCase("0"))
			{
				 Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=?";
				 cur=db1.rawQuery(Qry,new String[]{String.valueOf(DPNM)});
			}
			else
			{
				 Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=? and partno=? ";
				 cur=db1.rawQuery(Qry,new String[]{String.valueOf(DPNM),String.valueOf(BOOTH)});	
			}
		} else {
			if(BOOTH.equalsIgnoreCase("0"))
			{
				 Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=? and constno=?";
				 cur=db1.rawQuery(Qry,new String[]{String.valueOf(DPNM),String.valueOf(constno)});
			}
			else
			{
				 Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=? and partno=? and constno=?";
				 cur=db1.rawQuery(Qry,new String[]{String.valueOf(DPNM),String.valueOf(BOOTH),String.valueOf(constno)});	
			}
		}
		
		Log.i("DPNM", DPNM);
		while (cur.moveToNext()) {
			// Column 0 (constno) is shown as WardNo, column 2 as SrNo and column 1 as Booth. A
			// null column makes toString throw, so filling stops, but rows already added are still
			// shown.
			String record = ("WardNo : " + cur.getString(0).toString() + ", SrNo : "
					+ cur.getString(2).toString() + ", Booth : "
					+ cur.getString(1).toString() + "\n" + "Name : "
					+ cur.getString(3).toString() + "\n" + "BoothName : "
					+ cur.getString(4).toString() + "\n" + "Address : "
					+ cur.getString(5).toString());
			listAdapter.add(record);
		}
		cur.close();

		}catch(Exception e)
		{
			Log.i("Error",e.getMessage());
			e.printStackTrace();
		}
		// Runs after the catch, so the list shows whatever rows were added, even after an error.
		RecordList.setAdapter(listAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.button1search:
			ShowRecords(""+etxtSearch.getText());
			
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height=50;
			// toggle the header panel height on each search
			if (stat == 0) {
				height = 100;
				stat = 1;
			} else {
				height = 50;
				stat = 0;
			}

			// Replaces the panel's layout params with the full display width and the chosen height
			// in pixels.
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,
					height);
			headerpanl.setLayoutParams(parms);

			break;
		case R.id.back:
			finish();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
