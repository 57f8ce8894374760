/*
 * Builds DmtViewModel objects by fetching a DmtRepo from the stored provider in get() and handing
 * it to newInstance. Every get() makes a new view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome;

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class DmtViewModel_Factory implements Factory<DmtViewModel> {
  private final Provider<DmtRepo> repoProvider;

  public DmtViewModel_Factory(Provider<DmtRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DmtViewModel get() {
    // Whether this repo is shared with the other view models built from DmtRepo depends on how the
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static DmtViewModel_Factory create(Provider<DmtRepo> repoProvider) {
    return new DmtViewModel_Factory(repoProvider);
  }

  public static DmtViewModel newInstance(DmtRepo repo) {
    return new DmtViewModel(repo);
  }
}
