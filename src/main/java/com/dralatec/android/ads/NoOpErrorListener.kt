package com.dralatec.android.ads

/**
 * An empty error listener that can be used to prevent null pointer checks. This can be passed in
 * place of a regular ErrorListener.
 */
object NoOpErrorListener : ErrorListener {
    /**
     * Discards every error, so nothing is reported through this listener.
     */
    override fun onError(e: Throwable) {}
}
