/*
 * Makes PackageListViewModel instances for Dagger: get() takes a PackageRepo from the stored
 * provider and passes it to newInstance, which just invokes the constructor, while create() builds
 * a factory around a provider.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages;

import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PackageListViewModel_Factory implements Factory<PackageListViewModel> {
  private final Provider<PackageRepo> repoProvider;

  public PackageListViewModel_Factory(Provider<PackageRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PackageListViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PackageListViewModel_Factory create(Provider<PackageRepo> repoProvider) {
    return new PackageListViewModel_Factory(repoProvider);
  }

  // Direct construction path that skips the provider when a repository is already at hand.
  public static PackageListViewModel newInstance(PackageRepo repo) {
    return new PackageListViewModel(repo);
  }
}
