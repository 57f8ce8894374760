/*
 * Supplies, as a Dagger Factory<Boolean>, the true value KeyModule registers under the
 * CommissionSlabViewModel class key; get() boxes provide(), which delegates to
 * KeyModule.provide().
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommissionSlabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommissionSlabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // All callers share one instance, built lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommissionSlabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CommissionSlabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommissionSlabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
