/*
 * Paints a diagonal gradient that sweeps across a host view in a two-second loop. onMeasure builds
 * the gradient once per size and, for an ImageView, masks it with the view's image. onDraw then
 * shifts the gradient by the current time and posts an invalidate 16 ms later, so each frame
 * schedules the next until stop removes the pending post. onMeasure must run before onDraw,
 * because updateShader uses the gradient that onMeasure creates.
 */
package ch.quavivel.android.SleepTimer.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class GradientAnimationHelper {

    private final View mView;
    private final Paint mPaint;

    /**
     * Extra span, in multiples of the view size, that the gradient reaches beyond each edge so it
     * can slide fully across.
     */
    private float mAdditionOutside;

    private Matrix mShaderMatrix = new Matrix();
    private LinearGradient mRunningShader;
    private int mLastWidth;
    private int mLastHeight;

    private Runnable mInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            mView.invalidate();
        }
    };

    public GradientAnimationHelper(View view) {
        mView = view;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mAdditionOutside = 1f;
    }

    public void onMeasure(int widthSpec, int heightSpec) {
        int width = mView.getMeasuredWidth();
        int height = mView.getMeasuredHeight();
        // Rebuilt only when no shader is set yet or the measured size changed. With
        // mAdditionOutside at 1 and a 100 by 50 view, the gradient runs from (200, -50) to (-100,
        // 100).
        if (mPaint.getShader() == null || mLastWidth != width || mLastHeight != height) {
            mRunningShader = new LinearGradient(width * (mAdditionOutside + 1),
                    -height * mAdditionOutside,
                    -width * mAdditionOutside,
                    height * (mAdditionOutside + 1),
                    new int[] {0xFF01B5AF, 0xFFECF000, 0xFFECF000, 0xFF01B5AF},
                    new float[] {0, 0.3f, 0.7f, 1},
                    Shader.TileMode.CLAMP);

            if (mView instanceof ImageView) {
                mPaint.setShader(getComposeShader((ImageView) mView));
            } else {
                mPaint.setShader(mRunningShader);
            }

            mLastWidth = width;
            mLastHeight = height;
        }
    }

    public Shader getShader() {
        return mRunningShader;
    }

    public ComposeShader getComposeShader(ImageView view) {
        // SRC_ATOP draws the gradient only where the image has pixels and keeps the image's alpha.
        return new ComposeShader(
                new BitmapShader(getBitmap(view), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP),
                mRunningShader,
                PorterDuff.Mode.SRC_ATOP);
    }

    private Bitmap getBitmap(ImageView view) {
        Bitmap bitmap;
        Drawable drawable = view.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered into a bitmap sized from the layout params, so these
            // must be positive pixel sizes; MATCH_PARENT or WRAP_CONTENT make createBitmap throw.
            bitmap = Bitmap.createBitmap(view.getLayoutParams().width,
                    view.getLayoutParams().height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public void onDraw(Canvas canvas) {
        updateShader();
        canvas.drawPaint(mPaint);
    }

    public void updateShader() {
        long time = System.currentTimeMillis() % 2000;
        float position = time / 2000f;
        // Time maps to an offset from -2 to just under 2 in units of the view size. At 500 ms,
        // position is 0.25 and amount is -1 + 0.25 * 2 * 2 - 1 = -1.
        float amount = -1f + position * (mAdditionOutside + 1) * 2f;
        amount -= mAdditionOutside;

        float offsetX = -mView.getMeasuredWidth() * -amount;
        float offsetY = mView.getMeasuredHeight() * -amount;
        mShaderMatrix.setTranslate(-offsetX, -offsetY);
        mRunningShader.setLocalMatrix(mShaderMatrix);

        mView.postDelayed(mInvalidateRunnable, 16);
    }

    public void stop()
    {
        mView.removeCallbacks(mInvalidateRunnable);
    }

	public static LinearGradient createStaticShader(float width, float height) {
		return new LinearGradient(width, height / 4f, 0f, 3f * (height / 4f),
				new int[] { 0xFF01B5AF, 0xFFECF000 },
				new float[] { 0, 1 }, Shader.TileMode.CLAMP);
	}
}
