/*
 * Lets the user pick a number of minutes and returns it to the caller as the "minutes" extra with
 * RESULT_OK. The caller can set the title resource, the starting minutes, the button text and a
 * label through intent extras. Tapping either the time setter or the start button finishes with
 * the current value.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ch.quavivel.android.SleepTimer.view.TimeSetterView;

public class ActivityChooseMinutes extends ActivityBase {

	private TimeSetterView mTimeSetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_choose_minutes);

		// "title" must be a string resource id; without it the dialog_start string is used.
		setTitle(getIntent().getIntExtra("title", R.string.dialog_start));
		setupActionBarUpIcon();

		mTimeSetter = (TimeSetterView) findViewById(R.id.timeSetter);
		// A caller-supplied "minutes" extra wins over the stored preference, so the picker can
		// start from a value other than the saved default.
		int minutes = getIntent().getIntExtra("minutes", new SleepTimerPreferences(this).getMinutes());
		mTimeSetter.setMinutes(minutes);
		mTimeSetter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishWithResult(mTimeSetter.getMinutes());
			}
		});

		Button buttonStart = (Button) findViewById(R.id.buttonStart);
		if (getIntent().hasExtra("button_text")) {
			buttonStart.setText(getIntent().getStringExtra("button_text"));
		}

		if (getIntent().hasExtra("label")) {
			mTimeSetter.setLabelText(getIntent().getStringExtra("label"));
		}

		buttonStart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finishWithResult(mTimeSetter.getMinutes());
			}
		});
	}

	/**
	 * The value is wrapped in a Bundle and copied into an empty Intent, so the caller reads it
	 * with getIntExtra("minutes", ...).
	 */
	private void finishWithResult(int minutes) {
		Bundle bundle = new Bundle();
		bundle.putInt("minutes", minutes);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
