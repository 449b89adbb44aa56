/*
 * Edits booth data through a form of six fields. Saving writes a booth's part number onto a serial
 * range of voters and recomputes booth counts, while delete empties BoothMaster. Both buttons
 * share one AlertDialog.Builder, and each click resets its title, message and both button
 * listeners before show, so the dialog acts on the button last pressed. On save, partno is
 * reassigned in voterlist and duplicatesvoters before the recount reads voterlist, so the counts
 * see the new assignment. Cancelling either dialog only clears the form.
 */
package com.mobile.rajyakarataextend;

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
	Button btnSave,btnDeleteBooth;
	String wardNo,boothNo,boothNameE,boothNameU;
	public EditText etSrFrm,edSrTo;
	String language="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boothupdation);
		language=getIntent().getExtras().getString("language");
		Log.d("language", "-------------->"+language);
		btnSave=(Button) findViewById(R.id.btnSave);
		btnDeleteBooth=(Button) findViewById(R.id.btnDeleteBooth);
		edConst=(EditText) findViewById(R.id.txtWardNo);
		edBoothNo=(EditText) findViewById(R.id.txtboothno1);
		edBoothEng=(EditText) findViewById(R.id.txtBoothEng);
		edBoothUni=(EditText) findViewById(R.id.txtBoothUni);
		etSrFrm = (EditText)findViewById(R.id.txtFrom);
		edSrTo = (EditText)findViewById(R.id.txtTo);
		// A single builder serves both buttons. setPositiveButton and setNegativeButton replace
		// the earlier listeners, which is why each click sets both again before show.
		final AlertDialog.Builder alert = new AlertDialog.Builder(BoothUpdation.this);
		if(language.equalsIgnoreCase("E")){
			setTitle("Booth Update");
		}else{
			setTitle("Booth Update");
		}
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All six fields must be non-empty, and an entry of only spaces passes this check.
				// Otherwise a toast is shown and nothing is written.
				if(!edConst.getText().toString().equalsIgnoreCase("") && !edBoothNo.getText().toString().equalsIgnoreCase("") && !edBoothEng.getText().toString().equalsIgnoreCase("") && !edBoothUni.getText().toString().equalsIgnoreCase("") && !etSrFrm.getText().toString().equalsIgnoreCase("") && !edSrTo.getText().toString().equalsIgnoreCase("")){
					// colNms and val are paired by position, so the six names and six values must
					// stay in the same order.
					String[] colNms = {"constno","partno","boothname","boothname_unicode","SrnoFrom","SrnoTo"};
					String[] val = {edConst.getText().toString(),edBoothNo.getText().toString(),edBoothEng.getText().toString(),edBoothUni.getText().toString(),etSrFrm.getText().toString(),edSrTo.getText().toString()};	
					
			        alert.setTitle("MiNagarSevak"); 
			        alert.setMessage("Do You Want Insert New Booth.??");  
			        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
			        public void onClick(DialogInterface dialog, int whichButton) { 
			        // Everything in this listener runs only after OK. The partno updates must come
			        // before the recount below, because the counts read voterlist.
			        SQLiteDatabase db=DatabaseManagement.initDatabase();
			        String qry=DatabaseManagement.insertIntoTable("BoothMaster", 6, colNms, val);
					Log.i("Qry-------->", qry);
					// values are bound as arguments instead of being pasted into the SQL text
					db.execSQL("update voterlist set partno=? where srnoinpart between ? and ?",
							new Object[]{edBoothNo.getText().toString(), etSrFrm.getText().toString(), edSrTo.getText().toString()});
					// Applies the same partno to the same serial range in duplicatesvoters.
					// BETWEEN includes both ends, so 1 and 50 cover rows with srnoinpart 1 through
					// 50.
					db.execSQL("update duplicatesvoters set partno=? where (srnoinpart between ? and ?)",
							new Object[]{edBoothNo.getText().toString(), etSrFrm.getText().toString(), edSrTo.getText().toString()});
					String s="update boothmaster set boothtotal=(select count(sex) from voterlist where partno="+edBoothNo.getText().toString()+" and (srnoinpart between "+etSrFrm.getText()+" and "+edSrTo.getText()+")),"
					+ "males=(select count(sex) from voterlist where sex='M' and partno="+edBoothNo.getText().toString()+" and (srnoinpart between "+etSrFrm.getText()+" and "+edSrTo.getText()+")),"
					+ "female=(select count(sex) from voterlist where sex='F' and partno="+edBoothNo.getText().toString()+" and (srnoinpart between "+etSrFrm.getText()+" and "+edSrTo.getText()+")) where partno="+edBoothNo.getText();
					// These three updates change only the BoothMaster row with the highest id.
					// They count by serial range alone, without partno; since the range was just
					// moved to the new part, it holds that booth's voters. count(sex) skips rows
					// whose sex is null.
					String q="update boothmaster set boothtotal=(select count(sex) from voterlist where (srnoinpart between ? and ?))"
							+ " where id=(select max(id) from boothmaster)";
					db.execSQL(q, new Object[]{etSrFrm.getText().toString(), edSrTo.getText().toString()});
					// males counts rows in the range with sex 'M', and the next update counts 'F'.
					// A row with another sex value adds to boothtotal but to neither, so 10 M, 8 F
					// and 1 other give 19, 10 and 8.
					q="update boothmaster set males=(select count(sex) from voterlist where (srnoinpart between ? and ? and sex='M'))"
							+ " where id=(select max(id) from boothmaster)";
					db.execSQL(q, new Object[]{etSrFrm.getText().toString(), edSrTo.getText().toString()});
					q="update boothmaster set female=(select count(sex) from voterlist where (srnoinpart between ? and ? and sex='F'))"
							+ " where id=(select max(id) from boothmaster)";
					db.execSQL(q, new Object[]{etSrFrm.getText().toString(), edSrTo.getText().toString()});
					db.close();
					// Clearing the form after the writes lets the next booth be typed without
					// leftover values.
					edConst.setText("");
					edBoothNo.setText("");
					edBoothEng.setText("");
					edBoothUni.setText("");
					etSrFrm.setText("");
					edSrTo.setText("");
					}
					});                 
			            alert.setNegativeButton("Cancel",                          
			                     new DialogInterface.OnClickListener() {  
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
				}else{
					Toast.makeText(getBaseContext(), "Please Fill All Data...!", Toast.LENGTH_LONG).show();
					}
			}
		});
		// Asks first, then on OK deletes every BoothMaster row. voterlist and duplicatesvoters
		// keep their partno values.
		btnDeleteBooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 alert.setTitle("MiNagarSevak"); 
			        alert.setMessage("Do You Want Delete All Booth.??");  
			        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
			        public void onClick(DialogInterface dialog, int whichButton) {             
			        	SQLiteDatabase db=DatabaseManagement.initDatabase();
						db.execSQL("delete from boothmaster");
						db.close();
						edConst.setText("");
						edBoothNo.setText("");
						edBoothEng.setText("");
						edBoothUni.setText("");
						etSrFrm.setText("");
						edSrTo.setText("");
			        }});                 
			            alert.setNegativeButton("Cancel",                          
			                     new DialogInterface.OnClickListener() {  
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
