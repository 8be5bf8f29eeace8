package com.dralatec.android.core

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashlyticsReportingTree : Timber.Tree() {

    /**
     * Only INFO, WARN, ERROR and ASSERT get past this check. Non-empty messages become Crashlytics
     * log lines, but only WARN and ERROR throwables are recorded as exceptions.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            // don't log verbose / debug logs
            return
        }

        // report messages to crashlytics
        if (message.isNotEmpty()) {
            FirebaseCrashlytics.getInstance().log(message);
        }

        if (t == null) {
            // no exception to report
            return
        }

        // Connectivity failures are expected on devices, so they are kept out of exception
        // reports. Their message has already been logged above.
        if (t is UnknownHostException) {
            // network problem
            doNothing()
        } else if (t is SocketTimeoutException) {
            // network timeout
            doNothing()
        } else if (t is SSLHandshakeException) {
            // connection problem
            doNothing()
        } else {
            // Throwables logged at INFO or ASSERT match no branch and are not recorded.
            when (priority) {
                Log.ERROR -> {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                Log.WARN -> {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        }
    }

    private fun doNothing() {
        // intentionally empty: these errors are not reported
    }
}
