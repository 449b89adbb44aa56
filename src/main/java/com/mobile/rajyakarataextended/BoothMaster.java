/*
 * Shows the booths stored in the BoothMaster table as a list, with a count of all voters in the
 * ward above it, and opens the booth entry screen from the list or the back button. initData is
 * the single loader. Each call reads the booths again in part-number order, fills a fresh adapter
 * and attaches it, so the language toggle, refresh, onCreate and onResume all just call it with
 * the name column to show. The toggle's label names the language it switches to, and every reload
 * in English resets it to "M". onCreate also adds the serial range columns that BoothUpdation
 * writes.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.adapter.BootheMasterAdapter;
import com.mobile.bean.BoothMasterBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class BoothMaster extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private Button BtnBack,BtnLngCh;
	private Button btnRefresh;
	private ListView mainListView ;
	private ArrayAdapter<String> listAdapter ;
	private TextView txtTit;
	 /**
	  * Replaced by a new instance on every initData call, so nothing added to an older adapter
	  * survives a reload.
	  */
	 BootheMasterAdapter adapter;
	 
	 /**
	  * Holds the last row built by initData, and after a tap the bean of the tapped row.
	  */
	 BoothMasterBean boothMaster;
	 ListView listView;
 public void onCreate(Bundle savedInstanceState)
 {
	 super.onCreate(savedInstanceState);
	    setContentView (R.layout.booth);
        // Find Views
        BtnBack = (Button)findViewById(R.id.BtnBoothBack);
        BtnLngCh=(Button)findViewById(R.id.btnbmlngch);
        txtTit=(TextView)findViewById(R.id.lblselectbooth);
        
        btnRefresh=(Button)findViewById(R.id.btnRefresh);
        
        // Toggles the booth names between English and the Unicode (Marathi) column
        BtnLngCh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A label of "M" means English names are showing, so a tap loads the
						// Unicode column and flips the label to "E"; any other label goes back to
						// English.
						if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
						{
							initData("BoothName_Unicode");
							BtnLngCh.setText("E");
						}
						else{
							initData("BoothName");
							BtnLngCh.setText("M");
						}
					}
		});
        btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initData("BoothName");
				BtnLngCh.setText("M");
			}
		});
        BtnBack.setOnClickListener(this);
        setTitle("Booth");
        // initData assigns mainListView, so the item listener can only be attached after this
        // call; before it the field is still null.
        initData("BoothName");
        mainListView.setOnItemClickListener(this);
        
        SQLiteDatabase db=DatabaseManagement.initDatabase();
        // Counts every row of voterlist, so the heading is the ward's whole total, not a sum of
        // the booth totals.
        Cursor cur=db.rawQuery("select count(*) as Total from voterlist", null);
        if(cur.moveToNext()){
        	txtTit.setText("Ward Total :"+cur.getString(0).toString());
        }
        cur.close();
        
        // Add the serial number range columns; fails harmlessly once they exist
        try{
        	db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoFrom integer DEFAULT 0");
        	db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoTo integer DEFAULT 0");
        	db.close();
	    }
	    catch(Exception e){
	    	Log.e("Sql Exception", e.getMessage());
	    }
        db.close();
        
        
        db.close();
      
        
 }     
 
 public void init()
 {
        final Handler handler = new Handler();
        Runnable refresh = new Runnable() {
        @Override
        public void run() {
        	adapter.notifyDataSetChanged();
        	mainListView.setAdapter(adapter);
            handler.postDelayed(this, 60 * 1000);
        }
        };
        handler.postDelayed(refresh, 60 * 1000);
   
 }
 
 
public void initData(String StrUni)
{
	SQLiteDatabase db=null;
	try{
       mainListView = (ListView)  findViewById( R.id.boothmainListView );
       if(mainListView.getCount()!=0){
       mainListView.invalidateViews();
       }
       String[] BoothList ;
      if(StrUni.equalsIgnoreCase("BoothName_Unicode")){
    	  BoothList = new String[] {"बूथचे नांव."};
      }
      else{
    	  BoothList = new String[] {"Booth Name"};
      }
       
       Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
       db=DatabaseManagement.initDatabase();
   	   // StrUni is spliced in as the second column, so it must be a real column name of
   	   // BoothMaster; the bean's name field then holds English or Unicode text to match.
   	   Cursor cur=db.rawQuery("Select partno,"+StrUni+",males,female,boothtotal,ConstNo,id,srnofrom,srnoto from BoothMaster order by partno asc", null);
   	   ArrayList<BoothMasterBean> arrayOfUsers = new ArrayList<BoothMasterBean>();

       // Create the adapter to convert the array to views
       adapter = new BootheMasterAdapter(this, arrayOfUsers,mainListView);

		mainListView.setDivider(null);
       if(cur!=null){ 	 
      	   while(cur.moveToNext()){
      		 Log.d("StrUni", "----------->"+cur.getString(1));
      		// Concatenating "" turns a null column into the text "null" for the first five fields;
      		// the last four are passed as returned.
      		boothMaster= new BoothMasterBean(cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"",cur.getString(4)+"",cur.getString(5),cur.getString(6),cur.getString(7),cur.getString(8));
      		
      		 adapter.add(boothMaster); 

          }
       }
       
       mainListView.setAdapter( adapter ); 
       adapter.notifyDataSetChanged();
       if(cur!=null){
    	   cur.close();
       }
	}
	catch(Exception ex)
	{
	}
	finally{
		db.close();
	}
  }

@Override
public void onClick(View v) {
	// The back button does not finish this screen; it opens BoothUpdation with no extras.
	Intent in=new Intent(getBaseContext(),BoothUpdation.class);
	
		startActivity(in);
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	// Only the tapped row's bean is kept in the field; the intent carries none of its data.
	boothMaster = (BoothMasterBean) parent.getItemAtPosition(position);
	
	Intent intent = new Intent(this, BoothUpdation.class);
	startActivity(intent);
}

@Override
protected void onResume() {
	super.onResume();
	
	// Reloading on each return picks up booths added or deleted on BoothUpdation, always in
	// English.
	initData("BoothName");
	BtnLngCh.setText("M");
	
}	



}
