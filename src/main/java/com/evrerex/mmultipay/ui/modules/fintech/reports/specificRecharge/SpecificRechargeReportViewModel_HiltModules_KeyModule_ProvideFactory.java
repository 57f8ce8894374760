/*
 * Exposes KeyModule's boolean entry as a Dagger Factory<Boolean>. Both get and the static provide
 * forward to KeyModule.provide, so the value is always true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge;

import dagger.internal.Factory;

public final class SpecificRechargeReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpecificRechargeReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create hands back one shared instance. It sits in a nested
    // holder class and is built only when create first touches it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpecificRechargeReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SpecificRechargeReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpecificRechargeReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
