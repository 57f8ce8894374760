/*
 * Puts LoginViewModel into two Dagger maps under one lazy class key. BindsModule maps the key to
 * the injected ViewModel itself, and KeyModule maps it to a fixed boolean. The outer class only
 * holds the two modules and has no instances.
 */
package com.evrerex.mmultipay.ui.modules.auth.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      // The returned value is fixed, so only the key of this entry distinguishes it.
      return true;
    }
  }
}
