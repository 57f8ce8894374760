/*
 * Supplies BBPSViewModel objects to Dagger. get pulls a ServiceRepo from the stored provider and
 * passes it through newInstance to the constructor; create just wraps a provider.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps;

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BBPSViewModel_Factory implements Factory<BBPSViewModel> {
  private final Provider<ServiceRepo> repoProvider;

  public BBPSViewModel_Factory(Provider<ServiceRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BBPSViewModel get() {
    // The provider is queried again each time, and a new BBPSViewModel is returned on every call.
    return newInstance(repoProvider.get());
  }

  public static BBPSViewModel_Factory create(Provider<ServiceRepo> repoProvider) {
    return new BBPSViewModel_Factory(repoProvider);
  }

  public static BBPSViewModel newInstance(ServiceRepo repo) {
    return new BBPSViewModel(repo);
  }
}
