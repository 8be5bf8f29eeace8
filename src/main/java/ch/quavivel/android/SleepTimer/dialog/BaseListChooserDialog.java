package ch.quavivel.android.SleepTimer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A titled list of choices. Labels and values are matched by position, and the value of the
 * tapped label (not its position) is handed to onItemSelected.
 */
public abstract class BaseListChooserDialog extends BaseDialog {

    protected abstract int getTitleResId();

    protected abstract int[] getIntegerItems();

    protected abstract CharSequence[] getStringItems();

    protected abstract void onItemSelected(int which);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] values = getIntegerItems();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitleResId())
                .setCancelable(true)
                .setItems(getStringItems(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        onItemSelected(values[position]);
                    }
                })
                .create();
    }
}
