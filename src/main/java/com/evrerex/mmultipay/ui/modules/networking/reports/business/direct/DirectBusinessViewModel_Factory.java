/*
 * Builds DirectBusinessViewModel instances for Dagger from a single BusinessRepo provider. get
 * reads the provider and hands the repo to newInstance, which calls the view-model constructor,
 * while create just wraps the constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.direct;

import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectBusinessViewModel_Factory implements Factory<DirectBusinessViewModel> {
  private final Provider<BusinessRepo> repoProvider;

  public DirectBusinessViewModel_Factory(Provider<BusinessRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DirectBusinessViewModel get() {
    // Each call yields a new view model, which may sit over a shared repo depending on provider
    // scoping.
    return newInstance(repoProvider.get());
  }

  public static DirectBusinessViewModel_Factory create(Provider<BusinessRepo> repoProvider) {
    return new DirectBusinessViewModel_Factory(repoProvider);
  }

  public static DirectBusinessViewModel newInstance(BusinessRepo repo) {
    return new DirectBusinessViewModel(repo);
  }
}
