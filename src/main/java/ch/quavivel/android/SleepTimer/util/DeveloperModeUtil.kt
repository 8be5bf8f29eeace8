/*
 * Watches a stream of event names and flips the stored developer-mode flag, with a toast, when the
 * latest seven match a fixed order.
 */
package ch.quavivel.android.SleepTimer.util

import android.content.Context
import android.widget.Toast

import ch.quavivel.android.SleepTimer.SleepTimerPreferences

class DeveloperModeUtil {

    companion object {
        private val ACTIONS = listOf("press1", "press2", "press2", "press1", "press1", "press3", "press1")
    }

    private var events: List<String> = emptyList();

    fun onEvent(context: Context, event: String) {
        // Once seven are held, the oldest is dropped before appending, so the list is a sliding
        // window of recent events.
        events = if (events.size == ACTIONS.size) events.drop(1) + event else events + event
        // List equality checks both content and order.
        if (events == ACTIONS) {
            toggleDeveloperMode(context)
        }
    }

    private fun toggleDeveloperMode(context: Context) {
        val prefs = SleepTimerPreferences(context)
        prefs.developerMode = !prefs.developerMode
        Toast.makeText(context, "Developer mode ${if (prefs.developerMode) "enabled" else "disabled"}", Toast.LENGTH_SHORT).show()
    }
}
