/*
 * A square dial for choosing minutes by dragging a handle around a ring. The angle mCurrentRadian
 * covers one hour and mFullCircles counts whole hours, so minutes equal the angle at 6 degrees per
 * minute plus 60 per full circle. Every change goes through setCurrentRadian, which notifies the
 * listener and updates the centred TimeView. While running, the ring is not drawn and touches pass
 * to default handling. Only the dial's minutes are saved, and they are restored only when the dial
 * is not running.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ch.quavivel.android.SleepTimer.R;

public class TimeSetterView extends FrameLayout {

    private int mRadius;
    /**
     * Radius of the ring and of the handle path: the outer radius less three line widths.
     */
    private int mRadiusInner;

    private Paint mPaintCircle;
    private Paint mPaintCircleFullActive;
    private Paint mPaintCircleActive;
    private Paint mPaintHandleFill;
    private Paint mPaintHandleFillTouch;

    /**
     * Angle from the top of the dial, clockwise, in radians within one turn.
     */
    private double mCurrentRadian = 0d;
    /**
     * Set on each ACTION_DOWN; gestures that begin in the centre square never move the handle.
     */
    private boolean mTouchStartedInCenter = false;

	private float mLineWidth;
    private int mCenter;

    /**
     * Whole hours already wound on; touch never decrements it below zero.
     */
    private int mFullCircles;

    private OnTimeChangedListener mOnTimeChangedListener;
    private TimeView mTimeView;

    private boolean mIsRunning;

    /**
     * Minutes given to setRunning, or -1 when stopped.
     */
    private int mRunningMinutes;

    private float[] mPositions;

    private int[] mColors;

    private boolean mShowHandleTouched = false;

    public TimeSetterView(Context context) {
        super(context);

        init();
    }

    public TimeSetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TimeSetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // A ViewGroup skips onDraw unless this flag is cleared, and the ring is drawn there.
        setWillNotDraw(false);

        Resources r = getResources();
        DisplayMetrics met = r.getDisplayMetrics();
        // The ring stroke width is 10 dp, the same as mLineWidth.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, met);

        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setStrokeWidth(size);
        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintCircleFullActive = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleFullActive.setStrokeWidth(size);
        mPaintCircleFullActive.setStyle(Paint.Style.STROKE);

        mPaintCircleActive = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleActive.setStrokeWidth(size);
        mPaintCircleActive.setColor(0xFFFFE534);
        mPaintCircleActive.setStyle(Paint.Style.STROKE);

        mPaintHandleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintHandleFill.setColor(0xFFFFE534);

        mPaintHandleFillTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintHandleFillTouch.setColor(0x77FFE534);

        mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        mColors = new int[] {
            r.getColor(R.color.timer_active_gradient0),
            r.getColor(R.color.timer_active_gradient20),
            r.getColor(R.color.timer_active_gradient75),
            r.getColor(R.color.timer_active_gradient100)
        };

        mTimeView = new TimeView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mTimeView, lp);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.minutes = getMinutes();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Restored minutes would overwrite the running display, so they are applied only while
        // stopped.
        if (!mIsRunning) {
            setMinutes(ss.minutes);
        }
    }

    static class SavedState extends BaseSavedState {
        int minutes;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            minutes = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(minutes);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square of the smaller side, so a 1080 by 1600 spec gives 1080 by 1080. The
        // TimeView text is limited to that size before the children are measured.
        int size = Math.min(width, height);

        mTimeView.setTextMaxSize(size);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        mCenter = width / 2;
        mRadius = width / 2;
        // With a 1000 px width and 30 px lines, the radius is 500 and the inner radius 410.
        mRadiusInner = (int) (mRadius - (mLineWidth * 3));

        // The idle ring fades from colour 0, which is fully transparent, to grey around the
        // circle.
        mPaintCircle.setShader(new SweepGradient(mCenter, mCenter, 0, 0xFF525252));

        mPositions = new float[] {0f, 0.2f, 0.75f, 1f};

        mPaintCircleFullActive.setShader(new SweepGradient(mCenter, mCenter, mColors, mPositions));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mIsRunning) {
            canvas.save();
            // Rotating by -90 degrees puts angle 0 at the top, matching the touch maths.
            canvas.rotate(-90f, mCenter, mCenter);
            float sizeHandleTouched = mLineWidth * 3;

            // The rect spans 3 line widths plus twice the inner radius, so its centre lies at
            // mRadius, which equals mCenter.
            RectF rect = new RectF(sizeHandleTouched,
                                   sizeHandleTouched,
                                   3 * mLineWidth + (mRadiusInner * 2),
                                   3 * mLineWidth + (mRadiusInner * 2));

            float currentDegrees = (float) Math.toDegrees(mCurrentRadian);

            // Within the first hour the canvas turns by the handle angle. The active arc runs from
            // the top to the handle and ends at the gradient's last colour, and the rest of the
            // ring is grey. After a full hour the whole ring is active, with the gradient seam at
            // the handle.
            if (mFullCircles == 0) {
                canvas.save();
                canvas.rotate(currentDegrees, mCenter, mCenter);
                canvas.drawArc(rect, 360f - currentDegrees, currentDegrees, false, mPaintCircleFullActive);
                canvas.drawArc(rect, 0f, 360f - currentDegrees, false, mPaintCircle);
                canvas.restore();
            } else {
                canvas.save();
                canvas.rotate(currentDegrees, mCenter, mCenter);
                canvas.drawArc(rect, 0f, 360f, false, mPaintCircleFullActive);
                canvas.restore();
            }

            float[] coords = getCoordsOnCircle(mRadiusInner, mCurrentRadian);

            // The handle is a dot of 1.5 line widths, with a larger translucent halo of 3 line
            // widths while it is being dragged.
            canvas.drawCircle(coords[0], coords[1], (int) (mLineWidth * 1.5), mPaintHandleFill);
            if (mShowHandleTouched) {
                canvas.drawCircle(coords[0], coords[1], sizeHandleTouched, mPaintHandleFillTouch);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the dial cannot be changed while running
        if (mIsRunning) {
            return super.onTouchEvent(event);
        }

        int halfWidth = getWidth() / 2;
        // The centre area is the square within a quarter of the width of the centre on both axes;
        // for a 400 px view, that means within 100 px.
        boolean inCenterArea = (Math.abs(event.getX() - halfWidth) < halfWidth  / 2 && Math.abs(event.getY() - halfWidth) < halfWidth / 2);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartedInCenter = inCenterArea;
                if (!inCenterArea) {
                    mShowHandleTouched = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mShowHandleTouched = false;
                break;
        }

        if (mTouchStartedInCenter) {
            if (inCenterArea) {
                // Centre gestures reach the default handling only while they stay inside that
                // square.
                super.onTouchEvent(event);
            }
        } else {
            float x = event.getX() - halfWidth;
            float y = event.getY() - halfWidth;

            // atan gives -PI/2 to PI/2 from y/x alone, so the sign of x settles the half-plane
            // below. A touch right of centre ends at PI/2, which is 15 minutes, and a touch left
            // of centre ends at PI/2 + PI, which is 45 minutes.
            double radian = Math.atan(y / x);

            // Shift by a quarter turn so that 0 lies at the top of the dial.
            radian += Math.PI / 2d;

            // Don't allow jumping to 0 all the time.
            if (x < 0) {
                // Under 15 minutes with no full hour, any touch in the left half snaps to 0
                // instead of jumping to the far side of the dial.
                if (mCurrentRadian < Math.PI / 2 && mFullCircles == 0) {
                    setCurrentRadian(0);
                    return true;
                }

                // If x is negative, add PI because of atan's range
                radian += Math.PI;
            }

            // Crossing the top of the dial adds or removes a full circle.
            if (radian < mCurrentRadian && (mCurrentRadian - radian) > Math.PI) {
                // Moving clockwise past the top, say from 58 minutes (about 6.07 rad) to 2 minutes
                // (about 0.21 rad), differs by more than PI and adds an hour, giving 62.
                mFullCircles++;
            } else if (mFullCircles > 0 && radian > mCurrentRadian && (radian - mCurrentRadian) > Math.PI) {
                // The reverse crossing removes an hour, but only while one is counted, so the
                // total cannot go below zero.
                mFullCircles--;
            }

            setCurrentRadian(radian);
        }

        return true;
    }

    public void setLabelText(String text) {
        mTimeView.setLabelText(text);
    }

    /**
     * Calculates the coordinates that lay on a circle.
     * @return x coordinate at 0 and y coordinate at 1
     */
    private float[] getCoordsOnCircle(int circleRadius, double radian) {
        // Put 0 to the center
        float x = (float) (circleRadius * Math.cos(radian) + mCenter);
        float y = (float) (circleRadius * Math.sin(radian) + mCenter);

        return new float[] { x, y };
    }

    private double minutesToRadian(int minutes) {
        // Six degrees per minute, so 60 minutes make one turn.
        return Math.toRadians(minutes * 6);
    }

    private int radianToMinutes(double radian) {
        // Rounds to the nearest minute, so an angle just under a full turn, such as 359.5 degrees,
        // rounds to 60.
        return (int) Math.round(Math.toDegrees(radian) / 6d);
    }

    public void setMinutes(int minutes) {
        // For example, 135 minutes gives 2 full circles and 15 minutes, an angle of PI/2.
        mFullCircles = minutes / 60;
        setCurrentRadian(minutesToRadian(minutes % 60));
    }

    public int getMinutes() {
        return radianToMinutes(mCurrentRadian) + (mFullCircles * 60);
    }

    public void setRunning(boolean running) {
        setRunning(running, 0);
    }

    public void setRunning(boolean running, int minutes) {
        mIsRunning = running;
        mRunningMinutes = running ? minutes : -1;

        // A running view shows the given minutes; a stopped one goes back to the dial's own
        // minutes.
        mTimeView.setMinutes(running ? minutes : getMinutes());
        mTimeView.setRunning(running);

        invalidate();
    }

    private void setCurrentRadian(double currentRadian) {
        // Every angle change, including those from setMinutes and from state restore, notifies the
        // listener and refreshes the TimeView.
        mCurrentRadian = currentRadian;

        int minutes = getMinutes();
        if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener.onTimeChanged(minutes);
        }

        mTimeView.setMinutes(minutes);
        invalidate();
    }

    public interface OnTimeChangedListener {
        /**
         * Will be called when minutes have changed.
         */
        void onTimeChanged(int minutes);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }

}
