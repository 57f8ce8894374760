/*
 * Builds CertificateViewModel objects for Dagger. The ReportRepo provider is given at
 * construction, and each get call asks it for a repository and passes that repository to the
 * constructor via newInstance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.certificate;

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
public final class CertificateViewModel_Factory implements Factory<CertificateViewModel> {
  private final Provider<ReportRepo> repoProvider;

  public CertificateViewModel_Factory(Provider<ReportRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CertificateViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static CertificateViewModel_Factory create(Provider<ReportRepo> repoProvider) {
    return new CertificateViewModel_Factory(repoProvider);
  }

  // This static path serves callers that already hold a ReportRepo. It bypasses repoProvider and
  // any scoping that provider applies.
  public static CertificateViewModel newInstance(ReportRepo repo) {
    return new CertificateViewModel(repo);
  }
}
