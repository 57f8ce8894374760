/*
 * Builds DmtReceiptViewModel objects. get() draws a DmtRepo from the provider and passes it to
 * newInstance, so each call returns a new view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt;

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class DmtReceiptViewModel_Factory implements Factory<DmtReceiptViewModel> {
  private final Provider<DmtRepo> repoProvider;

  public DmtReceiptViewModel_Factory(Provider<DmtRepo> repoProvider) {
    // The provider is stored, not resolved, so no repo is requested until get() is first called.
    this.repoProvider = repoProvider;
  }

  @Override
  public DmtReceiptViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static DmtReceiptViewModel_Factory create(Provider<DmtRepo> repoProvider) {
    return new DmtReceiptViewModel_Factory(repoProvider);
  }

  public static DmtReceiptViewModel newInstance(DmtRepo repo) {
    return new DmtReceiptViewModel(repo);
  }
}
