/*
 * Lists voters from the local voterlist table grouped by surname, house number and section, with a
 * count for each group, filtered by ward, booth and an optional name fragment and ordered by
 * sortStr. onCreate wires the back, search and sort buttons and a booth picker dialog: its ward
 * spinner refills the booth spinner from BoothMaster, and confirming writes "ward-->booth" into
 * lblselectbooth. VoterDisplay reads that label and the search box, runs one of twelve queries and
 * fills a FamilyAdapter after a header row. Tapping a data row opens New_FamlyWiseList with that
 * row's booth, ward, surname, house and section in a Bundle.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import com.mobile.adapter.FamilyAdapter;
import com.mobile.bean.FamilyBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

/**
 * The activity is its own click and item-selected listener: onClick handles the search and back
 * buttons plus TableRows built by getDataRow, and onItemSelected reruns the search with the
 * current inputs.
 */
public class SurnameList extends Activity implements
		android.view.View.OnClickListener, OnItemSelectedListener {

	/**
	 * Shared cursor that VoterDisplay assigns and closes in its finally block; the ward listener
	 * in the dialog declares its own local cur, which shadows this one.
	 */
	Cursor cur = null;
	/**
	 * Table widgets that getDataRow refills with new views for every cursor row it is given.
	 */
	private TableLayout TblView;
	private TableRow TblRow;
	private TextView TxtPartNo;
	private TextView TxtSurID;
	private TextView TxtSurName;
	private TextView TxtVQty;
	private Button BtnBack;
	private Button BtnSearch;
	private EditText EtxtTblSe;
	private Spinner spinner;
	private LinearLayout MainPanel, FooterPanel;
	private Spinner SpSearchBy;
	/**
	 * Looked up from the dialog layout each time the dialog opens; the Ok handler reads their
	 * current selections.
	 */
	private Spinner sp,spZN;
	/**
	 * Its text is the filter passed to VoterDisplay: "Select Booth", "ward-->Booth - All" or
	 * "ward-->PartNo-BoothName".
	 */
	private TextView lblselectbooth;
	ProgressDialog pd;
	int row;
	Resources resources;
	Button SortCol1, SortCol2;
	int count = 1;
	/**
	 * Appended after "order by" in every query; it starts as surname ascending, and SortCol2
	 * switches it to ordering by SurNmCount.
	 */
	String sortStr = " surnameid Asc";
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surnamelist);
		setTitle("Family Wise List");
		setTitleColor(Color.parseColor("#006666"));
		
		BtnBack = (Button) findViewById(R.id.BtnSurnBack);
		BtnBack.setOnClickListener(this);
		resources = getResources();
		BtnSearch = (Button) findViewById(R.id.BtnSurnSearch);
		BtnSearch.setOnClickListener(this);
		EtxtTblSe = (EditText) findViewById(R.id.ETxtSurname);
		sp = (Spinner) findViewById(R.id.SPSURBoothList);
		lblselectbooth = (TextView) findViewById(R.id.lblselectbooth);
		lblselectbooth.setText("Select Booth");
		lblselectbooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Booth picker dialog, rebuilt with fresh spinners on every click of the label.
				final Dialog dialog = new Dialog(SurnameList.this);
				dialog.setContentView(R.layout.submenuallvoterlist);
				// Not cancelable, so the dialog closes only through its Close or Ok buttons.
				dialog.setCancelable(false);
				dialog.setTitle("Select Criteria");
				// set the custom dialog components - text, image and button
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				// if button is clicked, reset the booth and close the custom dialog
				btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resetting the label makes VoterDisplay fall back to the booth returned
						// by GetDetails.getFirstBoothNo.
						lblselectbooth.setText("Select Booth");
						VoterDisplay(EtxtTblSe.getText().toString(),
					      lblselectbooth.getText().toString());
						dialog.dismiss();

					}
				});
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				// if button is clicked, apply the selection and close the custom dialog
				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example: ward "12" and booth "5-School" give "12-->5-School", which
						// VoterDisplay splits on "-->" and then "-" into constno "12" and boothno
						// "5".
						lblselectbooth.setText(spZN.getSelectedItem()
								.toString()
								+ "-->"
								+ spinner.getSelectedItem().toString());

						lblselectbooth.setTag(spinner.getSelectedItem()
								.toString());
						VoterDisplay(EtxtTblSe.getText().toString(),
								lblselectbooth.getText().toString());
						dialog.dismiss();
					}
				});
				spZN = (Spinner) dialog.findViewById(R.id.spZN);
				spinner =(Spinner) dialog.findViewById(R.id.spinner);
				ArrayList<String> dist_array;
				// Each pass installs an adapter over the whole ward list, so the spinner ends in
				// the same state as after one pass; an empty list leaves spZN with no adapter or
				// listener.
				dist_array = GetDetails.LoadData();
				for (int i = 0; i < dist_array.size(); i++) {

					ArrayAdapter distAdapter = new ArrayAdapter<String>(
							SurnameList.this,
							android.R.layout.simple_spinner_item, dist_array);
					spZN.setAdapter(distAdapter);
					spZN.setSelection(0);
					// Spinner reports its initial selection after layout, so the booth list fills
					// when the dialog first appears and refills on every ward change.
					spZN.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							String wardno = spZN.getSelectedItem().toString();
							Cursor cur = null;
							try {
								ArrayList<String> booth_array = new ArrayList<String>();
								SQLiteDatabase db1 = DatabaseManagement
										.initDatabase();
								String qry_Booth = "";
								// "All Ward" loads every booth; any other ward text is matched
								// against ConstNo.
								if (wardno.equalsIgnoreCase("All Ward")) {
									qry_Booth = "select Distinct PartNo,BoothName_Unicode from BoothMaster";
								} else {
									qry_Booth = "select Distinct PartNo,BoothName_Unicode from BoothMaster where ConstNo='"
											+ wardno + "'";
								}

								cur = db1.rawQuery(qry_Booth, null);
								// Because j starts at 0, "Booth - All" is always entry 0, and
								// VoterDisplay maps it to boothno "0".
								int j = 0;
								if (j == 0) {

									booth_array.add(j, "Booth - All");
								}
								while (cur.moveToNext()) {

									j = j + 1;
									// Entries are formatted "PartNo-BoothName" so VoterDisplay can
									// recover PartNo as the text before the first "-".
									booth_array.add(cur.getString(0) + "-" + cur.getString(1));
								}

								ArrayAdapter boothAdapter = new ArrayAdapter<String>(
										SurnameList.this,
										android.R.layout.simple_spinner_item,
										booth_array);
								spinner.setAdapter(boothAdapter);
								spinner.setSelection(0);
								spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {

									}
								});
							} catch (Exception ex) {
								// Errors are only logged; if one occurs before setAdapter, the
								// booth spinner keeps its previous list.
								Log.e("Error", ex.getMessage());
							} finally {
								// Safe to close here because the strings were already copied into
								// booth_array.
								if (cur != null) {
									cur.close();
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
		SortCol1 = (Button) findViewById(R.id.btnalphsort1);
		SortCol2 = (Button) findViewById(R.id.btnalphsort2);
		// The button text names the direction the next click will apply. Example: at "Asc", a
		// click sets sortStr to " SurNmCount Asc", changes the text to "Desc" and reruns the
		// search through BtnSearch.
		SortCol2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SortCol2.getText().toString().equalsIgnoreCase("Desc")) {
					sortStr = " SurNmCount Desc";
					SortCol2.setText("Asc");
					BtnSearch.performClick();
				} else {
					sortStr = " SurNmCount Asc";
					SortCol2.setText("Desc");
					BtnSearch.performClick();
				}

			}
		});
		SortCol2.setBackgroundDrawable(resources
				.getDrawable(R.drawable.main_background));
		SortCol2.setTextColor(Color.parseColor("#FFFFFF"));
		SortCol1.setText("Sort By Qty");
		SortCol2.setText("Asc");
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 60);
		llp.setMargins(3, 0, 0, 0);

		// First load runs with the label still at "Select Booth", so it shows the first booth from
		// GetDetails.
		VoterDisplay(EtxtTblSe.getText().toString(),
				lblselectbooth.getText().toString());
		// Keeps the keyboard hidden on entry even though the search box can take focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.BtnSurnSearch:

			VoterDisplay(EtxtTblSe.getText().toString(),
					lblselectbooth.getText().toString());

			break;

		case R.id.BtnSurnBack:
			this.finish();
			break;

		default:

			// Rows from getDataRow hold part number, surname, quantity, house number and the
			// hidden section, in that child order, so the indexes below depend on it.
			if (v instanceof TableRow) {
				TableRow TRow = (TableRow) v;

				TextView Partno = (TextView) TRow.getChildAt(0);
				TextView SurName = (TextView) TRow.getChildAt(1);

				TextView HNo = (TextView) TRow.getChildAt(3);
				TextView SecNo = (TextView) TRow.getChildAt(4);

				Intent i = new Intent(this, New_FamlyWiseList.class);

				// A NullPointerException is only logged, and startActivity in finally still runs,
				// possibly with a partly filled bundle.
				try {
					Bundle bundle = new Bundle();
					bundle.putString("PARTNO", "" + Partno.getText());
					bundle.putString("SURNAME", "" + SurName.getText());

					bundle.putString("HOUSENO", "" + HNo.getText());
					bundle.putString("SECTIONNO", "" + SecNo.getText());
					i.putExtras(bundle);
				} catch (NullPointerException npe) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				} finally {
					startActivity(i);

				}

			}
			break;
		}

	}

	/**
	 * Turns the label text Boothno into boothno and constno, then picks a query by three label
	 * states times four cases. The four cases are: empty text with one booth, text with all
	 * booths, empty text with all booths, or text with one booth. The query result then replaces
	 * the list contents.
	 */
	public void VoterDisplay(String STXT, String Boothno) {

		SQLiteDatabase db = null;
		
		try {
			// Raises the calling thread to maximum priority; nothing here restores the previous
			// priority.
			Thread cur_thread = Thread.currentThread();
			cur_thread.setPriority(Thread.MAX_PRIORITY);

			db = DatabaseManagement.initDatabase();

			// Booth number "0" stands for all booths
			String boothno = "";
			String constno = "";

			// GetDetails.getFirstBoothNo must return at least two "#"-separated parts. For example
			// "7#3" gives boothno "7" and constno "3"; fewer parts throw, and the outer catch logs
			// it, leaving the list unchanged.
			if (Boothno.equalsIgnoreCase("Select Booth")) {
				String boothDetails = GetDetails.getFirstBoothNo();
				String boothDet[] = boothDetails.split("#");
				boothno = boothDet[0];
				constno = boothDet[1];
			} else {
				// Without "-->" in the label, bdd[1] throws and the outer catch swallows the
				// error.
				String bd = Boothno.toString();
				String bdd[] = bd.split("-->");
				constno = bdd[0];
				if (bdd[1].equalsIgnoreCase("Booth - All")) {
					boothno = "0";
				} else {
					// Only the text before the first "-" is kept as PartNo.
					String bbbb[] = bdd[1].split("-");
					boothno = bbbb[0];
				}
			}
			if (!Boothno.equalsIgnoreCase("Select Booth")) {
				if (constno.equalsIgnoreCase("All Ward")) {
					// "All Ward" drops the ConstNo condition, so the booth filter alone matches by
					// partno.
					if (STXT.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
						cur = db.rawQuery(
								"select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist where partno='"
										+ boothno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, null);

					} else if (!STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
						// The name fragment is bound as a parameter wrapped in "%", so "ra"
						// matches any fullname containing "ra"; SQLite LIKE ignores ASCII case.
						cur = db.rawQuery(
								"Select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist where fullname like ?"
										+ " group by surnameid,houseno,sectionno order by "
										+ sortStr, new String[] { "%" + STXT + "%" });
					} else if (STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
						// Empty text with all booths applies no filter and groups the whole table.
						cur = db.rawQuery(
								"Select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist group "
										+ "by surnameid,houseno,sectionno order by " + sortStr, null);
					} else {
						cur = db.rawQuery(
								"select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist "
										+ "where fullname like ?"
										+ " and partno='"
										+ boothno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, new String[] { "%" + STXT + "%" });
					}
				} else {
					// A specific ward adds ConstNo to each of the four cases.
					if (STXT.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
						cur = db.rawQuery(
								"select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist where partno='"
										+ boothno
										+ "' and ConstNo='"
										+ constno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, null);

					} else if (!STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
						cur = db.rawQuery(
								"Select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist where fullname like ?"
										+ " and ConstNo='"
										+ constno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, new String[] { "%" + STXT + "%" });
					} else if (STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
						cur = db.rawQuery(
								"Select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist where ConstNo='"
										+ constno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, null);
					} else {
						cur = db.rawQuery(
								"select surnameid,count(surnameid) as SurNmCount,"
										+ "houseno,sectionno,PARTNO,ConstNo from voterlist "
										+ "where fullname like ?"
										+ " and partno='"
										+ boothno
										+ "' and ConstNo='"
										+ constno
										+ "' group by surnameid,houseno,sectionno order by "
										+ sortStr, new String[] { "%" + STXT + "%" });
					}
				}

			} else {
				// Same four cases as the ward branch, using the booth and ward from
				// getFirstBoothNo.
				if (STXT.equalsIgnoreCase("") && !boothno.equalsIgnoreCase("0")) {
					cur = db.rawQuery(
							"select surnameid,count(surnameid) as SurNmCount,"
									+ "houseno,sectionno,PARTNO,ConstNo from voterlist where partno='"
									+ boothno + "' and ConstNo='" + constno
									+ "' group by surnameid,houseno,sectionno order by "
									+ sortStr, null);

				} else if (!STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db.rawQuery(
							"Select surnameid,count(surnameid) as SurNmCount,"
									+ "houseno,sectionno,PARTNO,ConstNo from voterlist where fullname like ?"
									+ " and ConstNo='" + constno
									+ "' group by surnameid,houseno,sectionno order by "
									+ sortStr, new String[] { "%" + STXT + "%" });
				} else if (STXT.equalsIgnoreCase("") && boothno.equalsIgnoreCase("0")) {
					cur = db.rawQuery(
							"Select surnameid,count(surnameid) as SurNmCount,"
									+ "houseno,sectionno,PARTNO,ConstNo from voterlist where ConstNo='"
									+ constno
									+ "' group by surnameid,houseno,sectionno order by "
									+ sortStr, null);
				} else {
					cur = db.rawQuery(
							"select surnameid,count(surnameid) as SurNmCount,"
									+ "houseno,sectionno,PARTNO,ConstNo from voterlist "
									+ "where fullname like ?"
									+ " and partno='" + boothno
									+ "' and ConstNo='" + constno
									+ "' group by surnameid,houseno,sectionno order by "
									+ sortStr, new String[] { "%" + STXT + "%" });
				}
			}

			// A new adapter is built on every call, so earlier results are discarded, not merged.
			ArrayList<FamilyBean> arrayOfUsers = new ArrayList<FamilyBean>();
			// Create the adapter to convert the array to views
			FamilyAdapter adapter = new FamilyAdapter(this, arrayOfUsers);
			// Attach the adapter to a ListView
			listView = (ListView) findViewById(R.id.famList);

			listView.setAdapter(adapter);
			listView.setDivider(null);
			
			// Header row
			FamilyBean newUser = new FamilyBean("Surname", "Qty",
					"Booth", "HouseNo");
			// The header shares the adapter with the data rows as item 0, which is why the click
			// handler compares texts to skip it.
			adapter.add(newUser);
			if (cur != null) {
				while (cur.moveToNext()) {
					// Constructor order differs from the select order: surnameid, count, PARTNO,
					// houseno, sectionno, ConstNo.
					FamilyBean user = new FamilyBean(""
							+ cur.getString(0), "" + cur.getString(1),
							"" + cur.getString(4), "" + cur.getString(2),
							"" + cur.getString(3), "" + cur.getString(5));
					adapter.add(user);
				}
			}
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Views are found by id in the clicked row; the booth view's tag supplies
					// CONSTNO and the house view's tag supplies SECTIONNO.
					TextView Partno = (TextView) view.findViewById(R.id.famBooth);
					TextView SurName = (TextView) view.findViewById(R.id.famSur);
					TextView HNo = (TextView) view.findViewById(R.id.famHouNo);

					// Ignore clicks on the header row
					if (!SurName.getText().toString().equalsIgnoreCase("Surname") && !HNo.getText().toString().equalsIgnoreCase("HouseNo") && !Partno.getText().toString().equalsIgnoreCase("Booth"))
					{
						
						// Unlike the TableRow path in onClick, this bundle also carries CONSTNO.
						Intent i = new Intent(SurnameList.this, New_FamlyWiseList.class);

						try {
							Bundle bundle = new Bundle();
							bundle.putString("PARTNO", "" + Partno.getText());
							bundle.putString("CONSTNO", "" + Partno.getTag());
							bundle.putString("SURNAME", "" + SurName.getText());

							bundle.putString("HOUSENO", "" + HNo.getText());
							bundle.putString("SECTIONNO", "" + HNo.getTag());
							i.putExtras(bundle);
						} catch (NullPointerException npe) {
							Log.i("Matadar Appli Error", "Can't find bundle");
						} finally {
							// Runs even when filling the bundle threw, so the next screen may
							// receive no extras.
							startActivity(i);

						}
					}
				}
			});
			
			listView.setOnScrollListener(new OnScrollListener() {
			 
		         @Override
		         public void onScrollStateChanged(AbsListView view, int scrollState) {
		 
		         }

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// At the top of the list both panels are shown; once scrolled away only the
					// booth row is hidden, and the footer keeps its last visibility.
					LinearLayout surnfooterpanel = (LinearLayout) findViewById(R.id.surnfooterpanel);
			        LinearLayout linBooth = (LinearLayout) findViewById(R.id.linearBooth);
			        if(listView.getFirstVisiblePosition() == 0) {
			        	surnfooterpanel.setVisibility(View.VISIBLE);
			        	linBooth.setVisibility(View.VISIBLE);
			        } 
			        else  {
			        	linBooth.setVisibility(View.GONE);
			        }
				}
		      });

		} catch (Exception err) {
			// Any parse or query failure is logged with an empty-safe message and swallowed,
			// leaving whatever the list already showed.
			Log.e("Error", "" + err.getMessage());

		} finally {
			// Closes both cursor and database on every call, so each VoterDisplay reopens the
			// database through DatabaseManagement.initDatabase.
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Indeterminate, non-cancelable progress dialog kept in pd so it can be dismissed later.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Builds one TableRow from the cursor's current position without moving it, so the caller must
	 * position the cursor before each call.
	 */
	public void getDataRow(Cursor cur) {

		TblRow = new TableRow(this);

		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(2, 0, 5, 0);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText("" + cur.getString(4));
		TxtPartNo.setBackgroundDrawable(resources
				.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtPartNo);

		TxtSurName = new TextView(this);
		TxtSurName.setPadding(2, 0, 5, 0);
		TxtSurName.setGravity(Gravity.CENTER);
		TxtSurName.setText("" + cur.getString(0));
		TxtSurName.setBackgroundDrawable(resources
				.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtSurName);

		TxtVQty = new TextView(this);
		TxtVQty.setPadding(2, 0, 5, 0);
		TxtVQty.setGravity(Gravity.CENTER);
		TxtVQty.setText("" + cur.getString(1));
		TxtVQty.setBackgroundDrawable(resources
				.getDrawable(R.drawable.cellshape));
		// Bold marks the quantity column, which holds the group count.
		TxtVQty.setTypeface(Typeface.DEFAULT_BOLD);
		TblRow.addView(TxtVQty);

		TextView txtHno = new TextView(this);
		TextView txtSecNo = new TextView(this);

		txtHno.setBackgroundDrawable(resources
				.getDrawable(R.drawable.cellshape));
		txtHno.setGravity(Gravity.CENTER);
		txtSecNo.setTextColor(Color.parseColor("#FFFFFF"));

		txtHno.setText("" + cur.getString(2));
		txtSecNo.setText("" + cur.getString(3));

		TblRow.addView(txtHno);
		TblRow.addView(txtSecNo);
		// The section view stays in the row while hidden, so onClick can still read it as child 4.
		txtSecNo.setVisibility(View.GONE);

		// Row clicks reach this activity's onClick, which handles them in its default branch.
		TblRow.setOnClickListener(this);

		// Each call appends a row, so repeated calls grow the table.
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void onItemSelected(AdapterView<?> spin, View arg1, int pos, long id) {

		// Any selection reruns the search with the current text and label.
		VoterDisplay(EtxtTblSe.getText().toString(),
				lblselectbooth.getText().toString());

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
