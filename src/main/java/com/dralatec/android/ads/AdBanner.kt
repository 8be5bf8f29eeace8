/*
 * Banner ads are shown in and removed from a given layout.
 */
package com.dralatec.android.ads

import android.view.ViewGroup

interface AdBanner : Ad {
    fun show(layout: ViewGroup)
    fun remove(layout: ViewGroup)
    fun resume()
    override fun pause()
    override fun destroy()
}
