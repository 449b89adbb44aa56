/*
 * Drives the UploadBKPToServer screen under Robolectric. Every test starts from three local voters
 * and a connected network, clicks the screen's buttons and confirms its alerts with yes(). It then
 * checks the toasts, the local tables through Fixture.value() or rows(), and the server tables
 * through server(). Server-side tests first seed the order, roll or booth chart tables. Tests
 * whose answer depends on the screen's own lookup thread wait in lookedUp() before confirming.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lorvovo.DatabaseManagement;
import stub.http.OutsideHosts;
import test.DownloadActivity;
import test.Profile;
import test.Users;

/** Main tile 4 (UploadBKPToServer): local backup and import, the server's jobs, restore, delete. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * JUnit gives each test a new empty folder and removes it afterwards.
	 */
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	private UploadBKPToServer screen;

	@Before
	public void open() throws Exception {
		// Set before server() opens any connection, using this test's own folder.
		System.setProperty("jtds.h2.dir", server.getRoot().getPath());
		OutsideHosts.start();
		OutsideHosts.reset();
		Fixture.activated();
		// Three voters with serial numbers 1 to 3, all with caste 1. Voter 2 gets a phone number
		// and colour 2, and voter 3 is marked voted; these are the values the backup and upload
		// tests look for.
		Fixture.voter(1, 1, "Ram Patil", "M", 30, 4);
		Fixture.voter(1, 2, "Sita Patil", "F", 28, 4);
		Fixture.voter(1, 3, "Anil Jadhav", "M", 45, 4);
		Fixture.sql("update VoterList set CastID=1");
		Fixture.sql("update VoterList set PhoneNo='9876543210', ColourNo=2 where SrNoInPart=2");
		Fixture.sql("update VoterList set Voted='Y' where SrNoInPart=3");
		// Clicking position 4 of Main's grid gives the UploadBKPToServer screen that every test
		// uses.
		Main main = (Main) Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 4, 0);
		screen = Fixture.next(main, UploadBKPToServer.class);
		// Every test starts connected; only the no-network test switches the network off.
		network(true);
	}

	/** The phone's Wi-Fi and mobile data, connected or not (the shadow's own carry no type names). */
	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		String[] names = { "MOBILE", "WIFI" };
		// The loop index doubles as the platform's type constant, 0 for TYPE_MOBILE and 1 for
		// TYPE_WIFI, and names[] follows that order. Both networks get the same state.
		for (int type = 0; type < 2; type++) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
					type, 0, true, connected);
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadowOf(cm).setNetworkInfo(type, info);
		}
	}

	/** Runs a statement on the SQL Server stand-in; a query's rows as rows() gives them. */
	private static String server(String sql, Object... args) throws Exception {
		// Loads the jTDS driver class so DriverManager can serve the jdbc:jtds URL.
		Class.forName("net.sourceforge.jtds.jdbc.Driver");
		StringBuilder out = new StringBuilder();
		try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://server.example");
				PreparedStatement st = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			// execute() is true only when a result set comes back, so an insert returns an empty
			// string. A null column is appended as the word null.
			if (st.execute()) {
				ResultSet rs = st.getResultSet();
				while (rs.next()) {
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
						out.append(i == 1 ? "" : "|").append(rs.getString(i));
					out.append(';');
				}
			}
		}
		return out.toString();
	}

	/** One row of the server's roll changes (UpdateDeleteInsert: 1 insert, 2 delete, 3 update). */
	private static void roll(int srNo, String last, String first, int ward, int election, int updation, int change)
			throws Exception {
		// AC_NO and PART_NO are fixed at 1 and the house number at 7. The card number is CARD plus
		// the serial, WardSrNo repeats the serial, and last and first fill both the English and
		// the _v1 name columns. Example: roll(6, "Asha", "Kale", 1, 77, 3, 1) adds an insert of
		// voter 6 in ward 1 for election 77 at updation 3.
		server("insert into VoterList (AC_NO, PART_NO, SLNOINPART, HOUSENO, SECTION_NO, IDCARD_NO, SEX, AGE, LASTNAMEEN,"
				+ " FM_NAMEEN, Lastname_v1, fm_name_v1, WardNo, WardSrNo, ElectionID, UpdationNo, UpdateDeleteInsert)"
				+ " values (1, 1, ?, '7', 1, ?, 'F', 33, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				srNo, "CARD" + srNo, last, first, last, first, ward, srNo, election, updation, change);
	}

	/** Waits for the screen's own thread that looks the order up on the server (it sets updateflag last). */
	private void lookedUp() throws InterruptedException {
		// Polls every 50 ms for at most 200 rounds, about ten seconds, and returns quietly on
		// timeout, so a lookup that never finishes shows up as a failed assertion afterwards.
		for (int i = 0; i < 200 && !screen.updateflag; i++)
			Thread.sleep(50);
	}

	/** The rows of a local query, columns joined by '|', each row ended by ';'. */
	private static String rows(String sql) {
		// Opens its own handle and closes it; a null column is appended as null.
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (cur.moveToNext()) {
			for (int i = 0; i < cur.getColumnCount(); i++)
				out.append(i == 0 ? "" : "|").append(cur.getString(i));
			out.append(';');
		}
		cur.close();
		db.close();
		return out.toString();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so their toasts, alerts and writes are in
		// place before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void yes() {
		// Clicks the positive button of the newest alert, then idles so whatever the click posts
		// has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String message() {
		// Reads the newest alert shown, so a step that shows no alert leaves the previous message
		// here.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void backupThenImportAppliesItsChanges() throws Exception {
		// The local backup asks before writing; yes() confirms it, and the file lands in external
		// storage as MOB_BKUP.txt.
		screen.findViewById(R.id.btbkplocal).performClick();
		idle();
		assertEquals("Do you Want to take Mobile BackUp?", message());
		yes();
		assertEquals("Backup Process Completed.", ShadowToast.getTextOfLatestToast());
		File backup = new File(Environment.getExternalStorageDirectory(), "MOB_BKUP.txt");
		// Three lines, as many as the voters the setup made.
		assertEquals(3, Files.readAllLines(backup.toPath()).size());

		// Clears every voter's phone, colour and vote. The import must then put back voter 2's
		// phone and colour and voter 3's vote, while voter 1 stays N.
		Fixture.sql("update VoterList set PhoneNo='', ColourNo=4, Voted='N'");
		screen.findViewById(R.id.BtnImport).performClick();
		// With no file browsed, the dialog's import button works on the MOB_BKUP.txt just written.
		Dialog browse = ShadowDialog.getLatestDialog();
		browse.findViewById(R.id.btnImport).performClick();
		assertEquals("Do you want to Sync Data....??", message());
		yes();
		assertEquals("9876543210", Fixture.value("select PhoneNo from VoterList where SrNoInPart=2"));
		assertEquals("2", Fixture.value("select ColourNo from VoterList where SrNoInPart=2"));
		assertEquals("Y", Fixture.value("select Voted from VoterList where SrNoInPart=3"));
		assertEquals("N", Fixture.value("select Voted from VoterList where SrNoInPart=1"));
	}

	@Test
	public void aBackupWhoseLastNotesAreClearedIsImportedWhole() throws Exception {
		// Other_Info_2 is emptied before the backup, and the import still restores the phone and
		// the vote.
		Fixture.sql("update VoterList set Other_Info_2=''");
		screen.findViewById(R.id.btbkplocal).performClick();
		idle();
		yes();
		Fixture.sql("update VoterList set PhoneNo='', Voted='N'");
		screen.findViewById(R.id.BtnImport).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnImport).performClick();
		yes();
		assertEquals("9876543210", Fixture.value("select PhoneNo from VoterList where SrNoInPart=2"));
		assertEquals("Y", Fixture.value("select Voted from VoterList where SrNoInPart=3"));
	}

	@Test
	public void aBackupOfAnotherOrderPickedInTheBrowserIsRefused() throws Exception {
		screen.findViewById(R.id.btbkplocal).performClick();
		idle();
		yes();
		File picked = new File(Environment.getExternalStorageDirectory(), "old.txt");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MOB_BKUP.txt").renameTo(picked));
		// The backup was taken under order 1005, as the upload test's OrderNo column shows;
		// changing the local order to 1006 makes it another order's backup.
		Fixture.sql("update operatingsettings set OrderNo=1006");
		Fixture.sql("update VoterList set PhoneNo=''");

		screen.findViewById(R.id.BtnImport).performClick();
		Dialog browse = ShadowDialog.getLatestDialog();
		browse.findViewById(R.id.btnBrowse).performClick();
		// The next started activity is the picker that the browse button opened. Answering it with
		// RESULT_OK and the file's Uri selects old.txt.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		browse.findViewById(R.id.btnImport).performClick();
		yes();
		assertTrue(ShadowToast.showedToast("Backup Data Mismatch...!!!"));
		// The refused import leaves the cleared phone empty.
		assertEquals("", Fixture.value("select PhoneNo from VoterList where SrNoInPart=2"));
	}

	@Test
	public void aBackupFileThatCannotBeReadIsNotReportedImported() throws Exception {
		File backup = new File(Environment.getExternalStorageDirectory(), "MOB_BKUP.txt");
		// One line of plain text stands where the backup should be, and the import cannot read it
		// as a backup.
		Files.write(backup.toPath(), "Call Ram on Monday\n".getBytes());
		screen.findViewById(R.id.BtnImport).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnImport).performClick();
		yes();
		assertFalse(ShadowToast.showedToast("File :" + backup.getAbsolutePath() + " Imported Successfully...!!"));
		// Exactly one toast is shown, and it is not the success toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aBackupPickedThroughTheContentPickerIsRestored() throws Exception {
		screen.findViewById(R.id.btbkplocal).performClick();
		idle();
		yes();
		File picked = new File(Environment.getExternalStorageDirectory(), "old.txt");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MOB_BKUP.txt").renameTo(picked));
		Fixture.sql("update VoterList set PhoneNo=''");
		// The shadow resolver serves the backup's bytes for this content Uri, which is no file
		// path, so the restore must read through the ContentResolver.
		Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aold.txt");
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));

		screen.findViewById(R.id.BtnImport).performClick();
		Dialog browse = ShadowDialog.getLatestDialog();
		browse.findViewById(R.id.btnBrowse).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(uri));
		browse.findViewById(R.id.btnImport).performClick();
		yes();
		assertEquals("9876543210", Fixture.value("select PhoneNo from VoterList where SrNoInPart=2"));
	}

	@Test
	public void homesRestoreKeepsTheFirstRecordOfItsBackup() throws Exception {
		// getBackup() is called directly before CastID is zeroed, and the restore must bring voter
		// 1's caste back to 1.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.getBackup();
		Fixture.sql("update VoterList set CastID=0");
		home.findViewById(R.id.BtnRst).performClick();
		yes();
		assertEquals("1", Fixture.value("select CastID from VoterList where SrNoInPart=1"));
	}

	@Test
	public void withoutANetworkBackupAndUploadAskToCheckTheConnection() throws Exception {
		network(false);
		screen.findViewById(R.id.btbkplocal).performClick();
		idle();
		assertEquals("Please Check Internet Connection..??", message());
		// Without a network, no backup file is written, no row reaches MobileVoterBackup and
		// OnlineUPDateStatus stays 0.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "MOB_BKUP.txt").exists());
		screen.findViewById(R.id.BtnUploadServer).performClick();
		assertEquals("Please Check Internet Connection..??", message());
		assertEquals("", server("select SrnoInpart from MobileVoterBackup"));
		assertEquals("0", Fixture.value("select OnlineUPDateStatus from operatingsettings"));
	}

	@Test
	public void anOrderTheServerDoesNotKnowGetsNoUpdates() throws Exception {
		// CustOrder is empty here, so neither the voter download nor the booth update finds the
		// order.
		screen.findViewById(R.id.BtnDwn).performClick();
		yes();
		assertEquals("No Updation. ", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btnBoothUpdate).performClick();
		yes();
		assertEquals("No Update", ShadowToast.getTextOfLatestToast());
		// The local tables are untouched: still three voters and no booths.
		assertEquals("3", Fixture.value("select count(*) from VoterList"));
		assertEquals("0", Fixture.value("select count(*) from BoothMaster"));
	}

	@Test
	public void uploadInsertsChangedVotersAndMovesTheCounter() throws Exception {
		screen.findViewById(R.id.BtnUploadServer).performClick();
		idle();
		assertEquals("Backup to Server Process is Completed!!!!!", message());
		// Voters 2 and 3 reach MobileVoterBackup with part 1, order 1005 and the fixture's IMEI.
		// Voter 3's phone goes as an empty string and its colour as 4, and voter 1 is not sent.
		assertEquals("2|1|9876543210|2|1005|" + Fixture.IMEI + ";3|1||4|1005|" + Fixture.IMEI + ";",
				server("select SrnoInpart, PartNo, Phoneno, ColourNo, OrderNo, IMEI from MobileVoterBackup order by SrnoInpart"));
		// A complete upload sets OnlineUPDateStatus to 1, and the reset button puts it back to 0.
		assertEquals("1", Fixture.value("select OnlineUPDateStatus from operatingsettings"));
		screen.findViewById(R.id.btnResetCount).performClick();
		assertEquals("0", Fixture.value("select OnlineUPDateStatus from operatingsettings"));
	}

	@Test
	public void aRowTheServerRefusesKeepsTheCounterSoTheRowsGoAgain() throws Exception {
		// A 285-character note (19 characters repeated 15 times) makes the server refuse voter 2's
		// row, while voter 3's row is stored.
		Fixture.sql("update VoterList set Other_Info_1=? where SrNoInPart=2", "Met at the temple. ".repeat(15));
		screen.findViewById(R.id.BtnUploadServer).performClick();
		idle();
		assertEquals("3;", server("select SrnoInpart from MobileVoterBackup"));
		// With one row refused, the counter stays 0, so the next upload sends the rows again.
		assertEquals("0", Fixture.value("select OnlineUPDateStatus from operatingsettings"));
	}

	@Test
	public void uploadKeepsAQuoteInAnEmail() throws Exception {
		// The doubled quote is SQL escaping, so the stored email holds a single quote, which must
		// reach the server unchanged.
		Fixture.sql("update VoterList set EmailId='d''souza@example.com' where SrNoInPart=2");
		screen.findViewById(R.id.BtnUploadServer).performClick();
		idle();
		assertEquals("d'souza@example.com;", server("select EmailID from MobileVoterBackup where SrnoInpart=2"));
	}

	@Test
	public void downloadAppliesTheRollChangesOfTheOrdersElection() throws Exception {
		// The order is on election 77 at updation 3. Roll 4 belongs to election 78 and roll 5 to
		// ward 2, so only the delete of voter 1, the update of voter 2 and the insert of voter 6
		// apply.
		server("insert into CustOrder (OrderID, Election_ID, UpdationNo) values (5, 77, 3)");
		roll(1, "Ram", "Patil", 1, 77, 3, 2);
		roll(2, "Sita", "Jadhav", 1, 77, 3, 3);
		roll(4, "Other", "Election", 1, 78, 3, 1);
		roll(5, "Other", "Ward", 2, 77, 3, 1);
		roll(6, "Asha", "Kale", 1, 77, 3, 1);

		screen.findViewById(R.id.BtnDwn).performClick();
		assertEquals("Do You Want Update VoterList.??", message());
		// The confirm alert appears at once, but the order is looked up on the screen's own
		// thread, so the test waits before answering.
		lookedUp();
		yes();
		// Three applied changes leave voters 2, 3 and 6. A name is last then first, so roll(2,
		// "Sita", "Jadhav", ...) becomes Sita Jadhav.
		assertEquals("Total 3 Voter Updated...!! ", ShadowToast.getTextOfLatestToast());
		assertEquals("2,3,6", Fixture.value("select group_concat(SrNoInPart) from (select SrNoInPart from VoterList order by SrNoInPart)"));
		assertEquals("Sita Jadhav", Fixture.value("select FullName from VoterList where SrNoInPart=2"));
		assertEquals("Asha Kale", Fixture.value("select FullName_Unicode from VoterList where SrNoInPart=6"));
		assertEquals("3", Fixture.value("select UpdateVersionNo from operatingsettings"));

		// A second download finds no updation beyond 3 and changes nothing.
		screen.findViewById(R.id.BtnDwn).performClick();
		yes();
		assertEquals("No Updation. ", ShadowToast.getTextOfLatestToast());
		assertEquals("3", Fixture.value("select UpdateVersionNo from operatingsettings"));
	}

	@Test
	public void downloadKeepsAQuoteInARollName() throws Exception {
		server("insert into CustOrder (OrderID, Election_ID, UpdationNo) values (5, 77, 3)");
		// One update and one insert, each with an apostrophe that must survive both paths.
		roll(2, "Sita", "D'Souza", 1, 77, 3, 3);
		roll(6, "Asha", "D'Souza", 1, 77, 3, 1);
		screen.findViewById(R.id.BtnDwn).performClick();
		lookedUp();
		yes();
		assertEquals("Sita D'Souza", Fixture.value("select FullName from VoterList where SrNoInPart=2"));
		assertEquals("Asha D'Souza", Fixture.value("select FullName from VoterList where SrNoInPart=6"));
	}

	@Test
	public void boothUpdateSplitsTheWardByTheServersBoothChart() throws Exception {
		server("insert into CustOrder (OrderID, Election_ID, UpdationNo) values (5, 77, 3)");
		// Election 77: booth 1 (School) takes serials 1 to 2, and booth 2 (Hall) takes serial 3
		// alone.
		server("insert into BoothControlChart_NagarAdhykash values (77, 'Ward', 1, 1, N'शाळा', 'School', 1, 2)");
		server("insert into BoothControlChart_NagarAdhykash values (77, 'Ward', 1, 2, N'सभागृह', 'Hall', 3, 3)");

		screen.findViewById(R.id.btnBoothUpdate).performClick();
		assertEquals("Do You Want Update Booth.??", message());
		lookedUp();
		yes();
		assertEquals("2 Booth Updated...!! ", ShadowToast.getTextOfLatestToast());
		// Booth 1 counts Ram and Sita (2: one male, one female), booth 2 counts Anil alone, and
		// voter 3 moves to part 2.
		assertEquals("1|School|2|1|1;2|Hall|1|1|0;", rows("select PartNo, BoothName, BoothTotal, Males, Female from BoothMaster order by PartNo"));
		assertEquals("2", Fixture.value("select PartNo from VoterList where SrNoInPart=3"));
		assertEquals("3", Fixture.value("select UpdateVersionNo from operatingsettings"));
	}

	@Test
	public void addressMasterFollowsTheVotersBoothsOnceTheOrderIsKnown() throws Exception {
		server("insert into CustOrder (OrderID, Election_ID, UpdationNo) values (5, 77, 3)");
		// All voters move to part 2 and voter 3 into section 2, while the one address row sits in
		// part 9, section 1.
		Fixture.sql("update VoterList set PartNo=2");
		Fixture.sql("update VoterList set SectionNo=2 where SrNoInPart=3");
		Fixture.sql("insert into AddressMaster (Address, SectionNo, PartNo, ConstNo) values ('Main Road', 1, 9, 1)");
		screen.findViewById(R.id.BtnDwn).performClick();
		lookedUp();
		// The download is opened only so the screen looks the order up; the negative button then
		// declines it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		screen.findViewById(R.id.BtnAddressMaster).performClick();
		idle();
		assertEquals("1 Updated...!! ", ShadowToast.getTextOfLatestToast());
		// The address row now carries part 2, the part of the section-1 voters.
		assertEquals("2", Fixture.value("select PartNo from AddressMaster"));
	}

	@Test
	public void restoreRunsTheWebServiceStatementsThenShowsProfile() {
		OutsideHosts.serveStatements("/webservices/",
				"insert into VoterList (ConstNo, PartNo, SrNoInPart, FullName, FullName_Unicode) values (1, 1, 9, 'Web Voter', 'Web Voter')");
		OutsideHosts.serveStatements("/webservices/boothmaster.jsp",
				"insert into BoothMaster (ConstNo, PartNo, BoothName) values (1, 1, 'School')");
		screen.findViewById(R.id.BtnRestore).performClick();
		DownloadActivity download = Fixture.next(screen, DownloadActivity.class);
		download.findViewById(R.id.button1).performClick();
		idle();
		// button1 downloads and runs both sets of statements, adding voter 9 and the booth.
		assertEquals("Web Voter", Fixture.value("select FullName from VoterList where SrNoInPart=9"));
		assertEquals("School", Fixture.value("select BoothName from BoothMaster"));
		download.findViewById(R.id.button2).performClick();
		Profile profile = Fixture.next(download, Profile.class);
		ListView list = (ListView) profile.findViewById(R.id.prolist);
		// Profile lists five items, with the downloaded voter last at index 4.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Web Voter", ((Users) list.getAdapter().getItem(4)).fullname);
	}

	@Test
	public void restoreSaysSoWhenTheWebServiceCannotBeRead() throws Exception {
		Fixture.unreachable();
		screen.findViewById(R.id.BtnRestore).performClick();
		DownloadActivity download = Fixture.next(screen, DownloadActivity.class);
		download.findViewById(R.id.button1).performClick();
		idle();
		// With the outside hosts unreachable, the download reports its failure in a toast.
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheDatabase() {
		screen.findViewById(R.id.btndeldb).performClick();
		assertFalse(DatabaseManagement.databaseFile().exists());
		assertEquals("Database is deleted..!!!", message());
	}
}
