/*
 * Plays a video Attachment passed in the intent, both on creation and when an already running
 * instance gets a new intent. A file already on disk plays from its local path. Otherwise the
 * storage download URL is fetched asynchronously and the URI is set when it arrives. A
 * MediaController anchored to the video view gives playback controls, and onStart calls start each
 * time the screen becomes visible.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.dalbetro.fourguest2.databinding.ActivityVideoBinding
import com.dalbetro.fourguest2.models.Attachment

class VideoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the title so the action bar shows only the up arrow.
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The new intent is handled directly, because getIntent still returns the one that first
        // started the activity.
        intent?.let { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        // An intent without the video extra changes nothing, not even the media controller.
        if(!intent.hasExtra(EXTRA_ATTACHMENTS_VIDEO))
            return

        val video = intent.getParcelableExtra<Attachment>(EXTRA_ATTACHMENTS_VIDEO)
        video?.let {
            // Play the local copy when present, otherwise stream from storage
            if(it.isDownloaded(this))
                binding.videoView.setVideoPath(it.getLocalFile(this).path)
            else {
                // The URI is set only once the download URL arrives, which can be after onStart
                // has already run.
                it.docRef().downloadUrl.addOnSuccessListener { uri ->
                    binding.videoView.setVideoURI(uri)
                }
            }
        }

        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(mediaController)
    }

    override fun onStart() {
        super.onStart()
        // Begins playback, or resumes it, each time the activity becomes visible.
        binding.videoView.start()
    }
}
