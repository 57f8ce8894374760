/*
 * Wraps FundOrderViewModel_HiltModules.KeyModule.provide() in a Factory<Boolean> so the graph can
 * read the true marker through get().
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder;

import dagger.internal.Factory;

public final class FundOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundOrderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised by the JVM on first access to InstanceHolder, so create() always returns the same
   * object.
   */
  private static final class InstanceHolder {
    private static final FundOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
