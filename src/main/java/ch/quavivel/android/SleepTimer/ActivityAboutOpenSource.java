/*
 * Shows the open-source notice from the raw opensource resource. It parses it as HTML into a
 * TextView and, unlike the change log screen, makes any links in it clickable.
 */
package ch.quavivel.android.SleepTimer;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.util.ResourceUtils;

public class ActivityAboutOpenSource extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Open Source");
		setContentView(R.layout.layout_textview);
		setupActionBarUpIcon();

		TextView text = (TextView) findViewById(R.id.text);
		Spanned spannedHTML = Html.fromHtml(ResourceUtils.readRawResourceString(this, R.raw.opensource));
		text.setText(spannedHTML);
		// Without a LinkMovementMethod the link spans from Html.fromHtml would render but not
		// respond to taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
