/*
 * Contributes LedgerViewModel to two Dagger map multibindings, both keyed by
 * LedgerViewModel.class. KeyModule enters a true flag, and BindsModule, an abstract @Binds module,
 * enters the injected LedgerViewModel as a ViewModel without writing a provider method.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.ledger;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LedgerViewModel_HiltModules {
  private LedgerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LedgerViewModel.class)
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
    @LazyClassKey(LedgerViewModel.class)
    public abstract ViewModel binds(LedgerViewModel vm);
  }
}
