/*
 * Wraps an HMS InterstitialAd for the ads library. load creates a new InterstitialAd for the
 * activity and requests an ad. show displays the ad if it has loaded and mutes the volume first.
 * When the ad closes, the volume is restored and the stored callback runs. After
 * setShowOnLoad(true), onAdLoaded calls show itself.
 */
package ch.quavivel.android.SleepTimer.ads.huawei

import android.app.Activity
import android.content.Context

import com.dralatec.android.ads.AdInterstitialBase
import com.dralatec.android.ads.Ads
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class AdInterstitialHuawei(private val adUnitId: String) : AdInterstitialBase() {
    private var interstitialAd: InterstitialAd? = null
    /**
     * Held until the ad closes and cleared after it runs, so it runs at most once for each show.
     */
    private var mOnClosedRunnable: Runnable? = null
    private var showInterstitialAdOnLoad : Boolean = false
    override var adListener : Ads.AdListener = Ads.NoOpAdListener

    /**
     * Runs on every load and replaces any earlier instance and its listener, so callbacks use the
     * activity from the latest load.
     */
    private fun ensureCreated(activity: Activity) {
        interstitialAd = InterstitialAd(activity).apply {
            adId = adUnitId
        }

        interstitialAd!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (showInterstitialAdOnLoad) {
                    // Uses the callback stored by an earlier show call, or null if none is
                    // pending.
                    show(activity, mOnClosedRunnable)
                }
            }

            override fun onAdClicked() {
                adListener.onAdClicked(this@AdInterstitialHuawei)
            }

            /**
             * Called when the ad slot displays an ad.
             */
            override fun onAdImpression() {
            }

            override fun onAdClosed() {
                // Restores the volume before running the callback, which pairs with muteVolume in
                // show.
                restoreVolume(activity)
                if (mOnClosedRunnable != null) {
                    mOnClosedRunnable!!.run()
                }
                mOnClosedRunnable = null
            }
        })
    }

    override fun destroy() {
    }

    override fun isLoaded(activity: Activity): Boolean {
        // Returns false before the first load and until HMS reports that the ad has loaded.
        return interstitialAd != null && interstitialAd!!.isLoaded
    }

    override fun load(activity: Activity) {
        ensureCreated(activity)

        val adParam = AdParam.Builder().build()
        if (interstitialAd != null) {
            interstitialAd!!.loadAd(adParam)
        }
    }

    override fun pause() {
    }

    override fun resume(context: Context) {
    }

    override fun setShowOnLoad(showOnLoad: Boolean) {
        this.showInterstitialAdOnLoad = showOnLoad
    }

    override fun show(activity: Activity, onClosedRunnable: Runnable?) {
        // The callback is kept for onAdClosed. When no ad is loaded, it runs at once.
        mOnClosedRunnable = onClosedRunnable
        if (isLoaded(activity)) {
            muteVolume(activity)
            if (interstitialAd != null) {
                interstitialAd!!.show(activity)
            }
            adListener.onAdShown(this)
        } else {
            // Cleared so that a later onAdClosed cannot run the callback a second time.
            mOnClosedRunnable = null
            onClosedRunnable?.run()
        }
    }
}
