/*
 * Immutable value holding the response to a code: the code, an optional Offer and a success flag,
 * each set once at construction.
 */
package ch.quavivel.android.SleepTimer.event;

import com.batch.android.Offer;

public class OnBastionCodeResponseEvent {

	public final String code;
	public final Offer offer;
	public final boolean isSuccess;

	public OnBastionCodeResponseEvent(String code, Offer offer) {
		// Supplying an offer implies a successful response.
		this(code, offer, true);
	}

	public OnBastionCodeResponseEvent(String code, boolean isSuccess) {
		// The offer stays null on this path.
		this(code, null, isSuccess);
	}

	public OnBastionCodeResponseEvent(String code, Offer offer, boolean isSuccess) {
		this.code = code;
		this.offer = offer;
		this.isSuccess = isSuccess;
	}

}
