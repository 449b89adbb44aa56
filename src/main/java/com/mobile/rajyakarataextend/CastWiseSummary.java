/*
 * Shows voters grouped by caste. A dialog lists each caste with its voter count, either across all
 * booths or for one booth, and picking a caste fills a paged list of that caste's voters in the
 * activity. The CastWiseList row tap calls searchRecord, which builds a SQL query and passes it to
 * getVoterData. getVoterData keeps that query's cursor open in the field cur and loads the first
 * 50 rows. Scrolling then starts ListDownloadTask, which appends up to ten more rows from the same
 * cursor each time. Tapping a voter opens VoterDetails for a result, and onActivityResult writes
 * the returned colour number back into the adapter.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

public class CastWiseSummary extends Activity implements View.OnClickListener {

	ListView listView;
	ProgressDialog pd; 
	private TextView TxtFName, TxtPartNo, TxtSrno;
	Users newUser;
	TableRow TblRow;
	TableLayout TblView1;
	EditText etxtSearch,EtxtTblSe;
	Button BtnSearch,BtnBack;
	Resources r;
	TextView txtBoothno, txtCName, txtQty, txtCID;
	/**
	 * Caste picker dialog. It is shown on start and again by the back button and the back key, and
	 * it drives every voter list this activity loads.
	 */
	CastWiseList cwl;
	String Boothno,Castid;
	/**
	 * Open cursor of the current voter query. It is shared with ListDownloadTask and closed only
	 * when getVoterData starts a new query.
	 */
	Cursor cur=null;
	String language="";
	/**
	 * Static, so the last first-visible row position written by the scroll listener is kept at
	 * class level.
	 */
	public static  int VisiblePosition=0;
	int count;
	Parcelable state ;
	LinearLayout l1,l2;
	int CountForList=0;

	/**
	 * Adapter behind listView. It is replaced on each query, and ListDownloadTask appends its rows
	 * to whichever adapter is current.
	 */
	UsersAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.castwisesummary);
		
		// The "language" extra must be present; "M" makes every voter query read FullName_Unicode
		// instead of FullName.
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		if(language.equalsIgnoreCase("M"))
		setTitle("जातीनुसार यादी");
		else
			setTitle("CastWise Summary");
		txtBoothno = (TextView) findViewById(R.id.txtBoothno);
		txtCName = (TextView) findViewById(R.id.txtCastName);
		txtQty = (TextView) findViewById(R.id.txtCastQty);
		txtCID = (TextView) findViewById(R.id.txtcastid);

		listView = (ListView) findViewById(R.id.prolist);

		BtnBack = (Button) findViewById(R.id.BtnCastSumBack);
		BtnSearch = (Button) findViewById(R.id.BtnCastSummarySearch);
		etxtSearch = (EditText) findViewById(R.id.txtcastsummarysearch);
		EtxtTblSe = (EditText) findViewById(R.id.txtcastsummarysearch);
		BtnBack.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		// Runs after the language-specific setTitle above, so this title is the one that stays.
		setTitle("Caste Wise List");
		r = getResources();
		// The list stays empty until a caste is picked in this dialog.
		cwl = new CastWiseList(this);
		cwl.show();
	}

	/**
	 * A boothno of "Booth " means all booths: it is what "Booth - All" yields when split on "-".
	 * Any other value is a part number, for example "12" adds partno=12. All four queries select
	 * the same four columns in the same order, which getVoterData and ListDownloadTask read by
	 * index 0 to 3.
	 */
	public void searchRecord(String boothno,String castno, String lang){ // Search Person Record

		String qry="";
		if(lang.equalsIgnoreCase("M")){
			if(boothno.equalsIgnoreCase("Booth ")){
				qry="select partno,srnoinpart,FullName_Unicode,colourno from voterlist where  castid="+castno+" order by partno,srnoinpart  ";
			}
			else{
				qry="select partno,srnoinpart,FullName_Unicode,colourno from voterlist where  partno="+boothno+" and castid="+castno+" order by partno,srnoinpart  ";
			}
		}
		else{
			if(boothno.equalsIgnoreCase("Booth ")){
				qry="select partno,srnoinpart,FullName,colourno from voterlist where  castid="+castno+" order by partno,srnoinpart  ";
			}
			else{
				qry="select partno,srnoinpart,FullName,colourno from voterlist where  partno="+boothno+" and castid="+castno+" order by partno,srnoinpart  ";
			}
		}
		getVoterData(qry);
	}

	public void getVoterData(String sqlQuery) {
		try {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Counts rows added to the first page; the loop below stops once it reaches 50.
			count=1;
			// The cursor is kept in the field cur and left open. ListDownloadTask keeps reading
			// from the same position to append later rows; the previous list's cursor is closed
			// here, which ends its paging.
			synchronized (this) {
				if (cur != null) {
					cur.close();
					cur = null;
				}
			}
			cur = db.rawQuery(sqlQuery, null);
			
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			// Each query gets a fresh adapter, so rows from the previous caste are dropped rather
			// than merged.
			adapter = new UsersAdapter(this, arrayOfUsers);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			// One Intent serves every tap on this list; putExtras overwrites the keys on each tap.
			Intent intent=new Intent(CastWiseSummary.this,VoterDetails.class);
			listView.setClickable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					int count = arg0.getChildCount();
					TextView tempPart=(TextView) arg1.findViewById(R.id.partno);
					String Part=tempPart.getText().toString();
					
					TextView tempsr=(TextView) arg1.findViewById(R.id.srno);
					String sr=tempsr.getText().toString();
					
					TextView tempName=(TextView) arg1.findViewById(R.id.tvName);
					String name=tempName.getText().toString();
					
					// A row whose name reads "Name" opens nothing.
					if(name.equalsIgnoreCase("Name"))
					{
					}
					else{
					try 
					{
						Bundle bnd = new Bundle(); 
						bnd.putString("SRNO","" +sr);
						bnd.putString("PARTNO","" +Part);
						bnd.putString("language",language);
						// Sends the adapter's item id for the tapped row as a string.
						bnd.putString("position",""+arg0.getItemIdAtPosition(position));
						intent.putExtras(bnd);
					}
					catch (NullPointerException exc) 
					{
						Log.i("Matadar Appli Error", "Can't find bundle");
					}
					finally{
						// In finally, so VoterDetails starts even if reading the row failed.
						// Request code 1 routes the reply to onActivityResult.
						startActivityForResult(intent, 1);
					}
					}
				}
			});
			
			if (cur != null) {
				while (cur.moveToNext()) {
					newUser = new Users(""+cur.getString(0), ""+cur.getString(1), ""+cur.getString(2), ""+cur.getString(3));
					adapter.add(newUser);
					adapter.notifyDataSetChanged();
					// Worked through: count starts at 1 and is checked after each add, so the
					// break comes right after the 50th row. The cursor is left on that row for
					// ListDownloadTask to continue.
					if (count==50)
					{
						break;
					}
				    count++;
			
				    System.gc();
				}
			}
			// Reapplies the current first visible row and its pixel offset after the adapter swap.
			int index = listView.getFirstVisiblePosition();
		    View v = listView.getChildAt(0);
		    int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(index, top);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
			
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Records the first visible position on every scroll event.
					VisiblePosition = listView.getFirstVisiblePosition();
					l1=(LinearLayout)findViewById(R.id.castsumfooterpanel);
				    l2=(LinearLayout)findViewById(R.id.castsumheaderpanel);
					Log.i("VisiblePosition----------------------------->",""+VisiblePosition+"");
					int lastVisiblePosition = listView.getLastVisiblePosition();
					int itemCount = listView.getCount();
					new Thread() {
						
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {
									
									// Load more rows once the user has scrolled past half of the list
									if(listView.getFirstVisiblePosition()>(listView.getCount()/2))
									{
										// With 50 rows loaded, the task starts once the first
										// visible position passes 25. After one batch of ten, the
										// list holds 60 rows and the threshold moves to 30. Each
										// qualifying scroll event starts another task, but they
										// read the cursor one at a time under the activity lock.
										ListDownloadTask downloadtask =new ListDownloadTask();
										downloadtask.execute();
									}
									}
								
								});
						
								};
					}.start();
				}
			});
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	/**
	 * Shows an indeterminate progress dialog that cannot be cancelled and keeps it in pd.
	 */
	public void showDialog() {
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,
				false);
	}

	/**
	 * Builds a three-cell row from the cursor's part number, serial and name columns. It is not
	 * added to any table here. Its tap goes to the default branch of onClick, which reads cells 0
	 * and 1.
	 */
	public void getDataRow(Cursor cur) { // Setting up Tables
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(5, 5, 5, 5);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText("" + cur.getString(0));
		TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(5, 5, 5, 5);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText("" + cur.getString(1));
		TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(5, 5, 5, 5);
		TxtFName.setText("" + cur.getString(2));
		TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtFName);

		TblRow.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.BtnCastSummarySearch:
			// txtBoothno holds "Booth " for all booths or a part number, as set by the dialog's
			// row click.
			String [] bno = txtBoothno.getText().toString().split("-");
			
			String qry="";
			if(language.equalsIgnoreCase("M")){
				if(bno[0].equalsIgnoreCase("Booth ")){
					// The name filter doubles single quotes, so O'Neil becomes O''Neil inside the
					// LIKE pattern. etxtSearch and EtxtTblSe were found by the same view id, so
					// both branches read the same text.
					qry="select partno,srnoinpart,FullName_Unicode,colourno from voterlist where castid="+
							txtCID.getText()+"and fullname like '%"+etxtSearch.getText().toString().replace("'", "''")+"%' order by partno,srnoinpart";
				}
				else{
					// When a single booth is chosen, results are ordered by name instead of by
					// part and serial number.
					qry="select partno,srnoinpart,FullName_Unicode,colourno from voterlist where partno="+
							bno[0]+" and castid="+txtCID.getText().toString()+"and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' order by fullname";
				}
			}
			else{
				if(bno[0].equalsIgnoreCase("Booth ")){
					qry="select partno,srnoinpart,FullName,colourno from voterlist where castid="+
							txtCID.getText()+"and fullname like '%"+etxtSearch.getText().toString().replace("'", "''")+"%' order by partno,srnoinpart";
				}
				else{
					qry="select partno,srnoinpart,FullName,colourno from voterlist where partno="+
							bno[0]+" and castid="+txtCID.getText().toString()+"and fullname like '%"+EtxtTblSe.getText().toString().replace("'", "''")+"%' order by fullname";
				}
			}
			// Replaces the current list and its cursor with the filtered result.
			getVoterData(qry);
			break;

		case R.id.BtnCastSumBack:
			cwl.show();
			break;

		default:

			// Only rows built by getDataRow reach here. Cell 1 is the serial number and cell 0 the
			// part number.
			if (v instanceof TableRow) {
				TableRow row1 = (TableRow) v;
				String word = new String();
				TextView child = (TextView) row1.getChildAt(1);
				TextView child1 = (TextView) row1.getChildAt(0);

				Intent intent=new Intent(CastWiseSummary.this,VoterDetails.class);

				try {
					Bundle bnd = new Bundle(); 
					

					bnd.putString("SRNO",""+child.getText());
					bnd.putString("PARTNO",""+child1.getText());
					intent.putExtras(bnd);
				}
				catch (NullPointerException exc) {
					Log.i("Matadar Appli Error", "Can't find bundle");
				}
				finally{
					// Started without a request code, so no colour update comes back for this
					// path.
					startActivity(intent);
				}
				
			}
			

		}
	}

	/**
	 * Caste picker dialog. The booth spinner and the name search field filter a table of caste id,
	 * name and voter count. Tapping a row loads that caste's voters into the enclosing activity
	 * and closes the dialog.
	 */
	class CastWiseList extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

		TextView TxtCId, TxtCName, TxtVqty,txtboothTot;
		EditText EtxtSearch;
		Button BtnBack, BtnSearch;
		TableLayout tbl;
		Spinner spbooth;
		private ArrayAdapter<String> listAdapter;
		
		public CastWiseList(Context context) {
			super(context);
		}

		/**
		 * Any call that sets a cancel listener also finishes the whole activity.
		 */
		@Override
		public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
			super.setOnCancelListener(listener);
			CastWiseSummary.this.finish();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back finishes the activity. Returning false still leaves the key to default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				CastWiseSummary.this.finish();
			}

			return false;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.castwisevoterlist);
			BtnBack = (Button) findViewById(R.id.BtnSCastBack);
			BtnSearch = (Button) findViewById(R.id.BtnSCastSearch);
			EtxtSearch = (EditText) findViewById(R.id.ScastTxtSearch);
			tbl = (TableLayout) findViewById (R.id.selectcastmiddle);
			spbooth=(Spinner)findViewById(R.id.SPSCastBooth);
			txtboothTot=(TextView) findViewById(R.id.txtBoothTotal);
			
			BtnBack.setOnClickListener(this);
			BtnSearch.setOnClickListener(this);

			try{
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				ArrayList <String> BoothList = new ArrayList <String>();
				// Grouping removes duplicate booth rows. Index 0 is the "Booth - All" entry, and
				// each booth follows as "PartNo-BoothName", for example "12-<booth name>", so
				// splitting on "-" yields the part number.
				Cursor cur1=db.rawQuery("Select PartNo,boothname from BoothMaster group by PartNo,BoothName order by PartNo", null);
				int count=0;
				if(count==0){
					BoothList.add(count,"Booth - All");
				}
				while(cur1.moveToNext()){
					count=count+1;
					BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1));
				}
				cur1.close();
				ArrayAdapter<String> aa = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, BoothList);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spbooth.setAdapter(aa);
				spbooth.setOnItemSelectedListener(this);
				db.close();
			} catch(Exception e){
				Log.i("ERR", e.getMessage());
			}
			
			
			// Back pressed inside the search field finishes the activity and consumes the key.
			EtxtSearch.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						CastWiseSummary.this.finish();
						return true;
					}
					
					return false;
				}
			});

			
			
			setTitle("CASTE SUMMARY");
			// First fill of the caste table uses the spinner's initial selection.
			displayCast();
		}

		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.BtnSCastSearch:
				// The table is cleared first because displayCast only appends rows.
				tbl.removeAllViews();
				
				displayCast();
				
				break;

			case R.id.BtnSCastBack:
				CastWiseSummary.this.finish();
				dismiss();
				break;
				
			default:
				if (v instanceof TableRow) {
					TableRow row1 = (TableRow) v;
					String word = new String();
					TextView castid = (TextView) row1.getChildAt(0);
					TextView cname = (TextView) row1.getChildAt(1);
					TextView cqty = (TextView) row1.getChildAt(2);
					String[] bno=spbooth.getSelectedItem().toString().split("-");
					// Stores "Booth " or the part number, which the activity's search button later
					// reads back.
					txtBoothno.setText(bno[0]);
					txtCName.setText("  " + cname.getText() + "  ");
					txtQty.setText("  " + cqty.getText() + "  ");
					// The spaces around the id end up inside the activity's search SQL, where they
					// sit harmlessly around the number.
					txtCID.setText("  " + castid.getText() + "  ");
					String [] temp = spbooth.getSelectedItem().toString().split("-");
					
					// "Booth " selects the all-booths query in searchRecord; otherwise the part
					// number limits the voter list to that booth.
					if(temp[0].equalsIgnoreCase("Booth ")){
						Boothno="Booth ";
						Castid=castid.getText().toString();
						searchRecord(Boothno,Castid, language);
					}
					else{
						Boothno=temp[0];
						Castid=castid.getText().toString();
						searchRecord(Boothno,Castid, language);
					}
					
				}
				// Runs for every click that reaches the default branch, so the dialog closes after
				// a caste is chosen.
				dismiss();
			}
		}

		/**
		 * Counts voters per caste with a left join to castmaster for the name. It keeps castes
		 * whose name contains the search text, and adds a partno filter when a single booth is
		 * selected. The results are appended below a new ID/Name/Qty header row.
		 */
		public void displayCast() {
			Cursor cur = null;
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				SQLiteDatabase db = DatabaseManagement.initDatabase();

				String [] parts = spbooth.getSelectedItem().toString().split("-");
				// parts[0] is "Booth " for the "Booth - All" entry, otherwise a part number such
				// as "12".
				if(parts[0].equalsIgnoreCase("Booth "))
					cur = db
					.rawQuery(
							"select distinct(a.castid),b.castname,count(a.castid) from voterlist a left join castmaster b on a.castid=b.castid where CastName like'%"
							+ EtxtSearch.getText().toString().replace("'", "''")+"%' group by a.castid", null);
					else
				cur = db
						.rawQuery(
								"select distinct(a.castid),b.castname,count(a.castid) AS QTY from voterlist a left join castmaster b on a.castid=b.castid where CastName like'%"
								+ EtxtSearch.getText().toString().replace("'", "''")+"%' and a.partno="+parts[0]+" group by a.castid", null);

				TableRow TblHeader = new TableRow(getBaseContext());
				TextView col1 = new TextView(getBaseContext());
				TextView col2 = new TextView(getBaseContext());
				TextView col3 = new TextView(getBaseContext());
				col1.setText("ID");
				col2.setText("Name");
				col3.setText("Qty");
				col1.setWidth(100);
				col1.setGravity(Gravity.CENTER);
				col2.setWidth(200);
				col2.setGravity(Gravity.CENTER);
				col3.setWidth(100);
				col3.setGravity(Gravity.CENTER);
				
				col1.setPadding(6, 6, 6, 6);
				col1.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
				col2.setPadding(6, 6, 6, 6);
				col2.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
				col3.setPadding(6, 6, 6, 6);
				col3.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
				col1.setTextColor(Color.BLACK);
				col2.setTextColor(Color.BLACK);
				col3.setTextColor(Color.BLACK);
				

				TblHeader.addView(col1);
				TblHeader.addView(col2);
				TblHeader.addView(col3);
			
				// The header goes in before the data rows so it stays on top of the table.
				tbl.addView(TblHeader, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
				TblHeader.setGravity(Gravity.CENTER);
				
				
				int count=1;
				while (cur.moveToNext()) {

					{
					
						TblRow = new TableRow(getBaseContext());
						TxtCId = new TextView(getBaseContext());
						TxtCId.setPadding(5, 5, 5, 5);
						TxtCId.setGravity(Gravity.CENTER);
						TxtCId.setText("" + cur.getString(0));
						TxtCId.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
						TblRow.addView(TxtCId);
	
						TxtCName = new TextView(getBaseContext());
						TxtCName.setPadding(5, 5, 5, 5);
						TxtCName.setGravity(Gravity.CENTER);
						TxtCName.setText("" + cur.getString(1));
						TxtCName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
						TblRow.addView(TxtCName);
	
						TxtVqty = new TextView(getBaseContext());
						TxtVqty.setPadding(5, 5, 5, 5);
						TxtVqty.setGravity(Gravity.CENTER);
						TxtVqty.setText("" + cur.getString(2));
						TxtVqty.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
						TblRow.addView(TxtVqty);
						// Taps route to this dialog's onClick default branch, which reads cells 0
						// to 2.
						TblRow.setOnClickListener(this);
	
						TxtCId.setTextColor(Color.BLACK);
						TxtCName.setTextColor(Color.BLACK);
						TxtVqty.setTextColor(Color.BLACK);
					
						tbl.setGravity(Gravity.CENTER);
	
						tbl.addView(TblRow, new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT));
						count=count+1;
					}	
				}
				
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
			} finally {
				// Closes this local cursor; the activity's cur field is a separate cursor.
				cur.close();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			TextView TxtSrno = (TextView) arg1;
			// Takes the number before the first "-", so "12-<booth name>" gives 12.
			int srno = Integer.parseInt(String.valueOf("" + TxtSrno.getText()).split("-")[0]);
			dismiss();

		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The click reruns displayCast for the newly chosen booth before the voter total is
			// refreshed.
			BtnSearch.performClick();
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1;
			String [] parts = spbooth.getSelectedItem().toString().split("-");
			if(!parts[0].equalsIgnoreCase("Booth ")){
			 // Total voters in the chosen booth; the else branch counts the whole voter list.
			 cur1=db.rawQuery("Select count(*) from Voterlist where partno="+parts[0], null);
			
				if(cur1.moveToNext()){
					txtboothTot.setText("Total Voter : "+cur1.getString(0));
				}
			}
			else
			{
				 cur1=db.rawQuery("Select count(*) from Voterlist ", null);
					if(cur1.moveToNext()){
						txtboothTot.setText("Total Voter : "+cur1.getString(0));
					}
					
					
			}
			cur1.close();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Builds a fresh dialog on each back press instead of reusing cwl, then passes the key
			// on to the default handling.
			cwl= new CastWiseList(this);
			cwl.show();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Local copy that hides the static field of the same name, taken from the list's position
		// at resume time.
		final int VisiblePosition = listView.getFirstVisiblePosition();
		l1=(LinearLayout)findViewById(R.id.castsumfooterpanel);
	    l2=(LinearLayout)findViewById(R.id.castsumheaderpanel);
		// At the top of the list both panels are shown; otherwise only the header panel is hidden.
		if (VisiblePosition ==0) {
			l1.setVisibility(LinearLayout.VISIBLE);
			l2.setVisibility(LinearLayout.VISIBLE);
		}else{
			l2.setVisibility(LinearLayout.GONE);
		}
		runOnUiThread(new Runnable() {
			public void run() {
				listView.setSelection(VisiblePosition);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		listView=(ListView)findViewById(R.id.prolist);
		
		if(data!=null)
		{
			// Reads the colour number that VoterDetails returns under "colorNo".
			int colorno=data.getExtras().getInt("colorNo");
		
				// Uses resultCode as the adapter position of the voter to recolour.
				adapter.getItem(resultCode).setColorid(""+colorno);
				adapter.notifyDataSetChanged();
				
				Log.d("colorno", "----------->"+colorno);
				
		}
	}
	
	/**
	 * Appends up to ten more rows from the open cursor cur into the current adapter. The rows are
	 * added on the UI thread, and the list is refreshed once the batch is done.
	 */
	class ListDownloadTask extends AsyncTask<Cursor, Void, UsersAdapter>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected UsersAdapter doInBackground(Cursor... params) {
			
			int TempCount=0;
			if (cur != null) {
				// Same lock getVoterData holds while closing cur, so a new query waits until this
				// batch finishes.
				synchronized (CastWiseSummary.this) {
				// Checks cur again on each pass. The loop ends on the tenth row or at the end of
				// the cursor, whichever comes first.
				while (cur != null && TempCount < 10 && cur.moveToNext()) {
					newUser = new Users(""+cur.getString(0), ""+cur.getString(1), ""+cur.getString(2), ""+cur.getString(3));
					Log.d("newUser", ""+newUser);
					if (TempCount==10)
					{
						break;
					}
					TempCount++;
					// Running total of rows added by all tasks, kept across queries.
					CountForList++;
					try{
						// Captures the current adapter and user, since both fields can change
						// before the posted Runnable runs.
						final UsersAdapter target = adapter;
						final Users user = newUser;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								target.add(user);
							}
						});
					}catch(Exception e){
						
					}
				}
				}
			}
			
			return adapter;
			
		}

		@Override
		protected void onPostExecute(UsersAdapter result) {
			super.onPostExecute(result);
			// One notifyDataSetChanged per batch covers all the rows posted above.
			result.notifyDataSetChanged();
			System.gc();
			
			
		}
		
		
		
	}

}
