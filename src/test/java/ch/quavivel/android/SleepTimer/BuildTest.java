/*
 * Runs one Robolectric test on the application context. It checks that R resolves the app name and
 * that fixed numeric ids equal their R constants and load the same values.
 */
package ch.quavivel.android.SleepTimer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesResolveThroughRAndPinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Sleep Timer", context.getString(R.string.app_name));
        // Numeric ids that the code holds as literals resolve to the pinned resources.
        assertEquals(R.string.info_enable_notification_access, 0x7f0c0093);
        assertEquals(context.getString(R.string.info_enable_notification_access), context.getString(0x7f0c0093));
        // Colors are compared by their loaded values, not by their ids.
        assertEquals(context.getColor(R.color.timer_active_gradient0), context.getColor(0x7f04006d));
        assertEquals(R.layout.view_setting_item, 0x7f090069);
    }
}
