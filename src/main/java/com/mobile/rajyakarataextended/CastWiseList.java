/*
 * Dialog that lists cast names from the local CastMaster table, filtered by the text in its search
 * box. displayCast runs once when the dialog is created and again on every Search click, replacing
 * the list's adapter each time. Back dismisses the dialog.
 */
package com.mobile.rajyakarataextended;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;

public class CastWiseList extends Dialog implements
		android.view.View.OnClickListener, AdapterView.OnItemSelectedListener{
	Button BtnBack;
	public Button BtnSearch;
	EditText EtxtSearch;
	ListView CastListPanel;
	private ArrayAdapter<String> listAdapter;
	public CastWiseList(Context context) {
		super(context);
	}

	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.castwiselist);
	         BtnBack = (Button)findViewById(R.id.BtnCastListBack);
	         BtnSearch = (Button)findViewById(R.id.BtnCastListSearch);
	         EtxtSearch = (EditText)findViewById(R.id.CastListTxtSearch);
	        CastListPanel =(ListView)findViewById(R.id.castlist);
	        // The later setTitle call replaces this one, so the title that shows is "Select Cast".
	        this.setTitle("Cast Wise List");
	        BtnBack.setOnClickListener(this);
	        BtnSearch.setOnClickListener(this);
	        setTitle("Select Cast");
	        displayCast();
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	/**
	 * Both buttons share this handler and are told apart by view ID; clicks from any other ID are
	 * ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnCastListSearch:
			displayCast();
			break;

		case R.id.BtnCastListBack:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	public void displayCast()
	{
		String[] header = { "Cast Name" };
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.addAll(Arrays.asList(header));
		listAdapter = new ArrayAdapter<String>(getContext(),R.layout.simplerow);
        try
        {
        	SQLiteDatabase db = DatabaseManagement.initDatabase();
             	
             // The search text is passed as a bound parameter wrapped in % on both sides, so it
             // matches anywhere in the name; an empty box matches every name.
             String qry="Select CastName from CastMaster where CastName like ?";
            
            final Cursor cur = db.rawQuery(qry, new String[] { "%" + EtxtSearch.getText() + "%" });
           
            try {
            while(cur.moveToNext()){
                        
            	listAdapter.add(cur.getString(0).toString());
            
            }
            } finally {
            	// The cursor is closed even if adding a row throws.
            	cur.close();
            }
        
        }catch(Exception err){
        	// A query error is shown as a toast, and the list then shows whatever rows were added
        	// before the failure.
        	Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
        	System.out.print(err.getMessage());
        }        
		CastListPanel.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}
	

}
