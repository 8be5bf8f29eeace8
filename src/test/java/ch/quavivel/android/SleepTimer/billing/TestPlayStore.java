package ch.quavivel.android.SleepTimer.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: as a shadow, the device has Play services; own() makes the stand-in store grant a SKU. */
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
