/*
 * Builds a screen entirely in code: a title, a row with a search field and Search and Back
 * buttons, and below it a scrolling table with every VoterList row. voterList runs once in
 * onCreate and adds a header row plus one row per record, showing part number, serial number and
 * the Unicode full name. The buttons get no listeners here, so search and back do nothing.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import lorvovo.DatabaseManagement;

public class TestActivity extends Activity implements View.OnClickListener {

	// Variablers Declaration
	private Resources r;

	private TextView Title;
	private EditText eTxtSearch;
	private Button BtnSearch, BtnBack;
	private TableLayout RecordTable;
	private TableRow TblRow;
	private TextView TxtFName, TxtConstNo, TxtPartNo;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		r = this.getResources();

		LinearLayout mainPanel = new LinearLayout(this);

		LinearLayout headerPanel = new LinearLayout(this);
		LinearLayout middelPanel = new LinearLayout(this);
		LinearLayout footerPanel = new LinearLayout(this);

		RecordTable = new TableLayout(this);

		BtnBack = new Button(this);
		BtnSearch = new Button(this);
		BtnSearch.setText("Search");
		BtnBack.setText("Back");
		eTxtSearch = new EditText(this);
		eTxtSearch.setWidth(300);

		Title = new TextView(this);
		Title.setText("SurnameWise");
		ScrollView sView = new ScrollView(this);

		Title.setTextSize(40);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		mainPanel.setOrientation(LinearLayout.VERTICAL);

		headerPanel.setOrientation(LinearLayout.VERTICAL);
		middelPanel.setOrientation(LinearLayout.VERTICAL);
		footerPanel.setOrientation(LinearLayout.HORIZONTAL);

		headerPanel.setLayoutParams(params);
		headerPanel.addView(Title);

		// A ScrollView takes a single child, so the whole table goes inside it.
		sView.addView(RecordTable);
		middelPanel.addView(sView);

		footerPanel.addView(eTxtSearch);
		footerPanel.addView(BtnSearch);
		footerPanel.addView(BtnBack);

		// The table is already inside the scroll view, so the rows added here appear once the
		// panels are attached.
		voterList();

		// The order of these calls sets the screen order from top to bottom: title, then the
		// search row, then the table.
		mainPanel.addView(headerPanel);
		mainPanel.addView(footerPanel);
		mainPanel.addView(middelPanel);

		// Set MainPanel as view
		this.setContentView(mainPanel);

	}

	/**
	 * No view in onCreate is given this listener, and the body is empty.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Reads every VoterList row and adds one table row per record under a fixed header, with
	 * cursor columns 0, 1 and 2 shown left to right under PARTNO, SRNO and NAME.
	 */
	public void voterList() {
		Cursor cur = null;
		try {
			// Raises the priority of the calling thread, which from onCreate is the UI thread, and
			// it is not reset afterwards.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			cur = db.rawQuery(
					"Select partno,Srnoinpart,FullName_Unicode from VoterList",
					null);
			TableRow TblHeader = new TableRow(this);

			TextView col1, col2, col3;
			col1 = new TextView(this);
			col2 = new TextView(this);
			col3 = new TextView(this);
			col1.setText("PARTNO");
			col2.setText("SRNO");
			col3.setText("NAME");
			col1.setPadding(6, 6, 6, 6);
			col1.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			col2.setPadding(6, 6, 6, 6);
			col2.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			col3.setPadding(6, 6, 6, 6);
			col3.setBackgroundDrawable(r.getDrawable(R.drawable.cellshape));
			TblHeader.addView(col1);
			TblHeader.addView(col2);
			TblHeader.addView(col3);
			RecordTable.addView(TblHeader, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// The loop runs until the cursor is used up, and an empty table leaves just the
			// header.
			for (int i = 0; cur.moveToNext(); i++) {

				TblRow = new TableRow(this);

				TxtConstNo = new TextView(this);
				TxtConstNo.setPadding(2, 0, 5, 0);
				TxtConstNo.setGravity(Gravity.CENTER);
				// The "" + concatenation turns a null column into the text "null" rather than
				// failing.
				TxtConstNo.setText("" + cur.getString(0));
				TxtConstNo.setBackgroundDrawable(r
						.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtConstNo);

				TxtPartNo = new TextView(this);
				TxtPartNo.setPadding(2, 0, 5, 0);
				TxtPartNo.setGravity(Gravity.CENTER);
				TxtPartNo.setText("" + cur.getString(1));
				TxtPartNo.setBackgroundDrawable(r
						.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtPartNo);

				TxtFName = new TextView(this);
				TxtFName.setPadding(2, 0, 5, 0);
				TxtFName.setText("" + cur.getString(2));
				TxtFName.setBackgroundDrawable(r
						.getDrawable(R.drawable.cellshape));
				TblRow.addView(TxtFName);

				RecordTable.addView(TblRow, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			}
		} catch (Exception e) {

			// On an error, rows added so far stay on screen, and finally still closes the cursor.
			Log.e("Error", "Could not load voter list", e);

			return;
		} finally {
			// cur is still null if opening the database or running the query threw.
			if (cur != null) {
				cur.close();
			}
		}
	}

}
