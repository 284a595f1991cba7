/*
 * Robolectric test of PhotoUtils.handleSamplingAndRotationBitmap: it writes JPEGs of given sizes
 * with an EXIF orientation tag and checks the width and height of the returned bitmap.
 */
package com.dalbetro.fourguest2.utilities

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import com.dalbetro.fourguest2.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
class PhotoUtilsTest {

    /**
     * The image is blank because only its size and EXIF tag matter; the file name keeps each case
     * apart in the cache folder.
     */
    private fun size(w: Int, h: Int, orientation: Int): List<Int> {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$w-$h-$orientation.jpg")
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        val bitmap = PhotoUtils.handleSamplingAndRotationBitmap(RuntimeEnvironment.getApplication(),
            BitmapFactory.decodeFile(file.path), Uri.fromFile(file))
        return listOf(bitmap.width, bitmap.height)
    }

    @Test
    fun longerSideBecomes1024ThenExifRotates() {
        // 40×20 scales by 25.6 to 1024×512; 20×80 scales to 256×1024, which 180 keeps and 270
        // swaps to 1024×256; 400×200 scales to 1024×512, which 90 swaps to 512×1024.
        assertEquals(listOf(1024, 512), size(40, 20, ExifInterface.ORIENTATION_NORMAL))
        assertEquals(listOf(256, 1024), size(20, 80, ExifInterface.ORIENTATION_ROTATE_180))
        assertEquals(listOf(512, 1024), size(400, 200, ExifInterface.ORIENTATION_ROTATE_90))
        assertEquals(listOf(1024, 256), size(20, 80, ExifInterface.ORIENTATION_ROTATE_270))
    }
}
