/*
 * Builds DayBookDmtViewModel objects for Dagger. A ReportRepo provider is captured at
 * construction, and each get call fetches a repository from it and hands that repository to the
 * constructor via newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DayBookDmtViewModel_Factory implements Factory<DayBookDmtViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public DayBookDmtViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DayBookDmtViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static DayBookDmtViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new DayBookDmtViewModel_Factory(repoProvider);
  }

  // Used by get and open to callers that already have a repository. Called directly, it bypasses
  // repoProvider and any scope that provider enforces.
  public static DayBookDmtViewModel newInstance(ReportRepo repo) {
    return new DayBookDmtViewModel(repo);
  }
}
