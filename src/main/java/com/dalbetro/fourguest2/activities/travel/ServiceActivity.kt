/*
 * Shows one KService passed in the intent, with an image pager at the top and a detail list built
 * by ServiceAdapter below it. The enter transition is held until onLoadFinish runs. The list is
 * built at once when there is no TRANSITION_ANIM extra, and otherwise only after the
 * shared-element transition ends. Tapping an attachment branches on its type. Documents are
 * downloaded to a local file if needed and opened in a PDF viewer, OTHER opens VideoActivity while
 * a background download starts, and YOUTUBE opens YoutubeActivity. Each download task is stored in
 * StorageUtils.tasks under the attachment's docPath.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.transition.Transition
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.ImagesAdapter
import com.dalbetro.fourguest2.adapter.travel.ServiceAdapter
import com.dalbetro.fourguest2.databinding.ActivityServiceBinding
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.interfaces.ImageListener
import com.dalbetro.fourguest2.interfaces.TransitionListener
import com.dalbetro.fourguest2.models.Attachment
import com.dalbetro.fourguest2.models.AttachmentType
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.utilities.StorageUtils
import java.io.File

class ServiceActivity : AppCompatActivity(), AttachmentListener, ImageListener, TransitionListener {

    /**
     * Kept in a field so that the same instance added to the enter transition can later be removed
     * from it.
     */
    private val transitionListener = TransitionListenerService()
    private lateinit var binding: ActivityServiceBinding
    private lateinit var adapter: ServiceAdapter
    /**
     * Set once in onCreate from the intent extra, and initRecycler and imageSelected assert it is
     * non-null, so without the extra nothing below the let block is set up.
     */
    var service: KService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Holds the window's enter transition until onLoadFinish calls
        // supportStartPostponedEnterTransition.
        supportPostponeEnterTransition()
        setSupportActionBar(binding.serviceToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the up arrow white with SRC_IN, replacing its own colour.
        binding.serviceToolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        service = intent.getParcelableExtra<KService>(SERVICE_EXTRA)
        service?.let { service ->
            val imgRef = service.firstImageRef()
            // With no image the app bar is collapsed and the list's nested scrolling is disabled,
            // so scrolling the list does not drag the empty header open.
            if (imgRef == null) {
                ViewCompat.setNestedScrollingEnabled(binding.serviceRecycler, false)
                binding.serviceAppbarLayout.setExpanded(false)
            }

            val imgAdapter = ImagesAdapter(
                service.imagesRef(),
                false,
                service.id,
                this
            )

            imgAdapter.listener = this
            binding.serviceViewpager.adapter = imgAdapter

            binding.serviceTabLayout.setupWithViewPager(binding.serviceViewpager)
            // Tabs act as page dots and are hidden only when there is exactly one image.
            binding.serviceTabLayout.visibility =
                if (service.imagesRef().size == 1) View.GONE
                else View.VISIBLE

            // With a shared element transition the list is set up once the transition ends
            if (!intent.hasExtra(TRANSITION_ANIM)) {
                initRecycler()
            }

            window.sharedElementEnterTransition.addListener(transitionListener)
            title = this.service?.title
        }
    }

    private fun initRecycler() {
        // Runs once per activity creation, either from onCreate or from onTransitionEnd, and needs
        // service to be set.
        adapter = ServiceAdapter(service!!, this, this)
        binding.serviceRecycler.layoutManager = LinearLayoutManager(this)
        binding.serviceRecycler.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun attachmentSelected(attachment: Attachment) {
        if (attachment.type == AttachmentType.DOCUMENT) {
            // A document already on disk opens straight away, and otherwise the viewer opens only
            // from the download's success callback.
            if (attachment.isDownloaded(this))
                showPDF(attachment.getLocalFile(this))
            else {
                val file = attachment.getLocalFile(this)
                // The running task is stored under docPath, so a download in progress can be
                // looked up by path from StorageUtils.tasks.
                StorageUtils.tasks[attachment.docPath] = attachment.docRef().getFile(file)
                    .addOnSuccessListener {
                        Log.i("download", "successo")
                        showPDF(file)
                    }
                    .addOnFailureListener {
                        Log.i("download", it.localizedMessage ?: "")
                        // On failure a long toast names the attachment, using an empty string when
                        // the title is null.
                        Toast.makeText(this, getString(R.string.error_image_download, attachment.title ?: ""), Toast.LENGTH_LONG).show()
                    }
            }
        } else if (attachment.type == AttachmentType.OTHER) {
            // The video screen starts at once whatever the download state, because VideoActivity
            // streams from storage when the local copy is not there yet. The download only stores
            // the file for a later visit.
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra(EXTRA_ATTACHMENTS_VIDEO, attachment)

            if (!attachment.isDownloaded(this)) {
                val file = attachment.getLocalFile(this)
                StorageUtils.tasks[attachment.docPath] = attachment.docRef().getFile(file)
                    .addOnSuccessListener {
                        Log.i("download", "successo")
                    }
                    .addOnFailureListener {
                        Log.i("download", it.localizedMessage ?: "")
                    }
            }

            startActivity(intent)

        } else if (attachment.type == AttachmentType.YOUTUBE) {
            val intent = Intent(this, YoutubeActivity::class.java)
            // For this type docPath holds the YouTube URL.
            intent.putExtra("YT_URL", attachment.docPath)
            startActivity(intent)
        }

        // Redraws the attachments row, the first row, so the tapped card's downloaded state shows.
        adapter.notifyItemChanged(0)
    }

    private fun showPDF(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The file is shared as a content URI rather than a file path. Together with the
        // read-grant flag below, this lets an external PDF app open a file in app storage, and the
        // authority must match a FileProvider declared for the app.
        val uri =
            FileProvider.getUriForFile(this, "com.dalbetro.ultraviaggi.provider", file)

        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    override fun imageSelected(pos: Int) {
        val intent = Intent(this, ImagesActivity::class.java)
        // Hands the image paths and the tapped page index to ImagesActivity.
        intent.putStringArrayListExtra("extra_images_refs", ArrayList(service!!.imagesPath!!))
        intent.putExtra("extra_initial_position", pos)

        startActivity(intent)
    }

    /**
     * Releases the enter transition postponed in onCreate.
     */
    override fun onLoadFinish() {
        supportStartPostponedEnterTransition()
    }

    /**
     * Because the list is built only after the animation, it does not take part in the
     * shared-element transition.
     */
    inner class TransitionListenerService : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition?) {
            initRecycler()
            window.sharedElementEnterTransition.removeListener(transitionListener)
            // Removing the extra means that if onCreate reads this intent again, it builds the
            // list directly instead of waiting for a transition.
            intent.removeExtra(TRANSITION_ANIM)
        }

        /**
         * The other transition callbacks need no action here.
         */
        override fun onTransitionResume(transition: Transition?) {}

        override fun onTransitionPause(transition: Transition?) {}

        override fun onTransitionCancel(transition: Transition?) {}

        override fun onTransitionStart(transition: Transition?) {}

    }
}
