/*
 * Drives the election-day screen, opened from Main's eighth grid tile, against a four-voter roll
 * in which only Asha has voted. Before each test, @Before builds a fresh database through Fixture,
 * launches Main, builds LastDayManage from the intent it started, and idles the main looper. The
 * helpers read a dashboard row's voted, not-voted and total cells as one "v/nv/t" string. They
 * also drive the shared ward/booth dialog and open the voter list behind a count. The tests check
 * counts per booth and per colour, the lists and searches behind them, and the voting-status
 * dialog that writes Voted back to VoterList.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Election day: the voted / not-voted dashboard, its voter lists, and marking a voter as voted. */
@RunWith(RobolectricTestRunner.class)
public class ElectionDayTest {
	/**
	 * Built fresh for every test, and every helper reads views from it. The dialogs it opens are
	 * fetched through ShadowDialog instead.
	 */
	private LastDayManage ldm;

	/** Ward 1 has booths 1 and 2. Booth 1: Asha (green, voted), Bala (green), Chand (red); booth 2: Dev (yellow). */
	@Before
	public void electionDay() {
		// Recreates the database and adds the activated-install row for ward 1; every later insert
		// lands in that new file.
		Fixture.activated();
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'School'), (1, 2, 'Hall', 'Hall')");
		Fixture.voter(1, 1, "Asha Rao", "F", 30, 0);
		Fixture.voter(1, 2, "Bala Rao", "M", 40, 0);
		Fixture.voter(1, 3, "Chand Kale", "M", 50, 3);
		Fixture.voter(2, 1, "Dev Kale", "M", 60, 1);
		// Fixture.voter writes no Voted value, so Asha alone is marked. Booth 1 then counts 1
		// voted of 3, the 1/2/3 that the totals assert first.
		Fixture.sql("update VoterList set Voted='Y' where PartNo=1 and SrNoInPart=1");
		Main main = (Main) Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 7, 0);
		// The grid tap only records a started intent; Fixture.next checks that it names
		// LastDayManage and builds that activity.
		ldm = Fixture.next(main, LastDayManage.class);
		// Runs what setup posted to the main looper, so the dashboard cells hold their counts
		// before any test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String count(int id) {
		return ((TextView) ldm.findViewById(id)).getText().toString();
	}

	/** The counts of one row of the dashboard: voted, not voted, total. */
	private String counts(int voted, int notVoted, int total) {
		// For example, booth 1's F row reads 1/1/2: Asha has voted, Bala has not, and there are
		// two voters.
		return count(voted) + "/" + count(notVoted) + "/" + count(total);
	}

	/** Picks ward and booth (spinner positions; 0 is "All Ward" / "Booth - All") in the shared dialog that label opens. */
	private static void pick(TextView label, int ward, int booth) {
		label.performClick();
		// The dialog is not held by the screen, so the newest one ShadowDialog saw is taken; with
		// several dialogs open it is whichever opened last.
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.spZN)).setSelection(ward);
		// Spinner selection callbacks arrive through the main looper. This idle lets the ward's
		// callback reload the booth spinner, so booth position 2 is Hall of ward 1, not an entry
		// of the old list.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.spinner)).setSelection(booth);
		dialog.findViewById(R.id.btnOk).performClick();
	}

	private LDMVoterList open(int countId) {
		// Tapping a count cell starts LDMVoterList; the idle below lets that list fill before
		// shown reads it.
		ldm.findViewById(countId).performClick();
		LDMVoterList list = Fixture.next(ldm, LDMVoterList.class);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** The serial numbers that the list shows under its header row. */
	private static String shown(LDMVoterList list) {
		ListView view = (ListView) list.findViewById(R.id.prolist);
		StringBuilder s = new StringBuilder();
		// Row 0 is the header, so reading starts at 1, and a list with only a header gives an
		// empty string.
		for (int i = 1; i < view.getAdapter().getCount(); i++) {
			test.Users u = (test.Users) view.getAdapter().getItem(i);
			// Gives booth-serial pairs joined by commas, e.g. "1-1,1-2" for Asha and Bala.
			s.append(s.length() == 0 ? "" : ",").append(u.partno).append('-').append(u.srno);
		}
		return s.toString();
	}

	@Test
	public void dashboardCountsEachColourForTheChosenBooth() {
		assertNull(ShadowToast.getTextOfLatestToast());
		// The screen opens on booth 1. F holds its two colour 0 voters and O holds Chand of colour
		// 3. K is empty because Dev, of colour 1, sits in booth 2.
		assertEquals("1/1/2", counts(R.id.txtFV, R.id.txtFNV, R.id.txtFT));
		assertEquals("0/1/1", counts(R.id.txtOV, R.id.txtONV, R.id.txtOT));
		assertEquals("0/0/0", counts(R.id.txtKV, R.id.txtKNV, R.id.txtKT));
		assertEquals("1/2/3", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));

		TextView label = (TextView) ldm.findViewById(R.id.lblselectbooth);
		// Ward 1 with booth 2 moves every row to Hall, where Dev alone counts, in K and in the
		// totals.
		pick(label, 1, 2);
		assertEquals("1-->2-Hall", label.getText().toString());
		assertEquals("0/1/1", counts(R.id.txtKV, R.id.txtKNV, R.id.txtKT));
		assertEquals("0/0/0", counts(R.id.txtFV, R.id.txtFNV, R.id.txtFT));
		assertEquals("0/1/1", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));

		// Position 0 of both spinners is the All entry, giving all four voters with Asha's one
		// vote.
		pick(label, 0, 0);
		assertEquals("1/3/4", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));

		Spinner booths = (Spinner) ldm.findViewById(R.id.spldm);
		// The screen's own booth spinner also picks a booth; position 2 is Hall and gives the same
		// counts as the dialog did.
		booths.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0/1/1", counts(R.id.txtKV, R.id.txtKNV, R.id.txtKT));
		assertEquals("0/1/1", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));

		// Changes the database under the open screen; only Refresh brings the change in.
		Fixture.sql("update VoterList set Voted='Y' where PartNo=2");
		Dialog before = ShadowDialog.getLatestDialog();
		ldm.findViewById(R.id.BtnRefresh).performClick();
		// Refresh must reload without opening another dialog: the newest dialog is still the one
		// seen before, and Dev now counts as voted.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals("1/0/1", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));

		booths.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 is all booths: Asha and Dev have voted, Bala and Chand have not, so 2/2/4.
		assertEquals("2/2/4", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCountListsItsVotersWhichSearchShowAllAndOpen() {
		// FT is the F row's total, so the list holds both colour 0 voters under a FIX title.
		LDMVoterList list = open(R.id.txtFT);
		assertEquals("FIX TOTAL VOTERS", ((TextView) list.findViewById(R.id.LDMVoterlisttitle)).getText().toString());
		assertEquals("1-1,1-2", shown(list));

		((EditText) list.findViewById(R.id.txtldmvoterlistsearch)).setText("bala");
		// 'bala' finds Bala Rao in spite of the case.
		list.findViewById(R.id.BtnLDMvoterlistsearch).performClick();
		assertEquals("1-2", shown(list));
		// Show All drops the filter and brings both rows back.
		list.findViewById(R.id.BtnShowAll).performClick();
		assertEquals("1-1,1-2", shown(list));

		ListView view = (ListView) list.findViewById(R.id.prolist);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 2 is Bala because row 0 is the header. Her ward, booth and serial go to VoterDetails
		// as string extras.
		shadowOf(view).performItemClick(2);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(VoterDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("SRNO"));
		assertEquals("1", details.getStringExtra("PARTNO"));
		assertEquals("1", details.getStringExtra("CONSTNO"));
	}

	/** Every ward with one booth: the known-total list (LastDayManage.java:484) lists its voter and ward. */
	@Test
	public void knownTotalOfOneBoothInAllWardsListsItsVoters() {
		// Ward position 0 with booth 2 means Hall under All Ward.
		pick((TextView) ldm.findViewById(R.id.lblselectbooth), 0, 2);
		LDMVoterList list = open(R.id.txtKT);
		assertEquals("2-1", shown(list));
		// Item 1 is the first voter under the header, and its constno still carries ward 1.
		assertEquals("1", ((test.Users) ((ListView) list.findViewById(R.id.prolist)).getAdapter().getItem(1)).constno);
	}

	@Test
	public void votingStatusMarksTheVoterAndTheCountsFollow() {
		// Opens the voting-status dialog, which has its own ward/booth label.
		ldm.findViewById(R.id.BtnLSDAVSTAT).performClick();
		Dialog stat = ShadowDialog.getLatestDialog();
		pick((TextView) stat.findViewById(R.id.lblselectbooth1), 1, 1);
		((EditText) stat.findViewById(R.id.txtLDMVSTSrno)).setText("3");
		// Typing the serial is enough to fill the name; no button is pressed.
		assertEquals("Chand Kale", ((TextView) stat.findViewById(R.id.TxtName)).getText().toString());

		stat.findViewById(R.id.BtnLDMVSSave).performClick();
		assertEquals("Record Is Updated..!!", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", Fixture.value("select Voted from VoterList where PartNo=1 and SrNoInPart=3"));
		// Saving writes Voted='Y' and the dashboard behind the dialog updates at once. Chand, the
		// only voter in O, moves to voted, and booth 1 becomes 2/1/3.
		assertEquals("1/0/1", counts(R.id.txtOV, R.id.txtONV, R.id.txtOT));
		assertEquals("2/1/3", counts(R.id.txtVTot, R.id.txtNVTot, R.id.txtTot));
	}

	@Test
	public void votingStatusNotVotedUnmarksTheVoter() {
		ldm.findViewById(R.id.BtnLSDAVSTAT).performClick();
		Dialog stat = ShadowDialog.getLatestDialog();
		pick((TextView) stat.findViewById(R.id.lblselectbooth1), 1, 1);
		((EditText) stat.findViewById(R.id.txtLDMVSTSrno)).setText("1");
		assertEquals("Asha Rao", ((TextView) stat.findViewById(R.id.TxtName)).getText().toString());

		// The not-voted radio makes the save write 'N'. Asha leaves F's voted count, giving 0/2/2.
		stat.findViewById(R.id.RDVLDMVSNo).performClick();
		stat.findViewById(R.id.BtnLDMVSSave).performClick();
		assertEquals("N", Fixture.value("select Voted from VoterList where PartNo=1 and SrNoInPart=1"));
		assertEquals("0/2/2", counts(R.id.txtFV, R.id.txtFNV, R.id.txtFT));
	}

	@Test
	public void votingStatusRefusesUnknownSerialsAndAllBooths() {
		ldm.findViewById(R.id.BtnLSDAVSTAT).performClick();
		Dialog stat = ShadowDialog.getLatestDialog();
		EditText srno = (EditText) stat.findViewById(R.id.txtLDMVSTSrno);
		srno.setText("9");
		// No booth is chosen yet and no voter has serial 9, so the lookup shows a toast and leaves
		// the name blank.
		assertEquals("Srno is not Found..!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) stat.findViewById(R.id.TxtName)).getText().toString());
		stat.findViewById(R.id.BtnLDMVSSave).performClick();
		// The save then writes nothing, and Asha is still the only voted voter.
		assertEquals("1", Fixture.value("select count(*) from VoterList where Voted='Y'"));

		srno.setText("");
		stat.findViewById(R.id.BtnLDMVSSave).performClick();
		// An empty serial is refused at save time with a toast of its own.
		assertEquals("Please Enter Srno..!!", ShadowToast.getTextOfLatestToast());

		pick((TextView) stat.findViewById(R.id.lblselectbooth1), 1, 0);
		srno.setText("2");
		// Position 0 is Booth - All, which the lookup refuses as soon as the serial is typed.
		assertEquals("Select the Booth..!!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		stat.findViewById(R.id.BtnLDMVSSave).performClick();
		// The toast is cleared so the save's silence can be seen: with no single booth, it neither
		// shows a toast nor writes.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("1", Fixture.value("select count(*) from VoterList where Voted='Y'"));
	}
}
