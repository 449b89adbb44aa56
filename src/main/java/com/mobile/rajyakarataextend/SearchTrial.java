/*
 * Shows the duplicate voter entries for one name passed in the launching intent, with a booth
 * spinner filled from the local database. onCreate reads the language extra before initControl
 * runs, because initControl uses it to pick the title. initControl then reads the name and booth
 * extras, fills the spinner and calls ShowRecords. ShowRecords queries the duplicatesvoters table
 * and hands SearchTrialAdapter one formatted text block per row. The search button reruns
 * ShowRecords and toggles the header height between two fixed values, tracking which one comes
 * next in the stat field.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.adapter.SearchTrialAdapter;
import com.mobile.bean.DuplicateBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class SearchTrial extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	ListView RecordList;
	private ArrayList<DuplicateBean> list_array;
	private SearchTrialAdapter listAdapter;
	DuplicateBean duplicate;
	Button btnBack, btnSearch;
	private Spinner sp;
	EditText etxtSearch;
	LinearLayout headerpanl;
	int stat, file_type;
	TextView tit;
	/**
	 * DPNM and BOOTH are set from intent extras in initControl and are the query parameters
	 * ShowRecords uses; LANG stays empty and is only logged.
	 */
	String DPNM = "", BOOTH = "", LANG = "", srNoInPart = "", language = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchtrial);
		// Must run before initControl, which calls equalsIgnoreCase on language; if the extras or
		// this value are missing, this line or that call throws.
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		duplicate = new DuplicateBean();
		initControl();
		// stat 0 means the next search press sets the header height to 100 pixels; see onClick.
		stat = 0;
	}

	public void initControl() 
	{
		sp = (Spinner) findViewById(R.id.SPBoothList);
		RecordList = (ListView) findViewById(R.id.VTRList);
		btnBack = (Button) findViewById(R.id.back);
		btnSearch = (Button) findViewById(R.id.button1search);
		etxtSearch = (EditText) findViewById(R.id.editText1search);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tit = (TextView) findViewById(R.id.lblselectbooth);
		DPNM = getIntent().getStringExtra("DPNM");
		Log.d("DPNM", "----------->"+DPNM);
		BOOTH = getIntent().getStringExtra("BOOTH");
		Log.d("BOOTH", "----------->"+BOOTH);
		srNoInPart=getIntent().getStringExtra("srNoInPart");

		// Appends the booth value to the label text already set by the layout.
		tit.setText(tit.getText() + " OF " + BOOTH);
		// A language code of M gives the Devanagari title; any other code gives the English one.
		if (language.equalsIgnoreCase("M")) {
			this.setTitle("दुबार यादी");
			

		} else {
			this.setTitle("Duplicate Voters");
		}

		headerpanl = (LinearLayout) findViewById(R.id.searchheaderpanl);

		try 
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery(
							"Select distinct PartNo,BoothName_Unicode from BoothMaster group by PartNo,BoothName order by PartNo",
							null);
			// Index 0 is reserved for the 'Booth - All' entry, so booth rows start at index 1;
			// count is 0 here, so that entry is always added.
			int count = 0;
			if (count == 0) {
				BoothList.add(count, "Booth - All");
			}
			while (cur1.moveToNext()) {
				count++;
				// Each item is 'PartNo-BoothName'; for example, part 12 gives '12-' followed by
				// its booth name.
				BoothList.add(count, cur1.getString(0) + "-" + cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Index 1 is the first row from BoothMaster, not the 'Booth - All' entry.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		}
		catch (Exception e) 
		{
			// A failure here is only logged, and the records list is still loaded below.
			Log.i("Err", e.getMessage());
		}

		// Loads the duplicates for DPNM at once, before any search is pressed.
		ShowRecords("");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void ShowRecords(String SreachTxt) 
	{
		RecordList = (ListView) findViewById(R.id.VTRList);
		list_array = new ArrayList<DuplicateBean>();

		try 
		{
			SQLiteDatabase db1 = DatabaseManagement.initDatabase();
			Cursor cur;
			
			String Qry;
			Log.i("Lang Char", LANG);
			

			// A BOOTH of 'Booth ' in any case matches the name across all parts; any other value
			// is also passed as the partno parameter.
			if (BOOTH.equalsIgnoreCase("Booth ")) {
				Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=?";
				cur = db1.rawQuery(Qry,new String[] {String.valueOf(DPNM)} );
			} 
			else 
			{
				Qry="select constno,partno,srnoinpart,fullname,boothname,address from duplicatesvoters where fullname_unicode=? and partno=?";
				cur = db1.rawQuery(Qry, new String[] {String.valueOf(DPNM),String.valueOf(BOOTH) } );
			}
			Log.i("DPNM",DPNM);

			cur.moveToFirst();

			while (!cur.isAfterLast()) {
				String wardno;
				// FileType from the settings row with id 1 picks the label for the first field: 0
				// ward, 1 gat, any other value constituency; if no row is found, file_type keeps
				// its previous value, which starts at 0.
				String qry1="select FileType from OperatingSettings where id=1";
				Cursor cur2 = db1.rawQuery(qry1, null);
				while(cur2.moveToNext())
				{
					file_type=cur2.getInt(0);
				}
				if(file_type==0)
				{
					// Here only a code of E gives English labels; any other code, including M,
					// gives Devanagari labels.
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nWardNo-";
					} else { 
						wardno = "\nप्रभाग नं.-";
					}
				}
				else if(file_type==1)
				{
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nGatNo-";
					} else { 
						wardno = "\nगट क्र.-";
					}
				}
				else
				{
					if (language.equalsIgnoreCase("E")) {
						wardno = "\nConstNo-";
					} else { 
						wardno = "\nवि.नं.-";
					}
				}
				String record;

				// Columns by index are 0 constno, 1 partno, 2 srnoinpart, 3 fullname, 4 boothname
				// and 5 address; a null column throws in toString, and the catch then skips
				// setting the adapter, so the list view keeps its previous adapter.
				if (language.equalsIgnoreCase("E")) {
					record = (wardno + cur.getString(0).toString() + ", SrNo : "
							+ cur.getString(2).toString() + ", Booth : " + cur.getString(1).toString() + "" +
							"\nName : " + cur.getString(3).toString() +
							"\nBoothName : " +
							cur.getString(4).toString() + "\nAddress : " +
							cur.getString(5).toString()).toString();
				} else {
					record = (wardno + cur.getString(0).toString() + ",अ क्र.: "
							+ cur.getString(2).toString()+ ", बूथ : " + cur.getString(1).toString() + ""
							+ "\nनाव :" + cur.getString(3).toString()
							+ "\nबूथचे नाव  : " + cur.getString(4).toString()
							+ "\nपत्ता : " + cur.getString(5).toString()).toString();
				}

				duplicate = new DuplicateBean(record);
				list_array.add(duplicate);
				cur.moveToNext();
				
			}

			// Each call builds a new adapter over a new list, replacing what the list view showed
			// before.
			listAdapter = new SearchTrialAdapter(SearchTrial.this, list_array);
			RecordList.setAdapter(listAdapter);
			
			cur.close();
		} catch (Exception e) {
			Log.i("Error", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{

		case R.id.back:
			finish();
			break;

		case R.id.button1search:
			// Concatenating with an empty string turns the Editable into a String.
			String txt = etxtSearch.getText() + "";
			ShowRecords(txt);

			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();  // deprecated 
			int height;
			// Alternates the header height: the first press sets 100, the second 50, the third 100
			// again.
			if (stat == 0) {
				height = 100;
				stat = 1;
			} else {
				height = 50;
				stat = 0;
			}

			// Uses the full display width in pixels and replaces the header's existing layout
			// params.
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
			headerpanl.setLayoutParams(parms);

			break;

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
