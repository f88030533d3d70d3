/*
 * Static bitmap helpers: one cuts a sheet into equal tiles, the other repeats a bitmap across a
 * whole canvas.
 */
package pl.pelnofen.spray;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Vector;

public abstract class GraphX {
	/**
	 * Tiles are read left to right, then top to bottom. For a 100x60 sheet cut into 32x32 tiles, x
	 * runs 0, 32, 64, 96 and y runs 0, 32, giving 8 tiles; the parts of a tile past the sheet's
	 * edge stay transparent. A null sheet gives an empty array.
	 */
	public final static Bitmap[] getIcons(Bitmap bitmap_,int width_,int height_){
		Bitmap[] icons;
		Bitmap tile;
		if (bitmap_ != null){
			Vector<Bitmap> vbitmaps= new Vector<Bitmap>();
			int bx=bitmap_.getWidth();
			int by=bitmap_.getHeight();
			// Cut the source into width_ x height_ tiles, row by row
			for(int y=0;y<by;y+=height_)
				for(int x=0;x<bx;x+=width_){
					tile=Bitmap.createBitmap(width_, height_, Bitmap.Config.ARGB_8888);
					Canvas overlaidCanvas = new Canvas(tile);
					overlaidCanvas.drawBitmap(bitmap_, -x, -y, null);
					vbitmaps.add(tile);
				}
			icons= new Bitmap[vbitmaps.size()];
			vbitmaps.copyInto(icons);
		} else icons=new Bitmap[0];
		return icons;
	}

	public final static void fillWithImage(Canvas canvas_, Bitmap bitmap_){
		if (bitmap_ == null) return;
		int canvasWidth=canvas_.getWidth();
		int canvasHeight=canvas_.getHeight();
		int tileWidth=bitmap_.getWidth();
		int tileHeight=bitmap_.getHeight();

		for(int y=0;y<canvasHeight;y+=tileHeight)
			for(int x=0;x<canvasWidth;x+=tileWidth)
				canvas_.drawBitmap(bitmap_, x, y, null);
	}
}
