/*
 * Opens the MAIN activity and finishes the title activity, so the title screen leaves the back
 * stack.
 */
package pl.pelnofen.spray;

import android.content.Intent;

final class TitleStartRunnable implements Runnable {

	final TitleActivity activity;

	TitleStartRunnable(TitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MAIN.class));
        activity.finish();
	}
}
