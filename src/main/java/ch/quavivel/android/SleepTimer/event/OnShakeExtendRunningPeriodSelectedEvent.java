/*
 * Immutable value carrying one selected running period, fixed at construction.
 */
package ch.quavivel.android.SleepTimer.event;

public class OnShakeExtendRunningPeriodSelectedEvent {

	public final int runningPeriod;

	public OnShakeExtendRunningPeriodSelectedEvent(int runningPeriod) {
		this.runningPeriod = runningPeriod;
	}

}
