/*
 * Wires the app's object graph for dependency injection. A builder takes the application context
 * module and yields an application-level component, which hands out builders for service,
 * activity-retained, view-model, activity and fragment components, and each of those keeps
 * references to the components above it. Application-level objects are made lazily by one
 * id-switched provider class, each wrapped so it is created on first request and then cached. The
 * network stack, session store, database and host-sync objects are chained through these provider
 * fields, so the first request for one can build several others. View models and most use cases
 * are built fresh per request and draw their long-lived collaborators from the application fields,
 * while activities and fragments receive their values through static injector helpers called from
 * the inject methods.
 */
package app.core2;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;

import com.wellelia.main.MainApp;
import com.wellelia.main.activity.AboutActivity;
import com.wellelia.main.activity.AboutActivityFieldInjector;
import com.wellelia.main.activity.AuthActivity;
import com.wellelia.main.activity.HomeRouterActivity;
import com.wellelia.main.activity.HomeRouterInjector;
import com.wellelia.main.activity.SettingsActivity;
import com.wellelia.main.activity.SettingsInjector;
import com.wellelia.main.activity.SingleTabActivity;
import com.wellelia.main.activity.SingleTabInjector;
import com.wellelia.main.activity.StrategiesRouterFieldInjector;
import com.wellelia.main.activity.VideoAnalyticsRouterFieldInjector;
import com.wellelia.main.activity.VideoPlayerActivity;
import com.wellelia.main.activity.VideoPlayerInjector;
import com.wellelia.main.activity.ViewAnalyticsRouterActivity;
import com.wellelia.main.activity.ViewAnalyticsRouterInjector;
import com.wellelia.main.activity.ViewCalendarRouterActivity;
import com.wellelia.main.activity.ViewCalendarRouterInjector;
import com.wellelia.main.activity.ViewInterestRouterActivity;
import com.wellelia.main.activity.ViewInterestRouterActivityInjector;
import com.wellelia.main.activity.ViewSignalsRouterActivity;
import com.wellelia.main.activity.ViewSignalsRouterActivityInjector;
import com.wellelia.main.activity.ViewStrategiesRouterActivity;
import com.wellelia.main.activity.ViewVideoAnalyticsRouterActivity;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.lorderex.auth.core.db.data.MainDatabase;
import com.lorderex.auth.feature.common.services.AuthenticatorService;

import app.network.NetworkModule;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Entry point: callers get a Builder, supply the context module and call build(). Each build()
 * call yields a new application component with its own caches, so singletons are per component,
 * not per process.
 */
public abstract class DaggerAppComponent {
    /**
     * Returns a new Builder on every call; no state is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until appModule(...) is called, and build() refuses to proceed while it is
         * null.
         */
        private ApplicationContextModule appModule;

        /**
         * checkNotNull rejects a null module here, so the failure surfaces at the setter rather
         * than later in build(); calling this twice keeps the last module given.
         */
        public Builder appModule(ApplicationContextModule p9AppModule) {
            appModule = Preconditions.checkNotNull(p9AppModule);
            return this;
        }

        /**
         * checkBuilderRequirement throws when appModule was never set. Otherwise a new
         * AppComponentImpl is returned, so two build() calls give two components whose provider
         * fields cache separate instances.
         */
        public AppComponent2 build() {
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            return new AppComponentImpl(appModule);
        }

        /**
         * Private, so Builder instances come only from builder().
         */
        private Builder() {
        }
    }

    /**
     * Holds the application-lifetime providers. Each one is a SingletonProvider selected by id and
     * wrapped by DoubleCheck, so the first get() builds the object and every later get() returns
     * that same object. Subcomponents read these fields directly through their appComponentImpl
     * reference instead of copying values.
     */
    private static final class AppComponentImpl extends AppComponent2 {
        /**
         * Read by the provider cases for the application context, and by id 20 for the Application
         * object itself.
         */
        private final ApplicationContextModule appModule;
        /**
         * Self-reference passed to every provider and subcomponent builder so they can reach this
         * component's provider fields.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Id 5, the app.network2.ClientConfig built from the application context. It feeds the
         * OkHttp builder through createSessionManager, Retrofit in case 3, host sync in case 15,
         * the routing URL lambda of id 25 and the account view model.
         */
        private Provider builderProvider;

        /**
         * Id 4, the NetworkModule.RetrofitOkHttpClient, built on the client builder from
         * createSessionManager().
         */
        private Provider sessionProvider;

        /**
         * Id 6, the MoshiContainer. It has no dependencies and is read by both case 1 and case
         * 3.
         */
        private Provider emptyCache;

        /**
         * Id 3, the NetworkModule.RetrofitContainer.
         */
        private Provider quotesFeed;

        /**
         * Id 2, the network2.AuthApi2 (the Retrofit service).
         */
        private Provider priceHistoryRepository;

        /**
         * Id 1, the network2.AuthApi. Cases 0, 14, 22, 27, 28 and 29 build on it.
         */
        private Provider settingsStore;

        /**
         * Id 10, the session2.SessionConfig.
         */
        private Provider pushMessaging;

        /**
         * Id 11, a v2.HostControllerImpl built on the routing URL provider of id 25. It is read as
         * a v2.HostController by the strategy of id 17, by the app.auth view model and by the home
         * activity's remote config.
         */
        private Provider analyticsTracker;

        /**
         * Id 0, the events.AnalyticsSink (an AnalyticsTracker). It is injected into MainApp, several activities and
         * every fragment, and the analytics use cases are built on it.
         */
        private Provider tradeRepository;

        /**
         * Id 9, the CoroutineScope from scope.ScopeFactory. Cases 8 and 26, the config use case and view
         * model 0 read it.
         */
        private Provider websocketClient;

        /**
         * Id 8, the session3.SessionLifecycle. The logout, login-state-flow and account-deleted use
         * cases use it.
         */
        private Provider crashReporter;

        /**
         * Id 12, the data.Repository (user data).
         */
        private Provider accountRepository;

        /**
         * Id 7, the session3.AccountSessionStore. Most account use cases, login, auth flow and
         * config loading are built on it.
         */
        private Provider dataStore;

        /**
         * Id 13, the navigation.AuthScreenEvents.
         */
        private Provider networkMonitor;

        /**
         * Id 14, the attribution.AttributionRepository.
         */
        private Provider orderHandler;

        /**
         * Id 17, the host domain source, read as sources.DomainSources.
         */
        private Provider chartDataSource;

        /**
         * Id 16, a sources.CompositeDomainSources over the one-element set from
         * createAuthScopes(); case 15 reads it as its sources.DomainSources.
         */
        private Provider notificationRouter;

        /**
         * Id 15, the sources.HostSyncSource. Cases 14, 27, 28 and 29 use it.
         */
        private Provider authScopes;

        /**
         * Id 18, the repository.AuthRepository.
         */
        private Provider database;

        /**
         * Id 19, the dao.AuthDao.
         */
        private Provider tokenStore;

        /**
         * Id 20, the MainDatabase. It is the only binding built from the Application rather
         * than the application context.
         */
        private Provider orderRepository;

        /**
         * Id 21, the storage.CacheStore.
         */
        private Provider imageLoader;

        /**
         * Id 22, the network.AuthNetwork of the account loader.
         */
        private Provider clockSource;

        /**
         * Id 26, the recaptcha2.RecaptchaManager.
         */
        private Provider remoteConfig;

        /**
         * Id 25, the network.RoutingUrlProvider.
         */
        private Provider fileStorage;

        /**
         * Id 28, the network.AuthNetwork of the password reset.
         */
        private Provider timerService;

        /**
         * Id 27, the network.AuthNetwork of the login.
         */
        private Provider taskRunner;

        /**
         * Id 29, the network.AuthNetwork of the registration.
         */
        private Provider eventBus;

        /**
         * initialize() only creates providers and builds no binding, so nothing runs against the
         * network, database or context while the component is being constructed.
         */
        private AppComponentImpl(ApplicationContextModule appModuleParam) {

            this.appModule = appModuleParam;
            initialize(appModuleParam);

        }

        /**
         * Asks NetworkModule for an OkHttp builder configured from the ClientConfig of id 5. Only
         * case 4 calls it, and because case 4 is cached, the builder is made once and lives on
         * inside the cached RetrofitOkHttpClient.
         */
        private app.network2.BaseHttpClient createSessionManager() {
            return NetworkModule.INSTANCE.provideOkHttpBuilder((app.network2.ClientConfig) builderProvider.get());
        }

        /**
         * Builds the one-element set that id 16 turns into a composite source. ImmutableSet.of
         * throws NullPointerException if the id 17 provider returns null.
         */
        private Set createAuthScopes() {
            return ImmutableSet.of((sources.DomainSources) chartDataSource.get());
        }

        /**
         * Creates all 28 providers without building anything. Assignment order does not matter,
         * because each SingletonProvider reads its sibling fields only inside get(), which runs
         * after this method has returned. Adding a binding takes both a field assignment here and
         * a matching case in SingletonProvider.get().
         */
        private void initialize(final ApplicationContextModule appModuleParam) {
            this.builderProvider
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 5));
            this.sessionProvider
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 4));
            this.emptyCache
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 6));
            this.quotesFeed
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 3));
            this.priceHistoryRepository
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 2));
            this.settingsStore
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 1));
            this.pushMessaging
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 10));
            this.analyticsTracker
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 11));
            this.tradeRepository
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 0));
            this.websocketClient
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 9));
            this.crashReporter
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 8));
            this.accountRepository
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 12));
            this.dataStore
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 7));
            this.networkMonitor
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 13));
            this.orderHandler
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 14));
            this.chartDataSource
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 17));
            this.notificationRouter
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 16));
            this.authScopes
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 15));
            this.database
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 18));
            this.tokenStore
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 19));
            this.orderRepository
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 20));
            this.imageLoader
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 21));
            this.clockSource
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 22));
            this.remoteConfig
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 26));
            this.fileStorage
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 25));
            this.timerService
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 28));
            this.taskRunner
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 27));
            this.eventBus
                    = DoubleCheck.provider(new SingletonProvider(appComponentImpl, 29));
        }

        /**
         * Sets MainApp's analytics sink from id 0. Id 0 depends on id 1, so a cold first call
         * walks the whole network chain. Traced through the cases, the objects finish in the order
         * 5, 4, 6, 3, 2, 1, 0 (config, HTTP client, Moshi, Retrofit, service, AuthApi, sink), and
         * later calls return the cached sink.
         */
        private MainApp InjectApp(MainApp app) {
            // The sink is cast to app.events.AnalyticsSink; a different type returned by case 0
            // would throw ClassCastException here.
            app.setAnalytics((app.events.AnalyticsSink) tradeRepository.get());
            return app;
        }

        /**
         * Returns a fresh builder on each call; the service subcomponent it builds reads its
         * singletons from this component.
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(appComponentImpl);
        }

        /**
         * Returns an empty set on every call.
         */
        @Override
        public Set getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Delegates to InjectApp, which modifies the given MainApp in place.
         */
        @Override
        public void injectApp(MainApp mainApp) {
            InjectApp(mainApp);
        }

        /**
         * Returns a new builder per call; every retained component it makes reads its singletons
         * from this same component.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(appComponentImpl);
        }

        // Builds the application-scoped binding selected by id.
        private static final class SingletonProvider implements Provider {
            /**
             * The component whose fields the cases read. Providers never store their results
             * themselves; caching is left entirely to the DoubleCheck wrapper around them.
             */
            private final AppComponentImpl appComponentImpl;

            /**
             * Chooses the case in get(). Ids 0 to 22 and 25 to 29 have cases, and any other id
             * reaches default and throws AssertionError.
             */
            private final int id;

            SingletonProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            /**
             * Builds a new object for its id each time it runs; wrapped in DoubleCheck, it runs
             * once per id. Dependencies are fetched through the component's provider fields, so
             * building one binding can recursively build and cache others.
             */
            @Override
            public Object get() {
                switch (id) {
                    // Analytics sink built from the application context and the AuthApi of id 1.
                    // This is what pulls in the whole network chain on first use.
                    case 0:
                        return app.factory.CacheFactory.createRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                                (app.network2.AuthApi) appComponentImpl.settingsStore.get());

                    // Wraps the Retrofit service of id 2 together with the Moshi of id 6. Case 3
                    // reads the same cached id 6, so the API client and Retrofit share one Moshi
                    // instance.
                    case 1:
                        return NetworkModule.INSTANCE.provideApiClient((app.network2.AuthApi2) appComponentImpl.priceHistoryRepository.get(),
                                (app.network2.MoshiContainer) appComponentImpl.emptyCache.get());

                    // Service derived from the Retrofit container of id 3.
                    case 2:
                        return NetworkModule.INSTANCE.provideService((NetworkModule.RetrofitContainer) appComponentImpl.quotesFeed.get());

                    // Arguments are fetched left to right, so on a cold start the HTTP client of
                    // id 4, and through it the config of id 5, are built before the Moshi of id 6.
                    // The config is then read again from cache as the third argument.
                    case 3:
                        return NetworkModule.INSTANCE.provideRetrofit((NetworkModule.RetrofitOkHttpClient) appComponentImpl.sessionProvider.get(),
                                (app.network2.MoshiContainer) appComponentImpl.emptyCache.get(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    // The OkHttp builder from createSessionManager() is not cached itself; only
                    // the client built from it is held by sessionProvider.
                    case 4:
                        return NetworkModule.INSTANCE.provideHttpClient(appComponentImpl.createSessionManager());

                    // Config depends only on the application context, which makes it the leaf of
                    // the network chain.
                    case 5:
                        return NetworkModule.INSTANCE.provideConfig(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

                    case 6:
                        return NetworkModule.INSTANCE.provideMoshi();

                    // Session store built on the lifecycle of id 8, which itself needs the
                    // coroutine scope of id 9, plus the SessionConfig of id 10. A cold get
                    // therefore finishes 9, 8, 10 and then this store.
                    case 7:
                        return new app.session3.AccountSessionStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                                (app.session3.SessionLifecycle) appComponentImpl.crashReporter.get(),
                                (app.session2.SessionConfig) appComponentImpl.pushMessaging.get());

                    // One SessionLifecycle per component, running on the scope of id 9. The
                    // account-created and account-deleted use cases in the service and view model
                    // components all wrap this same instance.
                    case 8:
                        return new app.session3.SessionLifecycle((CoroutineScope) appComponentImpl.websocketClient.get());

                    case 9:
                        // The scope is created once and then shared by the session lifecycle, the
                        // recaptcha manager, the attribution reporter and the app.auth view model.
                        return scope.ScopeFactory.newScope();

                    case 10:
                        return new app.session2.SessionConfig();

                    case 11:
                        // Host controller built on the lambda of id 25, so it reaches the base URL
                        // through the ClientConfig of id 5.
                        return new v2.HostControllerImpl((network.RoutingUrlProvider) appComponentImpl.fileStorage.get());

                    case 12:
                        // Repository obtained from ActivityComponents using the application
                        // context; createPreferenceUseCase wraps it in a RepositoryUseCase.
                        return app.component.ActivityComponents.get(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

                    case 13:
                        // Returns the AuthScreenFlow object itself rather than a new instance, so
                        // caching it changes nothing about identity.
                        return navigation.AuthScreenFlow.INSTANCE;

                    case 14:
                        // Attribution repository built on the AuthApi of id 1 and the host-sync
                        // source of id 15; the attribution reporter of the view model component
                        // uses it.
                        return new app.attribution.AttributionRepositoryImpl((app.network2.AuthApi) appComponentImpl.settingsStore.get(),
                                (sources.HostSyncSource) appComponentImpl.authScopes.get());

                    case 15:
                        // Host sync has three branches: the domain sources of id 16, which reach
                        // ids 17, 11, 25 and 5; the AuthRepository of id 18, which reaches 19 and
                        // 20; and the ClientConfig of id 5. The config is built by the first
                        // branch and read from cache by the third.
                        return new app.hosts.HostSyncRepository((sources.DomainSources) appComponentImpl.notificationRouter.get(),
                                (app.repository.AuthRepository) appComponentImpl.database.get(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    case 16:
                        // Composite built over the set from createAuthScopes(), which holds only
                        // the id 17 source.
                        return sources.CompositeDomainSources.of(appComponentImpl.createAuthScopes());

                    case 17:
                        // Strategy obtained from StrategyFactory and driven by the host controller
                        // of id 11.
                        return app.remoteconfig.StrategyFactory.INSTANCE.createStrategy((v2.HostController) appComponentImpl.analyticsTracker.get());

                    case 18:
                        // Repository built over the DAO of id 19.
                        return app.database.DatabaseModule.INSTANCE.provideRepository((dao.AuthDao) appComponentImpl.tokenStore.get());

                    case 19:
                        // The DAO is taken from the database of id 20, so every storage path in
                        // this component reaches one database instance.
                        return app.database.DatabaseModule.INSTANCE.provideDao((MainDatabase) appComponentImpl.orderRepository.get());

                    case 20:
                        // Built once, from the Application object; ids 19 and 18 and host sync in
                        // case 15 reach storage only through this instance.
                        return app.database.DatabaseModule.INSTANCE.provideDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule));

                    case 21:
                        // Cache store built over the application context; createUserDataCleaner
                        // wraps it for the account view model.
                        return new storage.CacheStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

                    case 22:
                        // Cases 22, 27, 28 and 29 make the same createNetwork call with the same
                        // two inputs, but each id has its own DoubleCheck, so each field caches
                        // whatever its own call returned. Id 22 serves the account loader.
                        return modules.NetworkModule.INSTANCE.createNetwork((app.network2.AuthApi) appComponentImpl.settingsStore.get(),
                                (sources.HostSyncSource) appComponentImpl.authScopes.get());

                    case 25:
                        // A lambda is returned, not a URL. The ClientConfig is fetched and
                        // getBaseUrl() is read each time the lambda is invoked, and that value
                        // goes through HttpClients.baseUrlOrBackend; only the lambda object itself
                        // is cached.
                        return (network.RoutingUrlProvider) () -> app.core.HttpClients.baseUrlOrBackend(((app.network2.ClientConfig) appComponentImpl.builderProvider.get()).getBaseUrl());

                    case 26:
                        // Recaptcha manager built over the application context and the scope of id
                        // 9; the login, registration and password-reset paths all share it.
                        return new app.recaptcha2.RecaptchaManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                                (CoroutineScope) appComponentImpl.websocketClient.get());

                    case 27:
                        // Id 27 serves createLoginManager and createLoginService.
                        return modules.NetworkModule.INSTANCE.createNetwork((app.network2.AuthApi) appComponentImpl.settingsStore.get(),
                                (sources.HostSyncSource) appComponentImpl.authScopes.get());

                    case 28:
                        // Id 28 serves both password-reset recaptcha handlers.
                        return modules.NetworkModule.INSTANCE.createNetwork((app.network2.AuthApi) appComponentImpl.settingsStore.get(),
                                (sources.HostSyncSource) appComponentImpl.authScopes.get());

                    case 29:
                        // Id 29 serves createAuthFlowUseCase for registration.
                        return modules.NetworkModule.INSTANCE.createNetwork((app.network2.AuthApi) appComponentImpl.settingsStore.get(),
                                (sources.HostSyncSource) appComponentImpl.authScopes.get());

                    default:
                        // Reached only when a provider is created with an id that has no case; the
                        // id becomes the error's message.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Service-level component that injects only AuthenticatorService. It caches nothing of its own
     * and reads the session lifecycle from the application component.
     */
    private static final class AuthenticatorServiceSubcomponent extends BaseAdapter {
        private final AuthenticatorServiceSubcomponent serviceComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        /**
         * Gives the service a new SendAccountDeletedLifecycleUseCase on each injection. The use
         * case is new every time, but the SessionLifecycle inside it is the shared id 8 instance.
         */
        private AuthenticatorService injectAuthenticatorService2(AuthenticatorService instance) {
            instance
                    .setSendAccountDeletedLifecycleUseCase(createSendAccountDeletedLifecycleUseCase());
            return instance;
        }

        private usecases.SendAccountDeletedLifecycleUseCase createSendAccountDeletedLifecycleUseCase() {
            return new usecases.SendAccountDeletedLifecycleUseCase(
                    (app.session3.SessionLifecycle) appComponentImpl.crashReporter.get());
        }

        /**
         * Called through the service subcomponent interface; the service is modified in place and
         * nothing is returned.
         */
        @Override
        public void injectAuthenticatorService(AuthenticatorService service) {
            injectAuthenticatorService2(service);
        }

        /**
         * Keeps the parent component reference that every injection reads.
         */
        private AuthenticatorServiceSubcomponent(AppComponentImpl appComponentImpl, Service serviceParam) {

            this.appComponentImpl = appComponentImpl;

        }
    }

    /**
     * Component kept for an activity across configuration changes. It owns one lazily created
     * ActivityRetainedLifecycle and makes activity component builders that use it as their parent.
     */
    private static final class ActivityRetainedComponentImpl extends BaseScreen {
        /**
         * Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns one lifecycle object for
         * each retained component.
         */
        private Provider retainedProvider;

        private final ActivityRetainedComponentImpl retainedComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        /**
         * Creates the lifecycle provider; the lifecycle is not made until the first
         * getActivityRetainedLifecycle call.
         */
        private void initialize(final SavedStateHandleHolder injectionState) {
            this.retainedProvider =
                    DoubleCheck.provider(new ActivityRetainedProvider(appComponentImpl, retainedComponentImpl, 0));
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (dagger.hilt.android.ActivityRetainedLifecycle) retainedProvider.get();
        }

        /**
         * Returns a fresh builder on each call; activities built from it see this retained
         * component and the application component.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(appComponentImpl, retainedComponentImpl);
        }

        /**
         * initialize() runs inside the constructor, so the provider field is set before any getter
         * can be called.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder injectionState) {
            this.appComponentImpl = appComponentImpl;

            initialize(injectionState);
        }

        /**
         * Single-case provider: initialize() creates it only with id 0.
         */
        private static final class ActivityRetainedProvider implements Provider {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl retainedComponentImpl;

            private final int id;

            ActivityRetainedProvider(AppComponentImpl appComponentImpl,
                                     ActivityRetainedComponentImpl retainedComponentImpl,
                                     int id) {
                this.appComponentImpl = appComponentImpl;
                this.retainedComponentImpl = retainedComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        // Supplies the lifecycle from Hilt's retained-lifecycle module factory;
                        // any other id falls through to the AssertionError.
                        return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component for one set of view models. It holds ten unscoped providers, one per view model,
     * plus the SavedStateHandle given by its builder; its create methods build fresh use cases on
     * every call and take long-lived objects from the application component.
     */
    private static final class ViewModelComponentImpl
            extends AppViewModelComponent {
        /**
         * The ten factory fields map to ViewModelProvider ids 0 to 9 in initialize(). None is
         * wrapped in DoubleCheck, so each get() constructs a new view model.
         */
        private Provider c3Factory;

        private Provider a9Factory;

        private Provider r8Factory;

        private Provider a8Factory;

        private Provider k7Factory;

        private Provider c8Factory;

        private Provider i8Factory;

        private Provider k8Factory;

        private Provider m8Factory;

        private Provider t8Factory;

        private final ViewModelComponentImpl viewModelComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * The SavedStateHandle from the builder, passed as-is to view models 2, 5, 7 and 8.
         */
        private final SavedStateHandle lifecycleOwner;

        /**
         * createEventUseCase, createScreenUseCase, createUserPropertyUseCase and
         * createSessionUseCase each ask a different factory for a new analytics use case over the
         * same cached id 0 sink.
         */
        private analytics.AnalyticsLogOnceLoginAvailableUseCase createEventUseCase() {
            return app.factory.SetupFactory
                    .createSetup((app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private analytics.AnalyticsLogOnceSuccessfulLoginUseCase createScreenUseCase() {
            return app.factory.StoreFactory
                    .createStore((app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private analytics.AnalyticsLogScreenUseCase createUserPropertyUseCase() {
            return app.factory.MetricsFactory
                    .createMetrics((app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        /**
         * A new CheckAccountExistUseCase over the session store of id 7, read as
         * AccountSessionStorage; view models 0 and 1 each get their own instance.
         */
        private app.usecase.CheckAccountExistUseCase createClearLoginUseCase() {
            return new app.usecase.CheckAccountExistUseCase(
                    (app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get());
        }

        /**
         * The no-argument language and RTL use cases are made fresh on every call and take nothing
         * from this component.
         */
        private app.language.domain.CheckLanguageRtlUseCase createCheckLanguageRtlUseCase() {
            return new app.language.domain.CheckLanguageRtlUseCase(
                    );
        }

        /**
         * Cleaner built around the cache store of id 21.
         */
        private userdata.UserDataCleaner createUserDataCleaner() {
            return new userdata.UserDataCleaner(
                    (storage.CacheStore) appComponentImpl.imageLoader.get());
        }

        /**
         * RepositoryUseCase obtained through FragmentComponents from the user-data repository of
         * id 12.
         */
        private app.domain.RepositoryUseCase createPreferenceUseCase() {
            return app.component.FragmentComponents
                    .get((app.data.Repository) appComponentImpl.accountRepository.get());
        }

        /**
         * Returns a new CreateAccountUseCase over the session store of id 7.
         */
        private app.usecase.CreateAccountUseCase createLoginStateUseCase() {
            return new app.usecase.CreateAccountUseCase(
                    (app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get());
        }

        /**
         * Returns a GetAccountCreatedLifecycleUseCase; it and the deleted-lifecycle use case below
         * wrap the same id 8 lifecycle.
         */
        private app.usecase.GetAccountCreatedLifecycleUseCase createLogoutUseCase() {
            return new app.usecase.GetAccountCreatedLifecycleUseCase(
                    (app.session3.SessionLifecycle) appComponentImpl.crashReporter.get());
        }

        private app.usecase.GetAccountDeletedLifecycleUseCase createLoginStateFlowUseCase() {
            return new app.usecase.GetAccountDeletedLifecycleUseCase(
                    (app.session3.SessionLifecycle) appComponentImpl.crashReporter.get());
        }

        private analytics.GetAttributionParamsUseCase createSessionUseCase() {
            return app.factory.CollectorFactory
                    .createCollector((app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private app.language.domain.GetLanguageUseCase createGetLanguageUseCase() {
            return new app.language.domain.GetLanguageUseCase(
                    );
        }

        private app.language.LanguageUseCase createCurrentLanguageUseCase() {
            return new app.language.LanguageUseCase(
                    );
        }

        private app.language.domain.GetLanguageListUseCase createGetLanguageListUseCase() {
            return new app.language.domain.GetLanguageListUseCase(
                    );
        }

        /**
         * LoginManager built on the recaptcha manager of id 26, the login network of id 27 and a
         * new AccountManager wrapping the session store of id 7. Each call makes a new
         * AccountManager, while the store beneath it is shared.
         */
        private app.auth.login.LoginManager createLoginManager() {
            return new app.auth.login.LoginManager(
                            (app.recaptcha.Recaptcha2) appComponentImpl.remoteConfig.get(),
                            (app.network.AuthNetwork) appComponentImpl.taskRunner.get(),
                            new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()));
        }

        /**
         * Wires ids 0 to 9 to the ten factory fields. getHiltViewModelMap pairs each field with a
         * class-name key, so field, id and key must stay matched: for example, c3Factory is id 0,
         * which builds app.auth.AuthViewModel, the class named by c3Key.
         */
        private void initialize(final SavedStateHandle lifecycleOwner, final dagger.hilt.android.ViewModelLifecycle componentHandle) {
            this.c3Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            this.a9Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            this.r8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.a8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            this.k7Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            this.c8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            this.i8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
            this.k8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
            this.m8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
            this.t8Factory = new ViewModelProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
        }

        /**
         * Account loader built from a new AccountManager over id 7, the account network of id 22,
         * the routing URL lambda of id 25 and a new LanguageUseCase.
         */
        private userdata.AccountLoader createAccountLoader() {
            return new userdata.AccountLoader(
                            new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()),
                            (app.network.AuthNetwork) appComponentImpl.clockSource.get(),
                            (network.RoutingUrlProvider) appComponentImpl.fileStorage.get(),
                            createCurrentLanguageUseCase());
        }

        /**
         * Same inputs as createLoginManager but builds a LoginService. View model 5 receives both,
         * each with its own AccountManager over the one shared store.
         */
        private app.auth.login.LoginService createLoginService() {
            return new app.auth.login.LoginService(
                            (app.recaptcha.Recaptcha2) appComponentImpl.remoteConfig.get(),
                            (app.network.AuthNetwork) appComponentImpl.taskRunner.get(),
                            new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()));
        }

        /**
         * Registration flow built on the recaptcha manager and the network of id 29, plus a new
         * AccountManager.
         */
        private app.auth3.AuthFlow createAuthFlowUseCase() {
            return new app.auth3.AuthFlow(
                            (app.recaptcha.Recaptcha2) appComponentImpl.remoteConfig.get(),
                            (app.network.AuthNetwork) appComponentImpl.eventBus.get(),
                            new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()));
        }

        /**
         * Returns a RemoveAccountUseCase over the id 7 store, which the account view model uses.
         */
        private app.usecase.RemoveAccountUseCase createServerTimeUseCase() {
            return new app.usecase.RemoveAccountUseCase(
                    (app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get());
        }

        /**
         * Handler for the first recovery step, made by RecaptchaModule from the recaptcha manager
         * and the network of id 28.
         */
        private app.recaptcha.PasswordResetRecaptchaHandler createRecaptchaHandler() {
            return modules.RecaptchaModule.INSTANCE
                    .createRecaptchaRepository((app.recaptcha.Recaptcha2) appComponentImpl.remoteConfig.get(),
                            (app.network.AuthNetwork) appComponentImpl.timerService.get());
        }

        /**
         * Attribution reporter running on the scope of id 9, with a new AccountManager and the
         * attribution repository of id 14; a cold call can therefore build the host-sync chain
         * behind id 14.
         */
        private app.sync.AttributionReporter createLoadConfigUseCase() {
            return new app.sync.AttributionReporter(
                            (CoroutineScope) appComponentImpl.websocketClient.get(),
                            new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()),
                            (app.attribution.AttributionRepository) appComponentImpl.orderHandler.get());
        }

        /**
         * Returns a SendAnalyticsEventUseCase over the id 0 sink; only the intro view model uses
         * it.
         */
        private usecase.SendAnalyticsEventUseCase createThemeUseCase() {
            return new usecase.SendAnalyticsEventUseCase(
                    (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        /**
         * Returns a new SetLanguageUseCase, which takes no inputs.
         */
        private app.language.domain.SetLanguageUseCase createLanguageListRefreshUseCase() {
            return new app.language.domain.SetLanguageUseCase(
                    );
        }

        /**
         * Second-step recovery handler. It shares id 28 with createRecaptchaHandler, so both
         * recovery steps use one cached network object.
         */
        private app.recaptcha.PasswordResetEmailRecaptchaHandler createEmailRecaptchaHandler() {
            return modules.RecaptchaModule.INSTANCE
                    .createCaptchaService((app.recaptcha.Recaptcha2) appComponentImpl.remoteConfig.get(),
                            (app.network.AuthNetwork) appComponentImpl.timerService.get());
        }

        /**
         * Wraps a ten-entry map from class names to providers in LazyClassKeyMap, so a lookup by
         * view model class matches on its full name string. The two AuthViewModel classes coexist
         * because their keys include the package. The map is rebuilt on every call, but its values
         * are the same provider fields set in initialize().
         */
        @Override
        public Map getHiltViewModelMap() {
            return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Provider>builderWithExpectedSize(10)
                    .put(ViewModelClassNames.c3Key, c3Factory)
                    .put(ViewModelClassNames.a9Key, a9Factory)
                    .put(ViewModelClassNames.r8Key, r8Factory)
                    .put(ViewModelClassNames.a8Key, a8Factory)
                    .put(ViewModelClassNames.k7Key, k7Factory)
                    .put(ViewModelClassNames.c8Key, c8Factory)
                    .put(ViewModelClassNames.i8Key, i8Factory)
                    .put(ViewModelClassNames.k8Key, k8Factory)
                    .put(ViewModelClassNames.m8Key, m8Factory)
                    .put(ViewModelClassNames.t8Key, t8Factory)
                    .build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Empty, so no view model here is built with assisted arguments.
            return ImmutableMap.of();
        }

        /**
         * The SavedStateHandle is stored before initialize(), so the view model cases that read it
         * always find it set.
         */
        private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                                       ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle lifecycleOwner,
                                       dagger.hilt.android.ViewModelLifecycle componentHandle) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.lifecycleOwner = lifecycleOwner;

            initialize(lifecycleOwner, componentHandle);

        }

        // Builds the view model selected by id.
        private static final class ViewModelProvider implements Provider {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ViewModelComponentImpl viewModelComponentImpl;

            /**
             * Chosen in initialize(), from 0 to 9; any other value throws AssertionError in get().
             */
            private final int id;

            ViewModelProvider(AppComponentImpl appComponentImpl,
                              ActivityRetainedComponentImpl activityRetainedComponentImpl,
                              ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            /**
             * Builds a new view model on each call. Constructor arguments are evaluated left to
             * right, so case 0 first reads the id 9 scope and then makes its use cases and lookups
             * in the order listed.
             */
            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        // The app.auth view model gets the id 9 scope, the host controller of id
                        // 11, the screen events of id 13 and eight new use cases;
                        // createLoadConfigUseCase can build the attribution and host-sync chain on
                        // first use.
                        return new app.auth.AuthViewModel((CoroutineScope) appComponentImpl.websocketClient.get(),
                                viewModelComponentImpl.createClearLoginUseCase(),
                                viewModelComponentImpl.createLoginStateUseCase(),
                                viewModelComponentImpl.createPreferenceUseCase(),
                                viewModelComponentImpl.createEventUseCase(),
                                viewModelComponentImpl.createScreenUseCase(),
                                (v2.HostController) appComponentImpl.analyticsTracker.get(),
                                (navigation.AuthScreenEvents) appComponentImpl.networkMonitor.get(),
                                viewModelComponentImpl.createUserPropertyUseCase(),
                                viewModelComponentImpl.createSessionUseCase(),
                                viewModelComponentImpl.createLoadConfigUseCase());

                    case 1:
                        // Account view model: two use cases over the session store, both lifecycle
                        // use cases over id 8, the cleaner, the loader and the cached id 5
                        // ClientConfig.
                        return new account.AccountViewModel(viewModelComponentImpl.createClearLoginUseCase(),
                                viewModelComponentImpl.createServerTimeUseCase(),
                                viewModelComponentImpl.createLogoutUseCase(),
                                viewModelComponentImpl.createLoginStateFlowUseCase(),
                                viewModelComponentImpl.createUserDataCleaner(),
                                viewModelComponentImpl.createAccountLoader(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    case 2:
                        // The authflow view model gets the SavedStateHandle, a new LoginService
                        // and a new LanguageUseCase.
                        return new app.authflow.AuthViewModel(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createLoginService(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 3:
                        return new auth.intro.IntroViewModel(viewModelComponentImpl.createThemeUseCase());

                    case 4:
                        return new app.language.LanguageViewModel(viewModelComponentImpl.createGetLanguageUseCase(),
                                viewModelComponentImpl.createLanguageListRefreshUseCase(),
                                viewModelComponentImpl.createGetLanguageListUseCase(),
                                viewModelComponentImpl.createCheckLanguageRtlUseCase());

                    case 5:
                        // The login view model receives both a LoginService and a LoginManager,
                        // each built on the id 27 network.
                        return new app.login.LoginViewModel(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createLoginService(),
                                viewModelComponentImpl.createLoginManager(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 6:
                        // First recovery step: a new recaptcha handler on id 28 and a new
                        // LanguageUseCase.
                        return new recovery.firststep.RecoveryFirstStepViewModel(viewModelComponentImpl.createRecaptchaHandler(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 7:
                        return new app.auth2.RecoverySecondStepViewModel(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createEmailRecaptchaHandler(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 8:
                        // Only the SavedStateHandle is injected here.
                        return new melbevia.MelbeViaViewModel(viewModelComponentImpl.lifecycleOwner);

                    case 9:
                        // Registration uses the id 29 network through AuthFlow but the id 27
                        // network through LoginManager.
                        return new app.registration.mvi.RegistrationViewModel(viewModelComponentImpl.createAuthFlowUseCase(),
                                viewModelComponentImpl.createLoginManager(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    default:
                        // Reached only by an id outside 0 to 9.
                        throw new AssertionError(id);
                }
            }
        }

        // Class-name keys of the view models.
        private abstract static class ViewModelClassNames {
            /**
             * Each string must equal the full class name of the view model its factory builds, or
             * lookup by class will not find the entry.
             */
            static String c3Key = "app.auth.AuthViewModel";
            static String k7Key = "app.language.LanguageViewModel";
            static String c8Key = "app.login.LoginViewModel";
            static String t8Key = "app.registration.mvi.RegistrationViewModel";
            static String i8Key = "recovery.firststep.RecoveryFirstStepViewModel";
            static String k8Key = "app.auth2.RecoverySecondStepViewModel";
            static String a9Key = "account.AccountViewModel";
            static String a8Key = "auth.intro.IntroViewModel";
            static String r8Key = "app.authflow.AuthViewModel";
            static String m8Key = "melbevia.MelbeViaViewModel";
        }
    }

    /**
     * Per-activity component. Each inject method fills an activity's fields through its injector
     * helper with freshly made use cases, and the component hands view model and fragment builders
     * its application and retained parents.
     */
    private static final class ActivityComponentImpl
            extends ActivityBase {
        private final ActivityComponentImpl activityComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * A new LoadAccountUseCase, a new ProfileUseCase from createAnalyticsSink and a new
         * Navigator go in. The same trio, made anew for each activity, is used by the other
         * router, settings, single-tab and video activities too.
         */
        private ViewCalendarRouterActivity injectCalendarRouterActivity2(ViewCalendarRouterActivity instance) {
            ViewCalendarRouterInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            ViewCalendarRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            ViewCalendarRouterInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Same trio as the calendar router, set through this activity's own injector.
         */
        private ViewInterestRouterActivity injectInterestRouterActivity2(ViewInterestRouterActivity instance) {
            ViewInterestRouterActivityInjector.injectPinChecker(instance, createLoadAccountUseCase());
            ViewInterestRouterActivityInjector.injectLockHandler(instance, createAnalyticsSink());
            ViewInterestRouterActivityInjector.injectSessionChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Same trio again, each object created for this one injection.
         */
        private ViewSignalsRouterActivity injectSignalsRouterActivity2(ViewSignalsRouterActivity instance) {
            ViewSignalsRouterActivityInjector.injectPinChecker(instance, createLoadAccountUseCase());
            ViewSignalsRouterActivityInjector.injectLockHandler(instance, createAnalyticsSink());
            ViewSignalsRouterActivityInjector.injectSessionChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Same trio, set through StrategiesRouterFieldInjector.
         */
        private ViewStrategiesRouterActivity injectStrategiesRouterActivity2(ViewStrategiesRouterActivity instance) {
            StrategiesRouterFieldInjector.injectPremiumState(instance, createLoadAccountUseCase());
            StrategiesRouterFieldInjector.injectAdManager(instance, createAnalyticsSink());
            StrategiesRouterFieldInjector.injectAdsAllowed(instance, createNavigator());
            return instance;
        }

        /**
         * Same trio, set through VideoAnalyticsRouterFieldInjector.
         */
        private ViewVideoAnalyticsRouterActivity injectVideoAnalyticsRouterActivity2(ViewVideoAnalyticsRouterActivity instance) {
            VideoAnalyticsRouterFieldInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            VideoAnalyticsRouterFieldInjector.injectAdDisplayer(instance, createAnalyticsSink());
            VideoAnalyticsRouterFieldInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Returns a new ProfileUseCase, which takes no inputs.
         */
        private accountusecase.ProfileUseCase createAnalyticsSink() {
            return new accountusecase.ProfileUseCase(
                    );
        }

        /**
         * A new LoadAccountUseCase around a new AccountManager over the shared id 7 session store.
         */
        private accountusecase.LoadAccountUseCase createLoadAccountUseCase() {
            return new accountusecase.LoadAccountUseCase(
                    new app.account.AccountManager((app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get()));
        }

        /**
         * Returns a new Navigator, which takes no inputs.
         */
        private navigation.Navigator createNavigator() {
            return new navigation.Navigator(
                    );
        }

        /**
         * Returns an auth.HostRemoteConfig over the id 11 host controller, typed as
         * access.RemoteConfig.
         */
        private access.RemoteConfig createSessionResetUseCase() {
            return new auth.HostRemoteConfig(
                    (v2.HostController) appComponentImpl.analyticsTracker.get());
        }

        /**
         * Returns an account.AccountSettingsStore over the id 7 store, typed as
         * access.SettingsStore.
         */
        private access.SettingsStore createCloseSessionUseCase() {
            return new account.AccountSettingsStore(
                    (app.sessionapi.AccountSessionStorage) appComponentImpl.dataStore.get());
        }

        /**
         * About gets the trio plus the id 0 sink read as app.analytics.AnalyticsTracker; the cast
         * fails with ClassCastException if case 0 produced another type.
         */
        private AboutActivity injectAboutActivity2(AboutActivity instance) {
            AboutActivityFieldInjector.injectAboutData(instance, createLoadAccountUseCase());
            AboutActivityFieldInjector.injectAdManager(instance, createAnalyticsSink());
            AboutActivityFieldInjector.injectPremiumState(instance, createNavigator());
            AboutActivityFieldInjector.injectAdsAllowed(instance, (app.analytics.AnalyticsTracker) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Home receives six values: the trio, a remote config over id 11, a settings store over id
         * 7 and the id 0 tracker. Requesting id 11 here can build ids 25 and 5 if they are not yet
         * cached.
         */
        private HomeRouterActivity injectHomeActivity2(HomeRouterActivity instance) {
            HomeRouterInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            HomeRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            HomeRouterInjector.injectRemoteConfig(instance, createSessionResetUseCase());
            HomeRouterInjector.injectSettingsStore(instance, createCloseSessionUseCase());
            HomeRouterInjector.injectNetworkChecker(instance, createNavigator());
            HomeRouterInjector.injectAnalyticsTracker(instance, (app.analytics.AnalyticsTracker) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Settings gets the trio plus the shared id 0 tracker.
         */
        private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
            SettingsInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            SettingsInjector.injectAdDisplayer(instance, createAnalyticsSink());
            SettingsInjector.injectNetworkChecker(instance, createNavigator());
            SettingsInjector.injectAnalyticsTracker(instance, (app.analytics.AnalyticsTracker) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Single-tab gets only the trio.
         */
        private SingleTabActivity injectSingleTabActivity2(SingleTabActivity instance) {
            SingleTabInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            SingleTabInjector.injectAdDisplayer(instance, createAnalyticsSink());
            SingleTabInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Video player gets only the trio, through its own injector.
         */
        private VideoPlayerActivity injectVideoPlayerActivity2(VideoPlayerActivity instance) {
            VideoPlayerInjector
                    .injectAdPolicy(instance, createLoadAccountUseCase());
            VideoPlayerInjector
                    .injectAdDisplayer(instance, createAnalyticsSink());
            VideoPlayerInjector
                    .injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Analytics router gets only the trio.
         */
        private ViewAnalyticsRouterActivity injectAnalyticsRouterActivity2(ViewAnalyticsRouterActivity instance) {
            ViewAnalyticsRouterInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            ViewAnalyticsRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            ViewAnalyticsRouterInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Pairs the key set from getViewModelKeys with a new view model component builder. Each
         * call makes new objects, and fragment components reuse this method.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
        }

        @Override
        public void inject(ViewAnalyticsRouterActivity analyticsRouterActivity) {
            injectAnalyticsRouterActivity2(analyticsRouterActivity);
        }

        @Override
        public void inject(VideoPlayerActivity videoPlayer) {
            injectVideoPlayerActivity2(videoPlayer);
        }

        @Override
        public void injectAboutActivity(AboutActivity aboutActivity) {
            injectAboutActivity2(aboutActivity);
        }

        @Override
        public void injectMembers(ViewSignalsRouterActivity signalsRouterActivity) {
            injectSignalsRouterActivity2(signalsRouterActivity);
        }

        /**
         * Lists the same ten class names as ViewModelComponentImpl.getHiltViewModelMap, each
         * mapped to true, wrapped for class lookup by name; the map is rebuilt on each call.
         */
        @Override
        public Map getViewModelKeys() {
            return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(10)
                    .put(ViewModelKeyNames.c3Key, true)
                    .put(ViewModelKeyNames.a9Key, true)
                    .put(ViewModelKeyNames.r8Key, true)
                    .put(ViewModelKeyNames.a8Key, true)
                    .put(ViewModelKeyNames.k7Key, true)
                    .put(ViewModelKeyNames.c8Key, true)
                    .put(ViewModelKeyNames.i8Key, true)
                    .put(ViewModelKeyNames.k8Key, true)
                    .put(ViewModelKeyNames.m8Key, true)
                    .put(ViewModelKeyNames.t8Key, true)
                    .build());
        }

        @Override
        public void inject(ViewVideoAnalyticsRouterActivity videoAnalyticsRouterActivity) {
            injectVideoAnalyticsRouterActivity2(videoAnalyticsRouterActivity);
        }

        /**
         * Nothing is injected into AuthActivity.
         */
        @Override
        public void injectAuthActivity(AuthActivity authActivity) {
        }

        @Override
        public void inject(ViewCalendarRouterActivity calendarRouterActivity) {
            injectCalendarRouterActivity2(calendarRouterActivity);
        }

        @Override
        public void inject(SettingsActivity settingsActivity) {
            injectSettingsActivity2(settingsActivity);
        }

        @Override
        public void inject(ViewStrategiesRouterActivity articlesRouterActivity) {
            injectStrategiesRouterActivity2(articlesRouterActivity);
        }

        @Override
        public void inject(ViewInterestRouterActivity interestRouterActivity) {
            injectInterestRouterActivity2(interestRouterActivity);
        }

        @Override
        public void inject(HomeRouterActivity homeActivity) {
            injectHomeActivity2(homeActivity);
        }

        /**
         * A new builder on each call; the view model component it builds gets the application and
         * retained parents, but no reference to this activity.
         */
        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public void inject(SingleTabActivity singleTabActivity) {
            injectSingleTabActivity2(singleTabActivity);
        }

        /**
         * Fragments built from this builder reach the application, retained and this activity
         * component.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        /**
         * Keeps the two parent components that the inject and builder methods read.
         */
        private ActivityComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        }

        // Class-name keys of the view models.
        private abstract static class ViewModelKeyNames {
            /**
             * Same ten names as ViewModelClassNames in a different order; order has no effect on
             * the maps.
             */
            static String c3Key = "app.auth.AuthViewModel";
            static String i8Key = "recovery.firststep.RecoveryFirstStepViewModel";
            static String k7Key = "app.language.LanguageViewModel";
            static String r8Key = "app.authflow.AuthViewModel";
            static String k8Key = "app.auth2.RecoverySecondStepViewModel";
            static String a8Key = "auth.intro.IntroViewModel";
            static String c8Key = "app.login.LoginViewModel";
            static String a9Key = "account.AccountViewModel";
            static String m8Key = "melbevia.MelbeViaViewModel";
            static String t8Key = "app.registration.mvi.RegistrationViewModel";
        }
    }

    /**
     * Per-fragment component. Six fragment types receive the id 0 analytics sink through their own
     * injector helpers, AuthFragment receives nothing, and view model factories are delegated to
     * the activity component.
     */
    private static final class FragmentComponentImpl extends BaseFragment {
        private final FragmentComponentImpl fragmentComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Every inject helper in this component sets the same cached id 0 sink, so fragments,
         * activities and MainApp all share one sink instance.
         */
        private app.article.ArticleFragment injectArticleFragment(app.article.ArticleFragment instance) {
            app.article.ArticleFragmentInjector.injectAnalytics(instance, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.videoinfo.VideoInfoFragment injectVideoInfoFragment2(app.videoinfo.VideoInfoFragment instance) {
            app.videoinfo.AnalyticsInjector.injectAnalytics(instance, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.calendar.ui.CalendarEventDetailFragment injectCalendarEventDetailFragment(app.calendar.ui.CalendarEventDetailFragment instance) {
            app.calendar.ui.CalendarEventFragmentInjector
                    .injectAnalytics(instance, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.imageviewer.ImageViewerFragment injectImageViewerFragment(app.imageviewer.ImageViewerFragment imageViewerFragment) {
            app.imageviewer.ImageViewerBindings.setAnalytics(imageViewerFragment, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return imageViewerFragment;
        }

        private app.ui.fragment.InterestFragment injectInterestFragment(app.ui.fragment.InterestFragment instance) {
            app.ui.fragment.AnalyticsBinder.setAnalytics(instance, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.strategies.StrategyArticleFragment injectStrategyArticleFragment(app.strategies.StrategyArticleFragment instance) {
            app.strategies.ArticleFragmentInjector.injectAnalytics(instance, (app.events.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Delegates to the parent activity, so fragment view models use the activity's key set and
         * a new builder over the same parents.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void onFragmentReady(app.ui.fragment.InterestFragment interestFragment) {
            injectInterestFragment(interestFragment);
        }

        @Override
        public void injectVideoInfoFragment(app.videoinfo.VideoInfoFragment videoInfoFragment) {
            injectVideoInfoFragment2(videoInfoFragment);
        }

        @Override
        public void inject(app.article.ArticleFragment articleFragment) {
            injectArticleFragment(articleFragment);
        }

        @Override
        public void inject(app.calendar.ui.CalendarEventDetailFragment calendarEventDetailFragment) {
            injectCalendarEventDetailFragment(calendarEventDetailFragment);
        }

        /**
         * Nothing is injected into AuthFragment.
         */
        @Override
        public void inject(account.AuthFragment authFragment) {
        }

        @Override
        public void inject(app.strategies.StrategyArticleFragment strategyArticleFragment) {
            injectStrategyArticleFragment(strategyArticleFragment);
        }

        @Override
        public void inject(app.imageviewer.ImageViewerFragment imageViewerFragment) {
            injectImageViewerFragment(imageViewerFragment);
        }

        /**
         * Stores the three parents; the activity component is needed for view model factory
         * delegation.
         */
        private FragmentComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                                      androidx.fragment.app.Fragment fragmentActivity) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;

        }
    }

    /**
     * Builder for the service subcomponent. service(...) must be called before build(), which
     * always yields an AuthenticatorServiceSubcomponent whatever Service was given.
     */
    private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        private Service service;

        private final AppComponentImpl appComponentImpl;

        /**
         * Throws if service(...) was never called.
         */
        @Override
        public BaseAdapter build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new AuthenticatorServiceSubcomponent(appComponentImpl, service);
        }

        /**
         * Null is rejected at once, and a second call replaces the first service.
         */
        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle; build() checks each one before
     * making the component.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private SavedStateHandle lifecycleOwner;

        private dagger.hilt.android.ViewModelLifecycle componentHandle;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * savedStateHandle is checked first, so with both unset the reported failure names
         * SavedStateHandle.
         */
        @Override
        public AppViewModelComponent build() {
            Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(componentHandle, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, lifecycleOwner, componentHandle);
        }

        /**
         * Null is rejected here; the handle becomes the one shared by every view model of the
         * built component.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        /**
         * Null is rejected here; a later call replaces the earlier value.
         */
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle componentHandle) {
            this.componentHandle = Preconditions.checkNotNull(componentHandle);
            return this;
        }

        private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Builder for one fragment component; the fragment must be set before build().
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private androidx.fragment.app.Fragment fragmentActivity;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Throws if fragment(...) was never called; otherwise the new component gets all three
         * parents.
         */
        @Override
        public BaseFragment build() {
            Preconditions.checkBuilderRequirement(fragmentActivity, androidx.fragment.app.Fragment.class);
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentActivity);
        }

        /**
         * Null is rejected at once; the last fragment set is the one used.
         */
        @Override
        public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragmentActivity) {
            this.fragmentActivity = Preconditions.checkNotNull(fragmentActivity);
            return this;
        }

        private FragmentComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Builder for one activity component; the activity must be set before build().
     */
    private static final class ActivityComponentBuilder
            implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Throws if activity(...) was never called; each build() makes a new component over the
         * same two parents.
         */
        @Override
        public ActivityBase build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }

        private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Builder for a retained component; the SavedStateHandleHolder must be set before build().
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder componentInjectionState;

        private final AppComponentImpl appComponentImpl;

        /**
         * Throws if savedStateHandleHolder(...) was never called; each build() gives a new
         * retained component with its own lifecycle.
         */
        @Override
        public BaseScreen build() {
            Preconditions.checkBuilderRequirement(componentInjectionState, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(appComponentImpl, componentInjectionState);
        }

        /**
         * Null is rejected at once; a later call replaces the earlier holder.
         */
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder componentInjectionState) {
            this.componentInjectionState = Preconditions.checkNotNull(componentInjectionState);
            return this;
        }

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }
}
