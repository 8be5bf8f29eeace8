/*
 * Wraps a Huawei HMS BannerView as an ad banner. The view is created lazily on the first show with
 * a fixed 320x50 size. It is then added to the given container, and a new ad request is issued on
 * every show. pause and resume do nothing.
 */
package ch.quavivel.android.SleepTimer.ads.huawei

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.Ads
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView

class AdBannerHuawei(val adUnitId: String) : AdBanner {
    /**
     * Null until the first show. After that the same view is reused, and remove and destroy act on
     * it.
     */
    private var mAdView: BannerView? = null
    override var adListener : Ads.AdListener = Ads.NoOpAdListener

    override fun destroy() {
        mAdView?.destroy()
    }

    override fun pause() {
    }

    override fun remove(container: ViewGroup) {
        container.removeView(mAdView)
    }

    override fun resume() {
    }

    override fun show(container: ViewGroup) {
        if (mAdView == null) {
            mAdView = BannerView(container.getContext()).apply {
                adId = adUnitId
            }

            mAdView!!.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50)
        }
        // On Android, adding a view that already has a parent throws, so remove must run before
        // this view is shown in a container again.
        container.addView(mAdView)
        // Create an ad request to load an ad.
        if (mAdView != null) {
            // Every show requests a new ad, including when the view is reused.
            mAdView!!.loadAd(AdParam.Builder().build())
        }
        if (mAdView != null) {
            mAdView!!.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    // Called when a user has clicked an ad.
                }

                /**
                 * Called when the ad slot displays an ad.
                 */
                override fun onAdImpression() {
                }
            })
        }
    }
}
