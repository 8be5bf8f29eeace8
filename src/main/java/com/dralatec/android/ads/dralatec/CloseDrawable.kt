/*
 * Draws a close button: a translucent white circle filling the bounds, with a dark grey X over it,
 * both sized from the current bounds on every draw.
 */
package com.dralatec.android.ads.dralatec

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class CloseDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintBackground = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = Color.argb(255, 80, 80, 80)
        paintBackground.color = Color.argb(100, 255, 255, 255)
    }

    override fun draw(canvas: Canvas?) {
        // Stroke and inset both come from the larger side by integer division; for 48x48 bounds
        // the stroke is 4 and the padding 12, so the X runs from (12,12) to (36,36).
        paint.strokeWidth = (Math.max(bounds.width(), bounds.height()) / 12).toFloat()

        val padding = Math.max(bounds.width(), bounds.height()) / 4
        val minX = bounds.left + padding
        val maxX = bounds.right - padding
        val minY = bounds.top + padding
        val maxY = bounds.bottom - padding

        // A full 360-degree sweep over the whole bounds gives a circle for square bounds and an
        // oval otherwise.
        canvas?.drawArc(RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        ), 0f, 360f, true, paintBackground)
        canvas?.drawLine(minX.toFloat(), minY.toFloat(), maxX.toFloat(), maxY.toFloat(), paint)
        canvas?.drawLine(maxX.toFloat(), minY.toFloat(), minX.toFloat(), maxY.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        // Implementation not needed
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Implementation not needed
    }

    override fun getOpacity(): Int {
        // Translucent because the background paint has alpha 100.
        return PixelFormat.TRANSLUCENT
    }
}
