/*
 * Holds one ad entry, mapping its optional scale-type string to an ImageView scale type and
 * filling the language placeholder in its click URL.
 */
package com.dralatec.android.ads.dralatec

import android.widget.ImageView

data class DralatecAdItem(
    val key: String,
    val type: String,
    val version: Int,
    val weight: Float,
    val imageWidth: Float,
    val imageHeight: Float,
    val imageUrl: String,
    private val clickUrl: String,
    val languages: List<String>,
    val options: DralatecAdOptions?
) {
    fun getScaleType(): ImageView.ScaleType {
        // Missing options or an unknown value fall back to FIT_CENTER, the same as "fitCenter".
        return when (options?.scaleType ?: "") {
            "fitCenter" -> ImageView.ScaleType.FIT_CENTER
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    fun getClickUrlWithLanguage(): String {
        // Only the first language is used, or "en" if the list is empty; every "{language}"
        // occurrence is replaced.
        return clickUrl.replace("{language}", languages.firstOrNull() ?: "en")
    }

    companion object {
        var TYPE_BANNER = "banner"
            private set
        var TYPE_INTERSTITIAL = "interstitial"
            private set
    }
}
