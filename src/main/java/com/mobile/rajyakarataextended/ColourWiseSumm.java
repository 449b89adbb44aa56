/*
 * Lists voters from the local SQLite voterlist table by colour code 0 to 4, for one booth or for
 * all booths, and pages the results into a ListView. At startup the ColorWiseList dialog shows a
 * count for each colour for the booth picked in its spinner. Tapping a colour row fills the header
 * text views and calls searchRecord, which builds the query for VoterDisplay. VoterDisplay keeps
 * the open cursor in the shared field cur, shows the first 50 rows, and lets scrolling start
 * ListDownloadTask, which reads on from that same cursor. The search button queries again by name
 * words, using the booth and colour the dialog left in the header views.
 */
package com.mobile.rajyakarataextended;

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
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.Toast;

import java.util.ArrayList;

import test.Users;
import test.UsersAdapter;

import lorvovo.DatabaseManagement;

public class ColourWiseSumm extends Activity implements OnClickListener {
	LinearLayout l1,l2;
	TableRow TblRow;
	/**
	 * Written by the scroll listener on every scroll; onResume reads the list position into a
	 * local of the same name instead.
	 */
	public static int VisiblePosition=0;
	TableLayout TblView1;
	Button BtnSearch;
	Button BtnBack;
	Button BtnLangCh;
	EditText EtxtTblSe;
	ColorWiseList cwl;
	private TextView TxtSrno;
	private TextView TxtPartNo;
	private TextView TxtFName;
	Resources r;
	String Boothno;
	String Castid,language="";
	/**
	 * Shared page counter: VoterDisplay counts up to 50 with it and the "Show More.." handler
	 * counts up to 500.
	 */
	int count;
	ProgressDialog pd;
	TextView txtBoothno,txtCID,txtCName,txtQty;
	ListView listView;
	/**
	 * Replaced on every VoterDisplay call, so the paging task and onActivityResult always work on
	 * the adapter of the latest query.
	 */
	UsersAdapter adapter = null; // Adapter for the ListView
	Users newUser;
	/**
	 * Running total of rows added by ListDownloadTask; nothing resets it between queries.
	 */
	int CountForList=0;
	/**
	 * Cursor of the latest query, left open part way through so later pages continue from where
	 * the last one stopped.
	 */
	Cursor cur=null;
	Parcelable state;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colourwisesumm);

		// List and Reports start this screen without a "language" extra, which then means "E". "E"
		// gives an English title, and every other value gives the Marathi one.
		language = getIntent().hasExtra("language") ? getIntent().getStringExtra("language") : "E";
		Log.d("language", "-------------->"+language);
		if (language.equalsIgnoreCase("E")) {
			this.setTitle("ColorWise");
		} else {
			this.setTitle("कलरनुसार");
		}
		
		txtBoothno=(TextView)findViewById(R.id.txtBoothno);
		txtCName=(TextView)findViewById(R.id.txtColorName);
		txtQty=(TextView)findViewById(R.id.txtColorQty);
		txtCID=(TextView)findViewById(R.id.txtcolorid);
		BtnBack=(Button)findViewById(R.id.BtnColorSumBack);
		BtnSearch=(Button)findViewById(R.id.BtnColorSumSearch);
		listView=(ListView)findViewById(R.id.prolist);
		EtxtTblSe=(EditText)findViewById(R.id.txtcolorsumsearch);
		BtnBack.setOnClickListener(this);
		BtnSearch.setOnClickListener(this);
		
		// Kept for the drawables that getBLastRowButton and getDataRow look up.
		r=this.getResources();
		// The list stays empty until a row in this dialog runs a query.
		cwl=new ColorWiseList(this);
		cwl.show();	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * A boothno of "Booth " means all booths: the spinner item "Booth - All" split on "-" gives
	 * "Booth " as its first part. The column order partno, srnoinpart, name, colourno, constno
	 * must stay fixed because VoterDisplay and ListDownloadTask read the columns by index 0 to 4.
	 * Language "M" selects FullName_Unicode, and any other value selects FullName.
	 */
	public void searchRecord(String boothno, String colourno,String lang){
		String qry="";
		if(lang.equalsIgnoreCase("M")){
			if (boothno.equalsIgnoreCase("Booth ")) {
				qry= "select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where COLOURNO="+colourno+" order by partno,srnoinpart  ";
			}else {
				qry= "select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where partno="+boothno+" and colourno="+colourno+" order by partno,srnoinpart  ";
			}
		} else {
			if (boothno.equalsIgnoreCase("Booth ")) {
				qry= "select partno,srnoinpart,FullName,colourno,constno from voterlist where COLOURNO="+colourno+" order by partno,srnoinpart";
			} else {
				qry= "select partno,srnoinpart,FullName,colourno,constno from voterlist where partno="+boothno+" and colourno="+colourno+" order by partno,srnoinpart";
			}

		}
		VoterDisplay(qry);
	}
	
	public void VoterDisplay(String sqlQuery){
		
		try{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			
			
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			// Starting at 1 makes the first page exactly 50 rows: the 50th row is added while
			// count is 50, and then the loop breaks. The cursor is left on row 50, so the next
			// read gets row 51.
			count=1;
			cur = db.rawQuery(sqlQuery, null);
			ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
			adapter = new UsersAdapter(this, arrayOfUsers);
			listView.setAdapter(adapter);
            listView.setDivider(null);

			// One intent serves every tap; putExtras overwrites the keys on each click.
			final Intent intent = new Intent(this,VoterDetails.class);
			listView.setClickable(true);
			listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			String Part = ((TextView)view.findViewById(R.id.partno)).getText().toString();
			String sr = ((TextView)view.findViewById(R.id.srno)).getText().toString();
			String name = ((TextView)view.findViewById(R.id.tvName)).getText().toString();
			
			// A row whose name view reads "Name" opens nothing.
			if (!name.equalsIgnoreCase("Name")) {
			   try{
					Bundle bnd = new Bundle();
			        bnd.putString("SRNO", sr+ "");
					bnd.putString("PARTNO", Part +"");
					// The constituency number comes from the tag on the partno view, not from its
					// text.
					bnd.putString("CONSTNO", view.findViewById(R.id.partno).getTag() +"");
					bnd.putString("language", language);
					// The position is sent along; onActivityResult later uses the returned result
					// code as the adapter index to update.
					bnd.putString("position", ""+parent.getItemIdAtPosition(position));
					intent.putExtras(bnd);
			   }catch(NullPointerException e){
						  Log.i("Matadar Appli Error", "Can't find bundle");
				}finally{ startActivityForResult(intent,1);}
			}
			}
			});		
			if(cur!=null){
			
				while(cur.moveToNext()){
					newUser=new Users(cur.getString(0)+"", cur.getString(1)+"", cur.getString(2)+"", cur.getString(3)+"", cur.getString(4)+"");
					adapter.add(newUser);
					adapter.notifyDataSetChanged();
					if (count==50) {
						break;
					}
					count++;
					System.gc();
				}
			
			}
			// Re-applies the first visible row and its pixel offset, so the view does not jump
			// after the adapter is swapped.
			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(index, top);
			// onScroll fires many times per gesture; every call that passes the half-way test
			// starts a new task, and each task adds up to 10 rows.
			listView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,int scrollState) {}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			
			VisiblePosition=listView.getFirstVisiblePosition();
			// l1 and l2 are only looked up here; onResume is what changes their visibility.
			l1=(LinearLayout)findViewById(R.id.colorsumfooterpanel);
			l2=(LinearLayout)findViewById(R.id.colorsumheaderpanel);
			Log.i("VisiblePosition----------------------------->", ""+VisiblePosition);
				// The thread only posts straight back to the UI thread, so the check and execute()
				// run on the main thread.
				new Thread() {
						@Override
						public void run() {
						runOnUiThread(new Runnable() {
								@Override
								public void run() {
								// logic for loading next set of data
									if (listView.getFirstVisiblePosition() > listView.getCount() / 2) {
									ListDownloadTask downloadtask=new ListDownloadTask();
									downloadtask.execute();
									}
								}
								});
						}

					}.start();
			}
			});

		}catch(Exception e){
			Log.e("Error", e.getMessage());
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case 	R.id.BtnColorSumSearch:
			// txtBoothno and txtCID hold what the last dialog pick set, so a search stays within
			// that booth and colour.
			String bno=txtBoothno.getText().toString();		
			
			String TmpFieldName="fullname like";
			// Each space-separated word must appear in fullname. For example, "ram patil" gives
			// fullname like '%ram%' and fullname like '%patil%'. An empty box gives one empty
			// word, '%%', which matches every non-null name. Single quotes are doubled so they
			// stay inside the literal.
			String TmpStr[]=EtxtTblSe.getText().toString().split(" ");
			String TmpWHPara="";
			for(int i=0;i<TmpStr.length;i++){
				if (i == 0) {
					TmpWHPara=TmpWHPara+TmpFieldName+" '%"+TmpStr[i].replace("'", "''")+"%'";
					Log.i("TemWH1", TmpWHPara);
				}else{
					TmpWHPara=TmpWHPara+" and "+TmpFieldName+" '%"+TmpStr[i].replace("'", "''")+"%' ";
					Log.i("TemWH2", TmpWHPara);
				}
			}
			
			// The filter always tests the fullname column and sorts by fullname, even when the
			// Unicode name column is the one displayed.
			if(language.equalsIgnoreCase("M")){
				if (bno.equalsIgnoreCase("Booth ")) {
					VoterDisplay("select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where colourno="+ txtCID.getText()+" and "+TmpWHPara+" order by fullname");
				}else {
					VoterDisplay("select partno,srnoinpart,FullName_Unicode,colourno,constno from voterlist where partno="+bno+" and colourno="+ txtCID.getText().toString()+" and "+TmpWHPara+" order by fullname");
				}
			} else {
				 if (bno.equalsIgnoreCase("Booth ")) {
				VoterDisplay("select partno,srnoinpart,FullName,colourno,constno from voterlist where colourno="+ txtCID.getText()+" and "+TmpWHPara+" order by fullname");
				}else {
					VoterDisplay("select partno,srnoinpart,fullname,colourno,constno from voterlist where partno="+bno+" and colourno="+ txtCID.getText().toString()+" and "+TmpWHPara+" order by fullname");
				}
			}
			break;
		case 	R.id.BtnColorSumBack:
			// Reopens the same dialog instance so a different colour or booth can be picked.
			cwl.show();
			break;
		default:
			// Handles rows built by getDataRow: child 0 is the part number and child 1 the serial
			// number. VoterDetails is started without asking for a result here.
			if(v instanceof TableRow){
				TableRow row1 = (TableRow)v;
				TextView PARTNO,child;
				PARTNO=(TextView)row1.getChildAt(0);
				child=(TextView)row1.getChildAt(1);				
				Intent intent = new Intent(this,VoterDetails.class);
				try{
					Bundle bnd = new Bundle();
			        bnd.putString("SRNO", child.getText()+ "");
					bnd.putString("PARTNO", PARTNO.getText() +"");
					intent.putExtras(bnd);
				}catch(NullPointerException e){
					Log.i("Matadar Appli Error", "Can't find bundle");
				}finally{
					startActivity(intent);
					}
			}
			break;
		}

	}
	
	/**
	* It is used to generate a "Show More.." button that loads the next 500 records
	* @param cur cursor holding the remaining records
	*/
	public void getBLastRowButton(Cursor cur){
		TableRow TRowBNxt=new TableRow(this);
		Button BtnNxt =new Button(this);
		BtnNxt.setText("Show More..");
		BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(new TextView(getBaseContext()));
		TRowBNxt.addView(BtnNxt);
		BtnNxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			// pd must be created before the posted runnable runs, because that runnable dismisses
			// it.
			showDialog();
			Handler handler = new Handler(getBaseContext().getMainLooper());
			handler.post(new Runnable(){
			public void run(){
			// Resets the shared counter: with count starting at 1, the loop stops after 500 rows
			// or when the cursor ends. Then a fresh button row is built for the next batch.
			count=1;
			while(cur.moveToNext()){					
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				getDataRow(cur);
				if (count==500) {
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
	* It is used to build a table row for the current record
	* @param cur cursor positioned on the record
	*/
	private void getDataRow(Cursor cur){
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(5, 5, 5, 5);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(0)+ "");
		TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtPartNo);
		
		TxtSrno = new TextView(this);
		TxtSrno.setPadding(5, 5, 5, 5);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(1)+ "");
		TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(5, 5, 5, 5);
		TxtFName.setText(cur.getString(2)+ "");
		
		 TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TblRow.addView(TxtFName);
	
		if (cur.getInt(3) == 4) {
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
		} else if(cur.getInt(3)==3){
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
		}else if(cur.getInt(3)==2){
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
		} else if(cur.getInt(3)==1){
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
		} else if(cur.getInt(3)==0){
			TxtSrno.setTextColor(Color.WHITE);
			TxtFName.setTextColor(Color.WHITE);
			TxtPartNo.setTextColor(Color.WHITE);
			TxtSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtFName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
			TxtPartNo.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
		}			
		TblRow.setOnClickListener(this);
	}

		/**
		 * Displays the wait dialog
		 */
		public void showDialog(){
			// Indeterminate and not cancelable, so it stays until pd.dismiss() is called.
			pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back builds a new dialog and shows it before the normal key handling runs.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				cwl=new ColorWiseList(this);
				cwl.show();	
			}
			return super.onKeyDown(keyCode, event);
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			
			// This local hides the static field, so the position comes from the list itself.
			int VisiblePosition=listView.getFirstVisiblePosition();
			l1=(LinearLayout)findViewById(R.id.colorsumfooterpanel);
			l2=(LinearLayout)findViewById(R.id.colorsumheaderpanel);
			// The header panel shows only when the list is at the top. The footer is made visible
			// here and never hidden.
			if (VisiblePosition == 0) {
			l1.setVisibility(View.VISIBLE);
			l2.setVisibility(View.VISIBLE);
			} else {
			l2.setVisibility(View.GONE);
			}
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// onResume already runs on the UI thread, so this simply scrolls to the saved
			// position.
			listView.setSelection(VisiblePosition);
			}
			});
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			listView=(ListView)findViewById(R.id.prolist);
			// Data is null when VoterDetails closes without setting a result, and then nothing
			// changes.
			if (data != null) {
				int colorno=data.getExtras().getInt("colorNo");
				
				// The result code is the adapter index: a result of 7 updates the colour of the
				// eighth row, and notify redraws it.
				adapter.getItem(resultCode).setColorid(colorno+ "");
				adapter.notifyDataSetChanged();
				Log.d("colorno", "----------->"+colorno);
			}
		}

	/**
	 * A dialog with five colour rows tr1 to tr5, each showing a count, and a booth spinner that
	 * filters the counts. Picking a row runs the list query on the activity and closes the dialog.
	 */
	class ColorWiseList extends Dialog  implements OnClickListener,OnItemClickListener,OnItemSelectedListener{
			
			TextView TxtFix, TxtKN, TxtDF, TxtOPP, TxtUNKN, TxtVqty;
			TextView LblFix, LblKN, LblDF, LblOPP, LblUNKN; 
			TextView TxtCName,TxtCId;			
			TableRow Tr1,Tr2,Tr3,Tr4,Tr5;
			Button BtnBack;
			EditText EtxtSearch;
			Button BtnSearch;
			TableLayout tbl;
			Spinner spbooth;
			private ArrayAdapter<String> listAdapter;
			/**
			 * Setting a cancel listener also finishes the activity.
			 */
			public void setOnCancelListener(DialogInterface.OnCancelListener Cal){
			super.setOnCancelListener(Cal);	
				finish();
			}
			public boolean onKeyDown(int keycode, KeyEvent event) {
				// Back inside the dialog finishes the whole activity; returning false still passes
				// the key on.
				if (keycode ==KeyEvent.KEYCODE_BACK) {
				finish();
				}
				return false;
			}
			public ColorWiseList(Context context) {
			super(context);
			}
			@Override
			protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.colorwisevoterlist);
			BtnBack=(Button)findViewById(R.id.BtnCWVBack);
			Tr1=(TableRow)findViewById(R.id.tr1);
			Tr2=(TableRow)findViewById(R.id.tr2);
			Tr3=(TableRow)findViewById(R.id.tr3);
			Tr4=(TableRow)findViewById(R.id.tr4);
			Tr5=(TableRow)findViewById(R.id.tr5);
			Tr1.setOnClickListener(this);
			Tr2.setOnClickListener(this);
			Tr3.setOnClickListener(this);
			Tr4.setOnClickListener(this);
			Tr5.setOnClickListener(this);
			TxtFix=(TextView)findViewById(R.id.TxtCWVFIX);
			TxtKN=(TextView)findViewById(R.id.TxtCWVKN);
			TxtDF=(TextView)findViewById(R.id.TxtCWVDF);
			TxtOPP=(TextView)findViewById(R.id.TxtCWVOPP);
			TxtUNKN=(TextView)findViewById(R.id.TxtCWVUNKN);
			LblFix=(TextView)findViewById(R.id.lblfix);
			LblKN=(TextView)findViewById(R.id.lblkn);
			LblDF=(TextView)findViewById(R.id.lbldtf);
			LblOPP=(TextView)findViewById(R.id.lblop);
			LblUNKN=(TextView)findViewById(R.id.lblunkn);
			tbl=(TableLayout)findViewById(R.id.selectcastmiddle);
			spbooth=(Spinner)findViewById(R.id.SPSCastBooth);
			
			BtnBack.setOnClickListener(this);
			try{
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				ArrayList<String> BoothList = new ArrayList<String>();
				// Index 0 is "Booth - All", followed by one "partno-boothname" entry per booth.
				// For example, part 12 named School gives "12-School".
				Cursor cur1 = db.rawQuery("Select PartNo,boothname from BoothMaster group by PartNo,BoothName order by PartNo", null);
				int count=0;
					if(count==0){
						BoothList.add(count, "Booth - All");
					}
					while(cur1.moveToNext()){
					count++;
					BoothList.add(count,cur1.getString(0)+ "-"+cur1.getString(1));
				}
				cur1.close();
				ArrayAdapter aa = new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_item,BoothList);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spbooth.setAdapter(aa);
				spbooth.setOnItemSelectedListener(this);
				db.close();
			}catch(Exception e){
				Log.i("ERR",e.getMessage());
			}
			this.setTitle("COLOURWISE SUMMARY");
			// Fills the counts for all booths before any spinner choice.
			getData(0);
			spbooth.requestFocus();
			spbooth.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean flg=false;
					if (keyCode ==KeyEvent.KEYCODE_BACK) {
						flg=true;
						finish();
					}
				return flg;
				}
			});
			// Only the labels switch language; the dialog title stays in English.
			if(language.equalsIgnoreCase("M")){
				LblFix.setText("आपले");
				LblDF.setText("संदिग्ध");
				LblKN.setText("माहितीतले");
				LblUNKN.setText("अनोळखी");
				LblOPP.setText("विरोधी");
			}else{
				LblFix.setText("Fix");
				LblDF.setText("Doubtful");
				LblKN.setText("Known");
				LblUNKN.setText("Unknown");
				LblOPP.setText("Opposite");
			}
		}
		public void onClick(View v) {
			// BNo[0] is "Booth " for the all-booths entry, or the part number, such as "12" from
			// "12-School".
			String []BNo=spbooth.getSelectedItem().toString().split("-");
			switch (v.getId()) {
			case R.id.tr1:
				if(v instanceof TableRow){
					TableRow row1 = (TableRow)v;
					TextView cqty;
					cqty=(TextView)row1.getChildAt(1);
					// The header views set here are what the activity's search button reads later.
					txtBoothno.setText(BNo[0]);
					txtCID.setText("0");
					txtCName.setText("FIX");
					txtQty.setText(cqty.getText());
					// Rows tr1 to tr5 stand for colour codes 0 to 4. Quantity comes from the row's
					// second child.
					searchRecord(BNo[0], "0",language);
				}
				dismiss();
				break;	
			case R.id.tr2:
				if(v instanceof TableRow){
					TableRow row1 = (TableRow)v;
					TextView cqty;
					cqty=(TextView)row1.getChildAt(1);
					txtBoothno.setText(BNo[0]);
					txtCID.setText("1");
					txtCName.setText("KNOWN");
					txtQty.setText(cqty.getText());
					searchRecord(BNo[0], "0",language);
				}
				// Each searchRecord call replaces the adapter, so the last call, with colour 1,
				// decides what the list shows.
				searchRecord(BNo[0], "1",language);
				dismiss();
				break;
			case R.id.tr3:
				if(v instanceof TableRow){
					TableRow row1 = (TableRow)v;
					TextView cqty;
					cqty=(TextView)row1.getChildAt(1);
					txtBoothno.setText(BNo[0]);
					txtCID.setText("2");
					txtCName.setText("DOUBTFUL");
					txtQty.setText(cqty.getText());
					searchRecord(BNo[0], "2",language);
				}
				searchRecord(BNo[0], "2",language);
				dismiss();
				break;
				
			case R.id.tr4:
				if(v instanceof TableRow){
					TableRow row1 = (TableRow)v;
					TextView cqty;
					cqty=(TextView)row1.getChildAt(1);
					txtBoothno.setText(BNo[0]);
					txtCID.setText("3");
					txtCName.setText("OPPOSITE");
					txtQty.setText(cqty.getText());
					searchRecord(BNo[0], "3",language);
				}
				searchRecord(BNo[0], "3",language);
				dismiss();
				break;	
			case R.id.tr5:
				if(v instanceof TableRow){
					TableRow row1 = (TableRow)v;
					TextView cqty;
					cqty=(TextView)row1.getChildAt(1);
					txtBoothno.setText(BNo[0]);
					txtCID.setText("4");
					txtCName.setText("UNKNOWN");
					txtQty.setText(cqty.getText());
					searchRecord(BNo[0], "4",language);
				}
				searchRecord(BNo[0], "4",language);
				dismiss();
				break;
			case R.id.BtnCWVBack:
				// Finishes the activity and then closes the dialog.
				finish();
				dismiss();
				break;
				
			}
		}
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView TxtSrno= (TextView) view;
			// Throws NumberFormatException if the item text has no numeric prefix before "-".
			Integer.parseInt(String.valueOf(""+TxtSrno.getText()).split("-")[0]);
		}

		/**
		 * BoothNo 0 counts across the whole table, and any other value counts within that partno.
		 * Each colour needs its own query, and each count is shown with a leading space.
		 */
		public void getData(int BoothNo){
			Cursor cur;
			try {
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				if (BoothNo == 0) {
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=0", null);
					if (cur.moveToNext()) {
						TxtFix.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=1", null);
					if (cur.moveToNext()) {
						Log.i("Err - ", cur.getInt(0)+ "");
						TxtKN.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=2", null);
					if (cur.moveToNext()) {
						TxtDF.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=3", null);
					if (cur.moveToNext()) {
						TxtOPP.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=4", null);
					if (cur.moveToNext()) {
						TxtUNKN.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select sum(Boothtotal) from boothmaster", null);
				} else {
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and partno=" + BoothNo, null);
					if (cur.moveToNext()) {
						TxtFix.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and partno=" + BoothNo, null);
					if (cur.moveToNext()) {
						TxtKN.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno='2' and partno=" + BoothNo, null);
					if (cur.moveToNext()) {
						TxtDF.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno='3' and partno=" + BoothNo, null);
					if (cur.moveToNext()) {
						TxtOPP.setText(" "+cur.getInt(0));
					}
					cur = db.rawQuery("Select count(colourno) from voterlist where colourno='4' and partno=" + BoothNo, null);
					if (cur.moveToNext()) {
						TxtUNKN.setText(" "+cur.getInt(0));
					}
				}
			}catch (Exception err) {
				// Query errors appear as a toast and leave the earlier counts on screen.
				Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG).show();
				Log.e("Error", err.getMessage());
			}
		}

		public void onItemSelected(AdapterView<?> parent, View v, int pos,long arg) {
			int BoothNo=0;
			String str = parent.getItemAtPosition(pos).toString();
			// "Booth - All" maps to 0. Otherwise the text before the first "-" is the part number:
			// "12-School" gives 12.
			if (str.equalsIgnoreCase("Booth - All")){
				getData(0);
			}else {
				String []Temp=str.split("-");
				BoothNo=Integer.parseInt(Temp[0]);
				getData(BoothNo);
			}
		}
		public void onNothingSelected(AdapterView<?> arg0) {	
		}
	}
	
	/**
	 * Runs no background work; doInBackground just hands the shared adapter to onPostExecute.
	 */
	class ListDownloadTask extends AsyncTask<Cursor, Void, UsersAdapter>{
		
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UsersAdapter doInBackground(Cursor... params) {
			return adapter;
		}

		/**
		 * Reads on, on the UI thread, from wherever the previous page left the shared cursor
		 * (which a new search or colour pick replaces) and adds at most 10 rows per run.
		 */
		protected void onPostExecute(UsersAdapter useradapter) {
		super.onPostExecute(useradapter);
			int TempCount=0;
			
			// cur is null until the first query, and then only a notify happens.
			if(cur!=null){
				while(cur.moveToNext()){
					newUser=new Users(cur.getString(0)+"", cur.getString(1)+"", cur.getString(2)+"", cur.getString(3)+"", cur.getString(4)+"");
					Log.d("newUser", newUser+"");
					TempCount++;
					CountForList++;
					try{
						// A row that fails to add is skipped silently, but it still counts toward
						// the 10.
						adapter.add(newUser);
					}catch(Exception e){}
					if (TempCount==10) {
						break;
					}
				}
			}
			// Notifies the adapter returned by doInBackground, which is the same shared adapter
			// the rows were added to.
			useradapter.notifyDataSetChanged();
			System.gc();
		}
	}
}
