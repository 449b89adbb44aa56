/*
 * Static helpers that read BoothMaster to build booth choices: they fill a spinner, return the
 * lowest part number with its ConstNo, and list the distinct ConstNo values. Each list starts with
 * an "All" entry.
 */
package com.mobile.rajyakarataextended;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class GetDetails 
{
	
	 public static void addBooth(Context activity,Spinner sp)
	   	{
		 try
		  {
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				ArrayList<String> BoothList = new ArrayList<String>();				
					//Booth Details
			           
					 
					Cursor cur1 = db.rawQuery("Select distinct PartNo,BoothName_Unicode,ConstNo from BoothMaster group by PartNo,BoothName order by PartNo",null);					 
					int count = 0;
					if(count == 0) 
					{
					  // Index 0 is always "Booth - All". Entries follow as
					  // "ConstNo-PartNo-BoothName_Unicode", and setSelection(1) below preselects
					  // the first real booth.
					  BoothList.add(count,"Booth - All");
				    }
					
					while (cur1.moveToNext()) 
					{
						 count = count +1;
						BoothList.add(count,cur1.getString(2)+"-"+cur1.getString(0)+"-"+cur1.getString(1));
					} // end of while
					cur1.close();
					
					ArrayAdapter aa = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_item,BoothList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp.setAdapter(aa);
					sp.setSelection(1);
					cur1.close();				
					db.close();
		  }
		  catch(Exception ex)
		  {
			  Log.e("Err", "addBooth failed", ex);
		  }
	    
		}
	 
	 public static String getFirstBoothNo()
	 {
		 String boothno = "";
		 String constno = ""; 
		 try
		 {
			 SQLiteDatabase db = DatabaseManagement.initDatabase();
			 // Only the first row of the ascending order is used, giving "5#101" for part 5 with
			 // ConstNo 101. With no row or on error, both parts stay empty.
			 String qry = "select partno,constno from boothmaster order by partno asc";
			 Cursor cur = db.rawQuery(qry, null);
			
			 if(cur.moveToNext())
			 {
				 boothno = cur.getString(0);
				 constno = cur.getString(1);
			 }
			 cur.close();
			 db.close();
		 }
		 catch(Exception ex)
		 {
			 Log.i("Err", ex.getMessage());
		 }
		
		 return boothno + "#" + constno;
	 }
	 
	 public static ArrayList<String> LoadData() {
			Cursor c = null;
			ArrayList<String> dist_array = null;
			try {
				dist_array = new ArrayList<String>();
				SQLiteDatabase db = DatabaseManagement.initDatabase();
				String qry = "select Distinct ConstNo from BoothMaster";
				c = db.rawQuery(qry, null);
				int count = 0;
				if (count == 0) {
					// ConstNo values follow the "All Ward" entry. On error, the list built so far
					// is returned.
					dist_array.add(count, "All Ward");
				}

				while (c.moveToNext()) {
					count = count + 1;
					dist_array.add(c.getString(0));
				}

			} catch (Exception e) {
				Log.e("Error", e.getMessage());
			} finally {
				if (c != null)
					c.close();
			}
			return dist_array;
		}

}
