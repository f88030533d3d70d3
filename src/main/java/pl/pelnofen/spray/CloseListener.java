/*
 * Click handler that finishes the given Zapisz activity, closing the save screen without saving
 * anything.
 */
package pl.pelnofen.spray;

import android.view.View;

final class CloseListener implements View.OnClickListener
{
    final Zapisz activity;

    CloseListener(Zapisz activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
