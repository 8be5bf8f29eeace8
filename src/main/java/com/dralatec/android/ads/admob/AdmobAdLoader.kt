package com.dralatec.android.ads.admob

import android.app.Activity

import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.AdInterstitial
import com.dralatec.android.ads.AdLoader

/**
 * Loader for AdMob ads. The AdMob SDK is not part of this build (only a stand-in that serves no
 * ads), so the loader never has an ad available, and Ads, which asks for availability first,
 * never creates one from it.
 */
class AdmobAdLoader(private val appId: String, private val adUnitId: String) : AdLoader {

    override fun isBannerAdAvailable(): Boolean = false

    override fun isInterstitialAdAvailable(): Boolean = false

    override fun createBannerAd(activity: Activity): AdBanner =
        throw IllegalStateException("No AdMob banner available for $appId / $adUnitId")

    override fun createInterstitialAd(activity: Activity): AdInterstitial =
        throw IllegalStateException("No AdMob interstitial available for $appId / $adUnitId")
}
