/*
 * Exercises the first seven tiles of List and the ward/booth dialog they share, each screen
 * reached through a freshly launched Main and List. The @Before roll seeds two booths of ward 1,
 * and secondWard adds a ward-2 booth for tests of the ward filter. Helpers render list rows
 * through each adapter's getView and read chosen cells as "a|b|c" strings, so a header row, where
 * a list has one, comes first. chooseBooth returns the ward and booth entries the dialog offered,
 * and rows is also used by ListsMoreTest. One test swaps the AsyncTask executor for a real worker
 * thread to check that paged rows reach the list on the main thread.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** List's first seven tiles: voters by booth, letter, house, duplicates, family, address and colour. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/** Ward 1: booth 1 holds the Patil household (house 1, section 1) and Raju More (house 2, section 2); booth 2 one voter. */
	@Before
	public void roll() {
		Fixture.activated();
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'School U')");
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 2, 'Hall', 'Hall U')");
		Fixture.voter(1, 1, "Ram Patil", "M", 40, 0);
		Fixture.voter(1, 2, "Sita Patil", "F", 35, 1);
		Fixture.voter(1, 3, "Raju More", "M", 22, 0);
		Fixture.voter(2, 1, "Ram Patil", "M", 60, 3);
		// Fixture.voter gives every voter surname, house and section 1; Raju is moved to 2 for all
		// three. Booth 2 holds a second Ram Patil of colour 3, so name-based lists can tell the
		// booths apart.
		Fixture.sql("update VoterList set SurNameID = 2, HouseNo = 2, SectionNo = 2 where FullName = 'Raju More'");
	}

	/** Ward 2: booth 3 (Far) holds Ravi More, of Raju More's surname. */
	private static void secondWard() {
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (2, 3, 'Far', 'Far U')");
		Fixture.voter(3, 1, "Ravi More", "M", 30, 0);
		// Ravi's booth and row belong to ward 2 but share Raju's surname id 2, so a ward-1 view
		// must leave him out.
		Fixture.sql("update VoterList set ConstNo = 2, SurNameID = 2 where PartNo = 3");
	}

	/** Main's third tile opens List. */
	private static List list() {
		Activity main = Fixture.launch();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 2, 0);
		// Grid position 2 is Main's third tile, which starts List.
		return Fixture.next(main, List.class);
	}

	/** The screen that List's tile opens. */
	private static <T extends Activity> T tile(int position, Class<T> screen) {
		List list = list();
		((GridView) list.findViewById(R.id.grid_view)).performItemClick(null, position, 0);
		return Fixture.next(list, screen);
	}

	/** Clicks a row of a list, the row made by the list's own adapter. */
	private static void click(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		// The row view comes from the adapter, since the list may have laid out no children, and
		// the id is the list's own for that position.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The list's rows, each as its cells' texts joined by "|". */
	static String rows(Activity screen, int listId, int... cells) {
		ListView list = (ListView) screen.findViewById(listId);
		Adapter adapter = list.getAdapter();
		java.util.List<String> rows = new ArrayList<String>();
		// Every adapter row, header included, is rendered afresh with no recycled view, and its
		// cells are read in the order given.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			java.util.List<String> texts = new ArrayList<String>();
			for (int id : cells) {
				texts.add(((TextView) row.findViewById(id)).getText().toString());
			}
			rows.add(String.join("|", texts));
		}
		// For example, a header and one voter give "Booth|Sr|Name, 1|1|Ram Patil".
		return String.join(", ", rows);
	}

	private static String voters(Activity screen) {
		// The booth, serial and name cells of the voter row layout.
		return rows(screen, R.id.prolist, R.id.partno, R.id.srno, R.id.tvName);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String[] entries(Spinner spinner) {
		String[] entries = new String[spinner.getAdapter().getCount()];
		for (int i = 0; i < entries.length; i++) {
			// Each entry as the spinner shows it, through toString.
			entries[i] = spinner.getAdapter().getItem(i).toString();
		}
		return entries;
	}

	/** The shared ward/booth dialog: picks the ward and booth entries at these positions, then OK. */
	private static String[] chooseBooth(Activity screen, int ward, int booth) {
		screen.findViewById(R.id.lblselectbooth).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner wards = (Spinner) dialog.findViewById(R.id.spZN);
		Spinner booths = (Spinner) dialog.findViewById(R.id.spinner);
		wards.setSelection(ward);
		// Lets the booth spinner reload for the chosen ward before its index is set.
		ShadowLooper.idleMainLooper();
		booths.setSelection(booth);
		// Entries are captured before OK, e.g. "Booth - All,1-School U,2-Hall U" for ward 1.
		String[] shown = { String.join(",", entries(wards)), String.join(",", entries(booths)) };
		// No idle follows OK, so callers read what the click fills at once.
		dialog.findViewById(R.id.btnOk).performClick();
		return shown;
	}

	private static Intent started(Activity screen, Class<?> expected) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Fails unless the named screen was started, and returns its intent for checks of the
		// extras.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void listTilesSwapLanguage() {
		List list = list();
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		// List offers 14 tiles.
		assertEquals(14, grid.getAdapter().getCount());
		TextView label = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtMain);
		assertEquals("Voter List", label.getText().toString());
		list.findViewById(R.id.btnLangCh).performClick();
		label = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtMain);
		// The language button switches the first tile's label to the Marathi text and its own
		// caption to E.
		assertEquals("मतदार यादी", label.getText().toString());
		assertEquals("E", text(list, R.id.btnLangCh));
	}

	@Test
	public void voterListShowsFirstBoothWithCountsAndOpensVoter() {
		AllVoters screen = tile(0, AllVoters.class);
		// The screen opens on booth 1 only, with the header first and a sex summary of its three
		// voters.
		assertEquals("Booth|Sr|Name, 1|1|Ram Patil, 1|2|Sita Patil, 1|3|Raju More", voters(screen));
		assertEquals("Total : 3, M : 2, F : 1", text(screen, R.id.txtTotalMF));

		click(screen, R.id.prolist, 0);
		// Row 0 is the header and opens nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
		click(screen, R.id.prolist, 2);
		// Row 2 is Sita, whose ward, booth and serial go to VoterDetails as strings.
		Intent open = started(screen, VoterDetails.class);
		assertEquals("2", open.getStringExtra("SRNO"));
		assertEquals("1", open.getStringExtra("PARTNO"));
		assertEquals("1", open.getStringExtra("CONSTNO"));
	}

	@Test
	public void voterListSearchesByNameCardOrSerialAndSwapsNameColumn() {
		// Gives Ram a Marathi name so the two name columns can be told apart.
		Fixture.sql("update VoterList set FullName_Unicode = 'राम पाटील' where PartNo = 1 and SrNoInPart = 1");
		AllVoters screen = tile(0, AllVoters.class);
		EditText search = (EditText) screen.findViewById(R.id.txtallvotersearch);
		Spinner by = (Spinner) screen.findViewById(R.id.SPSearchBy);

		search.setText("pat ram");
		screen.findViewById(R.id.BtnAllVSearch).performClick();
		// Words match in any order, so 'pat ram' finds Ram Patil but not Sita Patil; the name
		// column first shows FullName_Unicode.
		assertEquals("Booth|Sr|Name, 1|1|राम पाटील", voters(screen));
		screen.findViewById(R.id.btnEngMar).performClick();
		// The English/Marathi button swaps the same row to FullName.
		assertEquals("Booth|Sr|Name, 1|1|Ram Patil", voters(screen));

		search.setText("O'Neil");
		screen.findViewById(R.id.BtnAllVSearch).performClick();
		// A quote in the text yields only the header row, not a failure.
		assertEquals("Booth|Sr|Name", voters(screen));

		by.setSelection(1);
		search.setText("CARD3");
		screen.findViewById(R.id.BtnAllVSearch).performClick();
		// Search-by entry 1 matches the card number, and CARD3 belongs to Raju.
		assertEquals("Booth|Sr|Name, 1|3|Raju More", voters(screen));

		by.setSelection(2);
		search.setText("2");
		screen.findViewById(R.id.BtnAllVSearch).performClick();
		// Entry 2 matches the serial within the booth, and serial 2 is Sita.
		assertEquals("Booth|Sr|Name, 1|2|Sita Patil", voters(screen));
	}

	@Test
	public void voterListBySerialWithNoTextShowsTheWholeBooth() {
		AllVoters screen = tile(0, AllVoters.class);
		((Spinner) screen.findViewById(R.id.SPSearchBy)).setSelection(2);
		// A serial search with an empty box lists the whole booth rather than nothing.
		screen.findViewById(R.id.BtnAllVSearch).performClick();
		assertEquals("Booth|Sr|Name, 1|1|Ram Patil, 1|2|Sita Patil, 1|3|Raju More", voters(screen));
		chooseBooth(screen, 1, 2);
		assertEquals("Booth|Sr|Name, 2|1|Ram Patil", voters(screen));
		chooseBooth(screen, 0, 2);
		// Booth 2 is reached the same way whether ward 1 or All Ward is chosen.
		assertEquals("Booth|Sr|Name, 2|1|Ram Patil", voters(screen));
	}

	@Test
	public void wardAndBoothDialogPicksTheList() {
		AllVoters screen = tile(0, AllVoters.class);
		String[] shown = chooseBooth(screen, 1, 2);
		assertEquals("All Ward,1", shown[0]);
		// The ward list offers All Ward and then ward 1, and the booth entries use
		// BoothName_Unicode.
		assertEquals("Booth - All,1-School U,2-Hall U", shown[1]);
		assertEquals("1-->2-Hall U", text(screen, R.id.lblselectbooth));
		assertEquals("Booth|Sr|Name, 2|1|Ram Patil", voters(screen));
		// The label shows ward-->booth, and the summary counts booth 2's one man.
		assertEquals("Total : 1, M : 1, F : 0", text(screen, R.id.txtTotalMF));

		chooseBooth(screen, 0, 0);
		assertEquals("Total : 4, M : 3, F : 1", text(screen, R.id.txtTotalMF));
		// All wards and booths give all four voters; the adapter holds 5 rows because of the
		// header.
		assertEquals(5, ((ListView) screen.findViewById(R.id.prolist)).getAdapter().getCount());

		screen.findViewById(R.id.lblselectbooth).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
		assertEquals("Select Booth", text(screen, R.id.lblselectbooth));
		// Close resets the label to Select Booth and the list to booth 1's counts.
		assertEquals("Total : 3, M : 2, F : 1", text(screen, R.id.txtTotalMF));
	}

	@Test
	public void alphabeticalGroupsLettersAndOpensVoterList() {
		AlphabeticalWise screen = tile(1, AlphabeticalWise.class);
		// Booth 1's names grouped by first letter: R holds Ram and Raju, S holds Sita.
		assertEquals("Alphabate|Total QTY, R|2, S|1", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));
		click(screen, R.id.alphaList, 1);
		VoterList voters = Fixture.next(screen, VoterList.class);
		// Row 1 is R, and its voter list keeps to booth 1.
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|3|Raju More", voters(voters));
	}

	@Test
	public void alphabeticalSortsByCountAndTakesAllBooths() {
		AlphabeticalWise screen = tile(1, AlphabeticalWise.class);
		screen.findViewById(R.id.btnalphsort2).performClick();
		assertEquals("Alphabate|Total QTY, S|1, R|2", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));
		screen.findViewById(R.id.btnalphsort2).performClick();
		// btnalphsort2 orders by quantity, ascending on the first tap and back on the second.
		assertEquals("Alphabate|Total QTY, R|2, S|1", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));

		chooseBooth(screen, 1, 0);
		// Ward 1 with Booth - All adds booth 2's Ram Patil to R.
		assertEquals("Alphabate|Total QTY, R|3, S|1", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));
		click(screen, R.id.alphaList, 1);
		VoterList voters = Fixture.next(screen, VoterList.class);
		// The opened list gets its group through the Param extra, here R#0.
		assertEquals("R#0", voters.getIntent().getStringExtra("Param"));
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|3|Raju More, 2|1|Ram Patil", voters(voters));
	}

	@Test
	public void alphabeticalSearchCountsNamesStartingWithTheTextInAllBooths() {
		AlphabeticalWise screen = tile(1, AlphabeticalWise.class);
		((EditText) screen.findViewById(R.id.ETxtAlpha)).setText("Ra");
		chooseBooth(screen, 1, 0);
		// Text typed before a booth choice applies when the choice reloads. 'Ra' counts Ram, Raju
		// and booth 2's Ram, 3 under ward 1 and All Ward alike.
		assertEquals("Alphabate|Total QTY, R|3", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));
		chooseBooth(screen, 0, 0);
		assertEquals("Alphabate|Total QTY, R|3", rows(screen, R.id.alphaList, R.id.alphaPart, R.id.alphaQty));
	}

	@Test
	public void alphabeticalListOfOneWardKeepsToThatWardWithOrWithoutSearch() {
		secondWard();
		AlphabeticalWise screen = tile(1, AlphabeticalWise.class);
		chooseBooth(screen, 1, 0);
		click(screen, R.id.alphaList, 1);
		VoterList voters = Fixture.next(screen, VoterList.class);
		// With Ravi More in ward 2, ward 1's R list still holds only the three ward-1 names.
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|3|Raju More, 2|1|Ram Patil", voters(voters));
		((EditText) voters.findViewById(R.id.voterlistsearch)).setText("Ra");
		voters.findViewById(R.id.Btnvoterlistsearch).performClick();
		// 'Ra' would also match Ravi, so the unchanged list shows the search keeps to ward 1.
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|3|Raju More, 2|1|Ram Patil", voters(voters));
	}

	@Test
	public void housesOpenTheirVoters() {
		HouseWise screen = tile(2, HouseWise.class);
		// Two groups over booth 1: key 1 with Ram and Sita, key 2 with Raju; booth 2's Ram is left
		// out.
		assertEquals("SurName|Total QTY, 1|2, 2|1", rows(screen, R.id.houseList, R.id.houseSur, R.id.houseQty));
		click(screen, R.id.houseList, 1);
		VoterList voters = Fixture.next(screen, VoterList.class);
		// Row 1 opens key 1's voters, the two Patils of booth 1.
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|2|Sita Patil", voters(voters));
	}

	@Test
	public void housesSearchAndSort() {
		HouseWise screen = tile(2, HouseWise.class);
		((EditText) screen.findViewById(R.id.ETxthouseno)).setText("More");
		screen.findViewById(R.id.BtnHouseSearch).performClick();
		// 'More' keeps only the group that holds Raju More.
		assertEquals("SurName|Total QTY, 2|1", rows(screen, R.id.houseList, R.id.houseSur, R.id.houseQty));
		((EditText) screen.findViewById(R.id.ETxthouseno)).setText("");
		screen.findViewById(R.id.btnalphsort2).performClick();
		assertEquals("SurName|Total QTY, 2|1, 1|2", rows(screen, R.id.houseList, R.id.houseSur, R.id.houseQty));
		screen.findViewById(R.id.btnalphsort2).performClick();
		// Same toggle as the letter screen: ascending by count, then back.
		assertEquals("SurName|Total QTY, 1|2, 2|1", rows(screen, R.id.houseList, R.id.houseSur, R.id.houseQty));
	}

	@Test
	public void houseSearchInOneWardCountsOnlyThatWard() {
		secondWard();
		HouseWise screen = tile(2, HouseWise.class);
		((EditText) screen.findViewById(R.id.ETxthouseno)).setText("More");
		chooseBooth(screen, 1, 0);
		assertEquals("1-->Booth - All", text(screen, R.id.lblselectbooth));
		// The typed 'More' is kept through the booth choice; under ward 1 only Raju counts, as
		// Ravi sits in ward 2.
		assertEquals("SurName|Total QTY, 2|1", rows(screen, R.id.houseList, R.id.houseSur, R.id.houseQty));
	}

	@Test
	public void duplicatesOpenTheMatchingVoters() {
		String insert = "insert into DuplicatesVoters (ConstNo, PartNo, SrNoInPart, FullName, FullName_Unicode, BoothName, Address) values (1, 1, ?, ?, ?, 'School', ?)";
		Fixture.sql(insert, 1, "Ram Patil", "Ram Patil U", "Road 1");
		Fixture.sql(insert, 7, "Ram Patil", "Ram Patil U", "Road 2");
		// Ram Patil is recorded twice, at serials 1 and 7, and Sita once.
		Fixture.sql(insert, 2, "Sita Patil", "Sita Patil U", "Road 1");
		DuplicateVoter screen = tile(3, DuplicateVoter.class);
		// Only names with more than one record form a row, so Ram's pair shows with quantity 2.
		assertEquals("Booth|Name|QTY, 1|Ram Patil|2", rows(screen, R.id.duplicateList, R.id.dupBooth, R.id.dupName, R.id.dupQty));
		click(screen, R.id.duplicateList, 1);
		SearchTrial found = Fixture.next(screen, SearchTrial.class);
		Adapter records = ((ListView) found.findViewById(R.id.VTRList)).getAdapter();
		assertEquals(2, records.getCount());
		// Row 1 opens SearchTrial, whose list holds both Ram records as text; item 1 is the serial
		// 7 record on Road 2.
		assertEquals("WardNo : 1, SrNo : 7, Booth : 1\nName : Ram Patil\nBoothName : School\nAddress : Road 2", records.getItem(1));
	}

	@Test
	public void familiesSortEitherWayAndOpenTheMembers() {
		SurnameList screen = tile(4, SurnameList.class);
		int[] cells = { R.id.famBooth, R.id.famSur, R.id.famQty, R.id.famHouNo };
		// Rows are booth, surname, quantity and house number, with the Patils first.
		assertEquals("Booth|Surname|Qty|HouseNo, 1|1|2|1, 1|2|1|2", rows(screen, R.id.famList, cells));
		screen.findViewById(R.id.btnalphsort2).performClick();
		assertEquals("Booth|Surname|Qty|HouseNo, 1|2|1|2, 1|1|2|1", rows(screen, R.id.famList, cells));
		screen.findViewById(R.id.btnalphsort2).performClick();
		// btnalphsort2 reverses the order, and a second tap restores it.
		assertEquals("Booth|Surname|Qty|HouseNo, 1|1|2|1, 1|2|1|2", rows(screen, R.id.famList, cells));

		click(screen, R.id.famList, 2);
		New_FamlyWiseList family = Fixture.next(screen, New_FamlyWiseList.class);
		// Row 2 is Raju's family, whose list holds him alone.
		assertEquals("Booth|SrNo|Name, 1|3|Raju More", rows(family, R.id.newFamList, R.id.newBooth, R.id.newSrNo, R.id.newName));
		assertEquals("Change Address", text(family, R.id.btnfamSetcast));
		family.findViewById(R.id.btnfamSetcast).performClick();
		assertEquals("Enter Change Address", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Set Area", text(family, R.id.BtnAllVBack));
		family.findViewById(R.id.BtnAllVBack).performClick();
		// Here the two buttons read Change Address and Set Area, and each opens an alert asking
		// for that value.
		assertEquals("Enter Area", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void addressesWithCountsOpenVoterList() {
		String insert = "insert into AddressMaster (Address, Address_Unicode, SectionNo, PartNo, ConstNo) values (?, ?, ?, 1, 1)";
		Fixture.sql(insert, "Main Road", "Main Road U", 1);
		// One address for each section of booth 1.
		Fixture.sql(insert, "Station Road", "Station Road U", 2);
		AddressWise screen = tile(5, AddressWise.class);
		int[] cells = { R.id.partno, R.id.secno, R.id.add, R.id.qty };
		// Qty counts each section's voters: Ram and Sita in section 1, Raju in section 2. The
		// Unicode address shows by default.
		assertEquals("Booth||Address|Qty, 1|1|Main Road U|2, 1|2|Station Road U|1", rows(screen, R.id.prolist, cells));
		click(screen, R.id.prolist, 1);
		VoterList voters = Fixture.next(screen, VoterList.class);
		// Row 1 opens section 1's voters.
		assertEquals("Booth|SrNo|Name, 1|1|Ram Patil, 1|2|Sita Patil", voters(voters));
	}

	@Test
	public void addressesSearchAndSwapLanguage() {
		String insert = "insert into AddressMaster (Address, Address_Unicode, SectionNo, PartNo, ConstNo) values (?, ?, ?, 1, 1)";
		Fixture.sql(insert, "Main Road", "Main Road U", 1);
		Fixture.sql(insert, "Station Road", "Station Road U", 2);
		AddressWise screen = tile(5, AddressWise.class);
		int[] cells = { R.id.partno, R.id.secno, R.id.add, R.id.qty };
		((EditText) screen.findViewById(R.id.ETxtaddrsearch)).setText("Station");
		screen.findViewById(R.id.BtnaddrSearch).performClick();
		// 'Station' keeps only the section 2 row.
		assertEquals("Booth||Address|Qty, 1|2|Station Road U|1", rows(screen, R.id.prolist, cells));
		screen.findViewById(R.id.btnawlangch).performClick();
		// btnawlangch swaps the address to its English form.
		assertEquals("Booth||Address|Qty, 1|2|Station Road|1", rows(screen, R.id.prolist, cells));
	}

	@Test
	public void coloursCountAndListTheVotersOfOne() {
		ColourWiseSumm screen = tile(6, ColourWiseSumm.class);
		Dialog colours = ShadowDialog.getLatestDialog();
		// Counts over all booths, each with a leading space: FIX 2 (Ram and Raju of booth 1), KN 1
		// (Sita), OPP 1 (booth 2's Ram).
		assertEquals(" 2| 1| 0| 1| 0", String.join("|", cell(colours, R.id.TxtCWVFIX), cell(colours, R.id.TxtCWVKN),
				cell(colours, R.id.TxtCWVDF), cell(colours, R.id.TxtCWVOPP), cell(colours, R.id.TxtCWVUNKN)));

		colours.findViewById(R.id.tr1).performClick();
		assertEquals("FIX", text(screen, R.id.txtColorName));
		assertEquals(" 2", text(screen, R.id.txtColorQty));
		// The FIX list has no header row, so row 1 below is Raju.
		assertEquals("1|1|Ram Patil, 1|3|Raju More", voters(screen));
		click(screen, R.id.prolist, 1);
		Intent open = started(screen, VoterDetails.class);
		// Raju's serial 3 goes out with booth 1 and ward 1.
		assertEquals("3", open.getStringExtra("SRNO"));
		assertEquals("1", open.getStringExtra("PARTNO"));
		assertEquals("1", open.getStringExtra("CONSTNO"));
	}

	@Test
	public void coloursCountPerBoothAndSearchByName() {
		ColourWiseSumm screen = tile(6, ColourWiseSumm.class);
		Dialog colours = ShadowDialog.getLatestDialog();
		Spinner booths = (Spinner) colours.findViewById(R.id.SPSCastBooth);
		assertEquals("Booth - All,1-School,2-Hall", String.join(",", entries(booths)));
		booths.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals(" 0", cell(colours, R.id.TxtCWVFIX));
		// The booth spinner lists English booth names; booth 2 has no FIX voter and one OPP, its
		// Ram.
		assertEquals(" 1", cell(colours, R.id.TxtCWVOPP));

		booths.setSelection(1);
		ShadowLooper.idleMainLooper();
		colours.findViewById(R.id.tr1).performClick();
		((EditText) screen.findViewById(R.id.txtcolorsumsearch)).setText("raju");
		screen.findViewById(R.id.BtnColorSumSearch).performClick();
		// After booth 1 and FIX are picked, 'raju' narrows the list to Raju.
		assertEquals("1|3|Raju More", voters(screen));
	}

	@Test
	public void coloursListEveryVoterAsTheListScrolls() throws InterruptedException {
		for (int sr = 2; sr <= 62; sr++) {
			// 61 more voters of colour 4, serials 2 to 62, all in booth 2.
			Fixture.voter(2, sr, "Voter " + sr, "M", 30, 4);
		}
		ColourWiseSumm screen = tile(6, ColourWiseSumm.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.tr5).performClick();
		ListView list = (ListView) screen.findViewById(R.id.prolist);
		// tr5 lists those 61, but only the first 50 load at first.
		assertEquals(50, list.getCount());
		// As on a phone, each page's task runs on a worker thread; the list hears of its rows on the main one.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread worker = new Thread(task);
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		ArrayList<Thread> told = new ArrayList<>();
		// Records the thread of every change notice, to compare with the main thread afterwards.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told.add(Thread.currentThread());
			}
		});
		// Past half way the list loads ten more rows, posted from a thread of the screen's own.
		for (int shown = 0; shown < list.getCount(); ) {
			shown = list.getCount();
			list.setSelection(shown - 1);
			ShadowLooper.idleMainLooper();
			// Each pass scrolls to the last row and runs the looper. It then waits up to 500
			// sleeps of 10 ms for the worker to post to the looper and runs it again; a pass that
			// adds no rows ends the loop.
			for (int wait = 0; wait < 500 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
				Thread.sleep(10);
			}
			ShadowLooper.idleMainLooper();
		}
		// 50, then 60, then 61: two more pages, the last one short.
		assertEquals(61, list.getCount());
		// The last page reaches serial 62.
		assertTrue(voters(screen).endsWith(", 2|61|Voter 61, 2|62|Voter 62"));
		// Every recorded notice came on the main thread.
		assertTrue(told.stream().allMatch(thread -> thread == Looper.getMainLooper().getThread()));
	}

	@Test
	public void inMarathiANameSearchInOneBoothShowsTheMarathiNames() {
		Fixture.sql("update VoterList set FullName_Unicode = 'राजू मोरे' where FullName = 'Raju More'");
		// Built directly with language M, not through List.
		ColourWiseSumm screen = Robolectric.buildActivity(ColourWiseSumm.class,
				new Intent(RuntimeEnvironment.getApplication(), ColourWiseSumm.class).putExtra("language", "M")).setup().get();
		Dialog colours = ShadowDialog.getLatestDialog();
		((Spinner) colours.findViewById(R.id.SPSCastBooth)).setSelection(1);
		ShadowLooper.idleMainLooper();
		colours.findViewById(R.id.tr1).performClick();
		((EditText) screen.findViewById(R.id.txtcolorsumsearch)).setText("raju");
		screen.findViewById(R.id.BtnColorSumSearch).performClick();
		// The English text 'raju' still finds Raju More, shown by his Marathi name.
		assertEquals("1|3|राजू मोरे", voters(screen));
	}

	private static String cell(Dialog dialog, int id) {
		// Returns the cell's text with its leading space kept.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
