package com.dralatec.android.ads

import android.content.Context

/**
 * Lifecycle shared by banner and interstitial ads, driven by Ads.
 */
interface Ad {
    fun resume(context: Context)
    fun pause()
    fun destroy()
    fun setAdListener(adListener: Ads.AdListener)
}
