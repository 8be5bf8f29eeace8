/*
 * Wraps the shared FirebaseRemoteConfig instance. fetch applies a one-hour minimum fetch interval
 * and XML defaults, then fetches and activates values; on success it records the "experiment"
 * value in analytics and posts OnRemoteConfigUpdated on RxBus. Each getter reads one key on every
 * call and caches nothing here, so callers see new values as soon as an activation completes.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;

import androidx.activity.messages.RemoteConfigMessages;

import ch.quavivel.android.SleepTimer.event.OnRemoteConfigUpdated;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import timber.log.Timber;

/**
 * Remote config retrieved from Firebase
 */
public abstract class RemoteConfig {
    public static void fetch(Context context) {
        FirebaseRemoteConfig remoteConfig = getInstance();
        // With a 3600-second minimum interval, fetches repeated within an hour are served from the
        // cached result rather than the server.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        // Defaults from the XML resource give the getters a value for keys the server does not
        // send.
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // The listener runs on success and on failure; only success notifies
                    // subscribers, so after a failure they keep seeing the earlier values.
                    if (task.isSuccessful()) {
                        Timber.i("Remote config fetched");
                        AnalyticsHelper.setPropertyExperiment(getInstance().getString("experiment"));
                        // Subscribers react to this event by reading the getters again, which now
                        // return the activated values.
                        RxBus.getInstance().send(new OnRemoteConfigUpdated());
                    } else {
                        Timber.i(RemoteConfigMessages.fetchFailedMessage);
                    }
                });
    }

    public static boolean showAds() {
        return getInstance().getBoolean("ads_show");
    }

    public static boolean isAdsBannerIab30PercentPeriod() {
        return getInstance().getBoolean("ads_banner_iab_30_percent_period");
    }

    /**
     * Stored as a double and narrowed to float, so some precision may be lost.
     */
    public static float getAdsBannerIabFrequency() {
        return (float) getInstance().getDouble("ads_banner_iab_frequency");
    }

    public static float getAdsDralatecBannerFrequency() {
        return (float) getInstance().getDouble("ads_dralatec_banner_frequency");
    }

    public static String getAdsDralatecUrl() {
        return getInstance().getString("ads_dralatec_url");
    }

    public static float getAdsDralatecInterstitialFrequency() {
        return (float) getInstance().getDouble("ads_dralatec_interstitial_frequency");
    }

    public static float getAdsInterstitialIabFrequency() {
        return (float) getInstance().getDouble("ads_interstitial_iab_frequency");
    }

    public static int getAdsInterstitialOpportunities() {
        // Stored as a long and cast to int; values outside the int range wrap.
        return (int) getInstance().getLong("ads_interstitial_opportunities");
    }

    public static int getAdsInterstitialDays() {
        return (int) getInstance().getLong("ads_interstitial_days");
    }

    /**
     * Experimental
     */
    public abstract static class Experiments {
        public static boolean shouldSendPauseMusicBroadcast() {
            // Inverted: the key turns the broadcast off, so false or an absent key yields true.
            return !getInstance().getBoolean("experiment_no_pause_music_broadcast");
        }
    }

    private static FirebaseRemoteConfig getInstance() {
        return FirebaseRemoteConfig.getInstance();
    }
}
