// Stand-in for the jTDS JDBC driver (net.sourceforge.jtds.jdbc.Driver) and the remote SQL Server
// behind it. No TDS server can run here, so every "jdbc:jtds:" URL is handed to one local H2
// database (com.h2database:h2) in MS SQL Server mode; host, port, DatabaseName, user and password
// in the URL are ignored and no socket is ever opened. The app's SQL names its catalogs itself
// ([Orders].[dbo].[CustOrder], [RollDeonormalized].[dbo].[VoterList], ...) or names none
// ([CastMaster], the backup table), and IGNORE_CATALOGS lets all of them share one database.
//
// Folder: system property jtds.h2.dir (read on every connect; default <java.io.tmpdir>/jtds-h2),
// file "server" in it. On every connect the server-side tables the app queries are created if
// missing (schema only, no rows), in schema dbo, which is made the connection's default schema.
package net.sourceforge.jtds.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {
	public static final String DIR_PROPERTY = "jtds.h2.dir";
	private static final String H2_OPTIONS = ";MODE=MSSQLServer;IGNORE_CATALOGS=TRUE"
			+ ";CASE_INSENSITIVE_IDENTIFIERS=TRUE;DATABASE_TO_LOWER=TRUE";

	/** The server-side tables, one statement each; where each is used is said above it. */
	private static final String[] SCHEMA = {
		"CREATE SCHEMA IF NOT EXISTS dbo",
		// [Orders].[dbo].[CustOrder]: UploadBKPToServer (Booth Update button and BtnDwn) reads
		// Election_ID and updationno of one order (orderid = local orderno - 1000).
		"CREATE TABLE IF NOT EXISTS dbo.CustOrder (OrderID INT, Election_ID INT, UpdationNo INT)",
		// [CastMaster] of database ServerDB1: Cast (add a caste / download castes) and CastUpdation.
		"CREATE TABLE IF NOT EXISTS dbo.CastMaster (CastID INT, Name NVARCHAR(200), OrderNo INT)",
		// [RollDeonormalized].[dbo].BoothControlChart_NagarAdhykash: UploadBKPToServer.getBoothFromServer.
		"CREATE TABLE IF NOT EXISTS dbo.BoothControlChart_NagarAdhykash (ElectionID INT,"
				+ " ElectionName NVARCHAR(200), WardNumber INT, BoothNumber INT, BoothAddress NVARCHAR(500),"
				+ " EnglishBoothAddress NVARCHAR(500), FromVoter INT, ToVoter INT)",
		// [RollDeonormalized].[dbo].[VoterList]: UploadBKPToServer.UpdateVoterList (UpdateDeleteInsert:
		// 1 insert, 2 delete, 3 update).
		"CREATE TABLE IF NOT EXISTS dbo.VoterList (AutoID INT IDENTITY, AC_NO INT, PART_NO INT,"
				+ " SLNOINPART INT, HOUSENO NVARCHAR(50), SECTION_NO INT, IDCARD_NO NVARCHAR(50), SEX NVARCHAR(10),"
				+ " AGE INT, LASTNAMEEN NVARCHAR(100), FM_NAMEEN NVARCHAR(100), Lastname_v1 NVARCHAR(100),"
				+ " fm_name_v1 NVARCHAR(100), WardNo INT, WardSrNo INT, ElectionID INT, UpdationNo INT,"
				+ " UpdateDeleteInsert INT)",
		// The backup table that the server-update / backup-service hosts name (stub.http.OutsideHosts
		// answers with this table): UploadBKPToServer.importToSQLServer inserts one row per changed voter.
		"CREATE TABLE IF NOT EXISTS dbo.MobileVoterBackup (ConstNO INT, PartNo INT, SrnoInpart INT,"
				+ " Phoneno NVARCHAR(50), EmailID NVARCHAR(150), ColourNo INT, CastID INT, Voted NVARCHAR(10),"
				+ " IMPVoter NVARCHAR(50), AddressChange NVARCHAR(250), UpdatedDate DATE, IMEI NVARCHAR(50),"
				+ " OrderNo INT, UserName NVARCHAR(100), UserPhone NVARCHAR(50), CardNo NVARCHAR(50),"
				+ " FullName_Unicode NVARCHAR(250), Status INT, Birthday NVARCHAR(50), Is_Visited NVARCHAR(10),"
				+ " Other_Info_1 NVARCHAR(250), Other_Info_2 NVARCHAR(250))",
	};

	private static final org.h2.Driver H2 = new org.h2.Driver();

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:jtds:");
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String dir = System.getProperty(DIR_PROPERTY,
				new File(System.getProperty("java.io.tmpdir"), "jtds-h2").getPath());
		Properties h2Info = new Properties();
		h2Info.setProperty("user", "sa");
		h2Info.setProperty("password", "");
		Connection conn = H2.connect("jdbc:h2:file:" + new File(dir, "server").getAbsolutePath()
				+ H2_OPTIONS, h2Info);
		try (Statement st = conn.createStatement()) {
			synchronized (Driver.class) {
				for (String sql : SCHEMA)
					st.execute(sql);
			}
			st.execute("SET SCHEMA dbo");
		} catch (SQLException e) {
			conn.close();
			throw e;
		}
		return conn;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 3;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
