/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean. Because the factory holds no
 * fields, create returns a single instance from InstanceHolder. get boxes the constant true that
 * provide forwards from the module.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.certificate;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CertificateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CertificateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CertificateViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class creates INSTANCE lazily on first access, and Java class initialization
  // guarantees that happens only once.
  private static final class InstanceHolder {
    private static final CertificateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CertificateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
