/*
 * Sends app events and user properties to Firebase Analytics through static methods that share one
 * lazily created FirebaseAnalytics instance. Most public trackers pass an event name plus
 * alternating key/value strings, which trackFirebaseEvent packs into a Bundle before logging.
 * Trackers given a Context can create the instance; the others pass null and rely on it already
 * existing. The two property setters use the field directly and so need an earlier initialization.
 * StopSolutionTracker checks the AudioManager to log, at most once per instance, what ended music
 * playback.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    /**
     * Null until ensureInitialized is called; afterwards every tracker reuses this one instance.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Requires the shared instance to exist already, since the field is used without
     * ensureInitialized.
     */
    public static void setPropertyUnlocked(boolean isPaid) {
        mFirebaseAnalytics.setUserProperty("unlocked", Boolean.toString(isPaid));
    }

    public static void setPropertyExperiment(String experimentId) {
        mFirebaseAnalytics.setUserProperty("experiment", experimentId);
    }

    public static void trackAppOpen(Context context) {
        trackFirebaseEvent(context, "app_open");
    }

    public static void trackSleepTimerStart() {
        trackFirebaseEvent(null, "sleeptimer_start");
    }

    public static void trackSleepTimerStop() {
        trackFirebaseEvent(null, "sleeptimer_stop");
    }

    public static void trackSleepTimerFinish() {
        trackFirebaseEvent(null, "sleeptimer_finish");
    }

    public static void trackTile(String tileId) {
        // Reuses the select_content event, with content_type "tile" and the tile id as item_id.
        trackFirebaseEvent(null, "select_content", "content_type", "tile", "item_id", tileId);
    }

    public static void trackLocaleStart() {
        trackFirebaseEvent(null, "locale", "command", "start");
    }
    public static void trackLocaleExtend() {
        trackFirebaseEvent(null, "locale", "command", "extend");
    }

    public static void trackClickUnlockMenu(String menuId) {
        // Logs two events: a generic button click whose source is menuId, and a dedicated
        // menu_unlock event.
        trackButtonClick(null, "unlock", menuId);
        trackFirebaseEvent(null, "menu_unlock");
    }

    public static void trackOpenUnlockScreen() {
        // Logs two events per screen opening, a generic open_screen and a dedicated open_unlock.
        trackFirebaseEvent(null, "open_screen", "screen", "unlock");
        trackFirebaseEvent(null, "open_unlock");
    }

    public static void trackIabStarted(String sku) {
        trackFirebaseEvent(null, "begin_checkout", FirebaseAnalytics.Param.ITEM_ID, sku);
    }

    public static void trackIabUnlocked(String sku) {
        trackFirebaseEvent(null, "unlocked", FirebaseAnalytics.Param.ITEM_ID, sku);
        // Logs both an app-specific unlocked event and the purchase event, each carrying the sku
        // as item_id.
        trackFirebaseEvent(null, "purchase", FirebaseAnalytics.Param.ITEM_ID, sku);
    }

    public static void trackShakeToExtend(Context context) {
        ensureInitialized(context);
        trackFirebaseEvent(context, "shake_to_extend");
    }

    public static void trackWidgetPlaced() {
        trackFirebaseEvent(null, "widget_placed");
    }
    public static void trackWidgetStartClick(Context context) {
        ensureInitialized(context);
        trackFirebaseEvent(context, "widget_start");
    }

    public static void trackWidgetStopClick(Context context) {
        ensureInitialized(context);
        trackFirebaseEvent(context, "widget_stop");
    }

    public static void trackMusicPlayerLaunch(String packageName) {
        trackFirebaseEvent(null, "start_music_player", "music_player", packageName);
    }

    public static void trackSleepNow() {
        trackFirebaseEvent(null, "sleeptimer_sleep_now");
    }

    public static void trackAppLoverDialog(String groupId) {
        trackFirebaseEvent(null, "app_lover_show", FirebaseAnalytics.Param.GROUP_ID, groupId);
    }

    public static void trackAppLoverCanceled(String groupId) {
        trackAppLoverButton(groupId, "cancel");
    }

    public static void trackAppLoverButton(String groupId, String button) {
        trackFirebaseEvent(null, "app_lover_action", FirebaseAnalytics.Param.GROUP_ID, groupId, FirebaseAnalytics.Param.ITEM_ID, button);
    }

    public static void trackTapJoyClick() {
        trackFirebaseEvent(null, "tapjoy_show_offers");
    }

    public static void trackTapJoyUnlock(long amount) {
        trackFirebaseEvent(null, "unlocked", "unlock_method", "tapjoy");
    }

    public static void trackHouseAdShown(String campaignId) {
        trackHouseAd("banner", "impression", campaignId);
    }

    public static void trackHouseAdClicked(String campaignId) {
        trackHouseAd("banner", "click", campaignId);
    }

    public static void trackHouseAdInterstitialShown(String campaignId) {
        trackHouseAd("interstitial", "impression", campaignId);
    }

    public static void trackHouseAdInterstitialClicked(String campaignId) {
        trackHouseAd("interstitial", "click", campaignId);
    }

    public static void trackHouseAd(String type, String event, String campaignId) {
        // The event name is built from the prefix; e.g. trackHouseAdClicked("x") logs
        // ads_house_click with content_type banner and item_id x.
        trackFirebaseEvent(null, "ads_house_" + event, FirebaseAnalytics.Param.CONTENT_TYPE, type, FirebaseAnalytics.Param.ITEM_ID, campaignId);
    }

    //region Private Methods
    public static void ensureInitialized(Context context) {
        // Only the first context ever passed creates the instance; later contexts are ignored.
        if(mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Example: trackButtonClick(null, "unlock", "main") logs select_content with content_type
     * button, item_id unlock and source main.
     */
    public static void trackButtonClick(Context context, String buttonId, String sourceId) {
        // the source pair is only sent when a source is known
        trackFirebaseEvent(context, "select_content", sourceId != null
                ? new String[]{FirebaseAnalytics.Param.CONTENT_TYPE, "button",
                        FirebaseAnalytics.Param.ITEM_ID, buttonId,
                        FirebaseAnalytics.Param.SOURCE, sourceId}
                : new String[]{FirebaseAnalytics.Param.CONTENT_TYPE, "button",
                        FirebaseAnalytics.Param.ITEM_ID, buttonId});
    }

    private static void trackFirebaseEvent(Context context, String event) {
        // The cast picks the Bundle overload; a bare null would match both it and the varargs
        // overload.
        trackFirebaseEvent(context, event, (Bundle) null);
    }

    private static void trackFirebaseEvent(Context context, String event, String... params) {
        ensureInitialized(context);
        // Null or empty params log the event with no parameters.
        if(params != null && params.length > 0) {
            // Keys sit at even indices and values at odd ones; e.g. ("command", "start") becomes
            // command=start, while three strings throw.
            if(params.length % 2 == 0) {
                Bundle bundle = new Bundle();
                for (int i = 0; i < params.length; i+=2) {
                    // A repeated key keeps only its last value, since putString overwrites.
                    bundle.putString(params[i], params[i+1]);
                }
                trackFirebaseEvent(context, event, bundle);
            } else throw new IllegalArgumentException("Parameters have to always be key + value!");
        } else {
            // Goes through the two-argument overload, which logs with a null Bundle.
            trackFirebaseEvent(context, event);
        }
    }

    private static void trackFirebaseEvent(Context context, String event, Bundle bundle) {
        ensureInitialized(context);
        mFirebaseAnalytics.logEvent(event, bundle);
    }
    //endregion

    public static class StopSolutionTracker {
        private final AudioManager mAudioManager;
        /**
         * Starts true when no music was active at construction, so such an instance never logs
         * anything.
         */
        private boolean mAlreadyStopped;

        public StopSolutionTracker(AudioManager audioManager) {
            mAudioManager = audioManager;
            mAlreadyStopped = !mAudioManager.isMusicActive();
        }

        /**
         * Logs only once music has stopped, naming stopType as the cause.
         */
        public void trackIfStopped(String stopType) {
            if(!mAlreadyStopped && !mAudioManager.isMusicActive()) {
                trackFirebaseEvent(null, "sleeptimer_stopped_by", "stop_type", stopType);
                mAlreadyStopped = true;
            }
        }

        public void trackIfNotYetStopped(String stopType) {
            // The inverse check of trackIfStopped: it logs while music is still active, and it
            // sets the same flag, so whichever method logs first blocks the others.
            if(!mAlreadyStopped && mAudioManager.isMusicActive()) {
                trackFirebaseEvent(null, "sleeptimer_stopped_by", "stop_type", stopType);
                mAlreadyStopped = true;
            }
        }

        /**
         * Logs only while music is still playing; it shares the one flag with trackIfStopped.
         */
        public void trackLastResortMutedIfNotStopped() {
            if(!mAlreadyStopped && mAudioManager.isMusicActive()) {
                // Unlike the two methods above, this logs a separate event name with no stop_type
                // parameter.
                trackFirebaseEvent(null, "sleeptimer_music_muted");
                mAlreadyStopped = true;
            }
        }
    }
}
