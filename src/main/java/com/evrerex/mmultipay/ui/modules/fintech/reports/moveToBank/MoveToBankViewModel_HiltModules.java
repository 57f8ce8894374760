/*
 * Registers MoveToBankViewModel with Hilt through two Dagger modules keyed by
 * MoveToBankViewModel.class. KeyModule adds true to a class-keyed map of booleans, and BindsModule
 * adds the injected view model, as ViewModel, to a class-keyed map of view models.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoveToBankViewModel_HiltModules {
  private MoveToBankViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoveToBankViewModel.class)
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
    @LazyClassKey(MoveToBankViewModel.class)
    public abstract ViewModel binds(MoveToBankViewModel vm);
  }
}
