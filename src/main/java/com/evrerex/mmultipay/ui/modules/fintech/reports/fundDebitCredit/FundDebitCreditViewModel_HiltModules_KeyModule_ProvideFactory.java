/*
 * Exposes the KeyModule marker for FundDebitCreditViewModel as a Dagger Factory<Boolean>; get()
 * forwards to the module's static provide(), which returns true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit;

import dagger.internal.Factory;

public final class FundDebitCreditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundDebitCreditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundDebitCreditViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, on the first create() call, so every caller shares one factory
   * object.
   */
  private static final class InstanceHolder {
    private static final FundDebitCreditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundDebitCreditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
