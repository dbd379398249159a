/*
 * Maps colour resource ids to static int fields for code to read. Many fields are aliases: the
 * four refresh colours and the refresh background each appear under several camelCase and
 * snake_case names, all pointing at the same R.color entry. Reassigning one name leaves its
 * aliases unchanged.
 */
package app.core2;

import com.wellelia.main.R;

/** Colour ids the code reads; not final, like the other holders. */
public abstract class Color2 {
    public static int Black87 = R.color.black87;
    public static int article_text = R.color.article_text;
    public static int calendar_grid = R.color.calendar_grid;
    public static int day_text = R.color.day_text;
    public static int dialog_title_text = R.color.dialog_title_text;
    public static int divider = R.color.divider;
    public static int high = R.color.high;
    public static int image_background = R.color.image_background;
    public static int low = R.color.low;
    public static int mid = R.color.mid;
    /**
     * midAlt reads its own entry, mid_alt, and is not an alias of mid.
     */
    public static int midAlt = R.color.mid_alt;
    public static int more_events_text = R.color.more_events_text;
    public static int nav_item_default = R.color.nav_item_default;
    public static int nav_item_selected = R.color.nav_item_selected;
    public static int progress_tint = R.color.progress_tint;
    public static int radio_checked = R.color.radio_checked;
    public static int radio_text = R.color.radio_text;
    public static int radio_unchecked = R.color.radio_unchecked;
    /**
     * refreshBackground, refresh_background and swipe_refresh_background all hold
     * R.color.refresh_background.
     */
    public static int refreshBackground = R.color.refresh_background;
    /**
     * refreshColor1 to refreshColor4 match the First to Fourth names of the refreshColor,
     * refreshScheme, refresh_color and swipe_refresh groups, in order. For example, refreshColor3,
     * refreshColorThird, refreshSchemeThird, refresh_color_third and swipe_refresh_third all give
     * refresh_color_third.
     */
    public static int refreshColor1 = R.color.refresh_color_first;
    public static int refreshColor2 = R.color.refresh_color_second;
    public static int refreshColor3 = R.color.refresh_color_third;
    public static int refreshColor4 = R.color.refresh_color_fourth;
    public static int refreshColorFirst = R.color.refresh_color_first;
    public static int refreshColorFourth = R.color.refresh_color_fourth;
    public static int refreshColorSecond = R.color.refresh_color_second;
    public static int refreshColorThird = R.color.refresh_color_third;
    public static int refreshSchemeFirst = R.color.refresh_color_first;
    public static int refreshSchemeFourth = R.color.refresh_color_fourth;
    public static int refreshSchemeSecond = R.color.refresh_color_second;
    public static int refreshSchemeThird = R.color.refresh_color_third;
    public static int refresh_background = R.color.refresh_background;
    public static int refresh_color_first = R.color.refresh_color_first;
    public static int refresh_color_fourth = R.color.refresh_color_fourth;
    public static int refresh_color_second = R.color.refresh_color_second;
    public static int refresh_color_third = R.color.refresh_color_third;
    public static int rowIcon = R.color.row_icon;
    public static int rowText = R.color.row_text;
    public static int sectionTitle = R.color.section_title;
    /**
     * Besides buy and sell, the signal colours have two neutral shades, a normal one and a dark
     * one.
     */
    public static int signalBuy = R.color.signal_buy;
    public static int signalNeutral = R.color.signal_neutral;
    public static int signalNeutralDark = R.color.signal_neutral_dark;
    public static int signalSell = R.color.signal_sell;
    public static int swipe_refresh_background = R.color.refresh_background;
    public static int swipe_refresh_first = R.color.refresh_color_first;
    public static int swipe_refresh_fourth = R.color.refresh_color_fourth;
    public static int swipe_refresh_second = R.color.refresh_color_second;
    public static int swipe_refresh_third = R.color.refresh_color_third;
    public static int toolbar = R.color.toolbar;
    /**
     * toolbarSecondary reads an R entry named in camelCase, unlike the snake_case entries around
     * it.
     */
    public static int toolbarSecondary = R.color.toolbarSecondary;
    public static int weekday_header_text = R.color.weekday_header_text;
    public static int weekend_text = R.color.weekend_text;
}
