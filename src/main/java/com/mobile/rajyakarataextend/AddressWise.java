/*
 * Lists addresses from AddressMaster with booth, section number and voter count, filtered by a
 * booth spinner and a search text, and opens VoterList for a tapped address. The "language" extra
 * picks Unicode or plain columns. init fills the spinner from BoothMaster, wires the buttons and
 * shows an unfiltered list. The search button, spinner selection and sort toggle all end in
 * VoterDisplay, which runs a fresh query on its own database handle and rebuilds the ListView
 * adapter; the table-row methods append cursor rows to TblView in batches.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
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

import java.util.ArrayList;

import test.Address;
import test.AddressWAdapter;

import lorvovo.DatabaseManagement;

public class AddressWise extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	


	private EditText EtxtAddrSe;
	private Button BtnSearch,BtnBack,BtnLCh;
	private Spinner sp;	
	private LinearLayout FooterPanel;
	private TextView TxtBooth,TxtAddrName,TxtAddrID,TxtAQty;
	TextView txtTit;
	private TableLayout TblView;
	private TableRow TblRow;
	ProgressDialog pd;
	int count;
	int spIndex;
	Resources r;
	private LinearLayout MainPanel;
	ListView listView;
	AddressWAdapter adapter;
	
	/**
	 * Pasted raw after ORDER BY in every address query; it starts as part then section ascending
	 * and is replaced by a voterqty order once the sort button is pressed.
	 */
	String sortStr=" partno,sectionno Asc";
	
	/**
	 * Column names chosen by language in onCreate; Str_UniBFiled is the booth name column read by
	 * init's spinner query.
	 */
	String Str_UniCFiled="Address";
	String Str_UniBFiled="BoothName";
	String language = "";
	Button SortCol1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	    
	    setContentView(R.layout.addresswise);
	    
	    // Callers must pass a "language" extra; "M" selects Unicode columns, anything else the
	    // plain ones, and a missing value makes the check below throw.
	    language = getIntent().getExtras().getString("language");
	    Log.d("language", "-------------->"+language);
		BtnSearch = (Button) findViewById(R.id.BtnaddrSearch);
		sp = (Spinner) findViewById(R.id.SPADDBoothList);
		txtTit = (TextView) findViewById(R.id.lblselectbooth);
		
		// This first pass builds the spinner with the default BoothName column; each branch then
		// records the selected position, switches columns and calls init again, so the spinner is
		// rebuilt with the right booth names and the old position restored.
		init();
		if(language.equalsIgnoreCase("M"))
		{
			setTitle("पत्त्यानुसार यादी");
			spIndex = sp.getSelectedItemPosition();
			
			
			Str_UniCFiled = "b.Address_unicode";
			Str_UniBFiled = "BoothName_Unicode";
			
			init();
			
			sp.setSelection(spIndex);
			txtTit.setText("पत्त्यानुसार");
			// performClick runs onClick's search path at once, loading the list for the restored
			// booth.
			BtnSearch.performClick();
		}
		else
		{
			setTitle("AddressWise List");
			spIndex = sp.getSelectedItemPosition();
			
			Str_UniCFiled = "b.Address";
			Str_UniBFiled = "BoothName";
			
			init();
			sp.setSelection(spIndex);
			txtTit.setText("AddressWise");
			BtnSearch.performClick();
		}
		
		
		
	}
	
	public void init(){
		
		
		BtnBack =(Button) findViewById(R.id.BtnaddrBack);
		BtnBack.setOnClickListener(this);
		r = getResources();
		BtnSearch.setOnClickListener(this);
		EtxtAddrSe = (EditText)  findViewById(R.id.ETxtaddrsearch);
		listView = (ListView) findViewById(R.id.prolist);
		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			
			// Each entry reads "PartNo-Name", which the search and selection handlers split on "-"
			// to get the part number back.
			Cursor cur1 = db.rawQuery("Select distinct PartNo,"+Str_UniBFiled+" from BoothMaster group by PartNo,BoothName order by PartNo", null);
				int count=0;
				// count is always 0 here, so "Booth - All" is always item 0 and booths start at
				// item 1.
				if(count == 0){
					BoothList.add(count,"Booth - All");
				}
				while(cur1.moveToNext()){
					count = count+1;					
					BoothList.add(count,cur1.getString(0)+"-"+cur1.getString(1));
				}
				cur1.close();
				ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				//Setting the ArrayAdapter data on the Spinner
				sp.setAdapter(aa);
				// Preselects the first booth rather than "Booth - All".
				sp.setSelection(1);
				sp.setOnItemSelectedListener(this);
				
				cur1.close();
				db.close();		
		}catch (Exception e) {			 
			Log.i("Error-",e.getMessage());
		}
		SortCol1= (Button) findViewById(R.id.btnalphsort1);
		SortCol1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label names the order the next press applies: it starts as "Asc", so the
				// first press sorts voterqty ascending and relabels to "Desc", and the second
				// sorts descending and relabels to "Asc".
				if(SortCol1.getText().toString().equalsIgnoreCase("Desc"))
				{
					sortStr=" voterqty Desc"; 
					SortCol1.setText("Asc");
					BtnSearch.performClick();
				}
				else
				{
					sortStr=" voterqty Asc";
					SortCol1.setText("Desc");
					BtnSearch.performClick();
				}				
			}
		});
		
		SortCol1.setBackgroundDrawable(r.getDrawable(R.drawable.main_background));		
		SortCol1.setTextColor(Color.parseColor("#FFFFFF"));
		SortCol1.setText("Asc");
		VoterDisplay("",0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onClick(View v) {
		int BoothNo;
		String[] Temp;
		
		switch(v.getId())
		{
		case R.id.BtnaddrSearch:
					// The selected item is a String, so equals matches the literal "Booth - All"
					// entry built in init.
					if(sp.getSelectedItem().equals("Booth - All"))
					{
						VoterDisplay( EtxtAddrSe.getText().toString(),0);
					}
					else
					{	
						Temp = sp.getSelectedItem().toString().split("-");
						// For "12-Name", Temp[0] is "12", giving booth 12; only the first piece is
						// used, so hyphens later in the name do not matter.
						BoothNo=Integer.parseInt(Temp[0]);						
						VoterDisplay( EtxtAddrSe.getText().toString(),BoothNo);
					}
					break;
		case R.id.BtnaddrBack:
				
					finish();
					break;
		default:
			// Rows built by getDataRow route here; child 1 holds the section number, so Param
			// becomes "section#part".
			if(v instanceof TableRow)
			{
				TableRow row1 = (TableRow) v;
				String SData = new String();
				TextView child = (TextView)row1.getChildAt(1);	
				Intent intent;
				intent = new Intent(AddressWise.this,VoterList.class);
				try
				{
					String[] splStr = sp.getSelectedItem().toString().split("-");
					Bundle bnd = new Bundle();
					bnd.putString("Title","AddressWise");			
					bnd.putString("Param", child.getText()+"#"+splStr[0]);			
					intent.putExtras(bnd);				
				}catch(NullPointerException e)
				{
					Log.i("Error", "Can't find bundle");
				}
				finally
				{
					// Runs from finally, so VoterList starts even when building the bundle threw,
					// in that case without extras.
					startActivity(intent);
				}
				
			}
	
		}
	
	}

	public void VoterDisplay(String SearchTxt,int BoothNo){
		try {
			// Raises the calling thread's priority; from the listeners that is the UI thread, and
			// it is not reset afterwards.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry= "";

			Cursor cur=null;
			// The search text is bound as a parameter for both LIKE clauses
			String[] likeArgs = new String[]{"%"+ SearchTxt +"%", "%"+ SearchTxt +"%"};
			
			// Both LIKE placeholders get the same "%text%" pattern, so an empty search becomes
			// "%%" and matches every row with a non-null Address or Address_Unicode. "M" only
			// changes which address column is displayed; the filter always checks both.
			if(language.equalsIgnoreCase("M"))
			{
				if(BoothNo==0)
				{
					qry= "select sectionno,address_unicode,voterqty,partno from AddressMaster where (Address like ? "
						+" or Address_Unicode like ?) order by "+sortStr;
					cur = db.rawQuery(qry, likeArgs);
				}
				else if(BoothNo != 0){
					
					// BoothNo is an int, so only digits are concatenated into the partno test; the
					// order comes from sortStr, which only this class sets.
					qry= "select sectionno,address_unicode,voterqty,partno from AddressMaster where "
							+ "(Address like ? or Address_Unicode like ?)"
							+ "and partno='"+BoothNo+"' order by "+sortStr;
					cur = db.rawQuery(qry, likeArgs);
				}
			}
			else
			{
			
				if(BoothNo==0)
				{
					qry= "select sectionno,address,voterqty,partno from AddressMaster where (Address like ? "
						+" or Address_Unicode like ?) order by "+sortStr;
					cur = db.rawQuery(qry, likeArgs);
				}
				else if(BoothNo != 0){
					
					qry= "select sectionno,address,voterqty,partno from AddressMaster where "
							+ "(Address like ? or Address_Unicode like ?)"
							+ "and partno='"+BoothNo+"' order by "+sortStr;
					cur = db.rawQuery(qry, likeArgs);
				}
			}
			
			ArrayList<Address> arrayOfUsers = new ArrayList<Address>();
			// Create the adapter to convert the array to views
			adapter = new AddressWAdapter(this, arrayOfUsers);
			// Attach the adapter to a ListView
			listView.setDivider(null);			
			// A header item with the literal column labels is added first; the click handler
			// recognises it by these labels and ignores it.
			Address newUser = new Address("Booth","Secno","Address","Qty");
			adapter.add(newUser);
			if(cur != null)
			{
				while(cur.moveToNext()){
				
					// Cursor columns 3, 0, 1, 2 are reordered into part, section, address and
					// count; appending "" turns a null column into the text "null".
					Address newUser1 = new Address(cur.getString(3)+"",cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"");
					adapter.add(newUser1);
				}
			}
			listView.setAdapter(adapter);
			listView.setClickable(true);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					int ab = arg0.getChildCount();
					String Part =((TextView)arg1.findViewById(R.id.partno)).getText().toString();
					Address address = adapter.getItem(position);
					String sr = address.secno;
					String name = ((TextView)arg1.findViewById(R.id.add)).getText().toString();
					// The header row is not clickable
					if(!Part.equalsIgnoreCase("Booth") && !sr.equalsIgnoreCase("Secno") && !name.equalsIgnoreCase("Address"))
					{
							Intent intent;
							intent = new Intent(AddressWise.this,VoterList.class);
							try
							{
								// Param is "section#part". With "Booth - All" selected, the split
								// yields "Booth " and " All", so a tap on section 5 sends "5#Booth
								// " instead of a part number.
								String[] splStr = sp.getSelectedItem().toString().split("-");
								Bundle bnd = new Bundle();
								bnd.putString("Title","AddressWise");			
								bnd.putString("Param", sr+"#"+splStr[0]);	
								bnd.putString("language", language);
								intent.putExtras(bnd);	
							}catch(NullPointerException e)
							{
								Log.i("Error", "Can't find bundle");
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
					LinearLayout  l1 = (LinearLayout) findViewById(R.id.addrfooterpanel);
					LinearLayout  l2 = (LinearLayout) findViewById(R.id.linearBooth);
					// Both bars show while the first item is visible; once scrolled, only the
					// booth bar is hidden and the footer keeps its last state.
					if(listView.getFirstVisiblePosition() == 0)
					{
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.VISIBLE);
					}
					else
					{
						l2.setVisibility(View.GONE);
					}
				}
			});
			
			cur.close();
			db.close();
		}catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}
	

	/**
	 * Appends a "Show More.." row to TblView. Its click shows the progress dialog and posts work
	 * to the main looper that appends up to 500 more rows from the same cursor, adds a fresh
	 * button row and dismisses the dialog. The cursor must stay open across clicks, and earlier
	 * button rows stay in the table.
	 */
	public void getBLastRowButton(final Cursor cur)
	{
		TableRow TRowBNxt = new TableRow(this);		
		
				Button BtnNxt = new Button(this);
				BtnNxt.setText("Show More..");			
				BtnNxt.setBackgroundDrawable(r.getDrawable(R.drawable.shapetest));
				
				TRowBNxt.addView(new TextView(getBaseContext()));
				TRowBNxt.addView(BtnNxt);				
				TblView.addView(TRowBNxt, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				BtnNxt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showDialog();
						
						Handler handler = new Handler(getBaseContext().getMainLooper());
				        handler.post(new Runnable() {
				            public void run() {										
								count = 1;
								// Loads the next batch of up to 500 rows
								while(cur.moveToNext())
								{
									Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
									getDataRow(cur);
									// count starts at 1 and is tested after each row, so the 500th
									// row breaks the loop: 500 rows per batch unless the cursor
									// runs out first.
									if(count==500)
									{
										break;
									}
									count = count + 1;	
								}
								getBLastRowButton(cur);
								pd.dismiss();
				            }	
				        });
					}
				});
				
	}
	/**
	 * Builds one row from the cursor's current position in the same 3, 0, 1, 2 column order as the
	 * list, and sends its clicks to onClick's default branch.
	 */
	private void getDataRow(Cursor cur)
	{
		TblRow = new TableRow(this);
		
		TxtBooth = new TextView(this);
		TxtBooth.setPadding(2, 0, 5, 0);
		TxtBooth.setGravity(Gravity.CENTER);
		TxtBooth.setText(cur.getString(3)+"");
		TxtBooth.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
				
		TxtAddrName = new TextView(this);
		TxtAddrID= new TextView(this);
		TxtAddrID.setPadding(2, 0, 5, 0);
		TxtAddrID.setGravity(Gravity.CENTER);
		TxtAddrID.setText(cur.getString(0)+"");
		TxtAddrID.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		TxtAddrName= new TextView(this);
		TxtAddrName.setSingleLine(false);
		TxtAddrName.setMaxLines(4);
		// Address text is broken every five words and capped at four lines.
		TxtAddrName.setText(insertNewLineCharAtString(cur.getString(1)+"",5));			
		TxtAddrName.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));		
		TxtAQty = new TextView(this);
		TxtAQty.setPadding(2, 0, 5, 0);
		TxtAQty.setGravity(Gravity.CENTER);
		TxtAQty.setText(cur.getString(2)+"");
		TxtAQty.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
		int i = (TxtAddrName.getLineCount()*TxtAddrName.getLineHeight());
		
		TblRow.addView(TxtBooth);
		TblRow.addView(TxtAddrID);
		TblRow.addView(TxtAddrName);		
		TblRow.addView(TxtAQty);	
		TblRow.setOnClickListener(this);		
		TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void  showDialog()
	{
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true,false);				
	}

	// Inserts a line break after every "step" words
	private String insertNewLineCharAtString(String str,int step)
	{
		StringBuilder sb = new StringBuilder();
		int spaceCounter = 0;
		
        String strArray[] = str.split(" ");
        
		for (int i = 0; i < strArray.length; i++) 
		{
			// For "a b c d e f g" with step 5, the first five words each get a leading space and
			// the sixth sees spaceCounter 5 and starts a new line, giving " a b c d e\nf g"; the
			// result always begins with a space.
			if(spaceCounter==step)
			{
				sb.append('\n');
				sb.append(strArray[i]);
				spaceCounter=0;
			}
			else
			{
				sb.append(" "+strArray[i]);
			}
			spaceCounter++;
		}
		return(sb.toString());		
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
		                
		// Runs when the selection changes, from code or the user, parsing the item as the search
		// button does and reloading the list each time.
		String str = parent.getItemAtPosition(pos).toString();
		if(str.equalsIgnoreCase("Booth - All")){
			VoterDisplay( EtxtAddrSe.getText().toString(),0);
			Log.i("Search Status",EtxtAddrSe.getText()+" "+str);
		}
		else{
			String[] Temp;
			int BoothNo;
			Temp = str.split("-");
			BoothNo=Integer.parseInt(Temp[0]);

			VoterDisplay( EtxtAddrSe.getText().toString(),BoothNo);
			Log.i("Search Status",EtxtAddrSe.getText()+" "+BoothNo);
		}	
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
}
