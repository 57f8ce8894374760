/*
 * Supplies AepsReportViewModel objects to Dagger. get asks the stored AepsRepo provider for a
 * repository and passes it through newInstance to the constructor; create only wraps a provider.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport;

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AepsReportViewModel_Factory implements Factory<AepsReportViewModel> {
  private final Provider<AepsRepo> repoProvider;

  public AepsReportViewModel_Factory(Provider<AepsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AepsReportViewModel get() {
    // The provider is asked again on each call, and a new view model is constructed every time.
    return newInstance(repoProvider.get());
  }

  public static AepsReportViewModel_Factory create(Provider<AepsRepo> repoProvider) {
    return new AepsReportViewModel_Factory(repoProvider);
  }

  public static AepsReportViewModel newInstance(AepsRepo repo) {
    return new AepsReportViewModel(repo);
  }
}
