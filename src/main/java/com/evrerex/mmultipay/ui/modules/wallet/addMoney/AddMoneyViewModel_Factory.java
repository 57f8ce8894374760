/*
 * Builds AddMoneyViewModel objects from a WalletRepo provider and a Context provider held since
 * construction. get() reads both providers, repo first, and passes the values to newInstance,
 * which calls the constructor. create is a static shortcut for this factory's constructor.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.wallet.data.WalletRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMoneyViewModel_Factory implements Factory<AddMoneyViewModel> {
  private final Provider<WalletRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public AddMoneyViewModel_Factory(Provider<WalletRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddMoneyViewModel get() {
    // Each call yields a new AddMoneyViewModel, since no instance is cached here.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static AddMoneyViewModel_Factory create(Provider<WalletRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new AddMoneyViewModel_Factory(repoProvider, contextProvider);
  }

  public static AddMoneyViewModel newInstance(WalletRepo repo, Context context) {
    return new AddMoneyViewModel(repo, context);
  }
}
