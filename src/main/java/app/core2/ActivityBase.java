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
import components.ChildComponentManager;
import entrypoints.ActivityInjector;
import injection.ComponentManagerProvider;
import viewmodel.ViewModelFactories;
import viewmodel.ViewModelStoreProvider;

// Activity-level component combining the activity injector interfaces.
public abstract class ActivityBase implements AboutActivityInjector, AuthActivityInjector,
        HomeRouterInjectable, SettingsInjectable, SingleTabInjectable, StrategiesRouterInjector,
        VideoAnalyticsRouterInjector, VideoPlayerInjectable, ViewAnalyticsRouterInjectable,
        ViewCalendarRouterInjectable, ViewInterestRouterInjectable, ViewSignalsRouterMembersInjector,
        ActivityInjector, ViewModelFactories.Factory, ViewModelStoreProvider, ChildComponentManager.Injector,
        ComponentManagerProvider {}
