/*
 * Dagger members injector that gives a ListMainFragment the ProjectListViewModel factory from its
 * provider.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMainFragmentMembersInjector implements MembersInjector
{
    private Provider<ViewModelFactory<ProjectListViewModel>> dataProvider;

    public ListMainFragmentMembersInjector( Provider<ViewModelFactory<ProjectListViewModel>> dataProvider )
    {
        this.dataProvider = dataProvider;
    }

    /**
     * The instance must be a ListMainFragment or the cast throws ClassCastException; the factory
     * is requested from the provider on each call.
     */
    @Override
    public final void injectMembers( Object instance )
    {
        injectData( (ListMainFragment) instance, this.dataProvider.get() );
    }

    /**
     * Overwrites the fragment's viewModelProvider field with the given factory.
     */
    public static void injectData( ListMainFragment listMainFragment, ViewModelFactory<ProjectListViewModel> factory )
    {
        listMainFragment.viewModelProvider = factory;
    }
}
