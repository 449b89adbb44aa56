/*
 * Shows the voters of one household as a checkable list and lets the user tag the chosen ones with
 * a colour code or a changed address. onCreate reads the language and the PARTNO, SURNAME, HOUSENO
 * and SECTIONNO extras. GetVoterData then queries VoterList for matching rows and rebuilds a
 * NewFamAdapter whose position 0 holds a header bean. Tapping a data row starts
 * VoterDetails_For_Family for a result, and onActivityResult writes the returned colour into that
 * row's bean. setColour and ChangeAdd update VoterList once for each entry in the adapter's
 * address_array, copying OnlineUPDateStatus from operatingsettings row id 1, and then
 * deSelcectRecord clears the selection; the colour path also reloads the list through the search
 * button.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.NewFamAdapter;
import com.mobile.bean.NewFamBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class New_FamlyWiseList extends Activity implements OnClickListener,
		OnItemSelectedListener
{

	private TableLayout TblView;
	private TableRow TblRow;
	private EditText EtxtTblSe;
	private Button BtnBack, BtnSearch, btnSetColor, btnCast;
	private LinearLayout FooterPanel, MainPanel;
	/**
	 * Cursor of the latest GetVoterData query, kept in a field so the next call can close it
	 * before it runs a new query.
	 */
	Cursor cur = null;
	int row = 0;
	// Loading Data TextView Start Block
	private TextView TxtPartNo;
	private TextView TxtSrno;
	private TextView TxtFName;
	// Loading Data TextView End Block
	CheckBox chkBox;
	public int GblArr[][];
	ProgressDialog pd;
	int count;
	BGProcess BGPro = new BGProcess();
	/**
	 * Name column read by the list query: FullName_unicode when language is M, FullName otherwise,
	 * as chosen in onCreate.
	 */
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	Resources r;
	String language = "";
	/**
	 * Household keys from the starting intent; every list query filters VoterList on all four, and
	 * a missing extra is bound as the text null through String.valueOf.
	 */
	String Partno, SurName, HouseNo, SectionNo;
	ListView listView, mainListView;
	/**
	 * Rebuilt by every GetVoterData call; its address_array supplies the voters that setColour and
	 * ChangeAdd update, and onActivityResult indexes its items by list position.
	 */
	NewFamAdapter adapter;
	ArrayList<NewFamBean> arrayOfUsers;
	NewFamBean family;
	ArrayList<String> selectedItem = new ArrayList<String>();

	private ArrayAdapter<String> listAdapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.newfamilylist);
		btnCast = (Button) findViewById(R.id.btnfamSetcast);
		btnSetColor = (Button) findViewById(R.id.btnfamSetcolor);
		listView = (ListView) findViewById(R.id.newFamList);

		// The starting intent must carry extras with a language string, or this line or the
		// equalsIgnoreCase below throws.
		language = getIntent().getExtras().getString("language");

		Log.d("language", "-------------->" + language);
		btnCast.setOnClickListener(this);
		btnSetColor.setOnClickListener(this);
		BtnBack = (Button) findViewById(R.id.BtnAllVBack);
		BtnBack.setOnClickListener(this);

		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		BtnSearch.setOnClickListener(this);

		EtxtTblSe = (EditText) findViewById(R.id.txtallvotersearch);

		r = getResources();

		// Only M, in either case, selects the Unicode title and name column; any other value falls
		// back to English.
		if (language.equalsIgnoreCase("M"))
		{

			setTitle("फॅमिली मेंबर्स ");
			this.Str_UniCFiled = "FullName_unicode";
		}
		else
		{

			setTitle("Family Members");
			this.Str_UniCFiled = "FullName";
		}

		Partno = getIntent().getStringExtra("PARTNO");
		SurName = getIntent().getStringExtra("SURNAME");
		HouseNo = getIntent().getStringExtra("HOUSENO");
		SectionNo = getIntent().getStringExtra("SECTIONNO");
		// Empty search text makes the first load show the whole household with no name filter.
		GetVoterData("", 0);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Walks every adapter position, the header included, and logs the ones whose checkedHolder
	 * flag is set; it only reads the flags and changes nothing.
	 */
	private void getSelectedNames()
	{
		for (int j = 0; j < (adapter.getCount()); j++)
		{
			if (adapter.checkedHolder[j])
			{
				Log.d("Checked=", j + " Count=" + adapter.getCount());
			}
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Reloads using the text box contents as the filter; an empty box lists the whole
			// household again.
			case R.id.BtnAllVSearch:
				GetVoterData(EtxtTblSe.getText().toString(), 0);
				break;
			case R.id.BtnAllVBack:
				// Asks for an area; only non-empty text goes on to getSelectedNames.
				final AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Rajyakarta");
				alert.setMessage("Enter Area");

				final EditText input = new EditText(this);
				input.setHeight(40);
				alert.setView(input);
				alert.setPositiveButton("Save",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								String value = "" + input.getText();
								Log.i("value", value);
								// Empty input only shows a long toast (duration 1 is
								// Toast.LENGTH_LONG); in either case the builder's buttons close
								// the dialog.
								if (value.equalsIgnoreCase(""))
								{
									Toast.makeText(getBaseContext(),
											"Please Enter Area", 1).show();
								}
								else
								{
									getSelectedNames();
								}
							}
						});

				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// Canceled.
							}
						});
				alert.show();

				break;
			// Each colour button stores its code for the chosen voters (Fix 0, Known 1, Doubtfull
			// 2, Opp 3, Unknown 4), then clicks search so the list is read again with the new
			// colourno, then closes the dialog.
			case R.id.btnfamSetcolor:
				final Dialog myDialog1 = new Dialog(this);
				myDialog1.setContentView(R.layout.testdialog);
				myDialog1.setTitle("Select Colour");
				// Cancelable, so Back closes the dialog without any update, as does the BtnAll
				// button below.
				myDialog1.setCancelable(true);
				final Button BtnClose1 = (Button) myDialog1
						.findViewById(R.id.BtnAll);
				final Button BtnFix = (Button) myDialog1.findViewById(R.id.BtnFix);
				final Button BtnKnown = (Button) myDialog1
						.findViewById(R.id.BtnKnown);
				final Button BtnOpp = (Button) myDialog1.findViewById(R.id.BtnOpp);
				final Button BtnDoubtfull = (Button) myDialog1
						.findViewById(R.id.BtnDoubtfull);
				final Button BtnUnKnown = (Button) myDialog1
						.findViewById(R.id.BtnUnknown);
				final TextView view1 = (TextView) myDialog1.findViewById(R.id.Tv1);
				BtnClose1.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						myDialog1.dismiss();
					}
				});

				BtnFix.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						setColour(0);
						BtnSearch.performClick();
						myDialog1.dismiss();
					}
				});
				BtnDoubtfull.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						setColour(2);
						BtnSearch.performClick();
						myDialog1.dismiss();

					}
				});
				BtnOpp.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						setColour(3);
						BtnSearch.performClick();
						myDialog1.dismiss();

					}
				});

				BtnKnown.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						setColour(1);
						BtnSearch.performClick();
						myDialog1.dismiss();

					}
				});
				BtnUnKnown.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						setColour(4);
						BtnSearch.performClick();
						myDialog1.dismiss();
					}
				});

				myDialog1.show();
				break;

			// Asks for a changed address; non-empty text goes to ChangeAdd for every entry in the
			// adapter's address_array, and empty text only shows a toast.
			case R.id.btnfamSetcast:
				final AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
				alert1.setTitle("Rajyakarta");
				alert1.setMessage("Enter Change Address");

				final EditText input1 = new EditText(this);
				input1.setHeight(40);
				alert1.setView(input1);
				alert1.setPositiveButton("Save",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								String value = "" + input1.getText();
								Log.i("value", value);
								if (value.equalsIgnoreCase(""))
								{
									Toast.makeText(getBaseContext(),
											"Please Enter Change Address", 1).show();
								}
								else
								{
									ChangeAdd(value);
								}
							}
						});

				alert1.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// Canceled.
							}
						});
				alert1.show();
				break;
			// Clicks from TableRow views open the voter details, taking the part number from child
			// 0 and the serial number from child 1; the finally block starts the activity even if
			// filling the bundle throws.
			default:
				if (v instanceof TableRow)
				{
					TableRow row = (TableRow) v;
					TextView SRNO = (TextView) row.getChildAt(1);
					TextView PARTNO = (TextView) row.getChildAt(0);
					Intent intent = new Intent(this, VoterDetails_For_Family.class);
					try
					{
						Bundle bnd = new Bundle();
						bnd.putString("SRNO", "" + SRNO.getText());
						bnd.putString("PARTNO", "" + PARTNO.getText());
						intent.putExtras(bnd);
					}
					catch (NullPointerException e)
					{
						Log.i("Matadar Appli Error", "Can't find bundle");
					}
					finally
					{
						startActivity(intent);
					}
				}
		}

	}

	/**
	 * Rebuilds the household list. SearchTxt only chooses between the plain query and the
	 * name-filtered one; the filter words themselves are read from the search box, and Boothno
	 * plays no part in the query.
	 */
	public void GetVoterData(String SearchTxt, int Boothno)
	{
		String TmpQry = "";
		String[] TmpQryArgs = null;
		try
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Split on a single space: an empty box yields one empty word, and two spaces in a row
			// yield an empty word whose pattern %% matches any non-null name.
			String TmpStr[] = EtxtTblSe.getText().toString().split(" ");
			String TmpWHPara = "";
			String TmpFieldName = "fullname like";
			// Each search word is matched through a bind argument
			ArrayList<String> TmpWHArgs = new ArrayList<String>();
			// For the box text ram patil the loop builds "fullname like ? and fullname like ? "
			// with the arguments %ram% and %patil%; the filter always uses fullname, whichever
			// column is displayed.
			for (int TmpCounter = 0; TmpCounter < TmpStr.length; TmpCounter++)
			{
				if (TmpCounter == 0)
				{
					TmpWHPara = TmpWHPara + TmpFieldName + " ?";
					TmpWHArgs.add("%" + TmpStr[TmpCounter] + "%");
					Log.i("TemWH1", TmpWHPara);
				}
				else
				{
					TmpWHPara = TmpWHPara + " and " + TmpFieldName + " ? ";
					TmpWHArgs.add("%" + TmpStr[TmpCounter] + "%");
					Log.i("TemWH2", TmpWHPara);
				}
			}
			Log.i("TemWH3", TmpWHPara);
			// Without search text the query binds just the four household keys.
			if (SearchTxt.equalsIgnoreCase(""))
			{
				TmpQry = "Select SrNoInPart,PartNo," + this.Str_UniCFiled
						+ ",colourno  from VoterList where PARTNO=? and surnameid=? and houseno=? and sectionno=?";
				TmpQryArgs = new String[]
					{ String.valueOf(Partno), String.valueOf(SurName),
							String.valueOf(HouseNo), String.valueOf(SectionNo) };
			}
			else if (!SearchTxt.equalsIgnoreCase(""))
			{
				// The word conditions come first in the where clause, so the word patterns must
				// stay ahead of the four household keys in TmpWHArgs to line up with the
				// placeholders.
				TmpQry = "Select SrNoInPart,PartNo," + this.Str_UniCFiled
						+ ",colourno from VoterList where " + TmpWHPara
						+ " and PARTNO=? and surnameid=? and houseno=? and sectionno=?";
				TmpWHArgs.add(String.valueOf(Partno));
				TmpWHArgs.add(String.valueOf(SurName));
				TmpWHArgs.add(String.valueOf(HouseNo));
				TmpWHArgs.add(String.valueOf(SectionNo));
				TmpQryArgs = TmpWHArgs.toArray(new String[TmpWHArgs.size()]);
				cur = db.rawQuery(TmpQry, TmpQryArgs);
			}
			// Closes the cursor left by an earlier call or by the search branch before cur is
			// replaced by the query below.
			if (cur != null)
			{
				cur.close();
			}
			cur = db.rawQuery(TmpQry, TmpQryArgs);

			count = 1;
			arrayOfUsers = new ArrayList<NewFamBean>();
			adapter = new NewFamAdapter(this, arrayOfUsers);
			listView.setDivider(null);

			// The scroll position is captured before the new adapter replaces the old one and
			// restored after the rows are added, so a reload, such as the one after a colour
			// change, keeps the user's place.
			int index = listView.getFirstVisiblePosition();

			View v = listView.getChildAt(0);

			int top = (v == null) ? 0 : v.getTop();

			// Header row of the list
			family = new NewFamBean("Booth", "SrNo", "Name", "6");
			adapter.add(family);
			// Called from the UI thread, runOnUiThread runs the runnable at once, so the new
			// adapter is attached to the list before the data rows are added below.
			notifyAdapter();
			if (cur != null)
			{
				// Columns are read by position: 0 SrNoInPart, 1 PartNo, 2 the name column, 3
				// colourno. The bean takes the part number first, so the column order and the
				// constructor order differ, and appending "" turns a null column into the text
				// null.
				while (cur.moveToNext())
				{
					family = new NewFamBean(cur.getString(1) + "", cur.getString(0)
							+ "", cur.getString(2) + "", cur.getString(3) + "");
					adapter.add(family);
				}
				cur.close();
			}
			listView.setSelectionFromTop(index, top);

			// A new click listener is set on every load; it reads the texts from the tapped row's
			// views rather than from the bean.
			listView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id)
				{
					TextView SRNO = (TextView) view.findViewById(R.id.newSrNo);
					TextView PARTNO = (TextView) view.findViewById(R.id.newBooth);
					CheckBox tag = (CheckBox) view.getTag(R.id.newCheck);

					// The header row does not open the voter details
					if (!SRNO.getText().toString().equalsIgnoreCase("SrNo")
							&& !PARTNO.getText().toString().equalsIgnoreCase("Booth"))
					{
						Intent intent = new Intent(New_FamlyWiseList.this,
								VoterDetails_For_Family.class);
						try
						{
							Bundle bnd = new Bundle();

							bnd.putString("SRNO", "" + SRNO.getText());
							bnd.putString("PARTNO", "" + PARTNO.getText());
							bnd.putString("language", language);
							// Sent as the adapter's item id at the tapped position, converted to a
							// string.
							bnd.putString("position", parent.getItemIdAtPosition(position)
									+ "");
							intent.putExtras(bnd);

						}
						catch (NullPointerException e)
						{
							Log.i("Matadar Appli Error", "Can't find bundle");
						}
						finally
						{
							// Request code 1; onActivityResult treats the result code it gets back
							// as the list position to recolour.
							startActivityForResult(intent, 1);
						}
					}
				}


			});
			listView.setOnScrollListener(new OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{

				}

				// The layout's header is shown only while the first row is at the top and hidden
				// once the list scrolls past it; the footer is made visible at the top but is not
				// hidden here.
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount)
				{
					LinearLayout footerLayout = (LinearLayout) findViewById(R.id.allvfooterpanel);
					LinearLayout headerLayout = (LinearLayout) findViewById(R.id.LinearLayout03);
					if (listView.getFirstVisiblePosition() == 0)
					{

						footerLayout.setVisibility(View.VISIBLE);
						headerLayout.setVisibility(View.VISIBLE);

					}
					else
					{
						headerLayout.setVisibility(View.GONE);
					}
				}
			});

		}
		catch (Exception e)
		{
			// Any failure, a database error included, is only logged, and the list is left as far
			// as it was built.
			Log.e("Error", "" + e.getMessage(), e);
		}
	}

	/**
	 * Turns a checkbox state into a readable label.
	 */
	private String isCheckedOrNot(CheckBox checkbox)
	{
		return checkbox.isChecked() ? "is checked" : "is not checked";
	}

	public void getBLastRowButton(final Cursor cur)
	{
		TableRow TRowBNxt = new TableRow(this);
		Button BtnNxt = new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		TblView.addView(TRowBNxt, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		BtnNxt.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDialog();
				Handler hand = new Handler(getBaseContext().getMainLooper());
				hand.post(new Runnable()
				{
					public void run()
					{

						count = 1;
						while (cur.moveToNext())
						{
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

							GblArr[row][0] = cur.getInt(1);
							GblArr[row][1] = cur.getInt(0);
							row = row + 1;
							getDataRow(cur);
							if (count == 500)
							{
								break;
							}
							count++;
						}

						getBLastRowButton(cur);
						pd.dismiss();
					}
				});
			}
		});

	}

	/**
	 * Indeterminate and not cancelable, so it stays up until code dismisses pd; the field keeps
	 * only the last dialog shown.
	 */
	public void showDialog()
	{
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);

	}

	/**
	 * Runs on the UI thread whatever thread calls it; setting the adapter again makes the list
	 * show the current adapter object before it is notified.
	 */
	private void notifyAdapter()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				listView.setAdapter(adapter);
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void getFooterData(int Boothno)
	{

		TableRow TblFooter = new TableRow(this);
		TextView fcol1 = new TextView(this);
		TextView fcol2 = new TextView(this);
		TextView fcol3 = new TextView(this);

		SQLiteDatabase db = null;
		Cursor cur2 = db.rawQuery("Select Males,Female,Boothtotal from BoothMaster "
				+ "where partno=" + Boothno, null);
		while (cur2.moveToNext())
		{
			fcol1.setText("");
			fcol2.setText("Male:-" + cur2.getString(0));
			fcol3.setText("Female:-" + cur2.getString(1) + " " + "Total:-"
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

	}

	public void getDataRow(Cursor cur)
	{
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
		chkBox = new CheckBox(this);
		chkBox.setPadding(8, 8, 8, 8);
		chkBox.setGravity(Gravity.CENTER);
		TblRow.addView(chkBox);

		if (cur.getInt(3) == 4)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
		}
		else if (cur.getInt(3) == 3)
		{
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		}
		else if (cur.getInt(3) == 2)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r
					.getDrawable(R.drawable.shapelightblue));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
		}
		else if (cur.getInt(3) == 1)
		{
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
		}
		else if (cur.getInt(3) == 0)
		{
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			chkBox.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}

		TblRow.setOnClickListener(this);
		TblView.addView(TblRow);

	}

	/**
	 * Shows a progress dialog, then posts the reload to the main looper so it runs after this
	 * callback returns; the dialog is dismissed once GetVoterData has finished.
	 */
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3)
	{
		final ProgressDialog pd1 = ProgressDialog.show(this, "Loading..",
				"Please Wait...", true, false);
		Handler hand = new Handler(getBaseContext().getMainLooper());

		hand.post(new Runnable()
		{
			public void run()
			{
				int BoothNo = 0;
				GetVoterData(EtxtTblSe.getText().toString(), BoothNo);
				pd1.dismiss();
			}
		});
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

	public void setCast(int CastID)
	{
		int count = TblView.getChildCount();
		if (count == 102)
		{
			count = count - 1;
		}
		for (int i = 1; i < count; i++)
		{
			TableRow tr = (TableRow) TblView.getChildAt(i);
			TextView srno = (TextView) tr.getChildAt(1);
			TextView partno = (TextView) tr.getChildAt(0);
			CheckBox chk = (CheckBox) tr.getChildAt(3);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",
					null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext())
			{
				OnlineUPDateStatus = cur1.getInt(0);
			}
			String colNms[] =
				{ "CastID", "OnlineUPDateStatus" };
			String val[] =
				{ "" + CastID, "" + OnlineUPDateStatus, "" + srno.getText(),
						"" + partno.getText() };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
			DialogBox alt = new DialogBox(this);
			Log.i("Value of table", CastID + srno.getText().toString() + "-"
					+ String.valueOf(chk.isChecked()));
		}

		deSelcectRecord();
	}

	public void ChangeArea(String Area)
	{
		int count = TblView.getChildCount();
		if (count == 102)
		{
			count = count - 1;
		}
		for (int i = 1; i < count; i++)
		{
			TableRow tr = (TableRow) TblView.getChildAt(i);
			TextView srno = (TextView) tr.getChildAt(1);
			TextView partno = (TextView) tr.getChildAt(0);
			CheckBox chk = (CheckBox) tr.getChildAt(3);
			Log.i("True value " + i, "" + chk.isChecked());
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",
					null);
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext())
			{
				OnlineUPDateStatus = cur1.getInt(0);
			}
			cur1.close();
			String colNms[] =
				{ "Area", "OnlineUPDateStatus" };
			String val[] =
				{ "" + Area, "" + OnlineUPDateStatus, "" + srno.getText(),
						"" + partno.getText() };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
			DialogBox alt = new DialogBox(this);
			Log.i("Value of table " + count, Area + srno.getText().toString() + "-"
					+ String.valueOf(chk.isChecked()));
		}
		deSelcectRecord();
	}

	/**
	 * Writes ChAdd into changedAdd for each entry of the adapter's address_array, matching rows by
	 * SrNoInPart and part number, then clears the selection.
	 */
	public void ChangeAdd(String ChAdd)
	{

		int count;

		ArrayList<String> srno_array = new ArrayList<String>();
		ArrayList<String> partno_array = new ArrayList<String>();

		count = listView.getAdapter().getCount();
		int OnlineUPDateStatus = 0;
		Log.i("ListCount ", "-------->" + count);
		if (count == 102)
		{
			count = count - 1;
		}

		for (int j = 0; j < adapter.address_array.size(); j++)
		{
			// OnlineUPDateStatus is read again from operatingsettings row id 1 for each voter and
			// written back with the new value; it starts at 0 and keeps the last value read if the
			// row is missing.
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",
					null);
			if (cur1.moveToNext())
			{
				OnlineUPDateStatus = cur1.getInt(0);
			}
			cur1.close();
			String colNms[] =
				{ "changedAdd", "OnlineUPDateStatus" };
			// val holds the two new column values in colNms order, followed by the two where
			// arguments in placeholder order.
			String val[] =
				{ "" + ChAdd, "" + OnlineUPDateStatus,
						"" + adapter.address_array.get(j).getSrNo(),
						"" + adapter.address_array.get(j).getPartNo() };

			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
		}
		deSelcectRecord();
	}

	public void deSelcectRecord()
	{
		int count = listView.getChildCount();

		if (count == 102)
		{
			count = count - 1;
		}
		// Each entry in address_array has its selected flag cleared, so the next update does not
		// affect it again. address_array is in the order the boxes were toggled, not list order,
		// so the list rebinds every shown box from its entry's flag.
		for (int j = 0; j < adapter.address_array.size(); j++)
		{
			if (adapter.address_array.get(j).isSelected())
			{

				adapter.address_array.get(j).setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Writes colorNo into ColourNo for each entry of address_array, copying OnlineUPDateStatus as
	 * ChangeAdd does. It shows one toast after the loop and then clears the selection; the dialog
	 * buttons that call it reload the list afterwards to show the new colours.
	 */
	public void setColour(int colorNo)
	{

		int count;

		count = listView.getChildCount();
		if (count == 102)
		{
			count = count - 1;
		}
		for (int j = 0; j < adapter.address_array.size(); j++)
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",
					null);
			// Declared inside the loop, so a voter is written with 0 when operatingsettings has no
			// row with id 1.
			int OnlineUPDateStatus = 0;
			if (cur1.moveToNext())
			{
				OnlineUPDateStatus = cur1.getInt(0);
			}
			cur1.close();
			String colNms[] =
				{ "ColourNo", "OnlineUPDateStatus" };
			String val[] =
				{ "" + colorNo, "" + OnlineUPDateStatus,
						"" + adapter.address_array.get(j).getSrNo(),
						"" + adapter.address_array.get(j).getPartNo() };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=? ", val);
			DialogBox alt = new DialogBox(this);
			Log.i("Value of table", colorNo + adapter.address_array.get(j).getSrNo()
					+ "-" + String.valueOf(adapter.address_array.get(j).isSelected()));
		}
		Toast.makeText(getBaseContext(), "Record is Updated..!!", Toast.LENGTH_SHORT).show();
		deSelcectRecord();
	}

	/**
	 * Any result that carries data recolours one bean, whatever the request code; data is null
	 * when the details screen returns none, and then nothing changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		listView = (ListView) findViewById(R.id.newFamList);

		if (data != null)
		{
			// Bundle.getInt returns 0 when colorNo is absent, so a result without that extra sets
			// the colour to 0.
			int colorno = data.getExtras().getInt("colorNo");
			// The result code carries the list position of the edited voter
			((NewFamBean) adapter.getItem(resultCode)).setColorNo("" + colorno);

			adapter.notifyDataSetChanged();
			Log.d("colorno", "----------->" + colorno);
		}

	}

}
