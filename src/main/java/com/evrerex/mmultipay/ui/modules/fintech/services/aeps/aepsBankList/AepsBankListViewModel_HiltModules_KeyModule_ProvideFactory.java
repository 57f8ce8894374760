/*
 * Serves the AepsBankListViewModel key module's boolean as a Factory<Boolean>. get and provide
 * both delegate to KeyModule.provide and return true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList;

import dagger.internal.Factory;

public final class AepsBankListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AepsBankListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single stateless instance serves every caller; the nested holder class builds it when
    // create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AepsBankListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AepsBankListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AepsBankListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
