package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the modules that register DirectTeamViewModel with Hilt; not instantiable.
 */
public final class DirectTeamViewModel_HiltModules {
  /**
   * Only the nested modules are used, so the holder has no instances.
   */
  private DirectTeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts DirectTeamViewModel into the ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DirectTeamViewModel.class)
    public abstract ViewModel binds(DirectTeamViewModel vm);
  }

  /**
   * The provider is static, so Dagger calls it without a module instance.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key entry for DirectTeamViewModel; the value is always true, only the key is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DirectTeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
