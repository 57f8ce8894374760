/*
 * Wraps AddMoneyViewModel_HiltModules.KeyModule.provide() so Dagger can request its true value as
 * a Factory<Boolean>.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney;

import dagger.internal.Factory;

public final class AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddMoneyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One shared instance is enough because get() reads no fields; it is built when create() first
   * loads this holder.
   */
  private static final class InstanceHolder {
    private static final AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
