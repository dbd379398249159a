/*
 * Subclasses PresenterScope without adding any members of its own.
 */
package app.screens;

import ui.presenter.PresenterScope;

public class ScreenBase extends PresenterScope {}
