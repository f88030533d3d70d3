/*
 * Shows the informacje layout as a full screen with no title bar.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Informacje extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.informacje);
	}
}
