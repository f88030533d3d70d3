/*
 * Background thread that waits 800 ms and then posts a SplashRunnable to MAIN's UI thread; an
 * interrupt only cuts the wait short.
 */
package pl.pelnofen.spray;

final class SplashThread extends Thread {

	final MAIN main;

	SplashThread(MAIN main) {
		super();
		this.main = main;
	}

	@Override
	public void run() {
		try
        {
         Thread.sleep(800);
        } catch (InterruptedException e) {}
        main.runOnUiThread(new SplashRunnable(this));
	}
}
