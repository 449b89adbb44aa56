/*
 * Tests that launch Main after Fixture.activated and open each screen by clicking grid items.
 * Main's items 5 and 6 open AboutUs and SettingsActivity, and the settings grid's items 0 and 1
 * open SmsApiUtility and SMSSettings. Results are checked through the intents a screen starts, the
 * latest toast, and database values read with Fixture.value. The Gallery provider, registered
 * under the "media" authority, answers every query with one row naming a temporary PNG, so
 * SMSSettings can load a picked picture from it.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About us, the help slides, the settings grid and its two SMS template screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Holds the PNG that Gallery points at; JUnit removes the folder after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Main main;

	@Before
	public void activated() {
		Fixture.activated();
		main = (Main) Fixture.launch();
	}

	/**
	 * Clicks the Main grid item at position with a null view, then returns the activity Main
	 * started, typed as screen.
	 */
	private <T extends Activity> T tile(int position, Class<T> screen) {
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, position, 0);
		return Fixture.next(main, screen);
	}

	private <T extends Activity> T setting(int position, Class<T> screen) {
		// Each call goes through Main's item 6 first, so every setting opens from a freshly
		// started SettingsActivity.
		SettingsActivity settings = tile(6, SettingsActivity.class);
		((GridView) settings.findViewById(R.id.grid_setting)).performItemClick(null, position, 0);
		return Fixture.next(settings, screen);
	}

	/** The gallery: a content provider whose one picture is the file at path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so a test can set it before registration without a handle on the provider
		 * instance that Robolectric creates.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the uri, projection and selection, so every query returns the same single
			// row whose DATA column is path.
			MatrixCursor cur = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cur.addRow(new Object[] { path });
			return cur;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing and report no row.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aboutUsOpensTheSiteAndTheHelp() {
		AboutUs about = tile(5, AboutUs.class);
		TextView url = (TextView) about.findViewById(R.id.txtabturl);
		assertEquals("www.voterapp.example", url.getText().toString());

		url.performClick();
		Intent browse = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.voterapp.example", browse.getDataString());

		// The action_settings menu item on AboutUs opens the help slides (UseSoftware).
		shadowOf(about).clickMenuItem(R.id.action_settings);
		Fixture.next(about, UseSoftware.class);
	}

	@Test
	public void helpSlidesPageToTheNextSlide() {
		// A RoboMenuItem carrying the menu_settings id is handed straight to
		// onOptionsItemSelected, so no menu needs inflating.
		main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_settings));
		UseSoftware help = Fixture.next(main, UseSoftware.class);
		ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
		// Lets the pager lay out and create its pages before shownSlide inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(R.drawable.unity_infotech_1, shownSlide(pager));

		// smoothScroll false jumps straight to page 1, so after idle scrollX equals that page's
		// left edge exactly.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.unity_infotech_2, shownSlide(pager));
	}

	/** The drawable of the page that the pager shows. */
	private static int shownSlide(ViewPager pager) {
		// With zero width every page would sit at left 0 and match scrollX 0, so the lookup below
		// would prove nothing.
		assertTrue(pager.getWidth() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one on screen.
			// Pages kept on either side have other left values.
			if (page.getLeft() == pager.getScrollX()) {
				ImageView img = (ImageView) page.findViewById(R.id.imgDisplay);
				// getCreatedFromResId gives the resource the drawable was loaded from, which is
				// compared with R.drawable ids.
				return shadowOf(img.getDrawable()).getCreatedFromResId();
			}
		}
		throw new AssertionError("no page at " + pager.getScrollX());
	}

	@Test
	public void settingsOpenTheirScreensAndThePlayStore() {
		SettingsActivity settings = tile(6, SettingsActivity.class);
		GridView grid = (GridView) settings.findViewById(R.id.grid_setting);
		// Exactly two settings: item 0 opens SmsApiUtility and item 1 opens SMSSettings.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Fixture.next(settings, SmsApiUtility.class);
		grid.performItemClick(null, 1, 0);
		Fixture.next(settings, SMSSettings.class);

		// The Play image opens a market: URI naming the app's own package.
		settings.findViewById(R.id.imgPlay).performClick();
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.mobile.rajyakarataextended", store.getDataString());
	}

	@Test
	public void smsGatewayTemplateIsSaved() {
		SmsApiUtility api = setting(0, SmsApiUtility.class);
		((EditText) api.findViewById(R.id.edtSms)).setText("http://sms.example/send?to=*&text=*");
		api.findViewById(R.id.btnSave).performClick();
		assertEquals("SmS API Updated Successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("http://sms.example/send?to=*&text=*", Fixture.value("select SMS_Api from operatingsettings where ID=1"));
	}

	@Test
	public void smsGatewayTemplateWithoutTwoStarsOrNotAUrlIsRefused() {
		SmsApiUtility api = setting(0, SmsApiUtility.class);
		EditText edit = (EditText) api.findViewById(R.id.edtSms);
		// Three refusals: one star, three stars, and two stars in text that is not a URL. The
		// toast is reset each time so the assertion sees this input's toast, and the input is used
		// as the failure message.
		for (String bad : new String[] { "http://sms.example/send?to=*", "http://sms.example/send?to=*&a=*&b=*", "sms*example*" }) {
			ShadowToast.reset();
			edit.setText(bad);
			api.findViewById(R.id.btnSave).performClick();
			assertEquals(bad, "Enter Valid SMS API", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused templates reached the column, which still holds the empty string.
		assertEquals("", Fixture.value("select SMS_Api from operatingsettings where ID=1"));
	}

	@Test
	public void smsContentTemplateIsSavedAndLoadedAgain() throws Exception {
		File png = tmp.newFile("party.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A real 4x4 PNG, so decoding the picked file yields a bitmap.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = png.getPath();
		// Registers Gallery under "media", the authority of MediaStore image URIs, so the picked
		// URI below resolves to it.
		Robolectric.setupContentProvider(Gallery.class, "media");

		SMSSettings sms = setting(1, SMSSettings.class);
		((CheckBox) sms.findViewById(R.id.checkVTNm)).setChecked(true);
		((CheckBox) sms.findViewById(R.id.checkSrNo)).setChecked(true);
		((EditText) sms.findViewById(R.id.etExtra)).setText("Vote for us");
		sms.findViewById(R.id.imgSetting).performClick();
		Intent pick = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns media row 7 as the pick. Any id would do, because Gallery ignores the URI.
		shadowOf(sms).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		sms.findViewById(R.id.btnSave).performClick();

		assertEquals("Inserted Successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(sms.isFinishing());
		// Details holds each checked field as "#Name", then "$", then the extra text. Here
		// VoterName and SrNo with "Vote for us" give "#VoterName#SrNo$Vote for us".
		assertEquals("#VoterName#SrNo$Vote for us", Fixture.value("select Details from SmsSetting where ID=1"));
		String image = Fixture.value("select Image from SmsSetting where ID=1");
		// Image is Base64 text; decoding it to a non-empty byte array shows the picture was
		// stored. The value is printed if the check fails.
		assertTrue(image, android.util.Base64.decode(image, android.util.Base64.DEFAULT).length > 0);

		// A fresh SMSSettings reads row ID=1 back: the part before "$" sets the checkboxes and
		// txtDeSr, and the part after "$" fills etExtra.
		SMSSettings again = Robolectric.buildActivity(SMSSettings.class, sms.getIntent()).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.checkSrNo)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkVTNm)).isChecked());
		assertEquals("#VoterName#SrNo", ((EditText) again.findViewById(R.id.txtDeSr)).getText().toString());
		assertEquals("Vote for us", ((EditText) again.findViewById(R.id.etExtra)).getText().toString());

		((CheckBox) again.findViewById(R.id.checkElNm)).setChecked(true);
		// Saving again with a row present updates it ("Updated" rather than "Inserted"), and
		// Election Name is appended after SrNo.
		again.findViewById(R.id.btnSave).performClick();
		assertEquals("Updated Successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("#VoterName#SrNo#Election Name$Vote for us", Fixture.value("select Details from SmsSetting where ID=1"));
	}

	@Test
	public void smsContentTemplateNeedsDetailsAndAnImage() {
		SMSSettings sms = setting(1, SMSSettings.class);
		// With nothing checked, save stops at "Invalid Details". With a field checked but no
		// picture, it stops at "Please Select Image.", so no SmsSetting row is ever written.
		sms.findViewById(R.id.btnSave).performClick();
		assertEquals("Invalid Details", ShadowToast.getTextOfLatestToast());

		((CheckBox) sms.findViewById(R.id.checkPartNo)).setChecked(true);
		sms.findViewById(R.id.btnSave).performClick();
		assertEquals("Please Select Image.", ShadowToast.getTextOfLatestToast());
		assertNull(Fixture.value("select Details from SmsSetting"));
	}
}
