/*
 * Builds ChangePasswordViewModel objects by taking an AuthRepo from the stored provider at each
 * get() and handing it to the constructor. create only wraps a provider, while newInstance lets a
 * caller pass an AuthRepo directly.
 */
package com.evrerex.mmultipay.ui.modules.auth.changePass;

import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<AuthRepo> repoProvider;

  public ChangePasswordViewModel_Factory(Provider<AuthRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Every call builds a new ViewModel; whether the AuthRepo is shared depends only on how the
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(Provider<AuthRepo> repoProvider) {
    return new ChangePasswordViewModel_Factory(repoProvider);
  }

  public static ChangePasswordViewModel newInstance(AuthRepo repo) {
    return new ChangePasswordViewModel(repo);
  }
}
