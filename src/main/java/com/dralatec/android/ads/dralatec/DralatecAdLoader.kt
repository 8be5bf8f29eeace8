/*
 * Implements AdLoader on top of DralatecAdDownloader: constructing a loader initialises the
 * downloader with the data URL and starts a sync, and the availability checks ask it whether a
 * banner or interstitial has loaded.
 */
package com.dralatec.android.ads.dralatec

import android.app.Activity
import android.content.Context
import android.graphics.Color

import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.AdInterstitial
import com.dralatec.android.ads.AdLoader
import com.dralatec.android.ads.ErrorListener

open class DralatecAdLoader(context: Context, dataUrl: String) : AdLoader {
    /**
     * Read when each banner is created, so a change affects only banners created afterwards.
     */
    var bannerAdBackgroundColor = Color.argb(122, 255, 255, 255)

    init {
        DralatecAdDownloader.init(context, dataUrl)
        DralatecAdDownloader.sync()
    }

    /**
     * The listener is stored on the downloader, not on this loader.
     */
    fun setErrorListener(listener: ErrorListener) {
        DralatecAdDownloader.errorListener = listener
    }

    override fun isBannerAdAvailable(): Boolean {
        return DralatecAdDownloader.hasLoadedBannerAd()
    }

    override fun createBannerAd(activity: Activity): AdBanner {
        return AdBannerDralatec(bannerAdBackgroundColor)
    }

    override fun isInterstitialAdAvailable(): Boolean {
        return DralatecAdDownloader.hasLoadedInterstitialAd()
    }

    override fun createInterstitialAd(activity: Activity): AdInterstitial {
        return AdInterstitialDralatec()
    }
}
