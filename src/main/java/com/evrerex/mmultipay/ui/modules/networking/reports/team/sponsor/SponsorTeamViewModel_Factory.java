/*
 * Supplies SponsorTeamViewModel objects to Dagger. The two stored providers are read on each get()
 * call, and their values are passed to the view model constructor, Context first and TeamRepo
 * second. create() only wraps the providers, while newInstance() builds from values that are
 * already resolved.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor;

import android.content.Context;

import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SponsorTeamViewModel_Factory implements Factory<SponsorTeamViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TeamRepo> repoProvider;

  public SponsorTeamViewModel_Factory(Provider<Context> contextProvider,
      Provider<TeamRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public SponsorTeamViewModel get() {
    // Builds a new view model on every call. Whether the Context and TeamRepo are shared between
    // calls depends on how their providers are scoped.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static SponsorTeamViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TeamRepo> repoProvider) {
    return new SponsorTeamViewModel_Factory(contextProvider, repoProvider);
  }

  public static SponsorTeamViewModel newInstance(Context context, TeamRepo repo) {
    return new SponsorTeamViewModel(context, repo);
  }
}
