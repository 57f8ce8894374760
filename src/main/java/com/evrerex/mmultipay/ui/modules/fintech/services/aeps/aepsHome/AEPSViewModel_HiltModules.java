/*
 * Registers AEPSViewModel in two Dagger map multibindings keyed by its class. One binds the view
 * model as a ViewModel and the other records a constant true for the same key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AEPSViewModel_HiltModules {
  /**
   * Never instantiated; it only nests the BindsModule and KeyModule classes.
   */
  private AEPSViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AEPSViewModel.class)
    public abstract ViewModel binds(AEPSViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AEPSViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
