/*
 * Shows one video: an embedded YouTube player above a scroll area with the title, date range and a
 * tappable timeline, plus loading and error panes switched by a TabSelector. onCreateView inflates
 * the layout, starts the player and asks the presenter to loadItem, and the presenter answers
 * through showItem or showErrorMessage. The player's onReady and showItem each load the video if
 * the other side is already there. Fullscreen moves the player's fullscreen view into
 * playerContainer and back. Many callbacks first check isActivityAlive, so events arriving after
 * the screen is gone do nothing.
 */
package app.videoinfo;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import app.events.AnalyticsSink;
import app.contract.VideoInfoActions;
import app.contract.VideoInfoView;
import app.model.VideoAnalyticsItem;
import app.res.Colors;
import app.res.Ids;
import app.res.Layouts;
import app.res.Strings;
import app.util.AppUtils;
import app.util.Logger;
import app.util.TabSelector;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.wellelia.main.code.views.StrongProgressBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public class VideoInfoFragment extends HiltBaseFragment implements VideoInfoView, FullscreenListener {
    /**
     * Filled by AnalyticsInjector during injection on attach. onResume reads it.
     */
    AnalyticsSink analytics;
    /**
     * Kept from onCreateView so populateOptions can inflate timeline rows later, when showItem
     * arrives.
     */
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Stays null until the player's onReady runs. selectOption, showItem and the fullscreen
     * handlers check it before use.
     */
    private YouTubePlayer playerInstance;
    private LinearLayout contentLayout;
    private StrongProgressBar progressBar;
    private YouTubePlayerView youTubePlayerView;
    private FrameLayout playerContainer;
    private NestedScrollView scrollView;
    private TabSelector sectionsController;
    private TextView errorText;
    private TextView titleText;
    private TextView dateText;
    private FrameLayout relatedContainer;
    private final double aspectRatio = 0.562037037;
    private final double screenWidth;
    private final double playerHeight;

    /**
     * Player height is the screen width times 0.562037037, so a screenWidth of 1080 gives about
     * 607.0. initViews uses it as top padding so the content starts below the player.
     */
    public VideoInfoFragment() {
        this.screenWidth = AppUtils.dpToPx(AppUtils.getScreenSize().getWidth());
        this.playerHeight = this.screenWidth * 0.562037037;
    }

    /**
     * These static accessors let the anonymous player listener in initViews read and set the
     * private player fields through a fragment reference.
     */
    static YouTubePlayer getPlayerInstance(VideoInfoFragment instance) {
        return instance.playerInstance;
    }

    static StrongProgressBar getProgressBar(VideoInfoFragment instance) {
        return instance.progressBar;
    }

    static YouTubePlayerView getYouTubePlayerView(VideoInfoFragment instance) {
        return instance.youTubePlayerView;
    }

    static void setPlayerInstance(VideoInfoFragment instance, YouTubePlayer playerInstance) {
        instance.playerInstance = playerInstance;
    }

    private void populateOptions(HashMap options) {
        // A null or empty map adds nothing, so the timeline container is left as it was.
        if (options != null && options.size() != 0) {
            // SparseArray keeps its keys in ascending order, so rows come out sorted by key
            // whatever order the map iterates in. A key that is not an integer string makes
            // parseInt throw NumberFormatException.
            SparseArray sorted = new SparseArray();
            for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
                sorted.put(Integer.parseInt((String)entry.getKey()), (String)entry.getValue());
            }

            LinearLayout optionsContainer = new LinearLayout(this.requireContext());
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and orientation 1 stacks
            // the rows vertically.
            optionsContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            optionsContainer.setOrientation(1);

            for(int i = 0; i < sorted.size(); ++i) {
                int key = sorted.keyAt(i);
                String value = (String)sorted.get(key);
                LinearLayout item = (LinearLayout)this.inflater.inflate(Layouts.timeline_item, (ViewGroup)null);
                item.setId(View.generateViewId());
                // The first row hides its top connector and the last row hides its bottom one, so
                // with a single row both are hidden. INVISIBLE (4) keeps the space, so the rows
                // stay aligned.
                if (i == 0) {
                    item.findViewById(Ids.line_top).setVisibility(4);
                }

                if (i == sorted.size() - 1) {
                    item.findViewById(Ids.line_bottom).setVisibility(4);
                }

                ((TextView)item.findViewById(Ids.time_text)).setText(AppUtils.formatDuration(key));
                ((TextView)item.findViewById(Ids.description_text)).setText(AppUtils.htmlToString(value));
                // Tapping a row seeks the player to that row's key. For example, the entry "90"
                // seeks to 90.
                item.setOnClickListener(v -> VideoInfoFragment.this.onOptionClicked(key, v));
                optionsContainer.addView(item);
            }

            this.relatedContainer.addView(optionsContainer);
        }

    }

    private void initViews() {
        this.contentLayout = (LinearLayout)this.rootView.findViewById(Ids.content_layout);
        this.contentLayout.setPadding(0, (int)this.playerHeight, 0, 0);
        this.progressBar = (StrongProgressBar)this.rootView.findViewById(Ids.progress_bar);
        // 0 is VISIBLE. The spinner stays up until onReady swaps it for the player.
        if (this.progressBar.getVisibility() != 0) {
            this.progressBar.setVisibility(0);
        }

        this.playerContainer = (FrameLayout)this.rootView.findViewById(Ids.fullscreen_container);
        this.youTubePlayerView = (YouTubePlayerView)this.rootView.findViewById(Ids.youtube_player_view);
        // Automatic initialization is off so that initialize below can pass this listener and the
        // options. The true argument asks the view to handle network events.
        this.youTubePlayerView.setEnableAutomaticInitialization(false);
        this.youTubePlayerView.addFullscreenListener(this);
        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The player is stored before the alive check, so selectOption and showItem can
                // use it later. Both this callback and showItem pass the youtube id to loadOrCueVideo
                // once their side is ready, so the video is set in either order.
                VideoInfoFragment.setPlayerInstance(VideoInfoFragment.this, youTubePlayer);
                if (VideoInfoFragment.this.isActivityAlive()) {
                    if (VideoInfoFragment.this.getPresenter() != null && ((VideoInfoActions)VideoInfoFragment.this.getPresenter()).getItem() != null) {
                        YouTubePlayerUtils.loadOrCueVideo(VideoInfoFragment.getPlayerInstance(VideoInfoFragment.this), VideoInfoFragment.this.getLifecycle(), ((VideoInfoActions)VideoInfoFragment.this.getPresenter()).getItem().getVideoId(), 0.0F);
                    }

                    // VISIBLE (0) shows the player, and GONE (8) removes the spinner from the
                    // layout.
                    VideoInfoFragment.getYouTubePlayerView(VideoInfoFragment.this).setVisibility(0);
                    VideoInfoFragment.getProgressBar(VideoInfoFragment.this).setVisibility(8);
                }
            }
        };
        IFramePlayerOptions.Builder playerBuilder = (new IFramePlayerOptions.Builder()).controls(1).fullscreen(1).rel(0).ivLoadPolicy(3).ccLoadPolicy(1);
        this.youTubePlayerView.initialize(listener, true, playerBuilder.build());
        this.scrollView = (NestedScrollView)this.rootView.findViewById(Ids.content_scroll);
        LinearLayout player = (LinearLayout)this.rootView.findViewById(Ids.loading_layout);
        LinearLayout error = (LinearLayout)this.rootView.findViewById(Ids.error_layout);
        this.errorText = (TextView)this.rootView.findViewById(Ids.error_text);
        Button tryAgain = (Button)this.rootView.findViewById(Ids.retry_button);
        tryAgain.setOnClickListener(v -> this.onRetryClicked(v));
        // Tab indices are the values passed to select elsewhere: 0 is the content scroll, 1 is the
        // loading pane and 2 is the error pane.
        this.sectionsController = new TabSelector();
        this.sectionsController.addTab(0, this.scrollView);
        this.sectionsController.addTab(1, player);
        this.sectionsController.addTab(2, error);
        this.titleText = (TextView)this.rootView.findViewById(Ids.title_text);
        this.dateText = (TextView)this.rootView.findViewById(Ids.date_text);
        this.relatedContainer = (FrameLayout)this.rootView.findViewById(Ids.timeline_container);
    }

    private void onOptionClicked(int key, View v) {
        this.selectOption(key);
    }

    /**
     * Switches to the loading pane before the new request, so the error pane doesn't stay up while
     * the fetch runs.
     */
    private void onRetryClicked(View v) {
        this.sectionsController.select(1);
        ((VideoInfoActions)this.getPresenter()).fetchItem();
    }

    private void selectOption(int optionKey) {
        // Taps made before onReady, or after the activity is gone, are dropped rather than queued.
        if (this.isActivityAlive() && this.playerInstance != null) {
            this.playerInstance.seekTo(optionKey);
        }

    }

    @Override
    public void showItem(VideoAnalyticsItem item) {
        // Title and dates are set first, with each date converted from yyyy-MM-dd HH:mm:ss to d
        // MMM yyyy and the two joined by a dash. If either step throws, the error pane is shown
        // and neither the video nor the timeline is loaded.
        if (this.isActivityAlive()) {
            try {
                this.titleText.setText(AppUtils.htmlToString(item.getTitle()));
                this.dateText.setText(new StringBuilder().append(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMM yyyy", item.getDateFrom())).append("   \u2014   ").append(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMM yyyy", item.getDateTo())));
            } catch (Exception e) {
                this.errorText.setText(Strings.error_loading);
                this.sectionsController.select(2);
                return;
            }

            // If onReady hasn't fired yet, onReady loads the video later from the presenter's
            // item.
            if (this.playerInstance != null) {
                YouTubePlayerUtils.loadOrCueVideo(this.playerInstance, this.getLifecycle(), item.getVideoId(), 0.0F);
            }

            this.populateOptions(item.getTimeframes());
            this.sectionsController.select(0);
        }
    }

    @Override
    public boolean isTransparentWindow() {
        // Once the activity is gone, returns true and does nothing. While fullscreen content sits
        // in playerContainer and the player exists, leaves fullscreen through toggleFullscreen and
        // returns true. In every other case returns false.
        if (!this.isActivityAlive()) {
            return true;
        } else if (this.playerContainer != null && this.playerContainer.getChildCount() > 0) {
            if (this.playerInstance != null) {
                this.playerInstance.toggleFullscreen();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onEnterFullscreen(View fullscreenView, Function0 exitFullscreen) {
        // Hides the inline player with GONE, shows the container, asks the presenter to stop
        // playback, then hosts the fullscreen view and changes the window color.
        if (this.isActivityAlive()) {
            this.youTubePlayerView.setVisibility(8);
            this.playerContainer.setVisibility(0);
            if (this.getPresenter() != null) {
                ((VideoInfoActions)this.getPresenter()).stopPlayback();
            }

            this.playerContainer.addView(fullscreenView);
            this.applyWindowColor(-16777216);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // toggleFullscreen() is called only when orientation and fullscreen state disagree: landscape with no
        // fullscreen content, or portrait with it.
        if (this.isActivityAlive() && this.playerContainer != null && this.playerInstance != null && (isLandscape && this.playerContainer.getChildCount() == 0 || !isLandscape && this.playerContainer.getChildCount() > 0)) {
            this.playerInstance.toggleFullscreen();
        }

    }

    @Override
    public void showErrorMessage(int error) {
        this.errorText.setText(error);
        this.sectionsController.select(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is stored first for populateOptions. initViews must run before select(1)
        // because it creates sectionsController. loadItem comes last, so presenter responses find
        // every view ready.
        this.inflater = inflater;
        this.rootView = inflater.inflate(Layouts.fragment_video_info, container, false);
        this.setHasOptionsMenu(true);
        this.initViews();
        this.sectionsController.select(1);
        ((VideoInfoActions)this.getPresenter()).loadItem();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the player with the view and restores the default window color, which
        // fullscreen may have changed.
        super.onDestroyView();
        this.sectionsController = null;
        if (this.youTubePlayerView != null) {
            this.youTubePlayerView.release();
        }

        this.applyWindowColor(this.resolveColor(Colors.default_background));
    }

    @Override
    public void onExitFullscreen() {
        // Mirrors onEnterFullscreen. removeAllViews brings the child count back to 0, which
        // isTransparentWindow and onOrientationChanged read as not fullscreen.
        if (this.isActivityAlive()) {
            this.youTubePlayerView.setVisibility(0);
            this.playerContainer.setVisibility(8);
            if (this.getPresenter() != null) {
                ((VideoInfoActions)this.getPresenter()).onFullscreenExited();
            }

            this.playerContainer.removeAllViews();
            this.applyWindowColor(this.resolveColor(Colors.default_background));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from logging, including an unset sink, is logged instead of interrupting
        // resume.
        try {
            this.analytics.logScreen("/analytics/video/view_video/");
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
