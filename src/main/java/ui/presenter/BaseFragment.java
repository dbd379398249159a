package ui.presenter;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import animation.BackAnimation;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * BaseFragment
 * <p>
 * Base class for fragments without fragment animation support
 * that provides the basic presenter and view functions.
 *
 * @param <P> Presenter generic class.
 */
public abstract class BaseFragment<P> extends DialogFragment {

    /**
     * {@link Object}
     */
    private Object presenter;

    /**
     * current orientation
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Rx Subscriptions
     */
    private CompositeDisposable subscriptions;

    /**
     * Color value for statusbar
     */
    private int statusBarColor = Color.TRANSPARENT;

    /**
     * Color value for Navigationbar
     */
    private int navigationBarColor = Color.TRANSPARENT;

    /**
     * Back animation function
     */
    private BackAnimation backAnimation = null;

    /**
     * dialog object
     */
    private Dialog dialog;


    /**
     * onViewCreated
     *
     * @see DialogFragment#onViewCreated(View, Bundle)
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is stored as Object. Only a BasePresenter receives these hooks; any other
        // value is kept but never called.
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * True only when getActivity() is non-null and it reports it is not finishing.
     * BasePresenter.isHostAlive reads this.
     */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Subscriptions manager
     *
     * @return {@link CompositeDisposable}
     */
    public CompositeDisposable getSubscriptions() {
        if (subscriptions == null) subscriptions = new CompositeDisposable();
        return subscriptions;
    }

    /**
     * Get Presenter
     *
     * @return {@link Object}
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    /**
     * Check fragment has presenter or not
     *
     * @return {@link Boolean}
     */
    public boolean hasPresenter() {
        return getPresenter() != null;
    }


    public void onOrientationChanged(boolean isLandscape) {

    }

    /**
     * Set parent presenter
     *
     * @param presenter {@link Object}
     */
    public void setPresenter(Object presenter) {
        this.presenter = presenter;
    }


    /**
     * onCreate
     *
     * @param savedInstance {@link Bundle}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        // Each of these overrides runs super first, so the presenter hook always runs after the
        // base class step.
        super.onCreate(savedInstance);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onCreate(savedInstance);
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onPause();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that after the view is recreated, the next onResume call sees a mismatch and reports
        // the orientation again.
        orientation = Configuration.ORIENTATION_UNDEFINED;
        if (dialog != null && dialog.isShowing()) dialog.cancel();
        if (subscriptions != null) subscriptions.clear();
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onDestroyView();
        }
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig {@link Configuration}
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While not alive the change is ignored and the stored orientation is left as is, so onResume
        // compares against the old value.
        if (!isActivityAlive()) return;
        // onOrientationChanged fires only on a real change. Landscape maps to true; portrait and
        // undefined map to false.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onStart();
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning here also skips the presenter's onResume.
        if (!isActivityAlive()) return;
        // Also covers the first resume after onDestroyView reset the stored value.
        if (orientation != getResources().getConfiguration().orientation) {
            orientation = getResources().getConfiguration().orientation;
            onOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onResume();
        }
    }

    /**
     * onSaveInstanceState
     *
     * @param savedInstance {@link Bundle}
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onSaveInstanceState(savedInstance);
        }
    }

}
