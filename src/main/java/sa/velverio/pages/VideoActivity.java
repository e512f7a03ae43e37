/*
 * Reads a video URL from the launching intent and plays it in a VideoView with playback controls.
 * An absent or empty URL shows a toast and closes the screen instead. The static play helper holds
 * the controller setup, so other screens can start playback in their own view the same way.
 */
package sa.velverio.pages;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;

/**
 * Plays the video whose URL comes in Videos_url.
 */
public class VideoActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String url = getIntent().getStringExtra("Videos_url");
        // VideosSection sends a null URL when an item has no data, and that lands here. Returning
        // right after finish keeps play from running on a closing screen.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, R.string.no_data, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        play(this, (VideoView) findViewById(R.id.video_view), url);
    }

    /** Starts the URL in the view with playback controls; also used by StreamPlayerActivity. */
    static void play(android.content.Context context, VideoView videoView, String url) {
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
