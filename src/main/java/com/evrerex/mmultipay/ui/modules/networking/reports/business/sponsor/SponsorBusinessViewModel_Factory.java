/*
 * Builds SponsorBusinessViewModel instances for Dagger from a single BusinessRepo provider. get
 * reads the provider and hands the repo to newInstance, which calls the view-model constructor,
 * while create just wraps the constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor;

import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SponsorBusinessViewModel_Factory implements Factory<SponsorBusinessViewModel> {
  private final Provider<BusinessRepo> repoProvider;

  public SponsorBusinessViewModel_Factory(Provider<BusinessRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SponsorBusinessViewModel get() {
    // Each call yields a new view model, which may sit over a shared repo depending on provider
    // scoping.
    return newInstance(repoProvider.get());
  }

  public static SponsorBusinessViewModel_Factory create(Provider<BusinessRepo> repoProvider) {
    return new SponsorBusinessViewModel_Factory(repoProvider);
  }

  public static SponsorBusinessViewModel newInstance(BusinessRepo repo) {
    return new SponsorBusinessViewModel(repo);
  }
}
