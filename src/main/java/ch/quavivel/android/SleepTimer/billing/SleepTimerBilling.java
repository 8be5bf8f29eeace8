package ch.quavivel.android.SleepTimer.billing;

/**
 * Concrete billing class; all behaviour comes from SleepTimerBillingGoogle.
 */
public class SleepTimerBilling extends SleepTimerBillingGoogle {

    public SleepTimerBilling(SleepTimerBillingListener listener) {
        super(listener);
    }

}
