/*
 * Registers WalletToWalletViewModel in two Dagger map multibindings keyed by its class.
 * BindsModule maps the key to the view model, typed as ViewModel, and KeyModule maps the same key
 * to true.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletToWalletViewModel_HiltModules {
  private WalletToWalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletToWalletViewModel.class)
    public abstract ViewModel binds(WalletToWalletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletToWalletViewModel.class)
    public static boolean provide() {
      // Constant value; only the presence of the key in the map matters.
      return true;
    }
  }
}
