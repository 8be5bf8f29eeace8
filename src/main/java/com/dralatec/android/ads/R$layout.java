/*
 * Holds two int fields naming the banner and interstitial ad layouts.
 */
package com.dralatec.android.ads;

public abstract class R$layout {
    public static int ad_banner = 2131427377;
    public static int ad_interstitial = 2131427378;
}
