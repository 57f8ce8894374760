/*
 * Supplies FundOrderViewModel objects to Dagger, built from a ReportRepo provider and a Context
 * provider stored at construction. create() wraps the two providers in a factory, and get() reads
 * each provider afresh and passes the values to newInstance(), which calls the view model
 * constructor.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FundOrderViewModel_Factory implements Factory<FundOrderViewModel> {
  private final Provider<ReportRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public FundOrderViewModel_Factory(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FundOrderViewModel get() {
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static FundOrderViewModel_Factory create(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new FundOrderViewModel_Factory(repoProvider, contextProvider);
  }

  /**
   * Lets callers build the view model from ready values without going through providers.
   */
  public static FundOrderViewModel newInstance(ReportRepo repo, Context context) {
    return new FundOrderViewModel(repo, context);
  }
}
