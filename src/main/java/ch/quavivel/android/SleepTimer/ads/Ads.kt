/*
 * Registers ad sources with the shared ads base class, in a fixed order, when it is built: AdMob
 * if Google in-app billing is available, then a remotely configured loader for the Dralatec ads
 * library, then Huawei only if Google billing is absent and Huawei billing is present, then the
 * app's own upgrade ads. Interstitials are also gated by the preferences. showInterstitialAd
 * counts every opportunity. It then shows an ad only if the preferences allow it, and it records
 * each ad that is actually shown.
 */
package ch.quavivel.android.SleepTimer.ads

import android.app.Activity
import android.content.Context

import ch.quavivel.android.SleepTimer.CrashReporterHelper
import ch.quavivel.android.SleepTimer.RemoteConfig
import ch.quavivel.android.SleepTimer.SleepTimerPreferences
import ch.quavivel.android.SleepTimer.ads.huawei.HuaweiAdsLoader
import ch.quavivel.android.SleepTimer.billing.SleepTimerBillingGoogle
import ch.quavivel.android.SleepTimer.billing.huawei.SleepTimerBillingHuawei

import com.dralatec.android.ads.Ads as BaseAds
import com.dralatec.android.ads.ErrorListener
import com.dralatec.android.ads.admob.AdmobAdLoader
import com.dralatec.android.ads.dralatec.DralatecAdLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class Ads(context: Context,
          private val preferences: SleepTimerPreferences) : BaseAds() {

    /**
     * AdMob and Huawei exclude each other, because the Huawei loader needs the Google billing
     * check to fail, so at most one of them is registered.
     */
    init {
        if (SleepTimerBillingGoogle.isIabAvailable(context)) {
            // The global request configuration is set before the AdMob loader is added, so
            // requests from the listed test devices are marked as test requests.
            setupAdMobTestDevices()
            addAdsLoader(AdmobAdLoader("ca-app-pub-0000000000000000~0000000000", "ca-app-pub-0000000000000000~0000000000"))
        }
        addDralatecAdLoader(context)
        addHuaweiAdsLoader(context)
        addSleepTimerAdLoader()
    }

    private fun addDralatecAdLoader(context: Context) {
        val adsUrl = RemoteConfig.getAdsDralatecUrl()
        val bannerFrequency = RemoteConfig.getAdsDralatecBannerFrequency()
        val interstitialFrequency = RemoteConfig.getAdsDralatecInterstitialFrequency()
        // Registers the loader if the URL is non-blank and at least one frequency is positive. For
        // example, banner 0 and interstitial 0.3 still register it, and checkFrequency then
        // suppresses banners.
        if (adsUrl != null && !adsUrl.isBlank() && (bannerFrequency > 0 || interstitialFrequency > 0)) {
            val dralatecAdLoader = CustomDralatecAdLoader(context, adsUrl)
            // Loader errors are sent to the crash reporter's non-internet path and are not
            // rethrown.
            dralatecAdLoader.setErrorListener(object : ErrorListener {
                override fun onError(throwable: Throwable) {
                    CrashReporterHelper.reportNonInternetCrash(throwable)
                }
            })
            addAdsLoader(dralatecAdLoader)
        }
    }

    private fun addHuaweiAdsLoader(context: Context) {
        if (!SleepTimerBillingGoogle.isIabAvailable(context) && SleepTimerBillingHuawei.isIabAvailable(context)) {
            addAdsLoader(HuaweiAdsLoader(context,
                    "YOUR_HUAWEI_APP_ID",
                    "YOUR_HUAWEI_BANNER_AD_UNIT_ID",
                    "YOUR_HUAWEI_INTERSTITIAL_AD_UNIT_ID"
            ))
        }
    }

    private fun addSleepTimerAdLoader() {
        // The loader registers only for supported languages with a positive frequency, and
        // SleepTimerAdLoader checks both again on each availability query.
        if (AdConstants.isLanguageSupported()
                && (RemoteConfig.getAdsBannerIabFrequency() > 0 || RemoteConfig.getAdsInterstitialIabFrequency() > 0)) {
            addAdsLoader(SleepTimerAdLoader())
        }
    }

    private fun setupAdMobTestDevices() {
        val testDevices = arrayListOf("B3EEABB8EE11C2BE770B684D95219ECB",
                "9E699B7888E4DA0EFA547BEEF685C20D")
        val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build()

        MobileAds.setRequestConfiguration(configuration)
    }

    override fun loadInterstitial(activity: Activity) {
        // Skips the request entirely when the preferences would not allow the ad to be shown.
        if (preferences.shouldShowInterstitialAd(activity)) {
            super.loadInterstitial(activity)
        }
    }

    override fun showInterstitialAd(activity: Activity, onClosedRunnable: Runnable?): Boolean {
        // Counted before the check, so every call counts as an opportunity, whether or not an ad
        // appears.
        preferences.countInterstitialAdOpportunity()
        return if (preferences.shouldShowInterstitialAd(activity)) {
            val shown = super.showInterstitialAd(activity, onClosedRunnable)
            if (shown) {
                // Recorded only when the base class reports that an ad was really displayed.
                preferences.onInterstitialAdShown()
            }
            return shown
        } else {
            // The closing callback still runs at once, so the caller continues as if an ad had
            // closed.
            onClosedRunnable?.run()
            false
        }
    }


    /**
     * Reads the frequencies from RemoteConfig again on each availability query, so they can differ
     * from the values checked at registration.
     */
    private class CustomDralatecAdLoader(context: Context, adsUrl: String) : DralatecAdLoader(context, adsUrl) {
        override fun isBannerAdAvailable(): Boolean {
            return checkFrequency(RemoteConfig.getAdsDralatecBannerFrequency())
                    && super.isBannerAdAvailable()
        }

        override fun isInterstitialAdAvailable(): Boolean {
            return checkFrequency(RemoteConfig.getAdsDralatecInterstitialFrequency())
                    && super.isInterstitialAdAvailable()
        }

        /**
         * Treats frequency as a probability. A value of 0 or less never passes, and 0.25 passes
         * about a quarter of calls. A value of 1 or more always passes, because Math.random
         * returns values in [0, 1).
         */
        private fun checkFrequency(frequency: Float): Boolean {
            return if (frequency <= 0) {
                false
            } else {
                Math.random() <= frequency
            }
        }
    }
}
