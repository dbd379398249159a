package app.calendar

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import app.calendar.ui.CalendarEventDetailComponent
import app.calendar.ui.CalendarEventDetailFragment
import app.calendar.ui.CalendarEventFragmentInjector
import app.events.AnalyticsSink
import com.wellelia.main.activity.ViewCalendarRouterActivity
import com.wellelia.main.activity.ViewCalendarRouterInjectable
import com.wellelia.main.activity.ViewCalendarRouterInjector
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application's part of the DI graph that the event screen needs (the app component comes with
 * the start issue): the router activity gets its network check, ad policy and ad displayer, and the
 * detail fragment an analytics sink, each recording what the screen asks of it.
 */
class CalendarTestApp : Application(), GeneratedComponentManager<Any> {
    var connected = false
    var blocked = false
    var adsShown = 0
    val screens = mutableListOf<String>()

    override fun generatedComponent(): Any = AppComponent()

    private inner class AppComponent : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }
    }

    private inner class RetainedComponent : GeneratedComponent, ActivityRetainedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint {
        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            override fun activity(activity: Activity): ActivityComponentBuilder = this

            override fun build(): ActivityComponent = ActivityGraph()
        }
    }

    private inner class ActivityGraph : GeneratedComponent, ActivityComponent, ViewCalendarRouterInjectable,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun inject(instance: ViewCalendarRouterActivity) {
            ViewCalendarRouterInjector.injectAdPolicy(instance) { blocked }
            ViewCalendarRouterInjector.injectNetworkChecker(instance) { connected }
            ViewCalendarRouterInjector.injectAdDisplayer(instance) { adsShown++ }
        }

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

            override fun build(): FragmentComponent = FragmentGraph()
        }
    }

    private inner class FragmentGraph : GeneratedComponent, FragmentComponent, CalendarEventDetailComponent {
        override fun inject(fragment: CalendarEventDetailFragment) {
            CalendarEventFragmentInjector.injectAnalytics(fragment, object : AnalyticsSink {
                override fun start() {}

                override fun logScreen(screenName: String) {
                    screens.add(screenName)
                }

                override suspend fun setLoginEnabled(enabled: Boolean) {}

                override suspend fun setLoginCompleted() {}

                override suspend fun getParams(): Map<String, String> = emptyMap()

                override fun setAppsFlyerId(param: String) {}
            })
        }
    }
}
