/*
 * Adds AepsBankListViewModel to Dagger's class-keyed maps: BindsModule supplies it as a ViewModel,
 * and KeyModule supplies a true flag under the same key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AepsBankListViewModel_HiltModules {
  private AepsBankListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding by declaration means the map value is whatever the graph builds for
     * AepsBankListViewModel, such as the instance from its factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AepsBankListViewModel.class)
    public abstract ViewModel binds(AepsBankListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AepsBankListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
