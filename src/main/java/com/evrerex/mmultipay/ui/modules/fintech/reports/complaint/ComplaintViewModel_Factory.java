/*
 * Creates ComplaintViewModel objects for Dagger. The factory stores a ReportRepo provider, and
 * every get call draws one repository from it and builds the view model with that repository
 * through newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint;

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
public final class ComplaintViewModel_Factory implements Factory<ComplaintViewModel> {
  // get calls this provider each time, so any sharing of ReportRepo between view models comes from
  // the provider's scope.
  private final Provider<ReportRepo> repoProvider;

  public ComplaintViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ComplaintViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ComplaintViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new ComplaintViewModel_Factory(repoProvider);
  }

  public static ComplaintViewModel newInstance(ReportRepo repo) {
    return new ComplaintViewModel(repo);
  }
}
