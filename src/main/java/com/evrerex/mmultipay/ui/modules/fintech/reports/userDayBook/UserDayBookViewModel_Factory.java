/*
 * Builds a UserDayBookViewModel for the Dagger graph from two providers, one for ReportRepo and
 * one for Context. Each get draws one value from each provider and hands both to newInstance,
 * which calls the constructor.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDayBookViewModel_Factory implements Factory<UserDayBookViewModel> {
  private final Provider<ReportRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public UserDayBookViewModel_Factory(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    // Both providers are kept and only read later in get, so building the factory does not create
    // a repo or fetch a context.
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDayBookViewModel get() {
    // Values are drawn in constructor order, repo first and then context, and this happens on
    // every call, so each get yields a separate view model.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static UserDayBookViewModel_Factory create(Provider<ReportRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new UserDayBookViewModel_Factory(repoProvider, contextProvider);
  }

  public static UserDayBookViewModel newInstance(ReportRepo repo, Context context) {
    return new UserDayBookViewModel(repo, context);
  }
}
