/*
 * Gives dialog fragments the application-wide event bus, so they can post their results as events.
 */
package ch.quavivel.android.SleepTimer.dialog;

import androidx.fragment.app.DialogFragment;

import ch.quavivel.android.SleepTimer.SleepTimerApplication;

import com.squareup.otto.Bus;

public class BaseDialog extends DialogFragment {

    public Bus getBus() {
        return ((SleepTimerApplication) getActivity().getApplication()).getBus();
    }
}
