/*
 * Holds the view ids that the dialogs look up, each copied from the generated R.id constant into a
 * static field when the class is first loaded, so callers read ids through this holder instead of
 * R.
 */
package resources;

import com.wellelia.main.R;

/** View ids the dialogs look up; not final, like the other holders. */
public abstract class ViewIds {
    /**
     * Each field starts as the matching R.id value; because none is final, an assignment elsewhere
     * changes what every later lookup gets.
     */
    public static int message_text = R.id.message_text;
    public static int action_button = R.id.action_button;
    public static int done_button = R.id.done_button;
    public static int close_button = R.id.close_button;
    public static int font_size_picker = R.id.font_size_picker;
    public static int month_picker = R.id.month_picker;
    public static int year_picker = R.id.year_picker;
    public static int tech_switch = R.id.tech_switch;
    public static int fund_switch = R.id.fund_switch;
    public static int video_switch = R.id.video_switch;
    public static int event_switch = R.id.event_switch;
    public static int calendar_switch = R.id.calendar_switch;
}
