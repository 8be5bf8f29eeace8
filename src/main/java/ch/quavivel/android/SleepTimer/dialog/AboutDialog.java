/*
 * Builds the About dialog: a version line read from the package manager, plus three text views
 * turned into tappable links. Two of the links open in-app activities and one opens a web address.
 * Each createLink overload narrows its inputs toward the last one. That last overload wraps the
 * text in a spannable with a single ClickableSpan and installs LinkMovementMethod so taps reach
 * the span. The resource-based overload links its whole string, while the URL overload links only
 * the first case-insensitive match of a phrase inside the text already in the view.
 */
package ch.quavivel.android.SleepTimer.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.ActivityAboutChangeLog;
import ch.quavivel.android.SleepTimer.ActivityAboutOpenSource;
import ch.quavivel.android.SleepTimer.R;

import com.squareup.phrase.Phrase;

public class AboutDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.about_dialog, null);
        TextView versionInfoTextView = dialogView.findViewById(R.id.about_dialog_version_textview);
        versionInfoTextView.setText(getVersionString());
        // These two links replace the view's text with the whole resource string, so that string
        // must hold everything the view should show.
        createLink(dialogView, R.id.about_dialog_changelog_textview, R.string.about_change_log, ActivityAboutChangeLog.class);
        createLink(dialogView, R.id.about_dialog_donate_textview, R.string.about_dialog_donate_snippet, ActivityAboutOpenSource.class);
        // Unlike the two above, this keeps the layout's own text and makes only the matching
        // phrase clickable, opening the address in whatever app handles ACTION_VIEW.
        createLink(dialogView, R.id.about_dialog_other_apps_textview, "Example Studio", "http://studio.example");

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.about_dialog_title)
                .setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DismissListener())
                .create();
    }

    /**
     * Whole-string link: a 10-character string gets a span from 0 to 10, and a tap starts the
     * given activity from the host activity.
     */
    private void createLink(View root, int viewId, int clickableStringId, final Class<? extends Activity> activity) {
        String clickableString = getActivity().getString(clickableStringId);
        createLink(root, viewId, clickableString, 0, clickableString.length(), new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                getActivity().startActivity(new Intent(getActivity(), activity));
            }
        });
    }

    private void createLink(View root, int viewId, String clickableString, final String url) {
        // Reads the text already set in the layout, so the link is placed inside that existing
        // wording instead of replacing it.
        final String text = ((TextView) root.findViewById(viewId)).getText().toString();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        };
        createLink(root, viewId, text, clickableString, clickableSpan);
    }

    private void createLink(View root, int viewId, String textString, String clickableString, ClickableSpan clickableSpan) {
        // Matching ignores case, but the span length comes from clickableString, e.g. a
        // 5-character phrase found at index 8 spans 8 to 13.
        int startIndex = textString.toLowerCase().indexOf(clickableString.toLowerCase());
        int endIndex = startIndex + clickableString.length();
        createLink(root, viewId, textString, startIndex, endIndex, clickableSpan);
    }

    private void createLink(View root, int viewId, String textString, int clickableStartIndex, int clickableEndIndex, ClickableSpan clickableSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textString);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        builder.setSpan(clickableSpan, clickableStartIndex, clickableEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView linkTextView = root.findViewById(viewId);
        linkTextView.setText(builder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView would not dispatch taps to the span's onClick.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CharSequence getVersionString() {
        CharSequence versionString = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // For versionName 1.4 and versionCode 14 this yields "1.4 (14)", which is substituted
            // into the template's version key.
            String version = pInfo.versionName + " (" + pInfo.versionCode + ")";
            versionString = Phrase.from(getActivity(), R.string.about_dialog_version).put("version", version).format();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionString;
    }

    private static class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
