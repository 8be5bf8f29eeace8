/*
 * Interstitial ads are loaded per activity, checked for readiness, and shown with an optional
 * callback.
 */
package com.dralatec.android.ads

import android.app.Activity

interface AdInterstitial : Ad {
    fun load(activity: Activity)
    fun setShowOnLoad(showOnLoad: Boolean)
    fun isLoaded(activity: Activity): Boolean
    fun show(activity: Activity, callback: Runnable? = null)
}
