/*
 * Adds ForgotPasswordViewModel to two Dagger multibound maps keyed by its class. BindsModule binds
 * the key to the injected ViewModel instance, and KeyModule binds the same key to a constant flag.
 * The outer class only groups the two modules and cannot be instantiated.
 */
package com.evrerex.mmultipay.ui.modules.auth.forgotPass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForgotPasswordViewModel_HiltModules {
  private ForgotPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ForgotPasswordViewModel.class)
    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForgotPasswordViewModel.class)
    public static boolean provide() {
      // Always true, so the value carries nothing beyond the key it is stored under.
      return true;
    }
  }
}
