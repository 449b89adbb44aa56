/*
 * Shows a menu of three distribution screens plus a back button, with the title and captions
 * chosen by the "language" extra: "M" selects the Marathi set and anything else selects English.
 * Each menu button opens its screen and passes the same language extra on. A runnable on the
 * main-thread handler reposts itself to cross-fade the title and subtitle every two seconds until
 * the activity is destroyed.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

public class Distrubution extends Activity implements View.OnClickListener {
	Button dBtnBack,BtnSrNm,BtnColourWise,BtnCastWise,BtnLngCh;
	/**
	 * Interval in milliseconds between cross-fade steps; each fade lasts 1200 ms, so one step
	 * finishes before the next begins.
	 */
	protected static final long TIME_DELAY = 2000;

	private TextView TxtSubTitle,TxtRajTit,TxtCName;
	Handler handler = new Handler();  
	int  TCount=0;
	/**
	 * Phase flag for the cross-fade, switched between 0 and 1 on each run of the runnable.
	 */
	int TempTim=0;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
    AlphaAnimation fadeOut = new AlphaAnimation( 1.0f , 0.0f ) ;
    String language="";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distrubution);
		dBtnBack =(Button) findViewById(R.id.dBtnBack);		
		BtnColourWise =(Button) findViewById(R.id.btnColourwisedist);
		BtnSrNm =(Button) findViewById(R.id.btnDistCastBySur);
		BtnCastWise =(Button) findViewById(R.id.btnCastwisedist);
		dBtnBack.setOnClickListener(this);
		BtnCastWise.setOnClickListener(this);
		BtnColourWise.setOnClickListener(this);
		BtnSrNm.setOnClickListener(this);
		TxtRajTit=(TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle=(TextView) findViewById(R.id.TxtSubTitle);
		// The launching intent must carry extras with a "language" string; the comparison below
		// ignores case, so "m" also selects Marathi.
		language=getIntent().getExtras().getString("language");
		Log.d("language","-------------->"+language);
		if(language.equalsIgnoreCase("M"))
		{
			setTitle("डिस्ट्रिब्युशन");
			BtnSrNm.setText("आडनाव नुसार जात विभागणी");
			BtnColourWise.setText("कलर नुसार विभागणी");
			BtnCastWise.setText("मतदार नुसार जात विभागणी");
		}
		else {
			setTitle("Distribution");
			BtnSrNm.setText("Caste Wise By SurName");
			BtnColourWise.setText("Color Wise");
			BtnCastWise.setText("Caste Wise By Voter");
		}
		// Starts the cross-fade loop; the first run is queued and happens after onCreate returns.
		handler.post(updateTextRunnable);
		
		
	}
	 @Override
	    public void onClick(View v) {
	    	switch (v.getId()) {
	    	case R.id.btnColourwisedist:
	    			Intent in = new Intent(this,ColourWiseDist.class);
	    			in.putExtra("language", language);
	    			startActivity(in);
	    		break;		
		case R.id.btnDistCastBySur:
			Intent in1 = new Intent(this,HouseWise.class);
			in1.putExtra("language", language);
			startActivity(in1);
		break;
		case R.id.btnCastwisedist:
			Intent in2 = new Intent(this,CastWiseDist.class);
			in2.putExtra("language", language);
			startActivity(in2);
		break;
		
		case R.id.dBtnBack:			
			finish();
			break;
		
		default:
			break;
	    	}
	    }
		
	// The Runnable that alternately fades the title and subtitle texts
	Runnable updateTextRunnable = new Runnable() 
	{
		public void run() 
		{
			TCount+=1;
	        fadeOut.setDuration(1200);
	        fadeOut.setFillAfter(true);
	        fadeOut.setStartOffset(fadeIn.getStartOffset());

	        fadeIn.setDuration(1200);
	        fadeIn.setFillAfter(true);
	        fadeIn.setStartOffset(fadeIn.getStartOffset());

	        // Example: on the first run TempTim is 0, so the subtitle fades in and the title fades
	        // out; two seconds later the reverse happens, and so on. setFillAfter keeps each view
	        // at its final alpha between steps.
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

	@Override
	protected void onDestroy() {
		// Stops the reposting loop; without this the runnable would keep rescheduling itself and
		// animating views of a destroyed activity.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	
}
