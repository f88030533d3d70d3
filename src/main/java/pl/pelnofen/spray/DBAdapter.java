/*
 * Keeps the app's drawing and sound settings in a single-row SQLite table of seven integer
 * columns. The inner helper creates the table with one row of defaults on first use, and drops and
 * recreates it when the schema version rises. Callers must open the adapter with openToWrite or
 * openToRead before getData or updateData, since both use the database handle that opening sets,
 * and call close when done.
 */
package pl.pelnofen.spray;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    public static final String KEY_BRUSH_SELECTED = "brush_selected";
    public static final String KEY_BRUSH_COLOR = "brush_color";
    public static final String KEY_BRUSH_ALPHA = "brush_alpha";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_WALL_BACKGROUND_COLOR = "wall_background_color";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_SOUND = "sound";
    private static final String TAG = "DBAdapter";
    private static final String DATABASE_NAME = "user17";
    private static final String DATABASE_TABLE = "data17";
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards the stored
     * settings and restores the defaults.
     */
    private static final int DATABASE_VERSION = 2;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private final Context context;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + DATABASE_TABLE + " ("
                    + KEY_BRUSH_SELECTED + " integer, " + KEY_BRUSH_COLOR
                    + " integer, " + KEY_BRUSH_ALPHA + " integer, " + KEY_PATTERN
                    + " integer, " + KEY_WALL_BACKGROUND_COLOR + " integer, " + KEY_TEMPLATE
                    + " integer, " + KEY_SOUND + " integer)");
            // Insert the single row with default values:
            ContentValues initialValues = new ContentValues();
            // Values are given as strings, but the integer column affinity makes SQLite store them
            // as integers, so a cursor's getInt reads back 1, 4 and so on.
            initialValues.put(KEY_BRUSH_SELECTED, "1");
            initialValues.put(KEY_BRUSH_COLOR, "4");
            initialValues.put(KEY_BRUSH_ALPHA, "2");
            initialValues.put(KEY_PATTERN, "1");
            initialValues.put(KEY_WALL_BACKGROUND_COLOR, "2");
            initialValues.put(KEY_TEMPLATE, "0");
            initialValues.put(KEY_SOUND, "1");
            Log.d(TAG, "oncreate DB " + db.insert(DATABASE_TABLE, null, initialValues));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion
                    + ", which will destroy all old data");
            // The drop must come before onCreate, because onCreate issues a plain create table
            // that would fail while the old table still exists.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }

    // open:
    public DBAdapter openToWrite() throws SQLException {
        // Replaces the shared handle that getData and updateData use, and returns this so a call
        // can be chained, for example new DBAdapter(ctx).openToWrite().
        db = dbHelper.getWritableDatabase();
        return this;
    }

    // open read only:
    public DBAdapter openToRead() throws SQLException {
        db = dbHelper.getReadableDatabase();
        return this;
    }

    // close:
    public void close() {
        dbHelper.close();
    }

    // return all data from DB:
    public Cursor getData() {
        // No selection is passed, so every row comes back; with only the row from onCreate, the
        // cursor holds one row with the columns in the order listed here.
        return db.query(DATABASE_TABLE,
                new String[]{KEY_BRUSH_SELECTED, KEY_BRUSH_COLOR, KEY_BRUSH_ALPHA, KEY_PATTERN, KEY_WALL_BACKGROUND_COLOR, KEY_TEMPLATE, KEY_SOUND}, null,
                null, null, null, null);
    }

    // update DB table:
    public int updateData(String brushSelected_, String brushColor_,
                          String brushAlpha_, String brushPattern_,
                          String wallBackgroundColor_,
                          String template_, String sound_) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_BRUSH_SELECTED, brushSelected_);
        initialValues.put(KEY_BRUSH_COLOR, brushColor_);
        initialValues.put(KEY_BRUSH_ALPHA, brushAlpha_);
        initialValues.put(KEY_PATTERN, brushPattern_);
        initialValues.put(KEY_WALL_BACKGROUND_COLOR, wallBackgroundColor_);
        initialValues.put(KEY_TEMPLATE, template_);
        initialValues.put(KEY_SOUND, sound_);
        // A null where clause overwrites every row, which fits the one-row table; the return value
        // is the number of rows changed, 1 in that case.
        return db.update(DATABASE_TABLE, initialValues, null, null);
    }
}
