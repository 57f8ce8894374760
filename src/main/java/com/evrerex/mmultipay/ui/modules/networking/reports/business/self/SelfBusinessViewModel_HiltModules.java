/*
 * Registers SelfBusinessViewModel under its class key in two Dagger maps: BindsModule adds the
 * instance itself as a ViewModel, and KeyModule adds the flag true.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.self;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfBusinessViewModel_HiltModules {
  private SelfBusinessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds reuses the existing SelfBusinessViewModel binding rather than adding a new factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SelfBusinessViewModel.class)
    public abstract ViewModel binds(SelfBusinessViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfBusinessViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
