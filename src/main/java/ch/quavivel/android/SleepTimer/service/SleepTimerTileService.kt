/*
 * Shows the sleep timer as an active or inactive Quick Settings tile and toggles it on tap. State
 * is read from SleepTimer when the tile starts listening or is added, and afterwards from bus
 * events, which arrive only between the register in onStartListening and the unregister in
 * onStopListening.
 */
package ch.quavivel.android.SleepTimer.service

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import ch.quavivel.android.SleepTimer.AnalyticsHelper
import ch.quavivel.android.SleepTimer.SleepTimer
import ch.quavivel.android.SleepTimer.SleepTimerApplication
import ch.quavivel.android.SleepTimer.SleepTimerPreferences
import ch.quavivel.android.SleepTimer.UnlockTools
import ch.quavivel.android.SleepTimer.event.OnSleepTimerStateChanged
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class SleepTimerTileService : TileService() {
    private val bus: Bus
        get() = (application as SleepTimerApplication).bus

    private fun updateTile(running: Boolean) {
        // qsTile may be null, in which case nothing is updated.
        val tile = qsTile ?: return
        tile.state = if (running) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.updateTile()
    }

    override fun onStartListening() {
        super.onStartListening()
        AnalyticsHelper.ensureInitialized(this)
        bus.register(this)
        updateTile(SleepTimer.isRunning(this))
    }

    override fun onStopListening() {
        // Pairs with the register in onStartListening; Otto throws when unregistering an object it
        // does not hold, so the two calls must stay balanced.
        bus.unregister(this)
        super.onStopListening()
    }

    override fun onTileAdded() {
        super.onTileAdded()
        updateTile(SleepTimer.isRunning(this))
    }

    override fun onClick() {
        super.onClick()
        // Unpaid users go to the unlock screen and the timer is left unchanged.
        if (!UnlockTools.isAppPaid(this)) {
            AnalyticsHelper.trackClickUnlockMenu("tile")
            UnlockTools.openUnlockActivity(this)
            return
        }
        if (SleepTimer.isRunning(this)) {
            AnalyticsHelper.trackTile("stop")
            SleepTimer.stop(this)
        } else {
            AnalyticsHelper.trackTile("start")
            SleepTimer.start(this, SleepTimerPreferences(this).minutes)
        }
    }

    @Subscribe
    fun onSleepTimerStateChanged(event: OnSleepTimerStateChanged) {
        updateTile(event.isRunning)
    }
}
