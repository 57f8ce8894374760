/*
 * Builds RechargeReportViewModel objects for Dagger from a ReportRepo provider held in a final
 * field. The graph gets the factory via create(); each get() fetches a repository from the
 * provider and calls newInstance(), which invokes the view model constructor directly.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeReportViewModel_Factory implements Factory<RechargeReportViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public RechargeReportViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RechargeReportViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static RechargeReportViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new RechargeReportViewModel_Factory(repoProvider);
  }

  public static RechargeReportViewModel newInstance(ReportRepo repo) {
    return new RechargeReportViewModel(repo);
  }
}
