/*
 * Builds UpdateProfileViewModel instances from a ProfileRepo provider. get() fetches the repo on
 * each call and hands it to newInstance, which just calls the constructor. create wraps a provider
 * in a new factory, and newInstance skips providers when the repo is already at hand.
 */
package com.evrerex.mmultipay.ui.modules.profile.update;

import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfileViewModel_Factory implements Factory<UpdateProfileViewModel> {
  private final Provider<ProfileRepo> repoProvider;

  public UpdateProfileViewModel_Factory(Provider<ProfileRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateProfileViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static UpdateProfileViewModel_Factory create(Provider<ProfileRepo> repoProvider) {
    return new UpdateProfileViewModel_Factory(repoProvider);
  }

  public static UpdateProfileViewModel newInstance(ProfileRepo repo) {
    return new UpdateProfileViewModel(repo);
  }
}
