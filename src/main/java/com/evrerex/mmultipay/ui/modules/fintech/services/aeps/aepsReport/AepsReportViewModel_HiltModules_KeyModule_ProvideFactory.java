/*
 * Feeds the constant from KeyModule.provide to Dagger as a boxed Boolean. The factory holds no
 * state, so create hands out one shared instance kept in a nested holder class.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport;

import dagger.internal.Factory;

public final class AepsReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AepsReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AepsReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Java initialises the holder only when it is first used, which is the first create call, so
     * no explicit locking is needed.
     */
    private static final AepsReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AepsReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
