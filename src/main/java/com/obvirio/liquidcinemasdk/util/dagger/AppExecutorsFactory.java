/*
 * Dagger Factory that hands out the AppExecutors from AppModule.provideAppExecutors, which needs
 * no dependencies, so create() takes no providers.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppExecutorsFactory implements Factory<AppExecutors> {
    private AppExecutorsFactory() {
    }

    public static AppExecutorsFactory create() {
        return new AppExecutorsFactory();
    }

    @Override
    public AppExecutors get() {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule.provideAppExecutors(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
