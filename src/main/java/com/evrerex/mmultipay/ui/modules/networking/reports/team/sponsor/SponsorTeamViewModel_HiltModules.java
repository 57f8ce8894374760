/*
 * Registers SponsorTeamViewModel in two Dagger map multibindings under the same class key.
 * BindsModule maps the key to the view model itself, typed as ViewModel, and KeyModule maps it to
 * true.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SponsorTeamViewModel_HiltModules {
  private SponsorTeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SponsorTeamViewModel.class)
    public abstract ViewModel binds(SponsorTeamViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SponsorTeamViewModel.class)
    public static boolean provide() {
      // The value is a constant, so only the key's presence in the map carries information.
      return true;
    }
  }
}
