/*
 * Registers ComplaintViewModel under its class key in two Hilt maps. BindsModule exposes the view
 * model as a ViewModel. KeyModule stores true for the same key, so the key can be present without
 * constructing anything.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ComplaintViewModel_HiltModules {
  private ComplaintViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ComplaintViewModel.class)
    public abstract ViewModel binds(ComplaintViewModel vm);
  }

  /**
   * KeyModule has a private constructor and one static method, so Dagger can call provide without
   * creating a module object.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ComplaintViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
