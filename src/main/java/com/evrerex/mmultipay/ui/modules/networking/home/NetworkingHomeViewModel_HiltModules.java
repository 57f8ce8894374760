/*
 * Registers NetworkingHomeViewModel under its class key in two Dagger maps: BindsModule adds the
 * instance itself as a ViewModel, and KeyModule adds the flag true.
 */
package com.evrerex.mmultipay.ui.modules.networking.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NetworkingHomeViewModel_HiltModules {
  private NetworkingHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds reuses the existing NetworkingHomeViewModel binding rather than adding a factory of
     * its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NetworkingHomeViewModel.class)
    public abstract ViewModel binds(NetworkingHomeViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NetworkingHomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
