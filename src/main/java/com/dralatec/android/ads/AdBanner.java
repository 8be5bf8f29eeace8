/*
 * Adds banner placement to the Ad lifecycle; show and remove both take the ViewGroup that holds
 * the banner.
 */
package com.dralatec.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdBanner extends Ad {

	void show(final Activity activity, final ViewGroup container);

	void remove(final ViewGroup container);
}
