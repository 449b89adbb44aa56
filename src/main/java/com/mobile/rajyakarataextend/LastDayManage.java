/*
 * Shows, for all booths or for one booth, how many voters in each of five colour groups (colourno
 * 0 to 4) have voted, not voted, or are listed, and lets the user open the matching voter list or
 * change one voter's voting status. Every count comes from the local SQLite database through
 * DatabaseManagement and is redrawn by getData whenever the booth spinner changes, the screen
 * resumes, Refresh is pressed, or the VotingStat dialog saves. A save in the dialog stamps the
 * voter row with the current OnlineUPDateStatus from operatingsettings. When a network is up, it
 * then starts BGProcess. That task fetches SQL Server connection details over HTTP and inserts
 * every stamped, changed row into the remote table, one connection per row. Only when every insert
 * succeeds does the task raise the stored OnlineUPDateStatus, so rows already sent are not picked
 * up again unless they are edited later.
 */
package com.mobile.rajyakarataextend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lorvovo.DatabaseManagement;

// In this class the user sees, for all booths or for one booth, how many voters of each colour group have voted and not voted.
// The user can also set the voting status of a voter; the changes are then uploaded to the server.
public class LastDayManage extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Count cells filled by getData: the letter group F, K, D, O, U matches colourno 0, 1, 2, 3, 4
	 * in turn, and the suffix V, NV, T means voted='Y', voted='N' and all rows of that colour.
	 * Each cell also works as a click target that opens the matching voter list.
	 */
	TextView TxtFV, TxtFNV, TxtFT, TxtKV, TxtKNV, TxtKT, TxtDV, TxtDNV, TxtDT, TxtOV, TxtONV, TxtOT, TxtUV, TxtUNV, TxtUT;
	/**
	 * Totals across all colours, counted on fullname; they are click listeners too, but onClick
	 * has no case for their ids.
	 */
	TextView TxtVTot, TxtNVTot, TxtTot;
	Button BtnBack, BtnRef, BtnAddVStat;
	/**
	 * Pieces of the main spinner's text from the most recent list click; index 0 is either "Booth
	 * " for the all-booths entry or the part number.
	 */
	String[] TempBooth;
	/**
	 * Taken from the starting intent; "M" switches every name column to FullName_unicode, and any
	 * other value uses FullName. The value is also passed on to LDMVoterList.
	 */
	String language = "";
	Spinner sp;
	protected static final long TIME_DELAY = 5000;


	// This class is created for to Update the voting status of the voter
	class VotingStat extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
		TextView TxtName, TxtCName, TxtVqty;
		EditText eTxtSrno;
		TableRow TRName, TRSrno;
		Button BtnSave, BtnBack;
		RadioButton RBLDMVSYes, RBLDMVSNo;
		private ArrayAdapter<String> listAdapter;
		TableLayout tbl;
		Spinner spbooth;
		Resources r;
		public VotingStat(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.votingstat);
			r = getResources();
			BtnSave = (Button) findViewById(R.id.BtnLDMVSSave);
			eTxtSrno = (EditText) findViewById(R.id.txtLDMVSTSrno);
			spbooth = (Spinner) findViewById(R.id.spLDMVSBoothNo);
			RBLDMVSYes = (RadioButton) findViewById(R.id.RDVLDMVSYes);
			RBLDMVSNo = (RadioButton) findViewById(R.id.RDVLDMVSNo);
			TxtName = (TextView) findViewById(R.id.TxtName);
			TRSrno = (TableRow) findViewById(R.id.RowSrno);
			TRName = (TableRow) findViewById(R.id.RowName);

			setTitle("VOTER VOTING INFO");
			BtnSave.setOnClickListener(this);
			BtnBack = (Button) findViewById(R.id.BtnLDMVSBack);
			BtnBack.setOnClickListener(this);
			// Looks the voter up on every keystroke, so the name and colour follow the serial
			// number as it is typed.
			eTxtSrno.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {
					// An empty field clears the name and resets both rows to white with black
					// text, without touching the database.
					if (s.toString().equalsIgnoreCase("")) {
						TxtName.setText("");
						TRSrno.setBackgroundColor(Color.parseColor("#ffffff"));
						TRName.setBackgroundColor(Color.parseColor("#ffffff"));
						TxtName.setTextColor(Color.BLACK);
					} else {
						// "Booth - All".split("-") yields "Booth " and " All", so a str[0] of
						// "Booth " means that no single booth is chosen; "12-Some School" yields
						// "12" as the part number.
						String str[] = spbooth.getSelectedItem().toString().split("-");
						if (str[0].equalsIgnoreCase("Booth ")) {
							Toast.makeText(getBaseContext(),"Select the PartNo..!!", Toast.LENGTH_LONG).show();
						} else {
							SQLiteDatabase db = DatabaseManagement.initDatabase();
							Cursor cur1;

							// Both queries return the name, the voted flag and colourno in that
							// order, so the code below does not depend on the language.
							if(language.equalsIgnoreCase("M")) {
								cur1 = db.rawQuery("Select fullname_unicode,voted,colourno from voterlist where srnoinpart=? and partno=?", new String[] { s.toString(), str[0] });	
							} else {
								cur1 = db.rawQuery("Select fullname,voted,colourno from voterlist where srnoinpart=? and partno=?", new String[] { s.toString(), str[0] });	
							}
							
							// An unknown serial number only blanks the name; the radio buttons and
							// row colours keep their earlier state.
							if (cur1.getCount() == 0) {
								TxtName.setText("");
							} else if (cur1.moveToNext()) {
								TxtName.setText(""+cur1.getString(0));
								// Only the Yes button is set from the stored flag; a value other
								// than "Y" just unchecks Yes.
								if (cur1.getString(1).toString().equalsIgnoreCase("Y")) {
									RBLDMVSYes.setChecked(true);
								} else {
									RBLDMVSYes.setChecked(false);
								}
								// Row colour follows colourno: 4 white, 3 red, 2 light blue, 1
								// yellow, 0 green. The yellow case leaves the text colour as it
								// was, and any other number leaves the rows unchanged.
								if (cur1.getInt(2) == 4) {
									TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
									TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapewhite));
									TxtName.setTextColor(Color.BLACK);
								} else if(cur1.getInt(2) == 3){
									TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
									TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapered));
									TxtName.setTextColor(Color.BLACK);	
								} else if(cur1.getInt(2) == 2){
									TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
									TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapelightblue));
									TxtName.setTextColor(Color.WHITE);
								} else if(cur1.getInt(2) == 1){
									TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
									TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapeyellow));
								} else if(cur1.getInt(2) == 0){
									TRSrno.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
									TRName.setBackgroundDrawable(r.getDrawable(R.drawable.shapegreen));
									TxtName.setTextColor(Color.WHITE);
								}			
							}
							cur1.close();
							db.close();
						}
					}

				}
			});
			spbooth.setOnItemSelectedListener(this);
			// Fills the dialog's booth list and preselects the booth shown on the main screen; any
			// failure here is swallowed and leaves the spinner empty.
			try {

				SQLiteDatabase db = DatabaseManagement.initDatabase();
				ArrayList<String> BoothList = new ArrayList<String>();
				Cursor cur1 = db.rawQuery("Select PartNo,boothname from BoothMaster order by partno", null);
				int count = 0;

				{
					// Because each booth is inserted at index count, the "Booth - All" entry is
					// pushed one place further each time and ends up last. With booths 1, 2 and 3
					// the list becomes [1-.., 2-.., 3-.., Booth - All].
					if (count == 0) {
						BoothList.add(count, "Booth - All");
					}
					while (cur1.moveToNext()) {

						BoothList.add(count, cur1.getString(0) + "-" + cur1.getString(1));
						count++;
					}
					cur1.close();
					ArrayAdapter<String> aa1 = new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_item, BoothList);
					aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spbooth.setAdapter(aa1);
					// The main list has "Booth - All" at 0 and booth k at k, while this list has
					// booth k at k-1 and "All" last. So main position 0 selects the last entry,
					// and main position 3 selects index 2, which is the same booth. Main position
					// 1 maps to index 0, the default, so that case is left to fall through.
					if (sp.getSelectedItemPosition() == 0) {
						spbooth.setSelection(BoothList.size() - 1);
					} else if (sp.getSelectedItemPosition() - 1 != 0) {
						spbooth.setSelection(sp.getSelectedItemPosition() - 1);
					}
					spbooth.setOnItemSelectedListener(this);
					cur1.close();
					db.close();
				}
			} catch (Exception err) {
			}

		}

		@Override
		public void onClick(View v) {
			// Back only closes the dialog; Save checks that a booth and a serial number are given
			// before it writes anything.
			switch (v.getId()) {
			case R.id.BtnLDMVSBack:
				dismiss();
				break;
			case R.id.BtnLDMVSSave:
				String str[] = spbooth.getSelectedItem().toString().split("-");
				if (str[0].equalsIgnoreCase("Booth ")) {
					Toast.makeText(getBaseContext(), "Select the PartNo..!!",Toast.LENGTH_LONG).show();
				} else {
					if (eTxtSrno.getText().toString().equalsIgnoreCase("")) {
						Toast.makeText(getBaseContext(), "Please Enter Srno..!!", Toast.LENGTH_LONG).show();
					} else {
						// Saves "N" only when the No button is checked; in every other case the
						// voter is saved as voted.
						String voted = RBLDMVSNo.isChecked() ? "N" : "Y";
						try {
							int OnlineUPDateStatus=0;
							SQLiteDatabase db=DatabaseManagement.initDatabase();
							// Reads the current upload batch number so that the edited row carries
							// it. backupToServer later selects rows whose OnlineUPDateStatus
							// equals this number, so the edit is included in the next upload.
							Cursor cur1 = db.rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
							if(cur1.moveToNext()){

								OnlineUPDateStatus = cur1.getInt(0);
								Log.i("OnlineUPDateStatus",OnlineUPDateStatus+"");
							}
							cur1.close();
							db.close();
							String[] colNms = { "VOTED","OnlineUPDateStatus"};
							// Holds the two new column values in colNms order, followed by the
							// serial number and the part number that fill the two placeholders of
							// the where clause.
							String[] val = { voted, OnlineUPDateStatus+"", eTxtSrno.getText() + "", str[0] };
							DatabaseManagement.updateTable("VoterList",colNms, " where SRNOINPART=? and partno=?", val);
							Toast.makeText(getBaseContext(), "Record Is Updated..!!", Toast.LENGTH_LONG).show();
							// Redraws the main counts for the booth that was just edited, which
							// may differ from the booth selected on the main screen.
							getData(Integer.parseInt(str[0]));
							eTxtSrno.setText("");
							// The upload runs only when a Wi-Fi or mobile network reports
							// connected; otherwise the row keeps its stamp and goes out with a
							// later successful upload.
							if(haveNetworkConnection())
							{
								BGProcess Bgp = new BGProcess();
								Bgp.execute("");
							}

						} catch (Exception err) {
							// Any failure in the save, refresh or upload start is reported with
							// this one message, including a part number that does not parse as an
							// integer.
							Toast.makeText(getBaseContext(), "Srno is not Found..!!", Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			}

		}

		public void onItemSelected(AdapterView<?> parent, View arg1, int pos,long arg3) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	/**
	 * Each count cell sends LDMVoterList a query, a title, the colour number as PARAM, and the
	 * language. Refresh and the status button are handled here as well.
	 */
	public void onClick(View v) {
		Intent in = new Intent(this, LDMVoterList.class);
		Bundle bnd = new Bundle();
		switch (v.getId()) {
		case R.id.BtnRefresh:
			String str = sp.getSelectedItem().toString();
			// getData runs on the UI thread between show and dismiss, so the dialog covers only
			// the synchronous reload.
			pbd = ProgressDialog.show(LastDayManage.this,"","Loading Data...");
			if (str.equalsIgnoreCase("Booth - All")) {
				getData(0);
			} else {
				getData(Integer.parseInt(str.split("-")[0]));
			}
			pbd.dismiss();
			break;
		case R.id.txtFV:
			// Every colour case below uses the same pattern: with "Booth " the query covers all
			// parts; otherwise "and partno=" plus the selected part number is added.
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				
				// Only the name column differs between the two languages; the selected columns
				// stay serial number, part number, name and colourno, in that order.
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0 and voted='Y'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0 and voted='Y'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0 and voted='Y' and partno="
							+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0 and voted='Y' and partno="
							+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "FIX VOTED VOTERS");
			// PARAM is the colourno of the cell's group as text, here 0.
			bnd.putString("PARAM", "0");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtFNV:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0 and voted='N'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0 and voted='N'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0 and voted='N' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0 and voted='N' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "FIX NONVOTED VOTERS");
			bnd.putString("PARAM", "0");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtFT:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {				
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=0  and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=0 and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "FIX TOTAL VOTERS");
			bnd.putString("PARAM", "0");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtKV:
			// The next three cases cover colourno 1 and pass PARAM 1.
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1 and voted='Y'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1 and voted='Y'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1 and voted='Y' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1 and voted='Y' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "KNOWN VOTED VOTERS");
			bnd.putString("PARAM", "1");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtKNV:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1 and voted='N'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1 and voted='N'  ");
				}
								
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1 and voted='N' and partno="+ TempBooth[0]);				
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1 and voted='N' and partno="+ TempBooth[0]);				
				}
				
			}
			bnd.putString("TITLE", "KNOWN NONVOTED VOTERS");
			bnd.putString("PARAM", "1");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtKT:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1  ");
				}
				
			} else {
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=1 and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=1 and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "KNOWN TOTAL VOTERS");
			bnd.putString("PARAM", "1");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtDV:
			// The next three cases cover colourno 2 and pass PARAM 2.
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2 and voted='Y'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2 and voted='Y'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2 and voted='Y' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2 and voted='Y' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "DOUBTFUL VOTED VOTERS");
			bnd.putString("PARAM", "2");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtDNV:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
								
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2 and voted='N'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2 and voted='N'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2 and voted='N' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2 and voted='N' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "DOUBTFUL NONVOTED VOTERS");
			bnd.putString("PARAM", "2");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtDT:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=2 and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=2 and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "DOUBTFUL TOTAL VOTERS");
			bnd.putString("PARAM", "2");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtOV:
			// The next three cases cover colourno 3 and pass PARAM 3.
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3 and voted='Y'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3 and voted='Y'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3 and voted='Y' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3 and voted='Y' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "OPPOSITE VOTED VOTERS");
			bnd.putString("PARAM", "3");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtONV:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3 and voted='N'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3 and voted='N'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3 and voted='N' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3 and voted='N' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "OPPOSITE NONVOTED VOTERS");
			bnd.putString("PARAM", "3");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtOT:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {				
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=3 and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=3 and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "OPPOSITE TOTAL VOTERS");
			bnd.putString("PARAM", "3");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtUV:
			// The next three cases cover colourno 4 and pass PARAM 4.
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {	
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4 and voted='Y'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4 and voted='Y'  ");
				}
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4 and voted='Y' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4 and voted='Y' and partno="+ TempBooth[0]);
				}
			}
			bnd.putString("TITLE", "UNKNOWN VOTED VOTERS");
			bnd.putString("PARAM", "4");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtUNV:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4 and voted='N'  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4 and voted='N'  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4 and voted='N' and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4 and voted='N' and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "UNKNOWN NONVOTED VOTERS");
			bnd.putString("PARAM", "4");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.txtUT:
			TempBooth = sp.getSelectedItem().toString().split("-");
			if (TempBooth[0].equalsIgnoreCase("Booth ")) {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4  ");
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4  ");
				}
				
			} else {
				
				if(language.equalsIgnoreCase("M")) {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName_unicode,colourno from voterlist where colourno=4 and partno="+ TempBooth[0]);
				} else {
					bnd.putString("SQLQRY", "Select SrNoInPart,PartNo,FullName,colourno from voterlist where colourno=4 and partno="+ TempBooth[0]);
				}
				
			}
			bnd.putString("TITLE", "UNKNOWN TOTAL VOTERS");
			bnd.putString("PARAM", "4");
			bnd.putString("language", language);
			in.putExtras(bnd);
			startActivity(in);
			break;
		case R.id.BtnLSDAVSTAT:
			// Opens the VotingStat dialog, which reads sp at creation to preselect the same booth.
			VotingStat Vs = new VotingStat(this);
			Vs.show();
			break;
		}
	}

	/**
	 * Short-lived "Loading Data..." dialog shared by the Refresh button and onItemSelected; each
	 * of them replaces the reference.
	 */
	ProgressDialog pbd;

	/**
	 * Shows a loading dialog, starts a thread that dismisses it after one second, and then reloads
	 * the counts on the UI thread. The dialog's lifetime is therefore fixed at about a second, not
	 * tied to the query.
	 */
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,long arg3) {
		String str = parent.getItemAtPosition(pos).toString();
		pbd = ProgressDialog.show(LastDayManage.this, "","Loading Data...");

		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}
				pbd.dismiss();
			}
		};
		t.start();

		// "Booth - All" maps to 0, which getData reads as every part; otherwise the number before
		// the first '-' is the part number, such as 12 from "12-Some School".
		if (str.equalsIgnoreCase("Booth - All")) {
			getData(0);
		} else {
			String str1[] = str.split("-");
			int BoothNo = Integer.parseInt(str1[0]);
			getData(BoothNo);
		}

	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	
	
	// Shows the voter counts per colour and voting status, for all booths (0) or for the booth specified.
	public void getData(int BoothNo) {
		try {
			// Opens one database handle and runs eighteen single-value count queries on it,
			// closing each cursor before the next query reuses the variable.
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			if (BoothNo == 0) {
				// colourno equals a constant in every colour query, so count(colourno) equals the
				// number of matching rows.
				Cursor cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtFV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and voted='N'", null);
				if (cur1.moveToNext()) {
					TxtFNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0", null);
				if (cur1.moveToNext()) {
					TxtFT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtKV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and voted='N'", null);
				if (cur1.moveToNext()) {
					TxtKNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1", null);
				if (cur1.moveToNext()) {
					TxtKT.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2 and voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtDV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2 and voted='N'", null);
				if (cur1.moveToNext()) {
					TxtDNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2", null);
				if (cur1.moveToNext()) {
					TxtDT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3 and voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtOV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3 and voted='N'", null);
				if (cur1.moveToNext()) {
					TxtONV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3", null);
				if (cur1.moveToNext()) {
					TxtOT.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4 and voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtUV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4 and voted='N'", null);
				if (cur1.moveToNext()) {
					TxtUNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4", null);
				if (cur1.moveToNext()) {
					TxtUT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				// The totals use count(fullname), which in SQLite skips rows with a NULL fullname,
				// so they can be lower than the sum of the colour totals.
				cur1 = db.rawQuery("Select count(fullname) from voterlist where voted='Y'", null);
				if (cur1.moveToNext()) {
					TxtVTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(fullname) from voterlist where voted='N'", null);
				if (cur1.moveToNext()) {
					TxtNVTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(fullname) from voterlist", null);
				if (cur1.moveToNext()) {
					TxtTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();

			} else { // if any particular booth selected that details display
						// only.

				Cursor cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and voted='Y' and partno="+ BoothNo, null);
				// Same eighteen counts as above, each restricted by partno equal to the booth
				// number appended to the query text.
				if (cur1.moveToNext()) {
					TxtFV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and voted='N' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtFNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=0 and partno=" + BoothNo,null);
				if (cur1.moveToNext()) {
					TxtFT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and voted='Y' and partno="+BoothNo, null);
				if (cur1.moveToNext()) {
					TxtKV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and voted='N'and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtKNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=1 and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtKT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2 and voted='Y' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtDV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2 and voted='N' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtDNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=2 and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtDT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3 and voted='Y' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtOV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3 and voted='N' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtONV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=3 and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtOT.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4 and voted='Y' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtUV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4 and voted='N' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtUNV.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(colourno) from voterlist where colourno=4 and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtUT.setText(cur1.getInt(0) + "");
				}

				cur1.close();
				cur1 = db.rawQuery("Select count(fullname) from voterlist where voted='Y' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtVTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(fullname) from voterlist where voted='N' and partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtNVTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();
				cur1 = db.rawQuery("Select count(fullname) from voterlist where partno="+ BoothNo, null);
				if (cur1.moveToNext()) {
					TxtTot.setText(cur1.getInt(0) + "");
				}
				cur1.close();
			}
			// Only reached when every query succeeded; an exception skips this close and goes to
			// the handler below.
			db.close();
		} catch (Exception err) {
			// Shows the exception message to the user and writes it to stdout and the log as well.
			Toast.makeText(getBaseContext(), err.getMessage(), Toast.LENGTH_LONG).show();
			System.out.print(err.getMessage());
			Log.e("Error", err.getMessage());
		}
	}

	/**
	 * Remote table name, set from the server-details response and bracket-quoted when the insert
	 * statement is built.
	 */
	static String TblName;
	/**
	 * Upload progress in percent, shared between BGProcess and backupToServer.
	 */
	private int mProgressStatus = 0;
	Handler handler = new Handler();
	int TCount=0;
	

	/**
	 * jTDS connection string built by getServerDetails, or empty when both lookups fail.
	 */
	static String UploadToServer;
	/**
	 * Outcome of the upload: each row insert sets it, backupToServer combines the results, and
	 * doInBackground uses it to decide whether to move to the next batch.
	 */
	boolean flag = false;
	/**
	 * Binds every count cell and button to this activity, fills the main booth spinner, draws
	 * all-booth counts, and prepares the horizontal upload progress dialog used by BGProcess.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lastdaymanag);
		// Expects a "language" extra in the starting intent; getExtras() is used directly without
		// a check.
		language = getIntent().getExtras().getString("language");
		Log.d("language", "-------------->" + language);
		TxtFV = (TextView) findViewById(R.id.txtFV);
		TxtFNV = (TextView) findViewById(R.id.txtFNV);
		TxtFT = (TextView) findViewById(R.id.txtFT);

		TxtKV = (TextView) findViewById(R.id.txtKV);
		TxtKNV = (TextView) findViewById(R.id.txtKNV);
		TxtKT = (TextView) findViewById(R.id.txtKT);

		TxtDV = (TextView) findViewById(R.id.txtDV);
		TxtDNV = (TextView) findViewById(R.id.txtDNV);
		TxtDT = (TextView) findViewById(R.id.txtDT);

		TxtOV = (TextView) findViewById(R.id.txtOV);
		TxtONV = (TextView) findViewById(R.id.txtONV);
		TxtOT = (TextView) findViewById(R.id.txtOT);

		TxtUV = (TextView) findViewById(R.id.txtUV);
		TxtUNV = (TextView) findViewById(R.id.txtUNV);
		TxtUT = (TextView) findViewById(R.id.txtUT);

		TxtVTot = (TextView) findViewById(R.id.txtVTot);
		TxtNVTot = (TextView) findViewById(R.id.txtNVTot);
		TxtTot = (TextView) findViewById(R.id.txtTot);

		BtnRef = (Button) findViewById(R.id.BtnRefresh);
		BtnRef.setOnClickListener(this);
		TxtFV.setOnClickListener(this);
		TxtFNV.setOnClickListener(this);
		TxtFT.setOnClickListener(this);
		TxtKV.setOnClickListener(this);
		TxtKNV.setOnClickListener(this);
		TxtKT.setOnClickListener(this);

		TxtDV.setOnClickListener(this);
		TxtDNV.setOnClickListener(this);
		TxtDT.setOnClickListener(this);

		TxtOV.setOnClickListener(this);
		TxtONV.setOnClickListener(this);
		TxtOT.setOnClickListener(this);

		TxtUV.setOnClickListener(this);
		TxtUNV.setOnClickListener(this);
		TxtUT.setOnClickListener(this);

		TxtVTot.setOnClickListener(this);
		TxtNVTot.setOnClickListener(this);
		TxtTot.setOnClickListener(this);

		setTitle("Last Day Management");

		BtnAddVStat = (Button) findViewById(R.id.BtnLSDAVSTAT);
		BtnAddVStat.setOnClickListener(this);

		sp = (Spinner) findViewById(R.id.spldm);

		try {
			SQLiteDatabase db=DatabaseManagement.initDatabase();
			ArrayList <String> BoothList= new ArrayList<String>();
			// Lists each part number with its booth name once, ordered by part number.
			Cursor cur1 = db.rawQuery("Select distinct PartNo,boothname from BoothMaster group by PartNo,BoothName order by PartNo", null);
			int count =0 ;
			// count is zero here, so "Booth - All" always goes first; the pre-increment then
			// places booths at positions 1, 2, 3 and so on. This order is what the position
			// arithmetic in VotingStat relies on.
			if(count==0)
			{
				BoothList.add(count,"Booth - All");
			}
			while(cur1.moveToNext())
			{
				BoothList.add(++count, cur1.getString(0)+"-"+cur1.getString(1));
			}
			cur1.close();
			ArrayAdapter<String> aa=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,BoothList);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(aa);
			// Selects the first real booth, so the selection listener set just after it then draws
			// that booth's counts rather than the all-booth view.
			sp.setSelection(1);
			sp.setOnItemSelectedListener(this);
			cur1.close();
			db.close();
		} catch (Exception err) {
		}

		// Draws all-booth counts straight away, before the spinner's selection event redraws the
		// screen for the selected booth.
		getData(0);
		// Set up here with a 0 to 100 range so that backupToServer can report progress in percent
		// through it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Uploading Data into Server...!!");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMax(100);
	}
	public ProgressDialog mProgressDialog;

	/**
	 * Background upload started after a status save: it resolves the server, sends the stamped
	 * rows, and on full success raises the stored batch number.
	 */
	public class BGProcess extends AsyncTask<String, String, String>
	{
		@Override
		protected  void onPreExecute()
		{
			super.onPreExecute();
			// Restarts progress at zero for each run, because the field outlives a single upload.
			mProgressStatus =0;
		}
		@Override
		protected void onProgressUpdate(String... values) 
		{
			super.onProgressUpdate(values);
			// Pushes the shared percent into the dialog whenever a progress update is published.
			mProgressDialog.setProgress(mProgressStatus);	
		}

		@Override
		protected String doInBackground(String... param)
		{
			String str1;
			mProgressStatus=mProgressStatus+1;
			Log.i("info","bfore downloadData()");

			// Server details must be resolved first, because backupToServer and importToSQLServer
			// read UploadToServer and TblName.
			UploadToServer = getServerDetails();
			backupToServer();
			Log.i("info","after downloadData()");
			// After a complete upload, the stored batch number is raised by one. Rows stamped with
			// the old number are then no longer selected, and later edits are stamped with the new
			// number; for example, batch 5 becomes 6.
			if(flag)
			{
				Cursor cur1 = DatabaseManagement.initDatabase().rawQuery("Select OnlineUPDateStatus from operatingsettings where id=1", null);
				int OnlineUPDateStatus=0;
				if(cur1.moveToNext()){

					OnlineUPDateStatus = cur1.getInt(0);

				}
				cur1.close();
				String[] colNms = { "OnlineUPDateStatus"};
				OnlineUPDateStatus++;
				String[] val = { OnlineUPDateStatus+"" };
				DatabaseManagement.updateTable("operatingsettings",colNms, " where id=1", val);
				str1="DataUpdated successfully";
			}
			else
			{
				str1="Data not updated";
			}
			return str1;
		}
		@Override
		protected void onPostExecute(String result)
		{
			if(flag)
			{
				mProgressDialog.dismiss();
			}
			else
			{
				mProgressDialog.dismiss();
			}
		}
		/**
		 * Collects the device id, today's date and the operator settings, selects every changed
		 * row stamped with the current batch number, and sends each row through importToSQLServer
		 * while it updates the progress.
		 */
		public void backupToServer()
		{
			try
			{
				String srvcNm = Context.TELEPHONY_SERVICE;
				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(srvcNm);

				// The device id is taken from TelephonyManager and is sent as the IMEI column of
				// every row.
				String IMEI=telephonyManager.getDeviceId(); 
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				// The date is formatted as yyyy-MM-dd and goes into the UpdatedDate column.
				String TodayDate = formatter.format(new Date()); 
				SQLiteDatabase db=DatabaseManagement.initDatabase();
				String UrNm=null,UrPh=null;
				int OrderNo = 0,OnlineUPDateStatus=0;
				Cursor cur=null;
				// Reads the order number, the current batch number and the user's name and phone
				// from the single settings row with id 1; the stored imei_no is selected but not
				// read.
				Cursor cur1 = db.rawQuery("Select imei_no,orderno,OnlineUPDateStatus,UserName,UserPhoneNo from operatingsettings where id=1", null);
				if (cur1.moveToNext()) {
					OrderNo = cur1.getInt(1);	
					OnlineUPDateStatus = cur1.getInt(2);
					UrNm=cur1.getString(3);
					UrPh=cur1.getString(4);
				}	
				// A row is treated as changed when any field differs from what the condition
				// treats as untouched: empty text fields, colourno 4, castid 1, voted not 'Y',
				// Status 'N', Is_Visited 0. Only rows of the current batch are selected.
				String qry="select constno,partno,srnoinpart,phoneno,emailid,colourno,castid,voted,impvoter,ChangedAdd,CardNo,FullName_Unicode,Status,Birthday,Is_Visited,Other_Info_1,Other_Info_2 from voterlist where (phoneno<>'' or emailid <> '' or colourno!= 4 or castid != 1 or voted='Y' or impvoter<>''  or ChangedAdd<>'' or Status<>'N' or Birthday<>'' or Is_Visited!=0 or Other_Info_1<>'' or Other_Info_2<>'') and OnlineUPDateStatus="+OnlineUPDateStatus;
				cur1.close();
				cur=db.rawQuery(qry, null);
				int tempCount=0;
				boolean allOk=true;
				while(cur.moveToNext()){
					int status=0;
					if(cur.getString(12).equalsIgnoreCase("Y")){
						status=1;
					}
					tempCount=tempCount+1;
					// Integer percent of rows sent so far; with 3 rows it reads 33, 66 and then
					// 100.
					mProgressStatus=(tempCount*100/(cur.getCount()));
					mProgressDialog.setProgress(mProgressStatus);
					// Twenty-two values in the same order as the remote column list. Status is
					// sent as 1 when the local Status is "Y" and as 0 otherwise, and every value
					// is turned into text with +"".
					String[] values = { cur.getInt(0)+"", cur.getString(1)+"", cur.getString(2)+"", cur.getString(3)+"", cur.getString(4)+"", cur.getString(5)+"", cur.getString(6)+"", cur.getString(7)+"", cur.getString(8)+"", cur.getString(9)+"", TodayDate+"", IMEI+"", OrderNo+"", UrNm+"", UrPh+"", cur.getString(10)+"", cur.getString(11)+"", status+"", cur.getString(13)+"", cur.getString(14)+"", cur.getString(15)+"", cur.getString(16)+"" };
					importToSQLServer(values);
					// flag holds the result of the last insert, so allOk turns false for good
					// after the first failed row.
					allOk = allOk && flag;
				}
				// When no row matches, the loop never runs and allOk stays true, so flag keeps its
				// earlier value; it starts false, so an upload with nothing to send does not raise
				// the batch number.
				flag = flag && allOk;
				cur.close();
				db.close();

			}
			catch (Exception e) {
				// Any failure, including one while reading the cursor, marks the whole upload as
				// failed so the batch number stays the same.
				flag=false;
				Log.e("test", e.getMessage());
			}
		}
	}

	public void importToSQLServer(String str)
	{
		Log.d("Android", " SQL Connected");
		if(UploadToServer.equalsIgnoreCase(null))
		{
			Toast.makeText(getBaseContext(), "Server Connection Error", Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
				String driver = "net.sourceforge.jtds.jdbc.Driver";
				Class.forName(driver);

				Connection conn = DriverManager.getConnection(UploadToServer);
				Log.d("Connection", "open");
				Statement stmt = conn.createStatement();

				String sql = "INSERT INTO ["+ TblName.replace("]", "]]") + "] ([ConstNO],[PartNo], [SrnoInpart] ,[Phoneno] ,[EmailID] ,[ColourNo], [CastID] ,[Voted],[IMPVoter],[AddressChange],[UpdatedDate] ,[IMEI], [OrderNo] ,[UserName],[UserPhone],[CardNo],[FullName_Unicode],[Status],[Birthday],[Is_Visited],[Other_Info_1],[Other_Info_2]) VALUES ("+str+")";
				Log.w("Qry", sql);
				int cnt=stmt.executeUpdate(sql);
				if(cnt==0)
				{
					Log.w("Qry", "Not Inserted..!!");
					flag=false;
				}
				else
				{
					Log.w("Qry", "Inserted..!!");
					flag=true;
				}
				conn.close();
			}
			catch (Exception e)
			{
				flag=false;
				Log.d("Error connection", ""+ e.getMessage());
				Toast.makeText(getBaseContext(), "Internet Connection Error...!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Inserts one row into the remote table over a new jTDS connection, with every value bound as
	 * a string parameter, and records in flag whether a row was written.
	 */
	private void importToSQLServer(String[] values)
	{
		Log.d("Android", " SQL Connected");
		// An empty connection string means that both server lookups failed; the row counts as not
		// sent.
		if(UploadToServer == null || UploadToServer.length() == 0)
		{
			flag=false;
			Toast.makeText(getBaseContext(), "Server Connection Error", Toast.LENGTH_LONG).show();
		}
		else
		{
			Connection conn = null;
			try
			{
				Class.forName("net.sourceforge.jtds.jdbc.Driver");
				conn = DriverManager.getConnection(UploadToServer);
				Log.d("Connection", "open");
				StringBuilder marks = new StringBuilder();
				// Builds one placeholder per value; for the twenty-two values from backupToServer
				// this gives "?,?,...,?" with twenty-two marks.
				for (int i = 0; i < values.length; i++)
				{
					marks.append(i == 0 ? "?" : ",?");
				}
				// Wraps the table name in square brackets and doubles any ']' inside it, so a name
				// such as a]b is written as [a]]b].
				String sql = "INSERT INTO ["+ TblName.replace("]", "]]") + "] ([ConstNO],[PartNo], [SrnoInpart] ,[Phoneno] ,[EmailID] ,[ColourNo], [CastID] ,[Voted],[IMPVoter],[AddressChange],[UpdatedDate] ,[IMEI], [OrderNo] ,[UserName],[UserPhone],[CardNo],[FullName_Unicode],[Status],[Birthday],[Is_Visited],[Other_Info_1],[Other_Info_2]) VALUES ("+marks+")";
				Log.w("Qry", sql);
				PreparedStatement stmt = conn.prepareStatement(sql);
				for (int i = 0; i < values.length; i++)
				{
					// JDBC parameter indexes start at 1, so values[i] fills placeholder i+1.
					stmt.setString(i + 1, values[i]);
				}
				int cnt=stmt.executeUpdate();
				// An insert that reports zero affected rows counts as a failure, in the same way
				// as an exception does.
				if(cnt==0)
				{
					Log.w("Qry", "Not Inserted..!!");
					flag=false;
				}
				else
				{
					Log.w("Qry", "Inserted..!!");
					flag=true;
				}
				conn.close();
			}
			catch (Exception e)
			{
				flag=false;
				Log.d("Error connection", ""+ e.getMessage());
				Toast.makeText(getBaseContext(), "Internet Connection Error...!!", Toast.LENGTH_LONG).show();
			}
			finally
			{
				// Closes the connection again on every path, including when an exception skipped
				// the close inside the try block.
				if (conn != null)
				{
					try { conn.close(); } catch (Exception e) { }
				}
			}
		}
	}

	// Asks the main server for the SQL Server connection details; falls back to getServerDetails1() on any failure.
	public String getServerDetails()
	{
		InputStreamReader streamReader = null;
		StringBuilder sb = new StringBuilder();
		String retMsg = "";
		String conString="";
		int orderNo=0;
		try 
		{
			// The order number from the settings row is the only value sent to the lookup service.
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select orderno from operatingsettings where id=1", null);

			if (cur1.moveToNext()) 
			{
				orderNo = cur1.getInt(0);								
			}
			cur1.close();
			db.close();

			String msg=orderNo+"";
			// msg is the decimal text of an int and holds no '@', so this split always yields one
			// part, which is only logged.
			String[] splStr = msg.split("@");
			Log.i("Length", splStr.length+"");
			String rq_Id="0";
			URL url = new URL("http://server-one.example/serverupdation/ServerUpdate?req_id="+rq_Id+"&msg="+msg);
			URLConnection conn = url.openConnection();
			streamReader = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(streamReader); 
			String line;
			// Reads the whole response; only the last line is kept in retMsg and parsed, and sb is
			// collected but not used.
			while ((line = br.readLine()) != null)
			{
				sb.append(line);
				retMsg=line;
				sb.append("\n");
			}
			// The last line holds: host,?,user,password,table
			String[] splStr1 = retMsg.split(",");
			// Field 1 of the response is skipped; fewer than five comma-separated fields cause an
			// exception and hence the fallback.
			conString = "jdbc:jtds:sqlserver://"+splStr1[0]+";user="+splStr1[2]+";password="+splStr1[3];
			// TblName is changed only when parsing succeeds, so a failed lookup keeps the table
			// name from an earlier run.
			TblName=splStr1[4];
		}
		catch (Exception e) {
			conString=getServerDetails1();
		}
		finally {
			if (streamReader != null) {
				try { streamReader.close(); } catch (Exception e) { }
			}
		}
		return conString;
	}
	/**
	 * Same request and parsing as getServerDetails, sent to a second host; on failure it prints
	 * the stack trace and returns an empty string, which importToSQLServer treats as no server.
	 */
	public String getServerDetails1()
	{
		InputStreamReader streamReader1 = null;
		StringBuilder sb = new StringBuilder();
		String retMsg = "";
		String conString="";
		int orderNo=0;
		try 
		{
			SQLiteDatabase db = DatabaseManagement.initDatabase();
			Cursor cur1 = db.rawQuery("Select orderno from operatingsettings where id=1", null);

			if (cur1.moveToNext()) 
			{
				orderNo = cur1.getInt(0);								
			}
			cur1.close();
			db.close();

			String msg=orderNo+"";
			String[] splStr = msg.split("@");
			Log.i("Length", splStr.length+"");
			String rq_Id="0";
			URL url1 = new URL("http://server-two.example/Test.aspx/?req_id="+rq_Id+"&msg="+msg);
			URLConnection conn1 = url1.openConnection();
			streamReader1 = new InputStreamReader(conn1.getInputStream());
			BufferedReader br1 = new BufferedReader(streamReader1); 
			String line;
			while ((line = br1.readLine()) != null)
			{
				sb.append(line);
				retMsg=line;
				sb.append("\n");
			}
			String[] splStr1 = retMsg.split(",");
			conString = "jdbc:jtds:sqlserver://"+splStr1[0]+";user="+splStr1[2]+";password="+splStr1[3];
			TblName=splStr1[4];
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (streamReader1 != null) {
				try { streamReader1.close(); } catch (Exception e) { }
			}
		}	
		return conString;
	}
	/**
	 * Redraws counts for the booth still selected, so edits made in LDMVoterList or the dialog
	 * show up on return; it is called on the UI thread, where runOnUiThread runs the task at once.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Uses the same "Booth - All" check and part-number parse as onItemSelected.
					String str = sp.getSelectedItem().toString();
					if (str.equalsIgnoreCase("Booth - All")) {
						getData(0);
					} else {
						String str1[] = str.split("-");
						int BoothNo = Integer.parseInt(str1[0]);
						getData(BoothNo);
					}
				}
			});
	}
	/**
	 * Returns true when any network whose type name is WIFI or MOBILE reports connected, whichever
	 * it is.
	 */
	public boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;

	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    // Checks every network the ConnectivityManager lists, so one connected network of either
	    // type is enough.
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	        return haveConnectedWifi || haveConnectedMobile;
	}
	
}
