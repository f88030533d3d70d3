/*
 * Runs on the UI thread and shows each of MAIN's icon, can and brush menus whose was-visible flag
 * is set; menus without the flag are left as they are.
 */
package pl.pelnofen.spray;

import android.view.View;

final class SplashRunnable implements Runnable {

	final SplashThread thread;

	SplashRunnable(SplashThread thread) {
		this.thread = thread;
		
	}

	@Override
	public void run() {
		
		if(thread.main.iconMenuWasVisible)thread.main.iconMenu.setVisibility(View.VISIBLE);
   		if(thread.main.canMenuWasVisible)thread.main.canMenu.setVisibility(View.VISIBLE);
   		if(thread.main.brushMenuWasVisible)thread.main.brushMenu.setVisibility(View.VISIBLE);
	}
}
