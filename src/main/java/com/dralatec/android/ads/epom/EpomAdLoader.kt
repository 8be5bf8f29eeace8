/*
 * Factory that reports banner and interstitial ads as available and, on each create call, builds a
 * new wrapper from the given activity and the placement key held for that kind of ad.
 */
package com.dralatec.android.ads.epom

import android.app.Activity

import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.AdInterstitial
import com.dralatec.android.ads.AdLoader

class EpomAdLoader(
    private val smartBannerPlacementKey : String,
    private val interstitialPlacementKey : String
) : AdLoader {

    override val isBannerAdAvailable = true

    override val isInterstitialAdAvailable = true

    override fun createBannerAd(activity: Activity): AdBanner {
        return AdBannerEpom(activity, smartBannerPlacementKey)
    }

    override fun createInterstitialAd(activity : Activity) : AdInterstitial {
        return AdInterstitialEpom(activity, interstitialPlacementKey)
    }
}
