package signals;

import android.app.Application;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.events.AnalyticsSink;
import app.strategies.ArticleFragmentInjector;
import app.strategies.FragmentInjector;
import app.strategies.StrategyArticleFragment;
import com.wellelia.main.activity.StrategiesRouterFieldInjector;
import com.wellelia.main.activity.StrategiesRouterInjector;
import com.wellelia.main.activity.ViewSignalsRouterActivity;
import com.wellelia.main.activity.ViewSignalsRouterActivityInjector;
import com.wellelia.main.activity.ViewSignalsRouterMembersInjector;
import com.wellelia.main.activity.ViewStrategiesRouterActivity;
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

/**
 * The tests' application until the start issue brings DaggerAppComponent: Hilt's component of
 * each scope (retained, activity, fragment), each building the next, that inject the signals and
 * strategies screens through their injectors. The device is online, no ad policy blocks, and the
 * ads shown and the screens logged are counted.
 */
public class RouterTestApp extends Application implements GeneratedComponentManager<Object> {
    public static final List<String> screens = new ArrayList<>();
    public static int adsShown;

    @Override
    public Object generatedComponent() {
        return component(GeneratedComponent.class, managerEntryPoint("ActivityRetainedComponentBuilderEntryPoint"),
                FragmentGetContextFix.FragmentGetContextFixEntryPoint.class);
    }

    /** The interfaces of the component (or builder) a builder step gives. */
    private static Class<?>[] scope(Class<?> type) {
        if (type == ActivityRetainedComponent.class) {
            return new Class<?>[]{GeneratedComponent.class, type, ActivityComponentManager.ActivityComponentBuilderEntryPoint.class,
                    managerEntryPoint("ActivityRetainedLifecycleEntryPoint")};
        } else if (type == ActivityComponent.class) {
            return new Class<?>[]{GeneratedComponent.class, type, FragmentComponentManager.FragmentComponentBuilderEntryPoint.class,
                    ViewSignalsRouterMembersInjector.class, StrategiesRouterInjector.class};
        } else if (type == FragmentComponent.class) {
            return new Class<?>[]{GeneratedComponent.class, type, FragmentInjector.class};
        }
        return new Class<?>[]{type};
    }

    /** An entry point nested in Hilt's retained-component manager, a class that is not public. */
    private static Class<?> managerEntryPoint(String name) {
        try {
            return Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$" + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object component(Class<?>... types) {
        return Proxy.newProxyInstance(RouterTestApp.class.getClassLoader(), types, RouterTestApp::answer);
    }

    private static Object answer(Object self, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? (Object) (self == args[0])
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(self) : "component";
        }
        if (method.getName().startsWith("inject")) {
            inject(args[0]);
            return null;
        }
        Class<?> type = method.getReturnType();
        if (type == Set.class) {
            return Collections.emptySet();
        } else if (type == ActivityRetainedLifecycle.class) {
            return new RetainedLifecycleImpl();
        }
        return type.isInstance(self) ? self : component(scope(type));
    }

    private static void inject(Object target) {
        if (target instanceof ViewSignalsRouterActivity) {
            ViewSignalsRouterActivity activity = (ViewSignalsRouterActivity) target;
            ViewSignalsRouterActivityInjector.injectPinChecker(activity, () -> false);
            ViewSignalsRouterActivityInjector.injectSessionChecker(activity, () -> true);
            ViewSignalsRouterActivityInjector.injectLockHandler(activity, () -> adsShown++);
        } else if (target instanceof ViewStrategiesRouterActivity) {
            ViewStrategiesRouterActivity activity = (ViewStrategiesRouterActivity) target;
            StrategiesRouterFieldInjector.injectPremiumState(activity, () -> false);
            StrategiesRouterFieldInjector.injectAdsAllowed(activity, () -> true);
            StrategiesRouterFieldInjector.injectAdManager(activity, () -> adsShown++);
        } else if (target instanceof StrategyArticleFragment) {
            ArticleFragmentInjector.injectAnalytics((StrategyArticleFragment) target, (AnalyticsSink) Proxy.newProxyInstance(
                    AnalyticsSink.class.getClassLoader(), new Class<?>[]{AnalyticsSink.class}, (proxy, method, args) -> {
                        if (method.getName().equals("logScreen")) {
                            screens.add((String) args[0]);
                        }
                        return null;
                    }));
        }
    }
}
