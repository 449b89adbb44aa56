/*
 * Lists voters flagged impvoter='*' from the local SQLite VoterList table, filtered by a search
 * text and a ward/booth choice. The booth is picked in a dialog whose two spinners are filled from
 * BoothMaster. Its OK button writes "ward-->PartNo-BoothName" into lblselectbooth, and
 * getVoterData parses that label back into a ward and part number to pick a query. The label is
 * the shared state: onResume, the search button and both dialog buttons all re-run getVoterData
 * from its text. A second path (getDataRow, getBLastRowButton, getFooterData) builds coloured
 * TableLayout rows in batches of 500.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import com.mobile.adapter.EffectiveAdapter;
import com.mobile.bean.EffectiveBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * Acts as its own click listener (search, back and table rows) and its own selection listener,
 * which re-queries after a selection.
 */
public class EffectiveVtrList extends Activity implements OnClickListener,
		OnItemSelectedListener {
	private Button BtnBack, BtnSearch;
	private EditText EtxtTblSe;
	private TableLayout TblView;
	private LinearLayout MainPanel, FooterPanel;
	private TableRow TblRow;
	private TextView TxtPartNo, TxtSrno, TxtFName;
	private Spinner sp, SpSearchBy, spinner, spZN;
	private TextView lblselectbooth;
	Resources r;
	/**
	 * Result cursor kept between calls; getVoterData closes the previous one before it runs a new
	 * query.
	 */
	Cursor cur = null;
	BGProcess BGPro = new BGProcess();
	ProgressDialog pd;
	/**
	 * Batch counter that getBLastRowButton resets to 1 and stops at 500.
	 */
	int count;
	/**
	 * Column name spliced into some of the SELECTs in getVoterData; other branches select FullName
	 * instead.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	String For = "";
	EffectiveAdapter adapter;
	ProgressDialog pd1;
	ListView listView;
	EffectiveBean newUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effective_vtr_list);
		init();
	}

	/**
	 * Wires the search button, search box and booth label, and hides the soft keyboard; tapping
	 * the label opens the criteria dialog.
	 */
	public void init() {
		this.setTitle("Effective Voters List");
		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);
		r = getResources();
		sp = (Spinner) findViewById(R.id.SPBoothList);
		 lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		// "Select Booth" is the sentinel getVoterData checks for; while the label holds it, the
		// default booth from GetDetails is used.
		lblselectbooth.setText("Select Booth");

		lblselectbooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(EffectiveVtrList.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// Not cancelable, so the dialog closes only through Close or OK, and both of them
				// re-run the query.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Resetting to the sentinel makes the next query fall back to the default
						// booth.
						lblselectbooth.setText("Select Booth");
						getVoterData(EtxtTblSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// get data from spinner
						if (spZN.getSelectedItem() == null || spinner.getSelectedItem() == null)
							return;
						// Example: ward "12" with booth item "45-Town Hall" gives "12-->45-Town
						// Hall", which getVoterData reads as ConstNo "12" and boothno "45".
						lblselectbooth.setText(spZN.getSelectedItem().toString() + "-->"
								+ spinner.getSelectedItem().toString());
						// getVoterData reads the label text, not this tag.
						lblselectbooth.setTag(spinner.getSelectedItem().toString());
						getVoterData(EtxtTblSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				// The lookups run before dialog.show(), so both fields are set before any OK tap
				// can reach the listener above.
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner = (Spinner) dialog.findViewById(R.id.spinner);
				ArrayList<String> dist_array = GetDetails.LoadData();
				for (int i = 0; i < dist_array.size(); i++) {
					ArrayAdapter adapter = new ArrayAdapter(
							EffectiveVtrList.this,
							android.R.layout.simple_spinner_item, dist_array);
					spZN.setAdapter(adapter);
					spZN.setSelection(0);
					// Selecting a ward rebuilds the booth spinner: "All Ward" lists every booth,
					// any other value lists only booths whose ConstNo equals the ward text.
					spZN.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							String wardNo = spZN.getSelectedItem()
									.toString();
							Cursor cursor = null;
							try {
								ArrayList<String> booth_array = new ArrayList<String>();
								SQLiteDatabase db = DatabaseManagement
										.initDatabase();
								String qry;
								if (wardNo
										.equalsIgnoreCase("All Ward")) {
									qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
									cursor = db.rawQuery(qry, null);
								} else {
									qry = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"
											+ wardNo + "'";
									cursor = db.rawQuery(qry, null);
								}
								// "Booth - All" is inserted at position 0 and becomes the default
								// selection; getVoterData maps it to boothno "0".
								int count = 0;
								if (count == 0) {
									booth_array.add(count,
											"Booth - All");
								}
								while (cursor.moveToNext()) {
									count = count + 1;
									// Items are formatted "PartNo-BoothName"; getVoterData keeps
									// the text before the first "-" as the part number.
									booth_array.add(cursor.getString(0) + "-"
											+ cursor.getString(1));
								}
								ArrayAdapter adapter1 = new ArrayAdapter(
										EffectiveVtrList.this,
										android.R.layout.simple_spinner_item,
										booth_array);
								spinner.setAdapter(adapter1);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {
									}

								});

							} catch (Exception e) {
								// On failure the error is logged and the booth spinner keeps
								// whatever adapter it had.
								Log.e("Error", e.getMessage());
							} finally {
								// The cursor can be closed here because booth_array already holds
								// its strings.
								if (cursor != null) {
									cursor.close();
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});
				}
				dialog.show();

			}

		});
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Turns the label into ConstNo and boothno, picks one query by whether the search text is
	 * empty and whether boothno is "0", and rebuilds the list adapter. Everything runs inside one
	 * try, so any exception is logged and the list is left as it was.
	 */
	public void getVoterData(String SearchTxt, String Boothno) {
		
		
		try {
			
	
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// Releases the previous result before the field is reassigned.
		if (cur != null) {
			cur.close();
			cur = null;
		}
		String boothno, ConstNo;
		// once a booth is picked the label reads "ward-->booth"
		if (Boothno.equalsIgnoreCase("Select Booth")) {
			// The default string is read as "PartNo#ConstNo": index 0 becomes the booth and index
			// 1 the ward.
			String[] boothno1 = GetDetails.getFirstBoothNo().split("#");
			boothno = boothno1[0];
			 ConstNo = boothno1[1];
		} else {
			// Example: "All Ward-->Booth - All" gives ConstNo "All Ward" and boothno "0".
			String[] booth_details1 = Boothno.toString().split("-->");
		  ConstNo = booth_details1[0]; 
			if (booth_details1[1].equalsIgnoreCase("Booth - All")) {
				boothno = "0";
			} else {
				boothno = booth_details1[1].split("-")[0];
			}
		}
		// With an empty search text this becomes "%%", which matches every non-null fullname.
		String likeTxt = "%" + SearchTxt + "%";
		// For a chosen booth, ward "All Ward" drops the ConstNo condition. With the sentinel
		// label, the default booth's ConstNo is always bound.
		if (!Boothno.equalsIgnoreCase("Select Booth")) {
			if (ConstNo.equalsIgnoreCase("All Ward")) {
				// The four branches cover: empty text with one booth, text with all booths,
				// neither, and both. The first two return the unicode name column, the last two
				// FullName.
				if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
				cur = db
						.rawQuery(
								"Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno,constno  from VoterList where fullname like ?"
										+ " and impvoter='*' and partno=?"
										+ " order by Partno,SrNoInPart",
								new String[] { likeTxt, boothno });
				}else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db	.rawQuery(
									"Select SrNoInPart,PartNo,"
											+ Str_UniCFiled
											+ ",colourno,constno from VoterList where fullname like ?"
											+ " and impvoter='*' order by Partno,SrNoInPart",
									new String[] { likeTxt });
				}else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db	.rawQuery("Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where impvoter='*' order by Partno,SrNoInPart  ", null);
				}else {
					cur = db	.rawQuery(
									"Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where partno=?"
											+ " and fullname like ?"
											+ "  and impvoter='*' order by Partno,SrNoInPart",
									new String[] { boothno, likeTxt });
				}

			} else {
				// Same four cases as above, each also bound to the selected ConstNo.
				if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
					cur = db
							.rawQuery(
									"Select SrNoInPart,PartNo,"
											+ Str_UniCFiled
											+ ",colourno,constno  from VoterList where fullname like ?"
											+ " and impvoter='*' and partno=?"
											+ " and ConstNo=? order by Partno,SrNoInPart",
									new String[] { likeTxt, boothno, ConstNo });
						}else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
							cur = db	.rawQuery(
											"Select SrNoInPart,PartNo,"
													+ Str_UniCFiled
													+ ",colourno,constno from VoterList where fullname like ?"
													+ " and impvoter='*'  and ConstNo=? order by Partno,SrNoInPart",
											new String[] { likeTxt, ConstNo });
						}else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
							cur = db	.rawQuery("Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where impvoter='*'  and ConstNo=? order by Partno,SrNoInPart  ",
									new String[] { ConstNo });
						}else {
							cur = db	.rawQuery(
											"Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where partno=?"
													+ " and ConstNo=? and fullname like ?"
													+ "  and impvoter='*' order by Partno,SrNoInPart",
											new String[] { boothno, ConstNo, likeTxt });
						}
			}

		} else {
			// Sentinel path: the same four cases, with ConstNo and boothno taken from the default
			// booth.
			if (SearchTxt.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
				cur = db
						.rawQuery(
								"Select SrNoInPart,PartNo,"
										+ Str_UniCFiled
										+ ",colourno,constno  from VoterList where fullname like ?"
										+ " and impvoter='*' and partno=?"
										+ " and ConstNo=? order by Partno,SrNoInPart",
								new String[] { likeTxt, boothno, ConstNo });
				}else if (!SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db	.rawQuery(
									"Select SrNoInPart,PartNo,"
											+ Str_UniCFiled
											+ ",colourno,constno from VoterList where fullname like ?"
											+ " and impvoter='*'  and ConstNo=? order by Partno,SrNoInPart",
									new String[] { likeTxt, ConstNo });
				}else if (SearchTxt.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db	.rawQuery("Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where impvoter='*'  and ConstNo=? order by Partno,SrNoInPart  ",
							new String[] { ConstNo });
				}else {
					cur = db.rawQuery(
									"Select SrNoInPart,PartNo,FullName,colourno,constno from VoterList where partno=?"
											+ " and ConstNo=? and fullname like ?"
											+ "  and impvoter='*' order by Partno,SrNoInPart",
									new String[] { boothno, ConstNo, likeTxt });
				}
		}
		// list of voters shown in the listview, headed by a title row
		ArrayList<EffectiveBean> arrayOfUsers = new ArrayList<EffectiveBean>();
		// A new adapter on every call, so the list is replaced, not appended to.
		adapter = new EffectiveAdapter(this, arrayOfUsers);
		listView = (ListView) findViewById(R.id.effList);
		listView.setDivider(null);
		 // Title row at position 0; the item click handler skips position 0 for this reason.
		 newUser = new EffectiveBean("SrNo", "Booth", "Name", "6");
		adapter.add(newUser);
		if (cur != null) {
			while (cur.moveToNext()) {

				 // Column order: 0 SrNoInPart, 1 PartNo, 2 name, 3 colourno, 4 constno. Appending
				 // "" turns a null column into the text "null".
				 newUser = new EffectiveBean(cur.getString(0) + "", cur.getString(1) + "",
									cur.getString(2) + "", cur.getString(3) + "", cur.getString(4) + "");

				adapter.add(newUser);
			}
		}
		// The database is closed once all rows are copied into beans; cur stays in the field until
		// the next call closes it.
		db.close();

		listView.setAdapter(adapter);
		// Reads serial and part number from the tapped row's TextViews, and the ward from the tag
		// on the booth view rather than its text.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView SRNO = (TextView) view.findViewById(R.id.effSrNo);
				TextView PARTNO = (TextView) view.findViewById(R.id.effBooth);
				if (position != 0) {
					Intent intent = new Intent(EffectiveVtrList.this,
							VoterDetails.class);

					// If a view is missing, the NullPointerException is logged and the finally
					// block still starts VoterDetails, without extras.
					try {
						Bundle bnd = new Bundle();
						bnd.putString("SRNO", "" + SRNO.getText());
						bnd.putString("PARTNO", "" + PARTNO.getText());
						bnd.putString("CONSTNO", "" + PARTNO.getTag());
						intent.putExtras(bnd);
					} catch (NullPointerException ne) {

						Log.i("Matadar Appli Error", "Can't find bundle");

					} finally {

						startActivity(intent);

					}
				}
			}
		});

		// The header panel is hidden as soon as position 0 scrolls off; both panels are shown
		// again only when back at the top.
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				LinearLayout l1 = (LinearLayout) EffectiveVtrList.this
						.findViewById(R.id.allvfooterpanel);
				LinearLayout l2 = (LinearLayout) EffectiveVtrList.this
						.findViewById(R.id.allvheaderpanel);
				if (listView.getFirstVisiblePosition() == 0) {
					l1.setVisibility(View.VISIBLE);
					l2.setVisibility(View.VISIBLE);
				} else {
					l2.setVisibility(View.GONE);
				}
			}
		});
		
	} catch (Exception err) {
		Log.e("Error", "-------->"+err.getMessage());
	}
	}

	/**
	 * Appends a "Show More.." row to TblView. A click removes that row, adds up to 500 more rows
	 * from the same cursor, and appends a new button if rows remain. A click needs TblView set and
	 * pd created by showDialog.
	 */
	public void getBLastRowButton(final Cursor cur) {
		final TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);

		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Handler mHandler = new Handler(getBaseContext().getMainLooper());
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// show the next 500 rows, then another button if rows remain
						TblView.removeView(TRowBNxt);
						// Trace: count starts at 1 and rises after each added row, so the break
						// comes right after the 500th row.
						EffectiveVtrList.this.count = 1;
						while (cur.moveToNext()) {
							Thread.currentThread().setPriority(
									Thread.MAX_PRIORITY);
							getDataRow(cur);
							if (EffectiveVtrList.this.count == 500) {
								break;
							}
							EffectiveVtrList.this.count++;
						}

						// When moveToNext runs off the end, the position equals getCount and no
						// new button is added; after a break at 500 it is lower, so another button
						// follows.
						if (cur.getPosition() != cur.getCount()) {
							getBLastRowButton(cur);
						}
						// Dismissing here assumes showDialog ran before the click.
						pd.dismiss();
					}
				});
			}

		});

	}

	/**
	 * Indeterminate, non-cancelable progress dialog stored in pd; getBLastRowButton dismisses it.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Reads Males, Female and Boothtotal for one part number from BoothMaster and appends a grey
	 * summary row. If several rows match, the last one wins; if none match, the labels stay blank.
	 */
	public void getFooterData(int Boothno) {
		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur2 = db
				.rawQuery(
						"Select Males,Female,Boothtotal from BoothMaster where partno="
								+ Boothno, null);
		while (cur2.moveToNext()) {
			fcol1.setText("");
			fcol2.setText("Male:-" + cur2.getString(0));
			fcol3.setText("Female:-" + cur2.getString(1) + " Total:-"
					+ cur2.getString(2));
		}
		fcol1.setPadding(10, 10, 10, 10);
		fcol2.setPadding(10, 10, 10, 10);
		fcol3.setPadding(10, 10, 10, 10);
		TblFooter.setBackgroundColor(Color.LTGRAY);
		TblFooter.addView(fcol1);
		TblFooter.addView(fcol2);
		TblFooter.addView(fcol3);
		TblView.addView(TblFooter, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		cur2.close();
		db.close();

	}

	/**
	 * Builds one TableRow from the cursor's current position. Child order (part, serial, name)
	 * matters because onClick reads child 0 as part and child 1 as serial.
	 */
	public void getDataRow(Cursor cur) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(1) + "");
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(0) + "");
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);

		// colour the row by the voter's colour number
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		} else {
			if (cur.getInt(3) == 3) {
				TxtSrno.setTextColor(Color.WHITE);
				TxtFName.setTextColor(Color.WHITE);
				TxtPartNo.setTextColor(Color.WHITE);

				TxtSrno.setBackgroundDrawable(r
						.getDrawable(R.drawable.shapered));
				TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
				TxtPartNo
						.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			} else {
				if (cur.getInt(3) == 2) {
					TxtSrno.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));
					TxtFName.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));
					TxtPartNo.setBackgroundDrawable(r
							.getDrawable(R.drawable.shapelightblue));
				} else {
					if (cur.getInt(3) == 1) {
						TxtSrno.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));
						TxtFName.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));
						TxtPartNo.setBackgroundDrawable(r
								.getDrawable(R.drawable.shapeyellow));
					} else {
						if (cur.getInt(3) == 0) {
							TxtSrno.setTextColor(Color.WHITE);
							TxtFName.setTextColor(Color.WHITE);
							TxtPartNo.setTextColor(Color.WHITE);
							TxtSrno.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));
							TxtFName.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));
							TxtPartNo.setBackgroundDrawable(r
									.getDrawable(R.drawable.shapegreen));

						}
					}
				}
			}
		}

		// Row taps reach this activity's onClick, where the default branch handles TableRow views.
		TblRow.setOnClickListener(this);
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Posted to the main looper, so the refresh runs after this selection callback returns.
		Handler mHandler = new Handler(getBaseContext().getMainLooper());
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				getVoterData(EtxtTblSe.getText().toString(), lblselectbooth
						.getText().toString());

			}
		});

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onClick(View v) {
		// Search re-runs the query with the current text and label, back finishes the activity,
		// and a table row opens VoterDetails.
		switch (v.getId()) {
		case R.id.BtnAllVSearch:
			getVoterData(EtxtTblSe.getText().toString(), lblselectbooth
					.getText().toString());
			break;
		case R.id.BtnAllVBack:
			finish();
			break;
		default:
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				// Child indices follow getDataRow: 0 is the part number, 1 the serial number.
				TextView SRNO = (TextView) row1.getChildAt(1);
				TextView PARTNO = (TextView) row1.getChildAt(0);
				Intent intent = new Intent(EffectiveVtrList.this,
						VoterDetails.class);
				try {
					Bundle bnd = new Bundle();
					bnd.putString("SRNO", "" + SRNO.getText());
					bnd.putString("PARTNO", "" + PARTNO.getText());
					intent.putExtras(bnd);
				} catch (NullPointerException ne) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {

					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the activity, so the list always matches the
		// current label and search text.
		getVoterData(EtxtTblSe.getText().toString(), lblselectbooth.getText()
				.toString());
		
	}

}
