/*
 * Registers DirectBusinessViewModel under its class key in two Dagger maps: BindsModule adds the
 * instance itself as a ViewModel, and KeyModule adds the flag true.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.direct;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DirectBusinessViewModel_HiltModules {
  private DirectBusinessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds reuses the existing DirectBusinessViewModel binding rather than adding a new factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DirectBusinessViewModel.class)
    public abstract ViewModel binds(DirectBusinessViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DirectBusinessViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
