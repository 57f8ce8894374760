/*
 * Exposes AddUserBankViewModel's KeyModule.provide() as a Factory<Boolean>. get() boxes the static
 * constant, and create() always returns the single holder-held instance.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew;

import dagger.internal.Factory;

public final class AddUserBankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddUserBankViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddUserBankViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class lazily and once, on the first create() call, which gives
   * a single shared instance without locking.
   */
  private static final class InstanceHolder {
    private static final AddUserBankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddUserBankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
