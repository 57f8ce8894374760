/*
 * Exposes MasterBankListViewModel's KeyModule.provide() as a Dagger Factory<Boolean>. get() boxes
 * the constant returned by provide(), and create() hands out one shared instance.
 */
package com.evrerex.mmultipay.ui.modules.bank.masterBankList;

import dagger.internal.Factory;

public final class MasterBankListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MasterBankListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MasterBankListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy, one-time creation: INSTANCE is built by class initialization when create() first reads
   * it.
   */
  private static final class InstanceHolder {
    private static final MasterBankListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasterBankListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
