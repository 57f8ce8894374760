/*
 * Supplies ServiceRepo objects to Dagger from three dependencies: the Apis service, a
 * NetworkManager and an Android Context. get resolves each one from its stored provider and passes
 * them in that order through newInstance to the constructor. create only wraps the providers in a
 * new factory.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data;

import android.content.Context;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepo_Factory implements Factory<ServiceRepo> {
  /**
   * Supplies the Apis instance, which is the first constructor argument.
   */
  private final Provider<Apis> apiServiceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Supplies the Context, which is the final constructor argument.
   */
  private final Provider<Context> contextProvider;

  public ServiceRepo_Factory(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceRepo get() {
    // The three providers are asked again on every call, so each call builds a new ServiceRepo.
    // Whether the dependencies are shared depends on the providers' own scoping.
    return newInstance(apiServiceProvider.get(), networkManagerProvider.get(), contextProvider.get());
  }

  public static ServiceRepo_Factory create(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
    return new ServiceRepo_Factory(apiServiceProvider, networkManagerProvider, contextProvider);
  }

  public static ServiceRepo newInstance(Apis apiService, NetworkManager networkManager,
      Context context) {
    // The argument order must stay apiService, networkManager, context to match the ServiceRepo
    // constructor.
    return new ServiceRepo(apiService, networkManager, context);
  }
}
