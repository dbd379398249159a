/*
 * Passes topic and category selections from the list screen to its model, cast to
 * TabSelectListener. A selection is forwarded only while the host is alive and a model is set, and
 * is dropped otherwise.
 */
package app.screens;

import app.contract.ListScreenContract;
import app.contract.TabSelectListener;
import ui.presenter.BasePresenter;
import app.model.MenuAction;
import app.model.SettingsNode;

public class PresenterScreen extends BasePresenter
        implements ListScreenContract {
    @Override
    public void onReady2() {

    }

    @Override
    public void onTopicSelected(MenuAction action) {
        if (isHostAlive() && getModel() != null) {
            ((TabSelectListener)getModel()).onTopicSelected(action);
        }

    }

    @Override
    public void onCategorySelected(SettingsNode categorySettings) {
        if (isHostAlive() && getModel() != null) {
            ((TabSelectListener)getModel()).onCategorySelected(categorySettings);
        }
    }
}
