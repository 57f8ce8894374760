/*
 * Registers AEPSSettlementViewModel in two Dagger map multibindings, both under a lazy class key.
 * KeyModule adds a constant true entry for that key, and BindsModule maps the same key to the
 * injected view model, exposed only as ViewModel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AEPSSettlementViewModel_HiltModules {
  private AEPSSettlementViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AEPSSettlementViewModel.class)
    public static boolean provide() {
      // Always true, so the key, not the value, is what the map records.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AEPSSettlementViewModel.class)
    public abstract ViewModel binds(AEPSSettlementViewModel viewModel);
  }
}
