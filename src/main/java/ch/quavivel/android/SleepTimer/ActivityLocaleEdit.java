/*
 * Editor for the plugin action. It reads the stored setting bundle and restores the minutes, the
 * start or sleep choice, and an optional host variable that supplies the minutes. When the editor
 * closes without being cancelled, it writes all of these back as a result bundle with a readable
 * blurb. Start and sleep are a pair of buttons that exclude each other, and their state is saved
 * across recreation.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ch.quavivel.android.SleepTimer.util.locale.AbstractPluginActivity;
import ch.quavivel.android.SleepTimer.util.locale.LocalePlugin;
import ch.quavivel.android.SleepTimer.view.TimeSetterView;

import com.squareup.phrase.Phrase;

import net.dinglisch.android.tasker.TaskerPlugin;

import org.apache.commons.lang3.ArrayUtils;

public class ActivityLocaleEdit extends AbstractPluginActivity implements View.OnClickListener {

	private TimeSetterView mTimeSetterView;
	private View mStartButton;
	private View mSleepButton;
	private String[] mVariables;
	private View mVariableLayout;
	private Spinner mVariableSpinner;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored setting is read from this extra; LocalePlugin's getters receive it as is.
		Bundle localeBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		setContentView(R.layout.layout_locale_edit);

		int minutes = getMinutesSetting(localeBundle);

		mTimeSetterView = (TimeSetterView) findViewById(R.id.timeSetter);
		// The stored minutes are only applied on first creation; on recreation this step is
		// skipped.
		if (savedInstanceState == null) {
			mTimeSetterView.setMinutes(minutes);
		}
		// setupVariables must run before setupButtons, because performClick in setupButtons calls
		// onClick, which reads mVariables and mVariableLayout.
		setupVariables(savedInstanceState, localeBundle);
		setupButtons(savedInstanceState, localeBundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 0 = start, 1 = sleep
		outState.putInt("state_action", mStartButton.isSelected() ? 0 : 1);
	}

	private void setupButtons(Bundle savedInstanceState, Bundle localeBundle) {
		mStartButton = findViewById(R.id.buttonStart);
		mSleepButton = findViewById(R.id.buttonSleep);

		mStartButton.setOnClickListener(this);
		mSleepButton.setOnClickListener(this);

		int action;
		if (savedInstanceState != null) {
			action = savedInstanceState.getInt("state_action");
		} else {
			action = LocalePlugin.getAction(localeBundle);
		}
		// Action 0 selects start; any other value selects sleep.
		if (action == 0) {
			mStartButton.performClick();
		} else {
			mSleepButton.performClick();
		}
	}

	private void setupVariables(Bundle savedInstanceState, Bundle localeBundle) {
		mVariableLayout = findViewById(R.id.layoutVariable);

		mVariableSpinner = (Spinner) mVariableLayout.findViewById(R.id.variable);
		mVariables = TaskerPlugin.getRelevantVariableList(getIntent().getExtras());
		if (mVariables.length > 0) {
			// An empty entry is inserted at position 0 to mean "no variable", so finish treats
			// only positions above 0 as a choice; for example ["%A", "%B"] becomes ["", "%A",
			// "%B"].
			mVariables = ArrayUtils.add(mVariables, 0, "");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item, mVariables);
			mVariableSpinner.setAdapter(adapter);

			if (savedInstanceState == null) {
				String variable = LocalePlugin.getMinutesVariable(localeBundle);
				// Only values beginning with "%" are looked up; a stored "%B" in the list above
				// selects position 2.
				if (variable != null && variable.startsWith("%")) {
					int index = ArrayUtils.indexOf(mVariables, variable);
					mVariableSpinner.setSelection(index);
				}
			}
		} else {
			// With no variables offered, the row stays hidden and the spinner keeps no adapter, so
			// no selection above 0 can be made.
			mVariableLayout.setVisibility(View.GONE);
		}
	}

	public void finish() {
		if (!isCanceled()) {
			TimeSetterView timeSetter = (TimeSetterView) findViewById(R.id.timeSetter);
			int minutes = timeSetter.getMinutes();
			Bundle resultBundle = new Bundle();

			// The same 0 for start and 1 for sleep encoding as in onSaveInstanceState.
			int action = mStartButton.isSelected() ? 0 : 1;
			resultBundle.putInt("ch.quavivel.android.SleepTimer.extra.ACTION", action);
			// The minutes are stored as an int under the STRING_MESSAGE key even when a variable
			// is chosen.
			resultBundle.putInt("ch.quavivel.android.SleepTimer.extra.STRING_MESSAGE", minutes);

			String blurb = generateBlurb(action, String.valueOf(minutes));

			if (mVariableSpinner.getSelectedItemPosition() > 0) {
				String variable = (String) mVariableSpinner.getSelectedItem();
				resultBundle.putString("ch.quavivel.android.SleepTimer.extra.STRING_MINUTES", variable);
				// Registering the key tells a host that supports it to replace the variable name
				// with its value when the action fires.
				if (TaskerPlugin.Setting.hostSupportsOnFireVariableReplacement(this)) {
					TaskerPlugin.Setting.setVariableReplaceKeys(resultBundle, new String[] {
							"ch.quavivel.android.SleepTimer.extra.STRING_MINUTES", });
				}

				// The blurb then shows the variable name in place of the number.
				blurb = generateBlurb(action, variable);
			}

			Intent resultIntent = new Intent();
			resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
			resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
			setResult(RESULT_OK, resultIntent);
		}
		// super.finish runs whether or not the editor was cancelled; only the result is skipped on
		// cancel.
		super.finish();
	}

	public void onClick(View view) {
		// The tapped button is selected first and the other one cleared, so exactly one of the two
		// stays selected.
		view.setSelected(true);
		switch (view.getId()) {
			case R.id.buttonStart:
				mSleepButton.setSelected(false);
				mTimeSetterView.setVisibility(View.VISIBLE);
				// The variable row is shown again only if variables were offered.
				if (mVariables.length > 0) {
					mVariableLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.buttonSleep:
				mStartButton.setSelected(false);
				mTimeSetterView.setVisibility(View.GONE);
				mVariableLayout.setVisibility(View.GONE);
				break;
		}
	}

	private int getMinutesSetting(Bundle localeBundle) {
		return LocalePlugin.getMinutes(localeBundle) ;
	}

	private String generateBlurb(int action, String minutes) {
		// Only the start blurb uses the minutes text; the stop blurb ignores it.
		if (action == 0) {
			return Phrase.from(this, R.string.locale_start_blurb).put("minutes", minutes).format().toString();
		} else {
			return getString(R.string.locale_stop_blurb);
		}
	}
}
