/*
 * Wraps the app's default SharedPreferences in typed properties for the timer, the alarm, fading,
 * shake-to-extend, on-sleep actions, presets and interstitial ad pacing, so callers never handle
 * keys directly. Most keys are string resources resolved through mContext by the private getX/setX
 * helpers near the end, while some use fixed names from the companion object. Every write goes
 * through apply(), so it is asynchronous. Some getters migrate older stored formats when they are
 * read: extendMinutes moves the string shake minutes, and OnSleepSetting folds separate boolean
 * keys into one bit mask. The alarm setter stores the absolute time and a minute count together
 * while holding a lock on the SleepTimer class.
 */
package ch.quavivel.android.SleepTimer

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import ch.quavivel.android.SleepTimer.model.AppInfo
import ch.quavivel.android.SleepTimer.util.PermissionsUtil
import ch.quavivel.android.SleepTimer.util.UriUtils
import java.util.Calendar

/**
 * Holds only the context and the preferences handle, and every property reads prefs again on each
 * access, so nothing is cached and separate instances see the same stored values.
 */
class SleepTimerPreferences(private val mContext: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)

    /**
     * Defaults to 5 when the resource-named key was never written.
     */
    var minutes: Int
        get() = getInt(R.string.attr_minutes, 5)
        set(minutes) = setInt(R.string.attr_minutes, minutes)

    /**
     * Read back through AppInfo.fromSaveString and written with toSaveString; assigning null
     * removes the key instead of storing an empty string.
     */
    var musicPlayer: AppInfo?
        get() = AppInfo.fromSaveString(getString(R.string.attr_music_app, null))
        set(musicPlayer) {
            if (musicPlayer == null) {
                prefs.edit().remove(mContext.getString(R.string.attr_music_app)).apply()
            } else {
                setString(R.string.attr_music_app, musicPlayer.toSaveString())
            }
        }

    /**
     * Returns -1 when the key is absent.
     */
    var lastStartMinutes: Int
        get() = prefs.getInt(LAST_START_MINUTES, -1)
        set(minutes) {
            prefs.edit().putInt(LAST_START_MINUTES, minutes).apply()
        }

    var developerMode: Boolean
        get() = prefs.getBoolean(PREFERENCES_DEVELOPER_MODE, false)
        set(developerMode) {
            prefs.edit().putBoolean(PREFERENCES_DEVELOPER_MODE, developerMode).apply()
        }

    /**
     * Uses -100 as the missing-value default and turns it into null, so callers get null when no
     * alarm time is stored.
     */
    val currentAlarmTimeMillis: Long?
        get() {
            val alarmTime = prefs.getLong(PREFERENCE_CURRENT_ALARM_TIME, -100)
            return if (alarmTime == -100L) null else alarmTime
        }

    /**
     * Set new alarm time. Set null to remove the alarm.
     */
    var currentAlarmTime: Calendar?
        get() {
            val alarmTimeMillis = currentAlarmTimeMillis
            var alarmTime: Calendar? = null
            if (alarmTimeMillis != null) {
                // Builds a new Calendar on each call in the default time zone, so callers can
                // change it without touching the stored value.
                alarmTime = Calendar.getInstance()
                alarmTime.timeInMillis = alarmTimeMillis
            }
            return alarmTime
        }
        set(alarmTime) {
            val alarmTimeMillis = alarmTime?.timeInMillis
            // Locks on the SleepTimer class object, so the time and minute pair is staged and
            // applied as one edit with respect to any other code that synchronizes on that class.
            synchronized(SleepTimer::class.java) {
                val edit = prefs.edit()
                if (alarmTimeMillis != null) {
                    // Whole minutes from now until the alarm, truncated toward zero: an alarm 125
                    // s ahead gives 125000 / 60000 = 2, and a time already past gives zero or a
                    // negative number.
                    val alarmMin = ((alarmTimeMillis - Calendar.getInstance().timeInMillis) / (1000 * 60)).toInt()
                    edit.putLong(PREFERENCE_CURRENT_ALARM_TIME, alarmTimeMillis)
                    edit.putInt(PREFERENCE_CURRENT_ALARM_MIN, alarmMin)
                } else {
                    edit.remove(PREFERENCE_CURRENT_ALARM_TIME)
                    edit.remove(PREFERENCE_CURRENT_ALARM_MIN)
                }
                // One apply commits both keys together, or removes both together when the alarm is
                // cleared.
                edit.apply()
            }
        }

    /**
     * @return Minutes until the current alarm is triggered. Null if there is no alarm.
     * Minimum of 1 minute if timer was just started and minimum of 0 while the timer is still running.
     * Negative number if the alarm was triggered
     */
    val currentAlarmMinutesRemaining: Int?
        get() {
            val timeMillis = currentAlarmTimeMillis
            var minutesRemaining: Int?
            if (timeMillis != null) {
                val diffMillis = timeMillis - Calendar.getInstance().timeInMillis
                // Rounds to the nearest minute by adding 30 s before dividing: 89 s gives (89 +
                // 30) / 60 = 1 and 91 s gives 2. Long division truncates toward zero, so -89 s
                // gives -59 / 60 = 0 and -90 s gives -60 / 60 = -1.
                minutesRemaining = ((diffMillis / 1000 + 30) / 60).toInt()
                //at least 1 minute if we just started the timer
                if (diffMillis > 1000 && minutesRemaining == 0) {
                    minutesRemaining = 1
                }
                //-1, if the timer is already finished
                if (minutesRemaining < 0) {
                    minutesRemaining = -1
                }
            } else {
                minutesRemaining = null
            }
            return minutesRemaining
        }

    /**
     * Defaults to true when the user never changed it.
     */
    val showNotificationsEveryMinute: Boolean
        get() = getBoolean(R.string.attr_notifications_minutes_show, true)

    var extendMinutes: Int
        get() {
            // Read from an integer resource on every access. It is used both when the legacy value
            // can't be read and when the new key is missing.
            val defaultExtendMinutes = mContext.resources.getInteger(R.integer.attr_extend_minutes_default)
            // This migrates the legacy shake minutes, which were stored as a string. The value
            // goes through the setter after the old key is removed. If parsing or reading fails,
            // the old key is removed too and the default is returned.
            if (prefs.contains(SHAKE_MINUTES)) {
                try {
                    //migrate old value and return it
                    val defaultExtendMinutesString = defaultExtendMinutes.toString()
                    // The legacy value was saved as a string. A non-numeric string makes parseInt
                    // throw, which lands in the catch below.
                    val shakeMinutes = Integer.parseInt(
                            prefs.getString(SHAKE_MINUTES, defaultExtendMinutesString) ?: defaultExtendMinutesString)
                    prefs.edit().remove(SHAKE_MINUTES).apply()
                    extendMinutes = shakeMinutes
                    return shakeMinutes
                } catch (e: Exception) {
                    prefs.edit().remove(SHAKE_MINUTES).apply()
                }

                return defaultExtendMinutes
            }

            return getInt(R.string.attr_extend_minutes, defaultExtendMinutes)
        }
        set(extendMinutes) = setInt(R.string.attr_extend_minutes, extendMinutes)

    /**
     * Stored under a fixed key rather than a resource key, and defaults to 20 when absent.
     */
    var fadeOutDuration: Int
        get() = prefs.getInt(CONFIGURED_FADE_OUT_DURATION, 20)
        set(duration) {
            prefs.edit().putInt(CONFIGURED_FADE_OUT_DURATION, duration).apply()
        }

    /**
     * Defaults to 0 when never set.
     */
    var afterFadeWaitSeconds: Int
        get() = getInt(R.string.attr_after_fade_wait_seconds, 0)
        set(seconds) = setInt(R.string.attr_after_fade_wait_seconds, seconds)

    var isShakeExtendEnabled: Boolean
        get() = getBoolean(R.string.attr_shake_extend_activated, false)
        set(enabled) = setBoolean(R.string.attr_shake_extend_activated, enabled)

    var shakeExtendSensitivity: Float
        get() {
            val value = TypedValue()
            // Reads the default from a dimen resource as a float. The true flag resolves resource
            // references to the final value first.
            mContext.resources.getValue(R.dimen.attr_shake_extend_sensitivity_default, value, true)
            val sensitivity = value.float
            return prefs.getFloat(mContext.getString(R.string.attr_shake_extend_sensitivity), sensitivity)
        }
        set(sensitivity) =
                prefs.edit().putFloat(mContext.getString(R.string.attr_shake_extend_sensitivity), sensitivity).apply()

    /**
     * Fixed-name key that defaults to 1.
     */
    var shakeExtendExtendType: Int
        get() = prefs.getInt(SHAKE_EXTEND_TYPE, 1)
        set(extendType) = prefs.edit().putInt(SHAKE_EXTEND_TYPE, extendType).apply()

    /**
     * The setter writes the same resource key that getInt reads, and the default is 1.
     */
    var shakeExtendRunningPeriod: Int
        get() = getInt(R.string.attr_shake_extend_running_period, 1)
        set(shakeExtendRunningPeriod) =
                prefs.edit().putInt(mContext.getString(R.string.attr_shake_extend_running_period), shakeExtendRunningPeriod)
                        .apply()

    val isShakeExtendNotificationSoundSilent: Boolean
        get() {
            val shakeExtendNotificationSoundUri = shakeExtendNotificationSoundInternal
            // True only when the stored URI, or the default one if nothing is stored, equals
            // RINGTONE_SILENT. Uri equality compares the string forms.
            return shakeExtendNotificationSoundUri != null && shakeExtendNotificationSoundUri == RINGTONE_SILENT
        }

    /**
     * Returns the stored sound unless it points at external audio and the app lacks read
     * permission for external storage. In that case the stored key is cleared, so the internal
     * getter then yields the system default notification sound.
     */
    fun getShakeExtendNotificationSound(context: Context): Uri? {
        var shakeExtendNotificationSoundUri: Uri? = shakeExtendNotificationSoundInternal!!

        if (UriUtils.isUriExternalAudio(shakeExtendNotificationSoundUri) && !PermissionsUtil.hasReadExternalStoragePermission(context)) {
            setShakeExtendNotificationSound(null)
            shakeExtendNotificationSoundUri = shakeExtendNotificationSoundInternal //default sound
        }

        return shakeExtendNotificationSoundUri
    }

    private val shakeExtendNotificationSoundInternal: Uri?
        get() {
            val shakeExtendNotificationSound = getString(R.string.attr_shake_extend_notification_sound, null)
            // A missing or empty string selects the system default notification ringtone URI from
            // RingtoneManager.
            return if (!TextUtils.isEmpty(shakeExtendNotificationSound)) Uri.parse(shakeExtendNotificationSound) else RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION)
        }

    /**
     * Passing null clears the key, so later reads fall back to the default notification sound.
     */
    fun setShakeExtendNotificationSound(uri: Uri?) {
        if (uri != null)
            setString(R.string.attr_shake_extend_notification_sound, uri.toString())
        else
            prefs.edit().remove(mContext.getString(R.string.attr_shake_extend_notification_sound)).apply()
    }

    /**
     * Defaults to full volume, 1f, when absent.
     */
    var shakeExtendNotificationVolume: Float
        get() {
            val key = mContext.getString(R.string.attr_shake_extend_notification_volume)
            return prefs.getFloat(key, 1f)
        }
        set(volume) {
            val key = mContext.getString(R.string.attr_shake_extend_notification_volume)
            prefs.edit().putFloat(key, volume).apply()
        }

    /**
     * isPaidWithIab and isPaid use separate keys. Each setter reports the new value to
     * AnalyticsHelper.setPropertyUnlocked before storing it.
     */
    var isPaidWithIab: Boolean
        get() = getBoolean(R.string.attr_is_paid_iab, false)
        set(ispayed) {
            AnalyticsHelper.setPropertyUnlocked(ispayed)
            setBoolean(R.string.attr_is_paid_iab, ispayed)
        }

    var isPaid: Boolean
        get() = getBoolean(R.string.attr_ispayed, false)
        set(ispayed) {
            AnalyticsHelper.setPropertyUnlocked(ispayed)
            setBoolean(R.string.attr_ispayed, ispayed)
        }

    var isRootEnabled: Boolean
        get() = getBoolean(R.string.attr_is_root_enabled, false)
        set(rootEnabled) = setBoolean(R.string.attr_is_root_enabled, rootEnabled)

    var isWaitForNextSongEnabled: Boolean
        get() = getBoolean(R.string.attr_is_wait_for_next_song_enabled, false)
        set(waitForNextSongEnabled) =
                setBoolean(R.string.attr_is_wait_for_next_song_enabled, waitForNextSongEnabled)

    /**
     * Class to save on sleep settings to shared preferences and read them from shared preferences
     */
    class OnSleepSetting private constructor() {

        //@formatter:off
        var sendPauseBroadcast: Boolean = false
        // The field order defines the bit positions: sendPauseBroadcast is bit 0, this field bit
        // 1, and so on up to turnScreenOff at bit 11. settingsArray, setFromBooleanArray and the
        // legacy key order must keep the same sequence.
        var sendStopBroadcast: Boolean = false
        var forceCloseMusicApp: Boolean = false
        var turnOffWifi: Boolean = false
        var turnOffBluetooth: Boolean = false
        var goIntoAirplaneMode: Boolean = false
        var turnOnSilentMode: Boolean = false
        var powerOffPhone: Boolean = false
        var rebootPhone: Boolean = false
        var turnOffMobileData: Boolean = false
        var goToHomeScreen: Boolean = false
        var turnScreenOff: Boolean = false
        //@formatter:on

        private val settingsArray: BooleanArray
            get() = booleanArrayOf(sendPauseBroadcast, sendStopBroadcast, forceCloseMusicApp, turnOffWifi,
                    turnOffBluetooth, goIntoAirplaneMode, turnOnSilentMode, powerOffPhone, rebootPhone, turnOffMobileData,
                    goToHomeScreen, turnScreenOff)

        private fun setFromPreferences(context: Context, preferences: SharedPreferences) {
            // When nothing was saved, DEFAULT_ON_SLEEP gives mask 1 and a length of 10. Only
            // sendPauseBroadcast is set from the mask, while positions 10 and 11 take their
            // defaults, which turns goToHomeScreen on.
            var settings = preferences.getLong(context.getString(R.string.attr_on_sleep_setting),
                    DEFAULT_ON_SLEEP)

            //create an array of 10 if no size was saved previously
            val array = BooleanArray(preferences.getInt(context.getString(R.string.attr_on_sleep_setting_count), 10))
            var i = 0
            // Each set bit is cleared with xor once it is found, so the loop stops after the
            // highest set bit. For example, mask 5 (binary 101) sets array[0] and array[2] and
            // ends with i = 3.
            while (settings > 0) {
                val value = (1 shl i).toLong()
                if (settings and value == value) {
                    array[i] = true
                    settings = settings xor value
                }
                i++
            }
            setFromBooleanArray(array)
        }

        // Encodes each true entry as bit i, so enabling only sendPauseBroadcast and turnOffWifi
        // stores 1 or 8 = 9. It also saves the array length, so a later read knows how many
        // positions were written.
        fun save(context: Context, preferences: SharedPreferences) {
            val array = settingsArray

            var value: Long = 0
            for (i in array.indices) {
                if (array[i]) {
                    value = value or (1 shl i).toLong()
                }
            }

            //save it and remember the amount of stored settings
            preferences.edit()
                    .putLong(context.getString(R.string.attr_on_sleep_setting), value)
                    .putInt(context.getString(R.string.attr_on_sleep_setting_count), array.size)
                    .apply()
        }

        // Positions beyond a shorter array take the defaults given here, which are true only for
        // sendPauseBroadcast and goToHomeScreen.
        private fun setFromBooleanArray(array: BooleanArray) {
            sendPauseBroadcast = getArrayValue(array, 0, true)
            sendStopBroadcast = getArrayValue(array, 1, false)
            forceCloseMusicApp = getArrayValue(array, 2, false)
            turnOffWifi = getArrayValue(array, 3, false)
            turnOffBluetooth = getArrayValue(array, 4, false)
            goIntoAirplaneMode = getArrayValue(array, 5, false)
            turnOnSilentMode = getArrayValue(array, 6, false)
            powerOffPhone = getArrayValue(array, 7, false)
            rebootPhone = getArrayValue(array, 8, false)
            turnOffMobileData = getArrayValue(array, 9, false)
            goToHomeScreen = getArrayValue(array, 10, true)
            turnScreenOff = getArrayValue(array, 11, false)
        }

        /**
         * Get a value from the array. Return the default, if we are out of range.
         */
        private fun getArrayValue(array: BooleanArray, position: Int, defaultValue: Boolean): Boolean {
            return if (position < array.size) array[position] else defaultValue
        }


        companion object {
            // bit mask with only the first setting enabled
            private var DEFAULT_ON_SLEEP: Long = 1

            /**
             * This is the only way to get an instance, because the constructor is private. If any
             * legacy per-action key exists, those booleans are copied, saved as a mask and then
             * deleted, so the migration runs only once.
             */
            fun readFromPreferences(context: Context, preferences: SharedPreferences): OnSleepSetting {
                val setting = OnSleepSetting()
                // The spread operator passes the key array as the vararg.
                if (hasOldSetting(preferences, *oldSettingKeysInOrder)) {
                    //there was an old setting. migrate it
                    setting.setFromBooleanArray(getOldSettings(preferences))
                    //save it at the right place
                    setting.save(context, preferences)
                    //delete old settings
                    deleteOldSettings(preferences)
                } else {
                    setting.setFromPreferences(context, preferences)
                }

                return setting
            }

            private fun getOldSettings(preferences: SharedPreferences): BooleanArray {
                // The seven legacy keys fill positions 0 to 6 in order. Index 7 stays false, so
                // powerOffPhone starts off and positions 8 to 11 take the defaults from
                // setFromBooleanArray.
                val settingsArray = BooleanArray(8)
                for (i in oldSettingKeysInOrder.indices) {
                    settingsArray[i] = preferences.getBoolean(oldSettingKeysInOrder[i], false)
                }
                return settingsArray
            }

            private fun deleteOldSettings(preferences: SharedPreferences) {
                val editor = preferences.edit()

                for (i in oldSettingKeysInOrder.indices) {
                    editor.remove(oldSettingKeysInOrder[i])
                }
                editor.apply()
            }

            private fun hasOldSetting(preferences: SharedPreferences, vararg keys: String): Boolean {
                for (key in keys) {
                    if (preferences.contains(key)) {
                        return true
                    }
                }
                return false
            }

            /**
             * Each legacy key's index is the bit position of the field it maps to.
             */
            private val oldSettingKeysInOrder: Array<String>
                get() {
                    //@formatter:off
                    return arrayOf("broadcast_pause", "send_broadcast_stop", "doforceclose", "pref_stop_wifi", "pref_stop_bluetooth",
                            "pref_go_airplane", "pref_mute_notifications")
                    //@formatter:on
                }
        }
    }

    /**
     * Reads storage again on each call and may run the legacy migration. Changes to the returned
     * object are stored only when it is passed to setOnSleepSetting.
     */
    fun getOnSleepSetting(): OnSleepSetting {
        return OnSleepSetting.readFromPreferences(mContext, prefs)
    }

    fun setOnSleepSetting(setting: OnSleepSetting) {
        setting.save(mContext, prefs)
    }

    /**
     * Get the list of all presets stored.
     */
    val presets: MutableList<Int>
        get() {
            val presetsString = getString(R.string.attr_presets, null)

            //use set so we don't need to care about duplicates
            val presets = HashSet<Int>()
            if (presetsString != null) {
                // Presets are stored as comma-joined integers such as "5,15,30". Trailing empty
                // pieces are dropped, and a non-numeric piece makes parseInt throw.
                val presetArray = presetsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (s in presetArray) {
                    presets.add(Integer.parseInt(s))
                }
            }

            // Returns a new list sorted in ascending order, so editing it changes nothing until
            // savePresets writes it back.
            val list = ArrayList(presets)
            list.sort()
            return list
        }

    var taskerOnStart: String?
        get() = getString(R.string.attr_tasker_on_start, null)
        set(name) = setString(R.string.attr_tasker_on_start, name)

    var taskerOnSleep: String?
        get() = getString(R.string.attr_tasker_on_sleep, null)
        set(name) = setString(R.string.attr_tasker_on_sleep, name)

    var taskerAfterEnd: String?
        get() = getString(R.string.attr_tasker_after_end, null)
        set(name) = setString(R.string.attr_tasker_after_end, name)


    /**
     * Add a preset, if not yet present.
     */
    fun addPreset(timerMinutes: Int) {
        val presets = this.presets
        // If the value already exists, the saved string holds it twice, but the set in presets
        // collapses it on the next read.
        presets.add(timerMinutes)

        savePresets(presets)
    }

    /**
     * Remove a preset, if present
     */
    fun removePreset(timerMinutes: Int) {
        val presets = this.presets
        // In Kotlin, remove on MutableList<Int> removes the element equal to timerMinutes, not the
        // item at that index.
        presets.remove(timerMinutes)

        savePresets(presets)
    }

    private fun savePresets(presets: List<Int>?) {
        // An empty list removes the key instead of storing an empty string, so presets then reads
        // back as an empty list.
        if (presets == null || presets.isEmpty()) {
            prefs.edit().remove(mContext.getString(R.string.attr_presets)).apply()
        } else {
            // For example, [5, 15] first builds "5,15," and the trailing comma is then deleted.
            val sb = StringBuilder()
            for (preset in presets) {
                sb.append(preset)
                sb.append(',')
            }
            //remove last comma
            sb.deleteCharAt(sb.length - 1)
            setString(R.string.attr_presets, sb.toString())
        }
    }

    /**
     * Resolves the resource id to its key string on each call, so keys always match the current
     * string resources.
     */
    private fun getBoolean(resId: Int, def: Boolean): Boolean {
        return prefs.getBoolean(mContext.getString(resId), def)
    }

    private fun setBoolean(resId: Int, value: Boolean) {
        prefs.edit().putBoolean(mContext.getString(resId), value).apply()
    }

    private fun getString(resId: Int, def: String?): String? {
        return prefs.getString(mContext.getString(resId), def)
    }

    private fun setString(resId: Int, name: String?) {
        prefs.edit().putString(mContext.getString(resId), name).apply()
    }

    private fun getInt(resId: Int, def: Int): Int {
        return prefs.getInt(mContext.getString(resId), def)
    }

    private fun setInt(resId: Int, value: Int) {
        prefs.edit().putInt(mContext.getString(resId), value).apply()
    }

    /**
     * Should we show an interstitial ad? Only if there were enough opportunities and enough days have passed
     * since the last one.
     */
    fun shouldShowInterstitialAd(context: Context): Boolean {
        // 0 means no interstitial date has been stored yet.
        var interstitialDate: Long = prefs.getLong(INTERSTITIAL_SHOWN_DATE, 0)
        //if we never showed an interstitial we use the app's install date if it succeeds
        if (interstitialDate == 0L) {
            //if this is the first time we want to save an interstitial date
            onInterstitialAdShown()

            //get date of first install
            try {
                // The install time replaces the current time that onInterstitialAdShown just
                // wrote, while its reset of the counter stays in place.
                interstitialDate = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // Falls back to the current time, so the day count starts from now.
                interstitialDate = System.currentTimeMillis()
            }

            //save this date to not show ads shortly after installation
            prefs.edit().putLong(INTERSTITIAL_SHOWN_DATE, interstitialDate).apply()
        }
        // Whole days since that date, truncated, so 47 hours gives 1.
        val dayDiff = ((System.currentTimeMillis() - interstitialDate) / DAY_IN_MILLIS).toInt()
        // Both thresholds are strict: with values of 3 and 2, a counter of 4 passes only after 3
        // full days.
        return prefs.getInt(INTERSTITIAL_COUNTER, 0) > RemoteConfig.getAdsInterstitialOpportunities() && dayDiff > RemoteConfig.getAdsInterstitialDays()
    }

    /**
     * Should be called whenever an interstitial could be shown, but might not be shown because of other constraints
     * on this class.
     *
     * Interstitials are only shown when enough opportunities were counted
     */
    fun countInterstitialAdOpportunity() {
        // Adds one to the stored counter, which is reset only by onInterstitialAdShown.
        prefs.edit().putInt(INTERSTITIAL_COUNTER, prefs.getInt(INTERSTITIAL_COUNTER, 0) + 1).apply()
    }

    /**
     * Resets the counter and records the current time, which restarts both thresholds checked in
     * shouldShowInterstitialAd.
     */
    fun onInterstitialAdShown() {
        prefs.edit()
                .putInt(INTERSTITIAL_COUNTER, 0)
                .putLong(INTERSTITIAL_SHOWN_DATE, System.currentTimeMillis())
                .apply()
    }

    companion object {

        //represent the 0 volume "silent" uri.
        val RINGTONE_SILENT: Uri = Uri.parse("content://media/internal/audio/silent")

        /**
         * These fixed key names identify values already on the device, so renaming one would leave
         * its stored value unread.
         */
        private val CONFIGURED_FADE_OUT_DURATION = "fadeOutDuration"
        private val PREFERENCE_CURRENT_ALARM_TIME = "PREFERENCE_CURRENT_ALARM_TIME"
        private val PREFERENCE_CURRENT_ALARM_MIN = "PREFERENCE_CURRENT_ALARM_MIN"
        /**
         * These two constants are public, so code outside this class can use the same keys.
         */
        const val LAST_START_MINUTES = "lastStartMinutes"
        const val PREFERENCES_DEVELOPER_MODE = "developerMode"
        //shake to extend
        const val SHAKE_MINUTES = "shakeMinutes"
        private val SHAKE_EXTEND_TYPE = "shakeExtendType"

        /**
         * Ad stuff
         */
        //how often were interstitial ads opportunities?
        private val INTERSTITIAL_COUNTER = "interstitialCounter"
        //when was the last interstitial shown?
        private val INTERSTITIAL_SHOWN_DATE = "interstitialShownDate"

        /**
         * 86,400,000 ms, which fits in an Int.
         */
        private var DAY_IN_MILLIS = 1000 * 60 * 60 * 24
    }
}
