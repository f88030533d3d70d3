/*
 * Waits three seconds on whatever thread runs it, then calls the title activity's startOnce; any
 * exception during the wait just ends it early.
 */
package pl.pelnofen.spray;

final class TitleDelayRunnable implements Runnable {

	final TitleActivity activity;

	TitleDelayRunnable(TitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
            Thread.sleep(3000);
        } catch (Exception ignored) {
        }
		activity.startOnce();
	}
}
