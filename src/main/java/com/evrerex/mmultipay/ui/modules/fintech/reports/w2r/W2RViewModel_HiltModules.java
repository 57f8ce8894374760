/*
 * Registers W2RViewModel under its class key in two Dagger maps: BindsModule contributes the view
 * model as a ViewModel, and KeyModule contributes a boolean that is always true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class W2RViewModel_HiltModules {
  private W2RViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(W2RViewModel.class)
    public abstract ViewModel binds(W2RViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The entry is a fixed true, so no argument is needed and the method can stay static.
     */
    @Provides
    @IntoMap
    @LazyClassKey(W2RViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
