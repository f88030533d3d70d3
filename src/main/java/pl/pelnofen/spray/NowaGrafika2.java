/*
 * Lets the user place a template over the current painting: the fill colour, the canvas bitmap and
 * a tiled background pattern are layered in the layout, and the template picked by the POSITION
 * extra loads into a Zoom view. OK swaps button set SET_1 for SET_2; the zoom buttons resize the
 * template. TAK resets WallPaint and then adds the stamp with the zoom view's bounds, NIE adds it
 * without the reset, and both finish with RESULT_OK.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class NowaGrafika2 extends Activity implements View.OnClickListener {
	private Bitmap bitmap;
	private Zoom zoomView;
	private int position;

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nowagrafika2);
		findViewById(R.id.TLO).setBackgroundColor(WallPaint.getFillColor());
		((ImageView) findViewById(R.id.PAINT)).setImageBitmap(WallPaint.getCanvasBitmap());
		// REPEAT on both axes tiles the pattern across the PATTERN view instead of stretching it.
		BitmapDrawable bg = new BitmapDrawable(getResources(), WallPaint.getBackgroundBitmap());
		bg.setTileModeX(Shader.TileMode.REPEAT);
		bg.setTileModeY(Shader.TileMode.REPEAT);
		findViewById(R.id.PATTERN).setBackgroundDrawable(bg);
		Intent intent = getIntent();
		// Defaults to 1 when the extra is absent; the value must fall within templateImages (0 to
		// 32) or the lookup below throws.
		position = intent.getIntExtra("POSITION", 1); 
		zoomView = (Zoom) findViewById(R.id.SZABLON);
		zoomView.setBitmap(BitmapFactory.decodeResource(getResources(), MenuSzablon.templateImages[position]));
		findViewById(R.id.OK).setOnClickListener(this);
		findViewById(R.id.ZOOM_OUT).setOnClickListener(this);
		findViewById(R.id.ZOOM_IN).setOnClickListener(this);
		findViewById(R.id.NowaGrafika_TAK).setOnClickListener(this);
		findViewById(R.id.NowaGrafika_NIE).setOnClickListener(this);
	}
	
	private void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
	
	public void onClick(View v) {
    	switch(v.getId()) {
	    	case R.id.NowaGrafika_TAK:
				// TAK differs from NIE only by this reset, which runs before the stamp is added,
				// and by the toast.
				WallPaint.reset();
				WallPaint.addStamp(position, zoomView.getDrawableBounds());
				finishWithResult();
				Toast.makeText(getBaseContext(), getString(R.string.UtworzonoNowaGrafike), Toast.LENGTH_SHORT).show();
	    		break;
	    	case R.id.NowaGrafika_NIE:
				WallPaint.addStamp(position, zoomView.getDrawableBounds());
				finishWithResult();
	    		break;
	    	case R.id.OK:
	    		findViewById(R.id.SET_1).setVisibility(View.GONE);
	    		findViewById(R.id.SET_2).setVisibility(View.VISIBLE);
	    		break;
	    	case R.id.ZOOM_OUT:
	    		zoomView.zoomOut();
	    		break;
	    	case R.id.ZOOM_IN:
	    		zoomView.zoomIn();
	    		break;
    	}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bitmap!=null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
