/*
 * Click handler that leaves the NowaGrafika screen through returnResults and does not reset the
 * painting.
 */
package pl.pelnofen.spray;

import android.view.View;

final class GraphicCancelClickListener implements View.OnClickListener {

	final NowaGrafika grafika;
	
	 GraphicCancelClickListener(NowaGrafika grafika)
	{
		this.grafika = grafika;
	}
	
	@Override
	public void onClick(View v) 
	{
	    grafika.returnResults();
	}
	
}
