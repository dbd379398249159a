package app.calendar.dialog;

import ui.presenter.PresenterScope;

/** The day dialog's scope: its holidays come with the presenter, so it loads nothing. */
public class HolidaysDialogInteractor extends PresenterScope {
}
