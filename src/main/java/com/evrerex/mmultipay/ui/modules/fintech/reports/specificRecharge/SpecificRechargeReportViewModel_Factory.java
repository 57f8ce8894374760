/*
 * Builds a SpecificRechargeReportViewModel for the Dagger graph: the factory keeps a provider of
 * ReportRepo, and each get asks that provider for a repo and passes it to the constructor through
 * newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecificRechargeReportViewModel_Factory implements Factory<SpecificRechargeReportViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public SpecificRechargeReportViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SpecificRechargeReportViewModel get() {
    // The provider is asked again on every call, so each get yields a new view model and nothing
    // is cached here.
    return newInstance(repoProvider.get());
  }

  public static SpecificRechargeReportViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new SpecificRechargeReportViewModel_Factory(repoProvider);
  }

  public static SpecificRechargeReportViewModel newInstance(ReportRepo repo) {
    return new SpecificRechargeReportViewModel(repo);
  }
}
