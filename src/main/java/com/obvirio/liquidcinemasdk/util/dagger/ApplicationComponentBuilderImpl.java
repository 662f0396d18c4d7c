/*
 * Collects the application Context for the dependency graph and builds the component from it;
 * build must come after applicationContext or it fails.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import android.content.Context;

final class ApplicationComponentBuilderImpl implements ApplicationComponent.Builder {
    Context applicationContext;

    private ApplicationComponentBuilderImpl() {
    }

    ApplicationComponentBuilderImpl(byte b) {
        this();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent.Builder
    public final ApplicationComponent.Builder applicationContext(Context applicationContext) {
        // Null is rejected here with a NullPointerException, so once set this field is never null.
        this.applicationContext = dagger.internal.Preconditions.checkNotNull(applicationContext);
        return this;
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent.Builder
    public final ApplicationComponent build() {
        // Covers the case where applicationContext was never called.
        if (this.applicationContext == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        return new ApplicationComponentImpl(this, (byte) 0);
    }
}
