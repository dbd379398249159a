package app.videoinfo;

import android.app.Application;

import app.events.AnalyticsSink;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application with the part of the DI graph the video screens need until the start issue
 * brings DaggerAppComponent: one component answers Hilt's builders and entry points and fills the
 * injected fields through the first commit's injectors. Screen views logged to the analytics sink
 * are kept in screens.
 */
public class VideoTestApp extends Application implements GeneratedComponentManager<Object> {
    public final List<String> screens = new ArrayList<>();

    public final AnalyticsSink analytics = (AnalyticsSink) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{AnalyticsSink.class}, (proxy, method, args) -> {
                if (method.getName().equals("logScreen")) {
                    screens.add((String) args[0]);
                }
                return null;
            });

    private final Object component = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{
            GeneratedComponent.class, FragmentGetContextFix.FragmentGetContextFixEntryPoint.class,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint.class, FragmentComponentBuilder.class,
            FragmentComponent.class, ViewInjector.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "injectVideoInfoFragment":
                        AnalyticsInjector.injectAnalytics((VideoInfoFragment) args[0], analytics);
                        return null;
                    case "getDisableFragmentGetContextFix":
                        return Collections.emptySet();
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return "VideoTestApp component";
                    default:
                        // The builders and entry points all return the one component.
                        return proxy;
                }
            });

    @Override
    public Object generatedComponent() {
        return component;
    }
}
