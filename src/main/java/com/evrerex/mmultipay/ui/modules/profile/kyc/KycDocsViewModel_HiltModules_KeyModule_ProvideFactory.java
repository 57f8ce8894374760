/*
 * Exposes the true flag from KycDocsViewModel_HiltModules.KeyModule as a Factory<Boolean>, with
 * get() boxing the static provide() result.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc;

import dagger.internal.Factory;

public final class KycDocsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KycDocsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KycDocsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the single stateless instance until create() first touches it, and
   * JVM class initialization runs that setup only once.
   */
  private static final class InstanceHolder {
    private static final KycDocsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KycDocsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
