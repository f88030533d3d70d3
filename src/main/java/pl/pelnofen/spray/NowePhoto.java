/*
 * Loads the photo from MainMenu's static file through loadScaledPhoto, composes it with
 * WallPaint.renderImage and shows the result. The three buttons get listener objects that receive
 * this activity and one shared Intent. The composed bitmap is recycled in onDestroy.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

public class NowePhoto extends Activity {
	private Bitmap photo;
	private Bitmap composedBitmap;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nowephoto);
		
		// photo can be null when loading fails; it is passed to renderImage unchanged.
		photo = MainMenu.loadScaledPhoto(NowePhoto.this);
		composedBitmap = WallPaint.renderImage(false, photo);
		if(composedBitmap!=null) {
			((ImageView) findViewById(R.id.Obrazek_do_zapisania)).setImageBitmap(composedBitmap);
		}
		// The three button listeners share this one Intent with the action "ADD_WALL_PHOTO".
		Intent intent = new Intent();
		intent.setAction("ADD_WALL_PHOTO");
		findViewById(R.id.NowaGrafika_TAK).setOnClickListener(new PhotoCreateClickListener(this, intent));
		findViewById(R.id.NowaGrafika_PODMIEN).setOnClickListener(new PhotoNoWallpaperClickListener(this, intent));
		findViewById(R.id.NowaGrafika_NIE).setOnClickListener(new PhotoCancelClickListener(this, intent));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(composedBitmap!=null) {
			composedBitmap.recycle();
			composedBitmap = null;
		}
	}
}
