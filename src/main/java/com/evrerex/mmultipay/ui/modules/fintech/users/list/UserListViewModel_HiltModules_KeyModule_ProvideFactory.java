/*
 * Gives Dagger KeyModule's true marker through one shared factory; get boxes the static provide
 * result.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.list;

import dagger.internal.Factory;

public final class UserListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built on the first create call, lazily and thread-safely through class initialization.
     */
    private static final UserListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
