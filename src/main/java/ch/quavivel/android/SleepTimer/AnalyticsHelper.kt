/*
 * Sends app events and user properties to Firebase Analytics, and copies each user property into
 * Crashlytics custom keys. One FirebaseAnalytics instance is kept in the object and shared by
 * every method. Public track methods pass an event name plus string key/value pairs, which the
 * vararg trackFirebaseEvent packs into a Bundle. Many callers pass a null context, so
 * ensureInitialized must already have run with a real context in this process, or the first such
 * call throws a NullPointerException. The nested StopSolutionTracker records, at most once,
 * whether music stopped or was still playing.
 */
package ch.quavivel.android.SleepTimer

import android.content.Context
import android.media.AudioManager
import android.os.Bundle

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.wrU.CdDpmqAAFm
import androidx.compose.ui.input.nestedscroll.constants.NotificationActionNames

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.jvm.internal.strings.MixedStrings

object AnalyticsHelper {
    /**
     * Null until ensureInitialized runs with a context; once set it is never replaced, so later
     * contexts are ignored.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun ensureInitialized(context: Context?) {
        // Only the first call does any work; a null context at that point throws from the !!
        // below.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        }
    }

    private fun setCrashlyticsCustomKey(key: String, value: Any) {
        FirebaseCrashlytics.getInstance().apply {
            // Picks the typed setCustomKey overload so Crashlytics keeps booleans and numbers as
            // their own types; any other type, for example an enum, is stored as its toString
            // text.
            when (value) {
                is String -> setCustomKey(key, value)
                is Boolean -> setCustomKey(key, value)
                is Int -> setCustomKey(key, value)
                is Long -> setCustomKey(key, value)
                is Float -> setCustomKey(key, value)
                is Double -> setCustomKey(key, value)
                else -> setCustomKey(key, value.toString())
            }
        }
    }

    @JvmStatic
    fun setPropertyBatteryBackgroundUsageAllowed(value: Boolean) {
        setUserProperty("battery_background_usage_allowed", value)
    }

    @JvmStatic
    fun setPropertyBatteryBackgroundUsageUnrestricted(value: Boolean) {
        setUserProperty("battery_background_usage_unrestricted", value)
    }

    @JvmStatic
    fun setPropertyExperiment(value: String) {
        setUserProperty("experiment", value)
    }

    @JvmStatic
    fun setPropertyUnlocked(value: Boolean) {
        setUserProperty("unlocked", value)
    }

    private fun setUserProperty(key: String, value: Any) {
        // Requires an earlier ensureInitialized call, since this path does not initialize.
        // Analytics gets the value as text, so true becomes "true", while Crashlytics gets the
        // typed value under the same key.
        mFirebaseAnalytics!!.setUserProperty(key, value.toString())
        setCrashlyticsCustomKey(key, value)
    }

    @JvmStatic
    fun trackAppLoverButton(groupId: String, itemId: String) {
        // The group key comes from MixedStrings.groupIdKey rather than a literal; the item goes
        // under "item_id".
        trackFirebaseEvent(null, "app_lover_action", MixedStrings.groupIdKey, groupId, "item_id", itemId)
    }

    @JvmStatic
    fun trackAppLoverCanceled(groupId: String) {
        trackAppLoverButton(groupId, "cancel")
    }

    @JvmStatic
    fun trackAppLoverDialog(groupId: String) {
        trackFirebaseEvent(null, "app_lover_show", "group_id", groupId)
    }

    @JvmStatic
    fun trackAppOpen(context: Context?) {
        trackFirebaseEvent(context, "app_open")
    }

    @JvmStatic
    fun trackButtonClick(context: Context?, itemId: String, source: String?) {
        // With a source the array holds three pairs (content type, item id, source); without one
        // the source key is left out rather than sent empty.
        var params: Array<String>
        if (source != null) {
            params = arrayOf(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "button",
                FirebaseAnalytics.Param.ITEM_ID,
                itemId,
                FirebaseAnalytics.Param.SOURCE,
                source
            )
        } else {
            params = arrayOf(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "button",
                FirebaseAnalytics.Param.ITEM_ID,
                itemId
            )
        }

        // The event name is the constant CdDpmqAAFm.khprFrK; the array is spread into the vararg
        // overload, which needs an even length.
        trackFirebaseEvent(
            context, CdDpmqAAFm.khprFrK, *params
        )
    }

    @JvmStatic
    fun trackClickUnlockMenu(source: String) {
        // One tap logs two events: a button click with item id "unlock" and the given source, then
        // a separate menu_unlock event.
        AnalyticsHelper.trackButtonClick(null, "unlock", source)
        trackFirebaseEvent(null, "menu_unlock")
    }

    @JvmStatic
    fun trackDontKillMyAppButtonClicked(itemId: String) {
        trackFirebaseEvent(null, "dont_kill_my_app_button_clicked", "item_id", itemId)
    }

    @JvmStatic
    fun trackDontKillMyAppDialogDismissed() {
        trackFirebaseEvent(null, "dont_kill_my_app_dialog_dismissed")
    }

    @JvmStatic
    fun trackDontKillMyAppDialogShown() {
        trackFirebaseEvent(null, "dont_kill_my_app_dialog_shown")
    }

    @JvmStatic
    fun trackDontKillMyAppLinkClicked(itemId: String) {
        trackFirebaseEvent(null, "dont_kill_my_app_link_clicked", "item_id", itemId)
    }

    @JvmStatic
    fun trackDontKillMyAppSettingsShown() {
        trackFirebaseEvent(null, "dont_kill_my_app_settings_shown")
    }

    private fun trackFirebaseEvent(context: Context?, event: String) {
        // The typed null selects the Bundle overload instead of the vararg one, so the event is
        // logged with no parameters.
        trackFirebaseEvent(context, event, null as? Bundle)
    }

    private fun trackFirebaseEvent(context: Context?, event: String, bundle: Bundle?) {
        ensureInitialized(context)
        mFirebaseAnalytics!!.logEvent(event, bundle)
    }

    private fun trackFirebaseEvent(
        context: Context?,
        event: String,
        vararg parameters: String?
    ) {
        ensureInitialized(context)
        // An empty vararg goes to the parameterless overload, which logs a null bundle.
        if (parameters.isNotEmpty()) {
            // Parameters alternate key, value; an odd count throws before anything is logged.
            // Example: ("command", "start") gives a bundle with command=start.
            if (parameters.size % 2 != 0) throw IllegalArgumentException(
                "Parameters have to always be key + value!"
            )

            val bundle = Bundle()
            run {
                var i = 0
                // Steps by two so parameters[i] is the key and parameters[i + 1] its value; the
                // even-length check keeps i + 1 in range.
                while (i < parameters.size) {
                    bundle.putString(parameters[i], parameters[i + 1])
                    i += 2
                }
            }

            trackFirebaseEvent(context, event, bundle)
        } else {
            trackFirebaseEvent(context, event)
        }
    }

    @JvmStatic
    fun trackHouseAd(type: String, action: String, itemId: String) {
        // The action is appended to the event name, so action "click" gives "ads_house_click";
        // type and item go in as content type and item id.
        trackFirebaseEvent(
            null,
            "ads_house_" + action,
            FirebaseAnalytics.Param.CONTENT_TYPE,
            type,
            FirebaseAnalytics.Param.ITEM_ID,
            itemId
        )
    }

    @JvmStatic
    fun trackHouseAdClicked(itemId: String) {
        trackHouseAd("banner", "click", itemId)
    }

    @JvmStatic
    fun trackHouseAdInterstitialClicked(itemId: String) {
        trackHouseAd("interstitial", "click", itemId)
    }

    @JvmStatic
    fun trackHouseAdInterstitialShown(itemId: String) {
        trackHouseAd("interstitial", "impression", itemId)
    }

    @JvmStatic
    fun trackHouseAdShown(itemId: String) {
        trackHouseAd("banner", "impression", itemId)
    }

    @JvmStatic
    fun trackIabStarted(itemId: String) {
        trackFirebaseEvent(
            null, FirebaseAnalytics.Event.BEGIN_CHECKOUT, FirebaseAnalytics.Param.ITEM_ID, itemId
        )
    }

    @JvmStatic
    fun trackIabUnlocked(itemId: String) {
        // An unlock logs two events with the same item id: "unlocked" and the one named by
        // NotificationActionNames.mOBXAVmctQG.
        trackFirebaseEvent(null, "unlocked", FirebaseAnalytics.Param.ITEM_ID, itemId)
        trackFirebaseEvent(
            null, NotificationActionNames.mOBXAVmctQG, FirebaseAnalytics.Param.ITEM_ID, itemId
        )
    }

    @JvmStatic
    fun trackLocaleExtend() {
        trackFirebaseEvent(null, "locale", "command", "extend")
    }

    @JvmStatic
    fun trackLocaleStart() {
        trackFirebaseEvent(null, "locale", "command", "start")
    }

    @JvmStatic
    fun trackMusicPlayerLaunch(musicPlayer: String) {
        trackFirebaseEvent(null, "start_music_player", "music_player", musicPlayer)
    }

    @JvmStatic
    fun trackOpenUnlockScreen() {
        trackFirebaseEvent(null, "open_screen", "screen", "unlock")
        trackFirebaseEvent(null, "open_unlock")
    }

    @JvmStatic
    fun trackShakeToExtend(context: Context?) {
        ensureInitialized(context)
        trackFirebaseEvent(context, "shake_to_extend")
    }

    @JvmStatic
    fun trackSleepNow() {
        trackFirebaseEvent(null, "sleeptimer_sleep_now")
    }

    @JvmStatic
    fun trackSleepTimerExitInfo(context: Context?, reason: String?, reasonId: Int?) {
        // reasonId.toString() on a null Int gives the text "null", while a null reason goes into
        // the bundle as a null value.
        trackFirebaseEvent(
            context,
            "exit_info",
            "reason",
            reason,
            "reasonId",
            reasonId.toString()
        )
    }

    @JvmStatic
    fun trackSleepTimerFinish() {
        trackFirebaseEvent(null, "sleeptimer_finish")
    }

    @JvmStatic
    fun trackSleepTimerStart() {
        trackFirebaseEvent(null, "sleeptimer_start")
    }

    @JvmStatic
    fun trackSleepTimerStop() {
        trackFirebaseEvent(null, "sleeptimer_stop")
    }

    @JvmStatic
    fun trackTile(itemId: String) {
        trackFirebaseEvent(
            null,
            FirebaseAnalytics.Event.SELECT_CONTENT,
            FirebaseAnalytics.Param.CONTENT_TYPE, "tile",
            FirebaseAnalytics.Param.ITEM_ID, itemId
        )
    }

    @JvmStatic
    fun trackWidgetPlaced() {
        trackFirebaseEvent(null, "widget_placed")
    }

    @JvmStatic
    fun trackWidgetStartClick(context: Context?) {
        ensureInitialized(context)
        trackFirebaseEvent(context, "widget_start")
    }

    @JvmStatic
    fun trackWidgetStopClick(context: Context?) {
        ensureInitialized(context)
        trackFirebaseEvent(context, "widget_stop")
    }

    /**
     * Tracks how the music was stopped while the timer ran, sending at most one event.
     */
    class StopSolutionTracker(private val mAudioManager: AudioManager) {
        /**
         * Starts as already sent when no music is playing at construction, so a tracker created in
         * silence never logs anything.
         */
        private var eventAlreadySent = !mAudioManager.isMusicActive

        fun trackIfStopped(stopType: String) {
            // Logs only once music has actually stopped; while it still plays, the call returns
            // and a later stop type can still be recorded.
            if (eventAlreadySent || mAudioManager.isMusicActive) return

            trackFirebaseEvent(null, "sleeptimer_stopped_by", "stop_type", stopType)
            eventAlreadySent = true
        }

        fun trackLastResortMutedIfNotStopped() {
            // The reverse of trackIfStopped: fires only while music is still active. Both methods
            // share eventAlreadySent, so each tracker sends at most one of the two events.
            if (eventAlreadySent || !mAudioManager.isMusicActive) return

            trackFirebaseEvent(null, "sleeptimer_music_muted")
            eventAlreadySent = true
        }
    }
}
