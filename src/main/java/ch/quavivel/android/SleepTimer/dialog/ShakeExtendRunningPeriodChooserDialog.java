/*
 * Offers three choices for what a shake does while the timer runs: another sleep period, extending
 * the current one by the saved extend minutes, or no. The chosen list position is posted on the
 * event bus.
 */
package ch.quavivel.android.SleepTimer.dialog;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.event.OnValueSelectedEvent;

import com.squareup.phrase.Phrase;

public class ShakeExtendRunningPeriodChooserDialog extends BaseListChooserDialog {

    @Override
    protected int getTitleResId() {
        return R.string.shake_to_extend_running_period_title;
    }

    @Override
    protected int[] getIntegerItems() {
        // Three values, matching the three labels in getStringItems in count and order.
        return new int[]{1, -2, -1};
    }

    @Override
    protected CharSequence[] getStringItems() {
        return new CharSequence[]{
                getString(R.string.shake_to_extend_running_period_activate_another_sleep_period),
                Phrase.from(getActivity(), R.string.shake_to_extend_running_period_extend_x_period)
                        .put("extension", getString(R.string.extend_current_running_period))
                        .put("minutes", new SleepTimerPreferences(getActivity()).getExtendMinutes())
                        .format(),
                getString(R.string.no)
        };
    }

    @Override
    protected void onItemSelected(int which) {
        // Posts the chosen list position as the value with tag 2; the shake type dialog uses tag
        // 1.
        getBus().post(new OnValueSelectedEvent(2, which));
    }

}
