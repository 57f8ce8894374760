/*
 * Holds the two Dagger modules that enter FundOrderViewModel into Hilt's class-keyed maps.
 * KeyModule maps the class to true, and BindsModule maps it to the injected view model upcast to
 * ViewModel. Both use FundOrderViewModel.class as their key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundOrderViewModel_HiltModules {
  private FundOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundOrderViewModel.class)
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
    @LazyClassKey(FundOrderViewModel.class)
    public abstract ViewModel binds(FundOrderViewModel vm);
  }
}
