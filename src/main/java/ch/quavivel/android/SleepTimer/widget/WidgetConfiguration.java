/*
 * Holds the settings of one widget: its id, an optional fixed minute count, and two flags. A
 * minute value of -1 means none was chosen; getMinutes(Context) then substitutes the minutes
 * stored in SleepTimerPreferences. The static getWidgetIds lists all instances of
 * SleepTimerWidgetProvider placed through AppWidgetManager.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.SleepTimerWidgetProvider;

public class WidgetConfiguration {
  private boolean mShouldChooseMinutes = false;
  private boolean mShouldStartPlayer = false;

  private int mId;
  /**
   * -1 marks "no custom minutes". Both getMinutes overloads read it.
   */
  private int mMinutes = -1;

  public WidgetConfiguration(int id) {
    mId = id;
  }

  public static int[] getWidgetIds(Context context) {
    ComponentName thisWidget = new ComponentName(context, SleepTimerWidgetProvider.class);
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    return manager.getAppWidgetIds(thisWidget);
  }
  public int getId() {
    return mId;
  }

  /**
   * Returns the raw value, including the -1 marker. The database stores it in that form.
   */
  public int getMinutes() {
    return mMinutes;
  }

  public int getMinutes(Context context) {
    if (mMinutes == -1) {
      // If no minutes were set, this returns the current preference value.
      return new SleepTimerPreferences(context).getMinutes();
    } else {
      return mMinutes;
    }
  }

  public void setMinutes(int minutes) {
    mMinutes = minutes;
  }

  public void setShouldChooseMinutes(boolean b) {
    mShouldChooseMinutes = b;
  }

  public void setShouldStartPlayer(boolean b) {
    mShouldStartPlayer = b;
  }

  public boolean shouldChooseMinutes() {
    return mShouldChooseMinutes;
  }

  public boolean shouldStartPlayer() {
    return mShouldStartPlayer;
  }
}
