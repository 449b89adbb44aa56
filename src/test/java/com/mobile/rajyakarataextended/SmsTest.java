/*
 * Tests that seed two voters with a phone number on voter 5, booth 1 with its English and Unicode
 * names, and a caste row. Each test stores an SMS template with template, opens voter 5's record
 * with record, and uses compose to press the record's SMS button and choose in SMSDemo's dialog.
 * The composed text is then checked on screen and along each sending path: ShadowSmsManager, the
 * SMS app intent, the sent-box insert, a WhatsApp share, or an HTTP gateway served by
 * OutsideHosts. stopGateway runs after every test, so the next test starts with no gateway server
 * running.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ISmsImplBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import stub.http.OutsideHosts;

/** SMS from the voter record: the template check, SMSDemo's message and each way it sends it. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
	/** Voter 5's message from the record shown in English, as it opens. */
	private static final String ONE = "\n\nSRNO-5\nName-Ram Patil\nBooth-1/School\n-Thanks";

	@Before
	public void household() {
		Fixture.activated();
		Fixture.voter(1, 5, "Ram Patil", "M", 30, 4);
		Fixture.voter(1, 6, "Sita Patil", "F", 28, 4);
		// Only voter 5 has a number at first, so single messages go to 9876543210.
		Fixture.sql("update VoterList set PhoneNo='9876543210' where SrNoInPart=5");
		// The English record takes the booth name "School" from BoothName, which gives ONE its
		// "Booth-1/School" line.
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'Shala')");
		Fixture.sql("insert into CastMaster (CastName, CastID, Qty, Percent) values ('-', 0, 0, 0)");
	}

	@After
	public void stopGateway() {
		OutsideHosts.stop();
	}

	/** The SMS template as SMSSettings saves it: the fields and footer, and a picture. */
	private static void template(String details) {
		// A blank 2x2 picture for tests that do not look at the image.
		template(details, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
	}

	private static void template(String details, Bitmap image) {
		// Stores the picture as PNG bytes Base64-encoded with DEFAULT flags, the form SettingsTest
		// decodes from SMSSettings' saved row.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		Fixture.sql("insert into SmsSetting (Details, Image) values (?, ?)", details,
				Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
	}

	/** Opens voter 5's record as SearchActivity's list does. */
	private static VoterDetails record() {
		// The serial, part and constituency numbers are passed as string extras.
		Intent in = new Intent().putExtra("SRNO", "5").putExtra("PARTNO", "1").putExtra("CONSTNO", "1");
		return Robolectric.buildActivity(VoterDetails.class, in).setup().get();
	}

	/** The record's SMS, then SMSDemo's choice: Single Voter or With Family. */
	private static SMSDemo compose(VoterDetails record, int choice) {
		record.findViewById(R.id.BtnVDSms).performClick();
		SMSDemo sms = Fixture.next(record, SMSDemo.class);
		// choice is a DialogInterface button constant. Idling lets SMSDemo build the message
		// before the caller reads it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(choice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return sms;
	}

	private static String text(SMSDemo sms, int id) {
		return ((TextView) sms.findViewById(id)).getText().toString();
	}

	private static ShadowSmsManager smsManager() {
		// The shadow of the default SmsManager records the last single and multipart send.
		return shadowOf(SmsManager.getDefault());
	}

	/** The phone's SMS service, which SmsManager.divideMessage asks for the subscription. */
	private static void smsService() {
		// Registers a fake "isms" binder that reports subscription 1 and no IMS support, so
		// divideMessage and multipart sending can run under Robolectric.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISmsImplBase() {
			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			@Override
			public boolean isImsSmsSupportedForSubscriber(int subId) {
				return false;
			}
		});
	}

	@Test
	public void sendsTheVoterMessageThroughSmsManager() {
		// Each # field becomes a labelled line and "$Thanks" becomes the "-Thanks" footer, giving
		// "\n\nSRNO-5\nName-Ram Patil\nBooth-1/School\n-Thanks", which is ONE.
		template("#Srno#VoterName#BoothName$Thanks");
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(ONE, text(sms, R.id.messageText));
		assertEquals("9876543210", text(sms, R.id.phoneNumber));

		// codeButton sends through SmsManager as one text message and toasts "Message Sent!".
		sms.findViewById(R.id.codeButton).performClick();
		assertEquals("9876543210", smsManager().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(ONE, smsManager().getLastSentTextMessageParams().getText());
		assertEquals("Message Sent!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noTemplateOpensSmsSettings() {
		VoterDetails record = record();
		record.findViewById(R.id.BtnVDSms).performClick();
		assertEquals("Please Set settings to send sms", ShadowToast.getTextOfLatestToast());
		Intent settings = shadowOf(record).getNextStartedActivity();
		assertEquals(SMSSettings.class.getName(), settings.getComponent().getClassName());
		assertEquals("E", settings.getStringExtra("language"));
	}

	@Test
	public void familyMessageInMarathiListsEachMemberAndGoesInParts() {
		// A footer of 150 'x' characters pushes the family message past a single SMS, so sending
		// must split it.
		String footer = new String(new char[150]).replace('\0', 'x');
		template("#Srno#VoterName$" + footer);
		Fixture.sql("update VoterList set PhoneNo='9822000006' where SrNoInPart=6");
		smsService();
		VoterDetails record = record();
		// The language button switches the record to its Marathi labels before composing.
		record.findViewById(R.id.btnVDLngCh).performClick();
		// The negative button is With Family: each member gets a serial and name block, and the
		// number shown is the last member's.
		SMSDemo sms = compose(record, AlertDialog.BUTTON_NEGATIVE);
		String family = "\n\nअ क्र.-5\nनाव-Ram Patil\n\nअ क्र.-6\nनाव-Sita Patil\n-" + footer;
		assertEquals(family, text(sms, R.id.messageText));
		// The number is the last member's.
		assertEquals("9822000006", text(sms, R.id.phoneNumber));

		sms.findViewById(R.id.codeButton).performClick();
		List<String> parts = smsManager().getLastSentMultipartTextMessageParams().getParts();
		assertTrue(parts.size() > 1);
		// Joining the parts gives back the whole text, so the split loses nothing.
		assertEquals(family, String.join("", parts));
	}

	@Test
	public void smsAppAndSendAndSave() {
		template("#Srno#VoterName#BoothName$Thanks");
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		// intentButton only opens the SMS app, passing the body and number as extras; it sends
		// nothing itself.
		sms.findViewById(R.id.intentButton).performClick();
		Intent app = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("vnd.android-dir/mms-sms", app.getType());
		assertEquals(ONE, app.getStringExtra("sms_body"));
		assertEquals("9876543210", app.getStringExtra("address"));

		sms.findViewById(R.id.sendAndSaveButton).performClick();
		assertEquals(ONE, smsManager().getLastSentTextMessageParams().getText());
		InsertStatement saved = shadowOf(sms.getContentResolver()).getInsertStatements().get(0);
		assertEquals(Uri.parse("content://sms/sent"), saved.getUri());
		assertEquals("9876543210", saved.getContentValues().getAsString("address"));
		assertEquals(ONE, saved.getContentValues().getAsString("body"));
	}

	@Test
	public void whatsAppShareCarriesTheTemplateImage() {
		Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		image.eraseColor(0xFF00AA00);
		// The "#Image" field makes imgShare visible and makes the share attach the template's
		// picture.
		template("#Srno#VoterName#BoothName#Image$Thanks", image);
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, sms.findViewById(R.id.imgShare).getVisibility());

		// The phone's media store makes the image row 1; its file is kept here.
		Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// Collects whatever bytes are written to that URI, so the stored image can be inspected.
		shadowOf(sms.getContentResolver()).registerOutputStream(stored, file);

		sms.findViewById(R.id.btnSave).performClick();
		Intent share = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.whatsapp", share.getPackage());
		// The shared text is "VoterDetails-" followed by the message, sent to the com.whatsapp
		// package.
		assertEquals("VoterDetails-" + ONE, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
		// insertImage stores the image as a JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOf(file.toByteArray(), 2));
	}

	@Test
	public void webGatewayGetsTheNumberThenTheText() throws Exception {
		template("#Srno#VoterName#BoothName$Thanks");
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		// With SMS_Api still empty, the web button toasts and opens SmsApiUtility instead of
		// sending.
		sms.findViewById(R.id.sendSmsWebApi).performClick();
		assertEquals("Please Set settings to send sms", ShadowToast.getTextOfLatestToast());
		assertEquals(SmsApiUtility.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());

		OutsideHosts.reset();
		// OutsideHosts.start gives the listening port. The template's first "*" receives the
		// number and the second the URL-encoded text.
		Fixture.sql("update operatingsettings set SMS_Api=?", "http://127.0.0.1:" + OutsideHosts.start() + "/sms?to=*&msg=*");
		sms.findViewById(R.id.sendSmsWebApi).performClick();
		// Lets the request's result come back to the main thread before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> got = OutsideHosts.smsRequests();
		assertEquals(1, got.size());
		String prefix = "/sms?to=9876543210&msg=";
		assertTrue(got.get(0), got.get(0).startsWith(prefix));
		// Decoding the msg parameter gives back exactly ONE.
		assertEquals(ONE, URLDecoder.decode(got.get(0).substring(prefix.length()), "UTF-8"));
		assertEquals("Sent..!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWebGatewayThatCannotBeReachedReportsAFailure() throws Exception {
		template("#Srno#VoterName$Thanks");
		// Fixture.unreachable supplies a port with nothing listening, so the request fails and the
		// toast reads "Generic failure".
		Fixture.sql("update operatingsettings set SMS_Api=?", "http://127.0.0.1:" + Fixture.unreachable() + "/sms?to=*&msg=*");
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		sms.findViewById(R.id.sendSmsWebApi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Generic failure", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voterWithoutPhoneGetsTheCodesMessage() throws Exception {
		template("#Srno#VoterName$Thanks");
		// With voter 5's number blanked, each of the three phone buttons gives the same refusal,
		// and the web button gives its own.
		Fixture.sql("update VoterList set PhoneNo='' where SrNoInPart=5");
		Fixture.sql("update operatingsettings set SMS_Api=?", "http://127.0.0.1:" + OutsideHosts.start() + "/sms?to=*&msg=*");
		OutsideHosts.reset();
		SMSDemo sms = compose(record(), AlertDialog.BUTTON_POSITIVE);
		// Cleared so the null check at the end shows these clicks sent nothing, not merely that
		// nothing was sent earlier.
		smsManager().clearLastSentTextMessageParams();
		for (int button : new int[] { R.id.codeButton, R.id.intentButton, R.id.sendAndSaveButton }) {
			sms.findViewById(button).performClick();
			assertEquals("Please enter a Phone Number.", ShadowToast.getTextOfLatestToast());
		}
		sms.findViewById(R.id.sendSmsWebApi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sorry , Please Fill All Information..!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, OutsideHosts.smsRequests().size());
		assertEquals(null, smsManager().getLastSentTextMessageParams());
	}

	@Test
	public void sendToAllReportsEachSentMessageOnce() throws Exception {
		Fixture.sql("update VoterList set PhoneNo='9822000006' where SrNoInPart=6");
		smsService();
		// SendSmsToAll is built directly. Voter 6 now has a number too, so both voters' rows are
		// sent.
		SendSmsToAll all = Robolectric.buildActivity(SendSmsToAll.class).setup().get();
		all.findViewById(R.id.btnsendsmstoall).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Counts the dialogs already shown, then fires the first sent PendingIntent with
		// RESULT_OK.
		int shown = ShadowDialog.getShownDialogs().size();
		smsManager().getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		// One report for the one message, though both voters' rows were sent.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("SMS sent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
