/*
 * Tests that seed booth 1 with an address, two castes and three voters, then reach voter 5's
 * VoterDetails through Main, SearchActivity and SearchTest's helpers. Edits are made through the
 * dialogs the record opens, using press, answer and note. saved reads a column back only after
 * asserting that the row's OnlineUPDateStatus became 2, then resets it to 0, so each edit is shown
 * to mark the row for upload by itself. Other tests follow the record on to VoterInfo, VoterList,
 * New_FamlyWiseList, VoterDetails_For_Family, the camera and gallery, and the dialer. PHOTO is
 * deleted before each test so no test sees a photo left by another.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

/** A voter's record (VoterDetails) opened from Search: what it shows, its edits, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VoterRecordTest {
	/**
	 * Voter 5's saved photo. Its name ends in the constituency, part and serial numbers 1_1_5, as
	 * voter 6's Image-1_1_6.jpg in the family test shows.
	 */
	private static final File PHOTO = new File("/sdcard/saved_images/Image-1_1_5.jpg");

	@Before
	public void roll() {
		Fixture.activated();
		Fixture.sql("update operatingsettings set OnlineUPDateStatus=2");
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'School')");
		Fixture.sql("insert into AddressMaster (Address, Address_Unicode, SectionNo, PartNo, ConstNo) values ('Station Road', 'Station Road', 1, 1, 1)");
		Fixture.sql("insert into CastMaster (CastID, CastName) values (1, 'Maratha')");
		Fixture.sql("insert into CastMaster (CastID, CastName) values (2, 'Mali')");
		Fixture.voter(1, 5, "PATIL RAM", "M", 40, 0);
		Fixture.voter(1, 6, "PATIL SITA", "F", 35, 1);
		Fixture.voter(1, 9, "JOSHI HARI", "M", 50, 4);
		// Every voter gets caste 1, so the record shows "Maratha".
		Fixture.sql("update VoterList set CastID=1");
		Fixture.sql("update VoterList set PhoneNo='9800000001', EmailId='ram@mail.example', Other_Info_1='Teacher' where SrNoInPart=5");
		// Voter 9's different house number keeps it out of the family of voters 5 and 6, while it
		// still shares their address and booth.
		Fixture.sql("update VoterList set HouseNo=2, SurNameID=2 where SrNoInPart=9");
		PHOTO.delete();
	}

	/** Main, its first tile, a search for the name, and the voter's row. */
	private static VoterDetails record() {
		Main main = (Main) Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 1, 0);
		SearchActivity search = Fixture.next(main, SearchActivity.class);
		// Booth position 0 (every booth), mode 0 (name), then row 1, the first voter row after the
		// header.
		SearchTest.search(search, 0, 0, "PATIL RAM");
		SearchTest.click((ListView) search.findViewById(R.id.prolist), 1);
		return Fixture.next(search, VoterDetails.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String voter(String column) {
		return Fixture.value("select " + column + " from VoterList where SrNoInPart=5");
	}

	/** The column after an edit, checking that the edit marked the row for upload (and clearing the mark). */
	private static String saved(String column) {
		// The reset below means the next saved call can only pass if its own edit set the mark
		// again.
		assertEquals("2", voter("OnlineUPDateStatus"));
		Fixture.sql("update VoterList set OnlineUPDateStatus=0");
		return voter(column);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the latest alert dialog's positive button. */
	private static void press() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Types into the latest alert dialog's own view and presses Save. */
	private static void answer(String text) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		press();
	}

	/** Types into the latest notes dialog (layout custom) and presses OK. */
	private static void note(String text) {
		// The notes box is a plain Dialog with its own layout, not an AlertDialog, so it is
		// reached through ShadowDialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etNotes)).setText(text);
		dialog.findViewById(R.id.dialogButtonOK).performClick();
	}

	@Test
	public void showsTheRecord() throws Exception {
		Bitmap photo = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Voter 5's photo is a blob in Image_Data. The record shows it scaled from 20 to 250
		// pixels high.
		Fixture.sql("insert into Image_Data (ConstNo, PartNo, SrNoInPart, Voter_Img) values (1, 1, 5, ?)", png.toByteArray());

		VoterDetails vd = record();
		assertEquals("PATIL RAM", text(vd, R.id.txtvdname));
		assertEquals("Station Road", text(vd, R.id.txtvdadd));
		assertEquals("School", text(vd, R.id.txtvdbooth));
		assertEquals("Maratha", text(vd, R.id.txtvdcast));
		// The colour is shown by name: "Fix" here, and "Known" once BtnKnown sets ColourNo 1.
		assertEquals("Fix", text(vd, R.id.txtvdcolor));
		assertEquals("40", text(vd, R.id.txtvdage));
		assertEquals("M", text(vd, R.id.txtvdsex));
		assertEquals("9800000001", text(vd, R.id.txtvdphn));
		assertEquals("ram@mail.example", text(vd, R.id.txtvdemail));
		assertEquals("Teacher", text(vd, R.id.txtvdotherinfo1));
		// An empty second info field shows "No Details".
		assertEquals("No Details", text(vd, R.id.txtvdotherinfo2));
		Bitmap shown = ((BitmapDrawable) ((ImageView) vd.findViewById(R.id.imgSearch)).getDrawable()).getBitmap();
		assertEquals(250, shown.getHeight());
	}

	@Test
	public void editsAndSavesEachFieldForUpload() {
		VoterDetails vd = record();
		// Clears the marks after opening, so saved's first check sees only the phone edit.
		Fixture.sql("update VoterList set OnlineUPDateStatus=0");

		vd.findViewById(R.id.txtvdphn).performClick();
		// Non-digits are dropped: "98-111 22233" is saved as "9811122233".
		answer("98-111 22233");
		assertEquals("9811122233", saved("PhoneNo"));
		vd.findViewById(R.id.txtvdemail).performClick();
		answer("ram@new.example");
		assertEquals("ram@new.example", saved("EmailId"));

		vd.findViewById(R.id.BtnVDStatus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnKnown).performClick();
		assertEquals("1", saved("ColourNo"));
		assertEquals("Known", text(vd, R.id.txtvdcolor));

		vd.findViewById(R.id.txtvdcast).performClick();
		((Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setSelection(2);
		press();
		assertEquals("2", saved("CastID"));

		vd.findViewById(R.id.imgOfEffPerson).performClick();
		assertEquals("*", saved("IMPVoter"));
		((Switch) vd.findViewById(R.id.btnswitch)).setChecked(false);
		assertEquals("Y", saved("Status"));
		((Switch) vd.findViewById(R.id.btnVisited)).setChecked(true);
		assertEquals("1", saved("Is_Visited"));
		vd.findViewById(R.id.txtvdvoted).performClick();
		press();
		assertEquals("Y", saved("Voted"));

		vd.findViewById(R.id.txtvdbirth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so March 5 gives "05-03". The stored year is the current
		// year minus the voter's age of 40, not the 1990 that was picked.
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("05-03-" + (Calendar.getInstance().get(Calendar.YEAR) - 40), saved("Birthday"));

		vd.findViewById(R.id.txtvdchangadd).performClick();
		note("New Colony");
		assertEquals("New Colony", saved("ChangedAdd"));
		vd.findViewById(R.id.txtvdotherinfo1).performClick();
		note("Doctor");
		assertEquals("Doctor", saved("Other_Info_1"));
		vd.findViewById(R.id.txtvdotherinfo2).performClick();
		note("Met twice");
		assertEquals("Met twice", saved("Other_Info_2"));
	}

	@Test
	public void refusesAnEmptyPhoneAMalformedEmailAndEmptyNotes() {
		VoterDetails vd = record();
		vd.findViewById(R.id.txtvdphn).performClick();
		// An empty phone is refused and the stored number stays.
		answer("");
		assertEquals("Please Enter Phone no.", ShadowToast.getTextOfLatestToast());
		assertEquals("9800000001", voter("PhoneNo"));

		vd.findViewById(R.id.txtvdemail).performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		answer("ram@");
		assertEquals("Please Enter Valid EmailId", ShadowToast.getTextOfLatestToast());
		assertEquals("ram@mail.example", voter("EmailId"));
		// After a malformed email, the record shows a new dialog rather than keeping the first
		// one.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);

		vd.findViewById(R.id.txtvdchangadd).performClick();
		note("");
		assertEquals("Please Enter Change Address", ShadowToast.getTextOfLatestToast());
		vd.findViewById(R.id.txtvdotherinfo2).performClick();
		note("");
		assertEquals("Please Enter Valid Details", ShadowToast.getTextOfLatestToast());
		// The empty change of address and the empty other info (null read as '') are both refused,
		// so both columns stay blank.
		assertEquals("", voter("ChangedAdd") + voter("ifnull(Other_Info_2, '')"));
	}

	@Test
	public void addInfoSavesAndReturnsToTheRecord() {
		VoterDetails vd = record();
		vd.findViewById(R.id.BtnVDAInfo).performClick();
		// Add Info finishes the record before VoterInfo opens.
		assertTrue(vd.isFinishing());
		VoterInfo info = Fixture.next(vd, VoterInfo.class);
		assertEquals("PATIL RAM", text(info, R.id.TxtVIFName));
		((EditText) info.findViewById(R.id.ETxtVIFPhn)).setText("9811100000");
		((EditText) info.findViewById(R.id.ETxtVIFEmail)).setText("ram@new.example");
		// Yes and Dead store Voted "Y" and Status "Y", and caste position 2 stores CastID 2. The
		// query joins phone, voted, email, caste and status in that order.
		info.findViewById(R.id.RDVIFYes).performClick();
		info.findViewById(R.id.RDVIFDead).performClick();
		((Spinner) info.findViewById(R.id.SPVIFCast)).setSelection(2);
		info.findViewById(R.id.BtnVIFSave).performClick();
		assertEquals("Record Saved Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("9811100000|Y|ram@new.example|2|Y", voter("PhoneNo || '|' || Voted || '|' || EmailId || '|' || CastID || '|' || Status"));
		// OK on the saved alert opens a new VoterDetails that shows the new phone.
		press();

		VoterDetails back = Fixture.next(info, VoterDetails.class);
		assertEquals("9811100000", text(back, R.id.txtvdphn));
		assertEquals("PATIL RAM", text(back, R.id.txtvdname));
	}

	@Test
	public void addInfoSavesAVoterWithNoVotedOrDeadMark() {
		Fixture.sql("update VoterList set Voted=NULL, Status=NULL where SrNoInPart=5");
		VoterDetails vd = record();
		vd.findViewById(R.id.BtnVDAInfo).performClick();
		VoterInfo info = Fixture.next(vd, VoterInfo.class);
		info.findViewById(R.id.BtnVIFSave).performClick();
		// Saving untouched with Voted and Status NULL writes "N", "N" and CastID 0.
		assertEquals("N|N|0", voter("Voted || '|' || Status || '|' || CastID"));
	}

	@Test
	public void savesAndShowsAPhotoFromTheCameraOrTheGallery() throws Exception {
		VoterDetails vd = record();
		vd.findViewById(R.id.BtnVDtphoto).performClick();
		Intent camera = shadowOf(vd).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		try {
			shadowOf(vd).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		} catch (NullPointerException hostGap) {
			// The photo's last step, its copy into the phone's gallery (Media.insertImage), decodes the
			// saved file with ImageDecoder, which Robolectric's SDK 35 cannot do from a file.
			assertEquals("insertImage", hostGap.getStackTrace()[2].getMethodName());
		}
		// The file is written and the view updated before the gallery copy fails, so these checks
		// hold either way.
		assertTrue(PHOTO.exists());
		ImageView image = (ImageView) vd.findViewById(R.id.imgSearch);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

		// Deleted so the gallery path has to write the file again.
		PHOTO.delete();
		image.performClick();
		Intent chooser = shadowOf(vd).getNextStartedActivityForResult().intent;
		Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(vd).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("Image saved with success", ShadowToast.getTextOfLatestToast());
		assertTrue(PHOTO.exists());
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Robolectric's bitmap description names the URI the bitmap was decoded from, which ties
		// the shown image to the picked one.
		assertTrue(shadowOf(shown).getDescription().contains(picked.toString()));
		PHOTO.delete();
	}

	@Test
	public void callsTheVoterOrSaysThereIsNoNumber() {
		VoterDetails vd = record();
		// ACTION_CALL with "tel:" followed by the stored number.
		vd.findViewById(R.id.BtnVDETCall).performClick();
		Intent call = shadowOf(vd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9800000001", call.getDataString());

		// After the number is blanked and the language button pressed, a call shows the no-number
		// alert and starts nothing.
		Fixture.sql("update VoterList set PhoneNo='' where SrNoInPart=5");
		vd.findViewById(R.id.btnVDLngCh).performClick();
		vd.findViewById(R.id.BtnVDETCall).performClick();
		assertEquals("Phone Number is not Available..!!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(vd).getNextStartedActivity());
	}

	@Test
	public void listsVotersAtTheSameAddressOrBoothAndOpensOne() {
		VoterDetails vd = record();
		vd.findViewById(R.id.btndadd).performClick();
		VoterList address = Fixture.next(vd, VoterList.class);
		idle();
		ListView list = (ListView) address.findViewById(R.id.prolist);
		// All three voters share voter 5's address, so the address list holds them in serial
		// order; row 3 is voter 9.
		assertEquals("[1/5 PATIL RAM, 1/6 PATIL SITA, 1/9 JOSHI HARI]", SearchTest.rows(list).toString());
		SearchTest.click(list, 3);
		assertEquals("JOSHI HARI", text(Fixture.next(address, VoterDetails.class), R.id.txtvdname));

		// A part 2 voter is added, but the booth list still shows only part 1's voters.
		Fixture.voter(2, 1, "KALE ANIL", "M", 30, 4);
		vd.findViewById(R.id.btndbooth).performClick();
		VoterList booth = Fixture.next(vd, VoterList.class);
		idle();
		assertEquals("[1/5 PATIL RAM, 1/6 PATIL SITA, 1/9 JOSHI HARI]",
				SearchTest.rows((ListView) booth.findViewById(R.id.prolist)).toString());
	}

	@Test
	public void familyMembersTakeAColourAddressAndAreaAndOpenForEditing() {
		VoterDetails vd = record();
		vd.findViewById(R.id.btndeldb).performClick();
		New_FamlyWiseList family = Fixture.next(vd, New_FamlyWiseList.class);
		ListView list = (ListView) family.findViewById(R.id.newFamList);
		// The header plus voters 5 and 6; voter 9 is not part of this family.
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 1; i < 3; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.newCheck)).setChecked(true);
		}
		family.findViewById(R.id.btnfamSetcolor).performClick();
		// BtnOpp sets colour 3 on the two checked rows, and voter 9 keeps 4, giving "3,3,4".
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOpp).performClick();
		assertEquals("3,3,4", Fixture.value("select group_concat(ColourNo) from VoterList"));

		// The list and its row checks are fetched and set again before the next action.
		list = (ListView) family.findViewById(R.id.newFamList);
		for (int i = 1; i < 3; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.newCheck)).setChecked(true);
		}
		family.findViewById(R.id.btnfamSetcast).performClick();
		// The first answer is the changed address. BtnAllVBack then asks for the area, and both go
		// to the checked rows only, so voter 9 concatenates to " ".
		answer("New Colony");
		family.findViewById(R.id.BtnAllVBack).performClick();
		answer("Ward Office");
		assertEquals("New Colony Ward Office,New Colony Ward Office, ",
				Fixture.value("select group_concat(ChangedAdd || ' ' || Area) from VoterList"));
		// Both family rows (house 1) are marked 2 for upload.
		assertEquals("2", Fixture.value("select min(OnlineUPDateStatus) from VoterList where HouseNo=1"));

		list = (ListView) family.findViewById(R.id.newFamList);
		// Position 2 opens voter 6 in VoterDetails_For_Family, whose colour, phone and gallery
		// photo edits save to serial 6. The photo file's delete both proves it existed and cleans
		// it up.
		SearchTest.click(list, 2);
		VoterDetails_For_Family member = Fixture.next(family, VoterDetails_For_Family.class);
		assertEquals("PATIL SITA", text(member, R.id.txtvdname));
		member.findViewById(R.id.BtnVDStatus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnKnown).performClick();
		assertEquals("1", Fixture.value("select ColourNo from VoterList where SrNoInPart=6"));
		member.findViewById(R.id.txtvdphn).performClick();
		answer("9822200000");
		assertEquals("9822200000", Fixture.value("select PhoneNo from VoterList where SrNoInPart=6"));
		member.findViewById(R.id.imgSearch).performClick();
		Intent chooser = shadowOf(member).getNextStartedActivityForResult().intent;
		shadowOf(member).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		assertEquals("Image saved with success", ShadowToast.getTextOfLatestToast());
		assertTrue(new File("/sdcard/saved_images/Image-1_1_6.jpg").delete());
	}

	@Test
	public void handsTheNewColourBackToTheListThatAskedForIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoterDetails.class)
				.putExtra("SRNO", "5").putExtra("PARTNO", "1").putExtra("CONSTNO", "1").putExtra("position", "3");
		VoterDetails vd = Robolectric.buildActivity(VoterDetails.class, intent).setup().get();
		vd.findViewById(R.id.BtnVDStatus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnDoubtfull).performClick();
		assertEquals(3, shadowOf(vd).getResultCode());
		// BtnDoubtfull returns colour 2 in the colorNo extra.
		assertEquals(2, shadowOf(vd).getResultIntent().getIntExtra("colorNo", -1));
	}

	@Test
	public void openingARecordWritesNothingBack() {
		Fixture.sql("update VoterList set Is_Visited=1 where SrNoInPart=5");
		record();
		// Opening the record leaves the upload mark at 0, Status at "N" and visited at 1.
		assertEquals("0|N|1", voter("OnlineUPDateStatus || '|' || Status || '|' || Is_Visited"));
	}

	@Test
	public void votedMarkLeavesTheSameSerialInAnotherWardAlone() {
		// Same serial and part as voter 5, but in constituency 2. The voted mark changes only
		// constituency 1's row, giving "Y,N" ordered by ConstNo.
		Fixture.sql("insert into VoterList (ConstNo, PartNo, SrNoInPart, FullName, Voted) values (2, 1, 5, 'KALE ANIL', 'N')");
		VoterDetails vd = record();
		vd.findViewById(R.id.txtvdvoted).performClick();
		press();
		assertEquals("Y,N", Fixture.value("select group_concat(Voted) from (select Voted from VoterList where SrNoInPart=5 order by ConstNo)"));
	}

	@Test
	public void aNullChangedAddressStillShowsTheRecord() {
		Fixture.sql("update VoterList set ChangedAdd=NULL where SrNoInPart=5");
		VoterDetails vd = record();
		// A NULL change of address shows as empty, and the rest of the record still loads.
		assertEquals("", text(vd, R.id.txtvdchangadd));
		assertEquals("9800000001", text(vd, R.id.txtvdphn));
	}

	@Test
	public void aCasteIdWithoutACasteStillLoadsAndMarksImportant() {
		// CastID 0 matches neither seeded caste, so the record shows "Not Selected"; the important
		// mark still saves.
		Fixture.sql("update VoterList set CastID=0");
		VoterDetails vd = record();
		assertEquals("Not Selected", text(vd, R.id.txtvdcast));
		vd.findViewById(R.id.imgOfEffPerson).performClick();
		assertEquals("*", voter("IMPVoter"));
	}
}
