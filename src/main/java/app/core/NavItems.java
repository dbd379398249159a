/*
 * Builds the fixed navigation menu of five entries in display order. Every entry has 4 as its
 * second argument, and the last argument counts up from 0 to 4. Each call creates a new array.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import app.model.MenuAction;

public abstract class NavItems
{
	public static MenuAction[] getNavItems()
	{
		List<MenuAction> items = new ArrayList<>();
		items.add(new MenuAction("languages", 4, "ic_nav_lang", 0));
		items.add(new MenuAction("timezone", 4, "ic_nav_timezone", 1));
		items.add(new MenuAction("day_night", 4, "ic_nav_daynight", 2));
		items.add(new MenuAction("settings", 4, "ic_nav_settings", 3));
		items.add(new MenuAction("about_app", 4, "ic_nav_info", 4));
		return items.toArray(new MenuAction[0]);
	}
}
