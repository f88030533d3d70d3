/*
 * Static bitmap helpers: one repeats a bitmap across a whole canvas, and the other cuts a bitmap
 * into fixed-size tiles in row-major order.
 */
package pl.pelnofen.spray;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Vector;

public abstract class BitmapUtils
{

    public static final void tileBitmap(final Canvas canvas, final Bitmap bitmap)
    {

        if (bitmap != null)
        {
            final int w = canvas.getWidth();
            final int h = canvas.getHeight();
            final int bw = bitmap.getWidth();
            final int bh = bitmap.getHeight();
            int x, y;

            // Stepping by the bitmap's own size covers the canvas, and the last row and column may
            // run past the edge and be clipped; a 100x100 canvas with a 30x30 bitmap draws 4x4
            // copies.
            for (y = 0; y < h; y += bh)
            {

                for (x = 0; x < w; x += bw)
                {
                    canvas.drawBitmap(bitmap, x, y, null);
                }
            }
        }
    }

    public static final Bitmap[] splitBitmap(Bitmap bmp, final int tileWidth, final int tileHeight)
    {

        Bitmap[] bitmaps;
        if (bmp != null)
        {
            int i, j;
            Vector<Bitmap> tiles = new Vector<Bitmap>();
            final int W = bmp.getWidth();
            final int H = bmp.getHeight();
            // Tiles come out row by row, left to right; a 100x50 bitmap cut into 40x40 tiles gives
            // 3 columns by 2 rows, 6 tiles.
            for (j = 0; j < H; j += tileHeight)
            {

                for (i = 0; i < W; i += tileWidth)
                {
                    Bitmap tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(tile);
                    // Drawing the source at the negative offset moves this tile's region to the
                    // tile's origin; parts of edge tiles beyond the source stay transparent.
                    canvas.drawBitmap(bmp, -i, -j, null);
                    tiles.add(tile);
                }
            }
            bitmaps = new Bitmap[tiles.size()];
            tiles.copyInto(bitmaps);
        }
        else
        {
            // A null source yields an empty array rather than null.
            bitmaps = new Bitmap[0];
        }
        return bitmaps;
    }
}
