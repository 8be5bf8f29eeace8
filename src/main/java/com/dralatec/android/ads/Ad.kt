package com.dralatec.android.ads

import android.content.Context

/**
 * A common type lets listeners receive both banner and interstitial ads.
 * Lifecycle shared by banner and interstitial ads, driven by Ads.
 */
interface Ad {
    var adListener: Ads.AdListener
    fun resume(context: Context) {}
    fun pause() {}
    fun destroy() {}
}
