/*
 * Loads rows from a file named ElectionData.dat at the root of external storage into database
 * tables, on an AsyncTask background thread. Each line is split on '#', and its first part is
 * passed through decryptText. If the result is one of seven table names, ignoring case, it becomes
 * the current table and the line is skipped. Later lines are inserted into that table through
 * DatabaseManagement.insertIntoTable until the next name line, so a name line must come before its
 * rows. The number of '#' parts on a line decides which tables can take it.
 */
package com.mobile.rajyakarataextended;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import lorvovo.DatabaseManagement;

/**
 * The String parameters passed to execute are never read; the only work is downloadData.
 */
public class BGProcess extends AsyncTask<String, String, String> {
	@Override
	protected String doInBackground(String... param) 
	{
		String cResponse = "";

		 Log.i("info","bfore downloadData()");
		 downloadData();
		 Log.i("info","after downloadData()");
		 // The same message is returned whatever downloadData did, because errors inside it are
		 // caught and logged rather than passed back.
		 cResponse = "DataUpdated successfully";
		return cResponse;
	}

	@Override
	protected void onPostExecute(String cResponse) {
	}
	
	 public void downloadData()
	 {
			try
			{
				 String AppSec = "REPLACE_WITH_24_CHAR_KEY";
				 // One instance, built from this key and "password", decrypts the first part of
				 // every line in the file.
				 Encyption tDES = new Encyption(AppSec, "password");
				 File sdCard = Environment.getExternalStorageDirectory();
				 File file=new File(sdCard.getAbsolutePath(),"ElectionData.dat");
				 BufferedReader buff=new BufferedReader(new FileReader(file),8);
				 StringBuffer sb=new StringBuffer();
				// Stays empty until the first table-name line, so data lines before it match no
				// table check and are dropped without an insert.
				String TblName="";
				 try 
				 {
					 String readLine = "";
					while((readLine=buff.readLine()) !=null)
					{
						Log.i("info","in while");
						// split("#") drops trailing empty strings, so "a#b#" gives 2 parts, not 3,
						// and goes to the two-part branch.
						String[] mystr = readLine.split("#");
						String ChkStr = tDES.decryptText(mystr[0]);
						
						//*****For Upload Table Name
						if (ChkStr.equalsIgnoreCase("VoterList"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							// continue skips the switch, so the table-name line itself is never
							// inserted.
							continue;							
						}
						
						if (ChkStr.equalsIgnoreCase("CastMaster"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						if (ChkStr.equalsIgnoreCase("Duplicates"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						if (ChkStr.equalsIgnoreCase("BoothMaster"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						if (ChkStr.equalsIgnoreCase("AddressMaster"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						if (ChkStr.equalsIgnoreCase("SurnameMaster"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						if (ChkStr.equalsIgnoreCase("OperatingSettings"))
						{
							Log.i("Table Name",ChkStr);
							TblName = ChkStr;
							continue;							
						}
						
						// Only the first '#'-separated part is encrypted; the part count selects the record layout
						switch (mystr.length) 
						{
						case 3:
							// Record rejoins the decrypted first part with the plain parts and is
							// split again below, so a '#' inside the decrypted text adds fields:
							// decrypted "a#b" with "c" and "d" gives 4 fields.
							String Record	= tDES.decryptText(mystr[0]) + "#" + mystr[1] + "#" + mystr[2];
							if (TblName.equalsIgnoreCase("VoterList"))
							{
								String[] SepWord = Record.split("#");
								// Sized to the 17 column names, and slots with no field stay null.
								// More than 17 fields throws, which the inner catch turns into the
								// end of the whole read loop.
								String[] VoterStr = new String[17];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									VoterStr[i] = SepWord[i];
									sb.append(VoterStr[i] + "\n");
									Log.i("Sep VoterList",VoterStr[i]);	
								}
								String[] CastColNms = {"CONSTNO","PARTNO","SRNOINPART","FULLNAME","SECTIONNO","AGE","SEX","PHONENO",
										"EMAILID","VOTED","COLOURNO","SURNAMEID","DUBARQTY","CASTID","UNIQUEVOTERID","FULLNAME_UNICODE","HOUSENO"};
								DatabaseManagement.insertIntoTable("VoterList",CastColNms.length,CastColNms,VoterStr);	
								Log.i("Sep Record",Record);
							}
							
							if (TblName.equals("OperatingSettings"))
							{
								String[] SepWord = Record.split("#");
								String[] OSstr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									OSstr[i] = SepWord[i];
									sb.append(OSstr[i] + "\n");
									Log.i("Sep Operating",OSstr[i]);	
								}
								String[] colNms = {"CustomerName","ElectionPartyName","Symbol","Gaon","Taluka","TotalVoters","Males","Females","Deleted",
										"DataUpdatedOn","Green","Blue","Yellow","Red","DubarCount_In_CurrentDB",
										"DubarCount_In_Constituency","ConstNo","ConstName","CustomerName_Unicode","ElectionPartyName_Unicode"};
								DatabaseManagement.insertIntoTable("OperatingSettings",colNms.length,colNms,OSstr);	
							}
							
							// Three-part lines for any other table are ignored.
							continue;
						case 2:
							Record	= tDES.decryptText(mystr[0]) + "#" + mystr[1];
							// An else-if chain, so a two-part line is inserted into at most one
							// table.
							if (TblName.equals("Duplicates"))
							{
								String[] SepWord = Record.split("#");
								String[] DupStr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									DupStr[i] = SepWord[i];
									sb.append(DupStr[i] + "\n");
									Log.i("Sep Duplicates",DupStr[i]);	
								}
								String[] DupVcolNms = {"CONSTNO","PARTNO","SRNOINPART","AGE","SEX","Fullname","FULLNAME_UNICODE"};
								// Rows go to the table DuplicatesVoters, not Duplicates, and the
								// count passed is the number of values rather than the number of
								// column names.
								DatabaseManagement.insertIntoTable("DuplicatesVoters",DupStr.length,DupVcolNms,DupStr);	
							}
							else if (TblName.equals("BoothMaster"))
							{
								String[] SepWord = Record.split("#");
								String[] Boothstr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									Boothstr[i] = SepWord[i];
									sb.append(Boothstr[i] + "\n");
									Log.i("Sep Booth",Boothstr[i]);	
								}
								String[] colNms = {"CONSTNO","PARTNO","BOOTHTOTAL","MALES","FEMALE","DELETED","VOTEDQTY","BoothName","BOOTHNAME_UNICODE"};
								DatabaseManagement.insertIntoTable("BoothMaster",colNms.length,colNms,Boothstr);	
							}
							else if (TblName.equals("AddressMaster"))
							{
								String[] SepWord = Record.split("#");
								String[] Addstr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									Addstr[i] = SepWord[i];
									sb.append(Addstr[i] + "\n");
									Log.i("Sep Address",Addstr[i]);	
								}
								String[] colNms = {"ADDRESS","SECTIONNO","PARTNO","CONSTNO","VOTERQTY","ADDRESS_UNICODE"};
								DatabaseManagement.insertIntoTable("AddressMaster",colNms.length,colNms,Addstr);	
							}
							else if (TblName.equals("SurnameMaster"))
							{
								String[] SepWord = Record.split("#");
								String[] SMstr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									SMstr[i] = SepWord[i];
									sb.append(SMstr[i] + "\n");
									Log.i("Sep SurName",SMstr[i]);	
								}
								String[] colNms = {"SurName","VoterQty","SurNameID","SurName_Unicode"};
								DatabaseManagement.insertIntoTable("SurnameMaster",colNms.length,colNms,SMstr);	
							}
							
							Log.i("Sep Record",Record);
							continue;
						case 1:
							// Single-part lines are used only for CastMaster, whose four fields
							// all come from the decrypted text split on '#'.
							if (TblName.equalsIgnoreCase("CastMaster"))
							{
								Record	= tDES.decryptText(mystr[0]);
								String[] SepWord = Record.split("#");
								String[] CastStr = new String[SepWord.length];
								for (int i = 0; i <= SepWord.length-1; i++)
								{
									CastStr[i] = SepWord[i];
									sb.append(CastStr[i] + "\n");
									Log.i("Sep CastMaster",CastStr[i]);	
								}
								String[] voterListColNms =new String[4];
								voterListColNms[0]="CASTNAME";
								voterListColNms[1]="CASTID";
								voterListColNms[2]="QTY";
								voterListColNms[3]="PERCENT";
								String sts = DatabaseManagement.insertIntoTable("CastMaster",voterListColNms.length,voterListColNms,CastStr);	
								sb.append(sts);
								Log.i("Sep Record",Record);
							}
							// Lines whose part count is not 1, 2 or 3 match no case and are
							// skipped without an insert.
							break;
						}
						
						
					}						
				} 
				catch (Exception e) 
				{
					// An exception here stops reading the remaining lines, and rows already
					// inserted stay in the database; finally still closes the reader.
					Log.i("My Error",e.getMessage().toString());
				}
				finally
				{
					buff.close();
				}
			
			}
			catch (Exception e) 
			{
				// Catches failures outside the read loop, such as opening the file or closing the
				// reader.
				Log.i("My Error",e.getMessage().toString());
			}

	 }
}
