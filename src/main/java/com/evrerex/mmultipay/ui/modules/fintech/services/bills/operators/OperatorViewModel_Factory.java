/*
 * Supplies OperatorViewModel objects to Dagger. get obtains a ServiceRepo from the stored provider
 * and passes it through newInstance to the constructor; create wraps a provider in a new factory.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators;

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperatorViewModel_Factory implements Factory<OperatorViewModel> {
    private final Provider<ServiceRepo> repoProvider;

    public OperatorViewModel_Factory(Provider<ServiceRepo> repoProvider) {
        this.repoProvider = repoProvider;
    }

    @Override
    public OperatorViewModel get() {
        // Each call queries the provider afresh and builds a new OperatorViewModel.
        return newInstance(repoProvider.get());
    }

    public static OperatorViewModel_Factory create(Provider<ServiceRepo> repoProvider) {
        return new OperatorViewModel_Factory(repoProvider);
    }

    public static OperatorViewModel newInstance(ServiceRepo repo) {
        // The static method lets a view model be built directly from a repository, without going
        // through a provider.
        return new OperatorViewModel(repo);
    }
}
