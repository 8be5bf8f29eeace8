/*
 * Turns a widget tap into a timer start when the widget is set to ask for the duration. It loads
 * the widget's stored configuration, opens the minute chooser pre-filled with the saved minutes,
 * and waits for its result. The chosen minutes are then saved back to the configuration before the
 * sleep timer starts, so the next tap offers the same value.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.ActivityBase;
import ch.quavivel.android.SleepTimer.ActivityChooseMinutes;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;

public class ActivityStart extends ActivityBase {
	
	private WidgetConfiguration mConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Falls back to -1 when the launching intent carries no widget id.
		int wid = getIntent().getIntExtra(WidgetBroadcastReceiver.EXTRA_WIDGET_ID, -1);
		mConfig = WidgetConfigurationSource.getConfig(this, wid);
		// With no configuration there are no saved minutes to offer and nothing to save later, so
		// the activity reports the error and ends at once.
		if(mConfig ==null) {
			Toast.makeText(this, R.string.widget_not_found_error, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		Intent i = new Intent(this, ActivityChooseMinutes.class);
		i.putExtra("minutes", mConfig.getMinutes(this));
		startActivityForResult(i, 0);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser returns no "minutes" extra, which skips saving and starting, but the
		// activity still finishes.
		if(data != null && data.hasExtra("minutes")){
			WidgetConfigurationSource  cfgSource = new WidgetConfigurationSource(this);
			cfgSource.open();
			int minutes = data.getIntExtra("minutes", mConfig.getMinutes(this));
			mConfig.setMinutes(minutes);
			// The configuration is written before the timer starts.
			cfgSource.save(mConfig);
			cfgSource.close();
			SleepTimer.start(this, minutes, mConfig.shouldStartPlayer());
		}
		finish();
	}

}
