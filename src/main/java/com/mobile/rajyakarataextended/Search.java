/*
 * Shows the search layout and closes the screen when its back button is pressed.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Search extends Activity implements View.OnClickListener {
	Button sBtnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);
		sBtnBack=(Button)findViewById(R.id.sBtnBack);
		sBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only sBtnBack registers this listener, so any other id simply falls through the switch.
		switch(v.getId()){
		case R.id.sBtnBack:
		{
			finish();
		}
		break;
		}
		
	}
}
