package ch.quavivel.android.SleepTimer.util;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtil {

    /**
     * For example, 5dp at density 2.0 gives 10px. The result is truncated.
     */
    public static int dpToPixel(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
