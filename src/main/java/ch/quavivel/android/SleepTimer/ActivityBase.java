/*
 * Base activity shared by the app's screens. It registers each activity on the application's Otto
 * bus in onCreate and subscribes it to the RxBus singleton, forwarding every RxBus event to the
 * overridable onEvent. onDestroy undoes both. It also maps the action bar home button to finish().
 */
package ch.quavivel.android.SleepTimer;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import com.squareup.otto.Bus;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityBase extends AppCompatActivity {

    private RxBus mRxBus;
    private Subscription mRxBusSubscription;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens on every create and is matched by unregister in onDestroy, so
        // subclasses must call super in both.
        getBus().register(this);

        mRxBus = RxBus.getInstance();
        // Every object posted on the RxBus reaches onEvent; subclasses filter by type themselves.
        mRxBusSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(final Object event) {
                ActivityBase.this.onEvent(event);

            }
        });
    }

    @Override
    protected void onDestroy() {
        getBus().unregister(this);

        // Unsubscribing stops events from reaching an activity that is being destroyed; the fields
        // are cleared after that.
        mRxBusSubscription.unsubscribe();
        mRxBusSubscription = null;
        mRxBus = null;

        super.onDestroy();
    }

    /**
     * Default is a no-op, so screens that ignore RxBus events need not override it.
     */
    protected void onEvent(final Object event) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean back = true;
        switch (item.getItemId()) {
            // The up arrow enabled by setupActionBarUpIcon closes the screen instead of navigating
            // to a parent activity.
            case android.R.id.home:
                finish();
                break;
            default:
                back = super.onOptionsItemSelected(item);
                break;
        }
        return back;
    }

    public Bus getBus() {
        return ((SleepTimerApplication) getApplication()).getBus();
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setupActionBarUpIcon() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

}
