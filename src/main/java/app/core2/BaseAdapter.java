/*
 * Combines the authenticator service injector with Hilt's service-level component interfaces and
 * adds no members.
 */
package app.core2;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import injectors.AuthenticatorServiceInjector;

public abstract class BaseAdapter implements AuthenticatorServiceInjector, ServiceComponent, GeneratedComponent {}
