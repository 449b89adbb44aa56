/*
 * Shows one button per voter colour group plus All, and starts SendSmsTest with the chosen group
 * code and the display language. A separate toggle relabels the group buttons between English and
 * Marathi; its current text decides the language extra sent with each group.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

public class SendSmsColorWise extends Activity implements OnClickListener {

	/**
	 * btnLangCh's text names the language the next press switches to: M while English labels show,
	 * E while Marathi labels show.
	 */
	Button btnFix,btnKn,btnUn,btnDt,btnOp,btnAll,btnBack,btnLangCh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmscolor);
		setTitle("Send SMS");
		initContrlo();
	// Keeps the soft keyboard hidden when the screen opens.
	getWindow().setSoftInputMode
	   (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
	/**
	 * Binds each button; all but the language toggle share this activity's onClick, while the
	 * toggle's own listener relabels only the five group buttons, leaving All and Back unchanged.
	 */
	public void initContrlo()
	{
		   btnFix=(Button) findViewById(R.id.BtnFix);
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
		   btnLangCh=(Button)findViewById(R.id.btnssmslngch);
		   btnLangCh.setOnClickListener(new OnClickListener() {
			
			@Override
	public void onClick(View v)
	{	
		// Pressing while it reads M switches to Marathi and sets it to E; any other text, E
		// included, returns the labels to English.
		if(btnLangCh.getText().toString().equalsIgnoreCase("M"))
		{
			btnFix.setText("आपले"); //fix
			btnDt.setText("संदिग्ध");  //doubtfull
			btnKn.setText("माहितीतले"); //known
			btnOp.setText("विरोधी");  //opp
			btnUn.setText("अनोळखी"); //unknown
			btnLangCh.setText("E");
		}
		else
		{
			btnFix.setText("FIX VOTER");
			btnDt.setText("DOUBTFUL VOTER");
			btnKn.setText("KNOWN VOTER");
			btnOp.setText("OPPOSITE VOTER");
			btnUn.setText("UNKNOWN VOTER");
			btnLangCh.setText("M");
			
		}
	}
  });
	}

	@Override
	public void onClick(View v) {
		// ColCode uses 0 for fix, 1 known, 2 doubtful, 3 opposite and 4 unknown, the same numbers
		// getDataRow in SendSMSFamilyWise colours by; BtnAll sends -1. The language extra is the
		// language shown, the other one than the toggle names: "E" while English labels show.
		Bundle bnd=new Bundle();
		bnd.putString("language", btnLangCh.getText().toString().equalsIgnoreCase("M") ? "E" : "M");
		// One bundle and intent serve every group case; the back button finishes without using
		// them.
		Intent in=new Intent(SendSmsColorWise.this,SendSmsTest.class);
		switch (v.getId()) {
		case R.id.BtnFix:
			     bnd.putString("ColCode", "0");// 0
			     in.putExtras(bnd);
			     startActivity(in);
			break;
		case R.id.BtnKnown:
			     bnd.putString("ColCode", "1");//1
			     in.putExtras(bnd);
			     startActivity(in);

			break;
		case R.id.BtnUnknown:
			 bnd.putString("ColCode", "4");
             in.putExtras(bnd);
             startActivity(in);
			break;
		case R.id.BtnAll:
			  bnd.putString("ColCode", "-1");
	      	  in.putExtras(bnd);
		      startActivity(in);

			break;
		case  R.id.btnSmsColBack:
		       finish();
			break;

		case R.id.BtnDoubtfull:
			  bnd.putString("ColCode", "2");
	     	  in.putExtras(bnd);
		     startActivity(in);

			break;
		case R.id.BtnOpp:
			 bnd.putString("ColCode", "3");
		     in.putExtras(bnd);
		     startActivity(in);
			break;
		default:
			break;
		}
	}
}
