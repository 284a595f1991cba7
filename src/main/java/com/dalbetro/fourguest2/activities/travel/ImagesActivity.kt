/*
 * Shows a swipeable full-screen pager of Firebase Storage images whose paths arrive as intent
 * extras, opened at a given position. When the caller allows it, a download button saves the
 * visible image into an app-named folder on external storage. onCreate must fill refs before
 * download runs, because download indexes it by the pager's current page. When write permission is
 * missing, the download is deferred through the permission request and run again once the result
 * comes back granted.
 */
package com.dalbetro.fourguest2.activities.travel

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.ImagesAdapter
import com.dalbetro.fourguest2.databinding.ActivityImagesBinding
import java.io.File

class ImagesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImagesBinding

    /**
     * Built once in onCreate from the path extras, in the same order the pager shows, so page i is
     * refs[i].
     */
    lateinit var refs: List<StorageReference>

    private fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing path list yields an empty pager; a missing position defaults to page 0.
        val imagePaths: List<String> = intent.getStringArrayListExtra("extra_images_refs") ?: emptyList()
        val initialPos = intent.getIntExtra("extra_initial_position", 0)
        val isDownloadable: Boolean = intent.getBooleanExtra("extra_downloadable", false)

        refs = imagePaths.map {
            FirebaseStorage.getInstance().getReference(it)
        }

        val imagesAdapter = ImagesAdapter(refs, true, null, null)
        binding.imagesPager.adapter = imagesAdapter
        binding.imagesTabLayout.setupWithViewPager(binding.imagesPager)
        // false jumps straight to the start page without a scroll animation.
        binding.imagesPager.setCurrentItem(initialPos, false)

        binding.imagesCloseBtn.setOnClickListener {
            finish()
        }
        if(isDownloadable) binding.imagesDownloadBtn.visibility = View.VISIBLE
        else binding.imagesDownloadBtn.visibility = View.GONE
        binding.imagesDownloadBtn.setOnClickListener { download() }
    }

    private fun download() {

        // From API 23 write permission is granted at run time, so this call stops here and
        // onRequestPermissionsResult calls download again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionGranted()) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 4234)
            return
        }

        // The pager's index matches refs because the adapter was built from that same list.
        val ref = refs[binding.imagesPager.currentItem]
        val name = ref.name

        val directory = File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))
        if(!directory.exists()) directory.mkdirs()
        // Only the last path segment is used, so images with the same name in different storage
        // folders end up as the same local file.
        val file = File(directory, name)
        ref.getFile(file)
            .addOnCompleteListener { res ->
                if (res.isSuccessful) {
                    // Scanning makes the new file visible to the media store, for example in
                    // gallery apps.
                    MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("image/*"), null)
                    Toast.makeText(this, getString(R.string.success_image_downloaded, name), Toast.LENGTH_LONG).show()
                }
                else {
                    res.exception?.printStackTrace()
                    Toast.makeText(this, getString(R.string.error_image_download, name), Toast.LENGTH_LONG).show()
                }
            }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 4234 must match the code used in download; a denial just ends here without a message.
        if(requestCode == 4234 && isPermissionGranted()) {
            download()
        }
    }
}
