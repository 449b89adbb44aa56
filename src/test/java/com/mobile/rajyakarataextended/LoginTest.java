/*
 * Exercises the first run with Robolectric: every test starts from a phone fixture and an
 * encrypted ElectionData.dat on external storage, then drives Login through its file chooser, Get
 * Password, Download's input checks and the background import that loads the roll into the
 * database. The @Before method rewrites the file for each test, so a test that appends to it or
 * replaces it sees only its own contents. Database effects are read back with Fixture.value
 * queries, and the screen a step opens is checked with Fixture.next.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Executors;

/** First run: the data file, Get Password, Download's checks, and the roll import. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Each statement is encrypted on its own and written as one CRLF-terminated line, so the file
	 * holds one cipher line per record.
	 */
	private final Encyption des = new Encyption("REPLACE_WITH_24_CHAR_KEY", "password");

	@Before
	public void dataFile() throws Exception {
		// The phone fixture comes first; the file then goes to whatever external storage directory
		// Environment reports.
		Fixture.phone();
		FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "ElectionData.dat"));
		// This settings row carries OrderNo 1005, which later checks depend on: the about label
		// "1005#" plus IMEI, and the refused password "10050".
		out.write(des.encryptText("insert into operatingsettings (CustomerName,CustomerName_Unicode,OrderNo,ConstNo,Booths) values ('Customer','Customer Name',1005,1,'1'") + "\r\n");
		out.write(des.encryptText("insert into VoterList (ConstNo,PartNo,SrNoInPart,FullName,FullName_Unicode,Age,Sex) values (1,1,1,'Ram Patil','Ram Patil'") + "#30#'M')\r\n");
		// The second voter, SrNoInPart 2, is the row the import test reads back by name.
		out.write(des.encryptText("insert into VoterList (ConstNo,PartNo,SrNoInPart,FullName,FullName_Unicode,Age,Sex) values (1,1,2,'Sita Patil','Sita Patil',28,'F'") + "\r\n");
		out.close();
	}

	/** Picks ElectionData.dat in the chooser that Login shows. */
	private static Login pickDataFile(Activity screen) {
		// The chooser is whichever alert dialog Login showed last; every item whose text equals
		// the file name is clicked, and the screen is handed back as a Login.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = chooser.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().equals("ElectionData.dat")) {
				shadowOf(list).performItemClick(i);
			}
		}
		return (Login) screen;
	}

	@Test
	public void firstRunGetsPasswordThroughDownload() {
		// Before a password is set, Login hides its Login button and the LGINST extra is "0".
		Login login = pickDataFile(Fixture.launch());
		assertEquals(View.GONE, login.findViewById(R.id.btLogin).getVisibility());
		assertEquals("0", login.getIntent().getStringExtra("LGINST"));

		// Get Password stores the phone's IMEI and the file's customer in settings and reveals the
		// Login button.
		login.findViewById(R.id.btGetPass).performClick();
		assertEquals(Fixture.IMEI, Fixture.value("select IMEI_NO from operatingsettings where id=1"));
		assertEquals("Customer", Fixture.value("select CustomerName from operatingsettings"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.btLogin).getVisibility());

		Download download = Fixture.next(login, Download.class);
		// Sending with empty name and phone must stop at a dialog rather than save anything.
		download.findViewById(R.id.btSend).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("Please Enter UserName,And Phone No"));

		((EditText) download.findViewById(R.id.eturNm)).setText("Agent");
		((EditText) download.findViewById(R.id.eturMob)).setText("9876543210");
		// Once both are filled the user name is saved, and the label shows OrderNo and IMEI joined
		// by '#', e.g. "1005#" followed by the IMEI.
		download.findViewById(R.id.btSend).performClick();
		assertEquals("Agent", Fixture.value("select UserName from operatingsettings where id=1"));
		assertEquals("1005#" + Fixture.IMEI, ((TextView) download.findViewById(R.id.lblabouts)).getText().toString());

		EditText userCode = (EditText) download.findViewById(R.id.etUserID);
		// Masking with TYPE_MASK_CLASS keeps only the class bits, so flags such as signed or
		// decimal do not break the number check.
		assertEquals(InputType.TYPE_CLASS_NUMBER, userCode.getInputType() & InputType.TYPE_MASK_CLASS);
		userCode.setText("1");
		// User code "1" is refused with a toast.
		download.findViewById(R.id.btBack).performClick();
		assertEquals("Invalid User Code..", ShadowToast.getTextOfLatestToast());

		((EditText) download.findViewById(R.id.etPass)).setText("10050");
		// "10050" is refused: AppStat stays 0 and no further activity starts.
		download.findViewById(R.id.btSend).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("Invalid Password. Please re-enter"));
		assertEquals("0", Fixture.value("select AppStat from operatingsettings where id=1"));
		assertNull(shadowOf(download).getNextStartedActivity());
	}

	@Test
	public void passwordLoginRefusesWrongPasswordAndImportsRollBehindIt() {
		// The settings row is written directly, skipping Get Password, so the password check runs
		// against OrderNo 1005 straight away.
		Fixture.sql("insert into operatingsettings (CustomerName, CustomerName_Unicode, OrderNo, AppStat) values ('Customer', 'Customer Name', 1005, 0)");
		Login login = pickDataFile(Fixture.launch());
		((EditText) login.findViewById(R.id.etPass)).setText("10050");
		login.findViewById(R.id.btLogin).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("Invalid Password. Please re-enter"));
		// The refused password leaves VoterList empty, so no import ran.
		assertEquals("0", Fixture.value("select count(*) from VoterList"));

		// Without an executor override the task runs on the paused main looper, and idling it lets
		// the import finish and open Main.
		login.new BGProcess().execute();
		ShadowLooper.idleMainLooper();
		assertEquals("2", Fixture.value("select count(*) from VoterList"));
		assertEquals("Sita Patil", Fixture.value("select FullName from VoterList where SrNoInPart=2"));
		Fixture.next(login, Main.class);
	}

	@Test
	public void aBadRecordInTheRollIsShownWhenTheImportRunsInTheBackground() throws Exception {
		// The true flag appends, so the bad line follows the two good voter records.
		FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "ElectionData.dat"), true);
		out.write(des.encryptText("insert into NoSuchTable values (1") + "\r\n");
		out.close();
		Login login = pickDataFile(Fixture.launch());
		// A real single-thread executor runs the work off the main thread; get() waits for it, and
		// idling afterwards delivers the result on the main thread, where the toast is shown.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		Login.BGProcess task = login.new BGProcess();
		task.execute();
		task.get();
		ShadowLooper.idleMainLooper();
		// Both voters before the bad line are still imported; the toast carries the database error
		// text.
		assertEquals("2", Fixture.value("select count(*) from VoterList"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no such table"));
	}

	@Test
	public void homesImportShowsALineItCannotLoad() throws Exception {
		// Home uses its own key; the file is replaced with two cipher lines, and Home's Download
		// shows a toast containing "out of bounds".
		Encyption home = new Encyption("YOUR_TRIPLE_DES_KEY_HERE", "password");
		FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "ElectionData.dat"));
		out.write(home.encryptText("CastMaster") + "\r\n" + home.encryptText("Maratha") + "\r\n");
		out.close();
		Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.BtnDownload).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("out of bounds"));
	}
}
