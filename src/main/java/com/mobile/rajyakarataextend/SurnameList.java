/*
 * Lists families from the voterlist table, one row per group of surnameid, house number and
 * section, each with a member count, and opens New_FamlyWiseList for the tapped group. onCreate
 * fills a booth spinner from BoothMaster, wires the back, search and sort buttons, and loads the
 * full list. Every later reload goes through VoterDisplay, using the search box text and the booth
 * number parsed from the spinner. The sort order lives in the shared sortStr field, so a sort
 * toggle only changes it and replays a search click. Each query opens the database from
 * DatabaseManagement and closes it before returning.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

import com.mobile.adapter.FamilyAdapter;
import com.mobile.bean.FamilyBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class SurnameList extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	private Button BtnBack,BtnSearch;
	private TextView txtSurID,TxtSurName,TxtVQty,TxtPartNo;
	private EditText EtxtTblSe;
	private TableLayout TblView; 
	private TableRow TblRow;
	private LinearLayout MainPanel,FooterPanel;
	Cursor cur=null;
	private Spinner sp;
	int row,count=1;
	String language="";
	/**
	 * ORDER BY clause appended to every VoterDisplay query; it starts by surname id and is
	 * replaced by the count sort button.
	 */
	String sortStr=" surnameid Asc";
	Resources r;
	ProgressDialog pd;
	Button SortCol1,SortCol2;
	ListView listView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	  
		setContentView(R.layout.surnamelist);
		
		
	  setTitleColor(Color.parseColor("#006666"));
	  
      // Initialize Back Button
      BtnBack=(Button)findViewById(R.id.BtnSurnBack);
	  BtnBack.setOnClickListener(this);
	  
	r=getResources();
	// The launching intent must carry extras with a "language" string; "E" selects the English
	// title and any other value the Marathi one, and the value is passed on when a list item is
	// opened.
	language=this.getIntent().getExtras().getString("language");
	Log.d("language", "-------------->"+language);
	  
      BtnSearch=(Button)findViewById(R.id.BtnSurnSearch);
	  BtnSearch.setOnClickListener(this);
	  
	  EtxtTblSe=(EditText)findViewById(R.id.ETxtSurname);
	  
	  if(language.equalsIgnoreCase("E"))
	  {
		  setTitle("Family Wise List");
	  }
	  else
	  {
		  setTitle("कुटुंबानुसार यादी");
	  }
	  
	  sp=(Spinner)findViewById(R.id.SPSURBoothList);
      	
      	// Fill the booth spinner from the database
			
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1=db.rawQuery("Select distinct PartNo,BoothName from BoothMaster group by PartNo,BoothName order by PartNo",null);
			// This local count shadows the field and is always 0 here, so "Booth - All" always
			// sits at index 0 and each booth is appended after it.
			int count=0;
				if(count==0)
		        {
		      	  BoothList.add(count,"Booth - All");
			     }
			while (cur1.moveToNext())
			{
				count=count+1;
						
				// Entries take the form PartNo-BoothName, for example "12-School"; onClick and
				// onItemSelected split on "-" and parse the first piece, giving booth 12.
				BoothList.add(count,cur1.getString(0)+"-"+cur1.getString(1));
			}
				cur1.close();
		      ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
		      aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		      sp.setAdapter(aa);
		      // Index 1 is the first booth returned by the query, so the spinner starts on a
		      // single booth rather than on "Booth - All".
		      sp.setSelection(1);
		      sp.setOnItemSelectedListener(this);
				cur1.close();
				db.close();
		} catch (Exception e) {

		}
	  
	    
		SortCol1=(Button)findViewById(R.id.btnalphsort1);
		SortCol2=(Button)findViewById(R.id.btnalphsort2);
		
		SortCol2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// To display Family list count sorted.
				if(SortCol2.getText().toString().equalsIgnoreCase("Desc"))
				{
				sortStr=" SurNmCount Desc";
				SortCol2.setText("Asc");
				// Replaying the search click reruns VoterDisplay with the current search text and
				// booth, so the new order applies to the same filter.
				BtnSearch.performClick();
				}
				else
				{
					sortStr=" SurNmCount Asc";
					SortCol2.setText("Desc");
					BtnSearch.performClick();
				}
			
			}
			
		});
		
		SortCol2.setBackgroundDrawable(r.getDrawable(R.drawable.main_background));
		SortCol2.setTextColor(Color.parseColor("#FFFFFF"));
		
		SortCol1.setText("Sort By Qty");
		SortCol2.setText("Asc");
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,60);
		llp.setMargins(3,0,0,0);
	  
	  // Loads every group unfiltered at first; the spinner's selection listener reloads with its
	  // booth when it reports a selection.
	  VoterDisplay("",0);  
	  
	  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		
		case R.id.BtnSurnSearch:
			{
				// The "Booth - All" entry maps to booth 0, which VoterDisplay reads as no booth
				// filter.
				if (sp.getSelectedItem().equals("Booth - All"))
				{
					VoterDisplay(EtxtTblSe.getText().toString(),0);
				}
				else
				{
					String[] Temp=sp.getSelectedItem().toString().split("-");
					int BoothNo=Integer.parseInt(Temp[0]);
					VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);
				}
				break;
			}	
		case R.id.BtnSurnBack:
			{
				finish();
				break;
			}
		default:
			{
				// TableRow clicks come from rows built by getDataRow, whose children are part
				// number, surname, quantity, house number and a hidden section number in that
				// order, so indexes 0, 1, 3 and 4 pick those fields.
				if(v instanceof TableRow)
				{
					TableRow row=(TableRow)v;
					
					TextView txtHno,txtSecNo; 
					
					TextView Par=(TextView) row.getChildAt(0);
					TextView SurName=(TextView) row.getChildAt(1);
					txtHno=(TextView) row.getChildAt(3);
					txtSecNo=(TextView) row.getChildAt(4);
			
			Intent in1=new Intent(SurnameList.this,New_FamlyWiseList.class);
			
			try 
							{
								Bundle bnd1=new Bundle();
									
								
								bnd1.putString("PARTNO", ""+Par.getText());
								bnd1.putString("SURNAME", ""+SurName.getText());
								bnd1.putString("HOUSENO", ""+txtHno.getText());
								bnd1.putString("SECTIONNO", ""+txtSecNo.getText());
								in1.putExtras(bnd1);
								
								
							}
							catch (NullPointerException npe) 
							{

								Log.i("Matadar Appli Error", "Can't find bundle");
							}
							finally
							{
								// Starting the activity in finally means it opens even when
								// reading a cell fails, just without the extras.
								SurnameList.this.startActivity(in1);
							}
				}
				
				break;
			}
		}
	}
	
	/**
	 * Picks one of four queries from the two filters: a non-empty SearchTxt matches fullname with
	 * LIKE %text%, a non-zero Boothno adds partno=Boothno, and both, either or neither can apply.
	 * Each query groups by surnameid, houseno and sectionno, counts rows per group as SurNmCount
	 * and orders by sortStr. The result replaces the list's adapter with a header bean as its
	 * first item, and the click and scroll listeners are set again on each call.
	 */
	public void VoterDisplay(String SearchTxt,int Boothno)
	{
		String BoothName="";
		try 
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// For example, empty text with booth 12 gives "where partno=12", while text "Pat" with
			// booth 0 binds "%Pat%" to the fullname filter.
			if((SearchTxt.equalsIgnoreCase("") && Boothno !=0))
			{
				BoothName="partno="+Boothno;
				cur=db.rawQuery("select surnameid,count(surnameid) as SurNmCount,houseno,sectionno,PARTNO from voterlist where "+BoothName+" group by surnameid,houseno,sectionno order by "+sortStr,null);
			}
			else if ((!SearchTxt.equalsIgnoreCase("") && Boothno ==0))
			{
				BoothName="";
				// BoothName is empty in this branch and the next, so it adds nothing to the SQL.
				cur=db.rawQuery("Select surnameid,count(surnameid) as SurNmCount,houseno,sectionno,PARTNO from voterlist where fullname like ? "+BoothName+" group by surnameid,houseno,sectionno order by "+sortStr,new String[]{"%"+SearchTxt+"%"});
			}
			else if ((SearchTxt.equalsIgnoreCase("") && Boothno ==0))
			{
				BoothName="";
				cur=db.rawQuery("Select surnameid,count(surnameid) as SurNmCount,houseno,sectionno,PARTNO from voterlist "+BoothName+" group by surnameid,houseno,sectionno order by "+sortStr,null);
			}
			else
			{
				BoothName="partno="+Boothno;
				cur=db.rawQuery("select surnameid,count(surnameid) as SurNmCount,houseno,sectionno,PARTNO from voterlist where fullname like ? and "+BoothName+" group by surnameid,houseno,sectionno order by "+sortStr,new String[]{"%"+SearchTxt+"%"});
			}
		// Construct the data source
		ArrayList<FamilyBean> arrayOfUsers = new ArrayList<FamilyBean>();
		 
		// Create the adapter to convert the array to views
		FamilyAdapter adapter = new FamilyAdapter(this, arrayOfUsers);

		listView = (ListView) findViewById(R.id.famList);
		listView.setAdapter(adapter);
		
		listView.setDivider(null);
		
		// The header is an ordinary list item at position 0; the click listener recognises it by
		// its label text.
		FamilyBean newUser=new FamilyBean("Surname", "Qty", "Booth","HouseNo");
		adapter.add(newUser);
		if(cur !=null)
		{
		while (cur.moveToNext())
		{
			// Bean arguments take surname id, count, part number, house number and section, in
			// that order; the +"" turns a null column into the text "null".
			newUser = new FamilyBean(cur.getString(0)+"", cur.getString(1)+"", cur.getString(4)+"", cur.getString(2)+"",cur.getString(3)+"");
			adapter.add(newUser);
				
		}
		}
		
		if(cur !=null)
		{
			cur.close();
		}
		db.close();
		
		// Attach the adapter to a ListView
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view,
    						int position, long id) {
    					
    					TextView Par=(TextView) view.findViewById(R.id.famBooth);
    					TextView SurName=(TextView) view.findViewById(R.id.famSur);
    					TextView txtHno=(TextView) view.findViewById(R.id.famHouNo);
    					// Ignore the header row
    					if(SurName.getText().toString().equalsIgnoreCase("Surname") || txtHno.getText().toString().equalsIgnoreCase("HouseNo") ||  Par.getText().toString().equalsIgnoreCase("Booth"))
    					{
    						   return;
    					}
    					Intent in1=new Intent(SurnameList.this,New_FamlyWiseList.class);
    					
    					try 
    					{
    						Bundle bnd1=new Bundle();
    							
    						
    						bnd1.putString("PARTNO", ""+Par.getText());
    						bnd1.putString("SURNAME", ""+SurName.getText());
    						bnd1.putString("HOUSENO", ""+txtHno.getText());
    						// The section number is taken from the house-number view's tag, not
    						// from a visible field.
    						bnd1.putString("SECTIONNO", ""+txtHno.getTag());
    						bnd1.putString("language", ""+language);
    						in1.putExtras(bnd1);
    						
    					}
    					catch (NullPointerException npe) 
    					{

    						Log.i("Matadar Appli Error", "Can't find bundle");
    					}
    					finally
    					{
    						SurnameList.this.startActivity(in1);
    					}
    				}
    			});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
               
				
	         }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				LinearLayout l1=(LinearLayout)findViewById(R.id.surnfooterpanel);
				LinearLayout l2=(LinearLayout)findViewById(R.id.linearBooth);
				// At the top of the list both the footer and booth panels are shown; once scrolled
				// past the first item only the booth panel is hidden, and the footer keeps
				// whatever visibility it had.
				if(listView.getFirstVisiblePosition() == 0)
				{
					l1.setVisibility(View.VISIBLE);
					l2.setVisibility(View.VISIBLE);
					
					
				}
				else
				{
					l2.setVisibility(View.GONE);
					
				}
            	
			}
		});
		
		
		}
		catch (Exception err)
		{
			Log.e("Error",""+err.getMessage());
				
		}
	}


	
	public void showDialog()
	{
		pd=ProgressDialog.show(SurnameList.this, "Loading..", "Please Wait...", true, false);
	}
	
	
	/**
	 * Builds one table row from a cursor positioned on a VoterDisplay-shaped result (surnameid,
	 * count, houseno, sectionno, partno) and adds it to TblView. Cells go part number, surname,
	 * bold count, house number, then a hidden section number, and onClick's default branch reads
	 * them back by these child indexes.
	 */
	public void getDataRow(Cursor cur) 
	{
			TblRow=new TableRow(this);

				
			TxtPartNo=new TextView(this);
			TxtPartNo.setPadding(2, 0, 5, 0);
			TxtPartNo.setGravity(Gravity.CENTER);
			TxtPartNo.setText(cur.getString(4)+"");
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			TblRow.addView(TxtPartNo);
			

			TxtSurName=new TextView(this);
			TxtSurName.setPadding(2, 0, 5, 0);
			TxtSurName.setGravity(Gravity.CENTER);
			TxtSurName.setText(cur.getString(0)+"");
			TxtSurName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			TblRow.addView(TxtSurName);
								
			TxtVQty=new TextView(this);
			TxtVQty.setPadding(2, 0, 5, 0);
			TxtVQty.setGravity(Gravity.CENTER);
			TxtVQty.setText(cur.getString(1)+"");
			TxtVQty.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			TxtVQty.setTypeface(Typeface.DEFAULT_BOLD);
			TblRow.addView(TxtVQty);
								
			
			TextView txtHno,txtSecNo; 
			txtHno=new TextView(this);
			txtSecNo=new TextView(this);
			txtHno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			txtHno.setGravity(Gravity.CENTER);
			txtSecNo.setTextColor(Color.parseColor("#FFFFFF"));
			txtHno.setText(cur.getString(2)+"");
			txtSecNo.setText(cur.getString(3)+"");
			TblRow.addView(txtHno);
			TblRow.addView(txtSecNo);
			txtSecNo.setVisibility(View.GONE);
			
			// Routing row clicks to this activity sends them to onClick's default branch, which
			// opens the family detail.
			TblRow.setOnClickListener(this);
			
			TblView.addView(TblRow, new TableLayout.LayoutParams(
				    TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long id) 
	{
		// Same booth parsing as the search button, so a spinner change reloads at once with the
		// current search text.
		String str=parent.getItemAtPosition(pos).toString();
		
		if (str.equalsIgnoreCase("Booth - All"))
		{
			VoterDisplay(EtxtTblSe.getText().toString(),0);
		}
		else
		{
			
			String[] Temp=str.split("-");
			int BoothNo=Integer.parseInt(Temp[0]);
			VoterDisplay(EtxtTblSe.getText().toString(),BoothNo);
			Log.i("Search Status", EtxtTblSe.getText()+" "+BoothNo);
		}
		
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
}
