/*
 * Shows the image from WallPaint.renderImage(false, null) and gives the two buttons listener
 * objects built with this activity; returnResults closes with RESULT_OK. The preview bitmap is
 * recycled in onDestroy.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

public class NowaGrafika extends Activity {
	private Bitmap preview;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nowagrafika);
		
		preview = WallPaint.renderImage(false, null);
		// A null render leaves the image view as the layout defines it.
		if(preview!=null) {
			((ImageView) findViewById(R.id.Obrazek_do_zapisania)).setImageBitmap(preview);
		}
		findViewById(R.id.NowaGrafika_TAK).setOnClickListener(new CreateGraphicClickListener(this));
		findViewById(R.id.NowaGrafika_NIE).setOnClickListener(new GraphicCancelClickListener(this));
	}
	
	void returnResults() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(preview!=null) {
			preview.recycle();
			preview = null;
		}
	}
}
