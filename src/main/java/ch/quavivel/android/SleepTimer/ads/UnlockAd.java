/*
 * Custom mediation banner that shows an in-app ad pointing to the unlock screen instead of a
 * network ad. requestBannerAd inflates a layout and fills in its texts according to the server
 * parameter, and also swaps the image for the discount variant. It then logs the showing to
 * analytics and hands the view to the mediation listener. Clicking the view reports the click to
 * analytics and the listener, then opens ActivityUnlock, flagged for the discounted price when the
 * parameter asks for it.
 */
package ch.quavivel.android.SleepTimer.ads;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.ActivityUnlock;
import ch.quavivel.android.SleepTimer.AnalyticsHelper;

import com.crashlytics.android.Crashlytics;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.Locale;

public class UnlockAd implements CustomEventBanner {

    public static final String PARAMETER_30_PERCENT_OFF = "unlock_30_off";
    public static final String PARAMETER_TYPE_1 = "unlock1";
    public static final String PARAMETER_TYPE_2 = "unlock2";

    @Override
    public void requestBannerAd(final CustomEventBannerListener listener, final Activity activity, final String label,
                                final String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {

        String language = Locale.getDefault().getLanguage();

        // Only English and German default locales get this ad; any other language reports a failed
        // request at once, before any view is inflated.
        if (!("en".equals(language) || "de".equals(language))) {
            listener.onFailedToReceiveAd();
            return;
        }

        View view = LayoutInflater.from(activity).inflate(2130903109, null);
        ImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.text);

        // A parameter matching none of the three cases leaves the inflated layout's own texts and
        // image unchanged; only the discount case replaces the image.
        switch (serverParameter) {
            case PARAMETER_TYPE_1:
                title.setText(2131165243);
                text.setText(2131165242);
                break;

            case PARAMETER_TYPE_2:
                title.setText(2131165245);
                text.setText(2131165244);
                break;

            case PARAMETER_30_PERCENT_OFF:
                image.setImageResource(2130837642);
                title.setText(2131165247);
                text.setText(2131165246);
                break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any error while tracking, notifying the listener or starting the activity is
                // logged to Crashlytics rather than escaping the click handler.
                try {
                    AnalyticsHelper.trackHouseAdClicked(serverParameter);
                    listener.onClick();
                    // The listener hears about the click and the new screen before ActivityUnlock
                    // is started.
                    listener.onPresentScreen();

                    Intent intent = new Intent(activity, ActivityUnlock.class);
                    if (PARAMETER_30_PERCENT_OFF.equals(serverParameter)) {
                        intent.putExtra("use30PercentOff", true);
                    }
                    activity.startActivity(intent);
                } catch (Throwable t) {
                    Crashlytics.logException(t);
                }
            }
        });

        AnalyticsHelper.trackHouseAdShown(serverParameter);
        listener.onReceivedAd(view);
    }

    /**
     * Empty because the class keeps no fields or state between requests.
     */
    @Override
    public void destroy() {

    }
}
