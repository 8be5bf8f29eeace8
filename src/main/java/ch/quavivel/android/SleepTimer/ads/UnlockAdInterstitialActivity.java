/*
 * Shows the full-screen unlock house ad started by AdInterstitialOwn, with text and icon picked
 * from the parameter extra. Tapping the backdrop or the close button dismisses it; tapping unlock
 * dismisses it and then opens the unlock screen. Each real finish sends
 * OnInterstitialAdClosedEvent over RxBus, which the ad object waits for before it runs its close
 * callback.
 */
package ch.quavivel.android.SleepTimer.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.RxBus;
import ch.quavivel.android.SleepTimer.UnlockTools;
import ch.quavivel.android.SleepTimer.event.OnInterstitialAdClickedEvent;
import ch.quavivel.android.SleepTimer.event.OnInterstitialAdClosedEvent;

public class UnlockAdInterstitialActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_PARAMETER = "parameter";

    private String mParameter;

    @Override
    public void finish() {
        super.finish();

        // The close event goes out only when the activity is really ending, not for a
        // configuration change such as a rotation.
        if(!isChangingConfigurations() && isFinishing()) {
            RxBus.getInstance().send(new OnInterstitialAdClosedEvent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interstitial_ad_unlock);

        mParameter = getIntent().getStringExtra(EXTRA_PARAMETER);
        // Without the extra, the layout's own texts and image stay as they are.
        if(mParameter != null) {
            ImageView image = findViewById(R.id.image);
            TextView title = findViewById(R.id.text_title);
            TextView text = findViewById(R.id.text_text);

            int[] strings = AdConstants.getStringsForParameter(mParameter);
            int icon = AdConstants.getImageForParameter(mParameter);

            title.setText(strings[0]);
            text.setText(strings[1]);
            image.setImageResource(icon);
        }

        findViewById(R.id.background).setOnClickListener(this);
        // The ad card's listener matches no branch in onClick, so a tap on it does nothing.
        findViewById(R.id.background_ad).setOnClickListener(this);
        findViewById(R.id.button_close).setOnClickListener(this);
        findViewById(R.id.button_unlock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.background || v.getId() == R.id.button_close) {
            finish();
        } else if(v.getId() == R.id.button_unlock) {
            // finish sends the closed event here, so it goes out before the clicked event below.
            finish();
            // The no-argument Handler is bound to this thread's looper; 100 ms later it opens the
            // unlock screen from this finishing activity as a new document.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean sale = AdConstants.PARAMETER_30_PERCENT_OFF.equals(mParameter);
                    UnlockTools.openUnlockActivity(UnlockAdInterstitialActivity.this, sale, Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
            }, 100);

            AnalyticsHelper.trackHouseAdInterstitialClicked(mParameter);
            RxBus.getInstance().send(new OnInterstitialAdClickedEvent());
        }
    }
}
