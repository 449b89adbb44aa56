/*
 * Robolectric tests that seed two booths and three voters, launch Main, tap its grid item at
 * position 1 and drive the SearchActivity that opens. Each test uses the static search helper to
 * set the booth and mode spinners, type text and press Search, then reads the result list through
 * rows, which skips the adapter's first item as a header. The search, rows and click helpers are
 * static and package-visible so that VoterRecordTest can reach a voter's record the same way.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;

import test.Users;

/** Main's first tile: searching a ward's voters by booth and name, card or serial number, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Rebuilt by roll before each test and read by every test.
	 */
	private SearchActivity search;

	@Before
	public void roll() {
		// Fixture.activated sets the app up so that launch opens Main, as StartTest's
		// activatedOpensMain checks.
		Fixture.activated();
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'School')");
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 2, 'Hall', 'Hall')");
		// Two voters in part 1 (serials 5 and 6) and one in part 2 (serial 7). The expected
		// strings such as "1/5 PATIL RAM" are built from these part, serial and name values.
		Fixture.voter(1, 5, "PATIL RAM", "M", 40, 0);
		Fixture.voter(1, 6, "PATIL SITA", "F", 35, 1);
		Fixture.voter(2, 7, "PATIL HARI", "M", 50, 3);
		Main main = (Main) Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 1, 0);
		search = Fixture.next(main, SearchActivity.class);
	}

	/** Picks a booth and a search mode, types the text and presses Search. */
	static void search(SearchActivity search, int booth, int by, String text) {
		((Spinner) search.findViewById(R.id.SPBoothList)).setSelection(booth);
		((Spinner) search.findViewById(R.id.SPSearchBy)).setSelection(by);
		// Runs the work posted by the spinner selections before the dialog check and the typing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the selection left no dialog open
		((EditText) search.findViewById(R.id.txtallvotersearch)).setText(text);
		search.findViewById(R.id.BtnAllVSearch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A list's voter rows (after its header) as "booth/serial name". */
	static ArrayList<String> rows(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		// Starts at 1 because item 0 is the list's header. An adapter holding only the header
		// yields an empty list, which prints as "[]".
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Users user = (Users) list.getAdapter().getItem(i);
			rows.add(user.partno + "/" + user.srno + " " + user.fullname);
		}
		return rows;
	}

	private String shown() {
		return rows((ListView) search.findViewById(R.id.prolist)).toString();
	}

	/** Taps row i of a list, with the row view its adapter makes. */
	static void click(ListView list, int i) {
		// Passes a real row view from getView so a click handler that reads the row's views finds
		// them. The index is given as both position and id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void findsByNameInABoothAndOpensTheVoter() {
		// Booth position 2 is part 2 ("Hall") and mode 0 is name search. An empty name lists the
		// whole booth, which here is only voter 7.
		search(search, 2, 0, "");
		assertEquals("[2/7 PATIL HARI]", shown());
		search(search, 1, 0, "PATIL");
		assertEquals("[1/5 PATIL RAM, 1/6 PATIL SITA]", shown());
		assertEquals("Total Count=2", ((TextView) search.findViewById(R.id.txtTot)).getText().toString());

		// Position 2 is the second voter row (SITA), because position 0 is the header.
		click((ListView) search.findViewById(R.id.prolist), 2);
		VoterDetails details = Fixture.next(search, VoterDetails.class);
		assertEquals("PATIL SITA", ((TextView) details.findViewById(R.id.txtvdname)).getText().toString());
	}

	@Test
	public void findsByCardOrSerialAndShowsNoneWithoutAMatch() {
		// Booth position 0 searches every booth. "CARD7" finds voter 7 in part 2, and mode 2 with
		// "6" finds serial 6 in part 1.
		search(search, 0, 1, "CARD7");
		assertEquals("[2/7 PATIL HARI]", shown());
		search(search, 0, 2, "6");
		assertEquals("[1/6 PATIL SITA]", shown());
		// No name in part 2 contains "JOSHI". The list keeps only its header, and the total reads
		// 0.
		search(search, 2, 0, "JOSHI");
		assertEquals("[]", shown());
		assertEquals("Total Count=0", ((TextView) search.findViewById(R.id.txtTot)).getText().toString());
	}

	@Test
	public void serialSearchWithAnEmptyBoxListsTheBooth() {
		// Serial mode with an empty box behaves like the empty name search and lists all of part
		// 1.
		search(search, 1, 2, "");
		assertEquals("[1/5 PATIL RAM, 1/6 PATIL SITA]", shown());
	}
}
