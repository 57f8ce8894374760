/*
 * Puts UserDayBookViewModel into two Dagger maps keyed by its class. BindsModule maps it as a
 * ViewModel, and KeyModule adds a constant true under the same key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserDayBookViewModel_HiltModules {
  private UserDayBookViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserDayBookViewModel.class)
    public abstract ViewModel binds(UserDayBookViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserDayBookViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
