/*
 * Provides the MoveToBankViewModel key marker as a Dagger Factory<Boolean>; get() and provide()
 * both end in KeyModule.provide(), which returns true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank;

import dagger.internal.Factory;

public final class MoveToBankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single shared factory held by InstanceHolder.
   */
  public static MoveToBankViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoveToBankViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MoveToBankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoveToBankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
