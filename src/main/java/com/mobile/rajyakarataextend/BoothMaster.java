/*
 * Lists the booths stored in the BoothMaster table and opens BoothUpdation to edit them. onCreate
 * reads the "language" extra, shows the voterlist row count, makes sure the SrnoFrom and SrnoTo
 * columns exist, then calls initData with the name column for that language. The refresh button
 * repeats that same choice. initData rebuilds the adapter and mainListView fields, which the
 * periodic refresh in init then reuses, so initData has to run before init.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.adapter.BootheMasterAdapter;
import com.mobile.bean.BoothMasterBean;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class BoothMaster extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Button BtnBack;
	private TextView txtTit;
	private Button btnRefresh,BtnLngCh;
	private ArrayAdapter<String> listAdapter;
	BootheMasterAdapter adapter;
	ListView listView;
	private ListView mainListView ;
	BoothMasterBean boothMaster;
	/**
	 * Holds the "language" extra. "E" in any letter case selects the English title and BoothName
	 * column, and any other value selects the Unicode ones.
	 */
	String language="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booth);
		BtnBack=(Button) findViewById(R.id.BtnBoothBack);
		txtTit=(TextView) findViewById(R.id.lblselectbooth);
		btnRefresh=(Button) findViewById(R.id.btnRefresh);
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Makes the same choice as the end of onCreate, so a refresh rereads BoothMaster
				// in the current language.
				if(language.equalsIgnoreCase("E")){
					setTitle("Booth");
					initData("BoothName");
				}else{
					setTitle("बूथ");
					initData("BoothName_Unicode");
				}
				
			}
		});
		BtnBack.setOnClickListener(this);
		SQLiteDatabase db=DatabaseManagement.initDatabase();
		// count(*) always yields one row, so moveToNext succeeds even on an empty table, where the
		// label reads "Ward Total :0".
		Cursor cur=db.rawQuery("select count(*) as Total from voterlist", null);
		if(cur.moveToNext()){
			txtTit.setText("Ward Total :"+cur.getString(0).toString());
		}
		cur.close();
		// SQLite refuses to add a column that already exists, so these statements throw once the
		// columns are present. The catch lets onCreate go on to load the list. If SrnoFrom already
		// exists, SrnoTo is not attempted here. initData selects both columns.
		try{
			db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoFrom integer DEFAULT 0");
			db.execSQL("ALTER TABLE BoothMaster ADD COLUMN SrnoTo integer DEFAULT 0");
			db.close();
			}catch(Exception e){
				Log.e("Sql Exception", e.getMessage());
			}
		db.close();
		db.close();
		if(language.equalsIgnoreCase("E")){
			setTitle("Booth");
			initData("BoothName");
		}else{
			setTitle("बूथ");
			initData("BoothName_Unicode");
		}
	}
	
	/**
	 * Once called, the runnable reposts itself every 60000 ms and rebinds the adapter that
	 * initData last built. It needs initData to have set adapter and mainListView first.
	 */
	public void init(){
		Handler handler = new Handler();
		Runnable refresh = new Runnable() {
            public void run() {
                adapter.notifyDataSetChanged();
                mainListView.setAdapter(adapter);
                handler.postDelayed(this, 60000);
            }
		};
		handler.postDelayed(refresh, 60000);
	}
	
	/**
	 * StrUni is pasted into the SELECT as a column name, so it must be BoothName or
	 * BoothName_Unicode, as the callers pass. Each call builds a fresh adapter from all
	 * BoothMaster rows sorted by partno. An exception before setAdapter is swallowed, and the list
	 * keeps its previous adapter.
	 */
	public void initData(String StrUni){
        SQLiteDatabase db = null;
        try {
                mainListView = (ListView) findViewById( R.id.boothmainListView );
                if(mainListView.getCount()>0){
                       mainListView.invalidateViews();
                }
                String []mobileArray;
                if(StrUni.equalsIgnoreCase("BoothName_Unicode")){
                    mobileArray= new String[]{"बूथचे नांव."};			
                }else{
                	mobileArray= new String[]{"Booth Name"};
                }
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                db = DatabaseManagement.initDatabase();
                Cursor cur=db.rawQuery("Select partno,"+StrUni+",males,female,boothtotal,ConstNo,id,srnofrom,srnoto from BoothMaster order by partno asc", null);            	            	
                ArrayList<BoothMasterBean> arrayOfUsers = new ArrayList<BoothMasterBean>();            
                adapter = new BootheMasterAdapter(this,arrayOfUsers,mainListView);
                mainListView.setDivider(null);
                if(cur!=null){
                   while(cur.moveToNext()){
                	   Log.d("StrUni", "----------->"+cur.getString(1));
                	   // Concatenating "" turns a null in the first five columns into the text
                	   // "null", so a booth with no males value shows "null". The last four
                	   // columns are passed as they are and may be null.
                	   boothMaster= new BoothMasterBean(cur.getString(0)+"",cur.getString(1)+"",cur.getString(2)+"",cur.getString(3)+"",cur.getString(4)+"",cur.getString(5),cur.getString(6),cur.getString(7),cur.getString(8));
                	   adapter.add(boothMaster);
                   }
                   cur.close();
                }
                mainListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        finally{
               db.close();
        }
 }

	/**
	 * The BtnBack click opens BoothUpdation and hands on the language extra.
	 */
	@Override
	public void onClick(View v) {
		Intent in=new Intent(getBaseContext(), BoothUpdation.class);
		in.putExtra("language", language);
		startActivity(in);
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the tapped booth bean, then opens BoothUpdation with only the language extra.
		boothMaster=(BoothMasterBean) parent.getItemAtPosition(position);
		TextView view1=(TextView) view.findViewById(R.id.boothName);
		String wardNo=boothMaster.getBooth();
		String boothNo=boothMaster.getFullname();
		String boothName=boothMaster.getFullname();
		Intent intent=new Intent(BoothMaster.this, BoothUpdation.class);
		intent.putExtra("language", language);
		startActivity(intent);
	}

}
