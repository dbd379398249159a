package ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base for presenters called from BaseFragment or BaseScreenFragment. Host, scope and model are
 * held as Object and cast only after a type check.
 */
public abstract class BasePresenter<V> {

    /**
     * {@link CompositeDisposable}
     */
    private CompositeDisposable subscriptions;

    /**
     * {@link Object}
     */
    private Object model;

    /**
     * {@link Object}
     */
    private Object scope;

    /**
     * Context {@link Object}
     */
    private Object host;

    /**
     * onCreate
     *
     * @param savedInstance {@link Bundle}
     */
    public void onCreate(Bundle savedInstance) {
    }

    /**
     * onStart
     */
    public void onStart() {
    }

    /**
     * onResume
     */
    public void onResume() {
    }

    /**
     * onPause
     */
    public void onPause() {
        // Order is own subscriptions, then the scope's, then the host's. The host's are cleared
        // only for a BaseScreenFragment host, not for a BaseFragment one.
        clearSubscriptions();
        if (scope != null && scope instanceof PresenterScope) {
            ((PresenterScope) scope).dispose();
        }
        if (host != null && host instanceof BaseScreenFragment) {
            ((BaseScreenFragment) host).clearSubscriptions();
        }
    }

    /**
     * onDestroyView
     */
    public void onDestroyView() {
    }

    /**
     * onSaveInstanceState
     *
     * @param savedInstance {@link Bundle}
     */
    public void onSaveInstanceState(Bundle savedInstance) {
    }

    /**
     * onEnterAnimationStart
     */
    public void onEnterAnimationStart() {
    }

    /**
     * onEnterAnimationEnd
     */
    public void onEnterAnimationEnd() {
    }

    /**
     * onReady
     */
    public void onReady() {
    }

    /**
     * onVisible
     */
    public void onVisible() {
    }

    public void onFirstVisible() {
    }

    /**
     * onInvisible
     */
    public void onInvisible() {
    }

    /**
     * isHostAlive
     *
     * @return {@link Boolean}
     */
    protected boolean isHostAlive() {
        // Any other host, null included, logs an error and counts as not alive.
        if (host instanceof BaseScreenFragment) {
            return ((BaseScreenFragment) host).isActivityAlive();
        } else if (host instanceof BaseFragment) {
            return ((BaseFragment) host).isActivityAlive();
        } else {
            Log.e("BasePresenter Error", "Unknown view parent class");
        }
        return false;
    }

    /**
     * clearSubscriptions
     */
    public void clearSubscriptions() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.clear();
        }
    }

    /**
     * getActivity
     *
     * @return {@link Activity}
     */
    protected Activity getActivity() {
        // A BaseScreenFragment or BaseFragment host yields its activity; every other host gives
        // null.
        if (host instanceof BaseScreenFragment) {
            return ((BaseScreenFragment) host).getActivity();
        } else if (host instanceof BaseFragment) {
            return ((BaseFragment) host).getActivity();
        } else {
            Log.e("BasePresenter Error", "Unknown view parent class");
        }
        return null;
    }

    /**
     * getSubscriptions
     *
     * @return {@link CompositeDisposable}
     */
    public CompositeDisposable getSubscriptions() {
        // Created on first use, so callers never get null.
        if (subscriptions == null) subscriptions = new CompositeDisposable();
        return subscriptions;
    }

    /**
     * set Scope
     *
     * @param scope {@link Object}
     */
    public void setScope(Object scope) {
        this.scope = scope;
    }

    /**
     * set Model
     *
     * @param model {@link Object}
     */
    public void setModel(Object model) {
        this.model = model;
    }

    /**
     * set host
     *
     * @param host {@link Object}
     */
    public void setHost(Object host) {
        this.host = host;
    }

    /**
     * getScope
     *
     * @return {@link Object}
     */
    protected Object getScope() {
        return scope;
    }

    /**
     * getModel
     *
     * @return {@link Object}
     */
    protected Object getModel() {
        return model;
    }

    /**
     * getHost
     *
     * @return {@link Object}
     */
    protected Object getHost() {
        return host;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    protected void runOnUi(Runnable runnable) {
        // The runnable is dropped unless the host is alive and getActivity resolves its type.
        if (isHostAlive() && getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }


    public Dialog showDialog(Dialog dialog) {
        // With any other host the dialog is not shown and null comes back.
        if (host instanceof BaseScreenFragment) {
            return ((BaseScreenFragment) host).showDialog(dialog);
        } else {
            Log.e("BasePresenter Error", "Unknown view parent class");
        }
        return null;
    }

}
