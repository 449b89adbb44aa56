/*
 * Lets the user pick a voter colour group and opens SendSmsTest for it. onCreate reads the
 * "language" extra, sets the title and button labels from it, and keeps the soft keyboard hidden;
 * onClick passes the chosen colour code and the same language on to SendSmsTest.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class SendSmsColorWise extends Activity implements View.OnClickListener {
	Button btnUn,btnFix,btnKn,btnOp,btnDt,btnAll,btnBack,btnLangCh;
	String language="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmscolor);
		// The launching intent must carry extras with a "language" string; if it is null, the
		// equalsIgnoreCase call below throws.
		language=this.getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		if(language.equalsIgnoreCase("M"))
		{
			setTitle("SMS पाठवा");
		}
		else
		{
			setTitle("Send SMS");
		}
		
		
		//initialization of controls...
		initControl();
		
		// Keeps the keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
	}
	
	/**
	 * Binds the seven buttons to this listener. language must already be set, since "M" selects
	 * the Devanagari labels and any other value the English ones; the All and Back buttons keep
	 * their layout text.
	 */
	public void initControl()
	{
		btnFix=(Button)findViewById(R.id.BtnFix);
		btnFix.setOnClickListener(this);
		btnKn=(Button)findViewById(R.id.BtnKnown);
		btnKn.setOnClickListener(this);
		btnUn=(Button)findViewById(R.id.BtnUnknown);
		btnUn.setOnClickListener(this);
		btnDt=(Button)findViewById(R.id.BtnDoubtfull);
		btnDt.setOnClickListener(this);
		btnOp=(Button)findViewById(R.id.BtnOpp);
		btnOp.setOnClickListener(this);
		btnAll=(Button)findViewById(R.id.BtnAll);
		btnAll.setOnClickListener(this);
		btnBack=(Button)findViewById(R.id.btnSmsColBack);
		btnBack.setOnClickListener(this);
		
		//settting the text on buttons
		if(language.equalsIgnoreCase("M"))
		{
			btnFix.setText("\u0906\u092a\u0932\u0947");
			btnDt.setText("संदिग्ध");
			btnKn.setText("माहितीतले");
			btnOp.setText("विरोधी");
			btnUn.setText("अनोळखी");
		}
		else
		{
			
			btnFix.setText("FIX VOTER");
			btnDt.setText("DOUBTFUL VOTER");
			btnKn.setText("KNOWN VOTER");
			btnOp.setText("OPPOSITE VOTER");
			btnUn.setText("UNKNOWN VOTER");
		}
		
		
	
	}
	/**
	 * ColCode values are FIX 0, KNOWN 1, DOUBTFUL 2, OPPOSITE 3 and UNKNOWN 4, the same numbers
	 * SendSMSFamilyWise.getDataRow styles by colourno, and -1 for all. A new bundle and intent are
	 * built on every click, but only the colour buttons use them.
	 */
	@Override
	public void onClick(View v) {
		Bundle bnd = new Bundle();
		Intent in=new Intent(SendSmsColorWise.this,SendSmsTest.class);
		switch (v.getId()) {
		case R.id.BtnFix:
				bnd.putString("ColCode", "0");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
		case R.id.BtnKnown:
				bnd.putString("ColCode", "1");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
		case R.id.BtnUnknown:
				bnd.putString("ColCode", "4");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
		case R.id.BtnDoubtfull:
				bnd.putString("ColCode", "2");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
		case R.id.BtnOpp:
				bnd.putString("ColCode", "3");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
		case R.id.BtnAll:
				bnd.putString("ColCode", "-1");
				bnd.putString("language", language);
				in.putExtras(bnd);
				startActivity(in);
				break;
				
		
		case R.id.btnSmsColBack:
				finish();
				break;
		default: break;
		}
}
	
}
