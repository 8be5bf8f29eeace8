/*
 * An ImageView that hands its drawing to a GradientAnimationHelper built in every constructor,
 * forwarding measure and draw passes to it and stopping it whenever the view stops being visible.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GradientImageView extends ImageView {
    private GradientAnimationHelper mGradientAnimationHelper;

    public GradientImageView(Context context) {
        super(context);
        init();
    }

    public GradientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mGradientAnimationHelper = new GradientAnimationHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The helper receives the specs only after the ImageView has set its own measured size.
        mGradientAnimationHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the image drawable is not painted here; everything on the
        // canvas comes from the helper.
        mGradientAnimationHelper.onDraw(canvas);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check covers calls arriving before init() assigns the helper; INVISIBLE and
        // GONE both stop it.
        if (mGradientAnimationHelper != null && visibility != View.VISIBLE) {
            mGradientAnimationHelper.stop();
        }
    }
}
