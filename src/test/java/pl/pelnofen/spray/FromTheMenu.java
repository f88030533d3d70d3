package pl.pelnofen.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;

/**
 * Each test starts on MAIN and opens the menu with its Menu button.
 */
abstract class FromTheMenu {
	Wall wall;
	MainMenu menu;

	@Before
	public void openMenu() {
		wall = new Wall();
		menu = wall.openMenu();
	}

	@After
	public void closeWall() {
		wall.close();
	}

	/** The menu closes with RESULT_CANCELED, and MAIN, given that result, stays on the wall. */
	void assertBackOnTheWall() {
		assertTrue(menu.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
		Wall.returnResult(wall.main, menu);
		assertFalse(wall.main.isFinishing());
	}

	Activity openRow(int row) {
		menu.getListView().performItemClick(null, row, row);
		return Wall.open(menu);
	}
}
