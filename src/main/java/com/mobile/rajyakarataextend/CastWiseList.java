/*
 * A dialog that lists caste names containing the typed text. Search runs the query again with the
 * current text, and Back closes the dialog.
 */
package com.mobile.rajyakarataextend;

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

public class CastWiseList extends Dialog implements View.OnClickListener,AdapterView.OnItemSelectedListener
{

	Button BtnBack;
	public Button BtnSearch;
	EditText EtxtSearch;
	ListView CastListPanel;
	
	private ArrayAdapter<String> listAdapter; 
	public CastWiseList(Context context) 
	{
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.castwiselist);
		BtnBack = (Button) findViewById(R.id.BtnCastListBack);
		BtnSearch = (Button) findViewById(R.id.BtnCastListSearch);
		EtxtSearch=(EditText) findViewById(R.id.CastListTxtSearch);
		CastListPanel = (ListView) findViewById(R.id.castlist);
		
		setTitle("Cast Wise List");
		BtnBack.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		// This second call replaces the earlier title, so the dialog shows "Select Cast".
		setTitle("Select Cast");
		displayCast();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.BtnCastListSearch:
			
			displayCast();
			break;
			
		case R.id.BtnCastListBack:
			this.dismiss();
			break;
		}
	}
	
	/**
	 * Builds a new adapter on each call, so each search replaces the previous list. A LIKE pattern
	 * wrapped in % means empty text lists every caste with a non-null name; the finally block
	 * closes the cursor even when a read fails, and errors are shown as a toast.
	 */
	public void displayCast()
	{
		String[] header = new String[] { "Cast Name" };
		ArrayList<String> itemList = new ArrayList<String>();  
		itemList.addAll( Arrays.asList(header) );
		listAdapter = new ArrayAdapter<String>(getContext(),R.layout.simplerow);
		
		try 
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur= db.rawQuery("Select CastName from CastMaster where CastName like ?", new String[] { "%"+EtxtSearch.getText()+"%" });
			try
			{
				while (cur.moveToNext()) 
				{
					listAdapter.add(cur.getString(0).toString());
				}
			}
			finally
			{
				cur.close();
			}
		}
		catch(Exception err)
		{
			Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
			System.out.print(err.getMessage());
		}
		CastListPanel.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}
}
