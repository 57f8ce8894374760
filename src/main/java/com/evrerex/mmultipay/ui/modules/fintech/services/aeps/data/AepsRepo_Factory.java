/*
 * Supplies AepsRepo objects to Dagger from three dependencies: the Apis service, a NetworkManager
 * and an Android Context. Each get call resolves all three from the stored providers and passes
 * them, in that order, through newInstance to the constructor. create only wraps the three
 * providers in a new factory.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data;

import android.content.Context;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AepsRepo_Factory implements Factory<AepsRepo> {
  /**
   * Supplies the Apis instance, which is the first constructor argument.
   */
  private final Provider<Apis> apiServiceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Supplies the Context, which is the last constructor argument.
   */
  private final Provider<Context> contextProvider;

  public AepsRepo_Factory(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AepsRepo get() {
    // All three providers are asked again on each call, and a new AepsRepo is constructed every
    // time. Any sharing of the dependencies depends on how those providers are scoped.
    return newInstance(apiServiceProvider.get(), networkManagerProvider.get(), contextProvider.get());
  }

  public static AepsRepo_Factory create(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
    return new AepsRepo_Factory(apiServiceProvider, networkManagerProvider, contextProvider);
  }

  public static AepsRepo newInstance(Apis apiService, NetworkManager networkManager,
      Context context) {
    // The parameter order here must match the AepsRepo constructor: apiService, networkManager,
    // context.
    return new AepsRepo(apiService, networkManager, context);
  }
}
