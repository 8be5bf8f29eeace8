/*
 * Displays a minute count and a label in a custom font, and marks the running state in two ways: a
 * blinking dot, and a gradient shader on the minute digits that comes from
 * GradientAnimationHelper. setRunning keeps mRunning in step with the animation and the shader.
 * onVisibilityChanged and a screen on/off receiver also start or stop the blink, but only restart
 * it while the timer is running and the view is shown. The receiver is registered on attach and
 * unregistered on detach. Each measure pass rebuilds the running shader and applies it again.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.quavivel.android.SleepTimer.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

public class TimeView extends ConstraintLayout {

    private AppCompatTextView mMinutesTextView;
    private AppCompatTextView mLabelTextView;
    private GradientAnimationHelper mGradientAnimationHelper;
    @SuppressWarnings("FieldCanBeLocal")
    private int mRunningDotSize;
    private ImageView mRunningDot;
    @SuppressWarnings("FieldCanBeLocal")
    private int mOneDpPixel;
    private Shader mRunningShader;
    private boolean mRunning = false;
    /**
     * A screen-off event always stops the blink. A screen-on event restarts it only if the timer
     * is running and the view is visible, so a hidden view does not animate.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                stopRunningAnimation();
            } else if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                if (mRunning && isShown()) {
                    startRunningAnimation();
                }
            }
        }
    };

    public TimeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.onFinishInflate();
        // ViewGroups skip onDraw by default. This line turns drawing back on so that onDraw runs
        // and can refresh the gradient shader.
        setWillNotDraw(false);
        mOneDpPixel = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mRunningDotSize = getResources().getDimensionPixelSize(R.dimen.running_dot_size);

        Typeface timerTypeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Dense-Regular.otf");
        LayoutInflater.from(getContext()).inflate(R.layout.view_time, this);
        mMinutesTextView = findViewById(R.id.text_minutes);
        mMinutesTextView.setTypeface(timerTypeFace);
        // The minute digits start without a shader. setRunning attaches mRunningShader only while
        // the timer runs.
        mMinutesTextView.getPaint().setShader(null);

        mLabelTextView = findViewById(R.id.text_minutes_label);
        mLabelTextView.setTypeface(timerTypeFace);
        mRunningDot = findViewById(R.id.image_running_dot);
        // The helper is bound to the minutes text view, and its shader is fetched again on each
        // measure pass.
        mGradientAnimationHelper = new GradientAnimationHelper(mMinutesTextView);
    }

    private void startRunningAnimation() {
        // Stopping first clears any blink already running, so repeated starts restart the
        // animation instead of stacking it.
        stopRunningAnimation();
        mRunningDot.setVisibility(VISIBLE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.running_dot);
        mRunningDot.startAnimation(blinkAnimation);
    }

    private void stopRunningAnimation() {
        mRunningDot.clearAnimation();
        mRunningDot.setVisibility(GONE);
    }

    private void updateRunningDotMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRunningDot.getLayoutParams();
        // Moves the dot down by the minutes baseline, minus the dot size, plus one dp. For
        // example, baseline 120 px, dot 16 px and 1 dp = 3 px give a top margin of 107 px.
        layoutParams.topMargin = mMinutesTextView.getBaseline() - mRunningDotSize + mOneDpPixel;
        mRunningDot.setLayoutParams(layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mGradientAnimationHelper.stop();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is reported to Crashlytics and the detach carries on.
            getContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refreshes the shader before the children draw, so the digits are painted with its
        // current state.
        mGradientAnimationHelper.updateShader();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The baseline is only known after layout, so the dot margin is recomputed here.
        updateRunningDotMargin();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mGradientAnimationHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shader depends on the measured size, so it is fetched again after every measure
        // pass.
        mRunningShader = mGradientAnimationHelper.getShader();
        // Calls setRunning with the unchanged flag. That leaves the animation alone and only puts
        // the new shader on the digits.
        setRunning(mRunning);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mRunning && isShown()) {
            startRunningAnimation();
        } else {
            stopRunningAnimation();
        }
    }

    public void setLabelText(CharSequence text) {
        mLabelTextView.setText(text);
    }

    public void setMinutes(int minutes) {
        mMinutesTextView.setText(String.valueOf(minutes));
    }

    public void setRunning(boolean running) {
        // The blink is toggled only when the state actually changes. The shader and the redraw
        // below happen on every call.
        if (running != mRunning) {
            if (running) {
                startRunningAnimation();
            } else {
                stopRunningAnimation();
            }
        }
        mRunning = running;
        mMinutesTextView.getPaint().setShader(running ? mRunningShader : null);
        invalidate();
    }

    public void setTextMaxSize(int size) {
        // Integer division gives one unit per eighth of the size: the digits get four units and
        // the label one. For example, 200 gives a unit of 25, so the digits are 100 px and the
        // label 25 px. Any size under 8 gives 0.
        int unit = size / 8;
        mMinutesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 4);
        mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit);
    }
}
