/*
 * Checks that the title screen starts MAIN and finishes itself, either after a timed wait or at
 * once on a touch. Each test sleeps real time, then drains the main looper with Wall.idle so that
 * posted callbacks run before the asserts.
 */
package pl.pelnofen.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	private static void assertOpenedMain(TitleActivity title) {
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(MAIN.class.getName(), next.getComponent().getClassName());
		assertTrue(title.isFinishing());
		// The MAIN intent has just been consumed, so null here proves that no second start was
		// queued.
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	@Test
	public void titleOpensMainAfterThreeSecondsAndCloses() throws Exception {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		// At 2500 ms nothing has started yet; after the later sleep, 3500 ms in total, MAIN must
		// be open.
		Thread.sleep(2500);
		Wall.idle();
		assertNull(shadowOf(title).getNextStartedActivity());
		assertFalse(title.isFinishing());
		Thread.sleep(1000);
		Wall.idle();
		assertOpenedMain(title);
	}

	@Test
	public void touchOpensMainAtOnceAndOnlyOnce() throws Exception {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 300, 0));
		Wall.idle();
		assertOpenedMain(title);
		// 3300 ms outlasts the timed start, so null shows that the timer does not open MAIN again.
		Thread.sleep(3300);
		Wall.idle();
		assertNull(shadowOf(title).getNextStartedActivity());
	}
}
