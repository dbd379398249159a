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
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core2.ColorResources;

import app.util.Logger;

import animation.BackAnimation;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base fragment that dispatches the fragment animation events
 * and supports them by default.
 * <p>
 * We also provide some new events to have better control on the fragments:
 * <p>
 * Fragment visibility
 * Fragment readiness
 * <p>
 * We assume if {@link CompositeDisposable} are used as subscription management always.
 * <p>
 * We also try to manage dialogs here.
 *
 * @param <P> Presenter generic class.
 */
public abstract class BaseScreenFragment<P> extends Fragment {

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
        requireActivity().getSupportFragmentManager().beginTransaction()
            .remove(BaseScreenFragment.this).commit();
    }

    /**
     * onViewCreated
     *
     * @see Fragment#onViewCreated(View, Bundle)
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        Context context = getContext();
        if (context != null) {
            return ContextCompat.getColor(context, color);
        }
        return Color.BLACK;
    }

    /**
     * Resolves a string resource; empty when there is no context (as resolveColor does for
     * colours).
     *
     * @param text integer resource ID of the string
     * @return resolved text.
     */
    protected String resolveText(@StringRes int text) {
        Context context = getContext();
        if (context != null) {
            return context.getString(text);
        }
        return "";
    }


    /**
     * BasePresenter.isHostAlive delegates here for this host type.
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
        if (isReady() && isMarkedVisible()) {
            notifyFirstVisible();
        }
    }

    /**
     * Whether markReady has been called
     */
    public boolean isReady() {
        return ready;
    }

    // Fragment.isVisible() is final, so this flag has its own name.
    public boolean isMarkedVisible() {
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
        if (isReady() && isMarkedVisible()) {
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
        Activity activity = getActivity();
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
    public Dialog showDialog(Dialog newDialog) {
        // A null dialog returns null and leaves the current dialog showing.
        if (newDialog == null) return null;
        try {
            // Dismiss failures are logged and do not stop the new dialog from being shown.
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Stored before show, so even when show throws and null is returned, this dialog is
            // the one dismissed next time and cancelled in onDestroyView if showing.
            dialog = newDialog;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(
                    ColorResources.dialogAnimation);
            }
            // Every dialog shown here can be cancelled by touching outside it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Logger.logException(e);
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
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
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
     * @see Fragment#onCreateAnimation(int, boolean, int)
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // With no animation resource no listener would fire, so an entering fragment reports the
        // end at once.
        if (nextAnim == 0) {
            if (enter) {
                dispatchEnterAnimationEnd();
            }
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (enter) {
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
        // Disposed here rather than cleared, and dropped: a view built again (a home tab's page
        // coming back into the pager) gets a new container, as a disposed one drops what is added.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
        subscriptions = null;
        // Reset so the next onResume call reports the current orientation to onOrientationChanged again.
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
        if (orientation != getResources().getConfiguration().orientation) {
            orientation = getResources().getConfiguration().orientation;
            onOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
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
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);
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
