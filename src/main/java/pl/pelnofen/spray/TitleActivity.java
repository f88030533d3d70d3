/*
 * Title screen that starts a TitleDelayRunnable on a new thread in onCreate, while any touch calls
 * startOnce. startOnce posts TitleStartRunnable to the main-thread handler only on its first call.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

public class TitleActivity extends Activity {
	private boolean started = false;
	private Handler handler;

	/**
	 * Synchronized because callers may run on different threads; started is set before posting, so
	 * any later call does nothing.
	 */
	final synchronized void startOnce () {
		if (!started) {
			started = true;
			handler.post(new TitleStartRunnable(this));
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		// Created on the main thread so posted runnables run on the UI thread; it must exist
		// before the thread starts.
		handler = new Handler();
		new Thread(new TitleDelayRunnable(this)).start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		startOnce();
		return true;
	}

}
