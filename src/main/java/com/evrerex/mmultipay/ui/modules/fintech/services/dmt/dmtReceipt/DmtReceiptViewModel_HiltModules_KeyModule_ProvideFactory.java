/*
 * Provides the constant true from DmtReceiptViewModel's KeyModule as a Boolean factory backed by a
 * single shared instance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DmtReceiptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DmtReceiptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object because the factory holds no state; INSTANCE is built the
    // first time InstanceHolder is loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DmtReceiptViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DmtReceiptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DmtReceiptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
