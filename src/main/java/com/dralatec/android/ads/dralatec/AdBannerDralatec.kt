package com.dralatec.android.ads.dralatec

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dralatec.android.ads.AdBanner
import com.dralatec.android.ads.Ads

/**
 * A house banner: one downloaded banner ad shown as an image on the given background colour.
 * A tap reports the click and opens the ad's link.
 */
class AdBannerDralatec(private val backgroundColor: Int) : AdBanner {

    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    /**
     * The ad on show, or null before show or when no downloaded banner could be read.
     */
    var ad: DralatecAdItem? = null
        private set

    private var adView: View? = null

    override fun show(layout: ViewGroup) {
        val item = DralatecAdDownloader.getLoadedBannerAd() ?: return
        val bitmap = BitmapFactory.decodeFile(DralatecAdDownloader.getImageFor(item).absolutePath) ?: return
        ad = item

        val imageView = ImageView(layout.context)
        imageView.setBackgroundColor(backgroundColor)
        imageView.scaleType = item.getScaleType()
        imageView.adjustViewBounds = true
        imageView.setImageBitmap(bitmap)
        imageView.setOnClickListener { view ->
            adListener.onAdClicked(this)
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(item.getClickUrlWithLanguage()))
            )
        }

        layout.addView(imageView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        adView = imageView

        adListener.onAdShown(this)
    }

    override fun remove(layout: ViewGroup) {
        adView?.let { layout.removeView(it) }
        adView = null
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        adView = null
    }
}
