/*
 * A Dagger factory that turns the module's getRetrofitApi method into a Factory of Apis. Each
 * get() pulls a fresh Interceptor and Context from their providers and calls the module again with
 * them.
 */
package com.evrerex.mmultipay.retrofit;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.getRetrofitApi. Every get() asks the module for a new Apis; the
 * component wraps it in DoubleCheck so the app holds one.
 */
public final class NetworkModule_GetRetrofitApiFactory implements Factory<Apis> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_GetRetrofitApiFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Apis get() {
    // Both providers are read on every call, so the values passed are whatever they supply at that
    // moment.
    return getRetrofitApi(module, interceptorProvider.get(), contextProvider.get());
  }

  public static NetworkModule_GetRetrofitApiFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider, Provider<Context> contextProvider) {
    return new NetworkModule_GetRetrofitApiFactory(module, interceptorProvider, contextProvider);
  }

  public static Apis getRetrofitApi(NetworkModule instance, Interceptor interceptor,
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null, because this binding is
    // not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.getRetrofitApi(interceptor, context));
  }
}
