/*
 * Tells whether a URI lies under the external audio media collection by string prefix, so item
 * URIs inside it match too.
 */
package ch.quavivel.android.SleepTimer.util;

import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {
    public static boolean isUriExternalAudio(Uri uri) {
        return uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());
    }
}
