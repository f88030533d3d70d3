/*
 * Checks MainMenu and each screen it opens, every test starting from a menu opened on a fresh
 * wall: the ten rows and their icons, Back, the sound toggle, the pattern list, the colour list,
 * new picture, help, about and the site row. Screens are reached with openRow, and their results
 * are passed back with Wall.returnResult to check which screen finishes next.
 */
package pl.pelnofen.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The menu and the screens it opens (pattern, wall colour, new picture, help, about, more apps), each
 * reached from MAIN's Menu button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BitmapSurface.class)
public class MenuTest extends FromTheMenu {

	/**
	 * Column 6 of the first row holds the tool mode, the sound setting.
	 */
	private static int soundColumn(Activity activity) {
		DBAdapter db = new DBAdapter(activity).openToRead();
		Cursor c = db.getData();
		c.moveToFirst();
		int sound = c.getInt(6);
		c.close();
		db.close();
		return sound;
	}

	@Test
	public void menuShowsTenNamedRowsWithIconsAndAnAd() {
		ListAdapter rows = menu.getListAdapter();
		String[] names = menu.getResources().getStringArray(R.array.menuOption);
		assertEquals(10, rows.getCount());
		// A 0 marks a row whose icon is not checked against a fixed drawable: row 0 shows the
		// current pattern and row 1 a swatch of the current colour, both checked below; row 4 is
		// not checked.
		int[] icons = {0, 0, R.drawable.i3, R.drawable.i11, 0, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9};
		ListView list = menu.getListView();
		for (int i = 0; i < 10; i++) {
			View row = rows.getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.TEXTVIEW_menu_option_name)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.IMAGEVIEW_menu_icon);
			if (icons[i] != 0) {
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
		ImageView pattern = (ImageView) rows.getView(0, null, list).findViewById(R.id.IMAGEVIEW_menu_icon);
		assertEquals(MenuTlo.backgroundPatterns[WallPaint.backgroundIndex], shadowOf(pattern.getDrawable()).getCreatedFromResId());
		ImageView swatch = (ImageView) rows.getView(1, null, list).findViewById(R.id.IMAGEVIEW_menu_icon);
		assertEquals(MenuGrafika.colors[WallPaint.colorIndex], ((ColorDrawable) swatch.getBackground()).getColor());
		// The ad view needs only some non-empty text.
		assertNotEquals("", ((TextView) menu.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void backEndsTheMenuAndMainStays() {
		menu.findViewById(R.id.BUTTON_listMenuBack).performClick();
		assertBackOnTheWall();
	}

	@Test
	public void soundToggleFlipsToolModeAndSavesIt() {
		// Tool mode is 0 or 1, so 1 - before is its flip; one click sets it and saves column 6, a
		// second click flips it back.
		int before = WallPaint.toolMode;
		menu.findViewById(R.id.TOGGLE_BUTTON_listMenu).performClick();
		assertEquals(1 - before, WallPaint.toolMode);
		assertEquals(1 - before, soundColumn(menu));
		menu.findViewById(R.id.TOGGLE_BUTTON_listMenu).performClick();
		assertEquals(before, WallPaint.toolMode);
	}

	@Test
	public void patternRowTilesThePatternAndClosesBackToTheWall() {
		// Row 0 opens the pattern list; its item 3 sets pattern 3.
		Activity tlo = openRow(0);
		((ListView) tlo.findViewById(android.R.id.list)).performItemClick(null, 3, 3);
		assertEquals(3, WallPaint.backgroundIndex);
		Bitmap tile = WallPaint.getBackgroundBitmap();
		Bitmap picture = WallPaint.renderImage(false, null);
		// Sampling every 29 px across and 37 down, each picture pixel must equal the tile pixel at
		// (x mod tile width, y mod tile height), so x=58 on a 50 px wide tile reads tile x=8. Only
		// fully opaque tile pixels are compared, as a translucent one mixes with what lies under
		// it.
		for (int y = 0; y < picture.getHeight(); y += 37) {
			for (int x = 0; x < picture.getWidth(); x += 29) {
				int dot = tile.getPixel(x % tile.getWidth(), y % tile.getHeight());
				if (dot >>> 24 == 255) {
					assertEquals(dot, picture.getPixel(x, y));
				}
			}
		}
		assertTrue(tlo.isFinishing());
		// The pattern screen's result goes to the menu, which then ends with RESULT_CANCELED.
		Wall.returnResult(menu, tlo);
		assertBackOnTheWall();
	}

	@Test
	public void brakRowRemovesThePattern() {
		// Starting from pattern 2 makes the reset to 0 visible.
		WallPaint.selectBackground(2);
		Activity tlo = openRow(0);
		ListView list = (ListView) tlo.findViewById(android.R.id.list);
		// Item 0 of the pattern list is the Brak entry; choosing it clears the tile and sets index
		// 0.
		assertEquals(tlo.getString(R.string.Brak), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
		list.performItemClick(null, 0, 0);
		assertNull(WallPaint.getBackgroundBitmap());
		assertEquals(0, WallPaint.backgroundIndex);
	}

	@Test
	public void wallColourRowSetsThatColour() {
		Activity grafika = openRow(1);
		ListView list = (ListView) grafika.findViewById(android.R.id.list);
		// Nine colours; item 7 sets the fill colour, which then renders at (5,5), and the screen
		// closes with RESULT_OK.
		assertEquals(9, list.getAdapter().getCount());
		list.performItemClick(null, 7, 7);
		assertEquals(MenuGrafika.colors[7], WallPaint.getFillColor());
		assertEquals(MenuGrafika.colors[7], WallPaint.renderImage(false, null).getPixel(5, 5));
		assertTrue(grafika.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(grafika).getResultCode());
	}

	@Test
	public void newPictureYesClearsTheWallAndNoKeepsIt() {
		wall.stroke(50, 100, 250, 100);
		// Row 4 asks before clearing: NIE keeps the stroke pixel, TAK clears it, and TAK's result
		// ends the menu too.
		Activity keep = openRow(4);
		keep.findViewById(R.id.NowaGrafika_NIE).performClick();
		assertTrue(keep.isFinishing());
		assertNotEquals(0, Wall.pixel(150, 100));
		Activity clear = openRow(4);
		clear.findViewById(R.id.NowaGrafika_TAK).performClick();
		assertTrue(clear.isFinishing());
		assertEquals(0, Wall.pixel(150, 100));
		Wall.returnResult(menu, clear);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void helpAndAboutOpenWithTheirTexts() {
		// Rows 6 and 7 open help and about; each text must appear among all the TextViews on
		// screen.
		Activity help = openRow(6);
		assertEquals(Pomoc.class, help.getClass());
		assertTrue(text(help).contains(help.getString(R.string.PomocTekst)));
		Activity about = openRow(7);
		assertEquals(Informacje.class, about.getClass());
		assertTrue(text(about).contains(about.getString(R.string.InformacjeTekst)));
	}

	private static String text(Activity activity) {
		StringBuilder all = new StringBuilder();
		collect(activity.getWindow().getDecorView(), all);
		return all.toString();
	}

	/**
	 * Walks depth first and concatenates with no separator; the children of a TextView are not
	 * visited.
	 */
	private static void collect(View view, StringBuilder all) {
		if (view instanceof TextView) {
			all.append(((TextView) view).getText());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), all);
			}
		}
	}

	@Test
	public void moreAppsRowOpensTheSite() {
		// Row 8 starts a VIEW intent on an http address.
		menu.getListView().performItemClick(null, 8, 8);
		Intent site = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http", site.getData().getScheme());
	}
}
