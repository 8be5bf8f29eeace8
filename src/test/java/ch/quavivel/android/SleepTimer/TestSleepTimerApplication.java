package ch.quavivel.android.SleepTimer;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * manifest declares (Firebase's init provider among them) before Application.onCreate.
 */
public class TestSleepTimerApplication extends SleepTimerApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
