/*
 * Dagger members injector that writes a view-model factory into a BaseFragment's viewModelFactory
 * field. injectMembers asks the provider for a factory on every call, so the provider decides
 * whether fragments share one instance. The static method lets callers set the field directly with
 * a factory they already hold.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectListFragmentMembersInjector implements MembersInjector<BaseFragment> {

	private Provider<ViewModelFactory<ProjectListViewModel>> viewModelFactoryProvider;

	public ProjectListFragmentMembersInjector(final Provider<ViewModelFactory<ProjectListViewModel>> viewModelFactoryProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static void injectViewModelFactory(final BaseFragment fragment, final ViewModelFactory<ProjectListViewModel> viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	@Override
	public final void injectMembers(final BaseFragment instance) {
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}
}
