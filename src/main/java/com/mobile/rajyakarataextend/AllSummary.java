/*
 * Shows voter counts from a local SQLite database, either summed over all booths or for one booth
 * picked in a spinner, and opens a filtered voter list when a count button is tapped. onCreate
 * reads the language extra first, because initControl uses it to pick the title and the booth-name
 * column. initControl then binds the buttons, fills the spinner through initBooth and starts a
 * repeating refresh. getData is the one place that writes the count labels; onCreate, the spinner
 * listener, the timed runnable and one click case call it, each passing the booth number parsed
 * from the selected item text, with 0 meaning all booths. A count-button tap starts VoterList with
 * a title, that booth number as a string and the language code, and onDestroy stops the refresh.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Acts as its own click and spinner-selection listener, so one onClick switch and one
 * onItemSelected handle every control registered in initControl and initBooth.
 */
public class AllSummary extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	/**
	 * Count buttons whose labels getData rewrites as a caption plus the count in brackets, e.g.
	 * MALE [120]; BtnBack only closes the screen.
	 */
	Button BtnMale,BtnFemale,BtnKnwn,BtnUnKnwn,BtnFix,BtnDFull,BtnTot,BtnOPP,BtnBack,BtnPHN,BtnDUP,
	       BtnEML, BtnADD, BtnDEAD, BtnVV, BtnNV;
	/**
	 * Booth picker; item 0 is Booth - All and each later item is PartNo-name, and the text before
	 * the first hyphen is what every handler parses as the booth number.
	 */
	Spinner sp;
	/**
	 * Created when the activity is constructed on the main thread, so posted runs execute there
	 * and may update the buttons directly.
	 */
	Handler handler = new Handler();
	/**
	 * Milliseconds between timed refreshes, so 5000 gives one reload of all counts every five
	 * seconds while the screen exists.
	 */
	protected static final long TIME_DELAY = 5000;
	/**
	 * Number of timed refreshes run so far; it is only incremented.
	 */
	int TCount=0;
	/**
	 * Language code from the launching intent; E selects English captions, M switches the booth
	 * names to the unicode column, and every value other than E gets the Devanagari captions.
	 */
	String language="";
	/**
	 * Column read from BoothMaster for the spinner labels; initControl sets it before calling
	 * initBooth again so the list matches the language.
	 */
	String BoothNM="BoothName";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allsummary);
		Bundle bb = this.getIntent().getExtras();		
		// Read before initControl, which depends on it; getExtras returns null when the intent
		// carries no extras, so this screen expects to be started with a language extra.
		language = bb.getString("language");
		Log.d("language","-------------->"+language);
		initControl();
		// These totals replace the per-booth figures initControl just loaded, until the posted
		// refresh and the spinner listener run after onCreate returns and reload the selected
		// booth.
		getData(0);
	}
	// Refreshes the counts for the selected booth every TIME_DELAY milliseconds
	Runnable updateTextRunnable = new Runnable() {



		// Runs on the main thread through handler and reads the current spinner text each time, so
		// a new selection is picked up on the next tick without restarting the loop.
		public void run() {

			TCount++;
            String str = sp.getSelectedItem().toString();
            // E.g. Booth - All splits into Booth with a trailing space and All, and 12-Town Hall
            // splits into 12 and Town Hall.
            String[] BNO = str.split("-");
			// A match that includes the trailing space marks the all-booths item; any other item
			// is expected to start with the PartNo digits written by initBooth.
			if(BNO[0].equalsIgnoreCase("Booth "))
				getData(0);
			else
			    getData(Integer.parseInt(BNO[0]));
			// Posting itself again keeps the loop running until onDestroy removes the callback;
			// each run is followed by a fresh TIME_DELAY wait, so the work time adds to the
			// interval.
			handler.postDelayed(this, TIME_DELAY);
		}
	};
	
	/**
	 * Must run after language is set; it binds views and listeners, fills the spinner, shows the
	 * counts for the selected booth and then starts the timed refresh.
	 */
	public void initControl()
	{
		BtnBack = (Button)findViewById(R.id.AllSumBtnBack);
		BtnMale = (Button)findViewById(R.id.BtnMale);
		BtnFemale = (Button)findViewById(R.id.BtnFemale);
		BtnFix = (Button)findViewById(R.id.BtnFix);
		BtnKnwn = (Button)findViewById(R.id.BtnKNWN);
		BtnUnKnwn = (Button)findViewById(R.id.BtnUKNWN);
		BtnDFull = (Button)findViewById(R.id.BtnDFULL);
		BtnOPP = (Button)findViewById(R.id.BtnOPP);
		BtnTot = (Button)findViewById(R.id.BtnTOT);
		BtnPHN = (Button)findViewById(R.id.BtnPHN);
		BtnEML = (Button)findViewById(R.id.BtnEML);
		BtnDUP = (Button)findViewById(R.id.BtnDuplicate);
		BtnADD = (Button)findViewById(R.id.BtnChangeAdd);
		BtnDEAD = (Button)findViewById(R.id.BtnDead);
		BtnVV = (Button)findViewById(R.id.BtnVoted);
		BtnNV = (Button)findViewById(R.id.BtnNVoted);
		// Only the code E gets the English title; every other value gets the Devanagari title.
		if(language.equalsIgnoreCase("E"))
			setTitle("All Summary");
		else
			setTitle("सारांश");
		sp = (Spinner)findViewById(R.id.SPSUMMBoothList);
		BtnBack.setOnClickListener(this);
		BtnMale.setOnClickListener(this);
		BtnFemale.setOnClickListener(this);
		BtnFix.setOnClickListener(this);
		BtnKnwn.setOnClickListener(this);
		BtnUnKnwn.setOnClickListener(this);
		BtnDFull.setOnClickListener(this);	
		BtnOPP.setOnClickListener(this);
		BtnTot.setOnClickListener(this);	
		BtnPHN.setOnClickListener(this);
		BtnEML.setOnClickListener(this);
		BtnDUP.setOnClickListener(this);
		BtnADD.setOnClickListener(this);
		BtnDEAD.setOnClickListener(this);
	    BtnVV.setOnClickListener(this);
	    BtnNV.setOnClickListener(this);
		// This first fill uses the default BoothName column and selects position 1, so the text
		// read below names a real booth whenever BoothMaster has rows.
		initBooth();
        String str = sp.getSelectedItem()+"";
		String[] BoothNo = str.split("-");
		// The all-booths item becomes 0, the same value getData treats as no booth filter.
		if(BoothNo[0].equalsIgnoreCase("Booth "))BoothNo[0]="0";
		String BNO = sp.getSelectedItem().toString();
		String[] BNN = BNO.split("-");

		// Only M switches to the unicode names; the spinner is rebuilt so its labels use them, and
		// the selection returns to position 1.
		if(language.equalsIgnoreCase("M"))
		   {
			BoothNM = "BoothName_unicode";
			 initBooth();
			 // str still holds the text from the first fill, but both fills order by PartNo, so
			 // position 1 carries the same booth number before and after the rebuild.
			 if(str.equalsIgnoreCase("Booth - All"))
				 getData(0);
			 else
				{
				// A NumberFormatException is caught and ignored here, leaving the labels for a
				// later refresh to fill.
				try{getData(Integer.parseInt(BoothNo[0]));} 
				catch(NumberFormatException ex){}
				}
		   }
		else
		   {
			BoothNM = "BoothName";
			 initBooth();	
			 if(str.equalsIgnoreCase("Booth - All"))
				 getData(0);
			 else
				 getData(Integer.parseInt(BoothNo[0]));
		   }
		// Re-selects position 1 on the rebuilt adapter; the spinner's listener then loads that
		// booth once the selection is delivered.
		sp.setSelection(1);
		// post rather than postDelayed runs the first refresh as soon as control returns to the
		// message loop, after which run keeps its own TIME_DELAY spacing.
		handler.post(updateTextRunnable);
	}
	/**
	 * Rebuilds the spinner from BoothMaster, one entry per PartNo and name pair sorted by PartNo,
	 * behind a leading Booth - All entry; an exception leaves the spinner as it was.
	 */
	void initBooth()
	{
		SQLiteDatabase db = null;
		try
		{
			db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			// Only the selected name column follows BoothNM; grouping stays on PartNo and the
			// BoothName column, so both languages get the same rows in the same order.
			Cursor cur1=db.rawQuery("Select distinct PartNo,"+BoothNM+
					                " from BoothMaster " +
					                " group by PartNo,BoothName order by PartNo",null);
			int count= 0;
            if(count==0)
		    {
			    // count starts at 0, so this always puts the all-booths item at index 0 before any
			    // booth row.
			    BoothList.add(count, "Booth - All");
		    }
			while(cur1.moveToNext())
			{
				count++;
				// Each row lands at the next index as PartNo-name, e.g. 12-Town Hall, which is the
				// format the hyphen split in every handler relies on.
				BoothList.add(count, cur1.getInt(0)+"-"+cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Position 1 is the first real booth; the listener registered next is told of this
			// selection through onItemSelected.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);			
			cur1.close();
			db.close();
		}catch(Exception et)
		{
			
		}
	}	

	/**
	 * Works out the booth number once, then maps the tapped button to a VoterList title; this
	 * screen stays open underneath the list.
	 */
	@Override
	public void onClick(View v) {
		String str = sp.getSelectedItem()+"";
		String[] BoothNo = str.split("-");
		// Turns the all-booths item into 0, so VoterList receives Param 0 for totals and the
		// PartNo digits otherwise, e.g. 12 for 12-Town Hall.
		if(BoothNo[0].equalsIgnoreCase("Booth "))BoothNo[0]="0";
		// Every case except Back sends the same three extras and differs only in the Title string.
		switch(v.getId())
		{
		case R.id.AllSumBtnBack:
			finish();break;
		case R.id.BtnMale:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			// The finally block starts VoterList even if building the extras throws, in which case
			// the list opens without Title, Param or language.
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "MALE");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language",language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
		case R.id.BtnFemale:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "FEMALE");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language",language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
		case R.id.BtnFix:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "FIX VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language",language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
	
			}break;
			
		case R.id.BtnKNWN:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "KNOWN VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language",language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
	
			}break;
			
		case R.id.BtnDFULL:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "DOUBTFUL VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
			
		case R.id.BtnOPP:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "OPPOSITE VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			
			}break;	
		
		case R.id.BtnUKNWN:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "UNKNOWN VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			// Only this case also reloads the counts, for the booth taken from the current
			// selection; for the all-booths item the parsed value is the 0 set above.
			getData(Integer.parseInt(BoothNo[0]));
			}break;	
			
		case R.id.BtnTOT:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "DEAD VOTER LIST");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;	
		case R.id.BtnEML:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "VOTER HAVING EMAILID");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;	
		
		case R.id.BtnDuplicate:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "DUPLICATE VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
			
		case R.id.BtnChangeAdd:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "CHANGE ADDRESS");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
		case R.id.BtnDead:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "DEAD VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;
		case R.id.BtnVoted:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "VOTED VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;	
		case R.id.BtnNVoted:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "NONVOTED VOTER");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;	
		case R.id.BtnPHN:
			{
			Intent in=new Intent(AllSummary.this,VoterList.class);
			try
			{
				Bundle bnd=new Bundle();
				bnd.putString("Title", "VOTER HAVING PHONE NO");
				bnd.putString("Param",BoothNo[0]);
                bnd.putString("language", language);
				in.putExtras(bnd);
				
			}catch(NullPointerException ex)
			{
				Log.i("Matadar Appli Error", "Can't find bundle");
			}finally{startActivity(in);}
			}break;	
		}
	}
	
	/**
	 * Rewrites every count label from the database, summing over all booths when BoothNo is 0 and
	 * filtering each query by partno otherwise; it opens and closes its own connection on each
	 * call, which happens every TIME_DELAY while the screen is alive.
	 */
	public void getData(int BoothNo)
	{
		SQLiteDatabase db=null;
		Cursor cur=null;
		try
		{
			 db = DatabaseManagement.initDatabase();
			 // Any non-zero number is used as a PartNo filter; if no booth has it, male and female
			 // keep their old text because the boothmaster query returns no row, while the count
			 // queries still return one row reading 0.
			 if(BoothNo==0)
			 {
			 	// Male and female come from per-booth totals stored in boothmaster, summed here,
			 	// rather than from counting voterlist rows.
			 	cur=db.rawQuery("Select sum(males),sum(female) from boothmaster",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
					{
						BtnMale.setText("MALE ["+cur.getInt(0)+"]");
						BtnFemale.setText("FEMALE ["+cur.getInt(1)+"]");
					}
					else
					{
						BtnMale.setText("पुरुष ["+cur.getInt(0)+"]");
						BtnFemale.setText("स्त्री ["+cur.getInt(1)+"]");	
					}
					
				}
				// Each cursor is closed before the variable is reused; only the last one is left
				// for the finally block.
				cur.close();
				// colourno values 0 to 4 feed the fix, known, doubtful, opposite and unknown
				// labels, each counted with its own query.
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=0",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnFix.setText("FIX ["+cur.getInt(0)+"]");
					else
						BtnFix.setText("आपले ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=1",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnKnwn.setText("KNOWN ["+cur.getInt(0)+"]");
					else
						BtnKnwn.setText("माहितीतले["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=2",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDFull.setText("DOUBTFUL ["+cur.getInt(0)+"]");
					else
						BtnDFull.setText("संदिग्ध ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=3",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnOPP.setText("OPPOSITE ["+cur.getInt(0)+"]");
					else
						BtnOPP.setText("विरोधी ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=4",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnUnKnwn.setText("UNKNOWN ["+cur.getInt(0)+"]");
					else
						BtnUnKnwn.setText("महित नसलेले ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				// In SQL a comparison with NULL is not true, so phoneno<>'' counts only non-empty
				// numbers, skipping both empty strings and NULLs; the email and changed-address
				// counts work the same way.
				cur=db.rawQuery("Select count(phoneno) from voterlist where phoneno<>''",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnPHN.setText("PHONE LIST ["+cur.getInt(0)+"]");
					else
						BtnPHN.setText("फोन नं. यादी ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(emailid) from voterlist where emailid<>''",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnEML.setText("EMAIL LIST ["+cur.getInt(0)+"]");
					else
						BtnEML.setText("ईमेल यादी ["+cur.getInt(0)+"]");
				}
				cur.close();
				// Duplicates come from the separate DuplicatesVoters table, counted row by row
				// with count(*).
				cur=db.rawQuery("Select count(*) from DuplicatesVoters",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDUP.setText("DUPLICATE ["+cur.getInt(0)+"]");
					else
						BtnDUP.setText("दुबार ["+cur.getInt(0)+"]");
				}	
				
				cur.close();
				cur=db.rawQuery("Select count(ChangedAdd) from voterlist where ChangedAdd<>''",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnADD.setText("CHANGE ADDRESS ["+cur.getInt(0)+"]");
					else
						BtnADD.setText("बदललेला पत्ता ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				// Status Y is shown as the dead count, while Voted Y and N below give voted and
				// not voted; voters with any other Voted value appear in neither.
				cur=db.rawQuery("Select count(Status) from voterlist where Status='Y'",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDEAD.setText("DEAD ["+cur.getInt(0)+"]");
					else
						BtnDEAD.setText("मृत मतदार ["+cur.getInt(0)+"]");
				}	
				cur.close();
				cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y'",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnVV.setText("VOTED ["+cur.getInt(0)+"]");
					else
						BtnVV.setText("वोटेड मतदार   ["+cur.getInt(0)+"]");
				}	
				cur.close();
				cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N'",null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnNV.setText("NONVOTED ["+cur.getInt(0)+"]");
					else
						BtnNV.setText("नॉनवोटेड मतदार   ["+cur.getInt(0)+"]");
				}
	
				
				
			 }
			 else
			 {
				// The booth branch repeats the queries above with partno= added to each; BoothNo
				// is an int, so only a number is concatenated into the SQL.
				cur=db.rawQuery("Select males,female from boothmaster where partno="+ BoothNo, null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
					{
						BtnMale.setText("MALE ["+cur.getInt(0)+"]");
						BtnFemale.setText("FEMALE ["+cur.getInt(1)+"]");
					}
					
					else
					{
						BtnFemale.setText("स्त्री ["+cur.getInt(1)+"]");
						BtnMale.setText("पुरुष ["+cur.getInt(0)+"]");
					}
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=0 and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnFix.setText("FIX ["+cur.getInt(0)+"]");
					else
						BtnFix.setText("आपले ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno=1 and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnKnwn.setText("KNOWN ["+cur.getInt(0)+"]");
					else
						BtnKnwn.setText("माहितीतले["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno='2' " +
						        "and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDFull.setText("DOUBTFUL ["+cur.getInt(0)+"]");
					else
						BtnDFull.setText("संदिग्ध ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno='3' and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnOPP.setText("OPPOSITE ["+cur.getInt(0)+"]");
					else
						BtnOPP.setText("विरोधी ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(colourno) from voterlist where colourno='4' and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnUnKnwn.setText("UNKNOWN ["+cur.getInt(0)+"]");
					else
						BtnUnKnwn.setText("अनोळखी ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(phoneno) from voterlist where phoneno<>'' " +
						        "and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnPHN.setText("PHONE LIST ["+cur.getInt(0)+"]");
					else
						BtnPHN.setText("फोन नं. यादी ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(emailid) from voterlist where emailid<>'' " +
						        "and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnEML.setText("EMAIL LIST ["+cur.getInt(0)+"]");
					else
						BtnEML.setText("ईमेल यादी ["+cur.getInt(0)+"]");
				}
				cur.close();
				cur=db.rawQuery("Select count(*) from DuplicatesVoters " +
        		                "where partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDUP.setText("DUPLICATE ["+cur.getInt(0)+"]");
					else
						BtnDUP.setText("दुबार ["+cur.getInt(0)+"]");
				}	
				
				cur.close();
				cur=db.rawQuery("Select count(ChangedAdd) from voterlist where ChangedAdd<>'' " +
				        		"and partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnADD.setText("CHANGE ADDRESS ["+cur.getInt(0)+"]");
					else
						BtnADD.setText("बदललेला पत्ता ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(Status) from voterlist where Status='Y' and  partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnDEAD.setText("DEAD ["+cur.getInt(0)+"]");
					else
						BtnDEAD.setText("मृत मतदार ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(Voted) from voterlist where Voted='Y' and  partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnVV.setText("VOTED ["+cur.getInt(0)+"]");
					else
						BtnVV.setText("वोटेड मतदार ["+cur.getInt(0)+"]");
				}
				
				cur.close();
				cur=db.rawQuery("Select count(Voted) from voterlist where Voted='N' and  partno="+ BoothNo,null);
				if(cur.moveToNext())
				{
					if(language.equalsIgnoreCase("E"))
						BtnNV.setText("NONVOTED ["+cur.getInt(0)+"]");
					else
						BtnNV.setText("नॉनवोटेड मतदार ["+cur.getInt(0)+"]");
				}
				
				
				
			 } 
			
			
		}catch(Exception err)
		{
			// A database error is logged and ends the update early, so labels after the failing
			// query keep their previous text.
			Log.e("Error", ""+err.getMessage());
		}
		finally
		{
			// Runs on success and failure alike, closing the cursor opened last and the connection
			// from initDatabase.
			if(cur!=null) cur.close();
			if(db!=null) db.close();
		}
	}
	/**
	 * Called when the spinner selection changes, including the selection set in initBooth, and
	 * loads the chosen booth at once instead of waiting for the next timed refresh.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		String str = parent.getItemAtPosition(pos).toString();
		String[] BoothNo = str.split("-");
		// Compares the whole item text here rather than the split part, but Booth - All still maps
		// to 0 as in the other handlers.
		if(str.equalsIgnoreCase("Booth - All"))
			getData(0);
		else
		getData(Integer.parseInt(BoothNo[0]));
	}
	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the refresh loop; without it the handler would keep
		// running queries and updating the buttons of a destroyed screen.
		handler.removeCallbacks(updateTextRunnable);
		super.onDestroy();
	}
	/**
	 * No action; the labels keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
