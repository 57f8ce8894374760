/*
 * Creates MoveToBankViewModel objects for Dagger from one ReportRepo provider. create() wraps the
 * provider, and get() takes a repository from it on every call and passes it to newInstance(),
 * returning a new view model each time.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoveToBankViewModel_Factory implements Factory<MoveToBankViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public MoveToBankViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MoveToBankViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MoveToBankViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new MoveToBankViewModel_Factory(repoProvider);
  }

  public static MoveToBankViewModel newInstance(ReportRepo repo) {
    return new MoveToBankViewModel(repo);
  }
}
