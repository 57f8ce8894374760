/*
 * Registers BBPSViewModel in two Dagger map multibindings that share a lazy class key. KeyModule
 * records a constant true entry under the key, and BindsModule maps the key to the injected view
 * model typed as ViewModel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BBPSViewModel_HiltModules {
  private BBPSViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BBPSViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so only the key's presence in the map matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BBPSViewModel.class)
    public abstract ViewModel binds(BBPSViewModel viewModel);
  }
}
