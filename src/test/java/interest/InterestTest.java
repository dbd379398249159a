/*
 * Takes the interest-rates list through ContentTest's tab(7), taps a row, and opens the started
 * intent on a Router subclass. The router and the Hilt fragment base get their dependencies from
 * one hand-written Component, which implements the generated entry points and builders by
 * returning itself. The application hands out the same kind of component through
 * GeneratedComponentManager. That component fills the router's checks with fixed answers and gives
 * the detail fragment an analytics proxy, which records logged screens into the static screens
 * list asserted at the end.
 */
package interest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core2.IdResources;
import app.events.AnalyticsSink;
import app.ui.fragment.AnalyticsBinder;
import app.ui.fragment.FragmentReadyListener;
import app.ui.fragment.InterestFragment;
import com.wellelia.main.activity.ViewInterestRouterActivity;
import com.wellelia.main.activity.ViewInterestRouterActivityInjector;
import com.wellelia.main.activity.ViewInterestRouterInjectable;
import com.wellelia.main.code.fragments.interestListFragment.InterestListView;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The interest-rates tab against the rates stand-in, and the country it opens. */
@Config(application = InterestTest.App.class)
public class InterestTest extends ContentTest {

    /** Until the DI graph's application: what the Hilt fragment base asks of the application. */
    public static class App extends Application implements GeneratedComponentManager<Object> {
        /**
         * Each call returns a new Component; it keeps no state of its own, since recorded screens
         * go to the static list.
         */
        @Override
        public Object generatedComponent() {
            return new Component();
        }
    }

    /**
     * Static because every Component instance writes here. It is never cleared, so the final
     * assertion expects exactly the one screen from this class's single test.
     */
    static final List<String> screens = new ArrayList<>();

    /** The component that the router's injector and its fragment's injector would be. */
    static class Component implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            ViewInterestRouterInjectable, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            FragmentComponentBuilder, FragmentComponent, FragmentReadyListener {
        @Override public Set<Boolean> getDisableFragmentGetContextFix() { return Collections.emptySet(); }
        /**
         * Returning this from each builder step makes the fragment component the same object as
         * the entry point.
         */
        @Override public FragmentComponentBuilder fragmentComponentBuilder() { return this; }
        @Override public FragmentComponentBuilder fragment(Fragment fragment) { return this; }
        @Override public FragmentComponent build() { return this; }

        @Override
        public void inject(ViewInterestRouterActivity activity) {
            // Fills the router's three injected fields through the injector's static setters: a
            // pin check answering false, a session check answering true, and a lock handler that
            // does nothing.
            ViewInterestRouterActivityInjector.injectPinChecker(activity, () -> false);
            ViewInterestRouterActivityInjector.injectSessionChecker(activity, () -> true);
            ViewInterestRouterActivityInjector.injectLockHandler(activity, () -> { });
        }

        @Override
        public void onFragmentReady(InterestFragment fragment) {
            // A dynamic proxy serves every AnalyticsSink method: logScreen records its first
            // argument, and any other call does nothing and returns null.
            AnalyticsBinder.setAnalytics(fragment, (AnalyticsSink) Proxy.newProxyInstance(AnalyticsSink.class.getClassLoader(),
                    new Class<?>[]{AnalyticsSink.class}, (sink, method, args) -> {
                        if (method.getName().equals("logScreen")) {
                            screens.add((String) args[0]);
                        }
                        return null;
                    }));
        }
    }

    /** The router with the test's component, as the DI graph's activity component would hand it. */
    public static class Router extends ViewInterestRouterActivity {
        /**
         * Overriding the component manager gives this router, and the fragments it hosts, the
         * test's Component instead of the application's graph.
         */
        @Override
        protected ActivityComponentManager createComponentManager() {
            return new ActivityComponentManager(this) {
                @Override
                public Object generatedComponent() {
                    return new Component();
                }
            };
        }
    }

    /**
     * The row is a child index of the laid-out views, valid only while that row is on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRatesByCountryAndOpensOneWithItsHistory() {
        InterestListView interest = tab(7);

        RecyclerView list = interest.requireView().findViewById(IdResources.interestRecycler);
        // Five items, the header row plus four rates; waiting for more than two children ensures
        // rows 1 and 2 are laid out.
        waitFor("the rates", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 2);
        // newest change first, below the header row
        assertEquals("European Central Bank 4.50", text(list, 1, IdResources.title) + " " + text(list, 1, IdResources.value));
        assertEquals("Bank of England", text(list, 2, IdResources.title));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(interest.requireActivity()).getNextStartedActivity();
        assertEquals(ViewInterestRouterActivity.class.getName(), opened.getComponent().getClassName());

        // The tap started the real router class, so the same intent is retargeted to Router to use
        // the test's Component.
        Router router = Robolectric.buildActivity(Router.class, opened.setClass(interest.requireContext(), Router.class)).setup().get();
        idle();
        InterestFragment detail = (InterestFragment) router.getSupportFragmentManager().findFragmentByTag("InterestFragment");
        assertEquals("European Central Bank", ((TextView) detail.requireView().findViewById(IdResources.name_text)).getText().toString());
        assertEquals("4.50", ((TextView) detail.requireView().findViewById(IdResources.description_text)).getText().toString());
        assertEquals("20 Sep 2023", ((TextView) detail.requireView().findViewById(IdResources.date_text)).getText().toString());
        RecyclerView history = detail.requireView().findViewById(IdResources.interest_list);
        waitFor("the history", () -> history.getChildCount() == 2);
        assertEquals("2023-08-02 4.25", text(history, 1, IdResources.label) + " " + text(history, 1, IdResources.value));
        // Exactly one screen is logged, from the detail fragment after onFragmentReady bound the
        // proxy.
        assertEquals(List.of("/analytics/interest/view_event/"), screens);
    }
}
