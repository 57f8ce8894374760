/*
 * Registers MasterBankListViewModel in two Dagger maps under one lazy class key. BindsModule maps
 * that key to the injected ViewModel, and KeyModule maps it to a constant boolean. Private
 * constructors leave every class here uninstantiable, so Dagger uses only their members.
 */
package com.evrerex.mmultipay.ui.modules.bank.masterBankList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MasterBankListViewModel_HiltModules {
  private MasterBankListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MasterBankListViewModel.class)
    public abstract ViewModel binds(MasterBankListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MasterBankListViewModel.class)
    public static boolean provide() {
      // Because the value is fixed, the class key is the only part of this entry that varies.
      return true;
    }
  }
}
