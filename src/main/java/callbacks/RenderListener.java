package callbacks;

/**
 * The month grid of com.wellelia.main.code.views.CalendarView was built and added.
 */
public interface RenderListener {

    void onRendered();
}
