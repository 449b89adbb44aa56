/*
 * Opens the app's SQLite file at a fixed path and runs SQL on it. initDatabase() returns a new
 * handle on each call and builds the schema when the file's user version is still 0. The statement
 * helpers all go through execute(), which opens its own handle, runs one statement with bound
 * arguments and closes the handle even when the statement throws, so no connection is held between
 * calls. Errors reach the caller, except in createIndex(), which turns them into false.
 */
package lorvovo;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The app's one SQLite database, Electiondatabase.db under /data/data/<package>/databases. Each
 * initDatabase() call opens a fresh handle (callers close their own); a new file gets every table
 * that the app's SQL uses.
 */
public class DatabaseManagement {
	public static final String PKGNAME = "com.mobile.rajyakarataextended";
	public static final String DBNAME = "Electiondatabase.db";

	/**
	 * Run in order on a file whose user version is 0. SQLite matches table names regardless of
	 * case, so queries on operatingsettings reach OperatingSettings.
	 */
	private static final String[] SCHEMA = {
		"CREATE TABLE IF NOT EXISTS OperatingSettings (ID INTEGER PRIMARY KEY AUTOINCREMENT, CustomerName VARCHAR(150), CustomerName_Unicode VARCHAR(200), ElectionPartyName VARCHAR(150), ElectionPartyName_Unicode VARCHAR(200), Symbol VARCHAR(50), IMEI_NO VARCHAR(16), Gaon VARCHAR(50), Taluka VARCHAR(50), TotalVoters NUMBER, Males NUMBER, Females NUMBER, Deleted NUMBER, DataUpdatedOn DATE, Green NUMBER, Yellow NUMBER, Blue NUMBER, Red NUMBER, DubarCount_In_CurrentDB NUMBER, DubarCount_In_Constituency NUMBER, ConstNo NUMBER, ConstName VARCHAR(150), OrderNo NUMBER, Booths VARCHAR(200), AppStat NUMBER DEFAULT 0, OnlineUPDateStatus NUMBER DEFAULT 0, UserName VARCHAR(100), UserPhoneNo VARCHAR(15), CustPhone VARCHAR(15), FileType NUMBER DEFAULT 0, SMS_Api VARCHAR(500) DEFAULT '', UpdateVersionNo NUMBER DEFAULT 0)",
		"CREATE TABLE IF NOT EXISTS VoterList (ConstNo NUMBER, PartNo NUMBER, SrNoInPart NUMBER, HouseNo NUMBER, FullName VARCHAR(150), FullName_Unicode VARCHAR(200), SectionNo NUMBER, Age NUMBER, Sex VARCHAR(1), PhoneNo VARCHAR(11) DEFAULT '', EmailId VARCHAR(150) DEFAULT '', Voted VARCHAR(1) DEFAULT 'N', ColourNo NUMBER DEFAULT 4, SurNameID NUMBER, DubarQty NUMBER, CastID NUMBER DEFAULT 0, UniqueVoterID NUMBER DEFAULT 0, CardNo VARCHAR(50) DEFAULT '', Status VARCHAR(1) DEFAULT 'N', OnlineUPDateStatus NUMBER DEFAULT 0, IMPVoter VARCHAR(5) DEFAULT '', ChangedAdd TEXT DEFAULT '', Birthday TEXT, Other_Info_1 TEXT, Other_Info_2 TEXT, Is_Visited NUMBER DEFAULT 0, ConstBaseNo TEXT DEFAULT '', YadiBhagBaseNo TEXT DEFAULT '', SrNoBaseNo TEXT DEFAULT '', Area TEXT DEFAULT '')",
		"CREATE TABLE IF NOT EXISTS CastMaster (CastName VARCHAR(150), CastID NUMBER PRIMARY KEY, Qty NUMBER, Percent NUMBER)",
		"CREATE TABLE IF NOT EXISTS DuplicatesVoters (ID INTEGER PRIMARY KEY AUTOINCREMENT, ConstNo NUMBER, PartNo NUMBER, SrNoInPart NUMBER, Age NUMBER, Sex VARCHAR(1), FullName VARCHAR(150), FullName_Unicode VARCHAR(150), BoothName VARCHAR(150) DEFAULT '', Address VARCHAR(150) DEFAULT '')",
		"CREATE TABLE IF NOT EXISTS BoothMaster (ID INTEGER PRIMARY KEY AUTOINCREMENT, ConstNo NUMBER, PartNo NUMBER, BoothName VARCHAR(150), BoothName_Unicode VARCHAR(200), BoothTotal NUMBER, Males NUMBER, Female NUMBER, Deleted NUMBER, VotedQty NUMBER, SrnoFrom INTEGER DEFAULT 0, SrnoTo INTEGER DEFAULT 0)",
		"CREATE TABLE IF NOT EXISTS AddressMaster (ID INTEGER PRIMARY KEY AUTOINCREMENT, Address VARCHAR(200), Address_Unicode VARCHAR(250), SectionNo NUMBER, PartNo NUMBER, ConstNo NUMBER, VoterQty NUMBER)",
		"CREATE TABLE IF NOT EXISTS SurNameMaster (SurNameID INTEGER PRIMARY KEY AUTOINCREMENT, SurName VARCHAR(50), SurName_Unicode VARCHAR(100), VoterQty NUMBER)",
		"CREATE TABLE IF NOT EXISTS Image_Data (ConstNo NUMBER, PartNo NUMBER, SrNoInPart NUMBER, Voter_Img BLOB)",
		"CREATE TABLE IF NOT EXISTS SmsSetting (ID INTEGER PRIMARY KEY, Details TEXT, Image TEXT)",
		"CREATE TABLE IF NOT EXISTS WorkDone (WorkID INTEGER PRIMARY KEY AUTOINCREMENT, WorkDetails VARCHAR(500))",
		"CREATE TABLE IF NOT EXISTS AboutContestant (AboutID INTEGER PRIMARY KEY AUTOINCREMENT, AboutDetails VARCHAR(500))"
	};

	public static File databaseFile() {
		return new File("/data/data/" + PKGNAME + "/databases", DBNAME);
	}

	public static SQLiteDatabase initDatabase() {
		File file = databaseFile();
		// openOrCreateDatabase cannot create a file inside a folder that does not exist, so the
		// databases folder is made first; mkdirs() just returns false when the folder already
		// exists.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// A new file reports version 0. Setting version 1 only after the last statement means
		// later opens skip the schema, while a run that throws part way leaves the version at 0 so
		// the next open tries again.
		if (db.getVersion() == 0) {
			for (String sql : SCHEMA) {
				db.execSQL(sql);
			}
			db.setVersion(1);
		}
		return db;
	}

	/** colsAndTypes alternates column name and SQL type. */
	public static void createTable(String table, String[] colsAndTypes) {
		// Example: table T with {"A", "TEXT", "B", "NUMBER"} gives CREATE TABLE IF NOT EXISTS T (A
		// TEXT, B NUMBER). The i + 1 bound drops a trailing name that has no type.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
		for (int i = 0; i + 1 < colsAndTypes.length; i += 2) {
			sql.append(i == 0 ? "" : ", ").append(colsAndTypes[i]).append(' ').append(colsAndTypes[i + 1]);
		}
		execute(sql.append(')').toString(), new Object[0]);
	}

	/** Inserts the first n columns with their values; returns the SQL it ran. */
	public static String insertIntoTable(String table, int n, String[] cols, String[] vals) {
		StringBuilder names = new StringBuilder(), marks = new StringBuilder();
		// n may be smaller than cols and vals but not larger, or the indexing throws
		// ArrayIndexOutOfBoundsException. Values are bound, never spliced into the SQL; for
		// example, n 2 with cols {ConstNo, PartNo, Age} gives INSERT INTO T (ConstNo,PartNo)
		// VALUES (?,?).
		Object[] args = new Object[n];
		for (int i = 0; i < n; i++) {
			names.append(i == 0 ? "" : ",").append(cols[i]);
			marks.append(i == 0 ? "?" : ",?");
			args[i] = vals[i];
		}
		return execute("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", args);
	}

	/** vals holds the values of cols in order, then the arguments of where's placeholders. */
	public static String updateTable(String table, String[] cols, String where, String[] vals) {
		StringBuilder set = new StringBuilder();
		for (int i = 0; i < cols.length; i++) {
			set.append(i == 0 ? "" : ", ").append(cols[i]).append("=?");
		}
		// where is appended as given, so it must carry its own WHERE keyword, and an empty where
		// changes every row. Example: cols {PhoneNo}, where "where SrNoInPart=?" and vals
		// {"9876543210", "2"} run UPDATE VoterList SET PhoneNo=? where SrNoInPart=?.
		return execute("UPDATE " + table + " SET " + set + " " + where, vals);
	}

	public static boolean createIndex() {
		// IF NOT EXISTS makes a repeat call return true without work. Any RuntimeException from
		// opening the file or running the statement returns false.
		try {
			execute("CREATE INDEX IF NOT EXISTS IDX_VoterList_FullName ON VoterList(FullName)", new Object[0]);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static String execute(String sql, Object[] args) {
		SQLiteDatabase db = initDatabase();
		try {
			// The finally closes the handle even when execSQL throws; the exception still reaches
			// the caller, and the SQL is returned only on success.
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
		return sql;
	}
}
