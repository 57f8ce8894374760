/*
 * Exposes the W2RViewModel key module's boolean as a Factory<Boolean> that always yields true, by
 * forwarding to KeyModule.provide.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r;

import dagger.internal.Factory;

public final class W2RViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static W2RViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The same holder-backed instance is returned on each call, since the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return W2RViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final W2RViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new W2RViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
