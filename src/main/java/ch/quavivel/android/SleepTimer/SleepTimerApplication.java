/*
 * Sets up process-wide services once at process start. These are the event bus that SleepTimer
 * reaches through getApplicationContext, crash reporting, the ActiveAndroid database with
 * NotificationAction as its model, and the API client. It also sets up analytics with the paid
 * state, the notification channel and a tile refresh. The bus and API client are kept in fields
 * and handed out through getters.
 */
package ch.quavivel.android.SleepTimer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.multidex.MultiDexApplication;

import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.network.SleepTimerApi;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;

import io.fabric.sdk.android.Fabric;

public class SleepTimerApplication extends MultiDexApplication
{
	private AsyncBus mBus;
	private SleepTimerApi mSleepTimerApi;

	@Override
	public void onCreate()
	{
		super.onCreate();

		mBus = new AsyncBus();
		Fabric.with(this, new Crashlytics());

		Configuration config = new Configuration.Builder(this)
				.setModelClasses(NotificationAction.class)
				.create();
		ActiveAndroid.initialize(config);

		mSleepTimerApi = new SleepTimerApi(this);

		AnalyticsHelper.ensureInitialized(this);
		AnalyticsHelper.setPropertyUnlocked(UnlockTools.isAppPaid(this));

		initNotificationChannels();

		SleepTimer.updateTile(this);
	}

	@Override
	public void onTerminate()
	{
		ActiveAndroid.dispose();

		super.onTerminate();
	}

	public Bus getBus()
	{
		return mBus;
	}

	public SleepTimerApi getApi() {
		return mSleepTimerApi;
	}

	/**
	 * Create a NotificationChannel for Android Oreo if not already created.
	 */
	private void initNotificationChannels(){
		// Notification channels exist only from API 26; creating a channel whose id already exists
		// does not add a second one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//Register Notification Channel
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				NotificationChannel notificationChannel = new NotificationChannel(
						getString(R.string.notification_channel_id),
						getString(R.string.notification_channel_name),
						NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}
	}

	/**
	 * Defers each post to the main looper. Subscribers therefore always run on the main thread,
	 * callers on any thread satisfy Otto's main-thread rule, and post returns before delivery.
	 */
	public static class AsyncBus extends Bus
	{
		private final Handler mainThread = new Handler(Looper.getMainLooper());

		@Override
		public void post(final Object event)
		{
			mainThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					// AsyncBus.super reaches Bus.post; calling this post would only queue the
					// event again.
					AsyncBus.super.post(event);
				}
			});
		}
	}
}
