/*
 * Renders another app's posted notification into a given container, then lets callers find, click,
 * outline or snapshot its leaf views. inflateNotification applies the notification's big or normal
 * RemoteViews, or builds a fallback from the ticker text and large icon. It then adds a row of
 * action icons and caps the container's size once layout runs. A boolean tag under
 * R.id.notification_setup_done is the shared state: highlight calls read it and, while it is
 * missing or false, retry after each global layout until it turns true. getButtons names leaf
 * views "index:N" by their position in the view tree, and click and highlight look views up by
 * those keys.
 */
package ch.quavivel.android.SleepTimer.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * StatusBarNotification, which every public entry point here handles, was added in API 18.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationAccessor {
    /**
     * Nothing happens for a null notification. Views are only added to the container, never
     * removed, so calling this twice on one container stacks two copies.
     */
    public static void inflateNotification(StatusBarNotification notification, final ViewGroup container) {

        if (notification != null) {
            final boolean bigContentViewUsed;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the container gets an opaque light gray background, which
                // getNotificationAsBitmap paints first.
                container.setBackgroundColor(0xffdddddd);
            }

            Notification androidNotification = notification.getNotification();

            // The flag is recorded before the view is chosen because the layout listener later
            // uses it to pick a 256 dp rather than a 64 dp height cap.
            bigContentViewUsed = androidNotification.bigContentView != null;
            RemoteViews remoteView = androidNotification.bigContentView != null ? androidNotification.bigContentView : androidNotification.contentView;

            Context context = container.getContext();


            if (remoteView != null) {
                try {
                    // A context for the posting package lets the RemoteViews resolve that app's
                    // resources; if the package is missing this throws and lands in the catch
                    // below.
                    Context otherContext = context.createPackageContext(notification.getPackageName(), 0);
                    View view = remoteView.apply(otherContext, container);

                    container.addView(view);
                    // False makes highlight wait; the layout listener below sets it to true once
                    // the size has been capped.
                    container.setTag(R.id.notification_setup_done, false);
                } catch (Exception e) {
                    //There was some kind of error, fail.
                    container.setTag(R.id.notification_setup_done, true);
                }

            } else {
                // Used when the notification has neither content view. The frame holds the ticker
                // text top-left with 5 dp margins and the large icon at the right edge, centred
                // vertically; either part is skipped when null.
                int padding = SizeUtil.dpToPixel(context, 5);
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                if (androidNotification.tickerText != null) {
                    TextView textView = new TextView(context);
                    textView.setText(androidNotification.tickerText);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(12);

                    FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsText.setMargins(padding, padding, padding, padding);
                    textView.setLayoutParams(paramsText);

                    frameLayout.addView(textView);
                }

                if (androidNotification.largeIcon != null) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageBitmap(androidNotification.largeIcon);

                    FrameLayout.LayoutParams paramsIconView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsIconView.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    imageView.setLayoutParams(paramsIconView);

                    frameLayout.addView(imageView);
                }

                container.addView(frameLayout);

                // Set to true straight away, so highlights on the fallback frame do not wait for
                // the size cap.
                container.setTag(R.id.notification_setup_done, true);
            }

            // Runs after the content is added, so the leaf count inside addButtons includes the
            // inflated views.
            addButtons(notification, androidNotification, container);

            // Captured before the listener is added; the first listener removes itself through
            // this reference.
            final ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();

            container.setMinimumHeight(500);

            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the check runs once per inflate; any
                    // later pass only triggers the follow-up listener added below.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);

                    int maxWidth = SizeUtil.dpToPixel(context, 400);
                    // The height cap follows which view was inflated: 256 dp for a big content
                    // view, and 64 dp otherwise, which includes the fallback frame and the error
                    // case.
                    int maxHeight = SizeUtil.dpToPixel(context, bigContentViewUsed ? 256 : 64);


                    ViewGroup.LayoutParams params = container.getLayoutParams();

                    // After capping, setup counts as done only on the next layout pass with the
                    // new size. That listener then removes itself too.
                    if (container.getMeasuredWidth() > maxWidth || container.getMeasuredHeight() > maxHeight) {
                        // Width and height are capped separately; a container wider than 400 dp
                        // but within its height cap gets only params.width changed.
                        if (container.getMeasuredWidth() > maxWidth) {
                            params.width = maxWidth;
                            container.setLayoutParams(params);
                        }
                        if (container.getMeasuredHeight() > maxHeight) {
                            params.height = maxHeight;
                            container.setLayoutParams(params);
                        }

                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                setSetupToTrue(container);
                            }
                        });
                    } else {
                        setSetupToTrue(container);
                    }
                }

                private void setSetupToTrue(ViewGroup container) {
                    container.setTag(R.id.notification_setup_done, true);
                }
            });
        }
    }

    /**
     * Adds a row of action icons, only on API 23+ (Icon) and only when the content has at most two
     * leaf views. Each icon gets a black tint, and a tap sends the action's PendingIntent.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void addButtons(StatusBarNotification notification, final Notification androidNotification, final ViewGroup container) {
        // The count covers every leaf already in the container, including those from an earlier
        // call on the same container. Content with more than two leaves therefore gets no icon
        // row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getTotalChildCount(container) <= 2) {
            if (androidNotification.actions != null && androidNotification.actions.length > 0) {
                final Context context = container.getContext();

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramsActions = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int paddingTop = SizeUtil.dpToPixel(context, 28);
                paramsActions.setMargins(0, paddingTop, 0, 0);
                linearLayout.setLayoutParams(paramsActions);

                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                for (final Notification.Action action : androidNotification.actions) {
                    ImageView imageView = new ImageView(context);
                    // Each action's icon is loaded by resource id from the posting package.
                    Drawable drawable = Icon.createWithResource(notification.getPackageName(), action.icon).loadDrawable(context);
                    imageView.setImageDrawable(drawable);
                    // The tint is applied to the same drawable object already set on the view.
                    drawable.setTint(Color.BLACK);
                    // Each button is sized to the icon's intrinsic pixel size, with 5 dp margins
                    // on every side.
                    LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
                            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    int padding = SizeUtil.dpToPixel(context, 5);
                    paramsButton.setMargins(padding, padding, padding, padding);
                    imageView.setLayoutParams(paramsButton);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Sends the action's intent as the posting app defined it; a
                                // cancelled intent is only printed, and the tap has no further
                                // effect.
                                action.actionIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    linearLayout.addView(imageView);
                }

                container.addView(linearLayout);
            }
        }
    }

    /**
     * Counts leaf views only: a group adds its own leaves and nothing for itself. A frame holding
     * a text view and an image view gives 2, and an empty group gives 0.
     */
    private static int getTotalChildCount(ViewGroup container) {
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                count += getTotalChildCount((ViewGroup) view);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new map on each call, keyed "index:0", "index:1" and so on in depth-first order of
     * the leaf views; groups get no key.
     */
    public static Map<String, View> getButtons(ViewGroup container) {
        Map<String, View> map = new HashMap<>();

        getButtons(container, map);

        return map;
    }

    private static void getButtons(ViewGroup container, Map<String, View> map) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                getButtons((ViewGroup) view, map);
            } else {
                // Using the map's current size as the next number keeps the keys consecutive with
                // no gaps or repeats, so the third leaf visited becomes "index:2".
                map.put("index:" + map.size(), view);
            }
        }
    }

    /**
     * Rebuilds the notification in a fresh container that is never attached or laid out, looks the
     * key up there and clicks that leaf. The click runs whatever listener the view carries, such
     * as an action icon's send. Returns false when no leaf has the key, for example "index:9" when
     * there are only four leaves.
     */
    public static boolean click(Context context, StatusBarNotification notification, String button) {
        FrameLayout container = new FrameLayout(context);
        inflateNotification(notification, container);
        Map<String, View> buttons = getButtons(container);
        View buttonView = buttons.get(button);
        if (buttonView != null) {
            buttonView.performClick();
            return true;
        }

        return false;
    }

    /**
     * Outlines one view after removing an earlier outline.
     */
    public static void highlight(final FrameLayout container, final View viewToHighlight) {
        highlight(container, viewToHighlight, true, null);
    }

    /**
     * Outlines every leaf at once, each labelled with its number. removeOld is false so overlays
     * added earlier in this loop are kept. The keys come from a HashMap, so overlays are added in
     * no fixed order.
     */
    public static void highlightAll(FrameLayout container) {
        Map<String, View> buttons = getButtons(container);
        Set<Map.Entry<String, View>> entries = buttons.entrySet();
        for (Map.Entry<String, View> entry : entries) {
            highlight(container, entry.getValue(), false, entry.getKey());
        }
    }

    /**
     * Adds an overlay child to the container over the target, or retries on a later layout when
     * setup is not yet done.
     */
    private static void highlight(final FrameLayout container, final View viewToHighlight, boolean removeOld, String index) {
        if (isSetupDone(container)) {
            if (removeOld) {
                // Removes at most one old overlay, because the loop stops at the first child
                // tagged "highlight".
                for (int i = 0; i < container.getChildCount(); i++) {
                    if ("highlight".equals(container.getChildAt(i).getTag())) {
                        container.removeViewAt(i);
                        break;
                    }
                }
            }

            // Walks from the target up through its parents, summing each view's getX and getY
            // until it reaches the container; the container's own position is not added. A leaf at
            // x 10 inside a row at x 20 inside the container gets a left margin of 30.
            View current = viewToHighlight;
            float x = 0;
            float y = 0;
            do {
                if (current == container) {
                    Context context = container.getContext();
                    int textColor = context.getResources().getColor(R.color.material_yellow_light);
                    View highlightView;
                    // With no key a plain outlined view is added. With a key, the text shows it
                    // without its six-character "index:" prefix, so "index:3" shows "3".
                    if (TextUtils.isEmpty(index)) {
                        highlightView = new View(context);
                    } else {
                        highlightView = new TextView(context);
                        TextView text = (TextView)highlightView;
                        text.setText(index.substring(6));
                        text.setTextColor(textColor);
                        text.setTypeface(null, Typeface.BOLD);
                        text.setGravity(Gravity.CENTER);
                    }

                    highlightView.setBackgroundResource(R.drawable.highlight_background);
                    highlightView.setTag("highlight");
                    // The overlay takes the target's measured size, so a target that has not been
                    // measured gets a zero-size overlay.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewToHighlight.getMeasuredWidth(), viewToHighlight.getMeasuredHeight());
                    layoutParams.leftMargin = (int) x;
                    layoutParams.topMargin = (int) y;
                    container.addView(highlightView, layoutParams);
                    break;
                }
                x += current.getX();
                y += current.getY();
                current = (View) current.getParent();
            } while (current != null);
        } else {
            postPoneHighlight(container, viewToHighlight, removeOld, index);
        }
    }

    /**
     * One-shot listener: on the next global layout it removes itself and calls highlight again,
     * which postpones once more if the tag is still not true.
     */
    private static void postPoneHighlight(final FrameLayout container, final View viewToHighlight, final boolean removeOld, final String index) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                highlight(container, viewToHighlight, removeOld, index);
            }
        });
    }

    private static boolean isSetupDone(FrameLayout container) {
        Object tag = container.getTag(R.id.notification_setup_done);
        // A missing tag counts as not done.
        return tag != null && (boolean)tag;
    }

    /**
     * Does nothing when no leaf has the given key.
     */
    public static void highlight(FrameLayout container, String button) {
        Map<String, View> buttons = getButtons(container);
        View buttonView = buttons.get(button);
        if (buttonView != null) {
            highlight(container, buttonView);
        }
    }

    /**
     * Returns null until the container has been measured with a non-zero size. It draws the
     * background, or black when there is none, and then the container itself into an ARGB_8888
     * bitmap.
     */
    public static Bitmap getNotificationAsBitmap(FrameLayout container) {
        Bitmap bitmap = null;
        if (container.getMeasuredWidth() > 0 && container.getMeasuredHeight() > 0) {
            bitmap = Bitmap.createBitmap(container.getMeasuredWidth(), container.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = container.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.BLACK);
            }

            container.draw(canvas);

            int maximumSize = 512;
            // Shrinks the bitmap so its longer side is 512, keeping the aspect ratio: 1024 x 300
            // gives ratio 2 and a 512 x 150 result. Smaller bitmaps are returned unscaled, and
            // scaling uses no filtering.
            if (bitmap.getWidth() > maximumSize || bitmap.getHeight() > maximumSize) {
                float ratio = Math.max((float)bitmap.getWidth()/maximumSize, (float)bitmap.getHeight()/maximumSize);
                bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()/ratio), (int)(bitmap.getHeight()/ratio), false);
            }
        }
        return bitmap;
    }
}
