/*
 * An empty subclass of PresenterScope that adds no members.
 */
package v3;

import ui.presenter.PresenterScope;

public class WebBaseFragment extends PresenterScope {
}
