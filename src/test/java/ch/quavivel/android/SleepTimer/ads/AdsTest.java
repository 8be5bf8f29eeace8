/*
 * Tests ad display under Robolectric against Firebase Remote Config. The values are set as
 * defaults by remoteConfig, and the After method empties them again. ownAdsDue switches the own
 * ads on or off with frequencies of 1.0 and backdates the install by three days. The tests open
 * ActivityMain and check the top banner, the interstitial counted by start/stop presses, house ads
 * served by a local DralatecAdFeedServer, a malformed feed, the Huawei banner on a device with
 * only HMS, and the getters' values from the defaults XML. After each config change, an
 * OnRemoteConfigUpdated event sent on RxBus makes the main screen refresh its ad state.
 */
package ch.quavivel.android.SleepTimer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ch.quavivel.android.SleepTimer.ActivityMain;
import ch.quavivel.android.SleepTimer.ActivityUnlock;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.RemoteConfig;
import ch.quavivel.android.SleepTimer.RxBus;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.ads.huawei.AdInterstitialHuawei;
import ch.quavivel.android.SleepTimer.event.OnRemoteConfigUpdated;

import com.dralatec.android.ads.dralatec.DralatecAdDownloader;
import com.dralatec.android.ads.dralatec.DralatecAdFeedServer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds, at most 5 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 10 ms give the 5 s limit. The condition is checked before each round, so a
        // condition already true costs no idling. The final assertTrue reports a timeout as a
        // failed assertion.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Remote config's values as the server would give them (the defaults apply when a fetch fails). */
    private static void remoteConfig(Object... keysAndValues) throws Exception {
        Map<String, Object> values = new HashMap<>();
        // Arguments alternate key and value, and each key is cast to String; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The getters use the defaults wherever no fetched value exists, so setting defaults gives
        // them these values.
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        // Polls the task every 10 ms, up to 500 times.
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
    }

    /** Remote config is process-wide: leave it as a fresh install has it, for the next tests. */
    @After
    public void clearRemoteConfig() throws Exception {
        // With no arguments an empty map replaces the defaults that the test set.
        remoteConfig();
    }

    private void ownAdsDue(boolean show) throws Exception {
        // Sets both own-ad frequencies to 1.0, with the interstitial thresholds at one opportunity
        // and one day.
        remoteConfig("ads_show", show, "ads_banner_iab_frequency", 1.0, "ads_interstitial_iab_frequency", 1.0,
                "ads_interstitial_opportunities", 1, "ads_interstitial_days", 1);
        // Moves the first install three days back, past the one-day setting.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(3).toMillis();
    }

    private Intent pressStartStop(Activity main) {
        main.findViewById(R.id.button_start_stop).performClick();
        // Returns the next activity started, or null when the press started none.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void unpaidShowsOwnBannerAndCountedInterstitialLeadingToUnlockPaidShowsNone() throws Exception {
        // Ads are off at first, so the main screen starts with no banner.
        ownAdsDue(false);
        Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ViewGroup top = main.findViewById(R.id.main_topLayout);
        assertEquals(0, top.getChildCount());
        // Remote config now allows ads: its update event refreshes the ad state.
        ownAdsDue(true);
        RxBus.getInstance().send(new OnRemoteConfigUpdated());
        // Clicking the own banner opens the unlock screen.
        top.getChildAt(0).performClick();
        assertEquals(ActivityUnlock.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        // Each press is an opportunity; one more than allowed makes the ad due: it loads, and the
        // next press shows it.
        assertNull(pressStartStop(main));
        assertNull(pressStartStop(main));
        Intent interstitial = pressStartStop(main);
        assertEquals(UnlockAdInterstitialActivity.class.getName(), interstitial.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(UnlockAdInterstitialActivity.class, interstitial).setup().get();
        ad.findViewById(R.id.button_unlock).performClick();
        // idleFor advances the looper clock by 100 ms so delayed posted work runs before the
        // unlock screen's start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityUnlock.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        // Once the app is paid, the refresh removes the banner and four more presses start no
        // interstitial.
        new SleepTimerPreferences(mApp).setIsPaidWithIab(true);
        RxBus.getInstance().send(new OnRemoteConfigUpdated());
        assertEquals(0, top.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNull(pressStartStop(main));
        }
    }

    @Test
    public void houseAdsFromTheFeedAreDownloadedAndShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 32 by 16 PNG served as the image of both ads.
        Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (DralatecAdFeedServer server = new DralatecAdFeedServer(30000)) {
            // Lenient JSON with unquoted keys: banner b in English and interstitial i in English
            // and German; each ad image is served at key_language.png.
            server.put("/ads/ads.json", ("[{key:b, type:banner, version:1, weight:1, imageUrl:'b.png', languages:[en],"
                    + " clickUrl:'https://shop.example/{language}/b'}, {key:i, type:interstitial, version:2, weight:1,"
                    + " imageUrl:'i.png', languages:[en, de], clickUrl:'https://shop.example/{language}/i'}]").getBytes());
            server.put("/ads/b_en.png", png.toByteArray());
            server.put("/ads/i_en.png", png.toByteArray());
            remoteConfig("ads_show", true, "ads_dralatec_url", server.getUrl("/ads/ads.json"),
                    "ads_dralatec_banner_frequency", 1.0, "ads_dralatec_interstitial_frequency", 1.0,
                    "ads_interstitial_opportunities", -1, "ads_interstitial_days", -1);

            ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
            ViewGroup top = controller.get().findViewById(R.id.main_topLayout);
            // Both ads download in the background, so await polls the downloader singleton.
            await(() -> DralatecAdDownloader.INSTANCE.hasLoadedBannerAd() && DralatecAdDownloader.INSTANCE.hasLoadedInterstitialAd());

            controller.pause().resume(); // the next visit shows the downloaded banner
            top.getChildAt(0).performClick();
            // {language} in the click URL is filled with en.
            assertEquals("https://shop.example/en/b", shadowOf(mApp).getNextStartedActivity().getDataString());

            // The START intent shows the interstitial once it has loaded.
            controller.newIntent(new Intent("ch.quavivel.android.SleepTimer.action.START")
                    .putExtra("ch.quavivel.android.SleepTimer.extra.MINUTES", 5));
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's ad view comes from the dralatec library's resources.
            dialog.findViewById(com.dralatec.android.ads.R.id.ad).performClick();
            assertEquals("https://shop.example/en/i", shadowOf(mApp).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void malformedFeedDataServesNoAdsAndLeavesTheDownloaderWorking() throws Exception {
        try (DralatecAdFeedServer server = new DralatecAdFeedServer(30000)) {
            // Truncated JSON that cannot be parsed.
            server.put("/ads/ads.json", "[{key:b, type:banner".getBytes());
            remoteConfig("ads_show", true, "ads_dralatec_url", server.getUrl("/ads/ads.json"), "ads_dralatec_banner_frequency", 1.0);
            Robolectric.buildActivity(ActivityMain.class).setup();
            // The downloader keeps its state in this file under the cache directory.
            File preferences = new File(mApp.getCacheDir(), "dralatecAds/preferences.json");
            // The sync ends by storing whether an ad is ready.
            await(() -> preferences.exists() && new String(Files.readAllBytes(preferences.toPath())).contains("loadedBannerAd"));
            // After the sync of a feed that cannot be parsed, no banner is loaded, and the getter
            // returns null.
            assertFalse(DralatecAdDownloader.INSTANCE.hasLoadedBannerAd());
            assertNull(DralatecAdDownloader.INSTANCE.getLoadedBannerAd());
        }
    }

    @Test
    public void deviceWithHuaweiServicesAloneShowsTheHuaweiBanner() throws Exception {
        PackageInfo hmsCore = new PackageInfo();
        // com.huawei.hwid is the package of HMS Core.
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = hmsCore.packageName;
        shadowOf(mApp.getPackageManager()).installPackage(hmsCore);
        ownAdsDue(true);
        Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RxBus.getInstance().send(new OnRemoteConfigUpdated());
        // The banner slot holds Huawei's BannerView.
        assertTrue(((ViewGroup) main.findViewById(R.id.main_topLayout)).getChildAt(0) instanceof BannerView);
    }

    @Test
    public void bannerShownAgainMovesAndInterstitialNotLoadedLetsTheCallerGoOn() {
        AdBannerOwn banner = new AdBannerOwn("unlock1");
        ViewGroup first = new FrameLayout(mApp), second = new FrameLayout(mApp);
        // Showing the same banner in a second parent removes it from the first.
        banner.show(first);
        banner.show(second);
        assertEquals(0, first.getChildCount());
        assertEquals(1, second.getChildCount());

        boolean[] closed = {false};
        // The Huawei interstitial was never loaded, so show calls the callback at once and the
        // caller goes on.
        new AdInterstitialHuawei("unit").show(Robolectric.buildActivity(Activity.class).get(), () -> closed[0] = true);
        assertTrue(closed[0]);
    }

    @Test
    public void defaultsXmlGivesTheGettersTheirValues() throws Exception {
        // RemoteConfig.fetch applies the defaults XML, and await polls until showAds returns true.
        RemoteConfig.fetch(mApp);
        await(RemoteConfig::showAds);
        assertFalse(RemoteConfig.isAdsBannerIab30PercentPeriod());
        assertEquals(0.5f, RemoteConfig.getAdsBannerIabFrequency(), 0);
        assertEquals(0.5f, RemoteConfig.getAdsInterstitialIabFrequency(), 0);
        assertEquals(0.3f, RemoteConfig.getAdsDralatecBannerFrequency(), 0);
        assertEquals(0.3f, RemoteConfig.getAdsDralatecInterstitialFrequency(), 0);
        assertEquals("", RemoteConfig.getAdsDralatecUrl());
        assertEquals(3, RemoteConfig.getAdsInterstitialOpportunities());
        assertEquals(1, RemoteConfig.getAdsInterstitialDays());
        assertTrue(RemoteConfig.Experiments.shouldSendPauseMusicBroadcast());
    }
}
