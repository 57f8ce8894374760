/*
 * Builds NetworkingHomeRepo instances for Dagger from a NetworkManager provider and an Apis
 * provider that are kept from construction. get reads both providers and passes the values to
 * newInstance, which calls the repo constructor. create is a static shortcut for the constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.home.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkingHomeRepo_Factory implements Factory<NetworkingHomeRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public NetworkingHomeRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public NetworkingHomeRepo get() {
    // Every call builds a new repo, and provider scoping decides whether its dependencies are
    // shared.
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  public static NetworkingHomeRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new NetworkingHomeRepo_Factory(networkManagerProvider, apisProvider);
  }

  public static NetworkingHomeRepo newInstance(NetworkManager networkManager, Apis apis) {
    return new NetworkingHomeRepo(networkManager, apis);
  }
}
