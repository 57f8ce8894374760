/*
 * Supplies AEPSSettlementViewModel objects to Dagger, built from two repositories. get resolves an
 * AepsRepo and a ServiceRepo from the stored providers and hands both through newInstance to the
 * constructor. create wraps a pair of providers in a new factory.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement;

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AEPSSettlementViewModel_Factory implements Factory<AEPSSettlementViewModel> {
  /**
   * Supplies the first constructor argument.
   */
  private final Provider<AepsRepo> repoProvider;

  /**
   * Supplies the second constructor argument.
   */
  private final Provider<ServiceRepo> serviceRepoProvider;

  public AEPSSettlementViewModel_Factory(Provider<AepsRepo> repoProvider,
      Provider<ServiceRepo> serviceRepoProvider) {
    this.repoProvider = repoProvider;
    this.serviceRepoProvider = serviceRepoProvider;
  }

  @Override
  public AEPSSettlementViewModel get() {
    // The arguments must follow the constructor order, AepsRepo first and then ServiceRepo.
    // Swapping them would not compile because the types differ. A new view model is built on every
    // call.
    return newInstance(repoProvider.get(), serviceRepoProvider.get());
  }

  public static AEPSSettlementViewModel_Factory create(Provider<AepsRepo> repoProvider,
      Provider<ServiceRepo> serviceRepoProvider) {
    return new AEPSSettlementViewModel_Factory(repoProvider, serviceRepoProvider);
  }

  public static AEPSSettlementViewModel newInstance(AepsRepo repo, ServiceRepo serviceRepo) {
    return new AEPSSettlementViewModel(repo, serviceRepo);
  }
}
