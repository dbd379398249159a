/*
 * Supplies the app's branding data: the About screen's link actions, the about text returned as
 * the app name, no replacement map, and the tabs and menu sections. Tabs and sections are built on
 * first request and kept in fields, so later calls return the same arrays; the link actions are
 * rebuilt on every call.
 */
package com.wellelia.main;

import app.core.NavItems;
import app.core.TabItems;

import app.core2.IdResourcesC;


import java.util.Map;

import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;

public class BrandingConfig implements interfaces.BrandingConfig {

    private SettingsNode[] cachedTabs;
    private MenuGroup[] cachedSections;

    @Override
    public MenuAction[] getMenuActions() {
        // Titles are read from resources on each call, so they follow the current locale. All
        // three actions use type 1, which AboutActivity's click switch opens as a page.
        MenuAction[] actions = new MenuAction[]{
                new MenuAction(MainApp.appContext.getString(IdResourcesC.website), "https://www.brand.example", 1, null),
                new MenuAction(MainApp.appContext.getString(IdResourcesC.services), "https://www.brand.example/#services", 1, null),
                new MenuAction("PartnerStudio", "https://partner.example/", 1, null)
        };
        return actions;
    }

    @Override
    public String getAppName() {
        return MainApp.appContext.getString(IdResourcesC.about_text);
    }

    @Override
    public Map<String, Map<String, String>> getReplacements() {
        // Null rather than an empty map, so callers must check before reading it.
        return null;
    }

    @Override
    public SettingsNode[] getTabs() {
        if (cachedTabs != null) {
            return cachedTabs;
        }
        cachedTabs = TabItems.getTabs();
        return cachedTabs;
    }

    @Override
    public MenuGroup[] getMenuGroups() {
        if (cachedSections != null) {
            return cachedSections;
        }
        // The account section holds one fixed link action; the navigation section takes its
        // actions from NavItems.
        final MenuAction[] extraActions = new MenuAction[1];

        extraActions[0] = new MenuAction("register_ch_web_link", "https://brand.example", 1, "ic_nav_user");

        cachedSections = new MenuGroup[]{
                new MenuGroup(IdResourcesC.section_account, extraActions),
                new MenuGroup(IdResourcesC.section_navigation, NavItems.getNavItems())
        };

        return cachedSections;
    }
}
