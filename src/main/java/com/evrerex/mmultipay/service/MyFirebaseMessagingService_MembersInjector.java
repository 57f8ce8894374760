/*
 * Fills the repo field of an existing MyFirebaseMessagingService from a CommonRepo provider.
 * injectMembers reads the provider once per call and hands the value to injectRepo.
 */
package com.evrerex.mmultipay.service;

import com.evrerex.mmultipay.common.data.CommonRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<CommonRepo> repoProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<CommonRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<CommonRepo> repoProvider) {
    return new MyFirebaseMessagingService_MembersInjector(repoProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectRepo(instance, repoProvider.get());
  }

  public static void injectRepo(MyFirebaseMessagingService instance, CommonRepo repo) {
    // Writes the field directly and replaces any value already there, so repo must be visible to
    // this package.
    instance.repo = repo;
  }
}
