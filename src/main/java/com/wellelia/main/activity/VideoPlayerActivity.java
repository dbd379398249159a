package com.wellelia.main.activity;

import android.net.Uri;
import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import access.AccessGate;
import access.Lockable;
import network.NetworkChecker;

/** Plays the video course whose "url" (a YouTube address) a row of the video courses tab hands over. */
public class VideoPlayerActivity extends VideoPlayerInjectActivity {
    AccessGate pinChecker;
    NetworkChecker sessionChecker;
    Lockable lockHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubePlayerView playerView = new YouTubePlayerView(this);
        getLifecycle().addObserver(playerView);
        setContentView(playerView);
        // The id is the url's "v" parameter (watch?v=ID), or else its last segment (youtu.be/ID).
        Uri url = Uri.parse(String.valueOf(getIntent().getStringExtra("url")));
        String videoId = url.getQueryParameter("v") != null ? url.getQueryParameter("v") : url.getLastPathSegment();
        if (videoId != null) {
            playerView.getYouTubePlayerWhenReady(player -> YouTubePlayerUtils.loadOrCueVideo(player, getLifecycle(), videoId, 0f));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sessionChecker.isConnected() && !pinChecker.isBlocked()) {
            lockHandler.apply();
        }
    }
}
