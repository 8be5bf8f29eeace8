package com.dralatec.android.core

import android.os.Handler
import android.os.Looper

/**
 * Guarantees that [callback] is executed on the main thread. If called from a background thread
 * it'll get added to the main thread's message queue and executed asynchronously. If _not_ called
 * from a background thread it'll be executed synchronously.
 */
inline fun ensureMainThread(crossinline callback: () -> Unit) {
    if (isOnMainThread()) {
        callback()
    } else {
        // Each call creates a new Handler on the main looper. The callback runs after this
        // function returns, so code placed after the call may run first.
        Handler(Looper.getMainLooper()).post { callback() }
    }
}

/**
 * Returns true if the function is called on the main thread.
 */
fun isOnMainThread(): Boolean {
    // A thread without a looper gets null here, which never equals the main looper.
    return Looper.myLooper() == Looper.getMainLooper()
}
