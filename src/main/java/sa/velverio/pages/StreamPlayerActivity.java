/*
 * Plays a live stream in a VideoView through VideoActivity.play. The entry's own URL is used
 * directly when present. Otherwise GetLiveStream is asked for the stream of the company given by
 * Keys.HAMLA_ID.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

/**
 * Plays the company's live stream: the Url of the menu entry in GENARIC_OBJECT when it has one,
 * else the company's stream while it is live (GetLiveStream).
 */
public class StreamPlayerActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_player);
        MenuResponse response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        // A missing entry, missing data or empty URL all give null, which falls through to the
        // server lookup.
        String url = response != null && response.getData() != null && response.getData().getUrl() != null
                && !response.getData().getUrl().isEmpty() ? response.getData().getUrl() : null;
        if (url != null) {
            VideoActivity.play(this, (VideoView) findViewById(R.id.video_view), url);
            return;
        }
        PagesService.create(PagesService.class).getLiveStream(Keys.HAMLA_ID, new Callback<PagesService.Stream>() {
            @Override
            public void success(PagesService.Stream stream, Response r) {
                // Code 1 means the stream's URL is used. Any other code shows the server's message
                // and closes the screen.
                if (stream.code == 1) {
                    VideoActivity.play(StreamPlayerActivity.this, findViewById(R.id.video_view), stream.url);
                } else {
                    Toast.makeText(StreamPlayerActivity.this, stream.message, Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request closes the screen without a message.
                finish();
            }
        });
    }
}
