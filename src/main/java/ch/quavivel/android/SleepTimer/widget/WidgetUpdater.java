/*
 * Redraws home-screen widgets. Each widget is rendered as one bitmap: a round background with the
 * minutes and a "MIN" label. The bitmap goes into a RemoteViews and gets a click broadcast to
 * WidgetBroadcastReceiver that carries the widget id. While the timer runs, the bitmap shows the
 * remaining minutes with a gradient shader. Otherwise it shows the widget's configured minutes or
 * the preference value. A widget with no saved configuration, zero size or missing provider info
 * is left unchanged.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import androidx.compose.ui.constants.FontPaths;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.view.GradientAnimationHelper;

public abstract class WidgetUpdater {
  private static PendingIntent createPendingIntent(Context context, WidgetConfiguration configuration) {
    Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
    intent.setAction("ch.quavivel.android.SleepTimer.widget.ACTION_START_STOP");
    intent.putExtra("extra_widget_id", configuration.getId());
    // Using the widget id as the request code keeps one PendingIntent per widget.
    // FLAG_UPDATE_CURRENT replaces the extras of any earlier one.
    return PendingIntent.getBroadcast(context, configuration.getId(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private static WidgetConfiguration getWidgetConfig(Context context, int widgetId) {
    WidgetConfigurationSource widgetConfigurationSource = new WidgetConfigurationSource(context);
    widgetConfigurationSource.open();
    WidgetConfiguration widgetConfiguration =
        widgetConfigurationSource.getConfiguration(widgetId);
    widgetConfigurationSource.close();
    return widgetConfiguration;
  }

  private static int[] getWidgetSizes(AppWidgetManager appWidgetManager, int widgetId) {
    int[] sizes = new int[] { 0, 0 };
    AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);

    // Both dimensions are twice the provider's minimum size, and the bitmap is drawn at this
    // scale.
    sizes[0] = info.minWidth * 2;
    sizes[1] = info.minHeight * 2;
    return sizes;
  }

  private static RemoteViews setUpRemoteView(Context context,
                                             WidgetConfiguration widgetConfiguration,
                                             int width, int height) {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

    // The bitmap is square, with its side equal to the smaller dimension. For example, 200 by 160
    // gives 160 px, a circle of radius 80, and a text unit of 32. The digits are then drawn at 112
    // px and the label at 32 px.
    int minDimension = Math.min(width, height);

    Bitmap bitmap = Bitmap.createBitmap(minDimension,
        minDimension,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bgPaint.setColor(0xAA000000);
    canvas.drawCircle(minDimension / 2,
        minDimension / 2,
        minDimension / 2,
        bgPaint);

    int textSizeUnit = minDimension / 5;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Typeface custom_font = Typeface.createFromAsset(context.getAssets(), FontPaths.timerFontPath);
    paint.setTypeface(custom_font);
    paint.setColor(context.getResources().getColor(R.color.timer_text_widget));
    paint.setTextSize((int)(textSizeUnit*3.5));

    Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setTypeface(custom_font);
    labelPaint.setColor(context.getResources().getColor(R.color.timer_text_label_widget));
    labelPaint.setTextSize(textSizeUnit);

    int displayedMinutes;

    if (SleepTimer.isRunning(context)) {
      Integer minutesRemaining = SleepTimer.getMinutesRemaining(context);
      if (minutesRemaining != null) {
        displayedMinutes = minutesRemaining;
      } else {
        // If the timer is running but reports no remaining minutes, the widget shows -1.
        displayedMinutes = -1;
      }
      // The shader is sized to the measured width of the digits and to the text size, so the
      // gradient spans the drawn number.
      Shader shader = GradientAnimationHelper.createStaticShader(paint.measureText(String.valueOf(displayedMinutes)), paint.getTextSize());
      paint.setShader(shader);
    } else {
      displayedMinutes = widgetConfiguration.getMinutes(context);
    }

    String minutesText =  String.valueOf(displayedMinutes);

    // Centres the digits vertically using the ascent and descent midpoint, then raises them by the
    // label's descent.
    int y = (int) (minDimension / 2 - (paint.descent() + paint.ascent()) / 2.0f - labelPaint.descent());
    int x = (int) (minDimension/2 - paint.measureText(minutesText)/2);
    // The ascent is negative, so subtracting it places the label one ascent below the digits'
    // baseline.
    int labelY = (int) (y - labelPaint.ascent());
    int labelX = (int) (minDimension/2 - labelPaint.measureText("MIN")/2);
    canvas.drawText(minutesText, x, y, paint);
    canvas.drawText("MIN", labelX, labelY, labelPaint);

    views.setImageViewBitmap(R.id.image, bitmap);
    views.setOnClickPendingIntent(R.id.image, createPendingIntent(context, widgetConfiguration));
    return views;
  }

  public static void updateAllWidgets(Context context) {
    // Runs once before any widget is redrawn, so every widget is drawn from the state after this
    // call.
    SleepTimer.ensureNotRunningInMinus(context);

    for (int widgetId : WidgetConfiguration.getWidgetIds(context)) {
      updateWidget(context, widgetId);
    }
  }

  public static void updateWidget(Context context, int widgetId) {
    WidgetConfiguration widgetConfiguration = getWidgetConfig(context, widgetId);

    // A widget with no stored configuration is skipped and keeps its current look.
    if (widgetConfiguration == null) { return; }

    try {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      int[] sizes = getWidgetSizes(appWidgetManager, widgetId);

      if (sizes[0] <= 0 || sizes[1] <= 0) {
        return;
      }

      RemoteViews remoteViews = setUpRemoteView(context, widgetConfiguration, sizes[0], sizes[1]);
      appWidgetManager.updateAppWidget(widgetId, remoteViews);
    } catch (NullPointerException ignored) {
    }
  }
}
