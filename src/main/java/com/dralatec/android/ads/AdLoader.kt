/*
 * Ads queries loaders in registration order and creates ads from the first available one.
 */
package com.dralatec.android.ads

import android.app.Activity

interface AdLoader {

    fun createBannerAd(activity: Activity) : AdBanner

    fun createInterstitialAd(activity: Activity) : AdInterstitial

    fun isBannerAdAvailable() : Boolean

    fun isInterstitialAdAvailable() : Boolean
}
