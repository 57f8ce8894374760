/*
 * Fills MainActivity's commonRepo field from a CommonRepo provider: create or the constructor
 * stores the provider, injectMembers asks it for an instance on each call, and the static
 * injectCommonRepo does the plain field assignment.
 */
package com.evrerex.mmultipay;

import com.evrerex.mmultipay.common.data.CommonRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CommonRepo> commonRepoProvider;

  public MainActivity_MembersInjector(Provider<CommonRepo> commonRepoProvider) {
    this.commonRepoProvider = commonRepoProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<CommonRepo> commonRepoProvider) {
    return new MainActivity_MembersInjector(commonRepoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Whether repeated calls share one CommonRepo depends on the provider's scope.
    injectCommonRepo(instance, commonRepoProvider.get());
  }

  public static void injectCommonRepo(MainActivity instance, CommonRepo commonRepo) {
    instance.commonRepo = commonRepo;
  }
}
