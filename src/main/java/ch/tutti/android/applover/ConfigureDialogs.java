package ch.tutti.android.applover;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Public interface that can be used to customize the dialogs shown by applover.
 */
public interface ConfigureDialogs {

    /**
     * To customize the "initial" dialog asking a user whether he likes your app or not.
     */
    void configureFirstDialog(MaterialDialog.Builder materialDialog);

    /**
     * To customize the dialog asking the user to rate the app.
     */
    void configureRateDialog(MaterialDialog.Builder materialDialog);

    /**
     * To customize the dialog asking the user for feedback by e-mail.
     */
    void configureEmailDialog(MaterialDialog.Builder materialDialog);
}
