/*
 * Reads and writes WidgetConfiguration rows in the widgets table through WidgetDbHelper. Callers
 * must call open before getConfiguration, save or delete, because the database field is only
 * assigned there, and call close afterwards. The static getConfig runs that whole open, read and
 * close sequence for a single lookup.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WidgetConfigurationSource {
  /**
   * cursorToWidget reads columns by position, so this order must match the indices used there.
   */
  private String[] allColumns = {"id", "minutes", "choose_min", "start_player"};

  private WidgetDbHelper dbHelper;
  private SQLiteDatabase database;

  public WidgetConfigurationSource(Context context) {
    dbHelper = new WidgetDbHelper(context);
  }

  private WidgetConfiguration cursorToWidget(Cursor cursor) {
    WidgetConfiguration widget = new WidgetConfiguration(cursor.getInt(0));
    widget.setMinutes(cursor.getInt(1));
    // Booleans are stored as integers, and any positive value reads back as true.
    widget.setShouldChooseMinutes(cursor.getInt(2) > 0);
    widget.setShouldStartPlayer(cursor.getInt(3) > 0);
    return widget;
  }

  public static WidgetConfiguration getConfig(Context applicationContext, int widgetId) {
    WidgetConfigurationSource source = new WidgetConfigurationSource(applicationContext);
    source.open();
    WidgetConfiguration configuration = source.getConfiguration(widgetId);
    source.close();
    return configuration;
  }

  public void close() {
    dbHelper.close();
  }

  public void delete(int id) {
    database.delete("widgets", "id = " + id, null);
  }

  public WidgetConfiguration getConfiguration(int id) {
    Cursor cursor = database.query("widgets", allColumns, "id = " + id, null, null, null, null);

    // If no row matches, the id has no saved configuration and the method returns null.
    if (!cursor.moveToFirst()) {
      // Unknown widget
      cursor.close();
      return null;
    }

    WidgetConfiguration widget = cursorToWidget(cursor);
    cursor.close();
    return widget;
  }

  public void open() {
    database = dbHelper.getWritableDatabase();
  }

  public void save(WidgetConfiguration widgetConfiguration) {
    ContentValues values = new ContentValues();
    values.put("id", widgetConfiguration.getId());
    values.put("minutes", widgetConfiguration.getMinutes());
    values.put("choose_min", widgetConfiguration.shouldChooseMinutes());
    values.put("start_player", widgetConfiguration.shouldStartPlayer());

    // This is an upsert: it updates the row with this id, and inserts a new row only when no row
    // was changed.
    int update = database.update("widgets", values, "id="+widgetConfiguration.getId(), null);

    if (update < 1) {
      database.insert("widgets", null, values);
    }
  }
}
