/*
 * Wraps an AdinCube banner view behind the AdBanner interface. The view is created with the
 * activity when the wrapper is built. show attaches it to a layout, starts loading and forwards
 * shown and click events to adListener. remove detaches it, and destroy releases the SDK view.
 */
package com.dralatec.android.ads.adincube

import android.app.Activity
import android.view.ViewGroup
import com.adincube.sdk.AdinCube
import com.adincube.sdk.AdinCubeBannerEventListener
import com.adincube.sdk.BannerView
import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.Ads

@Suppress("DEPRECATION")
class AdBannerAdinCube(
        activity: Activity
) : AdBanner {
    /**
     * Defaults to a no-op listener so the SDK callbacks below can call it without null checks;
     * callers replace it to receive events.
     */
    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    private val mBannerView: BannerView = AdinCube.Banner.createView(
            activity,
            AdinCube.Banner.Size.BANNER_AUTO)

    override fun show(layout: ViewGroup) {
        layout.addView(mBannerView)
        AdinCube.Banner.load(mBannerView)
        // Only shown and click events reach adListener; load and other errors are dropped, so a
        // banner that fails stays in the layout without notice.
        mBannerView.setEventListener(object : AdinCubeBannerEventListener {
            override fun onAdLoaded(banner: BannerView) {}
            override fun onLoadError(banner: BannerView, message: String) {}
            override fun onAdShown(banner: BannerView) = adListener.onAdShown(this@AdBannerAdinCube)
            override fun onAdClicked(banner: BannerView) = adListener.onAdClicked(this@AdBannerAdinCube)
            override fun onError(banner: BannerView, message: String) {}
        })
    }

    override fun resume() {
        // TODO Does nothing
    }

    override fun pause() {
        // TODO Does nothing
    }

    override fun remove(layout: ViewGroup) {
        // Only detaches the view; the SDK view itself lives on until destroy.
        layout.removeView(mBannerView)
    }

    override fun destroy() {
        mBannerView.destroy()
    }
}
