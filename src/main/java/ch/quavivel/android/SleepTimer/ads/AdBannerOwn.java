/*
 * Shows a banner that promotes unlocking the app, with text and icon that AdConstants picks for
 * the parameter given at construction. The banner view is inflated on the first show and reused
 * after that, so later show calls only move it into the given ViewGroup. Tapping it records a
 * click and opens the unlock screen.
 */
package ch.quavivel.android.SleepTimer.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.UnlockTools;

import com.dralatec.android.ads.AdBanner;
import com.dralatec.android.ads.Ads;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AdBannerOwn implements AdBanner {

    /**
     * One of the AdConstants parameter values; any value it doesn't know gets the type 1 content.
     */
    private final String mParameter;

    private View mAdView;

    private Ads.AdListener mListener;

    public AdBannerOwn(String parameter) {
        mParameter = parameter;
    }

    @Override
    public void show(final ViewGroup viewGroup) {
        if(mAdView == null) {
            // Created once for each instance, so the shown event in createUnlockAdView is tracked
            // only on the first show.
            mAdView = createUnlockAdView(viewGroup.getContext(), mParameter);
        }
        // A View can have only one parent, so it is detached from its old container first; adding
        // it while still attached would throw IllegalStateException.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        viewGroup.addView(mAdView);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void remove(ViewGroup viewGroup) {
        viewGroup.removeView(mAdView);
    }

    @Override
    public void setAdListener(Ads.AdListener listener) {
        mListener = listener;
    }

    public Ads.AdListener getAdListener() {
        // Falls back to a no-op listener so callers need not check for null.
        return mListener != null ? mListener : Ads.NoOpAdListener.INSTANCE;
    }


    public View createUnlockAdView(Context context, final String parameter) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ad_unlock, null);

        ImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.text_title);
        TextView text = view.findViewById(R.id.text_text);

        int[] strings = AdConstants.getStringsForParameter(parameter);
        int icon = AdConstants.getImageForParameter(parameter);

        title.setText(strings[0]);
        text.setText(strings[1]);
        image.setImageResource(icon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsHelper.trackHouseAdClicked(parameter);
                    // Only the 30-percent-off parameter opens the unlock screen in sale mode.
                    boolean sale = AdConstants.PARAMETER_30_PERCENT_OFF.equals(parameter);
                    UnlockTools.openUnlockActivity(context, sale);
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        AnalyticsHelper.trackHouseAdShown(parameter);

        return view;
    }

    public String getParameter() {
        return mParameter;
    }
}
