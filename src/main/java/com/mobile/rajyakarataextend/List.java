/*
 * Shows a grid of voter-list report tiles and opens the activity matching the tapped tile's
 * position. onCreate reads the "language" extra, sets up the grid and its scroll listener through
 * initView, builds the tile list in fillData for that language and hands it to HomeListAdapter.
 * Each tap passes the same language value on to the started activity, and the back button closes
 * this screen.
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

import com.mobile.adapter.HomeListAdapter;
import com.mobile.bean.ListBean;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the back button, and routes grid taps through an anonymous
 * listener set up in onCreate.
 */
public class List extends Activity implements View.OnClickListener {
	protected static final long TIME_DELAY = 2000;
	Handler handler = new Handler();
	int TCount = 0;
	int TempTim = 0;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	HomeListAdapter adapter = null;
	GridView gridview;
	/**
	 * First visible grid position, overwritten on every scroll callback. onCreate passes it to
	 * setSelection, so the grid opens at this index.
	 */
	int ConstPosition = 0;
	int index = 0;
	String language = "";
	Button btnLangCh;
	Button lBtnBack;
	Intent intent;
	/**
	 * Tile data for the adapter. It stays null until fillData runs, so fillData must come before
	 * the adapter is built.
	 */
	ArrayList<ListBean> grid_bean_array;

	@Override
	public void onCreate(Bundle PrviousState) {
		super.onCreate(PrviousState);
		setContentView(R.layout.list);
		setTitle("Voter List");
		lBtnBack = (Button) findViewById(R.id.listBtnBack);
		// The launching intent must carry extras with a "language" string. Missing extras throw
		// here, and a null string throws later in fillData when equalsIgnoreCase is called on it.
		language = getIntent().getExtras().getString("language");

		Log.d("language", "-------------->" + language);
		// Must run before the next line, because gridview is only assigned inside initView.
		initView();
		index = gridview.getFirstVisiblePosition();

		lBtnBack.setOnClickListener(this);
		// Fills grid_bean_array, which the adapter on the next line takes as its data.
		fillData(language);
		adapter = new HomeListAdapter(List.this, grid_bean_array, language);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Scrolls the grid to the position last recorded by the scroll listener, which is 0 unless
		// onScroll has already run for this instance.
		gridview.setSelection(ConstPosition);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each case is a tile index into grid_bean_array in fillData's insertion order,
				// which has 14 entries (0 to 13). Any other position matches no case, so nothing
				// starts. Reordering either list changes which tile opens which screen.
				switch (position) {

				//All Voter list
				case 0:
					intent = new Intent(List.this, AllVoters.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;

					//Alphabetical List	
				case 1:
					intent = new Intent(List.this, AlphabeticalWise.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(List.this, HouseWise.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(List.this, DuplicateVoter.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(List.this, SurnameList.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;	
				case 5:
					intent = new Intent(List.this, AddressWise.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(List.this, ColourWiseSumm.class);
					intent.putExtra("language", language);
					startActivity(intent);
					
					break;
				case 7:
					// Unlike the other cases, this target gets its extras through a Bundle: a
					// title, a "Param" of "0" and the language.
					intent = new Intent(List.this,VoterList.class);

					try {

						Bundle bnd = new Bundle();
						bnd.putString("Title", "VOTER HAVING PHONE NO");
						bnd.putString("Param", "0");
						bnd.putString("language", language);

						intent.putExtras(bnd);

					} catch (NullPointerException nulE) {
						Log.i("Matadar Appli Error", "Can't find bundle");
					} finally {

						// Sits in finally, so the activity starts even when the
						// NullPointerException handler has run, in which case the intent may lack
						// some extras.
						startActivity(intent);
					}
					
					
					break;
					
				case 8:
					intent = new Intent(List.this, EffectiveVtrList.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 9:
					intent = new Intent(List.this, CastWiseSummary.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 10:
					intent = new Intent(List.this,AgeWiseActivity.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 11:
					intent = new Intent(List.this, ChangedAddressList.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 12:
					intent = new Intent(List.this, VisitedVotersActivity.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;
				case 13:
					intent = new Intent(List.this, DeadVoterActivity.class);
					intent.putExtra("language", language);
					startActivity(intent);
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
				// Reads the position from gridview rather than the firstVisibleItem argument. Both
				// describe the same grid, since this listener is attached only to gridview.
				ConstPosition = gridview.getFirstVisiblePosition();
			}
		});
	}

	private void fillData(String lang) {
		// The match ignores case, so "m" or "M" selects the Devanagari labels. Any other value,
		// including an empty string, falls through to the English labels below.
		if (lang.equalsIgnoreCase("M")) {
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("मतदार यादी",
					getResources().getDrawable(R.drawable.voter_list)));
			grid_bean_array.add(new ListBean("आद्याक्षरनुसार यादी",
					getResources().getDrawable(R.drawable.alphabetical_wise)));
			grid_bean_array.add(new ListBean("आडनांवनुसार यादी",
					getResources().getDrawable(R.drawable.surname_wise_list)));
			grid_bean_array.add(new ListBean("दुबार यादी", getResources()
					.getDrawable(R.drawable.duplicate_voter)));
			grid_bean_array.add(new ListBean("कुटुंबानुसार यादी", getResources()
					.getDrawable(R.drawable.family_wise)));
			grid_bean_array.add(new ListBean("पत्त्यानुसार यादी", getResources()
					.getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("कलरनुसार यादी", getResources()
					.getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("फोन नं. नुसार यादी", getResources()
					.getDrawable(R.drawable.phone_no)));
			grid_bean_array.add(new ListBean("प्रभावी व्यक्तीनुसार यादी",
					getResources().getDrawable(R.drawable.eff_voter)));
			grid_bean_array.add(new ListBean("जातीनुसार यादी", getResources()
					.getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("वयानुसार यादी", getResources()
					.getDrawable(R.drawable.age_wise)));
			grid_bean_array.add(new ListBean("बदललेला पत्ता यादी",getResources()
					.getDrawable(R.drawable.change_address)));	
			grid_bean_array.add(new ListBean("व्हिझीटेड मतदार यादी ", getResources()
					.getDrawable(R.drawable.voter)));
			grid_bean_array.add(new ListBean("मृत मतदार यादी", getResources()
					.getDrawable(R.drawable.dead_voter)));
		} else {
			// Both branches add the same 14 drawables in the same order, so a tile's icon and its
			// switch case do not depend on the language.
			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("Voter List",
					getResources().getDrawable(R.drawable.voter_list)));
			grid_bean_array.add(new ListBean("Alphabetical Wise",
					getResources().getDrawable(R.drawable.alphabetical_wise)));
			grid_bean_array.add(new ListBean("SurName Wise",
					getResources().getDrawable(R.drawable.surname_wise_list)));
			grid_bean_array.add(new ListBean("Duplicate Voters", getResources()
					.getDrawable(R.drawable.duplicate_voter)));
			grid_bean_array.add(new ListBean("Family Wise", getResources()
					.getDrawable(R.drawable.family_wise)));
			grid_bean_array.add(new ListBean("Address Wise", getResources()
					.getDrawable(R.drawable.address_wise)));
			grid_bean_array.add(new ListBean("Color Wise", getResources()
					.getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("Phone No. Wise", getResources()
					.getDrawable(R.drawable.phone_no)));
			grid_bean_array.add(new ListBean("Effective Voter Wise",
					getResources().getDrawable(R.drawable.eff_voter)));
			grid_bean_array.add(new ListBean("Caste Wise", getResources()
					.getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("Age Wise", getResources()
					.getDrawable(R.drawable.age_wise)));
			grid_bean_array.add(new ListBean("Changed Address List", getResources()
					.getDrawable(R.drawable.change_address)));
			grid_bean_array.add(new ListBean("Visited Voter List ", getResources()
					.getDrawable(R.drawable.voter)));
			grid_bean_array.add(new ListBean("Dead Voter List", getResources()
					.getDrawable(R.drawable.dead_voter)));

		}
	}

	@Override
	public void onClick(View v) {

		// Only the back button is registered with this listener, so other ids never reach here.
		// finish() ends this activity and returns to whichever screen launched it.
		switch (v.getId()) {
		case R.id.listBtnBack:
			finish();
			break;
		
		}

	}

}
