/*
 * Serves KeyModule's constant to Dagger as a Factory of Boolean. With no fields, one shared
 * instance is enough, and create returns it from InstanceHolder. get boxes the true forwarded by
 * provide.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DayBookDmtViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DayBookDmtViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DayBookDmtViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialized on the first create call only, so INSTANCE is built once and then
  // reused for every later call.
  private static final class InstanceHolder {
    private static final DayBookDmtViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DayBookDmtViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
