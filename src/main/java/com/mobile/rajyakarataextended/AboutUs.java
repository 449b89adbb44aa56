/*
 * Shows an about screen whose back button closes it and whose link text opens a web address in a
 * viewing app, while the options menu opens UseSoftware. onCreate posts updateTextRunnable on the
 * main-thread handler. The runnable reposts itself every TIME_DELAY milliseconds to cross-fade the
 * title and subtitle, until onDestroy removes it.
 */
package com.mobile.rajyakarataextended;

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

public class AboutUs extends Activity implements android.view.View.OnClickListener {

	Button btnBack; 
	TextView txtUrl;
	private TextView TxtRajTit,TxtSubTitle,TxtCName;
    Handler handler = new Handler();
    /**
     * TempTim is a 0/1 toggle that picks which of the two text views fades in on the next tick.
     */
    int TCount =0,TempTim=0;
    protected static final long TIME_DELAY=2000;
    /**
     * Both animations are reused on every tick, and fillAfter keeps each view at its final alpha
     * between ticks.
     */
    AlphaAnimation fadeIn=new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation fadeOut=new AlphaAnimation(1.0f, 0.0f);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		btnBack = (Button)findViewById(R.id.btnabtback);
		txtUrl = (TextView)findViewById(R.id.txtabturl);
		btnBack.setOnClickListener(this);
		txtUrl.setOnClickListener(this);
		
		this.setTitle("About Us");
		
		TxtRajTit = (TextView) findViewById(R.id.txtmaincustname);
		TxtSubTitle = (TextView) findViewById(R.id.TxtSubTitle);
		handler.post(updateTextRunnable );
	}
	
    // Alternately fades the title and subtitle in and out
    Runnable updateTextRunnable = new Runnable() {
        @Override
        public void run() {

            TCount++;
            fadeOut.setDuration(1200);
            fadeOut.setFillAfter(true);
            fadeOut.setStartOffset(fadeIn.getStartOffset());

            fadeIn.setDuration(1200);
            fadeIn.setFillAfter(true);
            fadeIn.setStartOffset(fadeIn.getStartOffset());

            // First tick: TempTim is 0, so the subtitle fades in, the title fades out and TempTim
            // becomes 1. The next tick, 2000 ms later, reverses this. Each 1200 ms fade leaves
            // about 800 ms of hold.
            if (TempTim==0)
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

            // Reposting itself keeps the loop going indefinitely, which is why onDestroy must
            // remove the callback.
            handler.postDelayed(this, TIME_DELAY);
        }
    };

	@Override
	protected void onDestroy() {
		// Without this the handler would keep the activity referenced and keep animating views of
		// a destroyed screen.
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
	   public boolean onPrepareOptionsMenu(Menu menu)
	   {
	      menu.findItem(R.id.action_settings).setVisible(true);
	      return super.onPrepareOptionsMenu(menu);
	   }
	@Override
	   public boolean onOptionsItemSelected(MenuItem item)
	   {
	      if (item.getItemId()==R.id.action_settings)
	      {
	          Intent in = new Intent(AboutUs.this,UseSoftware.class);
	          startActivity(in);
	      }
	      return super.onOptionsItemSelected(item);
	   }
	@Override
	public void onClick(View v) {
		switch (v.getId())
        {
        case R.id.txtabturl:
        	startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.voterapp.example")));
            break;
        case R.id.btnabtback:
        	finish();
        	break;
        }
	}

}
