/*
 * Creates ReportRepo objects for Dagger from two providers, one for the Apis service and one for
 * NetworkManager. Each get call asks both providers, Apis first and then NetworkManager, and
 * passes the two results to the ReportRepo constructor through newInstance. ReportRepo is the type
 * that the view model factories in these packages take through their own providers.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data;

import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReportRepo_Factory implements Factory<ReportRepo> {
  private final Provider<Apis> apiServiceProvider;

  // Like apiServiceProvider, this provider is read on every get call, so each new ReportRepo
  // receives whatever instance the provider returns at that moment.
  private final Provider<NetworkManager> networkManagerProvider;

  public ReportRepo_Factory(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ReportRepo get() {
    return newInstance(apiServiceProvider.get(), networkManagerProvider.get());
  }

  public static ReportRepo_Factory create(Provider<Apis> apiServiceProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new ReportRepo_Factory(apiServiceProvider, networkManagerProvider);
  }

  // Static path for callers that already hold both dependencies. It skips the providers and any
  // scoping they apply.
  public static ReportRepo newInstance(Apis apiService, NetworkManager networkManager) {
    return new ReportRepo(apiService, networkManager);
  }
}
