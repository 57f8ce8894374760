/*
 * Holds the home screen's service, banner and news state, and sends a tapped service to an in-app
 * screen, an external page or an error dialog. Each list lives in a private MutableStateFlow and
 * is exposed read-only. Each repo call reports UiState values through a callback that overwrites
 * the matching flow. handleServiceEvent reads the latest service-list snapshot, checks package
 * eligibility, then the item's enabled flag, and only then picks a route by service type. Every
 * dialog goes through showErrorDialog.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.common.data.ServicesListResponse
import com.evrerex.mmultipay.common.data.isUpgradePackage
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.composables.ErrorView
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.ui.modules.fintech.home.data.HomeRepo
import com.evrerex.mmultipay.ui.modules.fintech.home.data.News
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.launchCustomUrl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies HomeRepo, and building an instance starts all three loads at once.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(private val repo: HomeRepo) : ViewModel() {

    /**
     * Every flow starts at UiState.None until the repo first reports. This one is exposed through
     * its StateFlow type, not asStateFlow.
     */
    private val _serviceListState = MutableStateFlow<UiState<ServicesListResponse>>(UiState.None)
    val serviceListState: StateFlow<UiState<ServicesListResponse>> = _serviceListState

    private val _bannerListState = MutableStateFlow<UiState<List<Banner>>>(UiState.None)
    val bannerListState = _bannerListState.asStateFlow()

    private val _newsState = MutableStateFlow<UiState<News>>(UiState.None)
    val newsState = _newsState.asStateFlow()

    /**
     * Each load runs in its own viewModelScope coroutine, so all of them are cancelled when the
     * ViewModel is cleared.
     */
    init {
        getServiceList()
        getAppBanner()
        getAppNews()
    }

    /**
     * This is public so the UI can reload. A StateFlow keeps only the latest value, so collectors
     * may skip intermediate states.
     */
    fun getServiceList() {
        viewModelScope.launch {
            repo.getServiceList {
                _serviceListState.value = it
            }
        }
    }

    fun getAppBanner() {
        viewModelScope.launch {
            repo.getAppBanner() {
                _bannerListState.value = it
            }
        }
    }

    fun getAppNews() {
        viewModelScope.launch {
            repo.getAppNews {
                _newsState.value = it
            }
        }
    }

    fun handleServiceEvent(
        item: ServiceItem,
        mainNavController: NavHostController,
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        // Only the currently held service-list state is read. If it has not loaded yet,
        // serviceListData and assignedPackages end up null.
        val serviceListData = getDataOrNull(serviceListState.value)

        val assignedPackages = serviceListData?.data?.assignedOpTypes
        // isUpgradePackage is called on a nullable receiver, so it also runs when no package data
        // exists. This check comes first, so an ineligible user gets the upgrade prompt even for
        // disabled or unsupported services.
        if (assignedPackages.isUpgradePackage(serviceID = item.serviceID)) {
            showErrorDialog(
                context = context,
                lifecycleOwner = lifecycleOwner,
                title = "Package Upgrade Required",
                message = "Dear Customer, You are not eligible to use this service. Please upgrade package to use this service.",
                action = "View Packages",
                onAction = {
                    mainNavController.navigate(Destinations.PackageList.route)
                }
            )
            // Returning here keeps the enabled check and the routing from running after the dialog
            // is shown.
            return
        }

        if (!item.enabled) {
            showErrorDialog(
                context = context,
                lifecycleOwner = lifecycleOwner,
                title = "Service Inactive",
                message = "Contact support team to enable this service."
            )
            return
        }

        // Unsupported services throw NotImplementedError, which is reported by the catch below
        try {
            // The AePS variants all open the same screen and differ only in the oid query value.
            when (item.service) {
                ServiceEnum.AePS_WITHDRAWAL -> {
                    mainNavController.navigate("${Destinations.AEPSScreen.route}?oid=${169}")
                }

                ServiceEnum.AADHAAR_PAY -> {
                    mainNavController.navigate("${Destinations.AEPSScreen.route}?oid=${452}")
                }

                ServiceEnum.MINI_STATEMENT -> {
                    mainNavController.navigate("${Destinations.AEPSScreen.route}?oid=${453}")
                }

                ServiceEnum.BALANCE_ENQUIRY -> {
                    mainNavController.navigate("${Destinations.AEPSScreen.route}?oid=${169}")
                }

                ServiceEnum.CASH_DEPOSIT -> {
                    mainNavController.navigate("${Destinations.AEPSScreen.route}?oid=${450}")
                }

                ServiceEnum.PREPAID_RECHARGE,
                ServiceEnum.DTH_RECHARGE,
                ServiceEnum.POSTPAID_BILL -> {
                    // The item is turned into JSON and percent-encoded so characters like quotes,
                    // braces and colons stay inside one query argument. For example, {"a":1}
                    // becomes %7B%22a%22%3A1%7D. The destination must read back the same
                    // ServiceItem shape.
                    mainNavController.navigate("${Destinations.RechargeScreen.route}?serviceItem=${Uri.encode(Gson().toJson(item))}")
                }

                ServiceEnum.BUS -> {
                    // These travel services leave the navigation graph and open an external page
                    // through launchCustomUrl with the given context.
                    launchCustomUrl("https://travelportal.example//bus", context)
                }

                ServiceEnum.FLIGHT -> {
                    launchCustomUrl("https://travelportal.example//flights", context)
                }

                ServiceEnum.HOTEL -> {
                    launchCustomUrl("https://travelportal.example//hotels", context)
                }

                ServiceEnum.HOLIDAY -> {
                    launchCustomUrl("https://travelportal.example//holidays", context)
                }

                ServiceEnum.VIZA -> {
                    launchCustomUrl("https://travelportal.example//visa", context)
                }

                ServiceEnum.LIC_PREMIUM,
                ServiceEnum.LPG_GAS,
                ServiceEnum.ELECTRICITY_BILL,
                ServiceEnum.CABLE_TV,
                ServiceEnum.BROADBAND_BILL,
                ServiceEnum.FAS_TAG,
                ServiceEnum.INSURANCE_PREMIUM,
                ServiceEnum.CREDIT_CARD_PAYMENT,
                ServiceEnum.GOOGLE_PLAY_RECHARGE,
                ServiceEnum.LOAN_REPAYMENT,
                ServiceEnum.WATER_BILL,
                ServiceEnum.LANDLINE_BILL,
                ServiceEnum.MONEY_TRANSFER,
                ServiceEnum.PIPED_GAS -> {
                    // The bill and payment services share the operator list screen and pass the
                    // item in the same encoded form as recharges.
                    mainNavController.navigate("${Destinations.OperatorList.route}?serviceItem=${Uri.encode(Gson().toJson(item))}")
                }

                ServiceEnum.OTT_RECHARGE,
                ServiceEnum.RAIL_BOOKING,
                ServiceEnum.CMS,
                ServiceEnum.MICRO_ATM,
                ServiceEnum.UPI_ATM,
                ServiceEnum.MOVE_TO_BANK,
                ServiceEnum.GENERAL_INSURANCE,
                ServiceEnum.MOTOR_INSURANCE -> {
                    throw NotImplementedError()
                }

                else -> showErrorDialog(
                    context,
                    lifecycleOwner,
                    "Unknown Service"
                )
            }
        } catch (e: Throwable) {
            // The catch takes any Throwable raised in the branches, not only NotImplementedError.
            // A failing navigate or launchCustomUrl also ends in this same dialog.
            e.printStackTrace()
            showErrorDialog(
                context = context,
                lifecycleOwner = lifecycleOwner,
                message = "TODO: This feature is not implemented yet."
            )
        }
    }

    /**
     * Wraps ErrorView in a DialogHelper dialog. The defaults give the not-implemented wording, so
     * the unknown-service branch passes only a title.
     */
    private fun showErrorDialog(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        title: String = "Not Implemented",
        message: String = "This feature is not implemented yet.",
        action: String? = null,
        onAction: (() -> Unit)? = null
    ) {
        DialogHelper.showCustomDialog(
            context = context,
            lifecycleOwner = lifecycleOwner,
            onDismissed = { },
            content = { dialog ->
                ErrorView(
                    title = title,
                    message = message,
                    action = action,
                    onActionClick = onAction?.let {
                        {
                            // Dismissing before invoking the action closes the dialog first, then
                            // the action runs (such as navigating to the package list). Without
                            // onAction, onActionClick stays null.
                            dialog.dismiss()
                            it.invoke()
                        }
                    },
                    onClose = {
                        dialog.dismiss()
                    }
                )
            }
        )
    }

}
