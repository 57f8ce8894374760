package com.evrerex.mmultipay.ui.modules.bank.userBankList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to help tell Dagger and Hilt which key provides the ViewModel annotated class.
 * <p>
 * See {@link UserBankListViewModel} for the key provided by this module.
 */
public final class UserBankListViewModel_HiltModules {
  private UserBankListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the map as a ViewModel, keyed lazily by class so the class is not
     * loaded until looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserBankListViewModel.class)
    public abstract ViewModel binds(UserBankListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts a key for the same class into a boolean map; only the key matters, the value is always
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UserBankListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
