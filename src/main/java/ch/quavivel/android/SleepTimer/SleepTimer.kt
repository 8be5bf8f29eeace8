package ch.quavivel.android.SleepTimer

import android.Manifest
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.service.quicksettings.TileService

import androidx.core.content.ContextCompat

import ch.quavivel.android.SleepTimer.event.OnSleepTimerStateChanged
import ch.quavivel.android.SleepTimer.features.requiredsetup.RequiredSetup
import ch.quavivel.android.SleepTimer.receiver.LocalDeviceAdminReceiver
import ch.quavivel.android.SleepTimer.service.NotificationListener
import ch.quavivel.android.SleepTimer.service.SleepTimerService
import ch.quavivel.android.SleepTimer.service.SleepTimerTileService
import ch.quavivel.android.SleepTimer.util.DateUtil
import ch.quavivel.android.SleepTimer.util.LogUtil
import ch.quavivel.android.SleepTimer.widget.WidgetUpdater

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import timber.log.Timber

/**
 * Main interface to start, extend, reset and stop the SleepTimer service.
 */
object SleepTimer {
    private fun getPreferences(context: Context): SleepTimerPreferences =
        SleepTimerPreferences(context)

    /**
     * On Android 12 and higher, checks whether the app process is in the foreground.
     * Always true on older versions.
     */
    private fun canStartForegroundService(context: Context): Boolean {
        // Below Android 12 the check is skipped and starting is always allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false

        val packageName = context.packageName
        return runningAppProcesses.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.processName == packageName
        }
    }

    /**
     * Ensures all permissions that are required for the current settings of the
     * user are given. If a permission is required, but not given, the matching
     * setting is turned off and the settings screen is opened.
     */
    private fun ensurePermissions(context: Context) {
        val preferences = getPreferences(context)
        val onSleepSetting = preferences.onSleepSetting

        // The BLUETOOTH_CONNECT check runs only on Android 12 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (onSleepSetting.turnOffBluetooth) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The setting is turned off and saved before the screen opens, so the timer
                    // does not attempt the action without permission. If both checks fail, the
                    // screen opens twice.
                    onSleepSetting.turnOffBluetooth = false
                    preferences.onSleepSetting = onSleepSetting
                    openSettingsOnSleepAction(context)
                }
            }
        }

        if (onSleepSetting.turnScreenOff) {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            val devAdminReceiver = ComponentName(context, LocalDeviceAdminReceiver::class.java)
            // Turning the screen off requires this app to be an active device admin.
            if (!dpm.isAdminActive(devAdminReceiver)) {
                onSleepSetting.turnScreenOff = false
                preferences.onSleepSetting = onSleepSetting
                openSettingsOnSleepAction(context)
            }
        }
    }

    /**
     * Logs calls to the timer to Crashlytics for bug investigation.
     */
    private fun logForBugInvestigation(context: Context, method: String) {
        // Failures here are logged and swallowed, so diagnostics never break a timer call.
        try {
            val canStartForegroundService = canStartForegroundService(context)
            val source = LogUtil.callerInfo

            Firebase.crashlytics.log("$method - canStartForegroundService: $canStartForegroundService | source: $source")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun openSettingsOnSleepAction(context: Context) {
        val intent = Intent(context, ActivitySettingsOnSleepAction::class.java)
        // NEW_TASK is needed because the context may not be an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Resets the running timer to the given value. Does nothing if the timer is not running.
     *
     * @param context context
     * @param minutes new minutes to set the timer to
     */
    private fun resetTo(context: Context, minutes: Int) {
        // This guard is why extend and reset do nothing when no timer runs.
        if (!isRunning(context)) return

        val intent = Intent(context, SleepTimerService::class.java)
        intent.action = "ch.quavivel.android.SleepTimer.service.ACTION_RESET"
        intent.putExtra("ch.quavivel.android.SleepTimer.service.EXTRA_MINUTES", minutes)
        startService(context, intent)
    }

    private fun setBatteryOptimizationProperties(context: Context) {
        val requiredSetup = RequiredSetup(context)
        AnalyticsHelper.setPropertyBatteryBackgroundUsageAllowed(requiredSetup.isBatteryBackgroundUsageAllowed)
        AnalyticsHelper.setPropertyBatteryBackgroundUsageUnrestricted(
            requiredSetup.isBatteryBackgroundUsageUnrestricted
        )
    }

    private fun startInternal(context: Context, minutes: Int) {
        // Permissions are corrected first, so the service starts with the adjusted settings.
        ensurePermissions(context)
        setBatteryOptimizationProperties(context)
        startSleepTimerService(context, minutes)
    }

    private fun startService(context: Context, intent: Intent) {
        // A stop request is sent with a plain service start
        if (intent.action == "ch.quavivel.android.SleepTimer.service.ACTION_STOP") {
            context.startService(intent)
            return
        }

        // The system can refuse a foreground start. The failure is logged, and the request is
        // dropped instead of crashing; a refused start clears the stored alarm time, so the timer
        // does not count as running.
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            Firebase.crashlytics.log("startForegroundService failed: " + e.message)
            Timber.e(e)
            if (intent.action == "ch.quavivel.android.SleepTimer.service.ACTION_START") {
                getPreferences(context).currentAlarmTime = null
            }
        }
    }

    private fun startSleepTimerService(context: Context, minutes: Int) {
        // The alarm time is stored before the service starts, so isRunning is true at once. For
        // example, 30 minutes stores now plus 30 minutes.
        getPreferences(context).currentAlarmTime = DateUtil.nowPlusMinutes(minutes)

        val intent = Intent(context, SleepTimerService::class.java)
        intent.action = "ch.quavivel.android.SleepTimer.service.ACTION_START"
        intent.putExtra("ch.quavivel.android.SleepTimer.service.EXTRA_MINUTES", minutes)
        startService(context, intent)
    }

    /**
     * Stops the timer if it is running and its remaining time has gone below zero.
     */
    fun ensureNotRunningInMinus(context: Context) {
        if (!isRunning(context)) return
        // A missing remaining time counts as 0, which is not below zero, so the timer keeps
        // running.
        if ((getPreferences(context).currentAlarmMinutesRemaining ?: 0) < 0) {
            stop(context, true)
        }
    }

    /**
     * Extends the current timer by the given minutes.
     *
     * @param minutes Number of minutes to add
     */
    fun extend(context: Context, minutes: Int) {
        logForBugInvestigation(context, "SleepTimer.extend called")
        // The new total is the remaining time plus the extension: 12 left plus 15 resets to 27. A
        // missing remaining time counts as 0.
        resetTo(context, (getPreferences(context).currentAlarmMinutesRemaining ?: 0) + minutes)
    }

    fun isRunning(context: Context): Boolean =
        synchronized(SleepTimer::class.java) { getPreferences(context).currentAlarmTimeMillis != null }

    /**
     * Convenience method to reset the time to the minutes of the last start.
     *
     * @param context context
     */
    fun reset(context: Context) {
        logForBugInvestigation(context, "SleepTimer.reset called")
        // Uses the value stored by start().
        resetTo(context, getPreferences(context).lastStartMinutes)
    }

    /**
     * Puts the phone to sleep immediately.
     *
     * @param context context
     */
    @JvmOverloads
    fun sleepNow(context: Context, flags: Int = 0) {
        logForBugInvestigation(context, "SleepTimer.sleepNow called")

        val intent = Intent(context, SleepTimerService::class.java)
        intent.action = "ch.quavivel.android.SleepTimer.service.ACTION_SLEEP"
        intent.putExtra("flags", flags)
        startService(context, intent)
    }

    /**
     * Start the timer.
     *
     * @param context context
     * @param minutes how many minutes to set the timer to
     * @param startMusicPlayer whether to launch the music player first
     */
    @JvmOverloads
    fun start(context: Context, minutes: Int, startMusicPlayer: Boolean = false) {
        logForBugInvestigation(context, "SleepTimer.start called")

        // The music player is launched before the timer is started.
        if (startMusicPlayer) ActivityMain.startMusicPlayer(context)

        // Stored so that reset() can return to this length.
        getPreferences(context).lastStartMinutes = minutes
        startInternal(context, minutes)
    }

    /**
     * Stop the timer.
     *
     * @param context context
     */
    fun stop(context: Context, stopService: Boolean = true) {
        // With stopService false, no request reaches the service. The stored alarm time is still
        // cleared and widgets are still refreshed.
        if (stopService) {
            logForBugInvestigation(context, "SleepTimer.stop called")

            val intent = Intent(context, SleepTimerService::class.java)
            intent.action = "ch.quavivel.android.SleepTimer.service.ACTION_STOP"
            startService(context, intent)
        }

        // Clearing the alarm time is what makes isRunning return false.
        getPreferences(context).currentAlarmTime = null
        WidgetUpdater.updateAllWidgets(context)
    }

    object Internal {
        fun isWaitForNextSongActive(context: Context): Boolean {
            // All three must hold: the preference is on, notification access is granted, and the
            // listener is running.
            return (SleepTimerPreferences(context).isWaitForNextSongEnabled
                    && NotificationListener.isEnabledInSecurity(context)
                    && NotificationListener.isServiceRunning)
        }

        /**
         * Sends an event through the event bus to inform about the state of the
         * timer.
         */
        fun sendSleepTimerStateChangedEvent(context: Context, remainingMinutes: Int?) {
            val app = context.applicationContext as SleepTimerApplication
            // A null remaining time is posted as -1.
            app.bus.post(OnSleepTimerStateChanged(remainingMinutes ?: -1))
            updateTile(context)
        }

        /**
         * Asks the system to refresh the quick settings tile.
         */
        fun updateTile(context: Context) {
            TileService.requestListeningState(
                context,
                ComponentName(context, SleepTimerTileService::class.java)
            )
        }
    }
}
