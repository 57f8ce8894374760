/*
 * Builds an ActivateUserViewModel for Dagger, feeding it an ActivateUserRepository taken from the
 * held provider on each get.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user;

import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivateUserViewModel_Factory implements Factory<ActivateUserViewModel> {
  private final Provider<ActivateUserRepository> repoProvider;

  public ActivateUserViewModel_Factory(Provider<ActivateUserRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ActivateUserViewModel get() {
    // No caching happens here, so every call creates a new view model; whether the repository is
    // shared depends on the provider's scope.
    return newInstance(repoProvider.get());
  }

  public static ActivateUserViewModel_Factory create(
      Provider<ActivateUserRepository> repoProvider) {
    return new ActivateUserViewModel_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider.
   */
  public static ActivateUserViewModel newInstance(ActivateUserRepository repo) {
    return new ActivateUserViewModel(repo);
  }
}
