package com.dralatec.android.ads.dralatec

import java.util.ArrayList

/**
 * These overrides only delegate to ArrayList, so lookups and removal match by DralatecAdItem
 * data-class equality.
 */
class DralatecAdItems : ArrayList<DralatecAdItem>() {
    override val size: Int
        get() = super.size

    override fun contains(element: DralatecAdItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: DralatecAdItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DralatecAdItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DralatecAdItem): Boolean {
        return super.remove(element)
    }
}
