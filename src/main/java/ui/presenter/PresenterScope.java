package ui.presenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * PresenterScope {@link BasePresenter}
 */
public abstract class PresenterScope {

    /**
     * {@link Object}
     */
    private Object model;

    /**
     * {@link CompositeDisposable}
     */
    private CompositeDisposable subscriptions;

    /**
     * Clears the subscriptions unless they are already disposed.
     */
    public void dispose() {
        // Only clears, so the same instance stays in place and getSubscriptions keeps returning
        // it. Before getSubscriptions has created one, there is nothing to clear.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.clear();
        }
    }

    /**
     * getSubscriptions
     *
     * @return {@link CompositeDisposable}
     */
    public CompositeDisposable getSubscriptions() {
        // Created on first use, so this never returns null.
        if (subscriptions == null) subscriptions = new CompositeDisposable();
        return subscriptions;
    }

    /**
     * getModel
     *
     * @return {@link Object}
     */
    public Object getModel() {
        return model;
    }

    /**
     * setModel
     * @param model {@link Object}
     */
    public void setModel(Object model) {
        this.model = model;
    }

}
