/*
 * Owns the user17 database at version 2. onCreate makes the data17 table with seven integer
 * columns and inserts one default row. onUpgrade drops and recreates the table, so any version
 * change discards saved settings and restores the defaults.
 */
package pl.pelnofen.spray;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;


final class BrushSettingsHelper extends SQLiteOpenHelper
{
    final BrushSettingsAdapter adapter;

    BrushSettingsHelper(BrushSettingsAdapter adapter, Context context)
    {
        super(context, "user17" , null, 2);
        this.adapter = adapter;
    }
 
     @Override
     public void onCreate(SQLiteDatabase db)
    {

         db.execSQL( "create table data17 (" +
        "brush_selected integer, brush_color integer, brush_alpha integer, pattern integer, wall_background_color integer, template integer, sound integer)");
         // Defaults are given as strings, and SQLite's integer column affinity stores them as
         // integers.
         ContentValues defaultSettings = new ContentValues();
        defaultSettings.put("brush_selected", "1");
        defaultSettings.put("brush_color", "4");
        defaultSettings.put("brush_alpha", "2");
        defaultSettings.put("pattern", "1");
        defaultSettings.put("wall_background_color", "2");
        defaultSettings.put("template", "0");
        defaultSettings.put("sound", "1");
       
        // The insert runs inside the log call, so the logged number is the new row id, or -1 if
        // the insert failed.
        Log.d("DBAdapter", "oncreate DB "+ db.insert ("data17", null, defaultSettings));

    }

     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to "
                 + newVersion + ", which will destroy all old data");
         db.execSQL("DROP TABLE IF EXISTS data17");
         onCreate(db);
     }

}
