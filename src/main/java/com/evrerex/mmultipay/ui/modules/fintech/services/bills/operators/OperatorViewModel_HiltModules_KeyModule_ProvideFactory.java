/*
 * Exposes the KeyModule marker to Dagger as a Boolean. The factory is stateless, so create always
 * returns a single shared instance, kept in a lazily initialised nested holder.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators;

import dagger.internal.Factory;

public final class OperatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperatorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Java creates this once, when InstanceHolder is first accessed during the first create call.
     */
    private static final OperatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
