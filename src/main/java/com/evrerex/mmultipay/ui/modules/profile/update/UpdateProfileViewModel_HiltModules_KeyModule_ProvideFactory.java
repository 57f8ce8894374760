/*
 * Exposes UpdateProfileViewModel_HiltModules.KeyModule's constant true as a Factory<Boolean>,
 * shared through one lazily created instance.
 */
package com.evrerex.mmultipay.ui.modules.profile.update;

import dagger.internal.Factory;

public final class UpdateProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * This always returns the same instance because the factory keeps no state; the holder class is
   * loaded, and the instance built, only on the first call.
   */
  public static UpdateProfileViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UpdateProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
