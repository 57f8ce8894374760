/*
 * Acts as the Dagger Factory<Boolean> for the true value KeyModule maps under the
 * PackageListViewModel class key, with get() boxing the result of provide(), a pass-through to
 * KeyModule.provide().
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PackageListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PackageListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PackageListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * A lazily built single instance that every create() call shares.
     */
    private static final PackageListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackageListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
