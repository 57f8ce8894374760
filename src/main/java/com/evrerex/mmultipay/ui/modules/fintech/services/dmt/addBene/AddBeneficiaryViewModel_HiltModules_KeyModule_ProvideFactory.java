/*
 * Wraps KeyModule.provide for AddBeneficiaryViewModel as a Boolean factory; create always returns
 * the same shared instance.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddBeneficiaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide is boxed to Boolean here, since the Factory interface needs
    // an object type.
    return provide();
  }

  public static AddBeneficiaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddBeneficiaryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddBeneficiaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddBeneficiaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
