/*
 * Robolectric test of the device admin receiver. It saves the screen-off on-sleep option as on,
 * then checks two things: a disable request returns the same warning string the app's resources
 * hold, and the admin-disabled broadcast delivered through onReceive switches that option back off
 * in stored preferences.
 */
package ch.quavivel.android.SleepTimer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDeviceAdminReceiverTest {
    @Test
    public void disablingAdminClearsScreenOffAndWarnsWithThePinnedText() {
        Application app = RuntimeEnvironment.getApplication();
        SleepTimerPreferences preferences = new SleepTimerPreferences(app);
        SleepTimerPreferences.OnSleepSetting setting = preferences.getOnSleepSetting();
        setting.turnScreenOff = true;
        // The option must be persisted before the receiver runs, because the receiver works on
        // stored preferences and not on this object.
        preferences.setOnSleepSetting(setting);

        LocalDeviceAdminReceiver receiver = new LocalDeviceAdminReceiver();
        assertEquals(app.getString(R.string.device_admin_receiver_status_disable_warning),
                receiver.onDisableRequested(app, new Intent()).toString());
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        // A fresh preferences object rereads storage, so this checks what the receiver saved
        // rather than the setting object edited above.
        assertFalse(new SleepTimerPreferences(app).getOnSleepSetting().turnScreenOff);
    }
}
