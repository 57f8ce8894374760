/*
 * Builds KycDocsViewModel instances for Dagger from two providers kept since construction, one for
 * a ProfileRepo and one for a Context. Each get() call pulls a value from both and passes them to
 * newInstance, which only calls the constructor. The static create and newInstance give entry
 * points that take providers or ready values.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KycDocsViewModel_Factory implements Factory<KycDocsViewModel> {
  private final Provider<ProfileRepo> repoProvider;

  private final Provider<Context> contextProvider;

  public KycDocsViewModel_Factory(Provider<ProfileRepo> repoProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public KycDocsViewModel get() {
    // Both providers are read on every call, so whether the repo or context is shared depends on
    // how those providers are scoped, not on this factory.
    return newInstance(repoProvider.get(), contextProvider.get());
  }

  public static KycDocsViewModel_Factory create(Provider<ProfileRepo> repoProvider,
      Provider<Context> contextProvider) {
    return new KycDocsViewModel_Factory(repoProvider, contextProvider);
  }

  public static KycDocsViewModel newInstance(ProfileRepo repo, Context context) {
    return new KycDocsViewModel(repo, context);
  }
}
