/*
 * Builds Interceptor objects for Dagger from one Context provider: get reads the provider and
 * hands the value to newInstance, which calls the Interceptor constructor.
 */
package com.evrerex.mmultipay.retrofit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Interceptor_Factory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  public Interceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    // Each call reads the provider again and returns a new Interceptor.
    return newInstance(contextProvider.get());
  }

  public static Interceptor_Factory create(Provider<Context> contextProvider) {
    return new Interceptor_Factory(contextProvider);
  }

  public static Interceptor newInstance(Context context) {
    return new Interceptor(context);
  }
}
