/*
 * Wraps an SDK smart banner view behind AdBanner. The constructor configures the view once with
 * the placement key, server, custom parameters and refresh settings. show attaches the view to the
 * layout, starts loading and installs a listener. Of the listener's events, only clicks and
 * impressions reach adListener; loading, failure and refresh events are dropped. resume, pause and
 * destroy go straight to the view, while remove only detaches it from the layout.
 */
package com.dralatec.android.ads.epom

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.nordenor.android.sdk.nativeads.view.AdSize
import com.nordenor.android.sdk.nativeads.view.SmartBannerAdView
import com.nordenor.android.sdk.type.ParamsType
import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.Ads

class AdBannerEpom(activity: Activity, placementKey: String) : AdBanner {

    private val bannerView = SmartBannerAdView(activity)

    /**
     * Defaults to a no-op, so the SDK callbacks can forward events without a null check before a
     * caller assigns a listener.
     */
    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    init {
        bannerView.adSize = AdSize.SMART_BANNER
        bannerView.configuration = hashMapOf(
            ParamsType.AD_PLACEMENT_KEY to placementKey,
            ParamsType.AD_SERVER_URL to "https://appservestar.com/",
            ParamsType.CUSTOM to hashMapOf("ch" to "urrrrr"),
            ParamsType.REFRESH_AFTER_CLICK to true,
            ParamsType.REFRESH_INTERVAL to 30
        )
    }

    override fun show(layout: ViewGroup) {
        layout.addView(bannerView)
        bannerView.load(layout.context)
        bannerView.listener = object : SmartBannerAdView.SmartBannerAdViewListener {
            override fun onBannerLoading(adView: SmartBannerAdView?, toDownload: Boolean, message: String?) {
            }

            override fun onBannerFailed(adView: SmartBannerAdView?, message: String?) {
            }

            override fun onBannerClicked(adView: SmartBannerAdView?) {
                adListener.onAdClicked(this@AdBannerEpom)
            }

            override fun onBannerRefreshed(adView: SmartBannerAdView?, message: String?) {
            }

            override fun onBannerImpression(adView: SmartBannerAdView?) {
                adListener.onAdShown(this@AdBannerEpom)
            }

        }
    }

    override fun resume(context: Context) {
        bannerView.resume(context)
    }

    override fun pause() {
        bannerView.pause()
    }

    override fun remove(layout: ViewGroup) {
        layout.removeView(bannerView)
    }

    override fun destroy() {
        bannerView.destroy()
    }
}
