package app.contract;

import app.model.MenuAction;
import app.model.SettingsNode;

/**
 * Opens what a menu row stands for: a topic of a menu group, or one of the app's sections.
 */
public interface TabSelectListener {

    void onTopicSelected(MenuAction action);

    void onCategorySelected(SettingsNode node);
}
