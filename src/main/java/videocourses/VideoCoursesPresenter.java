package videocourses;

import java.util.ArrayList;

import app.core2.IdResourcesC;
import app.model.ListItem;
import ui.presenter.BasePresenter;

/**
 * The video courses tab's presenter. loadItems asks the scope (VideoCoursesScope) for the courses;
 * its answers arrive on the request thread and reach the view through runOnUi. start shows the
 * last list again when the view is built anew.
 */
public class VideoCoursesPresenter extends BasePresenter {
    private ArrayList<ListItem> courses;

    public void start() {
        if (courses != null && !courses.isEmpty()) {
            ((VideoCoursesView) getHost()).showVideos(courses);
        }
    }

    public void loadItems() {
        ((VideoCoursesScope) getScope()).loadCourses();
    }

    void onCourses(ArrayList<ListItem> items) {
        runOnUi(() -> {
            courses = items;
            if (items.isEmpty()) {
                ((VideoCoursesView) getHost()).showMessage(IdResourcesC.videoCoursesEmpty);
            } else {
                ((VideoCoursesView) getHost()).showVideos(items);
            }
        });
    }

    void onError(int messageId) {
        runOnUi(() -> ((VideoCoursesView) getHost()).showMessage(messageId));
    }

    void onUnreachable() {
        runOnUi(() -> ((VideoCoursesView) getHost()).showRetry());
    }
}
