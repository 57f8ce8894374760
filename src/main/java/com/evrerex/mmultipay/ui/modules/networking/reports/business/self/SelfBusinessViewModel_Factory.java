/*
 * Builds SelfBusinessViewModel instances for Dagger from a single BusinessRepo provider. get reads
 * the provider and hands the repo to newInstance, which calls the view-model constructor, while
 * create just wraps the constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.self;

import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfBusinessViewModel_Factory implements Factory<SelfBusinessViewModel> {
  private final Provider<BusinessRepo> repoProvider;

  public SelfBusinessViewModel_Factory(Provider<BusinessRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SelfBusinessViewModel get() {
    // Each call yields a new view model, and the provider decides whether the repo is shared.
    return newInstance(repoProvider.get());
  }

  public static SelfBusinessViewModel_Factory create(Provider<BusinessRepo> repoProvider) {
    return new SelfBusinessViewModel_Factory(repoProvider);
  }

  public static SelfBusinessViewModel newInstance(BusinessRepo repo) {
    return new SelfBusinessViewModel(repo);
  }
}
