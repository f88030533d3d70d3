/*
 * Follows the same flow as the create handler except that it skips WallPaint.reset. The current
 * painting stays, the intent goes out with PHOTO set to true, NowePhoto finishes with RESULT_OK,
 * and a toast is shown.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PhotoNoWallpaperClickListener implements View.OnClickListener{

	final NowePhoto photo;
	final Intent intent;
	
	  PhotoNoWallpaperClickListener(NowePhoto photo, Intent intent)
	{
		  this.photo = photo;
		  this.intent = intent;
	}
		@Override
		public void onClick(View v) 
			{
			    intent.putExtra("PHOTO", true);
			    photo.sendBroadcast(intent);
			    photo.setResult(Activity.RESULT_OK);
			    photo.finish();
			    Toast.makeText(photo.getBaseContext(), photo.getString(R.string.UtworzonoNowaGrafike), Toast.LENGTH_SHORT).show();
			    
			}
}
