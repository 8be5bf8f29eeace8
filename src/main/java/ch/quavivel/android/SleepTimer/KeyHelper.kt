/*
 * Computes a fingerprint of the package's first signing certificate with a named MessageDigest
 * algorithm and formats it as lowercase colon-separated hex, such as "0a:ff:...". Any failure,
 * from a missing package to an unknown algorithm, is logged through Timber and returns null.
 */
package ch.quavivel.android.SleepTimer

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo

import java.security.MessageDigest

import timber.log.Timber

internal object KeyHelper {
    /**
     * `algorithm` is the MessageDigest algorithm name, for example "SHA-256". Returns the first
     * signer's certificate fingerprint, or null if there is no signer or any step throws.
     */
    operator fun get(context: Context, algorithm: String): String? {
        try {
            val signingInfo: SigningInfo? = context.packageManager
                .getPackageInfo("ch.quavivel.android.SleepTimer", PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo
            val signatureList: Array<Signature> = signingInfo?.apkContentsSigners ?: arrayOf()

            if (signatureList.isNotEmpty()) {
                val signature = signatureList[0]
                val md = MessageDigest.getInstance(algorithm)
                md.update(signature.toByteArray())
                val messageDigest = md.digest()
                val result = StringBuilder()

                // Convert to colon-separated hex
                for (i in messageDigest.indices) {
                    if (i != 0) result.append(":")
                    // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and then
                    // "ff" instead of a negative value.
                    val b = messageDigest[i].toInt() and 0xff
                    val hex = Integer.toHexString(b)
                    // Pads single-digit values, so 10 becomes "0a"; SHA-256's 32 bytes give 32
                    // pairs joined by 31 colons.
                    if (hex.length == 1) result.append("0")
                    result.append(hex)
                }

                Timber.e("$algorithm $result")
                return result.toString()
            }

            return null
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }
}
