/*
 * Serves as the home screen: onCreate builds an eight-tile image grid whose artwork depends on the
 * language code in value ("E" or any other code), and each tile position opens a different
 * activity, passing value as the "language" extra. A Handler loop cross-fades two title views
 * every two seconds until onDestroy removes it. SetValueOfType reads the OperatingSettings table
 * to set the window title and a caption whose label depends on FileType and language. It runs at
 * creation, on every resume and after each language switch. The language button flips value and
 * rebuilds the grid, keeping the scroll position recorded by the scroll listener.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.MainAdapter;
import com.mobile.bean.ListBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class Main extends Activity implements View.OnClickListener{

		Button btnExit;
		Button btnLangChang;
		public static TextView tv;
		private TextView TxtCName ;
		private TextView TxtRajTit;
		private TextView TxtSubTitle;
		protected static final long TIME_DELAY = 2000L;
		Resources r;
		ImageView imgBtAbt;
		ImageView imgBtVtl;
		ImageView imgBtMst;
		ImageView imgBtSer;
		ImageView imgBtSum;
		ImageView imgBtUit;
		GridView gridview;
		/**
		 * Holds the tiles in grid order; an index in this list is the position that onItemClick
		 * switches on, so the two must stay aligned.
		 */
		ArrayList <ListBean> grid_bean_array;
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			btnExit =  (Button) findViewById(R.id.btnmainexit);
			btnLangChang = (Button) findViewById(R.id.btnMainChlang);
			TxtCName = (TextView) findViewById(R.id.lblabouts);
			TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
			TxtSubTitle= (TextView) findViewById(R.id.TxtSubTitle);
			// The runnable runs later on the main looper, after onCreate returns, so both title
			// views found above are already assigned when it first fires.
			handler.post(updateTextRunnable);
			// initView must come first because it assigns gridview, which the next lines read.
			initView();
			index = gridview.getFirstVisiblePosition();
			// fillData fills grid_bean_array, which the adapter takes next; value starts as "E",
			// so the first screen uses the English artwork.
			fillData(value);
			adapter = new MainAdapter(this, grid_bean_array,value);
			gridview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// On first creation ConstPosition is still 0, so this selects the first tile; later
			// rebuilds reuse the recorded value to restore the scroll.
			gridview.setSelection(ConstPosition);
			btnLangChang.setOnClickListener(Main.this);
			r=getResources();
			// onResume calls this again right after onCreate, so on first start the settings are
			// read twice.
			SetValueOfType(value);
			
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Each case opens one screen and forwards the current language so that screen
					// can pick its own labels; positions beyond 7 do nothing.
					switch (position) {

					case 0:
						intent =  new Intent(Main.this,Master.class);
						intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 1:
						intent =  new Intent(Main.this,SearchActivity.class);
						intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 2:
						intent =  new Intent(Main.this,List.class);
						intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 3:
						intent =  new Intent(Main.this,Reports.class);
						intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 4:
						intent =  new Intent(Main.this,UploadBKPToServer.class);
						 intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 5:
						intent =  new Intent(Main.this,AboutUs.class);
						 intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 6:
						intent =  new Intent(Main.this,SettingsActivity.class);
						 intent.putExtra("language", value);
						startActivity(intent);
						break;
					case 7:
						intent =  new Intent(Main.this,LastDayManage.class);
						 intent.putExtra("language", value);
						startActivity(intent);
						break;
					default:
						break;
					}
					

				}
			});
		
		}

		/**
		 * Shared by the tile handler; each click overwrites it with the intent for the chosen
		 * screen.
		 */
		Intent intent;
		int TCount=0;
		/**
		 * Toggles between 0 and 1 and decides which title view fades in on the next tick.
		 */
		int TempTim=0;
		/**
		 * One instance of each animation is reused on every tick, with its settings re-applied
		 * before each start.
		 */
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f  );
		AlphaAnimation fadeOut= new AlphaAnimation(1.0f , 0.0f  );
		
		//------------------- Handler Loop for Text Change for Rajyakarata -------------------//
		Runnable updateTextRunnable = new Runnable() 
		{

			public void run() 
			{
				TCount++;
				fadeOut.setDuration(1200);
				// setFillAfter keeps the final alpha once the 1200 ms animation ends, so the
				// faded-out view stays invisible until the next swap instead of snapping back.
				fadeOut.setFillAfter(true);
				fadeOut.setStartOffset(fadeIn.getStartOffset());
				fadeIn.setDuration(1200);
				fadeIn.setFillAfter(true);
				fadeIn.setStartOffset(fadeIn.getStartOffset());
				// Trace: on the first tick TempTim is 0, so the subtitle fades in and the
				// customer-name title fades out; the next tick, 2000 ms later, reverses them, so
				// the two views alternate.
				if (TempTim==0)
				{
					TxtSubTitle.startAnimation(fadeIn);
					TempTim = 1;
					TxtRajTit.startAnimation(fadeOut);
				} 
				else 
				{
					TxtSubTitle.startAnimation(fadeOut);
					TempTim=0;
					TxtRajTit.startAnimation(fadeIn);
				}
				
				// Reposts itself every 2000 ms, longer than the 1200 ms fades, so each fade
				// finishes before the next starts; the loop stops only through removeCallbacks in
				// onDestroy.
				handler.postDelayed(this, 2000);
			}
		};
		
	    Handler handler = new Handler();
		int ConstPosition=0;
		int index=0;
		/**
		 * Current language code; "E" selects English text and columns, and any other value selects
		 * the Marathi (Unicode) ones.
		 */
		String value="E";
		/**
		 * Sets the window title to the first settings row's customer name and TxtCName to election
		 * name, label and number. FileType 0 picks a ward label, 1 a "Gat" label, and any other
		 * value a constituency label, each in English when lang is "E" (case-insensitive) and in
		 * Marathi otherwise. Example: FileType 1, ElectionName "Z" and ConstNo "12" in English
		 * give "Z Gat No-12". Any exception is only logged, and the views keep their previous
		 * text.
		 */
		public void SetValueOfType(String lang) {
			// Stays 0 when no row has id 1, which selects the ward label.
			int file_type = 0;
			SQLiteDatabase db = null;
			try {

			db = DatabaseManagement.initDatabase();
			String qry = "select FileType"
							+ " from OperatingSettings where id=1";

					Cursor cur = db.rawQuery(qry, null);

					// The loop keeps the value of the last row it reads.
					while (cur.moveToNext()) {
						file_type = cur.getInt(0);
						}
					cur.close();
					
			if(lang.equalsIgnoreCase("E"))
			{
				if(file_type==0)
				{
					// Takes only the first row returned; an empty table leaves the title and
					// caption unchanged.
					Cursor cur1 = db.rawQuery("Select ElectionName,customername,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" Ward No-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				else if(file_type==1)
				{
					Cursor cur1 = db.rawQuery("Select ElectionName,customername,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" Gat No-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				else
				{
					Cursor cur1 = db.rawQuery("Select ElectionName,customername,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" Const No-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				
				
			}
			else
			{
				if(file_type==0)
				{
					// Same query on the _Unicode columns, which hold the Marathi names; ConstNo is
					// shared by both languages.
					Cursor cur1 = db.rawQuery("Select ElectionName_Unicode,customername_Unicode,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" प्रभाग नं.-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				else if(file_type==1)
				{
					Cursor cur1 = db.rawQuery("Select ElectionName_Unicode,customername_Unicode,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" गट क्र.-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				else
				{
					Cursor cur1 = db.rawQuery("Select ElectionName_Unicode,customername_Unicode,ConstNo from operatingsettings",null);
					int cnt = 0;
					if(cur1.moveToNext())
					{
						setTitle(cur1.getString(1).toString());
						TxtCName.setText((cur1.getString(0).toString()+" वि.नं.-"+cur1.getString(2).toString()));
					}
					cur1.close();
					Log.d("Value", "-------------->" + value);
					Log.i("Count Of Records", cnt + "");
				}
				
			}
			}catch (Exception ex) {
				
				// Errors such as a missing table or a null column value are logged under an empty
				// tag and swallowed, so the screen still opens.
				Log.d("", ""+ex.getMessage());
			}
			finally {
				// The handle is closed after each call, so every later call obtains a new one from
				// initDatabase.
				db.close();
			}
			
		}
	
		private void initView() {
			gridview = (GridView) findViewById(R.id.grid_main);
			gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
					// remember the scroll position so a rebuilt grid can restore it
					ConstPosition=gridview.getFirstVisiblePosition();
					
				}
			});
		}
			
		MainAdapter adapter = null;
		 /**
		  * Builds the eight tiles for lang: "E" (case-insensitive) picks the u* images, and any
		  * other code picks the m* images. The order is the contract with onItemClick; for
		  * example, the seventh tile (setting_*) is position 6 and opens SettingsActivity.
		  */
		 private void fillData(String lang)
		 {
			  if(lang.equalsIgnoreCase("E"))
			  {
			  
		  
		  grid_bean_array = new ArrayList<ListBean>();
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u1)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u6)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u5)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u4)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u2)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u3)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.setting_e)));
		  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u8)));
		  
		  }
			  else
			  {
				  // Each branch creates a new list, so the adapter built after a switch never
				  // shares the old one.
				  grid_bean_array = new ArrayList<ListBean>();
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m5)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m6)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m1)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m4)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m2)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m3)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.setting_m)));
				  grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m8)));
				  
			  }
	       }
		protected  void onResume() {
			super.onResume();
			// Re-reads the settings on every return to this screen, so values changed while it was
			// hidden appear without a restart.
			SetValueOfType(value);
			
		}

		@Override
		protected void onDestroy() {
			// Without this, the self-reposting runnable would keep running, and keep a reference
			// to this activity, after it is destroyed.
			handler.removeCallbacks(updateTextRunnable);
			super.onDestroy();
		}

		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
		
		public boolean onPrepareOptionsMenu(Menu menu) 
		{
			
			// Forces the settings item visible every time the menu is shown.
			menu.findItem(R.id.menu_settings).setVisible(true);
			 
			return super.onPrepareOptionsMenu(menu);
		}
		
		@Override
		   public boolean onOptionsItemSelected(MenuItem item) {
		       // Only menu_settings is handled here; it opens UseSoftware without a language
		       // extra, and other items get the default handling.
		       if (item.getItemId() == R.id.menu_settings) {
		           Intent intent = new Intent(this, UseSoftware.class);
		           startActivity(intent);
		       }
		       return super.onOptionsItemSelected(item);
		   }
		
		/**
		 * Calls initDatabase, then reports by toast whether the database file could be opened, as
		 * checked by databaseExist.
		 */
		public void openDb()
		{
			DatabaseManagement.initDatabase();
			if (databaseExist()) {
				Toast.makeText(getBaseContext(),"Database attached successfully..!!",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getBaseContext(),"Database not connectd..!!",Toast.LENGTH_LONG).show();
			}
		
		}
		/**
		 * Returns true when /data/data/<package>/databases/Electiondatabase.db opens read-only. It
		 * returns false, after toasting the error, when opening throws SQLiteException. The handle
		 * is closed at once, so this call only probes the file.
		 */
		public boolean databaseExist() 
		{
			boolean dbExists = true;
			String pkgNm = getPackageName();
			String dbNm = "Electiondatabase.db";
			SQLiteDatabase db = null;
			try 
			{
				DatabaseManagement.initDatabase();
				db = SQLiteDatabase.openDatabase("/data/data/"+ pkgNm + "/databases/"+ dbNm, null,SQLiteDatabase.OPEN_READONLY);
				db.close();

			} 
			catch (SQLiteException e) 
			{
				Toast.makeText(getBaseContext(), "its my msg" + e.getMessage(),Toast.LENGTH_SHORT).show();

				dbExists = false;

			}
			return dbExists;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnMainChlang:
				 // The button text is the language to switch to: it becomes value, the grid and
				 // caption are rebuilt in it, and the button is relabelled with the other code.
				 // Trace: text "M" sets value to "M", shows Marathi tiles and relabels the button
				 // "E", so the next click switches back.
				 value = btnLangChang.getText().toString();
				Log.d("Value", "----------->" + value);
				if(value.equalsIgnoreCase("E"))
				{
				fillData(value);
				adapter = new MainAdapter(this, grid_bean_array,value);
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Restores the first visible tile recorded by the scroll listener, so switching
				// language keeps the scroll position.
				gridview.setSelection(ConstPosition);
				SetValueOfType(value);
				btnLangChang.setText("M");
				}
				else
				{
				fillData(value);
				adapter = new MainAdapter(this, grid_bean_array, value);
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridview.setSelection(ConstPosition);
				SetValueOfType(value);
				btnLangChang.setText("E");
				
				}
				break;
			}
		}
		
}
