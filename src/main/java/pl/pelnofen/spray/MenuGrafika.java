/*
 * Lists colour names; tapping a row passes its position to WallPaint.selectColor, shows a toast
 * and closes with RESULT_OK.
 */
package pl.pelnofen.spray;

import android.app.ListActivity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public class MenuGrafika extends ListActivity {
	String[] colorNames;
	/**
	 * Nine ARGB values, each with full alpha in the top byte.
	 */
	public static final int[] colors = new int[] {Color.BLACK, Color.WHITE, 0xFF4D2205, 0xFF660000, 0xFF430077, 0xFF313131, 0xFF001550, 0xFFFF9900, 0xFF265900};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listszablony);
		Resources res = getResources();
		colorNames = res.getStringArray(R.array.colorsName);
		setListAdapter(new ColorAdapter(this, this));
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		Toast.makeText(getBaseContext(), getString(R.string.KolorTlaZmieniony), Toast.LENGTH_SHORT).show();
		WallPaint.selectColor(position);
		// RESULT_OK is what makes MainMenu, which started this under request 3, close as well.
		setResult(RESULT_OK);
		finish();
	}
}
