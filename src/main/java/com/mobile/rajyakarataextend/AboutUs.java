/*
 * Shows an about screen whose back button closes it and whose link text opens a web page, while
 * two title texts fade in and out in turn. onCreate wires the clicks and posts updateTextRunnable
 * once. The runnable then reposts itself on the same Handler every TIME_DELAY ms, and onDestroy
 * removes it to end that loop. The options menu's settings item opens UseSoftware.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

public class AboutUs extends Activity implements View.OnClickListener{
	
	Button btnBack;
	TextView txtUrl;
	
	private TextView TxtRajTit,TxtSubTitle,TxtCName;
	Handler handler = new Handler();
	/**
	 * TempTim flips between 0 and 1 on each run to pick which text fades in; TCount only counts
	 * runs.
	 */
	int TCount = 0,TempTim=0;
	protected static final long TIME_DELAY = 2000;
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
	AlphaAnimation fadeOut = new AlphaAnimation(  1.0f , 0.0f );
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		btnBack = (Button) findViewById(R.id.btnabtback);
		txtUrl = (TextView) findViewById(R.id.txtabturl);
		
		btnBack.setOnClickListener(this);
		txtUrl.setOnClickListener(this);
		
		setTitle("About Us");
		
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		
		
		handler.post(updateTextRunnable);
		
		
	}

	@Override
	protected void onDestroy() {
		// Without removing the pending callback, the self-reposting runnable would keep animating
		// this activity's views after it is destroyed.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_us, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_settings).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if(item.getItemId()==R.id.action_settings){
	    	Intent intent;
	    	intent = new Intent(this,UseSoftware.class);
			startActivity(intent);
			
	    }
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.txtabturl:
			startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://www.vendor.example")));
			break;
		case R.id.btnabtback:
			finish();
			break;
		}
		
	}
	
	// Alternates fading between the title and the subtitle every TIME_DELAY ms
	Runnable updateTextRunnable = new Runnable () {
		
		// Each fade lasts 1200 ms inside a 2000 ms period, so a text holds its final alpha for
		// about 800 ms; setFillAfter keeps a faded-out text hidden until the next run fades it
		// back in.
		@Override
		public void run() 
		{
			
			TCount++;
			fadeOut.setDuration(1200);
			fadeOut.setFillAfter(true);
			// fadeIn's offset is only ever set to itself, so both animations keep the default
			// offset of zero and start together.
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
