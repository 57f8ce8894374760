/*
 * Builds RechargeViewModel objects for the dependency injector. get() pulls a ServiceRepo from the
 * stored provider and hands it to newInstance, so every call yields a new view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge;

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class RechargeViewModel_Factory implements Factory<RechargeViewModel> {
  private final Provider<ServiceRepo> repoProvider;

  public RechargeViewModel_Factory(Provider<ServiceRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RechargeViewModel get() {
    // The repo is fetched at call time, so whether view models share one repo depends on how the
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static RechargeViewModel_Factory create(Provider<ServiceRepo> repoProvider) {
    return new RechargeViewModel_Factory(repoProvider);
  }

  public static RechargeViewModel newInstance(ServiceRepo repo) {
    return new RechargeViewModel(repo);
  }
}
