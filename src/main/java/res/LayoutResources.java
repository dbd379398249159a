package res;

/**
 * Layout ids read by com.wellelia.main.code.views.CalendarView (holder rule: ids from the generated R).
 */
public abstract class LayoutResources {
    public static int view_calendar = com.wellelia.main.R.layout.view_calendar;
    public static int analVideoList = com.wellelia.main.R.layout.anal_video_list;
    public static int currencyConverterFragment = com.wellelia.main.R.layout.fragment_currency_converter;
    public static int fragmentCalendarList = com.wellelia.main.R.layout.fragment_calendar_list;
}
