/*
 * Places DayBookDmtViewModel in Hilt's class-keyed view model maps. BindsModule binds the view
 * model as a ViewModel. KeyModule binds true to the same key, which marks the class without
 * creating a view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DayBookDmtViewModel_HiltModules {
  private DayBookDmtViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DayBookDmtViewModel.class)
    public abstract ViewModel binds(DayBookDmtViewModel vm);
  }

  /**
   * Because this module has a private constructor and a static provide method, Dagger calls
   * provide without creating a module instance.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DayBookDmtViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
