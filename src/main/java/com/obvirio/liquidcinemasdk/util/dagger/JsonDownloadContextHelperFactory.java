/*
 * Dagger Factory for the jsonDownload ContextHelper. Each get() passes the provided Context to
 * AppModule.provideLcProjectContextHelper. The ContextHelper it supplies is a dependency of both
 * LocalProjectDataSourceFactory and RemoteProjectDataSourceFactory.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import android.content.Context;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JsonDownloadContextHelperFactory implements Factory<ContextHelper> {
    private final Provider<Context> contextProvider;

    private JsonDownloadContextHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static JsonDownloadContextHelperFactory create(Provider<Context> contextProvider) {
        return new JsonDownloadContextHelperFactory(contextProvider);
    }

    @Override
    public ContextHelper get() {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideLcProjectContextHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
