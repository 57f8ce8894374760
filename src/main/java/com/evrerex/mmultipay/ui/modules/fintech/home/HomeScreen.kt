package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.pullToRefresh.PullToRefreshContainer
import com.evrerex.mmultipay.util.appViewModel

@Composable
fun HomeScreen(
    controller: NavHostController = rememberNavController(), model: HomeViewModel = hiltViewModel()
) {
        val context = LocalContext.current
    val appVm = appViewModel(context)
    val serviceListState by model.serviceListState.collectAsStateWithLifecycle()
    val data = controller.currentBackStackEntry?.savedStateHandle?.getStateFlow("data","")?.collectAsStateWithLifecycle()
    // A "true" result handed back through the saved state asks for a reload of the service list
    LaunchedEffect(data) {
        // toBooleanStrictOrNull accepts only the exact text "true" or "false", so the "" default
        // or any other value gives null and no reload.
        if (data?.value?.toBooleanStrictOrNull() == true) {
            // The key is removed before reloading so the same handed-back value is not acted on
            // again.
            controller.currentBackStackEntry?.savedStateHandle?.remove<String>("data")
            model.getServiceList()
        }
    }
    LaunchedEffect(serviceListState) {
        // Flags are pushed only once service data is present; a null flag counts as false.
        serviceListState.dataOrNull?.let {
            appVm.setUPI(it.isUPI==true)
            appVm.setPaymentGateway(it.isPaymentGatway==true)
        }
    }
    // The refresh indicator follows only the service-list load; the balance, profile, banner and
    // news requests do not affect it.
    PullToRefreshContainer(serviceListState.isLoading, onRefresh = {
        appVm.getBalance()
        appVm.getCompanyProfile()
        model.getServiceList()
        model.getAppBanner()
        model.getAppNews()
    }) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Role 7 gets the distributor view, every other role the retailer view
            if (appVm.getLoginData()?.roleID == 7) {
                DistributorSection(
                    model = model, appVm, controller
                )
            } else {
                RetailerSection(model = model, appVm, controller)
            }
        }
    }

}
