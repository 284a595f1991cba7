/*
 * Scales a bitmap so its longer side is 1024 pixels, then turns it upright according to the EXIF
 * orientation read from its source Uri.
 */
package com.dalbetro.fourguest2.utilities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import java.io.IOException

object PhotoUtils {

    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(context: Context, bitmap: Bitmap, imageUri: Uri): Bitmap {
        val maxHeight = 1024
        val maxWidth = 1024

        val width = bitmap.width
        val height = bitmap.height

        val newWidth: Int
        val newHeight: Int
        // The longer side becomes 1024 and the other keeps the ratio with integer division:
        // 4000x3000 gives 1024x768, and 3000x4000 gives 768x1024. Squares take the else branch and
        // become 1024x1024. Smaller images are enlarged.
        if (width > height) {
            newWidth = maxWidth
            newHeight = bitmap.height * maxWidth / bitmap.width

        } else {
            newHeight = maxHeight
            newWidth = bitmap.width * maxHeight / bitmap.height
        }

        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)

        return rotateImageIfRequired(context, resizedBitmap, imageUri)
    }

    @Throws(IOException::class)
    private fun rotateImageIfRequired(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
        val path = selectedImage.path ?: return img

        val inputStream = context.contentResolver.openInputStream(selectedImage) ?: return img
        // From API 24 the EXIF data is read from the content stream; older versions treat the Uri
        // path as a file path. A null path or stream returns the bitmap unrotated.
        val exif = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            ExifInterface(inputStream)
        else
            ExifInterface(path)
        // ExifInterface has read what it needs, so the stream is closed here.
        inputStream.close()

        // A missing tag counts as normal; flipped or transposed orientations fall to else and are
        // returned unchanged.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The input is recycled, so only the returned bitmap may be used afterwards.
        img.recycle()
        return rotatedImg
    }

}
