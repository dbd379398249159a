package app.component;

import android.content.Context;

import app.data.Repository;

public abstract class ActivityComponents implements r9.d_2 {

    /** Provides the repository created for the given context; the result is checked for null. */
    public static Repository get(Context context) {
        // Nothing here caches the repository, so every call goes back to the factory.
        return r9.c_2.c(StorageRepositoryFactory.INSTANCE.createRepository(context));
    }
}
