/*
 * Dagger Factory for BrandingStorage. Each get() passes the provided Context to
 * AppModule.provideBrandingContextHelper and returns its result.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import android.content.Context;

import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandingStorageFactory implements Factory<BrandingStorage> {
    private final Provider<Context> contextProvider;

    private BrandingStorageFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BrandingStorageFactory create(Provider<Context> contextProvider) {
        return new BrandingStorageFactory(contextProvider);
    }

    @Override
    public BrandingStorage get() {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule.provideBrandingContextHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
