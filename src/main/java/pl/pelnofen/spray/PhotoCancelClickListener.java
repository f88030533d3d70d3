/*
 * Click handler that broadcasts the held intent without adding the PHOTO extra, marks the
 * NowePhoto activity canceled and finishes it, so a PhotoReceiver that gets the broadcast skips
 * loading a photo.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PhotoCancelClickListener implements View.OnClickListener{

	final NowePhoto photo;
	final Intent intent;
	
	  PhotoCancelClickListener(NowePhoto photo, Intent intent)
	{
		  this.photo = photo;
		  this.intent = intent;
	}
		@Override
		public void onClick(View v) 
			{
			    photo.sendBroadcast(intent);
			    photo.setResult(Activity.RESULT_CANCELED);
			    photo.finish();   
			          
			}
}
