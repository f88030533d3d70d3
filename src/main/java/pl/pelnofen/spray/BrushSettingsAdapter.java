/*
 * Reads and writes one row of brush and wall settings in the data17 table through
 * BrushSettingsHelper. openWritable or openReadable must be called first to set db.
 * saveBrushSettings then overwrites the seven values, and loadBrushSettings returns a cursor over
 * the same seven columns; close releases the helper.
 */
package pl.pelnofen.spray;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class BrushSettingsAdapter
{

    private BrushSettingsHelper helper;
    private SQLiteDatabase db;
    private final Context context;

    public BrushSettingsAdapter(Context context)
    {

        this.context = context;
        this.helper = new BrushSettingsHelper(this, this.context);
    }

    public int saveBrushSettings(String brushSelected, String brushColor, String brushAlpha, String pattern,
                                  String wallBackgroundColor, String template, String sound)
    {

        ContentValues values = new ContentValues();
        values.put("brush_selected", brushSelected);
        values.put("brush_color", brushColor);
        values.put("brush_alpha", brushAlpha);
        values.put("pattern", pattern);
        values.put("wall_background_color", wallBackgroundColor);
        values.put("template", template);
        values.put("sound", sound);

        // No where clause means every row is overwritten; the helper seeds one row, so the
        // returned count is normally 1.
        return db.update("data17", values, null, null);
    }

    public BrushSettingsAdapter openWritable()
    {
        this.db = helper.getWritableDatabase();
        return this;
    }

    public BrushSettingsAdapter openReadable()
    {
        this.db = helper.getReadableDatabase();
        return this;
    }

    public void close()
    {
        helper.close();
    }

    public Cursor loadBrushSettings()
    {

        // The column order here fixes the cursor's indexes 0 to 6, so readers that go by index
        // depend on it.
        return db.query("data17", new String[]
        {
            "brush_selected", "brush_color", "brush_alpha", "pattern",
            "wall_background_color", "template", "sound"
        }, null, null, null, null, null);
    }
}
