/*
 * Builds and posts the app's notifications under one fixed id, so each show call replaces
 * whichever notification is up and cancelNotification clears it. Running notifications are
 * ongoing, alert only once and may carry Stop and Extend actions that send broadcasts. The
 * could-not-turn-off notice can be dismissed instead. The text helpers fill Phrase string
 * templates and are also called by SleepTimerService to build its foreground notification.
 */
package ch.quavivel.android.SleepTimer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.text.format.DateFormat;

import ch.quavivel.android.SleepTimer.ActivityMain;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerIntents;

import com.squareup.phrase.Phrase;

import java.util.Calendar;

public class SleepTimerNotifications {

    /**
     * Same value as SleepTimerService's foreground id, so notifications posted here replace the
     * service's foreground notification in place.
     */
    private static final int SLEEP_NOTIFICATION_ID = 47319;

    private Context mContext;
    private NotificationManagerCompat mNotificationManager;

    public SleepTimerNotifications(final Context context) {
        mContext = context;
        mNotificationManager = NotificationManagerCompat.from(mContext);
    }

    public void showEndDateNotification(final Calendar calEnd) {
        final CharSequence text = getEndTimeNotificationText(calEnd);

        showNotifications(createRunningNotification(text, true));
    }

    public void showMinutesLeftNotification(final int minutesRemaining) {
        final CharSequence text = getMinutesLeftNotificationText(minutesRemaining);

        showNotifications(createRunningNotification(text, true));
    }

    public void showWaitForNextSongNotification() {
        final String text = mContext.getString(R.string.waitForNextSongNotification);

        showNotifications(createRunningNotification(text, true));
    }

    /**
     * The plain overload shows the going-to-sleep text without the Stop and Extend buttons.
     */
    public void showGoingToSleepNotification() {
        showGoingToSleepNotification(false);
    }

    public void showGoingToSleepNotification(final boolean showActions) {
        final String text = mContext.getString(R.string.goToSleepNotification);

        showNotifications(createRunningNotification(text, showActions));
    }

    /**
     * Built apart from createRunningNotification because this one must be dismissable: it is not
     * ongoing, it auto-cancels on tap and it uses big-text style for a longer message. It still
     * uses the shared id, so it replaces any running notification.
     */
    public void showCouldNotTurnOffNotification() {
        final String text = mContext.getString(R.string.couldNotTurnPhoneOffNotification);

        final String channelId = mContext.getString(R.string.notification_channel_id);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(createPendingIntent())
                .setAutoCancel(true)
                .setDefaults(0)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setWhen(System.currentTimeMillis());
        mNotificationManager.notify(SLEEP_NOTIFICATION_ID, builder.build());
    }

    private void showNotifications(final Notification notification) {
        mNotificationManager.notify(SLEEP_NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        mNotificationManager.cancel(SLEEP_NOTIFICATION_ID);
    }

    /**
     * The minutesLeftNotification resource must contain a minutes placeholder. For example, 12 is
     * put into that placeholder to give the 12-minutes-left text.
     */
    public CharSequence getMinutesLeftNotificationText(final int minutesRemaining) {
        return Phrase.from(mContext, R.string.minutesLeftNotification)
                .put("minutes", minutesRemaining)
                .format();
    }

    public CharSequence getEndTimeNotificationText(final Calendar calEnd) {
        // Formats the end time with the device's own time format, so the same Calendar shows as
        // 12-hour or 24-hour text depending on the user's setting.
        final String time = DateFormat.getTimeFormat(mContext).format(calEnd.getTime());
        return Phrase.from(mContext, R.string.endTimeNotification)
                .put("time", time)
                .format();
    }

    public Notification createRunningNotification(final CharSequence text, final boolean addActions) {
        final String textStop = mContext.getString(R.string.stopNotification);
        final String textExtend = mContext.getString(R.string.extendNotification);

        final String title = mContext.getString(R.string.app_name);

        final String channelId = mContext.getString(R.string.notification_channel_id);

        // Ongoing keeps the user from swiping it away while the timer runs. Only-alert-once lets
        // the per-minute updates replace the text without sounding or vibrating again.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(createPendingIntent())
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setWhen(System.currentTimeMillis())
                .setDefaults(0)
                .setOnlyAlertOnce(true)
                .setGroup("ongoing");

        if (addActions) {
            // The two actions use different request codes, 1 and 2, so the system keeps two
            // separate PendingIntents instead of treating them as one.
            final PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(mContext, 1, SleepTimerIntents.Internal.getStopIntent(mContext), 0);
            final PendingIntent extendPendingIntent = PendingIntent.getBroadcast(mContext, 2, SleepTimerIntents.Internal.getExtendIntent(mContext), 0);

            builder.addAction(R.drawable.ic_action_cancel, textStop, cancelPendingIntent);
            builder.addAction(R.drawable.ic_action_add, textExtend, extendPendingIntent);
        }
        return builder.build();
    }

    /**
     * Tapping any of these notifications opens ActivityMain.
     */
    private PendingIntent createPendingIntent() {
        final Intent notificationIntent = new Intent(mContext, ActivityMain.class);
        return PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
    }
}
