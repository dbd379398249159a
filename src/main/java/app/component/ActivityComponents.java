package app.component;

import android.content.Context;

import app.data.Repository;

public abstract class ActivityComponents implements dagger.internal.Factory {

    /** Provides the repository created for the given context; the result is checked for null. */
    public static Repository get(Context context) {
        // Nothing here caches the repository, so every call goes back to the factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(StorageRepositoryFactory.INSTANCE.createRepository(context));
    }
}
