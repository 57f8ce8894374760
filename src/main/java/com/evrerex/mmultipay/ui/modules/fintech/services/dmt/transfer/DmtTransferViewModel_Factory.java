/*
 * Builds a DmtTransferViewModel for Dagger from a DmtRepo drawn from the held provider each time
 * get runs.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer;

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DmtTransferViewModel_Factory implements Factory<DmtTransferViewModel> {
  private final Provider<DmtRepo> repoProvider;

  public DmtTransferViewModel_Factory(Provider<DmtRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DmtTransferViewModel get() {
    // No instance is kept, so every get creates a fresh view model; whether repos are shared is up
    // to the provider's scope.
    return newInstance(repoProvider.get());
  }

  public static DmtTransferViewModel_Factory create(Provider<DmtRepo> repoProvider) {
    return new DmtTransferViewModel_Factory(repoProvider);
  }

  public static DmtTransferViewModel newInstance(DmtRepo repo) {
    return new DmtTransferViewModel(repo);
  }
}
