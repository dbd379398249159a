/*
 * Supplies the Hilt components that AuthenticatorService injection asks the application for.
 * generatedComponent returns a new AppComponent on every call, and its service builder builds a
 * Component that sets the service's account-deleted use case from the lifecycle field. The test
 * has to assign lifecycle before the service is injected, because injection reads it through
 * checkNotNull.
 */
package app.auth

import android.app.Application
import android.app.Service
import app.sessionapi.Lifecycle
import com.lorderex.auth.feature.common.services.AuthenticatorService
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import injectors.AuthenticatorServiceInjector
import usecases.SendAccountDeletedLifecycleUseCase

/**
 * The application's part of the DI graph that AuthenticatorService needs, and no more: a service
 * component that injects the account-deleted use case over the
 * session lifecycle the test uses.
 */
class AuthTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Null until the test sets it; injecting while it is still null throws IllegalStateException.
     */
    var lifecycle: Lifecycle? = null

    override fun generatedComponent(): Any = AppComponent()

    private inner class AppComponent : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            // The builder needs nothing from the service, so it returns itself unchanged.
            override fun service(service: Service): ServiceComponentBuilder = this

            override fun build(): ServiceComponent = Component()
        }
    }

    private inner class Component : ServiceComponent, AuthenticatorServiceInjector {
        override fun injectAuthenticatorService(service: AuthenticatorService) {
            service.sendAccountDeletedLifecycleUseCase = SendAccountDeletedLifecycleUseCase(checkNotNull(lifecycle))
        }
    }
}
