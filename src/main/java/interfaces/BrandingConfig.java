package interfaces;

import java.util.Map;

import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;

/** A brand's menus, tabs and text replacements, loaded by BrandingConfigLoader. */
public interface BrandingConfig {
    MenuAction[] getMenuActions();

    SettingsNode[] getTabs();

    MenuGroup[] getMenuGroups();

    /** Token key to (language or "*" to text); null when the brand replaces nothing. */
    Map<String, Map<String, String>> getReplacements();

    String getAppName();
}
