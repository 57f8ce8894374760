/*
 * Registers OperatorViewModel in two Dagger map multibindings under a lazy class key. KeyModule
 * adds a constant true entry for that key, while BindsModule maps the same key to the injected
 * view model exposed as a plain ViewModel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperatorViewModel_HiltModules {
  private OperatorViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OperatorViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only marks that the key exists.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OperatorViewModel.class)
    public abstract ViewModel binds(OperatorViewModel viewModel);
  }
}
