/*
 * Wraps KeyModule.provide, which returns true for NetworkingHomeViewModel, as a stateless Dagger
 * Factory of Boolean.
 */
package com.evrerex.mmultipay.ui.modules.networking.home;

import dagger.internal.Factory;

public final class NetworkingHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NetworkingHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NetworkingHomeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * This class is loaded on the first create call, so the one shared instance is built lazily
     * under JVM class-initialisation locking.
     */
    private static final NetworkingHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetworkingHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
