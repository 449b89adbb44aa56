/*
 * Shows a two-entry settings grid whose labels follow the "language" extra and opens the SMS API
 * or SMS settings screen for the tapped entry, passing the same language on. onCreate reads the
 * extra and calls initView, which finds the grid and tracks its scroll position. fillData then
 * builds the entries before the adapter is attached and the saved position is selected. A play
 * button opens this app's store page and falls back to the web store address when no market
 * handler is installed.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.adapter.MasterAdapter;
import com.mobile.bean.ListBean;

import java.util.ArrayList;

public class SettingsActivity extends Activity {

	GridView gridview;
	MasterAdapter adapter = null;
	ArrayList<ListBean> grid_bean_array;
	/**
	 * First visible grid position, updated on every scroll and used to restore the selection once
	 * the adapter is set.
	 */
	int ConstPosition = 0;
	int index = 0;
	String language = "";

	private TextView txtDetails;
	Intent intent;
	ImageView imgPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		// getExtras() returns null when the starting intent carried no extras, so callers must
		// supply "language".
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);

		initView();

		index = gridview.getFirstVisiblePosition();

		imgPlay = (ImageView) findViewById(R.id.imgPlay);
		txtDetails = (TextView) findViewById(R.id.txtDetails);

		imgPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String appPackageName = getPackageName(); // getPackageName() from
												// Context or Activity object

				try {
					// The market: scheme is tried first; with no app to handle it startActivity
					// throws ActivityNotFoundException and the web store page below is opened
					// instead.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=" + appPackageName));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName));
					startActivity(intent);
				}
			}
		});

		// Each branch sets its own title and caption and then builds the grid the same way; "H"
		// and the final branch differ only in those strings, since fillData treats both as
		// non-English.
		if (language.equalsIgnoreCase("E")) {
			setTitle("Settings");
			txtDetails.setText("Check Updates On PlayStore");
			fillData(language);
			adapter = new MasterAdapter(SettingsActivity.this,
					grid_bean_array, language);
			gridview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Restores the grid to ConstPosition, which starts at 0.
			gridview.setSelection(ConstPosition);
		} else if (language.equalsIgnoreCase("H")) {
			setTitle("\u00e0\u00a4\u00b8\u00e0\u00a5\u2021\u00e0\u00a4\u0178\u00e0\u00a4\u00bf\u00e0\u00a4\u201a\u00e0\u00a4\u2014");
			txtDetails.setText("\u00e0\u00a4\u00aa\u00e0\u00a5\ufffd\u00e0\u00a4\u00b2\u00e0\u00a5\u2021 \u00e0\u00a4\u00b8\u00e0\u00a5\ufffd\u00e0\u00a4\u0178\u00e0\u00a5\u2039\u00e0\u00a4\u00b0 \u00e0\u00a4\u00aa\u00e0\u00a4\u00b0 \u00e0\u00a4\u2026\u00e0\u00a4\u00aa\u00e0\u00a4\u00a1\u00e0\u00a5\u2021\u00e0\u00a4\u0178 \u00e0\u00a4\u00a6\u00e0\u00a5\u2021\u00e0\u00a4\u2013\u00e0\u00a5\u2021\u00e0\u00a4\u201a");
			fillData(language);
			adapter = new MasterAdapter(SettingsActivity.this,
					grid_bean_array, language);
			gridview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			gridview.setSelection(ConstPosition);

		} else {
			setTitle("\u00e0\u00a4\u00b8\u00e0\u00a5\u2021\u00e0\u00a4\u0178\u00e0\u00a4\u00bf\u00e0\u00a4\u201a\u00e0\u00a4\u2014");
			txtDetails.setText("\u00e0\u00a4\u00aa\u00e0\u00a5\ufffd\u00e0\u00a4\u00b2\u00e0\u00a5\u2021 \u00e0\u00a4\u00b8\u00e0\u00a5\ufffd\u00e0\u00a4\u0178\u00e0\u00a5\u2039\u00e0\u00a4\u00b0 \u00e0\u00a4\u00b5\u00e0\u00a4\u00b0 \u00e0\u00a4\u2026\u00e0\u00a4\u00aa\u00e0\u00a4\u00a1\u00e0\u00a5\u2021\u00e0\u00a4\u0178 \u00e0\u00a4\u00a4\u00e0\u00a4\u00aa\u00e0\u00a4\u00be\u00e0\u00a4\u00b8\u00e0\u00a4\u00be");
			fillData(language);
			adapter = new MasterAdapter(SettingsActivity.this,
					grid_bean_array, language);
			gridview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			gridview.setSelection(ConstPosition);

		}

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow fillData's order, 0 for the SMS API entry and 1 for the SMS
				// entry, and any other position does nothing.
				switch (position) {
				case 0:
					intent = new Intent(SettingsActivity.this, SmsApiUtility.class);
					// SmsApiUtility reads this extra in onCreate, so it must be forwarded.
					intent.putExtra("language", language);
					startActivity(intent);
					break;

				case 1:
					intent = new Intent(SettingsActivity.this,
							SMSSettings.class);
					intent.putExtra("language", language);
					startActivity(intent);
					break;

				}

			}
		});

	}

	private void initView() {
		gridview = (GridView) findViewById(R.id.grid_setting);

		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Saves the first visible position on each scroll so a later setSelection can
				// return to it.
				ConstPosition = gridview.getFirstVisiblePosition();

			}
		});

	}

	/**
	 * Only "E" gives English labels, and every other code, including "H", gets the Devanagari
	 * ones; both lists hold the same two drawables in the order the click handler relies on.
	 */
	private void fillData(String lang) {
		if (lang.equalsIgnoreCase("E")) {

			grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("SmsAPI Setting",
					getResources().getDrawable(R.drawable.setting)));
			
			grid_bean_array.add(new ListBean("Sms Setting",
					getResources().getDrawable(R.drawable.send_sms)));

		} else {
			grid_bean_array = new ArrayList<ListBean>();

			grid_bean_array
					.add(new ListBean(
							"एसएमएस API सेटिंग",
							getResources().getDrawable(R.drawable.setting)));
			
			grid_bean_array
					.add(new ListBean(
							"एसएमएस सेटिंग",
							getResources().getDrawable(R.drawable.send_sms)));

		}

	}
}
