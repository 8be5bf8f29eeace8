/*
 * Adapts an SDK interstitial to AdInterstitialBase, using adHasBeenShown to keep load, show and
 * isLoaded in agreement about whether the held ad is still unused. load requests a new ad only
 * when none is ready or the last one was shown. If setShowOnLoad asked for it, the load listener
 * shows the ad once loading reports it ready. show plays an unused, loaded ad and hands the
 * caller's Runnable to the close callback; otherwise it runs the Runnable at once.
 */
package com.dralatec.android.ads.epom

import android.app.Activity
import android.content.Context

import com.nordenor.android.sdk.listeners.ClientAdListener
import com.nordenor.android.sdk.type.AdType
import com.nordenor.android.sdk.type.ParamsType
import com.nordenor.android.sdk.view.AbstractAdClientView
import com.nordenor.android.sdk.view.AdClientInterstitial
import com.dralatec.android.ads.AdInterstitialBase
import com.dralatec.android.ads.Ads

class AdInterstitialEpom(activity : Activity, placementKey: String) : AdInterstitialBase() {

    private val interstitial = AdClientInterstitial(activity)
    /**
     * Set when show starts an ad and again on close, and cleared only by load.
     */
    private var adHasBeenShown = false
    private var showInterstitialAdOnLoad = false
    // The SDK keeps every listener it is given, so each kind is added once; the show listener runs
    // the callback of the ad on screen.
    private var showListenerAdded = false
    private var loadListenerAdded = false
    /**
     * Runnable of the ad on screen; the close callback runs it and then clears it, so it fires
     * once.
     */
    private var closingRunnable: Runnable? = null

    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    init {
        interstitial.configuration = hashMapOf(
            ParamsType.AD_PLACEMENT_KEY to placementKey,
            ParamsType.AD_SERVER_URL to "https://appservestar.com/",
            ParamsType.ADTYPE to AdType.INTERSTITIAL.toString()
        )
    }

    override fun show(activity: Activity, onClosedRunnable: Runnable?) {
        if (!adHasBeenShown) {
            if (!showListenerAdded) interstitial.addClientAdListener(object : ClientAdListener {
                override fun onReceivedAd(view: AbstractAdClientView?) {

                }

                override fun onLoadingAd(view: AbstractAdClientView?, message: String?) {

                }

                override fun onFailedToReceiveAd(view: AbstractAdClientView?) {

                }

                override fun onClosedAd(view: AbstractAdClientView?) {
                    adHasBeenShown = true
                    restoreVolume(activity)
                    closingRunnable?.run()
                    closingRunnable = null
                }

                override fun onClickedAd(view: AbstractAdClientView?) {
                    adListener.onAdClicked(this@AdInterstitialEpom)
                }

            })
            showListenerAdded = true
            // Marking the ad shown before interstitial.show makes isLoaded false at once, so a
            // second show call runs its Runnable instead of replaying this ad.
            if (interstitial.isAdLoaded) {
                closingRunnable = onClosedRunnable
                adHasBeenShown = true
                adListener.onAdShown(this)
                muteVolume(activity)
                interstitial.show()
            } else {
                onClosedRunnable?.run()
            }
        } else {
            onClosedRunnable?.run()
        }
    }

    override fun load(activity: Activity) {
        // Example: after an ad was shown, the SDK may still report isAdLoaded, but adHasBeenShown
        // makes the condition true and a fresh ad is requested; with an unused ad ready, nothing
        // happens.
        if (adHasBeenShown || !interstitial.isAdLoaded) {
            adHasBeenShown = false
            if (!loadListenerAdded) interstitial.addClientAdListener(object : ClientAdListener {
                override fun onReceivedAd(view: AbstractAdClientView?) {
                }

                override fun onLoadingAd(view: AbstractAdClientView?, message: String?) {
                    // Shows with no closing Runnable, then clears the request so later loading
                    // events do not show the ad again.
                    if (interstitial.isAdLoaded && showInterstitialAdOnLoad) {
                        show(activity, null)
                        showInterstitialAdOnLoad = false
                    }
                }

                override fun onFailedToReceiveAd(view: AbstractAdClientView?) {
                }

                override fun onClosedAd(view: AbstractAdClientView?) {
                    restoreVolume(activity)
                }

                override fun onClickedAd(view: AbstractAdClientView?) {
                }

            })
            loadListenerAdded = true
            interstitial.load()
        }
    }

    override fun isLoaded(activity: Activity): Boolean {
        return !adHasBeenShown && interstitial.isAdLoaded
    }

    override fun setShowOnLoad(showInterstitialAdOnLoad: Boolean) {
        this.showInterstitialAdOnLoad = showInterstitialAdOnLoad
    }

    override fun resume(context: Context) {
        interstitial.resume()
    }

    override fun pause() {
        interstitial.pause()
    }

    override fun destroy() {
        interstitial.destroy()
    }
}
