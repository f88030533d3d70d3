/*
 * Caches the swatch and name TextViews of one color row, so recycled rows skip view lookups.
 */
package pl.pelnofen.spray;

import android.widget.TextView;

final class ColorViewHolder {
final ColorAdapter adapter;
    TextView colorView;
    TextView textView;
    
    ColorViewHolder(ColorAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
