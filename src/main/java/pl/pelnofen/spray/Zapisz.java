/*
 * Shows the finished drawing and offers four actions on it. onCreate renders the drawing with the
 * wtm drawable into the image field, shows it in the preview and attaches share, wallpaper, save
 * and close handlers, each of which reads or replaces that field. saveImage writes a bitmap as
 * JPEG into a new media store row named after the current date and minute. It returns the row's
 * content URI as a string, or null on failure. onDestroy recycles whatever bitmap the field holds
 * at that point.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.OutputStream;
import java.util.Calendar;

/**
 * Klasa Zapisz odpowiedzialna za działania na zapisanym obrazie
 *
 */
public class Zapisz extends Activity
{
    /**
     * Bitmapa do zapisania
     */
    Bitmap image;
    
    /**
     * Metoda wykonywana po utworzeniu aktywności
     * @param savedInstanceState {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zapisz);
        // renderImage returns null before the painted layer exists; the preview then stays empty,
        // and the handlers receive a null image.
        image = WallPaint.renderImage(true, null);
        if (image != null)
        {
            ((ImageView) findViewById(R.id.Obrazek_do_zapisania)).setImageBitmap(image);
        }

        findViewById(R.id.PodzielSie).setOnClickListener(new ShareListener(this));
        findViewById(R.id.Ustaw_jako_tapeta).setOnClickListener(new WallpaperListener(this));
        findViewById(R.id.Zapisz_jako_obrazek).setOnClickListener(new SaveListener(this));
        // Each handler keeps this activity so it can read image, call saveImage and finish.
        findViewById(R.id.Zapisz_Wroc).setOnClickListener(new CloseListener(this));

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Recycled here because the activity is the only holder of the rendered copy it created.
        if (image != null)
        {
            image.recycle();
            image = null;
        }
    }

    final String saveImage(Bitmap b)
    {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added: 5 March, 14:07 give
        // SprayPainter_05_03_<year>_14_07. Two saves in the same minute get the same display name.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int mn = c.get(Calendar.MINUTE);
        // Three values: display name, description and MIME type.
        ContentValues values = new ContentValues(3);
        String fname = "SprayPainter_";
        // The day, month, hour and minute are each padded to two digits with a leading zero.
        fname += d < 10 ? "0" : "";
        fname += d + "_" + (m < 10 ? "0" : "") + m + "_" + y + "_" + (h < 10 ? "0" : "") + h + "_" + (mn < 10 ? "0" : "") + mn;
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fname);
        values.put(MediaStore.Images.Media.DESCRIPTION, "SprayPainter by studio.example");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates the gallery row before any pixels exist; the catch below removes it if
        // writing fails.
        Uri url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        String path = null;
        try
        {            
            OutputStream os = getContentResolver().openOutputStream(url);
            try
            {
                // JPEG at quality 80; the stream is closed even if compression throws.
                b.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } finally
            {
                os.close();
            }
            // Set only after a successful write; ShareListener parses this string back into a Uri.
            path = url.toString();
        } catch (Exception e)
        {
            Log.d("TEST", "saveImage " + e.toString());
            // The inserted row would stay in the gallery as an empty image.
            if (url != null)
            {
                getContentResolver().delete(url, null, null);
            }
        }

        return path;
    }

}
