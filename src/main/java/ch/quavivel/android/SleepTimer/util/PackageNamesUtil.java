/*
 * Gathers sets of app package names for media handling. Two lookups ask the package manager for
 * apps with broadcast receivers for the media-button and audio-becoming-noisy actions. Another
 * asks the activity manager for packages with running services. getRunningMusicApplications keeps
 * the media-receiver packages that also have a running service, and a fixed list of names is
 * offered independent of what is installed.
 */
package ch.quavivel.android.SleepTimer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageNamesUtil {
    public static HashSet<String> getPackageNamesWithMediaFilter(Context context) {
        // Union of both actions, so a package registered for both appears once.
        HashSet<String> set = getPackageNamesWithFilter(context, "android.intent.action.MEDIA_BUTTON");
        set.addAll(getPackageNamesWithFilter(context, "android.media.AUDIO_BECOMING_NOISY"));
        return set;
    }

    public static HashSet<String> getPackageNamesWithFilter(Context context, String action) {
        Intent intent = new Intent(action);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);

        HashSet<String> set = new HashSet<>();
        for (ResolveInfo resolveInfo : receivers) {
            // A package with several matching receivers is stored once by the set.
            set.add(resolveInfo.activityInfo.packageName);
        }

        return set;
    }

    /**
     * Builds a new set on each call, so a caller can change it without affecting later calls.
     */
    public static HashSet<String> getRecommendedPackageNames() {
        HashSet<String> set = new HashSet<>();
        set.add("com.spotify.music");
        set.add("com.google.android.music");
        set.add("com.sec.android.app.music");
        set.add("com.sonyericsson.music");
        set.add("com.google.android.youtube");
        set.add("com.htc.music");
        set.add("com.android.music");
        set.add("tunein.player");
        set.add("com.pandora.android");
        set.add("com.lge.music");
        set.add("com.mxtech.videoplayer.ad");
        set.add("com.nullsoft.winamp");
        set.add("com.nttdocomo.android.mediaplayer");
        set.add("com.doubleTwist.androidPlayer");
        set.add("com.maxmpz.audioplayer");
        set.add("com.amazon.mp3");
        set.add("com.jrtstudio.AnotherMusicPlayer");
        set.add("com.arcsoft.music_player");
        set.add("com.audible.application");
        set.add("com.sonyericsson.fmradio");
        set.add("com.slacker.radio");
        return set;
    }

    public static Set<String> getPackageNamesWithRunningServices(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 500 running services; each one adds its package once.
        List<ActivityManager.RunningServiceInfo> runningServiceInfo = am.getRunningServices(500);
        Set<String> runningPackageNames = new HashSet<>();
        for (ActivityManager.RunningServiceInfo info : runningServiceInfo) {
            runningPackageNames.add(info.service.getPackageName());
        }

        return runningPackageNames;
    }

    /**
     * The list follows HashSet iteration order, so its order is not stable between calls; it is
     * empty when nothing matches.
     */
    public static List<String> getRunningMusicApplications(Context context) {
        Set<String> packageNamesWithMediaFilter = getPackageNamesWithMediaFilter(context);
        Set<String> packageNamesWithRunningServices = getPackageNamesWithRunningServices(context);

        List<String> runningMediaPlayersPackageNames = new ArrayList<>();
        for (String packageName : packageNamesWithMediaFilter) {
            if (packageNamesWithRunningServices.contains(packageName)) {
                runningMediaPlayersPackageNames.add(packageName);
            }
        }

        return runningMediaPlayersPackageNames;
    }
}
