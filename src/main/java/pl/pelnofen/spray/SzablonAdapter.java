/*
 * Fills a grid of square template icons, one per entry of MenuSzablon.templateImages, decoding
 * each from a PNG in the app's assets. Cells are created once at the szablon's columnWidth and
 * recycled after that. Each cell's SzablonHolder tag holds its current position for the click
 * listener to read.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SzablonAdapter extends BaseAdapter {

	private Context context;
    private AssetManager assets;
    final MenuSzablon szablon;

    public SzablonAdapter(MenuSzablon szablon, Context c) {
        super();
        this.szablon = szablon;
        context = c;
        assets = context.getAssets();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
       
        if (convertView == null) {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(szablon.columnWidth, szablon.columnWidth));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setTag(new SzablonHolder(szablon, position));

        } else {
            image = (ImageView) convertView;
            SzablonHolder holder = (SzablonHolder) image.getTag();
            // Updating the position keeps taps on a recycled cell pointing at the item it now
            // shows.
            holder.position = position;
        }

        InputStream ims = null;

    	try {
			// Icons are read in reverse order: with 10 templates, position 0 opens ikonki/s10.png
			// and position 9 opens ikonki/s1.png. If the asset fails to open, the cell keeps
			// whatever bitmap it had before.
			ims = assets.open("ikonki/s" + (MenuSzablon.templateImages.length - position) + ".png");
		    image.setImageBitmap(BitmapFactory.decodeStream(ims));
		} catch (IOException ignored) {
         }
		 finally
         {
	         try {
	        	
				 if (ims != null) {
				     ims.close();
				 }
			} catch (IOException ignored) {
			}
         }
        return image;
    }

    @Override
    public int getCount() {
        return MenuSzablon.templateImages.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
