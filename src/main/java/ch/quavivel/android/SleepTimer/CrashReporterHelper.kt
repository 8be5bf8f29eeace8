/*
 * Records a throwable in Crashlytics as a non-fatal report unless it is a network failure.
 */
package ch.quavivel.android.SleepTimer

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

object CrashReporterHelper {
    fun reportNonInternetCrash(throwable: Throwable) {
        // Matching is by type, so subclasses such as ConnectException, a SocketException, are
        // dropped too; SocketTimeoutException is listed because it is not a SocketException.
        when (throwable) {
            is UnknownHostException,
            is SocketException,
            is SocketTimeoutException,
            is SSLHandshakeException -> doNothing()
            else -> FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    private fun doNothing() {}
}
