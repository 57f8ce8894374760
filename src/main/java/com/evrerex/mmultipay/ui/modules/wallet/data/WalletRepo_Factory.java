/*
 * Creates WalletRepo objects from a NetworkManager and an Apis service, each taken from a provider
 * stored at construction. Every get() call fetches both values, network manager first, and builds
 * a new repo through newInstance. create and newInstance are static entry points: the first wraps
 * providers in a factory, the second takes ready values.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepo_Factory implements Factory<WalletRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apiServiceProvider;

  public WalletRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WalletRepo get() {
    return newInstance(networkManagerProvider.get(), apiServiceProvider.get());
  }

  public static WalletRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    return new WalletRepo_Factory(networkManagerProvider, apiServiceProvider);
  }

  public static WalletRepo newInstance(NetworkManager networkManager, Apis apiService) {
    return new WalletRepo(networkManager, apiService);
  }
}
