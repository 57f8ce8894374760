/*
 * Makes AepsBankListViewModel instances for Dagger from an AepsRepo provider. get fetches a repo
 * and passes it to newInstance, which builds the view model directly.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList;

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AepsBankListViewModel_Factory implements Factory<AepsBankListViewModel> {
  private final Provider<AepsRepo> repoProvider;

  public AepsBankListViewModel_Factory(Provider<AepsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AepsBankListViewModel get() {
    // The provider is read on each call rather than once in the constructor, so every get returns
    // a new view model.
    return newInstance(repoProvider.get());
  }

  public static AepsBankListViewModel_Factory create(Provider<AepsRepo> repoProvider) {
    return new AepsBankListViewModel_Factory(repoProvider);
  }

  public static AepsBankListViewModel newInstance(AepsRepo repo) {
    return new AepsBankListViewModel(repo);
  }
}
