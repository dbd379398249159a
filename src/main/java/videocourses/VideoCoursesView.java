package videocourses;

import java.util.ArrayList;

import app.model.ListItem;

/** The video courses tab (VideoCoursesListView), as VideoCoursesPresenter drives it. */
public interface VideoCoursesView {

    void showVideos(ArrayList<ListItem> items);

    /** A text in place of the list: no courses, or why they could not be had. */
    void showMessage(int messageId);

    /** The server could not be reached: the retry state. */
    void showRetry();
}
