/*
 * Shows, for a chosen ward and booth, every changed address recorded in VoterList with how many
 * voters carry it, and opens VoterList for a tapped entry. init wires the controls and draws the
 * first list. The booth label also holds the selection, either "Select Booth" or "ward-->booth"
 * text written by a two-spinner dialog. VoterDisplay parses that label into the ConstNo and
 * boothno fields and picks one of six grouped queries, with sortStr as the ORDER BY clause. It
 * then fills a fresh ChangedAddAdapter behind a header row. The sort button, the language button
 * and the dialog change shared fields and then call VoterDisplay again, directly or through a
 * click on the search button.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.adapter.ChangedAddAdapter;
import com.mobile.bean.ChangeAddBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class ChangedAddressList extends Activity implements OnClickListener, OnItemSelectedListener
{
	private Button BtnSearch, BtnBack, BtnLCh;
	private EditText EtxtAddrSe;
	/**
	 * Appended straight after the words "order by" in every VoterDisplay query, so it must begin
	 * with a space; it starts as part and section order and the sort button replaces it with an
	 * ascending or descending order on the per-address count.
	 */
	String sortStr = " partno,sectionno Asc";
	private LinearLayout MainPanel, FooterPanel;
	private TextView TxtBooth, TxtAddrName, TxtAddrID, TxtAQty;
	private TableLayout TblView;
	private TableRow TblRow;
	private Spinner sp,spinner,spZN;
	private TextView lblselectbooth;
	ProgressDialog pd;
	Resources r;
	ListView listView;
	String Str_UniCFiled = "Address", Str_UniBFiled = "BoothName";
	String TmpQry="";
	/**
	 * Set by VoterDisplay from the booth label and read later by the list's item-click handler, so
	 * a tapped row sends the booth and ward of the list being shown; boothno "0" means every booth
	 * of the ward.
	 */
	String boothno="";
	String ConstNo ="";
	int count;
	Button SortCol1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changed_address_list);
		setTitle("AddressWise List");
		init();
	}

	/**
	 * Looks up and wires the controls, resets the booth label to "Select Booth" and the sort
	 * button to "Asc", then loads the list; the language button calls it again, so these resets
	 * also happen on each language switch.
	 */
	public void init()
	{
		BtnBack = (Button) findViewById(R.id.BtnaddrBack);
		BtnBack.setOnClickListener(this);
		r = getResources();
		BtnSearch = (Button) findViewById(R.id.BtnaddrSearch);
		BtnLCh = (Button) findViewById(R.id.btnawlangch);
		BtnLCh.setOnClickListener(this);
		
		BtnSearch.setOnClickListener(this);
		EtxtAddrSe = (EditText) findViewById(R.id.ETxtaddrsearch);
		listView = (ListView) findViewById(R.id.prolist);

		sp = (Spinner) findViewById(R.id.SPADDBoothList);
		
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener()
		{
				public void onClick(View v)
				{
					// The dialog's first spinner lists wards and its second lists the chosen
					// ward's booths; picking a ward refills the booth spinner.
					final Dialog dialog = new Dialog(ChangedAddressList.this);
					dialog.setContentView(R.layout.submenuallvoterlist);
					dialog.setCancelable(false);
					dialog.setTitle("Select Criteria");

					Button btnClose = (Button) dialog
							.findViewById(R.id.btnClose);
					btnClose.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Closing resets the label, so VoterDisplay falls back to the first
							// booth from GetDetails.
							lblselectbooth.setText("Select Booth");
							VoterDisplay(EtxtAddrSe.getText().toString(),lblselectbooth.getText().toString());
							dialog.dismiss();
						}
					});

					Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
					btnOk.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// Either spinner has no selection when it has no adapter or no items;
							// the dialog then stays open.
							if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
							{
								return;
							}
							// The "-->" separator is what VoterDisplay splits on: ward "12" and
							// booth "45-School" give "12-->45-School", read back as ConstNo "12"
							// and boothno "45".
							lblselectbooth.setText(spZN.getSelectedItem().toString() +"-->"+ spinner.getSelectedItem().toString());
							lblselectbooth.setTag(spinner.getSelectedItem().toString());
							VoterDisplay(EtxtAddrSe.getText().toString(),lblselectbooth.getText().toString());
							dialog.dismiss();
						}
					});

					spZN = (Spinner) dialog.findViewById(R.id.spZN);
					spinner = (Spinner) dialog.findViewById(R.id.spinner);

					ArrayList<String> dist_array = GetDetails.LoadData();
					// Each pass installs the same list and listener, so the result matches doing
					// it once; with an empty list no adapter is set and the OK guard keeps the
					// dialog open.
					for (int i = 0; i < dist_array.size(); i++)
					{
						ArrayAdapter aa = new ArrayAdapter(ChangedAddressList.this,
								android.R.layout.simple_spinner_item, dist_array);
						spZN.setAdapter(aa);
						spZN.setSelection(0);

						spZN.setOnItemSelectedListener(new OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View v, int position, long id)
							{
								SQLiteDatabase db = null;
								Cursor cursor = null;
								String wardNo = spZN.getSelectedItem()
										.toString();
								try
								{
									ArrayList<String> booth_array = new ArrayList<String>();
									db = DatabaseManagement.initDatabase();
									String qry = "";
									int count = 0;
									// The "All Ward" entry lists booths from every ward; any other
									// entry is bound as the ConstNo parameter.
									if (wardNo.equalsIgnoreCase("All Ward"))
									{
										qry = "select Distinct PartNo,BoothName_Unicode " +
												"from BoothMaster";
										cursor = db.rawQuery(qry, null);
									}
									else
									{
										qry = "select Distinct PartNo,BoothName_Unicode " +
												"from BoothMaster where ConstNo=?";
										cursor = db.rawQuery(qry, new String[] { wardNo });
									}
									// count is still zero here, so "Booth - All" always comes
									// first; VoterDisplay maps it to boothno "0".
									if (count == 0)
									{
										booth_array.add(count,"Booth - All");
									}
									while (cursor.moveToNext())
									{
										count++;
										// Entries read "PartNo-BoothName", and VoterDisplay takes
										// the part before the first hyphen as the booth number.
										booth_array.add(cursor.getString(0) + "-"
												+ cursor.getString(1));
									}

									ArrayAdapter aa = new ArrayAdapter(ChangedAddressList.this,
											android.R.layout.simple_spinner_item,
											booth_array);
									spinner.setAdapter(aa);
									spinner.setSelection(0);
									spinner.setOnItemSelectedListener(new OnItemSelectedListener()
									{
										@Override
										public void onItemSelected(AdapterView<?> parent, View v,
												int position, long id)
										{

										}

										@Override
										public void onNothingSelected(AdapterView<?> parent)
										{

										}
									});
								}
								catch (Exception e)
								{
									Log.e("Error", e.getMessage());
								}
								finally
								{
									// Closing in finally covers a failed query as well.
									if (cursor != null)
									{
										cursor.close();
									}
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent)
							{
							}
						});
					}

					dialog.show();
				}
			});

		SortCol1 = (Button) findViewById(R.id.btnalphsort1);
		SortCol1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button shows the order the next tap applies: from "Asc" a tap sorts by count
				// ascending and shows "Desc"; performClick then reruns the search with the new
				// sortStr.
				if (SortCol1.getText().toString()
						.equalsIgnoreCase("Desc"))
				{
					sortStr = " countData Desc";
					SortCol1.setText("Asc");
					BtnSearch.performClick();
				}
				else
				{
					sortStr = " countData Asc";
					SortCol1.setText("Desc");
					BtnSearch.performClick();
				}
			}
		});
		// Although sortStr starts as part and section order, this text makes the first tap sort by
		// count ascending.
		SortCol1.setText("Asc");
		
		// Draws the first list with the label at "Select Booth".
		VoterDisplay(EtxtAddrSe.getText().toString(),lblselectbooth.getText().toString());
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnawlangch:
				// The spinner position is saved because init runs again below, and restored right
				// after it.
				int spIndex = sp.getSelectedItemPosition();
				// The button names the language the next tap switches to: "E" selects the Address
				// and BoothName field names, anything else the Unicode ones.
				if (BtnLCh.getText().toString().equalsIgnoreCase("E"))
				{
					Str_UniCFiled = "Address";
					Str_UniBFiled = "BoothName";
					init();
					sp.setSelection(spIndex);
					BtnLCh.setText("M");
					BtnSearch.performClick();
				}
				else
				{
					Str_UniCFiled = "Address_unicode";
					Str_UniBFiled = "BoothName_Unicode";
					init();
					sp.setSelection(spIndex);
					BtnLCh.setText("E");
					BtnSearch.performClick();
				}
				break;
			case R.id.BtnaddrSearch:
				VoterDisplay(EtxtAddrSe.getText().toString(),lblselectbooth.getText().toString());
				break;

			case R.id.BtnaddrBack:
				finish();
				break;

			default:
				// TableRow clicks land here; child 1 of the row holds the value sent on.
				if (v instanceof TableRow)
				{
					TableRow row1 = (TableRow) v;
					 TextView c=(TextView) row1.getChildAt(1);
					 
					Intent intent = new Intent(this,VoterList.class);
	                	     try
	                	    		 {
	                	    		    // Only the part of the selected spinner entry before the
	                	    		    // first hyphen is sent, after the row text and a "#".
	                	    		    String[] splStr = sp.getSelectedItem().toString().split("-");
	                	    				Bundle bnd = new Bundle();
	                	    				bnd.putString("Title", "AddressWise");
	                	    				bnd.putString("Param", c.getText()+"#"+splStr[0]);
	                	    				intent.putExtras(bnd);
	                	    			}
	                	    	 catch (NullPointerException e) {
	                	    	        Log.i("Error","Can't find bundle");
	                	    	 }
	                	    	 finally 
	                	    	 {
	                	    			startActivity(intent);
	                	     	 }
	                }
			}
	}

	/**
	 * Rebuilds the whole list. BoothNo is the booth label text; ConstNo and boothno are derived
	 * from it first, then a query is chosen and its grouped rows are added after a header row.
	 */
	public void VoterDisplay(String SearchTxt,String BoothNo)
	{
		try
		{
			Cursor cur = null;
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			if(BoothNo.equalsIgnoreCase("Select Booth"))
			{
				// The first booth from GetDetails arrives as "booth#ward"; for example "1#7" gives
				// boothno "1" and ConstNo "7".
				String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
				boothno =boothno1[0];
				ConstNo = boothno1[1];
			}
			else
			{
				String[] booth_details1 = BoothNo.toString().split("-->");			
				ConstNo = booth_details1[0];
				// Booth "0" stands for every booth of the ward and drops the PartNo filter below.
				if(booth_details1[1].equalsIgnoreCase("Booth - All"))
				{
					boothno = "0";
				}
				else{
					boothno = booth_details1[1].split("-")[0];
				}
			}
				// The ConstNo filter is dropped only when the ward is "All Ward", and the PartNo
				// filter only when boothno is "0"; each query groups by part, section and changed
				// address and skips addresses stored as '0' or empty.
				if(BoothNo.equalsIgnoreCase("Select Booth"))
				{
					if (boothno.equalsIgnoreCase("0"))
					{
						// sortStr supplies the space after "order by", giving for example "...
						// order by countData Asc".
						String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
								+ " where ChangedAdd<>'0'  and ChangedAdd<>'' and ConstNo=? group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
						cur = db.rawQuery(qry, new String[] { ConstNo });
						Log.d("qry", "---------->" + qry);
					}
					else if (!boothno.equalsIgnoreCase("0"))
					{
						String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
								+ " where PartNo=? and ConstNo=?"
								+ " and ChangedAdd<>'0'  and ChangedAdd<>'' group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
						cur = db.rawQuery(qry, new String[] { boothno, ConstNo });
						Log.d("qry", "---------->" + qry);
					}
				}
				else
				{
					if (ConstNo.equalsIgnoreCase("All Ward"))
					{
						if (boothno.equalsIgnoreCase("0"))
						{
							String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
									+ " where ChangedAdd<>'0'  and ChangedAdd<>'' group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
							cur = db.rawQuery(qry, null);
							Log.d("qry", "---------->" + qry);
						}
						else if (!boothno.equalsIgnoreCase("0"))
						{
							String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
									+ " where PartNo=?"
									+ " and ChangedAdd<>'0'  and ChangedAdd<>'' group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
							cur = db.rawQuery(qry, new String[] { boothno });
							Log.d("qry", "---------->" + qry);
						}
					}
					else
					{
						if (boothno.equalsIgnoreCase("0"))
						{
							String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
									+ " where ChangedAdd<>'0'  and ChangedAdd<>'' and ConstNo=? group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
							cur = db.rawQuery(qry, new String[] { ConstNo });
							Log.d("qry", "---------->" + qry);
						}
						else if (!boothno.equalsIgnoreCase("0"))
						{
							String qry = "Select Srnoinpart,PartNo,SectionNo,ChangedAdd,count(ChangedAdd) as countData,constno from VoterList"
									+ " where PartNo=? and ConstNo=?"
									+" and ChangedAdd<>'0'  and ChangedAdd<>'' group by PartNo,SectionNo,ChangedAdd order by" + sortStr;
							cur = db.rawQuery(qry, new String[] { boothno, ConstNo });
							Log.d("qry", "---------->" + qry);
						}
					}
				}
			// A new adapter is made on every call, so earlier rows are discarded rather than
			// appended to.
			ArrayList<ChangeAddBean> arrayOfUsers = new ArrayList<ChangeAddBean>();
			ChangedAddAdapter adapter = new ChangedAddAdapter(ChangedAddressList.this, arrayOfUsers);
				listView.setAdapter(adapter);
				listView.setDivider(null);
				ChangeAddBean newUser = null;
				// The item-click handler checks this header's texts to ignore taps on it.
				newUser = new ChangeAddBean("Booth", "Address", "Qty");
				adapter.add(newUser);
				
				listView.setClickable(true);
				listView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> listView, View view, int position,long id)
					{
							// The tapped row's own views are read, so the values sent are the ones
							// shown in that row.
							String Part=((TextView)view.findViewById(R.id.partno)).getText().toString();
							String sr =((TextView)view.findViewById(R.id.secno)).getText().toString();
							String name = ((TextView)view.findViewById(R.id.add)).getText().toString();
							// Header row is not clickable
							if(!Part.equalsIgnoreCase("Booth") && !sr.equalsIgnoreCase("Secno")  && !name.equalsIgnoreCase("Address"))
							{
								String vcount=view.findViewById(R.id.partno).getTag().toString();
								Intent intent = new Intent(ChangedAddressList.this,VoterList.class);
		                	     	  try
		                	    		 {
		                	    				Bundle bnd = new Bundle();
		                	    				bnd.putString("Title", "Changed AddressWise");
		                	    				bnd.putString("address", name);
		                	    				// VoterList gets "section#booth" plus the ward,
		                	    				// taken from the fields as of the last VoterDisplay
		                	    				// call.
		                	    				bnd.putString("Param", sr+"#"+boothno);
		                	    				bnd.putString("CONSTNO", ConstNo);
		                	    				intent.putExtras(bnd);
		                	    			}
		                	    	 catch (NullPointerException e) {
		                	    	        Log.i("Error","Can't find bundle");
		                	    	 }
		                	    	 finally 
		                	    	 {
		                	    			// Started in finally, so it runs even if building the
		                	    			// extras throws a NullPointerException.
		                	    			startActivity(intent);
		                	     	 }
							
							}
					}
				});

			if (cur != null)
			{
				while (cur.moveToNext())
				{
					// One row per changed address of a booth and section, with its count. Column 0
					// (Srnoinpart) is not passed to the bean.
					if(cur.getString(4).equals("0")){
						continue;
					}else{
						// Arguments are part, section, changed address, count and ward; the + ""
						// turns a null column into the text "null".
						ChangeAddBean newUser1 = new ChangeAddBean(cur.getString(1) + "",cur.getString(2) + "",cur.getString(3) + "", cur.getString(4) + "",cur.getString(5) + "");
						adapter.add(newUser1);
					}
				}
			}
			listView.setOnScrollListener(new OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState)
				{

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount)
				{
					LinearLayout l1=(LinearLayout)findViewById(R.id.addrfooterpanel);
					LinearLayout l2=(LinearLayout)findViewById(R.id.linearBooth);
					// At the top of the list both panels are shown; once scrolled, only the booth
					// panel is hidden and the footer keeps its visibility.
					if(listView.getFirstVisiblePosition() == 0){
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.VISIBLE);
					}else{
						l2.setVisibility(View.GONE);
					}
					}
			});
			// Reached only on success; an exception skips these closes and is only logged.
			cur.close();
			db.close();

		}
		catch (Exception e)
		{
			Log.e("Error", e.getMessage());
		}
	}

	public void showDialog()
	{
		// Indeterminate and not cancellable, so it stays until pd is dismissed.
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}


	/**
	 * Splits on single spaces and starts a new line after every step words; step 2 on "a b c d e"
	 * gives " a b\nc d\ne", the first word keeping a leading space.
	 */
	private String insertNewLineCharAtString(String str, int step)
	{

		StringBuilder sb = new StringBuilder();
		int spaceCounter = 0;
		String[] strArray = str.split(" ");
		for (int i = 0; i < strArray.length; i++)
		{

			// After a break the counter is reset to 0 and then incremented, so later lines also
			// hold step words; with step 0 only a leading newline is added.
			if (spaceCounter == step)
			{
				sb.append('\n');
				sb.append(strArray[i]);
				spaceCounter = 0;
			}
			else
			{

				sb.append(" " + strArray[i]);
			}
			spaceCounter++;
		}

		return sb.toString();
	}

	/**
	 * A selection change on a spinner using this listener reloads the list from the current label.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		VoterDisplay(EtxtAddrSe.getText().toString(),lblselectbooth.getText().toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
