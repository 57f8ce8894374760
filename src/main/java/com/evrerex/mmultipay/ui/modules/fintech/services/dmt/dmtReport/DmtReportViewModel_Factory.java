/*
 * Builds a DmtReportViewModel for Dagger by pulling a DmtRepo from the held provider each time get
 * is called.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport;

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DmtReportViewModel_Factory implements Factory<DmtReportViewModel> {
  private final Provider<DmtRepo> repoProvider;

  public DmtReportViewModel_Factory(Provider<DmtRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DmtReportViewModel get() {
    // Nothing is cached here, so every call yields a new view model; whether the repo is shared
    // depends on the provider's own scope.
    return newInstance(repoProvider.get());
  }

  public static DmtReportViewModel_Factory create(Provider<DmtRepo> repoProvider) {
    return new DmtReportViewModel_Factory(repoProvider);
  }

  public static DmtReportViewModel newInstance(DmtRepo repo) {
    return new DmtReportViewModel(repo);
  }
}
