/*
 * Configuration screen shown when a widget is placed. onCreate reads the widget id from the launch
 * extras, sets up the checkboxes, and fills the time setter with the minutes saved in preferences.
 * Tapping OK builds a WidgetConfiguration, stores it through WidgetConfigurationSource, redraws
 * that widget and returns RESULT_OK with the id. If the app is not paid, the unlock screen opens
 * instead and this activity finishes.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ch.quavivel.android.SleepTimer.ActivityBase;
import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.UnlockTools;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;

public class ActivityConfigure extends ActivityBase
    implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

  private int mAppWidgetId;
  private CheckBox mCheckMinutes;
  private CheckBox mCheckStartPlayer;
  private CheckBox mCheckCustomMin;
  private TimeSetterView mTimeSetter;

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only the custom-minutes checkbox uses this listener, so the time setter is visible only
    // while that box is ticked.
    mTimeSetter.setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }

  public void onClick(View v) {
    WidgetConfiguration widgetConfiguration = new WidgetConfiguration(mAppWidgetId);
    widgetConfiguration.setShouldChooseMinutes(mCheckMinutes.isChecked());
    widgetConfiguration.setShouldStartPlayer(mCheckStartPlayer.isChecked());

    // When the box is unticked, minutes stay at -1, and WidgetConfiguration.getMinutes(Context)
    // later falls back to the preference value.
    if (mCheckCustomMin.isChecked()) {
      widgetConfiguration.setMinutes(mTimeSetter.getMinutes());
    }

    WidgetConfigurationSource widgetConfigurationSource = new WidgetConfigurationSource(this);
    widgetConfigurationSource.open();
    widgetConfigurationSource.save(widgetConfiguration);
    widgetConfigurationSource.close();

    WidgetUpdater.updateWidget(this, mAppWidgetId);

    // The widget host expects RESULT_OK with EXTRA_APPWIDGET_ID to confirm the widget placement.
    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
    setResult(RESULT_OK, resultValue);
    finish();

    AnalyticsHelper.trackWidgetPlaced();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_widget_configuration);

    final Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // If there are no extras, mAppWidgetId keeps its default of 0.
      mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
          AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    mCheckCustomMin = findViewById(R.id.checkbox_use_custom_minutes);
    mCheckCustomMin.setOnCheckedChangeListener(this);

    mTimeSetter = findViewById(R.id.timer);
    mTimeSetter.setMinutes(new SleepTimerPreferences(this).getMinutes());

    mCheckMinutes = findViewById(R.id.checkbox_set_minutes);
    mCheckStartPlayer = findViewById(R.id.checkbox_start_music_player);
    findViewById(R.id.button_ok).setOnClickListener(this);

    if (!UnlockTools.isAppPaid(this)) {
      UnlockTools.openUnlockActivity(this);
      finish();
    }
  }
}
