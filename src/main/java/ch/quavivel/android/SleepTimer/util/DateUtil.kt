/*
 * Builds a Calendar for the current time plus some minutes.
 */
package ch.quavivel.android.SleepTimer.util

import java.util.Calendar

object DateUtil {
    fun nowPlusMinutes(minutes: Int): Calendar {
        val cal = Calendar.getInstance()
        // Zero or negative minutes are ignored, so the result never lies before now.
        if (minutes > 0) cal.add(Calendar.MINUTE, minutes)
        return cal
    }
}
