package app.contract;

import app.model.MenuAction;
import app.model.SettingsNode;

/**
 * Presenter of app.screens.LessonListScreen: the view is built, and its rows are tapped.
 */
public interface ListScreenContract {

    void onReady2();

    void onTopicSelected(MenuAction action);

    void onCategorySelected(SettingsNode node);
}
