/*
 * Shows the developer settings screen, whose one wired action consumes purchases: a tap starts
 * billing setup, setup completion triggers a purchase query, and the query result is consumed in
 * full.
 */
package ch.quavivel.android.SleepTimer

import android.os.Bundle
import android.view.View
import ch.quavivel.android.SleepTimer.billing.ISleepTimerProductDetails
import ch.quavivel.android.SleepTimer.billing.ISleepTimerPurchases
import ch.quavivel.android.SleepTimer.billing.SleepTimerBilling
import ch.quavivel.android.SleepTimer.billing.SleepTimerBillingListener
import ch.quavivel.android.SleepTimer.view.SettingItemView

class ActivitySettingsDeveloper : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_developer)
        setupActionBarUpIcon()
        setupConsumePurchaseButton()
    }

    private fun setupConsumePurchaseButton() {
        findViewById<SettingItemView>(R.id.setting_consume_purchase).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Declared before construction so the listener below can reach the instance it
                // belongs to; the safe call skips the query while it is still null.
                var billing: SleepTimerBilling? = null
                // Each tap builds a separate billing instance with its own listener.
                billing = SleepTimerBilling(this@ActivitySettingsDeveloper, object : SleepTimerBillingListener {
                    override fun onIabSetupFinished() {
                        billing?.queryPurchases()
                    }

                    override fun onQueryProductDetailsResult(success: Boolean, iSleepTimerProductDetails: ISleepTimerProductDetails?) {
                    }

                    override fun onPurchasesUpdated(iSleepTimerPurchases: ISleepTimerPurchases?) {
                        // A null result consumes nothing.
                        iSleepTimerPurchases ?.consumeAll()
                    }
                })
            }
        })
    }
}
