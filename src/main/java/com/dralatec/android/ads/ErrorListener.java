package com.dralatec.android.ads;

/**
 * The parameter is a Throwable, so both exceptions and errors can be reported.
 */
public interface ErrorListener {

	/**
	 * Called if an error occurs.
	 *
	 * @param t - the error.
	 */
	void onError(final Throwable t);
}
