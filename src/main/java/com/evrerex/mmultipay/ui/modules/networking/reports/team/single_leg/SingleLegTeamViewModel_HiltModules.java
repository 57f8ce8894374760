package com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the modules that register SingleLegTeamViewModel with Hilt; not instantiable.
 */
public final class SingleLegTeamViewModel_HiltModules {
  /**
   * Only groups the two modules below, so it is never created.
   */
  private SingleLegTeamViewModel_HiltModules() {
  }

  /**
   * Binds the view model into the map Hilt reads when it creates view models by class.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts SingleLegTeamViewModel into the ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SingleLegTeamViewModel.class)
    public abstract ViewModel binds(SingleLegTeamViewModel vm);
  }

  /**
   * Registers the class key apart from the binding above.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key entry for SingleLegTeamViewModel; the value is always true, only the key is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SingleLegTeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
