/*
 * Registers AccountStatementViewModel in Hilt's class-keyed view model maps. BindsModule puts the
 * view model under its class key as a plain ViewModel. KeyModule puts true under the same key,
 * which records the class without creating a view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountStatementViewModel_HiltModules {
  /**
   * The private constructor leaves this type only as a holder for the two nested modules.
   */
  private AccountStatementViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountStatementViewModel.class)
    public abstract ViewModel binds(AccountStatementViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountStatementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
