/*
 * Runs the sleep timer as static operations over one shared value: the end time in epoch
 * milliseconds, kept in the default SharedPreferences, where 0 means stopped. Starting stores that
 * time and arms an RTC_WAKEUP alarm to TimerEndReceiver. Depending on settings it also arms the
 * shake-extend, per-minute refresh and volume-lowering alarms, then updates the notification,
 * widgets, bus listeners, control service and tile. When the end alarm fires, onTimerEnd either
 * opens a ten-minute wait-for-next-song window or calls sleepNow, which hands off to
 * SleepTimerService. stop clears the stored time and cancels the alarms set here, while reset and
 * extend restart a running timer with a new duration.
 */
package ch.quavivel.android.SleepTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.service.quicksettings.TileService;
import androidx.core.app.AlarmManagerCompat;
import androidx.core.content.ContextCompat;

import ch.quavivel.android.SleepTimer.event.OnSleepTimerStateChanged;
import ch.quavivel.android.SleepTimer.event.OnStartWaitForNextTrackEvent;
import ch.quavivel.android.SleepTimer.event.OnStopWaitForNextTrackEvent;
import ch.quavivel.android.SleepTimer.receiver.NotificationUpdateReceiver;
import ch.quavivel.android.SleepTimer.receiver.TimerEndReceiver;
import ch.quavivel.android.SleepTimer.service.NotificationListener;
import ch.quavivel.android.SleepTimer.service.SleepTimerControlService;
import ch.quavivel.android.SleepTimer.service.SleepTimerNotifications;
import ch.quavivel.android.SleepTimer.service.SleepTimerService;
import ch.quavivel.android.SleepTimer.service.SleepTimerTileService;
import ch.quavivel.android.SleepTimer.widget.WidgetUpdater;

import java.util.Calendar;

public class SleepTimer
{
	public static void start(Context context, int minutes) {
		start(context, minutes, false);
	}

	/**
	 * Saves minutes as the last start value so reset can reuse it; the music player is launched
	 * before the timer is armed.
	 */
	public static void start(Context context, int minutes, boolean startMusicPlayerImmediately)
	{
		if(startMusicPlayerImmediately){
			ActivityMain.startMusicPlayer(context);
		}

		getPreferences(context).setLastStartMinutes(minutes);
		startInternal(context, minutes, false);
	}

	/**
	 * Shared by start and resetTo. isExtend true skips the analytics and Tasker start hooks, so a
	 * reset or extension is not reported as a new start. The end time is stored first because
	 * scheduleNextRemainingMinutesUpdate reads it back from preferences.
	 */
	private static void startInternal(Context context, int minutes, boolean isExtend)
	{
		// Non-positive minutes give the current time, so a 0-minute start arms an end alarm that
		// is already due.
		Calendar sleepTime = getFutureTime(minutes);
		setCurrentAlarmTime(context, sleepTime);

		AlarmManager alarmManager = getAlarmManager(context);
		PendingIntent pendingIntent = getPendingIntentTimerEnd(context);

		setAlarmAndAllowWhileIdleRtcWakup(alarmManager, sleepTime.getTimeInMillis(), pendingIntent);

		SleepTimerPreferences prefs = new SleepTimerPreferences(context);
		if (prefs.isShakeExtendEnabled()) {
			// -1 starts shake listening now for the whole run; -2 arms it extendMinutes before the
			// end, e.g. 30 minutes with a 10-minute extend arms it at 20 minutes, clamped to now
			// when the extend exceeds the duration; 1 arms it one minute before the end.
			switch (prefs.getShakeExtendRunningPeriod()) {
				case -1:
					ContextCompat.startForegroundService(context, getIntentShake(context));
					break;
				case -2:
					int minutesUntilShake = minutes - prefs.getExtendMinutes();
					if(minutesUntilShake < 0){
						minutesUntilShake = 0;
					}
					setAlarmAndAllowWhileIdleRtcWakup(alarmManager, getFutureTime(minutesUntilShake).getTimeInMillis(), getPendingIntentShake(context));
					break;
				case 1:
					setAlarmAndAllowWhileIdleRtcWakup(alarmManager, getFutureTime(minutes-1).getTimeInMillis(), getPendingIntentShake(context));
					break;
				default:
					throw new IllegalStateException("ShakeExtend Running Period setting can not be " + prefs.getShakeExtendRunningPeriod()
							+ ". It has to be either -1 or 1.");
			}
		}

		scheduleNextRemainingMinutesUpdate(context, alarmManager);

		if (showNotificationEveryMinute(context)) {
			new SleepTimerNotifications(context).showMinutesLeftNotification(minutes);
		} else {
			new SleepTimerNotifications(context).showEndDateNotification(sleepTime);
		}

		WidgetUpdater.updateAllWidgets(context);

		sendSleepTimerStateChangedEvent(context, minutes);

		if(!isExtend){
			AnalyticsHelper.trackSleepTimerStart();
			Tasker.sendEvent(context, "start");
			Tasker.runTask(context, prefs.getTaskerOnStart());
		}

		// Volume lowering is skipped for 0-minute runs and when the end will be followed by
		// waiting for the next song.
		if(!isWaitForNextSongActive(context) && minutes > 0){
			LoweringVolume.setLoweringVolume(context, minutes);
		}
		SleepTimerControlService.notifyMinutesRemaining(context, minutes, sleepTime.getTimeInMillis());

		updateTile(context);
	}

	/**
	 * Targets the moment the shown count drops by one: end time minus (minutes - 1) minutes. For
	 * example, with the end at T and 10 minutes remaining, it fires at T - 540000 ms, when 9
	 * remain. The multiplication is done in int before it is subtracted from the long.
	 */
	private static void scheduleNextRemainingMinutesUpdate(Context context, AlarmManager alarmManager) {
		long alarmTime = getCurrentAlarmTimeMillis(context);
		int minutes = getMinutesRemaining(context);
		long nextNotificationTime = alarmTime - ((minutes - 1) * 60000);

		PendingIntent pendingIntentNotification = getPendingIntentNotification(context);

		setAlarmAndAllowWhileIdleRtcWakup(alarmManager, nextNotificationTime, pendingIntentNotification);
	}

	/**
	 * Allow-while-idle lets the alarm fire during Doze, but its timing is inexact.
	 */
	private static void setAlarmAndAllowWhileIdleRtcWakup(AlarmManager alarmManager,
														  long triggerAtMillis, PendingIntent pendingIntent) {
		AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
	}

	public static void sleepNow(Context context) {
		sleepNow(context, 0);
	}

	/**
	 * Storing the current time instead of 0 leaves the timer running at 0 minutes, which
	 * requestStop treats as timed out and routes through the service. flags travel to
	 * SleepTimerService as an extra of the sleep intent.
	 */
	public static void sleepNow(Context context, int flags)
	{
		cancelAllAlarms(context);
		setCurrentAlarmTime(context, Calendar.getInstance());

		ContextCompat.startForegroundService(context, getSleepIntent(context, flags));
		sendSleepTimerStateChangedEvent(context, 0);

		SleepTimerControlService.notifyMinutesRemaining(context, 0, System.currentTimeMillis());
	}

	/**
	 * Runs when the per-minute refresh alarm fires. It re-arms itself only while the countdown
	 * notification setting is on and at least one minute remains, so the chain ends at 0.
	 */
	public static void onUpdateMinutesRemaining(Context context)
	{
		int minutesRemaining = getMinutesRemaining(context);
		long sleepTimeMillis = getCurrentAlarmTimeMillis(context);

		sendMinutesRemainingEvent(context, minutesRemaining);
		WidgetUpdater.updateAllWidgets(context);

		if (showNotificationEveryMinute(context) && minutesRemaining > 0)
		{
			new SleepTimerNotifications(context).showMinutesLeftNotification(minutesRemaining);

			AlarmManager alarmManager = getAlarmManager(context);
			scheduleNextRemainingMinutesUpdate(context, alarmManager);

			SleepTimerControlService.notifyMinutesRemaining(context, minutesRemaining, sleepTimeMillis);
		}
	}

	private static void sendMinutesRemainingEvent(Context context, int minutesRemaining)
	{
		Context appContext = context.getApplicationContext();

		// The stored start minutes are truncated, so they can be one below the requested duration;
		// the event is posted only after the count falls below them.
		long currentAlarmMinutes = getCurrentAlarmMinutes(context);
		//Only emit event if minutesRemaining has become smaller
		if(minutesRemaining < currentAlarmMinutes && appContext instanceof SleepTimerApplication)
		{
			((SleepTimerApplication) appContext).getBus().post(new OnSleepTimerStateChanged(minutesRemaining));
			updateTile(context);
		}
	}

	public static void onTimerEnd(Context context) {
		if(isWaitForNextSongActive(context)){
			WaitForNextSong.start(context);
		}
		else{
			sleepNow(context);
		}
	}

	/**
	 * Needs the preference plus a notification listener that is both enabled and running;
	 * otherwise the end goes straight to sleepNow.
	 */
	private static boolean isWaitForNextSongActive(Context context){
		SleepTimerPreferences prefs = new SleepTimerPreferences(context);
		return prefs.isWaitForNextSongEnabled()
				&& NotificationListener.isEnabledInSecurity(context)
				&& NotificationListener.isServiceRunning();
	}

	public static boolean showNotificationEveryMinute(Context context)
	{
		SharedPreferences prefs = getPrefs(context);
		// Defaults to true when the setting has never been saved.
		return prefs.getBoolean(context.getString(R.string.pref_key_countdown_notification), true);
	}

	/**
	 * If the sleep timer is already timed-out, just try to stop it through the service.
	 * Otherwise stop the timer.
	 *
	 * This is a user action intent. It should be used if a user-facing UI element requests a stop.
	 * Otherwise use {@link SleepTimer#stop(Context)}.
	 */
	public static void requestStop(Context context)
	{
		if(getMinutesRemaining(context) == 0){
			tryStop(context);
		}
		else{
			stop(context);
		}
	}

	/**
	 * Used at 0 minutes, so the service decides how to stop a timed-out timer.
	 */
	private static void tryStop(Context context)
	{
		Intent intent = new Intent(context, SleepTimerService.class);
		intent.setAction("ch.quavivel.android.SleepTimer.service.ACTION_TRY_STOP");
		context.startService(intent);
	}

	/**
	 * !!NEVER CALL THIS DIRECTLY!!!
	 *
	 * Use {@link SleepTimer#requestStop(Context)} instead
	 * if it's a user interface element intent and you are therefore not sure the timer is in -1.
	 */
	public static void stop(Context context)
	{
		AnalyticsHelper.ensureInitialized(context);
		AnalyticsHelper.trackSleepTimerStop();

		new SleepTimerNotifications(context).cancelNotification();

		// Clearing the stored time first makes isRunning false and getMinutesRemaining -1 before
		// the event, widget and control-service updates below run.
		setCurrentAlarmTime(context, null);

		cancelAllAlarms(context);
		WaitForNextSong.stop(context);

		sendSleepTimerStateChangedEvent(context, -1);

		WidgetUpdater.updateAllWidgets(context);

		LoweringVolume.resetVolume(context);

		SleepTimerControlService.notifyMinutesRemaining(context, -1, 0);

		updateTile(context);
	}

	public static void resetTo(Context context, int minutes)
	{
		// Does nothing when stopped, so reset and extend never start a timer.
		if (isRunning(context))
		{
			cancelAllAlarms(context);
			WaitForNextSong.stop(context);
			startInternal(context, minutes, true);
		}
	}

	public static void reset(Context context) {
		// Uses the minutes saved by the last call to start.
		resetTo(context, getPreferences(context).getLastStartMinutes());
	}

	public static void extend(Context context, int addedMinutes)
	{
		// For example, 5 minutes remaining plus 10 restarts the timer at 15 minutes from now; a
		// timed-out timer (0) restarts at addedMinutes.
		int minutesRemaining = getMinutesRemaining(context);
		resetTo(context, minutesRemaining + addedMinutes);
	}

	/**
	 * Returns if the sleep timer is currently running
	 */
	public static boolean isRunning(Context context)
	{
		// Shares the class lock with the writes in setCurrentAlarmTime.
		synchronized (SleepTimer.class){
			return getCurrentAlarmTimeMillis(context) != 0;
		}
	}

	/**
	 * Get how many minutes are left until the sleep timer will take over.
	 * -1 if stopped (NOT running), 0 if running but timed-out.
	 */
	public static int getMinutesRemaining(Context context)
	{
		Calendar currentTime = Calendar.getInstance();
		long sleepTimeMillis = getCurrentAlarmTimeMillis(context);
		long millisUntilSleepNow = (sleepTimeMillis - currentTime.getTimeInMillis());

		//32 seconds -> 1 minutes remaining. After 30 seconds switch to "1 Min"
		int result = (int) ((millisUntilSleepNow / 1000 + 30) / 60);
		// Integer division truncates toward zero, so 30 s are added first. 95000 ms gives (95 +
		// 30) / 60 = 2. 20000 ms gives 0, lifted to 1 because over a second remains. -40000 ms
		// gives 0 (timed out), and -100000 ms gives -1.
		if(millisUntilSleepNow > 1000 && result == 0){
			result = 1;
		}

		// A stored 0 (stopped) makes the difference hugely negative, so it also ends here at -1.
		if(result < 0){
			result = -1;
		}
		return result;
	}


	/**
	 * Cancellation matches on intent and request code, so these rebuilt PendingIntents cancel the
	 * ones armed earlier. The wait-for-next-song alarm is cancelled separately by
	 * WaitForNextSong.stop.
	 */
	private static void cancelAllAlarms(Context context)
	{
		AlarmManager alarmManager = getAlarmManager(context);

		alarmManager.cancel(getPendingIntentTimerEnd(context));
		alarmManager.cancel(getPendingIntentSleep(context));
		alarmManager.cancel(getPendingIntentShake(context));

		alarmManager.cancel(LoweringVolume.getLoweringVolumePendingIntent(context));

		alarmManager.cancel(getPendingIntentNotification(context));
	}

	private static Calendar getFutureTime(int minutesInFuture)
	{
		Calendar alarmTime = Calendar.getInstance();
		if (minutesInFuture > 0) {
			alarmTime.add(Calendar.MINUTE, minutesInFuture);
		}

		return alarmTime;
	}

	public static void updateTile(Context context) {
		// Quick settings tiles exist only from API 24; the request makes the system rebind the
		// tile service so it refreshes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			TileService.requestListeningState(
					context,
					new ComponentName(context, SleepTimerTileService.class));

		}
	}

	/**
	 * Writes the end time and the whole minutes until it in one commit under the class lock. null
	 * stores 0, which isRunning reads as stopped, and removes the minutes so
	 * getCurrentAlarmMinutes falls back to -1. commit is synchronous, so readers right after see
	 * the new values.
	 */
	private static void setCurrentAlarmTime(Context context, Calendar cal)
	{
		long time = cal != null ? cal.getTimeInMillis() : 0;
		synchronized (SleepTimer.class){
			SharedPreferences.Editor editor = getPrefs(context).edit();
			editor.putLong("PREFERENCE_CURRENT_ALARM_TIME", time);
			if(time != 0){
				int currentAlarmMinutes = (int) ((time - Calendar.getInstance().getTimeInMillis()) / DateUtils.MINUTE_IN_MILLIS);
				editor.putInt("PREFERENCE_CURRENT_ALARM_MIN", currentAlarmMinutes);
			}
			else{
				editor.remove("PREFERENCE_CURRENT_ALARM_MIN");
			}
			editor.commit();
		}
	}

	public static long getCurrentAlarmTimeMillis(Context context)
	{
		return getPrefs(context).getLong("PREFERENCE_CURRENT_ALARM_TIME", 0);
	}

	public static long getCurrentAlarmMinutes(Context context)
	{
		return getPrefs(context).getInt("PREFERENCE_CURRENT_ALARM_MIN", -1);
	}

	public static PendingIntent getPendingIntentSleep(Context context)
	{
		Intent intentSleep = getSleepIntent(context, 0);
		// Distinct request codes keep each PendingIntent here separate; FLAG_UPDATE_CURRENT
		// replaces the extras of an existing one.
		return PendingIntent.getService(context, 19374, intentSleep, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static PendingIntent getPendingIntentTimerEnd(Context context)
	{
		Intent intentTimerEnd = getTimerEndIntent(context);
		return PendingIntent.getBroadcast(context, 19373, intentTimerEnd, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static Intent getTimerEndIntent(Context context) {
		return new Intent(context, TimerEndReceiver.class)
				.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_TIMER_END");
	}

	private static Intent getSleepIntent(Context context, int flags)
	{
		return new Intent(context, SleepTimerService.class)
				.setAction("ch.quavivel.android.SleepTimer.service.ACTION_SLEEP")
				.putExtra("flags", flags);
	}

	private static PendingIntent getPendingIntentShake(Context context) {
		return PendingIntent.getService(context, 19375, getIntentShake(context), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static Intent getIntentShake(Context context) {
		return new Intent(context, SleepTimerService.class)
				.setAction("ch.quavivel.android.SleepTimer.service.ACTION_SHAKE_EXTEND_START");
	}

	private static PendingIntent getPendingIntentNotification(Context context)
	{
		Intent intentNotification = new Intent(context, NotificationUpdateReceiver.class)
				.setAction("ch.quavivel.android.SleepTimer.receiver.ACTION_UPDATE_NOTIFICATION");
		return PendingIntent.getBroadcast(context, 19376, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Cancels only the per-minute refresh and leaves the end alarm armed.
	 */
	public static void stopNotificationsUpdate(Context context){
		AlarmManager alarmManager = getAlarmManager(context);
		alarmManager.cancel(SleepTimer.getPendingIntentNotification(context));
	}

	private static void sendSleepTimerStateChangedEvent(Context context, int minutesRemaining) {
		Context appContext = context.getApplicationContext();
		if(appContext instanceof SleepTimerApplication){
			((SleepTimerApplication) appContext).getBus().post(new OnSleepTimerStateChanged(minutesRemaining));
		}
	}

	/**
	 * Returns null when the application context is not a SleepTimerApplication.
	 */
	private static SleepTimerApplication getApplication(Context context)
	{
		Context appContext = context.getApplicationContext();
		SleepTimerApplication application = null;
		if(appContext instanceof SleepTimerApplication){
			application = (SleepTimerApplication) appContext;
		}
		return application;
	}

	private static SharedPreferences getPrefs(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SleepTimerPreferences getPreferences(Context context) {
		return new SleepTimerPreferences(context);
	}

	private static AlarmManager getAlarmManager(Context context)
	{
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Stops a timer whose end lies at least 90 seconds in the past, because that is when
	 * getMinutesRemaining turns -1.
	 */
	public static void ensureNotRunningInMinus(Context context) 
	{
		if(isRunning(context)){
			int minutesRemaining = getMinutesRemaining(context);
			if(minutesRemaining < 0){
				stop(context);
			}
		}
	}

	/**
	 * Fades the volume with a repeating RTC alarm that starts one minute before the end and does
	 * not wake the device. Each tick lowers a stored volume by 0.01 from 1 and broadcasts it, so
	 * about 100 ticks, one minute at 600 ms, reach the floor where the repeat is cancelled.
	 */
	public static class LoweringVolume {
		private static void setLoweringVolume(Context context, int minutes)
		{
			// Restores full volume first, so a restart fades from 1 and not from where an earlier
			// fade stopped.
			resetVolume(context);

			Calendar loweringVolumeTime = getFutureTime(minutes - 1);
			AlarmManager alarmManager = getAlarmManager(context);

			long startLoweringTime = loweringVolumeTime.getTimeInMillis();
			alarmManager.setRepeating(AlarmManager.RTC, startLoweringTime,
					getLoweringInterval(), getLoweringVolumePendingIntent(context));
		}

		private static long getLoweringInterval() {
			return 600; //milliseconds between two volume steps
		}

		private static PendingIntent getLoweringVolumePendingIntent(Context context)
		{
			Intent adjustVolumeIntent = SleepTimerIntents.Internal.getAdjustVolumeIntent(context);
			return PendingIntent.getBroadcast(context, 19377, adjustVolumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		/**
		 * Lowers the volume by 1/100th.
		 * If the volume has reached the minimum, cancel the repeating alarm.
		 */
		public static void onAdjustVolumeAction(Context context) {
			float volume = lowerVolume(context);

			// At 0 or below nothing more is sent and the repeat stops; the stored value stays
			// there until resetVolume.
			if(volume > 0) {
				sendAdjustVolumeBroadcast(context, volume);
			}
			else {
				AlarmManager alarmManager = getAlarmManager(context);
				alarmManager.cancel(getLoweringVolumePendingIntent(context));
			}
		}

		/**
		 * Send an intent to any music player listening
		 */
		private static void sendAdjustVolumeBroadcast(Context context, float newVolume) {
			SleepTimerIntents.Outgoing.sendAdjustVolumeBroadcast(context, newVolume);
		}

		private static void setVolume(Context context, float volume) {
			getPrefs(context).edit().putFloat("currentVolume", volume).apply();
		}

		/**
		 * Returns the new volume. If it is 0 or less, the volume has already been lowered to the minimum
		 */
		private static float lowerVolume(Context context){
			final float LOWERING_RATE = 1f/100;
			// Starts from 1 when no value has been stored yet.
			float newVolume = getPrefs(context).getFloat("currentVolume", 1) - LOWERING_RATE;

			setVolume(context, newVolume);

			return newVolume;
		}

		/**
		 * Called from stop and before each fade, so players get full volume back.
		 */
		public static void resetVolume(Context context){
			setVolume(context, 1);

			sendAdjustVolumeBroadcast(context, 1);
		}
	}

	/**
	 * Opens a ten-minute window after the end during which sleep is deferred. The last-measure
	 * alarm closes it by calling sleepNow, while stop posts the stop event and cancels that alarm.
	 */
	public static class WaitForNextSong{
		private static PendingIntent getLastMeasurePendingIntent(Context context)
		{
			Intent lastMeasureIntent = SleepTimerIntents.Internal.getAdjustVolumeLastMeasureIntent(context);
			return PendingIntent.getBroadcast(context, 19378, lastMeasureIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		public static void onLastMeasure(Context context) {
			// Closes the window first, so listeners see it end before sleep starts.
			stop(context);
			SleepTimer.sleepNow(context);
		}

		public static void start(Context context) {
			new SleepTimerNotifications(context).showWaitForNextSongNotification();

			Calendar calInstance = Calendar.getInstance();
			calInstance.add(Calendar.MINUTE, 10);

			long lastMeasureTime = calInstance.getTimeInMillis();
			// An exact wake-up alarm, unlike the inexact allow-while-idle ones above.
			AlarmManagerCompat.setExact(getAlarmManager(context), AlarmManager.RTC_WAKEUP, lastMeasureTime, getLastMeasurePendingIntent(context));

			getApplication(context).getBus().post(new OnStartWaitForNextTrackEvent());
		}

		public static void stop(Context context) {
			getApplication(context).getBus().post(new OnStopWaitForNextTrackEvent());

			AlarmManager alarmManager = getAlarmManager(context);
			alarmManager.cancel(getLastMeasurePendingIntent(context));
		}
	}
}
