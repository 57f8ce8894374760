/*
 * Registers KycDocsViewModel in Dagger map multibindings under a lazy class key. BindsModule puts
 * the injected instance into a map of ViewModel values, and KeyModule puts true under the same
 * key, so both maps share that key.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KycDocsViewModel_HiltModules {
  private KycDocsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KycDocsViewModel.class)
    public abstract ViewModel binds(KycDocsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KycDocsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
