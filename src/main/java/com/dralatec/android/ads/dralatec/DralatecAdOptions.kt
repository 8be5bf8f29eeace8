/*
 * Holds optional display settings for an ad behind private setters; equality and hash cover all
 * three fields, so DralatecAdItem's data-class equality compares options by value.
 */
package com.dralatec.android.ads.dralatec

class DralatecAdOptions {
    var scaleType: String? = null
        private set

    var padding: Int? = null
        private set

    var translucent: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DralatecAdOptions) return false

        if (scaleType != other.scaleType) return false
        if (padding != other.padding) return false
        if (translucent != other.translucent) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and translucent adds 1 or 0.
        var result = scaleType?.hashCode() ?: 0
        result = 31 * result + (padding?.hashCode() ?: 0)
        result = 31 * result + (if (translucent) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DralatecAdOptions(scaleType=$scaleType, padding=$padding, translucent=$translucent)"
    }
}
