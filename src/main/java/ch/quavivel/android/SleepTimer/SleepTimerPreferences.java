/*
 * Wraps the app's default SharedPreferences in typed getters and setters for the timer length,
 * extend, shake, ad, purchase, Tasker and on-sleep action settings. Most keys are string resources
 * resolved through the stored Context, and a few are literal key names. Some reads also migrate an
 * older stored format as they go: they rewrite the value in its new form and remove the old key.
 * The nested OnSleepSetting packs its twelve action flags into one long bitmask, saved together
 * with the number of flags written, so flags added after a save fall back to their defaults when
 * that save is read.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;

import ch.quavivel.android.SleepTimer.model.AppInfo;
import ch.quavivel.android.SleepTimer.util.PermissionsUtil;
import ch.quavivel.android.SleepTimer.util.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SleepTimerPreferences {

	/**
	 * Stored as the notification sound to mean no sound; isShakeExtendNotificationSoundSilent
	 * compares the stored value against it.
	 */
	public static final Uri RINGTONE_SILENT = Uri.parse("content://media/internal/audio/silent");

	private SharedPreferences mPrefs;
	private final Context mContext;

	public SleepTimerPreferences(Context context) {
		mContext = context;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public int getMinutes() {
		// Five minutes is returned until a value has been stored.
		return mPrefs.getInt(mContext.getString(R.string.key_minutes), 5);
	}

	public boolean setMinutes(int minutes) {
		// Returns the result of a synchronous commit, so false means the value was not written to
		// storage.
		return setInt(R.string.key_minutes, minutes);
	}

	public AppInfo getMusicPlayer() {
		String string = getString(R.string.key_music_player, null);
		return AppInfo.fromSaveString(string);
	}

	public void setMusicPlayer(AppInfo musicPlayer) {
		// A null player removes the key instead of storing an empty string, so later reads pass
		// null to AppInfo.fromSaveString.
		if( musicPlayer == null ) {
			mPrefs.edit().remove(mContext.getString(R.string.key_music_player)).apply();
		} else {
			setString(R.string.key_music_player, musicPlayer.toSaveString());
		}
	}

	public void setLastStartMinutes(int minutes) {
		setInt("lastStartMinutes", minutes);
	}

	public int getLastStartMinutes() {
		// -1 means no start has been recorded yet.
		return getInt("lastStartMinutes", -1);
	}

	public int getExtendMinutes() {
		final int defValue = mContext.getResources().getInteger(R.integer.default_extend_minutes);
		// Handle migration from string setting
		if (mPrefs.contains("shakeMinutes")) {
			int extendMinutes;
			try {
				// The old value was stored as a string; once parsed it is removed and rewritten as
				// an int under the new key, so this branch runs only once, e.g. "15" becomes 15
				// under key_extend_minutes.
				extendMinutes = Integer.parseInt(mPrefs.getString("shakeMinutes",
						String.valueOf(defValue)));
				mPrefs.edit().remove("shakeMinutes").apply();
				setExtendMinutes(extendMinutes);
			} catch (Exception e) {
				// An unreadable old value is dropped too, so later reads use the new setting.
				mPrefs.edit().remove("shakeMinutes").apply();
				extendMinutes = defValue;
			}
			return extendMinutes;
		} else {
			return getInt(R.string.key_extend_minutes, defValue);
		}
	}

	public void setExtendMinutes(int extendMinutes) {
		setInt(R.string.key_extend_minutes, extendMinutes);
	}

	public boolean getDeveloperMode() {
		return mPrefs.getBoolean("developerMode", false);
	}

	public void setDeveloperMode(boolean developerMode) {
		mPrefs.edit().putBoolean("developerMode", developerMode).apply();
	}

	public int getFadeOutDuration() {
		return mPrefs.getInt("fadeOutDuration", 20);
	}

	public int getAfterFadeWaitSeconds() {
		return getInt(R.string.key_after_fade_wait_seconds, 0);
	}

	public void setAfterFadeWaitSeconds(int seconds) {
		setInt(R.string.key_after_fade_wait_seconds, seconds);
	}

	public boolean isShakeExtendEnabled() {
		return getBoolean(R.string.key_enable_shake_to_extend, false);
	}

	public void setShakeExtendEnabled(boolean enable) {
		setBoolean(R.string.key_enable_shake_to_extend, enable);
	}

	public float getShakeExtendSensitivity() {
		TypedValue typedValue = new TypedValue();
		// The default is a float dimen resource; resolveRefs=true follows any resource reference
		// to its final value before getFloat reads it.
		mContext.getResources().getValue(R.dimen.shake_detection_default_sensitivity, typedValue, true);
		float defaultSensitivity = typedValue.getFloat();
		return mPrefs.getFloat(mContext.getString(R.string.key_shake_extend_sensitivity), defaultSensitivity);
	}

	public void setShakeExtendSensitivity(float sensitivity) {
		mPrefs.edit().putFloat(mContext.getString(R.string.key_shake_extend_sensitivity), sensitivity).apply();
	}

	public void setShakeExtendExtendType(int extendType) {
		setInt("shakeExtendType", extendType);
	}

	public int getShakeExtendExtendType() {
		return getInt("shakeExtendType", 1);
	}

	public int getShakeExtendRunningPeriod() {
		return getInt(R.string.key_shake_extend_running_period, 1);
	}

	public void setShakeExtendRunningPeriod(int runningPeriod) {
		mPrefs.edit().putInt(mContext.getString(R.string.key_shake_extend_running_period), runningPeriod).apply();
	}

	public boolean isShakeExtendNotificationSoundSilent() {
		Uri notificationUri = getShakeExtendNotificationSoundInternal();
		// True only when the stored sound equals RINGTONE_SILENT; an unset preference yields the
		// system default notification URI and so counts as not silent.
		return notificationUri != null && notificationUri.equals(RINGTONE_SILENT);
	}

	public Uri getShakeExtendNotificationSound(Context context) {
		Uri notificationUri = getShakeExtendNotificationSoundInternal();
		// A sound on external storage is cleared when read permission is missing, so the second
		// read falls back to the system default notification sound.
		if( UriUtils.isUriExternalAudio(notificationUri) ) {
			if( !PermissionsUtil.hasReadExternalStoragePermission(context) ) {
				setShakeExtendNotificationSound(null);
				notificationUri = getShakeExtendNotificationSoundInternal();
			}
		}
		return notificationUri;
	}

	private Uri getShakeExtendNotificationSoundInternal() {
		final String string = getString(R.string.key_shake_extend_notification_sound, null);
		// Both a missing and an empty stored string fall back to the default notification URI.
		return !TextUtils.isEmpty(string) ? Uri.parse(string) :
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

	public void setShakeExtendNotificationSound(Uri notificationSoundUri) {
		if (notificationSoundUri != null) {
			setString(R.string.key_shake_extend_notification_sound, notificationSoundUri.toString());
		} else {
			mPrefs.edit().remove(mContext.getString(R.string.key_shake_extend_notification_sound)).apply();
		}
	}

	public float getShakeExtendNotificationVolume() {
		String key = mContext.getString(R.string.key_shake_extend_notification_volume);
		return mPrefs.getFloat(key, 1f);
	}

	public void setShakeExtendNotificationVolume(float volume) {
		String key = mContext.getString(R.string.key_shake_extend_notification_volume);
		mPrefs.edit().putFloat(key, volume).apply();
	}

	public void setIsPaidWithIab(boolean isPaid) {
		// The analytics property is updated before the flag is stored, so both reflect the same
		// purchase state.
		AnalyticsHelper.setPropertyUnlocked(isPaid);
		setBoolean(R.string.key_paid_with_iab, isPaid);
	}

	public boolean isPaidWithIab() {
		return getBoolean(R.string.key_paid_with_iab, false);
	}

	public void setIsPaid(boolean isPaid) {
		AnalyticsHelper.setPropertyUnlocked(isPaid);
		setBoolean(R.string.key_paid, isPaid);
	}

	public boolean isPaid() {
		return getBoolean(R.string.key_paid, false);
	}

	public boolean shouldShowInterstitialAd(Context context) {
		// 0 means no show date has been stored yet.
		long lastShow = mPrefs.getLong("interstitialShownDate", 0);
		if( lastShow == 0 ) {
			// Only the first run, this is called
			// Count this show and save current time in preferences
			onInterstitialAdShown();
			// Use the install time of the application as the first banner opportunity / show date
			try {
				lastShow = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				lastShow = System.currentTimeMillis();
			}
			// The install time overwrites the current time that onInterstitialAdShown just wrote,
			// while the counter reset to 0 stays in place.
			mPrefs.edit().putLong("interstitialShownDate", lastShow).apply();
		}
		// Integer division truncates to whole days, e.g. a last show 3.5 days ago gives 3.
		int daysSinceLastShown = (int) ((System.currentTimeMillis() - lastShow) / DateUtils.DAY_IN_MILLIS);
		// Both thresholds must be strictly exceeded: if RemoteConfig gives 5 opportunities and 2
		// days, the counter must reach 6 and 3 whole days must have passed.
		return mPrefs.getInt("interstitialCounter", 0) > RemoteConfig.getAdsInterstitialOpportunities()
				&& daysSinceLastShown > RemoteConfig.getAdsInterstitialDays();
	}

	public void countInterstitialAdOpportunity() {
		// Adds one to the counter that shouldShowInterstitialAd compares with its opportunity
		// threshold; onInterstitialAdShown sets it back to 0.
		mPrefs.edit().putInt("interstitialCounter", mPrefs.getInt("interstitialCounter", 0) + 1)
				.apply();
	}

	public void onInterstitialAdShown() {
		// The counter reset and the new show time go into one edit, so they are applied together.
		mPrefs.edit().putInt("interstitialCounter", 0)
				.putLong("interstitialShownDate", System.currentTimeMillis())
				.apply();
	}

	public void setRootEnabled(boolean enabled) {
		setBoolean(R.string.key_really_stop_wifi, enabled);
	}

	public boolean isRootEnabled() {
		return getBoolean(R.string.key_really_stop_wifi, false);
	}

	public void setWaitForNextSongEnabled(boolean enabled) {
		setBoolean(R.string.key_wait_for_next_song, enabled);
	}

	public boolean isWaitForNextSongEnabled() {
		return getBoolean(R.string.key_wait_for_next_song, false);
	}

	public OnSleepSetting getOnSleepSetting() {
		return OnSleepSetting.readFromPreferences(mContext, mPrefs);
	}

	public void setOnSleepSetting(OnSleepSetting setting) {
		// Writes the twelve flags as a single bitmask; see OnSleepSetting.save.
		setting.save(mContext, mPrefs);
	}

	public void addPreset(int newValue) {
		// The value is appended to the sorted list; if it is already present the saved string
		// holds it twice, but getPresets collapses the duplicate on the next read.
		List<Integer> presets = getPresets();
		presets.add(newValue);
		savePresets(presets);
	}

	public List<Integer> getPresets() {
		String presetsString = getString(R.string.preference_key_presets, null);
		// The HashSet drops duplicates and the list is then sorted ascending, e.g. a stored
		// "30,10,30" returns [10, 30].
		Set<Integer> presets = new HashSet<>();
		if (presetsString != null) {
			String[] presetsArray = presetsString.split(",");
			for (String preset : presetsArray) {
				presets.add(Integer.parseInt(preset));
			}
		}
		List<Integer> sortedPresets = new ArrayList<>(presets);
		Collections.sort(sortedPresets);
		return sortedPresets;
	}

	public void removePreset(int preset) {
		List<Integer> presets = getPresets();
		// The cast selects List.remove(Object), which removes the value rather than the element at
		// that index; e.g. removing 10 from [5, 10] leaves [5] instead of asking for index 10.
		presets.remove((Integer) preset);
		savePresets(presets);
	}

	public boolean setTaskerOnStart(String uri) {
		return setString(R.string.preference_key_tasker_on_start, uri);
	}

	public String getTaskerOnStart() {
		return getString(R.string.preference_key_tasker_on_start, null);
	}

	public boolean setTaskerOnSleep(String uri) {
		return setString(R.string.preference_key_tasker_on_sleep, uri);
	}

	public String getTaskerOnSleep() {
		return getString(R.string.preference_key_tasker_on_sleep, null);
	}

	public boolean setTaskerAfterEnd(String uri) {
		return setString(R.string.preference_key_tasker_after_fade_out, uri);
	}

	public String getTaskerAfterEnd() {
		return getString(R.string.preference_key_tasker_after_fade_out, null);
	}

	private void savePresets(List<Integer> presets) {
		// An empty list removes the key instead of storing an empty string, so getPresets never
		// has to parse an empty entry.
		if( presets == null || presets.isEmpty() ) {
			mPrefs.edit().remove(mContext.getString(R.string.preference_key_presets)).apply();
		} else {
			StringBuilder builder = new StringBuilder();
			for (Integer preset : presets) {
				builder.append(preset);
				builder.append(',');
			}
			// Drops the trailing comma, e.g. [10, 30] builds "10,30," and saves "10,30".
			builder.deleteCharAt(builder.length() - 1);
			setString(R.string.preference_key_presets, builder.toString());
		}
	}

	private boolean getBoolean(int attrResId, boolean defValue) {
		return mPrefs.getBoolean(mContext.getString(attrResId), defValue);
	}

	private boolean setBoolean(int attrResId, boolean value) {
		// These helpers use commit, which writes synchronously and returns whether it succeeded,
		// while the direct edits elsewhere use apply, which writes in the background and returns
		// nothing.
		return mPrefs.edit().putBoolean(mContext.getString(attrResId), value).commit();
	}

	private String getString(int attrResId, String defValue) {
		return mPrefs.getString(mContext.getString(attrResId), defValue);
	}

	private boolean setString(int attrResId, String value) {
		return mPrefs.edit().putString(mContext.getString(attrResId), value).commit();
	}

	private int getInt(int attrResId, int defValue) {
		return mPrefs.getInt(mContext.getString(attrResId), defValue);
	}

	private int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	private boolean setInt(int attrResId, int value) {
		return mPrefs.edit().putInt(mContext.getString(attrResId), value).commit();
	}

	private boolean setInt(String key, int value) {
		return mPrefs.edit().putInt(key, value).commit();
	}

	/**
	 * Holds the on-sleep action flags and is built only through readFromPreferences. The order in
	 * getSettingsArray and setFromBooleanArray fixes the bit position of each flag in the saved
	 * mask.
	 */
	public static class OnSleepSetting {

		public boolean sendPauseBroadcast;
		public boolean sendStopBroadcast;
		public boolean forceCloseMusicApp;
		public boolean turnOffWifi;
		public boolean turnOffBluetooth;
		public boolean goIntoAirplaneMode;
		public boolean turnOnSilentMode;
		public boolean powerOffPhone;
		public boolean rebootPhone;
		public boolean turnOffMobileData;
		public boolean goToHomeScreen;
		public boolean turnScreenOff;

		public static OnSleepSetting readFromPreferences(Context context, SharedPreferences preferences) {
			OnSleepSetting setting = new OnSleepSetting();
			// Check if old settings exist
			if (hasOldSetting(preferences, getOldSettingKeysInOrder()) ) {
				setting.setFromBooleanArray(getOldSettings(preferences));
				setting.save(context, preferences);
				deleteOldSettings(preferences);
			} else {
				setting.setFromPreferences(context, preferences);
			}
			return setting;
		}

		private OnSleepSetting() {
			// Use static factory method read from preferences
		}

		private void setFromPreferences(Context context, SharedPreferences preferences) {
			// With nothing saved, the default 0x01 sets only bit 0, and the default size 10 lets
			// goToHomeScreen take its default of true, so sendPauseBroadcast and goToHomeScreen
			// start on.
			long onSleepSettings = preferences.getLong(context.getString(R.string.key_on_sleep_settings), 0x01);
			int lastSaveValuesCount = preferences.getInt(context.getString(R.string.key_on_sleep_settings_size), 10);
			boolean[] setting = new boolean[lastSaveValuesCount];
			int currentPosition = 0;
			// Each set bit that is found is cleared with XOR, so the loop stops after the highest
			// set bit; e.g. a mask of 9 with size 12 sets positions 0 and 3, which are
			// sendPauseBroadcast and turnOffWifi.
			while (onSleepSettings > 0) {
				long value = 1 << currentPosition;
				if ((onSleepSettings & value) == value) {
					setting[currentPosition] = true;
					onSleepSettings ^= value;
				}
				currentPosition++;
			}
			setFromBooleanArray(setting);
		}

		private void save(Context context, SharedPreferences preferences) {
			boolean[] setting = getSettingsArray();
			// E.g. with only sendPauseBroadcast and turnOffWifi on, the mask is 1 | 8 = 9, saved
			// with size 12.
			long onSleepSettings = 0;
			for (int i = 0; i < setting.length; i++) {
				if (setting[i]) {
					onSleepSettings |= 1 << i;
				}
			}
			preferences.edit()
					.putLong(context.getString(R.string.key_on_sleep_settings), onSleepSettings)
					.putInt(context.getString(R.string.key_on_sleep_settings_size), setting.length)
					.apply();
		}

		private void setFromBooleanArray(boolean[] setting) {
			// Each index matches the field's position in getSettingsArray; changing the order
			// would assign saved bits to different actions.
			sendPauseBroadcast = getArrayValue(setting, 0, true);
			sendStopBroadcast = getArrayValue(setting, 1, false);
			forceCloseMusicApp = getArrayValue(setting, 2, false);
			turnOffWifi = getArrayValue(setting, 3, false);
			turnOffBluetooth = getArrayValue(setting, 4, false);
			goIntoAirplaneMode = getArrayValue(setting, 5, false);
			turnOnSilentMode = getArrayValue(setting, 6, false);
			powerOffPhone = getArrayValue(setting, 7, false);
			rebootPhone = getArrayValue(setting, 8, false);
			turnOffMobileData = getArrayValue(setting, 9, false);
			goToHomeScreen = getArrayValue(setting, 10, true);
			turnScreenOff = getArrayValue(setting, 11, false);
		}

		private boolean[] getSettingsArray() {
			return new boolean[] { sendPauseBroadcast, sendStopBroadcast, forceCloseMusicApp,
					turnOffWifi, turnOffBluetooth, goIntoAirplaneMode, turnOnSilentMode,
					powerOffPhone, rebootPhone, turnOffMobileData, goToHomeScreen, turnScreenOff };
		}

		private boolean getArrayValue(boolean[] setting, int position, boolean defaultValue) {
			// Positions past the saved length take the default, which is how a save with fewer
			// flags picks up the newer ones.
			return position < setting.length ? setting[position] : defaultValue;
		}

		private static String[] getOldSettingKeysInOrder() {
			// This order matches the first seven positions of getSettingsArray, from
			// sendPauseBroadcast to turnOnSilentMode.
			return new String[] {
					"broadcast_pause",
					"send_broadcast_stop",
					"doforceclose",
					"pref_stop_wifi",
					"pref_stop_bluetooth",
					"pref_go_airplane",
					"pref_mute_notifications"
			};
		}

		private static boolean[] getOldSettings(SharedPreferences preferences) {
			String[] keys = getOldSettingKeysInOrder();
			// The array has eight slots but there are only seven keys, so index 7 (powerOffPhone)
			// stays false, and positions 8 to 11 lie past the array and take their defaults, which
			// turns goToHomeScreen on.
			boolean[] settings = new boolean[8];
			for (int i=0; i < keys.length; i++) {
				settings[i] = preferences.getBoolean(keys[i], false);
			}
			return settings;
		}

		private static void deleteOldSettings(SharedPreferences preferences) {
			String[] keys = getOldSettingKeysInOrder();
			SharedPreferences.Editor editor = preferences.edit();
			for (String key : keys) {
				// All removals are batched in one editor and applied together.
				editor.remove(key);
			}
			editor.apply();
		}

		private static boolean hasOldSetting(SharedPreferences preferences, String... keys) {
			boolean hasSettings = false;
			// Stops at the first key found; a single leftover old key is enough to start the
			// migration.
			for (String key : keys) {
				if (preferences.contains(key)) {
					hasSettings = true;
					break;
				}
			}
			return hasSettings;
		}

	}

}
