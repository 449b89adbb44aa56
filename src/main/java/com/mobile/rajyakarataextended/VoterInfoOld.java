/*
 * Shows one VoterList row, chosen by the SRNO and PARTNO string extras, in name, voted, status,
 * phone and email views, and fills the caste spinner from castMaster. onClick places a call, saves
 * the edited fields through DatabaseManagement.updateTable and returns to VoterDetails after the
 * dialog's Ok, or returns at once on Back. It has no contact lookup and sends back only SRNO and
 * PARTNO.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lorvovo.DatabaseManagement;
import lorvovo.DialogBox;
import lorvovo.Library;

public class VoterInfoOld extends Activity implements View.OnClickListener {
	// Layout Caomponents
	Button BtnSave, BtnBack, BtnCall;
	RadioButton RBYes, RBNo, RBDead, RBAlive;
	EditText TxtPhn, TxtEid;
	TextView TxtName;
	Spinner sp;
	int srno, partno;
	VoterDetails v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voterinfo);
		setTitle("Voter Info");

		sp = (Spinner) findViewById(R.id.SPVIFCast);
		BtnSave = (Button) findViewById(R.id.BtnVIFSave);
		BtnBack = (Button) findViewById(R.id.BtnVIFBack);
		BtnCall = (Button) findViewById(R.id.BtnVINFOCall);

		RBYes = (RadioButton) findViewById(R.id.RDVIFYes);
		RBNo = (RadioButton) findViewById(R.id.RDVIFNo);
		RBDead = (RadioButton) findViewById(R.id.RDVIFDead);
		RBAlive = (RadioButton) findViewById(R.id.RDVIFAlive);

		TxtPhn = (EditText) findViewById(R.id.ETxtVIFPhn);
		TxtEid = (EditText) findViewById(R.id.ETxtVIFEmail);
		TxtName = (TextView) findViewById(R.id.TxtVIFName);

		// Both extras must be present decimal strings; Integer.parseInt throws
		// NumberFormatException on null or other text.
		srno = Integer.parseInt(getIntent().getStringExtra("SRNO"));
		partno = Integer.parseInt(getIntent().getStringExtra("PARTNO"));

		// Shows the pair as serial:part, e.g. 15:3.
		Toast.makeText(getBaseContext(), srno + ":" + partno,
				Toast.LENGTH_LONG).show();

		v = (VoterDetails) getParent();

		BtnBack.setOnClickListener(this);
		BtnSave.setOnClickListener(this);
		BtnCall.setOnClickListener(this);

		try {
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			ArrayList<String> CastList = new ArrayList<String>();
			Cursor cur1 = db
					.rawQuery("Select castid,CastName from castMaster", null);
			// Only the first matching row is read; with no row the fields keep their layout
			// values.
			Cursor cur = db
					.rawQuery(
							"Select fullname,voted,phoneno,emailid,status from VoterList where partno="
									+ partno + " and srnoinpart=" + srno, null);
			
			if(cur.moveToNext()){
				TxtName.setText(cur.getString(0));
				// A null in fullname shows as blank; a null voted or status reads as not "Y".
				if ("Y".equalsIgnoreCase(cur.getString(1)))
					RBYes.setChecked(true);
				else
					RBYes.setChecked(false);

				if ("Y".equalsIgnoreCase(cur.getString(4)))
					RBDead.setChecked(true);
				else
					RBDead.setChecked(false);
				
				TxtPhn.setText(cur.getString(2));
				TxtEid.setText(cur.getString(3));
			}
			cur.close();
			// Placeholder at index 0 with no dash, so Save maps it to caste id 0.
			CastList.add("Select Cast");
			while (cur1.moveToNext()) {
				// Entries have the form castid-CastName, e.g. 12-Abc.
				CastList.add(cur1.getString(0) + "-" + cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, CastList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Must be set
			sp.setAdapter(aa);

			cur1.close();
			db.close();
		} catch (Exception err) {
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void onClick(View v) {
	          // Final so the Ok listener below can start it.
	          final Intent intent=new Intent(this,VoterDetails.class);
		
		switch(v.getId())
		{
		case R.id.BtnVINFOCall:{
			String str = TxtPhn.getText() + "";
			// An empty field or the text no number, in any case, counts as missing.
			if (str.equals("") || str.equalsIgnoreCase("no number")) {
				DialogBox dbs = new DialogBox(this);
				dbs.get_adb().setMessage("Please Enter Phone Number");
				dbs.get_adb().setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0,
									int arg1) {
								TxtPhn.requestFocus();
							}
						});
				dbs.get_adb().show();
				break;
			}

			// ACTION_CALL dials at once, which needs the call-phone permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + TxtPhn.getText().toString()));
			startActivity(callIntent);
		}
		break;

		case R.id.BtnVIFSave:
			String voted = "", status = "";

			if (RBYes.isChecked())
				voted = "Y";
			else
				voted = "N";

			if (RBDead.isChecked())
				status = "Y";
			else
				status = "N";

			// Shows the result of Library.isValidMobNo for the phone text; the save goes ahead
			// whatever it returns.
			Toast.makeText(getBaseContext(),
					Library.isValidMobNo(TxtPhn.getText() + "") + "", Toast.LENGTH_LONG)
					.show();
			Log.i("#####################", voted);
			// A null selection, as when the spinner got no adapter because loading failed, is
			// treated as the placeholder and gives caste id 0.
			String[] castid = (sp.getSelectedItem() == null ? "Select Cast"
					: sp.getSelectedItem().toString()).split("-");
			if (castid[0].equalsIgnoreCase("Select Cast"))
				castid[0] = "0";

			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery(
					"Select OnlineUPDateStatus from operatingsettings where id=1", null);
			int OnlineUPDateStatus = 0;
			// With no settings row id=1, 0 is written.
			if(cur1.moveToNext()){
				OnlineUPDateStatus = cur1.getInt(0);
				Log.i("OnlineUPDateStatus", OnlineUPDateStatus+"");
			}
			cur1.close();
			db.close();
			
			String[] colNms = { "PHONENO", "VOTED", "EMAILID", "Castid",
					"Status", "OnlineUPDateStatus" };
			// Six column values, then srno and partno for the two placeholders, in that order.
			String[] val = { TxtPhn.getText().toString(), voted,
					TxtEid.getText().toString(), castid[0], status, "" + OnlineUPDateStatus,
					"" + srno, "" + partno };
			DatabaseManagement.updateTable("VoterList", colNms,
					" where SRNOINPART=? and partno=?", val);

			DialogBox dbs = new DialogBox(this);
			dbs.get_adb().setMessage("Record Saved Successfully");
			dbs.get_adb().setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							// The return in catch still runs finally, so VoterDetails starts and
							// this activity finishes in both cases.
							try {

								Bundle bnd = new Bundle();
								bnd.putString("SRNO", "" + srno);
								bnd.putString("PARTNO", "" + partno);
								intent.putExtras(bnd);

							} catch (NullPointerException e) {

								Log.i("Matadar Appli Error", "Can't find bundle");
								return;
							} finally {
								startActivity(intent);
								finish();
							}
						}
					});
			dbs.get_adb().show();

			break;
		// Same hand-back as after saving, with no write and no dialog.
		case R.id.BtnVIFBack:
			try {

				Bundle bnd = new Bundle();
				bnd.putString("SRNO", "" + srno);
				bnd.putString("PARTNO", "" + partno);
				intent.putExtras(bnd);

			} catch (NullPointerException e) {

				Log.i("Matadar Appli Error", "Can't find bundle");
			} finally {
				startActivity(intent);
				finish();
			}
			break;
		}
	}

}
