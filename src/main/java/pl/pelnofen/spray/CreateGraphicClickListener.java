/*
 * Click handler that clears the painting through WallPaint.reset, has the NowaGrafika screen
 * return its results, and then shows a short toast about the new graphic.
 */
package pl.pelnofen.spray;

import android.view.View;
import android.widget.Toast;

final class CreateGraphicClickListener implements View.OnClickListener{

	final NowaGrafika grafika;
	
	  CreateGraphicClickListener(NowaGrafika grafika)
	{
		this.grafika = grafika;
	}
		@Override
		public void onClick(View v) 
			{
			    WallPaint.reset();
			    grafika.returnResults();
			    Toast.makeText(grafika.getBaseContext(), grafika.getString(R.string.UtworzonoNowaGrafike), Toast.LENGTH_SHORT).show();
			    
			}
	
}
