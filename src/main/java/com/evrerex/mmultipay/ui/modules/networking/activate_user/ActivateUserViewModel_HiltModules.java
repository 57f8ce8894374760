/*
 * Registers ActivateUserViewModel in two Dagger maps, both keyed lazily by its class: one entry as
 * a ViewModel and one as a true marker.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivateUserViewModel_HiltModules {
  private ActivateUserViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivateUserViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivateUserViewModel.class)
    public abstract ViewModel binds(ActivateUserViewModel vm);
  }
}
