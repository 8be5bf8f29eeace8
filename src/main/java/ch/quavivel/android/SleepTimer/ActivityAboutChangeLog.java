/*
 * Shows the change log: it reads the raw changelog resource as a string, parses it as HTML and
 * puts the styled text into the single TextView of the shared text layout.
 */
package ch.quavivel.android.SleepTimer;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.util.ResourceUtils;

public class ActivityAboutChangeLog extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("ChangeLog");
		setContentView(R.layout.layout_textview);
		setupActionBarUpIcon();

		TextView text = (TextView) findViewById(R.id.text);
		Spanned spannedHTML = Html.fromHtml(ResourceUtils.readRawResourceString(this, R.raw.changelog));
		text.setText(spannedHTML);
	}
}
