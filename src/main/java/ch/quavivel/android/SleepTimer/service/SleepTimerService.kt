/*
 * Runs a sleep countdown as a foreground service. Intents carry start, stop, extend, reset and
 * immediate-sleep commands, which set or clear the stored end time and drive everything from it. A
 * main-thread handler fires a tick on each minute boundary that refreshes notifications, widgets,
 * tile and shake-to-extend. At the end the tick either waits for the next song or hands off to a
 * SleepTimerRunner. Alongside it, LoweringVolumeBroadcaster steps a stored volume down by
 * broadcast during the fade-out window. A runner that can no longer be canceled blocks a user stop
 * until it calls onSleepRunnerFinished.
 */
package ch.quavivel.android.SleepTimer.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import androidx.annotation.strings.MixedStrings
import androidx.core.app.ServiceCompat
import androidx.preference.PreferenceManager
import ch.quavivel.android.SleepTimer.AnalyticsHelper
import ch.quavivel.android.SleepTimer.SleepTimer
import ch.quavivel.android.SleepTimer.SleepTimerApplication
import ch.quavivel.android.SleepTimer.SleepTimerIntents
import ch.quavivel.android.SleepTimer.SleepTimerPreferences
import ch.quavivel.android.SleepTimer.Tasker
import ch.quavivel.android.SleepTimer.event.OnStartWaitForNextTrackEvent
import ch.quavivel.android.SleepTimer.event.OnStopWaitForNextTrackEvent
import ch.quavivel.android.SleepTimer.util.DateUtil
import ch.quavivel.android.SleepTimer.widget.WidgetUpdater
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.squareup.otto.Bus
import java.util.Calendar

class SleepTimerService : Service() {

  /**
   * Empty binder with no methods; onBind returns a new instance on every bind.
   */
  inner class LocalBinder : Binder()

  /**
   * Bound to the main looper, so the minute tick, the fade-out steps and the wait-for-song timeout
   * all run on the main thread.
   */
  private lateinit var handler: Handler
  private lateinit var bus: Bus
  private lateinit var preferences: SleepTimerPreferences
  private lateinit var notifications: SleepTimerNotifications
  /**
   * Non-null only while shake detection is listening; startShakeExtend checks it so that only one
   * listener is created.
   */
  private var shakeListener: SensorShakeListener? = null
  /**
   * Non-null only while a sleep phase is running; a null runner counts as cancelable everywhere it
   * is checked.
   */
  private var sleepTimerRunner: SleepTimerRunner? = null
  private var isForeground = false

  private val sleepTimerApplication get() = application as SleepTimerApplication
  private val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

  //region Delayed Runners
  private val waitForNextSong: WaitForNextSong by lazy { WaitForNextSong() }

  /**
   * Two countdowns run side by side:
   * - `sleepTimerMinutelyCallback` ticks once a minute and handles the maintenance tasks (state, notifications, shake extend, timer end)
   * - `LoweringVolumeBroadcaster` lowers the broadcast volume during the fade-out before the end of the sleep timer
   */
  private val loweringVolume: LoweringVolumeBroadcaster by lazy { LoweringVolumeBroadcaster() }
  /**
   * Kept as one instance so removeCallbacks can drop a pending tick before a new one is scheduled.
   */
  private val sleepTimerMinutelyCallback = Runnable { onSleepTimerMinuteTick() }
  //endregion

  private val wakeLock: PowerManager.WakeLock by lazy { createPartialWakeLock() }

  /**
   * False when shake-extend is off, no end time is stored, or a runner exists that can't be
   * canceled. Otherwise the period setting picks the window: -1 the whole countdown, 1 the last
   * minute, 2 only after the end, -2 while remaining minutes are at most extendMinutes, and any
   * other value behaves like 1. Example: extendMinutes 15 and 12 minutes left gives true under -2.
   */
  private val shouldShakeExtendBeRunning: Boolean
    get() {
      val remainingMinutes = preferences.currentAlarmMinutesRemaining
      val canBeCanceled = sleepTimerRunner?.canBeCanceled() ?: true
      if (!preferences.isShakeExtendEnabled || remainingMinutes == null || !canBeCanceled) return false
      return when (preferences.shakeExtendRunningPeriod) {
        -1 -> remainingMinutes >= 0
        1 -> remainingMinutes <= 1
        2 -> remainingMinutes <= 0
        -2 -> remainingMinutes <= preferences.extendMinutes
        else -> remainingMinutes <= 1 // fallback to default
      }
    }

  override fun onBind(intent: Intent) = LocalBinder()

  /**
   * The lateinit fields are set here, so they exist before the first onStartCommand uses them.
   */
  override fun onCreate() {
    super.onCreate()
    handler = Handler(Looper.getMainLooper())
    bus = sleepTimerApplication.bus
    preferences = SleepTimerPreferences(this)
    notifications = SleepTimerNotifications(this)
  }

  /**
   * Stops sensor listening and removes the notification as the service goes away, then drops the
   * runner reference.
   */
  override fun onDestroy() {
    Firebase.crashlytics.log("SleepTimerService destroyed")
    stopShakeExtend()
    SleepTimer.Internal.updateTile(this)
    notifications.cancelNotification()
    sleepTimerApplication.bus.unregister(this)
    sleepTimerRunner = null
    super.onDestroy()
  }

  override fun onStartCommand(
    intent: Intent?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @Suppress("UNUSED_PARAMETER") startId: Int
  ): Int {
    // Promotion to the foreground happens before the command runs; startForeground itself skips
    // stop requests.
    startForeground(intent)
    handleCommand(intent)

    // The system does not recreate the service with a null intent after killing it.
    return START_NOT_STICKY
  }

  /**
   * Clears the runner first, so stopBeforeShutdown returns true and the posted stop goes through;
   * posting moves the stop onto the main thread.
   */
  fun onSleepRunnerFinished() {
    sleepTimerRunner = null
    handler.post { stopSleepTimer(programmaticCancel = true) }
  }

  private fun handleCommand(intent: Intent?) {
    if (intent != null && !isForeground) isForeground = true

    val action = intent?.action
    Firebase.crashlytics.log("SleepTimerService started with action: $action")
    // Missing minute or flags extras default to 0; an unknown or null action does nothing beyond
    // the foreground start.
    when (action) {
      "ch.quavivel.android.SleepTimer.service.ACTION_START" -> startSleepTimer(intent!!.getIntExtra("ch.quavivel.android.SleepTimer.service.EXTRA_MINUTES", 0))
      "ch.quavivel.android.SleepTimer.service.ACTION_SLEEP" -> startSleep(intent!!.getIntExtra("flags", 0))
      "ch.quavivel.android.SleepTimer.service.ACTION_STOP" -> stopSleepTimer()
      "ch.quavivel.android.SleepTimer.service.ACTION_EXTEND" -> extendSleepTimer(intent!!.getIntExtra("ch.quavivel.android.SleepTimer.service.EXTRA_MINUTES", 0))
      "ch.quavivel.android.SleepTimer.service.ACTION_RESET" -> setSleepTimerTo(intent!!.getIntExtra("ch.quavivel.android.SleepTimer.service.EXTRA_MINUTES", 0))
    }
  }

  /**
   * This method gets called in one minute steps.
   * It runs on the main thread so it can't be CPU intense or block in any way.
   *
   * @param forceUiUpdate If set to true, the end date notification is shown when minutes remain
   */
  private fun onSleepTimerMinuteTick(forceUiUpdate: Boolean = false) {
    // Read once so the state update and the continue-or-end choice use the same value.
    val minutesLeftToSleep = preferences.currentAlarmMinutesRemaining
    doStateUpdate(minutesLeftToSleep, forceUiUpdate)
    updateShakeExtendState()
    WidgetUpdater.updateAllWidgets(this)
    SleepTimer.Internal.updateTile(this)

    // keep ticking while minutes remain, otherwise the timer has ended
    if (minutesLeftToSleep != null && minutesLeftToSleep > 0) {
      scheduleNextMinuteTick()
    } else {
      onTimerEnd()
    }
  }

  private fun scheduleNextMinuteTick() {
    // Non-null here because the tick only reschedules while minutes remain.
    val alarmTime = preferences.currentAlarmTimeMillis!!
    val millisUntilSleepTimerEnd = alarmTime - Calendar.getInstance().timeInMillis
    // Aligns ticks to whole minutes before the end time. Example: 150,500 ms left gives 30,500 ms
    // to the next tick.
    var millisUntilNextMinute = millisUntilSleepTimerEnd % 60000

    // when millis until next minute is less than 1 seconds, we want to push the MinutelyCallback one minute ahead
    if (millisUntilNextMinute < 1000) millisUntilNextMinute += 60000L
    // Example: 120,400 ms left leaves 400 ms, which becomes 60,400 ms, so a tick is never
    // scheduled less than a second away.
    handler.postDelayed(sleepTimerMinutelyCallback, millisUntilNextMinute)
  }

  private fun onTimerEnd() {
    // With wait-for-next-song active, sleep is postponed until WaitForNextSong times out.
    if (SleepTimer.Internal.isWaitForNextSongActive(this)) {
      waitForNextSong.start()
      return
    }

    startSleep()
  }

  private fun extendSleepTimer(minutes: Int) {
    val now = System.currentTimeMillis()
    // With no stored end time, the extension counts from now. Example: 15 minutes adds 900,000 ms.
    var timeInMillis = preferences.currentAlarmTimeMillis
    if (timeInMillis == null) timeInMillis = now

    timeInMillis += minutes.toLong() * 60 * 1000

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    setSleepTimerTo(calendar)
  }

  private fun startSleep(flags: Int = 0) {
    // Cancels pending ticks and any wait so the sleep phase starts only once from here.
    removeAllCallbacks()
    waitForNextSong.stop()

    // Sets the end time to now so the state update reports the timer as ended.
    preferences.currentAlarmTime = Calendar.getInstance()
    doStateUpdate()
    // A runner already in progress is kept, which makes repeated sleep commands no-ops.
    if (sleepTimerRunner == null) {
      sleepTimerRunner = SleepTimerRunner(this, handler, flags)
      sleepTimerRunner!!.start()
    }
  }

  private fun startSleepTimer(minutes: Int) {
    AnalyticsHelper.trackSleepTimerStart()
    Tasker.sendEvent(this, MixedStrings.JZudVtibYrDUL)
    Tasker.runTask(this, preferences.taskerOnStart)
    setSleepTimerTo(minutes)
  }

  private fun stopSleepTimer(programmaticCancel: Boolean = false) {
    // A user stop is ignored while a runner can't be canceled; programmatic stops from
    // onSleepRunnerFinished always continue.
    if (!stopBeforeShutdown() && !programmaticCancel) {
      return
    }

    releaseWakeLock()
    AnalyticsHelper.ensureInitialized(this)
    AnalyticsHelper.trackSleepTimerStop()
    removeAllCallbacks()
    waitForNextSong.stop()
    // Stopping the fade-out also resets the stored volume to 1 and broadcasts full volume.
    loweringVolume.stop()

    preferences.currentAlarmTime = null
    // Passes -1 instead of null so listeners and the notification receive an ended value; stopSelf
    // then leads to onDestroy removing the notification.
    doStateUpdate(-1)
    stopSelf()
  }

  /**
   * Stops the sleep runner if it can still be canceled
   *
   * @return true if no sleep runner is left running, false if the runner could not be canceled
   */
  private fun stopBeforeShutdown(): Boolean {
    // A cancelable runner gets its volume restored before it is canceled.
    if (sleepTimerRunner?.canBeCanceled() == true) {
      sleepTimerRunner?.setVolumeBack()
      stopSleepTimerRunner()
      return true
    }

    return sleepTimerRunner == null
  }

  private fun stopSleepTimerRunner() {
    sleepTimerRunner?.cancel()
    sleepTimerRunner = null
  }

  private fun setSleepTimerTo(minutes: Int) {
    setSleepTimerTo(DateUtil.nowPlusMinutes(minutes))
  }

  /**
   * Order matters: the end time is stored first because the tick and notifications read it. Old
   * ticks and waits are cleared before new ones are scheduled.
   */
  private fun setSleepTimerTo(endTimestamp: Calendar) {
    preferences.currentAlarmTime = endTimestamp

    acquireWakeLock(endTimestamp)
    removeAllCallbacks()
    waitForNextSong.stop()

    // Rescheduling resets volume to full, so extending during a fade-out starts the fade over.
    loweringVolume.schedule(endTimestamp)

    // Cancels a sleep phase that is still cancelable, so extending or resetting during sleep wakes
    // playback back up. The result is ignored here.
    stopBeforeShutdown()

    // directly do the first call of the minutely tick
    onSleepTimerMinuteTick(true)
  }

  private fun removeAllCallbacks() {
    handler.removeCallbacks(sleepTimerMinutelyCallback)
  }

  /**
   * The default is read from preferences at call time. isFirstCall lets the end-date notification
   * show once instead of on every tick.
   */
  private fun doStateUpdate(minutesLeftToSleep: Int? = preferences.currentAlarmMinutesRemaining, isFirstCall: Boolean = false) {
    sendStateChangedEvent(minutesLeftToSleep)
    updateNotification(minutesLeftToSleep, isFirstCall)
    WidgetUpdater.updateAllWidgets(this)
  }

  private fun sendStateChangedEvent(minutesLeftToSleep: Int?) {
    SleepTimerControlService.notifyMinutesRemaining(this, minutesLeftToSleep, preferences.currentAlarmTimeMillis)
    SleepTimer.Internal.sendSleepTimerStateChangedEvent(this, minutesLeftToSleep)
  }

  //region foreground management, wakelocks, and notifications
  private fun startForeground(intent: Intent?) {
    // A stop request does not promote the service to the foreground.
    if (intent?.action == "ch.quavivel.android.SleepTimer.service.ACTION_STOP") return

    ServiceCompat.startForeground(
      this,
      47319,
      notifications.createRunningNotification(notificationText, true),
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
    )
  }

  private fun updateNotification(minutesLeftToSleep: Int?, isFirstCall: Boolean) {
    // Null means no end time is stored, so the current notification is left unchanged.
    if (minutesLeftToSleep == null) return
    // Branches are checked in order: the per-minute setting wins over the one-time end-date
    // notice. Once the end is reached, the wait notice wins over going-to-sleep, which offers
    // cancel only for a cancelable runner.
    when {
      minutesLeftToSleep > 0 && preferences.showNotificationsEveryMinute -> notifications.showMinutesLeftNotification(minutesLeftToSleep)
      minutesLeftToSleep > 0 && isFirstCall -> notifications.showEndDateNotification(preferences.currentAlarmTime)
      minutesLeftToSleep <= 0 && SleepTimer.Internal.isWaitForNextSongActive(this) -> notifications.showWaitForNextSongNotification()
      minutesLeftToSleep <= 0 -> notifications.showGoingToSleepNotification(sleepTimerRunner?.canBeCanceled() ?: true)
    }
  }

  /**
   * @return a not yet acquired PARTIAL_WAKE_LOCK
   */
  private fun createPartialWakeLock() =
    (getSystemService(Service.POWER_SERVICE) as PowerManager)
      .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService")

  private fun acquireWakeLock(calendar: Calendar) {
    releaseWakeLock()
    // The timeout runs until one minute past the end time. Example: 30 minutes away gives
    // 1,860,000 ms. Releasing first keeps a single hold on the reference-counted lock.
    wakeLock.acquire(calendar.timeInMillis - System.currentTimeMillis() + 60000L)
  }

  private fun releaseWakeLock() {
    // Guard needed because releasing an unheld wake lock throws.
    if (wakeLock.isHeld) {
      wakeLock.release()
    }
  }
  //endregion

  //region all things shake extend
  private fun updateShakeExtendState() {
    when {
      shouldShakeExtendBeRunning -> startShakeExtend()
      else -> stopShakeExtend()
    }
  }

  private fun startShakeExtend() {
    // Returns early if already listening, so the start sound plays once per listening period.
    if (shakeListener != null) return

    // only play the notification sound on first start, if not every minute
    if (preferences.shakeExtendRunningPeriod != -1) {
      playShakeExtendNotificationSound(this)
    }

    val prefs = SleepTimerPreferences(this)
    shakeListener = SensorShakeListener(prefs.shakeExtendSensitivity) {
      AnalyticsHelper.trackShakeToExtend(this)
      // A shake only acts when no uncancelable runner exists. It cancels a running cancelable
      // sleep, then resets the timer for extend type 2 or otherwise extends it by extendMinutes.
      if (stopBeforeShutdown()) {
        if (preferences.shakeExtendExtendType == 2) {
          SleepTimer.reset(this)
        } else {
          SleepTimer.extend(this, preferences.extendMinutes)
        }
        playShakeExtendNotificationSound(this)
      }
    }
    shakeListener!!.start(this)
  }

  /**
   * Public and callable when nothing is listening.
   */
  fun stopShakeExtend() {
    shakeListener?.stop(this)
    shakeListener = null
  }
  //endregion

  private val notificationText: CharSequence
    get() = if (preferences.showNotificationsEveryMinute) {
      // Falls back to 0 minutes, or to now for the end time, when no end time is stored yet.
      val remainingMinutes = preferences.currentAlarmMinutesRemaining ?: 0
      notifications.getMinutesLeftNotificationText(remainingMinutes)
    } else {
      val timeInMillis = preferences.currentAlarmTimeMillis ?: System.currentTimeMillis()
      notifications.getEndTimeNotificationText(Calendar.getInstance().apply { this.timeInMillis = timeInMillis })
    }

  //region inner classes
  inner class WaitForNextSong {
    private val MAX_WAIT_MINUTES = 10
    /**
     * Timeout path: stop() clears the flag and posts the stop event before sleep starts, so the
     * stop() inside startSleep does nothing.
     */
    private val lastMeasure = Runnable {
      stop()
      startSleep()
    }
    private var isActive = false

    fun start() {
      // Repeated starts are ignored, so the timeout isn't pushed back by each end-of-timer tick.
      if (isActive) return

      isActive = true
      notifications.showWaitForNextSongNotification()
      // The delay is the gap between DateUtil.nowPlusMinutes(MAX_WAIT_MINUTES) and the current
      // time.
      handler.postDelayed(lastMeasure, DateUtil.nowPlusMinutes(MAX_WAIT_MINUTES).timeInMillis - System.currentTimeMillis())
      bus.post(OnStartWaitForNextTrackEvent())
    }

    fun stop() {
      if (isActive) {
        isActive = false
        bus.post(OnStopWaitForNextTrackEvent())
        handler.removeCallbacks(lastMeasure)
      }
    }
  }

  inner class LoweringVolumeBroadcaster {
    private val PREFERENCE_VOLUME = "currentVolume"
    /**
     * Created lazily, so these values are fixed from the fade-out duration at first use.
     */
    private val loweringDuration = preferences.fadeOutDuration * 1000L
    /**
     * Aims for 100 steps with at least 100 ms each. Example: 30 s gives 300 ms steps of 0.01. 5 s
     * gives 50 steps of 0.02.
     */
    private val loweringInterval = (loweringDuration / 100L).coerceAtLeast(100L)
    private val loweringStepsCount = loweringDuration / loweringInterval
    /**
     * With a zero duration the step count is 0, the float step is infinite, and the first action
     * yields a non-positive volume and sends nothing.
     */
    private val loweringStep = 1f / loweringStepsCount

    private fun sendAdjustVolumeBroadcast(level: Float) {
      SleepTimerIntents.Outgoing.sendAdjustVolumeBroadcast(this@SleepTimerService, level)
    }

    private fun setVolume(level: Float) {
      val writer: SharedPreferences.Editor = sharedPreferences.edit()
      writer.putFloat(PREFERENCE_VOLUME, level)
      writer.apply()
    }

    private fun lowerVolume(): Float {
      // The stored level defaults to 1, so the first step after a reset starts from full volume.
      val volume = sharedPreferences.getFloat(PREFERENCE_VOLUME, 1f) - loweringStep
      setVolume(volume)
      return volume
    }

    private fun resetVolume() {
      setVolume(1f)
      sendAdjustVolumeBroadcast(1f)
    }

    private val lowerVolumeCallback = Runnable { onAdjustVolumeAction() }

    private fun onAdjustVolumeAction() {
      val volume = lowerVolume()
      // Rescheduling stops once the level reaches 0 or below; the last positive level is the final
      // broadcast.
      if (volume > 0) {
        sendAdjustVolumeBroadcast(volume)
        handler.postDelayed(lowerVolumeCallback, loweringInterval)
      }
    }

    /**
     * Schedule the volume lowering runner to start the fade-out duration before the given end time
     */
    fun schedule(sleepTimerEndTime: Calendar) {
      stop()
      val loweringStart = sleepTimerEndTime.timeInMillis - loweringDuration
      // If the fade start is already past, the negative delay is treated as 0 by Handler, so
      // lowering starts at once.
      handler.postDelayed(lowerVolumeCallback, loweringStart - System.currentTimeMillis())
    }

    /**
     * Stop the volume lowering runner and reset the volume
     * May be called multiple times
     */
    fun stop() {
      handler.removeCallbacks(lowerVolumeCallback)
      // Runs even when nothing was scheduled, so every call writes and broadcasts full volume.
      resetVolume()
    }
  }
  //endregion

  companion object {
    fun playShakeExtendNotificationSound(context: Context) {
      // -1 and null select the volume and sound from preferences.
      playSound(context, -1f, null)
    }

    fun playSound(context: Context, volumeParam: Float, soundUriParam: Uri?) {
      val preferences = SleepTimerPreferences(context)
      var volume = volumeParam
      // -1 is the marker for the configured shake-extend volume.
      if (volume == -1f) {
        volume = preferences.shakeExtendNotificationVolume
      }
      var soundUri = soundUriParam
      if (soundUri == null) {
        // The silent setting only applies when no sound was passed in.
        if (preferences.isShakeExtendNotificationSoundSilent) return
        soundUri = preferences.getShakeExtendNotificationSound(context)
      }
      if (soundUri == null) {
        Firebase.crashlytics.recordException(IllegalStateException("soundUri for playSound is null"))
        return
      }

      val mediaPlayer: MediaPlayer? = try {
        // create returns null on failure, and a NullPointerException is also caught, so both paths
        // end in the null check below.
        MediaPlayer.create(context, soundUri)
      } catch (e: NullPointerException) {
        Firebase.crashlytics.recordException(e)
        null
      }
      if (mediaPlayer == null) {
        Firebase.crashlytics.recordException(IllegalStateException("Could not create MediaPlayer."))
        return
      }

      mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
      mediaPlayer.setVolume(volume, volume)
      // Releases the player after playback; no reference is kept, so it can't be stopped early.
      mediaPlayer.setOnCompletionListener { it.release() }
      mediaPlayer.start()
    }
  }
}
