package ch.quavivel.android.SleepTimer.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * As a shadow, the device has Play services: the tests and the start (StartApp) use it for that.
 * Only tests call own(), which makes the stand-in store grant a SKU; the start stays unpaid.
 */
@Implements(GooglePlayServicesUtil.class)
public class TestPlayStore {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static void own(String sku) {
        IabHelper.sOwnedSkus.add(sku);
    }

    public static boolean owns(String sku) {
        return IabHelper.sOwnedSkus.contains(sku);
    }

    public static void reset() {
        IabHelper.sOwnedSkus.clear();
    }
}
