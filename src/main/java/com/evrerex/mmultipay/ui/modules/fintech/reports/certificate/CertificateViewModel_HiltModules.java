/*
 * Adds CertificateViewModel to Hilt's view model maps under its class key. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps the same key to true, with no view
 * model instance needed.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.certificate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CertificateViewModel_HiltModules {
  private CertificateViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CertificateViewModel.class)
    public abstract ViewModel binds(CertificateViewModel vm);
  }

  /**
   * This map entry carries only the constant true, so reading it never builds CertificateViewModel
   * or its ReportRepo.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CertificateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
