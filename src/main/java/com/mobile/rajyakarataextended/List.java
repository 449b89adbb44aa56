/*
 * Presents a grid menu of voter list reports and opens a fixed screen for each tapped position.
 * fillData builds fourteen labelled entries in either English or Devanagari script. Each press of
 * the language button rebuilds the grid with a new adapter, and the scroll position is restored
 * from a value the scroll listener keeps current. The grid's click handler maps positions 0 to 13
 * to their activities, and the back button finishes the screen.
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

import com.mobile.adapter.HomeListAdapter;
import com.mobile.bean.ListBean;

import java.util.ArrayList;

public class List extends Activity implements View.OnClickListener {

	Intent intent;
	Handler handler = new Handler();
	protected static final long TIME_DELAY = 2000;
	int TCount = 0;
	int TempTim = 0;
	Button lBtnBack,btnLangCh;
	GridView gridview;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	ArrayList<ListBean> grid_bean_array;
	HomeListAdapter adapter = null;
	/**
	 * First visible grid position, updated on each scroll callback so a rebuilt adapter can return
	 * to the same spot.
	 */
	int ConstPosition = 0;
	int index = 0;
	/**
	 * Current label language: "M" (in any case) selects the Devanagari labels in fillData, and any
	 * other value selects English.
	 */
	String value = "E";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setTitle("Voter List");
		lBtnBack = (Button) findViewById(R.id.listBtnBack);
		btnLangCh = (Button) findViewById(R.id.btnLangCh);
		initView();
		index = gridview.getFirstVisiblePosition();
		
		lBtnBack.setOnClickListener(this);
		fillData(value);
		adapter = new HomeListAdapter(List.this,grid_bean_array,value);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setSelection(ConstPosition);
		
		// The button's text names the language to switch to. Pressing it while it reads "M" loads
		// the Devanagari labels and changes its text to "E"; any other text loads English and
		// changes it to "M".
		btnLangCh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				value = btnLangCh.getText().toString();
				if(value.equalsIgnoreCase("M"))
				{
					fillData(value);
					// Setting a new adapter instead of changing the old one resets the scroll,
					// which is why setSelection then restores ConstPosition.
					adapter = new HomeListAdapter(List.this,grid_bean_array,value);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridview.setSelection(ConstPosition);
					lBtnBack.setText("");
					btnLangCh.setText("E");
				}else{
					fillData(value);
					adapter = new HomeListAdapter(List.this,grid_bean_array,value);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridview.setSelection(ConstPosition);
					lBtnBack.setText("");
					btnLangCh.setText("M");
				}
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// Positions 0 to 13 each start their own activity. The mapping depends only on
				// position, so it stays the same when the label language changes.
				switch (position) {
				case 0:
						intent = new Intent(List.this, AllVoters.class);
						startActivity(intent);
					break;
				case 1:
						intent = new Intent(List.this, AlphabeticalWise.class);
						startActivity(intent);
					break;
				case 2:
						intent = new Intent(List.this, HouseWise.class);
						startActivity(intent);
					break;
				case 3:
						intent = new Intent(List.this, DuplicateVoter.class);
						startActivity(intent);
					break;
				case 4:
						intent = new Intent(List.this, SurnameList.class);
						startActivity(intent);						
					break;
				case 5:
						intent = new Intent(List.this, AddressWise.class);
						startActivity(intent);
					break;
				case 6:
						intent = new Intent(List.this, ColourWiseSumm.class);
						startActivity(intent);
					break;
				// Position 7 opens VoterList with fixed extras: Title "Phone List", and Param and
				// CONSTNO both "0". startActivity is in finally, so it runs even if filling the
				// bundle throws.
				case 7:
					intent = new Intent(List.this, VoterList.class);
					try {
						Bundle bnd = new Bundle();
						bnd.putString("Title", "Phone List");
						bnd.putString("Param", "0");
						bnd.putString("CONSTNO", "0");
						intent.putExtras(bnd);
					} catch (NullPointerException ne) {
						Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {
						startActivity(intent);
					}
					break;
				case 8:
						intent = new Intent(List.this, AgeWiseActivity.class);
						startActivity(intent);											
					break;
				case 9:
					intent = new Intent(List.this, EffectiveVtrList.class);
					startActivity(intent);																					
					break;
				case 10:
					intent = new Intent(List.this, CastWiseSummary.class);
					startActivity(intent);																						
					break;
				case 11:
					intent = new Intent(List.this, ChangedAddressList.class);
					startActivity(intent);													
					break;
				case 12:
					intent = new Intent(List.this, VisitedVotersActivity.class);
					startActivity(intent);													
					break;	
				case 13:
					intent = new Intent(List.this, DeadVoterActivity.class);
					startActivity(intent);													
					break;		
				}
			}
		});

	}

	private void initView() {
		gridview = (GridView) findViewById(R.id.grid_view);
		// Only onScroll does work; it copies the grid's first visible position into ConstPosition
		// every time the grid scrolls.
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
	 * Replaces grid_bean_array with a new list each call. "M" in any case gives Devanagari labels
	 * and anything else gives English ones. Both branches add the same fourteen icons in the same
	 * order, so each position keeps its icon and its click target when the language changes.
	 */
	private void fillData(String str) {
		
		if(str.equalsIgnoreCase("M"))
		{
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("मतदार यादी",getResources().getDrawable(R.drawable.voter_list)));
			grid_bean_array.add(new ListBean("आद्याक्षरनुसार यादी",getResources().getDrawable(R.drawable.alphabetical_wise)));
			grid_bean_array.add(new ListBean("आडनांवनुसार यादी",getResources().getDrawable(R.drawable.surname_wise_list)));
			grid_bean_array.add(new ListBean("दुबार यादी",getResources().getDrawable(R.drawable.duplicate_voter)));
			grid_bean_array.add(new ListBean("कुटुंबानुसार यादी",getResources().getDrawable(R.drawable.family_wise)));
			grid_bean_array.add(new ListBean("पत्त्यानुसार यादी",getResources().getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("कलरनुसार यादी",getResources().getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("फोन नं. नुसार यादी",getResources().getDrawable(R.drawable.phone_no)));
			grid_bean_array.add(new ListBean("वयानुसार यादी",getResources().getDrawable(R.drawable.age_wise)));
			grid_bean_array.add(new ListBean("प्रभावी व्यक्तीनुसार यादी",getResources().getDrawable(R.drawable.eff_voter)));
			grid_bean_array.add(new ListBean("जातीनुसार यादी",getResources().getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("बदललेला पत्ता यादी",getResources().getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("व्हिझीटेड मतदार यादी ",getResources().getDrawable(R.drawable.voter)));
			grid_bean_array.add(new ListBean("मृत मतदार यादी",getResources().getDrawable(R.drawable.address_wise)));
		}
		else
		{
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("Voter List",getResources().getDrawable(R.drawable.voter_list)));
			grid_bean_array.add(new ListBean("Alphabetical Wise",getResources().getDrawable(R.drawable.alphabetical_wise)));
			grid_bean_array.add(new ListBean("SurName Wise",getResources().getDrawable(R.drawable.surname_wise_list)));
			grid_bean_array.add(new ListBean("Duplicate Voters",getResources().getDrawable(R.drawable.duplicate_voter)));
			grid_bean_array.add(new ListBean("Family Wise",getResources().getDrawable(R.drawable.family_wise)));
			grid_bean_array.add(new ListBean("Address Wise",getResources().getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("Color Wise",getResources().getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("Phone No. Wise",getResources().getDrawable(R.drawable.phone_no)));
			grid_bean_array.add(new ListBean("Age List",getResources().getDrawable(R.drawable.age_wise)));
			grid_bean_array.add(new ListBean("Effective Voter Wise",getResources().getDrawable(R.drawable.eff_voter)));
			grid_bean_array.add(new ListBean("Caste Wise",getResources().getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("Changed Address List",getResources().getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("Visited Voters ",getResources().getDrawable(R.drawable.voter)));
			grid_bean_array.add(new ListBean("Dead Voter List",getResources().getDrawable(R.drawable.address_wise)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// This listener is registered here only on the back button, which closes the screen and
		// returns to the previous one.
		case R.id.listBtnBack:
			finish();
			break;
		}
	}
}
