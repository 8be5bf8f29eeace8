/*
 * Creates banner and interstitial ads for an Activity, and reports whether each kind is available.
 */
package com.dralatec.android.ads;

import android.app.Activity;

public interface AdLoader {

	AdBanner createBannerAd(final Activity activity);

	AdInterstitial createInterstitialAd(final Activity activity);

	boolean isInterstitialAdAvailable();

	boolean isBannerAdAvailable();
}
