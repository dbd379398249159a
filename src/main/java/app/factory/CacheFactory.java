package app.factory;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;
import app.network2.AuthApi;
import app.repository.DataRepository;

public abstract class CacheFactory implements Provider {

    public static DataRepository createRepository(Context context, AuthApi api) {
        // Fails at once if the shared factory yields null, instead of handing null to callers.
        return (DataRepository) Preconditions.checkNotNull(RepositoryFactory.instance.createRepository(context, api));
    }
}
