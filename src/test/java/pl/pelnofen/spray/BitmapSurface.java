package pl.pelnofen.spray;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the phone's surface for WallPaint: lockCanvas gives a canvas on a bitmap, as a real surface
 * gives its canvas.
 */
@Implements(SurfaceView.class)
public class BitmapSurface extends ShadowSurfaceView {
	static final Bitmap screen = Bitmap.createBitmap(Wall.WIDTH, Wall.HEIGHT, Bitmap.Config.ARGB_8888);

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(screen);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
