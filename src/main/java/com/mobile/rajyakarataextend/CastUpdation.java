package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class CastUpdation extends Activity {

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cast_updation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cast_updation, menu);
		return true;
	}
	
	
}
