// Stand-in for the Huawei HMS Ads SDK (ad service not served by a registry and not rebuilt): nothing to start, since no ad is ever fetched.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context, String appId) {
    }
}
