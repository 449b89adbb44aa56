/*
 * Launches the app with Fixture.launch and checks which activity the launcher picks from
 * operatingsettings: Login after only Fixture.phone or with an AppStat 0 row, and Main after
 * Fixture.activated. firstScreen also prints the launched screen's class and title, its visible
 * texts, and any latest alert dialog's texts to standard output.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher routes by operatingsettings.AppStat. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The README's start command: starts the app from its launcher and prints the first screen. */
	@Test
	public void firstScreen() {
		Fixture.phone();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id can be overridden with the "imei" system property and defaults to
		// Fixture.IMEI.
		shadowOf(tm).setDeviceId(System.getProperty("imei", Fixture.IMEI));
		Activity screen = Fixture.launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
		print(screen.getWindow().getDecorView());
		// getLatestAlertDialog is null when no alert has been shown; otherwise its window's texts
		// are printed too.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("Dialog:");
			print(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		}
		assertEquals(Login.class, screen.getClass());
	}

	private static void print(View view) {
		// Anything not VISIBLE (GONE or INVISIBLE) is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only views with non-empty text print. Buttons and EditTexts are TextViews, so they print
		// as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void notActivatedOpensPasswordLogin() {
		Fixture.phone();
		// A row with AppStat 0 sends the launcher to Login with extra LGINST "1" and the login
		// button shown.
		Fixture.sql("insert into operatingsettings (CustomerName, CustomerName_Unicode, OrderNo, AppStat) values ('Customer', 'Customer Name', 1005, 0)");
		Activity screen = Fixture.launch();
		assertEquals(Login.class, screen.getClass());
		assertEquals("1", screen.getIntent().getStringExtra("LGINST"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btLogin).getVisibility());
	}

	@Test
	public void activatedOpensMain() {
		Fixture.activated();
		assertEquals(Main.class, Fixture.launch().getClass());
	}
}
