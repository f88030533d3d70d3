/*
 * Runs the painting screen: the WallPaint view plus icon, brush and can menus, undo, eraser and
 * three alpha buttons, all routed through one onClick. At start it reads the single settings row,
 * pushes pattern, colour, brush, can and alpha into the wall, and registers a receiver for
 * ADD_WALL_PHOTO. Every brush, can or alpha choice rewrites the whole row through saveState, which
 * reads the static indexes here and the static fields of WallPaint. Each resume hides the menus,
 * noting which were open, and starts a SplashThread. A RESULT_OK from MainMenu ends the activity.
 */
package pl.pelnofen.spray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

/**
 * Ekran malowania: ściana (WallPaint) z menu ikon, pędzli i puszek.
 */
public class MAIN extends Activity implements View.OnClickListener {
	static Button undoButton;
	LinearLayout iconMenu, brushMenu, canMenu;
	/**
	 * Set in onResume from each menu's visibility just before all three are hidden.
	 */
	boolean iconMenuWasVisible, brushMenuWasVisible, canMenuWasVisible;

	/**
	 * Each brush sheet holds three frames side by side; the drip sheet too.
	 */
	private static final int[] brushSheets = {R.drawable.brush1, R.drawable.brush2, R.drawable.brush3};
	/**
	 * Parallel to brushSheets: button i picks sheet i.
	 */
	private static final int[] brushButtons = {R.id.brush0, R.id.brush1, R.id.brush2};
	/**
	 * Parallel to alphaButtons: alpha0 gives 64, alpha1 160, alpha2 255; alphaIndex picks the
	 * entry.
	 */
	private static final int[] alphaLevels = {64, 160, 255};
	private static final int[] alphaButtons = {R.id.alpha0, R.id.alpha1, R.id.alpha2};
	/**
	 * Static so the static saveState can read them; stored as columns 0 to 2 of the settings row.
	 */
	private static int brushIndex, canIndex, alphaIndex;
	/**
	 * Application context set in onCreate; saveState needs it, so it cannot run before the first
	 * onCreate.
	 */
	private static Context context;

	private WallPaint wallPaint;
	private PhotoReceiver photoReceiver;

	/**
	 * Writes the brush, can and alpha choices and the wall's pattern, colour, template and sound into
	 * the one settings row.
	 */
	static void saveState() {
		DBAdapter db = new DBAdapter(context).openToWrite();
		// The column order brush, can, alpha, background, colour, stamp, tool mode matches the
		// positions 0 to 6 that onCreate reads back.
		db.updateData(Integer.toString(brushIndex), Integer.toString(canIndex),
				Integer.toString(alphaIndex), Integer.toString(WallPaint.backgroundIndex),
				Integer.toString(WallPaint.colorIndex), Integer.toString(WallPaint.stampIndex),
				Integer.toString(WallPaint.toolMode));
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context, not the activity, goes into the static field, so the field does
		// not hold this activity.
		context = getApplicationContext();
		setContentView(R.layout.main);
		wallPaint = (WallPaint) findViewById(R.id.wallPaint);
		iconMenu = (LinearLayout) findViewById(R.id.iconMenu);
		brushMenu = (LinearLayout) findViewById(R.id.brushMenu);
		canMenu = (LinearLayout) findViewById(R.id.canMenu);
		undoButton = (Button) findViewById(R.id.undoButton);
		undoButton.setOnClickListener(this);
		findViewById(R.id.menuButton).setOnClickListener(this);
		findViewById(R.id.brushButton).setOnClickListener(this);
		findViewById(R.id.canButton).setOnClickListener(this);
		findViewById(R.id.eraser).setOnClickListener(this);
		for (int i = 0; i < 3; i++) {
			findViewById(brushButtons[i]).setOnClickListener(this);
			findViewById(alphaButtons[i]).setOnClickListener(this);
		}
		// Names pair with colours by index, so the array needs at least as many entries as
		// MenuGrafika.colors.
		String[] colorNames = getResources().getStringArray(R.array.colorsName);
		for (int i = 0; i < MenuGrafika.colors.length; i++) {
			Button can = new Button(this);
			int color = MenuGrafika.colors[i];
			can.setText(colorNames[i]);
			can.setBackgroundColor(color);
			// Light cans get black text: white sums to 765, above 384; a colour of (0,0,128) sums
			// to 128 and gets white text.
			can.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
			// The tag marks a can; onClick treats any tagged view as one and takes the colour
			// index from it.
			can.setTag(i);
			can.setOnClickListener(this);
			canMenu.addView(can);
		}
		((ToggleButton) findViewById(R.id.eraser)).setChecked(WallPaint.isCircleMode());

		// Every column is read before any select runs, since each select saves the whole row.
		DBAdapter db = new DBAdapter(this).openToRead();
		Cursor c = db.getData();
		// Only the first row is read; an empty table leaves no row for getInt.
		c.moveToFirst();
		brushIndex = c.getInt(0);
		canIndex = c.getInt(1);
		alphaIndex = c.getInt(2);
		WallPaint.backgroundIndex = c.getInt(3);
		WallPaint.colorIndex = c.getInt(4);
		WallPaint.stampIndex = c.getInt(5);
		WallPaint.toolMode = c.getInt(6);
		c.close();
		db.close();

		WallPaint.setMainActivity(this);
		WallPaint.selectBackground(WallPaint.backgroundIndex);
		WallPaint.selectColor(WallPaint.colorIndex);
		// applyBrush reads brushIndex and canIndex, so it must follow the reads above.
		applyBrush();
		wallPaint.setPaintAlpha(alphaLevels[alphaIndex]);

		photoReceiver = new PhotoReceiver(this);
		// Unregistered in onDestroy, so the receiver stays registered from here until then.
		registerReceiver(photoReceiver, new IntentFilter("ADD_WALL_PHOTO"));
	}

	/**
	 * Cuts the selected brush sheet and the drip sheet into frames in the can colour.
	 */
	private void applyBrush() {
		Paint paint = new Paint();
		// SRC_IN keeps each frame pixel's alpha and takes the can's colour, so a brush pixel at
		// alpha 128 becomes the can colour at alpha 128.
		paint.setColorFilter(new PorterDuffColorFilter(MenuGrafika.colors[canIndex], PorterDuff.Mode.SRC_IN));
		wallPaint.setFrames(colourFrames(brushSheets[brushIndex], paint), colourFrames(R.drawable.drip, paint));
	}

	/**
	 * Decodes the sheet, cuts frames a third of its width (rounded down) by its full height, and
	 * redraws each through the paint into a new ARGB_8888 bitmap that replaces it in the array.
	 */
	private Bitmap[] colourFrames(int sheetId, Paint paint) {
		Bitmap sheet = BitmapFactory.decodeResource(getResources(), sheetId);
		Bitmap[] frames = BitmapUtils.splitBitmap(sheet, sheet.getWidth() / 3, sheet.getHeight());
		for (int i = 0; i < frames.length; i++) {
			// A colour filter acts only while drawing, so each frame is drawn again to take the
			// can colour.
			Bitmap coloured = Bitmap.createBitmap(frames[i].getWidth(), frames[i].getHeight(), Bitmap.Config.ARGB_8888);
			new Canvas(coloured).drawBitmap(frames[i], 0, 0, paint);
			frames[i] = coloured;
		}
		return frames;
	}

	public void onClick(View v) {
		// Can clicks return here and skip the brush, alpha and switch checks.
		if (v.getTag() != null) {
			canIndex = (Integer) v.getTag();
			applyBrush();
			saveState();
			return;
		}
		// A brush or alpha match still falls into the switch below, which has no case for those
		// ids.
		for (int i = 0; i < 3; i++) {
			if (v.getId() == brushButtons[i]) {
				brushIndex = i;
				applyBrush();
				saveState();
			} else if (v.getId() == alphaButtons[i]) {
				alphaIndex = i;
				// Alpha changes only the paint; the frames are not cut again.
				wallPaint.setPaintAlpha(alphaLevels[i]);
				saveState();
			}
		}
		switch (v.getId()) {
			case R.id.menuButton:
				// The menu's answer arrives in onActivityResult.
				startActivityForResult(new Intent(this, MainMenu.class), 1);
				break;
			case R.id.undoButton:
				wallPaint.undo();
				break;
			case R.id.brushButton:
				// Opening one menu hides the other, so at most one of the two shows; a second
				// click on the same button closes it.
				canMenu.setVisibility(View.GONE);
				brushMenu.setVisibility(brushMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.canButton:
				brushMenu.setVisibility(View.GONE);
				canMenu.setVisibility(canMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.eraser:
				// The ToggleButton has already flipped when onClick runs, so isChecked is the new
				// state.
				WallPaint.setCircleMode(((ToggleButton) v).isChecked());
				break;
		}
	}

	/**
	 * MainMenu ends with RESULT_OK only on Exit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as RESULT_CANCELED from Back, keeps the wall; requestCode is not
		// checked.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * The menus hide while the wall comes back and SplashThread shows again those that were showing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Visibility is read before hiding; in the reverse order every flag would be false.
		iconMenuWasVisible = iconMenu.getVisibility() == View.VISIBLE;
		brushMenuWasVisible = brushMenu.getVisibility() == View.VISIBLE;
		canMenuWasVisible = canMenu.getVisibility() == View.VISIBLE;
		iconMenu.setVisibility(View.GONE);
		brushMenu.setVisibility(View.GONE);
		canMenu.setVisibility(View.GONE);
		// A new thread is started on every resume.
		new SplashThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(photoReceiver);
	}
}
