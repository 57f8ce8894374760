/*
 * Adapts RechargeReportViewModel_HiltModules.KeyModule.provide() to Dagger's Factory<Boolean>, so
 * get() returns the boxed true marker.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge;

import dagger.internal.Factory;

public final class RechargeReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RechargeReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RechargeReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM runs this holder's initialiser once, on the first create() call, giving every caller
   * the same factory.
   */
  private static final class InstanceHolder {
    private static final RechargeReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RechargeReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
