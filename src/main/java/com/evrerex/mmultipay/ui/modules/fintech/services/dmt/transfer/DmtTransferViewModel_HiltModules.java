/*
 * Puts DmtTransferViewModel into two Dagger maps, both keyed lazily by its class: one entry as a
 * ViewModel and one as a true marker.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DmtTransferViewModel_HiltModules {
  private DmtTransferViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DmtTransferViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DmtTransferViewModel.class)
    public abstract ViewModel binds(DmtTransferViewModel vm);
  }
}
