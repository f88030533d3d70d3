/*
 * Broadcast receiver that acts only when the intent carries PHOTO set to true. It then loads a
 * scaled photo through MainMenu.loadScaledPhoto, using the MAIN activity, and makes it the
 * WallPaint overlay.
 */
package pl.pelnofen.spray;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhotoReceiver extends BroadcastReceiver {

	final MAIN main;

	PhotoReceiver(MAIN main) {
		super();
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getBooleanExtra("PHOTO", false))
			WallPaint.setOverlay(MainMenu.loadScaledPhoto(main));
	}
}
