/*
 * Plays one YouTube video whose address comes in the YT_URL intent extra. onCreate starts the
 * player with the key from resources, then takes a video id from that URL. It finishes the
 * activity when the extra is missing or no id can be found. When the player reports it is ready,
 * onInitializationSuccess cues and plays the id, unless the player restored its own state. The Up
 * button also closes the screen.
 */
package com.dalbetro.fourguest2.activities.travel

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.databinding.ActivityYoutubeBinding

class YoutubeActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    private lateinit var binding: ActivityYoutubeBinding
    /**
     * Video id taken from YT_URL; it stays null when no id was found, and in that case finish has
     * already been called.
     */
    private var video: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        actionBar?.setDisplayHomeAsUpEnabled(true)

        // initialize YouTubeView
        val youtubeView = binding.youtubeView
        youtubeView.initialize(getString(R.string.api_key), this)

        val bundle = intent.extras ?: return
        if(bundle.containsKey("YT_URL")) {
            try {
                val uri = Uri.parse(intent.getStringExtra("YT_URL"))
                val lastSegment = uri.lastPathSegment
                // A link of the form ...?v=ID uses the v parameter. Otherwise a last path segment
                // of exactly 11 characters is taken as the id, and a 10- or 12-character segment
                // finishes the activity.
                when {
                    uri.getQueryParameter("v") != null -> {
                        video = uri.getQueryParameter("v")
                    }
                    lastSegment!!.length == 11 -> {
                        video = lastSegment
                    }
                    else -> {
                        finish()
                    }
                }
            } catch (e: Exception){
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        if(!wasRestored && !video.isNullOrBlank()) {
            player.cueVideo(video)
            player.play()
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        errorReason: YouTubeInitializationResult
    ) {
        Log.i("boh", errorReason.name)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
