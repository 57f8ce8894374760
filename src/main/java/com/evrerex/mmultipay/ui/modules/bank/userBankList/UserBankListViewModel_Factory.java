/*
 * Builds UserBankListViewModel objects for Dagger: get() takes a BankRepo from the stored provider
 * and passes it to newInstance, which only calls the constructor, while create() wraps a provider
 * in a new factory.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList;

import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserBankListViewModel_Factory implements Factory<UserBankListViewModel> {
  private final Provider<BankRepo> repoProvider;

  public UserBankListViewModel_Factory(Provider<BankRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UserBankListViewModel get() {
    // The provider is queried on every call, not cached here.
    return newInstance(repoProvider.get());
  }

  public static UserBankListViewModel_Factory create(Provider<BankRepo> repoProvider) {
    return new UserBankListViewModel_Factory(repoProvider);
  }

  public static UserBankListViewModel newInstance(BankRepo repo) {
    return new UserBankListViewModel(repo);
  }
}
