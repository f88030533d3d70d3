/*
 * Caches a menu row's label and icon views, so recycled rows skip view lookups.
 */
package pl.pelnofen.spray;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
final MenuAdapter adapter;
    TextView name;
    ImageView icon;
    
    MenuViewHolder(MenuAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
