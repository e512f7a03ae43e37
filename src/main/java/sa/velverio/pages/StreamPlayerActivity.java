package sa.velverio.pages;

import android.os.Bundle;
import android.widget.VideoView;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.hmlaty.BuildConfig;

/**
 * Plays the company's live stream: the Url of the menu entry in GENARIC_OBJECT when it has one,
 * else the company's stream on the streaming host.
 */
public class StreamPlayerActivity extends BaseLegacyActivity {

    /** The HLS address StreamActivity's broadcast is played from. */
    static String streamUrl() {
        return BuildConfig.BASE_URl + "live/" + Keys.HAMLA_ID + "/index.m3u8";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_player);
        MenuResponse response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        String url = response != null && response.getData() != null && response.getData().getUrl() != null
                && !response.getData().getUrl().isEmpty() ? response.getData().getUrl() : streamUrl();
        VideoActivity.play(this, (VideoView) findViewById(R.id.video_view), url);
    }
}
