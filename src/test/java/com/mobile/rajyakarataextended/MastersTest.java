/*
 * Tests Master and the screens it opens: caste lists kept in step with a server reached over JDBC,
 * booth lists and the booth form, colour distribution and caste distribution by voter or by
 * surname. Each test gets a fresh ward with two booths, three voters and two castes, and sets the
 * driver's directory property to a temporary folder so the server() helper and the app reach the
 * same empty server data. Navigation helpers chain Main, Master and Distribution, and most checks
 * read back the local database through Fixture.value. Looper idling after clicks lets posted work,
 * such as list refreshes and dialog results, run before asserting.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bean.CastDistVoterBean;
import com.mobile.bean.ColorDistributeBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/** Main's first tile: Master, castes (with the SQL Server stand-in), booths, colour and caste distribution. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MastersTest {
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	@Before
	public void wardWithTwoBooths() {
		Fixture.activated();
		// A new TemporaryFolder per test keeps server rows from leaking between tests.
		System.setProperty(net.sourceforge.jtds.jdbc.Driver.DIR_PROPERTY, server.getRoot().getPath());
		// Booth 1 (School) covers serial numbers 1 to 2 and booth 2 (Hall) covers 3 to 3.
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode, SrnoFrom, SrnoTo) values (1, 1, 'School', 'School U', 1, 2)");
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode, SrnoFrom, SrnoTo) values (1, 2, 'Hall', 'Hall U', 3, 3)");
		// Arguments are PartNo, then SrNoInPart, then name, sex and age: Ram and Sita sit in booth
		// 1 and Ravi in booth 2.
		Fixture.voter(1, 1, "Ram Patil", "M", 40, 4);
		Fixture.voter(1, 2, "Sita Patil", "F", 35, 4);
		Fixture.voter(2, 3, "Ravi More", "M", 50, 4);
		// Ravi gets a surname ID of his own, so in the surname test only Ram and Sita share
		// surname 1.
		Fixture.sql("update VoterList set SurNameID=8 where SrNoInPart=3");
		// Castes appear in lists as "ID-Name", e.g. "1-Maratha".
		Fixture.sql("insert into CastMaster (CastID, CastName) values (1, 'Maratha')");
		Fixture.sql("insert into CastMaster (CastID, CastName) values (2, 'Mali')");
		// The phone's networks by name, as a real phone reports them (Cast looks for "MOBILE"/"WIFI").
		for (NetworkInfo info : connectivity().getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Marathi is chosen on Main before Master opens, so Master starts in that language.
	 */
	private static Master master(boolean marathi) {
		Main main = (Main) Fixture.launch();
		if (marathi)
			main.findViewById(R.id.btnMainChlang).performClick();
		((GridView) main.findViewById(R.id.grid_main)).performItemClick(null, 0, 0);
		return Fixture.next(main, Master.class);
	}

	/**
	 * Always goes through the English Master, then clicks the given tile.
	 */
	private static <T extends Activity> T fromMaster(int tile, Class<T> screen) {
		Master master = master(false);
		((GridView) master.findViewById(R.id.grid_view)).performItemClick(null, tile, 0);
		return Fixture.next(master, screen);
	}

	/**
	 * Distribution is Master's third tile (position 2).
	 */
	private static <T extends Activity> T fromDistribution(int button, Class<T> screen) {
		Distrubution dist = fromMaster(2, Distrubution.class);
		dist.findViewById(button).performClick();
		return Fixture.next(dist, screen);
	}

	/**
	 * Builds the tile's view from the adapter and reads its label, so the text reflects the
	 * current language.
	 */
	private static String title(GridView grid, int tile) {
		return ((TextView) grid.getAdapter().getView(tile, null, grid).findViewById(R.id.txtMaster)).getText().toString();
	}

	/** The row view the list shows at position (after a layout pass). */
	private static View row(ListView list, int position) {
		// Idling lets the list lay out its children; a child index is the position minus the first
		// visible one, so it only works for visible rows, which the tall h1000dp screen keeps on
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Picks a ward and a booth in the shared ward/booth dialog and presses OK. */
	private static void pickBooth(Activity screen, int ward, int booth) {
		screen.findViewById(R.id.lblselectbooth).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.spZN)).setSelection(ward);
		// Idling after choosing the ward lets that selection's handlers run before the booth
		// spinner is set.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.spinner)).setSelection(booth);
		dialog.findViewById(R.id.btnOk).performClick();
	}

	/** Searches Caste distribution for the text and gives the names listed below the header. */
	private static String found(CastWiseDist screen, String text) {
		((EditText) screen.findViewById(R.id.CastWDTxtSearch)).setText(text);
		screen.findViewById(R.id.BtnCastWDSearch).performClick();
		ListView list = (ListView) screen.findViewById(R.id.castList);
		ArrayList<String> names = new ArrayList<String>();
		// Starts at 1 to skip the header row, giving e.g. "[Sita Patil]".
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			names.add(((CastDistVoterBean) list.getAdapter().getItem(i)).name);
		return names.toString();
	}

	private static void addCaste(Cast cast, String name) {
		cast.findViewById(R.id.btnAdd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtAddCast)).setText(name);
		dialog.findViewById(R.id.btnSave).performClick();
		// Idling lets the save's posted work finish before the test reads toasts or the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Statements not starting with "select" are executed and give null; a select gives the first
	 * column of its first row, or null when no row matches.
	 */
	private static String server(String sql) throws Exception {
		Class.forName("net.sourceforge.jtds.jdbc.Driver");
		try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://stand-in/ServerDB1");
				Statement st = conn.createStatement()) {
			if (!sql.startsWith("select")) {
				st.execute(sql);
				return null;
			}
			ResultSet rs = st.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * Marks every network disconnected, so the connectivity check in Cast fails.
	 */
	private static void offline() {
		for (NetworkInfo info : connectivity().getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(false);
	}

	// --- Master ---

	@Test
	public void masterOpensItsScreensAndSwitchesLabels() {
		// Labels follow a language button on Master itself; the second click returns them to
		// English.
		Master master = master(false);
		GridView grid = (GridView) master.findViewById(R.id.grid_view);
		assertEquals("Caste", title(grid, 0));
		TextView lang = (TextView) master.findViewById(R.id.btnMstlnCh);
		lang.performClick();
		assertEquals("जात", title(grid, 0));
		assertEquals("मतदार विभागणी", title(grid, 2));
		lang.performClick();
		assertEquals("Booth Master", title(grid, 1));

		// Tiles 0, 1 and 2 open Cast, BoothMaster and Distrubution, one started activity per
		// click.
		Class<?>[] screens = { Cast.class, BoothMaster.class, Distrubution.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void marathiMainOpensMarathiMaster() {
		// Marathi chosen on Main carries over to both tile labels.
		GridView grid = (GridView) master(true).findViewById(R.id.grid_view);
		assertEquals("जात", title(grid, 0));
		assertEquals("बूथ मास्टर", title(grid, 1));
	}

	// --- Castes ---

	@Test
	public void addWritesCasteToServerAndStoresIt() throws Exception {
		Cast cast = fromMaster(0, Cast.class);
		ListView list = (ListView) cast.findViewById(R.id.cmainListView);
		// Position 0 is not a caste, so the first caste appears at position 1.
		assertEquals("1-Maratha", list.getAdapter().getItem(1));

		addCaste(cast, "Teli");
		assertEquals("Cast Added Successfully.", ShadowToast.getTextOfLatestToast());
		// With the server table empty the new caste gets ID 124, and the same ID is stored
		// locally.
		assertEquals("124", server("select CastID from CastMaster where Name='Teli' and OrderNo=1005"));
		assertEquals("Teli", Fixture.value("select CastName from CastMaster where CastID=124"));
		list = (ListView) cast.findViewById(R.id.cmainListView);
		// It is listed after the two local castes, at position 3.
		assertEquals("124-Teli", list.getAdapter().getItem(3));
	}

	@Test
	public void addRefusesEmptyExistingAndOffline() throws Exception {
		// The server already holds Teli with ID 124 for order 1005.
		server("insert into CastMaster (CastID, Name, OrderNo) values (124, 'Teli', 1005)");
		Cast cast = fromMaster(0, Cast.class);
		addCaste(cast, "");
		assertEquals("Please Enter Cast.", ShadowToast.getTextOfLatestToast());

		// "teli" differs only in case and is still refused, so the server keeps its one row.
		addCaste(cast, "teli");
		assertEquals("Cast Already Exists.", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server("select count(*) from CastMaster"));

		addCaste(cast, "Kumbhar");
		// The next caste gets 125, one above the existing 124.
		assertEquals("125", server("select CastID from CastMaster where Name='Kumbhar'"));

		offline();
		// Offline, the add stops at a dialog and nothing reaches the server.
		addCaste(cast, "Sonar");
		assertEquals("Please Check Internet Connection.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(server("select CastID from CastMaster where Name='Sonar'"));
	}

	@Test
	public void refreshDownloadsOnlyNewerCastesOfThisOrder() throws Exception {
		// Locally the highest ID is 124; the server holds 124 and 125 for order 1005, and 126 for
		// order 2000.
		Fixture.sql("insert into CastMaster (CastID, CastName) values (124, 'Teli')");
		server("insert into CastMaster (CastID, Name, OrderNo) values (124, 'Teli', 1005)");
		server("insert into CastMaster (CastID, Name, OrderNo) values (125, 'Sonar', 1005)");
		server("insert into CastMaster (CastID, Name, OrderNo) values (126, 'Other', 2000)");
		Cast cast = fromMaster(0, Cast.class);

		shadowOf(cast).clickMenuItem(R.id.refresh_cast);
		shadowOf(Looper.getMainLooper()).idle();
		// Only 125 is pulled: it is above the local highest and belongs to order 1005, while 126
		// belongs to another order.
		assertEquals("Sonar", Fixture.value("select CastName from CastMaster where CastID=125"));
		assertNull(Fixture.value("select CastName from CastMaster where CastID=126"));
		// Five list entries: position 0 plus castes 1, 2, 124 and 125.
		assertEquals(5, ((ListView) cast.findViewById(R.id.cmainListView)).getAdapter().getCount());

		// A second refresh finds nothing newer and says so.
		shadowOf(cast).clickMenuItem(R.id.refresh_cast);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cast is UpToDate.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addTellsWhenTheServerFails() throws Exception {
		Cast cast = fromMaster(0, Cast.class);
		// A plain file as the driver directory makes the connection fail after the screen has
		// loaded.
		System.setProperty(net.sourceforge.jtds.jdbc.Driver.DIR_PROPERTY, server.newFile("down").getPath());
		addCaste(cast, "Teli");
		assertTrue(ShadowToast.showedToast("Cast could not be added. Please try again."));
	}

	@Test
	public void refreshTellsWhenTheDownloadFails() throws Exception {
		Cast cast = fromMaster(0, Cast.class);
		// Same failing directory, this time for the download.
		System.setProperty(net.sourceforge.jtds.jdbc.Driver.DIR_PROPERTY, server.newFile("down").getPath());
		shadowOf(cast).clickMenuItem(R.id.refresh_cast);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cast download failed. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	// --- Booths ---

	@Test
	public void boothMasterListsBoothsAndBackAddsBoothByRange() {
		// Two voters with PartNo 0 and serials 4 and 5 belong to no booth yet.
		Fixture.voter(0, 4, "Asha Jadhav", "F", 30, 4);
		Fixture.voter(0, 5, "Vijay Jadhav", "M", 32, 4);
		BoothMaster booths = fromMaster(1, BoothMaster.class);
		ListView list = (ListView) booths.findViewById(R.id.boothmainListView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("BoothName: Hall", ((TextView) row(list, 1).findViewById(R.id.boothName)).getText().toString());
		// The ward total counts all five voters, assigned or not.
		assertEquals("Ward Total :5", ((TextView) booths.findViewById(R.id.lblselectbooth)).getText().toString());

		booths.findViewById(R.id.BtnBoothBack).performClick();
		BoothUpdation form = Fixture.next(booths, BoothUpdation.class);
		int[] fields = { R.id.txtWardNo, R.id.txtboothno1, R.id.txtBoothEng, R.id.txtBoothUni, R.id.txtFrom, R.id.txtTo };
		String[] values = { "1", "3", "Temple", "Temple U", "4", "5" };
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		form.findViewById(R.id.btnSave).performClick();
		// Saving asks for confirmation; the positive button applies it and idling lets the update
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Temple", Fixture.value("select BoothName from BoothMaster where PartNo=3"));
		// Booth 3 takes serials 4 to 5: Vijay (M) and Asha (F) give males 1, female 1, total 2.
		assertEquals("1|1|2", Fixture.value("select males || '|' || female || '|' || BoothTotal from BoothMaster where PartNo=3"));
		assertEquals("2", Fixture.value("select count(*) from VoterList where PartNo=3 and SrNoInPart in (4, 5)"));
		// After a save the From field is cleared for the next entry.
		assertEquals("", ((EditText) form.findViewById(R.id.txtFrom)).getText().toString());
	}

	@Test
	public void deletedBoothFreesOnlyItsOwnVotersAndLeavesTheList() {
		// Gita shares SrNoInPart 1 with Ram but sits in booth 2.
		Fixture.voter(2, 1, "Gita Shinde", "F", 30, 4);
		BoothMaster booths = fromMaster(1, BoothMaster.class);
		ListView list = (ListView) booths.findViewById(R.id.boothmainListView);
		row(list, 0).findViewById(R.id.boothRemove).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Deleting School frees Ram and Sita to PartNo 0, while Gita keeps booth 2 despite her
		// matching serial.
		assertEquals("2", Fixture.value("select count(*) from VoterList where PartNo=0"));
		assertEquals("2", Fixture.value("select PartNo from VoterList where FullName='Gita Shinde'"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("BoothName: Hall", ((TextView) row(list, 0).findViewById(R.id.boothName)).getText().toString());
	}

	@Test
	public void tappedBoothOpensBoothUpdation() {
		BoothMaster booths = fromMaster(1, BoothMaster.class);
		// Tapping a booth row opens the same form as the back button.
		shadowOf((ListView) booths.findViewById(R.id.boothmainListView)).performItemClick(0);
		Fixture.next(booths, BoothUpdation.class);
	}

	@Test
	public void boothUpdationRefusesEmptyOrNonNumericRange() {
		BoothMaster booths = fromMaster(1, BoothMaster.class);
		booths.findViewById(R.id.BtnBoothBack).performClick();
		BoothUpdation form = Fixture.next(booths, BoothUpdation.class);
		int[] fields = { R.id.txtWardNo, R.id.txtboothno1, R.id.txtBoothEng, R.id.txtBoothUni };
		for (int id : fields)
			((EditText) form.findViewById(id)).setText("3");
		EditText from = (EditText) form.findViewById(R.id.txtFrom);
		EditText to = (EditText) form.findViewById(R.id.txtTo);
		from.requestFocus();
		// The letter key is dropped because From accepts digits only, while the digit reaches To.
		from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		to.requestFocus();
		to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
		assertEquals("", from.getText().toString());
		assertEquals("5", to.getText().toString());

		form.findViewById(R.id.btnSave).performClick();
		// With From empty the save is refused with a toast, no confirmation dialog is shown and
		// the booth count stays 2.
		assertEquals("Please Fill All Data...!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2", Fixture.value("select count(*) from BoothMaster"));
	}

	// --- Colour distribution ---

	@Test
	public void colourDistributionSetsColourOfSelectedVoters() {
		ColourWiseDist screen = fromDistribution(R.id.btnColourwisedist, ColourWiseDist.class);
		// Ward index 1 and booth index 1 pick ward 1, booth 1, shown with its Unicode name.
		pickBooth(screen, 1, 1);
		TextView label = (TextView) screen.findViewById(R.id.lblselectbooth);
		assertEquals("1-->1-School U", label.getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.colorlist);
		assertEquals(2, list.getAdapter().getCount());

		((CheckBox) row(list, 0).findViewById(R.id.checkBox1)).performClick();
		screen.findViewById(R.id.BtnCDSetcolor).performClick();
		// BtnOpp sets colour 3 on the checked voter only.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOpp).performClick();

		assertEquals("3", Fixture.value("select ColourNo from VoterList where SrNoInPart=1"));
		// Sita was not checked, so her colour stays 4.
		assertEquals("4", Fixture.value("select ColourNo from VoterList where SrNoInPart=2"));
		list = (ListView) screen.findViewById(R.id.colorlist);
		assertEquals("3", ((ColorDistributeBean) list.getAdapter().getItem(0)).colourno);
		// Colour 3 shows as the red background and 4 as the white one.
		assertEquals(R.drawable.btnred, shadowOf(row(list, 0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btnwhite, shadowOf(row(list, 1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void wholeWardColourAndCloseBackToFirstBooth() {
		ColourWiseDist screen = fromDistribution(R.id.btnColourwisedist, ColourWiseDist.class);
		// Booth index 0 takes every booth of ward 1, hence three voters.
		pickBooth(screen, 1, 0);
		ListView list = (ListView) screen.findViewById(R.id.colorlist);
		assertEquals(3, list.getAdapter().getCount());
		((CheckBox) row(list, 2).findViewById(R.id.checkBox1)).performClick();
		screen.findViewById(R.id.BtnCDSetcolor).performClick();
		// BtnFix sets colour 0, and only the checked voter, Ravi, gets it.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnFix).performClick();
		assertEquals("0", Fixture.value("select ColourNo from VoterList where SrNoInPart=3"));
		assertEquals("1", Fixture.value("select count(*) from VoterList where ColourNo=0"));

		screen.findViewById(R.id.lblselectbooth).performClick();
		// Closing the dialog resets the label and lists the first booth's two voters again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
		assertEquals("Select Booth", ((TextView) screen.findViewById(R.id.lblselectbooth)).getText().toString());
		assertEquals(2, ((ListView) screen.findViewById(R.id.colorlist)).getAdapter().getCount());
	}

	@Test
	public void allWardColourKeepsToTheVotersOwnWard() {
		// Ram More shares PartNo 1 and SrNoInPart 1 with Ram Patil but has ConstNo 2.
		Fixture.sql("insert into VoterList (ConstNo, PartNo, SrNoInPart, FullName, FullName_Unicode, ColourNo) values (2, 1, 1, 'Ram More', 'Ram More', 4)");
		ColourWiseDist screen = fromDistribution(R.id.btnColourwisedist, ColourWiseDist.class);
		pickBooth(screen, 0, 1);
		ListView list = (ListView) screen.findViewById(R.id.colorlist);
		assertEquals(3, list.getAdapter().getCount());
		((CheckBox) row(list, 0).findViewById(R.id.checkBox1)).performClick();
		screen.findViewById(R.id.BtnCDSetcolor).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOpp).performClick();
		// Only one voter gets colour 3, so Ram More in ConstNo 2 is untouched.
		assertEquals("1", Fixture.value("select count(*) from VoterList where ColourNo=3"));
	}

	// --- Caste distribution ---

	@Test
	public void castWiseDistSetsCasteOfSelectedVoters() {
		CastWiseDist screen = fromDistribution(R.id.btnCastwisedist, CastWiseDist.class);
		ListView list = (ListView) screen.findViewById(R.id.castList);
		// Until a booth is picked the list shows the first booth (header and its two voters).
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Sita Patil", ((CastDistVoterBean) list.getAdapter().getItem(2)).name);

		((CheckBox) row(list, 2).findViewById(R.id.castCheck)).performClick();
		// The caste dialog lists castes with no leading entry, so position 1 is Mali.
		screen.findViewById(R.id.BtnCDSetCast).performClick();
		ListView castes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.castlist);
		assertEquals("2-Mali", castes.getAdapter().getItem(1));
		// Idling lets the dialog's list lay out before the item is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(castes).performItemClick(1);

		assertEquals("2", Fixture.value("select CastID from VoterList where SrNoInPart=2"));
		// Ram was not checked, so his CastID stays 0.
		assertEquals("0", Fixture.value("select CastID from VoterList where SrNoInPart=1"));
		list = (ListView) screen.findViewById(R.id.castList);
		assertEquals("Mali", ((CastDistVoterBean) list.getAdapter().getItem(2)).cast);

		// A search lists the matching names within the booth and ward chosen ("Booth - All": every booth).
		assertEquals("[Sita Patil]", found(screen, "Sita"));
		// Booth index 2 is Hall, so "a" matches only Ravi there.
		pickBooth(screen, 1, 2);
		assertEquals("[Ravi More]", found(screen, "a"));
		pickBooth(screen, 0, 2);
		assertEquals("[Ravi More]", found(screen, "a"));
		// Booth index 0 covers every booth of ward 1, so "Ra" finds Ram and Ravi.
		pickBooth(screen, 1, 0);
		assertEquals("[Ram Patil, Ravi More]", found(screen, "Ra"));
	}

	@Test
	public void castWiseDistShowsNoCasteAsBlank() {
		CastWiseDist screen = fromDistribution(R.id.btnCastwisedist, CastWiseDist.class);
		ListView list = (ListView) screen.findViewById(R.id.castList);
		// Ram has no caste, so his caste field is empty rather than showing an ID.
		assertEquals("", ((TextView) row(list, 1).findViewById(R.id.castReg)).getText().toString());
	}

	@Test
	public void houseWiseSetsCasteForWholeSurname() {
		// Moving Ravi into booth 1 puts all three voters in the list under their surnames.
		Fixture.sql("update VoterList set PartNo=1 where SrNoInPart=3");
		HouseWise screen = fromDistribution(R.id.btnDistCastBySur, HouseWise.class);
		ListView list = (ListView) screen.findViewById(R.id.houseList);
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is surname 1 with two voters, Ram and Sita.
		assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.houseSur)).getText().toString());
		assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.houseQty)).getText().toString());

		row(list, 1).findViewById(R.id.btnCast).performClick();
		ListView castes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.castlist);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 is Maratha, caste ID 1.
		shadowOf(castes).performItemClick(0);

		assertEquals("2", Fixture.value("select count(*) from VoterList where SurNameID=1 and CastID=1"));
		// Ravi has surname 8, so his CastID stays 0 while both surname-1 voters get Maratha.
		assertEquals("0", Fixture.value("select CastID from VoterList where SrNoInPart=3"));
		assertEquals("Maratha Cast is set to1Family", ShadowToast.getTextOfLatestToast());
	}
}
