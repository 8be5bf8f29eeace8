/*
 * Decides whether to show a warning about battery optimizations and opens the device's auto-start
 * settings through AutoStartPermissionHelper. A do-not-show-again flag in the activity's private
 * preferences is read and written both here and by the dialog's checkbox. showDialog checks that
 * flag and device support unless forced. It then hands the dialog an optional theme through
 * fragment arguments and the listener through a setter. showDialogAfterInstallDate first checks
 * the app's first install time against a cutoff, then goes through the same path.
 */
package com.dralatec.android.battery.background

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager

import com.dralatec.android.battery.background.dialog.DontKillMyAppDialogFragment
import com.judemanutd.autostarter.AutoStartPermissionHelper

import java.util.Calendar

import timber.log.Timber

class DontKillMyApp(
    private val activity: Activity,
    @StyleRes private val dialogTheme: Int? = null,
    private val listener: Listener? = null
) {

    /**
     * getPreferences is keyed to this activity, so a helper built from the same activity inside
     * the dialog sees the same flag.
     */
    private val preferences: SharedPreferences = activity.getPreferences(Activity.MODE_PRIVATE)

    private fun createDialogArguments(): Bundle {
        val arguments = Bundle()
        // The key is left out when no theme is given, and the dialog then reads its -1 default and
        // uses the default builder.
        if (dialogTheme != null) {
            arguments.putInt(KEY_DIALOG_THEME, dialogTheme)
        }
        return arguments
    }

    interface Listener {
        fun onDialogShown()
        fun onDialogDismissed()
        fun onOpenSettingsButtonClicked()
        fun onLinkClicked(url: String)
        fun onSettingsShown()
    }

    /**
     * If the package lookup fails, the current time is returned, so the install-date check
     * compares "now" against the cutoff.
     */
    private fun getInstallDate(): Calendar {
        return try {
            @Suppress("DEPRECATION")
            val packageInfo = activity.packageManager.getPackageInfo(
                activity.packageName, 0
            )
            Calendar.getInstance().also {
                it.timeInMillis = packageInfo.firstInstallTime
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Calendar.getInstance()
        }
    }

    private fun isAppInstalledAfter(year: Int, month: Int, dayOfMonth: Int): Boolean {
        val appInstallDate = getInstallDate()
        val otherDate = Calendar.getInstance().also {
            // Calendar months are 0-based, so month 3 becomes index 2, which is March. Hour,
            // minute and second keep the current time of day, so the cutoff is that day at the
            // present clock time.
            it.set(year, month - 1, dayOfMonth) // month is 1-based here
        }
        // The check is strict: an install time equal to the cutoff does not count.
        return appInstallDate.after(otherDate)
    }

    var doNotShowAgain: Boolean
        get() = preferences.getBoolean(KEY_DKMA_DO_NOT_SHOW_AGAIN, false)
        set(value) {
            preferences.edit().putBoolean(KEY_DKMA_DO_NOT_SHOW_AGAIN, value).apply()
        }

    fun isDeviceWithBatteryOptimizations(): Boolean {
        return AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(activity)
    }

    fun showDialog(
        childFragmentManager: FragmentManager,
        force: Boolean = false
    ) {
        // && binds tighter than ||, so force skips both the stored flag and the device-support
        // check.
        if (force || !doNotShowAgain && isDeviceWithBatteryOptimizations()) {
            val dialog = DontKillMyAppDialogFragment()
            dialog.arguments = createDialogArguments()
            dialog.setListener(listener)
            dialog.show(childFragmentManager, "dontkillmyapp")
            // show only schedules the fragment transaction, so this callback runs before the
            // dialog is actually on screen.
            listener?.onDialogShown()
        }
    }

    fun showDialogAfterInstallDate(
        childFragmentManager: FragmentManager,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The install date only gates the call. The normal non-forced checks still apply inside
        // showDialog.
        if (isAppInstalledAfter(year, month, dayOfMonth)) {
            showDialog(childFragmentManager)
        }
    }

    fun showSettings() {
        try {
            // onSettingsShown runs only when the helper reports success. Any throwable is logged
            // and swallowed, so callers never see a failure.
            if (AutoStartPermissionHelper.getInstance().getAutoStartPermission(activity))
                listener?.onSettingsShown()
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    companion object {
        private const val KEY_DKMA_DO_NOT_SHOW_AGAIN = "dkma_do_not_show_again"
        /**
         * This is internal so the dialog fragment can read the theme argument under the same key.
         */
        internal const val KEY_DIALOG_THEME = "theme"
    }
}
