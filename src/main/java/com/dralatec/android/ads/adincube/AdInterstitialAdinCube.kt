/*
 * Drives the AdinCube interstitial for an activity. load initialises the SDK and installs a
 * listener that can show the ad as soon as it is cached, if setShowOnLoad asked for it. show mutes
 * volume, installs its own listener and displays the ad, restoring volume and running the close
 * callback when the ad is hidden or fails. mAdHasBeenShown ties the steps together: once an ad is
 * shown, isLoaded reports false and the next load fetches a fresh one.
 */
package com.dralatec.android.ads.adincube

import android.app.Activity
import com.adincube.sdk.AdinCube
import com.dralatec.android.ads.AdInterstitialBase
import com.dralatec.android.ads.Ads

@Suppress("DEPRECATION")
class AdInterstitialAdinCube : AdInterstitialBase() {
    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    /**
     * Set when the SDK reports the ad shown or hidden; blocks a second show of the same ad and
     * makes load reinitialise.
     */
    private var mAdHasBeenShown = false
    /**
     * Request to show the ad as soon as the listener installed by load sees it cached; cleared
     * after that show.
     */
    private var mShowInterstitialAdOnLoad = false

    /**
     * Open base with empty bodies, so each anonymous listener overrides only the callbacks it
     * needs.
     */
    private open class AdinCubeInterstitialEventListener : com.adincube.sdk.AdinCubeInterstitialEventListener {
        override fun onAdCached() {}
        override fun onAdShown() {}
        override fun onAdHidden() {}
        override fun onError(message: String) {}
        override fun onAdClicked() {}
    }

    override fun show(activity: Activity, onClosedRunnable: Runnable?) {
        if (!mAdHasBeenShown) {
            muteVolume(activity)

            // This listener takes the place of the one installed by load, so from here on the
            // cache-triggered show no longer runs.
            AdinCube.Interstitial.setEventListener(object : AdinCubeInterstitialEventListener() {
                override fun onAdShown() {
                    mAdHasBeenShown = true
                    adListener.onAdShown(this@AdInterstitialAdinCube)
                }

                override fun onAdHidden() {
                    mAdHasBeenShown = true
                    restoreVolume(activity)
                    onClosedRunnable?.run()
                }

                override fun onAdClicked() {
                    adListener.onAdClicked(this@AdInterstitialAdinCube)
                }

                // An ad that fails to show ends like a closed one.
                override fun onError(message: String) {
                    restoreVolume(activity)
                    onClosedRunnable?.run()
                }
            })

            AdinCube.Interstitial.show(activity)
        }
    }

    override fun load(activity: Activity) {
        // Reloads when the cached ad was already used or none is ready; a ready, unshown ad is
        // kept, so calling load twice does not refetch.
        if (mAdHasBeenShown || !AdinCube.Interstitial.isReady(activity)) {
            mAdHasBeenShown = false

            AdinCube.Interstitial.init(activity)

            AdinCube.Interstitial.setEventListener(object : AdinCubeInterstitialEventListener() {
                override fun onAdCached() {
                    // Example: setShowOnLoad(true) then load; when the ad caches, show runs with
                    // no close callback and the flag resets so a later cache does not show again.
                    if (mShowInterstitialAdOnLoad) {
                        show(activity, null)
                        mShowInterstitialAdOnLoad = false
                    }
                }

                override fun onAdHidden() {
                    restoreVolume(activity)
                }
            })
        }
    }

    override fun isLoaded(activity: Activity): Boolean {
        // True only for an ad that is ready in the SDK and that this wrapper has not shown since
        // the last load.
        return !mAdHasBeenShown && AdinCube.Interstitial.isReady(activity)
    }

    override fun setShowOnLoad(showOnLoad: Boolean) {
        mShowInterstitialAdOnLoad = showOnLoad
    }
}
