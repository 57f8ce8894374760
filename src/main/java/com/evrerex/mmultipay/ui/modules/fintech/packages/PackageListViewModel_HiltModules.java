package com.evrerex.mmultipay.ui.modules.fintech.packages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to help tell Dagger and Hilt which key provides the ViewModel annotated class.
 * <p>
 * See {@link PackageListViewModel} for the key provided by this module.
 */
public final class PackageListViewModel_HiltModules {
  private PackageListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map under a lazy class key, so the class is not
     * loaded early.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PackageListViewModel.class)
    public abstract ViewModel binds(PackageListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key is used to mark the class as injectable; the true value carries no meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PackageListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
