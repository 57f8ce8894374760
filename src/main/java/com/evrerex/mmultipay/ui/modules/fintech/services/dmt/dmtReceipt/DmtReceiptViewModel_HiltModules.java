/*
 * Registers DmtReceiptViewModel twice under one class key. BindsModule maps the key to the view
 * model as a ViewModel, and KeyModule maps it to true.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt;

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
public final class DmtReceiptViewModel_HiltModules {
  private DmtReceiptViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DmtReceiptViewModel.class)
    public abstract ViewModel binds(DmtReceiptViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DmtReceiptViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
