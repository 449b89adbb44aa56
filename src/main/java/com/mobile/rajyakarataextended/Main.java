/*
 * Shows the app's home screen: a grid of eight icon tiles whose picture set depends on a
 * one-letter language code, two title texts that cross-fade every two seconds, and the customer
 * name read from the operatingsettings table. onCreate builds the grid through fillData and a
 * MainAdapter, then wires tile clicks so each position opens one activity, passing the current
 * code as the "language" extra. The language button, the tile clicks and the options menu all
 * share the value field, and a scroll listener keeps ConstPosition so a rebuilt grid returns to
 * the same row. The fade loop is started in onCreate and removed in onDestroy.
 */
package com.mobile.rajyakarataextended;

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

public class Main extends Activity implements View.OnClickListener {
	// View Declaration
	private TextView TxtCName, TxtRajTit, TxtSubTitle;
	// Button Declaration
	Button btnExit, btnLangChang;
	// ImageView Display
	ImageView imgBtMst, imgBtSer, imgBtUit, imgBtVtl, imgBtAbt, imgBtSum;
	GridView gridview;
	ArrayList<ListBean> grid_bean_array;
	// object Declaration
	// Handler driving the alternating fade of the title texts
	Handler handler = new Handler();
	// Variable Or Integer Declaration
	int TCount = 0;
	int TempTim = 0;
	Intent intent;
	Resources r;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	protected static final long TIME_DELAY = 2000;
	public static TextView tv;

	MainAdapter adapter = null;
	int ConstPosition = 0;
	int index = 0;
	String value = "E";

	/**
	 * Self-rescheduling loop: each run swaps which title fades in and which fades out, using
	 * TempTim as a 0/1 toggle, then posts itself again after TIME_DELAY. With 1200 ms fades and
	 * 2000 ms spacing, each text rests fully shown or hidden for about 800 ms before the next
	 * swap, and setFillAfter keeps the end alpha during that rest.
	 */
	Runnable updateTextRunnable = new Runnable() {
		public void run() {

			TCount++;

			fadeOut.setDuration(1200);
			fadeOut.setFillAfter(true);
			fadeOut.setStartOffset(fadeIn.getStartOffset());

			fadeIn.setDuration(1200);
			fadeIn.setFillAfter(true);
			fadeIn.setStartOffset(fadeIn.getStartOffset());
			if (TempTim == 0) {
				TxtSubTitle.startAnimation(fadeIn);
				TempTim = 1;
				TxtRajTit.startAnimation(fadeOut);
			} else {
				TxtSubTitle.startAnimation(fadeOut);
				TempTim = 0;
				TxtRajTit.startAnimation(fadeIn);
			}
			handler.postDelayed(this, TIME_DELAY);
		}
	};

	@Override
	protected void onDestroy() {
		// Removing the queued runnable stops the repost chain, so the Handler no longer animates
		// views of this destroyed activity.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		btnExit = (Button) findViewById(R.id.btnmainexit);
		btnLangChang = (Button) findViewById(R.id.btnMainChlang);
		TxtCName = (TextView) findViewById(R.id.lblabouts);
		setTitle("Home");

		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		// Starts the fade loop at once; because TempTim starts at 0, the first run fades the
		// subtitle in and the main title out.
		handler.post(updateTextRunnable);

		initView();

		index = gridview.getFirstVisiblePosition();

		// value starts as "E", so the first grid always uses the u-drawables.
		fillData(value);
		adapter = new MainAdapter(Main.this, grid_bean_array, value);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// ConstPosition is still 0 here, so this selects the first tile; the same call after a
		// language switch restores the row the user had scrolled to.
		gridview.setSelection(ConstPosition);

		btnLangChang.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		r = getResources();

		// Only the first row's customername_unicode is shown; if the table has no rows the label
		// keeps its layout text. The cursor and database are closed right after this single read.
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db
				.rawQuery(
						"Select customername_unicode from operatingsettings", null);
		int cnt = 0;
		if (cur.moveToNext()) {
			TxtCName.setText(cur.getString(0).toString());
		}

		Log.d("Value", "-------------->" + value);
		Log.i("Count Of Records", "" + cnt);
		cur.close();
		db.close();

		// Call Activities by clicking grid items
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the order in which fillData adds items (0 first), so reordering
				// tiles there must be matched here. Each target receives the current language
				// code, and any position past 7 does nothing.
				switch (position) {// get the position
				case 0:
					intent = new Intent(Main.this, Master.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(Main.this, SearchActivity.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(Main.this, List.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(Main.this, Reports.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(Main.this, UploadBKPToServer.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(Main.this, AboutUs.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(Main.this, SettingsActivity.class);
					intent.putExtra("language", value);
					startActivity(intent);
					break;
				case 7:
					intent = new Intent(Main.this, LastDayManage.class);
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
	 * Records the grid's first visible position on every scroll callback, so ConstPosition is
	 * current whenever the grid is rebuilt.
	 */
	private void initView() {
		gridview = (GridView) findViewById(R.id.grid_main);
		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				ConstPosition = gridview.getFirstVisiblePosition();
			}
		});
	}

	/**
	 * Replaces grid_bean_array with a fresh list of eight tiles. Only "E" (in any case) picks the
	 * u-drawables; any other code picks the m-drawables in the same slot order. Index 6 is the one
	 * tile built with a text label as well as an icon.
	 */
	private void fillData(String lang) {
		if (lang.equalsIgnoreCase("E")) {
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u1)));
			grid_bean_array.add(new ListBean(getResources().getDrawable( R.drawable.u6)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u5)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u4)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u2)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u3)));
			grid_bean_array.add(new ListBean("Settings" , getResources().getDrawable(R.drawable.setting_e)) );
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.u8)));
		}

		else {// अन्य

			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m5)));
			grid_bean_array.add(new ListBean(getResources().getDrawable( R.drawable.m6)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m1)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m4)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m2)));
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m3)));
			grid_bean_array.add(new ListBean("Settings" , getResources().getDrawable(R.drawable.setting_m)) );
			grid_bean_array.add(new ListBean(getResources().getDrawable(R.drawable.m8)));
			
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_settings).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Only the settings item opens UseSoftware, carrying the current language code; every item,
	 * handled or not, still goes through the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			Intent intent = new Intent(Main.this, UseSoftware.class );
			intent.putExtra("language", value );

			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows a toast only: the database returned by initDatabase is not kept, and the message
	 * depends solely on databaseExist.
	 */
	public void openDb() {
		DatabaseManagement.initDatabase();
		if (databaseExist()) {
			Toast.makeText(getBaseContext(), "Database attached successfully..!!", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(), "Database not connectd..!!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true unless opening the database file read-only throws SQLiteException; in that case
	 * the exception message is shown in a toast and false is returned.
	 */
	public boolean databaseExist() {
		boolean flg = true;
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			db = SQLiteDatabase.openDatabase(DatabaseManagement.databaseFile().getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			db.close();
		} catch (SQLiteException sle) {
			Toast.makeText(getBaseContext(),
					"its my msg" + sle.getMessage(), Toast.LENGTH_SHORT)
					.show();
			flg = false;
		}
		return flg;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// language change check here
		case R.id.btnMainChlang:
			// The button label names the language to switch to. With label "M", value becomes "M",
			// the grid is rebuilt with the m-drawables, and the label flips to "E" for the next
			// press. value also feeds every later tile click and menu launch.
			value = btnLangChang.getText().toString();
			Log.d("Value", "----------->" + value);

			// Both branches rebuild the grid the same way from value; they differ only in the
			// label written back to the button.
			if (value.equalsIgnoreCase("E")) {
				fillData(value);
				adapter = new MainAdapter(Main.this, grid_bean_array, value);
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridview.setSelection(ConstPosition);
				btnLangChang.setText("M");
			} else {

				fillData(value);
				adapter = new MainAdapter(Main.this, grid_bean_array, value);
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridview.setSelection(ConstPosition);
				btnLangChang.setText("E");
			}
			break;
		case R.id.btnmainexit:
			finish();
			break;
		default:
			break;
		}

	}

}
