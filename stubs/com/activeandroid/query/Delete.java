// Stand-in for the ActiveAndroid ORM (not served by a registry): only the members this app calls, on real SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query that deletes rows: new Delete().from(Type.class)[.where(...)].execute(). */
public final class Delete {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}
