/*
 * Coordinates at most one banner and one interstitial over the registered AdLoaders, each created
 * from the first loader that reports availability. Each created ad gets an InternalAdListener that
 * forwards its events to the app's listener. The enabled flag gates only showing and loading,
 * while resume, pause and destroy reach just the banner.
 */
package com.dralatec.android.ads

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.ViewGroup

open class Ads {

    private val adLoaders = mutableListOf<AdLoader>()

    private var adBanner: AdBanner? = null
    private var adInterstitial: AdInterstitial? = null
    private var enabled = true

    /**
     * InternalAdListener reads this field at each callback, so setAdListener also takes effect for
     * ads created earlier.
     */
    private var adListener : AdListener =
        NoOpAdListener

    interface AdListener {
        fun onAdShown(ad: Ad)
        fun onAdClicked(ad: Ad)
    }

    object NoOpAdListener : AdListener {
        override fun onAdShown(ad: Ad) {}
        override fun onAdClicked(ad: Ad) {}
    }

    fun addAdsLoader(adLoader: AdLoader){
        adLoaders.add(adLoader)
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun resume() {
        adBanner?.resume()
    }

    fun pause() {
        adBanner?.pause()
    }

    fun destroy() {
        if (adBanner != null) {
            adBanner?.destroy()
            adBanner = null
        }
    }

    open fun showBannerAd(activity: Activity, bannerAdLayout: ViewGroup) {
        // An existing banner makes this a no-op, so removeBannerAd or destroy must clear it before
        // another can be shown. If no loader offers a banner, adBanner stays null and the next
        // call tries again.
        if (enabled && adBanner == null) {
            adBanner = createBanner(activity)
            adBanner?.show(bannerAdLayout)
        }
    }

    private fun createBanner(activity: Activity) : AdBanner? {
        val bannerAd = adLoaders.find { it.isBannerAdAvailable() }?.createBannerAd(activity)
        bannerAd?.adListener = InternalAdListener()
        return bannerAd
    }

    fun removeBannerAd(layout: ViewGroup) {
        if (adBanner != null) {
            adBanner?.remove(layout)
            adBanner?.destroy()
            adBanner = null
        }
    }

    open fun loadInterstitial(activity: Activity) {
        if (!enabled) {
            return
        }

        // The same interstitial is reloaded on each call until it is shown or destroyInterstitial
        // clears it.
        if (adInterstitial == null) {
            adInterstitial = createInterstitial(activity)
        }

        adInterstitial?.load(activity)
    }

    private fun createInterstitial(activity: Activity) : AdInterstitial? {
        val interstitial = adLoaders.find { it.isInterstitialAdAvailable() }?.createInterstitialAd(activity)
        interstitial?.adListener = InternalAdListener()
        return interstitial
    }

    fun destroyInterstitial() {
        adInterstitial = null
    }

    /**
     * Returns true, when the interstitial ad will be shown
     */
    @JvmOverloads
    open fun showInterstitialAd(activity: Activity, onClosedRunnable: Runnable? = null): Boolean {
        if (!enabled) {
            onClosedRunnable?.run()
            return false
        }

        // The property is copied to a local so the null check smart-casts, since
        // InternalAdListener may clear the field.
        val adInterstitial = adInterstitial
        return if (adInterstitial != null && adInterstitial.isLoaded(activity)) {
            adInterstitial.show(activity, onClosedRunnable)
            true
        } else {
            // When no ad is ready, a load is started and the callback runs at once, so the caller
            // continues without waiting.
            loadInterstitial(activity)
            onClosedRunnable?.run()
            false
        }
    }

    fun loadAndShowInterstitialAd(activity: Activity) {
        val adsDidShow = showInterstitialAd(activity, null)
        if (!adsDidShow) {
            // A failed show has already started a load, and showOnLoad makes that load display the
            // ad. When ads are disabled or no loader exists, adInterstitial is null and nothing
            // happens.
            adInterstitial?.setShowOnLoad(true)
        }
    }

    /**
     * Returns the first install time in milliseconds since the epoch, or 0 when the package lookup
     * fails.
     */
    fun getAppInstallationTime(context: Context): Long {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }

    inner class InternalAdListener : AdListener {
        override fun onAdShown(ad: Ad) {
            adListener.onAdShown(ad)
            // Drop the shown interstitial so the next load creates a new one
            if (ad is AdInterstitial) {
                adInterstitial = null
            }
        }

        override fun onAdClicked(ad: Ad) {
            adListener.onAdClicked(ad)
        }
    }
}
