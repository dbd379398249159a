package app.settings;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.wellelia.main.activity.SettingsActivity;
import com.wellelia.main.activity.SettingsInjectable;
import com.wellelia.main.activity.SettingsInjector;

import app.analytics.AnalyticsTracker;
import app.auth.AuthTestStack;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application the settings tests run in, until the DI graph (DaggerAppComponent) comes in: an
 * application component that Hilt's managers reach from SettingsActivity's base, whose activity
 * component fills SettingsActivity's fields through SettingsInjector as the graph would. The
 * device is offline (no re-authentication on resume); Firebase has placeholder options.
 */
public class SettingsTestApp extends Application implements GeneratedComponentManager<Object> {

    @Override
    public void onCreate() {
        super.onCreate();
        // app.util.Prefs keeps the first application's preferences; each test runs in a new one
        try {
            java.lang.reflect.Field prefs = app.util.Prefs.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setApiKey("test").setProjectId("test").setGcmSenderId("1").build());
        }
    }

    @Override
    public Object generatedComponent() {
        return new AppComponent();
    }

    static class AppComponent implements GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    return this;
                }

                @Override
                public ActivityRetainedComponent build() {
                    return new Retained();
                }
            };
        }
    }

    static class Retained implements GeneratedComponent, ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new Injector();
                }
            };
        }
    }

    static class Injector implements GeneratedComponent, ActivityComponent, SettingsInjectable {
        @Override
        public void inject(SettingsActivity activity) {
            SettingsInjector.injectAnalyticsTracker(activity, new AnalyticsTracker(activity, AuthTestStack.apiClient(activity)));
            SettingsInjector.injectNetworkChecker(activity, () -> false);
            SettingsInjector.injectAdPolicy(activity, () -> false);
            SettingsInjector.injectAdDisplayer(activity, () -> { });
        }
    }
}
