package com.evrerex.mmultipay.ui.modules.networking.activate_user

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse.Data.Package
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse.Data.WalletType
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.util.showToast

@Composable
fun ActivateUserTitle(title: String) {
    Text(title)
}

@Composable
fun ActivateUserNavigationIcon(mainNavController: NavHostController) {
    BackButton(controller = mainNavController)
}

/**
 * The activation form: the wallets and their balances, the user look-up by id or mobile, the
 * found user with the package and wallet pickers, and the button that activates. The wallets are
 * those the route brought until the view model reloads them after an activation.
 */
@Composable
fun ActivateUserContent(
    paddingValues: PaddingValues,
    model: ActivateUserViewModel,
    context: Context,
    items: ArrayList<BalanceResponseV2.BalanceData>,
    activateUserStateInside: State<UiState<ActivateUserResponse>>,
    selectedPackage: MutableState<Package?>,
    selectedWallet: MutableState<WalletType?>,
) {
    val balanceState by model.balanceDataState.collectAsState()
    val activateState by model.activateUserAppState.collectAsState()
    val balances = balanceState.dataOrNull?.balanceData ?: items

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        balances.forEach {
            ItemRow(R.drawable.ic_coin_balance, it.walletType ?: "", it.balance.toString())
        }

        SearchTextFieldWithValidation(
            value = model.strUserID,
            onSearchClick = {
                model.topUpUserId = it
                model.getTopUpDetailsByUserID()
            }
        ) {
            // A changed id hides the details found for the previous one.
            model.strUserID = it
            model.clearUserData()
        }

        UserDetailCard(activateUserStateInside.value, model, selectedPackage.value, selectedWallet.value)

        if (activateUserStateInside.value is UiState.Success) {
            Button(
                onClick = {
                    when {
                        model.packageID == null -> showToast(context, "Please select package")
                        model.walletId == null -> showToast(context, "Please select wallet")
                        else -> model.activateUserApp()
                    }
                },
                enabled = activateState !is UiState.Loading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Activate")
            }
        }
    }

    if (activateState is UiState.Loading) LoaderDialog()
}
