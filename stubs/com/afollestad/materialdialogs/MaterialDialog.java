/*
 * Stand-in for material-dialogs' MaterialDialog (0.9.x needs the support library, which this app
 * does not use): a Builder subset on android.app.AlertDialog, so the title, content, the three
 * button texts and their callbacks really work.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder mBuilder;

    protected MaterialDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        if (builder.mTitle != null) {
            setTitle(builder.mTitle);
        }
        if (builder.mContent != null) {
            setMessage(builder.mContent);
        }
        setCancelable(builder.mCancelable);
        setOnCancelListener(builder.mCancelListener);
        setOnDismissListener(builder.mDismissListener);
        addButton(BUTTON_POSITIVE, builder.mPositiveText, DialogAction.POSITIVE, builder.mOnPositive);
        addButton(BUTTON_NEUTRAL, builder.mNeutralText, DialogAction.NEUTRAL, builder.mOnNeutral);
        addButton(BUTTON_NEGATIVE, builder.mNegativeText, DialogAction.NEGATIVE, builder.mOnNegative);
    }

    public final Builder getBuilder() {
        return mBuilder;
    }

    /** A button shows only when it has a text; pressing it runs its own callback, then onAny, then dismisses. */
    private void addButton(int which, CharSequence text, final DialogAction action, final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        setButton(which, text, (dialog, button) -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (mBuilder.mOnAny != null) {
                mBuilder.mOnAny.onClick(this, action);
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNeutralText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNeutral;
        private SingleButtonCallback mOnNegative;
        private SingleButtonCallback mOnAny;
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mCancelListener;
        private DialogInterface.OnDismissListener mDismissListener;

        /** The context must be an activity, since the dialog shows in its window. */
        public Builder(Context context) {
            mContext = context;
        }

        public final Context getContext() {
            return mContext;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(mContext.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(mContext.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(mContext.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            mNeutralText = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            return neutralText(mContext.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(mContext.getText(textRes));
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

        public Builder onAny(SingleButtonCallback callback) {
            mOnAny = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds the dialog, shows it and returns it. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
