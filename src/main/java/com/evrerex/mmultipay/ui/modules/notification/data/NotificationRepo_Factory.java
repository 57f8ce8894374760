/*
 * Supplies NotificationRepo objects to Dagger. get() reads a NetworkManager and an Apis instance
 * from the stored providers and passes them, NetworkManager first, to the repo constructor.
 * create() wraps the providers, and newInstance() builds from values already resolved.
 */
package com.evrerex.mmultipay.ui.modules.notification.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepo_Factory implements Factory<NotificationRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public NotificationRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public NotificationRepo get() {
    // A new repo is constructed on every call, so repeated injection yields separate repo objects
    // unless a scope is applied elsewhere.
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  public static NotificationRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new NotificationRepo_Factory(networkManagerProvider, apisProvider);
  }

  public static NotificationRepo newInstance(NetworkManager networkManager, Apis apis) {
    return new NotificationRepo(networkManager, apis);
  }
}
