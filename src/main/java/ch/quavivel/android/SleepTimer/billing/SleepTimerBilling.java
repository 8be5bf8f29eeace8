/*
 * Concrete billing class that adds nothing to SleepTimerBillingGoogle and only forwards its
 * constructor arguments.
 */
package ch.quavivel.android.SleepTimer.billing;

import android.content.Context;

public class SleepTimerBilling extends SleepTimerBillingGoogle {

    public SleepTimerBilling(Context context, SleepTimerBillingListener listener) {
        super(context, listener);
    }

}
