/*
 * Reads the details text of the SmsSetting row with id 1 from the local SQLite database, returning
 * null if the query throws.
 */
package lorvovo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetSmsSetting {
	public String getSetting() {
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor TempCur = null;	
		String details = null;
		try
		{
			String query="Select id,details from SmsSetting where id=1";
			
			TempCur=db.rawQuery(query, null);
			// Only the first row is kept; with no row, details stays null.
			while (TempCur.moveToNext()) {
				TempCur.getInt(0);
				details=TempCur.getString(1);
				break;
			}
			}		
		catch(Exception e){
			// on failure the setting is reported as missing (null)
		}
		finally{
			if (TempCur != null) {
				TempCur.close();
			}
			db.close();
		}
		return details;
	}

}
