/*
 * Adds AddUserBankViewModel to two Dagger multibound maps keyed by its class. BindsModule maps the
 * key to the injected ViewModel, and KeyModule maps it to a constant flag. Neither the outer class
 * nor its modules can be instantiated.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddUserBankViewModel_HiltModules {
  private AddUserBankViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddUserBankViewModel.class)
    public abstract ViewModel binds(AddUserBankViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddUserBankViewModel.class)
    public static boolean provide() {
      // The value never changes, so these entries differ only in their keys.
      return true;
    }
  }
}
