/*
 * Feeds a list with one row per entry of MenuGrafika.colors, each row showing a swatch of that
 * color beside the matching name from the grafika's colorNames. Rows are recycled through a
 * ColorViewHolder kept in the view tag. The item and its id are both just the position.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class ColorAdapter extends BaseAdapter {

	final MenuGrafika grafika;
    private final LayoutInflater inflater;

    public ColorAdapter(MenuGrafika grafika, Context aContext) {
        this.grafika = grafika;
        inflater = LayoutInflater.from(aContext);
    }
    
    @Override
    public int getCount() {
     return MenuGrafika.colors.length;
     }

    @Override
    public Object getItem(int position) {
     return position;
    }

    @Override
    public long getItemId(int position) {
     return position;
    }

    @Override
     public View getView(int position, View convertView, ViewGroup parent) {
    	 ColorViewHolder holder;
       // Only a new row inflates the layout and caches both TextViews; reused rows fetch the
       // holder from the tag and skip findViewById.
       if(convertView == null) {
          convertView = inflater.inflate(R.layout.list_item_w_color, null);
          
          holder = new ColorViewHolder(this);      
          
          holder.colorView = (TextView)convertView.findViewById(R.id.color);
          
           holder.textView = (TextView)convertView.findViewById(R.id.textColor);
          convertView.setTag(holder);
       }
       else {
          holder = (ColorViewHolder)convertView.getTag();
       }
       
       // colorNames must be at least as long as colors, since position runs up to colors.length -
       // 1.
       holder.colorView.setBackgroundColor(MenuGrafika.colors[position]);
       holder.textView.setText(grafika.colorNames[position]);
       
       return convertView;
    }
}
