/*
 * Exposes KeyModule's true flag for DmtViewModel as a Factory<Boolean>, with one shared factory
 * created lazily in InstanceHolder.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DmtViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DmtViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method instead of returning true itself, so a change to the module's
    // value shows up here too.
    return DmtViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DmtViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DmtViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
