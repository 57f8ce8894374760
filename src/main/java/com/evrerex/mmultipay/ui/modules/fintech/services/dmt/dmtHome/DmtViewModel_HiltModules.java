/*
 * Adds DmtViewModel to the injector's class-keyed maps. BindsModule contributes the view model as
 * a ViewModel, and KeyModule contributes a true flag under the same key.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DmtViewModel_HiltModules {
  private DmtViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DmtViewModel.class)
    public abstract ViewModel binds(DmtViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DmtViewModel.class)
    public static boolean provide() {
      // The value never varies, so only the entry's presence under the key distinguishes this
      // class.
      return true;
    }
  }
}
