/*
 * Covers the later tiles of the List screen, each reached as a user would reach it. Main is
 * launched, its third grid tile builds List, and List's tile builds the screen under test. The
 * @Before roll gives ward 1 two booths and four voters, all of colour 4. Each test then sets the
 * columns its tile filters on (phone, important mark, caste, changed address, visit, death status)
 * before the screen opens, so the first load sees them. Helpers read a list's names header first,
 * search and idle, tap rows with views made by the adapter, check the VoterDetails intent a tap
 * starts, and drive the shared ward/booth dialog.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.mobile.bean.EffectiveBean;

import test.Users;

/** List tiles 7 to 13: phone list, age, important persons, caste, changed address, visited and dead voters. */
@RunWith(RobolectricTestRunner.class)
public class ListsMoreTest {

	@Before
	public void roll() {
		// Runs on a database Fixture has just recreated. The voters are aged 20, 30, 40 and 30,
		// and Gita alone sits in booth 2, which the default booth-1 lists leave out.
		Fixture.activated();
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'School')");
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 2, 'Hall', 'Hall')");
		Fixture.voter(1, 1, "Ram Patil", "M", 20, 4);
		Fixture.voter(1, 2, "Sita Patil", "F", 30, 4);
		Fixture.voter(1, 3, "Ravi More", "M", 40, 4);
		Fixture.voter(2, 1, "Gita Shinde", "F", 30, 4);
	}

	/** Opens List tile tile from Main and builds the screen it starts. */
	private static <T extends Activity> T tile(int tile, Class<T> screen) {
		// Each call launches a new Main and List; tile counts from 0 in List's grid.
		Activity main = Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 2, 0);
		List list = Fixture.next(main, List.class);
		((GridView) list.findViewById(R.id.grid_view)).performItemClick(null, tile, 0);
		return Fixture.next(list, screen);
	}

	/** The names a list shows, the header first. */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Some screens hold Users and others EffectiveBean, so the name comes from whichever
			// type the item is. Row 0 is the header and reads Name.
			names.append(i == 0 ? "" : ",").append(item instanceof Users ? ((Users) item).fullname
					: ((EffectiveBean) item).fullName_unicode);
		}
		return names.toString();
	}

	private static void search(Activity screen, int box, String text, int button) {
		((EditText) screen.findViewById(box)).setText(text);
		screen.findViewById(button).performClick();
		// Idles so the list update posted by the search has landed before the caller reads the
		// list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a row of a list as the user taps it (a list may lie off screen, so its row view is made here). */
	private static void click(ListView list, int row) {
		// The adapter makes the row view and its item id is passed along, as a real tap would pass
		// them.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	/** Clicks row row and returns the VoterDetails intent it starts. */
	private static Intent open(Activity screen, int list, int row) {
		click((ListView) screen.findViewById(list), row);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Fails unless the tap started VoterDetails.
		assertEquals(VoterDetails.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertVoter(Intent intent, String part, String sr) {
		// Ward, booth and serial all travel as strings; the ward here is always 1.
		assertEquals(part, intent.getStringExtra("PARTNO"));
		assertEquals(sr, intent.getStringExtra("SRNO"));
		assertEquals("1", intent.getStringExtra("CONSTNO"));
	}

	@Test
	public void phoneListShowsVotersWithPhoneSearchesAndOpensOne() {
		// Only Ram and Ravi get a phone, and both sit in booth 1, so those two are listed.
		Fixture.sql("update VoterList set PhoneNo='9876543210' where FullName in ('Ram Patil', 'Ravi More')");
		VoterList phones = tile(7, VoterList.class);
		ListView list = (ListView) phones.findViewById(R.id.prolist);
		assertEquals("Name,Ram Patil,Ravi More", names(list));

		// 'ravi' finds Ravi More in spite of the case, and the list view is fetched again before
		// it is read.
		search(phones, R.id.voterlistsearch, "ravi", R.id.Btnvoterlistsearch);
		list = (ListView) phones.findViewById(R.id.prolist);
		assertEquals("Name,Ravi More", names(list));
		// Row 1 is Ravi, the first name under the header, so booth 1 serial 3 opens.
		assertVoter(open(phones, R.id.prolist, 1), "1", "3");
	}

	@Test
	public void ageWiseCountsARangeAndRecoloursTheOpenedVoter() {
		AgeWiseActivity ages = tile(8, AgeWiseActivity.class);
		ListView list = (ListView) ages.findViewById(R.id.age_list);
		// With no range chosen, the three booth 1 voters show; Gita is in booth 2.
		assertEquals("Name,Ram Patil,Sita Patil,Ravi More", names(list));

		((Spinner) ages.findViewById(R.id.SPAgeFrom)).setSelection(2); // 30
		((Spinner) ages.findViewById(R.id.SPAgeTo)).setSelection(3); // 40
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) ages.findViewById(R.id.age_list);
		assertEquals("Name,Sita Patil,Ravi More", names(list));
		// Both ends are inclusive: 30 to 40 keeps Sita and Ravi and drops Ram at 20, one voter of
		// each sex.
		assertEquals("Total : 2, M : 1, F : 1", ((TextView) ages.findViewById(R.id.txtTotalMF)).getText().toString());

		Intent intent = open(ages, R.id.age_list, 2);
		assertVoter(intent, "1", "3");
		// Row 2 is Ravi, and his row index also goes out as the position extra; row 2 is the row
		// the reply recolours.
		assertEquals("2", intent.getStringExtra("position"));
		shadowOf(ages).receiveResult(intent, 2, new Intent().putExtra("colorNo", 3));
		View row = list.getAdapter().getView(2, null, list);
		// Feeding back result code 2 with colorNo 3 makes row 2 draw with the btnred background.
		assertEquals(R.drawable.btnred, shadowOf(row.getBackground()).getCreatedFromResId());
	}

	@Test
	public void ageWiseIgnoresAHalfRangeAndAReversedOneMatchesNoVoter() {
		AgeWiseActivity ages = tile(8, AgeWiseActivity.class);
		((Spinner) ages.findViewById(R.id.SPAgeFrom)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Name,Ram Patil,Sita Patil,Ravi More", names((ListView) ages.findViewById(R.id.age_list)));
		// Choosing only the From age leaves the list and summary as they were, three voters with
		// two men.
		assertEquals("Total : 3, M : 2, F : 1", ((TextView) ages.findViewById(R.id.txtTotalMF)).getText().toString());

		((Spinner) ages.findViewById(R.id.SPAgeTo)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// A To entry earlier than the From entry leaves only the header.
		assertEquals("Name", names((ListView) ages.findViewById(R.id.age_list)));
	}

	@Test
	public void importantPersonsListsStarredVotersAndBackLeaves() {
		// The '*' in IMPVoter marks Sita as the only important voter.
		Fixture.sql("update VoterList set IMPVoter='*' where FullName='Sita Patil'");
		EffectiveVtrList important = tile(9, EffectiveVtrList.class);
		assertEquals("Name,Sita Patil", names((ListView) important.findViewById(R.id.effList)));
		assertVoter(open(important, R.id.effList, 1), "1", "2");

		important.findViewById(R.id.BtnAllVBack).performClick();
		// Back finishes the screen instead of opening another.
		assertTrue(important.isFinishing());
	}

	@Test
	public void casteWiseCountsEachCasteAndListsTheVotersOfOne() {
		Fixture.sql("insert into CastMaster (CastName, CastID) values ('Maratha', 1), ('Mali', 2)");
		Fixture.sql("update VoterList set CastID=1 where FullName like '%Patil'");
		// Both Patils take caste 1 and Ravi takes caste 2.
		Fixture.sql("update VoterList set CastID=2 where FullName='Ravi More'");
		CastWiseSummary castes = tile(10, CastWiseSummary.class);
		// The screen opens with its caste dialog up, fetched through ShadowDialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TableLayout table = (TableLayout) dialog.findViewById(R.id.selectcastmiddle);
		// Three rows: the header and one per caste.
		assertEquals(3, table.getChildCount());
		TableRow maratha = (TableRow) table.getChildAt(1);
		assertEquals("Maratha", ((TextView) maratha.getChildAt(1)).getText().toString());
		// Maratha counts 2, Ram and Sita of booth 1.
		assertEquals("2", ((TextView) maratha.getChildAt(2)).getText().toString());

		maratha.performClick();
		// Tapping a caste row closes the dialog and lists that caste's voters on the screen.
		assertFalse(dialog.isShowing());
		assertEquals("Name,Ram Patil,Sita Patil", names((ListView) castes.findViewById(R.id.prolist)));
		search(castes, R.id.txtcastsummarysearch, "sita", R.id.BtnCastSummarySearch);
		assertEquals("Name,Sita Patil", names((ListView) castes.findViewById(R.id.prolist)));
		// 'sita' narrows the list, and row 1 then opens Sita.
		assertVoter(open(castes, R.id.prolist, 1), "1", "2");
	}

	@Test
	public void casteSearchUnderAllWardListsTheCastesVotersOfTheBooth() {
		Fixture.sql("insert into CastMaster (CastName, CastID) values ('Maratha', 1)");
		Fixture.sql("update VoterList set CastID=1 where FullName like '%Patil' or FullName='Gita Shinde'");
		CastWiseSummary castes = tile(10, CastWiseSummary.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gita also takes caste 1 but sits in booth 2, so All Ward with booth 1 must keep the
		// search to booth 1.
		pickBooth(dialog.findViewById(R.id.lblselectbooth), 0, 1); // All Ward, booth 1
		((TableLayout) dialog.findViewById(R.id.selectcastmiddle)).getChildAt(1).performClick();
		search(castes, R.id.txtcastsummarysearch, "ita", R.id.BtnCastSummarySearch);
		// 'ita' matches both Sita and Gita by name, yet only Sita shows.
		assertEquals("Name,Sita Patil", names((ListView) castes.findViewById(R.id.prolist)));
	}

	@Test
	public void casteSearchUnderOneWardsBoothsKeepsToThatWard() {
		Fixture.sql("insert into CastMaster (CastName, CastID) values ('Maratha', 1)");
		Fixture.sql("update VoterList set CastID=1 where FullName like '%Patil' or FullName='Gita Shinde'");
		// Gita's VoterList row moves to ward 2 while her booth stays under ward 1 in BoothMaster.
		// Ward 1 with Booth - All must therefore filter on the voter's own ward.
		Fixture.sql("update VoterList set ConstNo=2 where FullName='Gita Shinde'");
		CastWiseSummary castes = tile(10, CastWiseSummary.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		pickBooth(dialog.findViewById(R.id.lblselectbooth), 1, 0); // ward 1, Booth - All
		((TableLayout) dialog.findViewById(R.id.selectcastmiddle)).getChildAt(1).performClick();
		search(castes, R.id.txtcastsummarysearch, "ita", R.id.BtnCastSummarySearch);
		// So 'ita' again finds only Sita.
		assertEquals("Name,Sita Patil", names((ListView) castes.findViewById(R.id.prolist)));
	}

	@Test
	public void casteDialogBackLeavesTheScreenAndSummaryBackReopensIt() {
		CastWiseSummary castes = tile(10, CastWiseSummary.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.BtnSCastSearch).performClick();
		castes.findViewById(R.id.BtnCastSumBack).performClick();
		// After the dialog's search button, the screen's Back leaves the dialog showing.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.BtnSCastBack).performClick();
		// The dialog's own Back then finishes the screen.
		assertTrue(castes.isFinishing());
	}

	@Test
	public void changedAddressOpensVoterListOfThatAddress() {
		Fixture.sql("update VoterList set ChangedAdd='New Street' where FullName in ('Ram Patil', 'Ravi More', 'Gita Shinde')");
		// New Street holds Ram and Ravi in booth 1 and Gita in booth 2; Old Lane holds Sita, moved
		// to section 2.
		Fixture.sql("update VoterList set ChangedAdd='Old Lane', SectionNo=2 where FullName='Sita Patil'");
		ChangedAddressList changed = tile(11, ChangedAddressList.class);
		int[] cells = { R.id.partno, R.id.secno, R.id.add, R.id.qty };
		// Rows group by booth, section and address with a quantity. The section header is blank,
		// and the booth 1 default leaves Gita out.
		assertEquals("Booth||Address|Qty, 1|1|New Street|2, 1|2|Old Lane|1", ListsTest.rows(changed, R.id.prolist, cells));

		click((ListView) changed.findViewById(R.id.prolist), 2);
		VoterList voters = Fixture.next(changed, VoterList.class);
		// Row 2 is Old Lane, so its voter list holds Sita alone.
		assertEquals("Name,Sita Patil", names((ListView) voters.findViewById(R.id.prolist)));

		pickBooth(changed.findViewById(R.id.lblselectbooth), 1, 0); // ward 1, Booth - All
		// Ward 1 with Booth - All adds booth 2's New Street as a row of its own, not merged into
		// booth 1's count of 2.
		assertEquals("Booth||Address|Qty, 1|1|New Street|2, 1|2|Old Lane|1, 2|1|New Street|1", ListsTest.rows(changed, R.id.prolist, cells));
	}

	@Test
	public void changedAddressWithAnApostropheOpensItsVoters() {
		// The doubled quote stores one apostrophe; opening the address must still find Sita
		// through it.
		Fixture.sql("update VoterList set ChangedAdd='Patil''s Wada' where FullName='Sita Patil'");
		ChangedAddressList changed = tile(11, ChangedAddressList.class);
		// Row 1 is the only address.
		click((ListView) changed.findViewById(R.id.prolist), 1);
		VoterList voters = Fixture.next(changed, VoterList.class);
		assertEquals("Name,Sita Patil", names((ListView) voters.findViewById(R.id.prolist)));
	}

	@Test
	public void changedAddressSortOrdersByQuantity() {
		Fixture.sql("update VoterList set ChangedAdd='New Street' where FullName in ('Ram Patil', 'Ravi More')");
		Fixture.sql("update VoterList set ChangedAdd='Old Lane', SectionNo=2 where FullName='Sita Patil'");
		ChangedAddressList changed = tile(11, ChangedAddressList.class);
		int[] cells = { R.id.add, R.id.qty };
		changed.findViewById(R.id.btnalphsort1).performClick(); // Asc
		assertEquals("Address|Qty, Old Lane|1, New Street|2", ListsTest.rows(changed, R.id.prolist, cells));
		changed.findViewById(R.id.btnalphsort1).performClick(); // Desc
		// The same button flips the quantity order: ascending on the first tap, descending on the
		// second.
		assertEquals("Address|Qty, New Street|2, Old Lane|1", ListsTest.rows(changed, R.id.prolist, cells));
	}

	@Test
	public void visitedVotersByBoothWithSearch() {
		Fixture.sql("update VoterList set Is_Visited=1 where FullName in ('Ram Patil', 'Sita Patil', 'Gita Shinde')");
		VisitedVotersActivity visited = tile(12, VisitedVotersActivity.class);
		assertEquals("Name,Ram Patil,Sita Patil", names((ListView) visited.findViewById(R.id.visited_list)));
		// Gita is visited too, but the booth 1 list leaves her out, giving one man and one woman.
		assertEquals("Total Visited : 2, M : 1, F : 1", ((TextView) visited.findViewById(R.id.txtTotalVisitedMF)).getText().toString());

		search(visited, R.id.txtallvotersearch, "sita", R.id.BtnAllVSearch);
		assertEquals("Name,Sita Patil", names((ListView) visited.findViewById(R.id.visited_list)));
		// 'sita' narrows the list to Sita, and row 1 opens booth 1 serial 2.
		assertVoter(open(visited, R.id.visited_list, 1), "1", "2");

		((Spinner) visited.findViewById(R.id.SPSearchBy)).setSelection(1); // CardNo
		search(visited, R.id.txtallvotersearch, "CARD1", R.id.BtnAllVSearch);
		// Search-by entry 1 matches the card number. Ram and Gita both carry CARD1, but only Ram
		// is in booth 1.
		assertEquals("Name,Ram Patil", names((ListView) visited.findViewById(R.id.visited_list)));
	}

	@Test
	public void visitedVotersBoothPickClosesItsLoadingDialog() {
		VisitedVotersActivity visited = tile(12, VisitedVotersActivity.class);
		((Spinner) visited.findViewById(R.id.SPBoothList)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// After a booth pick and an idle, the newest dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deadVotersByBoothWithSearch() {
		Fixture.sql("update VoterList set Status='Y' where FullName in ('Ravi More', 'Gita Shinde')");
		DeadVoterActivity dead = tile(13, DeadVoterActivity.class);
		// Ravi and Gita are marked dead; the booth 1 default shows Ravi only.
		assertEquals("Name,Ravi More", names((ListView) dead.findViewById(R.id.dead_list)));

		pickBooth(dead.findViewById(R.id.lblselectbooth), 1, 2);
		assertEquals("1-->2-Hall", ((TextView) dead.findViewById(R.id.lblselectbooth)).getText().toString());
		// Ward 1 with booth 2 switches the list to Hall, and so to Gita.
		assertEquals("Name,Gita Shinde", names((ListView) dead.findViewById(R.id.dead_list)));
		search(dead, R.id.txtallvotersearch, "ravi", R.id.BtnAllVSearch);
		// The search stays within the chosen booth, so 'ravi' leaves only the header.
		assertEquals("Name", names((ListView) dead.findViewById(R.id.dead_list)));
		search(dead, R.id.txtallvotersearch, "gita", R.id.BtnAllVSearch);
		click((ListView) dead.findViewById(R.id.dead_list), 0);
		// Tapping the header row opens nothing.
		assertNull(shadowOf(dead).getNextStartedActivity());
		// Row 1 opens Gita, booth 2 serial 1.
		assertVoter(open(dead, R.id.dead_list, 1), "2", "1");
	}

	/** The ward/booth dialog that label opens: the ward and booth at these indexes of its lists, then OK. */
	private static void pickBooth(View label, int ward, int booth) {
		label.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Idles before the ward choice, and again after it so the ward's callback rebuilds the
		// booth spinner before the booth index is set.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.spZN)).setSelection(ward);
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.spinner)).setSelection(booth);
		dialog.findViewById(R.id.btnOk).performClick();
		// Unlike pick in ElectionDayTest, this also idles after OK, so list reloads posted by the
		// click have run when it returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
