/*
 * Supplies HomeRepo instances to Dagger: it keeps providers for a NetworkManager and an Apis
 * object, and get() fetches one of each per call before passing them to newInstance, which calls
 * the HomeRepo constructor.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeRepo_Factory implements Factory<HomeRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public HomeRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public HomeRepo get() {
    return newInstance(networkManagerProvider.get(), apisProvider.get());
  }

  // Static entry point that returns a new factory wrapping the given providers without resolving
  // either of them yet.
  public static HomeRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider) {
    return new HomeRepo_Factory(networkManagerProvider, apisProvider);
  }

  public static HomeRepo newInstance(NetworkManager networkManager, Apis apis) {
    return new HomeRepo(networkManager, apis);
  }
}
