/*
 * Creates AddUserBankViewModel objects by fetching a BankRepo from the stored provider whenever
 * get() runs and passing it to the constructor. newInstance skips the provider for callers that
 * already hold a BankRepo.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew;

import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUserBankViewModel_Factory implements Factory<AddUserBankViewModel> {
  private final Provider<BankRepo> repoProvider;

  public AddUserBankViewModel_Factory(Provider<BankRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddUserBankViewModel get() {
    // A new ViewModel is built per call; the BankRepo it gets is shared only if the provider
    // itself is scoped.
    return newInstance(repoProvider.get());
  }

  public static AddUserBankViewModel_Factory create(Provider<BankRepo> repoProvider) {
    return new AddUserBankViewModel_Factory(repoProvider);
  }

  public static AddUserBankViewModel newInstance(BankRepo repo) {
    return new AddUserBankViewModel(repo);
  }
}
