package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to help tell Dagger and Hilt which key provides the ViewModel annotated class.
 * <p>
 * See {@link CommissionSlabViewModel} for the key provided by this module.
 */
public final class CommissionSlabViewModel_HiltModules {
  private CommissionSlabViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map under a lazy class key, so lookup does not force
     * class loading early.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CommissionSlabViewModel.class)
    public abstract ViewModel binds(CommissionSlabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only this entry's key is used to mark the class as injectable; the true value carries no
     * meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CommissionSlabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
