/*
 * Provides the app's own upgrade ads as an ad loader. Availability comes from random sampling
 * against remote-config frequencies and is limited to supported languages. Each banner and
 * interstitial created carries a parameter string that selects its offer variant.
 */
package ch.quavivel.android.SleepTimer.ads

import android.app.Activity

import ch.quavivel.android.SleepTimer.RemoteConfig

import com.dralatec.android.ads.AdLoader

class SleepTimerAdLoader : AdLoader {

    /**
     * A true 30-percent flag always wins. Otherwise the two unlock variants are chosen with about
     * even odds.
     */
    private fun createOwnAdParameter(has30PercentPeriod: Boolean): String {
        if (has30PercentPeriod) {
            return "unlock_30_off"
        } else if (Math.random() > 0.5) {
            return "unlock1"
        } else {
            return "unlock2"
        }
    }

    override fun createBannerAd(activity: Activity): AdBannerOwn {
        return AdBannerOwn(createOwnAdParameter(RemoteConfig.isAdsBannerIab30PercentPeriod()))
    }

    override fun createInterstitialAd(activity: Activity): AdInterstitialOwn {
        return AdInterstitialOwn(createOwnAdParameter(RemoteConfig.isAdsBannerIab30PercentPeriod()))
    }

    override fun isBannerAdAvailable(): Boolean {
        // The comparison is strict, so a frequency of 0 never passes, and 0.1 passes about one
        // call in ten.
        return AdConstants.isLanguageSupported()
                && Math.random() < RemoteConfig.getAdsBannerIabFrequency()
    }

    override fun isInterstitialAdAvailable(): Boolean {
        return AdConstants.isLanguageSupported()
                && Math.random() < RemoteConfig.getAdsInterstitialIabFrequency()
    }
}
