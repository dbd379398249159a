package app.videoinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import accountusecase.LoadAccountUseCase;
import accountusecase.ProfileUseCase;
import app.events.AnalyticsSink;
import com.wellelia.main.activity.VideoAnalyticsRouterFieldInjector;
import com.wellelia.main.activity.VideoAnalyticsRouterInjector;
import com.wellelia.main.activity.VideoPlayerActivity;
import com.wellelia.main.activity.VideoPlayerInjectable;
import com.wellelia.main.activity.VideoPlayerInjector;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navigation.Navigator;

/**
 * The application with the part of the DI graph the video screens need until the start issue
 * brings DaggerAppComponent: Hilt's components and builders, which fill the injected fields through
 * the first commit's injectors. Screen views logged to the analytics sink are kept in screens.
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

    /** The components and builders of each level: a call that returns one finds it here. */
    private final List<Object> parts = new ArrayList<>();

    private final Object component = part(GeneratedComponent.class, FragmentGetContextFix.FragmentGetContextFixEntryPoint.class,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class);

    {
        part(ActivityRetainedComponentBuilder.class);
        part(GeneratedComponent.class, ActivityRetainedComponent.class,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class,
                ActivityComponentManager.ActivityComponentBuilderEntryPoint.class);
        part(ActivityComponentBuilder.class);
        part(GeneratedComponent.class, ActivityComponent.class, VideoAnalyticsRouterInjector.class, VideoPlayerInjectable.class,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint.class);
        part(FragmentComponentBuilder.class);
        part(GeneratedComponent.class, FragmentComponent.class, ViewInjector.class);
    }

    private Object part(Class<?>... interfaces) {
        Object part = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, (proxy, method, args) -> {
            switch (method.getName()) {
                case "injectVideoInfoFragment":
                    AnalyticsInjector.injectAnalytics((VideoInfoFragment) args[0], analytics);
                    return null;
                case "inject":
                    // The services the DI graph hands to both activities' injectors.
                    if (args[0] instanceof ViewVideoAnalyticsRouterActivity) {
                        VideoAnalyticsRouterFieldInjector.injectAdPolicy((ViewVideoAnalyticsRouterActivity) args[0], new LoadAccountUseCase());
                        VideoAnalyticsRouterFieldInjector.injectAdDisplayer((ViewVideoAnalyticsRouterActivity) args[0], new ProfileUseCase());
                        VideoAnalyticsRouterFieldInjector.injectNetworkChecker((ViewVideoAnalyticsRouterActivity) args[0], new Navigator());
                    } else {
                        VideoPlayerInjector.injectAdPolicy((VideoPlayerActivity) args[0], new LoadAccountUseCase());
                        VideoPlayerInjector.injectAdDisplayer((VideoPlayerActivity) args[0], new ProfileUseCase());
                        VideoPlayerInjector.injectNetworkChecker((VideoPlayerActivity) args[0], new Navigator());
                    }
                    return null;
                case "getDisableFragmentGetContextFix":
                    return Collections.emptySet();
                case "getActivityRetainedLifecycle":
                    return new RetainedLifecycleImpl();
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "VideoTestApp component";
                default:
                    // A builder's setters return the builder; build() and the entry points return
                    // the next level.
                    if (method.getReturnType().isInstance(proxy)) {
                        return proxy;
                    }
                    return parts.stream().filter(method.getReturnType()::isInstance).findFirst().orElseThrow();
            }
        });
        parts.add(part);
        return part;
    }

    @Override
    public Object generatedComponent() {
        return component;
    }

    /**
     * What the device and the player's IFrame page would report to a YouTubePlayerView under view:
     * a network is there, the page's API is loaded and the player is ready. Returns its WebView.
     */
    public static WebView readyPlayer(View view) {
        ConnectivityManager connectivity = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(view);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        shadowOf(Looper.getMainLooper()).idle();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    private static WebView findWebView(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
