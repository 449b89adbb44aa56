/*
 * Shows last-day voting counts for a chosen scope, and lets the user open voter lists or mark one
 * voter as voted. A scope string, either "Select Booth" or "ward-->PartNo-name", comes from the
 * booth label or the main spinner and goes to getData. getData splits it into a ward and a part
 * number and fills eighteen count labels from the voterlist table. Clicking a count label resolves
 * the same scope from the label and starts LDMVoterList with a matching SQL query, title and
 * colour code. The VotingStat dialog looks up one voter by serial number, saves the VOTED flag,
 * then calls getData to refresh the counts.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * The activity is its own click and item-selected listener. One onClick serves the Refresh button,
 * the eighteen count labels and the add-status button. The onItemSelected below serves only the
 * main booth spinner sp; the dialogs' spinners get listeners of their own.
 */
public class LastDayManage extends Activity implements OnClickListener,OnItemSelectedListener 
{
	
	/**
	 * Count labels. F, K, D, O and U hold colourno 0 to 4, as getData assigns them. The suffix V
	 * counts voted='Y', NV counts voted='N', and T counts every row of that colour. The VTot,
	 * NVTot and Tot labels on the next line count the same three ways with no colour filter.
	 */
	TextView TxtFV,TxtFNV,TxtFT,TxtKV,TxtKNV,TxtKT,TxtDV,TxtDNV,TxtDT;		
	TextView TxtOV,TxtONV,TxtOT,TxtUV,TxtUNV,TxtUT,TxtVTot,TxtNVTot,TxtTot;
	/**
	 * BtnRef reloads the scope in ShownBooth, and BtnAddVStat opens the VotingStat dialog; both
	 * are handled by onClick.
	 */
	Button BtnRef,BtnAddVStat,BtnBack;
			
	/**
	 * Holds the scope text that onResume, onClick and the criteria dialog pass to getData. It is
	 * either the literal "Select Booth" or "ward-->booth entry", the form the Ok button writes.
	 */
	private  TextView lblselectbooth;
	// The scope getData loaded last, which Refresh loads again.
	private String ShownBooth;
	protected final static long TIME_DELAY = 5000;	
	/**
	 * Loading dialog shown by onItemSelected and dismissed from a worker thread after about one
	 * second.
	 */
	ProgressDialog pbd;	
	/**
	 * sp is the booth spinner built in onCreate. spZN and spinner are reassigned each time the
	 * criteria dialog opens, so the Ok button reads from the spinners of the dialog now showing.
	 */
	private Spinner sp, spZN, spinner, SpSearchBy;
	Handler handler = new Handler();
	int TCount = 0;
	
	@Override
	protected void onResume() 
	{
		// Runs on every return to the foreground, including after an LDMVoterList screen started
		// from onClick closes, so the counts are read again. On first start this follows the
		// getData call at the end of onCreate, so the counts load twice.
		super.onResume();
		// Uses the label's scope, not ShownBooth, so a scope picked through the spinner sp is
		// replaced by the label's scope when the activity resumes.
		final Runnable r = new Runnable() {
			public void run() 
			{
				getData(lblselectbooth.getText().toString());
			}
		};
		// onResume already runs on the UI thread, so runOnUiThread runs the Runnable at once
		// rather than posting it for later.
		runOnUiThread(r);
	}
	
/** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lastdaymanag);
		// Binds all eighteen count labels. Each one is later registered as a click target, so a
		// tap opens the voter list behind that number.
		TxtFV=(TextView)findViewById(R.id.txtFV);
		TxtFNV=(TextView)findViewById(R.id.txtFNV);
		TxtFT=(TextView)findViewById(R.id.txtFT);		
		TxtKV=(TextView)findViewById(R.id.txtKV);
		TxtKNV=(TextView)findViewById(R.id.txtKNV);
		TxtKT=(TextView)findViewById(R.id.txtKT);
		TxtDV=(TextView)findViewById(R.id.txtDV);
		TxtDNV=(TextView)findViewById(R.id.txtDNV);
		TxtDT=(TextView)findViewById(R.id.txtDT);
		TxtOV=(TextView)findViewById(R.id.txtOV);
		TxtONV=(TextView)findViewById(R.id.txtONV);
		TxtOT=(TextView)findViewById(R.id.txtOT);
		TxtUV=(TextView)findViewById(R.id.txtUV);
		TxtUNV=(TextView)findViewById(R.id.txtUNV);
		TxtUT=(TextView)findViewById(R.id.txtUT);
		TxtVTot=(TextView)findViewById(R.id.txtVTot);
		TxtNVTot=(TextView)findViewById(R.id.txtNVTot);
		TxtTot=(TextView)findViewById(R.id.txtTot);

		BtnRef=(Button)findViewById(R.id.BtnRefresh);
		BtnRef.setOnClickListener(this);
		
		// Every count label sends its click to onClick, whose switch on the view id picks the
		// colour code and voted filter for the list query.
		TxtFV.setOnClickListener(this);
		TxtFNV.setOnClickListener(this);				
		TxtFT.setOnClickListener(this);
		TxtKV.setOnClickListener(this);
		TxtKNV.setOnClickListener(this);
		TxtKT.setOnClickListener(this);				
		TxtDV.setOnClickListener(this);				
		TxtDNV.setOnClickListener(this);
		TxtDT.setOnClickListener(this);			
		TxtOV.setOnClickListener(this);				
		TxtONV.setOnClickListener(this);				
		TxtOT.setOnClickListener(this);
		TxtUV.setOnClickListener(this);				
		TxtUNV.setOnClickListener(this);
		TxtUT.setOnClickListener(this);			
		TxtVTot.setOnClickListener(this);				
		TxtNVTot.setOnClickListener(this);				
		TxtTot.setOnClickListener(this);
		// The setContentView call above must come first, or every findViewById here returns null.
		this.setTitle("Last Day Management");
		
		BtnAddVStat=(Button)findViewById(R.id.BtnLSDAVSTAT);		
		BtnAddVStat.setOnClickListener(this);
		
		// Main booth spinner; choosing an entry reloads the counts for every ward restricted to
		// that part number.
		sp = (Spinner)findViewById(R.id.spldm);
       
		try
		{
			// Builds sp's list. Index 0 is "Booth - All" and index k (k≥1) is the k-th row as
			// PartNo-boothname, because count is raised before each insert. With rows (1,A) and
			// (2,B) the list becomes ["Booth - All","1-A","2-B"].
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList <String> BoothList=new ArrayList <String>(); 
			
			int count=0;		
			// Grouping by PartNo and BoothName gives one row per pair, so a part that appears
			// under two booth names shows up twice.
			Cursor cur1= db.rawQuery("Select distinct PartNo,boothname from BoothMaster group by PartNo,BoothName order by PartNo", null);
			if(count==0)
			{
				BoothList.add(count, "Booth - All");
			}
			while (cur1.moveToNext())
			{
				count=count+1;
				BoothList.add(count,	 cur1.getString(0)+"-"+cur1.getString(1) );
			}
			cur1.close();
			ArrayAdapter<String> aa = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Position 1 is the first real booth, not "Booth - All", so the first automatic reload
			// is already limited to one part number.
			sp.setSelection(1);
			// The listener is attached after setSelection. The spinner still reports its selection
			// once it is laid out, and that report runs onItemSelected, which reloads the counts
			// for "All Ward-->" plus the chosen entry.
			sp.setOnItemSelectedListener(this);		
			
			cur1.close();
			db.close();
		} 
		catch (Exception e1) 
		{
		 	
		}
		
		// The label starts as "Select Booth", which getData and onClick resolve through
		// GetDetails.getFirstBoothNo() instead of splitting the text.
		lblselectbooth=(TextView)findViewById(R.id.lblselectbooth);
        lblselectbooth.setText("Select Booth");
        // Clicking the label opens a criteria dialog with a ward spinner and a booth spinner. Its
        // result is written back into the label as "ward-->booth entry" and loaded with getData.
        lblselectbooth.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(LastDayManage.this);
 
                dialog.setContentView(R.layout.submenuallvoterlist);
                // Not cancelable, so the dialog closes only through Close or Ok, and each of them
                // sets the label and reloads the counts.
                dialog.setCancelable(false);
                dialog.setTitle("Select Criteria");
 
                Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
 
                btnClose.setOnClickListener(new OnClickListener() {
 
                    public void onClick(View v) {
                    	// Close goes back to the default scope, the first booth from GetDetails,
                    	// and reloads its counts.
                    	lblselectbooth.setText("Select Booth");
                        getData(lblselectbooth.getText().toString());
                        dialog.dismiss();
                    }
                });
                Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
 
                btnOk.setOnClickListener(new OnClickListener() {
 
                    public void onClick(View v) 
                    {                    	
                            // Example: ward "3" with booth entry "12-School" gives
                            // "3-->12-School", which getData splits into ConstNo "3" and boothno
                            // "12". The tag keeps the booth entry alone.
                            lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
                            lblselectbooth.setTag(spinner.getSelectedItem().toString());
                            getData(lblselectbooth.getText().toString());
                            dialog.dismiss();                    
                    }
                });
 
                spZN = (Spinner) dialog.findViewById(R.id.spZN);
                spinner = (Spinner) dialog.findViewById(R.id.spinner);
                // GetDetails.LoadData supplies the ward entries, and "All Ward" is treated as the
                // every-ward choice. The loop sets the same adapter and listener once per entry,
                // which ends the same as setting them once. An empty list leaves spZN with no
                // adapter and no listener.
                ArrayList<String> dist_array=GetDetails.LoadData();

				for (int i = 0; i < dist_array.size(); i++)
				{  		
				ArrayAdapter aa = new ArrayAdapter(LastDayManage.this,android.R.layout.simple_spinner_item,dist_array);
				spZN.setAdapter(aa);
				// Position 0 selects the first ward entry. Its first layout then fires the
				// listener below, which fills the booth spinner before the user touches anything.
				spZN.setSelection(0);
				
				// Each ward choice rebuilds the booth spinner from BoothMaster, so the booths
				// offered always belong to the ward currently shown.
				spZN.setOnItemSelectedListener(new OnItemSelectedListener(){					    
				       public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				       {
				    	    String constno="";
				    	    constno=spZN.getSelectedItem().toString();
				    	    Cursor cursor=null;
			    		    try
			    		    {
			    		    	final ArrayList<String> booth_array=new ArrayList <String>();
			    		    	SQLiteDatabase db=DatabaseManagement.initDatabase();
			    		    	String qry="";
			    		    	// "All Ward" lists the booths of every ward; any other entry
			    		    	// filters BoothMaster by ConstNo equal to that entry's text. Names
			    		    	// here come from BoothName_Unicode while sp uses boothname, but
			    		    	// only the text before the first "-" is used as the part number,
			    		    	// so either form resolves the same.
			    		    	if(constno.equalsIgnoreCase("All Ward"))
			    		    	{
			    		    		 qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
			    		    		 cursor=db.rawQuery(qry, null);
			    		    	}
			    		    	else
			    		    	{
			    		    		qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+constno+"'";
			    		    		cursor=db.rawQuery(qry, null);
			    		    	}		    		    	
			    		    	// "Booth - All" goes in at index 0 and the booth rows are appended
			    		    	// after it, so it stays first.
			    		    	int count=0;
			    		    	if(count==0)
			    		    	{
			    		    		booth_array.add(count, "Booth - All");
			    		    	}
			    		    	while(cursor.moveToNext())
			    		    	{
			    		    		count=count+1;
			    		    		booth_array.add(cursor.getString(0)+"-"+cursor.getString(1));
			    		    	}
			    		    	ArrayAdapter aa1 = new ArrayAdapter(LastDayManage.this,android.R.layout.simple_spinner_item,booth_array);
			    		      	spinner.setAdapter(aa1);
			    		      	// Index 0 is "Booth - All", so pressing Ok without choosing a
			    		      	// booth yields "ward-->Booth - All", which getData reads as the
			    		      	// whole ward.
			    		      	spinner.setSelection(0);
			    		      	
			    		      	// This listener does nothing. The booth choice is read only when
			    		      	// Ok is pressed.
			    		      	spinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			    					   
								    public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id)
									{ 
									}
									@Override
									public void onNothingSelected(AdapterView<?> parent) 
									{
									}
			    		      	});
			    		    }
			    		    catch(Exception e)
			    		    {
			    		    	// On failure the error is logged and the booth spinner keeps
			    		    	// whatever adapter it had before.
			    		    	Log.e("Error", e.getMessage());
			    		    }
			    		    finally
			    		    {
			    		    	// The cursor is closed whether the booth query succeeded or threw.
			    		    	if(cursor!=null)
			    		    		cursor.close();
			    		    }			    		    
				       }
				       
				       public void onNothingSelected(AdapterView<?> arg0) 
				       {
				    	  
				       }
				    });		
			    }
                dialog.show();
            }
        });	
        // First load uses "Select Booth", the first booth from GetDetails.
        getData(lblselectbooth.getText().toString());           		
    }
	
	/**
	 * Resolves the scope from the label before the switch, for every click, including Refresh and
	 * the add-status button, which then ignore the result. Count-label clicks start LDMVoterList
	 * with SQLQRY, TITLE and PARAM extras.
	 */
	public void onClick(View v) 
	{
		Intent in = new Intent(LastDayManage.this,LDMVoterList.class);
		String boothno="", ConstNo = "";

  		String[] boothno1;
  		String[] booth_details1;

  		Bundle bnd=new Bundle();
  		boothno1 = null;
		boothno = null; 
  
  		// The code reads GetDetails.getFirstBoothNo() as "part#ward": index 0 is the part and
  		// index 1 the ward. For example "12#3" gives boothno "12" and ConstNo "3".
  		if(lblselectbooth.getText().toString().equalsIgnoreCase("Select Booth"))
  		{
  			boothno1=GetDetails.getFirstBoothNo().split("#");
  			boothno = boothno1[0];
  			ConstNo = boothno1[1];
  		}
  		else
  		{ 				
  			// Splits "ward-->booth entry". For example "3-->12-School" gives ConstNo "3" and booth
  			// text "12-School".
  			booth_details1=lblselectbooth.getText().toString().toString().split("-->");
  			ConstNo = booth_details1[0];
  			// "Booth - All" becomes the value "0", which every later branch reads as the whole
  			// ward. Otherwise the part number is the text before the first "-", so
  			// "12-School-North" gives "12".
  			if (booth_details1[1].equalsIgnoreCase("Booth - All"))
  				boothno = "0";
  			else
  				boothno = booth_details1[1].split("-")[0]; 	
  		}
		// Each count-label case builds a query over the same five columns, filtered by colourno
		// and, for V and NV, by voted. It then adds ward and part clauses in one of four forms:
		// none, part only, ward only, or both. PARAM carries the colourno as text, matching the
		// label's colour group.
		switch(v.getId())
		{
			// Reloads ShownBooth, the last scope getData loaded. After a pick in sp this can
			// differ from the label's scope, which the list cases below use.
			case R.id.BtnRefresh:
				getData(ShownBooth);
				break;
			
			// Colour 0, voted. "All Ward" drops the ward clause and boothno "0" drops the part
			// clause, so "All Ward-->Booth - All" lists every colour-0 voter who voted.
			case R.id.txtFV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					// With "All Ward" and a part number, only partno is filtered, so rows with
					// that part number in any ward are listed. This matches how getData counts the
					// same scope.
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='Y'");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='Y' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='Y' and constno='"+ConstNo+"'");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='Y' and partno='"+boothno+"' and constno='"+ConstNo+"'");
				}
				// TITLE names the list screen; the voter rows themselves come from SQLQRY alone.
				bnd.putString("TITLE", "FIX VOTED VOTERS");
				bnd.putString("PARAM", "0");
				// All three extras travel in one bundle. When the started screen closes, onResume
				// reloads the counts.
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Colour 0 with voted='N': the voters behind the FNV count, with the same four scope
			// forms as the voted case.
			case R.id.txtFNV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='N'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='N' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='N' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and voted='N' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}			
				bnd.putString("TITLE", "FIX NONVOTED VOTERS");
				bnd.putString("PARAM", "0");
				in.putExtras(bnd);
				startActivity(in);
				break;			
			// Colour 0 with no voted filter, so rows with any voted value are listed, as in the FT
			// count.
			case R.id.txtFT:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0  and Constno='"+ConstNo+"'");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=0 and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}			
				bnd.putString("TITLE", "FIX TOTAL VOTERS");
				bnd.putString("PARAM", "0");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Colour 1 with voted='Y', titled as known voted. PARAM "1" passes the colour code to
			// the list screen.
			case R.id.txtKV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='Y'");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='Y' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='Y' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='Y' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}				
				bnd.putString("TITLE", "KNOWN VOTED VOTERS");
				bnd.putString("PARAM", "1");
				in.putExtras(bnd);
				startActivity(in);
				break;	
			
			// Colour 1 with voted='N'; the scope clauses follow the same four forms as the colour
			// 0 cases.
			case R.id.txtKNV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='N'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='N'  and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='N' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and voted='N'  and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}	
				
				bnd.putString("TITLE", "KNOWN NONVOTED VOTERS");
				bnd.putString("PARAM", "1");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Every colour 1 row in scope, whatever voted holds.
			case R.id.txtKT:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=1 and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}	
				bnd.putString("TITLE", "KNOWN TOTAL VOTERS");
				bnd.putString("PARAM", "1");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Colour 2 with voted='Y', with PARAM "2" for the list screen.
			case R.id.txtDV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='Y'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='Y' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='Y'  and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='Y' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}					
				
				bnd.putString("TITLE", "DOUBTFUL VOTED VOTERS");
				bnd.putString("PARAM", "2");
				in.putExtras(bnd);
				startActivity(in);
				break;
				
			// Colour 2 with voted='N', matching the DNV count for the same scope.
			case R.id.txtDNV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='N'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='N' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='N' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and voted='N' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}		
				bnd.putString("TITLE", "DOUBTFUL NONVOTED VOTERS");
				bnd.putString("PARAM", "2");
				in.putExtras(bnd);
				startActivity(in);
				break;
				
			// Every colour 2 row in scope, whatever voted holds.
			case R.id.txtDT:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2  and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=2 and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}				
				bnd.putString("TITLE", "DOUBTFUL TOTAL VOTERS");
				bnd.putString("PARAM", "2");
				in.putExtras(bnd);
				startActivity(in);
				break;
				
			// Colour 3 with voted='Y', with PARAM "3".
			case R.id.txtOV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='Y'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='Y'  and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='Y' and constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='Y'  and partno='"+boothno+"' and constno='"+ConstNo+"'");
				}					
				bnd.putString("TITLE", "OPPOSITE VOTED VOTERS");
				bnd.putString("PARAM", "3");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Colour 3 with voted='N', matching the ONV count.
			case R.id.txtONV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='N'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='N' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='N' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and voted='N' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}				
				bnd.putString("TITLE", "OPPOSITE NONVOTED VOTERS");
				bnd.putString("PARAM", "3");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Every colour 3 row in scope; the "All Ward" with booth "0" form has no where clause
			// besides the colour.
			case R.id.txtOT:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=3 and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}		
				bnd.putString("TITLE", "OPPOSITE TOTAL VOTERS");
				bnd.putString("PARAM", "3");
				in.putExtras(bnd);
				startActivity(in);
				break;
				
			// Colour 4 with voted='Y', with PARAM "4".
			case R.id.txtUV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='Y'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='Y' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='Y' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='Y' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}	
				bnd.putString("TITLE", "UNKNOWN VOTED VOTERS");
				bnd.putString("PARAM", "4");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Colour 4 with voted='N', matching the UNV count.
			case R.id.txtUNV:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='N'  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='N' and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='N' and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and voted='N' and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}				
				bnd.putString("TITLE", "UNKNOWN NONVOTED VOTERS");
				bnd.putString("PARAM", "4");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Every colour 4 row in scope, whatever voted holds.
			case R.id.txtUT:
				if (ConstNo.equalsIgnoreCase("All Ward"))
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4  ");
					else
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and partno='"+boothno+"'");
				}
				else
				{
					if (boothno.equalsIgnoreCase("0"))
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and Constno='"+ConstNo+"'");
					else	
						bnd.putString("SQLQRY","Select SrNoInPart,PartNo,FullName_unicode,colourno,constno from voterlist where colourno=4 and partno='"+boothno+"' and Constno='"+ConstNo+"'");
				}	
				bnd.putString("TITLE", "UNKNOWN TOTAL VOTERS");
				bnd.putString("PARAM", "4");
				in.putExtras(bnd);
				startActivity(in);
				break;
			// Opens the dialog for marking a single voter's voting status by serial number within a
			// part.
			case R.id.BtnLSDAVSTAT:
				// The dialog gets this activity as its context, and as an inner class it calls
				// this activity's getData after a save.
				VotingStat Vs=new VotingStat(LastDayManage.this);
			   	Vs.show();				
			    break;
		}
	}
	
	/**
	 * Dialog that looks up one voter by SrNoInPart in the chosen booth, shows the name tinted by
	 * colour code, and on Save sets VOTED as the Voted / Not Voted buttons say. It keeps its own
	 * booth label, separate from the activity's label.
	 */
	class VotingStat extends Dialog implements View.OnClickListener,OnItemSelectedListener
	{
		EditText EtxtSearch;	
		/**
		 * The dialog's own scope label, in the same "Select Booth" or "ward-->booth entry" form as
		 * the activity's label, but set independently of it.
		 */
		private  TextView lblselectbooth1; 
		Button  BtnBack,BtnSave;
		TextView TxtCName,TxtName,TxtVqty;
		TextView eTxtSrno;		
		/**
		 * boothno and ConstNo are filled from lblselectbooth1 by the text watcher and by Save
		 * before each query or update that uses them.
		 */
		String TmpQry="",boothno="",ConstNo="";
		Spinner spbooth;
		/**
		 * The watcher sets Yes from the stored flag, while Save reads only the No button to decide
		 * what to store.
		 */
		RadioButton RBLDMVSYes,RBLDMVSNo;
		/**
		 * The serial and name rows are tinted by the found voter's colourno.
		 */
		TableRow TRSrno,TRName;
		Resources r;
		TableLayout tbl;
		Context context;
		/**
		 * spZN and spinner here belong to this dialog's criteria popup and hide the activity's
		 * fields of the same names, so choosing a scope here leaves the activity's spinners alone.
		 */
		private Spinner SpSearchBy, sp, spZN, spinner;
		private ArrayAdapter<String> listAdapter;

		   /**
		    * Keeps the context for building the criteria dialog and its spinner adapters.
		    */
		   public VotingStat(Context context) 
		   {
		      super(context);
		      this.context=context;
		   }
	
		@Override
	    protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.votingstat);
			// Resources are kept for the row-tint drawables used by the text watcher.
			r=getResources();
			
			BtnSave=(Button)findViewById(R.id.BtnLDMVSSave);
			eTxtSrno=(EditText)findViewById(R.id.txtLDMVSTSrno);
			spbooth = (Spinner)findViewById(R.id.spLDMVSBoothNo);
			RBLDMVSYes=(RadioButton)findViewById(R.id.RDVLDMVSYes);
			RBLDMVSNo=(RadioButton)findViewById(R.id.RDVLDMVSNo);
			TxtName=(TextView)findViewById(R.id.TxtName);
			TRSrno=(TableRow)findViewById(R.id.RowSrno);
			TRName=(TableRow)findViewById(R.id.RowName);
			setTitle("VOTER VOTING INFO");
			// Save and the booth label both go to this dialog's onClick.
			BtnSave.setOnClickListener(this);

	        lblselectbooth1=(TextView)findViewById(R.id.lblselectbooth1);
	        lblselectbooth1.setText("Select Booth");
	        lblselectbooth1.setOnClickListener(this);
			
			// Runs a lookup on every change to the serial field, so each keystroke queries the
			// database.
			eTxtSrno.addTextChangedListener(new TextWatcher() 
			{
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) 
				{
					 // An empty field clears the name, resets both rows to white and the text to
					 // black. Clearing the field after a save or a scope change ends up here.
					 if(s.toString().equalsIgnoreCase(""))
					 { 						
					 TxtName.setText("");
					 TRSrno.setBackgroundColor(Color.parseColor("#ffffff"));
					 TRName.setBackgroundColor(Color.parseColor("#ffffff"));
					 TxtName.setTextColor(Color.parseColor("#000000"));
					 }
					 else if(s.length() > 0) 
					 {   	
						 				            	    
				    	  // Same scope parsing as getData: the default label uses GetDetails'
				    	  // first "part#ward", and any other label is split on "-->" and "-".
				    	  if(lblselectbooth1.getText().toString().equalsIgnoreCase("Select Booth"))
				    	  {
				    		  String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
				    		  boothno = boothno1[0];
				    		  ConstNo = boothno1[1];
				    	  }
				    	  else
				    	  {
				    		  String details=lblselectbooth1.getText().toString().toString();
				    		  String[] booth_details1=details.split("-->");
				    		  ConstNo = booth_details1[0];				    		  
				    		  if (booth_details1[1].equalsIgnoreCase("Booth - All"))
				    			  boothno = "0";
				    		  else
				    		  {
				    			  String[] booth_details3=booth_details1[1].split("-");		    				
				    			  boothno=booth_details3[0];
				    		  }
				    	  }		            	    
				    	  // Default scope: the serial is looked up within the first booth and ward
				    	  // from GetDetails, with all three values bound as arguments.
				    	  if(lblselectbooth1.getText().toString().equalsIgnoreCase("Select Booth"))
				    	  {
				    		  SQLiteDatabase db= DatabaseManagement.initDatabase();
				    		  String tempQry="Select fullname_unicode,voted,colourno,constno from voterlist where srnoinpart=? and partno=? and constno=?";			        
				    		  Cursor cur = db.rawQuery(tempQry,new String[]{s.toString(),boothno,ConstNo}); 
				    		  // No match shows a toast and clears the name. The row tint and radio
				    		  // buttons keep whatever they showed before.
				    		  if(cur.getCount()==0)
				    		  {
				    			  Toast.makeText(getBaseContext(), "Srno is not Found..!!", Toast.LENGTH_LONG).show();				        	   
				    			  TxtName.setText("");
				    		  } 
				    		  else if (cur.moveToNext()) 
				    		  { 	
				        		   TxtName.setText(String.valueOf(cur.getString(0))); 
				        		   // A stored "Y" checks Yes; anything else unchecks Yes. The No
				        		   // button is not touched here.
				        		   if(cur.getString(1).toString().equalsIgnoreCase("Y"))
				        			   RBLDMVSYes.setChecked(true);
				        		   else
				        			   RBLDMVSYes.setChecked(false);
				        		  
				        		   // Tint by colourno: 4 is white with black text, 3 is red with
				        		   // black text, 2 is light blue with white text, 1 is yellow, and
				        		   // 0 is green with white text. Other values leave the tint
				        		   // unchanged.
				        		   if(cur.getInt(2)==4)
				        		   { 
				        			   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
				        			   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
				        			   TxtName.setTextColor(Color.parseColor("#000000"));
				        		   }
				        		   else if(cur.getInt(2)==3)
				        		   {					        			
				        			   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
				        			   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
				        			   TxtName.setTextColor(Color.parseColor("#000000"));
				        		   }
				        		   else if(cur.getInt(2)==2)	
				        		   {
				        			   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
				        			   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));					        			
				        			   TxtName.setTextColor(Color.parseColor("#FFFFFF"));
				        		   }
				        		   else if(cur.getInt(2)==1)
				        		   {
				        			   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
				        			   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
				        		   }
				        		   else if(cur.getInt(2)==0)
				        		   {
				        			   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
				        			   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));					        			
				        			   TxtName.setTextColor(Color.parseColor("#FFFFFF"));					        			
				        		   }				        		   
				        	   }
				        	   cur.close();
				        	   db.close();					        
				    	  }
				    	  else if (ConstNo.equalsIgnoreCase("All Ward"))
				    	  {
				    		  if (boothno.equalsIgnoreCase("0"))
				    		  {
				    			  Toast.makeText(getBaseContext(), "Select the Booth..!!", Toast.LENGTH_LONG).show();	
				    		  }
							  else
							  {							  
								  SQLiteDatabase db= DatabaseManagement.initDatabase();
								  // Filtered by serial and part only, so if the same part number
								  // exists in several wards, the first row returned is shown.
								  String tempQry="Select fullname_unicode,voted,colourno,constno from voterlist where srnoinpart=? and partno=?";			        
								  Cursor cur = db.rawQuery(tempQry,new String[]{s.toString(),boothno}); 
								  if(cur.getCount()==0)
								  {
									  Toast.makeText(getBaseContext(), "Srno is not Found..!!", Toast.LENGTH_LONG).show();				        	   
									  TxtName.setText("");
								  } 
								  else if (cur.moveToNext()) 
								  { 	
									  TxtName.setText(String.valueOf(cur.getString(0))); 
									  if(cur.getString(1).toString().equalsIgnoreCase("Y"))
											RBLDMVSYes.setChecked(true);
									  else
							    		   RBLDMVSYes.setChecked(false);
									  
									  if(cur.getInt(2)==4) 
									  {
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
										   TxtName.setTextColor(Color.parseColor("#000000"));
									  }
									  else if(cur.getInt(2)==3)
									  {				    								
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
										   TxtName.setTextColor(Color.parseColor("#000000"));
									  }
									  else if(cur.getInt(2)==2)
									  {
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));					        			
										   TxtName.setTextColor(Color.parseColor("#FFFFFF"));
									  }
									  else if(cur.getInt(2)==1)
									  {						        			
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));						        			
									  }	
									  else if(cur.getInt(2)==0)
									  {					        			
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));					        			
										   TxtName.setTextColor(Color.parseColor("#FFFFFF"));					        			
									  }
								  } 
								  cur.close();
								  db.close();					        
							  }
				    	  }
				    	  else
				    	  {						    		  
				    		  // Ward-specific scope: "Booth - All" again asks for a booth;
				    		  // otherwise the lookup binds serial, part and ward.
				    		  if (boothno.equalsIgnoreCase("0"))
				    		  {
				    			  Toast.makeText(getBaseContext(), "Select the Booth..!!", Toast.LENGTH_LONG).show();	
				    		  }
							  else
							  {							  
								  SQLiteDatabase db= DatabaseManagement.initDatabase();
								  String tempQry="Select fullname_unicode,voted,colourno,constno from voterlist where srnoinpart=? and partno=? and constno=?";			        
								  Cursor cur = db.rawQuery(tempQry,new String[]{s.toString(),boothno,ConstNo}); 
								  if(cur.getCount()==0)
								  {
									  Toast.makeText(getBaseContext(), "Srno is not Found..!!", Toast.LENGTH_LONG).show();				        	   
									  TxtName.setText("");
								  } 
								  else if (cur.moveToNext()) 
								  { 	
									  TxtName.setText(String.valueOf(cur.getString(0))); 
									  if(cur.getString(1).toString().equalsIgnoreCase("Y"))
											RBLDMVSYes.setChecked(true);
									  else
							    		   RBLDMVSYes.setChecked(false);
									  
									  if(cur.getInt(2)==4) 
									  {
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
										   TxtName.setTextColor(Color.parseColor("#000000"));
									  }
									  else if(cur.getInt(2)==3)
									  {				    								
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
										   TxtName.setTextColor(Color.parseColor("#000000"));
									  }
									  else if(cur.getInt(2)==2)
									  {
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));					        			
										   TxtName.setTextColor(Color.parseColor("#FFFFFF"));
									  }
									  else if(cur.getInt(2)==1)
									  {						        			
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));						        			
									  }	
									  else if(cur.getInt(2)==0)
									  {					        			
										   TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
										   TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));					        			
										   TxtName.setTextColor(Color.parseColor("#FFFFFF"));					        			
									  }
								  } 
								  cur.close();
								  db.close();					        
							  }
				    	  }
					  }					 
				}				
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) 
				{
				}				
				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});
			// This dialog's onItemSelected does nothing, so the spbooth choice has no effect on
			// the lookup or the save scope.
			spbooth.setOnItemSelectedListener(this);
			try
			{
				// Builds spbooth's list. count is raised after each insert and every row goes in
				// at index count, which pushes "Booth - All" to the end. With rows (1,A) and (2,B)
				// the list goes [All], then [1-A, All], then [1-A, 2-B, All].
				SQLiteDatabase db= DatabaseManagement.initDatabase();				
				
				ArrayList <String> BoothList=new ArrayList <String>(); 
				int count=0;		
				Cursor cur1= db.rawQuery("Select PartNo,boothname from BoothMaster order by partno", null);
				if(count==0)
				{
					BoothList.add(count, "Booth - All");
				}
				while (cur1.moveToNext())
				{
						BoothList.add(count,	 cur1.getString(0)+"-"+cur1.getString(1) );
						count=count+1;
				}
				cur1.close();
				ArrayAdapter<String> aa1 = new ArrayAdapter<String>(getBaseContext(),  android.R.layout.simple_spinner_item,BoothList);
				aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spbooth.setAdapter(aa1);
				if(sp.getSelectedItemPosition()-1!=0)
				spbooth.setSelection(sp.getSelectedItemPosition()-1);
				spbooth.setOnItemSelectedListener(this);					
				cur1.close();
				db.close();
			} 
			catch (Exception e1) 
			{
			}
		}
		@Override
		public void onClick(View v)
		{
			// Handles the booth label, Back and Save for this dialog.
			switch(v.getId())
			{
				// The same criteria popup as the activity's label. Here Close and Ok clear the
				// serial field instead of reloading the counts.
				case R.id.lblselectbooth1:
				final Dialog dialog = new Dialog(context);
 
                dialog.setContentView(R.layout.submenuallvoterlist);
                dialog.setCancelable(false);
                dialog.setTitle("Select Criteria");
 
                Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
 
                btnClose.setOnClickListener(new View.OnClickListener() {
 
                    public void onClick(View v) {
                    	// Close goes back to the default scope. Clearing the serial runs the
                    	// watcher's empty branch, which resets the name and row colours.
                    	lblselectbooth1.setText("Select Booth");
                        eTxtSrno.setText("");
                        dialog.dismiss();
                    }
                });
                Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
 
                btnOk.setOnClickListener(new View.OnClickListener() {
 
                    public void onClick(View v) 
                    {                    	
                            // Writes "ward-->booth entry" into this dialog's label. For example
                            // ward "3" with "12-School" gives "3-->12-School".
                            lblselectbooth1.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
                            lblselectbooth1.setTag(spinner.getSelectedItem().toString());
                            eTxtSrno.setText("");
                            dialog.dismiss();                    
                    }
                });
 
                spZN = (Spinner) dialog.findViewById(R.id.spZN);
                spinner = (Spinner) dialog.findViewById(R.id.spinner);
                // Ward entries come from GetDetails.LoadData, set once per entry as in the
                // activity's popup. An empty list leaves spZN without an adapter or listener.
                ArrayList<String> dist_array=GetDetails.LoadData();

				for (int i = 0; i < dist_array.size(); i++)
				{  		
				ArrayAdapter aa = new ArrayAdapter(context,android.R.layout.simple_spinner_item,dist_array);
				spZN.setAdapter(aa);
				spZN.setSelection(0);

				spZN.setOnItemSelectedListener(new OnItemSelectedListener(){					    
				       public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				       {
				    	    String constno="";
				    	    constno=spZN.getSelectedItem().toString();
				    	    Cursor cursor=null;
			    		    try
			    		    {
			    		    	final ArrayList<String> booth_array=new ArrayList <String>();
			    		    	SQLiteDatabase db=DatabaseManagement.initDatabase();
			    		    	String qry="";
			    		    	// "All Ward" offers every booth; any other entry limits the booths
			    		    	// to ConstNo equal to that text.
			    		    	if(constno.equalsIgnoreCase("All Ward"))
			    		    	{
			    		    		 qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
			    		    		 cursor=db.rawQuery(qry, null);
			    		    	}
			    		    	else
			    		    	{
			    		    		qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+constno+"'";
			    		    		cursor=db.rawQuery(qry, null);
			    		    	}		    		    	
			    		    	int count=0;
			    		    	if(count==0)
			    		    	{
			    		    		booth_array.add(count, "Booth - All");
			    		    	}
			    		    	while(cursor.moveToNext())
			    		    	{
			    		    		count=count+1;
			    		    		booth_array.add(cursor.getString(0)+"-"+cursor.getString(1));
			    		    	}
			    		    	ArrayAdapter aa1 = new ArrayAdapter(context,android.R.layout.simple_spinner_item,booth_array);
			    		      	spinner.setAdapter(aa1);
			    		      	// Starts on "Booth - All". In a non-default scope the watcher then
			    		      	// answers with "Select the Booth..!!" until a real booth is
			    		      	// chosen.
			    		      	spinner.setSelection(0);
			    		      	
			    		      	spinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			    					   
								    public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id)
									{ 
									
									}
									public void onNothingSelected(AdapterView<?> parent) 
									{

									}			    					
			    					
			    		      	});
			    		    }
			    		    catch(Exception e)
			    		    {
			    		    	Log.e("Error", e.getMessage());
			    		    }
			    		    finally
			    		    {
			    		    	// The cursor is closed whether or not the booth query threw.
			    		    	if(cursor!=null)
			    		    		cursor.close();
			    		    }			    		    
				       }
				       public void onNothingSelected(AdapterView<?> arg0) {
				    	  
				    }
				    });			
		        }
                dialog.show();
                break;
            
				case R.id.BtnLDMVSBack:
					dismiss();
					break;
				// Save marks the voter typed in the serial field as voted or not voted in the
				// resolved part and ward. A save with "Booth - All" selected does nothing and shows no message.
				case R.id.BtnLDMVSSave:
					
					String details;				
					String[] booth_details1;
								
					// The scope is parsed again on every save, so a label changed since the last
					// lookup is respected.
					if(lblselectbooth1.getText().toString().equalsIgnoreCase("Select Booth"))
					{
						String[] boothno1=GetDetails.getFirstBoothNo().split("#");
						boothno = boothno1[0];
						ConstNo = boothno1[1];
					}
					else
					{
						details=lblselectbooth1.getText().toString().toString();
						booth_details1=details.split("-->");
						ConstNo = booth_details1[0];
						if (booth_details1[1].equalsIgnoreCase("Booth - All"))
							boothno = "0";
						else
						{
							String[] booth_details3=booth_details1[1].split("-");		    				
							boothno=booth_details3[0];
						}
					}				
	  				
					// "0" is the whole-ward value, so nothing happens without a specific part.
					if(!boothno.equalsIgnoreCase("0"))
					{
						// An empty serial field shows a toast and writes nothing.
						if(eTxtSrno.getText().toString().equalsIgnoreCase(""))
						{
							Toast.makeText(getBaseContext(), "Please Enter Srno..!!",  Toast.LENGTH_LONG).show();			        	
						} 
						else
						{
							// Save stores "N" when Not Voted is chosen, else "Y".
							String voted=RBLDMVSNo.isChecked()?"N":"Y";
							try
							{
								SQLiteDatabase db= DatabaseManagement.initDatabase();
								// Stays 0 when operatingsettings has no row with id=1. The value
								// read is copied onto the updated voter row with the new VOTED
								// flag.
								int OnlineUPDateStatus=0;
								Cursor cur1= db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
									
									if (cur1.moveToNext())
									{
										OnlineUPDateStatus=cur1.getInt(0);
										Log.i("OnlineUPDateStatus", OnlineUPDateStatus+"");
									}
								cur1.close();
								db.close();
								// The first two entries of val line up with colNms, and the last
								// three with the three ? in the where text: serial, part, then
								// ward.
								String []colNms={"VOTED", "OnlineUPDateStatus"};
								
								String [] val={voted,OnlineUPDateStatus+"",eTxtSrno.getText()+"",boothno,ConstNo};
								// Updates every VoterList row that matches the serial, part and
								// ward.
								DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=? and constno=?",val);
								
								Toast.makeText(getBaseContext(), "Record Is Updated..!!",  Toast.LENGTH_LONG).show();	
								// Refreshes the activity's counts with this dialog's scope, which
								// also makes it the scope that Refresh reloads.
								getData(lblselectbooth1.getText().toString());
								// Clearing the field runs the watcher's empty branch, which resets
								// the name and colours for the next entry.
								eTxtSrno.setText("");
							 }catch (Exception Err) {
								 // Any failure during the read or the update is shown as a toast,
								 // and the serial field is left as typed.
								 Toast.makeText(getBaseContext(), Err.getMessage(),  Toast.LENGTH_LONG).show();	
							}						
						}										
					}
					break;
			}
		}
		/**
		 * The booth spinner choice is ignored; scope comes only from lblselectbooth1.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) 
		{
			
		}
		public void onNothingSelected(AdapterView<?> arg0) 
		{
			
		}
	}
		
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) 
	{  
		// The entry text is "PartNo-boothname" or "Booth - All". The latter resolves to every ward
		// and every part.
		String boothItem= parent.getItemAtPosition(position).toString(); 
		// The worker thread dismisses the dialog after sleeping 1000 ms, whether or not getData,
		// which runs on the UI thread right after start(), has finished.
		pbd = ProgressDialog.show(LastDayManage.this, "", "Loading Data...");
		new Thread()
		{
	         public void run()
	         { 
	         	try{
	            	 sleep(1000);  
	             }
	             catch (Exception e) {
	            	 Log.e("tag", e.getMessage());
	             }
	           	// Dismissal happens after the sleep whether or not the sleep was interrupted.
	           	pbd.dismiss();
	         }
	    }.start();
		// This spinner lists the booths of every ward, so its scope is "All Ward-->booth".
		getData("All Ward-->"+boothItem);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}    

	/**
	 * Turns a scope string into a ward and a part number, then runs eighteen count queries in one
	 * of four branches. The branches are: default first booth, all wards, one ward with every
	 * part, and one ward with one part. Each query's count is written to its label.
	 */
	public void getData(String BoothNo)
	{
		// Recorded before the try, so Refresh reloads this scope even if loading it fails.
		ShownBooth=BoothNo;
		try
		{
			SQLiteDatabase db= DatabaseManagement.initDatabase();
			String details;
			String[] boothno1;
			String[] booth_details1;
			String boothno="";
			String ConstNo = "";
			boothno1=null;
					
			// "Select Booth" takes part and ward from GetDetails' "part#ward". Any other text is
			// split as "ward-->PartNo-name", and "Booth - All" becomes the value "0".
			if(BoothNo.equalsIgnoreCase("Select Booth"))
			{
				boothno1=GetDetails.getFirstBoothNo().split("#");
				boothno = boothno1[0];
				ConstNo = boothno1[1];
			}
			else
			{
				details=BoothNo.toString();
				booth_details1=details.split("-->");
				ConstNo = booth_details1[0];
				if (booth_details1[1].equalsIgnoreCase("Booth - All"))
					boothno = "0";
				else
				{
					String[] booth_details3=booth_details1[1].split("-");		    				
					boothno=booth_details3[0];
				}
			}						

			// Default scope: every count is limited to the first booth's part number and ward.
			if(BoothNo.equalsIgnoreCase("Select Booth"))
  			{
				// With colourno=0 in the filter, count(colourno) counts every matching row. A
				// count query returns one row even when nothing matches, so the label shows "0"
				// rather than keeping its old value.
				String TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='Y' and ConstNo='"+ConstNo+"' and partno='"+boothno+"'";
  				Cursor cur=db.rawQuery(TmpQry, null);	
  				if (cur.moveToNext())
		   		{
		   			TxtFV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  				
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='N' and ConstNo='"+ConstNo+"' and partno='"+boothno+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFNV.setText(cur.getInt(0)+"");	   			
		   		}
		   		cur.close();

		   		// The per-colour total has no voted filter, so it equals V plus NV only when every
		   		// row's voted is 'Y' or 'N'.
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and partno='"+boothno+"'  and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='N'and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='Y' and partno='"+boothno+"'and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='N' and partno='"+boothno+"'and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtONV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUNV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		// count(fullname) skips rows whose fullname is null, so the three overall totals
		   		// count named rows only.
		   		TmpQry="Select count(fullname),constno from voterlist where voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtVTot.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(fullname),constno from voterlist where voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";     		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtNVTot.setText(cur.getInt(0)+"");
		   		}  		
		   		cur.close();

		   		// Overall total for the scope: every named row, whatever its colour or voted
		   		// value.
		   		TmpQry="Select count(fullname),constno from voterlist where partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtTot.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  			}
  			else if (ConstNo.equalsIgnoreCase("All Ward"))
  			{
  				// "All Ward" with "Booth - All": no scope clauses, so the counts cover the whole
  				// voterlist table.
  				if (boothno.equalsIgnoreCase("0"))
  				{
  					String TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='Y'";
  	  				Cursor cur=db.rawQuery(TmpQry, null);	
  	  				if (cur.moveToNext())
  			   		{
  			   			TxtFV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  	  				
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='N'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtFNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		// Colour 0 total across the whole table.
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=0";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtFT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='Y'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='N'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='Y'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='N'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDT.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='Y'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtOV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='N'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtONV.setText(cur.getInt(0)+"");
  			   		}    		
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtOT.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='Y'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='N'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUNV.setText(cur.getInt(0)+"");
  			   		}    		
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(fullname),constno from voterlist where voted='Y'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtVTot.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(fullname),constno from voterlist where voted='N'";     		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtNVTot.setText(cur.getInt(0)+"");
  			   		}  		
  			   		cur.close();

  			   		// Named rows across the whole table.
  			   		TmpQry="Select count(fullname),constno from voterlist";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtTot.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  				}
  				else
  				{
  					// "All Ward" with one part: filtered on partno alone, so the same part number
  					// in several wards is counted together.
  					String TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='Y' and partno='"+boothno+"'";
  	  				Cursor cur=db.rawQuery(TmpQry, null);	
  	  				if (cur.moveToNext())
  			   		{
  			   			TxtFV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  	  				
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='N' and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtFNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtFT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='Y' and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='N'and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtKT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='Y' and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='N' and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDNV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and partno='"+boothno+"'";
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtDT.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='Y' and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtOV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='N' and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtONV.setText(cur.getInt(0)+"");
  			   		}    		
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtOT.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='Y' and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUV.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='N' and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUNV.setText(cur.getInt(0)+"");
  			   		}    		
  			   		cur.close();

  			   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtUT.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  			   		
  			   		// Voted total for that part number across every ward.
  			   		TmpQry="Select count(fullname),constno from voterlist where voted='Y' and partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtVTot.setText(cur.getInt(0)+"");
  			   		} 
  			   		cur.close();
  			   		
  			   		TmpQry="Select count(fullname),constno from voterlist where voted='N' and partno='"+boothno+"'";     		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtNVTot.setText(cur.getInt(0)+"");
  			   		}  		
  			   		cur.close();

  			   		TmpQry="Select count(fullname),constno from voterlist where partno='"+boothno+"'";    		
  			   		cur=db.rawQuery(TmpQry, null);	
  			   		if (cur.moveToNext())
  			   		{
  			   			TxtTot.setText(cur.getInt(0)+"");
  			   		}
  			   		cur.close();
  				}
  			}
  			else if (boothno.equalsIgnoreCase("0"))
  			{
  				// One ward with every part: each count is filtered on ConstNo only.
  				String TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='Y' and ConstNo='"+ConstNo+"'";
  				Cursor cur=db.rawQuery(TmpQry, null);	
  				if (cur.moveToNext())
		   		{
		   			TxtFV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  				
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='N' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='Y' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='N' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='Y' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='N' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='Y' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='N' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtONV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='Y' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='N' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUNV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(fullname),constno from voterlist where voted='Y' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtVTot.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(fullname),constno from voterlist where voted='N' and ConstNo='"+ConstNo+"'";     		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtNVTot.setText(cur.getInt(0)+"");
		   		}  		
		   		cur.close();
		   		
		   		// Every named row in the ward.
		   		TmpQry="Select count(fullname),constno from voterlist where ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtTot.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  			}
  			else
  			{
  				// One ward and one part: the same filters as the default branch, with the values
  				// taken from the label instead of GetDetails.
  				String TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='Y' and ConstNo='"+ConstNo+"' and partno='"+boothno+"'";
  				Cursor cur=db.rawQuery(TmpQry, null);	
  				if (cur.moveToNext())
		   		{
		   			TxtFV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  				
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and voted='N' and ConstNo='"+ConstNo+"' and partno='"+boothno+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=0 and partno='"+boothno+"'  and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtFT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and voted='N'and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=1 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtKT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDNV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=2 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtDT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='Y' and partno='"+boothno+"'and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and voted='N' and partno='"+boothno+"'and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtONV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=3 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtOT.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUV.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUNV.setText(cur.getInt(0)+"");
		   		}    		
		   		cur.close();

		   		TmpQry="Select count(colourno),constno from voterlist where colourno=4 and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtUT.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
		   		
		   		TmpQry="Select count(fullname),constno from voterlist where voted='Y' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtVTot.setText(cur.getInt(0)+"");
		   		} 
		   		cur.close();
		   		
		   		TmpQry="Select count(fullname),constno from voterlist where voted='N' and partno='"+boothno+"' and ConstNo='"+ConstNo+"'";     		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtNVTot.setText(cur.getInt(0)+"");
		   		}  		
		   		cur.close();
		   		
		   		// Every named row in that ward's part.
		   		TmpQry="Select count(fullname),constno from voterlist where partno='"+boothno+"' and ConstNo='"+ConstNo+"'";    		
		   		cur=db.rawQuery(TmpQry, null);	
		   		if (cur.moveToNext())
		   		{
		   			TxtTot.setText(cur.getInt(0)+"");
		   		}
		   		cur.close();
  			}  		
			// Reached only when all eighteen queries of the chosen branch succeed.
			db.close();
		}
		catch(Exception err)
		{	
			// On failure the message is shown and logged. Labels already set in this call keep
			// their new values and the rest keep their old ones.
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG).show();
			System.out.print(err.getMessage());
			Log.e("Error", err.getMessage());
		}
	}	
}
