/*
 * Shows a searchable list of voters from the local SQLite VoterList table, filtered by ward and
 * booth, and lets the user give the selected rows one of five colour numbers. onCreate wires the
 * buttons and a booth-picker dialog. In that dialog the ward spinner reloads the booth spinner
 * from BoothMaster, and pressing OK writes "ward-->booth item" into lblselectbooth. getVoterData
 * parses that label, runs one of four queries into the shared cursor cur and fills a new
 * ColorAdapter. setColour parses the same label and updates every adapter row marked selected.
 * After a colour is written, the colour dialog fires the search button to reload the list and then
 * restores the scroll position, so setColour relies on the adapter that getVoterData built
 * (onCreate builds the first one).
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.ColorAdapter;
import com.mobile.bean.ColorDistributeBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Buttons are dispatched by view id in onClick; this activity also receives spinner selection
 * callbacks through onItemSelected and onNothingSelected.
 */
public class ColourWiseDist extends Activity implements OnClickListener, OnItemSelectedListener {
	private Button BtnBack, BtnSetColor,BtnSearch;
	private EditText EtxtTblSe;
	private Spinner sp, spZN;
	private Spinner spinner;
	private Spinner SpSearchBy;
	Resources r;
	/**
	 * Result of the latest voter search; getVoterData closes it before replacing it, so only one
	 * search cursor stays open.
	 */
	Cursor cur = null;
	int count = 1;
	ListView listView;
	private TableRow TblRow;
	private TextView txtTot;
	private TextView TxtFName;
	private CheckBox TxtPartNo;
	private TextView TxtConstNo;
	private LinearLayout MainPanel, FooterPanel;
	/**
	 * adapter is replaced on every search, and setColour walks its address_array to find the rows
	 * the user selected.
	 */
	ColorDistributeBean color;
	ColorAdapter adapter;
	
	/**
	 * The label doubles as the filter: its text is either the starting value "Select Booth" or
	 * "ward-->booth item", and both getVoterData and setColour parse it.
	 */
	private TextView lblselectbooth;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colourdisedist);
		r = this.getResources();
		BtnBack = (Button) findViewById(R.id.BtnTblBack);
		BtnBack.setOnClickListener(this);

		BtnSetColor = (Button) findViewById(R.id.BtnCDSetcolor);
		BtnSetColor.setOnClickListener(this);
		
		this.setTitle("Color Wise Distribution");
		BtnSearch = (Button) findViewById(R.id.BtnTblSearch);
		BtnSearch.setOnClickListener(this);
		
		EtxtTblSe = (EditText) findViewById(R.id.editText1);
		sp = (Spinner) findViewById(R.id.SPCWDBoothList);
		
		txtTot = (TextView) findViewById(R.id.txtTot);
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		// "Select Booth" is the starting value that makes getVoterData and setColour fall back to
		// GetDetails.getFirstBoothNo().
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener() {
			public void onClick(View p1) {
				final Dialog dialog = new Dialog(ColourWiseDist.this);
                dialog.setContentView(R.layout.submenuallvoterlist);
                dialog.setCancelable(false);
                dialog.setTitle("Select Criteria");
                Button btnClose= (Button)dialog.findViewById(R.id.btnClose) ; 
                btnClose.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                    	// Closing the picker resets the label to the starting value, so the list
                    	// reloads for the default booth and any earlier pick is dropped.
                    	lblselectbooth.setText("Select Booth");
            			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
                        dialog.dismiss();
                    }
                });
                Button btnOk= (Button)dialog.findViewById(R.id.btnOk) ; 
                btnOk.setOnClickListener(new OnClickListener() {
      
                    public void onClick(View v) {
                    	// If either spinner has no item, the dialog stays open and neither the
                    	// label nor the list changes.
                    	if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
                    	{
                    		return;
                    	}
                    	// The label becomes, for example, "12-->7-SchoolName"; getVoterData later
                    	// splits it on "-->" and then on "-" to get ward "12" and part "7".
                    	lblselectbooth.setText(spZN.getSelectedItem().toString()+"-->"+spinner.getSelectedItem().toString());
                    	lblselectbooth.setTag(spinner.getSelectedItem().toString());
            			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
                        dialog.dismiss();
                    }
                });
                
                spZN = (Spinner)dialog.findViewById(R.id.spZN);
            	spinner = (Spinner)dialog.findViewById(R.id.spinner);
                // GetDetails.LoadData supplies the ward entries; the entry "All Ward" is matched
                // by text below.
                ArrayList<String> dist_array = GetDetails.LoadData();
                for(int i=0;i<dist_array.size();i++)
                {
                	ArrayAdapter aa = new ArrayAdapter(ColourWiseDist.this,android.R.layout.simple_spinner_item,dist_array);
                	spZN.setAdapter(aa);
                	spZN.setSelection(0);
          
                	// Each ward selection rebuilds the booth spinner from BoothMaster, so the
                	// booth list always matches the ward shown.
                	spZN.setOnItemSelectedListener(new OnItemSelectedListener(){

            			public void onItemSelected(AdapterView<?> p1, View p2,int p3, long p4)
            			{
            				String wardNo = spZN.getSelectedItem().toString();
            				Cursor cursor = null;
            	            try
            	            {
            					ArrayList<String> booth_array= new ArrayList<String>();
                                SQLiteDatabase  db = DatabaseManagement.initDatabase() ;
            					// "All Ward" lists booths from every ward; any other entry is used
            					// as a ConstNo value, so ward entries must be ward numbers.
            					if(wardNo.equalsIgnoreCase("All Ward"))
            					{
            						String qry="select Distinct PartNo,BoothName_Unicode from BoothMaster";
            						cursor = db.rawQuery(qry, null);
            					}
            					else
            					{
            						String qry="select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo=?";
            						cursor = db.rawQuery(qry, new String[] { wardNo });
            					}
            					
            					int count=0;
                				if(count==0)
                				{
                					// "Booth - All" always sits at index 0; getVoterData and
                					// setColour map it to boothno "0", which means no part filter.
                					booth_array.add(count,"Booth - All");
                				}
                				while(cursor.moveToNext())
                				{        
                					count++;
                					// Each entry has the form "PartNo-BoothName"; only the text
                					// before the first "-" is later used as the part number, so
                					// hyphens in a booth name do no harm.
                					booth_array.add(cursor.getString(0)+"-"+cursor.getString(1));
                				}
                				ArrayAdapter aa = new ArrayAdapter(ColourWiseDist.this,android.R.layout.simple_spinner_item,booth_array);
                		      	spinner.setAdapter(aa);
                		      	spinner.setSelection(0);
                				spinner.setOnItemSelectedListener(new OnItemSelectedListener()
                		            {
                		                         
       
                		                            public void onItemSelected(AdapterView<?> p1, View p2,int p3, long p4) {
                		                            	  
                		                                    
                		                            }
       
                		                            public void onNothingSelected(AdapterView<?> p1) {
                		                            	
                		                            }
                		            });
            				 
            				
            	            } 
            				catch (Exception ex)
            	            {
            					// Errors while loading booths are only logged, and the booth
            					// spinner keeps its previous contents.
            					Log.e("Error", ex.getMessage());
            	            }
            				finally
            				{
            					// The adapter holds copied strings, so the cursor can be closed
            					// here once the list is built.
            					if(cursor != null)
            					{
            						cursor.close();
            					}
            				}
  
            			}

            			public void onNothingSelected(AdapterView<?> p1) {
            				
            	            
            			}

            	    });
                }
               
                dialog.show();
			}
		});
		
				
		// The first load uses empty search text, which makes the LIKE pattern "%%" and matches
		// every row with a non-null fullname in the default booth.
		getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * The colour button opens the colour dialog, the search button reruns the query with the
	 * current text and booth label, and the back button finishes the activity.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.BtnCDSetcolor:
			this.colourDialog();
			break;
		case R.id.BtnTblSearch:
			this.deSelcectRecord();
			getVoterData(EtxtTblSe.getText().toString(),lblselectbooth.getText().toString());
			break;

		case R.id.BtnTblBack:
			finish();
			break;
		}
	}
  
	public void deSelcectRecord()
	{
		 
	}

	public void colourDialog()
	{
		// Each time this dialog opens, the shared button fields are bound again to the new
		// dialog's views.
		final Dialog myDialog = new Dialog(this);
		myDialog.setContentView(R.layout.testdialog);
		myDialog.setCancelable(true);
		BtnClose = (Button) myDialog.findViewById(R.id.BtnAll);
		txtTit=(TextView)myDialog.findViewById(R.id.txtCCTit);
		BtnOpp = (Button) myDialog.findViewById(R.id.BtnOpp);
		BtnKnown = (Button) myDialog.findViewById(R.id.BtnKnown);
		BtnFix = (Button) myDialog.findViewById(R.id.BtnFix);
		BtnDoubtfull = (Button) myDialog.findViewById(R.id.BtnDoubtfull);
		BtnUnKnown = (Button) myDialog.findViewById(R.id.BtnUnknown);
		BtnLngCh=(Button)myDialog.findViewById(R.id.btnCCLngCh);
		BtnLngCh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The toggle's own text records which label set is showing: pressing it swaps
				// every label to the other language and flips the text between "M" and "E".
				if(BtnLngCh.getText().toString().equalsIgnoreCase("M"))
				{
					txtTit.setText("रंग निवडा");
					BtnDoubtfull.setText("संदिग्ध");
					BtnFix.setText("आपले");
					BtnKnown.setText("माहितीतले");
					BtnOpp.setText("विरोधी");
					BtnUnKnown.setText("अनोळखी");
					BtnLngCh.setText("E");
				}
				else
				{
					txtTit.setText("Choose color");
					BtnDoubtfull.setText("Doubtful");
					BtnFix.setText("Fix");
					BtnKnown.setText("Known");
					BtnOpp.setText("Opposite");
					BtnUnKnown.setText("Unknown");
					BtnLngCh.setText("M");
				}
			}
		});

		// Closing the dialog reloads the list through the search button's handler, so any colours
		// written earlier appear.
		BtnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BtnSearch.performClick();
				myDialog.dismiss();
			}
		});

		// Every colour button follows the same order: it writes the colour for the selected rows,
		// remembers the top visible row, reloads through the search click and then restores that
		// row. This one writes 0; Known writes 1, Doubtful 2, Opposite 3 and Unknown 4.
		BtnFix.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				
				setColour(0,lblselectbooth.getText().toString());
				
				// The position is read before the reload because getVoterData sets a new adapter
				// on the list, which resets the scroll position.
				final int VisiblePosition = listView.getFirstVisiblePosition();	
				BtnSearch.performClick();
				// Scrolls the reloaded list back to the row that was at the top before the colour
				// was written.
				runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        listView.setSelection(VisiblePosition);
				    }
				});
				
				myDialog.dismiss();
			}
		});
		BtnDoubtfull.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setColour(2,lblselectbooth.getText().toString());
				final int VisiblePosition = listView.getFirstVisiblePosition();	
				BtnSearch.performClick();
				runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        listView.setSelection(VisiblePosition);
				    }
				});
				
				myDialog.dismiss();
			}
		});

		BtnOpp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setColour(3,lblselectbooth.getText().toString());
				final int VisiblePosition = listView.getFirstVisiblePosition();	
				BtnSearch.performClick();
				runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        listView.setSelection(VisiblePosition);
				    }
				});
				myDialog.dismiss();
			}
		});

		BtnKnown.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				setColour(1,lblselectbooth.getText().toString());
				final int VisiblePosition = listView.getFirstVisiblePosition();	
				BtnSearch.performClick();
				runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        listView.setSelection(VisiblePosition);
				    }
				});
				myDialog.dismiss();
			}
		});
		BtnUnKnown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setColour(4,lblselectbooth.getText().toString());
				final int VisiblePosition = listView.getFirstVisiblePosition();	
				BtnSearch.performClick();
				runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        listView.setSelection(VisiblePosition);
				    }
				});
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}

	/**
	 * Works out the ward and part from Boothno, picks one of four queries, shows the row count,
	 * builds a new adapter and fills it row by row. Any exception is logged, and the list keeps
	 * whatever had been set up before the failure.
	 */
	public void getVoterData(String SearchTxt,String Boothno) 
	{
	
		String boothno = "";
		String ConstNo = "";
		try
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			// The previous search cursor is closed before it is replaced, so repeated searches do
			// not leave cursors open.
			if (cur != null)
			{
				cur.close();
			}
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			if(Boothno.equalsIgnoreCase("Select Booth"))
			  {
					// getFirstBoothNo returns "booth#ward"; for example "5#12" gives boothno "5"
					// and ConstNo "12".
					String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
					boothno = boothno1[0];
					ConstNo = boothno1[1];
			  }
			  else
			  {
					String details = Boothno.toString();
					// For example, "All Ward-->Booth - All" gives ConstNo "All Ward" and boothno
					// "0", while "12-->7-School" gives "12" and "7".
					String[] booth_details1 = details.split("-->");
					ConstNo = booth_details1[0];
					if(booth_details1[1].equalsIgnoreCase("Booth - All"))
					{
						boothno="0";
					}
					else
					{
						boothno = booth_details1[1].split("-")[0];
					}
			   }
			// The search text is wrapped for a substring match and passed as a bind argument
			// rather than joined into the SQL.
			String likeTxt = "%" + SearchTxt + "%";
		    // The ward filter is added only when the ward is not "All Ward", and the part filter
		    // only when boothno is not "0". Every query orders by part and then serial, so rows
		    // come out grouped by booth.
		    if(!Boothno.equalsIgnoreCase("Select Booth"))
			{
				if (ConstNo.equalsIgnoreCase("All Ward")) 
				{
					if (boothno.equalsIgnoreCase("0"))
					{
					cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? order by partno,srnoinpart", new String[] { likeTxt }); 
					}
					else
					{
					cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? and partno=? order by partno,srnoinpart", new String[] { likeTxt, boothno });
					}
				} 
				else 
				{
					if (boothno.equalsIgnoreCase("0")) 
					{
						cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? and ConstNo=? order by partno,srnoinpart", new String[] { likeTxt, ConstNo });
					} 
					else 
					{
						cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? and partno=? and ConstNo=? order by partno,srnoinpart", new String[] { likeTxt, boothno, ConstNo });
					}
				}
			}
			else
			{
				// The default-booth path never has "All Ward", so it always filters by ward.
				if (boothno.equalsIgnoreCase("0")) 
				{
					cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? and ConstNo=? order by partno,srnoinpart", new String[] { likeTxt, ConstNo });
				} 
				else 
				{
					cur = db.rawQuery("Select Srnoinpart,FullName_Unicode,colourno,partno,constno from VoterList where fullname like ? and partno=? and ConstNo=? order by partno,srnoinpart", new String[] { likeTxt, boothno, ConstNo });
				}
			}
			
			// The total is the cursor's full row count, taken before any rows are added to the
			// adapter.
			txtTot.setText("Total=" + cur.getCount());
			ArrayList<ColorDistributeBean> arrayOfUsers = new ArrayList<ColorDistributeBean>();
			// The new adapter starts empty and is filled by the loop at the end of this method.
			adapter = new ColorAdapter(this, arrayOfUsers);
			listView = (ListView) findViewById(R.id.colorlist);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			notifyAdapter();
			// Reapplies the list's current first visible row and its pixel offset, using offset 0
			// when no child view exists yet.
			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(index, top);
			listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
					int count=arg0.getChildCount();
					Log.i("Child Count------->", ""+count);
					String Srno = ((TextView) arg1.findViewById(R.id.txtsrno)).getText().toString();
					String Name = ((TextView) arg1.findViewById(R.id.txtName)).getText().toString();
					// A row whose name text is "Name" is treated as a header and ignored.
					if(!Name.equalsIgnoreCase("Name"))
					{
						try
			            {
				                Bundle b = new Bundle();
	
				        } 
			            catch (NullPointerException e)
			            {
			        	   Log.i("Matadar Appli Error", "Can't find bundle");
			            }
					}
				}
	
				
	
				});
	
			// Populating list
			if (cur != null) 
			{
				while (cur.moveToNext())
				{
					// Each column is joined to "" first, so a null column becomes the text "null"
					// in the bean rather than a null reference.
					color = new ColorDistributeBean(""+cur.getString(0),""+ cur.getString(1),""+ cur.getString(2),""+ cur.getString(3),""+ cur.getString(4));
					adapter.add(color);
				}
			}
		}
		catch (Exception ex)
		{
		   Log.e("Error", ex.getMessage());
		}
	}
	
	/**
	 * Reattaches the adapter and refreshes it on the UI thread; getVoterData calls it right after
	 * setting the adapter and before adding rows.
	 */
	private void notifyAdapter() {
		runOnUiThread(new Runnable() {
			public void run() {
				listView.setAdapter(adapter);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void ShowToast() {
	}

	ProgressDialog pd;

	/**
	 * Opens an indeterminate, non-cancelable progress dialog and keeps it in pd.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);
	}

	/**
	 * Resolves the ward the same way getVoterData does, then writes colorNo and the current
	 * OnlineUPDateStatus to the VoterList row matching each selected adapter row by serial, part
	 * and ward. Unselected rows are left alone, an empty adapter writes nothing, and the adapter
	 * must already have been built.
	 */
	public void setColour(int colorNo,String BoothNo) 
	{
		int x = 0;
		
		String boothno = "";
		String ConstNo = "";
		
		if(BoothNo.equalsIgnoreCase("Select Booth"))
		  {
				String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
				boothno = boothno1[0];
				ConstNo = boothno1[1];
				
		  }
		  else
		  {
				String details = BoothNo.toString();
				String[] booth_details1 = details.split("-->");
				ConstNo = booth_details1[0];
				if(booth_details1[1].equalsIgnoreCase("Booth - All"))
				{
					boothno="0";
				}
				else
				{
					boothno = booth_details1[1].split("-")[0];
				}
		   }
	    if(!BoothNo.equalsIgnoreCase("Select Booth"))
		{
			if (ConstNo.equalsIgnoreCase("All Ward")) 
			{
				 while (x<adapter.address_array.size())
					{
						if (adapter.address_array.get(x).isSelected())
						 {  // Changes the value in database
							SQLiteDatabase db = DatabaseManagement.initDatabase(); 
							int OnlineUPDateStatus=0;
							// The status is read again for every selected row from
							// operatingsettings row id 1; if that row is missing, 0 is written.
							Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
							if (cur1.moveToNext()) 
							{
								OnlineUPDateStatus=cur1.getInt(0);
							}
							cur1.close();
							String[] colNms = { "ColourNo","OnlineUPDateStatus"};
							// val holds the colNms values first, then the where arguments in
							// placeholder order. With colour 3, status 1, srno 15, part 7 and
							// ward 12 this is {"3","1","15","7","12"}.
							String[] val = new String[5];
							val[0] = ""+colorNo+""; 
							val[1] = ""+OnlineUPDateStatus+"";
							val[2] = "" + adapter.address_array.get(x).getSrnoinpart() + "";
							val[3] = "" + adapter.address_array.get(x).getPartno() + "";
							// With "All Ward" the ward is the voter's own, read with the row.
							val[4] = "" + adapter.address_array.get(x).constno + "";
							DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and Partno=? and constno=?",val);
						}
						x++;
				    }
				}
			else
			{
				// For a single ward, the ward from the label is used for every row because the
				// list was already filtered to that ward.
				while (x<adapter.address_array.size())
				{
					if (adapter.address_array.get(x).isSelected())
					 {  // Changes the value in database
						SQLiteDatabase db = DatabaseManagement.initDatabase(); 
						int OnlineUPDateStatus=0;
						Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
						if (cur1.moveToNext()) 
						{
							OnlineUPDateStatus=cur1.getInt(0);
						}
						cur1.close();
						String[] colNms = { "ColourNo","OnlineUPDateStatus"};
						String[] val = new String[5];
						val[0] = ""+colorNo+""; 
						val[1] = ""+OnlineUPDateStatus+"";
						val[2] = "" + adapter.address_array.get(x).getSrnoinpart() + "";
						val[3] = "" + adapter.address_array.get(x).getPartno() + "";
						val[4] = "" + ConstNo + "";
						DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and Partno=? and constno=?",val);
					}
					x++;
			    }
			}
			
		}
		else
		{
			// For the default booth, the ward comes from getFirstBoothNo, the same value the list
			// was loaded with.
			while (x<adapter.address_array.size())
			{
				if (adapter.address_array.get(x).isSelected())
				 {  // Changes the value in database
					SQLiteDatabase db = DatabaseManagement.initDatabase(); 
					int OnlineUPDateStatus=0;
					Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
					if (cur1.moveToNext()) 
					{
						OnlineUPDateStatus=cur1.getInt(0);
					}
					cur1.close();
					String[] colNms = { "ColourNo","OnlineUPDateStatus"};
					String[] val = new String[5];
					val[0] = ""+colorNo+""; 
					val[1] = ""+OnlineUPDateStatus+"";
					val[2] = "" + adapter.address_array.get(x).getSrnoinpart() + "";
					val[3] = "" + adapter.address_array.get(x).getPartno() + "";
					val[4] = "" + ConstNo + "";
					DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and Partno=? and constno=?",val);
				}
				x++;
		    }
		}
		
	}

	/**
	 * Shows a "Please Select Voter!!" toast when the tapped CheckedTextView is left unchecked
	 * after the tap.
	 */
	public class CheckBoxClick implements OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			CheckedTextView ctv = (CheckedTextView) view;
			if (!ctv.isChecked()) {
				Toast.makeText(ColourWiseDist.this, "Please Select Voter!!", Toast.LENGTH_SHORT).show();
			}

		}
	}

	Button BtnClose, BtnOpp, BtnKnown, BtnFix, BtnDoubtfull, BtnUnKnown,BtnLngCh;
	TextView txtTit;

	/**
	 * Posts an empty runnable to the main looper; nothing on screen or in the fields changes.
	 */
	public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) 
	{
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post(new Runnable()
        {
			public void run() {
				} });
	}

	public void onNothingSelected(AdapterView<?> p1)
	{
		
	}
}
