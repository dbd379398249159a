/*
 * Subclasses PresenterScope without adding fields, methods or overrides.
 */
package app.tabs;

import ui.presenter.PresenterScope;

public class TabFragmentBase extends PresenterScope {
}
