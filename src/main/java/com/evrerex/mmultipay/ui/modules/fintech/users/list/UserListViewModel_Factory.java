/*
 * Builds a UserListViewModel for Dagger, giving it a UserRepo pulled from the held provider.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.list;

import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListViewModel_Factory implements Factory<UserListViewModel> {
  private final Provider<UserRepo> repoProvider;

  public UserListViewModel_Factory(Provider<UserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UserListViewModel get() {
    // Each call gives a fresh view model; whether the repo is shared is decided by the provider's
    // scope, not here.
    return newInstance(repoProvider.get());
  }

  public static UserListViewModel_Factory create(Provider<UserRepo> repoProvider) {
    return new UserListViewModel_Factory(repoProvider);
  }

  /**
   * A static path for callers that already hold a repo, skipping the provider.
   */
  public static UserListViewModel newInstance(UserRepo repo) {
    return new UserListViewModel(repo);
  }
}
