/*
 * Plays one video full screen: getStartIntent stores the address under KEY_VIDEO_URI, and onCreate
 * reads it back, builds a single ExoPlayer, attaches it to the PlayerView and starts playback. The
 * player is the only state kept across lifecycle calls. onPause pauses it, and onDestroy releases
 * it and clears the field. The null checks make any call after release do nothing.
 */
package com.normevo.larchmont.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.normevo.larchmont.R;

/**
 * Plays a feed post's video full screen from its address (getStartIntent); the spinner shows while
 * the player buffers, the exit button closes the screen.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    /**
     * getStartIntent and onCreate must use this same key, or onCreate reads null and nothing
     * plays.
     */
    private static final String KEY_VIDEO_URI = "video_uri";

    PlayerView videoFullScreenPlayer;
    ProgressBar spinnerVideoDetails;
    ImageView imageViewExit;
    private ExoPlayer player;

    public static Intent getStartIntent(Context context, String videoUri) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URI, videoUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);
        String videoUri = getIntent().getStringExtra(KEY_VIDEO_URI);
        player = new ExoPlayer.Builder(this).build();
        videoFullScreenPlayer.setPlayer(player);
        // The spinner shows only in STATE_BUFFERING; idle, ready and ended all hide it.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                spinnerVideoDetails.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // With no address the player is never prepared, so it stays idle and the listener never
        // fires.
        if (videoUri != null) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUri)));
            player.prepare();
            // Playback starts by itself as soon as enough is buffered, with no tap needed.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing keeps the player and its position, and no onResume here restarts it.
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Release frees the player's resources; nulling the field makes the onPause check skip
            // it afterwards.
            player.release();
            player = null;
        }
    }

    void onViewClicked() {
        finish();
    }
}
