/*
 * Makes KeyModule's true flag for FundReqViewModel available as a Factory<Boolean>, with get()
 * boxing the static provide() result.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq;

import dagger.internal.Factory;

public final class FundReqViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one instance held by InstanceHolder, which is created the first time this method
   * runs.
   */
  public static FundReqViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundReqViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FundReqViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundReqViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
