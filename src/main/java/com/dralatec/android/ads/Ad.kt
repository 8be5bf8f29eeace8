package com.dralatec.android.ads

/**
 * A common type lets listeners receive both banner and interstitial ads.
 */
interface Ad {
    fun setAdListener(listener: Ads.AdListener)
}
