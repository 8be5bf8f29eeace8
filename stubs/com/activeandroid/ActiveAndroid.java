// Stand-in for the ActiveAndroid ORM (not served by a registry): only the members this app calls, on real SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's database and keeps one table per model class, made from the class's @Table and
 * @Column annotations plus an "Id" primary key. The public static helpers below are shared with
 * Model and the query classes.
 */
public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";
    private static final String ID = "Id";

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /** Opens the database and creates the tables of the configured model classes that are missing. */
    public static synchronized void initialize(Configuration configuration) {
        // Calling initialize again closes and reopens the database here, whereas ActiveAndroid
        // ignores a second call.
        dispose();
        final List<Class<? extends Model>> models = configuration.mModelClasses;
        // The name and version are fixed here, while ActiveAndroid reads them from the manifest's
        // meta-data and only falls back to this name.
        sHelper = new SQLiteOpenHelper(configuration.mContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made in onOpen, which also runs right after onCreate.
            }

            // Tables are created on every open and onUpgrade does nothing, so the SQL migration
            // scripts that ActiveAndroid runs from assets are never applied.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<? extends Model> model : models) {
                    db.execSQL(createTableSql(model));
                }
            }
        };
        sHelper.getWritableDatabase();
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        // A class without @Table throws here, while ActiveAndroid falls back to the class's simple
        // name.
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        return table.name();
    }

    /** The model's @Column fields, its own and those of its model superclasses. */
    static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName(type)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumnFields(type)) {
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        // Only these types are mapped; ActiveAndroid also stores enums, Model references and types
        // with a registered serializer, which throw here.
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }

    /** Puts one field value into the row, as the SQLite type that sqlType chose for it. */
    static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            throw new IllegalArgumentException("Unsupported column value " + value.getClass().getName());
        }
    }

    /** Makes a model instance from the cursor's current row, setting its id and every @Column field. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field field : getColumnFields(type)) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, readValue(cursor, index, field.getType()));
                } else if (index >= 0 && !field.getType().isPrimitive()) {
                    field.set(model, null);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }
}
