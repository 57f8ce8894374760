/*
 * Ties AddMoneyViewModel into Dagger's class-keyed maps. The abstract BindsModule contributes the
 * injected instance as a ViewModel entry, while KeyModule contributes a true entry under the
 * identical lazy class key.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddMoneyViewModel_HiltModules {
  private AddMoneyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddMoneyViewModel.class)
    public abstract ViewModel binds(AddMoneyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddMoneyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
