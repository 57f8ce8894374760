/*
 * Registers AepsReportViewModel in two Dagger map multibindings, both keyed lazily by its class.
 * KeyModule puts a constant true entry under that key, and BindsModule maps the same key to the
 * injected instance typed as a plain ViewModel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AepsReportViewModel_HiltModules {
  private AepsReportViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AepsReportViewModel.class)
    public static boolean provide() {
      // The value is always true, so only the presence of the key carries information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AepsReportViewModel.class)
    public abstract ViewModel binds(AepsReportViewModel viewModel);
  }
}
