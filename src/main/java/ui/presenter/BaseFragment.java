package ui.presenter;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.n_2;

import animation.BackAnimation;
import disposable.Disposables;

/**
 * BaseFragment
 * <p>
 * Base class for fragments without fragment animation support
 * that provides the basic presenter and view functions.
 *
 * @param <P> Presenter generic class.
 */
public abstract class BaseFragment<P> extends n_2 {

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
    private Disposables subscriptions;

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
     * @see n_2#C2(View, Bundle)
     */
    @Override
    public void C2(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.C2(view, savedInstanceState);
        // The presenter is stored as Object. Only a BasePresenter receives these hooks; any other
        // value is kept but never called.
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * True only when Y0() is non-null and it reports it is not finishing.
     * BasePresenter.isHostAlive reads this.
     */
    public boolean isActivityAlive() {
        return Y0() != null && !Y0().isFinishing();
    }

    /**
     * Subscriptions manager
     *
     * @return {@link Disposables}
     */
    public Disposables getSubscriptions() {
        if (subscriptions == null) subscriptions = new Disposables();
        return subscriptions;
    }

    /**
     * Get Presenter
     *
     * @return {@link Object}
     */
    public Object getPresenter() {
        return presenter;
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
    public void d2(@Nullable Bundle savedInstance) {
        // Each of these overrides runs super first, so the presenter hook always runs after the
        // base class step.
        super.d2(savedInstance);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onCreate(savedInstance);
        }
    }

    /**
     * onPause
     */
    @Override
    public void i2() {
        super.i2();
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onPause();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void k2() {
        super.k2();
        // Reset so that after the view is recreated, the next y2 call sees a mismatch and reports
        // the orientation again.
        orientation = Configuration.ORIENTATION_UNDEFINED;
        if (dialog != null && dialog.isShowing()) dialog.cancel();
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
        // While not alive the change is ignored and the stored orientation is left as is, so y2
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
    public void t2() {
        super.t2();
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onStart();
        }
    }

    /**
     * onResume
     */
    @Override
    public void y2() {
        super.y2();
        // Returning here also skips the presenter's onResume.
        if (!isActivityAlive()) return;
        // Also covers the first resume after k2 reset the stored value.
        if (orientation != y1().getConfiguration().orientation) {
            orientation = y1().getConfiguration().orientation;
            onOrientationChanged(y1().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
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
    public void z2(Bundle savedInstance) {
        super.z2(savedInstance);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onSaveInstanceState(savedInstance);
        }
    }

}
