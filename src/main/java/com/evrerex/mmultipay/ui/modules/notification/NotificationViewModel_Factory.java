/*
 * Supplies NotificationViewModel objects to Dagger from a single NotificationRepo provider, which
 * get() reads once per call before building the view model. create() wraps the provider, and
 * newInstance() builds from a repo already resolved.
 */
package com.evrerex.mmultipay.ui.modules.notification;

import com.evrerex.mmultipay.ui.modules.notification.data.NotificationRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<NotificationRepo> repoProvider;

  public NotificationViewModel_Factory(Provider<NotificationRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Each call builds a new view model, and it receives whatever repo the provider returns at
    // that moment.
    return newInstance(repoProvider.get());
  }

  public static NotificationViewModel_Factory create(Provider<NotificationRepo> repoProvider) {
    return new NotificationViewModel_Factory(repoProvider);
  }

  public static NotificationViewModel newInstance(NotificationRepo repo) {
    return new NotificationViewModel(repo);
  }
}
