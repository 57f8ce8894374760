/*
 * Creates AEPSViewModel for Dagger: the factory holds an AepsRepo provider, and get passes one
 * repo from it to newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome;

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AEPSViewModel_Factory implements Factory<AEPSViewModel> {
  private final Provider<AepsRepo> repoProvider;

  public AEPSViewModel_Factory(Provider<AepsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AEPSViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AEPSViewModel_Factory create(Provider<AepsRepo> repoProvider) {
    return new AEPSViewModel_Factory(repoProvider);
  }

  /**
   * Static and free of provider calls, so callers that already have an AepsRepo can build the view
   * model without the factory.
   */
  public static AEPSViewModel newInstance(AepsRepo repo) {
    return new AEPSViewModel(repo);
  }
}
