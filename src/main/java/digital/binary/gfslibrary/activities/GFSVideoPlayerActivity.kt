/*
 * Opens a screen that plays one video, remote or local, given by an address and a title. newIntent
 * packs both into extras, and onCreate reads them back. onCreate then sets the title, hides the
 * search button and starts playback through a VideoView with standard media controls.
 */
package digital.binary.gfslibrary.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import digital.binary.gfslibrary.R

/**
 * Plays a video from its address or its local file with the framework's VideoView.
 */
class GFSVideoPlayerActivity : DrawerBaseActivity() {

    companion object {
        private const val EXTRA_URL = "extra-url"
        private const val EXTRA_TITLE = "extra-title"

        /**
         * Build the intent here so that its extra keys stay the ones onCreate reads.
         */
        fun newIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, GFSVideoPlayerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        setupToolbar()
        findViewById<View>(R.id.search_btn).visibility = View.GONE
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(EXTRA_TITLE)

        val videoView = findViewById<VideoView>(R.id.player_view)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(intent.getStringExtra(EXTRA_URL)))
        // VideoView holds this start request until the source is prepared, so playback can begin
        // after onCreate returns.
        videoView.start()
    }
}
