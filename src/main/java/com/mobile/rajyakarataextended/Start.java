package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import lorvovo.DatabaseManagement;

/**
 * The launcher: no operatingsettings row opens Login for the first run (LGINST "0"), a row not yet
 * activated (AppStat not 1) opens Login for the password (LGINST "1"), an activated one opens Main.
 */
public class Start extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, Login.class).putExtra("LGINST", "0");
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery("Select AppStat from operatingsettings", null);
		if (cur.moveToNext()) {
			intent = cur.getInt(0) == 1 ? new Intent(this, Main.class) : intent.putExtra("LGINST", "1");
		}
		cur.close();
		db.close();
		startActivity(intent);
		finish();
	}
}
