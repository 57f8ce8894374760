/*
 * Wraps KeyModule.provide, which returns true for DirectBusinessViewModel, as a stateless Dagger
 * Factory of Boolean.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.direct;

import dagger.internal.Factory;

public final class DirectBusinessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DirectBusinessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DirectBusinessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * This class is loaded on the first create call, so the one shared instance is built lazily
     * under JVM class-initialisation locking.
     */
    private static final DirectBusinessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DirectBusinessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
