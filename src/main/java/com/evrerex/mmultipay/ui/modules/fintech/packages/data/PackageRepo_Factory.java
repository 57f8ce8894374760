/*
 * Produces PackageRepo objects for Dagger, taking a NetworkManager and an Apis service from two
 * stored providers. get() resolves both on every call and hands them to newInstance, which invokes
 * the PackageRepo constructor, so whether repositories share those dependencies depends on how the
 * providers are bound.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages.data;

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
public final class PackageRepo_Factory implements Factory<PackageRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apiServiceProvider;

  public PackageRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PackageRepo get() {
    return newInstance(networkManagerProvider.get(), apiServiceProvider.get());
  }

  public static PackageRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apiServiceProvider) {
    // Neither provider is resolved here; resolution waits until get().
    return new PackageRepo_Factory(networkManagerProvider, apiServiceProvider);
  }

  public static PackageRepo newInstance(NetworkManager networkManager, Apis apiService) {
    return new PackageRepo(networkManager, apiService);
  }
}
