/*
 * Builds a background pattern list of labels and thumbnails through SimpleAdapter; a tap passes
 * the row position to WallPaint.selectBackground, shows a toast and returns RESULT_OK.
 */
package pl.pelnofen.spray;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuTlo extends ListActivity {
	public static int [] backgroundPatterns = {R.drawable.pattern0, R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern4};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listszablony);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		int patternsCount = backgroundPatterns.length;
		for(int i=0; i<patternsCount; ++i) {
			item = new HashMap<String, Object>();
			// Row 0 gets the Brak string; each later row gets the Wzor string followed by its
			// index, e.g. row 3 ends in "3".
			item.put("line", i==0 ? getString(R.string.Brak) : getString(R.string.Wzor) + i);
			item.put("img", backgroundPatterns[i]);
			items.add(item);
		}
		// The keys "line" and "img" bind, in the same order, to the text1 and img views of each
		// row.
		setListAdapter(new SimpleAdapter(this, items,
                R.layout.list_item_w_image,
				new String[] {"line", "img"},
				new int[] {R.id.text1, R.id.img}
	    ));
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		Toast.makeText(getBaseContext(), getString(R.string.WzorZmieniony), Toast.LENGTH_SHORT).show();
		WallPaint.selectBackground(position);
		setResult(RESULT_OK);
		finish();
	}
}
