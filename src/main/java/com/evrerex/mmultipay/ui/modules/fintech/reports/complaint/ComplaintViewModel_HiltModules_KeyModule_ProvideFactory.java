/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. It is stateless, so create hands out one
 * shared instance from InstanceHolder. get boxes the true that provide forwards from the module.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ComplaintViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ComplaintViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ComplaintViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when InstanceHolder is first touched by create, and once only under Java's
  // class initialization rules.
  private static final class InstanceHolder {
    private static final ComplaintViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComplaintViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
