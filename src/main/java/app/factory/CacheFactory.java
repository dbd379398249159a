/*
 * Builds an AnalyticsSink from a context and AuthApi through RepositoryFactory's shared instance,
 * and rejects a null result through checkNotNull's exception.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.network2.AuthApi;
import app.events.AnalyticsSink;

public abstract class CacheFactory implements Provider {

    public static AnalyticsSink createRepository(Context context, AuthApi api) {
        return (AnalyticsSink) Preconditions.checkNotNull(RepositoryFactory.INSTANCE.createRepository(context, api));
    }
}
