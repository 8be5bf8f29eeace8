package com.dralatec.android.billing;

import android.app.strings.MixedStrings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods for verifying signed purchase data.
 */
public abstract class Security {
	private static final String TAG = "IABUtil/Security";

	/**
	 * Generates a PublicKey instance from a string containing the
	 * Base64-encoded public key.
	 *
	 * @param encodedPublicKey Base64-encoded public key
	 * @throws IOException if key specification is invalid
	 */
	public static PublicKey generatePublicKey(final String encodedPublicKey) throws IOException {
		// Only a bad key spec becomes a checked IOException. Malformed Base64 surfaces as an
		// IllegalArgumentException from decode.
		try {
			final byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
			final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		}
		catch (final NoSuchAlgorithmException e) {
			// The platform requires an RSA key factory, so its absence is treated as
			// unrecoverable.
			throw new RuntimeException(e);
		}
		catch (final InvalidKeySpecException e) {
			// The warning is logged before rethrowing, so the cause reaches the log even if the
			// caller drops the exception.
			final String msg = "Invalid key specification: " + e;
			Log.w(TAG, msg);
			throw new IOException(msg);
		}
	}

	/**
	 * Verifies that the signature matches the computed
	 * signature on the data.  Returns true if the data is correctly signed.
	 *
	 * @param publicKey             public key to verify with
	 * @param signedData            signed data
	 * @param encryptedStringToSign Base64-encoded signature
	 */
	public static boolean verify(final PublicKey publicKey, final String signedData, final String encryptedStringToSign) {
		// Get the signature bytes
		final byte[] signature;
		// A malformed signature is a verification failure here, so the method returns false
		// instead of throwing.
		try {
			signature = Base64.decode(encryptedStringToSign, Base64.DEFAULT);
		}
		catch (final IllegalArgumentException e) {
			Log.w(TAG, "Base64 decoding failed.");
			return false;
		}

		final Signature sig;
		try {
			// The algorithm must match the one used to sign the data, or correctly signed data
			// fails.
			sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			// getBytes() uses the default charset, which is UTF-8 on Android. The bytes must equal
			// the ones that were signed.
			sig.update(signedData.getBytes());
			if (!sig.verify(signature)) {
				Log.w(TAG, MixedStrings.iwYLTOBkmewqFx);
				return false;
			}
			return true;
		}
		catch (final NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		catch (final InvalidKeyException e) {
			Log.w(TAG, "Invalid key specification.");
		}
		catch (final SignatureException e) {
			Log.w(TAG, MixedStrings.zSPVEYeedOWaQVI);
		}
		// This is reached only after a bad key or a signature error, and both count as unverified.
		return false;
	}

	/**
	 * Verifies that the data was signed with the given signature.
	 *
	 * @param base64PublicKey       the Base64-encoded public key
	 * @param signedData            the signed data
	 * @param encodedStringToVerify the Base64-encoded signature
	 * @return true if the signature is valid, false otherwise
	 */
	public static boolean verifyPurchase(final String base64PublicKey, final String signedData,
			final String encodedStringToVerify) throws IOException {
		// TextUtils.isEmpty is also true for null, so missing input returns false before any key
		// parsing and cannot throw an IOException.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
				TextUtils.isEmpty(encodedStringToVerify)) {
			Log.w(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		return verify(generatePublicKey(base64PublicKey), signedData, encodedStringToVerify);
	}
}
