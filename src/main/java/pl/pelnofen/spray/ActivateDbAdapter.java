/*
 * Flips a stored activation flag: the constructor builds the helper, openWritable sets db, and
 * only after that may setActivated run, since db stays null until opened; close releases the
 * helper's connection.
 */
package pl.pelnofen.spray;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class ActivateDbAdapter
{

    private ActivateDbHelper helper;
    private SQLiteDatabase db;
    private final Context context;
    final LockActivity activity;
    public ActivateDbAdapter(LockActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        this.helper = new ActivateDbHelper(this, this.context);
    }

    public ActivateDbAdapter openWritable()
    {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        helper.close();
    }

    public int setActivated()
    {

        ContentValues values = new ContentValues();
        values.put("activate", 1);

        // With no where clause every row gets activate set to 1; the result is how many rows
        // changed.
        return db.update("activatetab", values, null, null);
    }
}
