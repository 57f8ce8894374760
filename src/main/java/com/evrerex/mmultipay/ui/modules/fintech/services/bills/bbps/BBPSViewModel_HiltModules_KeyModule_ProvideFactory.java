/*
 * Hands Dagger the KeyModule marker as a boxed Boolean. The factory has no state, so create
 * returns one shared instance held in a nested holder class.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps;

import dagger.internal.Factory;

public final class BBPSViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BBPSViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BBPSViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first touched, which is the first create call.
     */
    private static final BBPSViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BBPSViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
