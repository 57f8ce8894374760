/*
 * Supplies KeyModule's true marker to Dagger through one shared factory; get boxes the result of
 * the static provide method.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport;

import dagger.internal.Factory;

public final class DmtReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DmtReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DmtReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create call, lazily and thread-safely through the JVM's class
     * initialization.
     */
    private static final DmtReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DmtReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
