/*
 * Shows the voters of one household and lets the user set a caste or colour code on all of them at
 * once. The household is chosen by the part, surname id, house and section numbers passed in the
 * intent. initControls reads the matching voterlist rows into both the visible list and GblArr,
 * and setCast and setColour later loop over GblArr to update each member. Tapping a voter opens
 * VoterDetails_For_Family with that voter's part and serial numbers. The two dialogs opened from
 * onClick pass a caste id or colour number to the update methods.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import lorvovo.DatabaseManagement;

public class Family_Wise_List extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Button btnCast, btnSetColor, btnBack;
	ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	String HouseNo, SectionNo, Partno, SurName;
	ListView listView1;
	/**
	 * One row per household voter, in query order, holding {part number, serial number in part}.
	 * setCast and setColour use it as the list of records to update, so initControls must fill it
	 * before either dialog acts.
	 */
	public int[][] GblArr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family__wise__list);
		setTitle("Family Wise List");
		initControls();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	public void initControls() {
		btnCast = (Button) findViewById(R.id.btnSetCast);
		btnSetColor = (Button) findViewById(R.id.btnSetColor);
		btnBack = (Button) findViewById(R.id.btnfamwlback);

		btnCast.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSetColor.setOnClickListener(this);
		
		listView1 = (ListView) findViewById(R.id.listView1);
		
		// Each extra goes through String.valueOf in the query arguments, so a missing one is sent
		// as the text "null".
		Partno = getIntent().getStringExtra("PARTNO");		 
		SurName = getIntent().getStringExtra("SURNAME");
		HouseNo = getIntent().getStringExtra("HOUSENO");
		SectionNo = getIntent().getStringExtra("SECTIONNO");
		
		Toast.makeText(getBaseContext(), Partno+"-"+SurName+"-"+HouseNo+"-"+SectionNo, Toast.LENGTH_LONG).show();
		
		listAdapter = new ArrayAdapter<String>(Family_Wise_List.this, R.layout.simplerow);
		 
		SQLiteDatabase db = null;
		Cursor cur = null;
		
		try {
					
					db = DatabaseManagement.initDatabase();
					cur = db.rawQuery("select Constno,partno,srnoinpart,fullname from voterlist where PARTNO=? and surnameid=? and houseno=? and sectionno=?",
							new String[] { String.valueOf(Partno), String.valueOf(SurName), String.valueOf(HouseNo), String.valueOf(SectionNo) });
					int dim = cur.getCount();
					// Sized from the cursor count so each fetched row gets one slot, and r walks
					// it in step with the cursor.
					GblArr = new int[dim][2];
				    
					int r = 0;
					while (cur.moveToNext()) {	
						// Row text is "part-serial name", so part 12, serial 345 and name Name
						// give "12-345 Name". onItemClick later parses this same text.
						listAdapter.add(cur.getString(1)
								.toString() + "-" + cur.getString(2).toString() +" "+cur.getString(3));
						
						// Rebuilds the part-serial prefix and splits it back out: "12-345" splits
						// on "-" into "12" and "345", and the split on a space keeps only "345".
						// Both must be integers, or parseInt throws and the catch below stops
						// filling GblArr.
						String part_srno = cur.getString(1).toString() + "-" + cur.getString(2).toString();
						String splStr[] = part_srno.split("-");
						String partno = splStr[0];				
						String srno = splStr[1].split(" ")[0];
						
						GblArr[r][0] = Integer.parseInt(partno);
						GblArr[r][1] = Integer.parseInt(srno);
				
						Log.e("Array Value :" ,GblArr[r][0]+"-"+GblArr[r][1]);
						r=r+1;
				    }
				  
		}	
			catch(Exception e)
			{
				Log.e("Error", e.getMessage());
			}
			finally
			{
				if (cur != null)
					cur.close();
				db.close();
			}
				
		// Set after the try, so the list shows whatever rows were added even when reading stopped
		// part way.
		listView1.setAdapter(listAdapter);
		listView1.setOnItemClickListener(this);
	} // end of initControls

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.family__wise__list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSetColor:	// Set Colour

			 // Each button in this dialog writes one colour number to every household voter
			 // through setColour: Fix 0, Known 1, Doubtfull 2, Opp 3, UnKnown 4. BtnAll only
			 // closes the dialog.
			 final Dialog myDialog1 = new Dialog(this);		
			 myDialog1.setContentView(R.layout.testdialog);
			 myDialog1.setTitle("Select Colour");			 
			 myDialog1.setCancelable(true);
			 
			
			 Button  BtnClose1 = (Button) myDialog1.findViewById(R.id.BtnAll);
			 Button BtnFix   = (Button)myDialog1.findViewById(R.id.BtnFix);
			 Button BtnKnown = (Button)myDialog1.findViewById(R.id.BtnKnown);
			 Button BtnOpp   = (Button)myDialog1.findViewById(R.id.BtnOpp);	 
			 Button BtnDoubtfull = (Button)myDialog1.findViewById(R.id.BtnDoubtfull);
			 Button BtnUnKnown = (Button)myDialog1.findViewById(R.id.BtnUnknown);
			 
			 BtnClose1.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							myDialog1.dismiss();						
						}		
				});
			 
			 BtnFix.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[Green]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(0);				
						myDialog1.dismiss();					
					}		
			});
			 
			 BtnDoubtfull.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[Blue]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(2);				
						myDialog1.dismiss();					
					}		
			});
			 
			 BtnOpp.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[Red]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(3);				
						myDialog1.dismiss();					
					}		
			});
			 
			 BtnKnown.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[Yellow]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(1);				
						myDialog1.dismiss();					
					}		
			});
			 
			 BtnUnKnown.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Toast.makeText(getBaseContext(), "[White]Record is Updated..!!", Toast.LENGTH_SHORT).show();
						setColour(4);				
						myDialog1.dismiss();					
					}		
			});
			
		 myDialog1.show();
		
		 
		 break;
		 
		case R.id.btnSetCast:	// cast
		  // This dialog lists CastMaster rows under a fixed header and applies the tapped caste id
		  // to every household voter through setCast.
		  final Dialog myDialog = new Dialog(this);		
		  myDialog.setContentView(R.layout.cast);
		  myDialog.setTitle("Set Cast");			 
		  myDialog.setCancelable(true);
		 
		 Button BtnClose = (Button) myDialog.findViewById(R.id.BtnCastBack);
		 mainListView = (ListView) myDialog.findViewById(R.id.cmainListView);
		 		 	 
		 BtnClose.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						myDialog.dismiss();						
					}		
			});
		 
		 myDialog.show();
		 
		// The header takes position 0 of the list, so the item handler below ignores taps on it.
		String[] header = new String[] { "Cast Name" };
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.addAll(Arrays.asList(header));

		ArrayAdapter<String> listAdapter1 = new ArrayAdapter<String>(Family_Wise_List.this, R.layout.simplerow, itemList);

		try
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);			
			SQLiteDatabase db = DatabaseManagement.initDatabase();	
				Cursor cur = db.rawQuery("Select Castid,CastName from CastMaster order by castid",null);
			    while (cur.moveToNext()) {			
				// Each entry reads "castid-castname", such as "7-Name", which the item handler
				// splits on "-" to recover 7.
				listAdapter1.add(cur.getString(0).toString() +"-"+cur.getString(1).toString());
		      }
			    cur.close();
			    db.close();
		}	
			catch(Exception e)
			{
				Log.e("Error", e.getMessage());			
			}
		
		mainListView.setAdapter(listAdapter1);
		
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				Toast.makeText(getBaseContext(), mainListView.getItemAtPosition(arg2)
								.toString(), Toast.LENGTH_LONG).show();
				
				if (arg2 == 0)
					return;
				// Only the text before the first "-" is parsed, so a caste name containing "-"
				// still yields the right id.
				String Ary =mainListView.getItemAtPosition(arg2).toString();
				String splStr[] = Ary.split("-");		
				setCast(Integer.parseInt(splStr[0]));
				Log.e("Value of SplStr", splStr[0]);
			}

		});// end of main List Item selected event
		
		break;
			
		case R.id.btnfamwlback:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

		// Parses the row text built in initControls, so "12-345 Name" gives part "12" and serial
		// "345". Both are passed on as string extras.
		String part_srno = listView1.getItemAtPosition(arg2).toString();
		String splStr[] = part_srno.split("-");
		
		String partno = splStr[0];				
		String srno = splStr[1].split(" ")[0];

		Log.e("REcord", splStr[0] + "-" + splStr[1]);

		Intent intent = new Intent(Family_Wise_List.this,
				VoterDetails_For_Family.class);

		try {
			Bundle bnd = new Bundle();
			bnd.putString("SRNO", srno+"");
			bnd.putString("PARTNO", partno+"");
			intent.putExtras(bnd);
		} catch (NullPointerException e1) {
			Log.i("Matadar Appli Error", "Can't find bundle");
		} finally {
			// Runs in finally, so the details screen opens even when building the extras fails.
			startActivity(intent);
		}
	} // end of listview1 clicked event
	
	 /**
	  * Writes CastID and the current OnlineUPDateStatus into every VoterList row named in GblArr,
	  * one update per voter.
	  */
	 public void setCast(int CastID)
	 { 
		 Toast.makeText(getBaseContext(), "CastId"+CastID, Toast.LENGTH_LONG).show();
		 int OnlineUPDateStatus=0;
		 SQLiteDatabase db = DatabaseManagement.initDatabase();
		
	     // Reads the flag from settings row 1. With no such row, the default 0 is written instead.
	     Cursor	cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
	     if (cur1.moveToNext()) 		
	     {
	    	OnlineUPDateStatus = cur1.getInt(0);
	     }
	     cur1.close();
		 	
				 for(int i=0; i<GblArr.length;i++)
				 {
					  String[] colNms = { "Castid" , "OnlineUPDateStatus"};
					  // The two new column values come first, then the serial number and part
					  // number in the order of the where-clause placeholders.
					  String[] val = {CastID+"",OnlineUPDateStatus+"",GblArr[i][1]+"",GblArr[i][0]+""};				 	
					  String sts = DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=?", val);				 	
					  Log.i("QueryResults", sts);
				 }		
				 db.close();
	 }
	 
	 /**
	  * Follows the same pattern as setCast, writing colorNo into ColourNo together with the
	  * settings flag for each voter in GblArr.
	  */
	 public void setColour(int colorNo)
	 {
		 
		 int OnlineUPDateStatus=0;
		 
		 SQLiteDatabase db = DatabaseManagement.initDatabase();
		 Cursor	cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1",null);
		 
		  if (cur1.moveToNext()) 		
		     {
			  OnlineUPDateStatus = cur1.getInt(0);
		     }
		  cur1.close();
		  
		 
		 for(int i=0; i<GblArr.length;i++)
		 {
		  String[] colNms = { "ColourNo" , "OnlineUPDateStatus"};
		  String[] val = {colorNo+"",OnlineUPDateStatus+"",GblArr[i][1]+"",GblArr[i][0]+""};				 	
		   DatabaseManagement.updateTable("VoterList",colNms," where SRNOINPART=? and partno=? ", val);
		 }	
		 db.close();
		 
	
	 }
}
