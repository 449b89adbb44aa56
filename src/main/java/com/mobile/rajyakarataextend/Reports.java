/*
 * Shows a six-tile report menu in a grid, labelled with the "M" label set or the English set
 * according to the "language" extra, and opens a report screen or a booth-picker dialog for the
 * tapped tile. The Strength Analysis and Result tiles share one dialog flow. Each fills the shared
 * SPBSelect spinner from BoothMaster and sets the shared from field, and StrengthAnalysis then
 * reads both to count voters per colourno and build an AChartEngine pie chart intent. A Handler
 * runnable cross-fades two title TextViews every two seconds until onDestroy removes it.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class Reports extends Activity implements View.OnClickListener{

Button BtnBack,BtnColorWR,BtnLDM,BtnCWR,BtnStrnAna,BtnAllSumm,BtnChLang,BtnResult,BtnSndSms;

private TextView TxtRajTit,TxtTit,TxtSubTitle,TxtCName;
Intent intent;
/**
 * Holds the spinner of whichever booth dialog was built last; StrengthAnalysis reads its selected
 * item to choose the booth.
 */
Spinner SPBSelect;
/**
 * Set to "StranAna" or "Result" by a booth dialog's OK button just before StrengthAnalysis is
 * built; only a case-insensitive "Result" makes the count queries add voted='Y'.
 */
String from="";
String value="E";

ArrayList<ListBean> grid_bean_array;
GridView gridview;
ReportAdapter adapter=null;
/**
 * Tracks the grid's first visible position through the scroll listener set in initView, and is
 * passed to setSelection after the adapter is attached.
 */
int ConstPosition=0;
int index=0;
/**
 * Delay in milliseconds between runs of updateTextRunnable; each run starts 1200 ms animations, so
 * every fade ends before the next run begins.
 */
protected static final long TIME_DELAY = 2000;
Handler handler = new Handler();
int TCount=0;
/**
 * Toggle for updateTextRunnable: 0 means the next run fades the subtitle in and the main title
 * out, 1 means the reverse.
 */
int TempTim=0;
/**
 * Both animations are reused on every run of updateTextRunnable, which resets their duration, fill
 * and offset before starting them.
 */
AlphaAnimation fadeIn = new AlphaAnimation(0f,1f);
AlphaAnimation fadeOut = new AlphaAnimation(1f,0f);
String language="";
/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reports);

    setTitle("Summary");
    	BtnBack=(Button)findViewById(R.id.RptBtnBack);
    	
    	// getExtras() is used directly, so the starting Intent must carry a "language" extra; "M"
    	// selects the alternate label set and any other value selects English.
    	language=getIntent().getExtras().getString("language");
    	Log.d("language","-------------->"+language);
    	// initView must run first because it assigns gridview, which the next line and the adapter
    	// setup use.
    	initView();
        
        index = gridview.getFirstVisiblePosition();
        // Both branches do the same work; fillData itself chooses the labels from the language
        // code.
        if(language.equalsIgnoreCase("E")){
        	fillData(language);

	 		adapter=new ReportAdapter(Reports.this, grid_bean_array,language,gridview);
	 		gridview.setAdapter(adapter);
	 		adapter.notifyDataSetChanged();
	 		// ConstPosition holds the last value recorded by the scroll listener, or 0 if it has
	 		// not fired.
	 		gridview.setSelection(ConstPosition);

        }else{
        	fillData(language);
	 		adapter=new ReportAdapter(Reports.this, grid_bean_array,language,gridview);
	 		gridview.setAdapter(adapter);
	 		adapter.notifyDataSetChanged();
	 		gridview.setSelection(ConstPosition);
        }
    	BtnBack.setOnClickListener(this);
    	TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
	 	TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);

		 	// The runnable animates TxtRajTit and TxtSubTitle, so both must be looked up before
		 	// this first post; after that it reposts itself.
		 	handler.post(updateTextRunnable);
		 	
		 	gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 		  @Override
				public void onItemClick(AdapterView<?> parent, View view,
		 		    int position, long id) {

		 		    // Positions follow the order in which fillData adds tiles: 0 All Summary, 1
		 		    // Strength Analysis, 2 Caste Wise, 3 Color Wise, 4 Result, 5 Send SMS.
		 		    // Reordering fillData changes which screen each tile opens.
		 		    switch (position) {
						case 0:
							intent = new Intent(Reports.this,
									AllSummary.class);
							intent.putExtra("language", language);
							startActivity(intent);
							break;
						case 1:
							// Builds a booth picker whose OK button charts the colour counts
							// without the voted filter.
							final Dialog myDialog1 = new Dialog(Reports.this);
		 					myDialog1.setContentView(R.layout.selectbooth);
		 					myDialog1.setTitle("Select Booth");
		 					myDialog1.setCancelable(true);
		 					Button BtnOk=(Button)myDialog1.findViewById(R.id.BtnBSOk);
		 					Button BtnBack=(Button)myDialog1.findViewById(R.id.BtnSBback);
		 					SPBSelect=(Spinner)myDialog1.findViewById(R.id.SPBoothSelect);
		 					
		 					try{
		 						SQLiteDatabase db=DatabaseManagement.initDatabase();
		 						ArrayList<String> BoothList = new ArrayList<String>();
		 						Cursor cur1=db.rawQuery("Select PartNo,BoothName_Unicode from BoothMaster",null);
		 						// Index 0 is always the "Booth - All" entry, and each BoothMaster
		 						// row follows as "PartNo-BoothName_Unicode", so spinner position n
		 						// holds the nth row.
		 						int count=0;
		 						if(count==0){
		 							BoothList.add(count, "Booth - All");
		 						}
		 						while(cur1.moveToNext()){
		 							count=count + 1;
		 							BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
		 						}
		 						cur1.close();
		 						ArrayAdapter aa =new ArrayAdapter(Reports.this, android.R.layout.simple_spinner_item ,BoothList);
		 					    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 					    SPBSelect.setAdapter(aa);
		 					    cur1.close();
		 					    db.close();
		 					}catch(Exception e){
		 					}
		 				    SPBSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		 			            @Override
		 			            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		 			            }

		 			            @Override
		 			            public void onNothingSelected(AdapterView<?> arg0) {

		 			            }
		 			        });
		 				    BtnOk.setOnClickListener(new View.OnClickListener() {
		 						
		 						@Override
		 						public void onClick(View arg0) {
		 							// from must be set before getCallPieIntent, because the
		 							// StrengthAnalysis getters read it while its constructor runs.
		 							from = "StranAna";
		 							startActivity(getCallPieIntent());
		 						}
		 					});
		 				    BtnBack.setOnClickListener(new View.OnClickListener() {
		 						
		 						@Override
		 						public void onClick(View arg0) {
		 							myDialog1.dismiss();	
		 						}
		 					});
		 				    myDialog1.show();
							break;
						case 2:
							intent = new Intent(Reports.this,
									CastWiseSummary.class);
							intent.putExtra("language", language);
							startActivity(intent);
							break;
						case 3:
							intent = new Intent(Reports.this,
									ColourWiseSumm.class);
							intent.putExtra("language", language);
							startActivity(intent);
							break;
						case 4:
							// Same booth picker as position 1, but OK sets from to "Result", so
							// only voters marked voted='Y' are counted.
							final Dialog myDialog = new Dialog(Reports.this);
		 					myDialog.setContentView(R.layout.selectbooth);
		 					myDialog.setTitle("Select Booth");
		 					myDialog.setCancelable(true);
		 					Button BtnOk1=(Button)myDialog.findViewById(R.id.BtnBSOk);
		 					Button BtnBack1=(Button)myDialog.findViewById(R.id.BtnSBback);
		 					SPBSelect=(Spinner)myDialog.findViewById(R.id.SPBoothSelect);
		 					
		 					try{
		 						SQLiteDatabase db=DatabaseManagement.initDatabase();
		 						ArrayList<String> BoothList = new ArrayList<String>();
		 						Cursor cur1=db.rawQuery("Select PartNo,BoothName_Unicode from BoothMaster",null);
		 						int count=0;
		 						if(count==0){
		 							BoothList.add(count, "Booth - All");
		 						}
		 						while(cur1.moveToNext()){
		 							count=count + 1;
		 							BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
		 						}
		 						cur1.close();
		 						ArrayAdapter aa =new ArrayAdapter(Reports.this, android.R.layout.simple_spinner_item ,BoothList);
		 					    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 					    SPBSelect.setAdapter(aa);
		 					    cur1.close();
		 					    db.close();
		 					}catch(Exception e){
		 					}
		 				    SPBSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		 			            @Override
		 			            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		 			            }

		 			            @Override
		 			            public void onNothingSelected(AdapterView<?> arg0) {

		 			            }
		 			        });
		 				    BtnOk1.setOnClickListener(new View.OnClickListener() {
		 						
		 						@Override
		 						public void onClick(View arg0) {
		 							// Selects the voted='Y' branch in every count getter;
		 							// getTotalVoters ignores from, so the percentages stay
		 							// relative to all voters of the booth.
		 							from = "Result";
		 							startActivity(getCallPieIntent());
		 						}
		 					});
		 				    BtnBack1.setOnClickListener(new View.OnClickListener() {
		 						
		 						@Override
		 						public void onClick(View arg0) {
		 							myDialog.dismiss();	
		 						}
		 					});
		 				    myDialog.show();
							break;
						case 5:
							intent = new Intent(Reports.this,
									SendSmsColorWise.class);
							intent.putExtra("language", language);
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
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				// Recorded on every scroll so that onCreate's setSelection can restore the
				// position.
				ConstPosition=gridview.getFirstVisiblePosition();
			}
		});
	}
    
	private void fillData(String lang) {
		// Only "M" in any case picks the alternate labels; every other code, including an empty
		// one, gets English. Both lists use the same six drawables in the order the click switch
		// expects.
		if(lang.equalsIgnoreCase("M")){
		grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("\u0938\u093e\u0930\u093e\u0902\u0936", getResources().getDrawable(R.drawable.strength)));
			grid_bean_array.add(new ListBean("\u0936\u0915\u094d\u0924\u0940 \u0935\u093f\u0936\u094d\u0932\u0947\u0937\u0923", getResources().getDrawable(R.drawable.strength)));
			grid_bean_array.add(new ListBean("\u091c\u093e\u0924 \u0928\u0941\u0938\u093e\u0930", getResources().getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("\u0915\u0932\u0930 \u0928\u0941\u0938\u093e\u0930", getResources().getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("\u0928\u093f\u0915\u093e\u0932", getResources().getDrawable(R.drawable.result)));
			grid_bean_array.add(new ListBean("SMS पाठवा", getResources().getDrawable(R.drawable.send_sms)));
		}else{
		grid_bean_array = new ArrayList<ListBean>();
			grid_bean_array.add(new ListBean("All Summary", getResources().getDrawable(R.drawable.strength)));
			grid_bean_array.add(new ListBean("Strength Analysis", getResources().getDrawable(R.drawable.strength)));
			grid_bean_array.add(new ListBean("Caste Wise", getResources().getDrawable(R.drawable.caste_wise)));
			grid_bean_array.add(new ListBean("Color Wise", getResources().getDrawable(R.drawable.color_wise)));
			grid_bean_array.add(new ListBean("Result", getResources().getDrawable(R.drawable.result)));
			grid_bean_array.add(new ListBean("Send SMS", getResources().getDrawable(R.drawable.send_sms)));
		}
	}
	Runnable updateTextRunnable = new Runnable() {
		   @Override
		   public void run() {
		   	TCount++;
		   fadeOut.setDuration(1200);
		   // setFillAfter keeps each view at its final alpha after the 1200 ms fade, so the hidden
		   // title stays hidden until the next run.
		   fadeOut.setFillAfter(true);
		   // Both animations take fadeIn's start offset, which this code never changes, so they
		   // start together.
		   fadeOut.setStartOffset(fadeIn.getStartOffset());

		   fadeIn.setDuration(1200);
		   fadeIn.setFillAfter(true);
		   fadeIn.setStartOffset(fadeIn.getStartOffset());

		   // Example: on the first run TempTim is 0, so the subtitle fades in and the main title
		   // fades out; two seconds later TempTim is 1 and the reverse happens.
		   if(TempTim == 0){
		       TxtSubTitle.startAnimation(fadeIn);
		       TempTim = 1;
		       TxtRajTit.startAnimation(fadeOut);
		   }else{
		   TxtSubTitle.startAnimation(fadeOut);
		   TempTim = 0;
		   TxtRajTit.startAnimation(fadeIn);

		   }
		   // Reposting makes the runnable repeat every TIME_DELAY until onDestroy removes it.
		   handler.postDelayed(this, TIME_DELAY);
		   }
		};
    @Override
	protected void onDestroy() {
		// Without this the handler would keep reposting the runnable and animating views after the
		// activity is gone.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is registered with this listener.
		case R.id.RptBtnBack:  finish();
		break;
		default:
			break;
		}
		
	}

	/**
	 * Constructing StrengthAnalysis runs all six database counts at once, using the current from
	 * value and spinner selection.
	 */
	public Intent getCallPieIntent()
	{

		StrengthAnalysis pie = new StrengthAnalysis();
        Intent intent = pie.getIntent(Reports.this);
		return intent;
	}
	
	/**
	 * Snapshot of the voter counts per colourno (0 fix, 1 known, 2 doubtfull, 3 opposite, 4
	 * unknown) and the booth total, all taken once in the constructor; getIntent turns them into a
	 * pie chart.
	 */
	class StrengthAnalysis{
		float fix,known,doubtfull,opposite,unknown,tot;
		public StrengthAnalysis(){
			// Splitting on "-" turns "Booth - All" into a first part of "Booth ", which maps to
			// booth 0 (all booths), while "12-Name" gives 12. Only the text before the first
			// hyphen is parsed, so a non-numeric PartNo throws NumberFormatException.
			String[] str=SPBSelect.getSelectedItem().toString().split("-");
			int bno;
			if(str[0].equalsIgnoreCase("Booth ")){
				 bno=0;
			}else{
			 bno=Integer.parseInt(str[0]);
			}
			fix=getFix(bno);
			known=getKnVoted(bno);
			doubtfull=getDoubtfull(bno);
			opposite=getOpposite(bno);
			unknown=getUnKnVoted(bno);
			tot=getTotalVoters(bno);
		}
		/**
		 * Gives the share of the total in percent, returning 0 for an empty total so nothing
		 * divides by zero. Example: v=50 and tot=200 give 25.0.
		 */
		private float percent(float v){
			return tot==0 ? 0 : (v/tot)*100;
		}
		public Intent getIntent(Context context)
		{
			int[] is={5,2,3,4,5};

			        // Instantiating CategorySeries to plot Pie Chart
			        CategorySeries series = new CategorySeries("Voting Status");

			        // MathContext(2) keeps two significant digits, not two decimal places. For
			        // example, 37/120*100 = 30.83 becomes 31, 8.333 becomes 8.3, and 100 becomes
			        // 1.0E+2, which parseFloat reads back as 100. If tot is 0, every percentage is 0.
			        float FV=Float.parseFloat(new BigDecimal(percent(fix)).round(new MathContext(2, RoundingMode.HALF_UP)).toString());
			        float KV=Float.parseFloat(new BigDecimal(percent(known)).round(new MathContext(2, RoundingMode.HALF_UP)).toString());
			        float DV=Float.parseFloat(new BigDecimal(percent(doubtfull)).round(new MathContext(2, RoundingMode.HALF_UP)).toString());
			        float OV=Float.parseFloat(new BigDecimal(percent(opposite)).round(new MathContext(2, RoundingMode.HALF_UP)).toString());
			        float UV=Float.parseFloat(new BigDecimal(percent(unknown)).round(new MathContext(2, RoundingMode.HALF_UP)).toString());
			        
			        // Each label shows the raw count and the rounded percent, so fix=50 and
			        // tot=200 give "FIX:50.0(25.0)", while the slice size uses the unrounded
			        // percentage.
			        series.add("FIX:"+fix+"("+FV+")", percent(fix));
			        series.add("KNOWN:"+known+"("+KV+")", percent(known));
			        series.add("DOUBTFULL:"+doubtfull+"("+DV+")", percent(doubtfull));
			        series.add("OPPOSITE:"+opposite+"("+OV+")", percent(opposite));
			        series.add("UNKNOWN:"+unknown+"("+UV+")", percent(unknown));
			      
			  // Colors to plot 
			        int[] colors = new int[] {Color.GREEN,Color.parseColor("#FFFF00"),Color.parseColor("#ADD8E6"),Color.RED,Color.WHITE};//Green,Yellow,Light blue,Red,White

			   // Instantiating a renderer for the Pie Chart
			        DefaultRenderer renderer = new DefaultRenderer();
			        // One renderer is added per colour, in the same order as the five series
			        // entries, so slice i is drawn in colors[i]; a new slice needs a matching
			        // colour.
			        for(int color : colors){
			            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			            r.setColor(color);
			            renderer.addSeriesRenderer(r);
			        }

			      renderer.setLabelsTextSize(15);
			        renderer.setApplyBackgroundColor(true);
			        renderer.setBackgroundColor(Color.parseColor("#000000"));
			  // Creating an intent to plot pie chart using series and renderer
			        Intent intent = ChartFactory.getPieChartIntent(context, series, renderer , "Strength Analysis");

			return intent;
		}
		/**
		 * Counts colourno=1 rows in VoterList. The four branches add partno for a single booth and
		 * voted='Y' when from is "Result", so BoothNo=7 in Result mode queries colourno=1 and
		 * voted='Y' and partno=7. The count stays 0 if the cursor has no row.
		 */
		public float getKnVoted(int BoothNo){
			float a=0;
			// Each getter opens its own database handle and closes it before returning, so one
			// chart opens the database six times.
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0 && !from.equalsIgnoreCase("Result")){
			 qry="select count(*) from VoterList where colourno=1";
			}else if(BoothNo!=0 && !from.equalsIgnoreCase("Result")){
				 qry="select count(*) from VoterList where colourno=1 and partno="+BoothNo;
			}else if(BoothNo==0 && from.equalsIgnoreCase("Result")){
				qry="select count(*) from VoterList where colourno=1 and voted='Y'";
				}else{
					qry="select count(*) from VoterList where colourno=1 and voted='Y' and partno="+BoothNo;	
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
		/**
		 * Same four-way query shape as getKnVoted, counting colourno=0.
		 */
		public float getFix(int BoothNo){
			float a=0;
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0 && !from.equalsIgnoreCase("Result")){
			 qry="select count(*) from VoterList where colourno=0";
			}else if(BoothNo!=0 && !from.equalsIgnoreCase("Result")){
				 qry="select count(*) from VoterList where colourno=0 and partno="+BoothNo;
			}else if(BoothNo==0 && from.equalsIgnoreCase("Result")){
			qry="select count(*) from VoterList where colourno=0 and voted='Y'";
			}else{
				qry="select count(*) from VoterList where colourno=0 and voted='Y' and partno="+BoothNo;	
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
		
		/**
		 * Same four-way query shape as getKnVoted, counting colourno=2.
		 */
		public float getDoubtfull(int BoothNo){
			float a=0;
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0 && !from.equalsIgnoreCase("Result")){
			 qry="select count(*) from VoterList where colourno=2";
			}else if(BoothNo!=0 && !from.equalsIgnoreCase("Result")){
				 qry="select count(*) from VoterList where colourno=2 and partno="+BoothNo;
			}else if(BoothNo==0 && from.equalsIgnoreCase("Result")){
				qry="select count(*) from VoterList where colourno=2 and voted='Y'";
				}else{
					qry="select count(*) from VoterList where colourno=2 and voted='Y' and partno="+BoothNo;	
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
		
		/**
		 * Same four-way query shape as getKnVoted, counting colourno=3.
		 */
		public float getOpposite(int BoothNo){
			float a=0;
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0 && !from.equalsIgnoreCase("Result")){
			 qry="select count(*) from VoterList where colourno=3";
			}else if(BoothNo!=0 && !from.equalsIgnoreCase("Result")){
				 qry="select count(*) from VoterList where colourno=3 and partno="+BoothNo;
			}else if(BoothNo==0 && from.equalsIgnoreCase("Result")){
				qry="select count(*) from VoterList where colourno=3 and voted='Y'";
				}else{
					qry="select count(*) from VoterList where colourno=3 and voted='Y' and partno="+BoothNo;	
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
		/**
		 * Same four-way query shape as getKnVoted, counting colourno=4.
		 */
		public float getUnKnVoted(int BoothNo){
			float a=0;
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0 && !from.equalsIgnoreCase("Result")){
			 qry="select count(*) from VoterList where colourno=4";
			}else if(BoothNo!=0 && !from.equalsIgnoreCase("Result")){
				 qry="select count(*) from VoterList where colourno=4 and partno="+BoothNo;
			}else if(BoothNo==0 && from.equalsIgnoreCase("Result")){
				qry="select count(*) from VoterList where colourno=4 and voted='Y'";
				}else{
					qry="select count(*) from VoterList where colourno=4 and voted='Y' and partno="+BoothNo;	
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
		/**
		 * Ignores from. The denominator comes from BoothMaster: the sum over all booths for 0, or
		 * one booth's boothtotal otherwise. No matching row leaves 0, which percent treats as an
		 * empty total.
		 */
		public float getTotalVoters(int BoothNo){
			float a=0;
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			String qry;
			if(BoothNo==0){
			 qry="select sum(boothtotal) from boothmaster";
			
			}else{
				 qry="select boothtotal from Boothmaster where partno="+BoothNo;
			}
			Cursor cur=db.rawQuery(qry, null);
			if(cur.moveToNext()){
				a=cur.getInt(0);
			}
		cur.close();
		db.close();
		return a;
		}
	}
}
