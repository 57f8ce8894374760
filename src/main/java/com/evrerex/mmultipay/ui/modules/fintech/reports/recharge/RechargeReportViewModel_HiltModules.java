/*
 * Holds the Dagger modules that put RechargeReportViewModel into Hilt's class-keyed multibinding
 * maps. KeyModule supplies true under RechargeReportViewModel.class, and BindsModule binds the
 * injected RechargeReportViewModel to ViewModel under the same key. Private constructors keep
 * these holder classes from being instantiated outside.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RechargeReportViewModel_HiltModules {
  private RechargeReportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RechargeReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RechargeReportViewModel.class)
    public abstract ViewModel binds(RechargeReportViewModel vm);
  }
}
