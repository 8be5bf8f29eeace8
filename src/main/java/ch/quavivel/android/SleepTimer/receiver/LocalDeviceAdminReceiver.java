/*
 * Reacts to device-admin state changes by posting an event with the new state on the application's
 * bus. On disable it also turns off the screen-off option of the saved on-sleep setting.
 */
package ch.quavivel.android.SleepTimer.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerApplication;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.event.OnDeviceAdminStateChangedEvent;

public class LocalDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        sendDeviceAdminStateChangedEvent(context, true);
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        // The returned text is what the system shows the user before confirming deactivation.
        return context.getString(R.string.device_admin_receiver_status_disable_warning);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        // Reads, edits and writes back the whole on-sleep setting so only turnScreenOff changes.
        // It is saved before the event is posted, so subscribers that reread preferences already
        // see it off.
        SleepTimerPreferences preferences = new SleepTimerPreferences(context);
        SleepTimerPreferences.OnSleepSetting onSleepSetting = preferences.getOnSleepSetting();
        onSleepSetting.turnScreenOff = false;
        preferences.setOnSleepSetting(onSleepSetting);
        sendDeviceAdminStateChangedEvent(context, false);
    }

    private void sendDeviceAdminStateChangedEvent(Context context, boolean isAdminEnabled) {
        ((SleepTimerApplication) context.getApplicationContext()).getBus().post(
                new OnDeviceAdminStateChangedEvent(isAdminEnabled));
    }
}
