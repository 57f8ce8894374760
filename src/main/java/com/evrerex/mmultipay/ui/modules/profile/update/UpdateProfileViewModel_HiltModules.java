/*
 * Adds UpdateProfileViewModel to two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps that key to the injected view model as a ViewModel, and KeyModule maps the same
 * key to the constant true.
 */
package com.evrerex.mmultipay.ui.modules.profile.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateProfileViewModel_HiltModules {
  private UpdateProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpdateProfileViewModel.class)
    public abstract ViewModel binds(UpdateProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
