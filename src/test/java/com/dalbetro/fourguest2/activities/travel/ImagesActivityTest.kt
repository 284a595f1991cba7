/*
 * Checks the full-screen image viewer, opened through TravelHome.open with two image refs of
 * travel t1, a start page and a downloadable flag. The pager starts on the given page with one tab
 * per image, the close button finishes the activity, and the download button is shown only when
 * the flag is set. A download first asks for WRITE_EXTERNAL_STORAGE, then copies the shown page's
 * stored object into a folder on external storage and reports the result in a toast.
 */
package com.dalbetro.fourguest2.activities.travel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AppTestRunner::class)
class ImagesActivityTest {

    private fun open(pos: Int, downloadable: Boolean) = TravelHome.open(ImagesActivity::class.java,
        Intent(TravelHome.app, ImagesActivity::class.java).putExtra("extra_initial_position", pos)
            .putExtra("extra_downloadable", downloadable)
            .putStringArrayListExtra("extra_images_refs", arrayListOf("travels/t1/a.jpg", "travels/t1/b.jpg")))

    /**
     * Where a download of name is expected to land on external storage.
     */
    private fun saved(name: String) = File(Environment.getExternalStorageDirectory(), "4Guest/$name")

    @Test
    fun showsImagesAtPositionAndCloses() {
        val a = open(1, false)
        // The viewer runs without an action bar.
        assertNull(a.supportActionBar)
        assertEquals(1, a.findViewById<ViewPager>(R.id.images_pager).currentItem)
        assertEquals(2, a.findViewById<TabLayout>(R.id.images_tab_layout).tabCount)
        assertEquals(View.GONE, a.findViewById<View>(R.id.images_download_btn).visibility)
        a.findViewById<View>(R.id.images_close_btn).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun downloadSavesShownImageAfterPermission() {
        // Only b.jpg is put in storage; a.jpg stays absent so that the second download fails.
        val obj = TravelHome.put("travels/t1/b.jpg", 42)
        val a = open(1, true)
        val btn = a.findViewById<View>(R.id.images_download_btn)
        btn.performClick()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).lastRequestedPermission.requestedPermissions[0])
        shadowOf(a.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Delivers the grant for the pending request. After idling, the shown page, b.jpg, is
        // saved byte for byte.
        a.onRequestPermissionsResult(4234, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        Fixtures.idle()
        assertEquals("b.jpg saved", ShadowToast.getTextOfLatestToast())
        assertTrue(obj.readBytes().contentEquals(saved("b.jpg").readBytes()))
        // Page 0 has no stored object, so the toast reports the failure and no non-empty file is
        // left.
        a.findViewById<ViewPager>(R.id.images_pager).currentItem = 0
        btn.performClick()
        Fixtures.idle()
        assertEquals("a.jpg could not be downloaded", ShadowToast.getTextOfLatestToast())
        assertFalse(saved("a.jpg").length() > 0)
    }
}
