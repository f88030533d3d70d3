/*
 * Click handler that resets the painting and sets PHOTO to true on the held intent. It then
 * broadcasts the intent, so a PhotoReceiver that gets it loads the photo as an overlay. Finally it
 * finishes NowePhoto with RESULT_OK and shows a toast.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PhotoCreateClickListener implements View.OnClickListener{

	final NowePhoto photo;
	final Intent intent;
	
	  PhotoCreateClickListener(NowePhoto photo, Intent intent)
	{
		  this.photo = photo;
		  this.intent = intent;
	}
		@Override
		public void onClick(View v) 
			{
			    WallPaint.reset();
			    intent.putExtra("PHOTO", true);
			    photo.sendBroadcast(intent);
			    photo.setResult(Activity.RESULT_OK);
			    photo.finish();
			    Toast.makeText(photo.getBaseContext(), photo.getString(R.string.UtworzonoNowaGrafike), Toast.LENGTH_SHORT).show();
			    
			}
}
