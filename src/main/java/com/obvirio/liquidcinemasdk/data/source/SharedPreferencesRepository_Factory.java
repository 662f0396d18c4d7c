/*
 * Builds SharedPreferencesRepository instances from a provider of a weak Context reference. get
 * delegates to provideInstance, which calls the provider each time, so every get yields a new
 * repository. create wraps a provider in a new factory, and newSharedPreferencesRepository builds
 * a repository from a reference passed in directly.
 */
package com.obvirio.liquidcinemasdk.data.source;

import android.content.Context;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class SharedPreferencesRepository_Factory implements Factory<SharedPreferencesRepository> {
  private final Provider<WeakReference<Context>> mContextRefProvider;

  public SharedPreferencesRepository_Factory(Provider<WeakReference<Context>> mContextRefProvider) {
    this.mContextRefProvider = mContextRefProvider;
  }

  @Override
  public SharedPreferencesRepository get() {
    return provideInstance(mContextRefProvider);
  }

  public static SharedPreferencesRepository provideInstance(
      Provider<WeakReference<Context>> mContextRefProvider) {
    return new SharedPreferencesRepository(mContextRefProvider.get());
  }

  public static SharedPreferencesRepository_Factory create(
      Provider<WeakReference<Context>> mContextRefProvider) {
    return new SharedPreferencesRepository_Factory(mContextRefProvider);
  }

  public static SharedPreferencesRepository newSharedPreferencesRepository(
      WeakReference<Context> context) {
    return new SharedPreferencesRepository(context);
  }
}
