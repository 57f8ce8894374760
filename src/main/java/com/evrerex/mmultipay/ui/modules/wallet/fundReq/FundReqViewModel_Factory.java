/*
 * Builds FundReqViewModel from a WalletRepo provider. get() asks the provider for a repo on each
 * call and passes it to newInstance, the constructor call that can also be used directly when a
 * repo is already in hand.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq;

import com.evrerex.mmultipay.ui.modules.wallet.data.WalletRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FundReqViewModel_Factory implements Factory<FundReqViewModel> {
  private final Provider<WalletRepo> repoProvider;

  public FundReqViewModel_Factory(Provider<WalletRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FundReqViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static FundReqViewModel_Factory create(Provider<WalletRepo> repoProvider) {
    return new FundReqViewModel_Factory(repoProvider);
  }

  public static FundReqViewModel newInstance(WalletRepo repo) {
    return new FundReqViewModel(repo);
  }
}
