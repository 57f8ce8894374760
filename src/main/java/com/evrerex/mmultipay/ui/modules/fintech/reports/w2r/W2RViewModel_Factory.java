/*
 * Supplies W2RViewModel to Dagger: get pulls a ReportRepo from the held provider and builds the
 * view model through newInstance, which only calls the constructor.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W2RViewModel_Factory implements Factory<W2RViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public W2RViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public W2RViewModel get() {
    // A fresh view model is made on each call, so any sharing comes from the caller's scope and
    // not from this factory.
    return newInstance(repoProvider.get());
  }

  public static W2RViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new W2RViewModel_Factory(repoProvider);
  }

  public static W2RViewModel newInstance(ReportRepo repo) {
    return new W2RViewModel(repo);
  }
}
