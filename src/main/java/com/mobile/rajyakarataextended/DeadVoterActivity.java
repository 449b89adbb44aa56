/*
 * Shows a searchable voter list for a chosen ward and booth, with totals by sex. onCreate wires
 * the buttons and a booth-selection dialog. The dialog writes a "ward-->booth" label that
 * GetVoterData later parses. GetVoterData reads the label, the search box, the search-by spinner
 * and the name column held in Str_UniCFiled. It writes a count summary into txtTotalMF and refills
 * the ListView through DeadVoterAdapter. onResume triggers the search button, so the list is
 * rebuilt on every resume, and tapping a data row opens VoterDetails with the row's part, serial
 * and constituency numbers.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.DeadVoterAdapter;

import java.util.ArrayList;

import test.Users;

import lorvovo.DatabaseManagement;

/**
 * Acts as the click listener for the back, search, refresh and language buttons and for table
 * rows. As an item-selected listener it reruns the search.
 */
public class DeadVoterActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	
	private Button BtnBack,BtnSearch,btnRef,BtnEngMar;
	private Spinner sp,SpSearchBy,spZN,spinner;
	private EditText EtxtTblSe;
	private TableLayout TblView;
	private TableRow TblRow;
	private TextView TxtSrno,TxtPartNo,TxtFName;
	TextView txtTotalMF;
	Cursor cur=null;
	BGProcess BGPro=new BGProcess();
	private LinearLayout FooterPanel,MainPanel;
    Bundle savedInstanceState=null;
    ListView listView;
    int count;
    private TextView lblselectbooth;
    LinearLayout LinearLayout01;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Keeps the creation bundle in a field; the incoming value is null on a first launch.
    	this.savedInstanceState=savedInstanceState;
    	setContentView(R.layout.dead_voter);
    	BtnBack=(Button)findViewById(R.id.BtnAllVBack);
    	BtnBack.setOnClickListener(this);
    	
    	setTitle("Voter List");
    	BtnSearch=(Button)findViewById(R.id.BtnAllVSearch);
    	btnRef=(Button)findViewById(R.id.btnVLRefresh);
    	BtnEngMar=(Button)findViewById(R.id.btnEngMar);
    	btnRef.setOnClickListener(this);
    	BtnEngMar.setOnClickListener(this);
    	BtnSearch.setOnClickListener(this);
    	EtxtTblSe=(EditText)findViewById(R.id.txtallvotersearch);
    	LinearLayout01=(LinearLayout)findViewById(R.id.LinearLayout01);
    	txtTotalMF = (TextView)findViewById(R.id.txtTotalDeadMF);
    	lblselectbooth=(TextView)findViewById(R.id.lblselectbooth);
    	lblselectbooth.setText("Select Booth");
    	// Tapping the booth label opens a dialog with a ward spinner (spZN) and a dependent booth
    	// spinner (spinner). Its OK or Close button rewrites the label and reloads the list.
    	lblselectbooth.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View s)
			{
				final Dialog d=new Dialog(DeadVoterActivity.this);
				d.setContentView(R.layout.submenuallvoterlist);
				// The dialog cannot be cancelled, so it closes only through its Close or OK
				// buttons, and each of them reloads the list.
				d.setCancelable(false);
				d.setTitle("Select Criteria");
				Button btnClose=(Button)d.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View arg0)
					{
						// Resetting to "Select Booth" makes GetVoterData fall back to the first
						// booth from GetDetails.getFirstBoothNo().
						lblselectbooth.setText("Select Booth");
						GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
						d.dismiss();
					}
				});	
				Button btnOk=(Button)d.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener()
				{public void onClick(View arg0)
					{if(spZN.getSelectedItem()==null||spinner.getSelectedItem()==null)return;
					// The label takes the form "ward-->booth entry", for example "12-->34-School
					// Hall". GetVoterData splits it on "-->" to get ConstNo "12" and then on "-"
					// to get booth "34".
					lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
						 // The booth entry text is also kept as the label's tag.
						 lblselectbooth.setTag(spinner.getSelectedItem().toString());
						 GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
					  d.dismiss();
					} 
				});
				spZN=(Spinner)d.findViewById(R.id.spZN);
				spinner=(Spinner)d.findViewById(R.id.spinner);
				
				ArrayList<String> dist_array=GetDetails.LoadData();
				
				// The body runs once per ward entry and installs the same adapter and listener
				// each time. If LoadData returns an empty list, spZN gets no adapter and OK stays
				// inert.
				for(int i=0; i<dist_array.size(); i++)
				{
					ArrayAdapter aa = new ArrayAdapter(DeadVoterActivity.this,android.R.layout.simple_spinner_item,dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						 // The platform reports the initial selection once the adapter is set, so
						 // the booth spinner fills as soon as the dialog shows and again on every
						 // ward change.
						 public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
						    {
								 String WardNo=spZN.getSelectedItem().toString();
									Cursor cur=null;
								try
								{
									ArrayList<String>boothlist=new ArrayList<String>();
									SQLiteDatabase db=DatabaseManagement.initDatabase();
									String qry="";
								    // The "All Ward" entry lists booths from every constituency.
								    // Any other entry is matched as a ConstNo against BoothMaster.
								    if(WardNo.equalsIgnoreCase("All Ward"))
								     {
								        qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
								        cur=db.rawQuery(qry,null);
										}else
									{
									   qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"+WardNo+"'";
									   cur=db.rawQuery(qry,null);
									 }
								    int i=0;
								    // i is still 0 here, so "Booth - All" is always entry 0.
								    // GetVoterData turns that entry into boothno "0", which means
								    // every booth.
								    if(i==0)boothlist.add(i,"Booth - All");
								    while(cur.moveToNext())
								    {
								    	i++;
								    	// Entries are "PartNo-BoothName". GetVoterData keeps only
								    	// the text before the first "-" as the booth number.
								    	boothlist.add(cur.getString(0)+"-"+cur.getString(1));
									}

								   ArrayAdapter aa1 = new ArrayAdapter(DeadVoterActivity.this,android.R.layout.simple_spinner_item,boothlist);
								   spinner.setAdapter(aa1);
								   spinner.setSelection(0);
								   spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
									{
									    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
									    {

									    }
									    public void onNothingSelected(AdapterView<?> arg0) 
									    {}
									});
								}catch(Exception ex)
								{
									Log.e("Error",ex.getMessage());
								}finally
								{
									// The cursor is closed in finally, so it is released even when
									// the query or adapter setup throws.
									if(cur!=null)
									cur.close();
								}
						    }  

						public void onNothingSelected(AdapterView<?> arg0) 
						    {
						    }

					});
			    }
				d.show();
			}
		});
    	// getBLastRowButton reads its button background from these resources.
    	r=getResources();
    	sp=(Spinner)findViewById(R.id.SPBoothList);
    	SpSearchBy=(Spinner)findViewById(R.id.SPSearchBy);
    	// Keeps the soft keyboard hidden when the screen opens.
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
    }
     int height=100;
 	String For="";
 	public void onClick(View v) 
 	{
 		switch(v.getId())
 		{
 			 case R.id.btnEngMar:
 				 {
 					// Toggles the name column used by the list queries between English and Unicode
 					// and reruns the search while a progress dialog is shown.
 					ProgressDialog pd1= ProgressDialog.show
 			   			(DeadVoterActivity.this, "Loading..", 
 			   			"Please Wait...", true, false);
 					pd1.show();  
 					// onClick already runs on the UI thread, so runOnUiThread executes this
 					// runnable at once. The search therefore finishes before pd1.dismiss().
 					DeadVoterActivity.this.runOnUiThread(new Runnable() 
     				{
     					public void run() 
     					{
     						// A label of "E" switches the list to the "FullName" column and
     						// relabels the button "M". Otherwise the list switches to
     						// "FullName_unicode" and the button shows "E".
     						if(BtnEngMar.getText().equals("E"))
     						{
     							Str_UniCFiled="FullName";
     							BtnEngMar.setText("M");
     							BtnSearch.performClick();
     						}
     						else
     						{
     							Str_UniCFiled="FullName_unicode";
     							BtnEngMar.setText("E");
     							BtnSearch.performClick();
     						}
     						pd1.dismiss();
     					}
     				});	
 					
 	    			break;
 				}
 	    		// Refresh just repeats a search with the current text and booth label.
 	    		case R.id.btnVLRefresh:
 	    		{
 	    			BtnSearch.performClick();
 	    			break;
 	    		}
 				case R.id.BtnAllVSearch:
				{
						GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
						break;
				}
				case R.id.BtnAllVBack:
				{
					finish();
					break;
				}
			
			default:
			{
				// Any other clicked view is handled only when it is a TableRow. Child 0 holds the
				// part number and child 1 the serial number.
				if(v instanceof TableRow)
 				{
 					TableRow TR=(TableRow)v;
 					TextView SRNO1=(TextView)TR.getChildAt(1);
 					TextView PARTNO1=(TextView)TR.getChildAt(0);
 					Intent intent = new Intent(DeadVoterActivity.this, VoterDetails.class);
 					try
					{
 						Bundle bnd = new Bundle();
	    				bnd.putString("SRNO", "" + SRNO1.getText());
	    				bnd.putString("PARTNO", "" + PARTNO1.getText());
	    				intent.putExtras(bnd);
					}
					catch(NullPointerException npe)
					{
					Log.i("Matadar Appli Error","Can't find bundle");
					}
					finally
					{
						// The activity is started in finally, so VoterDetails opens even if
						// building the extras failed.
						startActivity(intent);
					}
 				}
				break;
			}
 			
 		}
 	}
 	/**
 	 * Name column placed into every list query. It starts as the Unicode column and is flipped by
 	 * the language button.
 	 */
 	String Str_UniCFiled="FullName_unicode";
 	
    /**
     * Parses the booth label into ConstNo and boothno, then sets the totals text from one of six
     * count queries. It then picks one of many list queries by ward scope, search mode, empty or
     * non-empty text, and booth "0" or a specific booth. Finally it rebuilds the list adapter from
     * the result. Any exception is logged and the list is left as far as it got.
     */
    public void GetVoterData(String SearchTxt,String Boothno)
 	{
 		
 		try
    	{
    		SQLiteDatabase db=DatabaseManagement.initDatabase();

    		// single quotes are doubled so the search text stays inside the SQL string literals
    		SearchTxt=SearchTxt.replace("'","''");
    		// The words are taken from the edit box itself, not from the SearchTxt parameter. An
    		// empty box splits into one empty word, giving "fullname like '%%'", which matches
    		// every non-null name.
    		String [] TmpStr=EtxtTblSe.getText().toString().split(" ");
    		String TmpWHPara="";
    		String TmpFieldName="";
    		// Text with any character above code 255 is searched in the Unicode name column,
    		// otherwise in the English one; SQLite treats column names without regard to case.
    		if(isUniString(EtxtTblSe.getText().toString()))
    		{
    			 TmpFieldName="fullname_Unicode like";
    		}else
    		{
    			 TmpFieldName="fullname like";
    		}
    		
    		// Each word adds a LIKE clause joined with "and". For example, "ram patil" becomes
    		// "fullname like '%ram%' and fullname like '%patil%' ", so a name must contain both
    		// words in any order.
    		for(int i=0;i<TmpStr.length;i++)
    		{
    			String word=TmpStr[i].replace("'","''");
    			if(i==0)
    			{
    				TmpWHPara=TmpWHPara+TmpFieldName+" '%"+word+"%'";
    				Log.i("TemWH1",TmpWHPara);
    			}
    			else
    			{
    				TmpWHPara=TmpWHPara+" and "+TmpFieldName+" '%"+word+"%' ";
    				Log.i("TemWH2",TmpWHPara);
    				
    			}
    			
    		}
    
    		String boothno = null;
			String ConstNo = null;
    		// With no booth chosen, GetDetails.getFirstBoothNo() supplies "booth#const". Part 0
    		// becomes the booth number and part 1 the constituency.
    		if(Boothno.equalsIgnoreCase("Select Booth"))
    		{
    			
    			final String[] array=GetDetails.getFirstBoothNo().split("#");
    			boothno=array[0];
    			ConstNo=array[1];
    		}else
    		{
	    		String details=Boothno.toString();
				// "All Ward-->Booth - All" gives ConstNo "All Ward" and boothno "0".
				// "12-->34-School Hall" gives "12" and "34".
				String [] array=details.split("-->");
				 ConstNo=array[0];
				if(array[1].equalsIgnoreCase("Booth - All"))
				{
					 boothno="0";
				} else
				{
					 boothno=array[1].split("-")[0];
				}
    		}
			// Sets the summary line. Column 0 is the total row count, 1 the female count and 2 the
			// male count, shown as "Total : t, M : m, F : f".
			if(!Boothno.equalsIgnoreCase("Select Booth"))
			{
				if(ConstNo.equalsIgnoreCase("All Ward"))
				{
    				// For "All Ward", booth "0" counts the whole table, while a booth number
    				// restricts the counts by partno only.
    				if(boothno.equalsIgnoreCase("0"))
					{
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y') as Female,(select count(sex) from voterlist where sex='M' and Status='Y') as Male from voterlist where  Status='Y'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{ 
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}else{			
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and partno='"+boothno+"') as Female,(select count(sex) from voterlist where sex='M' and Status='Y'  and partno='"+boothno+"') as Male from voterlist where partno='"+boothno+"' and Status='Y'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}
					
				}else
				{
					if(boothno.equalsIgnoreCase("0"))
					{
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and ConstNo='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Status='Y' and ConstNo='"+ConstNo+"') as Male from voterlist where  Status='Y' and ConstNo='"+ConstNo+"'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}else{			
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and ConstNo='"+ConstNo+"' and partno='"+boothno+"') as Female,(select count(sex) from voterlist where sex='M' and Status='Y' and ConstNo='"+ConstNo+"' and partno='"+boothno+"') as Male from voterlist where partno='"+boothno+"' and Status='Y' and ConstNo='"+ConstNo+"'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}	
				}
			}
			else{
    			// In the default first-booth case, the counts use the constituency from
    			// getFirstBoothNo, plus the part number unless it is "0".
    			if(boothno.equalsIgnoreCase("0"))
				{
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and constno='"+ConstNo+"') as Female,(select count(sex) from voterlist where sex='M' and Status='Y' and constno='"+ConstNo+"') as Male from voterlist  where  constno='"+ConstNo+"'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}else{			
						String qry="select count(sex)  as Total,(select count(sex) from voterlist where sex='F' and Status='Y' and constno='"+ConstNo+"' and partno='"+boothno+"') as Female,(select count(sex) from voterlist where sex='M' and Status='Y' and constno='"+ConstNo+"' and partno='"+boothno+"') as Male from voterlist where partno='"+boothno+"' and Status='Y' and constno='"+ConstNo+"'";
		    			Cursor cur1=db.rawQuery(qry, null);
		    			if(cur1.moveToNext())
		    			{
		    				txtTotalMF.setText("Total : "+cur1.getString(0) + ", M : "+cur1.getString(2)+", F : "+cur1.getString(1));
		    			}
		    			cur1.close();
					}	
			}
			Log.i("TemWH3",TmpWHPara);
    		// Every list query selects SrNoInPart, PartNo, the chosen name column, colourno,
    		// Status and constno, sorted by part then serial number. The column order is what the
    		// row-building loop below reads by index.
    		String TmpQry="";
    		if(!Boothno.equalsIgnoreCase("Select Booth"))
    		{
				if(ConstNo.equalsIgnoreCase("All Ward"))
				{
					// In Name mode the word clauses from TmpWHPara are always included, with a
					// partno filter added only when boothno is not "0".
					if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where "+TmpWHPara+" and partno='"+boothno+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y' order by Partno,SrNoInPart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and "+TmpWHPara+" and Status='Y' order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  order by partno,srnoinpart";
		    			}
		    		}
		    		else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where cardno like '%"+SearchTxt+"%' and partno='"+boothno+"' and Status='Y' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
		    			}
		    				
		    		}
					else
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where SrNoInPart='"+SearchTxt+"' and partno='"+boothno+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart='"+SearchTxt+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and SrNoInPart='"+SearchTxt+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart = '"+SearchTxt+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    		}	
				}else
				{
					if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where "+TmpWHPara+" and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by Partno,SrNoInPart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and "+TmpWHPara+" and Status='Y' and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    		}
		    		else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where cardno like '%"+SearchTxt+"%' and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    				
		    		}
					else
		    		{
		    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where SrNoInPart='"+SearchTxt+"' and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y'  order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart='"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and SrNoInPart='"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    			else
		    			{
		    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart = '"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
		    			}
		    		}	
				}
    		}
    		else
    		{
    			if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("Name"))
	    		{
	    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where "+TmpWHPara+" and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y'  order by partno,srnoinpart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by Partno,SrNoInPart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and "+TmpWHPara+" and Status='Y' and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where "+TmpWHPara+" and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    		}
	    		else if(SpSearchBy.getSelectedItem().toString().equalsIgnoreCase("CardNo"))
	    		{
	    			if (SearchTxt.equalsIgnoreCase("") && !Boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where cardno like '%"+SearchTxt+"%' and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y' order by partno,srnoinpart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and cardno like '%"+SearchTxt+"%' and Status='Y' order by partno,srnoinpart";
	    			}
	    			else
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where cardno like '%"+SearchTxt+"%' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    				
	    		}
				else
	    		{
	    			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno  from VoterList where SrNoInPart='"+SearchTxt+"' and partno='"+boothno+"' and constno='"+ConstNo+"' and Status='Y'  order by partno,srnoinpart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart='"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else if (!SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0"))
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where partno='"+boothno+"' and constno='"+ConstNo+"' and SrNoInPart='"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    			else
	    			{
	    				TmpQry="Select SrNoInPart,PartNo,"+Str_UniCFiled+",colourno,Status,constno from VoterList where SrNoInPart = '"+SearchTxt+"' and Status='Y'  and constno='"+ConstNo+"' order by partno,srnoinpart";
	    			}
	    		}	
    		}
    		// The row counter is reset to 1 before each rebuild; getBLastRowButton also uses it
    		// for paging.
    		count=1;
    		ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
    		// A fresh adapter and list are built on every search, so earlier results are discarded
    		// rather than appended to.
    		DeadVoterAdapter adapter = new DeadVoterAdapter(this, arrayOfUsers);
    		listView = (ListView)findViewById(R.id.dead_list);
    		listView.setAdapter(adapter);
    		listView.setDivider(null);
    		// header row of the list
    		Users newUser = new Users("Booth","Sr","Name","6");
    	    // The header row is list item 0, and row clicks recognise it by its "Name" text.
    	    adapter.add(newUser);
    	    // One intent is shared by every row click from this search, so each click overwrites
    	    // the same extras.
    	    final Intent intent = new Intent(DeadVoterActivity.this, VoterDetails.class);
    	    listView.setClickable(true);
    	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		     {
		     public void onItemClick(AdapterView<?> parent, View v, int position,
		     long id) 
		     {
		    	parent.getChildCount();
		      TextView PartNo=((TextView)v.findViewById(R.id.partno));String Part=PartNo.getText().toString();
		      TextView SrNo=((TextView)v.findViewById(R.id.srno));String sr=SrNo.getText().toString();
		      // Clicks on the header row, whose name cell reads "Name", are ignored.
		      if(!((TextView)v.findViewById(R.id.tvName)).getText().toString().equalsIgnoreCase("Name"))
		      {
		      try
				{
		    	  // The constituency number is read from the tag on the part-number view. If that
		    	  // tag is missing, the NullPointerException is caught and no new extras are set.
		    	  TextView ConstNo=((TextView)v.findViewById(R.id.partno));String constno=ConstNo.getTag().toString();
	    		  Bundle bnd = new Bundle();
	    				bnd.putString("SRNO", "" +sr);
	    				bnd.putString("PARTNO", "" + Part);
	    				bnd.putString("CONSTNO", "" + constno);
	    				intent.putExtras(bnd);
					}
					catch(NullPointerException npe)
					{
					Log.i("Matadar Appli Error","Can't find bundle");
					}
					finally
					{
			    		
							// The activity starts in finally, so the click opens VoterDetails even
							// when building the extras failed.
							startActivity(intent);
					}}

		      }
		    	
		    }); 
 			// Runs the chosen list query; each result row becomes one adapter item after the
 			// header.
 			Cursor cur=db.rawQuery(TmpQry, null);
 			if(cur!=null)
 			{
 				 
 				while(cur.moveToNext())
 				{ 
 					
 					// Users gets part number, serial number, name, colour number and constno from
 					// cursor columns 1, 0, 2, 3 and 5. The "" prefix turns a null column into the
 					// text "null".
 					Users newUser1 = new Users(""+cur.getString(1),""+cur.getString(0),""+cur.getString(2),""+cur.getString(3),""+cur.getString(5));
 	 			    adapter.add(newUser1); 
 					
 				}
 				cur.close();
 			}
 			// The database opened at the top is closed once the list has been filled.
 			db.close();

    	}catch(Exception ex)
    	{Log.e("Error",ex.getMessage());	}
    }
    
    /**
     * Shifts the view down by its own height over 500 ms. fillAfter keeps it at the end position,
     * and the view is left visible.
     */
    public void slideToBottom(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
}
    /**
     * Same as slideToBottom but moves the view up by its height.
     */
    public void slideToTop(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,-view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads the list whenever the activity returns to the foreground, including right after
		// onCreate.
		BtnSearch.performClick();
	}
	
    Resources r;
	/**
	 * Appends a "Show More.." row to TblView. Its click pages through the given cursor on the main
	 * looper and appends another such row while rows remain.
	 */
	public void getBLastRowButton(final Cursor cur) 
	{
		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				showDialog();
				// The runnable is posted to the main looper, so it runs after the progress dialog
				// has been shown.
				Handler handler = new Handler(DeadVoterActivity.this.getBaseContext().getMainLooper());
		   		handler.post(new Runnable() 
		   		{
				public void run() 
				{
					// Starting at 1 and breaking when count reaches 500 advances the cursor by at
					// most 500 rows per click.
					count=1;
					while(cur.moveToNext())
					{
						Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
						if(count==500)
						{
							break;
						}
						count++;
					}
					
					// Once moveToNext runs past the end, the cursor position equals getCount(). So
					// another button appears only when unread rows remain.
					if(cur.getPosition()!=cur.getCount())
					{
						getBLastRowButton(cur);
					}
					// Dismisses the dialog that showDialog stored in pd when the button was
					// clicked.
					pd.dismiss();
				}
		});
				
			}
		});
	
	}
	
	ProgressDialog pd;
	/**
	 * Stores the dialog in the pd field so the paging runnable in getBLastRowButton can dismiss
	 * it.
	 */
	public void showDialog()
	{
		pd=ProgressDialog.show(DeadVoterActivity.this, "Loading..", 
    			"Please Wait...", true, false);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		ProgressDialog pd1=ProgressDialog.show(DeadVoterActivity.this, "Loading..", 
    			"Please Wait...", true, false);
		pd1.show();  
		// Called on the UI thread, so the runnable runs immediately and reruns the search with the
		// current box text and booth label.
		DeadVoterActivity.this.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				GetVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
			}
		});
		
	}
	/**
	 * Returns true as soon as any character has a code above 255, and false for empty or
	 * Latin-1-only text. For example, "Ram" gives false, while any character above U+00FF gives
	 * true.
	 */
	public boolean  isUniString(String SearchStr)
	{
		boolean blnRet=false;
		for(int i=0;i<SearchStr.length();i++)
		{
			if(SearchStr.charAt(i)>255)
			{
				return  true;
			}
		}
		return blnRet;
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
