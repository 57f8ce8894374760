/*
 * Supplies WalletTransferRepo objects to Dagger. get() reads an Apis service and a NetworkManager
 * from the stored providers and passes them, Apis first, to the repo constructor. create() only
 * wraps the providers, while newInstance() builds from values that are already resolved.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletTransferRepo_Factory implements Factory<WalletTransferRepo> {
  private final Provider<Apis> apiServiceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public WalletTransferRepo_Factory(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public WalletTransferRepo get() {
    // Constructs a new repo on every call. Any sharing of one repo between users must come from a
    // scope or cache applied around this factory.
    return newInstance(apiServiceProvider.get(), networkManagerProvider.get());
  }

  public static WalletTransferRepo_Factory create(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new WalletTransferRepo_Factory(apiServiceProvider, networkManagerProvider);
  }

  public static WalletTransferRepo newInstance(Apis apiService, NetworkManager networkManager) {
    return new WalletTransferRepo(apiService, networkManager);
  }
}
