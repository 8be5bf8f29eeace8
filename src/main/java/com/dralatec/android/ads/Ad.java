package com.dralatec.android.ads;

import android.content.Context;

/**
 * Each lifecycle call matches the owning activity's onResume, onPause or onDestroy. Only resume
 * takes a Context.
 */
public interface Ad {

	/**
	 * @param listener - AdListener that receives the events.
	 */
	void setAdListener(final Ads.AdListener listener);

	/**
	 * Call this when corresponding activity's onResume is called.
	 *
	 * @param context - context.
	 */
	void resume(final Context context);

	/**
	 * Call this when corresponding activity's onPause is called.
	 */
	void pause();

	/**
	 * Call this when corresponding activity's onDestroy is called.
	 */
	void destroy();
}
