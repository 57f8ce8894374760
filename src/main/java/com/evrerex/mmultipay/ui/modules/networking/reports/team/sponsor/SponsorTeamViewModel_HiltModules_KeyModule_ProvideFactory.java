/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean, so get() and the static provide() both
 * return true. create() takes no arguments and returns one shared instance.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor;

import dagger.internal.Factory;

public final class SponsorTeamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SponsorTeamViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SponsorTeamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder class on first access to INSTANCE, which gives a lazily
   * created singleton without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SponsorTeamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SponsorTeamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
