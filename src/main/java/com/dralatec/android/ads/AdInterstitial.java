package com.dralatec.android.ads;

import android.app.Activity;

/**
 * Loading and showing are separate calls, and each takes the activity. Only show also takes a
 * callback that runs on close.
 */
public interface AdInterstitial extends Ad {

	void setShowOnLoad(final boolean showOnLoad);

	boolean isLoaded(final Activity activity);

	void load(final Activity activity);

	/**
	 * @param activity  Activity on which interstitial should be shown
	 * @param onClosing Runnable that executes when ad is closed.
	 */
	void show(final Activity activity, final Runnable onClosing);
}
