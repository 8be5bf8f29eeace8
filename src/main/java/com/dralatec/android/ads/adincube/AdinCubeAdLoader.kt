/*
 * Supplies AdinCube-backed ads: the constructor registers the app key with the SDK before any ad
 * it creates can load, and each create call returns a new wrapper.
 */
package com.dralatec.android.ads.adincube

import android.app.Activity
import com.adincube.sdk.AdinCube
import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.AdInterstitial
import com.dralatec.android.ads.AdLoader

class AdinCubeAdLoader(
        adinCubeAppKey: String
) : AdLoader {

    init {
        AdinCube.setAppKey(adinCubeAppKey)
    }

    /**
     * Always true: no runtime check is made for either ad type.
     */
    override fun isBannerAdAvailable(): Boolean = true

    override fun createBannerAd(activity: Activity): AdBanner =
            AdBannerAdinCube(activity)

    override fun isInterstitialAdAvailable(): Boolean = true

    override fun createInterstitialAd(activity: Activity): AdInterstitial =
            AdInterstitialAdinCube()
}
