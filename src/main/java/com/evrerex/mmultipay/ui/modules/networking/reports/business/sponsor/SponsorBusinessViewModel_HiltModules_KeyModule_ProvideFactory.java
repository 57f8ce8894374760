/*
 * Wraps KeyModule.provide, which returns true for SponsorBusinessViewModel, as a stateless Dagger
 * Factory of Boolean values.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor;

import dagger.internal.Factory;

public final class SponsorBusinessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SponsorBusinessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SponsorBusinessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * This class is loaded on the first create call, so the one shared instance is built lazily
     * under JVM class-initialisation locking.
     */
    private static final SponsorBusinessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SponsorBusinessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
