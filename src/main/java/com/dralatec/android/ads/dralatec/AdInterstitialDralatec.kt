/*
 * Loads an interstitial ad on a background thread by taking the downloader's loaded ad item and
 * decoding its cached image file into a bitmap, then shows it in a full-screen dialog with a
 * transparent background. load has to run first, because show, the pre-draw sizing and the click
 * handler all read the bitmap and ad fields that load fills. When showOnLoad is set, load posts
 * show to the UI thread itself, but only once a bitmap exists. show inflates the layout and
 * stretches the image's ancestors to match parent. A pre-draw listener then sizes and centers the
 * image and offsets the close button from it. Tapping the close button or the background dismisses
 * the dialog, while tapping the image also reports the click and opens the ad's link.
 */
package com.dralatec.android.ads.dralatec

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.dralatec.android.ads.AdInterstitial
import com.dralatec.android.ads.Ads
import com.dralatec.android.ads.R
import kotlin.math.min

// An interstitial ad shown as a full-screen dialog
class AdInterstitialDralatec : AdInterstitial{

    // The ad state instances
    var bitmap: Bitmap? = null
    /**
     * Set by load and read by the image click handler, which dereferences it with !!.
     */
    var ad : DralatecAdItem? = null

    /**
     * Read on the background thread in load, after decoding finishes.
     */
    private var showOnLoad : Boolean = false

    /**
     * The ad listener, a no operation ad listener by default
     */
    override var adListener: Ads.AdListener = Ads.NoOpAdListener

    override fun setShowOnLoad(showOnLoad: Boolean) {
        this.showOnLoad = showOnLoad
    }

    override fun load(activity: Activity) {
        Thread {
            ad = DralatecAdDownloader.getLoadedInterstitialAd()
            // Stays null when there is no loaded ad, and also when BitmapFactory cannot decode the
            // file.
            bitmap = ad?.let { BitmapFactory.decodeFile(DralatecAdDownloader.getImageFor(it).absolutePath) }
            // show touches views, so it is posted to the UI thread instead of being called from
            // this worker thread.
            if (showOnLoad && bitmap != null) activity.runOnUiThread { show(activity, null) }
        }.start()
    }

    override fun isLoaded(activity: Activity): Boolean {
        // Only the decoded bitmap counts, so an ad item whose image failed to decode reports not
        // loaded.
        return bitmap != null
    }

    override fun show(activity: Activity, onDismissed: Runnable?) {
        val inflater = LayoutInflater.from(activity)
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.ad_interstitial, null)
        val imageView = view.findViewById<ImageView>(R.id.ad)
        imageView.setImageBitmap(bitmap)

        val closeButton = view.findViewById<ImageView>(R.id.close)
        closeButton.setImageDrawable(CloseDrawable())

        val dialog = AlertDialog.Builder(activity, getDialogTheme())
            .setView(view)
            .setOnDismissListener {
                onDismissed?.run()
            }
            .create()

        // Showing first makes the dialog install its content, so the parent chain walked below
        // leads up to the window's decor view.
        dialog.show()

        // apply any options
        dialog.window?.run {
            adjustParentViewSizes(imageView, decorView)
            applyOptions(imageView, closeButton, view)
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        closeButton.setOnClickListener { dialog.dismiss() }

        // The root fills the window, so a tap anywhere outside the image, which has its own
        // listener, closes the ad.
        view.setOnClickListener { dialog.dismiss() }

        imageView.setOnClickListener {
            dialog.dismiss()
            // The order is dismiss, then report the click, then open the ad's click URL in an
            // external viewer.
            adListener.onAdClicked(this)

            // launch link
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(ad!!.getClickUrlWithLanguage()))
            )
        }

        // Fires as soon as the dialog is set up, before the first layout or draw.
        adListener.onAdShown(this)
    }

    private fun applyOptions(imageView: ImageView, closeButton: ImageView, view: View) {
        // 0 dp converts to 0 px, so the maximum area equals the root view's full size.
        val padding = dpToPixel(0.0f, imageView).toInt()
        applyScaleType(imageView, closeButton, view, ImageView.ScaleType.CENTER_INSIDE, padding)
    }

    private fun applyScaleType(
        imageView: ImageView, closeButton: View, view: View, type: ImageView.ScaleType,
        padding: Int
    ) {
        imageView.scaleType = type
        imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            private var prevMaxWidth = 0
            private var prevMaxHeight = 0

            // Returning false cancels the current draw so the changed layout params apply on the
            // next pass. Returning true when nothing changed lets the draw proceed, which prevents
            // an endless relayout loop.
            override fun onPreDraw(): Boolean {
                val maxWidth: Int = view.width - padding * 2
                val maxHeight: Int = view.height - padding * 2
                if (maxWidth == prevMaxWidth && maxHeight == prevMaxHeight) {
                    return true
                }
                prevMaxWidth = maxWidth
                prevMaxHeight = maxHeight
                if (type === ImageView.ScaleType.FIT_CENTER) {
                    // For example, a 1080x1920 view and a 500x500 bitmap give factors 3.84 and
                    // 2.16. The smaller one wins, so the image becomes 1080x1080.
                    val minFactor = min(
                        maxHeight / bitmap!!.height.toFloat(),
                        maxWidth / bitmap!!.width.toFloat()
                    )
                    imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        width = (bitmap!!.width * minFactor).toInt()
                        height = (bitmap!!.height * minFactor).toInt()
                    }
                } else if (type === ImageView.ScaleType.CENTER_INSIDE) {
                    // use the bitmap's own size
                    imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // The bitmap's pixel size is used unscaled, and this is the branch
                        // applyOptions selects.
                        width = bitmap!!.width
                        height = bitmap!!.height
                    }
                }

                // center if needed
                imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // For example, a view 1920 tall and an image 1080 tall get top and bottom
                    // margins of 420 each.
                    if (view.height > height) {
                        topMargin = (view.height - height) / 2
                        bottomMargin = (view.height - height) / 2
                    }
                    if (view.width > width) {
                        leftMargin = (view.width - width) / 2
                        rightMargin = (view.width - width) / 2
                    }
                }

                // offset close button from ad view
                closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // 4 dp from the image's top and right margins.
                    val margin = dpToPixel(4.0f, closeButton).toInt()
                    val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
                    topMargin = params.topMargin + margin
                    rightMargin = params.rightMargin + margin
                }
                return false
            }
        })
    }

    override fun destroy() {
    }

    override fun resume(context: Context) {
    }

    override fun pause() {
    }

    /**
     * Scales dp by the display density, so 4 dp at density 2.0 gives 8 px.
     */
    fun dpToPixel(dp: Float, view: View): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            view.resources.displayMetrics
        )
    }

    private fun getDialogTheme(): Int {
        val transparentBackground: Boolean? = null

        // The opaque style is chosen only when the flag is explicitly false.
        if (transparentBackground == false) {
            return R.style.AdDialog_Opaque
        }

        return R.style.AdDialog
    }

    private fun adjustParentViewSizes(imageView: ImageView, decorView: View) {
        // Each ancestor up to, but not including, the decor view is set to match parent, so the
        // root view spans the window for the size math.
        var parentView: View? = imageView.parent as ViewGroup
        while (parentView != null && parentView != decorView) {
            val layoutParams = parentView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            parentView.layoutParams = layoutParams

            val nextParent: ViewParent? = parentView.parent
            parentView =
                if (nextParent is View) nextParent else null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
        val params = layoutParams as T
        block(params)
        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout.
        layoutParams = params
    }
}
