/*
 * Creates LedgerViewModel objects for Dagger from a ReportRepo provider and a Context provider.
 * The providers are kept in final fields; get() resolves both each time it runs and delegates to
 * newInstance(), so no view model is cached in the factory.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.ledger;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LedgerViewModel_Factory implements Factory<LedgerViewModel> {
  private final Provider<ReportRepo> repoProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public LedgerViewModel_Factory(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LedgerViewModel get() {
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static LedgerViewModel_Factory create(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new LedgerViewModel_Factory(repoProvider, contextProvider);
  }

  public static LedgerViewModel newInstance(ReportRepo repo, Context context) {
    return new LedgerViewModel(repo, context);
  }
}
