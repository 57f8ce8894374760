/*
 * Registers AddBeneficiaryViewModel under its class key in two maps. BindsModule maps it to the
 * view model itself, typed as ViewModel, and KeyModule maps it to true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene;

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
public final class AddBeneficiaryViewModel_HiltModules {
  // The private constructors here and in both nested modules keep these classes from being
  // instantiated from outside.
  private AddBeneficiaryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddBeneficiaryViewModel.class)
    public abstract ViewModel binds(AddBeneficiaryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddBeneficiaryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
