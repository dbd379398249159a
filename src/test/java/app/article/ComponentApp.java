/*
 * Serves as the Application for the tests that name it in @Config. Hilt's generated bases get
 * their components by calling generatedComponent, and every component here is a
 * java.lang.reflect.Proxy answered by the one handler, answer. Each proxy implements the
 * interfaces that level lists for its scope. When a method returns a component type the proxy does
 * not implement, answer builds the next proxy from that list, so the retained, activity and
 * fragment scopes chain down from the root made in generatedComponent. Calls whose name begins
 * with inject go to inject, which sets fields through the injectors' static methods. onCreate
 * installs Picasso's process-wide instance.
 */
package app.article;

import android.app.Application;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import accountusecase.ProfileUseCase;
import app.core.HttpClients;
import app.calendar.ui.CalendarEventDetailComponent;
import app.calendar.ui.CalendarEventDetailFragment;
import app.calendar.ui.CalendarEventFragmentInjector;
import app.events.AnalyticsSink;
import app.imageviewer.ImageViewerBindings;
import app.imageviewer.ImageViewerFragment;
import app.imageviewer.ImageViewerInjector;
import app.strategies.StrategyArticleFragment;
import app.videoinfo.AnalyticsInjector;
import app.videoinfo.VideoInfoFragment;
import app.videoinfo.ViewInjector;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.wellelia.main.activity.StrategiesRouterFieldInjector;
import com.wellelia.main.activity.StrategiesRouterInjector;
import com.wellelia.main.activity.VideoAnalyticsRouterFieldInjector;
import com.wellelia.main.activity.VideoAnalyticsRouterInjector;
import com.wellelia.main.activity.VideoPlayerActivity;
import com.wellelia.main.activity.VideoPlayerInjectable;
import com.wellelia.main.activity.VideoPlayerInjector;
import com.wellelia.main.activity.ViewAnalyticsRouterActivity;
import com.wellelia.main.activity.ViewAnalyticsRouterInjectable;
import com.wellelia.main.activity.ViewAnalyticsRouterInjector;
import com.wellelia.main.activity.ViewCalendarRouterActivity;
import com.wellelia.main.activity.ViewCalendarRouterInjectable;
import com.wellelia.main.activity.ViewCalendarRouterInjector;
import com.wellelia.main.activity.ViewSignalsRouterActivity;
import com.wellelia.main.activity.ViewSignalsRouterActivityInjector;
import com.wellelia.main.activity.ViewSignalsRouterMembersInjector;
import com.wellelia.main.activity.ViewStrategiesRouterActivity;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import navigation.Navigator;

/**
 * The tests' application until the DI graph's: it hands the Hilt bases of the analyses, signals,
 * strategies, video and calendar event screens one
 * component graph that builds each scope's component and injects what their injectors would (a sink
 * that records the screens logged, an online device, an ad policy that blocks nothing).
 */
public class ComponentApp extends Application implements GeneratedComponentManager<Object> {

    /**
     * Static, so it is shared by every test in the process and cleared in their setup. The sink
     * appends one entry per logScreen call, in call order, keeping duplicates.
     */
    public static final List<String> screens = new ArrayList<>();

    /**
     * The root proxy, built on the first call and returned by every later one, so all activities
     * start from the same root.
     */
    private Object component;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // What MainApp does at start: images load through the app's HTTP client.
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(HttpClients.createTimeoutBuilder().build())).build());
        } catch (IllegalStateException setByAnEarlierTest) {
            // Picasso takes one per process.
        }
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            // The root implements GeneratedComponent, the retained manager's builder entry point
            // and the fragment context entry point. Asking it for the retained builder gives a new
            // proxy through answer.
            component = component(GeneratedComponent.class, retained("ActivityRetainedComponentBuilderEntryPoint"),
                    FragmentGetContextFix.FragmentGetContextFixEntryPoint.class);
        }
        return component;
    }

    /** What each builder step gives: the next builder, or the component of the next scope. */
    private static Class<?>[] level(Class<?> type) {
        if (type == ActivityRetainedComponent.class) {
            // The retained scope also implements the entry point for building activity components
            // and the retained lifecycle entry point. The lifecycle method returns
            // ActivityRetainedLifecycle, which answer meets with a new RetainedLifecycleImpl.
            return new Class<?>[]{GeneratedComponent.class, type, ActivityComponentManager.ActivityComponentBuilderEntryPoint.class,
                    retained("ActivityRetainedLifecycleEntryPoint")};
        } else if (type == ActivityComponent.class) {
            // The activity proxy carries the fragment builder entry point and the injector
            // interfaces of each router and player activity listed. An inject call from any of
            // those bases finds its method here and is routed by name.
            return new Class<?>[]{GeneratedComponent.class, type, FragmentComponentManager.FragmentComponentBuilderEntryPoint.class,
                    ViewAnalyticsRouterInjectable.class, ViewSignalsRouterMembersInjector.class, StrategiesRouterInjector.class,
                    VideoAnalyticsRouterInjector.class, VideoPlayerInjectable.class, ViewCalendarRouterInjectable.class};
        } else if (type == FragmentComponent.class) {
            // The fragment proxy carries the injector interfaces of the article, image viewer,
            // strategy, video info and calendar event fragments.
            return new Class<?>[]{GeneratedComponent.class, type, ArticleFragmentEntryPoint.class, ImageViewerInjector.class,
                    app.strategies.FragmentInjector.class, ViewInjector.class, CalendarEventDetailComponent.class};
        }
        // Any other type, such as a builder, gets a proxy of that interface alone.
        return new Class<?>[]{type};
    }

    private static Object component(Class<?>... types) {
        // Every proxy uses this class's loader and the one handler. newProxyInstance throws
        // IllegalArgumentException if a listed type is not an interface visible from that loader.
        return Proxy.newProxyInstance(ComponentApp.class.getClassLoader(), types, ComponentApp::answer);
    }

    /** An entry point of Hilt's retained-component manager, which is not public. */
    private static Class<?> retained(String entryPoint) {
        try {
            // The nested class is named by its binary name, with $ before the member. A missing
            // class surfaces as an IllegalStateException on the first call that needs that entry
            // point.
            return Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$" + entryPoint);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The checks run in order. Any method named inject... is treated as injection, whatever it
     * returns. Object's methods come next: equals is identity, hashCode the identity hash, and
     * toString the text component.
     */
    private static Object answer(Object component, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        if (method.getName().startsWith("inject")) {
            inject(args[0]);
            return null;
        } else if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? component == args[0]
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(component) : "component";
        } else if (type == Set.class) {
            // Any method returning a Set gets an empty one, whatever its element type.
            return Collections.emptySet();
        } else if (type == ActivityRetainedLifecycle.class) {
            return new RetainedLifecycleImpl();
        }
        // A return type the proxy already implements gets the same proxy back, so a builder's
        // setters return the builder itself. Any other type gets a new proxy one level down. For
        // example, the retained proxy asked for the activity component builder makes a
        // builder-only proxy; that builder's setters return it, and its step returning
        // ActivityComponent makes a proxy of the activity list.
        return type.isInstance(component) ? component : component(level(type));
    }

    private static void inject(Object target) {
        // A new sink is made per inject call, but every sink appends to the same static screens
        // list. Each one ignores all methods other than logScreen and returns null.
        AnalyticsSink sink = (AnalyticsSink) Proxy.newProxyInstance(AnalyticsSink.class.getClassLoader(),
                new Class<?>[]{AnalyticsSink.class}, (proxy, method, args) -> {
                    if (method.getName().equals("logScreen")) {
                        screens.add((String) args[0]);
                    }
                    return null;
                });
        // The target is matched on its runtime class, and only the first matching branch runs. A
        // target of any class not listed is left as it is, without error.
        if (target instanceof ViewAnalyticsRouterActivity) {
            ViewAnalyticsRouterInjector.injectAdPolicy((ViewAnalyticsRouterActivity) target, () -> false);
            ViewAnalyticsRouterInjector.injectNetworkChecker((ViewAnalyticsRouterActivity) target, () -> true);
            ViewAnalyticsRouterInjector.injectAdDisplayer((ViewAnalyticsRouterActivity) target, () -> { });
        } else if (target instanceof ArticleFragment) {
            // The two article fragments take the sink through different injectors: this one
            // through the same-package ArticleFragmentInjector, the strategy one through the
            // app.strategies class of that name.
            ArticleFragmentInjector.injectAnalytics((ArticleFragment) target, sink);
        } else if (target instanceof ImageViewerFragment) {
            // The image viewer's sink is set through ImageViewerBindings. The image test's check
            // for the viewer's screen path relies on this sink.
            ImageViewerBindings.setAnalytics((ImageViewerFragment) target, sink);
        } else if (target instanceof ViewSignalsRouterActivity) {
            ViewSignalsRouterActivityInjector.injectPinChecker((ViewSignalsRouterActivity) target, () -> false);
            ViewSignalsRouterActivityInjector.injectSessionChecker((ViewSignalsRouterActivity) target, () -> true);
            ViewSignalsRouterActivityInjector.injectLockHandler((ViewSignalsRouterActivity) target, () -> { });
        } else if (target instanceof ViewStrategiesRouterActivity) {
            StrategiesRouterFieldInjector.injectPremiumState((ViewStrategiesRouterActivity) target, () -> false);
            StrategiesRouterFieldInjector.injectAdsAllowed((ViewStrategiesRouterActivity) target, () -> true);
            StrategiesRouterFieldInjector.injectAdManager((ViewStrategiesRouterActivity) target, () -> { });
        } else if (target instanceof StrategyArticleFragment) {
            app.strategies.ArticleFragmentInjector.injectAnalytics((StrategyArticleFragment) target, sink);
        } else if (target instanceof ViewVideoAnalyticsRouterActivity) {
            // The video activities get the services the DI graph hands in.
            VideoAnalyticsRouterFieldInjector.injectAdPolicy((ViewVideoAnalyticsRouterActivity) target, () -> false);
            VideoAnalyticsRouterFieldInjector.injectNetworkChecker((ViewVideoAnalyticsRouterActivity) target, new Navigator());
            VideoAnalyticsRouterFieldInjector.injectAdDisplayer((ViewVideoAnalyticsRouterActivity) target, new ProfileUseCase());
        } else if (target instanceof VideoPlayerActivity) {
            VideoPlayerInjector.injectAdPolicy((VideoPlayerActivity) target, () -> false);
            VideoPlayerInjector.injectNetworkChecker((VideoPlayerActivity) target, new Navigator());
            VideoPlayerInjector.injectAdDisplayer((VideoPlayerActivity) target, new ProfileUseCase());
        } else if (target instanceof VideoInfoFragment) {
            AnalyticsInjector.injectAnalytics((VideoInfoFragment) target, sink);
        } else if (target instanceof ViewCalendarRouterActivity) {
            // Offline: the event screen shows no ads.
            ViewCalendarRouterInjector.injectAdPolicy((ViewCalendarRouterActivity) target, () -> false);
            ViewCalendarRouterInjector.injectNetworkChecker((ViewCalendarRouterActivity) target, () -> false);
            ViewCalendarRouterInjector.injectAdDisplayer((ViewCalendarRouterActivity) target, () -> { });
        } else if (target instanceof CalendarEventDetailFragment) {
            CalendarEventFragmentInjector.injectAnalytics((CalendarEventDetailFragment) target, sink);
        }
    }
}
