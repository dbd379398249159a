/*
 * Concrete subclass of PresenterScope that adds nothing of its own.
 */
package app.ui.fragment;

import ui.presenter.PresenterScope;

public class DefaultFragment extends PresenterScope {

}
