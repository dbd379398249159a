package app.core2;

import com.wellelia.main.activity.AboutActivityInjector;
import com.wellelia.main.activity.AuthActivityInjector;
import com.wellelia.main.activity.HomeRouterInjectable;
import com.wellelia.main.activity.SettingsInjectable;
import com.wellelia.main.activity.SingleTabInjectable;
import com.wellelia.main.activity.StrategiesRouterInjector;
import com.wellelia.main.activity.VideoAnalyticsRouterInjector;
import com.wellelia.main.activity.VideoPlayerInjectable;
import com.wellelia.main.activity.ViewAnalyticsRouterInjectable;
import com.wellelia.main.activity.ViewCalendarRouterInjectable;
import com.wellelia.main.activity.ViewInterestRouterInjectable;
import com.wellelia.main.activity.ViewSignalsRouterMembersInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

// Activity-level component combining the activity injector interfaces.
public abstract class ActivityBase implements AboutActivityInjector, AuthActivityInjector,
        HomeRouterInjectable, SettingsInjectable, SingleTabInjectable, StrategiesRouterInjector,
        VideoAnalyticsRouterInjector, VideoPlayerInjectable, ViewAnalyticsRouterInjectable,
        ViewCalendarRouterInjectable, ViewInterestRouterInjectable, ViewSignalsRouterMembersInjector,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {}
