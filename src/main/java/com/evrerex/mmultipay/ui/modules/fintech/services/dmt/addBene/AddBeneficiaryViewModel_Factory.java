/*
 * Builds AddBeneficiaryViewModel objects. get() asks the stored DmtRepo provider for a repo and
 * passes it to newInstance, producing a new view model on each call.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene;

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("deprecation")
public final class AddBeneficiaryViewModel_Factory implements Factory<AddBeneficiaryViewModel> {
  private final Provider<DmtRepo> repoProvider;

  public AddBeneficiaryViewModel_Factory(Provider<DmtRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddBeneficiaryViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AddBeneficiaryViewModel_Factory create(Provider<DmtRepo> repoProvider) {
    return new AddBeneficiaryViewModel_Factory(repoProvider);
  }

  /**
   * newInstance skips the provider, letting a caller build the view model from a repo it already
   * holds.
   */
  public static AddBeneficiaryViewModel newInstance(DmtRepo repo) {
    return new AddBeneficiaryViewModel(repo);
  }
}
