package com.wellelia.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import java.util.HashMap;

import access.AccessGate;
import access.Lockable;
import app.contract.VideoInfoNavigator;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.VideoAnalyticsItem;
import app.videoinfo.VideoInfoFetcher;
import app.videoinfo.VideoInfoFragment;
import app.videoinfo.VideoInfoPresenter;
import network.NetworkChecker;

/**
 * Shows one video analysis (VideoInfoFragment): the item a row of the video analyses tab hands
 * over in full, or the one a notification names by its id and video id, which is then fetched.
 * The fragment tells it when its player enters and leaves fullscreen; back leaves fullscreen first.
 */
public class ViewVideoAnalyticsRouterActivity extends ViewVideoAnalyticsInjectActivity implements VideoInfoNavigator {
    AccessGate pinChecker;
    NetworkChecker sessionChecker;
    Lockable lockHandler;

    private VideoInfoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_video_analytics);
        // After a recreation the fragment manager has restored the fragment, without its presenter.
        fragment = (VideoInfoFragment) getSupportFragmentManager().findFragmentByTag("VideoInfoFragment");
        if (fragment == null) {
            fragment = new VideoInfoFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(IdResources.video_container, fragment, "VideoInfoFragment").commit();
        }
        VideoInfoPresenter presenter = new VideoInfoPresenter();
        VideoInfoFetcher fetcher = new VideoInfoFetcher();
        presenter.setHost(fragment);
        presenter.setScope(fetcher);
        presenter.setModel(this);
        fetcher.setModel(presenter);
        presenter.setItem(itemFromExtras(getIntent()));
        fragment.setPresenter(presenter);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!fragment.isTransparentWindow()) {
                    finish();
                }
            }
        });
    }

    /** The extras AnalVideoListView sends; a notification sends only "id" and "videoId". */
    @SuppressWarnings("unchecked")
    private static VideoAnalyticsItem itemFromExtras(Intent intent) {
        return new VideoAnalyticsItem(intent.getStringExtra("id"), intent.getStringExtra("title"),
                intent.getStringExtra("videoId"), intent.getStringExtra("dateTo"), intent.getStringExtra("dateFrom"),
                intent.getStringExtra("pairs"), intent.getStringExtra("thumbUrl"), intent.getStringExtra("imgUrl"),
                intent.getStringExtra("lang"), intent.getStringExtra("createdAt"),
                (HashMap<String, String>) intent.getSerializableExtra("timeFrames"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sessionChecker.isConnected() && !pinChecker.isBlocked()) {
            lockHandler.apply();
        }
    }

    /** The player went fullscreen: the action bar gives it the whole window. */
    @Override
    public void stopPlayer() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void exitFullscreenMode() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }
}
