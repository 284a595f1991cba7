/*
 * Shows the attachments passed in through the launching intent as a grid and opens each one by its
 * type when tapped. onCreate reads the parcelable list, gives each item a palette color by its
 * index and wires the adapter, which calls back into attachmentSelected through the listener.
 * Documents open as PDFs in another app, after a download if there is no local copy yet. Other
 * files go to the video screen while their download starts. YouTube items open their own screen.
 * Download tasks are kept in a shared map keyed by document path.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.travel.AttachmentsGeneralAdapter
import com.dalbetro.fourguest2.databinding.ActivityAttachmentsBinding
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.models.Attachment
import com.dalbetro.fourguest2.models.AttachmentType
import com.dalbetro.fourguest2.utilities.StorageUtils
import java.io.File

class AttachmentsActivity : AppCompatActivity(), AttachmentListener {

    private lateinit var binding: ActivityAttachmentsBinding
    private var attachments: List<Attachment> = ArrayList()
    private lateinit var adapter: AttachmentsGeneralAdapter
    private val colors: MutableList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAttachmentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.attachments)

        // Without the extra the grid stays empty and the adapter is never assigned or given this
        // activity as listener.
        if (!intent.hasExtra(EXTRA_ATTACHMENTS_GENERAL)) return
        attachments = intent.getParcelableArrayListExtra(EXTRA_ATTACHMENTS_GENERAL) ?: ArrayList()
        // Colors repeat through the palette: with five palette entries, the item at index 7 gets
        // palette[2].
        colors.addAll(attachments.mapIndexed { index, _ ->
            Constants.palette[index % Constants.palette.size]
        })
        adapter = AttachmentsGeneralAdapter(attachments, colors)
        adapter.listener = this
        val gridLayoutManager = GridLayoutManager(this, 4)

        gridLayoutManager.spanSizeLookup = onSpanSizeLookup

        binding.attachmentsRecycler.layoutManager = gridLayoutManager
        binding.attachmentsRecycler.adapter = adapter
    }

    private val onSpanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            // Out of 4 grid spans, each item takes 2 (two columns) on screens narrower than 600dp
            // and 1 (four columns) otherwise; 1080px at density 3 is 360dp, so two columns.
            override fun getSpanSize(position: Int): Int {
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                val dpWidth = dm.widthPixels / dm.density
                return if (dpWidth < 600) 2 else 1
            }
        }

    override fun attachmentSelected(attachment: Attachment) {
        if (attachment.type == AttachmentType.DOCUMENT) {
            if (attachment.isDownloaded(this)) {
                showPDF(attachment.getLocalFile(this))
            } else {
                val localFile = attachment.getLocalFile(this)
                // The PDF opens only after the download succeeds. On failure the error is logged,
                // nothing opens and a message says so.
                val task =
                    attachment.docRef().getFile(localFile)
                        .addOnSuccessListener { Log.i("download", "successo"); showPDF(localFile) }
                        .addOnFailureListener { e ->
                            Log.i("download", e.localizedMessage ?: "")
                            Toast.makeText(this, getString(R.string.error_image_download, attachment.title ?: ""), Toast.LENGTH_LONG).show()
                        }
                // The running task is recorded under the document path, replacing any earlier task
                // stored for the same path.
                StorageUtils.tasks[attachment.docPath] = task
            }
        } else if (attachment.type == AttachmentType.OTHER) {
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra(EXTRA_ATTACHMENTS_VIDEO, attachment)
            // The video screen starts at once and does not wait for this download to finish.
            if (!attachment.isDownloaded(this)) {
                val localFile = attachment.getLocalFile(this)
                val task = attachment.docRef().getFile(localFile)
                    .addOnSuccessListener { Log.i("download", "successo") }
                    .addOnFailureListener { e -> Log.i("download", e.localizedMessage ?: "") }
                StorageUtils.tasks[attachment.docPath] = task
            }
            startActivity(intent)
        } else if (attachment.type == AttachmentType.YOUTUBE) {
            val intent = Intent(this, YoutubeActivity::class.java)
            // For YouTube items the document path itself is passed as the video address.
            intent.putExtra("YT_URL", attachment.docPath)
            startActivity(intent)
        }
        // The tapped item is found by equality and its cell rebound, so the adapter can redraw it
        // after the selection.
        val position = attachments.indexOf(attachment)
        adapter.notifyItemChanged(position)
    }

    private fun showPDF(localFile: File) {
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws instead of returning a URI.
        val pdfUri = FileProvider.getUriForFile(
            this,
            "com.dalbetro.ultraviaggi.provider", localFile
        )

        // Create the intent to start another application
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(pdfUri, "application/pdf")
        // The viewer app gets temporary read access to this content URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }
}
