/*
 * Supplies the main menu list, with one row per entry of the menu's menuOptions, each showing a
 * label and an icon. Rows are recycled through a MenuViewHolder kept in the view tag. getView
 * picks each icon by position: positions 0, 1 and 4 reflect the current WallPaint background,
 * color and stamp, and the others show fixed drawables.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class MenuAdapter extends BaseAdapter {

    final MainMenu menu;
    private final LayoutInflater inflater;

    public MenuAdapter(MainMenu menu, Context aContext) {
        this.menu = menu;
        inflater = LayoutInflater.from(aContext);
    }
    
    @Override
    public int getCount() {
     return menu.menuOptions.length;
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
    	 MenuViewHolder holder;
       // Only the first use of a row inflates it; reused rows get their cached views back from the
       // tag.
       if(convertView == null) {
          convertView = inflater.inflate(R.layout.list_item, null);
          
          holder = new MenuViewHolder(this);      
          
          holder.icon = (ImageView)convertView.findViewById(R.id.IMAGEVIEW_menu_icon);
          
           holder.name = (TextView)convertView.findViewById(R.id.TEXTVIEW_menu_option_name);
          convertView.setTag(holder);
       }
       else {
          holder = (MenuViewHolder)convertView.getTag();
       }
       
       holder.name.setText(menu.menuOptions[position]);
       
    
        
       // Each case sets both image and background because a recycled view may still carry another
       // position's icon; positions beyond 10 match no case and keep whatever the reused view
       // showed.
       switch(position){
       case 0:
    	   // Background index 0 clears the image and leaves a plain gray square; any other index
    	   // shows that pattern resource on gray.
    	   holder.icon.setImageResource(WallPaint.backgroundIndex == 0 ? 0 : MenuTlo.backgroundPatterns[WallPaint.backgroundIndex]);
    	   holder.icon.setBackgroundColor(0xff909090);
    	   break;
       case 1:
    	   // The icon becomes a solid swatch of the current brush color, and any earlier image is
    	   // removed.
    	   holder.icon.setBackgroundColor(MenuGrafika.colors[WallPaint.colorIndex]);
    	   holder.icon.setImageResource(0);
    	   break;
       case 2:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   // setBackgroundResource(0) replaces the black color just set with no background, so
    	   // these icons end up with no background drawable behind the image.
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i3);
    	   break;
       case 3:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i11);
    	   break;
       case 4:
    	   // Stamp index 0 shows no image; any other index shows that template image on gray, in
    	   // the same way as the background case.
    	   holder.icon.setImageResource(WallPaint.stampIndex == 0 ? 0 : MenuSzablon.templateImages[WallPaint.stampIndex]);
    	   holder.icon.setBackgroundColor(0xff909090);
    	   break;
       case 5:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i5);
    	   break;
       case 6:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i6);
    	   break;
       case 7:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i7);
    	   break;
       case 8:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i8);
    	   break;
       case 9:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i9);
    	   break;
       case 10:
    	   holder.icon.setBackgroundColor(0xff000000);
    	   holder.icon.setBackgroundResource(0);
    	   holder.icon.setImageResource(R.drawable.i10);
    	   break;
       }
       
       
       return convertView;
    }
}
