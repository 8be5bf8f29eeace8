/*
 * Reacts to home-screen widget lifecycle events: it redraws widgets through WidgetUpdater when the
 * system asks for an update or when a widget's size options change, and removes stored per-widget
 * configuration when widgets are deleted. It keeps no state of its own; each callback works only
 * on the ids it is given.
 */
package ch.quavivel.android.SleepTimer;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import ch.quavivel.android.SleepTimer.widget.WidgetConfigurationSource;
import ch.quavivel.android.SleepTimer.widget.WidgetUpdater;

/**
 * AppWidgetProvider for the sleep timer widgets.
 */
public class SleepTimerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each id is redrawn on its own; an empty array leaves every widget untouched.
        for (int i : appWidgetIds) {
            WidgetUpdater.updateWidget(context, i);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        WidgetConfigurationSource dataSource = new WidgetConfigurationSource(context);
        // Opened once for the whole batch of ids rather than once per id, and closed only after
        // the loop.
        dataSource.open();
        for (int id : appWidgetIds) {
            dataSource.delete(id);
        }
        dataSource.close();
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        WidgetUpdater.updateWidget(context, appWidgetId);
    }
}
