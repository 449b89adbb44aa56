/*
 * Shows a three-tile menu whose labels follow the "language" extra; each tile opens a further
 * screen (caste, booth master, distribution) and passes the same language on. The activity must be
 * started with that extra, as Main does, because onCreate reads it from getExtras() without a
 * check. The back button calls finish, returning to the previous screen.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.adapter.MasterAdapter;
import com.mobile.bean.ListBean;

import java.util.ArrayList;

public class Master extends Activity implements View.OnClickListener {

	private TextView TxtCName;
	private TextView TxtRajTit;
	protected static final long TIME_DELAY = 2000L;
	private TextView TxtSubTitle;
	GridView gridview;
	ArrayList<ListBean> grid_bean_array;
	Button mBtnLngCh, mBtnBack;
	Intent intent;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testmaster);
		mBtnBack = (Button) findViewById(R.id.mBtnBack);
		TxtSubTitle = (TextView) findViewById(R.id.txtPVName);
		// Throws if the intent carries no extras; a missing "language" key leaves language null,
		// which then fails at equalsIgnoreCase below.
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		initView();
		// Read after initView, which assigns gridview.
		index = gridview.getFirstVisiblePosition();
		
		// Both branches build the grid the same way and differ only in the window title; fillData
		// itself picks the label language.
		if(language.equalsIgnoreCase("E")){
			setTitle("Master and Distribution"); 
			fillData(language);
			adapter = new MasterAdapter(this, grid_bean_array,language);
			gridview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// ConstPosition is still 0 here, so the grid starts at its first tile.
			gridview.setSelection(ConstPosition);
		}
		else
		{    setTitle("मास्टर  आणि डिस्ट्रिब्युशन"); 
		    
		fillData(language);
		adapter = new MasterAdapter(this, grid_bean_array, language);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setSelection(ConstPosition);
		}
		
		mBtnBack.setOnClickListener(this);
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		//Set Click Event on grid View
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				
			public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Positions match the order in fillData: 0 is caste, 1 is booth master and 2
					// is distribution; any other position does nothing.
					switch (position) {

					case 0:
						intent =  new Intent(Master.this,Cast.class);
						intent.putExtra("language", language);
						startActivity(intent);
						break;
					case 1:
						intent =  new Intent(Master.this,BoothMaster.class);
						intent.putExtra("language", language);
						startActivity(intent);
						break;
					case 2:
						intent =  new Intent(Master.this,Distrubution.class);
						intent.putExtra("language", language);
						startActivity(intent);
						break;
					
					default:
						break;
					}
					

				}
			});

	}

	/**
	 * The scroll listener keeps ConstPosition at the first visible tile.
	 */
	private void initView() {
		gridview = (GridView) findViewById(R.id.grid_view);
		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// remember the scroll position so a rebuilt grid can restore it
				ConstPosition = gridview.getFirstVisiblePosition();

			}
		});
	}

	MasterAdapter adapter = null;

	/**
	 * Builds three labelled tiles: only "M" (case-insensitive) gives Marathi labels, and every
	 * other code, including "E", gives English, with the same icons in both.
	 */
	private void fillData(String lang) {
		Log.d("lang", "-------------->" + lang);
		if(lang.equalsIgnoreCase("M"))
		{
		grid_bean_array = new ArrayList<ListBean>();
		grid_bean_array.add(new ListBean("जात",
				getResources().getDrawable(R.drawable.caste)));
		
		grid_bean_array.add(new ListBean("बूथ मास्टर",
				getResources().getDrawable(R.drawable.booth)));
		
		grid_bean_array.add(new ListBean("मतदार विभागणी",
				getResources().getDrawable(R.drawable.distribution)));
		}
		else
		{
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("Caste",
					getResources().getDrawable(R.drawable.caste)));
			
			grid_bean_array.add(new ListBean("Booth Master",
					getResources().getDrawable(R.drawable.booth)));
			
			grid_bean_array.add(new ListBean("Distribution",
					getResources().getDrawable(R.drawable.distribution)));
		}
	}
	
	int TCount = 0;
	int TempTim = 0;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	Handler handler = new Handler();
	int ConstPosition = 0;
	int index = 0;
	/**
	 * Starts empty and is replaced in onCreate by the intent extra.
	 */
	String language="";

	/**
	 * Only the back button is registered with this listener, and it closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		

		case R.id.mBtnBack:
			finish();
			break;
		}
	}
}
