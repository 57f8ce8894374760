/*
 * Supplies KeyModule's true marker to Dagger through one shared factory; get boxes the value that
 * the static provide method returns.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user;

import dagger.internal.Factory;

public final class ActivateUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActivateUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivateUserViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create call, lazily and thread-safely through the JVM's class
     * initialization.
     */
    private static final ActivateUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivateUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
