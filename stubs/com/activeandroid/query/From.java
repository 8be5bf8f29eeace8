// Stand-in for the ActiveAndroid ORM (not served by a registry): only the members this app calls, on real SQLite.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A select or delete on one model's table. Where clauses are joined with AND; their "?" places
 * take the given arguments as bound parameters, never as SQL text.
 */
public final class From<T extends Model> {
    private final Class<T> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();

    From(Class<T> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From<T> where(String clause, Object... arguments) {
        mWhere.append(mWhere.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        Collections.addAll(mArguments, arguments);
        return this;
    }

    /** The matching rows as model objects; a delete returns an empty list. */
    public List<T> execute() {
        return run("");
    }

    /** The first matching row, or null when none matches (a delete also returns null). */
    public T executeSingle() {
        List<T> rows = run(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> run(String limit) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = ActiveAndroid.getTableName(mType);
        if (mDelete) {
            db.execSQL("DELETE FROM " + table + mWhere, mArguments.toArray());
            return Collections.emptyList();
        }
        String[] arguments = new String[mArguments.size()];
        for (int i = 0; i < arguments.length; i++) {
            Object argument = mArguments.get(i);
            // SQLite compares these texts by the column's affinity, so "5" matches the INTEGER id 5.
            arguments[i] = argument == null ? null
                    : argument instanceof Boolean ? ((Boolean) argument ? "1" : "0") : argument.toString();
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + mWhere + limit, arguments)) {
            while (cursor.moveToNext()) {
                rows.add(ActiveAndroid.load(mType, cursor));
            }
        }
        return rows;
    }
}
