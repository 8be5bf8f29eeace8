// Stand-in for the ActiveAndroid ORM (not served by a registry): only the members this app calls, on real SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * One row of the table named by the subclass's @Table. The id is transient so that Gson, which
 * also builds these objects from server answers, neither reads nor writes it.
 */
public abstract class Model {
    transient Long mId;

    /** The row id, or null while the object has not been saved. */
    public final Long getId() {
        return mId;
    }

    /** Inserts the object as a new row, or replaces its row when it already has an id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                ActiveAndroid.putValue(values, ActiveAndroid.columnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId != null) {
            values.put("Id", mId);
        }
        String table = ActiveAndroid.getTableName(getClass());
        long id = ActiveAndroid.getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            throw new SQLException("Could not save a row of " + table);
        }
        mId = id;
        return mId;
    }
}
