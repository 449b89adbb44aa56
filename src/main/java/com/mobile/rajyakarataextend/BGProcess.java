/*
 * Loads data from an encrypted text export on external storage into the local database on a
 * background thread. The file names each table on its own line and follows it with that table's
 * records. doInBackground calls downloadData, which tracks the current table and sends each
 * record's decrypted fields to DatabaseManagement.insertIntoTable.
 */
package com.mobile.rajyakarataextend;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import lorvovo.DatabaseManagement;

public class BGProcess extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... param) {
        	Log.i("info","bfore downloadData()");
		    downloadData();
		    Log.i("info","after downloadData()");        	
       return "DataUpdated successfully";
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

	public void downloadData() {

		try {
			
		 // All decryption below uses this one Encyption instance built from two constant strings.
		 Encyption tDES = new Encyption("REPLACE_WITH_24CHAR_KEY!","password");
			 // Reads ElectionData.dat from the root of external storage.
			 File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "ElectionData.dat");

			BufferedReader buff = new BufferedReader(new FileReader(file),
					8 * 1);
			String line = "";
			StringBuffer sb = new StringBuffer();
			String ChkStr="";
			String TblName="";
			try {
				while ((line = buff.readLine()) != null) {
					Log.i("info","in while");
					// Fields are separated by "#"; only the first field is encrypted, and any
					// later fields are plain text.
					String[] mystr = line.split("#");
					// A decrypted first field that equals a table name marks the start of that
					// table; later record lines are routed by TblName until the next marker.
					ChkStr=tDES.decryptText(mystr[0]);
					if(ChkStr.equalsIgnoreCase("VoterList"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("CastMaster"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("Duplicates"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("BoothMaster"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("AddressMaster"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("SurnameMaster"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					if(ChkStr.equalsIgnoreCase("OperatingSettings"))
					{
						Log.i("Table Name",ChkStr);
						TblName=ChkStr;
						continue;
					}
					// The number of "#" fields chooses the table group: one field for CastMaster,
					// two for Duplicates, BoothMaster, AddressMaster and SurnameMaster, three for
					// VoterList and OperatingSettings.
					switch (mystr.length) {
					case 1:
						if(TblName.equalsIgnoreCase("CastMaster"))
						{
							// With a single field, the whole line is the encrypted part; after
							// decryption it is split again on "#" into the four CastMaster
							// columns.
							String Record=tDES.decryptText(line);
							String[] SepWord = Record.split("#");
							String[] CastStr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								CastStr[t] = SepWord[t];
								sb.append(CastStr[t]+"\n");
								Log.i("Sep CastMaster", CastStr[t]);
							}
							String colname = "CASTNAME";
							String colname1 = "CASTID";
							String colname2 = "QTY";
							String colname3 = "PERCENT";
							String[] voterListColNms = { colname, colname1,
									colname2, colname3 };
							String sts =DatabaseManagement.insertIntoTable("CastMaster",
									voterListColNms.length, voterListColNms, CastStr);
							
							sb.append(sts);
							Log.i("Sep Record",Record);
						}
						break;
					case 2:
						// Example: the line "X#Y" becomes decrypt(X)+"#Y", so splitting gives the
						// fields decrypted from X followed by Y.
						String Record=tDES.decryptText(mystr[0]).toString()+"#"+mystr[1];
						if(TblName.equals("Duplicates"))
						{
							String[] SepWord = Record.split("#");
							String[] DupStr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								DupStr[t] = SepWord[t];
								sb.append(DupStr[t]+"\n");
								Log.i("Sep Duplicates", DupStr[t]);
							}
							String[] DupVcolNms = {"CONSTNO","PARTNO","SRNOINPART","AGE","SEX","Fullname","FULLNAME_UNICODE"};
							// Unlike the other inserts, this call passes the number of values
							// rather than the number of column names.
							DatabaseManagement.insertIntoTable("DuplicatesVoters",DupStr.length,DupVcolNms,DupStr);
						}else if(TblName.equals("BoothMaster"))
						{
							String[] SepWord = Record.split("#");
							String[] Boothstr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								Boothstr[t] = SepWord[t];
								sb.append(Boothstr[t]+"\n");
								Log.i("Sep Booth", Boothstr[t]);
							}
							String[] colNms = {"CONSTNO","PARTNO","BOOTHTOTAL","MALES","FEMALE","DELETED","VOTEDQTY","BoothName","BOOTHNAME_UNICODE"};
							DatabaseManagement.insertIntoTable("BoothMaster",colNms.length,colNms,Boothstr);
						}else if(TblName.equals("AddressMaster")){
							String[] SepWord = Record.split("#");
							String[] Addstr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								Addstr[t] = SepWord[t];
								sb.append(Addstr[t]+"\n");
								Log.i("Sep Address", Addstr[t]);
							}
							String[] colNms = {"ADDRESS","SECTIONNO","PARTNO","CONSTNO","VOTERQTY","ADDRESS_UNICODE"};
							DatabaseManagement.insertIntoTable("AddressMaster",colNms.length,colNms,Addstr);
						}else if(TblName.equals("SurnameMaster")){
							String[] SepWord = Record.split("#");
							String[] SMstr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								SMstr[t] = SepWord[t];
								sb.append(SMstr[t]+"\n");
								Log.i("Sep SurName", SMstr[t]);
							}
							String[] colNms = {"SurName","VoterQty","SurNameID","SurName_Unicode"};
							DatabaseManagement.insertIntoTable("SurnameMaster",colNms.length,colNms,SMstr);
						}
						Log.i("Sep Record",Record);
						break;
					case 3:
						String Record1 = tDES.decryptText(mystr[0]).toString() + "#"
								+ mystr[1] + "#" + mystr[2];
						if(TblName.equalsIgnoreCase("VoterList"))
						{
							String[] SepWord = Record1.split("#");
							// VoterList always gets 17 slots; any slots the record does not fill
							// stay null.
							String[] VoterStr = new String[17];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								VoterStr[t] = SepWord[t];
								sb.append(VoterStr[t]+"\n");
								Log.i("Sep VoterList", VoterStr[t]);
							}
							String[] CastColNms = {"CONSTNO","PARTNO","SRNOINPART","FULLNAME","SECTIONNO","AGE","SEX","PHONENO","EMAILID"
									,"VOTED","COLOURNO","SURNAMEID","DUBARQTY","CASTID","UNIQUEVOTERID","FULLNAME_UNICODE","HOUSENO"};
							DatabaseManagement.insertIntoTable("VoterList",CastColNms.length,CastColNms,VoterStr);
							Log.i("Sep Record",Record1);
						}if(TblName.equals("OperatingSettings"))
						{
							String[] SepWord = Record1.split("#");
							String[] OSstr = new String[SepWord.length];
							for (int t = 0; t <= SepWord.length - 1; t++) {
								OSstr[t] = SepWord[t];
								sb.append(OSstr[t]+"\n");
								Log.i("Sep Operating", OSstr[t]);
							}
							String[] colNms = {"CustomerName","ElectionPartyName","Symbol","Gaon","Taluka","TotalVoters","Males","Females","Deleted","DataUpdatedOn","Green","Blue","Yellow","Red","DubarCount_In_CurrentDB","DubarCount_In_Constituency",
									"ConstNo","ConstName","CustomerName_Unicode","ElectionPartyName_Unicode"};
							DatabaseManagement.insertIntoTable("OperatingSettings",colNms.length,colNms,OSstr);
						}
						break;

					default:
						break;
					}

				}
			} catch (Exception e) {
				Log.i("My Error", e.getMessage().toString());
			} finally {
				buff.close();
			}

		
		} catch (Exception e) {
			Log.i("My Error", e.getMessage().toString());
		}

	}

}
