/*
 * Shows a thank-you screen after the app is unlocked, with an up icon in the action bar; its
 * create_widget button simply closes the screen.
 */
package ch.quavivel.android.SleepTimer.widget;

import android.os.Bundle;
import android.view.View;

import ch.quavivel.android.SleepTimer.ActivityBase;
import ch.quavivel.android.SleepTimer.R;

/**
 * Activity that thanks the user for the unlock
 *
 */
public class ActivityThankYou extends ActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thank_you);
        setupActionBarUpIcon();
        findViewById(R.id.create_widget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click handled here ends the activity.
        finish();
    }
}
