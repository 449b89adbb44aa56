/*
 * Shows the voters of one polling part with their caste and lets the user assign a caste to the
 * voters checked in the list. The spinner is filled with part numbers and names from BoothMaster,
 * and each selection or Search click calls getVoterData. getVoterData opens a cursor, shows its
 * total, loads a header row and the first 50 voters, and keeps the cursor open in the field cur.
 * Scrolling past the middle of the list starts ListDownloadTask, which takes up to 10 more rows
 * from that cursor, locking on the activity just as getVoterData does when it closes the cursor.
 * Choosing a caste in the inner dialog writes the caste id to VoterList for each checked entry,
 * clears the checks and runs the search again.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.adapter.CastDistVoterAdapter;
import com.mobile.bean.CastDistVoterBean;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;

public class CastWiseDist extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	/**
	 * Rows shown in the list; a new list is made on every query and handed to a fresh adapter.
	 */
	ArrayList<CastDistVoterBean> arrayOfUsers;
	ProgressDialog pd;
	private LinearLayout MainPanel;
	private LinearLayout FooterPanel;
	private TextView TxtTit;
	private Button BtnBack; 
	private Button BtnSearch;
	private Button BtnLngCh;
	private EditText EtxtTblSe;
	private Button BtnSetCast;
	private Spinner sp;
	Resources r;
	private TableLayout TblView;
	private TableRow TblRow;
	private TextView TxtSrno;
	private CheckBox ChkBox;
	private TextView TxtFName;
	private TextView TxtCName;
	private TextView txtTot;
	
	/**
	 * Row counter for the first page in getVoterData; getDataRow also reads it to shade even rows
	 * grey.
	 */
	int count;
	/**
	 * Open result cursor of the current query, shared with ListDownloadTask; both sides guard it
	 * with a lock on this activity.
	 */
	Cursor cur= null;
	CastDistVoterBean castBean ;
	CastDistVoterAdapter  adapter;
	ListView listView;
	/**
	 * Name column used in queries: FullName, or FullName_Unicode when the language extra is "M".
	 */
	String StrUni="FullName";
	String language="";
	/**
	 * Static, so every instance of this activity shares one value; onScroll updates it with the
	 * list's first visible row.
	 */
	public static int VisiblePosition=0;
	Parcelable state;
	int CountForList = 0;
	LinearLayout l1;
	LinearLayout l2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.castwisedist);
		sp = (Spinner) findViewById(R.id.SPCastDBoothName);
		r=getResources();
		BtnBack = (Button) findViewById(R.id.BtnCastWDBack);
		BtnBack.setOnClickListener(this);
		TxtTit = (TextView) findViewById(R.id.lblselectbooth);
		BtnSetCast=(Button) findViewById(R.id.BtnCDSetCast);
		BtnSetCast.setOnClickListener(this);
		txtTot=(TextView) findViewById(R.id.txtTot);
		setTitle("Caste Wise Distribution");
		BtnSearch = (Button) findViewById(R.id.BtnCastWDSearch);
		listView=(ListView)findViewById(R.id.castList);
		
		BtnSearch.setOnClickListener(this);
		EtxtTblSe=(EditText)findViewById(R.id.CastWDTxtSearch);
		// Throws if the activity is started without extras; the "language" extra picks the column
		// set for both booth names and voter names.
		language = this.getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		if (language.equalsIgnoreCase("M")) {
		
			StrUni="FullName_Unicode";
			BtnSetCast.setText("जात लावा");
			BoothInit("BoothName_Unicode");
			// Runs the first query straight away, using whatever item the spinner holds after
			// BoothInit.
			BtnSearch.performClick();
		}else {
			StrUni="FullName";
			BtnSetCast.setText("Set Caste");
			BoothInit("BoothName");
			BtnSearch.performClick();
		}
		
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Fills the spinner with "PartNo-Name" strings, taking the name from the column StrMarEng;
	 * callers later split on "-" and use the part before it as the part number. Any exception
	 * leaves the spinner as it was.
	 */
	public void BoothInit(String StrMarEng)
	{
		try 
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> BoothList = new ArrayList<String>();
			// The column name is joined into the SQL text, not bound, so it must come from this
			// class (BoothName or BoothName_Unicode).
			Cursor cur1 = db.rawQuery("Select distinct PartNo,"+StrMarEng+" from BoothMaster group by PartNo,BoothName order by PartNo", null);
			int count=0;
			while (cur1.moveToNext()) 
			{
				BoothList.add(count, cur1.getString(0)+"-"+cur1.getString(1)); 
				count++;
			}
		
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Registering the listener means onItemSelected, and so a query, also runs when the
			// spinner makes its first selection.
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.BtnCDSetCast:
			
			CastWiseList ObjCWL = new CastWiseList(this);
			ObjCWL.show();
			break;
			
		case R.id.BtnCastWDSearch:
			
			// Takes the part number from the spinner label, for example "12-School" gives "12".
			String[] str = sp.getSelectedItem().toString().split("-");
			getVoterData(EtxtTblSe.getText().toString(),str[0]);
			break;
			
		case R.id.BtnCastWDBack:
			finish();
			break;
			
		}
		
	}
	
	/**
	 * Replaces the list with the voters of the selected part whose name contains SearchTxt. The
	 * part number is read again from the spinner, so the BoothNo argument does not change the
	 * query. Errors are shown as a toast.
	 */
	public void getVoterData(String SearchTxt,String BoothNo)
	{
		try 
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			String qry="";
			String[] args;
			String[] str = sp.getSelectedItem().toString().split("-");
			
			// The part must always be equal; without search text "%%" matches every non-null name.
			if (!SearchTxt.equalsIgnoreCase("")) {
				
				qry=  "select a.srnoinpart,a."+StrUni+",b.castname from voterlist a left join castmaster b " 
						+" on a.castid=b.castid where a."+StrUni+" like ? and a.partno=? order by a.partno,a.srnoinpart";
				args = new String[] { "%"+SearchTxt+"%", str[0] };
				Log.d("qry", "--------->"+qry);
				
			}else {
			qry=  "select a.srnoinpart,a."+StrUni+",b.castname from voterlist a left join castmaster b " 
						+" on a.castid=b.castid where a."+StrUni+" like ? and a.partno=? order by a.partno,a.srnoinpart";
			args = new String[] { "%"+SearchTxt+"%", str[0] };
		    Log.d("qry", "--------->"+qry);
			}
			// Locks on the activity, the same lock ListDownloadTask holds while reading, so a
			// background read never meets a cursor being closed.
			synchronized (this) {
				if (cur != null) {
					cur.close();
					cur = null;
				}
			}
			// Starts at 1 so that the loop below breaks after its 50th voter row, giving 51
			// entries with the header.
			count = 1;
			
			cur = db.rawQuery(qry, args);
			
			txtTot.setText("Total="+cur.getCount());
			
			arrayOfUsers = new ArrayList<CastDistVoterBean>();
			adapter = new CastDistVoterAdapter(this, arrayOfUsers);
			
			// Records the first visible row and its pixel offset before the new adapter is set,
			// then scrolls back to them so the view does not jump to the top.
			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			notifyAdapter();
			
			listView.setSelectionFromTop(index, top);
			// header row of the list
			castBean = new CastDistVoterBean("SrNo","Name","Cast");
			adapter.add(castBean);
			
			// only the first rows are loaded here; the rest follow while scrolling
			if (cur != null) {	
				while(cur.moveToNext()){
				
				
				// A voter with no CastMaster match gets an empty caste, because the left join
				// returns null in column 2.
				castBean = new CastDistVoterBean(""+cur.getString(0),""+cur.getString(1), cur.isNull(2) ? "" : cur.getString(2));
						adapter.add(castBean);
						
						if (count==50) {	
						break;
						}else{
							count++;
							 
						}
						System.gc();
			
			  }
		 }
		
		
			// Set again on every query; each call replaces the previous listener.
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            	
            		VisiblePosition=listView.getFirstVisiblePosition();
					l1 = (LinearLayout)findViewById(R.id.tblheaderpanel);
					l2 = (LinearLayout)findViewById(R.id.CastWDmiddelpn);
	
					Log.i("VisiblePosition----------------------------->", String.valueOf(VisiblePosition));
	
					listView.getLastVisiblePosition();
	                listView.getCount();
	                Log.d("listView.getCount()","----------->"+listView.getCount());
	            	
					runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// past the middle of the list: load more rows from the cursor
						 if (listView.getFirstVisiblePosition() > (listView.getCount() / 2)) {
							 
							 ListDownloadTask downloadtask = new ListDownloadTask();
							 downloadtask.execute(new Cursor[0]);
	
					  }
					}
				});
               
            }
        });
			
		} catch (Exception err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
/**
 * Sets the adapter and refreshes it on the UI thread, so it can also be called from other threads.
 */
private void notifyAdapter()
 {
    runOnUiThread(new Runnable()
     {
      @Override
      public void run()
       {
        listView.setAdapter(adapter);
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
       }});
}

     /**
      * Reads the next rows from the shared cursor in the background; each row is posted to the UI
      * thread because adapter.add must not be called from this thread.
      */
     class ListDownloadTask extends AsyncTask<Cursor,Void,CastDistVoterAdapter>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected CastDistVoterAdapter doInBackground(Cursor... params) {
			int TempCount = 0;
			
					if (cur != null) {	
					synchronized (CastWiseDist.this) {
					// Stops after 10 rows, when the cursor runs out, or when getVoterData has
					// cleared cur.
					while(cur != null && TempCount < 10 && cur.moveToNext()){
						
							
							castBean = new CastDistVoterBean(""+cur.getString(0),""+cur.getString(1), cur.isNull(2) ? "" : cur.getString(2));
							Log.d("Cast", ""+castBean);
							if (TempCount==10) {	
							break;
							}else{
							TempCount++;
							CountForList++;
							
							try 
							{
								// The adapter and the bean are copied into finals so that the
								// posted runnable keeps these two even if getVoterData swaps the
								// fields.
								final CastDistVoterAdapter target = adapter;
								final CastDistVoterBean bean = castBean;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										target.add(bean);
									}
								});
							} 
							catch (Exception e)
							{
							}
						   }
					}
			
			}
			}
			return adapter;
		}


		
		@Override
		protected void onPostExecute(CastDistVoterAdapter cast_adapter) {
			super.onPostExecute(cast_adapter);
			adapter.add(cast_adapter);
		}
		
	}

	public void showDialog()
	{
		pd = ProgressDialog.show(this, "Loading..", "Please Wait...", true, false);	
	}
	
	/**
	 * Builds one table row with a checkbox, the serial number, the name wrapped two words per
	 * line, and the caste or "No" when the caste text is blank.
	 */
	public void getDataRow(Cursor cur)
	{
		TblRow=new TableRow(this);
		
		TxtSrno=new TextView(this);
		TxtSrno.setPadding(2, 0, 5, 0);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setMinHeight(100);
		TxtSrno.setText(""+cur.getString(0));
		
		ChkBox=new CheckBox(this);
		ChkBox.setPadding(2, 0, 5, 0);
		ChkBox.setGravity(Gravity.CENTER);
		ChkBox.setChecked(false);
		
		TxtFName=new TextView(this);
		TxtFName.setPadding(2, 0, 5, 0);
		TxtFName.setMinHeight(100);
		
		String FName = insertNewLineCharAtString(""+cur.getString(1),2);
		TxtFName.setText(FName);

		
		TxtCName=new TextView(this);
		TxtCName.setPadding(2, 0, 5, 0);
		TxtCName.setMinHeight(100);
		TxtCName.setGravity(Gravity.CENTER);
		String chkstr=cur.getString(2).toString();
		if(isNullOrBlank(chkstr))
		{
			TxtCName.setText("No");
		}
		else
		{
			TxtCName.setText(""+cur.getString(2));
		}
		TblRow.addView(ChkBox);
		TblRow.addView(TxtSrno);
		TblRow.addView(TxtFName);
		TblRow.addView(TxtCName);
		
		// Uses the count field, so the shading follows the counter of the current load and not the
		// row's own position.
		if(count%2==0){TblRow.setBackgroundColor(Color.LTGRAY);}
		
		TblView.addView(TblRow,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
	}
	
	// breaks the name onto a new line after every "step" words
	private String insertNewLineCharAtString(String str, int step) {
	    StringBuilder sb = new StringBuilder();
	    int spaceCounter = 0;
	    String[] strArray = str.split(" ");
	    for(int i=0;i<strArray.length;i++){
	    if (spaceCounter==step) {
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
	    return sb.toString();
	} 
	
	/**
	 * Child views cover only the rows on screen, so only visible checked rows get the new
	 * ColourNo; child 0 is skipped.
	 */
	public void setColour(int colorNo)
	{
		int count = listView.getChildCount();
		
		for (int i=0; i < count; i++)
		{
			View view = listView.getChildAt(i);
			TextView srno = (TextView) view.findViewById(R.id.castSrNo);
			
			if(i >= 1)
			{
				CheckBox chk =(CheckBox) view.findViewById(R.id.castCheck);
				if(chk.isChecked())
				{
					String[] colNms={"ColourNo"};
					String[] val = {""+colorNo,srno.getText()+""};
					DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=?", val);
					DialogBox DB=new DialogBox(this);
					Log.i("Value of table", String.valueOf(colorNo)+srno.getText().toString()+"-"+String.valueOf(chk.isChecked()));
				}
			}
		}
	}
	
	/**
	 * Clears the selected flag of every entry in checked_array, but changes the checkbox only
	 * where a child view exists at the same index, because off-screen rows have no view.
	 */
	public void deSelcectRecord()
	{
		
		int count = listView.getChildCount();
		
		if(count == 102)
		{
			count = count-1;
		}
		
		for (int i = 0; i < adapter.checked_array.size(); i++)
		{
          View view = listView.getChildAt(i);
          
          TextView srno = (view == null) ? null : (TextView) view.findViewById(R.id.castSrNo);
          
          CheckBox chk = (view == null) ? null : (CheckBox) view.findViewById(R.id.castCheck);
         if (adapter.checked_array.get(i).isSelected()){
        	 adapter.checked_array.get(i).setSelected(false);
        	 if (chk != null) {
        		 chk.setChecked(adapter.checked_array.get(i).isSelected());
        	 }
        }
        
		
		}
	}

	/**
	 * Writes CastID and the current OnlineUPDateStatus setting to VoterList for each entry in
	 * checked_array, matching by serial number and, unless the spinner label is "Booth ", also by
	 * part number.
	 */
	public void setCast(int CastID)
	{
		String[] str = sp.getSelectedItem().toString().split("-");
		
		int count = listView.getChildCount();
		
		ArrayList<String> Slount = new ArrayList<String>();
		
		if(count == 102)
		{
			count = count-1;
		}
		
		
		
		SQLiteDatabase db=DatabaseManagement.initDatabase();
		Cursor cur1= db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
		// Stays 0 when operatingsettings has no row with id 1.
		int OnlineUPDateStatus=0 ;
		if (cur1.moveToNext()) 
		{
			OnlineUPDateStatus=cur1.getInt(0);
		}
		cur1.close();
		
		for(int j = 0; j < adapter.checked_array.size(); j++)
		{
			String[] colNms={"Castid","OnlineUPDateStatus"};
			// val lists the two new column values followed by the serial number and part; val1
			// lists the same without the part.
			String[] val = {""+CastID,""+OnlineUPDateStatus,""+adapter.checked_array.get(j).getSrNo(),""+str[0]};
			String[] val1 = {""+CastID,""+OnlineUPDateStatus,""+adapter.checked_array.get(j).getSrNo()};
			  if (str[0].equalsIgnoreCase("Booth ")) 
			  {
				  DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? ", val1);
			  }
			  else
			  {
				  DatabaseManagement.updateTable("VoterList", colNms, " where SRNOINPART=? and partno=?", val);
			  }
				
				Log.i("Value of table", String.valueOf(CastID)+adapter.checked_array.get(j).getSrNo()+"-"+String.valueOf(adapter.checked_array.get(j).isSelected()));
		}
	}
	
	/**
	 * Caste picker shown over the voter list; it lists "id-name" rows and, once one is tapped,
	 * applies that caste to the checked voters.
	 */
	class CastWiseList extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener
	{
	
		Button BtnBack;
		Button BtnSearch;
		EditText EtxtSearch;
		ListView CastListPanel;
		private ArrayAdapter<String> listAdapter; 
		public CastWiseList(Context context) 
		{
			super(context);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.castwiselist);
			BtnBack = (Button) findViewById(R.id.BtnCastListBack);
			BtnSearch = (Button) findViewById(R.id.BtnCastListSearch);
			EtxtSearch=(EditText) findViewById(R.id.CastListTxtSearch);
			CastListPanel = (ListView) findViewById(R.id.castlist);
			
			BtnBack.setOnClickListener(this);
			BtnSearch.setOnClickListener(this);
		
			setTitle("Select Cast");
			displayCast();
			CastListPanel.setOnItemClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.BtnCastListSearch:
				
				displayCast();
				break;
				
			case R.id.BtnCastListBack:
				this.dismiss();
				break;
			}
		}
		
		public void displayCast()
		{
			String[] header = new String[] { "Cast Name" };
			ArrayList<String> itemList = new ArrayList<String>();  
			itemList.addAll( Arrays.asList(header) );
			listAdapter = new ArrayAdapter<String>(getContext(),R.layout.cast_row);
			
			try 
			{
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				// The search text is bound as a LIKE argument wrapped in %, so empty text lists
				// every caste; rows with id "0" are left out below.
				Cursor cur= db.rawQuery("Select Castid,CastName from CastMaster where CastName like ?", new String[] { "%"+EtxtSearch.getText()+"%" });
				while (cur.moveToNext()) 
				{
					if(!(cur.getString(0).equalsIgnoreCase("0")))
					{
					listAdapter.add(cur.getString(0).toString()+"-"+cur.getString(1).toString());
					}
				}
				cur.close();
				db.close();
			}
			catch(Exception err)
			{
				System.out.print(err.getMessage());
			}
			CastListPanel.setAdapter(listAdapter);
		}
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
				// the row text starts with the cast id, e.g. "12-Name"
				TextView TxtSrno=(TextView)arg1;
				int srno=Integer.parseInt(String.valueOf(TxtSrno.getText()+"").split("-")[0]);	
				setCast(srno);
				deSelcectRecord();
				
				// This local value shadows the static VisiblePosition; it is captured by the
				// runnable below to restore the scroll position.
				int VisiblePosition=listView.getFirstVisiblePosition();
				BtnSearch.performClick();
				l1 = (LinearLayout)findViewById(R.id.tblheaderpanel);
				l2 = (LinearLayout)findViewById(R.id.CastWDmiddelpn);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 listView.setSelection(VisiblePosition);
					}
				});
				
				this.dismiss();
			
		}
	
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The query runs in a runnable posted to the main looper, so it runs on the UI thread and
		// the dialog is closed at the end of that same runnable.
		ProgressDialog pd = ProgressDialog.show(CastWiseDist.this, "Loading..", "Please Wait...", true, false);
							    
		Handler handler = new Handler(getBaseContext().getMainLooper());
		handler.post( new Runnable(){
		public void run(){	 
			String[] str = sp.getSelectedItem().toString().split("-");
			
			// A label whose part before "-" is "Booth " sends "0" as the booth number.
			if (str[0].equals("Booth ")) 
			{getVoterData(EtxtTblSe.getText().toString(),"0");}
			
			else
			{getVoterData(EtxtTblSe.getText().toString(),str[0]);}
	   	 	
	   	 	pd.dismiss();

		     }
		});
				 
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	public static boolean isNull(String str)
	{
		boolean result = true;
		if(str!=null)
		{
			result = false;
		}
		return result;
	}
	/**
	 * isNull is tested first, so trim is never called on null.
	 */
	public static boolean isNullOrBlank(String param) 
	{
	    return isNull(param) || param.trim().length() == 0;
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Saves the scroll position, runs the search again to reload the list, and then posts the
        // restore so it runs after the new adapter is set.
        int VisiblePosition=listView.getFirstVisiblePosition();
        	
      	BtnSearch.performClick();
            
		  	l1 = (LinearLayout)findViewById(R.id.tblheaderpanel);
		    l2 = (LinearLayout)findViewById(R.id.CastWDmiddelpn);
			runOnUiThread(new Runnable() {
					
			@Override
			public void run() {
			listView.setSelection(VisiblePosition);
			}
		});
	
    }
	
}
