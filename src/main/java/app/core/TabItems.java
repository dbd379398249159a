/*
 * Builds the fixed list of 14 tab descriptors, indexes 0 to 13. Each one pairs the icon and title
 * ids with the same number and ends with 0. The array order matches the index, and each call
 * creates new objects.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import app.core2.DrawableIds;
import app.core2.IdResourcesC;

import app.model.SettingsNode;

public abstract class TabItems
{
	public static SettingsNode[] getTabs()
	{
		final List<SettingsNode> tabs = new ArrayList<>();

		tabs.add(new SettingsNode(0, DrawableIds.tabIcon0, IdResourcesC.tabTitle0, 0));
		tabs.add(new SettingsNode(1, DrawableIds.tabIcon1, IdResourcesC.tabTitle1, 0));
		tabs.add(new SettingsNode(2, DrawableIds.tabIcon2, IdResourcesC.tabTitle2, 0));
		tabs.add(new SettingsNode(3, DrawableIds.tabIcon3, IdResourcesC.tabTitle3, 0));
		tabs.add(new SettingsNode(4, DrawableIds.tabIcon4, IdResourcesC.tabTitle4, 0));
		tabs.add(new SettingsNode(5, DrawableIds.tabIcon5, IdResourcesC.tabTitle5, 0));
		tabs.add(new SettingsNode(6, DrawableIds.tabIcon6, IdResourcesC.tabTitle6, 0));
		tabs.add(new SettingsNode(7, DrawableIds.tabIcon7, IdResourcesC.tabTitle7, 0));
		tabs.add(new SettingsNode(8, DrawableIds.tabIcon8, IdResourcesC.tabTitle8, 0));
		tabs.add(new SettingsNode(9, DrawableIds.tabIcon9, IdResourcesC.tabTitle9, 0));
		tabs.add(new SettingsNode(10, DrawableIds.tabIcon10, IdResourcesC.tabTitle10, 0));
		tabs.add(new SettingsNode(11, DrawableIds.tabIcon11, IdResourcesC.tabTitle11, 0));
		tabs.add(new SettingsNode(12, DrawableIds.tabIcon12, IdResourcesC.tabTitle12, 0));
		tabs.add(new SettingsNode(13, DrawableIds.tabIcon13, IdResourcesC.tabTitle13, 0));

		// toArray with a zero-length array lets the list allocate a SettingsNode array of the
		// right size, 14 here.
		return tabs.toArray(new SettingsNode[0]);
	}
}
