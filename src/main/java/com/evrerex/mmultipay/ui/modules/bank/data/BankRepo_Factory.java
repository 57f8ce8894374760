/*
 * Builds BankRepo from three dependencies, a NetworkManager, the Apis interface and an Android
 * Context, each held in its own provider. The constructor and create() only store the providers.
 * get() resolves all three at call time and passes them on through newInstance, which fixes the
 * argument order the BankRepo constructor expects.
 */
package com.evrerex.mmultipay.ui.modules.bank.data;

import android.content.Context;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankRepo_Factory implements Factory<BankRepo> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Apis> apisProvider;

  private final Provider<Context> contextProvider;

  public BankRepo_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider, Provider<Context> contextProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.apisProvider = apisProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BankRepo get() {
    // Providers are asked in the order network manager, apis, context on every call, so each get()
    // yields a fresh BankRepo. Swapping parameters in BankRepo's constructor requires changing
    // this order and newInstance together.
    return newInstance(networkManagerProvider.get(), apisProvider.get(), contextProvider.get());
  }

  public static BankRepo_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<Apis> apisProvider, Provider<Context> contextProvider) {
    return new BankRepo_Factory(networkManagerProvider, apisProvider, contextProvider);
  }

  public static BankRepo newInstance(NetworkManager networkManager, Apis apis, Context context) {
    return new BankRepo(networkManager, apis, context);
  }
}
