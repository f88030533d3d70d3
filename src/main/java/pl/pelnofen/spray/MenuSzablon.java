/*
 * Shows the template drawables in a grid whose column width depends on the screen, with taps
 * handled by SzablonItemClickListener. If a child started under request 3 returns OK, this screen
 * also finishes with OK, passing the result up.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.GridView;

public class MenuSzablon extends Activity {
	/**
	 * 33 entries ordered from s33 down to s1, so index 0 is s33; NowaGrafika2 indexes this array
	 * by its POSITION extra.
	 */
	public static int[] templateImages = new int[] {
		R.drawable.s33, R.drawable.s32,
		R.drawable.s31, R.drawable.s30, R.drawable.s29, R.drawable.s28, R.drawable.s27, R.drawable.s26,
		R.drawable.s25, R.drawable.s24, R.drawable.s23, R.drawable.s22, R.drawable.s21, R.drawable.s20,
		R.drawable.s19, R.drawable.s18, R.drawable.s17, R.drawable.s16, R.drawable.s15, R.drawable.s14,
		R.drawable.s13, R.drawable.s12, R.drawable.s11, R.drawable.s10, R.drawable.s9, R.drawable.s8,
		R.drawable.s7, R.drawable.s6, R.drawable.s5, R.drawable.s4, R.drawable.s3, R.drawable.s2,
		R.drawable.s1
	};
	int columnWidth;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(resultCode == RESULT_OK) {
	    	switch(requestCode) {
	            case 3:
	        		setResult(RESULT_OK);
	        		finish();
	    	    	break;
	    	}
    	}
    }
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listszablony_grid);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new SzablonAdapter(this, this));
		gridView.setOnItemClickListener(new SzablonItemClickListener(this));
		Display disp = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int dispWidth = disp.getWidth();
        // Four fifths of the display width split over three columns, capped at 160 px. Example:
        // 720 wide gives (720-144)/3 = 192, so 160; 480 wide gives 128.
        columnWidth = Math.min(160, (dispWidth - dispWidth / 5) / 3);
		gridView.setColumnWidth(columnWidth);
	}
}
