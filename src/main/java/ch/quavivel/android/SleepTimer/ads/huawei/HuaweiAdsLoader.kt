/*
 * Registers Huawei as an ad source. The constructor initialises the HMS ads SDK with the app ID.
 * Each request then gets a new Huawei banner or interstitial for the given unit IDs. Both
 * availability checks return true, with no frequency gating.
 */
package ch.quavivel.android.SleepTimer.ads.huawei

import android.app.Activity
import android.content.Context

import com.dralatec.android.ads.AdLoader
import com.huawei.hms.ads.HwAds

class HuaweiAdsLoader(context: Context, appId: String, private val adUnitIdBanner: String, private val adUnitIdInterstitial: String) : AdLoader {
    init {
        // Runs once for each loader, before any banner or interstitial is created.
        HwAds.init(context, appId)
    }

    override fun createBannerAd(activity: Activity): AdBannerHuawei {
        return AdBannerHuawei(adUnitIdBanner)
    }

    override fun createInterstitialAd(activity: Activity): AdInterstitialHuawei {
        return AdInterstitialHuawei(adUnitIdInterstitial)
    }

    override fun isBannerAdAvailable(): Boolean {
        return true
    }

    override fun isInterstitialAdAvailable(): Boolean {
        return true
    }
}
