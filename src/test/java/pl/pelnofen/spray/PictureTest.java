/*
 * Covers the menu's picture screens: a camera photo or a picked file opened in the NowePhoto
 * preview, EXIF turning and scaling, the stamp grid and zoom screen, and saving, sharing and
 * wallpaper. Phone's shadows play the media store, the scanner and the wallpaper service, and
 * Phone.Gallery is installed as the media provider where a test needs gallery rows it can list and
 * delete. Photos are written as JPEG, so colours are compared with near rather than exactly. Each
 * screen is reached through openRow or Wall.open after the menu starts it, and its choice is
 * checked on the wall's pixels, the rendered picture or WallPaint's statics.
 */
package pl.pelnofen.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Photos, stamps and saving, each reached from MAIN's menu. The tests play the
 * camera app and the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {BitmapSurface.class, Phone.Images.class, Phone.Scanner.class, Phone.Wallpaper.class})
public class PictureTest extends FromTheMenu {
	// JPEG shifts colours slightly, so PHOTO is matched with near, not equality.
	private static final int PHOTO = Color.rgb(200, 30, 30);
	private ContentResolver resolver;

	@Before
	public void takeResolver() {
		resolver = menu.getContentResolver();
	}

	// A 120x80 photo of solid PHOTO.
	private static void writePhoto(OutputStream out) throws Exception {
		Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		writePhoto(photo, out);
	}

	// Quality 95; the stream is closed here, so callers hand it over.
	private static void writePhoto(Bitmap photo, OutputStream out) throws Exception {
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
	}

	// Returns the Uri the provider gives the new row, with no image data behind it yet.
	private Uri galleryRow(String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	// Summed channel difference under 20, alpha ignored: (200,30,30) against (195,35,28) gives
	// 5+5+2=12, which is near.
	private static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual)) < 20;
	}

	// Ids come back in ascending _id order.
	private List<Long> galleryIds() {
		List<Long> ids = new ArrayList<Long>();
		Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, null, null, "_id");
		while (c.moveToNext()) {
			ids.add(c.getLong(0));
		}
		c.close();
		return ids;
	}

	/**
	 * Plays the camera: it writes the photo to EXTRA_OUTPUT, adds its own gallery copies and answers OK;
	 * only the newest copy is deleted.
	 */
	private Activity takePhoto(int copies) throws Exception {
		// Phone.Gallery takes the media authority, so MediaStore Uris reach it; before.jpg is an
		// older row that must survive.
		Robolectric.setupContentProvider(Phone.Gallery.class, "media");
		galleryRow("before.jpg");
		// Row 2 starts the camera.
		menu.getListView().performItemClick(null, 2, 2);
		Intent camera = shadowOf(menu).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The EXTRA_OUTPUT Uri came from Phone.Scanner.scanFile, whose map gives back the file
		// behind it.
		File output = Phone.Scanner.files.get(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals("image.tmp", output.getName());
		writePhoto(new FileOutputStream(output));
		// The camera's own gallery copies come after the photo, so they hold the highest ids.
		for (int i = 0; i < copies; i++) {
			galleryRow("camera" + i + ".jpg");
		}
		List<Long> ids = galleryIds();
		// Hands RESULT_OK to the menu as the camera's answer; afterwards only the last id is gone,
		// so [1,2,3,4] becomes [1,2,3].
		shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(ids.subList(0, ids.size() - 1), galleryIds());
		return Wall.open(menu);
	}

	// TAK clears the earlier stroke, and the photo shows in the rendered picture at (160,50).
	@Test
	public void cameraPhotoCreatesANewWallWithThePhoto() throws Exception {
		wall.stroke(50, 100, 250, 100);
		Activity preview = takePhoto(2);
		assertEquals(NowePhoto.class, preview.getClass());
		preview.findViewById(R.id.NowaGrafika_TAK).performClick();
		Wall.idle();
		assertTrue(preview.isFinishing());
		assertEquals(0, Wall.pixel(150, 100));
		Bitmap picture = WallPaint.renderImage(false, null);
		assertTrue(near(PHOTO, picture.getPixel(160, 50)));
	}

	// NIE leaves stroke and background as they were; PODMIEN keeps the stroke but puts the photo
	// under it, seen at (160,300).
	@Test
	public void cameraPhotoReplaceKeepsTheDrawingAndCancelChangesNothing() throws Exception {
		wall.stroke(50, 100, 250, 100);
		int painted = Wall.pixel(150, 100);
		Activity cancel = takePhoto(1);
		cancel.findViewById(R.id.NowaGrafika_NIE).performClick();
		Wall.idle();
		assertEquals(painted, Wall.pixel(150, 100));
		assertEquals(WallPaint.getFillColor(), WallPaint.renderImage(false, null).getPixel(160, 300));

		Activity replace = takePhoto(1);
		replace.findViewById(R.id.NowaGrafika_PODMIEN).performClick();
		Wall.idle();
		assertEquals(painted, Wall.pixel(150, 100));
		assertTrue(near(PHOTO, WallPaint.renderImage(false, null).getPixel(160, 300)));
	}

	@Test
	public void pickedPhotoOpensThePreviewOnItsFile() throws Exception {
		Uri picked = galleryRow("picked.jpg");
		writePhoto(resolver.openOutputStream(picked));
		// Request code 100 carries the picked Uri to the menu.
		menu.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picked));
		Activity preview = Wall.open(menu);
		assertEquals(NowePhoto.class, preview.getClass());
		Bitmap shown = MainMenu.loadScaledPhoto(preview);
		assertTrue(near(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));

		// A file manager's provider has no DATA column, or no row: the Uri's own path names the file.
		File file = new File(menu.getCacheDir(), "managed.jpg");
		Bitmap blue = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		writePhoto(blue, new FileOutputStream(file));
		// The authority is filemanager and the Uri's path is the file's absolute path.
		Uri managed = Uri.parse("content://filemanager" + file.getAbsolutePath());
		for (String column : new String[] {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}) {
			RoboCursor rows = new RoboCursor();
			rows.setColumnNames(Arrays.asList(column));
			// Queries on that Uri now return this one-column cursor with no rows.
			shadowOf(resolver).setCursor(managed, rows);
			menu.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(managed));
			shown = MainMenu.loadScaledPhoto(Wall.open(menu));
			assertTrue(near(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
		}
	}

	/** A file manager hands over a 300x200 photo, a red disc of radius 60 at (80,100) on white, tagged. */
	private Bitmap pickTaggedPhoto(int orientation) throws Exception {
		// One file per orientation, so one call does not overwrite the next.
		File file = new File(menu.getCacheDir(), "tagged" + orientation + ".jpg");
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		Paint red = new Paint();
		red.setColor(PHOTO);
		new Canvas(photo).drawCircle(80, 100, 60, red);
		writePhoto(photo, new FileOutputStream(file));
		// The tag is added to the already encoded JPEG.
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
		exif.saveAttributes();
		// A file: Uri this time.
		menu.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return MainMenu.loadScaledPhoto(Wall.open(menu));
	}

	/** The bounds of the red disc. */
	private static Rect disc(Bitmap shown) {
		// Starts inverted, with right and bottom at 0, so the first red pixel sets it; the width
		// is then max x minus min x.
		Rect r = new Rect(shown.getWidth(), shown.getHeight(), 0, 0);
		for (int y = 0; y < shown.getHeight(); y++) {
			for (int x = 0; x < shown.getWidth(); x++) {
				if (near(PHOTO, shown.getPixel(x, y))) {
					r.union(x, y);
				}
			}
		}
		return r;
	}

	private static void assertNear(int expected, int actual) {
		// Allows 6 px either way.
		assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 6);
	}

	@Test
	public void photoIsTurnedAsItsExifSaysAndFillsTheScreenInProportion() throws Exception {
		// Turned by 90 the photo is 200x300, scaled by 1.6 to the 320 px width of the screen; the disc stays round.
		Bitmap turned = pickTaggedPhoto(ExifInterface.ORIENTATION_ROTATE_90);
		// After a quarter turn clockwise the centre (80,100) goes to (200-100, 80) = (100,80),
		// then times 1.6 to (160,128); the 120 px diameter becomes 192.
		assertEquals(320, turned.getWidth());
		assertEquals(480, turned.getHeight());
		Rect d = disc(turned);
		assertNear(160, d.centerX());
		assertNear(128, d.centerY());
		assertNear(192, d.width());
		assertNear(192, d.height());

		// Upright, it stays wide: scaled up until it fills the 470 px height.
		Bitmap upright = pickTaggedPhoto(ExifInterface.ORIENTATION_NORMAL);
		// k is about 470/200 = 2.35, so the width is near 705 and the centre near (188,235).
		float k = upright.getHeight() / 200f;
		assertNear(470, upright.getHeight());
		assertNear(Math.round(300 * k), upright.getWidth());
		d = disc(upright);
		assertNear(Math.round(80 * k), d.centerX());
		assertNear(Math.round(100 * k), d.centerY());
		assertNear(d.width(), d.height());

		// Turned by 270 the disc ends up low; by 180, at the right.
		d = disc(pickTaggedPhoto(ExifInterface.ORIENTATION_ROTATE_270));
		assertNear(160, d.centerX());
		assertNear(352, d.centerY());
		Bitmap half = pickTaggedPhoto(ExifInterface.ORIENTATION_ROTATE_180);
		d = disc(half);
		assertNear(half.getWidth() - Math.round(80 * k), d.centerX());
		assertNear(half.getHeight() - Math.round(100 * k), d.centerY());
	}

	private static Rect bounds(Activity stamp) {
		View zoom = stamp.findViewById(R.id.SZABLON);
		// The view is drawn once into a scratch bitmap before its drawable bounds are read; the
		// copy lets the test offset it without touching the view.
		zoom.draw(new Canvas(Bitmap.createBitmap(zoom.getWidth(), zoom.getHeight(), Bitmap.Config.ARGB_8888)));
		return new Rect(((Zoom) zoom).getDrawableBounds());
	}

	// Kept so a test can hand the stamp screen's result back to the grid.
	private Activity grid;

	private Activity chooseStamp(int position) {
		// Row 3 opens the grid of 33 stamps; the clicked position reaches the stamp screen as
		// POSITION.
		grid = openRow(3);
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(33, gridView.getAdapter().getCount());
		View thumbnail = gridView.getAdapter().getView(position, null, gridView);
		assertNotNull(((ImageView) thumbnail).getDrawable());
		gridView.performItemClick(thumbnail, position, 0);
		Activity stamp = Wall.open(grid);
		assertEquals(position, stamp.getIntent().getIntExtra("POSITION", -1));
		return stamp;
	}

	// One zoom in widens the stamp, and two outs leave it narrower than at start. A drag from
	// (100,100) to (130,80) moves it 30 right and 20 up, so the moved bounds equal the smaller
	// ones offset by (30,-20). OK shows the SET_2 panel, and TAK clears the wall and adds one
	// stamp at the moved rect.
	@Test
	public void stampZoomsDragsAndYesClearsTheWallThenStamps() {
		wall.stroke(50, 100, 250, 100);
		Activity stamp = chooseStamp(5);
		Rect start = bounds(stamp);
		stamp.findViewById(R.id.ZOOM_IN).performClick();
		Rect bigger = bounds(stamp);
		assertTrue(bigger.width() > start.width());
		stamp.findViewById(R.id.ZOOM_OUT).performClick();
		stamp.findViewById(R.id.ZOOM_OUT).performClick();
		Rect smaller = bounds(stamp);
		assertTrue(smaller.width() < start.width());
		View zoom = stamp.findViewById(R.id.SZABLON);
		zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 80, 0));
		Rect moved = bounds(stamp);
		smaller.offset(30, -20);
		assertEquals(smaller, moved);
		stamp.findViewById(R.id.OK).performClick();
		assertEquals(View.VISIBLE, stamp.findViewById(R.id.SET_2).getVisibility());
		stamp.findViewById(R.id.NowaGrafika_TAK).performClick();
		assertEquals(0, Wall.pixel(150, 100));
		assertEquals(1, WallPaint.stamps.size());
		assertEquals(moved, ((BitmapRectPair) WallPaint.stamps.get(0)).rect);
		assertTrue(stamp.isFinishing());
	}

	// NIE keeps the stroke yet still adds the stamp, with index 0 from position 0; passing results
	// from stamp to grid to menu closes each screen in turn.
	@Test
	public void stampNoKeepsTheDrawingAndEveryScreenClosesBackToTheWall() {
		wall.stroke(50, 100, 250, 100);
		Activity stamp = chooseStamp(0);
		bounds(stamp);
		stamp.findViewById(R.id.OK).performClick();
		stamp.findViewById(R.id.NowaGrafika_NIE).performClick();
		assertNotEquals(0, Wall.pixel(150, 100));
		assertEquals(1, WallPaint.stamps.size());
		assertEquals(0, WallPaint.stampIndex);
		Wall.returnResult(grid, stamp);
		assertTrue(grid.isFinishing());
		Wall.returnResult(menu, grid);
		assertBackOnTheWall();
	}

	/** The name a picture saved now starts with: day and month (counted from 1) and year. */
	private static String today() {
		Calendar now = Calendar.getInstance();
		// %02d pads, so the 5th of a month prints as 05.
		return String.format("SprayPainter_%02d_%02d_%d_", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
	}

	@Test
	public void saveWritesAJpegIntoTheGallery() throws Exception {
		int before = galleryIds().size();
		Activity save = openRow(5);
		assertNotNull(((ImageView) save.findViewById(R.id.Obrazek_do_zapisania)).getDrawable());
		// The prefix is taken before and after the click, so a save across midnight still matches.
		String day = today();
		save.findViewById(R.id.Zapisz_jako_obrazek).performClick();
		String dayAfter = today();
		assertEquals(before + 1, galleryIds().size());
		Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media.DISPLAY_NAME}, null, null, "_id DESC");
		c.moveToFirst();
		String name = c.getString(0);
		c.close();
		assertTrue(name, name.startsWith(day) || name.startsWith(dayAfter));
		assertEquals(save.getString(R.string.Zapisal), ShadowToast.getTextOfLatestToast());
		assertTrue(save.isFinishing());
	}

	@Test
	public void saveThatCannotBeWrittenSaysSo() {
		// Phone.Gallery keeps rows but no files, so opening a stream to write the image fails and
		// the screen stays open.
		Robolectric.setupContentProvider(Phone.Gallery.class, "media");
		Activity save = openRow(5);
		save.findViewById(R.id.Zapisz_jako_obrazek).performClick();
		assertEquals(save.getString(R.string.Nie_zapisal), ShadowToast.getTextOfLatestToast());
		assertFalse(save.isFinishing());
	}

	// Share saves first; the image behind EXTRA_STREAM decodes to the canvas width.
	@Test
	public void shareSavesThenSendsThatImage() throws Exception {
		Activity save = openRow(5);
		save.findViewById(R.id.PodzielSie).performClick();
		Intent send = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap saved = android.graphics.BitmapFactory.decodeStream(resolver.openInputStream(image));
		assertEquals(WallPaint.getCanvasBitmap().getWidth(), saved.getWidth());
	}

	@Test
	public void wallpaperIsTheRenderedPicture() {
		// Colour 7 becomes the wallpaper's pixel at (5,5), which Phone.Wallpaper keeps.
		WallPaint.selectColor(7);
		Activity save = openRow(5);
		save.findViewById(R.id.Ustaw_jako_tapeta).performClick();
		assertEquals(MenuGrafika.colors[7], Phone.Wallpaper.set.getPixel(5, 5));
		assertEquals(save.getString(R.string.WallpaperIsSet), ShadowToast.getTextOfLatestToast());
		assertTrue(save.isFinishing());
	}

	@Test
	public void backClosesTheSaveScreen() {
		Activity save = openRow(5);
		// Zapisz_Wroc only closes the screen.
		save.findViewById(R.id.Zapisz_Wroc).performClick();
		assertTrue(save.isFinishing());
	}
}
