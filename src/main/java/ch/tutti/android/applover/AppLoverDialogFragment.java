/*
 * Runs the three-step rating prompt as one fragment class, with the dialog type kept in the
 * arguments bundle so a recreated fragment rebuilds the same dialog. show() adds a fragment under
 * one shared tag, which isShown() checks, and the first dialog's buttons call show() again to move
 * on to the rate or e-mail dialog. Each button press and each cancel is reported to AppLover's
 * tracking methods. Each one then calls doNotShowAnymore or askLater, or starts an outside store
 * or mail activity. Those activities are started through startNewTask, with a second intent as
 * fallback and finally nothing.
 */
package ch.tutti.android.applover;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.phrase.Phrase;

/**
 * The three AppLover dialogs. The first asks whether the user likes the app: yes leads to the rate
 * dialog, no to the e-mail dialog. Those two offer to rate (or write) now, later, or never.
 */
public class AppLoverDialogFragment extends DialogFragment {

    /**
     * One tag for all three dialog types, so isShown reports true while any of them is attached.
     */
    private static final String TAG = "applover_dialog";
    private static final String ARGUMENT_DIALOG_TYPE = "dialog_type";

    static boolean isShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG) != null;
    }

    /**
     * The type goes into the arguments rather than a field because the framework restores
     * arguments when it recreates the fragment, and onCreateDialog reads the type back from there.
     */
    static void show(FragmentActivity activity, int dialogType) {
        AppLoverDialogFragment fragment = new AppLoverDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_DIALOG_TYPE, dialogType);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    private int getDialogType() {
        // requireArguments throws IllegalStateException for a fragment made without show(); a
        // missing key yields 0.
        return requireArguments().getInt(ARGUMENT_DIALOG_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final AppLover appLover = AppLover.get(context);
        // The switch handles FIRST and RATE explicitly; every other value, including the e-mail
        // type, takes the default branch.
        final int type = getDialogType();
        // Shown is tracked once, not again when the dialog is recreated.
        if (savedInstanceState == null) {
            appLover.trackDialogShown(type);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        switch (type) {
            case AppLover.DIALOG_TYPE_FIRST:
                builder.content(format(R.string.applover_do_you_like_this_app))
                        .positiveText(R.string.applover_yes)
                        .onPositive((dialog, which) -> {
                            appLover.trackDialogButtonPressed(type, AppLover.BUTTON_YES);
                            // Chains to a new fragment with the same tag rather than changing this
                            // dialog, so the rate dialog gets its own arguments and its own shown
                            // tracking.
                            show(requireActivity(), AppLover.DIALOG_TYPE_RATE);
                        })
                        .negativeText(R.string.applover_no)
                        .onNegative((dialog, which) -> {
                            appLover.trackDialogButtonPressed(type, AppLover.BUTTON_NO);
                            show(requireActivity(), AppLover.DIALOG_TYPE_EMAIL);
                        });
                break;
            case AppLover.DIALOG_TYPE_RATE:
                builder.content(format(R.string.applover_rate_text))
                        .positiveText(R.string.applover_rate_now)
                        .onPositive((dialog, which) -> {
                            appLover.trackDialogButtonPressed(type, AppLover.BUTTON_YES);
                            // Marking never-show-again comes before the store launch, so the flag
                            // is stored even if no store or browser can open.
                            appLover.doNotShowAnymore(context);
                            openStore(context);
                        });
                addLaterAndNever(builder, appLover, type);
                break;
            default:
                builder.content(format(R.string.applover_feedback_text))
                        .positiveText(R.string.applover_feedback_now)
                        .onPositive((dialog, which) -> {
                            appLover.trackDialogButtonPressed(type, AppLover.BUTTON_YES);
                            appLover.doNotShowAnymore(context);
                            // getFeedbackEmail may be null; sendEmail then sends without a
                            // recipient.
                            sendEmail(context, appLover.getFeedbackEmail());
                        });
                addLaterAndNever(builder, appLover, type);
                break;
        }
        return builder.build();
    }

    private void addLaterAndNever(MaterialDialog.Builder builder, final AppLover appLover, final int type) {
        // The button callbacks use this application context, fetched once when the buttons are
        // added, rather than calling requireContext when clicked.
        final Context context = requireContext().getApplicationContext();
        builder.neutralText(R.string.applover_later)
                .onNeutral((dialog, which) -> {
                    appLover.trackDialogButtonPressed(type, AppLover.BUTTON_LATER);
                    appLover.askLater(context);
                })
                .negativeText(R.string.applover_no_thanks)
                .onNegative((dialog, which) -> {
                    appLover.trackDialogButtonPressed(type, AppLover.BUTTON_NO);
                    appLover.doNotShowAnymore(context);
                });
    }

    /**
     * Back or a tap outside counts as "later".
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is tracked separately from the button presses, then handled exactly like
        // "later" through askLater.
        super.onCancel(dialog);
        AppLover appLover = AppLover.get(requireContext());
        appLover.trackDialogCanceled(getDialogType());
        appLover.askLater(requireContext());
    }

    /**
     * Fills {app_name} where the text has it.
     */
    private CharSequence format(int textResId) {
        Context context = requireContext();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // putOptional leaves texts without an {app_name} key formatting normally instead of
        // failing on the unused value.
        return Phrase.from(context, textResId).putOptional("app_name", appName).format();
    }

    private static void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            startNewTask(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startNewTaskIfPossible(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void sendEmail(Context context, String email) {
        String subject = format(R.string.applover_feedback_subject).toString();
        // A null address gives a bare "mailto:", so the mail app opens with no recipient filled
        // in.
        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email != null ? email : "")));
        sendTo.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startNewTask(context, sendTo);
        } catch (ActivityNotFoundException e) {
            // Fallback for devices where no app takes SENDTO: a generic send of type
            // message/rfc822, with the recipient array added only when an address exists.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("message/rfc822");
            if (email != null) {
                send.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            }
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
            startNewTaskIfPossible(context, send);
        }
    }

    private static void startNewTask(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK opens the store or mail app in its own task, and Android requires
        // it when the context is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Nothing happens when no app on the device can take the intent.
     */
    private static void startNewTaskIfPossible(Context context, Intent intent) {
        // Only ActivityNotFoundException is absorbed; any other exception from startActivity still
        // propagates.
        try {
            startNewTask(context, intent);
        } catch (ActivityNotFoundException e) {
            // no store, browser or mail app
        }
    }
}
