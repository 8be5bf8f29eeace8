/*
 * Tests the quick settings tile service. When unpaid, a tap opens ActivityUnlock and starts no
 * timer. When paid, the tile's state follows the timer, and a tap stops a running timer or starts
 * one with the saved minutes. tap() clicks, idles the main looper so queued work runs, and returns
 * the tile's new state.
 */
package ch.quavivel.android.SleepTimer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.quavivel.android.SleepTimer.ActivityUnlock;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTileServiceTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The service is created once for each test instance and shared by its taps.
     */
    private final SleepTimerTileService mTile = Robolectric.buildService(SleepTimerTileService.class).create().get();

    private int tap() {
        mTile.onClick();
        idleMainLooper();
        return mTile.getQsTile().getState();
    }

    @Test
    public void unpaid_tapOpensUnlockAndStartsNothing() {
        tap();
        assertEquals(ActivityUnlock.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SleepTimer.isRunning(mApp));
    }

    @Test
    public void paid_stateFollowsTimerAndTapStopsOrStartsWithSavedMinutes() {
        new SleepTimerPreferences(mApp).setIsPaidWithIab(true);
        new SleepTimerPreferences(mApp).setMinutes(40);
        // onStartListening lets the tile read the current timer, which is stopped here, so it
        // shows inactive.
        mTile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, mTile.getQsTile().getState());
        SleepTimer.start(mApp, 5);
        // The tile updates on its own after a start made elsewhere, but only once the main looper
        // runs the queued work.
        idleMainLooper();
        assertEquals(Tile.STATE_ACTIVE, mTile.getQsTile().getState());

        assertEquals(Tile.STATE_INACTIVE, tap());
        assertFalse(SleepTimer.isRunning(mApp));
        // A tap on the stopped tile starts with the saved 40 minutes, not the 5 used before.
        assertEquals(Tile.STATE_ACTIVE, tap());
        assertEquals(40, SleepTimer.getMinutesRemaining(mApp));
    }
}
