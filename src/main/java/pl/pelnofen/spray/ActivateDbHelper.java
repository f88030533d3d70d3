/*
 * Owns the activatedb database at version 1, with one table holding a single activate column.
 * onCreate seeds one row set to 0, and onUpgrade drops and rebuilds the table, so any version
 * change returns the flag to 0.
 */
package pl.pelnofen.spray;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


final class ActivateDbHelper extends SQLiteOpenHelper{
    final ActivateDbAdapter adapter;

    ActivateDbHelper(ActivateDbAdapter adapter, Context context)
    {
        super(context, "activatedb", null, 1);
        this.adapter = adapter;
    }
 
     @Override
     public void onCreate(SQLiteDatabase db)
    {
         db.execSQL( "create table activatetab ("+
        "activate integer)"); 
         
         ContentValues values = new ContentValues();
         values.put("activate", 0);
         
         // This seeded row is what the adapter's update changes; with no row present that update
         // would change nothing.
         db.insert("activatetab", null, values);

    }

     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         db.execSQL("DROP TABLE IF EXISTS activatetab");
         onCreate(db);
     }

}
