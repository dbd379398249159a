package ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.a_2;
import androidx.fragment.app.o_2;

import app.core2.ColorResources;

import app.util.Logger;

import animation.BackAnimation;
import disposable.Disposables;

/**
 * Base fragment that dispatches the fragment animation events
 * and supports them by default.
 * <p>
 * We also provide some new events to have better control on the fragments:
 * <p>
 * Fragment visibility
 * Fragment readiness
 * <p>
 * We assume if {@link Disposables} are used as subscription management always.
 * <p>
 * We also try to manage dialogs here.
 *
 * @param <P> Presenter generic class.
 */
public abstract class BaseScreenFragment<P> extends o_2 {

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
     * Check the View created successfully
     */
    private boolean ready;
    /**
     * Check the View become visibly
     */
    private boolean visible;
    /**
     * dialog object
     */
    private Dialog dialog;

    /**
     * Only fills in what was saved. The back animation needs both keys and is kept if already set;
     * a missing color key leaves the transparent default.
     */
    private void restoreState(Bundle savedInstance) {
        if (savedInstance != null) {
            if (backAnimation == null && savedInstance.containsKey("backAnimationEnter") && savedInstance.containsKey("backAnimationExit")) {
                backAnimation = new BackAnimation(savedInstance.getInt("backAnimationEnter"), savedInstance.getInt("backAnimationExit"));
            }
            if (savedInstance.containsKey("StatusBarColorInstanceState"))
                statusBarColor = savedInstance.getInt("StatusBarColorInstanceState");
            if (savedInstance.containsKey("NavigationBarColorInstanceState"))
                navigationBarColor = savedInstance.getInt("NavigationBarColorInstanceState");
        }
    }

    /**
     * Weighted luminance of the RGB channels, with alpha ignored. Gray 128 gives 128/255 ≈ 0.502,
     * light, while 127 gives ≈ 0.498, dark. Pure green scores 0.7152 (light) and pure red 0.2126
     * (dark).
     */
    private boolean isLightColor(@ColorInt int color) {
        final double red = Color.red(color) / 255.0;
        final double green = Color.green(color) / 255.0;
        final double blue = Color.blue(color) / 255.0;
        return (0.2126 * red + 0.7152 * green + 0.0722 * blue) > 0.5;
    }

    private void notifyFirstVisible() {
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onFirstVisible();
        }
    }

    /**
     * Clear all subscriptions
     */
    public void clearSubscriptions() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.clear();
        }
    }

    /**
     * Removes this fragment while its activity is alive
     */
    public void removeSelf() {
        // No-op once isActivityAlive is false.
        if (!isActivityAlive()) return;
        d3().g0().o()
            .q(BaseScreenFragment.this).i();
    }

    /**
     * onViewCreated
     *
     * @see o_2#C2(View, Bundle)
     */
    @Override
    public void C2(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.C2(view, savedInstanceState);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Resolves a color resource; black when there is no context.
     *
     * @param color integer resource ID of the color
     * @return resolved color.
     */
    protected @ColorInt
    int resolveColor(@ColorRes int color) {
        Context context = e1();
        if (context != null) {
            return a_2.c(context, color);
        }
        return Color.BLACK;
    }


    /**
     * BasePresenter.isHostAlive delegates here for this host type.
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

    public boolean hasPresenter() {
        return getPresenter() != null;
    }

    /**
     * Whether the window is transparent; false by default.
     *
     * @return {@link Boolean}
     */
    public boolean isTransparentWindow() {
        return false;
    }

    /**
     * Called when the orientation differs from the last known one.
     *
     * @param isLandscape true for landscape orientation
     */
    public void onOrientationChanged(boolean isLandscape) {

    }

    /**
     * Dispatch start animation
     */
    public void dispatchEnterAnimationStart() {
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onEnterAnimationStart();
        }
    }

    /**
     * Dispatch Completed animation
     */
    public void dispatchEnterAnimationEnd() {
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onEnterAnimationEnd();
        }
    }

    /**
     * Marks the view as ready and notifies the presenter once.
     */
    public void markReady() {
        // Makes onReady fire at most once per instance; ready is never reset.
        if (ready) return;
        ready = true;
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onReady();
        }
        // onFirstVisible fires from whichever of markReady and markVisible runs second.
        if (isReady() && isVisible()) {
            notifyFirstVisible();
        }
    }

    /**
     * Whether markReady has been called
     */
    public boolean isReady() {
        return ready;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Marks the view as visible and notifies the presenter.
     * It stays visible until markInvisible is called.
     */
    public void markVisible() {
        // Repeated calls while visible do nothing.
        if (visible) return;
        visible = true;
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onVisible();
        }
        // Since ready stays true, each return to visible after markInvisible calls onFirstVisible
        // again.
        if (isReady() && isVisible()) {
            notifyFirstVisible();
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void onTransitionReady() {

    }

    /**
     * markInvisible
     */
    public void markInvisible() {
        // Only a visible-to-invisible transition notifies the presenter.
        if (!visible) return;
        visible = false;
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onInvisible();
        }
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
     * Applies the color to the window background and the system bars
     *
     * @param backgroundColor background color
     */
    protected void applyWindowColor(@ColorInt int backgroundColor) {
        Activity activity = Y0();
        // Without an activity or a window nothing changes.
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setBackgroundColor(backgroundColor);
        // From API 30 the bar colors are left alone and only the icon appearance follows the
        // background. Older versions tint both bars with the background color itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // The mask limits each call to its one flag. A light background sets it to ask for
                // dark bar icons; otherwise 0 clears it.
                boolean isLightColor = isLightColor(backgroundColor);
                insetsController.setSystemBarsAppearance(
                    isLightColor ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
                insetsController.setSystemBarsAppearance(
                    isLightColor ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }
        } else {
            window.setStatusBarColor(backgroundColor);
            window.setNavigationBarColor(backgroundColor);
        }
    }

    /**
     * Shows the given dialog, dismissing the previous one
     */
    public Dialog showDialog(Dialog progressDialog) {
        // A null dialog returns null and leaves the current dialog showing.
        if (progressDialog == null) return null;
        try {
            // Dismiss failures are logged and do not stop the new dialog from being shown.
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Stored before show, so even when show throws and null is returned, this dialog is
            // the one dismissed next time and cancelled in k2 if showing.
            dialog = progressDialog;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(
                    ColorResources.DialogAnimation);
            }
            // Every dialog shown here can be cancelled by touching outside it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return dialog;
        } catch (Exception ExceptionError) {
            Logger.logException(ExceptionError);
        }
        return null;
    }

    public void onPrepareDialog() {

    }

    /**
     * onCreate
     *
     * @param savedInstance {@link Bundle}
     */
    @Override
    public void d2(@Nullable Bundle savedInstance) {
        super.d2(savedInstance);
        // Restores the saved bar colors and back animation before the presenter's onCreate runs.
        restoreState(savedInstance);
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onCreate(savedInstance);
        }
    }

    /**
     * @param transit int
     * @param enter   boolean
     * @param nextAnim int
     * @see o_2#e2(int, boolean, int)
     */
    @Override
    public Animation e2(int transit, final boolean enter, int nextAnim) {
        // With no animation resource no listener would fire, so an entering fragment reports the
        // end at once.
        if (nextAnim == 0) {
            if (enter) {
                dispatchEnterAnimationEnd();
            }
            return super.e2(transit, enter, nextAnim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(Y0(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (!enter) {
                        dispatchEnterAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the entering side reports an end; the exiting side reports nothing when
                    // it ends.
                    if (enter) {
                        dispatchEnterAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return anim;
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
        // Disposed here rather than cleared. The field is not reset, so getSubscriptions keeps
        // returning this instance.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
        // Reset so the next y2 call reports the current orientation to onOrientationChanged again.
        orientation = Configuration.ORIENTATION_UNDEFINED;
        // Only a dialog still showing is cancelled; the reference stays set.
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
        if (!isActivityAlive()) return;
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
        if (orientation != y1().getConfiguration().orientation) {
            orientation = y1().getConfiguration().orientation;
            onOrientationChanged(y1().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onResume();
        }
    }

    /**
     * store back animation information
     *
     * @param savedInstance {@link Bundle}
     */
    @Override
    public void z2(Bundle savedInstance) {
        super.z2(savedInstance);
        // These keys share the bundle with the presenter, which writes after the back animation
        // keys and before the bar colors, so it must not reuse these names.
        if (backAnimation != null) {
            savedInstance.putInt("backAnimationEnter", backAnimation.getEnter());
            savedInstance.putInt("backAnimationExit", backAnimation.getExit());
        }
        if (hasPresenter() && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onSaveInstanceState(savedInstance);
        }
        // Transparent colors are not saved; restoreState then keeps the transparent default.
        if (statusBarColor != Color.TRANSPARENT)
            savedInstance.putInt("StatusBarColorInstanceState", statusBarColor);
        if (navigationBarColor != Color.TRANSPARENT)
            savedInstance.putInt("NavigationBarColorInstanceState", navigationBarColor);
    }

}
