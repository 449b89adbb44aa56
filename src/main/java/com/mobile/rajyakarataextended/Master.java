/*
 * Shows a three-tile grid leading to the caste, booth master and distribution screens, labelled in
 * Devanagari or English according to a language code. onCreate reads the code from the launching
 * intent's "language" extra, builds the grid through fillData and a MasterAdapter, and wires a
 * toggle button and tile clicks. A scroll listener keeps ConstPosition so that a rebuilt grid
 * stays on the same row.
 */
package com.mobile.rajyakarataextended;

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

	private TextView TxtCName, TxtRajTit, TxtSubTitle;
	Button mBtnBack, mBtnLngCh ;
	GridView gridview;
	int TCount = 0;
	int TempTim = 0;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	protected static final long TIME_DELAY = 2000;
	Handler handler = new Handler();
	Intent intent;
	String value="E";
	ArrayList<ListBean> grid_bean_array;
	MasterAdapter adapter=null;
	int ConstPosition=0;
	int index=0;
	String language="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testmaster);
		mBtnBack = (Button) findViewById(R.id.mBtnBack);
		TxtSubTitle = (TextView) findViewById(R.id.txtPVName);
		mBtnLngCh = (Button) findViewById(R.id.btnMstlnCh);
		setTitle("Master and Distribution");
		
		
		// Requires the launching intent to carry extras; Main always adds "language" before
		// starting this screen.
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		
		initView();
		index = gridview.getFirstVisiblePosition();

		// fillData checks for "M" while Main's grid checks for "E", so any code other than "M"
		// gives English labels here.
		fillData(language);
		adapter = new MasterAdapter(Master.this, grid_bean_array, language);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		gridview.setSelection(ConstPosition);
		mBtnLngCh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// As on the home screen, the label names the target language: pressing "M" shows
				// Devanagari tiles and subtitle and relabels the button "E"; pressing it again
				// reverses this.
				value=mBtnLngCh.getText().toString();
				if(value.equalsIgnoreCase("M")){
					
					fillData(value);
					adapter = new MasterAdapter(Master.this,grid_bean_array, value);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridview.setSelection(ConstPosition);
					// The TxtSubTitle field is read when the click happens, so this writes to
					// whichever view the field holds at that moment; once onCreate has finished,
					// that is the view found by R.id.TxtSubTitle below.
					TxtSubTitle.setText("मास्टर");
					mBtnLngCh.setText("E");
					
				}
				else{
					fillData(value);
					adapter = new MasterAdapter(Master.this,grid_bean_array, value);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridview.setSelection(ConstPosition);
					TxtSubTitle.setText("Master");
					mBtnLngCh.setText("M");
					
				}
				
			}
		});

		mBtnBack.setOnClickListener(this);

		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match fillData's order: 0 Cast, 1 BoothMaster, 2 Distrubution. Unlike
				// Main, no language extra is passed on.
				switch (position) {
				case 0:
					intent = new Intent(Master.this, Cast.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(Master.this, BoothMaster.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(Master.this, Distrubution.class);
					startActivity(intent);
					break;

				default:
					break;
				}

			}
		});
	}

	private void initView() {
		gridview = (GridView) findViewById(R.id.grid_view);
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
	 * Builds a new three-item list on each call; the icons are the same in both languages and only
	 * the labels change.
	 */
	private void fillData(String lang) {
		
		Log.d("lang", "-------------->" + lang);
		
		
		if (lang.equalsIgnoreCase("M")) {
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("जात", getResources().getDrawable(
					R.drawable.caste)));
			grid_bean_array.add(new ListBean("बूथ मास्टर",
					getResources().getDrawable(R.drawable.booth)));
			grid_bean_array.add(new ListBean("मतदार विभागणी",
					getResources().getDrawable(R.drawable.distribution)));

		} else {

			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("Caste", getResources()
					.getDrawable(R.drawable.caste)));
			grid_bean_array.add(new ListBean("Booth Master", getResources()
					.getDrawable(R.drawable.booth)));
			grid_bean_array.add(new ListBean("Distribution", getResources()
					.getDrawable(R.drawable.distribution)));

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnBack:
			finish();
			break;

		default:
			break;
		}
	}

}
