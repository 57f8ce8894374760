package com.evrerex.mmultipay.ui.modules.networking.reports.income;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the modules that register IncomeReportViewModel with Hilt; not instantiable.
 */
public final class IncomeReportViewModel_HiltModules {
  /**
   * Only the nested modules are used, so the holder has no instances.
   */
  private IncomeReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts IncomeReportViewModel into the ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IncomeReportViewModel.class)
    public abstract ViewModel binds(IncomeReportViewModel vm);
  }

  /**
   * The provider is static, so Dagger calls it without a module instance.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key entry for IncomeReportViewModel; the value is always true, only the key is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(IncomeReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
