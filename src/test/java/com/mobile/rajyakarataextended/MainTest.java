/*
 * Checks Main once the app is activated: the grid shows eight tiles and the customer name, the
 * language button swaps tile images back and forth, Exit finishes the activity, and each tile and
 * the settings menu item start their own screen.
 */
package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Main: the eight tiles, the customer name, the language toggle, Exit, and what each tile opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Relaunched before each test, so the language toggle starts from its default each time.
	 */
	private Main main;

	@Before
	public void activated() {
		Fixture.activated();
		main = (Main) Fixture.launch();
	}

	/**
	 * Builds the tile's view from the adapter and returns the resource ID its image was created
	 * from, so it reflects the current language.
	 */
	private int tileImage(int position) {
		GridView grid = (GridView) main.findViewById(R.id.grid_main);
		ImageView img = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgMain);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTilesAndCustomerSwapsLanguageAndExits() {
		GridView grid = (GridView) main.findViewById(R.id.grid_main);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("Customer Name", ((TextView) main.findViewById(R.id.lblabouts)).getText().toString());
		assertEquals(R.drawable.u1, tileImage(0));

		Button lang = (Button) main.findViewById(R.id.btnMainChlang);
		// The first click switches to the Marathi images and the second restores the English ones.
		lang.performClick();
		assertEquals(R.drawable.m5, tileImage(0));
		assertEquals(R.drawable.setting_m, tileImage(6));
		lang.performClick();
		assertEquals(R.drawable.u1, tileImage(0));

		main.findViewById(R.id.btnmainexit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachTileAndTheMenuOpenTheirScreen() {
		// Listed in grid position order, 0 to 7.
		Class<?>[] screens = { Master.class, SearchActivity.class, List.class, Reports.class,
				UploadBKPToServer.class, AboutUs.class, SettingsActivity.class, LastDayManage.class };
		GridView grid = (GridView) main.findViewById(R.id.grid_main);
		for (int i = 0; i < screens.length; i++) {
			// Each click starts one activity, read and consumed by getNextStartedActivity before
			// the next click.
			grid.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		assertEquals(UseSoftware.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
