/*
 * Builds the object graph Hilt uses for this app. A singleton component owns one NetworkManager
 * and one Apis. Nested components for the retained activity, activity, fragment, view,
 * view-with-fragment, view-model and service scopes each keep references to their parents and
 * reach up through them for those shared objects. Each builder collects its scope's required
 * input, rejects null through Preconditions, and constructs the matching Impl. View models are
 * found through two maps keyed by class-name strings: one of Boolean markers from the activity
 * component, and one of SwitchingProviders from the view-model component. Every view-model request
 * builds new repositories around the shared NetworkManager and Apis, which are themselves created
 * lazily on first use.
 */
package com.evrerex.mmultipay;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.evrerex.mmultipay.common.data.CommonRepo;
import com.evrerex.mmultipay.retrofit.Apis;
import com.evrerex.mmultipay.retrofit.Interceptor;
import com.evrerex.mmultipay.retrofit.NetworkModule;
import com.evrerex.mmultipay.retrofit.NetworkModule_GetRetrofitApiFactory;
import com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel;
import com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo;
import com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordViewModel;
import com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.login.LoginViewModel;
import com.evrerex.mmultipay.ui.modules.auth.login.LoginViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel;
import com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankViewModel;
import com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo;
import com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListViewModel;
import com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListViewModel;
import com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.CommissionRepo;
import com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.home.data.HomeRepo;
import com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageRepo;
import com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo;
import com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRepo;
import com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListViewModel;
import com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUserViewModel;
import com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUserViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRepository;
import com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeViewModel;
import com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkingHomeRepo;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.DirectBusinessViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.DirectBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo;
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeRepo;
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamRepo;
import com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamViewModel;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletViewModel;
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletTransferRepo;
import com.evrerex.mmultipay.ui.modules.notification.NotificationViewModel;
import com.evrerex.mmultipay.ui.modules.notification.NotificationViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.notification.data.NotificationRepo;
import com.evrerex.mmultipay.ui.modules.profile.data.ProfileRepo;
import com.evrerex.mmultipay.ui.modules.profile.details.ProfileViewModel;
import com.evrerex.mmultipay.ui.modules.profile.details.ProfileViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsViewModel;
import com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileViewModel;
import com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity;
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel;
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.wallet.data.WalletRepo;
import com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundReqViewModel;
import com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundReqViewModel_HiltModules;
import com.evrerex.mmultipay.util.NetworkManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Entry type for the graph. It is never instantiated and exposes only builder(). Every component
 * class is nested inside it as a private static type, so parents and providers can read each
 * other's private fields directly.
 */
public final class DaggerApplication_HiltComponents_SingletonC {
  /**
   * Private, so builder() is the only way in; the outer class holds no state of its own.
   */
  private DaggerApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call, so separate callers never share half-filled module
   * settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules before the singleton component is built. The builder is mutable and
   * has no synchronization, so fill it and call build() from one thread.
   */
  public static final class Builder {
    /**
     * Required input: build() fails while this is still null. The application Context handed to
     * NetworkManager, the Interceptor and several repositories is read from this module.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional input. If it is left null, build() substitutes a new NetworkModule, whose
     * getRetrofitApi binding produces the shared Apis instance.
     */
    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Stores the context module. Preconditions.checkNotNull throws NullPointerException on null,
     * so a null never reaches build() through this setter. A second call replaces the earlier
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Replaces the default NetworkModule. A null argument throws NullPointerException here instead
     * of falling back to the default in build().
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Validates input, fills defaults and constructs the singleton. checkBuilderRequirement throws
     * IllegalStateException naming ApplicationContextModule if it was never set. Calling build()
     * twice gives two independent SingletonCImpl objects that share the same module objects but
     * each cache their own NetworkManager and Apis.
     */
    public Application_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The default is written back into the builder field, so a later build() on this builder
      // reuses this same NetworkModule instead of making another.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new SingletonCImpl(applicationContextModule, networkModule);
    }
  }

  /**
   * Root scope holding the modules and the two cached providers, which every child component reads
   * through its singletonCImpl reference. The retained-activity and service builders are the only
   * two child scopes that attach directly to it.
   */
  private static final class SingletonCImpl extends Application_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final NetworkModule networkModule;

    /**
     * Alias of this, passed to SwitchingProvider and the child builders so they all point back at
     * this one singleton.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Wrapped in DoubleCheck, so the first get() runs SwitchingProvider case 0. Every later get()
     * on this component returns that same NetworkManager, including calls from other threads.
     */
    private Provider<NetworkManager> networkManagerProvider;

    /**
     * Also wrapped in DoubleCheck: case 1 runs once, and every repository built afterwards
     * receives the same Apis object.
     */
    private Provider<Apis> getRetrofitApiProvider;

    /**
     * The module fields are assigned before initialize(). The providers read them only when get()
     * runs, so no NetworkManager or Apis exists until a binding first asks for one.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        NetworkModule networkModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.networkModule = networkModuleParam;
      initialize(applicationContextModuleParam, networkModuleParam);

    }

    /**
     * Builds a new Interceptor around the application Context on every call. Its only caller is
     * SwitchingProvider case 1, whose result is cached, so one Interceptor ends up behind each
     * singleton's Apis.
     */
    private Interceptor interceptor() {
      return new Interceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Creates the two scoped providers. The id given to each SwitchingProvider must equal a case
     * label in SwitchingProvider.get(): id 0 selects NetworkManager and id 1 selects Apis. An id
     * with no case fails with AssertionError on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final NetworkModule networkModuleParam) {
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(singletonCImpl, 0));
      this.getRetrofitApiProvider = DoubleCheck.provider(new SwitchingProvider<Apis>(singletonCImpl, 1));
    }

    /**
     * Does nothing: the application object receives no member injection from this graph.
     */
    @Override
    public void injectApplication(Application application) {
    }

    /**
     * Returns an empty immutable set, meaning no binding in this graph contributes a value for the
     * flag this method reports.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder bound to this singleton. The caller must still supply a
     * SavedStateHandleHolder before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new service builder bound to this singleton. The caller must still set
     * the Service before build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One provider class covers both singleton bindings. The id chosen at construction selects
     * which object get() builds, and the modules are read from the owning singleton only at call
     * time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; only 0 and 1 have a matching case.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The switch runs on every get() of the raw provider. In practice the DoubleCheck wrappers
        // limit each case to a single run per singleton component.
        switch (id) {
          case 0: // com.evrerex.mmultipay.util.NetworkManager 
          // Case 0 constructs NetworkManager from the application Context held by the singleton's
          // context module.
          return (T) new NetworkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.evrerex.mmultipay.retrofit.Apis 
          // Case 1 asks the network module for the Apis, passing a new Interceptor and the
          // application Context. Because getRetrofitApiProvider is DoubleCheck-wrapped, this path
          // runs once per singleton component.
          return (T) NetworkModule_GetRetrofitApiFactory.getRetrofitApi(singletonCImpl.networkModule, singletonCImpl.interceptor(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id other than 0 or 1; the AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the retained-activity scope. It keeps the singleton reference and requires exactly
   * one input, the SavedStateHandleHolder.
   */
  private static final class ActivityRetainedCBuilder implements Application_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required input; build() throws IllegalStateException if the setter was never called.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null with NullPointerException; a repeat call overwrites the stored holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public Application_HiltComponents.ActivityRetainedC build() {
      // Checks that the holder was set, then builds a new retained component tied to this
      // builder's singleton.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Scope for state that outlives one activity instance. It caches one ActivityRetainedLifecycle
   * and builds activity components that share it and the singleton.
   */
  private static final class ActivityRetainedCImpl extends Application_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference passed to activity builders and to this scope's SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on one retained
     * component yields the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The id 0 given here must match the single case in the nested SwitchingProvider.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call makes a new activity builder carrying both this retained component and the
     * singleton. All activity components created from here share one retained lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Delegates to the cached provider: the first call builds the lifecycle and later calls return
     * the same instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-binding provider for this scope; like the singleton's version, it dispatches on id
     * inside get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only id 0 is wired for this scope, so this switch has one real case.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Case 0 obtains the lifecycle from the static factory of Hilt's lifecycle module. The
          // surrounding DoubleCheck keeps one lifecycle per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 is a wiring error and fails with AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for activity components. It holds both parent scopes, so the resulting component can
   * reach singleton bindings and the retained component.
   */
  private static final class ActivityCBuilder implements Application_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null immediately with NullPointerException; build() requires an activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Application_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if no activity was set; otherwise builds a component linked
      // to both parents.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity scope. It injects MainActivity, supplies the view-model key map and factory, and
   * creates fragment, view and view-model builders that share this activity's parents.
   */
  private static final class ActivityCImpl extends Application_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to the fragment and view builders so they can reach this component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Builds a new CommonRepo on every call from the application Context plus the singleton's
     * shared NetworkManager and Apis. Calling it creates those two cached objects if they do not
     * exist yet.
     */
    private CommonRepo commonRepo() {
      return new CommonRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
    }

    /**
     * Entry point Hilt calls for MainActivity; it forwards to the private helper that does the
     * field injection.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Sets the activity's CommonRepo through its members injector, then returns the same instance.
     * Each MainActivity gets its own repository wrapped around the shared network objects.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectCommonRepo(instance, commonRepo());
      return instance;
    }

    /**
     * Empty body: this component injects no fields into AddMoneyActivity, although it overrides
     * the parent type's entry point for it.
     */
    @Override
    public void injectAddMoneyActivity(AddMoneyActivity addMoneyActivity) {
    }

    /**
     * Pairs the key set from getViewModelKeys with a new ViewModelCBuilder, so the returned
     * factory can later start a view-model component and look up providers by class. Each call
     * creates a new map, builder and factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists every view model class this graph can build: 51 name-string keys, each mapped to the
     * Boolean from that view model's KeyModule. LazyClassKeyMap holds class names instead of Class
     * objects, so the classes are not loaded when the map is built. ImmutableMap.Builder.build()
     * throws IllegalArgumentException on a duplicate key, so registering one view model twice
     * fails here. Any key added here also needs the same string in getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(51).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsSettlement_AEPSSettlementViewModel, AEPSSettlementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsHome_AEPSViewModel, AEPSViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_accStatement_AccountStatementViewModel, AccountStatementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_activate_user_ActivateUserViewModel, ActivateUserViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_addBene_AddBeneficiaryViewModel, AddBeneficiaryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_wallet_addMoney_AddMoneyViewModel, AddMoneyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_addNew_AddUserBankViewModel, AddUserBankViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsBankList_AepsBankListViewModel, AepsBankListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsReport_AepsReportViewModel, AepsReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_bbps_BBPSViewModel, BBPSViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_certificate_CertificateViewModel, CertificateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_changePass_ChangePasswordViewModel, ChangePasswordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_commissionSlab_CommissionSlabViewModel, CommissionSlabViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_complaint_ComplaintViewModel, ComplaintViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_dayBookDmt_DayBookDmtViewModel, DayBookDmtViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_direct_DirectBusinessViewModel, DirectBusinessViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_direct_DirectTeamViewModel, DirectTeamViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReceipt_DmtReceiptViewModel, DmtReceiptViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReport_DmtReportViewModel, DmtReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_transfer_DmtTransferViewModel, DmtTransferViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtHome_DmtViewModel, DmtViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_forgotPass_ForgotPasswordViewModel, ForgotPasswordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_fundDebitCredit_FundDebitCreditViewModel, FundDebitCreditViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_fundOrder_FundOrderViewModel, FundOrderViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_wallet_fundReq_FundReqViewModel, FundReqViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_income_IncomeReportViewModel, IncomeReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_kyc_KycDocsViewModel, KycDocsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_ledger_LedgerViewModel, LedgerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_masterBankList_MasterBankListViewModel, MasterBankListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_moveToBank_MoveToBankViewModel, MoveToBankViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_home_NetworkingHomeViewModel, NetworkingHomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_notification_NotificationViewModel, NotificationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_operators_OperatorViewModel, OperatorViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_packages_PackageListViewModel, PackageListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_details_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_recharge_RechargeReportViewModel, RechargeReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_recharge_RechargeViewModel, RechargeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_self_SelfBusinessViewModel, SelfBusinessViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_signup_SignUpViewModel, SignUpViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_single_leg_SingleLegTeamViewModel, SingleLegTeamViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_specificRecharge_SpecificRechargeReportViewModel, SpecificRechargeReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_sponsor_SponsorBusinessViewModel, SponsorBusinessViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_sponsor_SponsorTeamViewModel, SponsorTeamViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_update_UpdateProfileViewModel, UpdateProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_userBankList_UserBankListViewModel, UserBankListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_userDayBook_UserDayBookViewModel, UserDayBookViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_users_list_UserListViewModel, UserListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_w2r_W2RViewModel, W2RViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_wallet_transfer_WalletToWalletViewModel, WalletToWalletViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new view-model builder on each call. It carries only the singleton and retained
     * parents, so view-model components cannot reach this activity component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * New fragment builder on each call, tied to this activity and its two parents.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * New view builder on each call, tied to this activity and its two parents.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builder for plain view components inside this activity; the View is its only required input.
     */
    private static final class ViewCBuilder implements Application_HiltComponents.ViewC.Builder {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Required input; stays null until view() is called.
       */
      private View view;

      private ViewCBuilder(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public ViewCBuilder view(View view) {
        // Rejects null with NullPointerException; if view() is called more than once, the last
        // value is used.
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public Application_HiltComponents.ViewC build() {
        // Fails with IllegalStateException if view() was never called.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
      }
    }

    /**
     * View scope that stores only its three parent references and adds no bindings or injection
     * methods of its own.
     */
    private static final class ViewCImpl extends Application_HiltComponents.ViewC {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl = this;

      private ViewCImpl(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }
    }

    /**
     * Builder for fragment components; the Fragment is the only required input.
     */
    private static final class FragmentCBuilder implements Application_HiltComponents.FragmentC.Builder {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private Fragment fragment;

      private FragmentCBuilder(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
        // Rejects null at the setter with NullPointerException.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public Application_HiltComponents.FragmentC build() {
        // Throws IllegalStateException if fragment() was never called; otherwise builds the
        // component with all three parents.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
      }
    }

    /**
     * Fragment scope. It reuses the activity's view-model factory and creates builders for views
     * that live inside this fragment.
     */
    private static final class FragmentCImpl extends Application_HiltComponents.FragmentC {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Self reference passed to builders for views owned by this fragment.
       */
      private final FragmentCImpl fragmentCImpl = this;

      private FragmentCImpl(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          Fragment fragmentParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }

      /**
       * Delegates to the activity component, so a fragment resolves view models from the same key
       * set and provider wiring as its activity. Each call still yields a new factory object,
       * because the activity method builds one per call.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
      }

      /**
       * New builder on each call for views attached to this fragment, carrying this fragment and
       * its three parents.
       */
      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
      }
    }

    /**
     * Builder for views owned by a fragment. It works like ViewCBuilder but also records the
     * fragment component.
     */
    private static final class ViewWithFragmentCBuilder implements Application_HiltComponents.ViewWithFragmentC.Builder {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private View view;

      private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          FragmentCImpl fragmentCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
      }

      @Override
      public ViewWithFragmentCBuilder view(View view) {
        // Rejects null with NullPointerException.
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public Application_HiltComponents.ViewWithFragmentC build() {
        // Throws IllegalStateException if the view was never set; otherwise builds the component
        // with all four parents.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
      }
    }

    /**
     * Fragment-view scope that stores only its four parent references and adds no bindings.
     */
    private static final class ViewWithFragmentCImpl extends Application_HiltComponents.ViewWithFragmentC {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

      private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          FragmentCImpl fragmentCImpl, View viewParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;


      }
    }

    /**
     * Builder for one view-model component. Both a SavedStateHandle and a ViewModelLifecycle are
     * required, and either setter may be called first.
     */
    private static final class ViewModelCBuilder implements Application_HiltComponents.ViewModelC.Builder {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Required input; null until savedStateHandle() is called.
       */
      private SavedStateHandle savedStateHandle;

      /**
       * Required input; null until viewModelLifecycle() is called.
       */
      private ViewModelLifecycle viewModelLifecycle;

      private ViewModelCBuilder(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Rejects a null handle with NullPointerException.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Rejects a null lifecycle with NullPointerException.
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
      }

      @Override
      public Application_HiltComponents.ViewModelC build() {
        // Both requirements are checked before construction. If both inputs are missing, the
        // SavedStateHandle is the one reported, because its check runs first.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // Each build returns a distinct ViewModelCImpl with its own set of providers, linked to
        // the singleton and retained components.
        return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
      }
    }

    /**
     * View-model scope holding one unscoped provider per view model and building the repositories
     * they need. Nothing is cached here, so each provider get() creates a new view model with new
     * repositories. NetworkManager and Apis stay shared through the singleton.
     */
    private static final class ViewModelCImpl extends Application_HiltComponents.ViewModelC {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      /**
       * This field and the 50 that follow are set once in initialize(). None is
       * DoubleCheck-wrapped, so each get() creates a new view model.
       */
      private Provider<AEPSSettlementViewModel> aEPSSettlementViewModelProvider;

      private Provider<AEPSViewModel> aEPSViewModelProvider;

      private Provider<AccountStatementViewModel> accountStatementViewModelProvider;

      private Provider<ActivateUserViewModel> activateUserViewModelProvider;

      private Provider<AddBeneficiaryViewModel> addBeneficiaryViewModelProvider;

      private Provider<AddMoneyViewModel> addMoneyViewModelProvider;

      private Provider<AddUserBankViewModel> addUserBankViewModelProvider;

      private Provider<AepsBankListViewModel> aepsBankListViewModelProvider;

      private Provider<AepsReportViewModel> aepsReportViewModelProvider;

      private Provider<BBPSViewModel> bBPSViewModelProvider;

      private Provider<CertificateViewModel> certificateViewModelProvider;

      private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

      private Provider<CommissionSlabViewModel> commissionSlabViewModelProvider;

      private Provider<ComplaintViewModel> complaintViewModelProvider;

      private Provider<DayBookDmtViewModel> dayBookDmtViewModelProvider;

      private Provider<DirectBusinessViewModel> directBusinessViewModelProvider;

      private Provider<DirectTeamViewModel> directTeamViewModelProvider;

      private Provider<DmtReceiptViewModel> dmtReceiptViewModelProvider;

      private Provider<DmtReportViewModel> dmtReportViewModelProvider;

      private Provider<DmtTransferViewModel> dmtTransferViewModelProvider;

      private Provider<DmtViewModel> dmtViewModelProvider;

      private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

      private Provider<FundDebitCreditViewModel> fundDebitCreditViewModelProvider;

      private Provider<FundOrderViewModel> fundOrderViewModelProvider;

      private Provider<FundReqViewModel> fundReqViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<IncomeReportViewModel> incomeReportViewModelProvider;

      private Provider<KycDocsViewModel> kycDocsViewModelProvider;

      private Provider<LedgerViewModel> ledgerViewModelProvider;

      private Provider<LoginViewModel> loginViewModelProvider;

      private Provider<MasterBankListViewModel> masterBankListViewModelProvider;

      private Provider<MoveToBankViewModel> moveToBankViewModelProvider;

      private Provider<NetworkingHomeViewModel> networkingHomeViewModelProvider;

      private Provider<NotificationViewModel> notificationViewModelProvider;

      private Provider<OperatorViewModel> operatorViewModelProvider;

      private Provider<PackageListViewModel> packageListViewModelProvider;

      private Provider<ProfileViewModel> profileViewModelProvider;

      private Provider<RechargeReportViewModel> rechargeReportViewModelProvider;

      private Provider<RechargeViewModel> rechargeViewModelProvider;

      private Provider<SelfBusinessViewModel> selfBusinessViewModelProvider;

      private Provider<SignUpViewModel> signUpViewModelProvider;

      private Provider<SingleLegTeamViewModel> singleLegTeamViewModelProvider;

      private Provider<SpecificRechargeReportViewModel> specificRechargeReportViewModelProvider;

      private Provider<SponsorBusinessViewModel> sponsorBusinessViewModelProvider;

      private Provider<SponsorTeamViewModel> sponsorTeamViewModelProvider;

      private Provider<UpdateProfileViewModel> updateProfileViewModelProvider;

      private Provider<UserBankListViewModel> userBankListViewModelProvider;

      private Provider<UserDayBookViewModel> userDayBookViewModelProvider;

      private Provider<UserListViewModel> userListViewModelProvider;

      private Provider<W2RViewModel> w2RViewModelProvider;

      private Provider<WalletToWalletViewModel> walletToWalletViewModelProvider;

      /**
       * Stores the parents first, so the providers created in initialize() can reach singleton
       * bindings whenever they are later invoked.
       */
      private ViewModelCImpl(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
          ViewModelLifecycle viewModelLifecycleParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;

        initialize(savedStateHandleParam, viewModelLifecycleParam);

      }

      /**
       * New AepsRepo on every call, built from the shared Apis, NetworkManager and application
       * Context in that order. Cases 0, 1, 7 and 8 each get a separate instance.
       */
      private AepsRepo aepsRepo() {
        return new AepsRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }

      /**
       * New ServiceRepo from Apis, NetworkManager and Context. Cases 0, 9, 34 and 38 use it, so
       * the view model in case 0 holds both an AepsRepo and a ServiceRepo.
       */
      private ServiceRepo serviceRepo() {
        return new ServiceRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }

      /**
       * New ReportRepo from Apis then NetworkManager, with no Context. It backs twelve provider
       * cases, more than any other repository here.
       */
      private ReportRepo reportRepo() {
        return new ReportRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get());
      }

      /**
       * New ActivateUserRepository with NetworkManager first and Apis second, the reverse of
       * ReportRepo's order; only case 3 uses it.
       */
      private ActivateUserRepository activateUserRepository() {
        return new ActivateUserRepository(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New DmtRepo from Apis then NetworkManager; cases 4, 17, 18, 19 and 20 each receive their
       * own.
       */
      private DmtRepo dmtRepo() {
        return new DmtRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get());
      }

      /**
       * New WalletRepo from NetworkManager then Apis; cases 5 and 24 use it.
       */
      private WalletRepo walletRepo() {
        return new WalletRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New BankRepo from NetworkManager, Apis and the application Context; cases 6, 30 and 46 use
       * it.
       */
      private BankRepo bankRepo() {
        return new BankRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }

      /**
       * New AuthRepo from NetworkManager then Apis; cases 11, 21, 29 and 40 each get their own
       * instance.
       */
      private AuthRepo authRepo() {
        return new AuthRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New CommissionRepo from NetworkManager then Apis, used only by case 12.
       */
      private CommissionRepo commissionRepo() {
        return new CommissionRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New BusinessRepo from NetworkManager then Apis, used by cases 15, 39 and 43.
       */
      private BusinessRepo businessRepo() {
        return new BusinessRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New TeamRepo from NetworkManager then Apis, used by cases 16, 41 and 44.
       */
      private TeamRepo teamRepo() {
        return new TeamRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New HomeRepo from NetworkManager then Apis, used only by case 25.
       */
      private HomeRepo homeRepo() {
        return new HomeRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New IncomeRepo, which takes Apis before NetworkManager; used only by case 26.
       */
      private IncomeRepo incomeRepo() {
        return new IncomeRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get());
      }

      /**
       * New ProfileRepo from NetworkManager then Apis, used by cases 27, 36 and 45.
       */
      private ProfileRepo profileRepo() {
        return new ProfileRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New NetworkingHomeRepo from NetworkManager then Apis, used only by case 32.
       */
      private NetworkingHomeRepo networkingHomeRepo() {
        return new NetworkingHomeRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New NotificationRepo from NetworkManager then Apis, used only by case 33.
       */
      private NotificationRepo notificationRepo() {
        return new NotificationRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New PackageRepo from NetworkManager then Apis, used only by case 35.
       */
      private PackageRepo packageRepo() {
        return new PackageRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New UserRepo from NetworkManager then Apis, used only by case 48.
       */
      private UserRepo userRepo() {
        return new UserRepo(singletonCImpl.networkManagerProvider.get(), singletonCImpl.getRetrofitApiProvider.get());
      }

      /**
       * New WalletTransferRepo, which takes Apis before NetworkManager; used only by case 50.
       */
      private WalletTransferRepo walletTransferRepo() {
        return new WalletTransferRepo(singletonCImpl.getRetrofitApiProvider.get(), singletonCImpl.networkManagerProvider.get());
      }

      /**
       * Wires providers 0 to 50 in order of view model simple class name, and each id must equal
       * its case in SwitchingProvider.get(). Adding a view model means a new field, a new id here,
       * a new case, and matching entries in both view-model maps.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandleParam,
          final ViewModelLifecycle viewModelLifecycleParam) {
        this.aEPSSettlementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
        this.aEPSViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
        this.accountStatementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
        this.activateUserViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
        this.addBeneficiaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
        this.addMoneyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
        this.addUserBankViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
        this.aepsBankListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
        this.aepsReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
        this.bBPSViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
        this.certificateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
        this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
        this.commissionSlabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
        this.complaintViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
        this.dayBookDmtViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
        this.directBusinessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
        this.directTeamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
        this.dmtReceiptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
        this.dmtReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
        this.dmtTransferViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
        this.dmtViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
        this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
        this.fundDebitCreditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
        this.fundOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
        this.fundReqViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
        this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
        this.incomeReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
        this.kycDocsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
        this.ledgerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
        this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
        this.masterBankListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
        this.moveToBankViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
        this.networkingHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
        this.notificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
        this.operatorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
        this.packageListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
        this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
        this.rechargeReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
        this.rechargeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
        this.selfBusinessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
        this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
        this.singleLegTeamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
        this.specificRechargeReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
        this.sponsorBusinessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
        this.sponsorTeamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
        this.updateProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
        this.userBankListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
        this.userDayBookViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
        this.userListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
        this.w2RViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
        this.walletToWalletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      }

      /**
       * Maps each view-model class name to its provider, using the same 51 strings as
       * getViewModelKeys. The raw Provider casts let the typed providers sit in a map of
       * javax.inject.Provider of ViewModel. Each call builds a new map, but it points at the same
       * provider fields. Example: looking up LoginViewModel returns the provider with id 29, whose
       * get() returns a new LoginViewModel built on authRepo().
       */
      @Override
      public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(51).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsSettlement_AEPSSettlementViewModel, ((Provider) aEPSSettlementViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsHome_AEPSViewModel, ((Provider) aEPSViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_accStatement_AccountStatementViewModel, ((Provider) accountStatementViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_activate_user_ActivateUserViewModel, ((Provider) activateUserViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_addBene_AddBeneficiaryViewModel, ((Provider) addBeneficiaryViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_wallet_addMoney_AddMoneyViewModel, ((Provider) addMoneyViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_addNew_AddUserBankViewModel, ((Provider) addUserBankViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsBankList_AepsBankListViewModel, ((Provider) aepsBankListViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsReport_AepsReportViewModel, ((Provider) aepsReportViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_bbps_BBPSViewModel, ((Provider) bBPSViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_certificate_CertificateViewModel, ((Provider) certificateViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_changePass_ChangePasswordViewModel, ((Provider) changePasswordViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_commissionSlab_CommissionSlabViewModel, ((Provider) commissionSlabViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_complaint_ComplaintViewModel, ((Provider) complaintViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_dayBookDmt_DayBookDmtViewModel, ((Provider) dayBookDmtViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_direct_DirectBusinessViewModel, ((Provider) directBusinessViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_direct_DirectTeamViewModel, ((Provider) directTeamViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReceipt_DmtReceiptViewModel, ((Provider) dmtReceiptViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReport_DmtReportViewModel, ((Provider) dmtReportViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_transfer_DmtTransferViewModel, ((Provider) dmtTransferViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtHome_DmtViewModel, ((Provider) dmtViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_forgotPass_ForgotPasswordViewModel, ((Provider) forgotPasswordViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_fundDebitCredit_FundDebitCreditViewModel, ((Provider) fundDebitCreditViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_fundOrder_FundOrderViewModel, ((Provider) fundOrderViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_wallet_fundReq_FundReqViewModel, ((Provider) fundReqViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_income_IncomeReportViewModel, ((Provider) incomeReportViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_kyc_KycDocsViewModel, ((Provider) kycDocsViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_ledger_LedgerViewModel, ((Provider) ledgerViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_masterBankList_MasterBankListViewModel, ((Provider) masterBankListViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_moveToBank_MoveToBankViewModel, ((Provider) moveToBankViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_home_NetworkingHomeViewModel, ((Provider) networkingHomeViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_notification_NotificationViewModel, ((Provider) notificationViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_operators_OperatorViewModel, ((Provider) operatorViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_packages_PackageListViewModel, ((Provider) packageListViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_details_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_recharge_RechargeReportViewModel, ((Provider) rechargeReportViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_services_bills_recharge_RechargeViewModel, ((Provider) rechargeViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_self_SelfBusinessViewModel, ((Provider) selfBusinessViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_auth_signup_SignUpViewModel, ((Provider) signUpViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_single_leg_SingleLegTeamViewModel, ((Provider) singleLegTeamViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_specificRecharge_SpecificRechargeReportViewModel, ((Provider) specificRechargeReportViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_business_sponsor_SponsorBusinessViewModel, ((Provider) sponsorBusinessViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_reports_team_sponsor_SponsorTeamViewModel, ((Provider) sponsorTeamViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_profile_update_UpdateProfileViewModel, ((Provider) updateProfileViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_bank_userBankList_UserBankListViewModel, ((Provider) userBankListViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_userDayBook_UserDayBookViewModel, ((Provider) userDayBookViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_users_list_UserListViewModel, ((Provider) userListViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_fintech_reports_w2r_W2RViewModel, ((Provider) w2RViewModelProvider)).put(LazyClassKeyProvider.com_evrerex_mmultipay_ui_modules_networking_wallet_transfer_WalletToWalletViewModel, ((Provider) walletToWalletViewModelProvider)).build());
      }

      /**
       * Empty: no view model here is created through assisted injection, so lookups go only
       * through getHiltViewModelMap.
       */
      @Override
      public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.<Class<?>, Object>of();
      }

      /**
       * Provider for all 51 view models. It selects the constructor by id when get() runs and
       * reaches the repositories through viewModelCImpl.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl;

        /**
         * Set by initialize() to a value from 0 to 50.
         */
        private final int id;

        SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
            ViewModelCImpl viewModelCImpl, int id) {
          this.singletonCImpl = singletonCImpl;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Each case builds its repositories first and then the view model, so an exception from
          // a repository constructor comes out of this get().
          switch (id) {
            case 0: // com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel 
            // Case 0 needs two repositories and gets a new AepsRepo and a new ServiceRepo, both
            // wrapping the same shared Apis and NetworkManager.
            return (T) new AEPSSettlementViewModel(viewModelCImpl.aepsRepo(), viewModelCImpl.serviceRepo());

            case 1: // com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSViewModel 
            // Case 1 receives its own AepsRepo, separate from the one case 0 builds.
            return (T) new AEPSViewModel(viewModelCImpl.aepsRepo());

            case 2: // com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementViewModel 
            return (T) new AccountStatementViewModel(viewModelCImpl.reportRepo());

            case 3: // com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUserViewModel 
            return (T) new ActivateUserViewModel(viewModelCImpl.activateUserRepository());

            case 4: // com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryViewModel 
            return (T) new AddBeneficiaryViewModel(viewModelCImpl.dmtRepo());

            case 5: // com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel 
            // Case 5 passes the application Context after the WalletRepo. Cases 22, 23, 27, 28,
            // 32, 47 and 50 also take a Context, and all put it after their repository.
            return (T) new AddMoneyViewModel(viewModelCImpl.walletRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 6: // com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankViewModel 
            return (T) new AddUserBankViewModel(viewModelCImpl.bankRepo());

            case 7: // com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListViewModel 
            return (T) new AepsBankListViewModel(viewModelCImpl.aepsRepo());

            case 8: // com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportViewModel 
            return (T) new AepsReportViewModel(viewModelCImpl.aepsRepo());

            case 9: // com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSViewModel 
            // Case 9 shares the ServiceRepo type with cases 0, 34 and 38, but the instance is new.
            return (T) new BBPSViewModel(viewModelCImpl.serviceRepo());

            case 10: // com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateViewModel 
            return (T) new CertificateViewModel(viewModelCImpl.reportRepo());

            case 11: // com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel 
            return (T) new ChangePasswordViewModel(viewModelCImpl.authRepo());

            case 12: // com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabViewModel 
            return (T) new CommissionSlabViewModel(viewModelCImpl.commissionRepo());

            case 13: // com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintViewModel 
            return (T) new ComplaintViewModel(viewModelCImpl.reportRepo());

            case 14: // com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtViewModel 
            return (T) new DayBookDmtViewModel(viewModelCImpl.reportRepo());

            case 15: // com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.DirectBusinessViewModel 
            return (T) new DirectBusinessViewModel(viewModelCImpl.businessRepo());

            case 16: // com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamViewModel 
            return (T) new DirectTeamViewModel(viewModelCImpl.teamRepo());

            case 17: // com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptViewModel 
            return (T) new DmtReceiptViewModel(viewModelCImpl.dmtRepo());

            case 18: // com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportViewModel 
            return (T) new DmtReportViewModel(viewModelCImpl.dmtRepo());

            case 19: // com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel 
            // Case 19 builds a fresh DmtRepo; DMT view models share only the singleton network
            // objects beneath their repositories.
            return (T) new DmtTransferViewModel(viewModelCImpl.dmtRepo());

            case 20: // com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel 
            return (T) new DmtViewModel(viewModelCImpl.dmtRepo());

            case 21: // com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordViewModel 
            return (T) new ForgotPasswordViewModel(viewModelCImpl.authRepo());

            case 22: // com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditViewModel 
            return (T) new FundDebitCreditViewModel(viewModelCImpl.reportRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 23: // com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderViewModel 
            return (T) new FundOrderViewModel(viewModelCImpl.reportRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 24: // com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundReqViewModel 
            return (T) new FundReqViewModel(viewModelCImpl.walletRepo());

            case 25: // com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel 
            return (T) new HomeViewModel(viewModelCImpl.homeRepo());

            case 26: // com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportViewModel 
            return (T) new IncomeReportViewModel(viewModelCImpl.incomeRepo());

            case 27: // com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsViewModel 
            return (T) new KycDocsViewModel(viewModelCImpl.profileRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 28: // com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerViewModel 
            return (T) new LedgerViewModel(viewModelCImpl.reportRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 29: // com.evrerex.mmultipay.ui.modules.auth.login.LoginViewModel 
            // Case 29: a new LoginViewModel over a new AuthRepo. If this is the first request in
            // the app, the two DoubleCheck providers create NetworkManager and Apis at this point.
            return (T) new LoginViewModel(viewModelCImpl.authRepo());

            case 30: // com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListViewModel 
            return (T) new MasterBankListViewModel(viewModelCImpl.bankRepo());

            case 31: // com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankViewModel 
            return (T) new MoveToBankViewModel(viewModelCImpl.reportRepo());

            case 32: // com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeViewModel 
            return (T) new NetworkingHomeViewModel(viewModelCImpl.networkingHomeRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 33: // com.evrerex.mmultipay.ui.modules.notification.NotificationViewModel 
            return (T) new NotificationViewModel(viewModelCImpl.notificationRepo());

            case 34: // com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorViewModel 
            return (T) new OperatorViewModel(viewModelCImpl.serviceRepo());

            case 35: // com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListViewModel 
            return (T) new PackageListViewModel(viewModelCImpl.packageRepo());

            case 36: // com.evrerex.mmultipay.ui.modules.profile.details.ProfileViewModel 
            return (T) new ProfileViewModel(viewModelCImpl.profileRepo());

            case 37: // com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel 
            return (T) new RechargeReportViewModel(viewModelCImpl.reportRepo());

            case 38: // com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeViewModel 
            return (T) new RechargeViewModel(viewModelCImpl.serviceRepo());

            case 39: // com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessViewModel 
            return (T) new SelfBusinessViewModel(viewModelCImpl.businessRepo());

            case 40: // com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel 
            return (T) new SignUpViewModel(viewModelCImpl.authRepo());

            case 41: // com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamViewModel 
            return (T) new SingleLegTeamViewModel(viewModelCImpl.teamRepo());

            case 42: // com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportViewModel 
            return (T) new SpecificRechargeReportViewModel(viewModelCImpl.reportRepo());

            case 43: // com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessViewModel 
            return (T) new SponsorBusinessViewModel(viewModelCImpl.businessRepo());

            case 44: // com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamViewModel 
            // Case 44 is the one constructor here that takes the Context before its repository, so
            // a change to that parameter order must be matched in this call.
            return (T) new SponsorTeamViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.teamRepo());

            case 45: // com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileViewModel 
            return (T) new UpdateProfileViewModel(viewModelCImpl.profileRepo());

            case 46: // com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListViewModel 
            return (T) new UserBankListViewModel(viewModelCImpl.bankRepo());

            case 47: // com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookViewModel 
            return (T) new UserDayBookViewModel(viewModelCImpl.reportRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            case 48: // com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListViewModel 
            return (T) new UserListViewModel(viewModelCImpl.userRepo());

            case 49: // com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RViewModel 
            return (T) new W2RViewModel(viewModelCImpl.reportRepo());

            case 50: // com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletViewModel 
            return (T) new WalletToWalletViewModel(viewModelCImpl.walletTransferRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

            // An id outside 0 to 50 reaches this default and throws AssertionError carrying the
            // id.
            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Holds the class-name strings used as keys in both view-model maps. Each string must equal
     * the fully qualified name of its class, because the maps look classes up by name, so moving
     * or renaming a view model needs its string updated.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Example: PackageListViewModel resolves through this string to the Boolean from its
       * KeyModule in getViewModelKeys, and to the provider with id 35 in getHiltViewModelMap.
       */
      static String com_evrerex_mmultipay_ui_modules_fintech_packages_PackageListViewModel = "com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListViewModel";

      static String com_evrerex_mmultipay_ui_modules_notification_NotificationViewModel = "com.evrerex.mmultipay.ui.modules.notification.NotificationViewModel";

      static String com_evrerex_mmultipay_ui_modules_profile_kyc_KycDocsViewModel = "com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReceipt_DmtReceiptViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptViewModel";

      static String com_evrerex_mmultipay_ui_modules_wallet_fundReq_FundReqViewModel = "com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundReqViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_commissionSlab_CommissionSlabViewModel = "com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_users_list_UserListViewModel = "com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_ledger_LedgerViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_team_sponsor_SponsorTeamViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_bills_operators_OperatorViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_w2r_W2RViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_home_HomeViewModel = "com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel";

      static String com_evrerex_mmultipay_ui_modules_auth_forgotPass_ForgotPasswordViewModel = "com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsSettlement_AEPSSettlementViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_complaint_ComplaintViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintViewModel";

      static String com_evrerex_mmultipay_ui_modules_bank_masterBankList_MasterBankListViewModel = "com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_fundOrder_FundOrderViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_dmt_transfer_DmtTransferViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel";

      static String com_evrerex_mmultipay_ui_modules_profile_details_ProfileViewModel = "com.evrerex.mmultipay.ui.modules.profile.details.ProfileViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_dayBookDmt_DayBookDmtViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_certificate_CertificateViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_accStatement_AccountStatementViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementViewModel";

      static String com_evrerex_mmultipay_ui_modules_bank_addNew_AddUserBankViewModel = "com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_bills_bbps_BBPSViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_dmt_addBene_AddBeneficiaryViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_home_NetworkingHomeViewModel = "com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_business_self_SelfBusinessViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsHome_AEPSViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSViewModel";

      static String com_evrerex_mmultipay_ui_modules_bank_userBankList_UserBankListViewModel = "com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_income_IncomeReportViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportViewModel";

      static String com_evrerex_mmultipay_ui_modules_auth_login_LoginViewModel = "com.evrerex.mmultipay.ui.modules.auth.login.LoginViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtHome_DmtViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsReport_AepsReportViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_recharge_RechargeReportViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_specificRecharge_SpecificRechargeReportViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_userDayBook_UserDayBookViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookViewModel";

      static String com_evrerex_mmultipay_ui_modules_auth_changePass_ChangePasswordViewModel = "com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel";

      static String com_evrerex_mmultipay_ui_modules_wallet_addMoney_AddMoneyViewModel = "com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel";

      static String com_evrerex_mmultipay_ui_modules_auth_signup_SignUpViewModel = "com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsBankList_AepsBankListViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListViewModel";

      static String com_evrerex_mmultipay_ui_modules_profile_update_UpdateProfileViewModel = "com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_business_direct_DirectBusinessViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.DirectBusinessViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_wallet_transfer_WalletToWalletViewModel = "com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReport_DmtReportViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_team_single_leg_SingleLegTeamViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_services_bills_recharge_RechargeViewModel = "com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_business_sponsor_SponsorBusinessViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_moveToBank_MoveToBankViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_reports_team_direct_DirectTeamViewModel = "com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamViewModel";

      static String com_evrerex_mmultipay_ui_modules_networking_activate_user_ActivateUserViewModel = "com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUserViewModel";

      static String com_evrerex_mmultipay_ui_modules_fintech_reports_fundDebitCredit_FundDebitCreditViewModel = "com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditViewModel";

      AEPSSettlementViewModel com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsSettlement_AEPSSettlementViewModel2;

      AEPSViewModel com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsHome_AEPSViewModel2;

      AccountStatementViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_accStatement_AccountStatementViewModel2;

      ActivateUserViewModel com_evrerex_mmultipay_ui_modules_networking_activate_user_ActivateUserViewModel2;

      AddBeneficiaryViewModel com_evrerex_mmultipay_ui_modules_fintech_services_dmt_addBene_AddBeneficiaryViewModel2;

      AddMoneyViewModel com_evrerex_mmultipay_ui_modules_wallet_addMoney_AddMoneyViewModel2;

      AddUserBankViewModel com_evrerex_mmultipay_ui_modules_bank_addNew_AddUserBankViewModel2;

      AepsBankListViewModel com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsBankList_AepsBankListViewModel2;

      AepsReportViewModel com_evrerex_mmultipay_ui_modules_fintech_services_aeps_aepsReport_AepsReportViewModel2;

      BBPSViewModel com_evrerex_mmultipay_ui_modules_fintech_services_bills_bbps_BBPSViewModel2;

      CertificateViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_certificate_CertificateViewModel2;

      ChangePasswordViewModel com_evrerex_mmultipay_ui_modules_auth_changePass_ChangePasswordViewModel2;

      CommissionSlabViewModel com_evrerex_mmultipay_ui_modules_fintech_commissionSlab_CommissionSlabViewModel2;

      ComplaintViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_complaint_ComplaintViewModel2;

      DayBookDmtViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_dayBookDmt_DayBookDmtViewModel2;

      DirectBusinessViewModel com_evrerex_mmultipay_ui_modules_networking_reports_business_direct_DirectBusinessViewModel2;

      DirectTeamViewModel com_evrerex_mmultipay_ui_modules_networking_reports_team_direct_DirectTeamViewModel2;

      DmtReceiptViewModel com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReceipt_DmtReceiptViewModel2;

      DmtReportViewModel com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtReport_DmtReportViewModel2;

      DmtTransferViewModel com_evrerex_mmultipay_ui_modules_fintech_services_dmt_transfer_DmtTransferViewModel2;

      DmtViewModel com_evrerex_mmultipay_ui_modules_fintech_services_dmt_dmtHome_DmtViewModel2;

      ForgotPasswordViewModel com_evrerex_mmultipay_ui_modules_auth_forgotPass_ForgotPasswordViewModel2;

      FundDebitCreditViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_fundDebitCredit_FundDebitCreditViewModel2;

      FundOrderViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_fundOrder_FundOrderViewModel2;

      FundReqViewModel com_evrerex_mmultipay_ui_modules_wallet_fundReq_FundReqViewModel2;

      HomeViewModel com_evrerex_mmultipay_ui_modules_fintech_home_HomeViewModel2;

      IncomeReportViewModel com_evrerex_mmultipay_ui_modules_networking_reports_income_IncomeReportViewModel2;

      KycDocsViewModel com_evrerex_mmultipay_ui_modules_profile_kyc_KycDocsViewModel2;

      LedgerViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_ledger_LedgerViewModel2;

      LoginViewModel com_evrerex_mmultipay_ui_modules_auth_login_LoginViewModel2;

      MasterBankListViewModel com_evrerex_mmultipay_ui_modules_bank_masterBankList_MasterBankListViewModel2;

      MoveToBankViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_moveToBank_MoveToBankViewModel2;

      NetworkingHomeViewModel com_evrerex_mmultipay_ui_modules_networking_home_NetworkingHomeViewModel2;

      NotificationViewModel com_evrerex_mmultipay_ui_modules_notification_NotificationViewModel2;

      OperatorViewModel com_evrerex_mmultipay_ui_modules_fintech_services_bills_operators_OperatorViewModel2;

      PackageListViewModel com_evrerex_mmultipay_ui_modules_fintech_packages_PackageListViewModel2;

      ProfileViewModel com_evrerex_mmultipay_ui_modules_profile_details_ProfileViewModel2;

      RechargeReportViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_recharge_RechargeReportViewModel2;

      RechargeViewModel com_evrerex_mmultipay_ui_modules_fintech_services_bills_recharge_RechargeViewModel2;

      SelfBusinessViewModel com_evrerex_mmultipay_ui_modules_networking_reports_business_self_SelfBusinessViewModel2;

      SignUpViewModel com_evrerex_mmultipay_ui_modules_auth_signup_SignUpViewModel2;

      SingleLegTeamViewModel com_evrerex_mmultipay_ui_modules_networking_reports_team_single_leg_SingleLegTeamViewModel2;

      SpecificRechargeReportViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_specificRecharge_SpecificRechargeReportViewModel2;

      SponsorBusinessViewModel com_evrerex_mmultipay_ui_modules_networking_reports_business_sponsor_SponsorBusinessViewModel2;

      SponsorTeamViewModel com_evrerex_mmultipay_ui_modules_networking_reports_team_sponsor_SponsorTeamViewModel2;

      UpdateProfileViewModel com_evrerex_mmultipay_ui_modules_profile_update_UpdateProfileViewModel2;

      UserBankListViewModel com_evrerex_mmultipay_ui_modules_bank_userBankList_UserBankListViewModel2;

      UserDayBookViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_userDayBook_UserDayBookViewModel2;

      UserListViewModel com_evrerex_mmultipay_ui_modules_fintech_users_list_UserListViewModel2;

      W2RViewModel com_evrerex_mmultipay_ui_modules_fintech_reports_w2r_W2RViewModel2;

      WalletToWalletViewModel com_evrerex_mmultipay_ui_modules_networking_wallet_transfer_WalletToWalletViewModel2;
    }
  }

  /**
   * Builder for service components bound to the singleton; the Service is the only required input.
   */
  private static final class ServiceCBuilder implements Application_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects null with NullPointerException; a repeat call replaces the stored service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public Application_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called; otherwise builds a service
      // component linked to the singleton.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service scope that stores only the singleton reference and adds no bindings or injection
   * methods.
   */
  private static final class ServiceCImpl extends Application_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
