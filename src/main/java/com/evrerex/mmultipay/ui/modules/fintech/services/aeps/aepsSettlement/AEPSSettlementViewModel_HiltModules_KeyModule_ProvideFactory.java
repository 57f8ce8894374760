/*
 * Exposes the KeyModule marker value to Dagger as a Boolean. The factory has no fields, so create
 * always returns the same instance, held in a lazily initialised nested class.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement;

import dagger.internal.Factory;

public final class AEPSSettlementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AEPSSettlementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AEPSSettlementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this when InstanceHolder is first accessed, on the first create call, and
     * only once.
     */
    private static final AEPSSettlementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AEPSSettlementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
