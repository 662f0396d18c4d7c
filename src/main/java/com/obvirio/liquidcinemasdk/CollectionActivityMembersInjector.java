/*
 * Dagger members injector for CollectionActivity: injectMembers takes a new ViewModelFactory from
 * the provider and writes it into the activity's viewModelProvider field.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionActivityMembersInjector implements MembersInjector<CollectionActivity> {
    private Provider<ViewModelFactory<ProjectListViewModel>> viewModelProvider;

    public CollectionActivityMembersInjector(Provider<ViewModelFactory<ProjectListViewModel>> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public final void injectMembers(CollectionActivity collectionActivity) {
        collectionActivity.viewModelProvider = viewModelProvider.get();
    }

    /**
     * Static variant that writes an already-built factory into the same field directly, without
     * going through a Provider.
     */
    public static void setPresenterProvider(CollectionActivity collectionActivity, ViewModelFactory<ProjectListViewModel> viewModelProvider) {
        collectionActivity.viewModelProvider = viewModelProvider;
    }
}
