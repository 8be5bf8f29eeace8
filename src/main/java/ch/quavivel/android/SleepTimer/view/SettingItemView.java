/*
 * A vertical settings entry showing a title, an optional description and an optional icon. It
 * inflates its layout into itself, then reads the same styled attributes as the toggle row. Text
 * setters accept CharSequence so styled text is kept, and an empty description or a null icon is
 * hidden.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatec.android.ads.R;

public class SettingItemView extends LinearLayout {
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        // Uses a fixed numeric attribute id as the default style when inflated from XML.
        this(context, attrs, 2130837753);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must attach to this view so that the lookups below find the children.
        inflater.inflate(ch.quavivel.android.SleepTimer.R.layout.view_setting_item, this, true);

        setOrientation(VERTICAL);

        mTitle = findViewById(R.id.title);
        mDescription = findViewById(R.id.description);
        mIcon = findViewById(R.id.icon);

        TypedArray data = context.obtainStyledAttributes(attrs,
                ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView, defStyleAttr, 0);
        setTitle(data.getString(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingTitle));
        setDescription(data.getString(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingDescription));
        // The icon is set only when the attribute is present, so without it the icon view keeps
        // whatever the layout gives it.
        if (data.hasValue(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingIcon)) {
            setIcon(data.getDrawable(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingIcon));
        }
        data.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setDescription(CharSequence description) {
        mDescription.setText(description);
        // Hidden for null or empty text, so no blank line takes up space under the title.
        mDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(icon != null ? VISIBLE : GONE);
    }
}
