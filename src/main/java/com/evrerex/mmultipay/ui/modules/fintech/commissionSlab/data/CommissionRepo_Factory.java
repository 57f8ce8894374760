/*
 * Builds CommissionRepo objects for Dagger from two providers, one for a NetworkManager and one
 * for an Apis service, which the constructor stores. get() resolves both providers on each call
 * and passes the results to newInstance, which calls the CommissionRepo constructor, while
 * create() builds the factory from the same two providers.
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data;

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
public final class CommissionRepo_Factory implements Factory<CommissionRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apiServiceProvider;

  public CommissionRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommissionRepo get() {
    return newInstance(networkManagerProvider.get(), apiServiceProvider.get());
  }

  public static CommissionRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    return new CommissionRepo_Factory(networkManagerProvider, apiServiceProvider);
  }

  // Arguments go to the constructor in this order: the network manager first, then the API
  // service.
  public static CommissionRepo newInstance(NetworkManager networkManager, Apis apiService) {
    return new CommissionRepo(networkManager, apiService);
  }
}
