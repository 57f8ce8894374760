/*
 * Builds AccountStatementViewModel objects for Dagger. The factory keeps a provider of ReportRepo,
 * and each get call takes a repository from that provider and passes it to the view model
 * constructor through newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement;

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
public final class AccountStatementViewModel_Factory implements Factory<AccountStatementViewModel> {
  // This provider is asked once per get call, so whether several view models share one ReportRepo
  // depends on the provider's own scoping.
  private final Provider<ReportRepo> repoProvider;

  public AccountStatementViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AccountStatementViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AccountStatementViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new AccountStatementViewModel_Factory(repoProvider);
  }

  public static AccountStatementViewModel newInstance(ReportRepo repo) {
    return new AccountStatementViewModel(repo);
  }
}
