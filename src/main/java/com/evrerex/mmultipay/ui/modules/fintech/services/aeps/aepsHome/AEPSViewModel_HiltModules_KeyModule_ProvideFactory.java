/*
 * Turns the AEPSViewModel key module's constant into a Factory<Boolean>; get and provide both
 * return the true from KeyModule.provide.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome;

import dagger.internal.Factory;

public final class AEPSViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AEPSViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AEPSViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which happens on the first create call, so one
     * instance serves every caller.
     */
    private static final AEPSViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AEPSViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
