package ch.quavivel.android.SleepTimer;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Process;

import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * manifest declares (Firebase's init provider among them) before Application.onCreate, and a
 * bound service's binder reaches its client.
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
        // Android hands a bound client its service's binder; Robolectric hands null unless told,
        // and Firebase Sessions' client then fails on a background thread (Crashlytics exits).
        Intent sessions = new Intent(this, SessionLifecycleService.class)
                .setAction(String.valueOf(Process.myPid())).setPackage(getPackageName());
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(sessions, sessions.getComponent(),
                Robolectric.buildService(SessionLifecycleService.class, sessions).create().get().onBind(sessions));
        super.onCreate();
    }
}
