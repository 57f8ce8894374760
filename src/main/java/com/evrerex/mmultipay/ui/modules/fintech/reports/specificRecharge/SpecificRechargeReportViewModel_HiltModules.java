/*
 * Registers SpecificRechargeReportViewModel in Dagger map multibindings under its class key, using
 * two modules. BindsModule adds the view model itself to a map of ViewModel, and KeyModule adds a
 * true entry to a map of booleans under that same key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpecificRechargeReportViewModel_HiltModules {
  /**
   * Private, so this outer class is never instantiated; it only groups the two modules.
   */
  private SpecificRechargeReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SpecificRechargeReportViewModel.class)
    public abstract ViewModel binds(SpecificRechargeReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SpecificRechargeReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
