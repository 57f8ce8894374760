/*
 * Supplies WalletToWalletViewModel objects to Dagger from a WalletTransferRepo provider and a
 * Context provider, both read afresh on each get() call. Here the repo comes before the context,
 * and newInstance() passes them to the constructor in that order. create() only wraps the
 * providers.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletTransferRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletToWalletViewModel_Factory implements Factory<WalletToWalletViewModel> {
  private final Provider<WalletTransferRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public WalletToWalletViewModel_Factory(Provider<WalletTransferRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WalletToWalletViewModel get() {
    // Constructs a new view model on every call. Sharing of the repo or context between view
    // models is decided by their providers' scopes, not here.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static WalletToWalletViewModel_Factory create(Provider<WalletTransferRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new WalletToWalletViewModel_Factory(repoProvider, contextProvider);
  }

  public static WalletToWalletViewModel newInstance(WalletTransferRepo repo, Context context) {
    return new WalletToWalletViewModel(repo, context);
  }
}
