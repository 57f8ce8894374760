/*
 * Serves the LedgerViewModel key marker through a Factory<Boolean>; get() boxes the true that
 * KeyModule.provide() returns.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.ledger;

import dagger.internal.Factory;

public final class LedgerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LedgerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LedgerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE exists once and is built on first use of create().
   */
  private static final class InstanceHolder {
    private static final LedgerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LedgerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
