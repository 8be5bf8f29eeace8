/*
 * Builds the alert dialog that warns about battery optimizations. It inflates a layout and fills a
 * text template with the app name, the manufacturer and a link. Link taps are sent to an external
 * viewer and to the listener. A checkbox is bound to the shared do-not-show-again flag, and the
 * positive button opens auto-start settings. Flag storage and settings opening go through a helper
 * created from the host activity. Listener callbacks come only from the field set by setListener,
 * and the theme comes from the fragment arguments.
 */
package com.dralatec.android.battery.background.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import com.dralatec.android.battery.R
import com.dralatec.android.battery.background.DontKillMyApp

import java.util.Locale

class DontKillMyAppDialogFragment : AppCompatDialogFragment() {

    private var listener: DontKillMyApp.Listener? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // This helper has no listener, so its showSettings never calls onSettingsShown. It shares
        // the caller's preferences because it uses the same activity.
        val app = DontKillMyApp(activity)
        val layoutInflater = requireActivity().layoutInflater
        @SuppressLint("InflateParams") val dialogLayout =
            layoutInflater.inflate(R.layout.dialog_dontkillmyapp, null)

        val textView = dialogLayout.findViewById<AppCompatTextView>(R.id.text)

        val manufacturer =
            android.os.Build.MANUFACTURER
        // Lowercasing with Locale.ROOT keeps the link path free of locale-specific case rules,
        // such as the dotless i in Turkish.
        val manufacturerLinkName =
            manufacturer.lowercase(Locale.ROOT)


        textView.movementMethod = LinkMovementMethod.getInstance()
        // Newlines become <br /> before HTML parsing, because fromHtml collapses plain newlines.
        // The app name and manufacturer are inserted as they are, into the HTML.
        val text = requireContext().getString(R.string.dkma_dialog_text)
            .replace("\n", "<br />")
            .replace("{app}", getAppName(requireContext()))
            .replace("{manufacturer}", manufacturer)
            .replace("{link}", "<a href=\"https://dontkillmyapp.com/${manufacturerLinkName}?app=Sleep%20Timer\">https://dontkillmyapp.com</a>")
        textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // This must run after the text is set, because it rewrites the URL spans of whatever text
        // the view holds at that moment.
        textView.handleUrlClicks { url ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            listener?.onLinkClicked(url)
        }

        val checkBox = dialogLayout.findViewById<AppCompatCheckBox>(R.id.checkbox)
        // The initial state is set before the change listener is attached, so filling it in does
        // not write the flag back.
        checkBox.isChecked = app.doNotShowAgain
        checkBox.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            app.doNotShowAgain = isChecked
        }

        return createAlertDialogBuilder()
            .setTitle(R.string.dkma_dialog_title)
            .setView(dialogLayout)
            .setCancelable(true)
            .setNegativeButton(getString(android.R.string.cancel)) { _, _ -> dismiss() }
            .setPositiveButton(getString(R.string.dkma_open_settings)) { _, _ ->
                listener?.onOpenSettingsButtonClicked()
                // The button callback fires before the settings attempt, whether or not that
                // attempt succeeds.
                app.showSettings()
            }
            .setOnDismissListener {
                //No-op
            }
            .create()
    }

    private fun createAlertDialogBuilder(): AlertDialog.Builder {
        // -1 stands for "no theme": missing arguments and a missing key both lead to the default
        // builder.
        val theme = arguments?.getInt(DontKillMyApp.KEY_DIALOG_THEME, -1) ?: -1
        return if (theme != -1) {
            AlertDialog.Builder(requireContext(), theme)
        } else {
            AlertDialog.Builder(requireContext())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every dismissal path: either button, back, or an outside touch.
        listener?.onDialogDismissed()
    }

    fun setListener(listener: DontKillMyApp.Listener?) {
        this.listener = listener
    }

    private fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }


    fun TextView.handleUrlClicks(onClicked: ((url: String) -> Unit)?) {
        // valueOf returns the text itself if it is already a SpannableStringBuilder; otherwise it
        // returns a mutable copy.
        val spannableContent = SpannableStringBuilder.valueOf(text)
        val spans = spannableContent.getSpans(0, spannableContent.length, URLSpan::class.java)
        spans.forEach { span: URLSpan ->
            spannableContent.apply {
                // Each URLSpan is replaced over the same range by a ClickableSpan. Removing the
                // original span keeps the default URL opening from also firing, so taps reach only
                // the callback.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClicked?.invoke(span.url)
                    }
                }, getSpanStart(span), getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                removeSpan(span)
            }
        }
        text = spannableContent
        // A link movement method is required for ClickableSpan taps to be delivered at all.
        movementMethod = LinkMovementMethod.getInstance()
    }

    companion object

}
