package app.core2;

import entrypoints.ContentProviderInjector;
import injection.ComponentManagerProvider;
import screens.ScreenInjector;

/**
 * Declares nothing itself; every method comes from its three interfaces.
 */
public abstract class BaseAdapter implements ScreenInjector, ContentProviderInjector, ComponentManagerProvider {}
