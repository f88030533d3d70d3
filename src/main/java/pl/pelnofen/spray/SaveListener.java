/*
 * Click handler that saves the activity's current image to the media store. On success it shows a
 * long toast and closes the screen; on failure it shows a short toast and leaves the screen open.
 */
package pl.pelnofen.spray;

import android.view.View;
import android.widget.Toast;

final class SaveListener implements View.OnClickListener
{
    final Zapisz activity;

    SaveListener(Zapisz activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // A null result from saveImage is the only sign of failure.
        if (activity.saveImage(activity.image) != null)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.Zapisal), Toast.LENGTH_LONG).show();
            activity.finish();
        } else
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.Nie_zapisal), Toast.LENGTH_SHORT).show();
        }
    }
}
