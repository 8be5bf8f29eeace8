/*
 * Lets the user tune how hard a shake must be to extend the timer. A seek bar from 0 to 100 maps
 * onto a force threshold from 1 to 3. A live shake listener uses the slider's threshold while the
 * screen is visible and plays the extend sound on each detected shake. The bar's secondary
 * progress shows the measured force as a peak meter that decays, and Save returns the chosen
 * threshold.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;

import ch.quavivel.android.SleepTimer.service.SensorShakeListener;
import ch.quavivel.android.SleepTimer.service.SleepTimerService;

public class ActivityChooseShakeSensitivity extends ActivityBase implements SeekBar.OnSeekBarChangeListener,
		SensorShakeListener.OnShakeListener {

	private SeekBar mSeekBar;
	private SensorShakeListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_choose_shake_sensitivity);
		setupActionBarUpIcon();

		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		mSeekBar.setMax(100);
		mSeekBar.setOnSeekBarChangeListener(this);

		float sensitivity = new SleepTimerPreferences(this).getShakeExtendSensitivity();
		mListener = new SettingSensorShakeListener(sensitivity);
		mSeekBar.setProgress(sensitivityToProgress(sensitivity));
	}

	/**
	 * Peak meter: each reading at or above the shown value raises it, and 200 ms later run()
	 * starts lowering it by one step every 16 ms until it reaches zero.
	 */
	private class SettingSensorShakeListener extends SensorShakeListener implements Runnable {
		public SettingSensorShakeListener(float forceThreshHold) {
			super(forceThreshHold, ActivityChooseShakeSensitivity.this);
		}

		private int mCurrentValue = 0;

		@Override
		protected void onValueCalculated(double totalForce) {
			super.onValueCalculated(totalForce);

			int newValue = sensitivityToProgress((float) totalForce);
			// Lower readings are ignored so the meter falls smoothly instead of jumping down with
			// every sample.
			if (newValue >= mCurrentValue) {
				mCurrentValue = newValue;
				mSeekBar.setSecondaryProgress(newValue);
				// Removing the pending callback first means a new peak restarts the 200 ms hold
				// instead of queueing a second decay loop.
				mSeekBar.removeCallbacks(this);
				mSeekBar.postDelayed(this, 200);
			}
		}

		@Override
		public void start(Context context) {
			super.start(context);
			// Resumes the decay if a value was left over from before the listener was stopped; at
			// zero run() does nothing.
			run();
		}

		@Override
		public void stop(Context context) {
			// Pending callbacks are removed before stopping so no decay step runs while the screen
			// is stopped.
			mSeekBar.removeCallbacks(this);
			super.stop(context);
		}

		@Override
		public void run() {
			if (mCurrentValue > 0) {
				--mCurrentValue;
				mSeekBar.setSecondaryProgress(mCurrentValue);
				mSeekBar.postDelayed(this, 16);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mListener.start(this);
	}

	@Override
	public void onStop() {
		mListener.stop(this);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.layout_choose_shake_sensitivity, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean back = true;
		switch (item.getItemId()) {
			case R.id.menu_save: {
				Intent data = new Intent();
				data.putExtra("RESULT_SENSITIVITY", progressToSensitivity(mSeekBar.getProgress()));
				setResult(RESULT_OK, data);
				finish();
				break;
			}
			// Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no
			// extra.
			case R.id.menu_cancel: {
				finish();
				break;
			}
			default:
				back = super.onOptionsItemSelected(item);
		}
		return back;
	}

	/**
	 * The threshold changes while dragging, so test shakes already use the new value before Save.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		float sensitivity = progressToSensitivity(progress);
		mListener.setForceThreshHold(sensitivity);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void onShaked() {
		SleepTimerService.playShakeExtendNotificationSound(this);
	}

	/**
	 * Linear mapping, for example progress 50 gives 1 + 50 * 0.02 = 2.0 and progress 100 gives
	 * 3.0.
	 */
	private float progressToSensitivity(int progress) {
		return 1 + progress * 0.02f;
	}

	/**
	 * Inverse of progressToSensitivity, for example 2.0 gives round(1 / 2 * 100) = 50; forces
	 * above 3 give values above the bar's maximum of 100.
	 */
	private int sensitivityToProgress(float sensitivity) {
		return Math.round((sensitivity - 1) / 2f * 100f);
	}
}
