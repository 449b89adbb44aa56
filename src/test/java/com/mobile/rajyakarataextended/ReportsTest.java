/*
 * Drives the Reports screen from the launcher's grid tile 3 against a small seeded database,
 * reading counts, chart lines, started intents, toasts and sent SMS from the screens. The @Before
 * seeds two booths and six voters, then opens Reports, which every test reaches through tile().
 * Test-only helpers drive each feature: chart() for the booth-dialog charts, smsList() and
 * sendSelected() for bulk SMS, template() and gateway() for the SMS settings. Robolectric runs
 * everything on the main looper, so idle() is called wherever the code under test posts work
 * instead of doing it during the click.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.achartengine.GraphicalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mobile.bean.SMSBean;

import stub.http.OutsideHosts;

/** Reports (Main tile 3): the summary, the strength and result charts, the caste and colour reports, and bulk SMS. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	/**
	 * SMS template stored by template(); the expected messages below show how its parts come out
	 * in the sent text.
	 */
	private static final String TEMPLATE = "#Srno#VoterName#BoothName#Candidate Name$Vote for us";
	/**
	 * Set once per test by openReports; every helper that clicks a report tile reads it.
	 */
	private Reports reports;

	/**
	 * Ward 1, booths 1 (School) and 2 (Hall). Colours: Anil fix, Bina and Chetan known, Deepa unknown,
	 * Eknath fix, Farida opposite. Chetan and Eknath voted; Anil, Bina, Chetan and Farida have phones.
	 */
	@Before
	public void openReports() {
		Fixture.activated();
		booth(1, "School", 4, 2, 2);
		booth(2, "Hall", 2, 1, 1);
		Fixture.voter(1, 1, "Anil", "M", 30, 0);
		Fixture.voter(1, 2, "Bina", "F", 40, 1);
		Fixture.voter(1, 3, "Chetan", "M", 50, 1);
		Fixture.voter(1, 4, "Deepa", "F", 60, 4);
		Fixture.voter(2, 5, "Eknath", "M", 35, 0);
		Fixture.voter(2, 6, "Farida", "F", 45, 3);
		// Phone numbers are built from serial and booth, so Bina (serial 2, booth 1) gets
		// 9876543221 and Farida (serial 6, booth 2) gets 9876543262; this runs before any later
		// serial change, so those numbers stay fixed.
		Fixture.sql("update VoterList set PhoneNo='98765432'||SrNoInPart||PartNo where FullName in ('Anil','Bina','Chetan','Farida')");
		Fixture.sql("update VoterList set Voted='Y' where FullName in ('Chetan','Eknath')");
		Fixture.sql("update VoterList set EmailId='bina@mail.example' where FullName='Bina'");
		Fixture.sql("update VoterList set Status='Y', ChangedAdd='New Road' where FullName='Deepa'");
		Fixture.sql("insert into DuplicatesVoters (ConstNo, PartNo, SrNoInPart, FullName) values (1, 1, 2, 'Bina')");
		// Main's grid position 3 is the Reports tile; the Reports activity it starts becomes the
		// base for all tile() calls.
		Activity main = Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 3, 0);
		reports = Fixture.next(main, Reports.class);
	}

	private static void booth(int part, String name, int total, int males, int females) {
		// BoothTotal is the denominator of the strength charts, which is why a booth with total 0
		// charts zero percentages.
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode, BoothTotal, Males, Female) values (1, ?, ?, ?, ?, ?, ?)",
				part, name, name, total, males, females);
	}

	/**
	 * Report grid positions used here are 0 summary, 1 strength, 2 caste, 3 colour, 4 result and 5
	 * SMS; a null screen only clicks, for tiles that open a dialog or whose intent is checked
	 * without building the activity.
	 */
	private <T extends Activity> T tile(int position, Class<T> screen) {
		((GridView) reports.findViewById(R.id.grid_view)).performItemClick(null, position, 0);
		return screen == null ? null : Fixture.next(reports, screen);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as spinner loading after a dialog opens
		// or the work a send posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a booth in the report's booth dialog, presses OK and returns the chart's lines. */
	private List<String> chart(int tile, int booth) {
		// Both chart tiles open a booth dialog first instead of starting an activity, so nothing
		// is built here.
		tile(tile, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.SPBoothSelect)).setSelection(booth);
		dialog.findViewById(R.id.BtnBSOk).performClick();
		// The chart lines are TextViews inside the first child of the first view under the content
		// root; the first line is the title.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) Fixture.next(reports, GraphicalActivity.class)
				.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup lines = (ViewGroup) scroll.getChildAt(0);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lines.getChildCount(); i++)
			texts.add(((TextView) lines.getChildAt(i)).getText().toString());
		return texts;
	}

	private String tileLabel(int position) {
		GridView grid = (GridView) reports.findViewById(R.id.grid_view);
		// Builds a fresh cell from the adapter, so the label shows the adapter's current language
		// without any layout pass.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txtReport)).getText().toString();
	}

	@Test
	public void reportTilesSwapLanguage() {
		assertEquals(6, ((GridView) reports.findViewById(R.id.grid_view)).getAdapter().getCount());
		assertEquals("All Summary", tileLabel(0));
		reports.findViewById(R.id.btnSumLngCh).performClick();
		// One press of the language button switches every tile label to Marathi; a second press
		// switches them back.
		assertEquals("सारांश", tileLabel(0));
		assertEquals("SMS पाठवा", tileLabel(5));
		reports.findViewById(R.id.btnSumLngCh).performClick();
		assertEquals("Send SMS", tileLabel(5));
	}

	@Test
	public void allSummaryCountsTheFirstBoothAndOpensItsVoters() {
		AllSummary summary = tile(0, AllSummary.class);
		// Only booth 1 is counted at first: males Anil and Chetan, females Bina and Deepa, phones
		// Anil, Bina and Chetan, and Chetan is the only one voted, so NV is 3.
		assertEquals("MALE [2]", text(summary, R.id.BtnMale));
		assertEquals("FEMALE [2]", text(summary, R.id.BtnFemale));
		assertEquals("FIX [1]", text(summary, R.id.BtnFix));
		assertEquals("KNOWN [2]", text(summary, R.id.BtnKNWN));
		assertEquals("UNKNOWN [1]", text(summary, R.id.BtnUKNWN));
		assertEquals("DOUBTFUL [0]", text(summary, R.id.BtnDFULL));
		assertEquals("PHONE LIST [3]", text(summary, R.id.BtnPHN));
		assertEquals("EMAIL LIST [1]", text(summary, R.id.BtnEML));
		assertEquals("DUPLICATE [1]", text(summary, R.id.BtnDuplicate));
		assertEquals("CHANGE ADDRESS [1]", text(summary, R.id.BtnChangeAdd));
		assertEquals("DEAD VOTER[1]", text(summary, R.id.BtnTOT));
		assertEquals("VOTED [1]", text(summary, R.id.BtnVoted));
		assertEquals("NV [3]", text(summary, R.id.BtnNVoted));

		summary.findViewById(R.id.BtnKNWN).performClick();
		VoterList list = Fixture.next(summary, VoterList.class);
		assertEquals("KNOWN VOTER", list.getIntent().getStringExtra("Title"));
		assertEquals("1", list.getIntent().getStringExtra("Param"));
		assertEquals("1", list.getIntent().getStringExtra("CONSTNO"));
		ListView voters = (ListView) list.findViewById(R.id.prolist);
		// The list adapter counts a header row before the voters.
		assertEquals(3, voters.getAdapter().getCount()); // the header, Bina and Chetan
	}

	@Test
	public void duplicateListSearchesByEveryWord() {
		AllSummary summary = tile(0, AllSummary.class);
		summary.findViewById(R.id.BtnDuplicate).performClick();
		VoterList list = Fixture.next(summary, VoterList.class);
		ListView voters = (ListView) list.findViewById(R.id.prolist);
		assertEquals(2, voters.getAdapter().getCount()); // the header and Bina
		((TextView) list.findViewById(R.id.voterlistsearch)).setText("Bi zz");
		list.findViewById(R.id.Btnvoterlistsearch).performClick();
		assertEquals(1, voters.getAdapter().getCount());
	}

	@Test
	public void summaryFollowsTheWardAndBoothChosenInItsDialog() {
		AllSummary summary = tile(0, AllSummary.class);
		TextView label = (TextView) summary.findViewById(R.id.lblselectbooth);

		label.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's spinners fill on the looper, so OK is pressed only after idling.
		idle();
		dialog.findViewById(R.id.btnOk).performClick(); // All Ward, Booth - All
		assertEquals("All Ward-->Booth - All", label.getText().toString());
		// With all wards and booths, Eknath adds a third male and a second fix, Farida is the one
		// opposite, and Chetan and Eknath make two voted.
		assertEquals("MALE [3]", text(summary, R.id.BtnMale));
		assertEquals("FIX [2]", text(summary, R.id.BtnFix));
		assertEquals("OPPOSITE [1]", text(summary, R.id.BtnOPP));
		assertEquals("VOTED[2]", text(summary, R.id.BtnVoted));

		label.performClick();
		dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.spZN)).setSelection(1);
		// Picking ward 1 refills the booth spinner on the looper, so the booth is chosen only
		// after idling; position 2 is Hall.
		idle();
		((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("1-->2-Hall", label.getText().toString());
		assertEquals("FIX [1]", text(summary, R.id.BtnFix));
		assertEquals("KNOWN [0]", text(summary, R.id.BtnKNWN));
		summary.findViewById(R.id.BtnOPP).performClick();
		VoterList list = Fixture.next(summary, VoterList.class);
		assertEquals("2", list.getIntent().getStringExtra("Param"));
		// Booth 2 has one opposite voter, Farida, plus the header row.
		assertEquals(2, ((ListView) list.findViewById(R.id.prolist)).getAdapter().getCount());

		label.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
		// Closing the dialog resets the label and returns the counts to the booth 1 figures seen
		// first.
		assertEquals("Select Booth", label.getText().toString());
		assertEquals("KNOWN [2]", text(summary, R.id.BtnKNWN));
	}

	@Test
	public void summaryLanguageToggleRelabelsAtTheNextRefresh() {
		AllSummary summary = tile(0, AllSummary.class);
		summary.findViewById(R.id.btnASLchg).performClick();
		assertEquals("M", text(summary, R.id.btnASLchg));
		// The new language shows only at the next refresh, so five seconds of looper time pass
		// before the Marathi label is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("पुरुष [2]", text(summary, R.id.BtnMale));
	}

	@Test
	public void strengthAnalysisChartsTheColoursOfABooth() {
		// Booth 1 has total 4, so one fix voter is 1/4 = 25.00 and two known voters are 50.00.
		assertEquals(Arrays.asList("Strength Analysis", "FIX:1.0(25.0): 25.00", "KNOWN:2.0(50.0): 50.00",
				"DOUBTFULL:0.0(0.0): 0.00", "OPPOSITE:0.0(0.0): 0.00", "UNKNOWN:1.0(25.0): 25.00"), chart(1, 1));
	}

	@Test
	public void strengthOfABoothWithoutATotalChartsZeroes() {
		// With booth 2's total at 0 the counts still show Eknath's fix and Farida's opposite, but
		// every percentage is 0.
		Fixture.sql("update BoothMaster set BoothTotal=0 where PartNo=2");
		assertEquals(Arrays.asList("Strength Analysis", "FIX:1.0(0.0): 0.00", "KNOWN:0.0(0.0): 0.00",
				"DOUBTFULL:0.0(0.0): 0.00", "OPPOSITE:1.0(0.0): 0.00", "UNKNOWN:0.0(0.0): 0.00"), chart(1, 2));
	}

	@Test
	public void resultChartsOnlyTheVotedOfAllBooths() {
		// Only voted voters are charted, Eknath fix and Chetan known, over the summed totals 4 + 2
		// = 6, so each is 1/6 = 16.67, shown rounded as 17.0 in brackets.
		assertEquals(Arrays.asList("Strength Analysis", "FIX:1.0(17.0): 16.67", "KNOWN:1.0(17.0): 16.67",
				"DOUBTFULL:0.0(0.0): 0.00", "OPPOSITE:0.0(0.0): 0.00", "UNKNOWN:0.0(0.0): 0.00"), chart(4, 0));
	}

	@Test
	public void casteAndColourTilesOpenTheirReports() {
		Class<?>[] screens = { CastWiseSummary.class, ColourWiseSumm.class };
		for (int i = 0; i < screens.length; i++) {
			tile(2 + i, null);
			Intent started = shadowOf(reports).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Both reports are started with no extras at all.
			assertNull(started.getExtras());
		}
	}

	/** SendSmsTest for a colour group, opened from the Send SMS tile. */
	private SendSmsTest smsList(boolean marathi, int colourButton) {
		SendSmsColorWise colours = tile(5, SendSmsColorWise.class);
		if (marathi)
			colours.findViewById(R.id.btnssmslngch).performClick();
		colours.findViewById(colourButton).performClick();
		return Fixture.next(colours, SendSmsTest.class);
	}

	private static void template() {
		// Row ID 1 is the template the send screens read; the Image value is just a stored string.
		Fixture.sql("insert into SmsSetting (ID, Details, Image) values (1, ?, 'aW1hZ2U=')", TEMPLATE);
	}

	private static void gateway() throws Exception {
		int port = OutsideHosts.start();
		OutsideHosts.reset();
		// Each * in the gateway URL is filled in turn, first with the phone number and then with
		// the URL-encoded message, and the local stub records each request.
		Fixture.sql("update operatingsettings set SMS_Api=?", "http://127.0.0.1:" + port + "/sms?to=*&msg=*");
	}

	/** Ticks the voter in row 1, presses Send Selected and answers the web-API question. */
	private static void sendSelected(SendSmsTest send, int answer) {
		ListView list = (ListView) send.findViewById(R.id.sendList);
		CheckBox check = (CheckBox) list.getChildAt(1).findViewById(R.id.smsCheck);
		// A click toggles the box, so it is clicked only when unchecked; a second sendSelected on
		// the same screen keeps row 1 selected.
		if (!check.isChecked())
			check.performClick();
		send.findViewById(R.id.Btnsendsmstosel).performClick();
		// The answer picks the route: negative sends through SmsManager on the SIM, positive sends
		// through the web gateway.
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		idle();
	}

	@Test
	public void sendSmsToTheSelectedUnvotedBySimAndByGateway() throws Exception {
		template();
		gateway();
		SendSmsTest send = smsList(false, R.id.BtnKnown);
		assertEquals("E", send.getIntent().getStringExtra("language"));
		ListView list = (ListView) send.findViewById(R.id.sendList);
		// The Known list leaves out Chetan because he has voted, so only Bina remains after the
		// header.
		assertEquals(2, list.getAdapter().getCount()); // the header and Bina; Chetan voted
		assertEquals("Bina", ((SMSBean) list.getAdapter().getItem(1)).fullName);

		String message = "\nSRNO-2\nName-Bina\nBooth-School\nFrom-Customer\n-Vote for us";
		sendSelected(send, DialogInterface.BUTTON_NEGATIVE);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9876543221", sms.getDestinationAddress());
		assertEquals(message, sms.getText());

		sendSelected(send, DialogInterface.BUTTON_POSITIVE);
		// In the gateway URL each newline is encoded as %0A and each space as +.
		assertEquals(Arrays.asList("/sms?to=9876543221&msg=%0ASRNO-2%0AName-Bina%0ABooth-School%0AFrom-Customer%0A-Vote+for+us"),
				OutsideHosts.smsRequests());
		assertEquals("Sent..!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondSendBySimStillReportsEachMessageOnce() throws Exception {
		template();
		SendSmsTest send = smsList(false, R.id.BtnKnown);
		sendSelected(send, DialogInterface.BUTTON_NEGATIVE);
		sendSelected(send, DialogInterface.BUTTON_NEGATIVE);
		int shown = ShadowToast.shownToastCount();
		// Two SIM sends, then one sent-intent delivery with RESULT_OK: the test expects exactly
		// one new toast from it.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		idle();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGatewayThatCannotBeReachedReportsAFailure() throws Exception {
		template();
		Fixture.sql("update operatingsettings set SMS_Api=?", "http://127.0.0.1:" + Fixture.unreachable() + "/sms?to=*&msg=*");
		sendSelected(smsList(false, R.id.BtnKnown), DialogInterface.BUTTON_POSITIVE);
		// When the gateway cannot be reached, the failure toast uses the same text as the
		// missing-mark case below.
		assertEquals("Generic failure", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendToAllSendsEveryUnvotedWithAPhoneThroughTheGateway() throws Exception {
		template();
		gateway();
		// Farida's serial becomes 1 like Anil's, so two voters share serial 1 in different booths;
		// her phone number, set earlier, still ends in 62.
		Fixture.sql("update VoterList set SrNoInPart=1 where FullName='Farida'"); // booth 2 serial 1, as Anil in booth 1
		smsList(false, R.id.BtnFix).findViewById(R.id.Btnsendsmstoall).performClick();
		idle();
		List<String> sent = OutsideHosts.smsRequests();
		// Send to All ignores the colour button: the three unvoted voters with phones are Anil,
		// Bina and Farida.
		assertEquals(3, sent.size());
		// Messages from Send to All put the booth number before the name, so "1/School" becomes
		// 1%2FSchool.
		assertEquals("/sms?to=9876543211&msg=%0ASRNO-1%0AName-Anil%0ABooth-1%2FSchool%0AFrom-Customer%0A-Vote+for+us", sent.get(0));
		assertTrue(sent.get(2).startsWith("/sms?to=9876543262&msg=%0ASRNO-1%0AName-Farida%0ABooth-2%2FHall"));
	}

	@Test
	public void aTemplateWithoutAMessageMarkReportsAFailure() {
		template();
		// The URL has only one *, so there is no place for the message and the send fails.
		Fixture.sql("update operatingsettings set SMS_Api='http://127.0.0.1/sms?to=*'");
		sendSelected(smsList(false, R.id.BtnKnown), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Generic failure", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCheckedVoterScrolledOutOfSightIsSent() {
		template();
		for (int sr = 10; sr < 40; sr++)
			Fixture.voter(1, sr, "Voter" + sr, "M", 30, 1);
		Fixture.sql("update VoterList set PhoneNo='90000000'||SrNoInPart where SrNoInPart >= 10");
		SendSmsTest send = smsList(false, R.id.BtnKnown);
		ListView list = (ListView) send.findViewById(R.id.sendList);
		list.getChildAt(1).findViewById(R.id.smsCheck).performClick(); // Bina
		// The extra voters push Bina's row out of view after scrolling to the end, yet her checked
		// state must still reach the send.
		list.setSelection(list.getCount() - 1);
		idle();
		send.findViewById(R.id.Btnsendsmstosel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("9876543221", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void marathiLabelsSendTheMarathiMessage() {
		template();
		Fixture.sql("update BoothMaster set BoothName_Unicode='शाळा' where PartNo=1");
		SendSmsTest send = smsList(true, R.id.BtnKnown);
		assertEquals("M", send.getIntent().getStringExtra("language"));
		sendSelected(send, DialogInterface.BUTTON_NEGATIVE);
		// With Marathi labels, the serial, name and booth captions and the booth name come in
		// Marathi, and the sign-off reads "Customer Name".
		assertEquals("\nअ क्र.-2\nनाव-Bina\nबूथ-शाळा\nFrom-Customer Name\n-Vote for us",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void withoutASettingsRowSendToAllOpensTheApiScreen() {
		SendSmsTest send = smsList(false, R.id.BtnKnown);
		// The settings row is deleted after the list opens, so it is Send to All that finds no
		// API.
		Fixture.sql("delete from operatingsettings");
		send.findViewById(R.id.Btnsendsmstoall).performClick();
		assertEquals("Please Add API to send sms", ShadowToast.getTextOfLatestToast());
		assertEquals(SmsApiUtility.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutGatewayOrTemplateTheSettingsScreensOpen() throws Exception {
		SendSmsTest send = smsList(false, R.id.BtnKnown);
		send.findViewById(R.id.Btnsendsmstoall).performClick();
		assertEquals("Please Add API to send sms", ShadowToast.getTextOfLatestToast());
		// The API screen is opened with the list's language.
		assertEquals("E", Fixture.next(send, SmsApiUtility.class).getIntent().getStringExtra("language"));

		gateway();
		send.findViewById(R.id.Btnsendsmstoall).performClick();
		// Once an API exists, the missing template is the next check, and it opens SMSSettings
		// instead of sending.
		assertEquals("Please Set settings to send sms", ShadowToast.getTextOfLatestToast());
		Fixture.next(send, SMSSettings.class);

		sendSelected(send, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Please Set settings to send sms", ShadowToast.getTextOfLatestToast());
		Fixture.next(send, SMSSettings.class);
		// Neither route reaches the gateway while the template is missing.
		assertEquals(0, OutsideHosts.smsRequests().size());
	}
}
