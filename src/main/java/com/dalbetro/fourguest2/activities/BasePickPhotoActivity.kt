/*
 * Base activity that lets a subclass get a photo URI from the camera or the gallery and receive it
 * in onPhotoSelected. On Android M and later, takePhoto first asks for camera and storage
 * permissions, and onRequestPermissionsResult calls it again once both are granted. The camera
 * path writes into a temp file exposed through a FileProvider and keeps that URI in imageUri,
 * because the capture result is read from the saved file. onActivityResult maps request code 9999
 * to the camera path and 9998 to the gallery.
 */
package com.dalbetro.fourguest2.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dalbetro.fourguest2.R
import java.io.File
import java.io.IOException

abstract class BasePickPhotoActivity : AppCompatActivity() {

    /**
     * Set just before the camera starts and read back when its result arrives; each later camera
     * launch overwrites it.
     */
    private var imageUri: Uri? = null

    private fun isPermissionGranted(): Boolean {
        val cameraCheckSelfPermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)
        val externalCheckSelfPermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)

        return cameraCheckSelfPermission == PackageManager.PERMISSION_GRANTED &&
            externalCheckSelfPermission == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Reopens the picker after the permission dialog; if either permission was refused
            // nothing happens, and other request codes are ignored.
            123456 -> if (isPermissionGranted()) { takePhoto() }
        }
    }

    fun takePhoto() {
        // Before M, permissions are granted at install, so the check is skipped there; otherwise
        // this call ends with the request, and the flow resumes in onRequestPermissionsResult.
        if (SDK_INT >= Build.VERSION_CODES.M && !isPermissionGranted() ) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE), 123456)
            return
        }

        val takePhoto = getString(R.string.takePhoto)
        val fromLibrary = getString(R.string.fromLibrary)
        val cancel = getString(R.string.cancel)
        val options = arrayOf(takePhoto, fromLibrary, cancel)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.addPhoto)
        // Items are matched by their text, so takePhoto, fromLibrary and cancel must be distinct
        // strings, or the first matching branch wins.
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == takePhoto -> {
                    // Seconds since the epoch prefix the temp file name; createTempFile adds
                    // random characters, so two shots in the same second still get different
                    // files.
                    val timeStamp = (System.currentTimeMillis() / 1000).toString()
                    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

                    try {
                        val image = File.createTempFile(timeStamp, ".jpg", storageDir)

                        if (image != null) {
                            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            if (takePictureIntent.resolveActivity(packageManager) != null) {
                                // The authority must match a FileProvider declared for the app, or
                                // getUriForFile throws IllegalArgumentException.
                                imageUri = FileProvider.getUriForFile(this,
                                    "com.dalbetro.ultraviaggi.provider",
                                    image)

                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                                startActivityForResult(takePictureIntent, 9999)
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                options[item] == fromLibrary -> {
                    //Open Gallery
                    val selectPictureIntent = Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(selectPictureIntent, 9998)
                }
                options[item] == cancel -> dialog.dismiss()
            }
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks stop here, so onPhotoSelected only ever receives successful
        // results.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            9999 -> {
                imageUri?.let {
                    onPhotoSelected(it)
                }
            }
            9998 -> {
                data?.data?.let {
                    onPhotoSelected(it)
                }
            }
        }
    }

    abstract fun onPhotoSelected(uri: Uri)

}
