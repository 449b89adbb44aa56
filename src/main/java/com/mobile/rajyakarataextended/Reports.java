/*
 * Shows a six-item report menu in a grid, with labels that switch between English and Devanagari
 * text, and a title area that cross-fades between two text views every two seconds. Tapping an
 * item either opens another report screen or, for the strength and result items, shows a
 * booth-picker dialog whose spinner is filled from BoothMaster. Pressing OK there sets the from
 * field and builds a StrengthAnalysis. That class counts VoterList rows per colour number for the
 * chosen booth (in result mode, only voted rows) and returns an intent for a pie chart. The grid's
 * item order from fillData must match the position switch in the click listener.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.adapter.ReportAdapter;
import com.mobile.bean.ListBean;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import lorvovo.DatabaseManagement;

public class Reports extends Activity implements View.OnClickListener {

	protected static final long TIME_DELAY = 2000; // Change this to get
													// delay between title
													// changes
	Button BtnAllSumm, BtnStrnAna, BtnCWR, BtnColorWR, BtnSndSms, BtnResult,BtnLDM,BtnChLang,BtnBack;
	Intent intent;
	/**
	 * from is set to "StranAna" or "Result" by the dialog OK buttons just before a chart is built,
	 * and the query methods only test it for "Result". value holds the current label language, "E"
	 * or "M".
	 */
	String from="",value="E";
	ArrayList<ListBean> grid_bean_array;
	ReportAdapter adapter = null;
	GridView gridview;
	Spinner SPBSelect;
	/**
	 * ConstPosition tracks the grid's first visible item on every scroll, so a rebuilt adapter can
	 * scroll back to the same place.
	 */
	int ConstPosition=0,index=0;
	private TextView TxtRajTit, TxtSubTitle,TxtCName,TxtTit;
	Handler handler = new Handler();
	/**
	 * TempTim is the toggle that decides which title fades in on the next tick, with 0 meaning the
	 * subtitle.
	 */
	int TCount=0,TempTim=0;
	 
	 /**
	  * The two animations are shared and reconfigured on each tick rather than recreated.
	  */
	 AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
	 AlphaAnimation fadeOut = new AlphaAnimation( 1.0f , 0.0f ) ;
	 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reports);
		this.setTitle("Summary");
		BtnBack = (Button) findViewById(R.id.RptBtnBack);
		BtnChLang = (Button) findViewById(R.id.btnSumLngCh);
		// initView must run before the grid is read or given an adapter, because it is where
		// gridview is looked up.
		initView();
		index = gridview.getFirstVisiblePosition();
		// The first fill uses value "E", so the grid starts with English labels.
		fillData(value);
		adapter = new ReportAdapter(Reports.this,
				grid_bean_array, value,gridview);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setSelection(ConstPosition);
		BtnChLang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's text names the language to switch to, and after the grid is rebuilt
				// it is set to the other code, so each tap toggles. For example, a button reading
				// "M" loads Devanagari labels and then reads "E".
				value=BtnChLang.getText().toString();
				if(value.equalsIgnoreCase("M"))
				{
					fillData(value);
					adapter = new ReportAdapter(Reports.this,
							grid_bean_array, value,gridview);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// Restores the scroll position recorded by the scroll listener, since setting
					// a new adapter resets the grid to the top.
					gridview.setSelection(ConstPosition);
					
					BtnBack.setText("");
					
					BtnChLang.setText("E");
					
					
				}
				else
				{
					fillData(value);
					adapter = new ReportAdapter(Reports.this,
							grid_bean_array, value,gridview);
					gridview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridview.setSelection(ConstPosition);
					
					BtnBack.setText("");
					
					BtnChLang.setText("M");
				}
			}
		});
		BtnBack.setOnClickListener(this);
		
		
		TxtRajTit=(TextView)findViewById(R.id.txtmaincustname);
		TxtSubTitle=(TextView)findViewById(R.id.TxtSubTitle);
		
		
		
		// Starts the title animation loop, which keeps rescheduling itself until onDestroy removes
		// it.
		handler.post(updateTextRunnable);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions follow the order of entries in fillData: 0 summary, 1 strength
				// analysis, 2 caste, 3 colour, 4 result, 5 SMS.
				switch (position) {
				case 0:
					intent = new Intent(Reports.this, AllSummary.class);
					startActivity(intent);
					break;
				case 1:
					// Strength analysis opens a booth picker, and the chart is built only when OK
					// is pressed, so by then the spinner already holds its entries.
					final Dialog myDialog = new Dialog(Reports.this);
					myDialog.setContentView(R.layout.selectbooth);
					myDialog.setTitle("Select Booth");
					myDialog.setCancelable(true);
					Button BtnOk = (Button) myDialog.findViewById(R.id.BtnBSOk);
					Button BtnBack = (Button) myDialog
							.findViewById(R.id.BtnSBback);
					SPBSelect = (Spinner) myDialog
							.findViewById(R.id.SPBoothSelect);
					try {
						int k = 0;
						SQLiteDatabase db = DatabaseManagement.initDatabase();
						ArrayList<String> BoothList = new ArrayList<String>();

						Cursor cur1 = db
								.rawQuery(
										"Select PartNo,BoothName_Unicode from BoothMaster",
										null);
						// Index 0 is always the "Booth - All" entry since k starts at 0. Each
						// booth row then goes at k as "<PartNo>-<BoothName_Unicode>", and the part
						// before the first hyphen is what StrengthAnalysis uses as the part
						// number.
						if (k == 0)
							BoothList.add(k, "Booth - All");
						while (cur1.moveToNext()) {
							k++;
							BoothList.add(k, cur1.getString(0) + "-"
									+ cur1.getString(1));
						}
						cur1.close();

						ArrayAdapter aa = new ArrayAdapter(Reports.this,
								android.R.layout.simple_spinner_item, BoothList);
						aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						SPBSelect.setAdapter(aa);
						cur1.close();
						db.close();
					} catch (Exception e) {

					}
					SPBSelect
							.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {

								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {

								}

							});

					BtnOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// from must be set before getCallPieIntent, because the
							// StrengthAnalysis constructor runs every count query immediately and
							// each of them reads it.
							from = "StranAna";
							startActivity(getCallPieIntent());
						}
					});
					BtnBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					myDialog.show();
					break;
				case 2:
					intent = new Intent(Reports.this,CastWiseSummary.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(Reports.this,ColourWiseSumm.class);
					startActivity(intent);
					break;
				case 4:
					// Same picker as position 1, but OK sets from to "Result", which limits every
					// colour count to rows with voted='Y'.
					final Dialog myDialog1 = new Dialog(Reports.this);
					myDialog1.setContentView(R.layout.selectbooth);
					myDialog1.setTitle("Select Booth");
					myDialog1.setCancelable(true);
					Button BtnOk1 = (Button) myDialog1.findViewById(R.id.BtnBSOk);
					Button BtnBack1 = (Button) myDialog1
							.findViewById(R.id.BtnSBback);
					SPBSelect = (Spinner) myDialog1
							.findViewById(R.id.SPBoothSelect);
					try {
						int k = 0;
						SQLiteDatabase db = DatabaseManagement.initDatabase();
						ArrayList<String> BoothList = new ArrayList<String>();

						Cursor cur1 = db
								.rawQuery(
										"Select PartNo,BoothName_Unicode from BoothMaster",
										null);
						if (k == 0)
							BoothList.add(k, "Booth - All");
						while (cur1.moveToNext()) {
							k++;
							BoothList.add(k, cur1.getString(0) + "-"
									+ cur1.getString(1));
						}
						cur1.close();

						ArrayAdapter aa = new ArrayAdapter(Reports.this,
								android.R.layout.simple_spinner_item, BoothList);
						aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						SPBSelect.setAdapter(aa);
						cur1.close();
						db.close();
					} catch (Exception e) {

					}
					SPBSelect
							.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {

								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {

								}

							});

					BtnOk1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							from = "Result";
							startActivity(getCallPieIntent());
						}
					});
					BtnBack1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog1.dismiss();
						}
					});
					myDialog1.show();
					break;
				case 5:
					intent = new Intent(Reports.this,SendSmsColorWise.class);
					startActivity(intent);
					break;

				default:
					break;
				}

			}
		});
	}

	private void initView()
	 {
		gridview=(GridView)findViewById(R.id.grid_view);
		 gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
			 public void onScrollStateChanged(final AbsListView view, final int scrollState) { }
			 
			 @Override
			 public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			 final int totalItemCount) {
				 ConstPosition=gridview.getFirstVisiblePosition();
			   }
			 });
	 }
	
	
	private void fillData(String lang)
	 {
		// Both branches build exactly six entries in the same order. The click switch depends on
		// that order, so any added item needs a matching case there.
		if(lang.equalsIgnoreCase("M"))
		{
		 grid_bean_array=new ArrayList<ListBean>();
		 grid_bean_array.add(new ListBean("सारांश",getResources().getDrawable(R.drawable.strength)));
		 grid_bean_array.add(new ListBean("शक्ती विश्लेषण",getResources().getDrawable(R.drawable.strength)));
		 grid_bean_array.add(new ListBean("जात नुसार",getResources().getDrawable(R.drawable.caste_wise)));
		 grid_bean_array.add(new ListBean("कलर नुसार",getResources().getDrawable(R.drawable.color_wise)));
		 grid_bean_array.add(new ListBean("निकाल",getResources().getDrawable(R.drawable.result)));
		 grid_bean_array.add(new ListBean("SMS पाठवा",getResources().getDrawable(R.drawable.send_sms)));
		 
		}
		else
		{
		 grid_bean_array=new ArrayList<ListBean>();
		 grid_bean_array.add(new ListBean("All Summary",getResources().getDrawable(R.drawable.strength)));
		 grid_bean_array.add(new ListBean("Strength Analysis",getResources().getDrawable(R.drawable.strength)));
		 grid_bean_array.add(new ListBean("Caste Wise",getResources().getDrawable(R.drawable.caste_wise)));
		 grid_bean_array.add(new ListBean("Color Wise",getResources().getDrawable(R.drawable.color_wise)));
		 grid_bean_array.add(new ListBean("Result",getResources().getDrawable(R.drawable.result)));
		 grid_bean_array.add(new ListBean("Send SMS",getResources().getDrawable(R.drawable.send_sms)));
		 
		}
	 }
	
	
	@Override
	public void onClick(View v) {

		// Only the back button registers this listener, so no other id reaches this switch.
		switch (v.getId()) {
		case R.id.RptBtnBack:
			finish();
			break;
		
		}
	}

	@Override
	protected void onDestroy() {
		// Without removing the callback, the runnable would keep reposting itself every TIME_DELAY
		// after the activity is gone and keep touching its views.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	/**
	 * A new StrengthAnalysis is built on every OK press, so the counts reflect the spinner
	 * selection and from value at that moment.
	 */
	public Intent getCallPieIntent() {
		StrengthAnalysis pie = new StrengthAnalysis();
		Intent intent = pie.getIntent(this);
		return intent;

	}

	/**
	 * Takes a snapshot of counts at construction: one count per colour number 0 to 4, plus the
	 * booth total, each from its own database open and close. getIntent then turns them into pie
	 * slices.
	 */
	class StrengthAnalysis {
		float fix, known, doubtfull, opposite, unknown, tot;

		public StrengthAnalysis() {
			// Must run after the booth dialog's spinner has an adapter, since it reads the
			// selected item. "Booth - All" splits into "Booth " and " All", while an entry
			// starting "12-" gives "12".
			String[] str = SPBSelect.getSelectedItem().toString().split("-");
			String bno = "";
			// "Booth - All" stands for every booth, passed on as "0"
			if (str[0].equalsIgnoreCase("Booth ")) {
				bno = "0";
			} else {
				bno = str[0];
			}
			// From the queries below, colour numbers map as 0 fix, 1 known, 2 doubtful, 3
			// opposite, 4 unknown.
			fix = getFix(bno);
			known = getKnVoted(bno);
			doubtfull = getDoubtfull(bno);
			opposite = getOpposite(bno);
			unknown = getUnKnVoted(bno);
			tot = getTotalVoters(bno);
		}

		public Intent getIntent(Context context) {
			CategorySeries series = new CategorySeries("Voting Status");
			// The percentage is rounded to two significant digits, not two decimal places. For
			// example, 37 of 120 is 30.83, shown as 31, and 5 of 120 is 4.17, shown as 4.2. When
			// tot is 0 every percentage is 0.
			float FV = (Float.parseFloat(new BigDecimal(percent(fix))
					.round(new MathContext(2, RoundingMode.HALF_UP)).toString()));
			float KV = (Float.parseFloat(new BigDecimal(
					percent(known))
					.round(new MathContext(2, RoundingMode.HALF_UP)).toString()));
			float DV = (Float.parseFloat(new BigDecimal(
					percent(doubtfull))
					.round(new MathContext(2, RoundingMode.HALF_UP)).toString()));
			float OV = (Float.parseFloat(new BigDecimal(
					percent(opposite))
					.round(new MathContext(2, RoundingMode.HALF_UP)).toString()));
			float UV = (Float.parseFloat(new BigDecimal(
					percent(unknown))
					.round(new MathContext(2, RoundingMode.HALF_UP)).toString()));
			// Each label shows the raw count as a float with the rounded percentage, while the
			// slice size uses the unrounded value. For 37 of 120 the label reads "FIX:37.0(31.0)"
			// and the slice is 30.83. A full 100% rounds to "1.0E+2", which Float.parseFloat still
			// reads as 100.
			series.add("FIX:" + fix + "(" + FV + ")", percent(fix));
			series.add("KNOWN:" + known + "(" + KV + ")", percent(known));
			series.add("DOUBTFULL:" + doubtfull + "(" + DV + ")",
					percent(doubtfull));
			series.add("OPPOSITE:" + opposite + "(" + OV + ")",
					percent(opposite));
			series.add("UNKNOWN:" + unknown + "(" + UV + ")",
					percent(unknown));
			// instantiating the color array of renderer
			int[] colors = new int[] { Color.GREEN, Color.parseColor("#FFFF00"),
					Color.parseColor("#ADD8E6"), Color.RED, Color.WHITE };
			DefaultRenderer renderer = new DefaultRenderer();
			// Renderers are matched to slices by position, so the five colours apply in the order
			// the series were added, fix first and unknown last.
			for (int color : colors) {
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(color);
				renderer.addSeriesRenderer(r);
			}
			renderer.setLabelsTextSize(15);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.parseColor("#000000"));

			// ChartFactory wraps the series and renderer into an intent for the chart library's
			// own activity, and the caller starts it.
			Intent intent = ChartFactory.getPieChartIntent(context, series,
					renderer, "Strength Analysis");
			return intent;
		}

		private float percent(float count) {
			// Returns 0 when the total is 0 instead of dividing, since float division by zero
			// would give NaN or infinity for the slice sizes.
			return tot == 0 ? 0 : (count / tot) * 100;
		}

		public float getKnVoted(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			// Four query shapes come from two switches: booth "0" drops the partno filter, and
			// from equal to "Result" adds voted='Y'. The part number is passed as a bound
			// argument, not concatenated.
			if (BoothNo.equalsIgnoreCase("0") && !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=1";
			} else if (!BoothNo.equalsIgnoreCase("0")
					&& !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=1 and partno=?";
				args = new String[] { BoothNo };
			} else if (BoothNo.equalsIgnoreCase("0")
					&& from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=1 and voted='Y'";
			} else {
				qry = "select count(*) from VoterList where colourno=1 and voted='Y' and partno=?";
				args = new String[] { BoothNo };
			}
			Cursor cur = db.rawQuery(qry, args);
			// count(*) always yields one row, so result becomes that count. The float return type
			// lets percent divide without integer truncation.
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}

		/**
		 * Counts colourno=0 with the same four-way query choice as getKnVoted.
		 */
		public float getFix(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			if (BoothNo.equalsIgnoreCase("0") && !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=0";
			} else if (!BoothNo.equalsIgnoreCase("0")
					&& !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=0 and partno=?";
				args = new String[] { BoothNo };
			} else if (BoothNo.equalsIgnoreCase("0")
					&& from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=0 and voted='Y'";
			} else {
				qry = "select count(*) from VoterList where colourno=0 and voted='Y' and partno=?";
				args = new String[] { BoothNo };
			}
			Cursor cur = db.rawQuery(qry, args);
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}

		/**
		 * Counts colourno=2 with the same four-way query choice as getKnVoted.
		 */
		public float getDoubtfull(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			if (BoothNo.equalsIgnoreCase("0") && !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=2";
			} else if (!BoothNo.equalsIgnoreCase("0")
					&& !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=2 and partno=?";
				args = new String[] { BoothNo };
			} else if (BoothNo.equalsIgnoreCase("0")
					&& from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=2 and voted='Y'";
			} else {
				qry = "select count(*) from VoterList where colourno=2 and voted='Y' and partno=?";
				args = new String[] { BoothNo };
			}
			Cursor cur = db.rawQuery(qry, args);
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}

		/**
		 * Counts colourno=3 with the same four-way query choice as getKnVoted.
		 */
		public float getOpposite(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			if (BoothNo.equalsIgnoreCase("0") && !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=3";
			} else if (!BoothNo.equalsIgnoreCase("0")
					&& !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=3 and partno=?";
				args = new String[] { BoothNo };
			} else if (BoothNo.equalsIgnoreCase("0")
					&& from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=3 and voted='Y'";
			} else {
				qry = "select count(*) from VoterList where colourno=3 and voted='Y' and partno=?";
				args = new String[] { BoothNo };
			}
			Cursor cur = db.rawQuery(qry, args);
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}

		/**
		 * Counts colourno=4 with the same four-way query choice as getKnVoted.
		 */
		public float getUnKnVoted(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			if (BoothNo.equalsIgnoreCase("0") && !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=4";
			} else if (!BoothNo.equalsIgnoreCase("0")
					&& !from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=4 and partno=?";
				args = new String[] { BoothNo };
			} else if (BoothNo.equalsIgnoreCase("0")
					&& from.equalsIgnoreCase("Result")) {
				qry = "select count(*) from VoterList where colourno=4 and voted='Y'";
			} else {
				qry = "select count(*) from VoterList where colourno=4 and voted='Y' and partno=?";
				args = new String[] { BoothNo };
			}
			Cursor cur = db.rawQuery(qry, args);
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}

		/**
		 * Ignores from, so in result mode the denominator stays the full booth total, and each
		 * slice shows the voted rows of a colour as a share of all voters. For "0" it sums
		 * boothtotal over every booth.
		 */
		public float getTotalVoters(String BoothNo) {
			float result = 0;
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry = "";
			String[] args = null;
			if (BoothNo.equalsIgnoreCase("0")) {
				qry = "select sum(boothtotal) from boothmaster";
			} else {
				qry = "select boothtotal from Boothmaster where partno=?";
				args = new String[] { BoothNo };
			}

			Cursor cur = db.rawQuery(qry, args);
			// If the part number has no BoothMaster row, the cursor is empty and the total stays
			// 0, which percent turns into all-zero slices.
			if (cur.moveToNext()) {
				result = cur.getInt(0);
			}
			cur.close();
			db.close();
			return result;
		}
	}

	/**
	 * Each tick swaps which title fades in: with TempTim 0 the subtitle fades in and the main
	 * title fades out, and then the roles reverse. The 1200 ms fades finish within the 2000 ms
	 * repost delay, and setFillAfter keeps each view at its end alpha until the next tick.
	 */
	Runnable updateTextRunnable = new Runnable() 
	{
	public void run() 
	{
		
		 TCount++;
     
		fadeOut.setDuration(1200);
	    fadeOut.setFillAfter(true);
	    fadeOut.setStartOffset(fadeIn.getStartOffset());
	    
	    
	    fadeIn.setDuration(1200);
	    fadeIn.setFillAfter(true);
	    fadeIn.setStartOffset(fadeIn.getStartOffset());
	    
	    
	    if(TempTim==0)
	    {
	    	TxtSubTitle.startAnimation(fadeIn);
	    	TempTim=1;
	    	TxtRajTit.startAnimation(fadeOut);
	    }
	    else
	    {
	    	TxtSubTitle.startAnimation(fadeOut);
	    	TempTim=0;
	    	TxtRajTit.startAnimation(fadeIn);
	    }
	
		handler.postDelayed(this, TIME_DELAY);
	}
	};

}
