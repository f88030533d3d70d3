package pl.pelnofen.spray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * MAIN as the title opens it, with the parts of a phone that Robolectric lacks: the surface (made and
 * sized as the system does) and media info for the spray sound.
 */
final class Wall {
	static final int WIDTH = 320, HEIGHT = 400;
	final ActivityController<MAIN> controller;
	final MAIN main;
	final WallPaint paint;

	Wall() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MAIN.class).setup();
		main = controller.get();
		paint = (WallPaint) main.findViewById(R.id.wallPaint);
		paint.surfaceCreated(paint.getHolder());
		paint.surfaceChanged(paint.getHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		// The wall's layers are static: an earlier test's picture and eraser are cleared.
		WallPaint.setCircleMode(false);
		WallPaint.reset();
	}

	void touch(int action, float x, float y) {
		paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void stroke(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	static int pixel(int x, int y) {
		return WallPaint.getCanvasBitmap().getPixel(x, y);
	}

	void click(int id) {
		main.findViewById(id).performClick();
	}

	/** Opens the menu from MAIN's Menu button. */
	MainMenu openMenu() {
		click(R.id.menuButton);
		return (MainMenu) open(main);
	}

	/** Starts the activity that parent asked for last, as the system does; it is kept for its result. */
	static Activity open(Activity parent) {
		Intent intent = shadowOf(parent).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands a finished child's result back to the parent that started it. */
	static void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void close() {
		paint.surfaceDestroyed(paint.getHolder());
		controller.pause().stop().destroy();
	}
}
