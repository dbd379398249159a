package app.core2;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.J_2;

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
import com.lorderex.auth.core.db.data.MainDatabase;
import com.lorderex.auth.feature.common.services.AuthenticatorService;

import java.util.Map;
import java.util.Set;

import nb.M_2;

/**
 * builder().appModule(...).build() yields the application component. Every other component here is
 * created through builders reachable from it.
 */
public abstract class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The private constructor leaves builder() as the only way to obtain one.
     */
    public static final class Builder {
        private p9.a_2 appModule;

        /**
         * build() reads only the value stored by the last call.
         */
        public Builder appModule(p9.a_2 p9AppModule) {
            appModule = (p9.a_2) r9.c_2.b(p9AppModule);
            return this;
        }

        /**
         * Each call makes a separate AppComponentImpl with its own set of providers, built from
         * the module passed most recently to appModule().
         */
        public AppComponent2 build() {
            r9.c_2.a(appModule, p9.a_2.class);
            return new AppComponentImpl(appModule);
        }

        private Builder() {
        }
    }

    /**
     * Application-level component. It holds one provider per shared binding and creates the
     * service, retained, activity, view-model and fragment builders, each of which keeps a
     * reference back to this object.
     */
    private static final class AppComponentImpl extends AppComponent2 {
        private final p9.a_2 appModule;
        /**
         * Java runs field initializers before the constructor body, so this reference is already
         * set when initialize() hands it to every SingletonProvider.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Id 5, the app.network2.ClientConfig. Cases 3 and 15, view model 1 and
         * createSessionManager() read it.
         */
        private r9.d_2 builderProvider;

        /**
         * Id 4, the NetworkModule.HttpClient, built with the interceptor from
         * createSessionManager().
         */
        private r9.d_2 sessionProvider;

        /**
         * Id 6, the network.ApiClient. It has no dependencies and is read by both case 1 and case
         * 3.
         */
        private r9.d_2 emptyCache;

        /**
         * Id 3, the NetworkModule.ServiceBuilder.
         */
        private r9.d_2 quotesFeed;

        /**
         * Id 2, the network.ApiService.
         */
        private r9.d_2 priceHistoryRepository;

        /**
         * Id 1, the network.ApiProvider. Cases 0, 14, 22, 27, 28 and 29 build on it.
         */
        private r9.d_2 settingsStore;

        /**
         * Id 10, the mapping.AccountMapper.
         */
        private r9.d_2 pushMessaging;

        /**
         * Id 11, the v2.HostController. It feeds case 17, every Navigator and view model 0.
         */
        private r9.d_2 analyticsTracker;

        /**
         * Id 0, the analytics.AnalyticsSink. It is injected into MainApp, several activities and
         * every fragment, and the analytics use cases are built on it.
         */
        private r9.d_2 tradeRepository;

        /**
         * Id 9, the nb.M_2 from scope.ScopeFactory. Cases 8 and 26, the config use case and view
         * model 0 read it.
         */
        private r9.d_2 websocketClient;

        /**
         * Id 8, the accountdata.SessionStore. The logout, login-state-flow and account-deleted use
         * cases use it.
         */
        private r9.d_2 crashReporter;

        /**
         * Id 12, the preferences.PreferenceStore.
         */
        private r9.d_2 accountRepository;

        /**
         * Id 7, the accountdata.AccountManager. Most account use cases, login, auth flow and
         * config loading are built on it.
         */
        private r9.d_2 dataStore;

        /**
         * Id 13, the themedata.ThemeStore.
         */
        private r9.d_2 networkMonitor;

        /**
         * Id 14, the configapi.ConfigApi.
         */
        private r9.d_2 orderHandler;

        /**
         * Id 17, the host domain source, read as domain.DomainSource.
         */
        private r9.d_2 chartDataSource;

        /**
         * Id 16, the composite domain source built from createAuthScopes().
         */
        private r9.d_2 notificationRouter;

        /**
         * Id 15, the domain.DomainProvider. Cases 14, 27, 28 and 29 use it.
         */
        private r9.d_2 authScopes;

        /**
         * Id 18, the local.DomainLocalSource.
         */
        private r9.d_2 database;

        /**
         * Id 19, the dao.DomainDao.
         */
        private r9.d_2 tokenStore;

        /**
         * Id 20, the MainDatabase. It is the only binding built from p9.b_2.a(appModule) rather
         * than p9.c_2.a(appModule).
         */
        private r9.d_2 orderRepository;

        /**
         * Id 21, the localstore.CacheStore.
         */
        private r9.d_2 imageLoader;

        /**
         * Id 22, the userdataapi.AccountApi.
         */
        private r9.d_2 clockSource;

        /**
         * Id 24, the localstore.LanguageStore.
         */
        private r9.d_2 reportUploader;

        /**
         * Id 23, the languagedata.LanguageRepository, built on id 24.
         */
        private r9.d_2 fileCache;

        /**
         * Id 26, the recaptcha.Recaptcha.
         */
        private r9.d_2 remoteConfig;

        /**
         * Id 25, the userdataapi.AccountCache.
         */
        private r9.d_2 fileStorage;

        /**
         * Id 28, the resetnetwork.AuthNetwork.
         */
        private r9.d_2 timerService;

        /**
         * Id 27, the loginapi.LoginApi.
         */
        private r9.d_2 taskRunner;

        /**
         * Id 29, the authflowapi.AuthFlowApi.
         */
        private r9.d_2 eventBus;

        /**
         * appModule is set before initialize(), though the providers read it only when get() runs.
         */
        private AppComponentImpl(p9.a_2 appModuleParam) {

            this.appModule = appModuleParam;
            initialize(appModuleParam);

        }

        /**
         * Builds a network.ClientInterceptor from the ClientConfig (id 5); only case 4 calls it,
         * to build the HTTP client.
         */
        private network.ClientInterceptor createSessionManager() {
            return networkmodule.ClientInterceptorFactory.create((app.network2.ClientConfig) builderProvider.get());
        }

        /**
         * Returns the Set built from the host domain source (id 17). Case 16 builds the composite
         * domain source from this set, so resolving id 16 also resolves 17 and, through it, the
         * HostController (id 11).
         */
        private Set createAuthScopes() {
            return W5.y_2.D((domain.DomainSource) chartDataSource.get());
        }

        /**
         * Field names here do not say what each provider holds; the id does, through the matching
         * case in SingletonProvider.get(). For example, tradeRepository gets id 0 and holds the
         * analytics.AnalyticsSink, settingsStore gets id 1 and holds the network.ApiProvider, and
         * dataStore gets id 7 and holds the accountdata.AccountManager. Every caller casts get()
         * to the type of that case, so moving an id to another field without moving its case fails
         * with a ClassCastException at first use when the types differ.
         */
        private void initialize(final p9.a_2 appModuleParam) {
            // The SingletonProvider constructor only stores its two arguments and reads no other
            // field. get() looks its dependencies up through appComponentImpl only when it runs,
            // which is why these assignments need not follow dependency order. Id 5 can be set
            // first even though id 0 depends on it.
            this.builderProvider
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 5));
            this.sessionProvider
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 4));
            this.emptyCache
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 6));
            this.quotesFeed
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 3));
            this.priceHistoryRepository
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 2));
            this.settingsStore
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 1));
            this.pushMessaging
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 10));
            this.analyticsTracker
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 11));
            this.tradeRepository
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 0));
            this.websocketClient
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 9));
            this.crashReporter
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 8));
            this.accountRepository
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 12));
            this.dataStore
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 7));
            this.networkMonitor
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 13));
            this.orderHandler
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 14));
            this.chartDataSource
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 17));
            this.notificationRouter
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 16));
            this.authScopes
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 15));
            this.database
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 18));
            this.tokenStore
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 19));
            this.orderRepository
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 20));
            this.imageLoader
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 21));
            this.clockSource
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 22));
            this.reportUploader
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 24));
            this.fileCache
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 23));
            this.remoteConfig
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 26));
            this.fileStorage
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 25));
            this.timerService
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 28));
            this.taskRunner
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 27));
            this.eventBus
                    = r9.a_2.a(new SingletonProvider(appComponentImpl, 29));
        }

        /**
         * Gives MainApp the AnalyticsSink (id 0). Resolving it can pull in the whole network chain
         * of ids 1 to 6.
         */
        private MainApp InjectApp(MainApp app) {
            MainAppInjector.inject(app, (analytics.AnalyticsSink) tradeRepository.get());
            return app;
        }

        /**
         * Returns a new builder on every call.
         */
        @Override
        public m9.d_2 serviceComponentBuilder() {
            return new ServiceComponentBuilder(appComponentImpl);
        }

        @Override
        public Set getDiagnosticClasses() {
            return W5.y_2.A();
        }

        @Override
        public void injectMainApp(MainApp mainApp) {
            InjectApp(mainApp);
        }

        /**
         * Returns a new builder on every call, each producing its own retained component.
         */
        @Override
        public m9.b_2 activityRetainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(appComponentImpl);
        }

        // Builds the application-scoped binding selected by id.
        private static final class SingletonProvider implements r9.d_2 {
            private final AppComponentImpl appComponentImpl;

            private final int id;

            SingletonProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            /**
             * Each case reads its dependencies from appComponentImpl's fields at call time, so
             * resolving one id can resolve a whole chain. Id 0 needs 1. Id 1 needs 2 and 6. Id 2
             * needs 3. Id 3 needs 4, 5 and 6. Id 4 needs 5 through createSessionManager(). The
             * graph has no cycle; a case that reached its own id would call back into get() before
             * its first call had returned.
             */
            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        return tracking.AnalyticsSinkFactory.create(p9.c_2.a(appComponentImpl.appModule),
                                (network.ApiProvider) appComponentImpl.settingsStore.get());

                    case 1:
                        return networkmodule.ApiProviderFactory.create((network.ApiService) appComponentImpl.priceHistoryRepository.get(),
                                (network.ApiClient) appComponentImpl.emptyCache.get());

                    case 2:
                        return networkmodule.ServiceFactory.create((app.network.NetworkModule.ServiceBuilder) appComponentImpl.quotesFeed.get());

                    case 3:
                        return networkmodule.ServiceBuilderFactory.create((app.network.NetworkModule.HttpClient) appComponentImpl.sessionProvider.get(),
                                (network.ApiClient) appComponentImpl.emptyCache.get(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    case 4:
                        return networkmodule.HttpClientFactory.create(appComponentImpl.createSessionManager());

                    case 5:
                        return networkmodule.ClientConfigFactory.create(p9.c_2.a(appComponentImpl.appModule));

                    case 6:
                        return networkmodule.ApiClientFactory.create();

                    case 7:
                        return account.AccountManagerFactory.create(p9.c_2.a(appComponentImpl.appModule),
                                (accountdata.SessionStore) appComponentImpl.crashReporter.get(),
                                (mapping.AccountMapper) appComponentImpl.pushMessaging.get());

                    case 8:
                        return account.SessionStoreFactory.create((M_2) appComponentImpl.websocketClient.get());

                    case 9:
                        return scope.ScopeFactory.create();

                    case 10:
                        return account.AccountMapperFactory.create();

                    case 11:
                        return navigationmodule.HostControllerFactory.create();

                    case 12:
                        return preferencesmodule.PreferenceStoreFactory.create(p9.c_2.a(appComponentImpl.appModule));

                    case 13:
                        return theme.ThemeStoreFactory.create();

                    case 14:
                        return configmodule.ConfigApiFactory.create((network.ApiProvider) appComponentImpl.settingsStore.get(),
                                (domain.DomainProvider) appComponentImpl.authScopes.get());

                    case 15:
                        return domainmodule.DomainProviderFactory.create((domain.DomainSource) appComponentImpl.notificationRouter.get(),
                                (local.DomainLocalSource) appComponentImpl.database.get(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    case 16:
                        return domainmodule.CompositeDomainSourceFactory.create(appComponentImpl.createAuthScopes());

                    case 17:
                        return hostsource.HostDomainSourceFactory.create((v2.HostController) appComponentImpl.analyticsTracker.get());

                    case 18:
                        return databasemodule.DomainLocalSourceFactory.create((dao.DomainDao) appComponentImpl.tokenStore.get());

                    case 19:
                        return databasemodule.DomainDaoFactory.create((MainDatabase) appComponentImpl.orderRepository.get());

                    case 20:
                        return databasemodule.MainDatabaseFactory.create(p9.b_2.a(appComponentImpl.appModule));

                    case 21:
                        return localstoremodule.CacheStoreFactory.create(p9.c_2.a(appComponentImpl.appModule));

                    case 22:
                        return userdata.AccountApiFactory.create((network.ApiProvider) appComponentImpl.settingsStore.get());

                    case 23:
                        return language.LanguageRepositoryFactory.create((localstore.LanguageStore) appComponentImpl.reportUploader.get());

                    case 24:
                        return localstoremodule.LanguageStoreFactory.create(p9.c_2.a(appComponentImpl.appModule));

                    case 25:
                        return userdata.AccountCacheFactory.create();

                    case 26:
                        return recaptchamodule.RecaptchaFactory.create(p9.c_2.a(appComponentImpl.appModule),
                                (M_2) appComponentImpl.websocketClient.get());

                    case 27:
                        return login.LoginApiFactory.create((network.ApiProvider) appComponentImpl.settingsStore.get(),
                                (domain.DomainProvider) appComponentImpl.authScopes.get());

                    case 28:
                        return resetmodule.AuthNetworkFactory.create((network.ApiProvider) appComponentImpl.settingsStore.get(),
                                (domain.DomainProvider) appComponentImpl.authScopes.get());

                    case 29:
                        return authflow.AuthFlowApiFactory.create((network.ApiProvider) appComponentImpl.settingsStore.get(),
                                (domain.DomainProvider) appComponentImpl.authScopes.get());

                    default:
                        // Only ids 0 to 29 are assigned in initialize(); any other id ends here,
                        // and the id becomes the error's message.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Injects only AuthenticatorService. Its one dependency is an account-deleted use case built
     * on the SessionStore (id 8).
     */
    private static final class AuthenticatorServiceSubcomponent extends AppServiceComponent {
        private final AuthenticatorServiceSubcomponent serviceComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private AuthenticatorService injectAuthenticatorService(AuthenticatorService instance) {
            authservice.AuthenticatorServiceInjector
                    .injectMembers(instance, createSendAccountDeletedLifecycleUseCase());
            return instance;
        }

        private accountusecase.SendAccountDeletedLifecycleUseCase createSendAccountDeletedLifecycleUseCase() {
            return account.AccountLifecycleFactory
                    .create((accountdata.SessionStore) appComponentImpl.crashReporter.get());
        }

        @Override
        public void inject(AuthenticatorService service) {
            injectAuthenticatorService(service);
        }

        private AuthenticatorServiceSubcomponent(AppComponentImpl appComponentImpl, Service serviceParam) {

            this.appComponentImpl = appComponentImpl;

        }
    }

    /**
     * Each instance wraps its own ActivityRetainedProvider with id 0 once in initialize();
     * getRetainedComponent() always reads through that wrapped provider.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        private r9.d_2 retainedProvider;

        /**
         * Declared after retainedProvider but still set before the constructor body runs, so
         * initialize() passes a non-null reference to ActivityRetainedProvider.
         */
        private final ActivityRetainedComponentImpl retainedComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private void initialize(final o9.g_2 injectionState) {
            this.retainedProvider =
                    r9.a_2.a(new ActivityRetainedProvider(appComponentImpl, retainedComponentImpl, 0));
        }

        @Override
        public i9.a_2 getRetainedComponent() {
            return (i9.a_2) retainedProvider.get();
        }

        @Override
        public m9.a_2 getActivityBuilder() {
            // A new activity builder per call, sharing this retained component.
            return new ActivityComponentBuilder(appComponentImpl, retainedComponentImpl);
        }

        /**
         * appComponentImpl must be assigned before initialize(), which stores it in the provider
         * it creates.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl, o9.g_2 injectionState) {
            this.appComponentImpl = appComponentImpl;

            initialize(injectionState);
        }

        private static final class ActivityRetainedProvider implements r9.d_2 {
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
                        return o9.c_2.a();

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    private static final class ViewModelComponentImpl
            extends AppViewModelComponent {
        private r9.d_2 c3Factory;

        private r9.d_2 a9Factory;

        private r9.d_2 r8Factory;

        private r9.d_2 a8Factory;

        private r9.d_2 k7Factory;

        private r9.d_2 c8Factory;

        private r9.d_2 i8Factory;

        private r9.d_2 k8Factory;

        private r9.d_2 m8Factory;

        private r9.d_2 t8Factory;

        /**
         * Set by its initializer before the constructor body, so the providers built in
         * initialize() receive this component and not null.
         */
        private final ViewModelComponentImpl viewModelComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final J_2 lifecycleOwner;

        private events.AnalyticsEventUseCase createEventUseCase() {
            return tracking.EventUseCaseFactory
                    .create((analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private events.AnalyticsScreenUseCase createScreenUseCase() {
            return tracking.ScreenUseCaseFactory
                    .create((analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private events.AnalyticsUserPropertyUseCase createUserPropertyUseCase() {
            return tracking.UserPropertyUseCaseFactory
                    .create((analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private accountusecase.ClearLoginUseCase createClearLoginUseCase() {
            return account.ClearLoginFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        private languageusecase.CheckLanguageRtlUseCase createCheckLanguageRtlUseCase() {
            return language.CheckLanguageRtlFactory
                    .create((languagedata.LanguageRepository) appComponentImpl.fileCache.get());
        }

        private userdata.UserDataCleaner createUserDataCleaner() {
            return userdata.UserDataCleanerFactory
                    .create((localstore.CacheStore) appComponentImpl.imageLoader.get());
        }

        private preferenceusecase.PreferenceUseCase createPreferenceUseCase() {
            return preferencesmodule.PreferenceUseCaseFactory
                    .create((preferences.PreferenceStore) appComponentImpl.accountRepository.get());
        }

        private accountusecase.LoginStateUseCase createLoginStateUseCase() {
            return account.LoginStateFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        private accountusecase.LogoutUseCase createLogoutUseCase() {
            return account.LogoutFactory
                    .create((accountdata.SessionStore) appComponentImpl.crashReporter.get());
        }

        private accountusecase.LoginStateFlowUseCase createLoginStateFlowUseCase() {
            return account.LoginStateFlowFactory
                    .create((accountdata.SessionStore) appComponentImpl.crashReporter.get());
        }

        private events.AnalyticsSessionUseCase createSessionUseCase() {
            return tracking.SessionUseCaseFactory
                    .create((analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
        }

        private languageusecase.GetLanguageUseCase createGetLanguageUseCase() {
            return language.GetLanguageFactory
                    .create((languagedata.LanguageRepository) appComponentImpl.fileCache.get());
        }

        private languageusecase.CurrentLanguageUseCase createCurrentLanguageUseCase() {
            return language.CurrentLanguageFactory
                    .create((languagedata.LanguageRepository) appComponentImpl.fileCache.get());
        }

        private languageusecase.GetLanguageListUseCase createGetLanguageListUseCase() {
            return language.GetLanguageListFactory
                    .create((languagedata.LanguageRepository) appComponentImpl.fileCache.get());
        }

        /**
         * Same three inputs as createLoginService(): Recaptcha (id 26), LoginApi (id 27) and
         * AccountManager (id 7). View models 5 and 9 call it separately.
         */
        private app.auth.login.LoginManager createLoginManager() {
            return login.LoginManagerFactory
                    .create((recaptcha.Recaptcha) appComponentImpl.remoteConfig.get(),
                            (loginapi.LoginApi) appComponentImpl.taskRunner.get(),
                            (accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        /**
         * Unlike the fields in AppComponentImpl, these providers are stored as they are. Each
         * get() therefore runs the switch in ViewModelProvider again, constructs a new view model
         * object and calls every create method it names again. Only values read from
         * appComponentImpl's fields come from the application-level providers.
         */
        private void initialize(final J_2 lifecycleOwner, final i9.c_2 componentHandle) {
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
         * Builds its own CurrentLanguageUseCase instead of taking one from the caller. Its other
         * inputs are the AccountManager (id 7), AccountApi (id 22) and AccountCache (id 25).
         */
        private userdata.AccountLoader createAccountLoader() {
            return userdata.AccountLoaderFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get(),
                            (userdataapi.AccountApi) appComponentImpl.clockSource.get(),
                            createCurrentLanguageUseCase(),
                            (userdataapi.AccountCache) appComponentImpl.fileStorage.get());
        }

        /**
         * View models 2 and 5 each call this on their own, so each gets the result of a separate
         * factory call.
         */
        private app.auth.login.LoginService createLoginService() {
            return login.LoginServiceFactory
                    .create((recaptcha.Recaptcha) appComponentImpl.remoteConfig.get(),
                            (loginapi.LoginApi) appComponentImpl.taskRunner.get(),
                            (accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        /**
         * Uses the AuthFlowApi (id 29) in place of the LoginApi that the login builders use.
         */
        private authflowusecase.AuthFlowUseCase createAuthFlowUseCase() {
            return authflow.AuthFlowFactory
                    .create((recaptcha.Recaptcha) appComponentImpl.remoteConfig.get(),
                            (authflowapi.AuthFlowApi) appComponentImpl.eventBus.get(),
                            (accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        private accountusecase.ServerTimeUseCase createServerTimeUseCase() {
            return account.ServerTimeFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        /**
         * The phone and email reset handlers share the same two inputs, Recaptcha (id 26) and
         * AuthNetwork (id 28).
         */
        private app.recaptcha.PasswordResetRecaptchaHandler createRecaptchaHandler() {
            return resetmodule.RecaptchaHandlerFactory
                    .create((recaptcha.Recaptcha) appComponentImpl.remoteConfig.get(),
                            (resetnetwork.AuthNetwork) appComponentImpl.timerService.get());
        }

        /**
         * Combines the nb.M_2 scope (id 9), the AccountManager (id 7) and the ConfigApi (id 14);
         * the ConfigApi in turn pulls in the domain chain of ids 15 to 20.
         */
        private configusecase.LoadConfigUseCase createLoadConfigUseCase() {
            return configmodule.LoadConfigUseCaseFactory
                    .create((M_2) appComponentImpl.websocketClient.get(),
                            (accountdata.AccountManager) appComponentImpl.dataStore.get(),
                            (configapi.ConfigApi) appComponentImpl.orderHandler.get());
        }

        private themeusecase.ThemeUseCase createThemeUseCase() {
            return theme.ThemeUseCaseFactory
                    .create((themedata.ThemeStore) appComponentImpl.networkMonitor.get());
        }

        private languageusecase.LanguageListRefreshUseCase createLanguageListRefreshUseCase() {
            return language.LanguageListRefreshFactory
                    .create((languagedata.LanguageRepository) appComponentImpl.fileCache.get());
        }

        private app.recaptcha.PasswordResetEmailRecaptchaHandler createEmailRecaptchaHandler() {
            return resetmodule.EmailRecaptchaHandlerFactory
                    .create((recaptcha.Recaptcha) appComponentImpl.remoteConfig.get(),
                            (resetnetwork.AuthNetwork) appComponentImpl.timerService.get());
        }

        /**
         * Each key is a ViewModelClassNames string paired with the provider field of the same
         * prefix. The same ten strings key getViewModelKeys() in ActivityComponentImpl, so a view
         * model added here needs the identical string there. The argument 10 equals the number of
         * f entries that follow.
         */
        @Override
        public Map getViewModelFactoriesMap() {
            return r9.b_2.b(W5.w_2.d(10)
                    .f(ViewModelClassNames.c3Key, c3Factory)
                    .f(ViewModelClassNames.a9Key, a9Factory)
                    .f(ViewModelClassNames.r8Key, r8Factory)
                    .f(ViewModelClassNames.a8Key, a8Factory)
                    .f(ViewModelClassNames.k7Key, k7Factory)
                    .f(ViewModelClassNames.c8Key, c8Factory)
                    .f(ViewModelClassNames.i8Key, i8Factory)
                    .f(ViewModelClassNames.k8Key, k8Factory)
                    .f(ViewModelClassNames.m8Key, m8Factory)
                    .f(ViewModelClassNames.t8Key, t8Factory)
                    .a());
        }

        @Override
        public Map getScopedViewModelFactoriesMap() {
            return W5.w_2.o();
        }

        private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
                                       ActivityRetainedComponentImpl activityRetainedComponentImpl, J_2 lifecycleOwner,
                                       i9.c_2 componentHandle) {
            // Both fields are assigned before initialize() because initialize() copies
            // activityRetainedComponentImpl into each ViewModelProvider, which would otherwise
            // keep null. lifecycleOwner is read back through viewModelComponentImpl whenever get()
            // runs.
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.lifecycleOwner = lifecycleOwner;

            initialize(lifecycleOwner, componentHandle);

        }

        // Builds the view model selected by id.
        private static final class ViewModelProvider implements r9.d_2 {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ViewModelComponentImpl viewModelComponentImpl;

            private final int id;

            ViewModelProvider(AppComponentImpl appComponentImpl,
                              ActivityRetainedComponentImpl activityRetainedComponentImpl,
                              ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Id order follows the fields in initialize(): 0 is c3, 1 a9, 2 r8, 3 a8, 4 k7, 5
                // c8, 6 i8, 7 k8, 8 m8 and 9 t8. getViewModelFactoriesMap() relies on that pairing
                // of field and key. Only cases 2, 5, 7 and 8 receive lifecycleOwner.
                switch (id) {
                    case 0:
                        return new C3.c_2((M_2) appComponentImpl.websocketClient.get(),
                                viewModelComponentImpl.createClearLoginUseCase(),
                                viewModelComponentImpl.createLoginStateUseCase(),
                                viewModelComponentImpl.createPreferenceUseCase(),
                                viewModelComponentImpl.createEventUseCase(),
                                viewModelComponentImpl.createScreenUseCase(),
                                (v2.HostController) appComponentImpl.analyticsTracker.get(),
                                (themedata.ThemeStore) appComponentImpl.networkMonitor.get(),
                                viewModelComponentImpl.createUserPropertyUseCase(),
                                viewModelComponentImpl.createSessionUseCase(),
                                viewModelComponentImpl.createLoadConfigUseCase());

                    case 1:
                        return new a9.l_2(viewModelComponentImpl.createClearLoginUseCase(),
                                viewModelComponentImpl.createServerTimeUseCase(),
                                viewModelComponentImpl.createLogoutUseCase(),
                                viewModelComponentImpl.createLoginStateFlowUseCase(),
                                viewModelComponentImpl.createUserDataCleaner(),
                                viewModelComponentImpl.createAccountLoader(),
                                (app.network2.ClientConfig) appComponentImpl.builderProvider.get());

                    case 2:
                        return new r8.r_2(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createLoginService(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 3:
                        return new A8.q_2(viewModelComponentImpl.createThemeUseCase());

                    case 4:
                        return new K7.c_2(viewModelComponentImpl.createGetLanguageUseCase(),
                                viewModelComponentImpl.createLanguageListRefreshUseCase(),
                                viewModelComponentImpl.createGetLanguageListUseCase(),
                                viewModelComponentImpl.createCheckLanguageRtlUseCase());

                    case 5:
                        return new C8.A_2(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createLoginService(),
                                viewModelComponentImpl.createLoginManager(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 6:
                        return new I8.r_2(viewModelComponentImpl.createRecaptchaHandler(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 7:
                        return new K8.x_2(viewModelComponentImpl.lifecycleOwner,
                                viewModelComponentImpl.createEmailRecaptchaHandler(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    case 8:
                        return new M8.o_2(viewModelComponentImpl.lifecycleOwner);

                    case 9:
                        return new T8.y_2(viewModelComponentImpl.createAuthFlowUseCase(),
                                viewModelComponentImpl.createLoginManager(),
                                viewModelComponentImpl.createCurrentLanguageUseCase());

                    default:
                        // Only ids 0 to 9 are created in initialize().
                        throw new AssertionError(id);
                }
            }
        }

        // Class-name keys of the view models.
        private abstract static class ViewModelClassNames {
            static String c3Key = "C3.c";
            static String k7Key = "K7.c";
            static String c8Key = "C8.A";
            static String t8Key = "T8.y";
            static String i8Key = "I8.r";
            static String k8Key = "K8.x";
            static String a9Key = "a9.l";
            static String a8Key = "A8.q";
            static String r8Key = "r8.r";
            static String m8Key = "M8.o";
        }
    }

    /**
     * Activity-level injector. Each inject method builds its own LoadAccountUseCase,
     * ProfileUseCase and Navigator; only the AccountManager (id 7), HostController (id 11) and
     * AnalyticsSink (id 0) behind them come from application providers.
     */
    private static final class ActivityComponentImpl
            extends AppActivityComponent {
        private final ActivityComponentImpl activityComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Injector arguments go by type, not by injector method name. injectAdPolicy receives the
         * LoadAccountUseCase, injectAdDisplayer the ProfileUseCase and injectNetworkChecker the
         * Navigator. The other router injectors below follow the same order.
         */
        private ViewCalendarRouterActivity injectCalendarRouterActivity2(ViewCalendarRouterActivity instance) {
            ViewCalendarRouterInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            ViewCalendarRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            ViewCalendarRouterInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        private ViewInterestRouterActivity injectInterestRouterActivity2(ViewInterestRouterActivity instance) {
            ViewInterestRouterActivityInjector.injectPinChecker(instance, createLoadAccountUseCase());
            ViewInterestRouterActivityInjector.injectLockHandler(instance, createAnalyticsSink());
            ViewInterestRouterActivityInjector.injectSessionChecker(instance, createNavigator());
            return instance;
        }

        private ViewSignalsRouterActivity injectSignalsRouterActivity2(ViewSignalsRouterActivity instance) {
            ViewSignalsRouterActivityInjector.injectPinChecker(instance, createLoadAccountUseCase());
            ViewSignalsRouterActivityInjector.injectLockHandler(instance, createAnalyticsSink());
            ViewSignalsRouterActivityInjector.injectSessionChecker(instance, createNavigator());
            return instance;
        }

        private ViewStrategiesRouterActivity injectStrategiesRouterActivity2(ViewStrategiesRouterActivity instance) {
            StrategiesRouterFieldInjector.injectPremiumState(instance, createLoadAccountUseCase());
            StrategiesRouterFieldInjector.injectAdManager(instance, createAnalyticsSink());
            StrategiesRouterFieldInjector.injectAdsAllowed(instance, createNavigator());
            return instance;
        }

        private ViewVideoAnalyticsRouterActivity injectVideoAnalyticsRouterActivity2(ViewVideoAnalyticsRouterActivity instance) {
            VideoAnalyticsRouterFieldInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            VideoAnalyticsRouterFieldInjector.injectAdDisplayer(instance, createAnalyticsSink());
            VideoAnalyticsRouterFieldInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Returns an accountusecase.ProfileUseCase built on the AccountManager (id 7), not an
         * analytics sink. The injectors pass it as their second argument.
         */
        private accountusecase.ProfileUseCase createAnalyticsSink() {
            return account.ProfileFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        private accountusecase.LoadAccountUseCase createLoadAccountUseCase() {
            return account.LoadAccountFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        /**
         * Built on the HostController (id 11), the same object view model 0 receives.
         */
        private navigation.Navigator createNavigator() {
            return navigationmodule.NavigatorFactory
                    .create((v2.HostController) appComponentImpl.analyticsTracker.get());
        }

        private accountusecase.SessionResetUseCase createSessionResetUseCase() {
            return account.SessionResetFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        private accountusecase.CloseSessionUseCase createCloseSessionUseCase() {
            return account.CloseSessionFactory
                    .create((accountdata.AccountManager) appComponentImpl.dataStore.get());
        }

        /**
         * Receives four values; the fourth, passed to injectAdsAllowed, is the AnalyticsSink (id
         * 0).
         */
        private AboutActivity injectAboutActivity2(AboutActivity instance) {
            AboutActivityFieldInjector.injectAboutData(instance, createLoadAccountUseCase());
            AboutActivityFieldInjector.injectAdManager(instance, createAnalyticsSink());
            AboutActivityFieldInjector.injectPremiumState(instance, createNavigator());
            AboutActivityFieldInjector.injectAdsAllowed(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Gets two more use cases than the other routers, SessionResetUseCase and
         * CloseSessionUseCase, both on the AccountManager (id 7), plus the AnalyticsSink as the
         * last argument.
         */
        private HomeRouterActivity injectHomeActivity2(HomeRouterActivity instance) {
            HomeRouterInjector.injectAnalyticsTracker(instance, createLoadAccountUseCase());
            HomeRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            HomeRouterInjector.injectRemoteConfig(instance, createSessionResetUseCase());
            HomeRouterInjector.injectSettingsStore(instance, createCloseSessionUseCase());
            HomeRouterInjector.injectNetworkChecker(instance, createNavigator());
            HomeRouterInjector.injectAdPolicy(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Same three values as the routers, plus the AnalyticsSink (id 0) passed to
         * injectAdPolicy.
         */
        private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
            SettingsInjector.injectAnalyticsTracker(instance, createLoadAccountUseCase());
            SettingsInjector.injectAdDisplayer(instance, createAnalyticsSink());
            SettingsInjector.injectNetworkChecker(instance, createNavigator());
            SettingsInjector.injectAdPolicy(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private SingleTabActivity injectSingleTabActivity2(SingleTabActivity instance) {
            SingleTabInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            SingleTabInjector.injectAdDisplayer(instance, createAnalyticsSink());
            SingleTabInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        private VideoPlayerActivity injectVideoPlayerActivity2(VideoPlayerActivity instance) {
            VideoPlayerInjector
                    .injectAdPolicy(instance, createLoadAccountUseCase());
            VideoPlayerInjector
                    .injectAdDisplayer(instance, createAnalyticsSink());
            VideoPlayerInjector
                    .injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        private ViewAnalyticsRouterActivity injectAnalyticsRouterActivity2(ViewAnalyticsRouterActivity instance) {
            ViewAnalyticsRouterInjector.injectAdPolicy(instance, createLoadAccountUseCase());
            ViewAnalyticsRouterInjector.injectAdDisplayer(instance, createAnalyticsSink());
            ViewAnalyticsRouterInjector.injectNetworkChecker(instance, createNavigator());
            return instance;
        }

        /**
         * Pairs getViewModelKeys() with a new ViewModelComponentBuilder on every call; fragments
         * reach it through FragmentComponentImpl.getHiltBuilder().
         */
        @Override
        public n9.a_2.c_2 getHiltBuilder() {
            return n9.b_2.a(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
        }

        @Override
        public void injectAnalyticsRouterActivity(ViewAnalyticsRouterActivity analyticsRouterActivity) {
            injectAnalyticsRouterActivity2(analyticsRouterActivity);
        }

        @Override
        public void injectVideoPlayerActivity(VideoPlayerActivity videoPlayer) {
            injectVideoPlayerActivity2(videoPlayer);
        }

        @Override
        public void injectAboutActivity(AboutActivity aboutActivity) {
            injectAboutActivity2(aboutActivity);
        }

        @Override
        public void injectSignalsRouterActivity(ViewSignalsRouterActivity signalsRouterActivity) {
            injectSignalsRouterActivity2(signalsRouterActivity);
        }

        /**
         * Values come from each package's ViewModelKeyModule.provide(). The keys are the same ten
         * strings as in ViewModelClassNames; an entry added to one list needs the identical string
         * in the other.
         */
        @Override
        public Map getViewModelKeys() {
            return r9.b_2.b(W5.w_2.d(10)
                    .f(ViewModelKeyNames.c3Key, C3.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.a9Key, account.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.r8Key, app.authflow.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.a8Key, A8.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.k7Key, K7.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.c8Key, C8.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.i8Key, I8.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.k8Key, K8.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.m8Key, M8.ViewModelKeyModule.provide())
                    .f(ViewModelKeyNames.t8Key, T8.ViewModelKeyModule.provide())
                    .a());
        }

        @Override
        public void injectVideoAnalyticsRouterActivity(ViewVideoAnalyticsRouterActivity videoAnalyticsRouterActivity) {
            injectVideoAnalyticsRouterActivity2(videoAnalyticsRouterActivity);
        }

        @Override
        public void injectAuthActivity(AuthActivity authActivity) {
        }

        @Override
        public void injectCalendarRouterActivity(ViewCalendarRouterActivity calendarRouterActivity) {
            injectCalendarRouterActivity2(calendarRouterActivity);
        }

        @Override
        public void injectSettingsActivity(SettingsActivity settingsActivity) {
            injectSettingsActivity2(settingsActivity);
        }

        @Override
        public void injectStrategiesRouterActivity(ViewStrategiesRouterActivity articlesRouterActivity) {
            injectStrategiesRouterActivity2(articlesRouterActivity);
        }

        @Override
        public void injectInterestRouterActivity(ViewInterestRouterActivity interestRouterActivity) {
            injectInterestRouterActivity2(interestRouterActivity);
        }

        @Override
        public void injectHomeActivity(HomeRouterActivity homeActivity) {
            injectHomeActivity2(homeActivity);
        }

        @Override
        public m9.e_2 viewModelComponentBuilder() {
            return new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public void injectSingleTabActivity(SingleTabActivity singleTabActivity) {
            injectSingleTabActivity2(singleTabActivity);
        }

        @Override
        public m9.c_2 fragmentComponentBuilder() {
            // Passes this activity component along so that fragments can delegate getHiltBuilder()
            // to it.
            return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        private ActivityComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        }

        // Class-name keys of the view models.
        private abstract static class ViewModelKeyNames {
            static String c3Key = "C3.c";
            static String i8Key = "I8.r";
            static String k7Key = "K7.c";
            static String r8Key = "r8.r";
            static String k8Key = "K8.x";
            static String a8Key = "A8.q";
            static String c8Key = "C8.A";
            static String a9Key = "a9.l";
            static String m8Key = "M8.o";
            static String t8Key = "T8.y";
        }
    }

    /**
     * Every fragment injected here receives only the AnalyticsSink read from the application's id
     * 0 provider.
     */
    private static final class FragmentComponentImpl extends AppFragmentComponent {
        private final FragmentComponentImpl fragmentComponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private app.article.ArticleFragment injectArticleFragment(app.article.ArticleFragment instance) {
            article.ArticleFragmentInjector.injectAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.videoinfo.VideoInfoFragment injectVideoInfoFragment(app.videoinfo.VideoInfoFragment instance) {
            app.videoinfo.AnalyticsInjector.injectAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.calendar.ui.CalendarEventDetailFragment injectCalendarEventDetailFragment(app.calendar.ui.CalendarEventDetailFragment instance) {
            app.calendar.ui.CalendarEventFragmentInjector
                    .injectAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.imageviewer.ImageViewerFragment injectImageViewerFragment(app.imageviewer.ImageViewerFragment imageViewerFragment) {
            app.imageviewer.ImageViewerBindings.bind(imageViewerFragment, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return imageViewerFragment;
        }

        private app.ui.fragment.InterestFragment injectInterestFragment(app.ui.fragment.InterestFragment instance) {
            app.ui.fragment.AnalyticsBinder.setAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private app.strategies.StrategyArticleFragment injectStrategyArticleFragment(app.strategies.StrategyArticleFragment instance) {
            strategies.StrategyArticleFragmentInjector.injectAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        private profilescreen.ProfileFragment injectProfileFragment(profilescreen.ProfileFragment instance) {
            profilescreen.ProfileFragmentInjector.injectAnalytics(instance, (analytics.AnalyticsSink) appComponentImpl.tradeRepository.get());
            return instance;
        }

        /**
         * Delegates to the activity component, so a fragment uses the same view-model key map as
         * its activity and gets a fresh ViewModelComponentBuilder on each call.
         */
        @Override
        public n9.a_2.c_2 getHiltBuilder() {
            return activityComponentImpl.getHiltBuilder();
        }

        @Override
        public void inject(app.ui.fragment.InterestFragment interestFragment) {
            injectInterestFragment(interestFragment);
        }

        @Override
        public void inject(app.videoinfo.VideoInfoFragment videoInfoFragment) {
            injectVideoInfoFragment(videoInfoFragment);
        }

        @Override
        public void inject(app.article.ArticleFragment articleFragment) {
            injectArticleFragment(articleFragment);
        }

        @Override
        public void inject(profilescreen.ProfileFragment profileFragment) {
            injectProfileFragment(profileFragment);
        }

        @Override
        public void inject(app.calendar.ui.CalendarEventDetailFragment calendarEventDetailFragment) {
            injectCalendarEventDetailFragment(calendarEventDetailFragment);
        }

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

        private FragmentComponentImpl(AppComponentImpl appComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                                      androidx.fragment.app.o_2 fragmentActivity) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;

        }
    }

    /**
     * a() always returns an AuthenticatorServiceSubcomponent, whatever Service was stored by b().
     */
    private static final class ServiceComponentBuilder implements m9.d_2 {
        private Service service;

        private final AppComponentImpl appComponentImpl;

        @Override
        public AppServiceComponent a() {
            r9.c_2.a(service, Service.class);
            return new AuthenticatorServiceSubcomponent(appComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilder b(Service service) {
            this.service = (Service) r9.c_2.b(service);
            return this;
        }

        private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * c() stores the lifecycle owner and b() the component handle; both return this for chaining.
     * a() builds a new ViewModelComponentImpl from the values stored last.
     */
    private static final class ViewModelComponentBuilder implements m9.e_2 {
        private J_2 lifecycleOwner;

        private i9.c_2 componentHandle;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public AppViewModelComponent a() {
            r9.c_2.a(lifecycleOwner, J_2.class);
            r9.c_2.a(componentHandle, i9.c_2.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, lifecycleOwner, componentHandle);
        }

        @Override
        public ViewModelComponentBuilder c(J_2 lifecycleOwner) {
            this.lifecycleOwner = (J_2) r9.c_2.b(lifecycleOwner);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(i9.c_2 componentHandle) {
            this.componentHandle = (i9.c_2) r9.c_2.b(componentHandle);
            return this;
        }

        private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
                                          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * a() builds a new FragmentComponentImpl tied to the activity component given at construction.
     */
    private static final class FragmentComponentBuilder implements m9.c_2 {
        private androidx.fragment.app.o_2 fragmentActivity;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public AppFragmentComponent a() {
            r9.c_2.a(fragmentActivity, androidx.fragment.app.o_2.class);
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentActivity);
        }

        @Override
        public FragmentComponentBuilder b(androidx.fragment.app.o_2 fragmentActivity) {
            this.fragmentActivity = (androidx.fragment.app.o_2) r9.c_2.b(fragmentActivity);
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
     * a() builds a new ActivityComponentImpl sharing the retained component given at construction.
     */
    private static final class ActivityComponentBuilder
            implements m9.a_2 {
        private Activity activity;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        @Override
        public ActivityComponentBuilder b(Activity activity) {
            this.activity = (Activity) r9.c_2.b(activity);
            return this;
        }

        @Override
        public AppActivityComponent a() {
            r9.c_2.a(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }

        private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * a() builds a new ActivityRetainedComponentImpl from the injection state stored by b().
     */
    private static final class ActivityRetainedComponentBuilder implements m9.b_2 {
        private o9.g_2 componentInjectionState;

        private final AppComponentImpl appComponentImpl;

        @Override
        public AppActivityRetainedComponent a() {
            r9.c_2.a(componentInjectionState, o9.g_2.class);
            return new ActivityRetainedComponentImpl(appComponentImpl, componentInjectionState);
        }

        @Override
        public ActivityRetainedComponentBuilder b(o9.g_2 componentInjectionState) {
            this.componentInjectionState = (o9.g_2) r9.c_2.b(componentInjectionState);
            return this;
        }

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }
}
