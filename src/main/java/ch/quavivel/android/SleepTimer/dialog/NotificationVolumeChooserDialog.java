/*
 * Lets the user pick the shake-to-extend notification volume on a seek bar, previews each setting
 * by playing a sound, and posts the chosen value on the bus. The stored volume is a fraction from
 * 0 to 1. It is scaled to the bar's maximum when the dialog opens and divided back when OK is
 * pressed. The dialog itself does not save the value.
 */
package ch.quavivel.android.SleepTimer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.SleepTimerPreferences;
import ch.quavivel.android.SleepTimer.service.SleepTimerService;

public class NotificationVolumeChooserDialog extends BaseDialog {
    private SeekBar mSeekBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.notification_volume_chooser_dialog, null);
        mSeekBar = dialogView.findViewById(R.id.notification_extend_volume_seekbar);
        mSeekBar.setOnTouchListener(new VolumeOnTouchListener());

        float volume = new SleepTimerPreferences(getActivity()).getShakeExtendNotificationVolume();
        // Stored 0.5 with a maximum of 100 sets progress 50; the cast truncates, so 0.333 gives
        // 33.
        mSeekBar.setProgress((int) (mSeekBar.getMax() * volume));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shake_to_extend_chooser_title)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No explicit dismiss is needed here, since AlertDialog buttons close the
                        // dialog after their listener runs.
                        float volume = getCurrentVolume();
                        getBus().post(new OnVolumeChosenEvent(volume));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    private float getCurrentVolume() {
        // Float division keeps the fraction, e.g. progress 33 of a maximum of 100 gives 0.33.
        return (float) mSeekBar.getProgress() / (float) mSeekBar.getMax();
    }

    private class VolumeOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Posting delays the preview until the SeekBar has handled this ACTION_UP itself,
                // so getCurrentVolume sees the final position of the drag.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        SleepTimerService.playSound(getActivity(), getCurrentVolume(), null);
                    }
                });
            }
            // Returning false lets the SeekBar still consume the touch and move its thumb.
            return false;
        }
    }

    public static class OnVolumeChosenEvent {
        /**
         * Fraction from 0 to 1, as computed by getCurrentVolume.
         */
        public float volume;

        public OnVolumeChosenEvent(float volume) {
            this.volume = volume;
        }
    }
}
