/*
 * Counts voter names by their first letter and opens VoterList for a tapped letter. VoterDisplay
 * reads a ward and booth from the booth label's text and queries voterlist grouped by the first
 * character of the column in StrUni. It filters by the typed prefix, ward (ConstNo) and booth
 * (partno), orders by sortStr, and rebuilds the list with a header row. The booth dialog fills
 * ward and booth spinners from GetDetails and BoothMaster, then writes "ward-->booth" into the
 * label for VoterDisplay to parse back. The language and sort buttons change StrUni or sortStr and
 * then click BtnSearch, which reruns VoterDisplay.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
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

import com.mobile.adapter.AlphaAdapter;
import com.mobile.bean.AlphaBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class AlphabeticalWise extends Activity implements View.OnClickListener , AdapterView.OnItemSelectedListener {
	
	private Button BtnBack,BtnSearch,BtnLangCh;
	private TextView lblselectbooth;
	/**
	 * Appended after "order by", so it starts as the Alphabetical alias ascending and becomes a
	 * TotalVoters order once the sort button is pressed.
	 */
	String sortStr="Alphabetical Asc";
	/**
	 * Concatenated straight into the SQL as a column name; only FullName or FullName_Unicode is
	 * ever assigned.
	 */
	String StrUni="FullName";
	String TmpQry="";
	/**
	 * Set by VoterDisplay and read later by the row click listener. "0" means every booth of the
	 * ward.
	 */
	String boothno="";
	String ConstNo="";
	Button SortCol1,SortCol2;
	private TextView TxtAlpha,TxtQty;
	private EditText EtxtASe;
	AlphaBean newUser;
	Resources resources;
	
	ListView listView;
	AlphaAdapter adapter;
	private TableLayout TblView;
	private TableRow TblRow;
	private Spinner sp,spinner,spZN;
	private LinearLayout FooterPanel, MainPanel;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alphabeticallist);
		setTitle("Alphabetical List");
		BtnBack=(Button)findViewById(R.id.BtnAlphaBack);
		BtnBack.setOnClickListener(this);
		
		SortCol1=(Button)findViewById(R.id.btnalphsort1);
		SortCol2=(Button)findViewById(R.id.btnalphsort2);
		
		BtnLangCh=(Button)findViewById(R.id.btnMstlnCh);
		BtnLangCh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button shows the language to switch to. "M" moves to the Unicode name column
				// and reruns the search before the label flips to "E".
				if (BtnLangCh.getText().toString().equalsIgnoreCase("M")) {
					StrUni="FullName_Unicode";
					BtnSearch.performClick();
					BtnLangCh.setText("E");
				} else {
					StrUni="FullName";
					BtnSearch.performClick();
					BtnLangCh.setText("M");
				}
			}
		});
		
		SortCol1.setText("Sort By Qty");
		// The first click finds text other than "Desc", so it sorts TotalVoters Asc and shows
		// "Desc". Each later click alternates the two.
		SortCol2.setText("ASC");
		
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog=new Dialog(AlphabeticalWise.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// The dialog cannot be dismissed by back or outside touch, so only Close (which
				// resets to the default booth) or OK ends it, and both reload the list.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				Button btnClose = (Button) dialog
						.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lblselectbooth.setText("Select Booth");
						VoterDisplay(EtxtASe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label text becomes, for example, "5-->34-School", which VoterDisplay
						// later splits on "-->".
						lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
						lblselectbooth.setTag(spinner.getSelectedItem().toString());
						VoterDisplay(EtxtASe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				spZN = (Spinner)dialog.findViewById(R.id.spZN);
				spinner = (Spinner)dialog.findViewById(R.id.spinner);
				ArrayList<String> dist_array=GetDetails.LoadData();
				for (int i = 0;i < dist_array.size(); i++) {
					// The ward list comes from GetDetails.LoadData. The listener below rebuilds
					// the booth spinner whenever a ward is selected.
					ArrayAdapter aa = new ArrayAdapter(AlphabeticalWise.this,android.R.layout.simple_spinner_item,dist_array);
					spZN.setAdapter(aa);
					spZN.setSelection(0);
					// Reload the booth list whenever another ward is chosen
					spZN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							String wardNo = spZN.getSelectedItem().toString();
							Cursor cursor = null;
							try {
	                            ArrayList<String> booth_array = new ArrayList<String>();
								SQLiteDatabase db= DatabaseManagement.initDatabase();
								String qry="";
								// "All Ward" lists booths of every ward; otherwise the ward text
								// is bound as the ConstNo parameter.
								if(wardNo.equalsIgnoreCase("All Ward")){
									qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
									cursor = db.rawQuery(qry, null);
								}	else
								{qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo=?";
								cursor = db.rawQuery(qry, new String[] { wardNo });}
								int count=0;
								// count is still 0 here, so "Booth - All" is always entry 0.
								// VoterDisplay maps it to booth "0".
								if (count==0) {
									booth_array.add(count, "Booth - All");
								}
								while(cursor.moveToNext()){
									count++;
		                            // Entries read "PartNo-BoothName". VoterDisplay keeps only the
		                            // text before the first '-', so "34-School" gives booth "34".
		                            booth_array.add(cursor.getString(0)+ "-" +cursor.getString(1));
								}
								ArrayAdapter aa1 = new ArrayAdapter(AlphabeticalWise.this, android.R.layout.simple_spinner_item, booth_array);
								spinner.setAdapter(aa1);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							         @Override
							         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							         }
							         @Override
							         public void onNothingSelected(AdapterView<?> parent) {
							         }
							      }); 
							} catch (Exception e) {
								Log.e("Error", e.getMessage());
							}
							finally
							{
								if(cursor!=null)
									cursor.close();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
				dialog.show();
			}
		});
		SortCol2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
									
				if (SortCol2.getText().toString().equalsIgnoreCase("Desc"))
				{
					// The leading space keeps the clause valid when appended after "order by".
					sortStr=" TotalVoters Desc";
					SortCol2.setText("Asc");
					BtnSearch.performClick();
				}
				else
				{
					sortStr=" TotalVoters Asc";
					SortCol2.setText("Desc");
					BtnSearch.performClick();
				}
			}
		});
		
		resources=getResources();
		
		setTitle("AlphabeticalWise List");
		BtnSearch=(Button)findViewById(R.id.BtnAlphaSearch);
		BtnSearch.setOnClickListener(this);
		EtxtASe=(EditText)findViewById(R.id.ETxtAlpha);
		sp=(Spinner)findViewById(R.id.SPALPHABoothList);
		VoterDisplay(EtxtASe.getText().toString(),lblselectbooth.getText().toString());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.BtnAlphaSearch:
				VoterDisplay(EtxtASe.getText().toString(),lblselectbooth.getText().toString());
				break;
			case R.id.BtnAlphaBack:
				finish();
				
				break;
				
			default:
                // A tapped TableRow passes its first cell text and the part before '-' of sp's
                // selected item as "letter#booth". finally starts VoterList even when the
                // NullPointerException path skipped the extras.
                if (v instanceof TableRow)
                {
                	TableRow row = (TableRow) v;
					TextView child= (TextView) row.getChildAt(0);
                	
					Intent intent=new Intent(AlphabeticalWise.this, VoterList.class);
	                try
	                {
	                	//Alphabent Wise Parameter
	                	
	                	String[] splStr = sp.getSelectedItem().toString().split("-");
	                	Bundle bnd = new Bundle();
	                	
		                    bnd.putString("Title", "AlphabeticalWise");
		                    bnd.putString("Param",child.getText()+"#" + splStr[0]);
		                    intent.putExtras(bnd);
	                }
	                catch (NullPointerException npe)
	                {
	                    Log.i("Matadar Appli Error", "Can't find bundle");
	                }
	                finally
	                {
	                    startActivity(intent);
	                }
                }
                break;
                
		}
	}

	public void VoterDisplay(String SearchTxt,String BoothNo)
	{
		try {
				// The default label takes "booth#ward" from GetDetails.getFirstBoothNo. Otherwise
				// the label is parsed, so "5-->Booth - All" gives ConstNo "5" and booth "0", and
				// "5-->34-School" gives booth "34".
				if (BoothNo.equalsIgnoreCase("Select Booth")) {
					String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
					boothno = boothno1[0];
					ConstNo = boothno1[1];
				}  else {
					String[] booth_details1 = BoothNo.toString().split("-->");
					ConstNo = booth_details1[0];
					if (booth_details1[1].equalsIgnoreCase("Booth - All")) {
						boothno = "0";
					} else {
						boothno = booth_details1[1].split("-")[0];
					}
				}
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db= DatabaseManagement.initDatabase();
			Cursor cur=null;
			// Only names that start with SearchTxt are counted (empty text keeps every row). Booth
			// "0" drops the partno filter, and "All Ward" drops the ConstNo filter.
			String like = "ifnull(" + StrUni + ",'') like ?";
			// SQLite LIKE is case-insensitive for ASCII letters, and any % or _ typed by the user
			// also act as wildcards. Typing "Ra" binds "Ra%".
			String likeArg = SearchTxt + "%";
			// Only a label set through the dialog reaches the ward/booth branches. The default
			// label instead always filters by the first booth's ward, adding partno unless the
			// search is empty and booth is "0".
			if (!BoothNo.equalsIgnoreCase("Select Booth")) {
			if (ConstNo.equalsIgnoreCase("All Ward")) {
				if (boothno.equalsIgnoreCase("0")) {
					//Here condtion for Search Button for all SearchTxt 
					cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg });	
				} else {
					cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " and partno=? group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg, boothno });	
				}
			}
			else {
				if (boothno.equalsIgnoreCase("0")) {
					//Here condtion for Search Button for all SearchTxt 
					cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " and ConstNo=? group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg, ConstNo });	
				} else {
					cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " and partno=? and ConstNo=? group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg, boothno, ConstNo });	
				}
			}
			} 
			else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
				//Here condtion for Search Button for all SearchTxt 
				cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " and ConstNo=? group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg, ConstNo });	
			} else {
				cur=db.rawQuery("select (substr("+ StrUni +",1,1)) as Alphabetical,count("+ StrUni +") as TotalVoters,partno,constno from voterlist where " + like + " and partno=? and ConstNo=? group by substr(" + StrUni + ",1,1) order by " + sortStr, new String[] { likeArg, boothno, ConstNo });	
			}
			
			ArrayList<AlphaBean> arrayOfUsers = new ArrayList<AlphaBean>();
		    listView = (ListView) findViewById(R.id.alphaList);
		    // A new adapter is built on every call, so each search replaces rather than appends
		    // rows.
		    adapter = new AlphaAdapter(this, arrayOfUsers);
		    listView.setAdapter(adapter);
		    listView.setDivider(null);
		    
		    
	    	 // Header row. Its "Alphabate" text is how the click listener tells it apart from
	    	 // letter rows.
	    	 newUser = new AlphaBean("Alphabate", "Total QTY");
			adapter.add(newUser);		
			
		     if (cur != null) {
		    	 while(cur.moveToNext()) 
			     	{			  
		                 // Concatenating "" turns a null column into the string "null" rather than
		                 // passing null to AlphaBean.
		                 newUser = new AlphaBean(cur.getString(0)+"", cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"");				 
					     adapter.add(newUser);	
			     	}	
		    }
			
			if (cur != null)
				cur.close();
			// The cursor has been fully copied into the adapter before it and the database are
			// closed.
			db.close();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	            { 
	            	TextView child= (TextView) view.findViewById(R.id.alphaPart);
	            	// Taps on the header row are ignored.
	            	if (!child.getText().toString().equalsIgnoreCase("Alphabate"))
					{
						Intent intent=new Intent(AlphabeticalWise.this, VoterList.class);
		                try
		                {
		                	//Alphabent Wise Parameter
		                	Bundle bnd = new Bundle();
			                    bnd.putString("Title", "AlphabeticalWise");
			                    // Sends "letter#booth" such as "R#34" (booth "0" for all) plus the
			                    // ward under CONSTNO.
			                    bnd.putString("Param",child.getText()+"#" + boothno);
			                    bnd.putString("CONSTNO", ConstNo );
			                    intent.putExtras(bnd);
		                }
		                catch (NullPointerException npe)
		                {
		                    Log.i("Matadar Appli Error", "Can't find bundle");
		                }
		                finally
		                {
		                    startActivity(intent);
		                }
					}
	            }		
			});
			
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	            }

	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            	LinearLayout layout4=(LinearLayout)findViewById(R.id.linearLayout4);
	            	LinearLayout hed=(LinearLayout)findViewById(R.id.alphaheaderpanel);
	            	// The column header panel is hidden once the first row scrolls off and shown
	            	// again back at the top.
	            	if(listView.getFirstVisiblePosition()==0){
	            		layout4.setVisibility(View.VISIBLE);
		            	hed.setVisibility(View.VISIBLE);
	            	}
	            	else{
	            		hed.setVisibility(View.GONE);
	            	}
	              }
	            });
	    
		}
		catch(Exception ex)
		{
			// Any failure only logs the message, so the screen keeps whatever list it showed
			// before.
			Log.e("Error", ex.getMessage());
		}
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
    {
    	// Reruns the search with the current prefix and booth label.
    	VoterDisplay(EtxtASe.getText().toString(),lblselectbooth.getText().toString());
    }
    @Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
