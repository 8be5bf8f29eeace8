/*
 * Editor for the plugin event condition. It offers three events in a spinner, preselects the
 * stored one, and on finish returns the matching event key with the spinner label as the blurb.
 * The intent and the stored bundle are scrubbed before any value is read.
 */
package ch.quavivel.android.SleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ch.quavivel.android.SleepTimer.util.locale.AbstractPluginActivity;

import net.dinglisch.android.tasker.BundleScrubber;

public class ActivityLocaleEventEdit extends AbstractPluginActivity {

    private Spinner mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_locale_event_edit);

        // Both the intent and the nested bundle are scrubbed before reading, since each comes from
        // another app.
        BundleScrubber.scrub(getIntent());
        Bundle localeBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        BundleScrubber.scrub(localeBundle);

        mSpinner = (Spinner) findViewById(R.id.event);

        // The positions here, 0, 1 and 2, must match the event keys "start", "onSleep" and
        // "afterEnd" used below and in finish.
        String[] events = new String[] { getString(R.string.event_started), getString(R.string.event_almost_sleep), getString(R.string.event_after_end) };
        mSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, events));

        // On recreation the spinner keeps its own selection. A stored "start" or an unknown key
        // leaves position 0 selected.
        if (savedInstanceState == null && localeBundle != null) {
            String event = localeBundle.getString("ch.quavivel.sleeptimer.event.extra.EVENT");
            if (event != null) {
                switch (event) {
                    case "onSleep":
                        mSpinner.setSelection(1);
                        break;
                    case "afterEnd":
                        mSpinner.setSelection(2);
                        break;
                }
            }
        }
    }

    @Override
    public void finish() {
        // Leaving the editor returns the current selection with RESULT_OK; "Don't save" returns
        // none.
        if (isCanceled()) {
            super.finish();
            return;
        }
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();

        String event = null;
        // Translates the spinner position back to the event key; each of the three positions sets
        // a key.
        switch (mSpinner.getSelectedItemPosition()) {
            case 0:
                event = "start";
                break;
            case 1:
                event = "onSleep";
                break;
            case 2:
                event = "afterEnd";
                break;
        }
        resultBundle.putString("ch.quavivel.sleeptimer.event.extra.EVENT", event);

        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        // The blurb is the localized label of the selected event.
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", mSpinner.getSelectedItem().toString());
        setResult(RESULT_OK, resultIntent);

        super.finish();
    }
}
