/*
 * Lets the user add one booth or wipe every booth through a form of six fields, each action
 * confirmed in a dialog. Saving requires all six fields. It then gives the voters whose serial
 * number lies in the entered range the new part number across three tables and fills the total,
 * male and female counts on the booth row with the highest id. One AlertDialog.Builder is shared
 * by both buttons, so each click sets its title, message and both buttons again before showing.
 * Every path through either dialog clears the form.
 */
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import lorvovo.DatabaseManagement;

public class BoothUpdation extends Activity {

	public EditText edConst;
	public EditText edBoothNo;
	public EditText edBoothEng;
	public EditText edBoothUni;
	public EditText etSrFrm;
	public EditText edSrTo;
	Button btnSave;
	Button btnDeleteBooth;
	String wardNo,boothNo,boothNameE,boothNameU;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boothupdation);
		setTitle("Booth Update");
		
		btnSave=(Button)findViewById(R.id.btnSave);
		btnDeleteBooth=(Button)findViewById(R.id.btnDeleteBooth);
		
		edConst=(EditText)findViewById(R.id.txtWardNo);
		edBoothNo=(EditText)findViewById(R.id.txtboothno1);
		edBoothEng=(EditText)findViewById(R.id.txtBoothEng);
		edBoothUni=(EditText)findViewById(R.id.txtBoothUni);
		etSrFrm=(EditText)findViewById(R.id.txtFrom);
		edSrTo=(EditText)findViewById(R.id.txtTo);
		
		// Final so the anonymous listeners below can capture it; because it is shared, the buttons
		// set last are the ones a shown dialog uses.
		final AlertDialog.Builder alert=new AlertDialog.Builder(this);
		
	btnSave.setOnClickListener(new View.OnClickListener() {
			
		public void onClick(View v) {
				// An empty field only shows a toast and nothing is written; a field holding only
				// spaces counts as filled.
				if(edConst.getText().toString().equalsIgnoreCase("")||edBoothNo.getText().toString().equalsIgnoreCase("")||edBoothEng.getText().toString().equalsIgnoreCase("")||edBoothUni.getText().toString().equalsIgnoreCase("")||etSrFrm.getText().toString().equalsIgnoreCase("")||edSrTo.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(getBaseContext(), "Please Fill All Data...!", Toast.LENGTH_LONG).show();
				}
				else
				{
				// Column names and values are paired by index and captured by the dialog listener,
				// hence final; the values are read when Save is pressed, not when Ok is.
				final String[] colNms={"constno","partno","boothname","boothname_unicode","SrnoFrom","SrnoTo"};
				final String[] val={edConst.getText().toString(),edBoothNo.getText().toString(),edBoothEng.getText().toString(),edBoothUni.getText().toString(),etSrFrm.getText().toString(),edSrTo.getText().toString()};
				alert.setTitle("MiNagarSevak");
				
					alert.setMessage("Do You Want Insert New Booth.??");
				
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
				public void onClick(DialogInterface dialog, int whichButton) {
								SQLiteDatabase db=DatabaseManagement.initDatabase();
							
								// The count of 6 matches both arrays; the returned statement is
								// logged here.
								String qry=DatabaseManagement.insertIntoTable("BoothMaster", 6, colNms, val);
								Log.i("Qry-------->", qry);
								// Assign the voters in the serial number range to the new booth
								int sfrom=Integer.parseInt(etSrFrm.getText().toString());
								// Both range ends must hold integers for parseInt; a start greater
								// than the end makes each BETWEEN match no rows.
								int sto=Integer.parseInt(edSrTo.getText().toString());
								String partNo=edBoothNo.getText().toString();
								db.execSQL("update voterlist set partno=? where srnoinpart between ? and ?", new Object[]{partNo, sfrom, sto});
								db.execSQL("update duplicatesvoters set partno=? where (srnoinpart between ? and ?)", new Object[]{partNo, sfrom, sto});
								String tempQry="update Image_Data set partno=? where srnoinpart between ? and ? AND CONSTNO=?";
								// Image_Data rows are also filtered by CONSTNO from the first
								// field, unlike the two voter tables.
								db.execSQL(tempQry, new Object[]{partNo, sfrom, sto, edConst.getText().toString()});
								
								// Update the totals of the most recently inserted booth: the range holds both ends
								int boothtotal=sto-sfrom+1;
								// For example a range of 101 to 150 gives 150 - 101 + 1 = 50,
								// whatever number of voters actually fall in it.
								String q="update boothmaster set boothtotal=("+boothtotal+") where id=(select max(id) from boothmaster)";
								db.execSQL(q);
								// Counts rows with sex 'M' in the range across the whole voterlist
								// table; rows with other sex values fall in neither count, so
								// males plus females can differ from boothtotal.
								q="update boothmaster set males=(select count(sex) from voterlist where (srnoinpart between ? and ? and sex='M')) where id=(select max(id) from boothmaster)";
								db.execSQL(q, new Object[]{sfrom, sto});
								q="update boothmaster set female=(select count(sex) from voterlist where (srnoinpart between ? and ? and sex='F')) where id=(select max(id) from boothmaster)";
								db.execSQL(q, new Object[]{sfrom, sto});
								db.close();
								edConst.setText("");
								edBoothNo.setText("");
								edBoothEng.setText("");
								edBoothUni.setText("");
								etSrFrm.setText("");
								edSrTo.setText("");
							}
						});
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						
				public void onClick(DialogInterface dialog, int whichButton) {
								edConst.setText("");
								edBoothNo.setText("");
								edBoothEng.setText("");
								edBoothUni.setText("");
								etSrFrm.setText("");
								edSrTo.setText("");
							}
						});
					alert.show();	
				}
			}
		});
	        btnDeleteBooth.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
							alert.setTitle("MiNagarSevak");
							
								alert.setMessage("Do You Want Delete All Booth.??");
							
								alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									
							public void onClick(DialogInterface dialog, int whichButton) {
											SQLiteDatabase db=DatabaseManagement.initDatabase();
											// Removes every booth row; the voter tables keep the
											// partno values already assigned.
											db.execSQL("delete from boothmaster");
											db.close();
											edConst.setText("");
											edBoothNo.setText("");
											edBoothEng.setText("");
											edBoothUni.setText("");
											etSrFrm.setText("");
											edSrTo.setText("");
										}
									});
								alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									
							public void onClick(DialogInterface dialog, int whichButton) {
											edConst.setText("");
											edBoothNo.setText("");
											edBoothEng.setText("");
											edBoothUni.setText("");
											etSrFrm.setText("");
											edSrTo.setText("");
										}
									});
								alert.show();				
				}
			});
			}
}
