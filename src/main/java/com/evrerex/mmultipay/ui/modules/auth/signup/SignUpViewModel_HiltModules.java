/*
 * Registers SignUpViewModel in two Dagger maps using its class as a lazy key. BindsModule maps
 * that key to the injected ViewModel, while KeyModule maps it to a constant boolean. Private
 * constructors keep every class here from being instantiated.
 */
package com.evrerex.mmultipay.ui.modules.auth.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignUpViewModel.class)
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignUpViewModel.class)
    public static boolean provide() {
      // Constant result; the class key attached by the annotations is what sets this entry apart.
      return true;
    }
  }
}
