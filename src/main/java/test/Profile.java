/*
 * Screen that shows package details and lists the voters of part 1. On create it opens the
 * database, shows and logs the package info, and fills a UsersAdapter with a header row and then
 * one Users per voterlist row. The menu items only show toasts.
 */
package test;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.rajyakarataextended.R;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;

public class Profile extends Activity
{

	
	SQLiteDatabase db=null;
	
	
	
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilelayout);
		// The connection stays open in the field for the life of the activity.
		db = DatabaseManagement.initDatabase();
		 PackageManager manager = this.getPackageManager();
		  PackageInfo info;
		try {
			// With flags 0 the permissions field is not filled in, so the text shows null.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			  Toast.makeText(this,"PackageName = " + info.packageName + "\nVersionCode = "
				        + info.versionCode + "\nVersionName = " + info.versionName
				        + "\nPermissions = " + info.permissions, Toast.LENGTH_LONG).show();
			  
			  
				Log.i("OS Details","PackageName =" + info.packageName + "\nVersionCode = "
				        + info.versionCode + "\nVersionName = " + info.versionName
				        + "\nPermissions = " + info.permissions);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		  
		  ArrayList<Users> arrayOfUsers = new ArrayList<Users>();
		  UsersAdapter adapter = new UsersAdapter(this, arrayOfUsers);
		 ListView listView = (ListView) findViewById(R.id.prolist);
		  listView.setAdapter(adapter);
		  listView.setDivider(null);
		  // The header row uses the same Users type, so it is the first item in the list.
		  Users newUser = new Users("Booth", "Sr", "Name", ""); 
		  adapter.add(newUser);
		  Cursor cursor = null;
		   // Column indexes below rely on VoterList's column order: 1 PartNo, 2 SrNoInPart, 4
		   // FullName, 12 ColourNo.
		   cursor = db.rawQuery("Select * from voterlist where partno=1 order by partno,srnoinpart",null);
			
		   if (cursor != null)
		 {
			  while(cursor.moveToNext())
			  {
			    // Concatenating with "" turns a null column into the text "null"; only ColourNo is
			    // checked and mapped to an empty string.
			    newUser = new Users(""+cursor.getString(1),""+cursor.getString(2),""+cursor.getString(4),cursor.isNull(12) ? "" : cursor.getString(12)); 
			  adapter.add(newUser);
			  }
			  cursor.close();
		 }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	   MenuInflater inflater = getMenuInflater();
	   inflater.inflate(R.menu.items,menu);
	   return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  super.onOptionsItemSelected(item);
	  // Every choice only shows a toast.
	  switch(item.getItemId()){
	    case R.id.phone:
	      Toast.makeText(getBaseContext(), "You selected Phone",Toast.LENGTH_SHORT).show();
	      break;
	    case R.id.computer:
	      Toast.makeText(getBaseContext(), "You selected Computer",Toast.LENGTH_SHORT).show();
	      break;    
	    case R.id.gamepad:
	      Toast.makeText(getBaseContext(), "You selected Gamepad",Toast.LENGTH_SHORT).show();
	      break;  
	    case R.id.camera:
	      Toast.makeText(getBaseContext(), "You selected Camera",Toast.LENGTH_SHORT).show();
	      break;
	    case R.id.video:
	      Toast.makeText(getBaseContext(), "You selected Video",Toast.LENGTH_SHORT).show();
	      break;
	    case R.id.email:
	      Toast.makeText(getBaseContext(), "You selected EMail",Toast.LENGTH_SHORT).show();
	      break;
	  }
	   
	  // true is returned for any item, listed or not, so the selection is always treated as
	  // handled.
	  return true;
	}
}
