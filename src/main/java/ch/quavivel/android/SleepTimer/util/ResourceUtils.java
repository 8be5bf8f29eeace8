/*
 * Loads an Android raw resource by id into a string, returning an empty string if opening or
 * reading throws.
 */
package ch.quavivel.android.SleepTimer.util;

import android.content.Context;

import java.io.InputStream;

public class ResourceUtils {
    public static String readRawResourceString(Context context, int id) {
        try (InputStream rawResource = context.getResources().openRawResource(id)) {
            byte[] b = new byte[rawResource.available()];
            rawResource.read(b);
            // Decodes the bytes with the platform default charset.
            return new String(b);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
