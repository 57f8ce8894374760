/*
 * Supplies ProfileRepo objects to Dagger. Each get() call reads a NetworkManager and an Apis
 * instance from the stored providers and passes them, in that order, to the repo constructor.
 * create() only wraps the providers, and newInstance() builds directly from resolved values.
 */
package com.evrerex.mmultipay.ui.modules.profile.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepo_Factory implements Factory<ProfileRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public ProfileRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public ProfileRepo get() {
    // Constructs a new ProfileRepo on each call; the providers decide whether NetworkManager and
    // Apis are shared.
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  public static ProfileRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new ProfileRepo_Factory(networkManagerProvider, apisProvider);
  }

  public static ProfileRepo newInstance(NetworkManager networkManager, Apis apis) {
    return new ProfileRepo(networkManager, apis);
  }
}
