/*
 * Builds FundDebitCreditViewModel instances for the Dagger graph from two providers, a report
 * repository and an Android Context. The graph obtains the factory through create() and calls
 * get() when it needs a view model; get() queries both providers on each call and hands the values
 * to newInstance().
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FundDebitCreditViewModel_Factory implements Factory<FundDebitCreditViewModel> {
  private final Provider<ReportRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public FundDebitCreditViewModel_Factory(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FundDebitCreditViewModel get() {
    // Each call yields a new view model, since nothing is cached here.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static FundDebitCreditViewModel_Factory create(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new FundDebitCreditViewModel_Factory(repoProvider, contextProvider);
  }

  public static FundDebitCreditViewModel newInstance(ReportRepo repo, Context context) {
    return new FundDebitCreditViewModel(repo, context);
  }
}
