/*
 * Click handler that renders the drawing again without the wtm drawable and sets it as the device
 * wallpaper. Success shows a toast and closes the screen; any exception shows an error toast and
 * leaves it open.
 */
package pl.pelnofen.spray;

import android.view.View;
import android.widget.Toast;

final class WallpaperListener implements View.OnClickListener
{
    final Zapisz activity;

    WallpaperListener(Zapisz activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Replacing the field means onDestroy later recycles this render rather than the
            // preview bitmap.
            activity.image = WallPaint.renderImage(false, null);
            activity.getApplicationContext().setWallpaper(activity.image);
            Toast.makeText(this.activity, this.activity.getString(R.string.WallpaperIsSet), Toast.LENGTH_LONG).show();
            activity.finish();
        } catch (Exception e)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.WallpaperSetError), Toast.LENGTH_LONG).show();
        }
    }
}
