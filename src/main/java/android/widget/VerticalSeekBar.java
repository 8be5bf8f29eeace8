/*
 * A SeekBar subclass that lays itself out, draws and takes touch input vertically, with a text
 * label left of the thumb that moves with it. init sets up the label paint, a gradient drawable
 * for the secondary layer and the thumb, and swaps the horizontal paddings into vertical ones.
 * onMeasure sizes the view from the label, paddings and thumb. onDraw stacks the bars from the
 * bottom through the two draw helpers, then places the thumb and label at the top of the progress
 * bar. Touch maps Y onto progress inverted, and both progress setters invalidate so onDraw runs
 * again.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import ch.quavivel.android.SleepTimer.R;

public class VerticalSeekBar extends SeekBar {
	private Drawable mThumb;
	private PaintDrawable mSecondaryProgressDrawable;

	private String mText;
	private Paint mTextPaint;
	private int mTextPadding;
	private int mTextWidth;
	private int mThumbPaddingRight;

	public VerticalSeekBar(Context context) {
		super(context);
		init(null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mTextPaint.setTextSize(TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 12f, metrics));

		mText = getResources().getString(R.string.sensitivity);
		// The label is read and measured once here, so onMeasure's width stays fixed after
		// construction.
		mTextWidth = (int) mTextPaint.measureText(mText);
		mTextPadding = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 8f, metrics);
		mThumbPaddingRight = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 40f, metrics);

		// Vertical layout: the horizontal paddings are used as top and bottom paddings
		setPadding(0, getPaddingLeft(), 0, getPaddingRight());

		ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				Resources res = getResources();
				// The gradient runs diagonally across the current bounds, with colour stops at 0,
				// 20, 75 and 100 percent. It is rebuilt whenever the shape is resized.
				return new LinearGradient(0, 0, width, height,
					new int[] {
						res.getColor(R.color.timer_active_gradient0),
						res.getColor(R.color.timer_active_gradient20),
						res.getColor(R.color.timer_active_gradient75),
						res.getColor(R.color.timer_active_gradient100),
					},
					new float[] {0, 0.2f, 0.75f, 1},
					Shader.TileMode.REPEAT);
			}
		};

		mSecondaryProgressDrawable = new PaintDrawable();
		mSecondaryProgressDrawable.setShape(new RectShape());
		mSecondaryProgressDrawable.setShaderFactory(sf);

		final int[] SEEKBAR_ATTR = {
			android.R.attr.thumb,
		};
		TypedArray a = getContext().obtainStyledAttributes(attrs, SEEKBAR_ATTR);
		try {
			// Index 0 matches the position of thumb in SEEKBAR_ATTR. onMeasure and onDraw
			// dereference mThumb, so without the attribute the SeekBar's own thumb is used.
			mThumb = a.hasValue(0) ? a.getDrawable(0) : getThumb();
		} finally {
			a.recycle();
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the parent's offered size, but never below 96dp. The width ignores
		// widthMeasureSpec and is the sum of label width, label gap, thumb width and a 40dp right
		// margin.
		int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, getResources().getDisplayMetrics());
		int newHeight = Math.max(minHeight, MeasureSpec.getSize(heightMeasureSpec));
		int newWidth = mTextWidth + mTextPadding + mThumb.getIntrinsicWidth() + mThumbPaddingRight;
		setMeasuredDimension(newWidth, newHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getProgressDrawable();
		int thumbPos = 0;

		if (d instanceof LayerDrawable) {
			LayerDrawable layeredDrawable = (LayerDrawable) d;
			// With max 0 this float division gives NaN, which becomes 0 once cast to int in draw.
			float fraction = getProgress() / (float) getMax();
			Drawable progressDrawable = layeredDrawable.findDrawableByLayerId(android.R.id.progress);
			Drawable backgroundDrawable = layeredDrawable.findDrawableByLayerId(android.R.id.background);

			// The progress bar's top edge is kept because the thumb and label are both aligned to
			// it.
			thumbPos = draw(canvas, fraction, progressDrawable);

			fraction = getSecondaryProgress() / (float) getMax();
			// Later layers paint over earlier ones. The gradient spans the full track, then the
			// background covers everything from the secondary fraction up.
			draw(canvas, 0, 1, mSecondaryProgressDrawable);
			draw(canvas, fraction, 1, backgroundDrawable);
		}

		canvas.save();
			mThumb.setBounds(0, 0, mThumb.getIntrinsicWidth(), mThumb.getIntrinsicHeight());

			// Shift right past the label and gap, and up by the thumb offset.
			canvas.translate(mTextWidth + mTextPadding, thumbPos - this.getThumbOffset());
			mThumb.draw(canvas);
		canvas.restore();

		// The baseline sits a third of the text size below thumbPos, which roughly centres the
		// text on it.
		canvas.drawText(mText, 0, thumbPos + mTextPaint.getTextSize() / 3, mTextPaint);
	}

	private int draw(Canvas canvas, float endFraction, Drawable drawable) {
		return draw(canvas, 0, endFraction, drawable);
	}

	// Draws the drawable between startFraction and endFraction (fractions from the bottom) and returns its top
	private int draw(Canvas canvas, float startFraction, float endFraction, Drawable drawable) {
		// Example: with height 200 and paddings 10/10, h=180. For fractions 0.25 to 1, shiftY=45,
		// offsetH=135 and top=10, so the bounds run from 10 to 145 and the bottom sits 45px above
		// the track's bottom.
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int shiftY = (int) (startFraction * h);
		int offsetH = (int) (endFraction * h) - shiftY;
		int top = getPaddingTop() + h - offsetH - shiftY;

		int w = getResources().getDimensionPixelSize(R.dimen.progress_sensitivity_width);
		// The bar is centred horizontally in the measured width.
		int left = getMeasuredWidth() / 2 - w / 2;

		drawable.setBounds(left, top, left + w, top + offsetH);
		drawable.draw(canvas);
		return top;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Y is inverted: with max 100 and height 200, y=50 gives 100-25=75. Touches
				// outside the view give values outside 0..max, which setProgress clamps.
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				invalidate();
				break;
		}
    	// While enabled, every action is consumed, including ones not handled above.
    	return true;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Redraws so the thumb and label follow the new value.
		invalidate();
	}

	@Override
	public synchronized void setSecondaryProgress(int secondaryProgress) {
		super.setSecondaryProgress(secondaryProgress);
		invalidate();
	}
}
