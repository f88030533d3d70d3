package pl.pelnofen.spray;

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

	Activity openRow(int row) {
		menu.getListView().performItemClick(null, row, row);
		return Wall.open(menu);
	}
}
