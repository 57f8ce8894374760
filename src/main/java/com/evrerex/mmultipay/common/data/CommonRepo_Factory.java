/*
 * Builds CommonRepo objects for Dagger from three providers: a Context, a NetworkManager and an
 * Apis. The static create method wraps the providers. Each get call then asks every provider for a
 * value and passes the three to newInstance, which calls the CommonRepo constructor.
 */
package com.evrerex.mmultipay.common.data;

import android.content.Context;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepo_Factory implements Factory<CommonRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  public CommonRepo_Factory(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Apis> apisProvider) {
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
  }

  @Override
  public CommonRepo get() {
    // The providers are queried on every call, in context, network manager, apis order, so each
    // get returns a new CommonRepo.
    return newInstance(contextProvider.get(), networkManagerProvider.get(), apisProvider.get());
  }

  public static CommonRepo_Factory create(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Apis> apisProvider) {
    return new CommonRepo_Factory(contextProvider, networkManagerProvider, apisProvider);
  }

  public static CommonRepo newInstance(Context context, NetworkManager networkManager, Apis apis) {
    return new CommonRepo(context, networkManager, apis);
  }
}
