/*
 * A single-method callback through which a failure is passed as a Throwable.
 */
package com.dralatec.android.ads

interface ErrorListener {
    fun onError(e: Throwable)
}
