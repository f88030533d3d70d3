package pl.pelnofen.spray;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Parts of a phone that Robolectric on SDK 35 lacks, played for the tests.
 */
final class Phone {

	/** The media store decodes the image at the Uri (Robolectric's gives a blank bitmap). */
	@Implements(MediaStore.Images.Media.class)
	public static class Images {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	/**
	 * The media scanner, asked when a file: Uri goes to the camera, gives the file a content Uri; the
	 * camera writes through that Uri into the file.
	 */
	@Implements(MediaStore.class)
	public static class Scanner extends ShadowMediaStore {
		static final Map<Uri, File> files = new HashMap<Uri, File>();

		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			Uri uri = Uri.parse("content://media/external/file/" + (1000 + files.size()));
			files.put(uri, file);
			return uri;
		}
	}

	/** The wallpaper service keeps the bitmap it is given (Robolectric's shadow fails to load on SDK 35). */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		static Bitmap set;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
			set = bitmap;
			return 1;
		}
	}

	/**
	 * A gallery that takes a where clause on the whole collection, as the phone's media store does
	 * (Robolectric's deletes single-item Uris only); it holds rows, no files.
	 */
	public static class Gallery extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, _display_name text, mime_type text, _data text, datetaken integer, _size integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			return db.query("images", columns, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete("images", selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update("images", values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}
}
