/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean whose get() always yields true.
 * create() takes no arguments and hands back a single shared instance.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer;

import dagger.internal.Factory;

public final class WalletToWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletToWalletViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletToWalletViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created when this class is first touched, and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final WalletToWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletToWalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
