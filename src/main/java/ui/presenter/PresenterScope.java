package ui.presenter;

import disposable.Disposables;

/**
 * PresenterScope {@link BasePresenter}
 */
public abstract class PresenterScope {

    /**
     * {@link Object}
     */
    private Object model;

    /**
     * {@link Disposables}
     */
    private Disposables subscriptions;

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
     * @return {@link Disposables}
     */
    public Disposables getSubscriptions() {
        // Created on first use, so this never returns null.
        if (subscriptions == null) subscriptions = new Disposables();
        return subscriptions;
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
     * setModel
     * @param model {@link Object}
     */
    public void setModel(Object model) {
        this.model = model;
    }

}
