/*
 * Builds a UserRepo for Dagger from a NetworkManager provider and an Apis provider; create wraps
 * the providers, and newInstance takes ready values.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public UserRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public UserRepo get() {
    // Arguments are evaluated left to right, so the network manager is fetched before the Apis,
    // and each call produces a new repo.
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  public static UserRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new UserRepo_Factory(networkManagerProvider, apisProvider);
  }

  public static UserRepo newInstance(NetworkManager networkManager, Apis apis) {
    return new UserRepo(networkManager, apis);
  }
}
