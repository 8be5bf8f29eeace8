/*
 * Measures like a LinearLayout, then reports the full width offered by the parent's width spec
 * while keeping the height its children produced.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomEventAdView extends LinearLayout {
    public CustomEventAdView(Context context) {
        super(context);
    }

    public CustomEventAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEventAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An AT_MOST spec of 480 px with content needing 320 px still yields a measured width of
        // 480.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
    }
}
