package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import lorvovo.DatabaseManagement;

/** Test set-up shared by the screens' tests: the phone, the database, and moving between screens. */
final class Fixture {
	static final String IMEI = "123451234512345";

	private Fixture() {
	}

	/** A new empty database, the phone's IMEI, and background tasks run at once on the calling thread. */
	static void phone() {
		SQLiteDatabase.deleteDatabase(DatabaseManagement.databaseFile());
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(IMEI);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** An activated install (AppStat 1) of order 1005 for ward 1. */
	static void activated() {
		phone();
		sql("insert into operatingsettings (CustomerName, CustomerName_Unicode, ConstNo, OrderNo, Booths, AppStat, IMEI_NO)"
				+ " values ('Customer', 'Customer Name', 1, 1005, '1,2', 1, ?)", IMEI);
	}

	/** A closed local port, where the HTTP proxy now points too: no outside host or gateway on it answers. */
	static int unreachable() throws IOException {
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		return closed.getLocalPort();
	}

	/** One voter of ward 1: booth, serial number, name, sex, age, colour. */
	static void voter(int partNo, int srNo, String name, String sex, int age, int colour) {
		sql("insert into VoterList (ConstNo, PartNo, SrNoInPart, HouseNo, FullName, FullName_Unicode, SectionNo, Age, Sex, ColourNo, SurNameID, CastID, CardNo)"
				+ " values (1, ?, ?, 1, ?, ?, 1, ?, ?, ?, 1, 0, ?)",
				partNo, srNo, name, name, age, sex, colour, "CARD" + srNo);
	}

	static void sql(String sql, Object... args) {
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	/** The first column of the first row of a query, or null. */
	static String value(String sql, String... args) {
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery(sql, args);
		String value = cur.moveToNext() ? cur.getString(0) : null;
		cur.close();
		db.close();
		return value;
	}

	/** The screen that the launcher opens. */
	static Activity launch() {
		Activity start = Robolectric.buildActivity(Start.class).setup().get();
		Intent intent = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
	}

	/** Starts the activity that from started last, asserting its class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
