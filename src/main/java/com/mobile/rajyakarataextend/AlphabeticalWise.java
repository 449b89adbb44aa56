/*
 * Shows voter counts grouped by the first letter of each voter's name, optionally filtered by
 * booth and by a name prefix, and opens VoterList for a tapped letter. onCreate fills the booth
 * spinner from BoothMaster, picks the name column from the "language" extra and runs a first
 * search. Every refresh goes through VoterDisplay, whether it comes from the search button, the
 * sort button or a spinner selection. The fields sortStr, StrUni and language hold the state that
 * those calls share.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.AlphaAdapter;
import com.mobile.bean.AlphaBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class AlphabeticalWise extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	private EditText EtxtASe;
	ListView listView;
	AlphaBean newUser;
	AlphaAdapter adapter;
	private TableRow TblRow;
	private TableLayout TblView;
	private Spinner sp;
	private TextView TxtAlpha,TxtQty;
	Resources r;
	private LinearLayout FooterPanel,MainPanel;
	private Button BtnBack,BtnSearch,BtnLangCh;
	/**
	 * Appended verbatim after "order by" in each count query; it starts by ordering on the letter
	 * column, and the sort button replaces it with a TotalVoters ordering.
	 */
	String sortStr = "Alphabetical Asc";
	/**
	 * Column name spliced into every query; onCreate sets it from the language extra before the
	 * first search runs.
	 */
	String StrUni="FullName";
	String language = "";
	Button SortCol1,SortCol2;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alphabeticallist);
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		BtnBack=(Button) findViewById(R.id.BtnAlphaBack);
		BtnBack.setOnClickListener(this);
		SortCol1 = (Button) findViewById(R.id.btnalphsort1);
		SortCol2 = (Button) findViewById(R.id.btnalphsort2);
		BtnSearch=(Button) findViewById(R.id.BtnAlphaSearch);
		BtnSearch.setOnClickListener(this);
		EtxtASe=(EditText) findViewById(R.id.ETxtAlpha);
		SortCol1.setText("Sort By Qty");
		SortCol2.setText("ASC");
		// The label shows the direction the next click will apply: with "ASC" the else branch
		// sorts ascending and relabels to "Desc", and the following click sorts descending and
		// relabels to "Asc"; each click reruns the query through performClick.
		SortCol2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SortCol2.getText().toString().equalsIgnoreCase("Desc")) 
				{
					sortStr= " TotalVoters Desc";
					SortCol2.setText("Asc");
					BtnSearch.performClick();
				}
				else
				{
					sortStr = " TotalVoters Asc";
					SortCol2.setText("Desc");
					BtnSearch.performClick();
				}
			}
		});
		r=getResources();
        sp = (Spinner)findViewById(R.id.SPALPHABoothList); 
        // Fill booth list in drop down
        try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1;
			int count=0;
			ArrayList<String> BoothList = new ArrayList<String>();
			// Each booth yields one row of part number and Unicode booth name, ordered by part
			// number.
			cur1=db.rawQuery("Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",null);
			if(count==0)
			{
				// Entry 0 is the "no booth filter" sentinel; onClick and onItemSelected compare
				// against this exact text and map it to booth 0.
				BoothList.add(count, "Booth - All");
			}
			while(cur1.moveToNext())
			{
				count=count+1;
				// Entries take the form "PartNo-Name"; later code recovers the booth number by
				// splitting on "-" and parsing the first piece.
				BoothList.add(count,cur1.getString(0)+"-"+cur1.getString(1));
			}
		
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first real booth, so the list starts filtered; the listener attached
			// next receives this selection and calls VoterDisplay.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);

			cur1.close();
			db.close();
		}
		catch (Exception e) 
		{	
			Log.e("Error", "Booth list could not be loaded", e);
		}
			// "M" switches to the Marathi title and the Unicode name column; StrUni must be set
			// before performClick because the query reads it.
			if(language.equalsIgnoreCase("M")){			
				setTitle("आद्याक्षरानुसार यादी");
				StrUni="FullName_Unicode";
				BtnSearch.performClick();
			}else{			
				setTitle("AlphabeticalWise List");
				
				StrUni="FullName";
				BtnSearch.performClick();
			}		
		// HIDE SOFT KEYBOARD ON STARTUP OF THIS ACTIVITY
		  getWindow().setSoftInputMode(
		  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
	public void onClick(View v) 
	{
		switch(v.getId())
	    {
		case  R.id.BtnAlphaSearch:
			// A null selection or the "Booth - All" entry searches across all booths.
			if(sp.getSelectedItem() == null || sp.getSelectedItem().equals("Booth - All"))
			{
				VoterDisplay(EtxtASe.getText().toString(),0);
			}
			else
			{
				String[] Temp = sp.getSelectedItem().toString().split("-");
				// For "12-Name", Temp[0] is "12", so BoothNo is 12.
				int BoothNo =  Integer.parseInt(Temp[0]);
				VoterDisplay(EtxtASe.getText().toString(),BoothNo);
			}			
			break;
		case  R.id.BtnAlphaBack:
			this.finish();
			break;
		default:
	        // Other clicked views are only handled when they are TableRows; the first child's text
	        // becomes the letter passed to VoterList.
	        if (v instanceof TableRow) 
	        {
	          TableRow row1 = (TableRow) v;
	          String test = new String();
	          TextView child = (TextView) row1.getChildAt(0);
	          Intent intent = new Intent(this, VoterList.class);
	          try {
	        	  String[] splStr = sp.getSelectedItem().toString().split("-");
	        	  Bundle bnd = new Bundle();
	        	  bnd.putString("Title", "AlphabeticalWise");
	        	  bnd.putString("Param", child.getText()+"#"+splStr[0]);
	        	  intent.putExtras(bnd);
	          } catch (NullPointerException e) {
	           Log.i("Matadar Appli Error","Can't find bundle");
	          } finally {
	           startActivity(intent);
	          }
	        }
		}		
	}
	public void VoterDisplay(String SearchTxt,int BoothNo)
	{
		try {
			// Raises the priority of the calling thread, which is the UI thread here, since all
			// callers are click and selection handlers.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry;
			ArrayList<String> args = new ArrayList<String>();
			// An empty prefix with booth 0 needs no WHERE clause at all.
			if(SearchTxt.equalsIgnoreCase("") && BoothNo==0){
			    qry = "select (substr(" + StrUni + ",1,1)) as Alphabetical,count(" + StrUni + ") as TotalVoters from voterlist"
			    	+" group by substr(" + StrUni + ",1,1) order by " + sortStr;
			}else{
				// Examples: booth 5 with prefix "A" gives " partno=5 and FullName like ?" with
				// argument "A%"; booth 0 with "A" gives " FullName like ?"; booth 5 with no prefix
				// gives " partno=5".
				String cond = BoothNo==0 ? "" : " partno="+BoothNo;
				if(!SearchTxt.equalsIgnoreCase("")){
					cond += (BoothNo==0 ? "" : " and") + " " + StrUni + " like ?";
					args.add(SearchTxt + "%");
				}
				qry = "select (substr(" + StrUni + ",1,1)) as Alphabetical,count(" + StrUni + ") as TotalVoters from voterlist where"
						+cond+" group by substr(" + StrUni + ",1,1) order by " + sortStr;
			}
			Log.d("qry", "------------->"+qry);
			// The prefix is bound through the ? placeholder, so args holds either one entry or
			// none.
			Cursor cur=db.rawQuery(qry,args.toArray(new String[0]));
			
			ArrayList<AlphaBean> arrayOfUsers = new ArrayList<AlphaBean>();
			listView = (ListView)findViewById(R.id.alphaList);
			adapter = new AlphaAdapter(this,arrayOfUsers);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			// The first adapter item is a header row; the click handler recognises it by its
			// "Alphabate" text and ignores it.
			newUser = new AlphaBean("Alphabate","Total QTY");
			adapter.add(newUser);
			if (cur != null)
		    {
				while(cur.moveToNext())
				{
					newUser = new AlphaBean(""+cur.getString(0)+"",""+cur.getString(1)+"");
					adapter.add(newUser);
				}
				cur.close();
			}
			db.close();
			
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    {	
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					 String test = new String();
					 TextView child = (TextView) view.findViewById(R.id.alphaPart);
					// Skips the header row, which has no letter to open.
					if(!child.getText().toString().equalsIgnoreCase("Alphabate")){
						
				          Intent intent = new Intent(AlphabeticalWise.this, VoterList.class);
				          try {
				        	  String[] splStr = sp.getSelectedItem().toString().split("-");
				        	  Bundle bnd = new Bundle();
				        	  bnd.putString("Title", "AlphabeticalWise");
				        	  // Param is "letter#booth"; with "Booth - All" selected, splitting on
				        	  // "-" gives "Booth ", so Param becomes, for example, "A#Booth ".
				        	  bnd.putString("Param", child.getText()+"#"+splStr[0]);
				        	  bnd.putString("language",language);
				        	  intent.putExtras(bnd);
				          } catch (NullPointerException e) {
				           Log.i("Matadar Appli Error","Can't find bundle");
				          } finally {
				           startActivity(intent);
				          }
					}
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
				
				}
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount)
				{
					LinearLayout l1=(LinearLayout)findViewById(R.id.linearLayout4);
					LinearLayout l2=(LinearLayout)findViewById(R.id.alphaheaderpanel);
					// At the top of the list both panels are shown; once scrolled, only
					// alphaheaderpanel is hidden and linearLayout4 keeps its current visibility.
					if(listView.getFirstVisiblePosition() == 0)
					{
				       // show header panel
						
				      	l1.setVisibility(View.VISIBLE);
				      	l2.setVisibility(View.VISIBLE);
				    }
					else
					{
				       // hide header panel
				      	l2.setVisibility(View.GONE);
					}

				}
			});
		} catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,long id) 
	{
		// Runs whenever the spinner selection changes, including the initial setSelection(1), and
		// reuses the current prefix text.
		String str = parent.getItemAtPosition(pos).toString();
		String[] Temp;
		if(str.equalsIgnoreCase("Booth - All"))
		{
			VoterDisplay(EtxtASe.getText().toString(),0);
		}
		else
		{		
			Temp = str.split("-");
			int BoothNo =  Integer.parseInt(Temp[0]);
			VoterDisplay(EtxtASe.getText().toString(),BoothNo);
			Log.i("Search Status",EtxtASe.getText()+" "+BoothNo);
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
		
	} 

}
