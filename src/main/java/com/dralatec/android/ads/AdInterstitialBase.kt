/*
 * Helpers let interstitial subclasses silence the music stream and later restore it. The saved
 * level lives in a companion array shared by all instances, so a second mute before a restore
 * overwrites it.
 */
package com.dralatec.android.ads

import android.app.Activity
import android.media.AudioManager

abstract class AdInterstitialBase : AdInterstitial {

    companion object {
        private val volumeBefore = IntArray(1)
    }

    protected fun muteVolume(activity: Activity) {
        volumeBefore[0] = getAudioManager(activity).getStreamVolume(AudioManager.STREAM_MUSIC)
        getAudioManager(activity).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
    }

    protected fun restoreVolume(activity: Activity) {
        getAudioManager(activity).setStreamVolume(AudioManager.STREAM_MUSIC, volumeBefore[0], 0)
    }

    protected fun getAudioManager(activity: Activity) : AudioManager = activity.getSystemService(Activity.AUDIO_SERVICE) as AudioManager
}
