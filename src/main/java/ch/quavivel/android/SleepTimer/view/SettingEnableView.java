/*
 * A horizontal settings row with a title, an optional description, an optional icon and a toggle.
 * Construction inflates the row's layout into this view, finds its children and then applies the
 * title, description and icon from styled attributes. Later setters change the same children,
 * hiding the description when it is empty and the icon when it is null. The toggle's state and
 * listener pass straight through to the compound button.
 */
package ch.quavivel.android.SleepTimer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatec.android.ads.R;

public class SettingEnableView extends LinearLayout {
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;
    private CompoundButton mCompoundButton;

    public SettingEnableView(Context context) {
        this(context, null);
    }

    public SettingEnableView(Context context, AttributeSet attrs) {
        // Uses a fixed numeric attribute id as the default style when inflated from XML.
        this(context, attrs, 2130837752);
    }

    public SettingEnableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public SettingEnableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view is required, because the findViewById calls below search this
        // view's own children.
        inflater.inflate(ch.quavivel.android.SleepTimer.R.layout.view_setting_enable, this, true);

        setOrientation(HORIZONTAL);

        // Child ids come from a different R class than the layout and the styleable.
        mTitle = findViewById(R.id.title);
        mDescription = findViewById(R.id.description);
        mIcon = findViewById(R.id.icon);
        mCompoundButton = findViewById(R.id.compoundButton);

        TypedArray data = context.obtainStyledAttributes(attrs,
                ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView, defStyleAttr, 0);
        setTitle(data.getString(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingTitle));
        setDescription(data.getString(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingDescription));
        setIcon(data.getDrawable(ch.quavivel.android.SleepTimer.R.styleable.SettingEnableView_settingIcon));
        // The attribute array must be recycled once all values are read.
        data.recycle();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDescription(String description) {
        mDescription.setText(description);
        mDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        // A change of state also reaches any listener set on the button.
        mCompoundButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCompoundButton.setOnCheckedChangeListener(listener);
    }
}
