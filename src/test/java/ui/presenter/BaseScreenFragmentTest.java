/*
 * Drives a real fragment lifecycle under Robolectric and checks which BasePresenter callbacks
 * BaseScreenFragment forwards, and in what order. A recording presenter appends the name of each
 * callback to a list, and the single test asserts against that list. It covers creation through
 * resume, markVisible and markReady giving onFirstVisible, pause disposing the fragment's
 * subscriptions, saving state, and removeSelf destroying the view. Fragment and presenter are
 * linked both ways before the fragment is added.
 */
package ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The MVP base: Android's fragment lifecycle reaches the presenter through BaseScreenFragment. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenFragmentTest {

    /**
     * Records each callback's name in call order. onPause also calls super, so BasePresenter's own
     * pause work still runs and its effect on subscriptions can be checked.
     */
    public static class RecordingPresenter extends BasePresenter<Object> {
        final List<String> calls = new ArrayList<>();
        @Override public void onCreate(Bundle b) { calls.add("create"); }
        @Override public void onViewCreated(View v, Bundle b) { calls.add("viewCreated"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); super.onPause(); }
        @Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
        @Override public void onDestroyView() { calls.add("destroyView"); }
        @Override public void onReady() { calls.add("ready"); }
        @Override public void onVisible() { calls.add("visible"); }
        @Override public void onFirstVisible() { calls.add("firstVisible"); }
    }

    /**
     * Returns a bare FrameLayout, so the test needs no layout resource.
     */
    public static class Screen extends BaseScreenFragment<RecordingPresenter> {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void lifecycleReachesPresenterInOrder() {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // goes straight to resumed.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Screen shown = new Screen();
        RecordingPresenter p = new RecordingPresenter();
        shown.setPresenter(p);
        // Both links are set before the commit, so the presenter has a host as soon as the first
        // callback arrives.
        p.setHost(shown);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shown, "shown").commitNow();
        assertEquals(List.of("create", "viewCreated", "start", "resume"), p.calls);
        assertTrue(p.isHostAlive());
        assertEquals(controller.get(), p.getActivity());

        // readiness and visibility: onFirstVisible comes from whichever of the two runs second
        shown.markVisible();
        shown.markReady();
        // Entries 4 to 6 follow the four lifecycle calls: markVisible records "visible", then
        // markReady records "ready" and, being second, "firstVisible".
        assertEquals(List.of("visible", "ready", "firstVisible"), p.calls.subList(4, 7));

        // pausing clears the host fragment's subscriptions through BasePresenter.onPause
        Disposable pending = io.reactivex.rxjava3.core.Observable.never().subscribe();
        shown.getSubscriptions().add(pending);
        controller.pause();
        assertTrue(p.calls.contains("pause"));
        assertTrue(pending.isDisposed());

        controller.saveInstanceState(new Bundle());
        assertTrue(p.calls.contains("save"));

        // removeSelf takes the fragment out of its activity, which destroys its view
        controller.resume();
        shown.removeSelf();
        // Runs any pending transaction so the removal has completed before the checks.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The last recorded callback must be destroyView.
        assertEquals("destroyView", p.calls.get(p.calls.size() - 1));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("shown"));
    }
}
