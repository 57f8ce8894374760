/*
 * Creates CommissionSlabViewModel instances for Dagger by pulling a CommissionRepo from the
 * provider held since construction and handing it to newInstance, while create() is the static
 * entry point that builds the factory around that provider.
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab;

import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.CommissionRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommissionSlabViewModel_Factory implements Factory<CommissionSlabViewModel> {
  private final Provider<CommissionRepo> repoProvider;

  public CommissionSlabViewModel_Factory(Provider<CommissionRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CommissionSlabViewModel get() {
    // Each call queries the provider afresh, so this factory holds no repository itself.
    return newInstance(repoProvider.get());
  }

  public static CommissionSlabViewModel_Factory create(Provider<CommissionRepo> repoProvider) {
    return new CommissionSlabViewModel_Factory(repoProvider);
  }

  public static CommissionSlabViewModel newInstance(CommissionRepo repo) {
    return new CommissionSlabViewModel(repo);
  }
}
