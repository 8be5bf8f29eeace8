/*
 * Creates and versions the SQLite file behind WidgetConfigurationSource. It creates a single
 * widgets table keyed by the widget id.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WidgetDbHelper extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;

  public WidgetDbHelper(Context context) {
    super(context, "widgets.db", null, DATABASE_VERSION);
  }

  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table widgets(id integer primary key, minutes integer,"
        + " choose_min boolean default 0, start_player boolean default 0);");
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(WidgetDbHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to " + newVersion
            + ", which will destroy all old data");
    // On a version change, the table is dropped and recreated, so every saved widget configuration
    // is lost.
    db.execSQL("DROP TABLE IF EXISTS widgets");
    onCreate(db);
  }
}
