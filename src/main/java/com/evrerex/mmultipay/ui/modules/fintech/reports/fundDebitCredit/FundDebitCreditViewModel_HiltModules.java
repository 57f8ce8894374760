/*
 * Registers FundDebitCreditViewModel in two Dagger map multibindings under the same class key.
 * KeyModule puts a true marker in one map, and BindsModule puts the injected view model, typed as
 * ViewModel, in another map, where it is looked up by class.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundDebitCreditViewModel_HiltModules {
  private FundDebitCreditViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundDebitCreditViewModel.class)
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
    @LazyClassKey(FundDebitCreditViewModel.class)
    public abstract ViewModel binds(FundDebitCreditViewModel vm);
  }
}
