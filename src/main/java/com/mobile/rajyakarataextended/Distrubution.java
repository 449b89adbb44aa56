/*
 * Shows a menu of three distribution screens while a repeating handler task cross-fades the title
 * and subtitle. onCreate wires the buttons and posts the task once. The task then reposts itself
 * every TIME_DELAY milliseconds until onDestroy removes it. A language button swaps the three
 * labels between English and Marathi.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

public class Distrubution extends Activity implements OnClickListener
{
    private TextView TxtRajTit, TxtCName, TxtSubTitle;

      Button dBtnBack, BtnColourWise,BtnCastWise,BtnSrNm,BtnLngCh;
      
      /**
       * Milliseconds between fade steps; longer than the 1200 ms fades, so each fade finishes
       * before the next starts.
       */
      protected static final long TIME_DELAY = 2000;

      Handler handler = new Handler();

      /**
       * TempTim records the last swap: 0 means the subtitle fades in on the next run.
       */
      int TCount = 0,TempTim=0;

      AlphaAnimation fadeIn = new AlphaAnimation (0.0f, 1.0f);
      AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);


      // Alternately fades the title and subtitle in and out
      Runnable updateTextRunnable = new Runnable()
      {
            public void run()
            {
                  // Both animations are shared and reconfigured on each run; setFillAfter keeps
                  // each view at its end opacity until the next run.
                  TCount = TCount + 1;

                  fadeOut.setDuration(1200);
                    fadeOut.setFillAfter(true);
                    fadeOut.setStartOffset(fadeIn.getStartOffset());

                    fadeIn.setDuration(1200);
                    fadeIn.setFillAfter(true);
                    fadeIn.setStartOffset(fadeIn.getStartOffset());

                    if(TempTim ==0){
                         TxtSubTitle.startAnimation(fadeIn);
                         TempTim = 1;
                         TxtRajTit.startAnimation(fadeOut);
                    }else{
                         TxtSubTitle.startAnimation(fadeOut);
                         TempTim = 0;
                         TxtRajTit.startAnimation(fadeIn);
                    }

                  // Reposting makes the loop; without the removal in onDestroy the handler would
                  // keep running it after the activity ends.
                  handler.postDelayed(this, TIME_DELAY);
            }
      };

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distrubution);

		dBtnBack = (Button) findViewById(R.id.dBtnBack);
		BtnColourWise = (Button) findViewById(R.id.btnColourwisedist);
		BtnSrNm = (Button) findViewById(R.id.btnDistCastBySur);
		BtnLngCh = (Button) findViewById(R.id.btnDistLngCh);
		
		BtnLngCh.setOnClickListener(new OnClickListener()
		{		
			public void onClick(View v)
			{
				// The button shows the language the next tap switches to. BtnCastWise is assigned
				// below, before any tap can reach this listener.
				if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
				{
					BtnSrNm.setText("आडनाव नुसार जात विभागणी");
					BtnColourWise.setText("कलर नुसार विभागणी");
					BtnCastWise.setText("मतदार नुसार जात विभागणी");
					BtnLngCh.setText("E");
				}
				else
				{
					BtnSrNm.setText("Caste Wise By SurName");
					BtnColourWise.setText("Color Wise");
					BtnCastWise.setText("Caste Wise By Voter");
					BtnLngCh.setText("M");
				}
				
			}
		});
		
	
		BtnCastWise = (Button) findViewById(R.id.btnCastwisedist);

		dBtnBack.setOnClickListener(this);
		BtnCastWise.setOnClickListener(this);
		BtnColourWise.setOnClickListener(this);
		BtnSrNm.setOnClickListener(this);

		// Title Banner Setting
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);

		// Handler For Animation

		handler.post(updateTextRunnable);

		// Banner Setting
		setTitle("Distribution");
	}

	protected void onDestroy()
	{
		// Stops the self-reposting animation task before the activity is torn down.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	/**
	 * Each menu button opens its screen and Back finishes the activity; the language button has
	 * its own listener and is not routed here.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
			
		case R.id.btnColourwisedist:
			Intent in = new Intent(this, ColourWiseDist.class);
			startActivity(in);
			break;
			
		case R.id.btnDistCastBySur:
			Intent ins = new Intent(this, HouseWise.class);
			startActivity(ins);
			break;
			
		case R.id.btnCastwisedist:
			Intent intn = new Intent(this, CastWiseDist.class);
			startActivity(intn);
			break;

		case R.id.dBtnBack:
			finish();
			break;
		}
	}
	
		
}
