/*
 * Builds MasterBankListViewModel objects by taking a BankRepo from the stored provider at each
 * get() and passing it to the constructor. create wraps a provider, and newInstance accepts an
 * existing BankRepo directly.
 */
package com.evrerex.mmultipay.ui.modules.bank.masterBankList;

import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterBankListViewModel_Factory implements Factory<MasterBankListViewModel> {
  private final Provider<BankRepo> repoProvider;

  public MasterBankListViewModel_Factory(Provider<BankRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MasterBankListViewModel get() {
    // Each call returns a new ViewModel; the provider alone decides whether its BankRepo is new or
    // reused.
    return newInstance(repoProvider.get());
  }

  public static MasterBankListViewModel_Factory create(Provider<BankRepo> repoProvider) {
    return new MasterBankListViewModel_Factory(repoProvider);
  }

  public static MasterBankListViewModel newInstance(BankRepo repo) {
    return new MasterBankListViewModel(repo);
  }
}
