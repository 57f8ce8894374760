/*
 * Places UserListViewModel into two Dagger maps under the same lazy class key: one entry as a
 * ViewModel and one as a true marker.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserListViewModel_HiltModules {
  private UserListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserListViewModel.class)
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
    @LazyClassKey(UserListViewModel.class)
    public abstract ViewModel binds(UserListViewModel vm);
  }
}
