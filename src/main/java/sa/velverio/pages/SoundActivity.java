/*
 * Plays one sound entry at a time through a MediaPlayer stored in LegacyApp.mediaPlayer, so the
 * player is shared across the app. play releases any current player before making a new one. Next
 * and previous move LegacyApp.soundIndex within LegacyApp.soundList and call play. The play button
 * pauses or resumes, and onDestroy releases the player.
 */
package sa.velverio.pages;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;

/**
 * Plays the sound page in GENARIC_OBJECT with LegacyApp.mediaPlayer. Next / previous walk
 * LegacyApp.soundList from LegacyApp.soundIndex; leaving the screen stops the sound.
 */
public class SoundActivity extends BaseLegacyActivity {

    private TextView tvTitle;
    private Button btnPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        setSupportActionBar(findViewById(R.id.toolbar));
        tvTitle = findViewById(R.id.tv_title);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(v -> togglePause());
        findViewById(R.id.btn_next).setOnClickListener(v -> move(1));
        findViewById(R.id.btn_previous).setOnClickListener(v -> move(-1));
        play((MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT"));
    }

    private void play(MenuResponse sound) {
        // Releases the previous sound's player, which may have been started from an earlier
        // screen, before replacing it.
        stop();
        setTitle(sound.getTitle());
        tvTitle.setText(sound.getTitle());
        // The button shows pause from the start because playback begins by itself once the player
        // is prepared.
        btnPlay.setText(R.string.screens_pause);
        MediaPlayer player = new MediaPlayer();
        LegacyApp.mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(sound.getData().getUrl());
            player.setOnPreparedListener(MediaPlayer::start);
            // Preparation runs in the background, and the listener starts playback when it
            // completes, so the UI thread is not blocked while the stream buffers.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.no_data, Toast.LENGTH_LONG).show();
        }
    }

    /** step 1 = next, -1 = previous; nothing happens past either end of the list. */
    private void move(int step) {
        // For example, soundIndex 2 in a list of 3 with step 1 gives 3, which is out of range, so
        // nothing changes.
        int index = LegacyApp.soundIndex + step;
        if (LegacyApp.soundList == null || index < 0 || index >= LegacyApp.soundList.size())
            return;
        LegacyApp.soundIndex = index;
        play(LegacyApp.soundList.get(index));
    }

    private void togglePause() {
        MediaPlayer player = LegacyApp.mediaPlayer;
        if (player == null)
            return;
        if (player.isPlaying()) {
            player.pause();
            btnPlay.setText(R.string.screens_play);
        } else {
            player.start();
            btnPlay.setText(R.string.screens_pause);
        }
    }

    /**
     * Static because it touches only the shared LegacyApp field. Nulling it lets togglePause and
     * later calls see that no player exists.
     */
    private static void stop() {
        if (LegacyApp.mediaPlayer != null) {
            LegacyApp.mediaPlayer.release();
            LegacyApp.mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
}
