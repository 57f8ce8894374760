/*
 * Registers SponsorBusinessViewModel under its class key in two Dagger maps: BindsModule adds the
 * instance itself as a ViewModel, and KeyModule adds the flag true under the same key.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SponsorBusinessViewModel_HiltModules {
  private SponsorBusinessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds reuses the existing SponsorBusinessViewModel binding rather than adding a new factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SponsorBusinessViewModel.class)
    public abstract ViewModel binds(SponsorBusinessViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SponsorBusinessViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
