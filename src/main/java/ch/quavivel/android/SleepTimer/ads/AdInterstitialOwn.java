/*
 * Acts as a full-screen house ad by starting UnlockAdInterstitialActivity rather than loading
 * anything, so load does nothing and isLoaded always reports true. show stores the close callback
 * and subscribes to RxBus. When the activity finishes it sends OnInterstitialAdClosedEvent, which
 * runs the callback and ends the subscription.
 */
package ch.quavivel.android.SleepTimer.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.quavivel.android.SleepTimer.AnalyticsHelper;
import ch.quavivel.android.SleepTimer.RxBus;
import ch.quavivel.android.SleepTimer.event.OnInterstitialAdClosedEvent;

import com.dralatec.android.ads.AdInterstitial;
import com.dralatec.android.ads.Ads;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AdInterstitialOwn implements AdInterstitial {

    private final String mParameter;

    private Ads.AdListener mListener;
    private Runnable mOnClosedRunnable;

    /**
     * Non-null only between a show and the next close event.
     */
    private Disposable mRxBusSubscription;

    public AdInterstitialOwn(String parameter) {
        mParameter = parameter;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void load(Activity activity) {

    }

    @Override
    public void setAdListener(Ads.AdListener listener) {
        mListener = listener;
    }

    public Ads.AdListener getAdListener() {
        return mListener != null ? mListener : Ads.NoOpAdListener.INSTANCE;
    }

    @Override
    public void setShowOnLoad(boolean show) {

    }

    @Override
    public boolean isLoaded(Activity activity) {
        // Nothing is fetched, so the ad counts as ready at once.
        return true;
    }

    @Override
    public void show(Activity activity, Runnable onClosed) {
        // A second show before the close event replaces the callback, so only the latest one runs.
        mOnClosedRunnable = onClosed;

        Intent intent = new Intent(activity, UnlockAdInterstitialActivity.class);
        intent.putExtra(UnlockAdInterstitialActivity.EXTRA_PARAMETER, mParameter);
        activity.startActivity(intent);

        // The null check keeps repeated shows from stacking subscriptions; onEvent clears the
        // field, so the next show subscribes again.
        if(mRxBusSubscription == null) {
            mRxBusSubscription = RxBus.getInstance().toObserverable().subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object event) throws Exception {
                    onEvent(event);
                }
            });
        }

        AnalyticsHelper.trackHouseAdInterstitialShown(mParameter);
    }

    /**
     * Receives every RxBus event, so it acts only on the interstitial's close event.
     */
    private void onEvent(Object event) {
        if(event instanceof OnInterstitialAdClosedEvent) {
            if(mOnClosedRunnable != null) {
                mOnClosedRunnable.run();
            }
            mRxBusSubscription.dispose();
            mRxBusSubscription = null;
        }
    }

    public String getParameter() {
        return mParameter;
    }
}
