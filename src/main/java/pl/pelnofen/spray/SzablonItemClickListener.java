/*
 * Handles a tap on a template cell. It takes the position from the cell's SzablonHolder tag
 * instead of the adapter argument and shows a toast. It then starts NowaGrafika2 for a result with
 * request code 3, passing the position as POSITION.
 */
package pl.pelnofen.spray;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class SzablonItemClickListener implements AdapterView.OnItemClickListener {

	final MenuSzablon szablon;
	
	 SzablonItemClickListener(MenuSzablon szablon)
	{
		this.szablon = szablon;
	}
	    
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SzablonHolder clicked = (SzablonHolder) view.getTag();
		position = clicked.position;
		Toast.makeText(szablon.getBaseContext(), szablon.getString(R.string.SzablonZmieniony), Toast.LENGTH_SHORT).show();
		 Intent i = new Intent(szablon, NowaGrafika2.class);
		 i.putExtra("POSITION", position);
		 szablon.startActivityForResult(i, 3);

		 
	}
}
