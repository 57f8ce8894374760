/*
 * Declares the dependency-injection component tree for the app: a @Singleton root, an
 * activity-retained child, and per-activity, per-fragment, per-view, per-ViewModel and per-service
 * components beneath them. A parent knows a child only through a builder module in its modules
 * list, whose @Binds maps the child's nested Builder onto the framework builder interface that
 * Hilt's component managers request. Control flows downward: the root builds retained and service
 * components, the retained component builds activity and ViewModel components, the activity
 * component builds fragment and view components, and the fragment component builds
 * view-with-fragment components. A child sees every binding of its ancestors, so NetworkModule's
 * bindings and the application context reach every screen.
 */
package com.evrerex.mmultipay;

import com.evrerex.mmultipay.retrofit.NetworkModule;
import com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.login.LoginViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUserViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.DirectBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.notification.NotificationViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.profile.details.ProfileViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity_GeneratedInjector;
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel_HiltModules;
import com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundReqViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the component and module types; the private constructor keeps it from being
 * instantiated.
 */
public final class Application_HiltComponents {
  private Application_HiltComponents() {
  }

  /**
   * Registers ViewWithFragmentC as a child of whichever component lists this module, which here is
   * FragmentC, so views attached to a fragment get a component whose parent is that fragment's
   * component.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Lets code asking for the generic ViewWithFragmentComponentBuilder receive
     * ViewWithFragmentC's Builder; FragmentC's ViewWithFragmentComponentBuilderEntryPoint returns
     * its builder through this binding.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        Application_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component so
   * fragment-level objects can also use activity bindings.
   */
  @Module(
      subcomponents = Application_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Supplies the FragmentComponentBuilder that ActivityC exposes through
     * FragmentComponentBuilderEntryPoint, which a fragment's component manager uses to build
     * FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(Application_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so plain views inside an activity get a ViewC that descends from
   * the activity component rather than from any fragment.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Backs ActivityC's ViewComponentBuilderEntryPoint, which hands out this builder typed as the
     * framework ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(Application_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so ViewModel components descend from the
   * retained component, can outlive a single activity instance, and never see activity or fragment
   * bindings.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Lets the ViewModel factory request ViewModelComponentBuilder and receive ViewModelC's
     * Builder, from which it builds a ViewModelC for a ViewModel it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(Application_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built from, and shares retained bindings
   * with, the retained component belonging to its activity.
   */
  @Module(
      subcomponents = Application_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Backs ActivityRetainedC's ActivityComponentBuilderEntryPoint, through which an activity's
     * component manager obtains this builder.
     */
    @Binds
    ActivityComponentBuilder bind(Application_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in the root SingletonC, making ActivityRetainedC a direct child of the
   * application-wide component.
   */
  @Module(
      subcomponents = Application_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Serves the root's ActivityRetainedComponentBuilderEntryPoint, which the retained component
     * manager calls to build an ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        Application_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed in SingletonC, so services get components that descend straight from the root
   * and never from an activity.
   */
  @Module(
      subcomponents = Application_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Backs ServiceComponentBuilderEntryPoint on SingletonC, used whenever a service's component
     * is built.
     */
    @Binds
    ServiceComponentBuilder bind(Application_HiltComponents.ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements Application_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Per-activity component. Implementing MainActivity_GeneratedInjector and
   * AddMoneyActivity_GeneratedInjector gives it injection methods for MainActivity and
   * AddMoneyActivity, so another activity needs its injector interface added here before it can be
   * injected. The entry points expose the default ViewModel factory and the fragment and view
   * builders to the activity's managers.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      AddMoneyActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Gives ActivityCBuilderModule a concrete builder type to map onto ActivityComponentBuilder;
    // Dagger supplies its implementation.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment component whose only extra module registers ViewWithFragmentC; its
   * FragmentEntryPoint lets a fragment fetch the Hilt-aware ViewModel factory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached by fragment managers through the parent ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Lists no modules of its own, so a view injected here sees only the bindings inherited from
   * ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Mapped onto ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also without modules; its parent is FragmentC, so unlike ViewC it sees fragment bindings as
   * well as activity ones.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Mapped onto ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-ViewModel component. Each listed BindsModule contributes its ViewModel's provider to the
   * map that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint, and each pairs with
   * the same ViewModel's KeyModule on ActivityRetainedC; a ViewModel missing from either list
   * cannot be created through the Hilt factory.
   */
  @Subcomponent(
      modules = {
          AEPSSettlementViewModel_HiltModules.BindsModule.class,
          AEPSViewModel_HiltModules.BindsModule.class,
          AccountStatementViewModel_HiltModules.BindsModule.class,
          ActivateUserViewModel_HiltModules.BindsModule.class,
          AddBeneficiaryViewModel_HiltModules.BindsModule.class,
          AddMoneyViewModel_HiltModules.BindsModule.class,
          AddUserBankViewModel_HiltModules.BindsModule.class,
          AepsBankListViewModel_HiltModules.BindsModule.class,
          AepsReportViewModel_HiltModules.BindsModule.class,
          BBPSViewModel_HiltModules.BindsModule.class,
          CertificateViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          CommissionSlabViewModel_HiltModules.BindsModule.class,
          ComplaintViewModel_HiltModules.BindsModule.class,
          DayBookDmtViewModel_HiltModules.BindsModule.class,
          DirectBusinessViewModel_HiltModules.BindsModule.class,
          DirectTeamViewModel_HiltModules.BindsModule.class,
          DmtReceiptViewModel_HiltModules.BindsModule.class,
          DmtReportViewModel_HiltModules.BindsModule.class,
          DmtTransferViewModel_HiltModules.BindsModule.class,
          DmtViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          FundDebitCreditViewModel_HiltModules.BindsModule.class,
          FundOrderViewModel_HiltModules.BindsModule.class,
          FundReqViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IncomeReportViewModel_HiltModules.BindsModule.class,
          KycDocsViewModel_HiltModules.BindsModule.class,
          LedgerViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MasterBankListViewModel_HiltModules.BindsModule.class,
          MoveToBankViewModel_HiltModules.BindsModule.class,
          NetworkingHomeViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          OperatorViewModel_HiltModules.BindsModule.class,
          PackageListViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RechargeReportViewModel_HiltModules.BindsModule.class,
          RechargeViewModel_HiltModules.BindsModule.class,
          SelfBusinessViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SingleLegTeamViewModel_HiltModules.BindsModule.class,
          SpecificRechargeReportViewModel_HiltModules.BindsModule.class,
          SponsorBusinessViewModel_HiltModules.BindsModule.class,
          SponsorTeamViewModel_HiltModules.BindsModule.class,
          UpdateProfileViewModel_HiltModules.BindsModule.class,
          UserBankListViewModel_HiltModules.BindsModule.class,
          UserDayBookViewModel_HiltModules.BindsModule.class,
          UserListViewModel_HiltModules.BindsModule.class,
          W2RViewModel_HiltModules.BindsModule.class,
          WalletToWalletViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Mapped onto ViewModelComponentBuilder by ViewModelCBuilderModule; the factory gives it the
    // SavedStateHandle before building each ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component retained across an activity's configuration changes and parent of both ActivityC and
   * ViewModelC. The KeyModules form the set of ViewModel keys the factory checks to decide whether
   * a requested ViewModel is Hilt-created, HiltWrapper_SavedStateHandleModule and the lifecycle
   * module add saved-state and retained-lifecycle bindings, and the two builder modules at the end
   * attach ActivityC and ViewModelC as children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          AEPSSettlementViewModel_HiltModules.KeyModule.class,
          AEPSViewModel_HiltModules.KeyModule.class,
          AccountStatementViewModel_HiltModules.KeyModule.class,
          ActivateUserViewModel_HiltModules.KeyModule.class,
          AddBeneficiaryViewModel_HiltModules.KeyModule.class,
          AddMoneyViewModel_HiltModules.KeyModule.class,
          AddUserBankViewModel_HiltModules.KeyModule.class,
          AepsBankListViewModel_HiltModules.KeyModule.class,
          AepsReportViewModel_HiltModules.KeyModule.class,
          BBPSViewModel_HiltModules.KeyModule.class,
          CertificateViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          CommissionSlabViewModel_HiltModules.KeyModule.class,
          ComplaintViewModel_HiltModules.KeyModule.class,
          DayBookDmtViewModel_HiltModules.KeyModule.class,
          DirectBusinessViewModel_HiltModules.KeyModule.class,
          DirectTeamViewModel_HiltModules.KeyModule.class,
          DmtReceiptViewModel_HiltModules.KeyModule.class,
          DmtReportViewModel_HiltModules.KeyModule.class,
          DmtTransferViewModel_HiltModules.KeyModule.class,
          DmtViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          FundDebitCreditViewModel_HiltModules.KeyModule.class,
          FundOrderViewModel_HiltModules.KeyModule.class,
          FundReqViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IncomeReportViewModel_HiltModules.KeyModule.class,
          KycDocsViewModel_HiltModules.KeyModule.class,
          LedgerViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MasterBankListViewModel_HiltModules.KeyModule.class,
          MoveToBankViewModel_HiltModules.KeyModule.class,
          NetworkingHomeViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          OperatorViewModel_HiltModules.KeyModule.class,
          PackageListViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RechargeReportViewModel_HiltModules.KeyModule.class,
          RechargeViewModel_HiltModules.KeyModule.class,
          SelfBusinessViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SingleLegTeamViewModel_HiltModules.KeyModule.class,
          SpecificRechargeReportViewModel_HiltModules.KeyModule.class,
          SponsorBusinessViewModel_HiltModules.KeyModule.class,
          SponsorTeamViewModel_HiltModules.KeyModule.class,
          UpdateProfileViewModel_HiltModules.KeyModule.class,
          UserBankListViewModel_HiltModules.KeyModule.class,
          UserDayBookViewModel_HiltModules.KeyModule.class,
          UserListViewModel_HiltModules.KeyModule.class,
          W2RViewModel_HiltModules.KeyModule.class,
          WalletToWalletViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Mapped onto ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule and requested
    // through the root's entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component with no modules of its own, so a service sees only root bindings such as
   * NetworkModule's and the application context.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Mapped onto ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
