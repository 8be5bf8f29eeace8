/*
 * Main screen of the sleep timer, where the user picks minutes, starts or stops the timer, starts
 * it together with a music player, and manages preset buttons. Taps go through onClick to static
 * SleepTimer calls, and the timer's state comes back as OnSleepTimerStateChanged events that
 * redraw the buttons and presets through updateViews. Paid status comes from UnlockTools and from
 * billing callbacks, and updatePaidViewStatus combines it with RemoteConfig to turn the banner and
 * interstitial ads on or off. Each change of the chosen minutes is saved on a single background
 * thread. A START intent carrying a minutes extra starts the timer directly.
 */
package ch.quavivel.android.SleepTimer;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.ads.AdBannerOwn;
import ch.quavivel.android.SleepTimer.ads.AdInterstitialOwn;
import ch.quavivel.android.SleepTimer.ads.Ads;
import ch.quavivel.android.SleepTimer.billing.ISleepTimerBilling;
import ch.quavivel.android.SleepTimer.billing.ISleepTimerProductDetails;
import ch.quavivel.android.SleepTimer.billing.ISleepTimerPurchases;
import ch.quavivel.android.SleepTimer.billing.SleepTimerBilling;
import ch.quavivel.android.SleepTimer.billing.SleepTimerBillingListener;
import ch.quavivel.android.SleepTimer.dialog.AboutDialog;
import ch.quavivel.android.SleepTimer.event.OnRemoteConfigUpdated;
import ch.quavivel.android.SleepTimer.event.OnSleepTimerStateChanged;
import ch.quavivel.android.SleepTimer.model.AppInfo;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;
import ch.quavivel.android.SleepTimer.widget.ActivityThankYou;
import ch.quavivel.android.SleepTimer.widget.WidgetUpdater;
import ch.tutti.android.applover.AppLover;
import ch.tutti.android.applover.criteria.AppLoverAppLaunchCriteria;
import ch.tutti.android.applover.criteria.AppLoverCriteriaBuilder;
import ch.tutti.android.applover.criteria.AppLoverCustomEventCriteria;
import ch.tutti.android.applover.criteria.AppLoverInstallDaysCriteria;

import com.dralatec.android.ads.Ad;
import com.dralatec.android.ads.dralatec.AdBannerDralatec;
import com.dralatec.android.ads.dralatec.AdInterstitialDralatec;
import com.dralatec.android.ads.dralatec.DralatecAdItem;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click, long-click and billing listener, so billing results come back to
 * this instance and are applied to its preferences and views.
 */
public class ActivityMain extends ActivityBase implements View.OnClickListener, View.OnLongClickListener, SleepTimerBillingListener {
    
    /**
     * Created in onCreate with this activity as listener and released in onDestroy.
     */
    private ISleepTimerBilling mSleepTimerBilling;
    
    private TimeSetterView mTimeSetter;
    private Button mButtonStartAndMusic;
    private Button mButtonStartStop;
    private SleepTimerPreferences mPreferences;
    /**
     * Zero core threads and at most one thread, which ends after 10 idle seconds, so saves run one
     * at a time in the order they were submitted.
     */
    private ExecutorService mExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Last value reported by the time setter; both startSleepTimer and the save task read it.
     */
    private int mSleepMinutes;
    /**
     * Most recently submitted save, kept so a newer save can cancel it if it is still queued.
     */
    private Future<?> mSaveTask;
    /**
     * True between onStart and onStop; the thank-you screen opens only while this is true.
     */
    private boolean mIsStarted;
    /**
     * Portrait uses this single container, landscape uses the two below; showPresets picks by
     * orientation.
     */
    private ViewGroup mPresetsLayout;
    private ViewGroup mPresets1Layout;
    private ViewGroup mPresets2Layout;
    private LinearLayout mTopLayout;
    private Ads mAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Fabric.with(this, new Crashlytics());

        mPreferences = new SleepTimerPreferences(this);

        // Make sure the paid flag is up to date
        // This must happen before calling updatePaidViewStatus()
        if (!UnlockTools.isAppPaid(this)) {
            // Runs only when the app is not already marked paid, and then only if the paid package
            // is installed.
            if (UnlockTools.isPaidPackageInstalled(this)) {
                UnlockTools.setAppToPaidOld(this);
            }
        }

        // Make sure the timer is not running with a negative time
        SleepTimer.ensureNotRunningInMinus(this);

        // The layout must exist before setupViews looks up its views.
        setContentView(R.layout.layout_main);

        getSupportActionBar().setTitle("");

        // Setup billing
        mSleepTimerBilling = new SleepTimerBilling(this, this);

        // Ads
        mAds = new Ads(this, mPreferences);
        // The listener forwards house ad shows and clicks to analytics.
        mAds.setAdListener(new CustomAdListener());

        // setupViews calls updatePaidViewStatus, which uses mAds, so the ads must be created
        // before this call.
        setupViews();
        setupAppLover();
        // A recreated screen (e.g. after rotation) has handled its start intent already.
        if (savedInstanceState == null) {
            checkStartIntent(getIntent());
        }

        AnalyticsHelper.trackAppOpen(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handle a start intent
        checkStartIntent(intent);
        
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paid status is re-read on every resume, so a change made on another screen takes effect
        // here.
        mAds.resume();

        updatePaidViewStatus();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Fetches remote config half a second after resume instead of inside it; an
        // OnRemoteConfigUpdated event then re-applies ad status in onEvent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RemoteConfig.fetch(getApplicationContext());
            }
        }, 500);
    }

    @Override
    public void onPause() {
        // Update the widget
        WidgetUpdater.updateAllWidgets(this);

        mAds.pause();
        
        super.onPause();
    }

    @Override
    public void onStop() {
        mIsStarted = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ads and billing are released before the activity is destroyed.
        mAds.destroy();
        mSleepTimerBilling.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Unpaid users see refresh and unlock, paid users see feedback instead.
        final boolean isPaid = UnlockTools.isAppPaid(this);

        menu.findItem(R.id.refresh).setVisible(!isPaid);
        menu.findItem(R.id.unlock).setVisible(!isPaid);
        menu.findItem(R.id.feedback).setVisible(isPaid);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for handled items; the default case returns false so the framework can handle other
        // items.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.about:
                AboutDialog aboutDialog = new AboutDialog();
                aboutDialog.show(getSupportFragmentManager(), "about");
                break;
            case R.id.unlock:
                // No break
            case R.id.refresh:
                startUnlock();
                break;
            case R.id.feedback:
                // Get app version
                final PackageManager pm = getPackageManager();
                // Stays empty if the package lookup fails, and the subject then ends in "()".
                String versionName = "";
                try {
                    versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // Ignore
                }

                // Send feedback email
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                String[] mailto = {"mail@sleeptimer.example", ""};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SleepTimer Feedback/Bug/Request (" + versionName + ")");
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));

                break;
            case R.id.settings:
                Intent intent = new Intent(this, ActivitySettings.class);
                startActivity(intent);
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public void onIabSetupFinished() {
        // Once billing setup finishes, the purchase query runs and its result arrives in
        // onPurchasesUpdated.
        mSleepTimerBilling.queryPurchases();
    }

    @Override
    public void onPurchasesUpdated(ISleepTimerPurchases purchases) {
        // The thank-you screen needs a false-to-true change while the screen is started. For
        // example, with wasPaid false, isPaid true and mIsStarted true, the unlock is tracked and
        // the thank-you screen opens. If the screen is stopped, the flag is still stored, so the
        // next update sees wasPaid true and does not show it.
        boolean wasPaid = mPreferences.isPaidWithIab();
        boolean isPaid = purchases.hasValidUnlockPurchase();
        // Stored even when false, so losing a valid purchase clears the flag.
        mPreferences.setIsPaidWithIab(isPaid);

        if (isPaid && !wasPaid) {
            if (mIsStarted) {
                AnalyticsHelper.trackIabUnlocked(purchases.getValidUnlockPurchaseProductId());
                final Intent intent = new Intent(this, ActivityThankYou.class);
                startActivity(intent);
            }
        }

        updatePaidViewStatus();
    }

    @Override
    public void onQueryProductDetailsResult(boolean success, ISleepTimerProductDetails productDetails) {
        // Not needed here
    }

    @Override
    public void onClick(View view) {
        // A tap on the time setter and a tap on the start/stop button both toggle the timer.
        switch (view.getId()) {
            case R.id.button_start_timePicker:
                // No break!
            case R.id.button_start_stop:
                if (SleepTimer.isRunning(this)) {
                    stopSleepTimer();
                } else {
                    startSleepTimer();
                }
                // An interstitial follows both a start and a stop.
                mAds.showInterstitialAd(this);
                break;
            case R.id.button_start_and_music:
                // While running, this button means "sleep now". Otherwise it starts the timer and
                // opens the music player in the runnable, which is handed to the interstitial
                // call.
                if (SleepTimer.isRunning(ActivityMain.this)) {
                    AnalyticsHelper.trackSleepNow();
                    SleepTimer.sleepNow(ActivityMain.this);
                } else {
                    startSleepTimer();
                    mAds.showInterstitialAd(this, new Runnable() {
                        @Override
                        public void run() {
                            startMusicPlayer(ActivityMain.this);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        boolean result = false;
        // Saves the current minutes as a preset only while stopped. Returning false while running
        // leaves the press unconsumed, so the view's normal click handling still runs on release.
        if (!SleepTimer.isRunning(this)) {
            mPreferences.addPreset(mTimeSetter.getMinutes());
            showPresets();
            result = true;
        }
        return result;
    }

    @Subscribe
    public void onSleepTimerStateChanged(OnSleepTimerStateChanged event) {
        // Make sure the timer is not running with a negative time
        SleepTimer.ensureNotRunningInMinus(this);

        updateViews(event.isRunning());
    }

    @Override
    protected void onEvent(Object event) {
        super.onEvent(event);
        // Remote config can switch ads on or off, so paid status and ads are re-applied.
        if (event instanceof OnRemoteConfigUpdated) {
            updatePaidViewStatus();
        }
    }

    private void setupViews() {
        // The banner is placed in this layout, so it must be found before updatePaidViewStatus.
        mTopLayout = (LinearLayout) findViewById(R.id.main_topLayout);
        updatePaidViewStatus();

        mSleepMinutes = mPreferences.getMinutes();
        mTimeSetter = (TimeSetterView) findViewById(R.id.button_start_timePicker);
        mTimeSetter.setMinutes(mSleepMinutes);
        mTimeSetter.setOnTimeChangedListener(new TimeSetterView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int minutes) {
                mSleepMinutes = minutes;
                // Every change of the setter submits a save; saveMinutes drops older saves that
                // are still queued.
                saveMinutes();
            }
        });
        mTimeSetter.setOnClickListener(this);
        mTimeSetter.setOnLongClickListener(this);

        mButtonStartAndMusic = (Button) findViewById(R.id.button_start_and_music);
        mButtonStartAndMusic.setOnClickListener(this);
        mButtonStartStop = (Button) findViewById(R.id.button_start_stop);
        mButtonStartStop.setOnClickListener(this);

        mPresetsLayout = (ViewGroup) findViewById(R.id.main_presetsContainer);
        mPresets1Layout = (ViewGroup) findViewById(R.id.main_presetsContainer1);
        mPresets2Layout = (ViewGroup) findViewById(R.id.main_presetsContainer2);
        // Buttons and presets start out matching the timer's current state.
        updateViews(SleepTimer.isRunning(this));
        showPresets();
    }

    private void showPresets() {
        // Landscape clears both containers, portrait only the single one, before all presets are
        // rebuilt.
        if (isLandscape()) {
            mPresets1Layout.removeAllViews();
            mPresets2Layout.removeAllViews();
        } else {
            mPresetsLayout.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup currentPresetsLayout;
        if (isLandscape()) {
            currentPresetsLayout = mPresets1Layout;
        } else {
            currentPresetsLayout = mPresetsLayout;
        }
        for (final Integer preset : mPreferences.getPresets()) {
            // Inflating into the container appends the view, so the new preset is its last child.
            inflater.inflate(R.layout.view_preset, currentPresetsLayout);
            TextView presetTextView = (TextView) currentPresetsLayout.getChildAt(currentPresetsLayout.getChildCount() - 1);
            presetTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Dense-Regular.otf"));
            presetTextView.setText(String.valueOf(preset));
            presetTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A preset tap changes the setter only while the timer is stopped.
                    if (!SleepTimer.isRunning(ActivityMain.this)) {
                        mTimeSetter.setMinutes(preset);
                    }
                }
            });
            presetTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press removes the preset and rebuilds the whole list.
                    mPreferences.removePreset(preset);
                    showPresets();
                    return true;
                }
            });
            // In landscape the presets alternate between the two containers
            if (isLandscape()) {
                // For example, presets 5, 10, 15, 20 put 5 and 15 in the first container and 10
                // and 20 in the second.
                if (currentPresetsLayout.getId() == R.id.main_presetsContainer1) {
                    currentPresetsLayout = mPresets2Layout;
                } else {
                    currentPresetsLayout = mPresets1Layout;
                }
            }
        }
    }

    private void setupAppLover() {
        AppLover appLover = AppLover.get(this);
        // Thresholds are 14 days since install, 7 launches and 7 "sleep" events. The criteria are
        // joined with and, so the dialog needs all three.
        appLover.setFeedbackEmail("feedback@sleeptimer.example")
                .setInstallDaysThreshold(2 * 7)
                .setLaunchCountThreshold(7)
                .setCustomEventCountThreshold("sleep", 7)
                .setOnTrackListener(new AppLover.OnTrackListener() {
                    @Override
                    public void onTrackDialogShown(int type) {
                        AnalyticsHelper.trackAppLoverDialog(getDialogName(type));
                    }

                    @Override
                    public void onTrackDialogCanceled(int type) {
                        AnalyticsHelper.trackAppLoverCanceled(getDialogName(type));
                    }

                    @Override
                    public void onTrackDialogButtonPressed(int type, String which) {
                        AnalyticsHelper.trackAppLoverButton(getDialogName(type), which);
                    }

                    // The three dialog types map to names. Any other type yields null, which is passed
                    // on to analytics.
                    private String getDialogName(int type) {
                        String result = null;
                        switch (type) {
                            case AppLover.DIALOG_TYPE_FIRST:
                                result = "first";
                                break;
                            case AppLover.DIALOG_TYPE_RATE:
                                result = "rate";
                                break;
                            case AppLover.DIALOG_TYPE_EMAIL:
                                result = "email";
                                break;
                        }
                        return result;
                    }
                })
                .setShowDialogCriteria(
                        new AppLoverCriteriaBuilder(new AppLoverInstallDaysCriteria())
                                .and(new AppLoverAppLaunchCriteria())
                                .and(new AppLoverCustomEventCriteria("sleep")).build()
                );
        // This launch is counted before the conditions are checked.
        appLover.monitorLaunch(this);
        appLover.showDialogIfConditionsMet(this);
    }

    private void checkStartIntent(Intent intent) {
        // Needs the START action and a minutes extra. A negative value is ignored and zero is
        // accepted. For example, 30 starts a 30-minute timer and loads and shows an interstitial.
        if ("ch.quavivel.android.SleepTimer.action.START".equals(intent.getAction())) {
            if (intent.hasExtra("ch.quavivel.android.SleepTimer.extra.MINUTES")) {
                int minutes = intent.getIntExtra("ch.quavivel.android.SleepTimer.extra.MINUTES", 0);
                if (minutes >= 0) {
                    SleepTimer.start(this, minutes);
                    mAds.loadAndShowInterstitialAd(this);
                }
            }
        }
    }

    private void startUnlock() {
        AnalyticsHelper.trackClickUnlockMenu("main");
        UnlockTools.openUnlockActivity(this);
    }

    private void updatePaidViewStatus() {
        // Rebuilds the menu so the paid and unpaid items switch over.
        supportInvalidateOptionsMenu();

        boolean isAppPaid = UnlockTools.isAppPaid(this);
        // Ads need both an unpaid app and remote config allowing them; a paid app never shows ads.
        boolean showAds = !isAppPaid && RemoteConfig.showAds();

        mAds.setEnabled(showAds);
        if (showAds) {
            mAds.showBannerAd(this, mTopLayout);
            mAds.loadInterstitial(this);
        } else {
            mAds.removeBannerAd(mTopLayout);
            mAds.destroyInterstitial();
        }
    }

    private void saveMinutes() {
        if (mSaveTask != null) {
            // cancel(false) does not interrupt a save already running, it only drops one still
            // waiting in the queue.
            mSaveTask.cancel(false);
        }
        mSaveTask = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the task runs, not when it was submitted, so a save that
                // runs late still writes the latest value.
                mPreferences.setMinutes(mSleepMinutes);
            }
        });
    }

    private void startSleepTimer() {
        // A negative value is clamped to 0 before starting.
        if (mSleepMinutes < 0) {
            mSleepMinutes = 0;
        }
        SleepTimer.start(this, mSleepMinutes);
    }

    private void stopSleepTimer() {
        SleepTimer.requestStop(this);
    }

    /**
     * Static, so it can be called with any context; it uses the saved player package or falls back
     * to the default music intent.
     */
    public static void startMusicPlayer(Context context) {
        final SleepTimerPreferences preferences = new SleepTimerPreferences(context);

        String packageName = null;
        final AppInfo appInfo = preferences.getMusicPlayer();
        if (appInfo != null) {
            packageName = appInfo.getPackageName();
        }

        // Get the intent
        Intent musicPlayerIntent;
        // A null or empty package name means no player was chosen.
        if (TextUtils.isEmpty(packageName)) {
            musicPlayerIntent = getDefaultMusicPlayerIntent();
        } else {
            // Check if package still exists
            musicPlayerIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }

        try {
            // A null intent is thrown into the catch, so both a missing player and a failing
            // startActivity are logged and produce the same toast.
            if (musicPlayerIntent != null) {
                AnalyticsHelper.trackMusicPlayerLaunch(packageName);
                // NEW_TASK is needed because the context may not be an activity.
                musicPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(musicPlayerIntent);
            } else {
                throw new Exception();
            }
        } catch(Exception ex) {
            Crashlytics.logException(ex);
            Toast.makeText(context, context.getString(R.string.message_noPlayerFound), Toast.LENGTH_LONG).show();
        }
    }

    public static Intent getDefaultMusicPlayerIntent() {
        Intent intent;
        // Picks by API level: CATEGORY_APP_MUSIC from API 15, the MUSIC_PLAYER action from API 8,
        // and an older playback action below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MUSIC);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            intent = new Intent("android.intent.action.MUSIC_PLAYER");
        } else {
            intent = new Intent("com.android.music.PLAYBACK_VIEWER");
        }
        return intent;
    }

    private void updateViews(boolean running) {
        mTimeSetter.setRunning(running, SleepTimer.getMinutesRemaining(this));

        mButtonStartStop.setText(running ? R.string.button_stop : R.string.button_start);
        mButtonStartAndMusic.setText(running ? R.string.button_sleepNow : R.string.button_startAndMusic);

        // Fades out only when the timer runs, the presets are visible, and view animation is
        // available (API 14+).
        if (running && mPresetsLayout.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            animateOut();
        } else {
            // A fade still running would hide the presets again when it ends.
            mPresetsLayout.animate().cancel();
            mPresetsLayout.setVisibility(running ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateOut() {
        // At the end the presets become invisible and alpha is reset to 1, so a later VISIBLE
        // shows them fully opaque.
        mPresetsLayout.animate().alpha(0.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresetsLayout.setVisibility(View.INVISIBLE);
                mPresetsLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Tracks shows and clicks only for ads that getAdId gives an id, split into banner and
     * interstitial events.
     */
    private class CustomAdListener implements com.dralatec.android.ads.Ads.AdListener {
        @Override
        public void onAdShown(Ad ad) {
            final String adId = getAdId(ad);
            if (adId != null) {
                if (isInterstitial(ad)) {
                    AnalyticsHelper.trackHouseAdInterstitialShown(adId);
                } else {
                    AnalyticsHelper.trackHouseAdShown(adId);
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            final String adId = getAdId(ad);
            if (adId != null) {
                if (isInterstitial(ad)) {
                    AnalyticsHelper.trackHouseAdInterstitialClicked(adId);
                } else {
                    AnalyticsHelper.trackHouseAdClicked(adId);
                }
            }
        }

        /**
         * Only the four house ad types have an id. Any other ad returns null and is not tracked.
         * Ids from the dralatec types get the "dralatec_" prefix.
         */
        private String getAdId(Ad ad) {
            String adId = null;
            if (ad instanceof AdBannerOwn) {
                adId = ((AdBannerOwn) ad).getParameter();
            } else if (ad instanceof AdBannerDralatec) {
                final DralatecAdItem item = ((AdBannerDralatec) ad).getAd();
                if (item != null) {
                    adId = "dralatec_" + item.getKey();
                }
            } else if (ad instanceof AdInterstitialOwn) {
                adId = ((AdInterstitialOwn) ad).getParameter();
            } else if (ad instanceof AdInterstitialDralatec) {
                final DralatecAdItem item = ((AdInterstitialDralatec) ad).getAd();
                if (item != null) {
                    adId = "dralatec_" + item.getKey();
                }
            }
            return adId;
        }

        private boolean isInterstitial(Ad ad) {
            // True only for the two interstitial types; every banner type and any other ad gives
            // false.
            return !(ad instanceof AdBannerOwn) && !(ad instanceof AdBannerDralatec)
                    && (ad instanceof AdInterstitialOwn || ad instanceof AdInterstitialDralatec);
        }
    }
}
