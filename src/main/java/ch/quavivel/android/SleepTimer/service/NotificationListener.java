/*
 * Watches ongoing notifications of media players and serves the app's bus requests about them.
 * While waiting for the next track it keeps each player's notification text per package, and a
 * posted notification with different text ends the wait and sleeps now. Other requests list player
 * notifications, check whether a package shows any notification, or press a saved button on each
 * player's notification. When no button is saved, it is fetched from the app's server API, and a
 * rendered image is uploaded when the server has nothing newer than the installed player. Bus
 * registration spans onCreate to onDestroy.
 */
package ch.quavivel.android.SleepTimer.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimer;
import ch.quavivel.android.SleepTimer.SleepTimerApplication;
import ch.quavivel.android.SleepTimer.event.OnNotificationActionRequestEvent;
import ch.quavivel.android.SleepTimer.event.OnRequestCheckNotificationPresent;
import ch.quavivel.android.SleepTimer.event.OnRequestCheckNotificationPresentResponse;
import ch.quavivel.android.SleepTimer.event.OnRequestNotifications;
import ch.quavivel.android.SleepTimer.event.OnRequestNotificationsResponse;
import ch.quavivel.android.SleepTimer.event.OnStartWaitForNextTrackEvent;
import ch.quavivel.android.SleepTimer.event.OnStopWaitForNextTrackEvent;
import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.util.ApplicationUtils;
import ch.quavivel.android.SleepTimer.util.NotificationAccessor;
import ch.quavivel.android.SleepTimer.util.SizeUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * Service that listens to notifications posted or removed.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationListener extends NotificationListenerService {

	/**
	 * Text of each player notification keyed by package, captured when waiting starts and cleared
	 * when it stops. onNotificationPosted only reads it, so a player with no notification at that
	 * moment can never end the wait.
	 */
	private HashMap<String, String> mOngoingNotifications = new HashMap<>();

	/**
	 * Static so isServiceRunning can answer without an instance; true from onCreate until
	 * onDestroy.
	 */
	private static boolean sIsServiceRunning = false;

	private boolean mIsWaitingForNextTrack = false;
    /**
     * True between onListenerConnected and onListenerDisconnected; while false,
     * getActiveNotifications returns an empty array instead of asking the system.
     */
    private boolean mIsConnected = false;

	@Override
	public void onCreate() {
		super.onCreate();
		getBus().register(this);
		sIsServiceRunning = true;
	}

	@Override
	public void onListenerConnected() {
		super.onListenerConnected();
		mIsConnected = true;
	}

	@Override
	public void onListenerDisconnected() {
		mIsConnected = false;
		super.onListenerDisconnected();
	}

	@Override
	public void onDestroy() {
		sIsServiceRunning = false;
		getBus().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Only an ongoing player notification matters, and only for a package in the snapshot
		// whose text has changed. An update that keeps the same text is ignored, while "Song A"
		// changing to "Song B" stops waiting and sleeps now.
		if (mIsWaitingForNextTrack && isMusicPlayerNotification(sbn)) {
			String text = getNotificationText(sbn);
			String oldText = mOngoingNotifications.get(sbn.getPackageName());
			if (oldText != null && !oldText.equals(text)) {
				SleepTimer.WaitForNextSong.stop(this);
				SleepTimer.sleepNow(this, 1);
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

    /**
     * Never returns null, so every caller loops over the result directly. An empty array is used
     * when not connected, when the system returns null, or when the call throws a
     * NullPointerException, which is logged to Crashlytics first.
     */
    @Override
    public StatusBarNotification[] getActiveNotifications() {
        StatusBarNotification[] result;

        if (!mIsConnected) {
            result = new StatusBarNotification[0];
        } else {
            try {
                result = super.getActiveNotifications();
                if (result == null) {
                    result = new StatusBarNotification[0];
                }
            } catch (NullPointerException e) {
                Crashlytics.logException(e);
                result = new StatusBarNotification[0];
            }
        }

        return result;
    }

    /**
     * Sets the flag first, stops the timer's notification updates, then rebuilds the snapshot from
     * the current notifications. If one package has several ongoing notifications, the last one in
     * the array decides its stored text.
     */
    @Subscribe
	public void onStartWaitForNextTrack(OnStartWaitForNextTrackEvent e) {
		mIsWaitingForNextTrack = true;
		SleepTimer.stopNotificationsUpdate(this);

		mOngoingNotifications.clear();
		StatusBarNotification[] activeNotifications = getActiveNotifications();
		for (StatusBarNotification notification : activeNotifications) {
			if (isMusicPlayerNotification(notification)) {
				mOngoingNotifications.put(notification.getPackageName(), getNotificationText(notification));
			}
		}
	}

	@Subscribe
	public void onStopWaitForNextTrack(OnStopWaitForNextTrackEvent e) {
		mIsWaitingForNextTrack = false;
		mOngoingNotifications.clear();
	}

	/**
	 * Otto delivers the response on the calling thread; the list is empty when not connected or
	 * when no player is showing.
	 */
	@Subscribe
	public void onRequestNotifications(OnRequestNotifications event) {
		StatusBarNotification[] activeNotifications = getActiveNotifications();
		ArrayList<StatusBarNotification> notifications = new ArrayList<>();
		for (StatusBarNotification notification : activeNotifications) {
			if (isMusicPlayerNotification(notification)) {
				notifications.add(notification);
			}
		}
		getBus().post(new OnRequestNotificationsResponse(notifications));
	}

	@Subscribe
	public void onRequestCheckNotificationPresent(OnRequestCheckNotificationPresent event) {
		boolean isPresent = false;
		StatusBarNotification[] activeNotifications = getActiveNotifications();
		for (StatusBarNotification notification : activeNotifications) {
            // Matches any active notification of the package, ongoing or not, unlike the player
            // filter used elsewhere.
            if (notification.getPackageName().equals(event.applicationId)) {
                isPresent = true;
                break;
            }
        }
		getBus().post(new OnRequestCheckNotificationPresentResponse(event.applicationId, isPresent));
	}

	/**
	 * For each player notification, uses the saved row for its package. It presses the saved
	 * button unless the action is "nothing", and when internet checks are allowed and the row was
	 * saved for an older player version, it asks the server for a newer one. Without a saved row
	 * the server is asked only if checkInternet is set; otherwise nothing happens for that player.
	 */
	@Subscribe
	public void onNotificationActionRequest(OnNotificationActionRequestEvent event) {
		StatusBarNotification[] activeNotifications = getActiveNotifications();
		for (final StatusBarNotification notification : activeNotifications) {
			if (isMusicPlayerNotification(notification)) {
                String applicationId = notification.getPackageName();
				final NotificationAction action = new Select().from(NotificationAction.class)
						.where("applicationId = ?", applicationId).executeSingle();
				if (action != null) {
					if (!"nothing".equals(action.action)) {
						NotificationAccessor.click(this, notification, action.button);
					}

					PackageInfo packageInfo = ApplicationUtils.getApplicationInfo(this, applicationId);
					if (event.checkInternet && action.versionCode < packageInfo.versionCode && !"nothing".equals(action.action)) {
						checkIfNewerInformationAvailable(notification, action);
					}
				} else {
					if (event.checkInternet) {
						stopWithInformationFromServer(notification, event.timeoutMillis);
					}
				}
			}
		}
	}

	/**
	 * Only the first server entry is used. If it is newer than the saved row, it replaces that row
	 * (deleted by Id, then the new one saved), and the notification is uploaded only if the new
	 * row is still older than the installed player and not "nothing". An empty answer, or one that
	 * is not newer, uploads at once; no error listener is passed.
	 */
	private void checkIfNewerInformationAvailable(final StatusBarNotification notification, final NotificationAction savedAction) {
        final String applicationId = notification.getPackageName();
		final PackageInfo packageInfo = ApplicationUtils.getApplicationInfo(this, applicationId);
        getSleepTimerApplication().getApi().getNotifications(applicationId, packageInfo, new Response.Listener<NotificationAction[]>() {
            @Override
            public void onResponse(NotificationAction[] notificationActions) {
                if (notificationActions.length > 0 && notificationActions[0].versionCode > savedAction.versionCode) {
                    NotificationAction action = notificationActions[0];
                    new Delete().from(NotificationAction.class).where("Id = ?", savedAction.getId()).execute();
                    action.save();

					if (action.versionCode < packageInfo.versionCode && !"nothing".equals(action.action)) {
						uploadNotificationInformation(notification);
					}
                } else {
                    uploadNotificationInformation(notification);
                }
            }
        }, null);
	}

	private void stopWithInformationFromServer(final StatusBarNotification notification, final int timeoutMillis) {
        // Captured before the request so the click below can be skipped when the answer comes too
        // late: with a 3000 ms timeout, a reply after 3500 ms is saved but not clicked.
        final long startMillis = System.currentTimeMillis();
        final String applicationId = notification.getPackageName();
		final PackageInfo packageInfo = ApplicationUtils.getApplicationInfo(this, applicationId);
		getSleepTimerApplication().getApi().getNotifications(applicationId, packageInfo,
                new Response.Listener<NotificationAction[]>() {
                    @Override
                    public void onResponse(NotificationAction[] notificationActions) {
                        if (notificationActions.length > 0) {
                            NotificationAction notificationAction = notificationActions[0];

                            if (System.currentTimeMillis() - startMillis < timeoutMillis) {
                                NotificationAccessor.click(NotificationListener.this, notification, notificationAction.button);
                            }

                            // Saved whether or not it was clicked, so later action requests for
                            // this package take the saved-row path.
                            notificationAction.save();

                            if (notificationAction.versionCode < packageInfo.versionCode) {
                                uploadNotificationInformation(notification);
                            }
                        } else {
                            uploadNotificationInformation(notification);
                        }
                    }
                }, null);
	}

	private void uploadNotificationInformation(StatusBarNotification notification) {
		// Renders the notification offscreen. It is inflated into a detached FrameLayout, measured
		// at most 400 dp wide and 256 dp high with a big view or 64 dp without, laid out at that
		// size, tagged for capture and highlighted.
		FrameLayout bitmapBuilderView = new FrameLayout(this);

		NotificationAccessor.inflateNotification(notification, bitmapBuilderView);

		boolean big = notification.getNotification().bigContentView != null;
		int width = SizeUtil.dpToPixel(this, 400);
		int height = SizeUtil.dpToPixel(bitmapBuilderView.getContext(), big ? 256 : 64);

		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
		bitmapBuilderView.measure(widthSpec, heightSpec);

		bitmapBuilderView.layout(0, 0, width, height);

		bitmapBuilderView.setTag(R.id.tag_capture, true);

		NotificationAccessor.highlightAll(bitmapBuilderView);

		// Measure and layout are repeated after highlighting so the bitmap is taken from views
		// laid out in their highlighted state.
		bitmapBuilderView.measure(widthSpec, heightSpec);
		bitmapBuilderView.layout(0, 0, width, height);
		bitmapBuilderView.measure(widthSpec, heightSpec);
		bitmapBuilderView.layout(0, 0, width, height);

        Bitmap notificationImage = NotificationAccessor.getNotificationAsBitmap(bitmapBuilderView);
        // Nothing is uploaded when no bitmap could be made; only the package, its info and the
        // image are sent, and the other arguments are null.
        if (notificationImage != null) {
            final String applicationId = notification.getPackageName();
            final PackageInfo packageInfo = ApplicationUtils.getApplicationInfo(this, applicationId);
            getSleepTimerApplication().getApi().postNotification(applicationId, packageInfo,
                    null, null, notificationImage, null, null);
        }
	}

	public static boolean isServiceRunning() {
		return sIsServiceRunning;
	}

	public static boolean isEnabledInSecurity(Context context) {
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				"enabled_notification_listeners");
		// Substring test on the system's colon-separated list of enabled listener components; a
		// missing setting gives null and counts as not enabled.
		return enabled != null && enabled.contains("ch.quavivel.android.SleepTimer");
	}

	private Bus getBus() {
		return ((SleepTimerApplication)getApplication()).getBus();
	}

    private SleepTimerApplication getSleepTimerApplication() {
        return (SleepTimerApplication) getApplication();
    }

	/**
	 * Any ongoing notification counts as a player unless it comes from the system, Play services,
	 * Pebble, this app or Tasker; notifications that are not ongoing never count.
	 */
	private boolean isMusicPlayerNotification(StatusBarNotification notification) {
		if (notification.isOngoing()) {
			switch (notification.getPackageName()) {
				case "android":
				case "com.google.android.gms":
				case "com.getpebble.android":
				case "ch.quavivel.android.SleepTimer":
				case "net.dinglisch.android.taskerm":
					return false;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Never returns null: it tries the content view text first, then the ticker text, then an
	 * empty string, so the comparison in onNotificationPosted always has a value.
	 */
	private String getNotificationText(StatusBarNotification notification) {
		Notification androidNotification = notification.getNotification();

        String text = getContentViewText(androidNotification);
        if (TextUtils.isEmpty(text)) {
            if (androidNotification.tickerText != null) {
                text = androidNotification.tickerText.toString();
            } else {
                text = "";
            }
        }

		return text;
	}

    /**
     * Prefers the big view over the normal one and returns an empty string when the notification
     * has neither.
     */
    private String getContentViewText(Notification notification) {
        ViewGroup viewGroup = new FrameLayout(this);
        final RemoteViews views;
        if (notification.bigContentView != null) {
            views = notification.bigContentView;
        } else {
            views = notification.contentView;
        }

        final StringBuilder text = new StringBuilder();
		if (views == null) {
			return "";
		}

        // The RemoteViews are applied on the main looper's thread, directly when already there.
        // Otherwise the work is posted there and this thread blocks on the semaphore until it
        // finishes. Release sits in finally so the waiter wakes even if apply throws; if the wait
        // is interrupted, the text gathered so far, possibly none, is returned.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            View view = views.apply(this, viewGroup);
            getContentViewText(view, text);
        } else {
            final Semaphore textSetWaiter = new Semaphore(0);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = views.apply(NotificationListener.this, viewGroup);
                        getContentViewText(view, text);
                    } finally {
                        textSetWaiter.release();
                    }
                }
            });

            try {
                textSetWaiter.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return text.toString();
    }

    /**
     * Walks the view tree depth-first and appends each kept TextView text with no separator, so
     * "Song A" and "Artist" become "Song AArtist". Texts such as "42", or anything with a
     * clock-like part such as "3:07" or "1:02:33", are dropped.
     */
    private void getContentViewText(View view, StringBuilder text) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                getContentViewText(viewGroup.getChildAt(i), text);
            }
        } else if (view instanceof TextView) {
            CharSequence textSequence = ((TextView) view).getText();
            String textInView = textSequence != null ? textSequence.toString() : null;
            // Skip plain numbers and time values such as elapsed playback time
            if (!TextUtils.isEmpty(textInView)
                    && !textInView.matches("[0-9]+")
                    && !textInView.matches(".*[0-9]{1,2}(:[0-9]{2})+.*")) {
                text.append(textInView);
            }

        }
    }

    /**
     * Opens the notification access screen and shows a long toast asking the user to enable
     * access, but only when the listener is not already enabled.
     */
    public static void openSecuritySettingsIfNotEnabled(Context context) {
		if (!isEnabledInSecurity(context)) {
			openSecuritySetting(context);
			Toast.makeText(context, R.string.info_enable_notification_access, Toast.LENGTH_LONG).show();
		}
	}

	public static void openSecuritySetting(Context context) {
		Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		context.startActivity(intent);
	}
}
