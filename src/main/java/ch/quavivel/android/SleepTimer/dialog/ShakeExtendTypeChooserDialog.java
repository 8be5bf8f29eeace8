/*
 * Lets the user pick one of two shake extend types from localized labels and posts the chosen
 * position on the event bus with tag 1.
 */
package ch.quavivel.android.SleepTimer.dialog;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.event.OnValueSelectedEvent;

public class ShakeExtendTypeChooserDialog extends BaseListChooserDialog {

    @Override
    protected int getTitleResId() {
        return R.string.set_shake_extend_type;
    }

    @Override
    protected int[] getIntegerItems() {
        // Two values, one per label in getStringItems, in the same order.
        return new int[]{1, 2};
    }

    @Override
    protected CharSequence[] getStringItems() {
        return new CharSequence[]{getString(R.string.increase_by_x_minutes),
                getString(R.string.use_last_volume)};
    }

    @Override
    protected void onItemSelected(int which) {
        getBus().post(new OnValueSelectedEvent(1, which));
    }

}
