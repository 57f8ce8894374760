/*
 * Serves the true value that KeyModule binds under the UserBankListViewModel class key: get()
 * boxes the result of the static provide(), which forwards to KeyModule.provide().
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserBankListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserBankListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserBankListViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers building the single stateless instance until create() first reads it.
  private static final class InstanceHolder {
    private static final UserBankListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserBankListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
