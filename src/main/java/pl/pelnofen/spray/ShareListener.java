/*
 * Click handler that saves the current image to the media store and passes the new row's content
 * URI to a send intent as a JPEG stream.
 */
package pl.pelnofen.spray;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShareListener implements View.OnClickListener
{
    final Zapisz activity;

    ShareListener(Zapisz activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Each click inserts a new gallery entry before sending. A null save result sends nothing,
        // and any exception, such as no app accepting the intent, is swallowed, so the click then
        // has no visible effect.
        try
        {
            String savedImage = this.activity.saveImage(this.activity.image);
            if (savedImage != null)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(savedImage));
                intent.setType("image/jpg");
                this.activity.startActivity(intent);
            }
        } catch (Exception e)
        {
        }
    }
}
