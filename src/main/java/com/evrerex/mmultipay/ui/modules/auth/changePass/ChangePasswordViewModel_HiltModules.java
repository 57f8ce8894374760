/*
 * Registers ChangePasswordViewModel in two Dagger maps under the same lazy class key. BindsModule
 * maps that key to the injected ViewModel, and KeyModule maps it to a boolean. Both nested modules
 * have private constructors, so Dagger uses them only through their members.
 */
package com.evrerex.mmultipay.ui.modules.auth.changePass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangePasswordViewModel.class)
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangePasswordViewModel.class)
    public static boolean provide() {
      // The value never varies, so the entry's key alone tells these map entries apart.
      return true;
    }
  }
}
