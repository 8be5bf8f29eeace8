/*
 * Encodes each bitmap as a quality-100 JPEG, packs them in memory into a zip with one "<key>.jpg"
 * entry per map key, and uploads that archive to Firebase Storage under the package's folder;
 * exceptions thrown while building or starting the upload go to Crashlytics.
 */
package ch.quavivel.android.SleepTimer.network

import android.graphics.Bitmap
import com.crashlytics.android.Crashlytics
import com.google.firebase.storage.FirebaseStorage
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FirebaseStorageUploader {
  fun upload(buttons: Map<String, Bitmap>, packageName: String) {
    try {
      val baos = ByteArrayOutputStream()
      val out = ZipOutputStream(BufferedOutputStream(baos))

      buttons.forEach { (imageString, bitmap) ->
        val inputStream = ByteArrayInputStream(getBitmapAsJpegBytes(bitmap))
        val entry = ZipEntry("$imageString.jpg")
        out.putNextEntry(entry)

        inputStream.copyTo(out, 1024)
        inputStream.close()
      }

      // Closing finishes the zip and flushes the buffer into baos; reading baos before this would
      // yield a truncated archive.
      out.close()

      val storage = FirebaseStorage.getInstance().reference
      // A random UUID file name keeps repeated uploads for one package from overwriting each
      // other.
      val path = storage.child("uploads/buttons/$packageName/${UUID.randomUUID()}.zip")
      path.putBytes(baos.toByteArray())
        .addOnFailureListener {
        }
        .addOnSuccessListener {
        }
    } catch (e: Exception) {
      Crashlytics.logException(e)
    }
  }

  fun getBitmapAsJpegBytes(bitmap: Bitmap): ByteArray {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return stream.toByteArray()
  }
}
