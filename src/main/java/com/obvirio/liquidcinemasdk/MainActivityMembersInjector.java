/*
 * Dagger members injector for MainActivity that fills two fields, the ProjectListViewModel factory
 * and the UserProfileRepository, each from its own provider.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector
{
    private Provider<ViewModelFactory<ProjectListViewModel>> commonProvider;
    private Provider<UserProfileRepository> tokenDataProvider;

    public MainActivityMembersInjector( Provider<ViewModelFactory<ProjectListViewModel>> commonProvider, Provider<UserProfileRepository> tokenDataProvider )
    {
        this.commonProvider = commonProvider;
        this.tokenDataProvider = tokenDataProvider;
    }

    @Override
    public final void injectMembers( Object instance )
    {
        // A different type throws ClassCastException here; then the factory is injected before the
        // repository, and each provider is queried once per call.
        MainActivity mainActivity = (MainActivity) instance;
        injectCommonData( mainActivity, this.commonProvider.get() );
        injectTokenData( mainActivity, this.tokenDataProvider.get() );
    }

    /**
     * Static setters that each assign a single field, so either field can be set without an
     * injector instance.
     */
    public static void injectCommonData( MainActivity mainActivity, ViewModelFactory<ProjectListViewModel> factory )
    {
        mainActivity.viewModelProvider = factory;
    }

    public static void injectTokenData( MainActivity mainActivity, UserProfileRepository repository )
    {
        mainActivity.userProfileRepo = repository;
    }
}
