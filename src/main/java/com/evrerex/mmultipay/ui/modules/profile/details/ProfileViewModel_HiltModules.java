/*
 * Registers ProfileViewModel in two Dagger map multibindings keyed by its class. BindsModule maps
 * the key to the view model, typed as ViewModel, and KeyModule maps the same key to true.
 */
package com.evrerex.mmultipay.ui.modules.profile.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public static boolean provide() {
      // Constant true; only the key's presence in the map is used.
      return true;
    }
  }
}
