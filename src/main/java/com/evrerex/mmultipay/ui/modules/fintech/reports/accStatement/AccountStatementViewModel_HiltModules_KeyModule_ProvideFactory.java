/*
 * Hands KeyModule's constant to Dagger as a Factory of Boolean. The factory has no state, so
 * create always returns one shared instance. get boxes the true returned by provide, and provide
 * forwards straight to the module method.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccountStatementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountStatementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountStatementViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder delays building the shared instance until create first reads INSTANCE. Class
  // initialization runs once, so every create call gets the same object.
  private static final class InstanceHolder {
    private static final AccountStatementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountStatementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
