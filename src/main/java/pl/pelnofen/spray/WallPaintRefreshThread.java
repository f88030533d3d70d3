/*
 * Repaints a WallPaint about ten times a second until stopLoop clears the volatile flag, which the
 * loop checks before each frame.
 */
package pl.pelnofen.spray;

public final class WallPaintRefreshThread extends Thread {
	
	private volatile boolean running =true;
	final WallPaint paint;
	
	public WallPaintRefreshThread(WallPaint paint)
	{
		this.paint = paint;
	}
	
	public void stopLoop()
	{
		running = false;
	}
	
	@Override
	public void run() {
		
		long sleepTime = 0, startTime = 0;
		
		while (running) {
			startTime = System.currentTimeMillis();
			
			paint.paintCanvas();
			
			
			// A frame that paints in 30 ms sleeps for 70 ms; one taking 100 ms or more starts the
			// next frame at once.
			sleepTime= 100L- ( System.currentTimeMillis()- startTime);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (Exception ignored) {
				}
			}	
		}
	}
}
