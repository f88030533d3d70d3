/*
 * Drives MAIN's wall through the Wall helper on a fresh instance per test: strokes, drips from a
 * held finger, the eraser, undo and redo, saving and restoring the seven settings, the spray
 * sound, the brush and can menus, the splash after resume and Exit from the menu. BitmapSurface
 * makes the wall's surface canvas draw into one shared bitmap, so results are checked as pixels.
 */
package pl.pelnofen.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BitmapSurface.class)
public class MainTest {
	private Wall wall;

	@Before
	public void openWall() {
		wall = new Wall();
	}

	@After
	public void closeWall() {
		wall.close();
	}

	/**
	 * Can buttons are added in MenuGrafika.colors order, so child index i is colour i.
	 */
	private void chooseCan(int index) {
		wall.click(R.id.canButton);
		wall.main.canMenu.getChildAt(index).performClick();
	}

	/**
	 * Samples every 25 px along y=100 from 50 to 250; points 40 px above, 200 px below and 40 px
	 * past the end must stay 0, fully transparent.
	 */
	@Test
	public void strokePaintsCanColourAlongItsPathOnly() {
		chooseCan(7);
		wall.stroke(50, 100, 250, 100);
		for (int x = 50; x <= 250; x += 25) {
			assertEquals(MenuGrafika.colors[7], Wall.pixel(x, 100));
		}
		assertEquals(0, Wall.pixel(150, 60));
		assertEquals(0, Wall.pixel(150, 300));
		assertEquals(0, Wall.pixel(290, 100));
	}

	/** Holds the finger still past the 500 ms that start a drip, then refreshes as the refresh thread does. */
	private void hold(int refreshes) throws Exception {
		Thread.sleep(600);
		// The refresh count sets how far a drip can run.
		for (int i = 0; i < refreshes; i++) {
			wall.paint.paintCanvas();
		}
	}

	/**
	 * Before the hold, the pixel 20 px under the touch is clear; 200 refreshes carry the drip from
	 * y=20 down to HEIGHT-10.
	 */
	@Test
	public void fingerHeldStillAtFullAlphaLetsADripRunDownPastTheWallsWidth() throws Exception {
		wall.touch(MotionEvent.ACTION_DOWN, 100, 20);
		assertEquals(0, Color.alpha(Wall.pixel(100, 40)));
		hold(200);
		wall.touch(MotionEvent.ACTION_UP, 100, 20);
		assertEquals(255, Color.alpha(Wall.pixel(100, 40)));
		assertEquals(255, Color.alpha(Wall.pixel(100, Wall.HEIGHT - 10)));
	}

	/**
	 * After a drag from x=50 to x=250 the drip forms only under the end: (250,130) is opaque,
	 * (50,130) clear.
	 */
	@Test
	public void holdAfterADragPaintsAndDripsUnderTheEndOfTheDrag() throws Exception {
		wall.touch(MotionEvent.ACTION_DOWN, 50, 100);
		wall.touch(MotionEvent.ACTION_MOVE, 250, 100);
		hold(20);
		wall.touch(MotionEvent.ACTION_UP, 250, 100);
		assertEquals(255, Color.alpha(Wall.pixel(250, 130)));
		assertEquals(0, Color.alpha(Wall.pixel(50, 130)));
	}

	/**
	 * alpha1 sets 160; even 1800 ms of stillness, far past the drip delay, leaves (100,120) clear
	 * while the touch point itself is painted.
	 */
	@Test
	public void noDripBelowFullAlpha() throws Exception {
		wall.click(R.id.alpha1);
		wall.touch(MotionEvent.ACTION_DOWN, 100, 100);
		Thread.sleep(1800);
		wall.touch(MotionEvent.ACTION_UP, 100, 100);
		assertTrue(Color.alpha(Wall.pixel(100, 100)) > 0);
		assertEquals(0, Color.alpha(Wall.pixel(100, 120)));
	}

	/**
	 * The eraser stroke covers x=100 to 200 of the earlier stroke; (60,100) lies outside it and
	 * keeps alpha 255. The brush menu is opened before the eraser is clicked.
	 */
	@Test
	public void eraserClearsPaintedPixels() {
		wall.stroke(50, 100, 250, 100);
		wall.click(R.id.brushButton);
		wall.click(R.id.eraser);
		wall.stroke(100, 100, 200, 100);
		assertEquals(0, Color.alpha(Wall.pixel(150, 100)));
		assertEquals(255, Color.alpha(Wall.pixel(60, 100)));
	}

	/**
	 * The undo button's label alternates: REDO after an undo, UNDO again after the redo.
	 */
	@Test
	public void undoBringsBackTheLayerBeforeTheStrokeAndRedoRestoresIt() {
		wall.stroke(50, 100, 250, 100);
		int painted = Wall.pixel(150, 100);
		wall.click(R.id.undoButton);
		assertEquals(0, Wall.pixel(150, 100));
		assertEquals(wall.main.getString(R.string.REDO), ((Button) wall.main.findViewById(R.id.undoButton)).getText().toString());
		wall.click(R.id.undoButton);
		assertEquals(painted, Wall.pixel(150, 100));
		assertEquals(wall.main.getString(R.string.UNDO), ((Button) wall.main.findViewById(R.id.undoButton)).getText().toString());
	}

	/**
	 * Reads the seven columns of the first row, in saveState's order.
	 */
	private static int[] savedRow(MAIN main) {
		DBAdapter db = new DBAdapter(main).openToRead();
		Cursor c = db.getData();
		c.moveToFirst();
		int[] row = new int[7];
		for (int i = 0; i < 7; i++) {
			row[i] = c.getInt(i);
		}
		c.close();
		db.close();
		return row;
	}

	/**
	 * Expected row: brush2 gives 2, can 7, alpha0 gives 0, pattern 3, colour 5, the stamp
	 * unchanged, tool mode 0; so the selects and setToolMode save the row as well.
	 */
	@Test
	public void choicesAreSavedAndANewMainRestoresThemAll() {
		wall.click(R.id.brush2);
		chooseCan(7);
		wall.click(R.id.alpha0);
		WallPaint.selectBackground(3);
		WallPaint.selectColor(5);
		WallPaint.setToolMode(0);
		assertEquals(java.util.Arrays.toString(new int[] {2, 7, 0, 3, 5, WallPaint.stampIndex, 0}),
				java.util.Arrays.toString(savedRow(wall.main)));

		// An earlier run left another row: a new MAIN takes all of it and saves none of the old choices.
		DBAdapter db = new DBAdapter(wall.main).openToWrite();
		// Written straight into the row, without going through MAIN.
		db.updateData("0", "8", "1", "2", "6", "4", "1");
		db.close();
		wall.close();
		wall = new Wall();
		// The new MAIN saves while restoring, but only what it read, so the row is unchanged.
		assertEquals("[0, 8, 1, 2, 6, 4, 1]", java.util.Arrays.toString(savedRow(wall.main)));
		assertEquals(2, WallPaint.backgroundIndex);
		assertEquals(MenuGrafika.colors[6], WallPaint.getFillColor());
		assertEquals(4, WallPaint.stampIndex);
		assertEquals(1, WallPaint.toolMode);
		// A tap with brush 0, can 8 and alpha 1 (160): the pixel is translucent and within a
		// summed channel difference of 6 of can 8.
		wall.touch(MotionEvent.ACTION_DOWN, 150, 100);
		wall.touch(MotionEvent.ACTION_UP, 150, 100);
		int p = Wall.pixel(150, 100);
		int can = MenuGrafika.colors[8];
		assertTrue(Color.alpha(p) < 255);
		assertTrue(Math.abs(Color.red(p) - Color.red(can)) + Math.abs(Color.green(p) - Color.green(can)) + Math.abs(Color.blue(p) - Color.blue(can)) < 6);
	}

	@Test
	public void sprayPlaysDuringATouchOnlyWithSoundOn() {
		// Reflection reaches WallPaint's private audio field and its player; the lookup depends on
		// both names.
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(wall.paint, "audio"), "player");
		// Tool mode 1 turns the sound on, 0 turns it off.
		WallPaint.setToolMode(1);
		wall.touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(player.isPlaying());
		wall.touch(MotionEvent.ACTION_UP, 100, 100);
		assertFalse(player.isPlaying());
		// A touch that a parent takes over ends with a cancel: the sound stops and the spray with it.
		wall.touch(MotionEvent.ACTION_DOWN, 100, 100);
		wall.touch(MotionEvent.ACTION_CANCEL, 100, 100);
		assertFalse(player.isPlaying());
		// After reset a repaint leaves (100,100) clear; a spray still running would paint it
		// again.
		WallPaint.reset();
		wall.paint.paintCanvas();
		assertEquals(0, Wall.pixel(100, 100));
		WallPaint.setToolMode(0);
		wall.touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertFalse(player.isPlaying());
		wall.touch(MotionEvent.ACTION_UP, 100, 100);
	}

	/**
	 * The two menus exclude each other: showing the can menu hides the brush menu.
	 */
	@Test
	public void brushAndCanButtonsShowAndHideTheirMenus() {
		wall.click(R.id.brushButton);
		assertEquals(View.VISIBLE, wall.main.brushMenu.getVisibility());
		wall.click(R.id.canButton);
		assertEquals(View.GONE, wall.main.brushMenu.getVisibility());
		assertEquals(View.VISIBLE, wall.main.canMenu.getVisibility());
		wall.click(R.id.canButton);
		assertEquals(View.GONE, wall.main.canMenu.getVisibility());
	}

	@Test
	public void menusHiddenOnResumeShowAgainAfterTheSplash() throws Exception {
		// 1200 ms covers the first splash, after which the icon menu shows.
		Thread.sleep(1200);
		Wall.idle();
		assertEquals(View.VISIBLE, wall.main.iconMenu.getVisibility());
		wall.click(R.id.brushButton);
		// Pause then resume runs onResume, which hides all menus and starts another splash; only
		// those open before it come back, so the can menu stays gone.
		wall.controller.pause().resume();
		assertEquals(View.GONE, wall.main.iconMenu.getVisibility());
		assertEquals(View.GONE, wall.main.brushMenu.getVisibility());
		Thread.sleep(1200);
		Wall.idle();
		assertEquals(View.VISIBLE, wall.main.iconMenu.getVisibility());
		assertEquals(View.VISIBLE, wall.main.brushMenu.getVisibility());
		assertEquals(View.GONE, wall.main.canMenu.getVisibility());
	}

	@Test
	public void exitFromTheMenuEndsMain() {
		MainMenu menu = wall.openMenu();
		// Row 9 is Exit; its RESULT_OK, handed to MAIN, finishes it.
		menu.getListView().performItemClick(null, 9, 9);
		assertTrue(menu.isFinishing());
		Wall.returnResult(wall.main, menu);
		assertTrue(wall.main.isFinishing());
	}
}
