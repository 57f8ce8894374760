/*
 * Registers FundReqViewModel in two Dagger maps under one lazy class key. BindsModule binds the
 * injected FundReqViewModel as the ViewModel value, and KeyModule's provide() returns true as the
 * value of the matching entry.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundReqViewModel_HiltModules {
  private FundReqViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FundReqViewModel.class)
    public abstract ViewModel binds(FundReqViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundReqViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
