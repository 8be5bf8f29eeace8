/*
 * Runs a two-step flow in the R.id.content container. A NotificationActionPart1Fragment is shown
 * first, and an OnAppSelectedEvent from the Otto bus replaces it with a
 * NotificationActionPart2Fragment for the chosen package. That replacement goes on the back stack,
 * so Back returns to step one. When the launching intent already carries EXTRA_APPLICATION_ID, the
 * second step is shown straight away and step one is skipped.
 */
package ch.quavivel.android.SleepTimer;

import android.os.Bundle;

import ch.quavivel.android.SleepTimer.event.OnAppSelectedEvent;
import ch.quavivel.android.SleepTimer.ui.fragment.NotificationActionPart1Fragment;
import ch.quavivel.android.SleepTimer.ui.fragment.NotificationActionPart2Fragment;

import com.squareup.otto.Subscribe;

public class ActivitySettingsNotificationAction extends ActivityBase {

    /**
     * Intent extra key for the package name that skips the first step.
     */
    public static String EXTRA_APPLICATION_ID = "packageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_notification_action);

        setupActionBarUpIcon();
        setupFragments(savedInstanceState);
    }

    @Subscribe
    public void onAppSelected(OnAppSelectedEvent event) {

        String packageName = event.app.getPackageName();

        // commitAllowingStateLoss keeps the commit from throwing if the event arrives after the
        // activity has saved its state; the "chooseaction" back stack entry lets Back return to
        // the first fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationActionPart2Fragment.create(packageName))
                .addToBackStack("chooseaction")
                .commitAllowingStateLoss();
    }

    private void setupFragments(Bundle savedInstanceState) {
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them itself and adding them again would duplicate them.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(EXTRA_APPLICATION_ID)) {
                String packageName = getIntent().getStringExtra(EXTRA_APPLICATION_ID);
                // No back stack entry is added here, so Back closes the activity instead of
                // showing step one.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content, NotificationActionPart2Fragment.create(packageName))
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.content, new NotificationActionPart1Fragment())
                        .commit();
            }
        }
    }
}
