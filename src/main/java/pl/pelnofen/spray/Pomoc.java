/*
 * Shows the pomoc layout with no title bar.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Pomoc extends Activity {

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pomoc);
	}
}
