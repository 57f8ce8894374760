/*
 * Builds ActivateUserRepository instances for Dagger from a NetworkManager provider and an Apis
 * provider that are kept from construction. get reads both providers and passes the values to
 * newInstance, which calls the repository constructor. create is a static shortcut for the
 * constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivateUserRepository_Factory implements Factory<ActivateUserRepository> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public ActivateUserRepository_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public ActivateUserRepository get() {
    // Every call builds a new repository, and the scoping of the two providers decides whether the
    // dependencies it receives are shared or fresh.
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  public static ActivateUserRepository_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new ActivateUserRepository_Factory(networkManagerProvider, apisProvider);
  }

  public static ActivateUserRepository newInstance(NetworkManager networkManager, Apis apis) {
    return new ActivateUserRepository(networkManager, apis);
  }
}
