/*
 * Builds NetworkingHomeViewModel instances for Dagger from a NetworkingHomeRepo provider and an
 * Android Context provider that are kept from construction. get reads both providers and passes
 * the values to newInstance, which calls the view-model constructor. create only wraps the
 * constructor.
 */
package com.evrerex.mmultipay.ui.modules.networking.home;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkingHomeRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkingHomeViewModel_Factory implements Factory<NetworkingHomeViewModel> {
  private final Provider<NetworkingHomeRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public NetworkingHomeViewModel_Factory(Provider<NetworkingHomeRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkingHomeViewModel get() {
    // Each call makes a distinct view model, and the repo is fetched before the Context, in
    // argument order.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static NetworkingHomeViewModel_Factory create(Provider<NetworkingHomeRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new NetworkingHomeViewModel_Factory(repoProvider, contextProvider);
  }

  public static NetworkingHomeViewModel newInstance(NetworkingHomeRepo repo, Context context) {
    return new NetworkingHomeViewModel(repo, context);
  }
}
