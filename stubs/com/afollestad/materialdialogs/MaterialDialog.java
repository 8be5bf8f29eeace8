/*
 * Stand-in for material-dialogs' MaterialDialog (0.9.x needs the support library, which this app
 * does not use): the Builder members this app calls, on android.app.AlertDialog, so the content,
 * the three button texts and their callbacks really work.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.mContext);
        setMessage(builder.mContent);
        addButton(BUTTON_POSITIVE, builder.mPositiveText, DialogAction.POSITIVE, builder.mOnPositive);
        addButton(BUTTON_NEUTRAL, builder.mNeutralText, DialogAction.NEUTRAL, builder.mOnNeutral);
        addButton(BUTTON_NEGATIVE, builder.mNegativeText, DialogAction.NEGATIVE, builder.mOnNegative);
    }

    /** A button shows only when it has a text; pressing it runs its callback, then dismisses. */
    private void addButton(int which, CharSequence text, final DialogAction action, final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        setButton(which, text, (dialog, button) -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNeutralText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNeutral;
        private SingleButtonCallback mOnNegative;

        /** The context must be an activity, since the dialog shows in its window. */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            mPositiveText = mContext.getText(textRes);
            return this;
        }

        public Builder neutralText(int textRes) {
            mNeutralText = mContext.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            mNegativeText = mContext.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            mOnNeutral = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
