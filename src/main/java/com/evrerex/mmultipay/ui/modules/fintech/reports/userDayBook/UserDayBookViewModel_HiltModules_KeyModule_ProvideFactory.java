/*
 * Wraps KeyModule.provide as a Factory<Boolean> for the UserDayBookViewModel key. Both get and
 * provide return the same constant true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook;

import dagger.internal.Factory;

public final class UserDayBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserDayBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared, stateless instance, which the holder class below creates on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserDayBookViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UserDayBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserDayBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
