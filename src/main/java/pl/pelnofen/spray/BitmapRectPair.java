/*
 * Immutable pairing of a bitmap with a rectangle, held together in public final fields.
 */
package pl.pelnofen.spray;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class BitmapRectPair {

	public final Rect rect;
	public final Bitmap bitmap;

	public BitmapRectPair(final Bitmap bitmap, final Rect rect) {
		this.rect = rect;
		this.bitmap = bitmap;
	}
}
