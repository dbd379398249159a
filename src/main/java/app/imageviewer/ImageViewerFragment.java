/*
 * A full-screen viewer that loads one image URL with Picasso and removes itself when closed, when
 * loading fails, or when it has no URL. show() passes the URL in through setImageUrl.
 * onSaveInstanceState stores it in the saved state and onCreate reads it back, so it survives
 * recreation. onCreate turns the window black, and both onPause and the close path apply the
 * window_default color again. Each resume logs a screen view through the analytics sink.
 */
package app.imageviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.events.AnalyticsSink;
import app.core2.AnimationIds;
import app.core2.ColorResources;
import app.core2.IdResources;
import app.core2.LayoutResources;
import app.core2.StringResources;


import app.util.Logger;

public class ImageViewerFragment extends BaseInjectableFragment {
    /**
     * Package-private so that ImageViewerBindings.setAnalytics can assign it. It is read in
     * onResume.
     */
    AnalyticsSink analytics;

    private String imageUrl;

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // onSaveInstanceState writes this same key. A missing or null entry leaves imageUrl as
            // setImageUrl left it.
            if (savedInstanceState.containsKey("ImageViewInstanceState") && savedInstanceState.getString("ImageViewInstanceState") != null) {
                imageUrl = savedInstanceState.getString("ImageViewInstanceState");
            }
        }
    }

    private void showNextFragment() {
        applyWindowColor(resolveColor(ColorResources.window_default));

        // Removes only this fragment, with the same enter and exit animations that show() uses to
        // add it.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimationIds.fragment_enter, AnimationIds.fragment_exit, AnimationIds.fragment_enter, AnimationIds.fragment_exit)
                .remove(this)
                .commit();
    }

    private void setupViews(View view) {
        // close
        ImageView close = view.findViewById(IdResources.close_button);
        // The close button goes through onImageClicked, so tapping it removes the viewer.
        close.setOnClickListener(this::onImageClicked);

        // load
        final ImageView imageView = view.findViewById(IdResources.image);
        Picasso.get()
                .load(imageUrl)
                .into(imageView, new Callback() {
                    @Override
                    public void onError(Exception ex) {
                        // If loading fails, a toast is shown and the viewer removes itself.
                        // Success needs no action. A viewer already closed has nothing to do.
                        if (!isAdded()) return;
                        Toast.makeText(requireActivity(), ImageViewerFragment.this.getResources().getString(StringResources.image_load_error), Toast.LENGTH_SHORT).show();
                        removeSelf();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    private void onImageClicked(View view) {
        showNextFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState);

        applyWindowColor(Color.BLACK);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    /** Shows the image over the activity in the container, with the animations it closes with. */
    public static void show(FragmentActivity activity, int containerId, String url) {
        // The URL is set on the instance and not in fragment arguments, so after recreation it
        // returns only through the saved-state bundle.
        ImageViewerFragment viewer = new ImageViewerFragment();
        viewer.setImageUrl(url);
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimationIds.fragment_enter, AnimationIds.fragment_exit, AnimationIds.fragment_enter, AnimationIds.fragment_exit)
                .add(containerId, viewer, "ImageViewerFragment")
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.image_viewer, container, false);

        // Removal is only requested here. The view is still built and returned, so setupViews also
        // runs with a null URL.
        if (imageUrl == null) {
            // nothing to show, close the viewer
            if (isActivityAlive())
                showNextFragment();
        }

        setupViews(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, not only on close, so the black window color set in onCreate does
        // not stay while the viewer is paused.
        applyWindowColor(resolveColor(ColorResources.window_default));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from logging, including a NullPointerException if analytics was never
        // assigned, goes to Logger so that resuming continues.
        try {
            analytics.logScreen("/analytics/image_viewer/");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null URL writes nothing, so restoreState later leaves imageUrl null.
        if (imageUrl != null) {
            outState.putString("ImageViewInstanceState", imageUrl);
        }
    }
}
