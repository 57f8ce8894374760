/*
 * Builds DmtRepo objects from two providers, one for Apis and one for NetworkManager. get()
 * resolves both at call time and passes them to newInstance, so each call constructs a new repo.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DmtRepo_Factory implements Factory<DmtRepo> {
  private final Provider<Apis> apiServiceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public DmtRepo_Factory(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DmtRepo get() {
    // Argument order matters: apiService comes first and networkManager second, matching
    // newInstance's parameters.
    return newInstance(apiServiceProvider.get(), networkManagerProvider.get());
  }

  public static DmtRepo_Factory create(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new DmtRepo_Factory(apiServiceProvider, networkManagerProvider);
  }

  // Can be called directly with ready objects, bypassing both providers.
  public static DmtRepo newInstance(Apis apiService, NetworkManager networkManager) {
    return new DmtRepo(apiService, networkManager);
  }
}
